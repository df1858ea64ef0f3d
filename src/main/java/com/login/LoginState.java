package com.login;

/**
 * Whether an account is signed in.
 */
public enum LoginState {
    LOGGED_OUT,
    LOGGED_IN
}
