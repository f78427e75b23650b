/*
 * Handles playlist work on the single IntentService worker thread. LOAD reads a stored playlist
 * and rejects it if too old, EXPAND rebuilds the current playlist with entries from four
 * string-array resources, and SAVE writes the current playlist to a file. A static field holds the
 * current playlist: LOAD fills it, EXPAND reads and replaces it, and SAVE reads it, so those last
 * two report an error without a prior load or setPlaylist. Each step stores its PlaylistStatus in
 * private SharedPreferences for the static helpers, results are sent as default-category
 * broadcasts, and CANCEL is intercepted on the main thread in onStartCommand so it can stop a
 * running job.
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

public class Audio102380_PlaylistManager extends IntentService {
	
	/**
	 * Preferences file keeping the last status under the key STATUS; setStatus writes it and
	 * readStatus reads it, so both must name the same file.
	 */
	private static final String PREFERENCES_NAME = "com.mivorio.dev350134.app507556.Audio102380.PlaylistManager";
	
	/**
	 * Action names include this class's own prefix, so this manager answers only to intents built
	 * with these strings.
	 */
	private static final String ACTION_LOAD = "com.mivorio.dev350134.app507556.Audio102380.PlaylistManager.action.LOAD";
	private static final String ACTION_EXPAND = "com.mivorio.dev350134.app507556.Audio102380.PlaylistManager.action.EXPAND";
	private static final String ACTION_SAVE = "com.mivorio.dev350134.app507556.Audio102380.PlaylistManager.action.SAVE";
	private static final String ACTION_CANCEL = "com.mivorio.dev350134.app507556.Audio102380.PlaylistManager.action.CANCEL";
	
	/**
	 * LOADED carries the filename, NOT_LOADED the status and filename, EXPANDED the playlist id,
	 * SAVED the filename, and ERROR the status with the filename or id when known.
	 */
	private static final String ACTION_BROADCAST_PLAYLIST_LOADED = "com.mivorio.dev350134.app507556.Audio102380.PlaylistManager.broadcast.PLAYLIST_LOADED";
	private static final String ACTION_BROADCAST_PLAYLIST_NOT_LOADED = "com.mivorio.dev350134.app507556.Audio102380.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED";
	private static final String ACTION_BROADCAST_PLAYLIST_EXPANDED = "com.mivorio.dev350134.app507556.Audio102380.PlaylistManager.broadcast.PLAYLIST_EXPANDED";
	private static final String ACTION_BROADCAST_PLAYLIST_SAVED = "com.mivorio.dev350134.app507556.Audio102380.PlaylistManager.broadcast.PLAYLIST_SAVED";
	private static final String ACTION_BROADCAST_ERROR = "com.mivorio.dev350134.app507556.Audio102380.PlaylistManager.broadcast.ERROR";
	
	/**
	 * Extra keys carry no class-specific part, so the same keys serve any manager.
	 */
	private static final String EXTRA_FILENAME = "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME";
	private static final String EXTRA_STATUS = "com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS";
	private static final String EXTRA_PLAYLIST_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID";
	/**
	 * Age limit in milliseconds; a value of zero or below disables the staleness check in
	 * loadPlaylist.
	 */
	private static final String EXTRA_MAX_AGE = "com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS";
	private static final String EXTRA_FILES_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID";
	private static final String EXTRA_TITLES_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID";
	private static final String EXTRA_DESCRIPTIONS_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID";
	private static final String EXTRA_TRACK_TYPES_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID";
	private static final String EXTRA_SAVE_AFTER_EXPANDING = "com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING";
	
	// One day
	private static final long DEFAULT_MAX_AGE = 86400000L;
	
	/**
	 * Static, so the playlist survives between service instances and is available to an EXPAND or
	 * SAVE sent after a LOAD.
	 */
	private static Playlist playlist;
	/**
	 * Volatile because onStartCommand and onDestroy run on the main thread while jobs run on the
	 * worker thread.
	 */
	private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;
	private volatile PlaylistStorage storage;
	private volatile PlaylistExpander expander;
	/**
	 * Only CANCEL sets this and nothing here clears it, so any later LOAD or EXPAND in this
	 * instance is reported as cancelled.
	 */
	private volatile boolean cancelled;
	
	public Audio102380_PlaylistManager() {
		// Names the IntentService worker thread.
		super("Audio102380_PlaylistManager");
	}
	
	static Playlist getPlaylist() {
		return Audio102380_PlaylistManager.playlist;
	}
	
	static void setPlaylist(Playlist playlist) {
		Audio102380_PlaylistManager.playlist = playlist;
	}
			
	/**
	 * Yields a playlist only if storage loads without failure or cancellation and the data is no
	 * older than maxAge; otherwise yields null with STALE, ERROR_LOADING or NOT_FOUND. After
	 * cancellation the status is left for the caller to set to CANCELLED_LOADING. The storage is
	 * kept in a field so CANCEL and onDestroy can mark it.
	 */
	private Playlist loadPlaylist(String filename, long maxAge) {
		Playlist p = null;
		storage = new PlaylistStorage();
		if (storage != null) {
			try {
				// Reading the clock before load keeps loading time out of the computed age.
				long now = System.currentTimeMillis();
				storage.load(this, filename);
				if (!storage.isCancelled() && !storage.isFailed()) {
					// Example: maxAge 86400000 with lastModified 1000 ms after now gives an age of
					// -1000, so the status is STALE and nothing is read.
					long age = now - storage.lastModified;
					// A timestamp in the future also counts as stale
					if (maxAge > 0 && (age < 0 || age > maxAge)) {
						setStatus(PlaylistStatus.STALE);
					} else {
						p = storage.read(this);
						setStatus(PlaylistStatus.FRESH);
					}
				} else if (!storage.isCancelled()) {
					setStatus(PlaylistStatus.ERROR_LOADING);
				}			
			} catch (FileNotFoundException e) {
				setStatus(PlaylistStatus.NOT_FOUND);
			} catch (IOException e) {
				e.printStackTrace();
				setStatus(PlaylistStatus.ERROR_LOADING);
			}
		}
		return p;
	}

	/**
	 * A null playlist or a null or empty filename goes straight to ERROR_SAVING. A successful save
	 * broadcasts SAVED and returns early, while an IOException falls through to the error tail.
	 */
	private void savePlaylist(Playlist p, String filename) {
		if (p != null && filename != null && !"".equals(filename)) {
			// SAVING is recorded before the storage is replaced, so onDestroy will not cancel this
			// storage.
			setStatus(PlaylistStatus.SAVING);
			storage = new PlaylistStorage(p);
			if (storage == null) {
				return;
			}
			try {
				storage.save(this, filename);
				setStatus(PlaylistStatus.SAVED);
				Intent intent = new Intent();
				intent.setAction(ACTION_BROADCAST_PLAYLIST_SAVED);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.putExtra(EXTRA_FILENAME, filename);
				sendBroadcast(intent);
				return;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		setStatus(PlaylistStatus.ERROR_SAVING);
		broadcastError(filename, null);
	}
	
	/**
	 * Sets the field, then persists its name with commit, which writes synchronously before
	 * returning. broadcastError reads the field, so this must be called first.
	 */
	private void setStatus(PlaylistStatus status) {
		this.status = status;
		SharedPreferences sp = getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		if (sp != null) {
			SharedPreferences.Editor ed = sp.edit();
			if (ed != null) {
				ed.putString("STATUS",status.name());
				ed.commit();
			}
		}
	}
	
	private void broadcastError(String filename, String playlistId) {
		Intent intent = new Intent();
		intent.setAction(ACTION_BROADCAST_ERROR);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.putExtra(EXTRA_STATUS, status.name());
		if (filename != null) {
			intent.putExtra(EXTRA_FILENAME, filename);			
		}
		if (playlistId != null) {
			intent.putExtra(EXTRA_PLAYLIST_ID, playlistId);
		}
		sendBroadcast(intent);		
	}
	
	/**
	 * Reads the preferences file rather than the field, so any context can check status without
	 * the service running. It returns UNKNOWN when nothing is stored, and valueOf throws
	 * IllegalArgumentException on a name matching no constant.
	 */
	static PlaylistStatus readStatus(ContextWrapper context) {
		PlaylistStatus session = PlaylistStatus.UNKNOWN;
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		if (sp != null) {
			if (sp.contains("STATUS")) session = PlaylistStatus.valueOf(sp.getString("STATUS", PlaylistStatus.UNKNOWN.name()));
		}
		return session;
	}
	
	static boolean isExpanding(ContextWrapper context) {
		PlaylistStatus session = readStatus(context);
		return session == PlaylistStatus.EXPANDING;
	}

	/**
	 * Example: with ERROR_SAVING stored, this and both sibling helpers return false.
	 */
	static boolean isLoadingOrExpanding(ContextWrapper context) {
		PlaylistStatus session = readStatus(context);
		return session == PlaylistStatus.LOADING || session == PlaylistStatus.EXPANDING;
	}

	static boolean isSavingOrExpanding(ContextWrapper context) {
		PlaylistStatus session = readStatus(context);
		return session == PlaylistStatus.SAVING || session == PlaylistStatus.EXPANDING;
	}

	@Override
	public void onCreate() {
		super.onCreate();

	}
	
	@Override
	public void onDestroy() {
		// Storage is left alone while SAVING, so a save is not cut short when the service is
		// destroyed.
		if (status != PlaylistStatus.SAVING && storage != null && (storage.isRunning() || storage.isPending())) {
			storage.state = StorageState.CANCELLED;
		}
		if (expander != null && (expander.isRunning() || expander.isPending())) {
			expander.cancel();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			final String action = intent.getAction();
			if (ACTION_LOAD.equals(action)) {
				setStatus(PlaylistStatus.LOADING);
				String filename = intent.getStringExtra(EXTRA_FILENAME);
				// Without the extra, the one-day default applies: 24 × 60 × 60 × 1000 = 86400000
				// ms.
				long maxAge = intent.getLongExtra(EXTRA_MAX_AGE, DEFAULT_MAX_AGE);
				if (filename != null && !"".equals(filename)) {
					Playlist p = loadPlaylist(filename, maxAge);					
					// Cancellation is assumed if CANCEL arrived, the storage was marked cancelled,
					// or an expander from an earlier EXPAND in this instance was cancelled.
					if (!cancelled && (storage == null || !storage.isCancelled()) && (expander == null || !expander.isCancelled())) {
						if (p != null) {
							if (p != null) {
								Intent dataIntent = new Intent();
								dataIntent.setAction(ACTION_BROADCAST_PLAYLIST_LOADED);
								dataIntent.addCategory(Intent.CATEGORY_DEFAULT);
								// Only a successful load replaces the static playlist; after
								// NOT_LOADED the previous one stays.
								Audio102380_PlaylistManager.setPlaylist(p);
								dataIntent.putExtra(EXTRA_FILENAME, filename);
								sendBroadcast(dataIntent);
							}
						} else {
							Intent dataIntent = new Intent();
							dataIntent.setAction(ACTION_BROADCAST_PLAYLIST_NOT_LOADED);
							dataIntent.addCategory(Intent.CATEGORY_DEFAULT);
							// The status tells receivers why nothing was loaded: STALE, NOT_FOUND or
							// ERROR_LOADING.
							dataIntent.putExtra(EXTRA_STATUS, status.name());
							dataIntent.putExtra(EXTRA_FILENAME, filename);
							sendBroadcast(dataIntent);
						}
					} else {
						setStatus(PlaylistStatus.CANCELLED_LOADING);
						broadcastError(filename, null);
					}
				} else {
					// A null or empty filename gives ERROR_LOADING without any storage being
					// created.
					setStatus(PlaylistStatus.ERROR_LOADING);
					broadcastError(filename, null);					
				}				
			} else if (ACTION_EXPAND.equals(action)) {
				setStatus(PlaylistStatus.EXPANDING);
				Playlist expanded = null;
				Playlist p = Audio102380_PlaylistManager.getPlaylist();		
				if (p != null) {
					// The starting id is kept so cancellation and error broadcasts refer to the
					// playlist the expansion began with.
					String oldId = p.getId();
					// Zero is used when an extra is missing. Zero is never a valid resource id, so
					// the expansion is then skipped and reported as ERROR_EXPANDING.
					int filesRid = intent.getIntExtra(EXTRA_FILES_RES_ID, 0);
					int titlesRid = intent.getIntExtra(EXTRA_TITLES_RES_ID, 0);
					int descriptionsRid = intent.getIntExtra(EXTRA_DESCRIPTIONS_RES_ID, 0);
					int trackTypesRid = intent.getIntExtra(EXTRA_TRACK_TYPES_RES_ID, 0);
					String filename = intent.getStringExtra(EXTRA_FILENAME);
					// Saving requires the flag and a non-empty filename. A null filename passes
					// this check, and savePlaylist then sets ERROR_SAVING.
					boolean saveExpanded = !"".equals(filename) && intent.getBooleanExtra(EXTRA_SAVE_AFTER_EXPANDING, false);
					if (cancelled) {
						setStatus(PlaylistStatus.CANCELLED_EXPANDING);
						broadcastError(null, p.getId());
						return;
					} else if (p != null) {
						Resources res = getResources();
						if (res != null) {							
							// The expander is put in the field before building, so a CANCEL
							// arriving mid-build can call cancel on it.
							expander = new PlaylistExpander(p.getId(), p.getName());
							if (expander != null && filesRid != 0 && titlesRid != 0
									&& descriptionsRid != 0 && trackTypesRid != 0) {
								String[] files = res.getStringArray(filesRid);
								String[] titles = res.getStringArray(titlesRid);
								String[] descriptions = res.getStringArray(descriptionsRid);
								String[] trackTypes = res.getStringArray(trackTypesRid);
								expanded = expander
									.withTitle(p.getTitle())
									.withPath(p.getPath())
									.withAlbum(p.getAlbum())
									.withOwner(p.getOwner())
									.withEntries(files, titles, descriptions, trackTypes)
									.build();
							}				
						}
					}
					// Cancellation takes precedence over the result, so even a built playlist is
					// dropped as CANCELLED_EXPANDING.
					if (expander != null && expander.isCancelled()) {
						setStatus(PlaylistStatus.CANCELLED_EXPANDING);
						broadcastError(null, oldId);
					} else if (expanded != null) {
						setStatus(PlaylistStatus.EXPANDED);
						if (expanded != null) {
							Intent dataIntent = new Intent();
							dataIntent.setAction(ACTION_BROADCAST_PLAYLIST_EXPANDED);
							dataIntent.addCategory(Intent.CATEGORY_DEFAULT);
							// The static is swapped in before broadcasting, so receivers calling
							// getPlaylist get the expanded playlist.
							Audio102380_PlaylistManager.setPlaylist(expanded);
							dataIntent.putExtra(EXTRA_PLAYLIST_ID, expanded.getId());
							sendBroadcast(dataIntent);
						}
						// The save runs after the EXPANDED broadcast and moves the status on to
						// SAVING, then SAVED or ERROR_SAVING.
						if (saveExpanded) savePlaylist(expanded, filename);
					} else {
						setStatus(PlaylistStatus.ERROR_EXPANDING);
						broadcastError(null, oldId);
					}
				} else {
					// No current playlist means the error broadcast has neither a filename nor an
					// id.
					setStatus(PlaylistStatus.ERROR_EXPANDING);
					broadcastError(null, null);
				}
			} else if (ACTION_SAVE.equals(action)) {
				// SAVING is written here even when savePlaylist rejects its inputs and moves
				// straight to ERROR_SAVING.
				setStatus(PlaylistStatus.SAVING);
				Playlist p = Audio102380_PlaylistManager.getPlaylist();
				String filename = intent.getStringExtra(EXTRA_FILENAME);
				savePlaylist(p, filename);
			} else if (ACTION_CANCEL.equals(action)) {
				// Leave this for onStartCommand()		 
			}
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			final String action = intent.getAction();
			// CANCEL is handled on the main thread because the worker thread may still be running
			// the job to stop. stopSelf requests a stop even with work queued.
			if (ACTION_CANCEL.equals(action)) {
				cancelled = true;
				if (storage != null) storage.state = StorageState.CANCELLED;
				if (expander != null) expander.cancel();				
				stopSelf();
			}
		}
		// The base class queues the intent anyway; once it reaches onHandleIntent, CANCEL is
		// ignored there.
		return super.onStartCommand(intent, flags, startId);
	}

}
