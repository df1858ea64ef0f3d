package com.json.stream.mapper;

/** A licence warning made of its message alone. */
public record TextNotification(String message) implements NotificationModel {

    @Override
    public LogLevel getLevel() {
        return LogLevel.WARN;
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
