package com.mivorio.dev350134.app507556;

import java.util.Locale;

/**
 * Formats a playback time in milliseconds as the screens show it: "m:ss", or "h:mm:ss" from an
 * hour on. A negative time shows as "0:00".
 */
final class TimeFormatter {

	static String format(int millis) {
		// Milliseconds are truncated, so 999 ms shows as "0:00".
		int seconds = Math.max(millis, 0) / 1000;
		if (seconds >= 3600) {
			// 3725000 ms gives 3725 s, shown as "1:02:05"; 65000 ms gives "1:05".
			return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
		}
		return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
	}

	static String formatTime(int millis) { return format(millis); }

}
