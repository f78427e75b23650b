/*
 * Turns playlist files into their entries. Setters collect the tracks to keep, the resource tracks
 * to expand and the playlist's details. build() then reads each resource track that is a playlist
 * file, over HTTP or from local storage, and parses it by its format. Each entry is resolved
 * against the file's own location and appended in place of the file. The running, finished and
 * cancelled flags are volatile, so a cancel() or an isPending()/isRunning() call from another
 * thread is seen by build(). One unreadable file, or a cancel, makes build() return null rather
 * than a partial playlist.
 */
package com.mivorio.dev350134.app507556;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Builds an expanded copy of a playlist: its tracks, then the tracks from a screen's resource
 * arrays, each playlist file among them (.m3u, .pls, .asx, .xspf, on the device or at a URL)
 * replaced by its entries. build() does the reading; cancel() stops it between entries. The copy
 * keeps the screen that its id was built for as its owner, unless it is given another.
 */
final class PlaylistExpander {

	/**
	 * Applied both to connecting and to reading a remote playlist file, in milliseconds.
	 */
	private static final int TIMEOUT_MILLIS = 15000;
	/**
	 * 512 KiB, which is 64 full reads of readText's 8192-byte buffer. It caps both local and
	 * remote playlist files.
	 */
	private static final int MAX_PLAYLIST_BYTES = 512 * 1024;

	private final String id;
	/**
	 * Kept as they are and placed ahead of the expanded resource tracks; they are never checked
	 * for playlist files.
	 */
	private final List<AudioItem> tracks = new ArrayList<AudioItem>();
	/**
	 * Only these are checked for playlist files and expanded.
	 */
	private final List<AudioItem> resourceTracks = new ArrayList<AudioItem>();
	private String imageUrl;
	private String description;
	private String link;
	private String author;
	private String category;
	private String genre;
	private String album;
	private String ownerClassName;
	private PlaylistSource source = PlaylistSource.AUTOMATIC;
	/**
	 * running is true only while build() runs. finished is set once build() leaves by any path,
	 * including return null.
	 */
	private volatile boolean running;
	private volatile boolean finished;
	/**
	 * Set by cancel(). build() checks it before each resource track and once more before it
	 * creates the playlist.
	 */
	private volatile boolean cancelled;

	/**
	 * The name is the last part of the id, so the id alone names the new playlist.
	 */
	PlaylistExpander(String id, String name) {
		this.id = id;
	}

	PlaylistExpander setTracks(List<AudioItem> tracks) {
		this.tracks.addAll(tracks);
		return this;
	}

