package com.mivorio.dev350134.app507556;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A screen's list of tracks. Its id is the path the screen gives it, such as
 * "Audio96553/playlist_507556_350134_96553"; the part before the last separator is the folder its
 * asset tracks sit in, and the part after it is its name.
 */
public class Playlist {

	/**
	 * Two playlists count as the same when these ids are equal.
	 */
	final String id;
	/**
	 * The constructor copies the caller's list. order is sized from it once, so the track count
	 * must not change afterwards.
	 */
	final List<AudioItem> tracks;
	String description;
	String imageUrl;
	String link;
	String author;
	String category;
	String genre;
	String album;
	String ownerClassName;
	PlaylistSource source = PlaylistSource.AUTOMATIC;
	PlayOrder playOrder = PlayOrder.SEQUENTIAL;
	RepeatMode repeatMode = RepeatMode.OFF;
	PlayerState playerState = PlayerState.Stopped;
	/**
	 * The track indexes in play order: in sequence, or shuffled by shuffle().
	 */
	private final List<Integer> order = new ArrayList<Integer>();
	/**
	 * -1 means no current track.
	 */
	private int currentIndex = -1;
	/**
	 * Where shuffle() draws its order from.
	 */
	static Random random = new Random();
	/**
	 * The screen each playlist id was built for, which the expanded copies of that id keep.
	 */
	static final Map<String, String> owners = new ConcurrentHashMap<String, String>();

	Playlist(String id, List<AudioItem> tracks) {
		this.id = id;
		this.tracks = new ArrayList<AudioItem>(tracks);
		// The play order starts in sequence; for 3 tracks it is [0, 1, 2].
		for (int i = 0; i < this.tracks.size(); i++) {
			order.add(i);
		}
	}

	public String getId() { return id; }

	public String getName() {
		// Without a separator lastIndexOf gives -1, so the whole id is the name. "music/rock"
		// gives "rock".
		return id.substring(id.lastIndexOf('/') + 1);
	}

	public List<AudioItem> getTracks() { return tracks; }

	public String getDescription() { return description; }

	public String getImageUrl() { return imageUrl; }

	public String getLink() { return link; }

	/**
	 * The folder of the playlist's asset tracks: its id up to the last separator, or "" without one.
	 */
	public String getFolder() {
		int slash = id.lastIndexOf('/');
		// A separator at index 0 also gives "". "music/rock" gives "music".
		return slash > 0 ? id.substring(0, slash) : "";
	}

	public int size() { return tracks.size(); }

	public boolean isValidIndex(int index) { return index >= 0 && index < tracks.size(); }

	/**
	 * Null for an index out of range.
	 */
	public AudioItem getItem(int index) { return isValidIndex(index) ? tracks.get(index) : null; }

	public int getCurrentTrackIndex() { return currentIndex; }

	public AudioItem getCurrentItem() { return getItem(currentIndex); }

	/**
	 * An index out of range leaves no current track.
	 */
	public void setCurrentTrack(int index) { currentIndex = isValidIndex(index) ? index : -1; }

	/**
	 * The -1 check keeps -1 from matching while no track is current.
	 */
	public boolean isCurrentTrack(int index) { return index != -1 && index == currentIndex; }

	public PlayOrder getPlayOrder() { return playOrder; }

	/**
	 * Sequential order puts the tracks back in sequence; shuffle order mixes them.
	 */
	public void setPlayOrder(PlayOrder playOrder) {
		this.playOrder = playOrder;
		if (playOrder == PlayOrder.SEQUENTIAL) {
			// order always holds 0 to size-1, so sorting restores the plain sequence.
			Collections.sort(order);
		} else {
			shuffle();
		}
	}

	/**
	 * Mixes the play order, with the current track first so the rest of them all play after it.
	 */
	public void shuffle() {
		Collections.shuffle(order, random);
		if (currentIndex != -1) {
			// Integer.valueOf makes this remove by value rather than by position. With order [2,
			// 0, 1] and current track 1, the result is [1, 2, 0].
			order.remove(Integer.valueOf(currentIndex));
			order.add(0, currentIndex);
		}
	}

	public RepeatMode getRepeatMode() { return repeatMode; }

	public void setRepeatMode(RepeatMode repeatMode) { this.repeatMode = repeatMode; }

	public PlayerState getPlayerState() { return playerState; }

	public void setPlayerState(PlayerState playerState) { this.playerState = playerState; }

