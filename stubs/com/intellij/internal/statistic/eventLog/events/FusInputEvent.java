// Stand-in for the IDE platform's FusInputEvent (host program, not rebuilt): the input that caused a usage event.
package com.intellij.internal.statistic.eventLog.events;

import java.awt.event.ActionEvent;

public final class FusInputEvent {
    private final String place;

    private FusInputEvent(String place) {
        this.place = place;
    }

    public static FusInputEvent from(ActionEvent event) {
        return event == null ? null : new FusInputEvent(event.getActionCommand());
    }

    @Override
    public String toString() {
        return String.valueOf(place);
    }
}
