package com.json.stream.mapper;

import com.plugin.licensing.core.LicenseException;

import java.util.Date;

/**
 * A licence known by its identifier, for a product and a period.
 */
public final class License extends LicenseData {
  public License(String identifier, String productCode, Date startDate, Date endDate) throws LicenseException {
    super(identifier, null, endDate, null);
    if (identifier == null || identifier.isEmpty()) {
      throw new LicenseException("No licence identifier", identifier);
    }
  }
}
