package com.json.stream.mapper;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * Finds the first JSON object, at any depth (inside arrays too), that holds a field whose text is the
 * selector's key, and binds the fields named by the factories from that object.
 */
final class MultiHandler implements ValueHandler {

    private final ValueFactory[] factories;

    private final ValueFactory selector;

    private final Deque<Map<String, String>> open = new ArrayDeque<>();

    private Object[] found;

    MultiHandler(ValueFactory[] factories, ValueFactory selector) {
        this.factories = factories;
        this.selector = selector;
    }

    @Override
    public boolean startObject(String name) {
        open.push(new HashMap<>());
        return true;
    }

    @Override
    public boolean endObject(String name) {
        Map<String, String> fields = open.pop();
        if (!fields.containsValue(selector.key())) {
            return true;
        }
        found = new Object[factories.length];
        for (int i = 0; i < factories.length; i++) {
            found[i] = fields.get(factories[i].key());
        }
        return false;
    }

    @Override
    public boolean startArray(String name) {
        return true;
    }

    @Override
    public boolean endArray(String name) {
        return true;
    }

    @Override
    public boolean value(String name, String text) {
        if (name != null) {
            open.peek().put(name, text);
        }
        return true;
    }

    /** Null when no object matched; the one field's text for one factory; else the texts in factory order. */
    Object result() {
        if (found == null || found.length != 1) {
            return found;
        }
        return found[0];
    }
}
