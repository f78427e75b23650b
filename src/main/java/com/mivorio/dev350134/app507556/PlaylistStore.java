package com.mivorio.dev350134.app507556;

/**
 * The name some playlist managers give PlaylistStorage.
 */
final class PlaylistStore extends PlaylistStorage {
	PlaylistStore() {
	}

	/**
	 * Wraps a playlist to be saved; the no-argument form is for loading one.
	 */
	PlaylistStore(Playlist playlist) {
		super(playlist);
	}
}
