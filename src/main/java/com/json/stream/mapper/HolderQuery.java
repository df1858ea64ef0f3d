package com.json.stream.mapper;

/** Asks {@link LicenseValidator#resolve} for the licensee named in the licence. */
public final class HolderQuery {
}
