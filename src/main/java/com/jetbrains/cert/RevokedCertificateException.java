package com.jetbrains.cert;

/** Thrown by a {@link CertificateVerifier} when a certificate of the chain is on a revocation list. */
public class RevokedCertificateException extends ChainValidationException {
  public RevokedCertificateException(CertificateVerifier verifier, String message) {
    super(verifier, message);
  }
}
