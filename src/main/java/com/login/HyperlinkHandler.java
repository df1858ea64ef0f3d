/*
 * Opens an activated link of the panel's message pane in the browser, using the link's URL or,
 * when none could be formed, its raw href description.
 */
package com.login;

import com.intellij.ide.BrowserUtil;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Opens the links of the login panel's message in the browser.
 */
final class HyperlinkHandler implements HyperlinkListener {
    private final JEditorPane message;

    HyperlinkHandler(LoginPanel panel, JEditorPane message) {
        this.message = message;
    }

    @Override
    public void hyperlinkUpdate(HyperlinkEvent e) {
        // Hover and exit events, and links from other panes, are ignored.
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getSource() == message) {
            BrowserUtil.browse(e.getURL() != null ? e.getURL().toExternalForm() : e.getDescription());
        }
    }
}
