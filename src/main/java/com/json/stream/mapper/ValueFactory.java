package com.json.stream.mapper;

/** Names a value of a JSON document by its key and turns the text read for it into a value. */
final class ValueFactory {

    private final String key;

    private ValueFactory(String key) {
        this.key = key;
    }

    static ValueFactory of(String key) {
        return new ValueFactory(key);
    }

    String key() {
        return key;
    }

    /** The value that the text read for this key stands for: a Boolean, a Long, a Double or the text itself. */
    Object decode(Object text) {
        if (text == null) {
            return null;
        }
        String value = String.valueOf(text);
        if (value.equals("true") || value.equals("false")) {
            return Boolean.valueOf(value);
        }
        try {
            return Long.valueOf(value);
        } catch (NumberFormatException notWhole) {
            try {
                return Double.valueOf(value);
            } catch (NumberFormatException notNumber) {
                return value;
            }
        }
    }
}
