package com.json.stream.mapper;

/** The keyed-call resolver under the name that its callers use: see {@link ReflectionHelper}. */
final class Reflect extends ReflectionHelper {
}
