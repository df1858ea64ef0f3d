package com.app.meta.model;

import java.util.Date;

/**
 * Licence metadata of a plug-in: what a licence store saves and loads for it.
 */
public abstract class PluginMeta {
    private final Date endDate;
    private volatile boolean checked;

    protected PluginMeta(Date endDate) {
        this.endDate = endDate;
    }

    /** The text a licence store writes for this metadata. */
    public abstract String getText();

    /** End of the licence period, or null when the licence has none. */
    public Date getEndDate() {
        return endDate;
    }

    /** Notes to show with the licence, or null. */
    public String getNotes() {
        return null;
    }

    public boolean isTrial() {
        return false;
    }

    public boolean isSubscription() {
        return false;
    }

    public boolean isPerpetual() {
        return false;
    }

    /** Whether the user has ticked this licence in the plug-in chooser. */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
