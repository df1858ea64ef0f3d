package com.json.stream.mapper;

// A link offered on a notification: the text shown and the address it opens.
public interface ActionLink2 {
    String getText();

    String getUrl();
}
