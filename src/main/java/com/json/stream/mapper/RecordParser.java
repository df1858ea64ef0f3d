package com.json.stream.mapper;

import java.lang.reflect.InvocationHandler;

/** Splits a stored licence record into its dash-separated parts: id, content, signature, certificate. */
final class RecordParser {

    /** The handler of a {@code Function} proxy whose apply(record) returns the record's parts. */
    static final InvocationHandler HANDLER = (proxy, method, args) -> String.valueOf(args[0]).split("-");

    private RecordParser() {
    }
}
