package com.json.stream.mapper;

/** Asks {@link LicenseValidator#resolve} for the day after the end date of the product named by key. */
public record DateKey(String key) {
}
