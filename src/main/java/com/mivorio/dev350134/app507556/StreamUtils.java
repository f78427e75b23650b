package com.mivorio.dev350134.app507556;

import java.net.URLConnection;
import java.util.List;
import java.util.Locale;

final class StreamUtils {

	private StreamUtils() {
	}

	/**
	 * True when the response's content type, without its parameters, is one of contentTypes
	 * (lower case).
	 */
	static boolean hasContentType(URLConnection connection, List<String> contentTypes) {
		String contentType = connection.getContentType();
		// No content type header means no match.
		if (contentType == null) {
			return false;
		}
		// Parameters are dropped: "Audio/MPEG; charset=x" becomes "audio/mpeg" after trimming and
		// lowercasing.
		int semicolon = contentType.indexOf(';');
		if (semicolon != -1) {
			contentType = contentType.substring(0, semicolon);
		}
		return contentTypes.contains(contentType.trim().toLowerCase(Locale.US));
	}
}
