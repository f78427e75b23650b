/*
 * Handles playlist loading, expansion and saving in an IntentService whose worker thread takes
 * LOAD, EXPAND and SAVE intents in arrival order and answers each with a broadcast. The result of
 * a successful LOAD or EXPAND is kept in the static currentPlaylist, which EXPAND and SAVE take as
 * their input. EXPAND merges four string-array resources into that playlist and may save the
 * result in the same job. setStatus records every step both in a field and in private preferences,
 * so the static status queries need only a ContextWrapper. A CANCEL intent is acted on in
 * onStartCommand, on the main thread, by flagging the live storage or expander task and stopping
 * the service.
 */
package com.mivorio.dev350134.app507556;

import android.app.IntentService;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.io.FileNotFoundException;
import java.io.IOException;

public class Audio76137_PlaylistManager extends IntentService {
	/**
	 * Result broadcast actions, all sent with CATEGORY_DEFAULT; NOT_LOADED and ERROR include the
	 * STATUS extra with the status current when sent.
	 */
	public static final String BROADCAST_PLAYLIST_LOADED    = "com.mivorio.dev350134.app507556.Audio76137.PlaylistManager.broadcast.PLAYLIST_LOADED";
	public static final String BROADCAST_PLAYLIST_NOT_LOADED= "com.mivorio.dev350134.app507556.Audio76137.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED";
	public static final String BROADCAST_PLAYLIST_EXPANDED  = "com.mivorio.dev350134.app507556.Audio76137.PlaylistManager.broadcast.PLAYLIST_EXPANDED";
	public static final String BROADCAST_PLAYLIST_SAVED     = "com.mivorio.dev350134.app507556.Audio76137.PlaylistManager.broadcast.PLAYLIST_SAVED";
	public static final String BROADCAST_ERROR              = "com.mivorio.dev350134.app507556.Audio76137.PlaylistManager.broadcast.ERROR";

	/**
	 * Request actions compared with equals in onHandleIntent; an unmatched or null action leaves
	 * the status unchanged.
	 */
	public static final String INTENT_PLAYLIST_MANAGER_ACTION_LOAD   = "com.mivorio.dev350134.app507556.Audio76137.PlaylistManager.action.LOAD";
	public static final String INTENT_PLAYLIST_MANAGER_ACTION_EXPAND = "com.mivorio.dev350134.app507556.Audio76137.PlaylistManager.action.EXPAND";
	public static final String INTENT_PLAYLIST_MANAGER_ACTION_SAVE   = "com.mivorio.dev350134.app507556.Audio76137.PlaylistManager.action.SAVE";
	public static final String INTENT_PLAYLIST_MANAGER_ACTION_CANCEL = "com.mivorio.dev350134.app507556.Audio76137.PlaylistManager.action.CANCEL";

	/**
	 * Extra keys shared by requests and broadcasts, without the per-class segment the action
	 * strings carry.
	 */
	public static final String INTENT_PLAYLIST_MANAGER_EXTRA_FILENAME             = "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME";
	public static final String INTENT_PLAYLIST_MANAGER_EXTRA_STATUS               = "com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS";
	public static final String INTENT_PLAYLIST_MANAGER_EXTRA_PLAYLIST_ID          = "com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID";
	public static final String INTENT_PLAYLIST_MANAGER_EXTRA_MAX_AGE_MILLISECS    = "com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS";
	/**
	 * 86400000 ms, 24 hours, is the age limit when a LOAD gives none; a passed value of zero or
	 * less disables the limit.
	 */
	public static final long   INTENT_PLAYLIST_MANAGER_EXTRA_MAX_AGE_MILLISECS_DEFAULT = 86400000L;
	public static final String INTENT_PLAYLIST_MANAGER_EXTRA_FILES_RES_ID         = "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID";
	public static final String INTENT_PLAYLIST_MANAGER_EXTRA_TITLES_RES_ID        = "com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID";
	public static final String INTENT_PLAYLIST_MANAGER_EXTRA_DESCRIPTIONS_RES_ID  = "com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID";
	public static final String INTENT_PLAYLIST_MANAGER_EXTRA_TRACK_TYPES_RES_ID   = "com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID";
	public static final String INTENT_PLAYLIST_MANAGER_EXTRA_SAVE_AFTER_EXPANDING = "com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING";

