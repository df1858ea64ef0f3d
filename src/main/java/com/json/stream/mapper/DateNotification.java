package com.json.stream.mapper;

import java.text.DateFormat;

/**
 * A licence warning that the checked product's licence runs until {@code expiryDate}: titled with the product's
 * name, its content the bare date (the plug-in's message texts are withheld).
 */
public record DateNotification(Check check, Object expiryDate) implements NotificationModel {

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
        return DateFormat.getDateInstance(DateFormat.LONG).format(expiryDate);
    }
}
