// Stand-in for the IDE platform's NlsContexts (host program, not rebuilt): marker annotations for localized text.
package com.intellij.openapi.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class NlsContexts {
    private NlsContexts() {
    }

    @Retention(RetentionPolicy.CLASS)
    public @interface NotificationTitle {
    }

    @Retention(RetentionPolicy.CLASS)
    public @interface NotificationContent {
    }
}
