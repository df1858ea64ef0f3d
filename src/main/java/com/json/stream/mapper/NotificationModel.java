package com.json.stream.mapper;

import java.util.List;

// What a notification shows: its level, title, content and links.
public interface NotificationModel {
    LogLevel getLevel();

    String getTitle();

    String getContent();

    List<ActionLink2> getActions();
}
