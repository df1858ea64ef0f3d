// Stand-in for the IDE platform's Alarm (host program, not rebuilt): runs requests on the event thread after a delay, until its parent is disposed.
package com.intellij.util;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Timer;

public class Alarm implements Disposable {
    private final List<Timer> timers = new ArrayList<>();

    public Alarm(Disposable parent) {
        Disposer.register(parent, this);
    }

    public synchronized void addRequest(Runnable request, int delayMillis) {
        Timer timer = new Timer(delayMillis, e -> request.run());
        timer.setRepeats(false);
        timers.add(timer);
        timer.start();
    }

    @Override
    public synchronized void dispose() {
        timers.forEach(Timer::stop);
        timers.clear();
    }
}
