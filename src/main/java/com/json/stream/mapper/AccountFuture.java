package com.json.stream.mapper;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.Nullable;

/**
 * A value the account session computes in the background. Reading it never fails: when the work fails,
 * is cancelled, is interrupted or does not finish in time, the fallback value is given instead.
 */
public final class AccountFuture<V> implements Future<V> {
    private final Future<? extends V> future;
    private final Supplier<? extends V> fallback;

    private AccountFuture(Future<? extends V> future, Supplier<? extends V> fallback) {
        this.future = future;
        this.fallback = fallback;
    }

    public static <V> AccountFuture<V> of(CompletableFuture<? extends V> future, Supplier<? extends V> fallback) {
        return new AccountFuture<>(future, fallback);
    }

    /** A value known already. */
    public static <V> AccountFuture<V> from(@Nullable V value) {
        return new AccountFuture<>(CompletableFuture.completedFuture(value), () -> value);
    }

    /** The value of the future that the given future yields. */
    public static <V> AccountFuture<V> flatten(CompletableFuture<? extends Future<? extends V>> future, Supplier<? extends V> fallback) {
        return new AccountFuture<>(new Flattened<>(future), fallback);
    }

    public static <A, B> AccountFuture<B> map(AccountFuture<A> source, Function<? super A, ? extends B> mapper) {
        Future<B> mapped = new Future<>() {
            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                return source.cancel(mayInterruptIfRunning);
            }

            @Override
            public boolean isCancelled() {
                return source.isCancelled();
            }

            @Override
            public boolean isDone() {
                return source.isDone();
            }

            @Override
            public B get() {
                return mapper.apply(source.get());
            }

            @Override
            public B get(long timeout, TimeUnit unit) {
                return mapper.apply(source.get(timeout, unit));
            }
        };
        return new AccountFuture<>(mapped, () -> mapper.apply(source.fallback.get()));
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return future.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return future.isCancelled();
    }

    @Override
    public boolean isDone() {
        return future.isDone();
    }

    @Override
    public V get() {
        try {
            return future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return fallback.get();
        } catch (Exception e) {
            return fallback.get();
        }
    }

    @Override
    public V get(long timeout, TimeUnit unit) {
        try {
            return future.get(timeout, unit);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return fallback.get();
        } catch (Exception e) {
            return fallback.get();
        }
    }

    private static final class Flattened<V> implements Future<V> {
        private final CompletableFuture<? extends Future<? extends V>> outer;

        Flattened(CompletableFuture<? extends Future<? extends V>> outer) {
            this.outer = outer;
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            Future<? extends V> inner = outer.getNow(null);
            return inner != null ? inner.cancel(mayInterruptIfRunning) : outer.cancel(mayInterruptIfRunning);
        }

        @Override
        public boolean isCancelled() {
            Future<? extends V> inner = outer.getNow(null);
            return outer.isCancelled() || inner != null && inner.isCancelled();
        }

        @Override
        public boolean isDone() {
            if (!outer.isDone()) {
                return false;
            }
            Future<? extends V> inner = outer.getNow(null);
            return inner == null || inner.isDone();
        }

        @Override
        public V get() throws InterruptedException, ExecutionException {
            Future<? extends V> inner = outer.get();
            if (inner == null) {
                throw new ExecutionException("no result", null);
            }
            return inner.get();
        }

        @Override
        public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, java.util.concurrent.TimeoutException {
            long deadline = System.nanoTime() + unit.toNanos(timeout);
            Future<? extends V> inner = outer.get(timeout, unit);
            if (inner == null) {
                throw new ExecutionException("no result", null);
            }
            return inner.get(Math.max(0L, deadline - System.nanoTime()), TimeUnit.NANOSECONDS);
        }
    }
}
