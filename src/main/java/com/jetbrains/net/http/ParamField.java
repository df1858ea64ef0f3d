package com.jetbrains.net.http;

import java.lang.reflect.Method;

/** A request field sent as a form parameter: its name and the getter that reads it. */
public record ParamField(String name, Method getter) {
}
