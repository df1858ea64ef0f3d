// Stand-in for the IDE platform's Consent (host program, not rebuilt): a data-sharing consent and the user's answer.
package com.intellij.ide.gdpr;

public final class Consent {
    private final String id;
    private final String text;
    private final boolean accepted;

    public Consent(String id, String text, boolean accepted) {
        this.id = id;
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
        return new Consent(id, text, accepted);
    }
}
