package com.jetbrains.net.http;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/** Finds the fields of a request class that have a public getter, superclass fields first. */
public final class FieldScanner {
    private FieldScanner() {
    }

    public static List<ParamField> scan(Class<?> type) {
        List<ParamField> result = new ArrayList<>();
        if (type == null || type == Object.class) {
            return result;
        }
        result.addAll(scan(type.getSuperclass()));
        for (Field field : type.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            String name = field.getName();
            String suffix = Character.toUpperCase(name.charAt(0)) + name.substring(1);
            Method getter = publicGetter(type, "get" + suffix);
            if (getter == null && (field.getType() == boolean.class || field.getType() == Boolean.class)) {
                getter = publicGetter(type, "is" + suffix);
            }
            if (getter != null) {
                result.add(new ParamField(name, getter));
            }
        }
        return result;
    }

    private static Method publicGetter(Class<?> type, String name) {
        try {
            return type.getMethod(name);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
