// Stand-in for the IDE platform's LicensingFacade (host program, not rebuilt): the IDE's licensing state; only its type is used here.
package com.intellij.ui;

public class LicensingFacade {
}
