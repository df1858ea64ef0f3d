package com.json.stream.mapper;

/**
 * A licence warning that the checked product's licence ends in {@code days} days: titled with the product's
 * name, its content the bare count (the plug-in's message texts are withheld).
 */
public record DaysNotification(Check check, int days) implements NotificationModel {

    @Override
    public LogLevel getLevel() {
        return LogLevel.WARN;
    }

    @Override
    public String getTitle() {
        return check.displayName();
    }

    @Override
    public String getContent() {
        return String.valueOf(days);
    }
}
