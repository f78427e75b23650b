/*
 * Handles playlist load, expand and save requests in sequence on the IntentService worker thread,
 * selected by intent action, and announces every result with a broadcast. Each step stores a
 * PlaylistStatus in the status field and in private shared preferences, which lets the static
 * readStatus helpers report progress to other components with no service instance at hand. A
 * successful load or expansion replaces the static currentPlaylist that the expand and save
 * actions read, so expansion usually follows a load. CANCEL is handled in onStartCommand on the
 * main thread, where it sets flags and task states the worker checks after its long steps.
 */
package com.mivorio.dev350134.app507556;

import android.app.AlarmManager;
import android.app.IntentService;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.io.FileNotFoundException;
import java.io.IOException;

public class Audio95406_PlaylistManager extends IntentService {

	/**
	 * Builder from the latest expansion; volatile since the main thread cancels it in
	 * onStartCommand and onDestroy while the worker thread uses it.
	 */
	private volatile PlaylistExpander expander;
	
	/**
	 * Last value given to setStatus; its name goes into the STATUS extra of error and not-loaded
	 * broadcasts, so it has to be set before those are sent.
	 */
	private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;
	/**
	 * Written by a CANCEL intent on the main thread and read by the LOAD and EXPAND branches on
	 * the worker thread.
	 */
	private volatile boolean cancelRequested = false;

	private volatile PlaylistStorage store = null;

	public Audio95406_PlaylistManager() {

		super("Audio95406_PlaylistManager");
	}

	/**
	 * Static, so it survives the service instance and is shared within the process; LOAD and
	 * EXPAND write it, EXPAND and SAVE read it.
	 */
	private static Playlist currentPlaylist = null;
	
	static Playlist getCurrentPlaylist() {
		return currentPlaylist;
	}

	/**
	 * Gives back the stored playlist only when it is recent enough, or null with the cause left in
	 * status (STALE, NOT_FOUND or ERROR_LOADING); for a cancelled store no status is set here and
	 * the caller reports it.
	 */
	private Playlist loadPlaylist(String fileName, long maxAgeMilliseconds) {
		
		Playlist result = null;

		store = new PlaylistStorage();
		if (null == store) {
			return result;
		}

		try {

			// Taking the time before reading keeps a slow load from making the file seem older.
			long now = System.currentTimeMillis();

			store.load(this, fileName);

			if (!store.isCancelled() && !store.isFailed()) {

				// Check age of the list
				long age = now - store.lastModified;
				// A limit of zero or below disables the check. Under the one-day default of
				// 86,400,000 ms, a file modified 25 hours earlier has age 90,000,000 and becomes
				// STALE; a negative age, a modification time ahead of now, is stale too.
				if (maxAgeMilliseconds > 0 && (age < 0 || age > maxAgeMilliseconds)) {
					setStatus(PlaylistStatus.STALE);
				} else {

					// Fresh enough, return the loaded list
					result = store.getPlaylist(this);
					setStatus(PlaylistStatus.FRESH);
				}
			} else if (store.isFailed()) {
				setStatus(PlaylistStatus.ERROR_LOADING);
			}
		} catch (FileNotFoundException fnf) {
			// Caught ahead of the general IOException, its parent type, so a missing file gets
			// NOT_FOUND rather than ERROR_LOADING.
			setStatus(PlaylistStatus.NOT_FOUND);
		} catch (IOException otherError) {
			otherError.printStackTrace();
			setStatus(PlaylistStatus.ERROR_LOADING);
		}	

		return result;
	}

	static PlaylistStatus readStatus(ContextWrapper context) {

		PlaylistStatus result = PlaylistStatus.UNKNOWN;

		SharedPreferences vmPrefs = context.getSharedPreferences("com.mivorio.dev350134.app507556.Audio95406.PlaylistManager", MODE_PRIVATE);
		if (null != vmPrefs) {
			if (vmPrefs.contains("STATUS")) {
				result = PlaylistStatus.valueOf(vmPrefs.getString("STATUS", PlaylistStatus.UNKNOWN.name()));
			}
		}

		return result;
	}

	static void setCurrentPlaylist(Playlist value) {
		currentPlaylist = value;
	}
	
	/**
	 * Only a finished save broadcasts PLAYLIST_SAVED; a null list, a null or empty name, or an
	 * IOException leads to ERROR_SAVING and an error broadcast.
	 */
	private void savePlaylist(Playlist list, String fileName) {

		if (null != list && null != fileName && !"".equals(fileName)) {

			setStatus(PlaylistStatus.SAVING);
			store = new PlaylistStorage(list);
			if (null == store) {
				return ;
			}

			try {

				store.save(this, fileName);

				setStatus(PlaylistStatus.SAVED);

				Intent broadcastPlaylistSaved = new Intent();
				broadcastPlaylistSaved.setAction("com.mivorio.dev350134.app507556.Audio95406.PlaylistManager.broadcast.PLAYLIST_SAVED");
				broadcastPlaylistSaved.addCategory(Intent.CATEGORY_DEFAULT);
				broadcastPlaylistSaved.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", fileName);
				sendBroadcast(broadcastPlaylistSaved);
				return;

			} catch (IOException io) {
				io.printStackTrace();
				// Fall through and set Error Saving
			}
		}

		// No file name or no list or I/O error saving the playlist
		setStatus(PlaylistStatus.ERROR_SAVING);
		broadcastError(fileName, null);
	}
	
