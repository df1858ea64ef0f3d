package com.jetbrains.K.x.x.x.K.o;

import java.math.BigInteger;

/** RSA key parameters: whether the key is private, its modulus, its id and its exponent; read through keyed calls only. */
public class p {

    public p(boolean privateKey, BigInteger modulus, long keyId, BigInteger exponent) {
    }
}
