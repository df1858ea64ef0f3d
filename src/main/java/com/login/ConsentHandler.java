package com.login;

import com.intellij.ide.gdpr.Consent;

import javax.swing.JCheckBox;

/**
 * A check box that asks for a consent; the answer is saved when the user goes on.
 */
final class ConsentHandler extends JCheckBox {
    private final Consent consent;

    ConsentHandler(Consent consent, long key) {
        super(consent.getText(), consent.isAccepted());
        this.consent = consent;
        setOpaque(false);
    }

    void requestConsent(long key) {
        EapFeedbackDialogs.saveConsent(consent.derive(isSelected()));
    }
}
