/*
 * Turns the fields read from a licence store into a LicenseData, and refuses data that has no
 * licence identifier.
 */
package com.json.stream.mapper;

import com.app.core.plugin.AppContext;
import com.jetbrains.ls.responses.EncodedAsset;
import com.plugin.licensing.core.LicenseException;

import java.util.Date;

/**
 * Makes licence descriptors from the data read out of a licence store.
 */
final class DescriptorFactory {
  private DescriptorFactory() {
  }

  static LicenseData create(String company, String id, AppContext plugin, Date startDate, Date endDate,
                            EncodedAsset asset) throws LicenseException {
    // Null and empty ids both throw, so every LicenseData made here has a non-empty id; the
    // exception carries the id as given.
    if (id == null || id.isEmpty()) {
      throw new LicenseException("The licence data holds no licence identifier", id);
    }
    return new LicenseData(id, company, endDate, asset);
  }
}
