package com.json.stream.mapper;

/** Asks {@link LicenseValidator#resolve} for a field of the product named by key, decoded to its value. */
public record ConvertedQuery(String key) {
}
