package com.json.stream.mapper;

/** Asks {@link LicenseValidator#resolve} for the licence version. */
public final class VersionQuery {
}
