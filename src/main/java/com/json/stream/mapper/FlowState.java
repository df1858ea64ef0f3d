package com.json.stream.mapper;

/** Flow flag: while no state is set (null, the default) the code takes its normal path. */
public final class FlowState {

    private static String[] current;

    private FlowState() {
    }

    public static String[] current() {
        return current;
    }

    public static void set(String... state) {
        current = state;
    }
}
