package com.jetbrains.net.http;

import java.io.IOException;

/** The body of a 200 answer as text; any other status gives (not throws) an IOException naming it. */
public class StringResponseParser implements ResponseParser {
    @Override
    public Object parse(int statusCode, String body) {
        if (statusCode != 200) {
            return new IOException("HTTP " + statusCode + ": " + body);
        }
        return body;
    }
}
