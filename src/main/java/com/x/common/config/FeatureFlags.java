package com.x.common.config;

/** Flow flag: off by default, so the code takes its normal path. */
public final class FeatureFlags {

    private static boolean enabled;

    private FeatureFlags() {
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
