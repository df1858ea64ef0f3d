// Stand-in for the IDE platform's Disposer (host program, not rebuilt): the host disposes a parent's children with it; here nothing is disposed through it.
package com.intellij.openapi.util;

import com.intellij.openapi.Disposable;

public final class Disposer {

    private Disposer() {
    }

    public static void register(Disposable parent, Disposable child) {
    }
}
