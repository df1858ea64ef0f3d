// Stand-in for the IDE platform's ApplicationNamesInfo (host program, not rebuilt): the host product's name, from the setting idea.product.name.
package com.intellij.openapi.application;

public final class ApplicationNamesInfo {
    private static final ApplicationNamesInfo INSTANCE = new ApplicationNamesInfo();

    private ApplicationNamesInfo() {
    }

    public static ApplicationNamesInfo getInstance() {
        return INSTANCE;
    }

    public String getFullProductName() {
        return System.getProperty("idea.product.name");
    }
}
