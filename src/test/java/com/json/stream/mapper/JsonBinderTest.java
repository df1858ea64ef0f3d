package com.json.stream.mapper;

import org.junit.jupiter.api.Test;

import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class JsonBinderTest {

    private static final byte[] DOCUMENT = ("{\"id\":\"L-1\",\"days\":7,\"active\":true,"
            + "\"products\":[{\"code\":\"AA\",\"paid\":\"2024-01-31\"},{\"code\":\"BB\",\"paid\":\"2025-02-28\",\"days\":3}],"
            + "\"owner\":{\"name\":\"Ann\",\"code\":\"CC\",\"tags\":[\"x\",\"y\"]}}").getBytes(StandardCharsets.UTF_8);

    @Test
    void bindsTopLevelScalarsAndSkipsNestedContent() throws Exception {
        assertEquals("L-1", JsonBinder.read(DOCUMENT, ValueFactory.of("id")));
        assertEquals("7", JsonBinder.read(DOCUMENT, ValueFactory.of("days")));
        assertEquals("true", JsonBinder.read(DOCUMENT, ValueFactory.of("active")));
        assertNull(JsonBinder.read(DOCUMENT, ValueFactory.of("paid")));
        assertNull(JsonBinder.read(DOCUMENT, ValueFactory.of("name")));
    }

    @Test
    void bindsFieldsOfTheObjectHoldingTheSelectorInArraysAndNestedObjects() throws Exception {
        assertArrayEquals(new Object[]{"BB", "2025-02-28", "3"}, (Object[]) JsonBinder.read(DOCUMENT,
                ValueFactory.of("BB"), ValueFactory.of("code"), ValueFactory.of("paid"), ValueFactory.of("days")));
        assertArrayEquals(new Object[]{"AA", null}, (Object[]) JsonBinder.read(DOCUMENT,
                ValueFactory.of("AA"), ValueFactory.of("code"), ValueFactory.of("days")));
        assertEquals("Ann", JsonBinder.read(DOCUMENT, ValueFactory.of("CC"), ValueFactory.of("name")));
        assertNull(JsonBinder.read(DOCUMENT, ValueFactory.of("ZZ"), ValueFactory.of("code")));
        assertNull(JsonBinder.read("{}".getBytes(StandardCharsets.UTF_8), ValueFactory.of("id")));
    }

    @Test
    void malformedDocumentsRaiseBindingExceptionNamingTheToken() {
        // the message's text before the token name is a withheld string, so only the token name is left
        assertEquals("START_ARRAY", assertThrows(BindingException.class,
                () -> JsonBinder.read("[{\"id\":1}]".getBytes(StandardCharsets.UTF_8), ValueFactory.of("id"))).getMessage());
        assertEquals("VALUE_STRING", assertThrows(BindingException.class,
                () -> JsonBinder.read("\"id\"".getBytes(StandardCharsets.UTF_8), ValueFactory.of("x"), ValueFactory.of("id"))).getMessage());
    }
}
