package com.json.stream.mapper;

/** Asks {@link LicenseValidator#resolve} for the end date of the product named by key. */
public record DateKey2(String key) {
}
