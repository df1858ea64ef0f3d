// Stand-in for the IDE platform's Consent (host program, not rebuilt): a data-sharing consent and the user's answer.
package com.intellij.ide.gdpr;

public final class Consent {
    private final String text;
    private final boolean accepted;

    public Consent(String text, boolean accepted) {
        this.text = text;
        this.accepted = accepted;
    }

    public String getText() {
        return text;
    }

    public boolean isAccepted() {
        return accepted;
    }

    public Consent derive(boolean accepted) {
        return new Consent(text, accepted);
    }
}
