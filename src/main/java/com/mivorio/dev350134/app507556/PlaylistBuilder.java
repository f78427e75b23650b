/*
 * Gathers a playlist's path, its resource tracks, source, play order, repeat mode and owner
 * through chained setters; build() then turns them into a Playlist. Each setter only stores its
 * value and returns the builder, so the calls can come in any order before build(). build() also
 * records the owner under the path in Playlist.owners. PlaylistExpander reads that map to give
 * expanded copies of the same id the same owner. The many extra names at the end forward to these
 * few setters.
 */
package com.mivorio.dev350134.app507556;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a screen's playlist from its path and, for a fixed playlist, its resource arrays of track
 * files, titles, descriptions and types.
 */
final class PlaylistBuilder {

	private String path;
	private final List<AudioItem> tracks = new ArrayList<AudioItem>();
	private PlaylistSource source = PlaylistSource.AUTOMATIC;
	private PlayOrder playOrder = PlayOrder.SEQUENTIAL;
	private RepeatMode repeatMode = RepeatMode.OFF;
	private String ownerClassName;

	/**
	 * The context is not kept; setTrackResources takes its own.
	 */
	PlaylistBuilder(Context context) {
	}

	PlaylistBuilder setPath(String path) {
		this.path = path;
		return this;
	}

	/**
	 * Appends rather than replaces, so two calls add both sets of tracks. AudioItem.fromArrays
	 * pairs the four arrays into items.
	 */
	PlaylistBuilder setTrackResources(Context context, int filesResId, int titlesResId, int descriptionsResId, int trackTypesResId) {
		Resources resources = context.getResources();
		tracks.addAll(AudioItem.fromArrays(resources.getStringArray(filesResId), resources.getStringArray(titlesResId),
				resources.getStringArray(descriptionsResId), resources.getStringArray(trackTypesResId)));
		return this;
	}

	PlaylistBuilder setSource(PlaylistSource source) {
		this.source = source;
		return this;
	}

	PlaylistBuilder setPlayOrder(PlayOrder playOrder) {
		this.playOrder = playOrder;
		return this;
	}

	PlaylistBuilder setRepeatMode(RepeatMode repeatMode) {
		this.repeatMode = repeatMode;
		return this;
	}

	PlaylistBuilder setOwnerClassName(String ownerClassName) {
		this.ownerClassName = ownerClassName;
		return this;
	}

	/**
	 * Returns null without a path.
	 */
	Playlist build() {
		// An empty path counts as none, since the path becomes the id that gives the playlist its
		// name and folder.
		if (path == null || path.length() == 0) {
			return null;
		}
		// Playlist copies the list, so later calls on this builder do not change a playlist
		// already built.
		Playlist playlist = new Playlist(path, tracks);
		playlist.source = source;
		// Goes through setPlayOrder rather than the field so that SHUFFLE actually mixes the track
		// order. No track is current yet, so shuffle moves none to the front.
		playlist.setPlayOrder(playOrder);
		playlist.repeatMode = repeatMode;
		playlist.ownerClassName = ownerClassName;
		// A null owner leaves any earlier entry for this path in place; a ConcurrentHashMap also
		// refuses null values.
		if (ownerClassName != null) {
			Playlist.owners.put(path, ownerClassName);
		}
		return playlist;
	}

	/**
	 * Each method from here on forwards to one of the setters above with the same arguments.
	 */
	PlaylistBuilder setId(String path) { return setPath(path); }

	PlaylistBuilder setTracks(Context context, int filesResId, int titlesResId, int descriptionsResId, int trackTypesResId) { return setTrackResources(context, filesResId, titlesResId, descriptionsResId, trackTypesResId); }

	PlaylistBuilder setOwner(String ownerClassName) { return setOwnerClassName(ownerClassName); }

	PlaylistBuilder setOwnerClass(String ownerClassName) { return setOwnerClassName(ownerClassName); }

	PlaylistBuilder setKey(String path) { return setPath(path); }

	/**
	 * Takes the PlaylistSource constant with the same name as the mode. valueOf throws
	 * IllegalArgumentException if PlaylistSource has no such constant.
	 */
	PlaylistBuilder setAdvanceMode(AdvanceMode mode) { return setSource(PlaylistSource.valueOf(mode.name())); }

	PlaylistBuilder withName(String path) { return setPath(path); }

	PlaylistBuilder withResources(Context context, int filesResId, int titlesResId, int descriptionsResId, int trackTypesResId) { return setTrackResources(context, filesResId, titlesResId, descriptionsResId, trackTypesResId); }

	PlaylistBuilder withSource(PlaylistSource source) { return setSource(source); }

	PlaylistBuilder withPlayOrder(PlayOrder playOrder) { return setPlayOrder(playOrder); }

	PlaylistBuilder withRepeatMode(RepeatMode repeatMode) { return setRepeatMode(repeatMode); }

	PlaylistBuilder withOwner(String ownerClassName) { return setOwnerClassName(ownerClassName); }

	PlaylistBuilder setFolder(String path) { return setPath(path); }

	PlaylistBuilder addTracks(Context context, int filesResId, int titlesResId, int descriptionsResId, int trackTypesResId) { return setTrackResources(context, filesResId, titlesResId, descriptionsResId, trackTypesResId); }

	PlaylistBuilder named(String path) { return setPath(path); }

	PlaylistBuilder source(PlaylistSource source) { return setSource(source); }

	PlaylistBuilder playOrder(PlayOrder playOrder) { return setPlayOrder(playOrder); }

	PlaylistBuilder repeatMode(RepeatMode repeatMode) { return setRepeatMode(repeatMode); }

	PlaylistBuilder tag(String ownerClassName) { return setOwnerClassName(ownerClassName); }

	PlaylistBuilder setFileName(String path) { return setPath(path); }

	PlaylistBuilder setResources(Context context, int filesResId, int titlesResId, int descriptionsResId, int trackTypesResId) { return setTrackResources(context, filesResId, titlesResId, descriptionsResId, trackTypesResId); }

	PlaylistBuilder setActivityClassName(String ownerClassName) { return setOwnerClassName(ownerClassName); }

	PlaylistBuilder loadTracks(Context context, int filesResId, int titlesResId, int descriptionsResId, int trackTypesResId) { return setTrackResources(context, filesResId, titlesResId, descriptionsResId, trackTypesResId); }

	PlaylistBuilder setName(String path) { return setPath(path); }

	PlaylistBuilder setShuffleMode(PlayOrder playOrder) { return setPlayOrder(playOrder); }

	PlaylistBuilder fromResources(Context context, int filesResId, int titlesResId, int descriptionsResId, int trackTypesResId) { return setTrackResources(context, filesResId, titlesResId, descriptionsResId, trackTypesResId); }

}
