package com.login;

import com.intellij.ide.gdpr.Consent;

/**
 * Keeps the consent to send feedback on early-access builds that the login panel asks for.
 */
final class EapFeedbackDialogs {

    // none until one is saved: the panel then asks for no consent
    private static Consent consent;

    private EapFeedbackDialogs() {
    }

    static Consent findConsent(long key) {
        return consent;
    }

    static void saveConsent(Consent answered) {
        consent = answered;
    }
}
