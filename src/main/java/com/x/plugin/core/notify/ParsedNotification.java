package com.x.plugin.core.notify;

import com.json.stream.mapper.ActionLink2;
import com.json.stream.mapper.LogLevel;
import com.json.stream.mapper.NotificationModel;

import java.util.List;

// A notification read from XML; its own title wins over the caller's unless it is empty.
public final class ParsedNotification implements NotificationModel {
    private final LogLevel level;
    private final String content;
    private final String defaultTitle;
    private final String title;
    private final List<ActionLink2> actions;

    public ParsedNotification(LogLevel level, String content, String defaultTitle, String title, List<ActionLink2> actions) {
        this.level = level;
        this.content = content;
        this.defaultTitle = defaultTitle;
        this.title = title;
        this.actions = actions;
    }

    @Override
    public LogLevel getLevel() {
        return level;
    }

    @Override
    public String getTitle() {
        return title == null || title.isEmpty() ? defaultTitle : title;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public List<ActionLink2> getActions() {
        return actions;
    }
}
