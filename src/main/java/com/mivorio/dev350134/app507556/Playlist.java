package com.mivorio.dev350134.app507556;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen's list of tracks. Its id is the path the screen gives it, such as
 * "Audio96553/playlist_507556_350134_96553"; the part before the last separator is the folder its
 * asset tracks sit in, and the part after it is its name.
 */
public class Playlist {

	final String id;
	final List<AudioItem> tracks;
	String description;
	String imageUrl;
	String link;
	String ownerClassName;
	PlaylistSource source = PlaylistSource.AUTOMATIC;
	PlayOrder playOrder = PlayOrder.SEQUENTIAL;
	RepeatMode repeatMode = RepeatMode.OFF;

	Playlist(String id, List<AudioItem> tracks) {
		this.id = id;
		this.tracks = new ArrayList<AudioItem>(tracks);
	}

	public String getId() { return id; }

	public String getName() {
		return id.substring(id.lastIndexOf('/') + 1);
	}

	public List<AudioItem> getTracks() { return tracks; }

	public String getDescription() { return description; }

	public String getImageUrl() { return imageUrl; }

	public String getLink() { return link; }
}
