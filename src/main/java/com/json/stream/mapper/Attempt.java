package com.json.stream.mapper;

import java.util.function.Function;

import org.jetbrains.annotations.Nullable;

/**
 * The outcome of one sign-in attempt: a success (with its value, possibly none), a failure with its cause,
 * or none when the attempt gave no outcome.
 */
public final class Attempt<V> {
    private static final Attempt<?> NONE = new Attempt<>(false, null, null);

    private final boolean successful;
    private final V value;
    private final Throwable error;

    private Attempt(boolean successful, V value, Throwable error) {
        this.successful = successful;
        this.value = value;
        this.error = error;
    }

    public static <V> Attempt<V> success() {
        return new Attempt<>(true, null, null);
    }

    public static <V> Attempt<V> success(@Nullable V value) {
        return new Attempt<>(true, value, null);
    }

    public static <V> Attempt<V> failure(Throwable error) {
        return new Attempt<>(false, null, error);
    }

    @SuppressWarnings("unchecked")
    public static <V> Attempt<V> none() {
        return (Attempt<V>) NONE;
    }

    public boolean isSuccessful() {
        return successful;
    }

    @Nullable
    public Throwable getError() {
        return error;
    }

    /** A success carries the mapped value; a failure or none stays what it is. */
    public <R> Attempt<R> map(Function<? super V, ? extends R> mapper) {
        return successful ? new Attempt<>(true, mapper.apply(value), null) : new Attempt<>(false, null, error);
    }
}
