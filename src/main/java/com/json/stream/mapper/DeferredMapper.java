package com.json.stream.mapper;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import java.util.function.Function;

/**
 * A deferred result passed through a function.
 */
final class DeferredMapper {
  private DeferredMapper() {
  }

  /** The result of {@code source} through {@code mapping}; the function runs once, when the result is first read. */
  static Deferred<?> map(GlobalScope scope, Deferred<?> source, Function<Object, Object> mapping) {
    return new Deferred<Object>() {
      private boolean mapped;
      private Object value;

      @Override
      public boolean isCompleted() {
        return source.isCompleted();
      }

      @Override
      public synchronized Object getCompleted() {
        if (!mapped) {
          value = mapping.apply(source.getCompleted());
          mapped = true;
        }
        return value;
      }
    };
  }
}
