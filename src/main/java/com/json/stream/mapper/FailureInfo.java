package com.json.stream.mapper;

// A licence operation that failed, with its message and cause.
public class FailureInfo extends Exception {
    public FailureInfo(String message, Throwable cause) {
        super(message, cause);
    }
}
