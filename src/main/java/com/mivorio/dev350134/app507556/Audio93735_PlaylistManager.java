/*
 * Handles playlist load, expand and save requests one at a time on the IntentService worker
 * thread, chosen by the intent action, and reports each outcome as a broadcast. LOAD reads a saved
 * file through PlaylistStorage if it is young enough. EXPAND rebuilds the current playlist with
 * tracks from four string-array resources and may then save it. SAVE writes the current playlist.
 * The result lives in a static field shared with other code in the process. Each step records a
 * PlaylistStatus in a field and in private preferences, which the static helpers read; CANCEL is
 * caught earlier, in onStartCommand.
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

public class Audio93735_PlaylistManager extends IntentService
{
	/**
	 * Static, so it outlives each service instance; LOAD and EXPAND replace it on success, EXPAND
	 * and SAVE read it.
	 */
	private static Playlist		currentPlaylist;
	/**
	 * Written on the main thread by onStartCommand and read by the worker, hence volatile; nothing
	 * clears it, so after CANCEL every later request this instance handles ends cancelled.
	 */
	private volatile boolean	cancelled;
	/**
	 * Last status given to setStatus; it fills the STATUS extra of error and not-loaded broadcasts
	 * and tells onDestroy whether a write is in progress.
	 */
	private volatile PlaylistStatus 		status		= PlaylistStatus.UNKNOWN;
	private volatile PlaylistStorage		cache;
	/**
	 * Stays set after its request ends, so later LOAD and EXPAND checks also see its cancelled
	 * state.
	 */
	private volatile PlaylistExpander		expander;

	static Playlist getCurrentPlaylist() {
		return currentPlaylist; 
	}

	/**
	 * @see android.app.IntentService#IntentService(java.lang.String)
	 */
	public Audio93735_PlaylistManager()
	{
		super("Audio93735_PlaylistManager");
	}

	/**
	 * Returns the playlist only when the file opens without cancel or failure and its age fits the
	 * limit, otherwise null with the reason left in the status. With a limit of 86400000 and a
	 * file saved two hours before the reference time, fileAge is 7200000 and the file is read as
	 * FRESH; one saved two days earlier is STALE and not read. A limit of zero or less accepts any
	 * age, and a timestamp after the reference time gives a negative age, which counts as STALE.
	 */
	private Playlist loadPlaylist(String fileName, long maxAgeMillis)
	{
		Playlist result = null;
		cache = new PlaylistStorage();
		
		if (cache != null) {
			try {
				long refTimestamp = System.currentTimeMillis();
				cache.open(this, fileName);
				// A cancelled storage task that did not fail sets no status here; onHandleIntent
				// turns it into CANCELLED_LOADING.
				if (cache.isCancelled() == false && cache.isFailed() == false) {
					long fileAge = refTimestamp - cache.timestamp;
					if (maxAgeMillis <= 0 || (fileAge >= 0 && fileAge <= maxAgeMillis)) {
						result = cache.read(this);
						setStatus(PlaylistStatus.FRESH);
					}
					else {
						setStatus(PlaylistStatus.STALE);
					}
				}
				else if (cache.isFailed()) {
					setStatus(PlaylistStatus.ERROR_LOADING);
				}
			} catch (FileNotFoundException e) {
				// No saved playlist file yet.
				setStatus(PlaylistStatus.NOT_FOUND);
			} catch (IOException e) {
				e.printStackTrace();
				setStatus(PlaylistStatus.ERROR_LOADING);
			}
		}
		return result;
	}

	/**
	 * Lets other components poll the status last committed by any instance of this class without a
	 * reference to the service. No stored value gives UNKNOWN; a stored name matching no constant
	 * makes valueOf throw IllegalArgumentException.
	 */
	static PlaylistStatus readStatus(ContextWrapper c)
	{
		PlaylistStatus result = PlaylistStatus.UNKNOWN;
		SharedPreferences sp = c.getSharedPreferences("com.mivorio.dev350134.app507556.Audio93735.PlaylistManager", Context.MODE_PRIVATE);
		if (sp != null && sp.contains("STATUS")) {
			String status = sp.getString("STATUS", PlaylistStatus.UNKNOWN.name());
			result = PlaylistStatus.valueOf(status);
		}
		
		return result;
	}


	static void setCurrentPlaylist(Playlist playlist) {
		currentPlaylist = playlist;
	}
	
	/**
	 * Save the playlist to a file.
	 * @param playlist the current playlist.
	 * @param fileName the target cache file.
	 */
	private void savePlaylist(Playlist playlist, String fileName)
	{
		// A null playlist, a null or empty name, or an IOException from write all fall through to
		// ERROR_SAVING and an error broadcast; only a completed write returns early.
		if (playlist != null && fileName != null && fileName.equals("") == false) {
			setStatus(PlaylistStatus.SAVING);
			// Replacing cache lets a later CANCEL target this write, while onDestroy leaves it
			// alone during SAVING.
			cache = new PlaylistStorage(playlist);
			if (cache == null)
				return;
			try {
				cache.write(this, fileName);
				setStatus(PlaylistStatus.SAVED);
				
				// Broadcast saved intent for any listeners
				Intent broadcast = new Intent();
				broadcast.setAction("com.mivorio.dev350134.app507556.Audio93735.PlaylistManager.broadcast.PLAYLIST_SAVED");
				broadcast.addCategory(Intent.CATEGORY_DEFAULT);
				broadcast.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", fileName);
				sendBroadcast(broadcast);
				return;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		setStatus(PlaylistStatus.ERROR_SAVING);
		broadcastError(fileName, null);
	}

	/**
	 * commit writes synchronously, so readStatus called after this returns sees the new value.
	 */
	private void setStatus(PlaylistStatus status)
	{
		this.status = status;
		SharedPreferences sp = getSharedPreferences("com.mivorio.dev350134.app507556.Audio93735.PlaylistManager", Context.MODE_PRIVATE);
		if (sp != null) {
			SharedPreferences.Editor ed = sp.edit();
			if (ed != null) {
				ed.putString("STATUS", status.name()); 
				ed.commit();
			}
		}
	}
	
	/**
	 * Reports the current status field, so setStatus must run first for listeners to get the right
	 * reason.
	 */
	private void broadcastError(String fileName, String playlistId)
	{
		// Broadcast error intent for any listeners
		Intent broadcast = new Intent();
		broadcast.setAction("com.mivorio.dev350134.app507556.Audio93735.PlaylistManager.broadcast.ERROR");
		broadcast.addCategory(Intent.CATEGORY_DEFAULT);
		broadcast.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS", status.name());
		if (fileName != null)
			broadcast.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", fileName);
		if (playlistId != null)
			broadcast.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID", playlistId);
		sendBroadcast(broadcast);
	}
	
	static boolean isExpanding(ContextWrapper c) {
		return readStatus(c) == PlaylistStatus.EXPANDING;
	}

	static boolean isLoadingOrExpanding(ContextWrapper c) {
		PlaylistStatus status = readStatus(c);
		return (status == PlaylistStatus.LOADING || status == PlaylistStatus.EXPANDING);
	}

	static boolean isSavingOrExpanding(ContextWrapper c) {
		PlaylistStatus status = readStatus(c);
		return (status == PlaylistStatus.SAVING || status == PlaylistStatus.EXPANDING);
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onCreate()
	 */
	@Override
	public void onCreate()
	{
		super.onCreate();
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onDestroy()
	 */
	@Override
	public void onDestroy()
	{
		// During SAVING the storage task is left running so the write can finish.
		if (status != PlaylistStatus.SAVING) {
			if (cache != null && (cache.isRunning() || cache.isStopped()))
				cache.state = TaskState.CANCELLED;
		}
		if (expander != null && (expander.isExpanding() || expander.isRunning()))
			expander.cancel();

		super.onDestroy();
	}

	/* (non-Javadoc)
	 * @see android.app.IntentService#onHandleIntent(android.content.Intent)
	 */
	@Override
	protected void onHandleIntent(Intent intent)
	{
		// Each action sets its starting status first, so the static helpers report it while the
		// work runs.
		Playlist playlist = null;
		
		if (intent != null) {
			// Handle the various actions
			final String action = intent.getAction();

			if ("com.mivorio.dev350134.app507556.Audio93735.PlaylistManager.action.LOAD".equals(action)) {
				setStatus(PlaylistStatus.LOADING);
				String filename = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");
				// Default maximum age is one day
				long maxAgeMillis = intent.getLongExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS", 86400000L);
				if (filename == null || filename.equals("")) {
					setStatus(PlaylistStatus.ERROR_LOADING);
					broadcastError(filename, null);
				}
				else {
					playlist = loadPlaylist(filename, maxAgeMillis);
					// Cancellation outranks a loaded result: the CANCEL flag, a cancelled storage
					// task or a cancelled expander from an earlier EXPAND all give
					// CANCELLED_LOADING.
					if (cancelled || (cache != null && cache.isCancelled()) || (expander != null && expander.isCancelled())) {
						setStatus(PlaylistStatus.CANCELLED_LOADING);
						broadcastError(filename, null);
					}
					else if (playlist != null) {
						if (playlist != null) {
							// Broadcast loaded intent for any listeners
							Intent broadcast = new Intent();
							broadcast.setAction("com.mivorio.dev350134.app507556.Audio93735.PlaylistManager.broadcast.PLAYLIST_LOADED");
							broadcast.addCategory(Intent.CATEGORY_DEFAULT);
							// The shared playlist is updated before the broadcast is sent, so a
							// receiver calling getCurrentPlaylist sees the loaded one.
							currentPlaylist = playlist;
							broadcast.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename);
							sendBroadcast(broadcast);
						}
					}
					else {
						// Broadcast not loaded intent for any listeners
						Intent broadcast = new Intent();
						// STALE, NOT_FOUND and ERROR_LOADING all end here; the STATUS extra tells
						// them apart.
						broadcast.setAction("com.mivorio.dev350134.app507556.Audio93735.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
						broadcast.addCategory(Intent.CATEGORY_DEFAULT);
						broadcast.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS", status.name());
						broadcast.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename);
						sendBroadcast(broadcast);
					}
				}
			} else if ("com.mivorio.dev350134.app507556.Audio93735.PlaylistManager.action.EXPAND".equals(action)) {
				setStatus(PlaylistStatus.EXPANDING);

				// With no current playlist the request ends in ERROR_EXPANDING and the broadcast
				// carries no ids.
				Playlist load = currentPlaylist;
				if (load != null) {
					String playlistId = load.getId();
					
					// Zero is not a valid resource id, so if any of these extras is missing the
					// request ends in ERROR_EXPANDING.
					int filesArrayResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID", 0);
					int titlesArrayResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID", 0);
					int descriptionsArrayResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID", 0);
					int trackTypesArrayResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID", 0);
					String saveAs = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");
					// A null name passes the empty-string test, so with the flag set and no name
					// the later save ends in ERROR_SAVING.
					boolean saveAfterExpanding = ("".equals(saveAs) == false && intent.getBooleanExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING", false));

					if (cancelled) {
						setStatus(PlaylistStatus.CANCELLED_EXPANDING);
						broadcastError(null, load.getId());
						return;
					}
					else if (load != null && filesArrayResId != 0 && titlesArrayResId != 0 && descriptionsArrayResId != 0 && trackTypesArrayResId != 0) {
						Resources resources = getResources();
						if (resources != null) {
							expander = new PlaylistExpander(load.getId(), load.getName());
							if (expander != null) {
								String[] files = resources.getStringArray(filesArrayResId);
								String[] titles = resources.getStringArray(titlesArrayResId);
								String[] descriptions = resources.getStringArray(descriptionsArrayResId);
								String[] trackTypes = resources.getStringArray(trackTypesArrayResId);
								playlist = expander.setTitle(load.getTitle()).setAuthor(load.getAuthor()).setDescription(load.getDescription()).setImage(load.getImage()).setTracks(files, titles, descriptions, trackTypes).build();
							}
						}
					}
					// Checked after build, so an expander cancelled while building discards its
					// result.
					if (expander != null && expander.isCancelled()) {
						setStatus(PlaylistStatus.CANCELLED_EXPANDING);
						broadcastError(null, playlistId);
					}
					else if (playlist != null) {
						setStatus(PlaylistStatus.EXPANDED);
						if (playlist != null) {
							// Broadcast expanded intent for any listeners
							Intent broadcast = new Intent();
							broadcast.setAction("com.mivorio.dev350134.app507556.Audio93735.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
							broadcast.addCategory(Intent.CATEGORY_DEFAULT);
							currentPlaylist = playlist;
							broadcast.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID", playlist.getId());
							sendBroadcast(broadcast);
						}
						// Listeners get PLAYLIST_EXPANDED before PLAYLIST_SAVED or the save error.
						if (saveAfterExpanding) {
							savePlaylist(playlist, saveAs);
						}
					}
					else {
						setStatus(PlaylistStatus.ERROR_EXPANDING);
						broadcastError(null, playlistId);
					}
				}
				else {
					setStatus(PlaylistStatus.ERROR_EXPANDING);
					broadcastError(null, null);
				}
			} else if ("com.mivorio.dev350134.app507556.Audio93735.PlaylistManager.action.SAVE".equals(action)) {
				// savePlaylist sets SAVING again when its inputs are valid; with no current
				// playlist the request ends in ERROR_SAVING.
				setStatus(PlaylistStatus.SAVING);
				Playlist save = currentPlaylist;
				String filename = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");
				savePlaylist(save, filename);
			} else if ("com.mivorio.dev350134.app507556.Audio93735.PlaylistManager.action.CANCEL".equals(action)) {
				// Handled in onStartCommand
			}
		}
		return;
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		if (intent != null) {
			// Handle the cancellation action
			final String action = intent.getAction();
			// Runs on the main thread before the intent is queued, so it can flag work the worker
			// is doing now; the intent is still handed to super below.
			if ("com.mivorio.dev350134.app507556.Audio93735.PlaylistManager.action.CANCEL".equals(action)) {
				cancelled = true;
				if (cache != null)
					cache.state = TaskState.CANCELLED;
				if (expander != null)
					expander.cancel();
				stopSelf();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
