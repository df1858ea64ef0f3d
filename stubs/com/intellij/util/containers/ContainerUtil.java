// Stand-in for the IDE platform's ContainerUtil (host program, not rebuilt): list helpers.
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public final class ContainerUtil {
    private ContainerUtil() {
    }

    public static <T, V> List<V> map(Collection<? extends T> items, Function<? super T, ? extends V> mapper) {
        List<V> result = new ArrayList<>(items.size());
        for (T item : items) {
            result.add(mapper.apply(item));
        }
        return result;
    }

    public static <T> List<T> filter(T[] items, Predicate<? super T> condition) {
        return filter(Arrays.asList(items), condition);
    }

    public static <T> List<T> filter(Collection<? extends T> items, Predicate<? super T> condition) {
        List<T> result = new ArrayList<>();
        for (T item : items) {
            if (condition.test(item)) {
                result.add(item);
            }
        }
        return result;
    }
}
