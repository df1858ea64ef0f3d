package com.jetbrains.K.x.x.x.K.o;

import java.math.BigInteger;

/** RSA key parameters: whether the key is private, its modulus, its id and its exponent. */
public class p {

    private final boolean privateKey;

    private final BigInteger modulus;

    private final long keyId;

    private final BigInteger exponent;

    public p(boolean privateKey, BigInteger modulus, long keyId, BigInteger exponent) {
        this.privateKey = privateKey;
        this.modulus = modulus;
        this.keyId = keyId;
        this.exponent = exponent;
    }
}
