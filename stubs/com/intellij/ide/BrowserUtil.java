// Stand-in for the IDE platform's BrowserUtil (host program, not rebuilt): opens a link in the system browser, and logs it.
package com.intellij.ide;

import java.awt.Desktop;
import java.net.URI;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class BrowserUtil {
    private static final Logger LOG = Logger.getLogger(BrowserUtil.class.getName());

    private BrowserUtil() {
    }

    public static void browse(String url) {
        LOG.info("browse " + url);
        try {
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(URI.create(url));
            }
        } catch (Exception e) {
            LOG.log(Level.WARNING, "cannot open " + url, e);
        }
    }
}
