package com.plugin.core.auth.statistics;

/**
 * Where a login event comes from.
 */
public enum LoginEventType {
    LoginDialog
}
