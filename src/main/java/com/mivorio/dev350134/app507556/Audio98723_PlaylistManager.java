/*
 * Processes playlist requests sequentially on the IntentService worker thread. LOAD accepts a
 * stored playlist file only when it is within an age limit, EXPAND adds tracks from four
 * string-array resources to the held playlist, and SAVE writes the held playlist out. Each result
 * is announced by a CATEGORY_DEFAULT broadcast, and every step's PlaylistStatus is kept in a field
 * and persisted to SharedPreferences for the static is* queries. A static field carries the
 * playlist between requests, so EXPAND and SAVE need a prior LOAD or setCurrentPlaylist, while
 * CANCEL is handled on the main thread in onStartCommand.
 */
package com.mivorio.dev350134.app507556;

import android.app.IntentService;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.io.FileNotFoundException;
import java.io.IOException;

public class Audio98723_PlaylistManager extends IntentService {

	/**
	 * Preferences file for this manager class, whose only entry is the status under KEY_STATUS.
	 */
	public static final String SHARED_PREFS_NAME = "com.mivorio.dev350134.app507556.Audio98723.PlaylistManager";

	public static final String ACTION_LOAD =   "com.mivorio.dev350134.app507556.Audio98723.PlaylistManager.action.LOAD";
	public static final String ACTION_EXPAND = "com.mivorio.dev350134.app507556.Audio98723.PlaylistManager.action.EXPAND";
	public static final String ACTION_CANCEL = "com.mivorio.dev350134.app507556.Audio98723.PlaylistManager.action.CANCEL";
	public static final String ACTION_SAVE =   "com.mivorio.dev350134.app507556.Audio98723.PlaylistManager.action.SAVE";
	public static final String BROADCAST_PLAYLIST_LOADED =		"com.mivorio.dev350134.app507556.Audio98723.PlaylistManager.broadcast.PLAYLIST_LOADED";
	public static final String BROADCAST_PLAYLIST_EXPANDED =	"com.mivorio.dev350134.app507556.Audio98723.PlaylistManager.broadcast.PLAYLIST_EXPANDED";
	public static final String BROADCAST_PLAYLIST_SAVED =		"com.mivorio.dev350134.app507556.Audio98723.PlaylistManager.broadcast.PLAYLIST_SAVED";
	public static final String BROADCAST_PLAYLIST_NOT_LOADED =	"com.mivorio.dev350134.app507556.Audio98723.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED";
	public static final String BROADCAST_ERROR =				"com.mivorio.dev350134.app507556.Audio98723.PlaylistManager.broadcast.ERROR";
	
	/**
	 * These extra keys have no class part in their prefix, unlike the action and broadcast names
	 * above.
	 */
	public static final String EXTRA_FILENAME = "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME";
	public static final String EXTRA_MAX_AGE_MILLISECS = "com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS";
	public static final String EXTRA_FILES_RES_ID =				"com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID";
	public static final String EXTRA_TITLES_RES_ID =			"com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID";
	public static final String EXTRA_DESCRIPTIONS_RES_ID =		"com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID";
	public static final String EXTRA_TRACK_TYPES_RES_ID =		"com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID";
	public static final String EXTRA_STATUS = "com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS";
	public static final String EXTRA_SAVE_AFTER_EXPANDING =		"com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING";
	public static final String EXTRA_PLAYLIST_ID =				"com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID";

	public static final String KEY_STATUS = "STATUS";
	
	private static final long DEFAULT_MAX_AGE_MILLISECS = 86400000L; // 24 hours
	
	/**
	 * Volatile because the main thread (onStartCommand, onDestroy) and the worker thread
	 * (onHandleIntent) both read and write these fields.
	 */
	private volatile boolean cancelRequested;
    private volatile PlaylistStorage storage;
    private volatile PlaylistExpander expander;
    private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;

    /**
     * Static, so it survives between service runs and supplies the playlist to EXPAND and SAVE. It
     * changes only on a successful load or expand, or through setCurrentPlaylist.
     */
    private static Playlist currentPlaylist;
	
	
	static Playlist getCurrentPlaylist() {
		return currentPlaylist;
	}
	
