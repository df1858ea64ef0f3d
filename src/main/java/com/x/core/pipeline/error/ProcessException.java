package com.x.core.pipeline.error;

/** A step of the processing pipeline failed. */
public class ProcessException extends RuntimeException {
}