	/**
	 * Moves to the track after the current one in play order; with no current track, to the first.
	 * When a track ends, repeat one stays on it. After the last track, repeat all goes back to the
	 * first; otherwise a track that ended leaves no current track, and a skip stays on the last.
	 * Returns whether a track is current.
	 */
	public boolean moveToNext(AdvanceMode mode) {
		if (tracks.isEmpty()) {
			return false;
		}
		// Repeat one holds only on automatic advance; a skip still moves on.
		if (mode == AdvanceMode.AUTOMATIC && repeatMode == RepeatMode.ONE_TRACK && currentIndex != -1) {
			return true;
		}
		// With no current track indexOf gives -1, so position is 0, the first track in play order.
		int position = order.indexOf(currentIndex) + 1;
		if (position >= order.size()) {
			if (repeatMode == RepeatMode.ALL_TRACKS) {
				position = 0;
			} else if (mode == AdvanceMode.AUTOMATIC) {
				currentIndex = -1;
				return false;
			} else {
				// The last track stays current, and the call still reports a current track.
				return true;
			}
		}
		currentIndex = order.get(position);
		return true;
	}

	/**
	 * Moves to the track before the current one in play order; before the first, repeat all goes
	 * to the last, and otherwise the first stays current.
	 */
	public boolean moveToPrevious() {
		if (tracks.isEmpty()) {
			return false;
		}
		// With no current track position is -2, so the last track in play order becomes current.
		int position = order.indexOf(currentIndex) - 1;
		if (position < 0) {
			position = repeatMode == RepeatMode.ALL_TRACKS || currentIndex == -1 ? order.size() - 1 : 0;
		}
		currentIndex = order.get(position);
		return true;
	}

	public AudioItem get(int index) { return getItem(index); }

	/**
	 * Null for an index out of range.
	 */
	public String getItemUri(int index) {
		AudioItem item = getItem(index);
		return item != null ? item.getUri() : null;
	}

