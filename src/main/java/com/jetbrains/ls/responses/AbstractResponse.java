package com.jetbrains.ls.responses;

import org.jetbrains.annotations.Nullable;

/** A licence server response: its code and message. */
public abstract class AbstractResponse {
    private final ResponseCode responseCode;
    private final String message;

    protected AbstractResponse(@Nullable ResponseCode responseCode, @Nullable String message) {
        this.responseCode = responseCode;
        this.message = message;
    }

    @Nullable
    public ResponseCode getResponseCode() {
        return responseCode;
    }

    @Nullable
    public String getMessage() {
        return message;
    }
}
