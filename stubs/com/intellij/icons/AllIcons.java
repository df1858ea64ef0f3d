// Stand-in for the IDE platform's AllIcons (host program, not rebuilt): the platform's icons, here Swing's own.
package com.intellij.icons;

import javax.swing.Icon;
import javax.swing.UIManager;

public final class AllIcons {
    private AllIcons() {
    }

    public static final class General {
        public static final Icon SuccessLogin = UIManager.getIcon("OptionPane.informationIcon");
        public static final Icon NotificationWarning = UIManager.getIcon("OptionPane.warningIcon");

        private General() {
        }
    }
}
