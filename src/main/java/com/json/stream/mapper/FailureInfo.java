package com.json.stream.mapper;

// A licence operation that failed.
public class FailureInfo extends Exception {
}
