/*
 * Serves playlist requests queued to this IntentService, one at a time on its worker thread,
 * picking LOAD, EXPAND, SAVE or CANCEL by intent action and announcing each result by broadcast.
 * Loading opens a file through PlaylistStorage and reads it only when its age fits a limit.
 * Expanding builds a new playlist from the current one plus four string-array resources,
 * optionally saving it, and saving writes the current playlist. A static field holds the playlist
 * between requests and instances. Every status change goes to a field and to private preferences
 * for the static helpers, while onStartCommand intercepts CANCEL before queuing.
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

public class Audio93736_PlaylistManager extends IntentService
{
	/**
	 * Shared by every instance in the process; successful LOAD and EXPAND set it, while EXPAND and
	 * SAVE take their input from it.
	 */
	private static Playlist		currentPlaylist;
	/**
	 * volatile because onStartCommand sets it on the main thread while the worker reads it; never
	 * reset, so once set every further request of this instance ends cancelled.
	 */
	private volatile boolean	cancelled;
	/**
	 * Mirrors the last setStatus call; error and not-loaded broadcasts copy its name, and
	 * onDestroy uses it to spare a running save.
	 */
	private volatile PlaylistStatus 		status		= PlaylistStatus.UNKNOWN;
	private volatile PlaylistStorage		cache;
	/**
	 * Keeps the last expansion even after that request, so its cancelled state also affects later
	 * LOAD and EXPAND checks.
	 */
	private volatile PlaylistExpander		expander;

	static Playlist getCurrentPlaylist() {
		return currentPlaylist; 
	}

	/**
	 * @see android.app.IntentService#IntentService(java.lang.String)
	 */
	public Audio93736_PlaylistManager()
	{
		super("Audio93736_PlaylistManager");
	}

	/**
	 * Gives back a playlist only if opening neither cancels nor fails and the file is young
	 * enough; otherwise null, with status FRESH, STALE, NOT_FOUND or ERROR_LOADING explaining why.
	 * For example, with limit 86400000 and a file timestamp three hours before the reference time,
	 * fileAge is 10800000, so it is read and marked FRESH; at thirty hours it is STALE. A limit of
	 * zero or below skips the age test, and a future timestamp yields a negative age and STALE.
	 */
	private Playlist loadPlaylist(String fileName, long maxAgeMillis)
	{
		Playlist result = null;
		cache = new PlaylistStorage();
		
		if (cache != null) {
			try {
				long refTimestamp = System.currentTimeMillis();
				cache.open(this, fileName);
				// Cancelled but not failed leaves the status at LOADING; the caller then reports
				// CANCELLED_LOADING.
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
	 * Reads the preference that setStatus commits, so any component can check progress without
	 * binding. Missing means UNKNOWN; an unrecognised stored name makes valueOf throw
	 * IllegalArgumentException.
	 */
	static PlaylistStatus readStatus(ContextWrapper c)
	{
		PlaylistStatus result = PlaylistStatus.UNKNOWN;
		SharedPreferences sp = c.getSharedPreferences("com.mivorio.dev350134.app507556.Audio93736.PlaylistManager", Context.MODE_PRIVATE);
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
		// Missing playlist, missing or empty file name and a failed write all end in ERROR_SAVING
		// plus an error broadcast; a successful write broadcasts PLAYLIST_SAVED and returns.
		if (playlist != null && fileName != null && fileName.equals("") == false) {
			setStatus(PlaylistStatus.SAVING);
			// The write becomes the cache, so CANCEL can stop it, though onDestroy spares it while
			// SAVING.
			cache = new PlaylistStorage(playlist);
			if (cache == null)
				return;
			try {
				cache.write(this, fileName);
				setStatus(PlaylistStatus.SAVED);
				
				// Broadcast saved intent for any listeners
				Intent broadcast = new Intent();
				broadcast.setAction("com.mivorio.dev350134.app507556.Audio93736.PlaylistManager.broadcast.PLAYLIST_SAVED");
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
	 * Because commit is synchronous, a readStatus call after this returns sees the new value.
	 */
	private void setStatus(PlaylistStatus status)
	{
		this.status = status;
		SharedPreferences sp = getSharedPreferences("com.mivorio.dev350134.app507556.Audio93736.PlaylistManager", Context.MODE_PRIVATE);
		if (sp != null) {
			SharedPreferences.Editor ed = sp.edit();
			if (ed != null) {
				ed.putString("STATUS", status.name()); 
				ed.commit();
			}
		}
	}
	
	/**
	 * Takes the reason from the status field, so callers set the status before calling this.
	 */
	private void broadcastError(String fileName, String playlistId)
	{
		// Broadcast error intent for any listeners
		Intent broadcast = new Intent();
		broadcast.setAction("com.mivorio.dev350134.app507556.Audio93736.PlaylistManager.broadcast.ERROR");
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
		// A write in progress under SAVING is not cancelled on destroy.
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
		// Every branch first records its starting status, which the static helpers can see during
		// the work.
		Playlist playlist = null;
		
		if (intent != null) {
			// Handle the various actions
			final String action = intent.getAction();

			if ("com.mivorio.dev350134.app507556.Audio93736.PlaylistManager.action.LOAD".equals(action)) {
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
					// Any cancel signal beats a loaded playlist, including a cancelled expander
					// from a previous EXPAND, giving CANCELLED_LOADING.
					if (cancelled || (cache != null && cache.isCancelled()) || (expander != null && expander.isCancelled())) {
						setStatus(PlaylistStatus.CANCELLED_LOADING);
						broadcastError(filename, null);
					}
					else if (playlist != null) {
						if (playlist != null) {
							// Broadcast loaded intent for any listeners
							Intent broadcast = new Intent();
							broadcast.setAction("com.mivorio.dev350134.app507556.Audio93736.PlaylistManager.broadcast.PLAYLIST_LOADED");
							broadcast.addCategory(Intent.CATEGORY_DEFAULT);
							// Stored as the shared playlist before broadcasting, so receivers
							// calling getCurrentPlaylist get it.
							currentPlaylist = playlist;
							broadcast.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename);
							sendBroadcast(broadcast);
						}
					}
					else {
						// Broadcast not loaded intent for any listeners
						Intent broadcast = new Intent();
						// Shared by the STALE, NOT_FOUND and ERROR_LOADING outcomes, told apart by
						// the STATUS extra.
						broadcast.setAction("com.mivorio.dev350134.app507556.Audio93736.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
						broadcast.addCategory(Intent.CATEGORY_DEFAULT);
						broadcast.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS", status.name());
						broadcast.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename);
						sendBroadcast(broadcast);
					}
				}
			} else if ("com.mivorio.dev350134.app507556.Audio93736.PlaylistManager.action.EXPAND".equals(action)) {
				setStatus(PlaylistStatus.EXPANDING);

				// No current playlist means ERROR_EXPANDING with neither file name nor id in the
				// broadcast.
				Playlist load = currentPlaylist;
				if (load != null) {
					String playlistId = load.getId();
					
					// A missing extra gives zero, which is not a valid resource id, so the
					// request ends in ERROR_EXPANDING.
					int filesArrayResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID", 0);
					int titlesArrayResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID", 0);
					int descriptionsArrayResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID", 0);
					int trackTypesArrayResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID", 0);
					String saveAs = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");
					// A null saveAs still counts as non-empty here, so requesting a save without a
					// name yields ERROR_SAVING after expansion.
					boolean saveAfterExpanding = ("".equals(saveAs) == false && intent.getBooleanExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING", false));

					if (cancelled) {
						setStatus(PlaylistStatus.CANCELLED_EXPANDING);
						broadcastError(null, load.getId());
						return;
					}
					else if (load != null && filesArrayResId != 0 && titlesArrayResId != 0 && descriptionsArrayResId != 0 && trackTypesArrayResId != 0) {
						Resources resources = getResources();
						if (resources != null) {
							expander = new PlaylistExpander(load.getId(), load.getSource());
							if (expander != null) {
								String[] files = resources.getStringArray(filesArrayResId);
								String[] titles = resources.getStringArray(titlesArrayResId);
								String[] descriptions = resources.getStringArray(descriptionsArrayResId);
								String[] trackTypes = resources.getStringArray(trackTypesArrayResId);
								playlist = expander.setTitle(load.getTitle()).setLink(load.getLink()).setDescription(load.getDescription()).setImage(load.getImage()).setTracks(files, titles, descriptions, trackTypes).build();
							}
						}
					}
					// Tested after build so that an expander cancelled mid-build throws away its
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
							broadcast.setAction("com.mivorio.dev350134.app507556.Audio93736.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
							broadcast.addCategory(Intent.CATEGORY_DEFAULT);
							currentPlaylist = playlist;
							broadcast.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID", playlist.getId());
							sendBroadcast(broadcast);
						}
						// The save happens after PLAYLIST_EXPANDED is sent, so listeners hear of
						// the expansion first.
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
			} else if ("com.mivorio.dev350134.app507556.Audio93736.PlaylistManager.action.SAVE".equals(action)) {
				// savePlaylist repeats SAVING when given valid input; a missing current playlist
				// gives ERROR_SAVING.
				setStatus(PlaylistStatus.SAVING);
				Playlist save = currentPlaylist;
				String filename = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");
				savePlaylist(save, filename);
			} else if ("com.mivorio.dev350134.app507556.Audio93736.PlaylistManager.action.CANCEL".equals(action)) {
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
			// onStartCommand runs on the main thread ahead of queuing, which lets CANCEL flag the
			// task the worker is busy with; super still receives the intent.
			if ("com.mivorio.dev350134.app507556.Audio93736.PlaylistManager.action.CANCEL".equals(action)) {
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