	/**
	 * Returns null with STALE, NOT_FOUND or ERROR_LOADING set, or with no status change when
	 * storage reports cancelled.
	 */
	private Playlist loadPlaylist(String filename, long maxAgeMillis) {
		Playlist playlist = null;
		
		storage = new PlaylistStorage();
		if (storage == null) { // never happens, but just in case ...
			return null;
		}
		try {
			// Taking the time before the read keeps the read's own duration out of the age
			// calculation.
			long now = System.currentTimeMillis();
			storage.load(this, filename);
			if (storage.isCancelled() || storage.isFailed()) {
				if (storage.isFailed()) {
					setStatus(PlaylistStatus.ERROR_LOADING);
				}
				return null;
			}
			// Example: with maxAgeMillis at its default of 86,400,000 ms, a file last modified
			// 100,000,000 ms ago exceeds the limit and is reported STALE with no playlist
			// returned. With maxAgeMillis at 0 or below, no age test is made.
			long lastModified = storage.lastModified;
			long difference = now - lastModified;
			if (maxAgeMillis > 0L && (difference < 0L || difference > maxAgeMillis)) { // a timestamp in the future also counts as stale
				setStatus(PlaylistStatus.STALE);
				// return a null playlist
			}
			else {
				// Only a file that passed the age test is parsed into a Playlist.
				playlist = storage.getPlaylist(this);
				setStatus(PlaylistStatus.FRESH);
			}
		}
		catch (FileNotFoundException fnfe) {
			setStatus(PlaylistStatus.NOT_FOUND);
		}
		catch (IOException ioe) {
			ioe.printStackTrace();
			setStatus(PlaylistStatus.ERROR_LOADING);
		}
		return playlist;
	}
	
	/**
	 * Reads the stored status, not an instance field, so callers need only a context and no
	 * running service. It returns UNKNOWN when nothing is stored. valueOf throws
	 * IllegalArgumentException for a string that is not a PlaylistStatus name.
	 */
	static PlaylistStatus getStatus(ContextWrapper context) {
		PlaylistStatus status = PlaylistStatus.UNKNOWN;
		SharedPreferences prefs = context.getSharedPreferences(Audio98723_PlaylistManager.SHARED_PREFS_NAME, 0);
		if (prefs != null) {
			if ((prefs.contains(Audio98723_PlaylistManager.KEY_STATUS))) {
 				status = PlaylistStatus.valueOf(prefs.getString(KEY_STATUS, PlaylistStatus.UNKNOWN.name()));
			}
		}
		return status;
	}
	
	static void setCurrentPlaylist(Playlist playlist) {
		currentPlaylist = playlist; 
	}
	
	/**
	 * A null playlist, or a null or empty filename, is rejected with ERROR_SAVING before storage
	 * is touched.
	 */
	private void savePlaylist(Playlist playlist, String filename) {
		if (playlist == null || filename == null || "".equals(filename)) {
			setStatus(PlaylistStatus.ERROR_SAVING);
			broadcastError(filename, null);
			return;
		}
		
		// SAVING is recorded first so that onDestroy, which skips cancellation in this state, does
		// not mark the save object cancelled.
		setStatus(PlaylistStatus.SAVING);
		// The shared storage field now points at the save object, so onStartCommand can set its
		// state on CANCEL.
		storage = new PlaylistStorage(playlist);
		if (storage == null) { // never happens, but just in case ...
			return;
		}
		try {
			storage.save(this, filename);
			setStatus(PlaylistStatus.SAVED);
			Intent broadcastIntent = new Intent();
			broadcastIntent.setAction(Audio98723_PlaylistManager.BROADCAST_PLAYLIST_SAVED);
			broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
			broadcastIntent.putExtra(EXTRA_FILENAME, filename);
			sendBroadcast(broadcastIntent);
			// This return keeps the success path away from the ERROR_SAVING lines below, which run
			// only after an IOException.
			return;
		}
		catch (IOException ioe) {
			ioe.printStackTrace();
		}
    	setStatus(PlaylistStatus.ERROR_SAVING);
    	broadcastError(filename, null);
	}
	
