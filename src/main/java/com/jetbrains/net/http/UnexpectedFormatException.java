package com.jetbrains.net.http;

/** The licence server answered in the other response format than the one requested. */
public class UnexpectedFormatException extends ApiException {
    public UnexpectedFormatException() {
        super("The licence server answered in an unexpected format");
    }
}
