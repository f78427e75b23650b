/*
 * Runs playlist requests one at a time on the IntentService worker thread. LOAD reads a playlist
 * file and keeps it only if it is not older than a maximum age. EXPAND appends tracks from four
 * string-array resources to the held playlist, and SAVE writes the held playlist to a file. Each
 * outcome goes out as a broadcast with CATEGORY_DEFAULT, and each step is recorded as a
 * PlaylistStatus, both in a field and in SharedPreferences, where the static is* helpers can read
 * it. The playlist lives in a static field, so EXPAND and SAVE rely on an earlier LOAD or
 * setCurrentPlaylist, while CANCEL is acted on in onStartCommand on the main thread.
 */
package com.mivorio.dev350134.app507556;

import android.app.IntentService;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.io.FileNotFoundException;
import java.io.IOException;

public class Audio98721_PlaylistManager extends IntentService {

	/**
	 * One preferences file per manager class, holding only the last status under KEY_STATUS.
	 */
	public static final String SHARED_PREFS_NAME = "com.mivorio.dev350134.app507556.Audio98721.PlaylistManager";

	public static final String ACTION_LOAD =   "com.mivorio.dev350134.app507556.Audio98721.PlaylistManager.action.LOAD";
	public static final String ACTION_EXPAND = "com.mivorio.dev350134.app507556.Audio98721.PlaylistManager.action.EXPAND";
	public static final String ACTION_CANCEL = "com.mivorio.dev350134.app507556.Audio98721.PlaylistManager.action.CANCEL";
	public static final String ACTION_SAVE =   "com.mivorio.dev350134.app507556.Audio98721.PlaylistManager.action.SAVE";
	public static final String BROADCAST_PLAYLIST_LOADED =		"com.mivorio.dev350134.app507556.Audio98721.PlaylistManager.broadcast.PLAYLIST_LOADED";
	public static final String BROADCAST_PLAYLIST_EXPANDED =	"com.mivorio.dev350134.app507556.Audio98721.PlaylistManager.broadcast.PLAYLIST_EXPANDED";
	public static final String BROADCAST_PLAYLIST_SAVED =		"com.mivorio.dev350134.app507556.Audio98721.PlaylistManager.broadcast.PLAYLIST_SAVED";
	public static final String BROADCAST_PLAYLIST_NOT_LOADED =	"com.mivorio.dev350134.app507556.Audio98721.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED";
	public static final String BROADCAST_ERROR =				"com.mivorio.dev350134.app507556.Audio98721.PlaylistManager.broadcast.ERROR";
	
	/**
	 * Unlike the action and broadcast names above, the extra keys carry no class part in their
	 * prefix.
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
	 * These fields are volatile because the main thread (onStartCommand, onDestroy) and the worker
	 * thread (onHandleIntent) both read and write them.
	 */
	private volatile boolean cancelRequested;
    private volatile PlaylistStorage storage;
    private volatile PlaylistExpander expander;
    private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;

    /**
     * Static, so the playlist outlives a single service run and becomes the input for later EXPAND
     * and SAVE requests. It is replaced only by a successful load or expand, or by
     * setCurrentPlaylist.
     */
    private static Playlist currentPlaylist;
	
	
	static Playlist getCurrentPlaylist() {
		return currentPlaylist;
	}
	
