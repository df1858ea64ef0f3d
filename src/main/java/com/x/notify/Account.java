package com.x.notify;

import org.jetbrains.annotations.Nullable;

/**
 * The signed-in account: the user's id, the token that authorises requests and the key that is revoked at logout.
 */
public final class Account {
    public static final Account EMPTY = new Account(null, null, null);

    private final String userId;
    private final String token;
    private final String authKey;

    public Account(@Nullable String userId, @Nullable String token, @Nullable String authKey) {
        this.userId = userId;
        this.token = token;
        this.authKey = authKey;
    }

    /** An account known by its id and token only; the token is also the key revoked at logout. */
    public static Account of(@Nullable String userId, @Nullable String token) {
        return new Account(userId, token, token);
    }

    @Nullable
    public String getUserId() {
        return userId;
    }

    @Nullable
    public String getToken() {
        return token;
    }

    @Nullable
    public String getAuthKey() {
        return authKey;
    }
}
