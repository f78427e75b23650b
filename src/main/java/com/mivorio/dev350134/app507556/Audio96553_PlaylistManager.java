/*
 * Handles playlist work off the main thread: it loads a saved playlist and rates it by age,
 * extends the current playlist with tracks taken from string-array resources, and writes a
 * playlist to a file. LOAD, EXPAND, SAVE and CANCEL intents drive it, and onHandleIntent processes
 * them one after another. Each result is announced by a broadcast that carries the status name,
 * the filename or the playlist id. Jobs share the static currentPlaylist: a successful load or
 * expand puts its result there, and expand and save take their input from it. Status changes go to
 * a volatile field and to shared preferences, so static helpers can read them from other
 * components.
 */
package com.mivorio.dev350134.app507556;

import android.app.IntentService;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.io.FileNotFoundException;
import java.io.IOException;

public class Audio96553_PlaylistManager extends IntentService {

	/**
	 * Volatile because the worker thread assigns it while onStartCommand and onDestroy read it on
	 * the main thread. It is replaced by a new PlaylistStorage on every load or save.
	 */
	private volatile PlaylistStorage storage;
	/**
	 * Assigned only when an expand supplies all four resource ids. It stays set for later intents
	 * of this instance, so the cancel checks can see an expander from a previous job.
	 */
	private volatile PlaylistExpander expander;
	/**
	 * In-memory copy of the persisted status. Broadcasts take the name from this field, so status
	 * must be set before broadcastError is called.
	 */
	private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;
	/**
	 * Set once by CANCEL and never reset. Afterwards in this instance, LOAD reports
	 * CANCELLED_LOADING and EXPAND returns early with CANCELLED_EXPANDING.
	 */
	private volatile boolean cancelRequested;
	/**
	 * Static and shared with the static accessors, so it survives the service instance. EXPAND and
	 * SAVE use it as input, and successful LOAD and EXPAND jobs overwrite it.
	 */
	private static Playlist currentPlaylist;

	static Playlist getCurrentPlaylist() { return currentPlaylist; }

	public Audio96553_PlaylistManager() {
		super(Audio96553_PlaylistManager.class.getSimpleName());
	}

	@Override public void onCreate() {
		super.onCreate();
	}

