package com.json.stream.mapper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Resolves the keyed calls of this plug-in. A key names its target member in a table that this
 * build does not hold, so every lookup fails with an {@link IllegalStateException} naming the key.
 * Reflect and MethodTable share these members.
 */
public class ReflectionHelper {

    ReflectionHelper() {
    }

    public static Object[] args(Object... values) {
        return values;
    }

    public static Object[] argsOf(Object... values) {
        return values;
    }

    public static Object[] pack(Object... values) {
        return values;
    }

    public static Object[] noArgs() {
        return new Object[0];
    }

    public static Object[] emptyArgs() {
        return new Object[0];
    }

    public static Method method(long key, long seed) {
        throw unresolved(key);
    }

    public static Field field(long key, long seed) {
        throw unresolved(key);
    }

    public static Method findMethod(long key, long seed) {
        return method(key, seed);
    }

    public static Method lookupMethod(long key, long seed) {
        return method(key, seed);
    }

    public static Method resolve(long key, long seed) {
        return method(key, seed);
    }

    public static Method lookup(long key, long seed) {
        return method(key, seed);
    }

    private static IllegalStateException unresolved(long key) {
        return new IllegalStateException("keyed call " + key + " has no member: its table is not in this build");
    }
}
