package com.mivorio.dev350134.app507556;

import android.app.IntentService;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.io.FileNotFoundException;
import java.io.IOException;

// Loads, expands and saves playlists in the background.
// Runs on the IntentService's background worker thread.
public class Audio76171_PlaylistManager extends IntentService {
	private volatile boolean cancelRequested;
	private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;
	private volatile PlaylistExpander playlistExpander;
	private volatile PlaylistStorage playlistStore;
	private static Playlist currentPlaylist;

	static Playlist getCurrentPlaylist() {
		return currentPlaylist;
	}

	static void setCurrentPlaylist(Playlist playlist) {
		currentPlaylist = playlist;
	}

	static PlaylistStatus getStatus(ContextWrapper context) {
		PlaylistStatus status = PlaylistStatus.UNKNOWN;
		// Read current status from the SharedPreferences file.
		SharedPreferences prefs = context.getSharedPreferences(
				"com.mivorio.dev350134.app507556.Audio76171.PlaylistManager", MODE_PRIVATE);
		if (prefs != null) {
			if (prefs.contains("STATUS")) {
				// valueOf throws if the stored name no longer matches a PlaylistStatus constant.
				status = PlaylistStatus.valueOf(prefs.getString(
						"STATUS", PlaylistStatus.UNKNOWN.name()));
			}
		}
		return status;
	}

	static boolean isLoadingOrExpanding(ContextWrapper context) {
		PlaylistStatus status = getStatus(context);
		return (status == PlaylistStatus.LOADING || status == PlaylistStatus.EXPANDING);
	}

	static boolean isExpanding(ContextWrapper context) {
		return (getStatus(context) == PlaylistStatus.EXPANDING);
	}

	static boolean isSavingOrExpanding(ContextWrapper context) {
		PlaylistStatus status = getStatus(context);
		return (status == PlaylistStatus.SAVING || status == PlaylistStatus.EXPANDING);
	}

