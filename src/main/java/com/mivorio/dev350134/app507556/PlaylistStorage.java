package com.mivorio.dev350134.app507556;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves a playlist as JSON to a file in the app's private files, with the time it was saved, and
 * loads it back. Setting state to CANCELLED from another thread stops a load between tracks.
 */
final class PlaylistStorage {

	volatile PlaylistStorageState state = PlaylistStorageState.PENDING;
	/**
	 * When the loaded or saved playlist was written, in milliseconds since the epoch.
	 */
	long timestamp;
	private Playlist playlist;

	PlaylistStorage() {
	}

	PlaylistStorage(Playlist playlist) {
		this.playlist = playlist;
	}

	/**
	 * Throws FileNotFoundException when no file has that name. A file that is not a saved
	 * playlist leaves the storage failed.
	 */
	void load(Context context, String filename) throws IOException {
		state = PlaylistStorageState.RUNNING;
		InputStream in = context.openFileInput(filename);
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				bytes.write(buffer, 0, n);
			}
			JSONObject json = new JSONObject(bytes.toString("UTF-8"));
			JSONArray items = json.getJSONArray("tracks");
			List<AudioItem> tracks = new ArrayList<AudioItem>();
			for (int i = 0; i < items.length(); i++) {
				if (state == PlaylistStorageState.CANCELLED) {
					return;
				}
				JSONObject item = items.getJSONObject(i);
				tracks.add(new AudioItem(item.getString("uri"), item.optString("title"), item.optString("description"),
						TrackType.fromName(item.optString("type"))));
			}
			Playlist loaded = new Playlist(json.getString("id"), tracks);
			loaded.description = json.optString("description", null);
			loaded.imageUrl = json.optString("imageUrl", null);
			loaded.link = json.optString("link", null);
			loaded.ownerClassName = json.optString("owner", null);
			timestamp = json.getLong("timestamp");
			playlist = loaded;
			finish(PlaylistStorageState.FINISHED);
		} catch (JSONException e) {
			finish(PlaylistStorageState.FAILED);
		} finally {
			in.close();
		}
	}

	void save(Context context, String filename) throws IOException {
		state = PlaylistStorageState.RUNNING;
		try {
			JSONArray items = new JSONArray();
			for (AudioItem track : playlist.tracks) {
				items.put(new JSONObject().put("uri", track.uri).put("title", track.title)
						.put("description", track.description).put("type", track.type.name()));
			}
			timestamp = System.currentTimeMillis();
			JSONObject json = new JSONObject().put("timestamp", timestamp).put("id", playlist.id)
					.put("description", playlist.description).put("imageUrl", playlist.imageUrl)
					.put("link", playlist.link).put("owner", playlist.ownerClassName).put("tracks", items);
			OutputStream out = context.openFileOutput(filename, Context.MODE_PRIVATE);
			try {
				out.write(json.toString().getBytes("UTF-8"));
			} finally {
				out.close();
			}
			finish(PlaylistStorageState.FINISHED);
		} catch (JSONException e) {
			finish(PlaylistStorageState.FAILED);
			throw new IOException(e);
		}
	}

	/**
	 * A cancel that came in while running stands.
	 */
	private void finish(PlaylistStorageState end) {
		if (state != PlaylistStorageState.CANCELLED) {
			state = end;
		}
	}

	Playlist getPlaylist(Context context) { return playlist; }

	boolean isPending() { return state == PlaylistStorageState.PENDING; }

	boolean isRunning() { return state == PlaylistStorageState.RUNNING; }

	boolean isCancelled() { return state == PlaylistStorageState.CANCELLED; }

	boolean isFailed() { return state == PlaylistStorageState.FAILED; }
}
