package com.json.stream.mapper;

/** Asks {@link LicenseValidator#resolve} whether the licence's switch is on. */
public final class SwitchQuery {
}
