package com.x.core.pipeline;

/** The pipeline element a task runs for and its result is reported to. */
public interface Element2 {
}
