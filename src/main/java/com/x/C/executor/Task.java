/*
 * Unit of work that runs against a Source and an Element2, may throw any Exception, and exposes a
 * result declared never null.
 */
package com.x.C.executor;

import com.x.core.model.Outcome;
import com.x.core.pipeline.Element2;

import org.jetbrains.annotations.NotNull;

public interface Task {
	@NotNull
	Outcome getResult();

	void execute(Source source, Element2 element2) throws Exception;
}
