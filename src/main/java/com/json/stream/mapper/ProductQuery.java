package com.json.stream.mapper;

/** Asks {@link LicenseValidator#resolve} for the product the licence is for. */
public final class ProductQuery {
}
