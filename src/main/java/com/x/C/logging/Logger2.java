/*
 * Logging contract for messages and throwables, with a flag callers can check before logging.
 */
package com.x.C.logging;

import org.jetbrains.annotations.NonNls;

public interface Logger2 {
  void log(@NonNls String message);

  boolean isEnabled();

  void logError(Throwable throwable);
}
