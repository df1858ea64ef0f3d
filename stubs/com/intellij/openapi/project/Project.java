// Stand-in for the IDE platform's Project (host program, not rebuilt): an open project that can be disposed.
package com.intellij.openapi.project;

public interface Project {
    boolean isDisposed();
}
