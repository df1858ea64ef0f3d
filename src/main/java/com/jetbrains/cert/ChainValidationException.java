package com.jetbrains.cert;

/** Thrown by a {@link CertificateVerifier} when a certificate chain fails its checks. */
public class ChainValidationException extends Exception {
  public ChainValidationException(CertificateVerifier verifier, String message) {
    super(message);
  }
}
