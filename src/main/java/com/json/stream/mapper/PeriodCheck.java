package com.json.stream.mapper;

import java.util.Date;

/** Asks {@link LicenseValidator#resolve} whether the licence covers the product {@code code} for this release. */
public record PeriodCheck(String code, Date startDate, Date releaseDate, boolean hasGracePeriod) {
}
