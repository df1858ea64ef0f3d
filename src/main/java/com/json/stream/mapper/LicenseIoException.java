package com.json.stream.mapper;

import java.io.IOException;

/**
 * A licence store could not be read or written.
 */
public class LicenseIoException extends IOException {
  public LicenseIoException(String message, Throwable cause) {
    super(message, cause);
  }
}
