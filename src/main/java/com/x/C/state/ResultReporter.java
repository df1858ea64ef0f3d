/*
 * Callback that receives an Outcome paired with an Element2.
 */
package com.x.C.state;

import com.x.core.model.Outcome;
import com.x.core.pipeline.Element2;

public interface ResultReporter {
	void report(Element2 element, Outcome outcome);
}
