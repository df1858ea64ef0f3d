package com.jetbrains.net.http;

import java.io.IOException;

/**
 * The licence server's address, from the system property {@value #SERVER_PROPERTY}. The keys the callers pass
 * belong to their own string tables; the address does not depend on them.
 */
public final class EndpointResolver {
    public static final String SERVER_PROPERTY = "license.server.url";

    private EndpointResolver() {
    }

    /** The address of the licence server's endpoint the caller asks for. */
    public static String resolve(long key) throws IOException {
        return address();
    }

    /** The base address that request paths are added to. */
    public static String buildBase(char keyHigh, int keyMiddle, char keyLow) throws IOException {
        return address();
    }

    private static String address() throws IOException {
        String url = System.getProperty(SERVER_PROPERTY);
        if (url == null || url.isEmpty()) {
            throw new IOException("The licence server's address is not set (system property " + SERVER_PROPERTY + ")");
        }
        return url;
    }
}
