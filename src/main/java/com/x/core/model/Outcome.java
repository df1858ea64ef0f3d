package com.x.core.model;

/** The result a task of the executor produces and its source passes on. */
public interface Outcome {
}
