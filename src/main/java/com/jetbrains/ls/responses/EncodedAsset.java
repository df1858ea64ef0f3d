package com.jetbrains.ls.responses;

/**
 * A licence asset in its encoded (text) form.
 */
public class EncodedAsset {
  private final String encoded;

  public EncodedAsset(String encoded) {
    this.encoded = encoded;
  }

  @Override
  public String toString() {
    return encoded;
  }
}