	/**
	 * Returns null and sets STALE, NOT_FOUND or ERROR_LOADING when no usable playlist is read;
	 * returns null without setting a status when storage reports itself cancelled. The
	 * storage object is kept in the field so that a cancel arriving in onStartCommand can mark it.
	 */
	private Playlist loadPlaylist(String filename, long maxAgeMillis) {
		Playlist playlist = null;
		
		storage = new PlaylistStorage();
		if (storage == null) { // never happens, but just in case ...
			return null;
		}
		try {
			// The clock is read before loading, so the time spent reading the file does not add to
			// the file's age.
			long now = System.currentTimeMillis();
			storage.load(this, filename);
			if (storage.isCancelled() || storage.isFailed()) {
				if (storage.isFailed()) {
					setStatus(PlaylistStatus.ERROR_LOADING);
				}
				return null;
			}
			// Worked example with the default maximum of 86,400,000 ms: a file modified 90,000,000
			// ms before now gives a difference above the limit, so the result is STALE with a null
			// playlist. A maxAgeMillis of 0 or below skips the age test, and a file of any age is
			// accepted.
			long lastModified = storage.lastModified;
			long difference = now - lastModified;
			if (maxAgeMillis > 0L && (difference < 0L || difference > maxAgeMillis)) { // a timestamp in the future also counts as stale
				setStatus(PlaylistStatus.STALE);
				// return a null playlist
			}
			else {
				// Parsing happens only after the age test passes, so a stale file is never turned
				// into a Playlist.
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
	 * Reads the persisted status rather than an instance field, so any component with a context
	 * can query it even when no service instance exists. The result is UNKNOWN when the key is
	 * absent. valueOf expects a name written by setStatus and throws IllegalArgumentException for
	 * any other string.
	 */
	static PlaylistStatus getStatus(ContextWrapper context) {
		PlaylistStatus status = PlaylistStatus.UNKNOWN;
		SharedPreferences prefs = context.getSharedPreferences(Audio98721_PlaylistManager.SHARED_PREFS_NAME, 0);
		if (prefs != null) {
			if ((prefs.contains(Audio98721_PlaylistManager.KEY_STATUS))) {
 				status = PlaylistStatus.valueOf(prefs.getString(KEY_STATUS, PlaylistStatus.UNKNOWN.name()));
			}
		}
		return status;
	}
	
	static void setCurrentPlaylist(Playlist playlist) {
		currentPlaylist = playlist; 
	}
	
	/**
	 * A null playlist, or a null or empty filename, ends in ERROR_SAVING before any storage object
	 * is created.
	 */
	private void savePlaylist(Playlist playlist, String filename) {
		if (playlist == null || filename == null || "".equals(filename)) {
			setStatus(PlaylistStatus.ERROR_SAVING);
			broadcastError(filename, null);
			return;
		}
		
		// SAVING is set before the storage is created, so onDestroy leaves this save running
		// instead of marking it cancelled.
		setStatus(PlaylistStatus.SAVING);
		// Replacing the shared storage field lets a CANCEL arriving in onStartCommand mark this
		// save object.
		storage = new PlaylistStorage(playlist);
		if (storage == null) { // never happens, but just in case ...
			return;
		}
		try {
			storage.save(this, filename);
			setStatus(PlaylistStatus.SAVED);
			Intent broadcastIntent = new Intent();
			broadcastIntent.setAction(Audio98721_PlaylistManager.BROADCAST_PLAYLIST_SAVED);
			broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
			broadcastIntent.putExtra(EXTRA_FILENAME, filename);
			sendBroadcast(broadcastIntent);
			// Returning here skips the ERROR_SAVING lines below, which run only after an
			// IOException.
			return;
		}
		catch (IOException ioe) {
			ioe.printStackTrace();
		}
    	setStatus(PlaylistStatus.ERROR_SAVING);
    	broadcastError(filename, null);
	}
	
	/**
	 * Updates the field first, because broadcastError and the NOT_LOADED broadcast read it. It
	 * then writes the same name with commit(), which writes synchronously, so a getStatus call
	 * right afterwards sees the new value.
	 */
	private void setStatus(PlaylistStatus status) {
		this.status = status;
		SharedPreferences prefs = getSharedPreferences(Audio98721_PlaylistManager.SHARED_PREFS_NAME, 0);
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			if (editor != null) {
				editor.putString(KEY_STATUS, status.name());
				editor.commit();
			}
		}
	}

	/**
	 * EXTRA_STATUS carries the current status field, so callers set the failure status before
	 * calling. The filename and playlist id are added only when non-null.
	 */
	private void broadcastError(String filename, String playlistId) {
		Intent broadcastIntent = new Intent();
		broadcastIntent.setAction(Audio98721_PlaylistManager.BROADCAST_ERROR);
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
		PlaylistStatus status = Audio98721_PlaylistManager.getStatus(context);
		if (status == PlaylistStatus.EXPANDING) {
			isExpanding = true;
		}
		return isExpanding;
	}
	
	/**
	 * Like isExpanding, these helpers test the persisted status, so they reflect the last step
	 * recorded by whichever request ran most recently.
	 */
	static boolean isLoadingOrExpanding(ContextWrapper context) {
		boolean isLoadingOrExpanding = false;
		PlaylistStatus status = Audio98721_PlaylistManager.getStatus(context);
		if (status == PlaylistStatus.LOADING || status == PlaylistStatus.EXPANDING) {
			isLoadingOrExpanding = true;
		}
		return isLoadingOrExpanding;
	}
	
	static boolean isSavingOrExpanding(ContextWrapper context) {
		boolean isSavingOrExpanding = false;
		PlaylistStatus status = Audio98721_PlaylistManager.getStatus(context);
		if (status == PlaylistStatus.SAVING || status == PlaylistStatus.EXPANDING) {
			isSavingOrExpanding = true;
		}
		return isSavingOrExpanding;
	}
	
	public Audio98721_PlaylistManager() {
		super("Audio98721_PlaylistManager");
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	/**
	 * Runs after stopSelf, or once the queue is empty. A pending or running load is marked
	 * cancelled, but a storage object is left alone while the status is SAVING.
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
	 * Handles queued intents one at a time on the worker thread; only LOAD, EXPAND and SAVE do
	 * work here.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			final String action = intent.getAction();
			if (ACTION_LOAD.equals(action)) {
				// LOADING is persisted before validation, so an empty filename moves from LOADING
				// to ERROR_LOADING.
				setStatus(PlaylistStatus.LOADING);
				final String filename = intent.getStringExtra(EXTRA_FILENAME);
				final long maxAgeMillis = intent.getLongExtra(EXTRA_MAX_AGE_MILLISECS, DEFAULT_MAX_AGE_MILLISECS);
				if (filename == null || "".equals(filename)) {
					setStatus(PlaylistStatus.ERROR_LOADING);
					broadcastError(filename, null);
					return;
				}
				Playlist playlist = loadPlaylist(filename, maxAgeMillis);
				// Cancellation is checked after loading because a CANCEL can arrive during
				// storage.load. An expander left from an earlier expand in this instance also
				// counts. CANCELLED_LOADING overrides whatever status loadPlaylist set.
				if (cancelRequested || (storage != null && storage.isCancelled()) || (expander != null && expander.isCancelled())) {
					setStatus(PlaylistStatus.CANCELLED_LOADING);
					broadcastError(filename, null);					
					return;					
				}
				if (playlist == null) {
					Intent broadcastIntent = new Intent();
					broadcastIntent.setAction(Audio98721_PlaylistManager.BROADCAST_PLAYLIST_NOT_LOADED);
					broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
					// The status here is whatever loadPlaylist set (for example STALE, NOT_FOUND
					// or ERROR_LOADING), so receivers can tell why nothing was loaded.
					broadcastIntent.putExtra(EXTRA_STATUS, status.name());
					broadcastIntent.putExtra(EXTRA_FILENAME, filename);
					sendBroadcast(broadcastIntent);
				}
				else {
					if (playlist != null) {
						Intent broadcastIntent = new Intent();
						broadcastIntent.setAction(Audio98721_PlaylistManager.BROADCAST_PLAYLIST_LOADED);
						broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
						// The playlist is stored before the broadcast is sent, so receivers
						// calling getCurrentPlaylist see the new playlist.
						currentPlaylist = playlist;
						broadcastIntent.putExtra(EXTRA_FILENAME, filename);
						sendBroadcast(broadcastIntent);
					}
				}
			}
			else if (ACTION_EXPAND.equals(action)) {
				setStatus(PlaylistStatus.EXPANDING);
				// Without a playlist from an earlier LOAD or setCurrentPlaylist, the expand ends
				// at once with ERROR_EXPANDING and a broadcast carrying neither filename nor id.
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
				// A missing resource id defaults to 0, and the request then ends in
				// ERROR_EXPANDING.
				final int filesResId =        intent.getIntExtra(EXTRA_FILES_RES_ID, 0);
				final int titlesResId =       intent.getIntExtra(EXTRA_TITLES_RES_ID, 0);
				final int descriptionsResId = intent.getIntExtra(EXTRA_DESCRIPTIONS_RES_ID, 0);
				final int trackTypesResId =   intent.getIntExtra(EXTRA_TRACK_TYPES_RES_ID, 0);
				final String filename = intent.getStringExtra(EXTRA_FILENAME);
				// "".equals(null) is false, so a missing filename with the flag set still yields
				// true, and savePlaylist then ends in ERROR_SAVING. Only an empty string turns
				// saving off.
				final boolean saveAfterExpanding = (!"".equals(filename) && intent.getBooleanExtra(EXTRA_SAVE_AFTER_EXPANDING, false) ? true : false);
				// A CANCEL already handled in this instance stops the expand before any resources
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
						// The expander starts from the current playlist's id and title. The chain
						// below copies its description, image URL, author and existing tracks,
						// then appends the tracks from the four arrays.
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
				// Checked again after building, because onStartCommand may call expander.cancel()
				// while build is running.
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
					// The expanded playlist replaces currentPlaylist before the EXPANDED
					// broadcast. Saving happens only after that broadcast, so a failed save
					// follows it with an ERROR_SAVING broadcast.
					setStatus(PlaylistStatus.EXPANDED);
					if (playlist != null) {
						Intent broadcastIntent = new Intent();
						broadcastIntent.setAction(Audio98721_PlaylistManager.BROADCAST_PLAYLIST_EXPANDED);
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
				// SAVING is set here and again inside savePlaylist once the arguments pass its
				// checks; a rejected filename moves straight to ERROR_SAVING.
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
	 * Runs on the main thread before the intent is queued, which lets CANCEL take effect while the
	 * worker is busy. The CANCEL intent is still passed to super and queued, where onHandleIntent
	 * does nothing with it.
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
				// stopSelf leads to onDestroy, which again cancels any storage or expander still
				// pending or running.
				stopSelf();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

}
