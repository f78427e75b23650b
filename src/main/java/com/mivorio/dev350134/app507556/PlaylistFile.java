package com.mivorio.dev350134.app507556;

/**
 * The name some playlist managers give PlaylistStorage.
 */
final class PlaylistFile extends PlaylistStorage {
	PlaylistFile() {
	}

	/**
	 * Wraps a playlist to be saved; the no-argument form is for loading one.
	 */
	PlaylistFile(Playlist playlist) {
		super(playlist);
	}
}
