package com.jetbrains.net.http;

import com.jetbrains.net.http.crypto.impl.params.rsa.RsaKeyParameters;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.RSAPublicKeySpec;
import java.util.Locale;

/** Verifies RSA signatures from the bare modulus and exponent of the signer's key. */
public final class SignatureSupport {
    private SignatureSupport() {
    }

    /**
     * The support for an RSA signature algorithm (e.g. SHA256withRSA): the signature algorithm and the key
     * algorithm; null when the algorithm is not an RSA one. The seed is the caller's key for its keyed calls.
     */
    public static HttpResult forAlgorithm(long seed, String algorithm) {
        if (algorithm == null || !algorithm.toUpperCase(Locale.ROOT).endsWith("WITHRSA")) {
            return null;
        }
        return new HttpResult<>(algorithm, "RSA");
    }

    /** Whether the signature over the signed data verifies with the public key parameters. */
    public static boolean verify(HttpResult support, RsaKeyParameters key, long seed, byte[] signedData, byte[] signature)
            throws GeneralSecurityException {
        if (key.isPrivate()) {
            throw new IllegalArgumentException("a signature is verified with public key parameters");
        }
        PublicKey publicKey = KeyFactory.getInstance((String) support.body)
                .generatePublic(new RSAPublicKeySpec(key.getModulus(), key.getExponent()));
        Signature verifier = Signature.getInstance((String) support.value);
        verifier.initVerify(publicKey);
        verifier.update(signedData);
        return verifier.verify(signature);
    }
}
