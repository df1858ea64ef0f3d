package com.login;

/**
 * Where the login panel is shown: a plain sign-in, or a sign-in whose code the user types in.
 */
public enum LoginContext {
    SimpleLoginContext,
    ManualLoginContext;

    /** The heading above the panel: the name of the user it signs in. */
    String getHeading(long key, String userName) {
        return userName;
    }

    /** The card to show first: the one of the service's login state. */
    String getCardName(long key, LoginService loginService) {
        return loginService.getState().name();
    }
}
