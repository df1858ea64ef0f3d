package com.login;

/**
 * Flow flag of the login jobs: while no name is set (null, the default) they take their normal path.
 */
public final class Context {

    private static String name;

    private Context() {
    }

    public static String getName() {
        return name;
    }
}
