package com.x.plugin.core.notify;

import com.json.stream.mapper.ActionLink2;

// A notification link read from the notification's XML.
public final class SimpleActionLink implements ActionLink2 {
    private final String text;
    private final String url;

    public SimpleActionLink(String text, String url) {
        this.text = text;
        this.url = url;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
