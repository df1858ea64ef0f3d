package com.json.stream.mapper;

/** Binds the text of one top-level field of a JSON object, named by its factory; nested content is skipped. */
final class ResultHolder implements ValueHandler {

    private final ValueFactory factory;

    Object result;

    ResultHolder(ValueFactory factory) {
        this.factory = factory;
    }

    @Override
    public boolean startObject(String name) {
        return name == null;
    }

    @Override
    public boolean endObject(String name) {
        return true;
    }

    @Override
    public boolean startArray(String name) {
        return false;
    }

    @Override
    public boolean endArray(String name) {
        return true;
    }

    @Override
    public boolean value(String name, String text) {
        if (factory.key().equals(name)) {
            result = text;
            return false;
        }
        return true;
    }
}