	/**
	 * The field is set first for broadcastError and the NOT_LOADED broadcast to read. commit()
	 * then writes the name synchronously, so getStatus returns the new value as soon as this
	 * method returns.
	 */
	private void setStatus(PlaylistStatus status) {
		this.status = status;
		SharedPreferences prefs = getSharedPreferences(Audio98723_PlaylistManager.SHARED_PREFS_NAME, 0);
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			if (editor != null) {
				editor.putString(KEY_STATUS, status.name());
				editor.commit();
			}
		}
	}

	/**
	 * The current status field is sent as EXTRA_STATUS, so each caller sets its failure status
	 * before calling. The filename and id extras appear only when non-null.
	 */
	private void broadcastError(String filename, String playlistId) {
		Intent broadcastIntent = new Intent();
		broadcastIntent.setAction(Audio98723_PlaylistManager.BROADCAST_ERROR);
		broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
		broadcastIntent.putExtra(EXTRA_STATUS, status.name());
		if (filename != null) {
			broadcastIntent.putExtra(EXTRA_FILENAME, filename);
		}
		if (playlistId != null) {
			broadcastIntent.putExtra(EXTRA_PLAYLIST_ID, playlistId);
		}
		sendBroadcast(broadcastIntent);
		return;
	}

	static boolean isExpanding(ContextWrapper context) {
		boolean isExpanding = false;
		PlaylistStatus status = Audio98723_PlaylistManager.getStatus(context);
		if (status == PlaylistStatus.EXPANDING) {
			isExpanding = true;
		}
		return isExpanding;
	}
	
	/**
	 * These helpers, like isExpanding, compare the persisted status, so they report the last step
	 * recorded by the most recent request.
	 */
	static boolean isLoadingOrExpanding(ContextWrapper context) {
		boolean isLoadingOrExpanding = false;
		PlaylistStatus status = Audio98723_PlaylistManager.getStatus(context);
		if (status == PlaylistStatus.LOADING || status == PlaylistStatus.EXPANDING) {
			isLoadingOrExpanding = true;
		}
		return isLoadingOrExpanding;
	}
	
	static boolean isSavingOrExpanding(ContextWrapper context) {
		boolean isSavingOrExpanding = false;
		PlaylistStatus status = Audio98723_PlaylistManager.getStatus(context);
		if (status == PlaylistStatus.SAVING || status == PlaylistStatus.EXPANDING) {
			isSavingOrExpanding = true;
		}
		return isSavingOrExpanding;
	}
	
	public Audio98723_PlaylistManager() {
		super("Audio98723_PlaylistManager");
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	/**
	 * A pending or running load is marked cancelled unless the status is SAVING, which leaves an
	 * ongoing save unflagged. A pending or running expander is cancelled.
	 */
	@Override
	public void onDestroy() {
		if (status != PlaylistStatus.SAVING && storage != null) {
			if (storage.isPending() || storage.isRunning()) {
				storage.state = TaskState.CANCELLED;
			}
		}
		if (expander != null) {
			if (expander.isPending() || expander.isRunning()) {
				expander.cancel();
			}
		}
		super.onDestroy();
	}

	/**
	 * Called on the worker thread for each queued intent in turn; CANCEL reaches here too but has
	 * already been handled.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			final String action = intent.getAction();
			if (ACTION_LOAD.equals(action)) {
				// Because LOADING is written before the filename check, a missing filename moves
				// through LOADING to ERROR_LOADING.
				setStatus(PlaylistStatus.LOADING);
				final String filename = intent.getStringExtra(EXTRA_FILENAME);
				final long maxAgeMillis = intent.getLongExtra(EXTRA_MAX_AGE_MILLISECS, DEFAULT_MAX_AGE_MILLISECS);
				if (filename == null || "".equals(filename)) {
					setStatus(PlaylistStatus.ERROR_LOADING);
					broadcastError(filename, null);
					return;
				}
				Playlist playlist = loadPlaylist(filename, maxAgeMillis);
				// A CANCEL may arrive while storage.load runs, so cancellation is tested after
				// loading. An expander kept from an earlier expand in this instance is also
				// consulted. CANCELLED_LOADING replaces any status loadPlaylist set.
				if (cancelRequested || (storage != null && storage.isCancelled()) || (expander != null && expander.isCancelled())) {
					setStatus(PlaylistStatus.CANCELLED_LOADING);
					broadcastError(filename, null);					
					return;					
				}
				if (playlist == null) {
					Intent broadcastIntent = new Intent();
					broadcastIntent.setAction(Audio98723_PlaylistManager.BROADCAST_PLAYLIST_NOT_LOADED);
					broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
					// Carries the status from loadPlaylist, such as STALE, NOT_FOUND or
					// ERROR_LOADING, to explain why no playlist was loaded.
					broadcastIntent.putExtra(EXTRA_STATUS, status.name());
					broadcastIntent.putExtra(EXTRA_FILENAME, filename);
					sendBroadcast(broadcastIntent);
				}
				else {
					if (playlist != null) {
						Intent broadcastIntent = new Intent();
						broadcastIntent.setAction(Audio98723_PlaylistManager.BROADCAST_PLAYLIST_LOADED);
						broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
						// currentPlaylist is set before sending, so a receiver that calls
						// getCurrentPlaylist gets the loaded playlist.
						currentPlaylist = playlist;
						broadcastIntent.putExtra(EXTRA_FILENAME, filename);
						sendBroadcast(broadcastIntent);
					}
				}
			}
			else if (ACTION_EXPAND.equals(action)) {
				setStatus(PlaylistStatus.EXPANDING);
				// With no current playlist, the expand stops immediately with ERROR_EXPANDING and
				// a broadcast without filename or id.
				Playlist playlist = currentPlaylist;
				String playlistId;
				if (playlist != null) {
					playlistId = playlist.getId();
				}
				else {
					setStatus(PlaylistStatus.ERROR_EXPANDING);
					broadcastError(null, null);
					return;
				}
				// Any resource id missing from the intent defaults to 0, and the check further
				// down then turns the request into ERROR_EXPANDING.
				final int filesResId =        intent.getIntExtra(EXTRA_FILES_RES_ID, 0);
				final int titlesResId =       intent.getIntExtra(EXTRA_TITLES_RES_ID, 0);
				final int descriptionsResId = intent.getIntExtra(EXTRA_DESCRIPTIONS_RES_ID, 0);
				final int trackTypesResId =   intent.getIntExtra(EXTRA_TRACK_TYPES_RES_ID, 0);
				final String filename = intent.getStringExtra(EXTRA_FILENAME);
				// Because "".equals(null) is false, a null filename with the flag set still gives
				// true, and savePlaylist then reports ERROR_SAVING. An empty string disables
				// saving.
				final boolean saveAfterExpanding = (!"".equals(filename) && intent.getBooleanExtra(EXTRA_SAVE_AFTER_EXPANDING, false) ? true : false);
				// A CANCEL handled earlier in this instance ends the expand before any resources
				// are read.
				if (cancelRequested) {
					setStatus(PlaylistStatus.CANCELLED_EXPANDING);
					broadcastError(null, playlist.getId());
					playlist = null;
					return;
				}
				else if (playlist != null) {
					Resources res = this.getResources();
					if (res != null) {
						String[] filenames = null;
						String[] titles = null;
						String[] descriptions = null;
						String[] trackTypes = null;
						// The builder takes the current id and title, then copies description,
						// image URL, author and existing tracks before appending the four resource
						// arrays as new tracks.
						expander = new PlaylistExpander(playlist.getId(), playlist.getTitle());
						if (expander != null && filesResId != 0 && titlesResId != 0 && descriptionsResId != 0 && trackTypesResId != 0) {
							filenames = res.getStringArray(filesResId);
							titles = res.getStringArray(titlesResId);
							descriptions = res.getStringArray(descriptionsResId);
							trackTypes = res.getStringArray(trackTypesResId);
							playlist = expander
									.setDescription(playlist.getDescription())
									.setImageUrl(playlist.getImageUrl())
									.setAuthor(playlist.getAuthor())
									.setTracks(playlist.getTracks())
									.addTracks(filenames, titles, descriptions, trackTypes)
									.build();
						}
						else {
							playlist = null;
						}
					}
					else {
						playlist = null;
					}
				}
				// Tested again after the build, since onStartCommand can cancel the expander while
				// it is running.
				if (expander != null && expander.isCancelled()) {
					setStatus(PlaylistStatus.CANCELLED_EXPANDING);
					broadcastError(null, playlistId);					
					return;					
				}
				if (playlist == null) {
					setStatus(PlaylistStatus.ERROR_EXPANDING);
					broadcastError(null, playlistId);
				}
				else {
					// currentPlaylist is replaced before the EXPANDED broadcast. The optional save
					// runs afterwards, so a save failure sends a separate ERROR_SAVING broadcast.
					setStatus(PlaylistStatus.EXPANDED);
					if (playlist != null) {
						Intent broadcastIntent = new Intent();
						broadcastIntent.setAction(Audio98723_PlaylistManager.BROADCAST_PLAYLIST_EXPANDED);
						broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
						currentPlaylist = playlist;
						broadcastIntent.putExtra(EXTRA_PLAYLIST_ID, playlist.getId());
						sendBroadcast(broadcastIntent);
						if (saveAfterExpanding) {
					    	savePlaylist(playlist, filename);
						}
					}
				}
			}
			else if (ACTION_SAVE.equals(action)) {
				// savePlaylist sets SAVING again after its argument checks, or ERROR_SAVING if
				// they fail.
				setStatus(PlaylistStatus.SAVING);
				final String filename = intent.getStringExtra(EXTRA_FILENAME);
				savePlaylist(currentPlaylist, filename);
			}
			else if (ACTION_CANCEL.equals(action)) {
				// cancellation is handled in onStartCommand
			}
		}
	}

	/**
	 * On the main thread, ahead of the worker queue, so CANCEL marks the active storage and
	 * expander while a request is still running. The intent is still queued by super, and
	 * onHandleIntent ignores it there.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			final String action = intent.getAction();
			if (ACTION_CANCEL.equals(action)) {
				cancelRequested = true;
				if (storage != null) {
					storage.state = TaskState.CANCELLED;
				}
				if (expander != null) {
					expander.cancel();
				}
				// Stopping the service triggers onDestroy, which cancels any storage or expander
				// still pending or running.
				stopSelf();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

}
