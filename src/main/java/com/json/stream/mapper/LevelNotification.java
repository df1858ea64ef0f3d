package com.json.stream.mapper;

/** A licence notice at the given level, {@code days} days before the licence ends; it has no title of its own. */
public record LevelNotification(LogLevel level, int days, String message) implements NotificationModel {

    @Override
    public LogLevel getLevel() {
        return level;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getContent() {
        return message;
    }
}
