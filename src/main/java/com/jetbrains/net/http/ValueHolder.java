package com.jetbrains.net.http;

import java.util.function.Supplier;

/** Holds a value that a supplier produces on demand. */
public class ValueHolder {
    private final Supplier<?> supplier;

    public ValueHolder(Supplier<?> supplier) {
        this.supplier = supplier;
    }

    public static ValueHolder of(Object value) {
        return new ValueHolder(() -> value);
    }

    public Object get() {
        return supplier.get();
    }
}
