// Stand-in for the IDE platform's ModalityState (host program, not rebuilt): the number of modal dialogs showing.
package com.intellij.openapi.application;

import java.awt.Dialog;
import java.awt.Window;

public final class ModalityState {
    private static final ModalityState NON_MODAL = new ModalityState(0);
    private static final ModalityState ANY = new ModalityState(-1);

    private final int depth;

    private ModalityState(int depth) {
        this.depth = depth;
    }

    public static ModalityState nonModal() {
        return NON_MODAL;
    }

    public static ModalityState any() {
        return ANY;
    }

    /** The modality of now: one level for each modal dialog on screen. */
    public static ModalityState current() {
        int count = 0;
        for (Window window : Window.getWindows()) {
            if (window instanceof Dialog && ((Dialog) window).isModal() && window.isShowing()) {
                count++;
            }
        }
        return count == 0 ? NON_MODAL : new ModalityState(count);
    }

    public boolean dominates(ModalityState other) {
        return this != ANY && other != ANY && depth > other.depth;
    }
}