	/**
	 * Preferences file and key for the persisted status, read by getStatus and written by
	 * setStatus.
	 */
	private static final String PREFERENCES_NAME  = "com.mivorio.dev350134.app507556.Audio76137.PlaylistManager";
	private static final String PREFERENCE_STATUS = "STATUS";

	/**
	 * Static, so it survives the service instance: LOAD and EXPAND store their results here, and
	 * EXPAND and SAVE report an error when it is still null.
	 */
	private static Playlist 		currentPlaylist = null;

	public static final String INTENT_SERVICE_NAME = "Audio76137_PlaylistManager";

	/**
	 * Volatile because the main thread (onStartCommand, onDestroy) and the worker thread
	 * (onHandleIntent) both read and write them; store and expander point at the task under way.
	 */
	private volatile PlaylistStatus status   = PlaylistStatus.UNKNOWN;
	private volatile PlaylistStorage store    = null;
	private volatile PlaylistExpander expander = null;
	private volatile boolean cancelled      = false;

	static Playlist getPlaylist() {
		return currentPlaylist;
	}

	static void setPlaylist(Playlist playlist) {
		currentPlaylist = playlist;
	}

    /**
     * Gives UNKNOWN if nothing was stored yet; the stored name must match a PlaylistStatus
     * constant for valueOf to accept it.
     */
    static PlaylistStatus getStatus(ContextWrapper context) {
        PlaylistStatus		status = PlaylistStatus.UNKNOWN;
        SharedPreferences	prefs = context.getSharedPreferences(PREFERENCES_NAME, ContextWrapper.MODE_PRIVATE);

        if ((prefs != null) && prefs.contains(PREFERENCE_STATUS)) {
            status = PlaylistStatus.valueOf(prefs.getString(PREFERENCE_STATUS, PlaylistStatus.UNKNOWN.name()));
        }
        return status;
    }

	static boolean isExpanding(ContextWrapper context) {
        return getStatus(context) == PlaylistStatus.EXPANDING;
	}

	/**
	 * Based on the persisted status, which holds LOADING or EXPANDING only until the job records
	 * its outcome.
	 */
	static boolean isLoadingOrExpanding(ContextWrapper context) {
        PlaylistStatus	status = getStatus(context);

		return (status == PlaylistStatus.LOADING) || (status == PlaylistStatus.EXPANDING);
	}

	static boolean isSavingOrExpanding(ContextWrapper context) {
        PlaylistStatus	status = getStatus(context);

		return (status == PlaylistStatus.SAVING) || (status == PlaylistStatus.EXPANDING);
	}

    public Audio76137_PlaylistManager() {
        super(INTENT_SERVICE_NAME);
    }

