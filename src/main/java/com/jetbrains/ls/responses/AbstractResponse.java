package com.jetbrains.ls.responses;

import org.jetbrains.annotations.Nullable;

/** A licence server response: its code and message. */
public abstract class AbstractResponse {

    protected AbstractResponse(@Nullable ResponseCode responseCode, @Nullable String message) {
    }
}
