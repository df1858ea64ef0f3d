package com.json.stream.mapper;

/**
 * Saving into a licence store failed.
 */
public class SaveFailedException extends LicenseIoException {
  public SaveFailedException(LicenseStore store, Throwable cause) {
    super("The licence could not be saved: " + cause, cause);
  }
}
