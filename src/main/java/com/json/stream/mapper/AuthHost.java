package com.json.stream.mapper;

import com.jetbrains.K.x.T;

import java.io.IOException;
import java.util.function.Consumer;

import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for the sign-in service client: the sign-in service is not rebuilt here. An authorization always fails
 * (the session takes its failure path), there is no user info to give and no service to revoke a key at.
 */
public class AuthHost {

    public Holder<AccountHolder> startAuthorization(String applicationName, String authorizationEndpoint, String tokenEndpoint,
                                                    String clientId, boolean runNow, String redirectUri, @Nullable T account,
                                                    Consumer<AccountHolder> onAuthorized, AuthListener listener) {
        return new Holder<>(Attempt.failure(new IOException("No sign-in service in this build")), null);
    }

    public AccountFuture<String> loadUserInfo(String field) {
        return AccountFuture.from(null);
    }

    public void revoke(@Nullable String authKey) {
    }
}
