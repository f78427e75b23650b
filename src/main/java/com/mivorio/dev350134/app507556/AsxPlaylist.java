/*
 * Parses an ASX playlist by handing the text to XspfPlaylist's pull parser with ASX's element
 * names.
 */
package com.mivorio.dev350134.app507556;

import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.Arrays;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * An .asx playlist: each &lt;entry&gt; with its &lt;title&gt; and &lt;ref href="location"/&gt;.
 */
final class AsxPlaylist {

	/**
	 * MIME types that identify ASX content; Arrays.asList gives a fixed-size list.
	 */
	static final List<String> CONTENT_TYPES = Arrays.asList("video/x-ms-asf", "video/x-ms-asx",
			"audio/x-ms-wax", "audio/x-ms-asx");

	/**
	 * Parse and read errors propagate to the caller.
	 */
	static List<String[]> parse(String text) throws IOException, XmlPullParserException {
		return XspfPlaylist.parse(Xml.newPullParser(), new StringReader(text), "entry", "ref", "title");
	}
}