	@Override public void onDestroy() {
		// An active save is not interrupted; the cancel mark applies only to a pending or running
		// load.
		if (status != PlaylistStatus.SAVING && storage != null && (storage.isPending() || storage.isRunning())) {
			storage.state = PlaylistStorageState.CANCELLED;
		}
		if (expander != null && (expander.isPending() || expander.isRunning())) {
			expander.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Called on the main thread before queuing, so CANCEL reaches a job that onHandleIntent is
	 * still running, rather than waiting until that job is done.
	 */
	@Override public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			final String action = intent.getAction();
			if (ACTION_CANCEL.equals(action)) {
				cancelRequested = true;
				if (storage != null) { storage.state = PlaylistStorageState.CANCELLED; }
				if (expander != null) { expander.cancel(); }
				stopSelf();
			}
		}
		// The CANCEL intent is still queued, and reaches onHandleIntent as a no-op.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			final String action = intent.getAction();
			// LOADING is stored first, so even an empty filename appears as a load that failed
			// with ERROR_LOADING.
			if (ACTION_LOAD.equals(action)) {
				setStatus(PlaylistStatus.LOADING);
				final String filename = intent.getStringExtra(EXTRA_FILENAME);
				final long maxAgeMillis = intent.getLongExtra(EXTRA_MAX_AGE_MILLISECS, MAX_AGE_DEFAULT_MILLISECS);
				if (filename != null && !"".equals(filename)) {
					final Playlist playlist = loadPlaylist(filename, maxAgeMillis);
					// A cancel seen after loading overrides success, so the playlist is discarded
					// and CANCELLED_LOADING is broadcast.
					if (cancelRequested || (storage != null && storage.isCancelled()) || (expander != null && expander.isCancelled())) {
						setStatus(PlaylistStatus.CANCELLED_LOADING);
						broadcastError(filename, null);
					} else {
						if (playlist != null) {
							if (playlist != null) {
								final Intent broadcast = new Intent();
								broadcast.setAction(BROADCAST_PLAYLIST_LOADED);
								broadcast.addCategory(Intent.CATEGORY_DEFAULT);
								// Set before sendBroadcast, so a receiver calling
								// getCurrentPlaylist gets the new playlist.
								currentPlaylist = playlist;
								broadcast.putExtra(EXTRA_FILENAME, filename);
								sendBroadcast(broadcast);
							}
						} else {
							final Intent broadcast = new Intent();
							broadcast.setAction(BROADCAST_PLAYLIST_NOT_LOADED);
							broadcast.addCategory(Intent.CATEGORY_DEFAULT);
							// The status here is whatever loadPlaylist left. It is STALE,
							// NOT_FOUND or ERROR_LOADING.
							broadcast.putExtra(EXTRA_STATUS, status.name());
							broadcast.putExtra(EXTRA_FILENAME, filename);
							sendBroadcast(broadcast);
						}
					}
				} else {
					setStatus(PlaylistStatus.ERROR_LOADING);
					broadcastError(filename, null);
				}
			} else if (ACTION_EXPAND.equals(action)) {
				setStatus(PlaylistStatus.EXPANDING);
				// Copied to a local once, so a setCurrentPlaylist call during the job does not
				// change the source.
				final Playlist sourcePlaylist = currentPlaylist;
				if (sourcePlaylist != null) {
					final String sourcePlaylistId = sourcePlaylist.getId();
					Playlist playlist = null;
					// Zero means the extra was not given. Any zero id skips building the expander,
					// which leaves playlist null and leads to ERROR_EXPANDING.
					final int filesResId = intent.getIntExtra(EXTRA_FILES_RES_ID, 0);
					final int titlesResId = intent.getIntExtra(EXTRA_TITLES_RES_ID, 0);
					final int descriptionsResId = intent.getIntExtra(EXTRA_DESCRIPTIONS_RES_ID, 0);
					final int trackTypesResId = intent.getIntExtra(EXTRA_TRACK_TYPES_RES_ID, 0);
					final String expandedFilename = intent.getStringExtra(EXTRA_FILENAME);
					// An absent filename is null, which passes the empty check, and savePlaylist
					// later reports ERROR_SAVING.
					final boolean saveAfterExpanding = !"".equals(expandedFilename) && intent.getBooleanExtra(EXTRA_SAVE_AFTER_EXPANDING, false);

					if (cancelRequested) {
						setStatus(PlaylistStatus.CANCELLED_EXPANDING);
						broadcastError(null, sourcePlaylist.getId());
						return;
					} else if (sourcePlaylist != null && filesResId != 0 && titlesResId != 0 && descriptionsResId != 0 && trackTypesResId != 0) {
						final Resources resources = getResources();
						if (resources != null) {
							expander = new PlaylistExpander(sourcePlaylist.getId(), sourcePlaylist.getName());
							if (expander != null) {
								final String[] files = resources.getStringArray(filesResId);
								final String[] titles = resources.getStringArray(titlesResId);
								final String[] descriptions = resources.getStringArray(descriptionsResId);
								final String[] trackTypes = resources.getStringArray(trackTypesResId);
								// The result carries over the source's id, name, tracks, image
								// URL, description and link, and appends the tracks read from the
								// four arrays.
								playlist = expander.setTracks(sourcePlaylist.getTracks()).setImageUrl(sourcePlaylist.getImageUrl()).setDescription(sourcePlaylist.getDescription()).setLink(sourcePlaylist.getLink())
										.addResourceTracks(files, titles, descriptions, trackTypes).build();
							}
						}
					}
					if (expander != null && expander.isCancelled()) {
						setStatus(PlaylistStatus.CANCELLED_EXPANDING);
						broadcastError(null, sourcePlaylistId);
					} else {
						// The EXPANDED broadcast is sent first; an optional save follows with its
						// own SAVED or ERROR broadcast.
						if (playlist != null) {
							setStatus(PlaylistStatus.EXPANDED);
							if (playlist != null) {
								final Intent broadcast = new Intent();
								broadcast.setAction(BROADCAST_PLAYLIST_EXPANDED);
								broadcast.addCategory(Intent.CATEGORY_DEFAULT);
								currentPlaylist = playlist;
								broadcast.putExtra(EXTRA_PLAYLIST_ID, playlist.getId());
								sendBroadcast(broadcast);
							}
							if (saveAfterExpanding) {
								savePlaylist(playlist, expandedFilename);
							}
						} else {
							setStatus(PlaylistStatus.ERROR_EXPANDING);
							broadcastError(null, sourcePlaylistId);
						}
					}
				} else {
					setStatus(PlaylistStatus.ERROR_EXPANDING);
					broadcastError(null, null);
				}
			} else if (ACTION_SAVE.equals(action)) {
				setStatus(PlaylistStatus.SAVING);
				// savePlaylist repeats SAVING, or sets ERROR_SAVING if currentPlaylist is null or
				// the filename is empty.
				savePlaylist(currentPlaylist, intent.getStringExtra(EXTRA_FILENAME));
			} else if (ACTION_CANCEL.equals(action)) {
				// handled in onStartCommand
			}
		}
	}

	/**
	 * Gives back a playlist only for the FRESH case. Otherwise it returns null with status left at
	 * STALE, NOT_FOUND or ERROR_LOADING, or still LOADING if the storage ended cancelled.
	 */
	private Playlist loadPlaylist(String filename, long maxAgeMillis) {
		Playlist ret = null;
		storage = new PlaylistStorage();
		if (storage != null) {
			try {
				// Sampled before reading, so the read time is not added to the age.
				long now = System.currentTimeMillis();
				storage.load(this, filename);

				if (!storage.isCancelled() && !storage.isFailed()) {
					long age = now - storage.timestamp;
					// Zero or negative max age accepts any age. Example: saved 30 minutes ago
					// gives an age of 1,800,000 ms, under 86,400,000, so FRESH. A timestamp later
					// than now gives a negative age and is treated as STALE.
					if (maxAgeMillis <= 0 || (age >= 0 && age <= maxAgeMillis)) {
						ret = storage.getPlaylist(this);
						setStatus(PlaylistStatus.FRESH);
					} else {
						setStatus(PlaylistStatus.STALE);
					}
				} else if (storage.isFailed()) {
					setStatus(PlaylistStatus.ERROR_LOADING);
				}
			} catch (FileNotFoundException e) {
				// This catch must precede the IOException one because FileNotFoundException
				// extends it; otherwise a missing file would report ERROR_LOADING.
				setStatus(PlaylistStatus.NOT_FOUND);
			} catch (java.io.IOException e) {
				e.printStackTrace();
				setStatus(PlaylistStatus.ERROR_LOADING);
			}
		}
		return ret;
	}

	/**
	 * Requires a non-null playlist and a non-empty filename. Success broadcasts PLAYLIST_SAVED
	 * with the filename; every failure path broadcasts ERROR with ERROR_SAVING.
	 */
	private void savePlaylist(Playlist playlist, String filename) {
		if (playlist != null && filename != null && !"".equals(filename)) {
			setStatus(PlaylistStatus.SAVING);
			storage = new PlaylistStorage(playlist);
			if (storage != null) {
				try {
					storage.save(this, filename);
					setStatus(PlaylistStatus.SAVED);
					final Intent broadcast = new Intent();
					broadcast.setAction(BROADCAST_PLAYLIST_SAVED);
					broadcast.addCategory(Intent.CATEGORY_DEFAULT);
					broadcast.putExtra(EXTRA_FILENAME, filename);
					sendBroadcast(broadcast);
				} catch (java.io.IOException e) {
					e.printStackTrace();
					setStatus(PlaylistStatus.ERROR_SAVING);
					broadcastError(filename, null);
				}
			} else {
				setStatus(PlaylistStatus.ERROR_SAVING);
				broadcastError(filename, null);
			}
		} else {
			setStatus(PlaylistStatus.ERROR_SAVING);
			broadcastError(filename, null);
		}
	}

	/**
	 * Always includes the status name. The filename is added on load and save errors, the id on
	 * expand errors, and neither when there was no source playlist to expand.
	 */
	private void broadcastError(String filename, String id) {
		final Intent broadcast = new Intent();
		broadcast.setAction(BROADCAST_ERROR);
		broadcast.addCategory(Intent.CATEGORY_DEFAULT);
		broadcast.putExtra(EXTRA_STATUS, status.name());
		if (filename != null) {
			broadcast.putExtra(EXTRA_FILENAME, filename);
		}
		if (id != null) {
			broadcast.putExtra(EXTRA_PLAYLIST_ID, id);
		}
		sendBroadcast(broadcast);
	}

	/**
	 * Reads from preferences, so it needs no running service, and it gives UNKNOWN when no status
	 * is stored. valueOf throws for stored text that names no PlaylistStatus constant.
	 */
	static PlaylistStatus getStatus(ContextWrapper cw) {
		PlaylistStatus ret = PlaylistStatus.UNKNOWN;
		final SharedPreferences sharedPreferences = cw.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		if (sharedPreferences != null && sharedPreferences.contains(PREF_STATUS)) {
			ret = PlaylistStatus.valueOf(sharedPreferences.getString(PREF_STATUS, PlaylistStatus.UNKNOWN.name()));
		}
		return ret;
	}

	/**
	 * commit is synchronous, so the new status is on disk before any following broadcast or
	 * getStatus call.
	 */
	private void setStatus(PlaylistStatus status) {
		this.status = status;
		final SharedPreferences sharedPreferences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		if (sharedPreferences != null) {
			final SharedPreferences.Editor editor = sharedPreferences.edit();
			if (editor != null) {
				editor.putString(PREF_STATUS, status.name());
				editor.commit();
			}
		}
	}

	/**
	 * Reads the last stored status, which stays in place after the service stops until setStatus
	 * runs again.
	 */
	static boolean isExpanding(ContextWrapper cw) {
		boolean ret = false;
		PlaylistStatus status = getStatus(cw);
		ret = (status == PlaylistStatus.EXPANDING);
		return ret;
	}

	static boolean isLoadingOrExpanding(ContextWrapper cw) {
		boolean ret = false;
		PlaylistStatus status = getStatus(cw);
		ret = (status == PlaylistStatus.LOADING || status == PlaylistStatus.EXPANDING);
		return ret;
	}

	static boolean isSavingOrExpanding(ContextWrapper cw) {
		boolean ret = false;
		PlaylistStatus status = getStatus(cw);
		ret = (status == PlaylistStatus.SAVING || status == PlaylistStatus.EXPANDING);
		return ret;
	}

	static void setCurrentPlaylist(Playlist playlist) { currentPlaylist = playlist; }

	/**
	 * These actions include the class segment, so they are distinct from
	 * Audio96547_PlaylistManager's.
	 */
	private static final String ACTION_LOAD = "com.mivorio.dev350134.app507556.Audio96553.PlaylistManager.action.LOAD";
	private static final String ACTION_EXPAND = "com.mivorio.dev350134.app507556.Audio96553.PlaylistManager.action.EXPAND";
	private static final String ACTION_SAVE = "com.mivorio.dev350134.app507556.Audio96553.PlaylistManager.action.SAVE";
	private static final String ACTION_CANCEL = "com.mivorio.dev350134.app507556.Audio96553.PlaylistManager.action.CANCEL";

	private static final String BROADCAST_ERROR = "com.mivorio.dev350134.app507556.Audio96553.PlaylistManager.broadcast.ERROR";
	private static final String BROADCAST_PLAYLIST_LOADED = "com.mivorio.dev350134.app507556.Audio96553.PlaylistManager.broadcast.PLAYLIST_LOADED";
	private static final String BROADCAST_PLAYLIST_NOT_LOADED = "com.mivorio.dev350134.app507556.Audio96553.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED";
	private static final String BROADCAST_PLAYLIST_EXPANDED = "com.mivorio.dev350134.app507556.Audio96553.PlaylistManager.broadcast.PLAYLIST_EXPANDED";
	private static final String BROADCAST_PLAYLIST_SAVED = "com.mivorio.dev350134.app507556.Audio96553.PlaylistManager.broadcast.PLAYLIST_SAVED";

	/**
	 * No class segment here, so these extra keys are the same strings as in
	 * Audio96547_PlaylistManager.
	 */
	private static final String EXTRA_STATUS = "com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS";
	private static final String EXTRA_FILENAME = "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME";
	private static final String EXTRA_PLAYLIST_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID";
	private static final String EXTRA_SAVE_AFTER_EXPANDING = "com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING";
	private static final String EXTRA_FILES_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID";
	private static final String EXTRA_TITLES_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID";
	private static final String EXTRA_DESCRIPTIONS_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID";
	private static final String EXTRA_TRACK_TYPES_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID";

	private static final String EXTRA_MAX_AGE_MILLISECS = "com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS";
	/**
	 * 1000*60*60*24 = 86,400,000 ms, within int range before the widening to long.
	 */
	private static final long MAX_AGE_DEFAULT_MILLISECS = 1000*60*60*24; // 24 hours
	/**
	 * A separate preferences file per class keeps the two managers' stored statuses apart.
	 */
	private static final String PREFS_NAME = "com.mivorio.dev350134.app507556.Audio96553.PlaylistManager";
	private static final String PREF_STATUS = "STATUS";
}