	/**
	 * Called for each start request before it is queued, which lets a CANCEL act on a job already
	 * in onHandleIntent. It sets the flag, marks the storage task CANCELLED and cancels the
	 * expander.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String	action;

		if (intent != null) {
			action = intent.getAction();
			if (Audio76137_PlaylistManager.INTENT_PLAYLIST_MANAGER_ACTION_CANCEL.equals(action)) {
				cancelled = true;
				if (store != null) {
					store.state = TaskState.CANCELLED;
				}
				if (expander != null) {
					expander.cancel();
				}
				// Stopping without a start ID ends the service even with requests still queued,
				// which leads to onDestroy.
				this.stopSelf();
			}
		}

		// Every intent is still queued; the CANCEL branch in onHandleIntent is empty.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	/**
	 * A storage task is cancelled only when the status is not SAVING, so an ongoing save is let
	 * through; a pending or running expander is always cancelled.
	 */
	@Override
	public void onDestroy() {
		if (status != PlaylistStatus.SAVING) {
			if (store != null) {
				if (store.isPending() || store.isRunning()) {
					store.state = TaskState.CANCELLED;
				}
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
	 * Returns null when the file is stale, missing or unreadable, or when loading was cancelled or
	 * failed. Each but a cancel sets its own status; a failed load sets ERROR_LOADING.
	 */
	private Playlist loadPlaylist(String filename, long maxAgeMillis) {
		Playlist 	playlist = null;
		long		age;

		long       	now						= 0;

		// Stored in the field so cancellation from the main thread and the later check in
		// onHandleIntent see this task.
		store = new PlaylistStorage();
		if (store != null)
		{
			try
			{		
				// Taken before load, so the age excludes loading time.
				now = System.currentTimeMillis();
				store.load(this, filename);
				if ((!store.isCancelled())
					&& (!store.hasFailed()))
				{
					// Example: with a limit of 86400000 and a timestamp 100000000 ms ago, age
					// 100000000 exceeds it and the result is STALE with null returned; a future
					// timestamp makes age negative and is STALE too.
					age = now - store.timestamp;
					// With maxAgeMillis at zero or below any readable file is FRESH.
					if ((maxAgeMillis > 0)
						&& ((age < 0)
							|| (age > maxAgeMillis)))
					{
						setStatus(PlaylistStatus.STALE);
					}
					else
					{
						playlist = store.getPlaylist(this);
						setStatus(PlaylistStatus.FRESH);
					}
				}
				else if (store.hasFailed())
				{
					// A load that both failed and was cancelled also sets ERROR_LOADING here,
					// which the cancel check in onHandleIntent then replaces with
					// CANCELLED_LOADING; a cancelled load that did not fail sets nothing.
					setStatus(PlaylistStatus.ERROR_LOADING);
				}
			}
			catch (FileNotFoundException e) {
				// Must precede the IOException catch, since FileNotFoundException is its subclass.
				setStatus(PlaylistStatus.NOT_FOUND);
			}
			catch (IOException e) {
				e.printStackTrace();
				setStatus(PlaylistStatus.ERROR_LOADING);
			}
		}

		return playlist;
	}

	/**
	 * Saves to folder and broadcasts PLAYLIST_SAVED with the folder as FILENAME; a null playlist,
	 * null or empty folder, or IOException leads to ERROR_SAVING and an error broadcast with the
	 * folder.
	 */
	private void savePlaylist(Playlist playlist, String folder) {
		Intent broadcast;
		
		if ((playlist != null) 
			&& (folder != null)
			&& (!"".equals(folder)))
		{
			// Set here because the save-after-expanding path calls this directly; onDestroy relies
			// on SAVING to let the storage task finish.
			setStatus(PlaylistStatus.SAVING);
			
			store = new PlaylistStorage(playlist);
			if (store == null) {
				return;
			}
			try
			{
				store.save(this, folder);
				setStatus(PlaylistStatus.SAVED);
				broadcast = new Intent();
				broadcast.setAction(BROADCAST_PLAYLIST_SAVED);
				broadcast.addCategory(Intent.CATEGORY_DEFAULT);
				broadcast.putExtra(INTENT_PLAYLIST_MANAGER_EXTRA_FILENAME, folder);
				sendBroadcast(broadcast);
				return;
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		setStatus(PlaylistStatus.ERROR_SAVING);
		broadcastError(folder, null);
	}

	/**
	 * Sets the field, then writes the name with commit, which is synchronous, so the value is
	 * stored before any broadcast that follows.
	 */
	private void setStatus(PlaylistStatus status) {
		this.status = status;

		// Persisted so the static status queries can read it
		SharedPreferences prefs = getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE);
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			if (editor != null) {
				editor.putString(PREFERENCE_STATUS, status.name());
				editor.commit();
			}
		}
	}

	/**
	 * Reports the current status, so the caller sets the error status first; filename and playlist
	 * ID are included only when non-null.
	 */
	private void broadcastError(String filename, String originalPlaylistID) {
		Intent broadcast;

		broadcast = new Intent();
		broadcast.setAction(BROADCAST_ERROR);
		broadcast.addCategory(Intent.CATEGORY_DEFAULT);
		broadcast.putExtra(INTENT_PLAYLIST_MANAGER_EXTRA_STATUS, status.name());
		if (filename != null) {
			broadcast.putExtra(INTENT_PLAYLIST_MANAGER_EXTRA_FILENAME, filename);
		}
		if (originalPlaylistID != null) {
			broadcast.putExtra(INTENT_PLAYLIST_MANAGER_EXTRA_PLAYLIST_ID, originalPlaylistID);
		}
		sendBroadcast(broadcast);
	}

    /**
     * Handles one intent at a time in arrival order, so an EXPAND queued after a LOAD sees that
     * load's playlist. Each branch first persists an in-progress status, then sets an outcome and
     * broadcasts it; a null intent is ignored.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
		Intent 			broadcast;
		Playlist		originalPlaylist = null;
		Playlist		expandedPlaylist = null;
		Resources		resources;
		String[]		filesStringID		= null;
		String[]		titlesStringID 		= null;
		String[]		descriptionsStringID= null;
		String[]		trackTypesStringID	= null;
		int				filesResID			= 0;
		int				titlesResID 		= 0;
		int				descriptionsResID	= 0;
		int				trackTypesResID		= 0;
		long       		maxAge          	= INTENT_PLAYLIST_MANAGER_EXTRA_MAX_AGE_MILLISECS_DEFAULT;
		String 			filename        	= "";
		String 			originalPlaylistID 	= null;
		boolean			saveAfterExpanding 	= false;
		String			action				= "";

		if (intent != null) {
			action = intent.getAction();
			if (Audio76137_PlaylistManager.INTENT_PLAYLIST_MANAGER_ACTION_LOAD.equals(action)) {
				setStatus(PlaylistStatus.LOADING);

				filename = intent.getStringExtra(INTENT_PLAYLIST_MANAGER_EXTRA_FILENAME);
				maxAge = intent.getLongExtra(INTENT_PLAYLIST_MANAGER_EXTRA_MAX_AGE_MILLISECS, INTENT_PLAYLIST_MANAGER_EXTRA_MAX_AGE_MILLISECS_DEFAULT);
				if ((filename == null)
					|| ("".equals(filename))) {
					setStatus(PlaylistStatus.ERROR_LOADING);
					broadcastError(filename, null);
				} else {
					// Also sets store, used by the cancel test just below.
					originalPlaylist = loadPlaylist(filename, maxAge);
						
					// Any of the cancel flag, a cancelled storage task or a cancelled expander
					// from an earlier EXPAND yields CANCELLED_LOADING, even after a successful
					// read.
					if ((cancelled)
						|| ((store != null)
							&& (store.isCancelled()))
						|| ((expander != null)
							&& (expander.isCancelled()))) {
						setStatus(PlaylistStatus.CANCELLED_LOADING);
						broadcastError(filename, null);
					} else {
						if (originalPlaylist != null)	{
							if (originalPlaylist != null)
							{
								broadcast = new Intent();
								broadcast.setAction(BROADCAST_PLAYLIST_LOADED);
								broadcast.addCategory(Intent.CATEGORY_DEFAULT);
								// Only a load that returned a playlist, which loadPlaylist marks
								// FRESH, replaces the shared one.
								currentPlaylist = originalPlaylist;
								broadcast.putExtra(INTENT_PLAYLIST_MANAGER_EXTRA_FILENAME, filename);
								sendBroadcast(broadcast);
							}
						}
						else
						{
							broadcast = new Intent();
							broadcast.setAction(BROADCAST_PLAYLIST_NOT_LOADED);
							broadcast.addCategory(Intent.CATEGORY_DEFAULT);
							// Carries the status loadPlaylist set, for example STALE or NOT_FOUND,
							// so receivers can tell why nothing loaded.
							broadcast.putExtra(INTENT_PLAYLIST_MANAGER_EXTRA_STATUS, status.name()); // var status gets saved in loadPlaylist
							broadcast.putExtra(INTENT_PLAYLIST_MANAGER_EXTRA_FILENAME, filename);
							sendBroadcast(broadcast);
						}
					}
				}
			} else if (Audio76137_PlaylistManager.INTENT_PLAYLIST_MANAGER_ACTION_EXPAND.equals(action)) {
				// Persisted first so the static queries see the expansion at once.
				setStatus(PlaylistStatus.EXPANDING);

				originalPlaylist = currentPlaylist;
				if (originalPlaylist != null)
				{
					originalPlaylistID = originalPlaylist.getId();
					filesResID = intent.getIntExtra(INTENT_PLAYLIST_MANAGER_EXTRA_FILES_RES_ID, 0);
					titlesResID = intent.getIntExtra(INTENT_PLAYLIST_MANAGER_EXTRA_TITLES_RES_ID, 0);
					descriptionsResID = intent.getIntExtra(INTENT_PLAYLIST_MANAGER_EXTRA_DESCRIPTIONS_RES_ID, 0);
					trackTypesResID = intent.getIntExtra(INTENT_PLAYLIST_MANAGER_EXTRA_TRACK_TYPES_RES_ID, 0);
					filename = intent.getStringExtra(INTENT_PLAYLIST_MANAGER_EXTRA_FILENAME);
					// A null filename passes this test as well, so the flag is read and the later
					// save fails with ERROR_SAVING; only an empty string prevents saving.
					if (!"".equals(filename))
					{
						saveAfterExpanding = intent.getBooleanExtra(INTENT_PLAYLIST_MANAGER_EXTRA_SAVE_AFTER_EXPANDING, false);
					}

					// An earlier cancel ends the job here, before an expander exists.
					if (cancelled) {
						setStatus(PlaylistStatus.CANCELLED_EXPANDING);
						broadcastError(null, originalPlaylist.getId());
						return;
					} else if (originalPlaylist != null) {
						resources = getResources();
						if (resources != null) {
							expander = new PlaylistExpander(originalPlaylist.getId(), originalPlaylist.getTitle());
							// Expansion runs only when all four resource IDs are nonzero; a
							// missing extra defaults to 0 and leads to ERROR_EXPANDING.
							if ((expander != null) && (filesResID != 0) && (titlesResID != 0)
								&& (descriptionsResID != 0) && (trackTypesResID != 0)) {
								filesStringID = resources.getStringArray(filesResID);
								titlesStringID = resources.getStringArray(titlesResID);
								descriptionsStringID = resources.getStringArray(descriptionsResID);
								trackTypesStringID = resources.getStringArray(trackTypesResID);

								// Copies tracks, image URL, description and author from the
								// current playlist, adds tracks built from the four arrays passed
								// in files, titles, descriptions, types order, and expand returns
								// the new playlist.
								expandedPlaylist = expander.
									setTracks(originalPlaylist.getTracks()).
									setImageUrl(originalPlaylist.getImageUrl()).
									setDescription(originalPlaylist.getDescription()).
									setAuthor(originalPlaylist.getAuthor()).
									addTracks(filesStringID, titlesStringID, descriptionsStringID, trackTypesStringID).
									expand();
							}
						}
					}

					// Checked ahead of the result, so a cancel during expand takes precedence over
					// a returned playlist.
					if ((expander != null)
						&& (expander.isCancelled())) {
						setStatus(PlaylistStatus.CANCELLED_EXPANDING);
						broadcastError(null, originalPlaylistID);
					} else if (expandedPlaylist != null) {
						setStatus(PlaylistStatus.EXPANDED);

						if (expandedPlaylist != null) {
							broadcast = new Intent();
							broadcast.setAction(BROADCAST_PLAYLIST_EXPANDED);
							broadcast.addCategory(Intent.CATEGORY_DEFAULT);
							// Becomes the shared playlist, so later EXPAND or SAVE requests use
							// it.
							currentPlaylist = expandedPlaylist;
							broadcast.putExtra(INTENT_PLAYLIST_MANAGER_EXTRA_PLAYLIST_ID, expandedPlaylist.getId());
							sendBroadcast(broadcast);
						}
						// Happens after the EXPANDED broadcast, so the save result reaches
						// receivers second.
						if (saveAfterExpanding) {
							savePlaylist(expandedPlaylist, filename);
						}
					} else {
						setStatus(PlaylistStatus.ERROR_EXPANDING);
						broadcastError(null, originalPlaylistID);
					}
				}
				else
				{
					// Nothing to expand without a current playlist; the error broadcast has no
					// filename or playlist ID.
					setStatus(PlaylistStatus.ERROR_EXPANDING);
					broadcastError(null, null);
				}
			} else if (Audio76137_PlaylistManager.INTENT_PLAYLIST_MANAGER_ACTION_SAVE.equals(action)) {
				// For invalid input savePlaylist goes straight to ERROR_SAVING without setting
				// SAVING again.
				setStatus(PlaylistStatus.SAVING);
				
				savePlaylist(currentPlaylist, intent.getStringExtra(INTENT_PLAYLIST_MANAGER_EXTRA_FILENAME));
			} else if (Audio76137_PlaylistManager.INTENT_PLAYLIST_MANAGER_ACTION_CANCEL.equals(action)) {
				// Cancelling is handled in onStartCommand
			}
		}
    }
}
