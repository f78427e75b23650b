/*
 * Keeps one playlist and moves it to and from a private app file as JSON. save writes the tracks,
 * the playlist's fields and the current time, and load reads them back into a new Playlist and
 * sets the three time fields to the stored time. A volatile state goes from PENDING to RUNNING,
 * then to FINISHED or FAILED, unless another thread sets CANCELLED first, which finish leaves in
 * place. The one-line methods at the end only forward to load, save, getPlaylist and the state
 * checks.
 */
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
class PlaylistStorage {

	/**
	 * Volatile so that a CANCELLED written by another thread is seen by the loop in load between
	 * tracks; it stays PENDING until load or save first runs.
	 */
	volatile TaskState state = TaskState.PENDING;
	/**
	 * When the loaded or saved playlist was written, in milliseconds since the epoch; the managers
	 * read it under each of these names.
	 */
	long timestamp;
	/**
	 * Set together with timestamp and savedTime, always to the same value, in both load and save.
	 */
	long lastModified;
	long savedTime;
	/**
	 * Null until the constructor with a playlist or a finished load sets it; save reads its tracks
	 * and fields, so it must be set before save.
	 */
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
		state = TaskState.RUNNING;
		InputStream in = context.openFileInput(filename);
		try {
			// The whole file is read into memory 8 KB at a time and decoded as UTF-8 in one go, so
			// a multi-byte character split across two reads is never cut.
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				bytes.write(buffer, 0, n);
			}
			JSONObject json = new JSONObject(bytes.toString("UTF-8"));
			// getJSONArray and getString throw JSONException when "tracks", "id" or "timestamp" is
			// missing or of the wrong type, which lands in the catch and marks the load FAILED.
			JSONArray items = json.getJSONArray("tracks");
			List<AudioItem> tracks = new ArrayList<AudioItem>();
			for (int i = 0; i < items.length(); i++) {
				// Checked before each track: a cancel returns without touching playlist or the
				// time fields and skips finish, so state stays CANCELLED, while the finally still
				// closes the file.
				if (state == TaskState.CANCELLED) {
					return;
				}
				JSONObject item = items.getJSONObject(i);
				// uri is required; a missing title, description or type becomes the empty string
				// that optString returns.
				tracks.add(new AudioItem(item.getString("uri"), item.optString("title"), item.optString("description"),
						TrackType.fromName(item.optString("type"))));
			}
			Playlist loaded = new Playlist(json.getString("id"), tracks);
			// The null default turns an absent key into null; save leaves out keys whose value is
			// null, so those fields come back as null.
			loaded.description = json.optString("description", null);
			loaded.imageUrl = json.optString("imageUrl", null);
			loaded.link = json.optString("link", null);
			loaded.ownerClassName = json.optString("owner", null);
			loaded.author = json.optString("author", null);
			loaded.category = json.optString("category", null);
			loaded.genre = json.optString("genre", null);
			loaded.album = json.optString("album", null);
			timestamp = lastModified = savedTime = json.getLong("timestamp");
			// The old playlist is replaced only after every field has parsed, so a failed or
			// cancelled load keeps the previous one.
			playlist = loaded;
			finish(TaskState.FINISHED);
		} catch (JSONException e) {
			// Bad content doesn't throw here: the caller learns of it through isFailed or its
			// aliases.
			finish(TaskState.FAILED);
		} finally {
			in.close();
		}
	}

	void save(Context context, String filename) throws IOException {
		state = TaskState.RUNNING;
		try {
			JSONArray items = new JSONArray();
			// Each track is stored with the enum name of its type, the string load later hands to
			// TrackType.fromName.
			for (AudioItem track : playlist.tracks) {
				items.put(new JSONObject().put("uri", track.uri).put("title", track.title)
						.put("description", track.description).put("type", track.type.name()));
			}
			// The same time goes into the file and into all three fields, so a later load of this
			// file reads back this number.
			timestamp = lastModified = savedTime = System.currentTimeMillis();
			JSONObject json = new JSONObject().put("timestamp", timestamp).put("id", playlist.id)
					.put("description", playlist.description).put("imageUrl", playlist.imageUrl)
					.put("link", playlist.link).put("owner", playlist.ownerClassName).put("author", playlist.author)
					.put("category", playlist.category).put("genre", playlist.genre).put("album", playlist.album).put("tracks", items);
			// MODE_PRIVATE replaces any earlier file of that name.
			OutputStream out = context.openFileOutput(filename, Context.MODE_PRIVATE);
			try {
				out.write(json.toString().getBytes("UTF-8"));
			} finally {
				out.close();
			}
			finish(TaskState.FINISHED);
		} catch (JSONException e) {
			finish(TaskState.FAILED);
			// Unlike load, save reports bad JSON to its caller as well, wrapped as an IOException
			// after marking FAILED.
			throw new IOException(e);
		}
	}

	/**
	 * A cancel that came in while running stands.
	 */
	private void finish(TaskState end) {
		if (state != TaskState.CANCELLED) {
			state = end;
		}
	}

	/**
	 * The context is not used; this is the playlist given to the constructor or read by the last
	 * finished load.
	 */
	Playlist getPlaylist(Context context) { return playlist; }

	boolean isPending() { return state == TaskState.PENDING; }

	boolean isRunning() { return state == TaskState.RUNNING; }

	boolean isCancelled() { return state == TaskState.CANCELLED; }

	boolean isFailed() { return state == TaskState.FAILED; }

	void open(Context context, String filename) throws IOException { load(context, filename); }

	void read(Context context, String filename) throws IOException { load(context, filename); }

	void readFile(Context context, String filename) throws IOException { load(context, filename); }

	void readFromFile(Context context, String filename) throws IOException { load(context, filename); }

	void readFileInfo(Context context, String filename) throws IOException { load(context, filename); }

	void write(Context context, String filename) throws IOException { save(context, filename); }

	void writeFile(Context context, String filename) throws IOException { save(context, filename); }

	void writePlaylist(Context context, String filename) throws IOException { save(context, filename); }

	void writeToFile(Context context, String filename) throws IOException { save(context, filename); }

	Playlist read(Context context) { return getPlaylist(context); }

	Playlist readPlaylist(Context context) { return getPlaylist(context); }

	Playlist toPlaylist(Context context) { return getPlaylist(context); }

	Playlist createPlaylist(Context context) { return getPlaylist(context); }

	/**
	 * isLoading, isReading and isStopped check PENDING, so they are true only before load or save
	 * has first run.
	 */
	boolean isLoading() { return isPending(); }

	boolean isReading() { return isPending(); }

	boolean isStopped() { return isPending(); }

	/**
	 * isSaving and isWriting are true while either load or save is running.
	 */
	boolean isSaving() { return isRunning(); }

	boolean isWriting() { return isRunning(); }

	boolean hasBeenCancelled() { return isCancelled(); }

	boolean hasFailed() { return isFailed(); }

	boolean hasError() { return isFailed(); }

	boolean isCorrupt() { return isFailed(); }

	void readHeader(Context context, String filename) throws IOException { load(context, filename); }

	Playlist load(Context context) { return getPlaylist(context); }
}
