package com.json.stream.mapper;

import java.util.List;

// What a notification shows: its level, title, content and links (none unless it has its own).
public interface NotificationModel {
    LogLevel getLevel();

    String getTitle();

    String getContent();

    default List<ActionLink2> getActions() {
        return List.of();
    }
}
