/*
 * Builds a Task from an Outcome, leaving the task's behaviour to each implementation.
 */
package com.x.C.executor;

import com.x.core.model.Outcome;

public interface Factory {
	Task create(Outcome outcome);
}
