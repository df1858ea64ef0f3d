package com.jetbrains.cert;

import com.jetbrains.net.http.HttpResult;
import org.junit.jupiter.api.Test;

import java.io.InputStream;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CertificateVerifierTest {

    /** The chain check reads the withheld certificate type (empty) and stops at its first keyed call. */
    @Test
    void validateChainStopsAtItsFirstKeyedCall() throws Exception {
        byte[] root;
        try (InputStream in = getClass().getResourceAsStream("test-root.pem")) {
            root = in.readAllBytes();
        }
        CertificateVerifier verifier = new CertificateVerifier(new HttpResult<>(root, new byte[0]));
        IllegalStateException stop = assertThrows(IllegalStateException.class,
                () -> verifier.validateChain(root, 0L, List.of(), true));
        assertTrue(stop.getMessage().contains("-5365266749929105081"), stop.getMessage());
    }
}
