/*
 * Runs playlist load, expand and save requests one at a time on a background worker, keeps the
 * result in a static current playlist and reports each outcome by broadcast. LOAD reads a file
 * through PlaylistStorage and rejects it when it is older than the allowed age. EXPAND rebuilds
 * the current playlist with extra tracks taken from four string-array resources, and can then save
 * it. SAVE writes the current playlist to a file. Every step records a PlaylistStatus both in a
 * field and in private shared preferences, so the static helpers can report progress to other
 * components without a reference to the service.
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

public class Audio137057_PlaylistManager extends IntentService {
	/**
	 * Shared by every instance in the process, so a loaded playlist outlives the service being
	 * destroyed. A successful LOAD or EXPAND and setCurrentPlaylist write it, and EXPAND and SAVE
	 * read it.
	 */
	private static Playlist currentPlaylist;
	/**
	 * Holds whichever storage task ran last, load or save. onStartCommand and onDestroy read it on
	 * the main thread to cancel it, hence volatile.
	 */
	private volatile PlaylistStorage storage;
	private volatile PlaylistExpander expander;
	/**
	 * Set only by a CANCEL intent on the main thread, and checked on the worker thread after a
	 * load and before an expansion.
	 */
	private volatile boolean cancelled;
	/**
	 * In-memory copy of the last status set. broadcastError and the not-loaded broadcast send it
	 * as their reason, so setStatus must run before them.
	 */
	private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;

	public final static String ACTION_CANCEL        = "com.mivorio.dev350134.app507556.Audio137057.PlaylistManager.action.CANCEL";
	public final static String ACTION_LOAD          = "com.mivorio.dev350134.app507556.Audio137057.PlaylistManager.action.LOAD";
	public final static String ACTION_EXPAND        = "com.mivorio.dev350134.app507556.Audio137057.PlaylistManager.action.EXPAND";
	public final static String ACTION_SAVE          = "com.mivorio.dev350134.app507556.Audio137057.PlaylistManager.action.SAVE";
	public final static String ACTION_PLAYLIST_LOADED    = "com.mivorio.dev350134.app507556.Audio137057.PlaylistManager.broadcast.PLAYLIST_LOADED";
	public final static String ACTION_PLAYLIST_NOT_LOADED= "com.mivorio.dev350134.app507556.Audio137057.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED";
	public final static String ACTION_PLAYLIST_EXPANDED  = "com.mivorio.dev350134.app507556.Audio137057.PlaylistManager.broadcast.PLAYLIST_EXPANDED";
	public final static String ACTION_PLAYLIST_SAVED     = "com.mivorio.dev350134.app507556.Audio137057.PlaylistManager.broadcast.PLAYLIST_SAVED";
	public final static String ACTION_ERROR              = "com.mivorio.dev350134.app507556.Audio137057.PlaylistManager.broadcast.ERROR";
	public final static String EXTRA_STATUS              = "com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS";
	public final static String EXTRA_FILENAME            = "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME";
	public final static String EXTRA_MAX_AGE_MILLISECS   = "com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS";
	public final static String EXTRA_FILES_RES_ID        = "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID";
	public final static String EXTRA_TITLES_RES_ID       = "com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID";
	public final static String EXTRA_DESCRIPTIONS_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID";
	public final static String EXTRA_TRACK_TYPES_RES_ID  = "com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID";
	public final static String EXTRA_SAVE_AFTER_EXPANDING= "com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING";
	public final static String EXTRA_PLAYLIST_ID         = "com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID";

	/**
	 * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day. The product is computed in int and fits well
	 * below Integer.MAX_VALUE.
	 */
	public final static long   DEFAULT_MAX_AGE_MILLISECS = 24 * 60 * 60 * 1000;

	private final static String PREFS_NAME = "com.mivorio.dev350134.app507556.Audio137057.PlaylistManager";
	private final static String PREF_STATUS = "STATUS";

	public Audio137057_PlaylistManager() {
		// The name passed to super names the worker thread that runs onHandleIntent.
		super("Audio137057_PlaylistManager");
	}

	static Playlist getCurrentPlaylist() {
		return currentPlaylist;
	}

	/**
	 * Returns null when the file is stale, missing, unreadable, cancelled or failed. The status
	 * records which of these happened, except for cancel, which leaves the caller's LOADING status
	 * in place.
	 */
	private Playlist loadPlaylistFile(String filename, long maxAgeMillisecs) {
		Playlist playlist = null;
		// A new storage for each load replaces any earlier task, so a cancel reaches this one.
		storage = new PlaylistStorage();
		if (storage != null) {
			try {
				// The time is taken before the load, so the time spent reading does not count
				// toward the file's age.
				long now = System.currentTimeMillis();
				storage.load(this, filename);
				if (!storage.isCancelled() && !storage.isFailed()) {
					long age = now - storage.timestamp;
					// A maxAge of zero or less turns the age check off. With the default
					// 86,400,000 and an age of 90,000,000 the file is STALE. An age exactly equal
					// to the limit still counts as fresh, and a negative age from a future
					// timestamp is treated as stale.
					if (0 < maxAgeMillisecs && (age < 0 || maxAgeMillisecs < age)) {
						//This file is too old and must be refreshed.
						setStatus(PlaylistStatus.STALE);
					} else {
						playlist = storage.getPlaylist(this);
						setStatus(PlaylistStatus.FRESH);
					}
				} else if (!storage.isCancelled()) {
					setStatus(PlaylistStatus.ERROR_LOADING);
				}
			} catch (FileNotFoundException e) {
				//Ok. Leave playlist null.
				setStatus(PlaylistStatus.NOT_FOUND);
			} catch (IOException e) {
				e.printStackTrace();
				setStatus(PlaylistStatus.ERROR_LOADING);
			}
		}

		return playlist;
	}

	/**
	 * Reads the status persisted by setStatus, so any component with a context can call it. It
	 * returns UNKNOWN until the service has set a status. valueOf would throw on a stored string
	 * that is not a constant name, but only setStatus writes this key.
	 */
	static PlaylistStatus readStatus(ContextWrapper app) {
		PlaylistStatus status = PlaylistStatus.UNKNOWN;
		SharedPreferences prefs = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

		if (prefs!=null && prefs.contains(PREF_STATUS)) {
			status = PlaylistStatus.valueOf(prefs.getString(PREF_STATUS, PlaylistStatus.UNKNOWN.name()));
		}
		return status;
	}

	static void setCurrentPlaylist(Playlist playlist) {
		currentPlaylist = playlist;
	}

	private void savePlaylist(Playlist playlist, String filename) {
		// A null playlist or a null or empty filename ends as ERROR_SAVING before any storage is
		// created.
		if (playlist==null || filename==null || "".equals(filename)) {
			setStatus(PlaylistStatus.ERROR_SAVING);
			broadcastError(filename, null);
			return;
		}

		setStatus(PlaylistStatus.SAVING);
		// Assigning the save task to storage lets a CANCEL reach it. onDestroy leaves it running
		// because the status is then SAVING.
		storage = new PlaylistStorage(playlist);
		if (storage == null) {
			return;
		}

		try {
			storage.save(this, filename);
			setStatus(PlaylistStatus.SAVED);
	
			Intent i = new Intent();
			i.setAction(ACTION_PLAYLIST_SAVED);
			i.addCategory(Intent.CATEGORY_DEFAULT);
			i.putExtra(EXTRA_FILENAME, filename);
	
			sendBroadcast(i);
		} catch (IOException e) {
			e.printStackTrace();
			setStatus(PlaylistStatus.ERROR_SAVING);
			broadcastError(filename, null);
		}
	}

	/**
	 * commit writes synchronously, so a receiver of a broadcast sent right afterward can already
	 * read the new status through readStatus.
	 */
	private void setStatus(PlaylistStatus s) {
		status = s;
		SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		if (prefs!=null) {
			SharedPreferences.Editor editor = prefs.edit();
			if (editor != null) {
				editor.putString(PREF_STATUS, s.name());
				editor.commit();
			}
		}
	}

	/**
	 * Sends the current in-memory status as the reason, plus the filename or playlist id when
	 * known, so each caller sets the error status first.
	 */
	private void broadcastError(String filename, String playlistId) {
		Intent i = new Intent();
		i.setAction(ACTION_ERROR);
		i.addCategory(Intent.CATEGORY_DEFAULT);
		i.putExtra(EXTRA_STATUS, status.name());
		if (filename!=null) {
			i.putExtra(EXTRA_FILENAME, filename);
		}
		if (playlistId!=null) {
			i.putExtra(EXTRA_PLAYLIST_ID, playlistId);
		}
		sendBroadcast(i);
	}

	static boolean isExpanding(ContextWrapper app) {
		return (readStatus(app) == PlaylistStatus.EXPANDING);
	}

	static boolean isLoadingOrExpanding(ContextWrapper app) {
		PlaylistStatus status = readStatus(app);
		return (status==PlaylistStatus.LOADING || status==PlaylistStatus.EXPANDING);
	}

	/**
	 * LOADING is not counted here, so isBusy reports false while a load runs.
	 */
	static boolean isSavingOrExpanding(ContextWrapper app) {
		PlaylistStatus status = readStatus(app);
		return (status==PlaylistStatus.SAVING  || status==PlaylistStatus.EXPANDING);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		// A save in progress is left to finish when the service is destroyed. Only a load task
		// that is still pending or running is cancelled, along with any active expander.
		if (status != PlaylistStatus.SAVING && storage != null && (storage.isPending() || storage.isRunning())) {
			storage.state = TaskState.CANCELLED;
		}
		if (expander!=null && (expander.isPending() || expander.isRunning())) {
			expander.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Cancel any in-progress tasks and exit the service.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// onStartCommand runs on the main thread before the intent is queued, so a cancel takes
		// effect while another intent is still being handled on the worker thread.
		if (intent != null) {
			final String action = intent.getAction();
			if (ACTION_CANCEL.equals(action)) {
				cancelled = true;
				if (storage != null) {
					storage.state = TaskState.CANCELLED;
				}
				if (expander!=null) {
					expander.cancel();
				}
				// stopSelf ends the service, which leads to onDestroy and its own cancellation of
				// pending tasks.
				stopSelf();
			}
		}
		// Passing through to super still queues the cancel intent, and onHandleIntent then does
		// nothing with it.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			final String action = intent.getAction();
			if (ACTION_LOAD.equals(action)) {
				// LOADING is recorded before the filename is checked, so readers see the load as
				// underway at once.
				setStatus(PlaylistStatus.LOADING);
				final String filename = intent.getStringExtra(EXTRA_FILENAME);
				final long maxAge = intent.getLongExtra(EXTRA_MAX_AGE_MILLISECS, DEFAULT_MAX_AGE_MILLISECS);

				if (filename != null && !"".equals(filename)) {
					Playlist playlist = loadPlaylistFile(filename, maxAge);

					// Cancellation wins over any result: even a playlist that loaded is dropped,
					// and the status becomes CANCELLED_LOADING.
					if (cancelled || (storage!=null && storage.isCancelled()) || (expander!=null && expander.isCancelled())) {
						setStatus(PlaylistStatus.CANCELLED_LOADING);
						broadcastError(filename, null);
					} else if (playlist != null) {
						if (playlist!=null) {
							Intent ir = new Intent();
							ir.setAction(ACTION_PLAYLIST_LOADED);
							ir.addCategory(Intent.CATEGORY_DEFAULT);
							// currentPlaylist is set before the broadcast goes out, so a receiver
							// can fetch it through getCurrentPlaylist.
							currentPlaylist = playlist;
							ir.putExtra(EXTRA_FILENAME, filename);
							//We'll pass on the main playlist file name in the intent extras for reference.
							sendBroadcast(ir);
						}
					} else {
						Intent ir = new Intent();
						ir.setAction(ACTION_PLAYLIST_NOT_LOADED);
						ir.addCategory(Intent.CATEGORY_DEFAULT);
						// The status here is STALE, NOT_FOUND or ERROR_LOADING. It tells receivers
						// why no playlist was loaded.
						ir.putExtra(EXTRA_STATUS, status.name());
						ir.putExtra(EXTRA_FILENAME, filename);
						//We'll pass on the main playlist file name in the intent extras for reference.
						sendBroadcast(ir);
					}
				} else {
					// Reached for a null or empty filename, with the filename extra included only
					// when it is non-null.
					setStatus(PlaylistStatus.ERROR_LOADING);
					broadcastError(filename, null);
				}
			} else if (ACTION_EXPAND.equals(action)) {
				setStatus(PlaylistStatus.EXPANDING);
				// Expansion works on the static current playlist, so a LOAD must have succeeded,
				// or setCurrentPlaylist must have been called, before EXPAND. Without one the
				// status becomes ERROR_EXPANDING and the error carries no id.
				Playlist playlist = currentPlaylist;

				if (playlist != null) {
					// The id is taken before expanding, so error broadcasts can name the playlist
					// even when no new one is built.
					String playlistId = playlist.getId();
					// Each id defaults to 0 when absent, and the expansion then ends as
					// ERROR_EXPANDING. Every id given must name a string-array resource, because
					// getStringArray throws Resources.NotFoundException for an id that does not
					// exist.
					final int filesResId  = intent.getIntExtra(EXTRA_FILES_RES_ID, 0);
					int titlesResId = intent.getIntExtra(EXTRA_TITLES_RES_ID, 0);
					int descsResId  = intent.getIntExtra(EXTRA_DESCRIPTIONS_RES_ID, 0);
					int typesResId  = intent.getIntExtra(EXTRA_TRACK_TYPES_RES_ID, 0);
					final String saveFilename = intent.getStringExtra(EXTRA_FILENAME);
					// A missing filename is null, which passes the empty-string test. With the
					// flag set, savePlaylist then reports ERROR_SAVING.
					final boolean doSave = (!"".equals(saveFilename)) && intent.getBooleanExtra(EXTRA_SAVE_AFTER_EXPANDING, false);
	
					Playlist play = null;

					// A cancel that arrived before this point skips building entirely.
					if (cancelled) {
						setStatus(PlaylistStatus.CANCELLED_EXPANDING);
						broadcastError(null, playlist.getId());
						return;
					} else if (playlist!=null) {
						Resources res = getResources();
						if (res != null) {
							// The expander is stored in the field before the id checks, so a
							// CANCEL can reach it while it builds.
							expander = new PlaylistExpander(playlist.getId(), playlist.getName());
							if (expander!=null && filesResId!=0 && titlesResId!=0
									&& descsResId!=0 && typesResId!=0) {
								String[] files  = res.getStringArray(filesResId);
								String[] titles = res.getStringArray(titlesResId);
								String[] descs  = res.getStringArray(descsResId);
								String[] types  = res.getStringArray(typesResId);
	
								// The new playlist keeps the existing tracks, image, description
								// and type, then adds tracks from the four arrays, passed in the
								// order files, titles, descriptions, types.
								play = expander.withTracks(playlist.getTracks()).setImage(playlist.getImage())
										.setDescription(playlist.getDescription()).with(playlist.getType())
										.addTracks(files, titles, descs, types).build();
							}
						}
					}

					// A cancel that arrived during the build takes precedence over a playlist that
					// was built.
					if (expander!=null && expander.isCancelled()) {
						//If it was cancelled, don't try to do anything with the new playlist.
						setStatus(PlaylistStatus.CANCELLED_EXPANDING);
						broadcastError(null, playlistId);
					} else if (play == null) {
						setStatus(PlaylistStatus.ERROR_EXPANDING);
						broadcastError(null, playlistId);
					} else {
						setStatus(PlaylistStatus.EXPANDED);
						if (play!=null) {
							Intent ir = new Intent();
							ir.setAction(ACTION_PLAYLIST_EXPANDED);
							ir.addCategory(Intent.CATEGORY_DEFAULT);
							// The expanded playlist replaces the current one before receivers are
							// told, so they read the new one.
							currentPlaylist = play;
							ir.putExtra(EXTRA_PLAYLIST_ID, play.getId());
							//Pass back the id of the expanded playlist.
							sendBroadcast(ir);
						}

						// The save runs after the expanded broadcast, so receivers get
						// PLAYLIST_EXPANDED first and then PLAYLIST_SAVED or ERROR.
						if (doSave) {
							savePlaylist(play, saveFilename);
						}
					}

				} else {
					setStatus(PlaylistStatus.ERROR_EXPANDING);
					broadcastError(null, null);
				}
			} else if (ACTION_SAVE.equals(action)) {
				// savePlaylist sets SAVING again once its input passes. With no current playlist
				// or no filename, the status becomes ERROR_SAVING instead.
				setStatus(PlaylistStatus.SAVING);
				final String filename = intent.getStringExtra(EXTRA_FILENAME);
				savePlaylist(currentPlaylist, filename);
			} else if (ACTION_CANCEL.equals(action)) {
				//Cancelling is handled in onStartCommand.
			}
		}
	}

	/**
	 * Thin aliases for the static methods above. isBusy counts only saving and expanding.
	 */
	static void setPlaylist(Playlist playlist) { setCurrentPlaylist(playlist); }

	static PlaylistStatus getStatus(ContextWrapper app) { return readStatus(app); }

	static boolean isBusy(ContextWrapper app) { return isSavingOrExpanding(app); }

	static Playlist getPlaylist() { return getCurrentPlaylist(); }
}
