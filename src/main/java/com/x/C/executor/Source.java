/*
 * Supplies a current Outcome that may be null and accepts an Outcome paired with an Element2.
 */
package com.x.C.executor;

import com.x.core.model.Outcome;
import com.x.core.pipeline.Element2;

import org.jetbrains.annotations.Nullable;

public interface Source {
	@Nullable
	Outcome getValue();

	void accept(Element2 element, Outcome value);
}