	public Audio76171_PlaylistManager() {
		super("Audio76171_PlaylistManager");
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		// A store that is mid-save is not cancelled on destroy, so a write in progress is not
		// marked cancelled. Loads are cancelled.
		if (status != PlaylistStatus.SAVING && playlistStore != null && (playlistStore.isPending() || playlistStore.isRunning())) {
			playlistStore.state = TaskState.CANCELLED;
		}

		if (playlistExpander != null && (playlistExpander.isPending() || playlistExpander.isRunning())) {
			playlistExpander.cancel();
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Stop the service if the start command is a cancel request.
		if (intent != null) {
			String action = intent.getAction();
			if ("com.mivorio.dev350134.app507556.Audio76171.PlaylistManager.action.CANCEL".equals(action)) {
				cancelRequested = true;
				if (playlistStore != null) {
					playlistStore.state = TaskState.CANCELLED;
				}
				if (playlistExpander != null) {
					playlistExpander.cancel();
				}
				stopSelf();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String filename;
		Intent broadcastIntent;
		if (intent != null) {
			final String action = intent.getAction();

			// Load the playlist from a file and check whether it is fresh enough.
			if ("com.mivorio.dev350134.app507556.Audio76171.PlaylistManager.action.LOAD".equals(action)) {
				// Record our status, since this may take a moment.
				setStatus(PlaylistStatus.LOADING);

				Playlist playlist = null;
				filename = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");
				// Default maximum age is one day.
				long maxAge = intent.getLongExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS", 86400000L);
				if (filename != null && !"".equals(filename)) {
					playlist = loadPlaylist(filename, maxAge);

					// (Check if cancel has been requested before reporting back to the UI.)
					if (cancelRequested || (playlistStore != null && playlistStore.isCancelled()) || (playlistExpander != null && playlistExpander.isCancelled())) {
						setStatus(PlaylistStatus.CANCELLED_LOADING);
						broadcastError(filename, null);
					} else if (playlist != null) {
						// Send broadcast that playlist has been loaded.
						if (playlist != null) {
							broadcastIntent = new Intent();
							broadcastIntent.setAction("com.mivorio.dev350134.app507556.Audio76171.PlaylistManager.broadcast.PLAYLIST_LOADED");
							broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
							// currentPlaylist is replaced only on a successful, uncancelled load,
							// so a later EXPAND or SAVE works on this playlist.
							currentPlaylist = playlist;
							broadcastIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename);
							sendBroadcast(broadcastIntent);
						}
					} else {
						// Send broadcast that playlist was not loaded.
						broadcastIntent = new Intent();
						broadcastIntent.setAction("com.mivorio.dev350134.app507556.Audio76171.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
						broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
						// status here is whatever loadPlaylist set: STALE, NOT_FOUND or
						// ERROR_LOADING.
						broadcastIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS", status.name());
						broadcastIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename);
						sendBroadcast(broadcastIntent);
					}
				} else {
					setStatus(PlaylistStatus.ERROR_LOADING);
					broadcastError(filename, null);
				}
			}

			// Expand the playlist and send broadcast to the UI that
			// the expansion is ready.
			else if ("com.mivorio.dev350134.app507556.Audio76171.PlaylistManager.action.EXPAND".equals(action)) {
				// Record our status, since this may take a moment.
				setStatus(PlaylistStatus.EXPANDING);

				Playlist playlist = currentPlaylist;
				Playlist expandedPlaylist = null;
				if (playlist != null) {
					String origPlaylistId = playlist.getId();
					// A missing extra gives resource id 0. The expansion is then skipped and
					// ERROR_EXPANDING is reported.
					int filesResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID", 0);
					int titlesResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID", 0);
					int descriptionsResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID", 0);
					int trackTypesResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID", 0);
					filename = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");
					// A null filename passes this test. savePlaylist then rejects it and
					// broadcasts ERROR_SAVING.
					boolean save = (!"".equals(filename))
							&& intent.getBooleanExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING", false);

					// Check that cancel hasn't been requested before we do the expansion.
					if (cancelRequested) {
						setStatus(PlaylistStatus.CANCELLED_EXPANDING);
						broadcastError(null, playlist.getId());
						return;
					} else if (playlist != null) {
						Resources resources = getResources();
						if (resources != null) {
							playlistExpander = new PlaylistExpander(
									playlist.getId(),
									playlist.getName());
							if (playlistExpander != null && filesResId != 0 && titlesResId != 0
									&& descriptionsResId != 0 && trackTypesResId != 0) {
								String[] files = resources.getStringArray(filesResId);
								String[] titles = resources.getStringArray(titlesResId);
								String[] descriptions = resources.getStringArray(descriptionsResId);
								String[] trackTypes = resources.getStringArray(trackTypesResId);
								expandedPlaylist = playlistExpander
										.setSource(playlist.getSource())
										.setTitle(playlist.getTitle())
										.setDescription(playlist.getDescription())
										.setImageUrl(playlist.getImageUrl())
										.setTracks(files, titles, descriptions, trackTypes)
										.expand();
							}
						}
					}
					// This cancel check comes after expand() returns, so a cancel that arrives
					// mid-expansion still discards the result.
					if (playlistExpander != null && playlistExpander.isCancelled()) {
						setStatus(PlaylistStatus.CANCELLED_EXPANDING);
						broadcastError(null, origPlaylistId);
					} else if (expandedPlaylist != null) {
						setStatus(PlaylistStatus.EXPANDED);
						// Send broadcast that playlist has been expanded.
						if (expandedPlaylist != null) {
							broadcastIntent = new Intent();
							broadcastIntent.setAction("com.mivorio.dev350134.app507556.Audio76171.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
							broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
							// The expanded playlist replaces currentPlaylist before the broadcast
							// is sent, so receivers reading getCurrentPlaylist() see the new one.
							currentPlaylist = expandedPlaylist;
							broadcastIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID", expandedPlaylist.getId());
							sendBroadcast(broadcastIntent);
						}
						// Save the playlist now, if requested.
						if (save) {
							// Saving runs only after the EXPANDED broadcast. A save failure leaves
							// the status at ERROR_SAVING even though expansion succeeded.
							savePlaylist(expandedPlaylist, filename);
						}
					} else {
						setStatus(PlaylistStatus.ERROR_EXPANDING);
						broadcastError(null, origPlaylistId);
					}
				} else {
					setStatus(PlaylistStatus.ERROR_EXPANDING);
					broadcastError(null, null);
				}
			}

			// Save the current playlist to a file.
			else if ("com.mivorio.dev350134.app507556.Audio76171.PlaylistManager.action.SAVE".equals(action)) {
				// Record our status, since this may take a moment.
				setStatus(PlaylistStatus.SAVING);

				Playlist playlist = currentPlaylist;
				filename = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");
				savePlaylist(playlist, filename);
			} else if ("com.mivorio.dev350134.app507556.Audio76171.PlaylistManager.action.CANCEL".equals(action)) {
				// Do nothing. Cancelling is handled in onStartCommand().
			}
		}

	}

	private Playlist loadPlaylist(String filename, long maxAge) {
		Playlist p = null;

		// The store is replaced on every load, so cancel paths act on the task of the current
		// intent.
		playlistStore = new PlaylistStorage();
		if (playlistStore != null) {
			try {
				// Get number of milliseconds since the Unix epoch of Jan 1, 1970 00:00:00 UTC.
				long timeNow = System.currentTimeMillis();

				// Load the timestamp, so we can
				// check if it's fresh enough.
				playlistStore.load(this, filename);
				if (!playlistStore.isCancelled() && !playlistStore.isFailed()) {
					long age = timeNow - playlistStore.timestamp;
					// A negative age means the stored timestamp is in the future, for example
					// after a clock change. It counts as stale rather than fresh. Example: with
					// maxAge 86400000, an age of 90000000 is stale.
					if (maxAge > 0L && (age < 0L || age > maxAge)) {
						setStatus(PlaylistStatus.STALE);
					} else {
						p = playlistStore.readPlaylist(this);
						setStatus(PlaylistStatus.FRESH);
					}
				} else if (!playlistStore.isCancelled()) {
					setStatus(PlaylistStatus.ERROR_LOADING);
				}
			} catch (FileNotFoundException fnf) {
				// No playlist has been saved under this filename.
				setStatus(PlaylistStatus.NOT_FOUND);
			} catch (IOException ioe) {
				ioe.printStackTrace();
				setStatus(PlaylistStatus.ERROR_LOADING);
			}
		}

		return p;
	}

	private void savePlaylist(Playlist playlist, String filename) {
		if (playlist != null && filename != null && !"".equals(filename)) {
			setStatus(PlaylistStatus.SAVING);
			playlistStore = new PlaylistStorage(playlist);
			if (playlistStore == null) {
				return;
			}
			try {
				playlistStore.writePlaylist(this, filename);
				setStatus(PlaylistStatus.SAVED);
				// Send broadcast that playlist has been saved.
				Intent broadcastIntent = new Intent();
				broadcastIntent.setAction("com.mivorio.dev350134.app507556.Audio76171.PlaylistManager.broadcast.PLAYLIST_SAVED");
				broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
				broadcastIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename);
				sendBroadcast(broadcastIntent);
				return;
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
		// If we didn't manage to save it, broadcast an error.
		setStatus(PlaylistStatus.ERROR_SAVING);
		broadcastError(filename, null);
	}

	private void setStatus(PlaylistStatus status) {
		// Set instance variable.
		this.status = status;

		// Write it to the preferences file, so that getStatus() can read it.
		SharedPreferences prefs = getSharedPreferences(
				"com.mivorio.dev350134.app507556.Audio76171.PlaylistManager", MODE_PRIVATE);
		if (prefs != null) {
			SharedPreferences.Editor prefsEditor = prefs.edit();
			if (prefsEditor != null) {
				prefsEditor.putString(
						"STATUS", status.name());
				// commit() writes synchronously, so getStatus() called from another component
				// right after sees this value.
				prefsEditor.commit();
			}
		}
	}

	/**
	 * The status extra carries the instance status that was set just before this call. FILENAME
	 * and PLAYLIST_ID are added only when non-null.
	 */
	private void broadcastError(String filename, String playlistId) {
		Intent broadcastIntent = new Intent();
		broadcastIntent.setAction("com.mivorio.dev350134.app507556.Audio76171.PlaylistManager.broadcast.ERROR");
		broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
		broadcastIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS", status.name());
		if (filename != null) {
			broadcastIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename);
		}
		if (playlistId != null) {
			broadcastIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID", playlistId);
		}
		sendBroadcast(broadcastIntent);
	}
}
