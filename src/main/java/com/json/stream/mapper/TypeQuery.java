package com.json.stream.mapper;

/** Asks {@link LicenseValidator#resolve} for the licence type. */
public final class TypeQuery {
}
