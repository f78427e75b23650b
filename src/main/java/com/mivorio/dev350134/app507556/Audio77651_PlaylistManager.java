/*
 * Serves LOAD, EXPAND, SAVE and CANCEL requests for a playlist, processing the first three
 * sequentially on the IntentService worker thread and announcing each result by broadcast. The
 * working playlist is kept in a static field shared with getPlaylist and setPlaylist, so EXPAND
 * and SAVE operate on whatever a LOAD, a previous EXPAND or setPlaylist stored there. Every status
 * change goes to a volatile field and to private shared preferences, which the static getStatus
 * and is… helpers read from elsewhere. CANCEL is handled in onStartCommand on the main thread,
 * which marks the active loader or expander and sets the cancelled field that the worker inspects
 * afterwards.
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

/**
 * Loads, expands and saves playlists in the background so that their possibly
 * lengthy processing does not block or delay the UI.
 * <p>
 * The results are broadcast (PLAYLIST_LOADED, PLAYLIST_NOT_LOADED,
 * PLAYLIST_EXPANDED, PLAYLIST_SAVED and ERROR) and the current status is kept
 * in the shared preferences.
 * </p>
 */
public class Audio77651_PlaylistManager extends IntentService {

	// Action names used by this service -->
	static final String CANCEL_ACTION = "com.mivorio.dev350134.app507556.Audio77651.PlaylistManager.action.CANCEL";
	/**
	 * Sent on every failure or cancellation with a STATUS extra, plus FILENAME and PLAYLIST_ID
	 * extras when they are known.
	 */
	public static final String ERROR_BROADCAST_ACTION = "com.mivorio.dev350134.app507556.Audio77651.PlaylistManager.broadcast.ERROR";
	public static final String PLAYLIST_EXPANDED_BROADCAST_ACTION = "com.mivorio.dev350134.app507556.Audio77651.PlaylistManager.broadcast.PLAYLIST_EXPANDED";
	/**
	 * Carries just the FILENAME extra; the playlist itself is fetched with getPlaylist.
	 */
	public static final String PLAYLIST_LOADED_BROADCAST_ACTION = "com.mivorio.dev350134.app507556.Audio77651.PlaylistManager.broadcast.PLAYLIST_LOADED";
	/**
	 * Carries STATUS and FILENAME extras so receivers learn why no playlist was loaded.
	 */
	public static final String PLAYLIST_NOT_LOADED_BROADCAST_ACTION = "com.mivorio.dev350134.app507556.Audio77651.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED";
	public static final String PLAYLIST_SAVED_BROADCAST_ACTION = "com.mivorio.dev350134.app507556.Audio77651.PlaylistManager.broadcast.PLAYLIST_SAVED";

	// <-- Action names used by this service
	
	private static Playlist playlist;
	/**
	 * Returns the playlist left by the last successful load or expand, or by setPlaylist; null
	 * before any of these in this process.
	 */
	static Playlist getPlaylist() {
		return playlist;
	}
	/**
	 * Volatile because onStartCommand and onDestroy on the main thread read it and change its
	 * state while the worker uses it; it holds the reader during LOAD and the writer during SAVE.
	 */
	private volatile PlaylistFile loader;

	/**
	 * Assigned during EXPAND and kept afterwards, so a later CANCEL or onDestroy may still cancel
	 * it.
	 */
	private volatile PlaylistExpander expander;
	/**
	 * In-memory copy of the persisted status; broadcast STATUS extras are taken from it.
	 */
	private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;
	/**
	 * Set by CANCEL and never reset in this class, so any later LOAD or EXPAND in this instance is
	 * reported as cancelled.
	 */
	private volatile boolean cancelled;
	
	
	public Audio77651_PlaylistManager() {
		super("Audio77651_PlaylistManager");
	}

