package com.json.stream.mapper;

/** Asks {@link LicenseValidator#resolve} whether a valid signed licence is present (TRUE), else null. */
public final class ActiveQuery {
}
