package com.jetbrains.net.http;

/**
 * A pair of results: a value (a status code, a response) and the body that goes with it.
 */
public final class HttpResult<A, B> {
    public final A value;
    public final B body;

    public HttpResult(A value, B body) {
        this.value = value;
        this.body = body;
    }
}
