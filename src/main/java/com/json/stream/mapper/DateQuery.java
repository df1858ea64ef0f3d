package com.json.stream.mapper;

/** Asks {@link LicenseValidator#resolve} for the date field of the product named by key. */
public record DateQuery(String key) {
}
