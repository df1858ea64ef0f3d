package com.json.stream.mapper;

/** Asks {@link LicenseValidator#resolve} for the licence key entry. */
public final class Key {
}
