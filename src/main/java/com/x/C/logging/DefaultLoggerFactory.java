/*
 * Ignores the tag and returns a new logger that discards everything.
 */
package com.x.C.logging;

class DefaultLoggerFactory implements LoggerFactory {
  @Override
  public Logger2 createLogger(String tag) {
    return new NoOpLogger();
  }
}
