package com.jetbrains.net.http;

/** Turns an HTTP answer (status code and body) into the caller's result. */
public interface ResponseParser {
    Object parse(int statusCode, String body);
}
