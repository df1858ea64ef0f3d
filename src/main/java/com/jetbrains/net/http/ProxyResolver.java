package com.jetbrains.net.http;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URISyntaxException;
import java.net.URL;

/** The proxy the JDK's proxy selector chooses for an address, or null for a direct connection. */
public final class ProxyResolver {
    private ProxyResolver() {
    }

    public static Proxy resolve(URL url) throws IOException {
        ProxySelector selector = ProxySelector.getDefault();
        if (selector == null) {
            return null;
        }
        try {
            for (Proxy proxy : selector.select(url.toURI())) {
                if (proxy.type() != Proxy.Type.DIRECT) {
                    return proxy;
                }
            }
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
        return null;
    }
}
