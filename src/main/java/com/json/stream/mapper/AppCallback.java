package com.json.stream.mapper;

/** Thrown inside {@link JsonBinder} when a handler declines to go on; the binder returns what was gathered. */
final class AppCallback extends RuntimeException {

    AppCallback() {
        super(null, null, false, false);
    }
}