	/**
	 * The index of this very item, or -1.
	 */
	public int indexOf(AudioItem item) {
		for (int i = 0; i < tracks.size(); i++) {
			// Compares identity, not equals(); an equal copy of a track is not found.
			if (tracks.get(i) == item) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The index of the first track at that location, or -1.
	 */
	public int indexOfUri(String uri) {
		for (int i = 0; i < tracks.size(); i++) {
			if (tracks.get(i).getUri().equals(uri)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The same playlist: the same id, whatever its tracks.
	 */
	public boolean isSamePlaylist(Playlist other) {
		return other != null && id.equals(other.id);
	}

	public boolean isSameAs(Playlist other) { return isSamePlaylist(other); }

	/**
	 * The same playlist with the same tracks in the same places.
	 */
	public boolean matches(Object other) {
		// The size check keeps the loop below in range of the other's tracks.
		if (!(other instanceof Playlist) || !isSamePlaylist((Playlist) other) || ((Playlist) other).size() != size()) {
			return false;
		}
		for (int i = 0; i < size(); i++) {
			// Tracks compare by position, so the same tracks in another order don't match.
			if (!tracks.get(i).isSameAs(((Playlist) other).tracks.get(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Playlists compare by their ids and tracks alone, so there is nothing to prepare.
	 */
	static void prepareForCompare() {
	}

	public boolean hasSameOrder(Playlist other) {
		// Compares the play order index lists, not the tracks. Two playlists of the same length,
		// both in sequence, match.
		return other != null && order.equals(other.order);
	}

	/**
	 * Whether a screen's tracks name a playlist file, which expanding replaces with its entries.
	 */
	static boolean isExpandable(Context context, int trackTypesResId, int filesResId) {
		String[] files = context.getResources().getStringArray(filesResId);
		// Only locations and types matter for the check, so the files array is passed for titles
		// and descriptions as well.
		for (AudioItem item : AudioItem.fromArrays(files, files, files, context.getResources().getStringArray(trackTypesResId))) {
			if (PlaylistExpander.isPlaylistFile(item)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * From here on the methods only forward to the ones above.
	 */
	public String getTitle() { return getName(); }

	public String getPath() { return getId(); }

	public String getImage() { return getImageUrl(); }

	public String getArtwork() { return getImageUrl(); }

	public PlayOrder getShuffleMode() { return getPlayOrder(); }

	public int getCurrentIndex() { return getCurrentTrackIndex(); }

	public String getAuthor() { return author; }

	public String getCategory() { return category; }

	public String getGenre() { return genre; }

	public String getAlbum() { return album; }

	public String getImageName() { return getImageUrl(); }

	/**
	 * The screen class that owns the playlist.
	 */
	public String getOwner() { return ownerClassName; }

	public PlaylistSource getSource() { return source; }

	public PlaylistSource getType() { return getSource(); }

	public List<AudioItem> getEntries() { return getTracks(); }

	public PlayOrder getOrder() { return getPlayOrder(); }

	public boolean advance(AdvanceMode mode) { return moveToNext(mode); }

	public boolean previous() { return moveToPrevious(); }

	public String getEntry(int index) { return getItemUri(index); }

	public boolean isCurrentIndex(int index) { return isCurrentTrack(index); }

	public void setCurrentIndex(int index) { setCurrentTrack(index); }

	public boolean isEqualTo(Object other) { return matches(other); }

	public boolean isSame(Playlist other) { return isSamePlaylist(other); }

	static void prepareSync() { prepareForCompare(); }

	public String getAudioFolder() { return getFolder(); }

	static void prepareCompare() { prepareForCompare(); }

	public boolean isIdenticalTo(Playlist other) { return matches(other); }

	public boolean next(AdvanceMode mode) { return moveToNext(mode); }

	public boolean isCurrent(int index) { return isCurrentTrack(index); }

	public String getFileName(int index) { return getItemUri(index); }

	static void resetIteration() { prepareForCompare(); }

	/**
	 * A String matches by location; indexOf(AudioItem) matches by identity.
	 */
	public int indexOf(String uri) { return indexOfUri(uri); }

	public boolean containsEntriesOf(Playlist other) { return hasSameOrder(other); }

	static void reset() { prepareForCompare(); }

	public boolean isCompatibleWith(Playlist other) { return isSamePlaylist(other); }

	public boolean hasIndex(int index) { return isValidIndex(index); }

	public PlayerState getState() { return getPlayerState(); }

	public void setState(PlayerState playerState) { setPlayerState(playerState); }

	public String getTrack(int index) { return getItemUri(index); }

	public boolean hasItem(int index) { return isValidIndex(index); }

	public String getPathAt(int index) { return getItemUri(index); }

	public int indexOfItem(AudioItem item) { return indexOf(item); }

	public int indexOfPath(String uri) { return indexOfUri(uri); }

	public boolean isSameObject(Playlist other) { return matches(other); }

	public boolean hasSameTracks(Playlist other) { return matches(other); }

	static void clearSelection() { prepareForCompare(); }

	public String getSourceAt(int index) { return getItemUri(index); }

	static void initialize() { prepareForCompare(); }

	/**
	 * A Playlist argument picks this overload, which compares ids only. isEqualTo(Object) compares
	 * tracks too.
	 */
	public boolean isEqualTo(Playlist other) { return isSamePlaylist(other); }

	public String getUri(int index) { return getItemUri(index); }

	public void setShuffleMode(PlayOrder playOrder) { setPlayOrder(playOrder); }

	public void reshuffle() { shuffle(); }

	public boolean isSameQueue(Playlist other) { return matches(other); }

	public boolean skipPrevious() { return moveToPrevious(); }

	public String getUriAt(int index) { return getItemUri(index); }

	public void selectIndex(int index) { setCurrentTrack(index); }

	static void clearCache() { prepareForCompare(); }

	public PlayerState getStatus() { return getPlayerState(); }

	public boolean equalsPlaylist(Playlist other) { return matches(other); }

	public boolean isSimilarTo(Playlist other) { return hasSameOrder(other); }

	static boolean canExpand(Context context, int trackTypesResId, int filesResId) { return isExpandable(context, trackTypesResId, filesResId); }

	public int getCount() { return size(); }

	public boolean isEquivalent(Playlist other) { return matches(other); }

	public boolean hasSameItems(Playlist other) { return hasSameOrder(other); }

	static void resetCache() { prepareForCompare(); }

	public String getTrackKey(int index) { return getItemUri(index); }

	public PlaylistSource getLastModified() { return getSource(); }

	public boolean hasSameSource(Playlist other) { return matches(other); }

	public int getPosition() { return getCurrentIndex(); }

	public List<AudioItem> getInfo() { return getTracks(); }

	public String getAttributes() { return getDescription(); }

	public List<AudioItem> getFiles() { return getTracks(); }

	public String getTitles() { return getTitle(); }

	public String getDescriptions() { return getDescription(); }

	public PlayOrder getShuffle() { return getPlayOrder(); }

	public RepeatMode getRepeat() { return getRepeatMode(); }

	public List<AudioItem> getBaseDir() { return getTracks(); }

	public int getCurrentTrack() { return getCurrentTrackIndex(); }

	public int getItemCount() { return size(); }

}
