package com.jetbrains.net.http;

/** A licence server request that failed: the response was refused, unverified or not the one asked for. */
public class ApiException extends Exception {

    private static int[] flags;

    public ApiException() {
        super();
    }

    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }

    /** Flow flag of HttpTransport: while none are set (null, the default) the code takes its normal path. */
    public static int[] flags() {
        return flags;
    }
}
