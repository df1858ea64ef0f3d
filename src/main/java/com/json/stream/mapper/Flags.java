package com.json.stream.mapper;

/** Flow flag of AccountSession: while no flags are set (null, the default) the code takes its normal path. */
public final class Flags {

    private static String[] current;

    private Flags() {
    }

    public static String[] current() {
        return current;
    }
}
