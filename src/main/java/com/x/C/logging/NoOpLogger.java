/*
 * Logger that drops every message and error and always reports itself disabled.
 */
package com.x.C.logging;

class NoOpLogger implements Logger2 {
	@Override
	public void log(String message) {}

	@Override
	public boolean isEnabled() { return false; }

	@Override
	public void logError(Throwable throwable) {}
}