	/**
	 * commit is synchronous, so the stored value is already written when a following broadcast
	 * reaches receivers that call readStatus.
	 */
	private void setStatus(PlaylistStatus value) {

		status = value;

		// Silently skip persisting if preferences are unavailable
		SharedPreferences vmPrefs = getSharedPreferences("com.mivorio.dev350134.app507556.Audio95406.PlaylistManager", MODE_PRIVATE);
		if (null != vmPrefs) {
			SharedPreferences.Editor editor = vmPrefs.edit();
			if (null != editor) {
				editor.putString("STATUS", value.name());
				editor.commit();
			}
		}
	}
	
	private void broadcastError(String fileName, String listId) {

		Intent broadcast = new Intent();

		broadcast.setAction("com.mivorio.dev350134.app507556.Audio95406.PlaylistManager.broadcast.ERROR");
		broadcast.addCategory(Intent.CATEGORY_DEFAULT);
		broadcast.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS", status.name());

		if (null != fileName) {
			broadcast.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", fileName);
		}
		if (null != listId) {
			broadcast.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID", listId);
		}

		sendBroadcast(broadcast);
	}
	
	static boolean isExpanding(ContextWrapper context) {

		return readStatus(context) == PlaylistStatus.EXPANDING;
	}
	
	static boolean isLoadingOrExpanding(ContextWrapper context) {

		PlaylistStatus status = readStatus(context);
		return status == PlaylistStatus.LOADING || status == PlaylistStatus.EXPANDING;
	}
	
	static boolean isSavingOrExpanding(ContextWrapper context) {

		PlaylistStatus status = readStatus(context);
		return status == PlaylistStatus.SAVING || status == PlaylistStatus.EXPANDING;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}	
	
