package com.mivorio.dev350134.app507556;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One track of a playlist: where it is (an asset path under the playlist's folder, a file path or
 * a URL), what it is called and what kind it is.
 */
public class AudioItem implements Parcelable {

	final String uri;
	final String title;
	final String description;
	final TrackType type;

	AudioItem(String uri, String title, String description, TrackType type) {
		this.uri = uri;
		this.title = title;
		this.description = description;
		this.type = type;
	}

	/**
	 * The tracks that a screen's four parallel arrays name; a missing title or description is
	 * empty, and a missing type is ASSET.
	 */
	static List<AudioItem> fromArrays(String[] files, String[] titles, String[] descriptions, String[] types) {
		List<AudioItem> items = new ArrayList<AudioItem>();
		// The files array sets the count; shorter arrays beside it are padded, and longer ones are
		// cut off.
		for (int i = 0; i < files.length; i++) {
			items.add(new AudioItem(files[i], i < titles.length ? titles[i] : "",
					i < descriptions.length ? descriptions[i] : "", TrackType.fromName(i < types.length ? types[i] : null)));
		}
		return items;
	}

	public String getUri() { return uri; }

	public String getTitle() { return title; }

	public String getDescription() { return description; }

	public TrackType getSource() { return type; }

	/**
	 * One shared instance with an empty location; isSameAs matches it only to another item with an
	 * empty location.
	 */
	private static final AudioItem EMPTY = new AudioItem("", "", "", TrackType.ASSET);

	/**
	 * The item that stands for no track; it is the same as no real track.
	 */
	static AudioItem empty() { return EMPTY; }

	public String getUrl() { return getUri(); }

	public String getPath() { return getUri(); }

	/**
	 * The same track: the same location.
	 */
	public boolean isSameAs(AudioItem other) {
		// Only the location counts; title, description and type are ignored, so the same URL in
		// two items is one track.
		return other != null && uri.equals(other.uri);
	}

	static boolean areSame(AudioItem a, AudioItem b) {
		// A null first item is never the same, not even as another null.
		return a != null && a.isSameAs(b);
	}

	public boolean isAsset() { return type == TrackType.ASSET; }

	/**
	 * A remote file can be downloaded into the cache; assets, device files and live streams can't.
	 */
	public boolean isCacheable() { return type == TrackType.URL; }

	/**
	 * Downloadable means the same as cacheable: only URL tracks.
	 */
	public boolean isDownloadable() { return isCacheable(); }

	/**
	 * A track found at a URL is shared with its URL.
	 */
	public boolean shouldShareUri() { return !type.isLocal(); }

	/**
	 * A screen's arrays give a track no artist, album or year; its tags come with its track info.
	 */
	public String getArtist() { return ""; }

	public String getAlbum() { return ""; }

	public String getYear() { return ""; }

	@Override public int describeContents() { return 0; }

	@Override public void writeToParcel(Parcel out, int flags) {
		// Write order must match the reads in createFromParcel: uri, title, description, type
		// name.
		out.writeString(uri);
		out.writeString(title);
		out.writeString(description);
		// The type travels as its enum name and comes back through TrackType.fromName.
		out.writeString(type.name());
	}

	public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
		@Override public AudioItem createFromParcel(Parcel in) {
			return new AudioItem(in.readString(), in.readString(), in.readString(), TrackType.fromName(in.readString()));
		}

		@Override public AudioItem[] newArray(int size) { return new AudioItem[size]; }
	};

	/**
	 * The methods from here on are other names for the accessors and checks above and return the
	 * same values.
	 */
	public TrackType getTrackType() { return getSource(); }

	public boolean includesUri() { return shouldShareUri(); }

	/**
	 * A screen's arrays give a track no website either.
	 */
	public String getWebsite() { return ""; }

	static boolean isSameTrack(AudioItem a, AudioItem b) { return areSame(a, b); }

	static AudioItem none() { return empty(); }

	public boolean matches(AudioItem other) { return isSameAs(other); }

	/**
	 * The track's location read as a file on the device; a remote track has no such file.
	 */
	public java.io.File getLocalFile() { return new java.io.File(getUri()); }

	public boolean isLinkShared() { return shouldShareUri(); }

	public TrackType getType() { return getSource(); }

	static boolean isSame(AudioItem a, AudioItem b) { return areSame(a, b); }

	public String getKey() { return getUri(); }

	public boolean needsCaching() { return isCacheable(); }

	public boolean isSameTrack(AudioItem other) { return isSameAs(other); }

	static boolean isSameItem(AudioItem a, AudioItem b) { return areSame(a, b); }

	public boolean isSameItem(AudioItem other) { return isSameAs(other); }

	public boolean isStream() { return shouldShareUri(); }

	public TrackType getLocation() { return getSource(); }

	public String getId() { return getUri(); }

	public boolean hasLink() { return shouldShareUri(); }

	public boolean needsDownload() { return isCacheable(); }

	public boolean isSame(AudioItem other) { return isSameAs(other); }

	static AudioItem createEmpty() { return empty(); }

	public boolean hasDownload() { return isCacheable(); }

	public boolean references(AudioItem other) { return isSameAs(other); }

	public boolean hasCacheFile() { return isCacheable(); }

	public String getName() { return getUri(); }

	public boolean isStreamable() { return isCacheable(); }
}
