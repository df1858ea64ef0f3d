package com.json.stream;

/**
 * Called when a licence task has done its part.
 */
@FunctionalInterface
public interface LicenseListener {
  /** A listener that does nothing. */
  LicenseListener NONE = () -> {
  };

  void run();
}
