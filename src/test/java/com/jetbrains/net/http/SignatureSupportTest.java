package com.jetbrains.net.http;

import com.jetbrains.net.http.crypto.impl.params.rsa.RsaKeyParameters;
import org.junit.jupiter.api.Test;

import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SignatureSupportTest {

    /** The RSA check of a chain link: the test root's own signature verifies, altered data or a private key does not. */
    @Test
    void verifiesRsaSignaturesFromKeyParameters() throws Exception {
        X509Certificate cert;
        try (InputStream in = getClass().getResourceAsStream("/com/jetbrains/cert/test-root.pem")) {
            cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
        RSAPublicKey key = (RSAPublicKey) cert.getPublicKey();
        HttpResult support = SignatureSupport.forAlgorithm(0L, cert.getSigAlgName());
        RsaKeyParameters params = new RsaKeyParameters(false, key.getModulus(), 0L, key.getPublicExponent());
        byte[] signed = cert.getTBSCertificate();
        assertTrue(SignatureSupport.verify(support, params, 0L, signed, cert.getSignature()));

        signed[signed.length - 1] ^= 1;
        assertFalse(SignatureSupport.verify(support, params, 0L, signed, cert.getSignature()));
        RsaKeyParameters privateParams = new RsaKeyParameters(true, key.getModulus(), 0L, key.getPublicExponent());
        assertThrows(IllegalArgumentException.class,
                () -> SignatureSupport.verify(support, privateParams, 0L, cert.getTBSCertificate(), cert.getSignature()));
        assertNull(SignatureSupport.forAlgorithm(0L, "SHA256withECDSA"));
    }
}
