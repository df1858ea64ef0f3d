// Stand-in for the IDE platform's Disposable (host program, not rebuilt): something that frees its resources once.
package com.intellij.openapi;

public interface Disposable {
    void dispose();
}
