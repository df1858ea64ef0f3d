package com.json.stream.mapper;

import java.lang.reflect.InvocationHandler;
import java.text.DateFormat;
import java.util.Date;

/** Formats dates for licence notices. */
final class DateText {

    /** The handler of a {@code Function} proxy whose apply(date) returns the date in the long local form. */
    static final InvocationHandler HANDLER = (proxy, method, args) -> DateFormat.getDateInstance(DateFormat.LONG).format((Date) args[0]);

    private DateText() {
    }
}
