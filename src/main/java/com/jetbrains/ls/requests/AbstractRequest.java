package com.jetbrains.ls.requests;

/**
 * A request to the licence server. HttpTransport sends the fields of its subclass (those with a public getter)
 * as form parameters; its other members are reached only through keyed calls.
 */
public abstract class AbstractRequest {
}
