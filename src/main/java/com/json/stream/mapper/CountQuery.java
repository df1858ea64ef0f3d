package com.json.stream.mapper;

/** Asks {@link LicenseValidator#resolve} for the licence's count of extra days (0 when absent). */
public final class CountQuery {
}
