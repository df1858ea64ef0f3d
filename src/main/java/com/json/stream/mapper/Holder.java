package com.json.stream.mapper;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Function;

import org.jetbrains.annotations.Nullable;

/**
 * A sign-in attempt in hand: either finished (it holds its {@link Attempt}) or waiting for its work to be
 * started under a name. Disposing an unfinished one ends it with {@link Attempt#none()}.
 */
public final class Holder<V> implements Future<Attempt<V>> {
    private final CompletableFuture<Attempt<V>> result;
    private final Starter<V> starter;
    private final Holder<?> source;
    private volatile String name;
    private volatile boolean started;

    public Holder(@Nullable Attempt<V> attempt, @Nullable Callable<Attempt<V>> work) {
        this.result = new CompletableFuture<>();
        this.source = null;
        this.starter = work == null ? null : name -> () -> {
            Attempt<V> outcome;
            try {
                outcome = work.call();
            } catch (Throwable e) {
                outcome = Attempt.failure(e);
            }
            result.complete(outcome);
            return result.join();
        };
        if (attempt != null) {
            result.complete(attempt);
        }
    }

    private <S> Holder(Holder<S> source, Function<? super S, ? extends V> mapper) {
        this.source = source;
        this.result = source.result.thenApply(attempt -> attempt.map(mapper));
        this.starter = name -> {
            Callable<Attempt<S>> work = source.start(name);
            return () -> work.call().map(mapper);
        };
    }

    /** The same attempt, its value mapped. Starting or disposing the mapped holder starts or disposes this one. */
    public <R> Holder<R> map(Function<? super V, ? extends R> mapper) {
        return new Holder<>(this, mapper);
    }

    @Nullable
    public String getName() {
        return source != null ? source.getName() : name;
    }

    /** True while the work runs: started and not finished. */
    public boolean isLocked() {
        return source != null ? source.isLocked() : started && !result.isDone();
    }

    /** Hands out the work of this attempt, to be run once; running it finishes this holder. */
    public synchronized Callable<Attempt<V>> start(String name) throws JobException {
        if (source == null && (started || result.isDone() || starter == null)) {
            throw new JobException("The sign-in attempt cannot be started: it has already run or has nothing to run");
        }
        Callable<Attempt<V>> work = starter.start(name);
        this.name = name;
        this.started = true;
        return work;
    }

    /** Ends an unfinished attempt with no outcome. */
    public void dispose() {
        if (source != null) {
            source.dispose();
        } else {
            result.complete(Attempt.none());
        }
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        boolean done = result.isDone();
        dispose();
        return !done;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return result.isDone();
    }

    @Override
    public Attempt<V> get() throws InterruptedException, ExecutionException {
        return result.get();
    }

    @Override
    public Attempt<V> get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return result.get(timeout, unit);
    }

    private interface Starter<V> {
        Callable<Attempt<V>> start(String name) throws JobException;
    }
}
