package com.jetbrains.net.http.crypto.impl.params.rsa;

import java.math.BigInteger;

/** The modulus and exponent of an RSA key, public or private. */
public class RsaKeyParameters {
    private final boolean privateKey;
    private final BigInteger modulus;
    private final BigInteger exponent;

    /** The seed is the caller's key for its keyed calls; the parameters do not use it. */
    public RsaKeyParameters(boolean privateKey, BigInteger modulus, long seed, BigInteger exponent) {
        this.privateKey = privateKey;
        this.modulus = modulus;
        this.exponent = exponent;
    }

    public boolean isPrivate() {
        return privateKey;
    }

    public BigInteger getModulus() {
        return modulus;
    }

    public BigInteger getExponent() {
        return exponent;
    }
}
