/*
 * Creates a Logger2 for a tag string; LogConfig holds the factory in use.
 */
package com.x.C.logging;

public interface LoggerFactory {
  Logger2 createLogger(String tag);
}
