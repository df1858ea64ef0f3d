// Stand-in for the IDE platform's ApplicationManager (host program, not rebuilt): holds the one running Application.
package com.intellij.openapi.application;

public final class ApplicationManager {
    private static volatile Application application;

    private ApplicationManager() {
    }

    public static Application getApplication() {
        return application;
    }

    /** The host sets its application when it starts. */
    public static void setApplication(Application app) {
        application = app;
    }
}
