/*
 * Runs playlist load, expand and save requests one at a time on the IntentService worker thread,
 * while cancel requests are acted on at once in onStartCommand on the main thread. Each request
 * moves a PlaylistStatus through states such as LOADING, FRESH, EXPANDING or SAVED. setStatus
 * keeps that status in a field and also commits it to private SharedPreferences, so the static
 * helpers can read it from any context without a running service. Results leave the service only
 * as default-category broadcasts that carry the filename, the playlist id or the status name. A
 * load or setCurrentPlaylist must come first, because expand and save both work on the playlist
 * held in the static field.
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

public class Audio136981_PlaylistManager extends IntentService {
	/**
	 * Action strings pick the branch in onHandleIntent; CANCEL is acted on in onStartCommand
	 * instead, and its branch in onHandleIntent is empty.
	 */
	static final String ACTION_CANCEL = "com.mivorio.dev350134.app507556.Audio136981.PlaylistManager.action.CANCEL";
	static final String ACTION_EXPAND = "com.mivorio.dev350134.app507556.Audio136981.PlaylistManager.action.EXPAND";
	static final String ACTION_LOAD = "com.mivorio.dev350134.app507556.Audio136981.PlaylistManager.action.LOAD";
	static final String ACTION_SAVE = "com.mivorio.dev350134.app507556.Audio136981.PlaylistManager.action.SAVE";

	/**
	 * Broadcast actions sent back to receivers; ERROR always carries the status name and adds the
	 * filename or playlist id only when known.
	 */
	protected static final String BROADCAST_ERROR = "com.mivorio.dev350134.app507556.Audio136981.PlaylistManager.broadcast.ERROR";
	protected static final String BROADCAST_PLAYLIST_EXPANDED = "com.mivorio.dev350134.app507556.Audio136981.PlaylistManager.broadcast.PLAYLIST_EXPANDED";
	protected static final String BROADCAST_PLAYLIST_LOADED = "com.mivorio.dev350134.app507556.Audio136981.PlaylistManager.broadcast.PLAYLIST_LOADED";
	protected static final String BROADCAST_PLAYLIST_NOT_LOADED = "com.mivorio.dev350134.app507556.Audio136981.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED";
	static final String BROADCAST_PLAYLIST_SAVED = "com.mivorio.dev350134.app507556.Audio136981.PlaylistManager.broadcast.PLAYLIST_SAVED";

	/**
	 * Intent extra keys read by onHandleIntent and written into broadcasts; the four RES_ID extras
	 * hold string-array resource ids, and a missing one reads as 0.
	 */
	static final String EXTRA_DESCRIPTIONS_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID";
	static final String EXTRA_FILENAME = "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME";
	static final String EXTRA_FILES_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID";
	static final String EXTRA_MAX_AGE_MILLISECS = "com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS";
	static final String EXTRA_PLAYLIST_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID";
	static final String EXTRA_SAVE_AFTER_EXPANDING = "com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING";
	static final String EXTRA_STATUS = "com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS";
	static final String EXTRA_TITLES_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID";
	static final String EXTRA_TRACK_TYPES_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID";
	/**
	 * Private preferences file holding the last status under the key STATUS; setStatus writes it
	 * and loadStatus reads it, so both must use this name.
	 */
	static final String PREFS_NAME = "com.mivorio.dev350134.app507556.Audio136981.PlaylistManager";

	/**
	 * Shared by every instance and by callers through the static accessors; it is replaced after a
	 * fresh load or a successful expand, and it is the input for expand and save.
	 */
	private static Playlist currentPlaylist = null;

	static Playlist getCurrentPlaylist() {
		return currentPlaylist;
	}

	/**
	 * Written on the main thread by a cancel and read on the worker thread, and volatile makes
	 * that write visible there; nothing in this class clears it, so it stays set for the rest of
	 * this instance.
	 */
	private volatile boolean cancelled;

	/**
	 * The current request's expander and storage live in fields so that onStartCommand and
	 * onDestroy can cancel them from outside the worker thread.
	 */
	private volatile PlaylistExpander expander;

	/**
	 * broadcastError and the NOT_LOADED broadcast send this value's name, so setStatus must run
	 * before they are called.
	 */
	private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;

	private volatile PlaylistStorage store;

	public Audio136981_PlaylistManager() {
		super("Audio136981_PlaylistManager");
	}

	/**
	 * Returns the playlist only when it is loaded and fresh. Otherwise it returns null and leaves
	 * the reason in status: STALE, NOT_FOUND or ERROR_LOADING. A cancelled load returns null
	 * without changing the status, and a failed load sets ERROR_LOADING.
	 */
	private Playlist loadPlaylist(final String filename,
			final long maxAgeMilliSecs) {
		Playlist pl = null;

		store = new PlaylistStorage();
		if (store != null) {
			try {
				// Taken before loading, so the time spent reading the file does not add to the
				// playlist's age.
				final long now = System.currentTimeMillis();

				// If this throws FileNotFoundException the status becomes NOT_FOUND; any other
				// IOException is logged and becomes ERROR_LOADING.
				store.load(this, filename);
				if (!store.isCancelled() && !store.isFailed()) {
					// A non-positive max age means the stored playlist never goes stale
					final long age = now - store.lastModified;
					// Example: with the default max age of 86400000 ms, a file modified 3600000 ms
					// ago is FRESH and one modified 90000000 ms ago is STALE; a modification time
					// later than now gives a negative age, which is STALE unless the max age is
					// non-positive.
					if (maxAgeMilliSecs <= 0 || age >= 0
							&& age <= maxAgeMilliSecs) {
						// The playlist body is read only after the age test passes, so a stale
						// file is not read at all.
						pl = store.read(this);
						setStatus(PlaylistStatus.FRESH);
					} else {
						setStatus(PlaylistStatus.STALE);
					}
				} else if (store.isFailed()) {
					setStatus(PlaylistStatus.ERROR_LOADING);
				}
			} catch (final FileNotFoundException e) {
				setStatus(PlaylistStatus.NOT_FOUND);
			} catch (final IOException e) {
				e.printStackTrace();
				setStatus(PlaylistStatus.ERROR_LOADING);
			}
		}

		return pl;
	}

	/**
	 * Reads the committed status, so callers need only a context. It returns UNKNOWN when nothing
	 * is stored, and a stored string that is not a constant name makes valueOf throw
	 * IllegalArgumentException.
	 */
	static PlaylistStatus loadStatus(final ContextWrapper context) {
		PlaylistStatus pls = PlaylistStatus.UNKNOWN;

		final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		if (prefs != null && prefs.contains("STATUS")) {
			pls = PlaylistStatus.valueOf(prefs.getString("STATUS",
					PlaylistStatus.UNKNOWN.name()));
		}

		return pls;
	}

	static void setCurrentPlaylist(Playlist pl) {
		currentPlaylist = pl;
	}

	/**
	 * Moves the status through SAVING to SAVED and broadcasts PLAYLIST_SAVED with the filename. A
	 * null playlist, a null or empty filename, or an IOException from write sets ERROR_SAVING and
	 * sends the error broadcast instead.
	 */
	private void savePlaylist(final Playlist pl, final String filename) {
		boolean failed = false;

		if (pl != null && filename != null && !"".equals(filename)) {
			setStatus(PlaylistStatus.SAVING);
			store = new PlaylistStorage(pl);
			if (store != null) {
				try {
					store.write(this, filename);
					setStatus(PlaylistStatus.SAVED);

					final Intent bcIntent = new Intent();
					bcIntent.setAction(BROADCAST_PLAYLIST_SAVED);
					bcIntent.addCategory(Intent.CATEGORY_DEFAULT);
					bcIntent.putExtra(EXTRA_FILENAME, filename);
					sendBroadcast(bcIntent);
				} catch (final IOException e) {
					e.printStackTrace();
					failed = true;
				}
			}
		} else {
			failed = true;
		}

		if (failed) {
			setStatus(PlaylistStatus.ERROR_SAVING);
			broadcastError(filename, null);
		}
	}

	/**
	 * commit writes synchronously, so a loadStatus call made right afterwards already sees the new
	 * value.
	 */
	private void setStatus(final PlaylistStatus newStatus) {
		status = newStatus;

		final SharedPreferences prefs = getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		if (prefs != null) {
			final SharedPreferences.Editor editor = prefs.edit();
			if (editor != null) {
				editor.putString("STATUS", status.name());
				editor.commit();
			}
		}
	}

	/**
	 * Sends the current status name, so call setStatus first; receivers must allow for the
	 * filename and the playlist id being absent.
	 */
	private void broadcastError(final String filename, final String plid) {
		final Intent bcIntent = new Intent();
		bcIntent.setAction(BROADCAST_ERROR);
		bcIntent.addCategory(Intent.CATEGORY_DEFAULT);
		bcIntent.putExtra(EXTRA_STATUS, status.name());
		if (filename != null) {
			bcIntent.putExtra(EXTRA_FILENAME, filename);
		}
		if (plid != null) {
			bcIntent.putExtra(EXTRA_PLAYLIST_ID, plid);
		}
		sendBroadcast(bcIntent);
	}

	/**
	 * These checks read the committed status, so they show the last state any instance stored;
	 * after ERROR_EXPANDING, for example, all three return false.
	 */
	static boolean isExpanding(final ContextWrapper context) {
		return (loadStatus(context) == PlaylistStatus.EXPANDING);
	}

	static boolean isLoadingOrExpanding(final ContextWrapper context) {
		final PlaylistStatus pls = loadStatus(context);
		return (pls == PlaylistStatus.LOADING || pls == PlaylistStatus.EXPANDING);
	}

	static boolean isSavingOrExpanding(final ContextWrapper context) {
		final PlaylistStatus pls = loadStatus(context);
		return (pls == PlaylistStatus.SAVING || pls == PlaylistStatus.EXPANDING);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		// While the status is SAVING, a store that is writing is left alone, so destroying the
		// service does not cancel a save; a loading store and a running or busy expander are
		// cancelled.
		if (status != PlaylistStatus.SAVING) {
			if (store != null && (store.isLoading() || store.isSaving())) {
				store.state = TaskState.CANCELLED;
			}
		}
		if (expander != null && (expander.isRunning() || expander.isBusy())) {
			expander.cancel();
		}

		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(final Intent intent) {
		if (intent != null) {
			final String action = intent.getAction();
			// Load: the status starts at LOADING, loadPlaylist sets FRESH, STALE, NOT_FOUND or
			// ERROR_LOADING, and a single broadcast then reports the outcome.
			if (ACTION_LOAD.equals(action)) {
				setStatus(PlaylistStatus.LOADING);

				final String filename = intent.getStringExtra(EXTRA_FILENAME);
				// Without the extra, the max age is 86400000 ms, which is 24 hours.
				final long maxAge = intent.getLongExtra(
						EXTRA_MAX_AGE_MILLISECS,
						86400000L);

				Playlist pl = null;

				if (filename != null && !"".equals(filename)) {
					pl = loadPlaylist(filename, maxAge);

					// Any cancel source wins over the load result, even when a playlist was read;
					// && binds tighter than ||, so each null check guards only its own call.
					if (cancelled || store != null && store.isCancelled()
							|| expander != null && expander.isCancelled()) {
						setStatus(PlaylistStatus.CANCELLED_LOADING);
						broadcastError(filename, null);
					} else {
						if (pl != null) {
							if (pl != null) {
								final Intent bcIntent = new Intent();
								bcIntent.setAction(BROADCAST_PLAYLIST_LOADED);
								bcIntent.addCategory(Intent.CATEGORY_DEFAULT);
								// Only a fresh playlist replaces the shared current playlist; a
								// failed load keeps the previous one.
								currentPlaylist = pl;
								bcIntent.putExtra(EXTRA_FILENAME, filename);
								sendBroadcast(bcIntent);
							}
						} else {
							final Intent bcIntent = new Intent();
							bcIntent.setAction(BROADCAST_PLAYLIST_NOT_LOADED);
							bcIntent.addCategory(Intent.CATEGORY_DEFAULT);
							// The status here tells receivers why nothing was loaded, for example
							// STALE or NOT_FOUND.
							bcIntent.putExtra(EXTRA_STATUS, status.name());
							bcIntent.putExtra(EXTRA_FILENAME, filename);
							sendBroadcast(bcIntent);
						}
					}
				} else {
					// A missing or empty filename never reaches storage.
					setStatus(PlaylistStatus.ERROR_LOADING);
					broadcastError(filename, null);
				}
			} else if (ACTION_EXPAND.equals(action)) {
				// Expand: builds a new playlist from the current one plus four string arrays, and
				// on success it replaces the current playlist.
				setStatus(PlaylistStatus.EXPANDING);

				String plid = null;
				Playlist pl = null;

				final Playlist uppl = currentPlaylist;
				if (uppl != null) {
					plid = uppl.getId();

					// Each id defaults to 0 and 0 is never a valid resource id; a 0 in any of the
					// four skips the build, so pl stays null and the request ends in
					// ERROR_EXPANDING.
					final int filesResId = intent.getIntExtra(
							EXTRA_FILES_RES_ID, 0);
					final int titlesResId = intent.getIntExtra(
							EXTRA_TITLES_RES_ID, 0);
					final int descrResId = intent.getIntExtra(
							EXTRA_DESCRIPTIONS_RES_ID, 0);
					final int typesResId = intent.getIntExtra(
							EXTRA_TRACK_TYPES_RES_ID, 0);
					final String filename = intent
							.getStringExtra(EXTRA_FILENAME);
					boolean saveAfterExpanding = false;
					if (!"".equals(filename)) {
						saveAfterExpanding = intent.getBooleanExtra(
								EXTRA_SAVE_AFTER_EXPANDING, false);
					}

					// A cancel that arrived before this point ends the request before any expander
					// is created.
					if (cancelled) {
						setStatus(PlaylistStatus.CANCELLED_EXPANDING);
						broadcastError((String) null, uppl.getId());
						return;
					} else if (uppl != null) {
						final Resources res = getResources();
						if (res != null) {
							// Stored in the field before building, so a cancel that arrives during
							// the build reaches it and the isCancelled check below sees it.
							expander = new PlaylistExpander(uppl.getId(), uppl.getType());
							if (expander != null && filesResId != 0 && titlesResId != 0
									&& descrResId != 0 && typesResId != 0) {
								final String[] files = res
										.getStringArray(filesResId);
								final String[] titles = res
										.getStringArray(titlesResId);
								final String[] descs = res
										.getStringArray(descrResId);
								final String[] types = res
										.getStringArray(typesResId);
								// The new playlist takes its title, its artist (from getName), its
								// album and its path from the current one, and its tracks from the
								// four arrays.
								pl = expander.setTitle(uppl.getTitle())
										.setArtist(uppl.getName())
										.setAlbum(uppl.getAlbum()).setPath(uppl.getPath())
										.setTracks(files, titles, descs, types)
										.build();
							}
						}
					}

					// A cancel during the build takes precedence over a playlist that was built.
					if (expander != null && expander.isCancelled()) {
						setStatus(PlaylistStatus.CANCELLED_EXPANDING);
						broadcastError((String) null, plid);
					} else if (pl != null) {
						setStatus(PlaylistStatus.EXPANDED);
						if (pl != null) {
							final Intent bcIntent = new Intent();
							bcIntent.setAction(BROADCAST_PLAYLIST_EXPANDED);
							bcIntent.addCategory(Intent.CATEGORY_DEFAULT);
							currentPlaylist = pl;
							bcIntent.putExtra(EXTRA_PLAYLIST_ID, pl.getId());
							sendBroadcast(bcIntent);
						}

						// Saving runs after the EXPANDED broadcast, so receivers get EXPANDED
						// first and then SAVED or an ERROR_SAVING error.
						if (saveAfterExpanding) {
							savePlaylist(pl, filename);
						}
					} else {
						setStatus(PlaylistStatus.ERROR_EXPANDING);
						broadcastError((String) null, plid);
					}
				} else {
					// With no current playlist there is nothing to expand, so the error broadcast
					// carries neither a filename nor an id.
					setStatus(PlaylistStatus.ERROR_EXPANDING);
					broadcastError((String) null, null);
				}
			} else if (ACTION_SAVE.equals(action)) {
				// savePlaylist sets SAVING again and saves whichever playlist is current at this
				// moment.
				setStatus(PlaylistStatus.SAVING);
				savePlaylist(currentPlaylist,
						intent.getStringExtra(EXTRA_FILENAME));
			} else if (ACTION_CANCEL.equals(action)) {
				// Handled in onStartCommand()
			}
		}
	}

	@Override
	public int onStartCommand(final Intent intent, final int flags,
			final int startId) {
		if (intent != null) {
			final String action = intent.getAction();
			// Runs on the main thread before the intent is queued, so a cancel reaches the storage
			// and the expander of the running request at once instead of waiting behind it.
			if (ACTION_CANCEL.equals(action)) {
				cancelled = true;
				if (store != null) {
					store.state = TaskState.CANCELLED;
				}
				if (expander != null) {
					expander.cancel();
				}
				// The intent still goes to super below, which queues it like any other;
				// onHandleIntent does nothing for CANCEL.
				this.stopSelf();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