	/**
	 * While status is SAVING the store is left alone; otherwise any storage or expansion task
	 * still pending or running is cancelled before shutdown.
	 */
	@Override
	public void onDestroy() {

		if (status != PlaylistStatus.SAVING && null != store) {
			if (store.isPending() || store.isRunning()) {
				store.state = TaskState.CANCELLED;
			}
		}
		
		if (null != expander && (expander.isPending() || expander.isRunning())) {
			expander.cancel();
		}

		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			final String action = intent.getAction();
			if ("com.mivorio.dev350134.app507556.Audio95406.PlaylistManager.action.LOAD".equals(action)) {

				// Set before the extras are validated, so isLoadingOrExpanding stays true for the
				// whole request, even one rejected immediately.
				setStatus(PlaylistStatus.LOADING);

				String fileName = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");
				// Falls back to AlarmManager.INTERVAL_DAY, one day in milliseconds.
				long maxAgeMilliseconds  = intent.getLongExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS", AlarmManager.INTERVAL_DAY);
				if (null == fileName || "".equals(fileName)) {

					setStatus(PlaylistStatus.ERROR_LOADING);
					broadcastError(fileName, null);
				} else {
					Playlist loaded = loadPlaylist(fileName, maxAgeMilliseconds);

					// Cancelled by request or by the storage or expander task
					if (cancelRequested ||
							(null != store && store.isCancelled()) ||
							(null != expander && expander.isCancelled())) {

						setStatus(PlaylistStatus.CANCELLED_LOADING);
						broadcastError(fileName, null);
					} else {

						// A null list means there was some sort of error loading
						if (null == loaded) {
							Intent broadcastLoadFailed = new Intent();
							broadcastLoadFailed.setAction("com.mivorio.dev350134.app507556.Audio95406.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
							broadcastLoadFailed.addCategory(Intent.CATEGORY_DEFAULT);
							// Passes on the status loadPlaylist left, such as STALE or NOT_FOUND,
							// so receivers learn why no list was returned.
							broadcastLoadFailed.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS", status.name());
							broadcastLoadFailed.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", fileName);
							sendBroadcast(broadcastLoadFailed);
						} else {
							Intent broadcastLoaded = new Intent();
							broadcastLoaded.setAction("com.mivorio.dev350134.app507556.Audio95406.PlaylistManager.broadcast.PLAYLIST_LOADED");
							broadcastLoaded.addCategory(Intent.CATEGORY_DEFAULT);
							// The shared list changes before the broadcast is sent, so receivers
							// reading getCurrentPlaylist see the loaded one.
							Audio95406_PlaylistManager.setCurrentPlaylist(loaded);
							broadcastLoaded.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", fileName);
							sendBroadcast(broadcastLoaded);
						}
					}
				}
			} else if ("com.mivorio.dev350134.app507556.Audio95406.PlaylistManager.action.EXPAND".equals(action)) {

				setStatus(PlaylistStatus.EXPANDING);

				// Works on the list kept by a previous LOAD or EXPAND; without one the request
				// fails immediately.
				Playlist list = currentPlaylist;

				if (null == list) {
					setStatus(PlaylistStatus.ERROR_EXPANDING);
					broadcastError(null, null);
				} else {
					String listId = list.getId();

					// A missing extra gives zero, which is not a valid resource id, so the
					// request ends in ERROR_EXPANDING.
					int filesResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID", 0);
					int titlesResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID", 0);
					int descriptionsResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID", 0);
					int trackTypesResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID", 0);
					String fileName = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");
					boolean saveAfterExpanding = false;
					// A null file name also passes this test and the flag is read; savePlaylist
					// later turns the null name into ERROR_SAVING.
					if (!"".equals(fileName)) {
						saveAfterExpanding = intent.getBooleanExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING", false);
					}

					Playlist full = null;
					if (cancelRequested) {
						setStatus(PlaylistStatus.CANCELLED_EXPANDING);
						broadcastError(null, list.getId());
						return;
					} else {

						if (null != list && filesResId != 0 && titlesResId != 0 && descriptionsResId != 0 && trackTypesResId != 0) {
							Resources res = getResources();
							if (null != res) {
								// Kept in the field, not a local, so a CANCEL that arrives during
								// build can cancel it.
								expander = new PlaylistExpander(list.getId(), list.getName());
								if (null != expander) {

									String[] files = res.getStringArray(filesResId);
									String[] titles = res.getStringArray(titlesResId);
									String[] descriptions = res.getStringArray(descriptionsResId);
									String[] trackTypes = res.getStringArray(trackTypesResId);

									// Begins with the current list's tracks and metadata and then
									// adds tracks built from the four string arrays loaded from
									// resources.
									full = expander.setTracks(list.getTracks())
											.setImageUrl(list.getImageUrl())
											.setDescription(list.getDescription())
											.setLink(list.getLink())
											.withTracks(files, titles, descriptions, trackTypes)
											.build();
								}
							}
						}
					}

					// Cancelled by the expander task, expanded, or failed to expand
					if ((null != expander) && expander.isCancelled())  {
						setStatus(PlaylistStatus.CANCELLED_EXPANDING);
						broadcastError(null, listId);
					} else if (null != full) {
						setStatus(PlaylistStatus.EXPANDED);

						if (null != full) {
							Intent broadcastExpanded = new Intent();
							broadcastExpanded.setAction("com.mivorio.dev350134.app507556.Audio95406.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
							broadcastExpanded.addCategory(Intent.CATEGORY_DEFAULT);
							currentPlaylist = full;
							broadcastExpanded.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID", full.getId());
							sendBroadcast(broadcastExpanded);
						}

						// savePlaylist sets SAVING and then SAVED or ERROR_SAVING, so the
						// persisted status ends as one of those rather than EXPANDED.
						if (saveAfterExpanding) {
							savePlaylist(full, fileName);
						}
					} else {
						// Expand returned with null
						setStatus(PlaylistStatus.ERROR_EXPANDING);
						broadcastError(null, listId);
					}
				}
			} else if ("com.mivorio.dev350134.app507556.Audio95406.PlaylistManager.action.SAVE".equals(action)) {

				setStatus(PlaylistStatus.SAVING);

				// Uses whatever currentPlaylist holds at this point; a null list makes the request
				// end in ERROR_SAVING.
				Playlist list = currentPlaylist;
				String fileName = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");

				savePlaylist(list, fileName);
			} else if ("com.mivorio.dev350134.app507556.Audio95406.PlaylistManager.action.CANCEL".equals(action)) {
				// Cancellation is handled in onStartCommand()
			}
		}
	}
	
	/**
	 * Called on the main thread for every incoming intent before it is queued, which lets a CANCEL
	 * act while an earlier request is still running.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		if (intent != null) {
			final String action = intent.getAction();
			if ("com.mivorio.dev350134.app507556.Audio95406.PlaylistManager.action.CANCEL".equals(action)) {
				cancelRequested = true;
				if (null != store) {
					store.state = TaskState.CANCELLED;
				}
				if (null != expander) {
					expander.cancel();
				}
				// This leads to onDestroy, and an IntentService discards intents still queued
				// behind the current one.
				stopSelf();
			}
		}

		// The superclass queues each intent, CANCEL as well, for onHandleIntent.
		return super.onStartCommand(intent, flags, startId);
	}

}
