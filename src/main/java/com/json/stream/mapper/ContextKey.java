package com.json.stream.mapper;

/** Asks {@link LicenseValidator#resolve} about the error {@code code} in the context of the product {@code productCode}. */
public record ContextKey(String productCode, String code) {
}