	PlaylistExpander setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
		return this;
	}

	PlaylistExpander setDescription(String description) {
		this.description = description;
		return this;
	}

	PlaylistExpander setLink(String link) {
		this.link = link;
		return this;
	}

	PlaylistExpander addResourceTracks(String[] files, String[] titles, String[] descriptions, String[] trackTypes) {
		resourceTracks.addAll(AudioItem.fromArrays(files, titles, descriptions, trackTypes));
		return this;
	}

	/**
	 * Returns null when a playlist file can't be read or parsed, or when cancelled.
	 */
	Playlist build() {
		running = true;
		try {
			// Starts from a copy of the kept tracks, so they come first.
			List<AudioItem> expanded = new ArrayList<AudioItem>(tracks);
			for (AudioItem track : resourceTracks) {
				if (cancelled) {
					return null;
				}
				if (isPlaylistFile(track)) {
					List<String[]> entries = readEntries(track.uri);
					// One unreadable or unparsable file fails the whole build, not just that
					// entry.
					if (entries == null) {
						return null;
					}
					for (String[] entry : entries) {
						// entry[0] is the entry's location and entry[1] its title, which may be
						// empty.
						String location = resolve(entry[0], track.uri);
						// An entry with an empty title takes the playlist file's own title. Every
						// entry takes that track's description.
						String title = entry[1].length() > 0 ? entry[1] : track.title;
						// An http or https location plays as a stream; anything else plays as a
						// file.
						expanded.add(new AudioItem(location, title, track.description, isRemote(location) ? TrackType.STREAM : TrackType.FILE));
					}
				} else {
					expanded.add(track);
				}
			}
			if (cancelled) {
				return null;
			}
			Playlist playlist = new Playlist(id, expanded);
			playlist.imageUrl = imageUrl;
			playlist.description = description;
			playlist.link = link;
			playlist.author = author;
			playlist.category = category;
			playlist.genre = genre;
			playlist.album = album;
			// An owner set on this expander comes first. Otherwise the one PlaylistBuilder
			// recorded for the same id is used, or null if none was.
			playlist.ownerClassName = ownerClassName != null ? ownerClassName : Playlist.owners.get(id);
			playlist.source = source;
			// Applied only when with(PlayOrder) or setShuffleMode gave an order. Without one, the
			// playlist keeps the sequential order it was made with.
			if (playOrder != null) {
				playlist.setPlayOrder(playOrder);
			}
			playlist.setRepeatMode(repeatMode);
			// Set after the play order, so a shuffle just above ran with no current track and did
			// not move this one to the front.
			if (currentIndex != -1) {
				playlist.setCurrentTrack(currentIndex);
			}
			return playlist;
		} finally {
			// The finally block runs on every exit, so after the first build() call isPending()
			// stays false.
			running = false;
			finished = true;
		}
	}

	/**
	 * True only before build() starts, since build() sets running first and finished on the way
	 * out.
	 */
	boolean isPending() { return !running && !finished; }

	boolean isRunning() { return running; }

	void cancel() { cancelled = true; }

	boolean isCancelled() { return cancelled; }

	static boolean isPlaylistFile(AudioItem track) {
		// A track counts as a playlist file when it is typed PLAYLIST or its location ends in a
		// playlist extension. No content type is known here, so null is passed.
		return track.type == TrackType.PLAYLIST || formatOf(track.uri, null) != null;
	}

	private static boolean isRemote(String location) {
		String lower = location.toLowerCase();
		return lower.startsWith("http://") || lower.startsWith("https://");
	}

	/**
	 * The format from the location's extension, else from the content type; null if neither
	 * names a playlist format.
	 */
	private static String formatOf(String location, String contentType) {
		// Lower-cased so that extensions match in any case. The query is cut first, so
		// "list.m3u?x=1" still ends in .m3u.
		String path = location.toLowerCase();
		int query = path.indexOf('?');
		if (query >= 0) {
			path = path.substring(0, query);
		}
		for (String extension : new String[] { ".m3u", ".pls", ".asx", ".xspf" }) {
			// Also takes the extension with an 8 after it, so ".m3u8" yields ".m3u".
			if (path.endsWith(extension) || path.endsWith(extension + "8")) {
				return extension;
			}
		}
		if (contentType != null) {
			// Drops parameters such as "; charset=utf-8" before the lookup.
			String type = contentType.split(";")[0].trim().toLowerCase();
			if (M3uPlaylist.CONTENT_TYPES.contains(type)) return ".m3u";
			if (PlsPlaylist.CONTENT_TYPES.contains(type)) return ".pls";
			if (AsxPlaylist.CONTENT_TYPES.contains(type)) return ".asx";
			if (XspfPlaylist.CONTENT_TYPES.contains(type)) return ".xspf";
		}
		return null;
	}

	private List<String[]> readEntries(String location) {
		try {
			String text;
			String contentType = null;
			if (isRemote(location)) {
				HttpURLConnection connection = (HttpURLConnection) new URL(location).openConnection();
				connection.setConnectTimeout(TIMEOUT_MILLIS);
				connection.setReadTimeout(TIMEOUT_MILLIS);
				try {
					// Any status but 200 fails this file, and with it the build.
					if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
						return null;
					}
					contentType = connection.getContentType();
					text = readText(connection.getInputStream());
				} finally {
					connection.disconnect();
				}
			} else {
				text = readText(FileUtils.readFileBytes(location.replaceFirst("^file://", ""), MAX_PLAYLIST_BYTES));
			}
			// The format is picked after reading, so a remote file without a known extension can
			// still be recognised by its content type. Anything unrecognised is parsed as M3U.
			String format = formatOf(location, contentType);
			if (".pls".equals(format)) return PlsPlaylist.parse(text);
			if (".asx".equals(format)) return AsxPlaylist.parse(text);
			if (".xspf".equals(format)) return XspfPlaylist.parse(text);
			return M3uPlaylist.parse(text);
		} catch (IOException e) {
			return null;
		} catch (XmlPullParserException e) {
			return null;
		}
	}

	private static String readText(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// Size is checked before each write, so the text can pass the cap by less than one
			// buffer before the loop stops.
			for (int n; (n = in.read(buffer)) != -1 && out.size() < MAX_PLAYLIST_BYTES;) {
				out.write(buffer, 0, n);
			}
			// Always decoded as UTF-8, whatever charset the server declares.
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	/**
	 * An entry's location relative to the playlist file's: a URL against the playlist's URL, a
	 * path against the playlist file's folder.
	 */
	private static String resolve(String location, String playlistLocation) {
		// Absolute URLs, absolute paths and file URLs are already complete and are kept as
		// written.
		if (isRemote(location) || location.startsWith("/") || FileUtils.isFileUrl(location)) {
			return location;
		}
		if (isRemote(playlistLocation)) {
			try {
				// Resolves against the playlist's URL: "a.mp3" listed in ".../lists/x.m3u" becomes
				// ".../lists/a.mp3".
				return new URL(new URL(playlistLocation), location).toString();
			} catch (IOException e) {
				return location;
			}
		}
		return FileUtils.resolveRelativePath(location, playlistLocation.replaceFirst("^file://", ""));
	}

	/**
	 * The methods from here on forward to the setters above. Those that go to setTitle store
	 * nothing.
	 */
	PlaylistExpander withTracks(List<AudioItem> tracks) { return setTracks(tracks); }

	PlaylistExpander withDescription(String description) { return setDescription(description); }

	PlaylistExpander withTracks(String[] files, String[] titles, String[] descriptions, String[] trackTypes) {
		return addResourceTracks(files, titles, descriptions, trackTypes);
	}

	boolean isExpanding() { return isPending(); }

	boolean isStarted() { return isRunning(); }

	boolean isBusy() { return isRunning(); }

	void cancelTask() { cancel(); }

	boolean hasBeenCancelled() { return isCancelled(); }

	PlaylistExpander setAuthor(String author) {
		this.author = author;
		return this;
	}

	PlaylistExpander setCategory(String category) {
		this.category = category;
		return this;
	}

	PlaylistExpander setGenre(String genre) {
		this.genre = genre;
		return this;
	}

	PlaylistExpander setAlbum(String album) {
		this.album = album;
		return this;
	}

	PlaylistExpander setOwner(String ownerClassName) {
		this.ownerClassName = ownerClassName;
		return this;
	}

	PlaylistExpander with(PlaylistSource source) {
		this.source = source;
		return this;
	}

	/**
	 * The new playlist's title, path and name all come from its id, which the constructor took.
	 */
	PlaylistExpander setTitle(String title) { return this; }

	PlaylistExpander withTitle(String title) { return setTitle(title); }

	PlaylistExpander withPath(String path) { return setTitle(path); }

	PlaylistExpander setArtist(String name) { return setTitle(name); }

	PlaylistExpander withArtist(String name) { return setTitle(name); }

	PlaylistExpander setImage(String imageUrl) { return setImageUrl(imageUrl); }

	PlaylistExpander setImageName(String imageUrl) { return setImageUrl(imageUrl); }

	PlaylistExpander setArtwork(String imageUrl) { return setImageUrl(imageUrl); }

	PlaylistExpander withAlbum(String album) { return setAlbum(album); }

	PlaylistExpander withOwner(String ownerClassName) { return setOwner(ownerClassName); }

	PlaylistExpander withEntries(List<AudioItem> tracks) { return setTracks(tracks); }

	PlaylistExpander addTracks(String[] files, String[] titles, String[] descriptions, String[] trackTypes) {
		return addResourceTracks(files, titles, descriptions, trackTypes);
	}

	PlaylistExpander withEntries(String[] files, String[] titles, String[] descriptions, String[] trackTypes) {
		return addResourceTracks(files, titles, descriptions, trackTypes);
	}

	PlaylistExpander setTracks(String[] files, String[] titles, String[] descriptions, String[] trackTypes) {
		return addResourceTracks(files, titles, descriptions, trackTypes);
	}

	PlaylistExpander withResources(String[] files, String[] titles, String[] descriptions, String[] trackTypes) {
		return addResourceTracks(files, titles, descriptions, trackTypes);
	}

	PlaylistExpander setSource(PlaylistSource source) { return with(source); }

	Playlist expand() { return build(); }

	/**
	 * Stays null unless with(PlayOrder) or setShuffleMode sets it; build() then leaves the order
	 * alone.
	 */
	private PlayOrder playOrder;

	PlaylistExpander with(PlayOrder playOrder) {
		this.playOrder = playOrder;
		return this;
	}

	/**
	 * The play order is the screen's: it sets it again on the playlist it gets back.
	 */
	PlaylistExpander withOrder(PlayOrder playOrder) { return this; }

	PlaylistExpander withLibrary(String[] files, String[] titles, String[] descriptions, String[] trackTypes) { return addResourceTracks(files, titles, descriptions, trackTypes); }

	PlaylistExpander withLastModified(PlaylistSource source) { return with(source); }

	PlaylistExpander withArtwork(String imageUrl) { return setImageUrl(imageUrl); }

	PlaylistExpander withResourceTracks(String[] files, String[] titles, String[] descriptions, String[] trackTypes) {
		return addResourceTracks(files, titles, descriptions, trackTypes);
	}

	PlaylistExpander withImageUrl(String imageUrl) { return setImageUrl(imageUrl); }

	PlaylistExpander withAuthor(String author) { return setAuthor(author); }

	PlaylistExpander withCategory(String category) { return setCategory(category); }

	PlaylistExpander setAlbum(List<AudioItem> tracks) { return setTracks(tracks); }

	PlaylistExpander setPath(String path) { return setTitle(path); }

	PlaylistExpander setEntries(String[] files, String[] titles, String[] descriptions, String[] trackTypes) {
		return addResourceTracks(files, titles, descriptions, trackTypes);
	}

	/**
	 * Uses the id as the name as well, then sets the source.
	 */
	PlaylistExpander(String id, PlaylistSource source) { this(id, id); with(source); }

	private RepeatMode repeatMode = RepeatMode.OFF;

	PlaylistExpander setRepeatMode(RepeatMode repeatMode) {
		this.repeatMode = repeatMode;
		return this;
	}

	PlaylistExpander setShuffleMode(PlayOrder playOrder) { return with(playOrder); }

	/**
	 * -1 means the expanded playlist starts with no current track.
	 */
	private int currentIndex = -1;

	/**
	 * The current track carried over to the expanded playlist (ignored when out of range).
	 */
	PlaylistExpander setPosition(int index) {
		this.currentIndex = index;
		return this;
	}

	PlaylistExpander withCurrentIndex(int index) { return setPosition(index); }

	PlaylistExpander withRepeatMode(RepeatMode repeatMode) { return setRepeatMode(repeatMode); }

	PlaylistExpander withShuffleMode(PlayOrder playOrder) { return setShuffleMode(playOrder); }

	PlaylistExpander setInfo(List<AudioItem> tracks) { return setTracks(tracks); }

	PlaylistExpander setAttributes(String description) { return setDescription(description); }

	PlaylistExpander withKey(List<AudioItem> tracks) { return setTracks(tracks); }

	PlaylistExpander expand(String[] files, String[] titles, String[] descriptions, String[] trackTypes) { return addResourceTracks(files, titles, descriptions, trackTypes); }

	PlaylistExpander with(RepeatMode repeatMode) { return setRepeatMode(repeatMode); }

	PlaylistExpander with(String[] files, String[] titles, String[] descriptions, String[] trackTypes) { return addResourceTracks(files, titles, descriptions, trackTypes); }

	PlaylistExpander withBaseDir(List<AudioItem> tracks) { return setTracks(tracks); }

	PlaylistExpander withName(String name) { return setTitle(name); }

	PlaylistExpander withCurrentTrack(int index) { return setPosition(index); }

	PlaylistExpander expandTracks(String[] files, String[] titles, String[] descriptions, String[] trackTypes) {
		return addResourceTracks(files, titles, descriptions, trackTypes);
	}

	PlaylistExpander setResources(String[] files, String[] titles, String[] descriptions, String[] trackTypes) {
		return addResourceTracks(files, titles, descriptions, trackTypes);
	}

	PlaylistExpander setType(PlaylistSource source) { return with(source); }
}
