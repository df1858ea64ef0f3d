package com.json.stream.mapper;

/** Asks {@link LicenseValidator#resolve} whether the licence's marked field starts with the marking prefix. */
public final class PrefixQuery {
}
