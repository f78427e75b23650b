/*
 * Turns the text of a .pls file into entries, each a two-element array of location and title,
 * ordered by entry number. Lines without '=', keys starting with neither "file" nor "title", and
 * keys whose rest isn't a number are skipped. Entries with no location are dropped.
 */
package com.mivorio.dev350134.app507556;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

/**
 * A .pls playlist: "FileN=location" and "TitleN=title" lines under [playlist], in the order of N.
 */
final class PlsPlaylist {

	static final List<String> CONTENT_TYPES = Arrays.asList("audio/x-scpls", "application/pls+xml");

	static List<String[]> parse(String text) {
		TreeMap<Integer, String[]> byNumber = new TreeMap<Integer, String[]>();
		for (String line : text.split("\r?\n|\r")) {
			int equals = line.indexOf('=');
			if (equals < 0) {
				continue;
			}
			String key = line.substring(0, equals).trim().toLowerCase();
			String value = line.substring(equals + 1).trim();
			int field = key.startsWith("file") ? 0 : key.startsWith("title") ? 1 : -1;
			if (field < 0) {
				continue;
			}
			try {
				// The number follows the four letters of "file" or the five of "title"; "File2=a"
				// and "Title2=b" fill one entry, ["a", "b"].
				int number = Integer.parseInt(key.substring(field == 0 ? 4 : 5));
				String[] entry = byNumber.get(number);
				if (entry == null) {
					entry = new String[] { null, "" };
					byNumber.put(number, entry);
				}
				entry[field] = value;
			} catch (NumberFormatException e) {
				// not an entry line, such as NumberOfEntries
			}
		}
		List<String[]> entries = new ArrayList<String[]>();
		for (String[] entry : byNumber.values()) {
			if (entry[0] != null && entry[0].length() > 0) {
				entries.add(entry);
			}
		}
		return entries;
	}
}
