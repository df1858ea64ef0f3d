package com.jetbrains.net.http;

import java.util.Base64;

/** Base64 for the credentials of a URL's user info. */
public final class ByteTransform {
    private ByteTransform() {
    }

    public static byte[] encode(byte[] data) {
        return Base64.getEncoder().encode(data);
    }
}
