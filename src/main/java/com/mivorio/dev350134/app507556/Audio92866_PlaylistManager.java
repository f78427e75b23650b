/*
 * Handles playlist load, expand and save requests as an IntentService, taking queued intents one
 * by one in onHandleIntent and announcing each result with a broadcast that uses the action and
 * extra constants below. A static field holds the current playlist, so what a LOAD or EXPAND
 * produces is what a later EXPAND expands or a SAVE writes, and other components fetch it with
 * getCurrentPlaylist after a LOADED or EXPANDED broadcast. Each stage stores a PlaylistStatus in a
 * field and in SharedPreferences, so the static isLoading, isSaving and isExpanding checks can run
 * from any Context. CANCEL is handled in onStartCommand, which marks the active store or expander
 * cancelled so the worker stops early.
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

public class Audio92866_PlaylistManager extends IntentService
{
	// Constants -----------------------------------------------------------------------------------

	static final String SHARED_PREFS_NAME = "com.mivorio.dev350134.app507556.Audio92866.PlaylistManager";
	/**
	 * Preference key for the last status name written by setStatus; readStatus turns it back into
	 * an enum with valueOf, so the value must match a PlaylistStatus constant name.
	 */
	static final String KEY_STATUS = "STATUS";

	public static final String ACTION_LOAD = "com.mivorio.dev350134.app507556.Audio92866.PlaylistManager.action.LOAD";
	public static final String ACTION_EXPAND = "com.mivorio.dev350134.app507556.Audio92866.PlaylistManager.action.EXPAND";
	public static final String ACTION_SAVE = "com.mivorio.dev350134.app507556.Audio92866.PlaylistManager.action.SAVE";
	public static final String ACTION_CANCEL = "com.mivorio.dev350134.app507556.Audio92866.PlaylistManager.action.CANCEL";

	public static final String ACTION_PLAYLIST_LOADED = "com.mivorio.dev350134.app507556.Audio92866.PlaylistManager.broadcast.PLAYLIST_LOADED";
	public static final String ACTION_PLAYLIST_NOT_LOADED = "com.mivorio.dev350134.app507556.Audio92866.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED";
	public static final String ACTION_PLAYLIST_EXPANDED = "com.mivorio.dev350134.app507556.Audio92866.PlaylistManager.broadcast.PLAYLIST_EXPANDED";
	public static final String ACTION_PLAYLIST_SAVED = "com.mivorio.dev350134.app507556.Audio92866.PlaylistManager.broadcast.PLAYLIST_SAVED";
	public static final String ACTION_ERROR = "com.mivorio.dev350134.app507556.Audio92866.PlaylistManager.broadcast.ERROR";

	public static final String EXTRA_FILE_NAME = "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME";
	public static final String EXTRA_STATUS = "com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS";
	public static final String EXTRA_PLAYLIST_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID";
	public static final String EXTRA_MAX_AGE_MILLISECS = "com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS";
	public static final String EXTRA_FILES_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID";
	public static final String EXTRA_TITLES_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID";
	public static final String EXTRA_DESCRIPTIONS_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID";
	public static final String EXTRA_TRACK_TYPES_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID";
	public static final String EXTRA_SAVE_AFTER_EXPANDING = "com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING";

	/// Default maximum age of a loaded playlist (one day).
	static final long DEFAULT_MAX_AGE_MILLISECS = 86400000L;

	// Instance data -----------------------------------------------------------------------------

	private static Playlist currentPlaylist = null;

	/// Tracks whether the service is cancelled.
	private volatile boolean cancelled = false;

	/// Tracks status of operations.
	private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;

	/// Store used for the current load or save operation.
	private volatile PlaylistStore store = null;

	/**
	 * Expander for the EXPAND request in progress, held in a field so onStartCommand and onDestroy
	 * on the main thread can cancel it while the worker thread builds; volatile makes the
	 * assignment visible to them.
	 */
	private volatile PlaylistExpander expander = null;
	// Static methods ---------------------------------------------------------------------------

	static Playlist getCurrentPlaylist() { return currentPlaylist; }

	// Instance methods ---------------------------------------------------------------------------

	/** Creates an instance. */
	public Audio92866_PlaylistManager()
	{
		super("Audio92866_PlaylistManager");
	}

	/** Loads a Playlist. */
	private Playlist loadPlaylist(String fileName, long maxAgeMillis)
	{
		// Stays null unless the file opened cleanly, was not cancelled and is within the allowed
		// age; status records why for the caller.
		Playlist playlist = null;
		store = new PlaylistStore();
		if (store != null)
		{
			try
			{
				// Read before open, so the age counts from the start of the request and not from
				// after the file was read.
				final long now = System.currentTimeMillis();
				store.open(this, fileName);
				if (!store.isCancelled() && !store.hasError())
				{
					final long age = now - store.timestamp;
					// Zero or a negative max age accepts any timestamp; otherwise the age must be
					// within [0, maxAgeMillis]. With the one-day default of 86400000 ms, a file
					// stamped 100000000 ms ago is STALE and returns null; a future timestamp is
					// STALE too.
					if (maxAgeMillis <= 0L || (age >= 0L && age <= maxAgeMillis))
					{
						playlist = store.readPlaylist(this);
						setStatus(PlaylistStatus.FRESH);
					}
					else
					{
						setStatus(PlaylistStatus.STALE);
					}
				}
				else if (store.hasError())
				{
					// If the store was cancelled but has no error, status stays LOADING here and
					// onHandleIntent reports CANCELLED_LOADING from store.isCancelled().
					setStatus(PlaylistStatus.ERROR_LOADING);
				}
			}
			catch (final FileNotFoundException fnex)
			{
				// FileNotFoundException is a subclass of IOException, so this catch must come
				// first for NOT_FOUND to be reported instead of ERROR_LOADING.
				setStatus(PlaylistStatus.NOT_FOUND);
			}
			catch (final IOException ioex)
			{
				ioex.printStackTrace();
				setStatus(PlaylistStatus.ERROR_LOADING);
			}
		}
		return playlist;
	}

	/** Gets the current status of the Service by reading from its SharedPreferences. */
	static PlaylistStatus readStatus(ContextWrapper context)
	{
		PlaylistStatus status = PlaylistStatus.UNKNOWN;

		// Static, so any component can poll with its own ContextWrapper; if no status has been
		// stored yet it returns UNKNOWN.
		final SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		if (prefs != null && prefs.contains(KEY_STATUS))
		{
			final String statusName = prefs.getString(KEY_STATUS, PlaylistStatus.UNKNOWN.name());
			status = PlaylistStatus.valueOf(statusName);
		}

		return status;
	}

	/** Sets the current Playlist. */
	static void setCurrentPlaylist(Playlist playlist)
	{
		currentPlaylist = playlist;
	}

	/** Saves a Playlist. */
	private void savePlaylist(Playlist playlist, String fileName)
	{
		// A null playlist, for example a SAVE before any LOAD or EXPAND, or a null or empty file
		// name ends in ERROR, with the file name attached when present.
		if (playlist == null || fileName == null || "".equals(fileName))
		{ 
			setStatus(PlaylistStatus.ERROR_SAVING);
			broadcastError(fileName, null);
			return;
		}
		setStatus(PlaylistStatus.SAVING);

		// Becomes the store field so onDestroy sees it; with status SAVING, onDestroy does not
		// mark it cancelled and the save can complete.
		store = new PlaylistStore(playlist);
		if (store == null) return;

		try
		{
			store.save(this, fileName);
			setStatus(PlaylistStatus.SAVED);

			// Broadcast the 'saved' message.
			Intent playlistSavedIntent = new Intent();
			playlistSavedIntent.setAction(ACTION_PLAYLIST_SAVED);
			playlistSavedIntent.addCategory(Intent.CATEGORY_DEFAULT);
			playlistSavedIntent.putExtra(EXTRA_FILE_NAME, fileName);
			sendBroadcast(playlistSavedIntent);
		}
		catch (final IOException ioex)
		{
			ioex.printStackTrace();
			setStatus(PlaylistStatus.ERROR_SAVING);
			broadcastError(fileName, null);
		}
	}

	/** Saves the status of the service into SharedPreferences. */
	private void setStatus(PlaylistStatus newStatus)
	{
		status = newStatus;

		final SharedPreferences prefs = getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		if (prefs != null)
		{
			SharedPreferences.Editor editor = prefs.edit();
			if (editor != null)
			{
				editor.putString(KEY_STATUS, newStatus.name());
				// commit writes synchronously, so readStatus called immediately afterwards sees
				// the new value.
				editor.commit();
			}
		}
	}

	/** Broadcasts a message of the last error. */
	private void broadcastError(String fileName, String playlistId)
	{
		Intent errorIntent = new Intent();
		errorIntent.setAction(ACTION_ERROR);
		errorIntent.addCategory(Intent.CATEGORY_DEFAULT);
		// Uses the status field, so setStatus with the error state has to be called first.
		errorIntent.putExtra(EXTRA_STATUS, status.name());
		if (fileName != null) errorIntent.putExtra(EXTRA_FILE_NAME, fileName);
		if (playlistId != null) errorIntent.putExtra(EXTRA_PLAYLIST_ID, playlistId);
		sendBroadcast(errorIntent);
	}

	/** Returns whether the service is currently expanding a playlist.  */
	static boolean isExpanding(ContextWrapper context) { return readStatus(context) == PlaylistStatus.EXPANDING; }

	/** Returns whether the service is currently loading or expanding a playlist.  */
	static boolean isLoading(ContextWrapper context)
	{
		final PlaylistStatus status = readStatus(context);
		return (status == PlaylistStatus.LOADING || status == PlaylistStatus.EXPANDING);
	}

	/** Returns whether the service is currently saving or expanding a playlist.  */
	static boolean isSaving(ContextWrapper context)
	{
		final PlaylistStatus status = readStatus(context);
		return (status == PlaylistStatus.SAVING || status == PlaylistStatus.EXPANDING);
	}

	// Service methods -----------------------------------------------------------------------------

	@Override
	public void onCreate() { super.onCreate(); }

	@Override
	public void onDestroy()
	{
		// A running or pending store is marked cancelled only when status is not SAVING, so an
		// ongoing save is allowed to complete when the service is destroyed.
		if (status != PlaylistStatus.SAVING && store != null && (store.isRunning() || store.isPending()))
		{
			store.state = PlaylistStoreState.CANCELLED;
		}
		if (expander != null && (expander.isRunning() || expander.isPending()))
		{
			expander.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		if (intent != null)
		{
			final String action = intent.getAction();
			if (ACTION_LOAD.equals(action))
			{
				setStatus(PlaylistStatus.LOADING);
				final String fileName = intent.getStringExtra(EXTRA_FILE_NAME);
				final long maxAgeMillis = intent.getLongExtra(EXTRA_MAX_AGE_MILLISECS, DEFAULT_MAX_AGE_MILLISECS);

				if (fileName == null || "".equals(fileName))
				{
					setStatus(PlaylistStatus.ERROR_LOADING);
					broadcastError(fileName, null);
				}
				else
				{
					Playlist playlist = loadPlaylist(fileName, maxAgeMillis);
					// All cancel sources are checked after loading; nothing in this class resets
					// cancelled, so after one CANCEL every later LOAD on this instance ends up
					// here.
					if (cancelled || ( store != null && store.isCancelled() ) || ( expander != null && expander.isCancelled() ))
					{
						setStatus(PlaylistStatus.CANCELLED_LOADING);
						broadcastError(fileName, null);
					}
					else if (playlist != null)
					{
						if (playlist != null)
						{
							final Intent loadedIntent = new Intent();
							loadedIntent.setAction(ACTION_PLAYLIST_LOADED);
							loadedIntent.addCategory(Intent.CATEGORY_DEFAULT);

							// Set before the broadcast so a receiver calling getCurrentPlaylist
							// gets the playlist just loaded.
							currentPlaylist = playlist;
							loadedIntent.putExtra(EXTRA_FILE_NAME, fileName);
							sendBroadcast(loadedIntent);
						}
					}
					else
					{
						final Intent notLoadedIntent = new Intent();
						notLoadedIntent.setAction(ACTION_PLAYLIST_NOT_LOADED);
						notLoadedIntent.addCategory(Intent.CATEGORY_DEFAULT);
						// Receivers read the cause (STALE, NOT_FOUND or ERROR_LOADING) from this
						// status.
						notLoadedIntent.putExtra(EXTRA_STATUS, status.name());
						notLoadedIntent.putExtra(EXTRA_FILE_NAME, fileName);
						sendBroadcast(notLoadedIntent);
					}
				}
			}
			else if (ACTION_EXPAND.equals(action))
			{
				setStatus(PlaylistStatus.EXPANDING);

				// Expansion starts from what LOAD or an earlier EXPAND left in currentPlaylist;
				// with none, the request ends in ERROR_EXPANDING without ids.
				final Playlist templatePlaylist = currentPlaylist;

				if (templatePlaylist != null)
				{
					final String playlistId = templatePlaylist.getId();
					// Missing resource ids default to 0; the request then ends in ERROR_EXPANDING.
					final int filesResId = intent.getIntExtra(EXTRA_FILES_RES_ID, 0);
					final int titlesResId = intent.getIntExtra(EXTRA_TITLES_RES_ID, 0);
					final int descriptionsResId = intent.getIntExtra(EXTRA_DESCRIPTIONS_RES_ID, 0);
					final int trackTypesResId = intent.getIntExtra(EXTRA_TRACK_TYPES_RES_ID, 0);
					final String fileName = intent.getStringExtra(EXTRA_FILE_NAME);
					// Only an empty name disables the save; a null name with the flag set still
					// calls savePlaylist, which then reports ERROR_SAVING.
					final boolean saveAfterExpanding = !"".equals(fileName) &&
							intent.getBooleanExtra(EXTRA_SAVE_AFTER_EXPANDING, false);

					Playlist expandedPlaylist = null;
					// A cancel received before this point stops the request before any resources
					// are read, and the return skips the broadcasts below.
					if (cancelled)
					{
						setStatus(PlaylistStatus.CANCELLED_EXPANDING);
						broadcastError(null, templatePlaylist.getId());
						return;
					}
					else
					{
						if (templatePlaylist != null && filesResId != 0 && titlesResId != 0 && descriptionsResId != 0 && trackTypesResId != 0)
						{
							final Resources res = getResources();
							if (res != null)
							{
								// Placed in the field before building so a CANCEL arriving during
								// addTracks or build can reach it.
								expander = new PlaylistExpander(templatePlaylist.getId(), templatePlaylist.getTitle());
								if (expander != null)
								{
									final String[] files = res.getStringArray(filesResId);
									final String[] titles = res.getStringArray(titlesResId);
									final String[] descriptions = res.getStringArray(descriptionsResId);
									final String[] trackTypes = res.getStringArray(trackTypesResId);

									expandedPlaylist = expander
											.setDescription(templatePlaylist.getDescription())
											.setCategory(templatePlaylist.getCategory())
											.setAuthor(templatePlaylist.getAuthor())
											.setImageName(templatePlaylist.getImageName())
											.addTracks(files, titles, descriptions, trackTypes)
											.build();
								}
							}
						}
					}

					// A cancelled expander overrides a built playlist: the result is dropped and
					// currentPlaylist remains the template.
					if (expander != null && expander.isCancelled())
					{
						setStatus(PlaylistStatus.CANCELLED_EXPANDING);
						broadcastError(null, playlistId);
					}
					else if (expandedPlaylist != null)
					{
						setStatus(PlaylistStatus.EXPANDED);

						if (expandedPlaylist != null)
						{
							// Broadcast the 'expanded' message.
							Intent expandedIntent = new Intent();
							expandedIntent.setAction(ACTION_PLAYLIST_EXPANDED);
							expandedIntent.addCategory(Intent.CATEGORY_DEFAULT);

							currentPlaylist = expandedPlaylist;
							expandedIntent.putExtra(EXTRA_PLAYLIST_ID, expandedPlaylist.getId());
							sendBroadcast(expandedIntent);
						}

						// Saving happens within this same request after EXPANDED is sent, so
						// listeners see EXPANDED and then SAVED or ERROR.
						if (saveAfterExpanding) savePlaylist(expandedPlaylist, fileName);
					}
					else
					{
						setStatus(PlaylistStatus.ERROR_EXPANDING);
						broadcastError(null, playlistId);
					}
				}
				else
				{
					setStatus(PlaylistStatus.ERROR_EXPANDING);
					broadcastError(null, null);
				}
			}
			else if (ACTION_SAVE.equals(action))
			{
				setStatus(PlaylistStatus.SAVING);

				final Playlist playlist = currentPlaylist;
				final String fileName = intent.getStringExtra(EXTRA_FILE_NAME);

				savePlaylist(playlist, fileName);
			}
			else if (ACTION_CANCEL.equals(action))
			{
				// Cancellation is handled in onStartCommand.
			}
		}
	}

	@Override
	public int onStartCommand(final Intent intent, final int flags, final int startId)
	{
		// Runs on the main thread before the intent joins the queue, so CANCEL acts immediately
		// instead of waiting for the current request to finish.
		if (intent != null && ACTION_CANCEL.equals(intent.getAction()))
		{
			cancelled = true;
			if (store != null) store.state = PlaylistStoreState.CANCELLED;
			if (expander != null) expander.cancel();
			stopSelf();
		}
		// The CANCEL intent is still handed on and queued, so it later reaches onHandleIntent,
		// which ignores it.
		return super.onStartCommand(intent, flags, startId);
	}
}
