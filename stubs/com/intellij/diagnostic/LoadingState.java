// Stand-in for the IDE platform's LoadingState (host program, not rebuilt): the start-up phase the host has reached.
package com.intellij.diagnostic;

public enum LoadingState {
    APP_STARTED;

    private static volatile LoadingState current;

    /** The host calls this when it reaches a phase. */
    public static void setCurrentState(LoadingState state) {
        current = state;
    }

    public boolean isOccurred() {
        LoadingState state = current;
        return state != null && state.compareTo(this) >= 0;
    }
}
