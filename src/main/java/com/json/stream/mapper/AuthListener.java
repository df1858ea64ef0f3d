package com.json.stream.mapper;

import com.intellij.ide.BrowserUtil;

/**
 * Told where the user signs in when an authorization starts.
 */
public interface AuthListener {
    /** For callers with no page of their own: the sign-in page opens in the browser. */
    AuthListener OTHER = BrowserUtil::browse;

    void authorizationStarted(String url);
}
