package com.mivorio.dev350134.app507556;

import android.util.Xml;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * An .xspf playlist: each &lt;track&gt; with its &lt;location&gt; and &lt;title&gt;.
 */
final class XspfPlaylist {

	static final List<String> CONTENT_TYPES = Arrays.asList("application/xspf+xml");

	static List<String[]> parse(String text) throws IOException, XmlPullParserException {
		return parse(Xml.newPullParser(), new StringReader(text), "track", "location", "title");
	}

	/**
	 * Reads each entry element; its location is the location element's href attribute or, without
	 * one, its text. Element names are matched ignoring case, as .asx files vary.
	 */
	static List<String[]> parse(XmlPullParser p, Reader in, String entryTag, String locationTag, String titleTag)
			throws IOException, XmlPullParserException {
		// Each element is {location, title}, and title is "" when the entry has none.
		List<String[]> entries = new ArrayList<String[]>();
		p.setInput(in);
		String[] entry = null;
		for (int event = p.getEventType(); event != XmlPullParser.END_DOCUMENT; event = p.next()) {
			if (event == XmlPullParser.START_TAG) {
				String tag = p.getName();
				if (entryTag.equalsIgnoreCase(tag)) {
					// A new entry tag starts a fresh entry with a null location, and any entry not
					// yet closed is dropped.
					entry = new String[] { null, "" };
				} else if (entry != null && locationTag.equalsIgnoreCase(tag) && entry[0] == null) {
					// Only the first location inside an entry is read, and later ones are skipped.
					String href = XmlUtils.readAttribute(p, "href");
					entry[0] = href.length() > 0 ? href : XmlUtils.readText(p).trim();
				} else if (entry != null && titleTag.equalsIgnoreCase(tag)) {
					entry[1] = XmlUtils.readText(p).trim();
				}
			} else if (event == XmlPullParser.END_TAG && entryTag.equalsIgnoreCase(p.getName()) && entry != null) {
				// Entries whose location is missing or empty are never added to the list.
				if (entry[0] != null && entry[0].length() > 0) {
					entries.add(entry);
				}
				entry = null;
			}
		}
		return entries;
	}
}
