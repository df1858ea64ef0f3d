package com.json.stream;

/**
 * Work a licence task has started; stop() ends it.
 */
@FunctionalInterface
public interface TaskHandler {
  void stop();
}
