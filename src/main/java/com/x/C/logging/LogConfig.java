/*
 * Holds a static tag and a public, replaceable LoggerFactory that starts as the discarding default
 * factory.
 */
package com.x.C.logging;

public final class LogConfig {

	private static String tag;

	public static void setTag(String tag) {
		LogConfig.tag = tag;
	}

	public static String getTag() {
		return tag;
	}

	public static LoggerFactory factory = new DefaultLoggerFactory();

	static {
		setTag("");
	}
}
