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

	@Override public int describeContents() { return 0; }

	@Override public void writeToParcel(Parcel out, int flags) {
		out.writeString(uri);
		out.writeString(title);
		out.writeString(description);
		out.writeString(type.name());
	}

	public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
		@Override public AudioItem createFromParcel(Parcel in) {
			return new AudioItem(in.readString(), in.readString(), in.readString(), TrackType.fromName(in.readString()));
		}

		@Override public AudioItem[] newArray(int size) { return new AudioItem[size]; }
	};
}
