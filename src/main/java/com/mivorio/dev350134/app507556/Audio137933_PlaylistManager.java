/*
 * Handles playlist jobs sequentially on an IntentService worker thread: LOAD reads a stored
 * playlist file and keeps it only when it is recent enough, EXPAND adds tracks from four
 * string-array resources to the current playlist, and SAVE writes the current playlist out.
 * Results go out as broadcasts, and each status is also persisted to private SharedPreferences so
 * that the static status helpers can report progress to other components. A static field holds the
 * loaded or expanded playlist for the whole process. CANCEL is handled in onStartCommand on the
 * main thread, so the fields it changes are declared volatile.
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

public class Audio137933_PlaylistManager extends IntentService {
	/**
	 * The status name is stored under this preferences file and key; setStatus writes it and
	 * readStatus reads it back.
	 */
	public static final String PREFS_NAME = "com.mivorio.dev350134.app507556.Audio137933.PlaylistManager";
	public static final String PREFS_STATUS = "STATUS";
	public static final String ACTION_PREFIX = "com.mivorio.dev350134.app507556.Audio137933.PlaylistManager.action.";
	/**
	 * The extra prefix has no class-specific part, unlike the action and broadcast prefixes, so
	 * extra keys are identical across manager classes using this prefix.
	 */
	public static final String EXTRA_PREFIX = "com.mivorio.dev350134.app507556.PlaylistManager.extra.";
	public static final String BROADCAST_PREFIX = "com.mivorio.dev350134.app507556.Audio137933.PlaylistManager.broadcast.";
	
	public static final String ACTION_LOAD = ACTION_PREFIX + "LOAD";
	public static final String ACTION_EXPAND = ACTION_PREFIX + "EXPAND";
	public static final String ACTION_SAVE = ACTION_PREFIX + "SAVE";
	public static final String ACTION_CANCEL = ACTION_PREFIX + "CANCEL";

	public static final String EXTRA_FILENAME = EXTRA_PREFIX + "FILENAME";
	public static final String EXTRA_MAX_AGE_MILLISECS = EXTRA_PREFIX + "MAX_AGE_MILLISECS";
	public static final String EXTRA_FILES_RES_ID = EXTRA_PREFIX + "FILES_RES_ID";
	public static final String EXTRA_TITLES_RES_ID = EXTRA_PREFIX + "TITLES_RES_ID";
	public static final String EXTRA_DESCRIPTIONS_RES_ID = EXTRA_PREFIX + "DESCRIPTIONS_RES_ID";
	public static final String EXTRA_TRACK_TYPES_RES_ID = EXTRA_PREFIX + "TRACK_TYPES_RES_ID";
	public static final String EXTRA_SAVE_AFTER_EXPANDING = EXTRA_PREFIX + "SAVE_AFTER_EXPANDING";
	public static final String EXTRA_STATUS = EXTRA_PREFIX + "STATUS";
	public static final String EXTRA_PLAYLIST_ID = EXTRA_PREFIX + "PLAYLIST_ID";
	
	public static final String BROADCAST_PLAYLIST_LOADED = BROADCAST_PREFIX + "PLAYLIST_LOADED";
	public static final String BROADCAST_PLAYLIST_NOT_LOADED = BROADCAST_PREFIX + "PLAYLIST_NOT_LOADED";
	public static final String BROADCAST_PLAYLIST_EXPANDED = BROADCAST_PREFIX + "PLAYLIST_EXPANDED";
	public static final String BROADCAST_PLAYLIST_SAVED = BROADCAST_PREFIX + "PLAYLIST_SAVED";
	public static final String BROADCAST_ERROR = BROADCAST_PREFIX + "ERROR";
	
	/**
	 * Shared by all instances in the process; onHandleIntent replaces it only after a successful
	 * load or expansion, and other code uses the static getter and setter.
	 */
	private static Playlist currentPlaylist;

	/**
	 * The worker thread writes these while onStartCommand and onDestroy access them from the main
	 * thread, so they are volatile; cancelled is never cleared once a CANCEL arrives for this
	 * instance.
	 */
	private volatile PlaylistFile playlistFile;
	private volatile PlaylistExpander expander;
	private volatile boolean cancelled;
	private volatile PlaylistManagerStatus status = PlaylistManagerStatus.UNKNOWN;

	public Audio137933_PlaylistManager() {
		super("Audio137933_PlaylistManager");
	}
	
	static Playlist getCurrentPlaylist() {
		return currentPlaylist;
	}
	
	/**
	 * Gives back a playlist only if the file neither failed nor was cancelled and its age is
	 * within the limit; otherwise it returns null with status STALE, NOT_FOUND, ERROR_LOADING, or
	 * still LOADING when the file task was cancelled.
	 */
	private Playlist loadPlaylist(String fileName, long maxAgeMilliseconds) {
		Playlist playlist = null;
		this.playlistFile = new PlaylistFile();
		if (this.playlistFile != null) {
			try {
				// Taking the time before load keeps the file's read time out of the age
				// calculation.
				long now = System.currentTimeMillis();
				this.playlistFile.load(this, fileName);
				if (!this.playlistFile.isCancelled() && !this.playlistFile.isFailed()) {
					long age = now - this.playlistFile.savedTime;
					// A limit of zero or below skips the age test. With the one-day default of
					// 86,400,000 ms, a file saved one hour ago (3,600,000 ms) is FRESH, a file
					// saved 172,800,000 ms ago is STALE, and a savedTime after now gives a
					// negative age and is STALE too.
					if (maxAgeMilliseconds <= 0 || (age >= 0 && age <= maxAgeMilliseconds)) {
						playlist = this.playlistFile.createPlaylist(this);
						setStatus(PlaylistManagerStatus.FRESH);
					} else {
						setStatus(PlaylistManagerStatus.STALE);
					}
				} else if (this.playlistFile.isFailed()) {
					setStatus(PlaylistManagerStatus.ERROR_LOADING);
				}
			} catch (FileNotFoundException e) {
				setStatus(PlaylistManagerStatus.NOT_FOUND);
			} catch (IOException e) {
				e.printStackTrace();
				setStatus(PlaylistManagerStatus.ERROR_LOADING);
			} 
		}
		return playlist;
	}
	
	/**
	 * Without a stored value this yields UNKNOWN; the stored string must match an enum constant,
	 * as written by setStatus, because valueOf throws IllegalArgumentException otherwise.
	 */
	static PlaylistManagerStatus readStatus(ContextWrapper context) {
		PlaylistManagerStatus status = PlaylistManagerStatus.UNKNOWN;
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		if (settings != null && settings.contains(PREFS_STATUS)) {
			status = PlaylistManagerStatus.valueOf(settings.getString(PREFS_STATUS, PlaylistManagerStatus.UNKNOWN.name()));
		}
		return status;		
	}

	/**
	 * Every check reads the preferences afresh and so sees the latest status from any instance.
	 */
	static boolean isLoadingOrExpanding(ContextWrapper context) {
		PlaylistManagerStatus status = readStatus(context);
		return (status == PlaylistManagerStatus.LOADING || status == PlaylistManagerStatus.EXPANDING);
	}

	static boolean isExpanding(ContextWrapper context) {
		PlaylistManagerStatus status = readStatus(context);
		return (status == PlaylistManagerStatus.EXPANDING);
	}

	static boolean isSavingOrExpanding(ContextWrapper context) {
		PlaylistManagerStatus status = readStatus(context);
		return (status == PlaylistManagerStatus.SAVING || status == PlaylistManagerStatus.EXPANDING);
	}

	static void setCurrentPlaylist(Playlist playlist) {
		currentPlaylist = playlist;
	}

	/**
	 * Requires a non-null playlist and a non-empty file name; a good save sets SAVED, broadcasts
	 * PLAYLIST_SAVED with the file name and returns, while bad input or an IOException ends in
	 * ERROR_SAVING plus an error broadcast.
	 */
	private void savePlaylist(Playlist playlist, String fileName) {
		if (playlist != null && fileName != null && !"".equals(fileName)) {
			setStatus(PlaylistManagerStatus.SAVING);
			this.playlistFile = new PlaylistFile(playlist);
			if (this.playlistFile != null) {
				try {
					this.playlistFile.save(this, fileName);
					setStatus(PlaylistManagerStatus.SAVED);
					Intent broadcast = new Intent();
				    broadcast.setAction(BROADCAST_PLAYLIST_SAVED);
				    broadcast.addCategory(Intent.CATEGORY_DEFAULT);
					broadcast.putExtra(EXTRA_FILENAME, fileName);
				    sendBroadcast(broadcast);
					return;
				} catch (IOException e) {
					e.printStackTrace();
				} 
			}
		}
		setStatus(PlaylistManagerStatus.ERROR_SAVING);
		broadcastError(fileName, null);
	}
	
	/**
	 * The field is set before anything else because broadcastError reads this.status; commit
	 * writes synchronously, so the preference is updated before any following broadcast.
	 */
	private void setStatus(PlaylistManagerStatus status) {
		this.status = status;
		SharedPreferences settings = this.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		if (settings != null) {
			SharedPreferences.Editor editor = settings.edit();
			if (editor != null) {
			    editor.putString(PREFS_STATUS, status.name());
			    editor.commit();
			}
		}
	}

	/**
	 * The file name and playlist id extras are added only when given, since some failures know
	 * one, the other or neither.
	 */
	private void broadcastError(String title, String id) {
	    Intent broadcast = new Intent();
	    broadcast.setAction(BROADCAST_ERROR);
	    broadcast.addCategory(Intent.CATEGORY_DEFAULT);
	    broadcast.putExtra(EXTRA_STATUS, status.name());
	    if (title != null) {
		    broadcast.putExtra(EXTRA_FILENAME, title);
	    }
	    if (id != null) {
		    broadcast.putExtra(EXTRA_PLAYLIST_ID, id);
	    }
	    sendBroadcast(broadcast);
    }

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		// A running save is not interrupted; outside SAVING a pending or running load is marked
		// cancelled, and a pending or running expansion is always cancelled.
		if (status != PlaylistManagerStatus.SAVING) {
			if (this.playlistFile != null && (this.playlistFile.isPending() || this.playlistFile.isRunning())) {
				this.playlistFile.state = PlaylistTaskState.CANCELLED;
			}
		}
		if (this.expander != null && (this.expander.isPending() || this.expander.isRunning())) {
			this.expander.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Chooses a branch by action; each branch records its in-progress status first so the static
	 * checks report the job while it runs.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		
		final String action = intent.getAction();
	    if (ACTION_LOAD.equals(action)) {
			setStatus(PlaylistManagerStatus.LOADING);
	    	final String fileName = intent.getStringExtra(EXTRA_FILENAME);
	    	// If the extra is absent the limit is 24*60*60*1000 = 86,400,000 ms, one day.
	    	final long maxAge = intent.getLongExtra(EXTRA_MAX_AGE_MILLISECS, 24*60*60*1000);
	    	if (fileName == null || "".equals(fileName)) {
	    		setStatus(PlaylistManagerStatus.ERROR_LOADING);
	    		broadcastError(fileName, null);
		        return;
	    	}
	    	Playlist playlist = loadPlaylist(fileName, maxAge);
	    	// The load counts as cancelled if a CANCEL set the flag, if the file task was
	    	// cancelled, or if an expander from an earlier EXPAND is cancelled; any of these
	    	// yields CANCELLED_LOADING.
	    	if (this.cancelled || (this.playlistFile != null && this.playlistFile.isCancelled()) || (this.expander != null && this.expander.isCancelled())) {
	    		setStatus(PlaylistManagerStatus.CANCELLED_LOADING);
	    		broadcastError(fileName, null);
	    		return;
	    	}
			if (playlist != null) {
				if (playlist != null) {
				    Intent broadcast = new Intent();
				    broadcast.setAction(BROADCAST_PLAYLIST_LOADED);
				    broadcast.addCategory(Intent.CATEGORY_DEFAULT);
				    // The shared playlist changes only on a successful load; stale or failed loads
				    // keep the previous one.
				    currentPlaylist = playlist;
					broadcast.putExtra(EXTRA_FILENAME, fileName);
				    sendBroadcast(broadcast);
				}
			} else {
			    Intent broadcast = new Intent();
			    broadcast.setAction(BROADCAST_PLAYLIST_NOT_LOADED);
			    broadcast.addCategory(Intent.CATEGORY_DEFAULT);
			    // This status tells receivers why no playlist came back, such as STALE or
			    // NOT_FOUND.
			    broadcast.putExtra(EXTRA_STATUS, status.name());
				broadcast.putExtra(EXTRA_FILENAME, fileName);
			    sendBroadcast(broadcast);
			}
	    } else if (ACTION_EXPAND.equals(action)) {
			// The source is the shared playlist, which must already have been set by a LOAD or by
			// setCurrentPlaylist.
			setStatus(PlaylistManagerStatus.EXPANDING);
	    	Playlist playlist = currentPlaylist;
			if (playlist == null) {
				setStatus(PlaylistManagerStatus.ERROR_EXPANDING);
				broadcastError(null, null);
				return;
			}
			// Kept so that error broadcasts below carry the source playlist's id.
			final String id = playlist.getId();
	    	Playlist expandedPlaylist = null;
	    	// A missing extra leaves 0, which no resource has as its id, so the expansion is then
	    	// skipped and reported as ERROR_EXPANDING.
	    	final int resIdFiles = intent.getIntExtra(EXTRA_FILES_RES_ID, 0);
	    	final int resIdTitles = intent.getIntExtra(EXTRA_TITLES_RES_ID, 0);
	    	final int resIdDescriptions = intent.getIntExtra(EXTRA_DESCRIPTIONS_RES_ID, 0);
	    	final int resIdTrackTypes = intent.getIntExtra(EXTRA_TRACK_TYPES_RES_ID, 0);
	    	
	    	final String fileName = intent.getStringExtra(EXTRA_FILENAME);
	    	// A null file name still passes the empty test; savePlaylist then reports ERROR_SAVING
	    	// after the expansion broadcast has been sent.
	    	final boolean saveAfterExpanding = !"".equals(fileName) && intent.getBooleanExtra(EXTRA_SAVE_AFTER_EXPANDING, false);
	    	
	    	if (this.cancelled) {
	    		setStatus(PlaylistManagerStatus.CANCELLED_EXPANDING);
				broadcastError(null, playlist.getId());
				return;
	    	} else if (playlist != null) {
	    		Resources resources = this.getResources();
	    		if (resources != null) {
	    			// The builder is seeded with the source id and title, copies description,
	    			// type, image and current tracks, and then receives the four resource arrays
	    			// through addTracks before build.
	    			this.expander = new PlaylistExpander(playlist.getId(), playlist.getTitle());
	    			if (this.expander != null && resIdFiles != 0 && resIdTitles != 0
	    					&& resIdDescriptions != 0 && resIdTrackTypes != 0) {
			    		String[] files = resources.getStringArray(resIdFiles);
						String[] titles = resources.getStringArray(resIdTitles);
						String[] descriptions = resources.getStringArray(resIdDescriptions);
						String[] trackTypes = resources.getStringArray(resIdTrackTypes);
						expandedPlaylist = this.expander
							.setDescription(playlist.getDescription())
							.with(playlist.getType())
							.setImage(playlist.getImage())
							.setTracks(playlist.getTracks())
							.addTracks(files, titles, descriptions, trackTypes)
							.build();
	    			}
	    		}
	    	}
	    	// If a CANCEL reached the expander during build, the result is dropped rather than
	    	// published.
	    	if (this.expander != null && this.expander.isCancelled()) {
	    		setStatus(PlaylistManagerStatus.CANCELLED_EXPANDING);
				broadcastError(null, id);
				return;
	    	}
	    	if (expandedPlaylist != null) {
				setStatus(PlaylistManagerStatus.EXPANDED);

				if (expandedPlaylist != null) {
				    Intent broadcast = new Intent();
				    broadcast.setAction(BROADCAST_PLAYLIST_EXPANDED);
				    broadcast.addCategory(Intent.CATEGORY_DEFAULT);
				    // The shared playlist is replaced and announced before the optional save, so
				    // the file holds exactly the announced playlist.
				    currentPlaylist = expandedPlaylist;
					broadcast.putExtra(EXTRA_PLAYLIST_ID, expandedPlaylist.getId());
				    sendBroadcast(broadcast);
				}
				if (saveAfterExpanding) {
					savePlaylist(expandedPlaylist, fileName);
				}
	    	} else {
	    		setStatus(PlaylistManagerStatus.ERROR_EXPANDING);
				broadcastError(null, id);
	    	}
	    } else if (ACTION_SAVE.equals(action)) {
			// Setting SAVING here as well means a save that fails validation inside savePlaylist
			// still moves from SAVING to ERROR_SAVING.
			setStatus(PlaylistManagerStatus.SAVING);
	    	Playlist playlist = currentPlaylist;
	    	final String fileName = intent.getStringExtra(EXTRA_FILENAME);
	    	savePlaylist(playlist, fileName);
	    } else if (ACTION_CANCEL.equals(action)) {
			// cancelling is handled in onStartCommand
		}
		return;
	}	// end of onHandleIntent

	/**
	 * Called on the main thread before the intent is queued for the worker, so a CANCEL acts at
	 * once even during a long job; the CANCEL intent is still queued and ignored by
	 * onHandleIntent.
	 */
	@Override
    public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			String action = intent.getAction();
		    if (ACTION_CANCEL.equals(action)) {
				// The flag goes first so the worker's checks see the cancel even when no task
				// object exists yet.
				this.cancelled = true;
				if (this.playlistFile != null) {
					this.playlistFile.state = PlaylistTaskState.CANCELLED;
				}
				if (this.expander != null) {
					this.expander.cancel();
				}
 				// Stopping the service causes onDestroy to run, which cancels any task still
 				// pending or running.
 				this.stopSelf();
		    }
	    }

    	return super.onStartCommand(intent, flags, startId);
 	}
	
}
