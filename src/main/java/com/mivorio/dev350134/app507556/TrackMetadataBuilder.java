/*
 * Each setter overwrites its field and returns this builder, so calls chain. A tag that is never
 * set stays null, and TrackInfo turns it into an empty string.
 */
package com.mivorio.dev350134.app507556;

/**
 * Collects the tags read from a file into a {@link TrackInfo}.
 */
final class TrackMetadataBuilder {

	private String title;
	private String artist;
	private String album;
	private String year;
	private String duration;
	private String genre;

	TrackMetadataBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	TrackMetadataBuilder setArtist(String artist) {
		this.artist = artist;
		return this;
	}

	TrackMetadataBuilder setAlbum(String album) {
		this.album = album;
		return this;
	}

	TrackMetadataBuilder setYear(String year) {
		this.year = year;
		return this;
	}

	TrackMetadataBuilder setDuration(String duration) {
		this.duration = duration;
		return this;
	}

	TrackMetadataBuilder setGenre(String genre) {
		this.genre = genre;
		return this;
	}

	/**
	 * Each call makes a new TrackInfo from the current fields; the builder is left as it was and
	 * can be built again.
	 */
	TrackInfo build() {
		return new TrackInfo(title, artist, album, year, duration, genre);
	}
}