	/**
	 * Reads just the header first and loads the full playlist only if its timestamp is recent
	 * enough, so stale files are turned down before their tracks are read. Returns null when the
	 * file is stale, missing, failed or cancelled, with the reason in status; a cancelled read
	 * leaves status at LOADING for the caller to report.
	 */
	private Playlist loadPlaylist(String filename, long maxAgeMillis) {
		
		Playlist p = null;
		loader = new PlaylistFile();
		if (loader != null) {
			try {
				// Captured before the header is read, so reading time is not counted in the age.
				long now = System.currentTimeMillis();
				loader.readHeader(this, filename);
				if (!loader.isCancelled() && !loader.isFailed()) {
					long age = now - loader.timestamp;
					// A maxAgeMillis of zero or below disables the check. Example: with the
					// default 86400000 and a header timestamp 100000000 ms in the past, age is
					// over the limit and the result is STALE; a timestamp in the future yields a
					// negative age and is STALE as well.
					if (maxAgeMillis > 0
							&& (age < 0 || age > maxAgeMillis)) {
						setStatus(PlaylistStatus.STALE);
					} else {
						// FRESH is set even if readPlaylist returns null, and the caller then
						// broadcasts PLAYLIST_NOT_LOADED with FRESH.
						p = loader.readPlaylist(this);
						setStatus(PlaylistStatus.FRESH);
					}
				} else if (loader.isFailed()) {
					setStatus(PlaylistStatus.ERROR_LOADING);
				}
			} catch (FileNotFoundException e) {
				// FileNotFoundException is a subclass of IOException and is caught first, so a
				// missing file becomes NOT_FOUND instead of ERROR_LOADING.
				setStatus(PlaylistStatus.NOT_FOUND);
			} catch (IOException e1) {
				e1.printStackTrace();
				setStatus(PlaylistStatus.ERROR_LOADING);
			} 
		}
		
		return p;
	}
	
	/**
	 * Reads from shared preferences, not the field, so any component with a context can query it
	 * without a service instance; UNKNOWN if nothing has been stored yet.
	 */
	static PlaylistStatus getStatus(ContextWrapper cw) {
		PlaylistStatus result = PlaylistStatus.UNKNOWN;
		SharedPreferences preferences = cw.getSharedPreferences("com.mivorio.dev350134.app507556.Audio77651.PlaylistManager", Context.MODE_PRIVATE);
		
		if (preferences != null && preferences.contains("STATUS")) {
			result = PlaylistStatus.valueOf(preferences.getString("STATUS", PlaylistStatus.UNKNOWN.name()));
		}
		
		return result;
	}
	
	/**
	 * Lets a caller provide the playlist for a later EXPAND or SAVE without a LOAD.
	 */
	static void setPlaylist(Playlist p) {
		playlist = p;
	}

	/**
	 * Works only with a non-null playlist and a non-empty filename: it writes, broadcasts
	 * PLAYLIST_SAVED with the filename and returns. Missing arguments or an IOException fall
	 * through to ERROR_SAVING and an ERROR broadcast that may lack FILENAME.
	 */
	private void savePlaylist(Playlist playlist, String filename) {
		
		if (playlist != null && filename != null && !"".equals(filename)) {
			// Needed here too because EXPAND calls this method right after setting EXPANDED.
			setStatus(PlaylistStatus.SAVING);
			// Swaps the reader in loader for a writer; while status is SAVING, onDestroy does not
			// touch it.
			loader = new PlaylistFile(playlist);
			if (loader != null) {
				try {
					loader.write(this, filename);
					
					setStatus(PlaylistStatus.SAVED);
					Intent br = new Intent();
					br.setAction(PLAYLIST_SAVED_BROADCAST_ACTION);
					br.addCategory(Intent.CATEGORY_DEFAULT);
					br.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename);
					sendBroadcast(br);
					return;
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				return;
			}
		}

		setStatus(PlaylistStatus.ERROR_SAVING);
		broadcastError(filename, null);
	}

	/**
	 * The field is updated before persisting so a broadcastError right after sees the new value.
	 */
	private void setStatus(PlaylistStatus status) {
		this.status = status;
		SharedPreferences preferences = getSharedPreferences("com.mivorio.dev350134.app507556.Audio77651.PlaylistManager", Context.MODE_PRIVATE);
		if (preferences != null) {
			SharedPreferences.Editor editor = preferences.edit();
			if (editor != null) {
				editor.putString("STATUS", status.name());
				// Committed before the next broadcast goes out, so receivers calling getStatus
				// find the new value.
				editor.commit(); // Write synchronously
			}
		}
	}

