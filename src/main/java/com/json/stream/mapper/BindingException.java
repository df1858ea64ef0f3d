package com.json.stream.mapper;

import java.io.IOException;

/** The bytes given to {@link JsonBinder} are not a JSON document it can bind. */
public class BindingException extends IOException {

    public BindingException(String message) {
        super(message);
    }
}
