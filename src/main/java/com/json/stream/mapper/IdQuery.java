package com.json.stream.mapper;

/** Asks {@link LicenseValidator#resolve} for the licence id. */
public final class IdQuery {
}
