package com.json.stream.mapper;

/**
 * A job could not be started.
 */
public class JobException extends Exception {

    public JobException(String message) {
        super(message);
    }
}
