package com.json.stream.mapper;

/** Asks {@link LicenseValidator#resolve} for the edition the licence is for. */
public final class EditionQuery {
}
