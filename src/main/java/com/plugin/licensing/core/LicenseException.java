package com.plugin.licensing.core;

/**
 * A licence could not be made from the data given; names the licence identifier when there is one.
 */
public class LicenseException extends Exception {
  private final String identifier;

  public LicenseException(String message, String identifier) {
    super(message);
    this.identifier = identifier;
  }

  public String getIdentifier() {
    return identifier;
  }
}
