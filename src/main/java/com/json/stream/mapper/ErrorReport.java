package com.json.stream.mapper;

import com.app.meta.model.PluginMeta;

/**
 * A licence check that ended in an error: the error's code and text, and the validator that answers for it.
 */
public final class ErrorReport extends PluginMeta {
  private final String code;
  private final String text;
  private final LicenseValidator validator;

  public ErrorReport(String code, String text, LicenseValidator validator) {
    super(null);
    this.code = code;
    this.text = text;
    this.validator = validator;
  }

  public String getCode() {
    return code;
  }

  @Override
  public String getText() {
    return text;
  }

  public LicenseValidator getValidator() {
    return validator;
  }
}
