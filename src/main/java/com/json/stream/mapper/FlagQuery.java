package com.json.stream.mapper;

/** Asks {@link LicenseValidator#resolve} for the licence's flag, as a Boolean. */
public final class FlagQuery {
}
