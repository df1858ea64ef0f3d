package com.json.stream.mapper;

/** Asks {@link LicenseValidator#resolve} for the date field of the product named by key, moved by days. */
public record OffsetDateQuery(String key, int days) {
}
