package com.mivorio.dev350134.app507556;

/**
 * The tags of an asset or a file: title, artist, album, year, duration and genre. Missing tags are
 * empty strings, never null.
 */
final class TrackInfo {

	/**
	 * One shared instance serves every empty() call; its fields are all final empty strings.
	 */
	private static final TrackInfo EMPTY = new TrackInfo(null, null, null, null, null, null);

	private final String title;
	private final String artist;
	private final String album;
	private final String year;
	/**
	 * Duration is kept as a tag string, not a number.
	 */
	private final String duration;
	private final String genre;

	TrackInfo(String title, String artist, String album, String year, String duration, String genre) {
		this.title = title != null ? title : "";
		this.artist = artist != null ? artist : "";
		this.album = album != null ? album : "";
		this.year = year != null ? year : "";
		this.duration = duration != null ? duration : "";
		this.genre = genre != null ? genre : "";
	}

	/**
	 * The result of a file whose tags can't be read.
	 */
	static TrackInfo empty() {
		// Always the same instance, so callers can test for it with ==.
		return EMPTY;
	}

	String getTitle() {
		return title;
	}

	String getArtist() {
		return artist;
	}

	String getAlbum() {
		return album;
	}

	String getYear() {
		return year;
	}

	String getDuration() {
		return duration;
	}

	String getGenre() {
		return genre;
	}
}
