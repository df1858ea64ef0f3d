package com.json.stream.mapper;

/** Asks {@link LicenseValidator#resolve} for the stored licence record as it is. */
public final class RawQuery {
}
