package com.jetbrains.K.K;

import com.jetbrains.K.x.xo;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Loads licence certificates: a certificate is accepted only when it is signed by the root certificate this
 * loader was made with or by one of the trusted certificates given with it.
 */
public final class o {

    private final Certificate root;

    private o(Certificate root) {
        this.root = root;
    }

    /** A loader over the root certificate given as PEM or DER text. */
    public static o x(String rootText, char radix, int scale, char bits) throws CertificateException {
        return new o(parse(rootText.getBytes(StandardCharsets.ISO_8859_1)));
    }

    /** The certificate in {@code bytes}, held in an {@link xo}, once its signature checks out. */
    public xo<Certificate> x(byte[] bytes, long key, Set<?> trusted, boolean flag) throws GeneralSecurityException {
        Certificate certificate = parse(bytes);
        List<Certificate> issuers = new ArrayList<>();
        issuers.add(root);
        for (Object item : trusted) {
            issuers.add((Certificate) item);
        }
        for (Certificate issuer : issuers) {
            try {
                certificate.verify(issuer.getPublicKey());
                return new xo<>(certificate);
            } catch (GeneralSecurityException notThisIssuer) {
                // try the next one
            }
        }
        throw new CertificateException("the licence certificate is not signed by a trusted certificate");
    }

    private static Certificate parse(byte[] bytes) throws CertificateException {
        return CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(bytes));
    }
}
