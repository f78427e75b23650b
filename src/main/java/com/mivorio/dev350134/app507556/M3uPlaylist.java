package com.mivorio.dev350134.app507556;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An .m3u playlist: one location a line, "#EXTINF:length,title" before a line naming its title,
 * other lines that start with '#' ignored.
 */
final class M3uPlaylist {

	static final List<String> CONTENT_TYPES = Arrays.asList("audio/x-mpegurl", "audio/mpegurl",
			"application/x-mpegurl", "application/vnd.apple.mpegurl");

	static List<String[]> parse(String text) {
		List<String[]> entries = new ArrayList<String[]>();
		String title = "";
		// Accepts CRLF, LF or lone CR line ends.
		for (String line : text.split("\r?\n|\r")) {
			line = line.trim();
			if (line.startsWith("#EXTINF:")) {
				int comma = line.indexOf(',');
				// The title waits for the next location line. An EXTINF with no comma gives an
				// empty title.
				title = comma >= 0 ? line.substring(comma + 1).trim() : "";
			} else if (line.length() > 0 && !line.startsWith("#")) {
				entries.add(new String[] { line, title });
				// Reset so a title applies to one entry only. For example "#EXTINF:120,Song" then
				// "a.mp3" gives {"a.mp3", "Song"}.
				title = "";
			}
		}
		return entries;
	}
}
