package com.json.stream.mapper;

import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Every class of src/main/java, nested ones included, initialises: no static block throws. */
class ClassInitializationTest {

    @Test
    void everyClassInitialises() throws IOException {
        Path root = Path.of("src/main/java");
        List<String> failures = new ArrayList<>();
        int count;
        try (Stream<Path> files = Files.walk(root)) {
            List<Path> sources = files.filter(p -> p.toString().endsWith(".java")).toList();
            count = sources.size();
            for (Path source : sources) {
                String name = root.relativize(source).toString().replace(".java", "").replace('/', '.');
                try {
                    initialise(Class.forName(name, false, getClass().getClassLoader()));
                } catch (Throwable e) {
                    failures.add(name + ": " + e);
                }
            }
        }
        assertTrue(count > 24);
        assertEquals(List.of(), failures);
    }

    private static void initialise(Class<?> type) throws ClassNotFoundException {
        Class.forName(type.getName(), true, type.getClassLoader());
        for (Class<?> nested : type.getDeclaredClasses()) {
            initialise(nested);
        }
    }
}