	/**
	 * STATUS comes from the field, so setStatus has to run first; null arguments are omitted from
	 * the intent.
	 */
	private void broadcastError(String filename, String playlistID) {
		Intent br = new Intent();
		br.setAction(ERROR_BROADCAST_ACTION);
		br.addCategory(Intent.CATEGORY_DEFAULT);
		br.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS", status.name());
		if (filename != null) {
			br.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename);			
		}
		if (playlistID != null) {
			br.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID", playlistID);
		}
		sendBroadcast(br);
	}
	
	static boolean isExpanding(ContextWrapper cw) {
		return (getStatus(cw) == PlaylistStatus.EXPANDING);
	}

	static boolean isLoadingOrExpanding(ContextWrapper cw) {
		PlaylistStatus s = getStatus(cw);
		return (s == PlaylistStatus.LOADING || s == PlaylistStatus.EXPANDING);
	}
	
	static boolean isSavingOrExpanding(ContextWrapper cw) {
		PlaylistStatus s = getStatus(cw);
		return (s == PlaylistStatus.SAVING || s == PlaylistStatus.EXPANDING);
	}

	@Override
	public void onCreate() {
		super.onCreate();

	}

	/**
	 * Only pending or running work is cancelled, and the loader is skipped while status is SAVING
	 * so an ongoing write is not marked cancelled.
	 */
	@Override
	public void onDestroy() {
		if (status != PlaylistStatus.SAVING) {
			if (loader != null) {
				if (loader.isPending() || loader.isRunning()) { // Cancel loading
					loader.state = PlaylistFileState.CANCELLED;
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
	 * Invoked on the worker thread once per queued intent, in arrival order; a null intent or
	 * unrecognised action is ignored.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		// Gets data from the incoming Intent
		
		if (intent != null) {
			String action = intent.getAction();
			
			if ("com.mivorio.dev350134.app507556.Audio77651.PlaylistManager.action.LOAD".equals(action)) { // Loading has been requested
				// Stored before the read starts so isLoadingOrExpanding is true for its duration.
				setStatus(PlaylistStatus.LOADING);
				
				String f = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");
				// The default is used only if the extra is missing; 86400000 ms equals 24 hours.
				long maxAgeMillis = intent.getLongExtra(
						"com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS",
						86400000L);
	
				if (f != null && !"".equals(f)) {
					// Cancellation is tested before the result, so a playlist read just ahead of a
					// CANCEL is dropped and the shared playlist is kept.
					Playlist p = loadPlaylist(f, maxAgeMillis);
	
					// If service has been cancelled
					// or the loader or expander is cancelled
					// then broadcast a cancelled loading and
					// don't set any loaded playlist.
					if (cancelled
							|| (loader != null && loader.isCancelled())
							|| (expander != null && expander.isCancelled())) {
						setStatus(PlaylistStatus.CANCELLED_LOADING);
						broadcastError(f, null);
					} else if (p != null) {
						// Broadcast that playlist has been loaded.
						if (p != null) {
							Intent br = new Intent();
							br.setAction(PLAYLIST_LOADED_BROADCAST_ACTION);
							br.addCategory(Intent.CATEGORY_DEFAULT);
							// The shared playlist changes only after an uncancelled, successful
							// load; status remains FRESH as set by loadPlaylist.
							playlist = p;
							br.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", f);
							sendBroadcast(br);
						}
					} else { // Playlist not loaded
						Intent br = new Intent();
						br.setAction(PLAYLIST_NOT_LOADED_BROADCAST_ACTION);
						br.addCategory(Intent.CATEGORY_DEFAULT);
						// The status here is STALE, NOT_FOUND or ERROR_LOADING.
						br.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS", status.name());
						br.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", f);
						sendBroadcast(br);
					}
				} else {
					// Reached when the filename is null or empty; no file is accessed.
					setStatus(PlaylistStatus.ERROR_LOADING);
					broadcastError(f, null);
				}
			} else if ("com.mivorio.dev350134.app507556.Audio77651.PlaylistManager.action.EXPAND".equals(action)) { // Expansion has been requested
				setStatus(PlaylistStatus.EXPANDING);
				
				Playlist p = null;
				// Read once so the whole expansion uses a single snapshot even if setPlaylist is
				// called meanwhile.
				Playlist origP = playlist;
	
				if (origP != null) {
					String origID = origP.getId();
					// An absent resource id comes back as 0; any 0 among the four means nothing is
					// built, p stays null and the outcome is ERROR_EXPANDING.
					int filesResID = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID", 0);
					int titlesResID = intent.getIntExtra(
							"com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID", 0);
					int descriptionsResID = intent.getIntExtra(
							"com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID", 0);
					int trackTypesResID = intent.getIntExtra(
							"com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID", 0);
					String filename = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");
					// True only when the flag is set and filename is not the empty string; a null
					// filename passes and savePlaylist then reports ERROR_SAVING.
					final boolean saveAfterExpanding = (!"".equals(filename) && intent
							.getBooleanExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING",
									false));
					
					// Checked before any resource is read, so an earlier CANCEL skips the
					// expansion.
					if (cancelled) {
						setStatus(PlaylistStatus.CANCELLED_EXPANDING);
						broadcastError(null, origP.getId());
					} else if (origP != null) {
						Resources r = getResources();

						if (r != null) {
							// The expanded playlist keeps the id and title of the source playlist.
							expander = new PlaylistExpander(origP.getId(), origP.getTitle());
							
							if (expander != null && filesResID != 0 && titlesResID != 0
									&& descriptionsResID != 0 && trackTypesResID != 0) {
								String[] files = r
										.getStringArray(filesResID);
								String[] titles = r.getStringArray(titlesResID);
								String[] descriptions = r
										.getStringArray(descriptionsResID);
								String[] trackTypes = r
										.getStringArray(trackTypesResID);

								// Copies tracks, current index, repeat and shuffle modes from the
								// source, adds the four resource arrays, then builds.
								p = expander.withTracks(origP.getTracks())
										.withCurrentIndex(origP.getCurrentIndex())
										.withRepeatMode(origP.getRepeatMode())
										.withShuffleMode(origP.getShuffleMode())
										.withResources(files, titles, descriptions,
												trackTypes).build();
							}
						}
					}

					// Checked in order: an early cancellation was already broadcast, a cancel
					// during the build overrides any result, then success, then the error
					// fallback.
					if (status == PlaylistStatus.CANCELLED_EXPANDING) {
						// The cancellation has already been broadcast above.
					} else if (expander != null && expander.isCancelled()) {
						setStatus(PlaylistStatus.CANCELLED_EXPANDING);
						broadcastError(null, origID);
					} else if (p != null) {
						setStatus(PlaylistStatus.EXPANDED);
						
						// Broadcast that playlist has been expanded
						if (p != null) {
							Intent br = new Intent();
							br.setAction(PLAYLIST_EXPANDED_BROADCAST_ACTION);
							br.addCategory(Intent.CATEGORY_DEFAULT);
							// The expanded playlist replaces the shared one and its id is
							// broadcast.
							playlist = p;
							br.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID",
									p.getId());
							sendBroadcast(br);
						}
	
						// The save follows the broadcast, so status goes EXPANDED, then SAVING,
						// then SAVED or ERROR_SAVING.
						if (saveAfterExpanding) {
							savePlaylist(p, filename);
						}
					} else { // Error expanding or Intent not complete
						setStatus(PlaylistStatus.ERROR_EXPANDING);
						broadcastError(null, origID);
					}
				} else {
					setStatus(PlaylistStatus.ERROR_EXPANDING);
					// There is no playlist to expand, so no id or filename can be reported.
					broadcastError(null, null);
				}
			} else if ("com.mivorio.dev350134.app507556.Audio77651.PlaylistManager.action.SAVE".equals(action)) { // Saving has been requested
				setStatus(PlaylistStatus.SAVING);
				// Saves whichever shared playlist is current when this intent is processed.
				savePlaylist(playlist, intent
						.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME"));
			} else if (CANCEL_ACTION.equals(action)) {
				// Cancellation is handled in onStartCommand
			}
		}
	}

	/**
	 * Runs on the main thread for each start request before the intent is queued, so a CANCEL
	 * reaches the active loader or expander immediately rather than waiting for the current job.
	 * The intent is still forwarded and queued, hence the empty CANCEL branch in onHandleIntent.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null 
				&& CANCEL_ACTION.equals(intent.getAction())) {
			cancelled = true;
			
			if (loader != null) { // Stop loading
				loader.state = PlaylistFileState.CANCELLED;
			}
			
			if (expander != null) { // Stop expanding
				expander.cancel();
			}
			
			// Requests that the system stop the service, which results in onDestroy.
			stopSelf();
		}
		
		return super.onStartCommand(intent, flags, startId);
	}
}
