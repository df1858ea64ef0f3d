// Stand-in for the IDE platform's JDOMUtil (host program, not rebuilt): parses XML text with JDOM.
package com.intellij.openapi.util;

import java.io.IOException;
import java.io.StringReader;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public final class JDOMUtil {
    private JDOMUtil() {
    }

    public static Element load(CharSequence text) throws IOException, JDOMException {
        return new SAXBuilder().build(new StringReader(text.toString())).getRootElement();
    }
}
