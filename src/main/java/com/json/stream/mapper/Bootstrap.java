package com.json.stream.mapper;

import com.jetbrains.net.http.HttpTransport;

/** Sets up, once, what a licence server request needs: the HTTP transport with its TLS context. */
public final class Bootstrap {

    private Bootstrap() {
    }

    public static void run() {
        try {
            Class.forName(HttpTransport.class.getName(), true, Bootstrap.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
