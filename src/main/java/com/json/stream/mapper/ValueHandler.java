package com.json.stream.mapper;

/**
 * Receives what {@link JsonBinder} reads, in document order. An object or array handler that answers
 * false on start has its content skipped; any other false answer stops the reading.
 */
interface ValueHandler {

    boolean startObject(String name);

    boolean endObject(String name);

    boolean startArray(String name);

    boolean endArray(String name);

    boolean value(String name, String text);
}
