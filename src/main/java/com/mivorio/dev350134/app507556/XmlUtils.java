/*
 * Helpers for XmlPullParser: reading element text and looking up an attribute by name.
 */
package com.mivorio.dev350134.app507556;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class XmlUtils {

	public static String readText(XmlPullParser p) throws IOException, XmlPullParserException {
		// nextText reads the element's text; when the parser is not left on END_TAG, one nextTag
		// call moves past it.
		String str = p.nextText();
		if (p.getEventType() != XmlPullParser.END_TAG) {
			p.nextTag();
		}
		return str;
	}

	/**
	 * Returns the first attribute whose name matches, ignoring case. It returns "" when the name
	 * is null or empty or when no attribute matches.
	 */
	public static String readAttribute(XmlPullParser p, String name) {
		String result = "";

		if (name != null && !"".equals(name)) {
			int count = p.getAttributeCount();
			for (int i = 0; i < count; i++) {
				if (name.equalsIgnoreCase(p.getAttributeName(i))) {
					result = p.getAttributeValue(i);
					break;
				}
			}
		}

		return result;
	}
}
