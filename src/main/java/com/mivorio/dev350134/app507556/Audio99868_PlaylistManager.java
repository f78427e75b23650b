package com.mivorio.dev350134.app507556;

import android.app.IntentService;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Coordinates playlist loading, saving, and expanding
 */

public class Audio99868_PlaylistManager extends IntentService {
	public static final String SHARED_PREFS_FILENAME = "com.mivorio.dev350134.app507556.Audio99868.PlaylistManager";
	public static final String SHARED_PREF_STATUS = "STATUS";
	public static final String ACTION_LOAD_PLAYLIST = "com.mivorio.dev350134.app507556.Audio99868.PlaylistManager.action.LOAD";
	public static final String ACTION_EXPAND_PLAYLIST = "com.mivorio.dev350134.app507556.Audio99868.PlaylistManager.action.EXPAND";
	public static final String ACTION_SAVE_PLAYLIST = "com.mivorio.dev350134.app507556.Audio99868.PlaylistManager.action.SAVE";
	public static final String ACTION_CANCEL_PLAYLIST = "com.mivorio.dev350134.app507556.Audio99868.PlaylistManager.action.CANCEL";
	public static final String INTENT_EXTRA_FILENAME =	"com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME";
    private static final String INTENT_EXTRA_FILES_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID";
    private static final String INTENT_EXTRA_TITLES_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID";
    private static final String INTENT_EXTRA_DESCRIPTIONS_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID";
	private static final String INTENT_EXTRA_TRACK_TYPES_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID";
	public static final String INTENT_EXTRA_SAVE_AFTER_EXPANDING = "com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING";
	public static final String INTENT_EXTRA_MAX_AGE_IN_MILLISECS = "com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS";
	public static final String INTENT_EXTRA_STATUS = "com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS";
	public static final String INTENT_EXTRA_PLAYLIST_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID";
	public static final String BROADCAST_PLAYLIST_LOADED = "com.mivorio.dev350134.app507556.Audio99868.PlaylistManager.broadcast.PLAYLIST_LOADED";
	public static final String BROADCAST_PLAYLIST_NOT_LOADED = "com.mivorio.dev350134.app507556.Audio99868.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED";
	public static final String BROADCAST_PLAYLIST_EXPANDED = "com.mivorio.dev350134.app507556.Audio99868.PlaylistManager.broadcast.PLAYLIST_EXPANDED";
	public static final String BROADCAST_PLAYLIST_SAVED = "com.mivorio.dev350134.app507556.Audio99868.PlaylistManager.broadcast.PLAYLIST_SAVED";
	public static final String BROADCAST_ERROR = "com.mivorio.dev350134.app507556.Audio99868.PlaylistManager.broadcast.ERROR";

	/**
	 * This field is static, so the playlist outlives each service instance and other classes can
	 * read it through getCurrentPlaylist.
	 */
	private static Playlist currentPlaylist;
	private volatile boolean cancelled;
	private volatile PlaylistStorage playlistStore;
	private volatile PlaylistExpander expander;

    // Current status of this service, also persisted to shared preferences
	private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;

    /**
     * Returns a static reference to the current playlist
     * @return Current playlist
     */
	static Playlist getCurrentPlaylist(){
		return currentPlaylist;
	}

    /**
     * Returns the current status of the playlist
     * @param context Context, to provide access to shared preferences
     * @return PlaylistStatus enum indicating the current status
     */
	static PlaylistStatus getStatus(ContextWrapper context){
		SharedPreferences prefs;
		PlaylistStatus ret = PlaylistStatus.UNKNOWN;
		prefs = context.getSharedPreferences(SHARED_PREFS_FILENAME, MODE_PRIVATE);
		if(prefs != null && prefs.contains(SHARED_PREF_STATUS)){
			// The stored string must be the name of a PlaylistStatus constant, because valueOf
			// throws IllegalArgumentException for any other value. Only setStatus writes this key,
			// and it always writes status.name().
			ret = PlaylistStatus.valueOf(prefs.getString(SHARED_PREF_STATUS, PlaylistStatus.UNKNOWN.name()));
		}
		return ret;
	}

    /**
     * Indicates whether expanding is in-progress
     * @param context Context, to provide access to shared preferences
     * @return True or false
     */
	static boolean isExpanding(ContextWrapper context){
		return getStatus(context) == PlaylistStatus.EXPANDING;
	}

    /**
     * Indicates whether loading is in-progress
     * @param context Context, to provide access to shared preferences
     * @return True or false
     */
	static boolean isLoading(ContextWrapper context){
		PlaylistStatus status = getStatus(context);
		// EXPANDING also counts as loading, because expanding rebuilds the current playlist.
		return (status == PlaylistStatus.LOADING || status == PlaylistStatus.EXPANDING);
	}

    /**
     * Indicates whether saving is in-progress
     * @param context Context, to provide access to shared preferences
     * @return True or false
     */
	static boolean isSaving(ContextWrapper context){
		PlaylistStatus status = getStatus(context);
		// EXPANDING also counts as saving, because an expand request may save its result when it
		// finishes.
		return (status == PlaylistStatus.SAVING || status == PlaylistStatus.EXPANDING);
	}

    /**
     * Sets a static reference to the current playlist
     * @param pl Playlist
     */
	static void setCurrentPlaylist(Playlist pl){
		currentPlaylist = pl;
	}

	public Audio99868_PlaylistManager() {
		super("Audio99868_PlaylistManager");
		this.status = PlaylistStatus.UNKNOWN;
	}

    /**
     * Sets up the service on start.
     */
	@Override
	public void onCreate() {
		super.onCreate();
	}

    /**
     * Does cleanup when being destroyed
     */
	@Override
	public void onDestroy() {
		// Make sure to cancel any ongoing tasks
		if(status != PlaylistStatus.SAVING  && playlistStore != null &&
		   (playlistStore.isRunning() || playlistStore.isPending())){
			// A store that is writing is left alone, so a save already under way is not cut off by
			// the service being destroyed.
			playlistStore.state = StorageState.CANCELLED;
		}
		if(expander != null && (expander.isRunning() || expander.isRunning())){
			expander.cancel();
		}
		super.onDestroy();
	}

    /**
     * Processes requests initiated asynchronously via Intents.
     * @param intent The Intent to process.
     */
	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			final String action = intent.getAction();
			if (ACTION_LOAD_PLAYLIST.equals(action)) {
				String filename;
				setStatus(PlaylistStatus.LOADING);
				filename = intent.getStringExtra(INTENT_EXTRA_FILENAME);
				// The default maximum age is 86400000 ms, which is 24 hours. A caller passing 0 or
				// a negative value turns off age checking.
				long maxAge = intent.getLongExtra(INTENT_EXTRA_MAX_AGE_IN_MILLISECS, 86400000L);
				if (filename != null && !"".equals(filename)) {
					Playlist plLoaded = loadPlaylist(filename, maxAge);

					// Make sure everything's still OK
					if (cancelled ||
						(playlistStore != null &&  playlistStore.isCancelled()) ||
						(expander != null && expander.isCancelled())
					){
						setStatus(PlaylistStatus.CANCELLED_LOADING);
						broadcastError(filename, null);

					}
					else if (plLoaded != null) {
						// Broadcast a message about successful loading
						if(plLoaded != null){
							Intent subintent = new Intent();
							subintent.setAction(BROADCAST_PLAYLIST_LOADED);
							subintent.addCategory(Intent.CATEGORY_DEFAULT);
							// The static playlist is replaced only after a successful load that
							// was not cancelled, so a failed load keeps the previous playlist.
							currentPlaylist = plLoaded;
							subintent.putExtra(INTENT_EXTRA_FILENAME, filename);
							sendBroadcast(subintent);
						}
					}
					else {
						// Broadcast a message about failing to load the playlist
						Intent subintent = new Intent();
						subintent.setAction(BROADCAST_PLAYLIST_NOT_LOADED);
						subintent.addCategory(Intent.CATEGORY_DEFAULT);
						// At this point status holds whatever loadPlaylist set, such as NOT_FOUND,
						// STALE or ERROR_LOADING, so receivers can tell why the load failed.
						subintent.putExtra(INTENT_EXTRA_STATUS, status.name());
						subintent.putExtra(INTENT_EXTRA_FILENAME, filename);
						sendBroadcast(subintent);
					}
				}
				else {
					// No filename given
					setStatus(PlaylistStatus.ERROR_LOADING);
					broadcastError(filename, null);
				}
			}
			else if (ACTION_EXPAND_PLAYLIST.equals(action)) {
				setStatus(PlaylistStatus.EXPANDING);
				int arrFilesResId;
				int arrTitlesResId;
				int arrDescResId;
				int arrTrackTypesResId;
				boolean saveAfterExpanding;
				String filename;
				Playlist plExpanded = null;
				Resources res;
				// Taking a local copy keeps the whole expansion working on one playlist, even if
				// setCurrentPlaylist is called while it runs.
				Playlist currPl = currentPlaylist;
				if (currPl != null) {
					final String sLogTag = currPl.getId();
					// A missing extra gives resource id 0, and the request then ends in
					// ERROR_EXPANDING.
					arrFilesResId = intent.getIntExtra(INTENT_EXTRA_FILES_RES_ID, 0);
					arrTitlesResId = intent.getIntExtra(INTENT_EXTRA_TITLES_RES_ID, 0);
					arrDescResId = intent.getIntExtra(INTENT_EXTRA_DESCRIPTIONS_RES_ID, 0);
					arrTrackTypesResId = intent.getIntExtra(INTENT_EXTRA_TRACK_TYPES_RES_ID, 0);
					filename = intent.getStringExtra(INTENT_EXTRA_FILENAME);
					// An empty filename forces saveAfterExpanding to false. A null filename does
					// not, and savePlaylist then rejects it and broadcasts ERROR_SAVING.
					saveAfterExpanding = ("".equals(filename)) ? false : intent.getBooleanExtra(INTENT_EXTRA_SAVE_AFTER_EXPANDING, false);
					
					// Make sure everything is OK at this point and continue
					if (cancelled) {
						setStatus(PlaylistStatus.CANCELLED_EXPANDING);
						broadcastError(null, currPl.getId());
						return;
					}
					else if (currPl != null && (res = getResources()) != null
							&& arrFilesResId != 0 && arrTitlesResId != 0 && arrDescResId != 0 && arrTrackTypesResId != 0) {
						expander = new PlaylistExpander(currPl.getId(), currPl.getType());
						if (expander != null) {
							String[] arrFiles = res.getStringArray(arrFilesResId);
							String[] arrTitles = res.getStringArray(arrTitlesResId);
							String[] arrDesc = res.getStringArray(arrDescResId);
							String[] arrTrackTypes = res.getStringArray(arrTrackTypesResId);
							plExpanded = expander.setTitle(currPl.getTitle())
												 .setDescription(currPl.getDescription())
												 .setAuthor(currPl.getAuthor())
												 .setSource(currPl.getSource())
												 .setResources(arrFiles, arrTitles, arrDesc, arrTrackTypes)
												 .build();
						}
					}

					// Make sure everything is still OK at this point
					if (expander != null && expander.isCancelled()) {
						setStatus(PlaylistStatus.CANCELLED_EXPANDING);
						broadcastError(null, sLogTag);
					}
					else if (plExpanded != null) {
						setStatus(PlaylistStatus.EXPANDED);
						
						// Broadcast a message about successful expanding
						if(plExpanded != null){
							Intent subintent = new Intent();
							subintent.setAction(BROADCAST_PLAYLIST_EXPANDED);
							subintent.addCategory(Intent.CATEGORY_DEFAULT);
							// The expanded playlist replaces the current one before any save. The
							// broadcast carries only its id, so receivers read the playlist itself
							// through getCurrentPlaylist.
							currentPlaylist = plExpanded;
							subintent.putExtra(INTENT_EXTRA_PLAYLIST_ID, plExpanded.getId());
							sendBroadcast(subintent);
						}
						
						if (saveAfterExpanding) {
							// Saving runs on the same worker thread right after the EXPANDED
							// broadcast. Receivers therefore get EXPANDED first and then SAVED or
							// ERROR.
							savePlaylist(plExpanded, filename);
						}
					}
					else {
						setStatus(PlaylistStatus.ERROR_EXPANDING);
						broadcastError(null, sLogTag);
					}
				}
				else {
					// Failed due to null playlist
					setStatus(PlaylistStatus.ERROR_EXPANDING);
					// There is no playlist here, so the error broadcast carries neither a filename
					// nor an id.
					broadcastError(null, null);
				}
			}
			else if (ACTION_SAVE_PLAYLIST.equals(action)) {
				setStatus(PlaylistStatus.SAVING);
				// If no playlist has been loaded or expanded yet, savePlaylist gets null and
				// reports ERROR_SAVING.
				savePlaylist(Audio99868_PlaylistManager.currentPlaylist, intent.getStringExtra(INTENT_EXTRA_FILENAME));
			}
			else if (ACTION_CANCEL_PLAYLIST.equals(action)) {
				// Cancellation is handled in onStartCommand
			}
		}
	}

    /**
     * Handles requests from Intents sent with startService
     * @param intent The Intent supplied to Context.startService(Intent), as given.
     * @param flags Additional data about this request.
     * @param startId A unique integer representing this specific request to start.
     * @return The return value indicates what semantics the system should use for the service's current started state.
     */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Honor cancellation requests
		if(intent != null && ACTION_CANCEL_PLAYLIST.equals(intent.getAction())){
			// onStartCommand runs on the main thread, while onHandleIntent runs on the worker
			// thread. Because IntentService queues intents, a CANCEL handled only in
			// onHandleIntent would wait until earlier work had finished. Setting the volatile flag
			// here lets a running load or expand see the cancellation while it is still working.
			cancelled = true;
			if(playlistStore != null){
				playlistStore.state = StorageState.CANCELLED;
			}
			if(expander != null){
				expander.cancel();
			}
			stopSelf();
		}
		// The super call still queues the CANCEL intent, so onHandleIntent receives it later and
		// does nothing with it.
		return super.onStartCommand(intent, flags, startId);
	}

    /**
     * Loads the specified playlist from a stored file
     * @param filename Name of the file from which to load the playlist
     * @param maxAgeInMilliseconds Maximum age in milliseconds at which to reject files.  0 disables file age checking.
     * @return The specified playlist, or NULL if not found or invalid
     */
	private Playlist loadPlaylist(String filename, long maxAgeInMilliseconds) {
		Playlist ret = null;
		// A new store is created for every load, so the cancellation checks in onStartCommand and
		// onDestroy act on the most recent operation.
		playlistStore = new PlaylistStorage();
		if(playlistStore != null){
			try {
				// Lock onto the current time before everything starts
				long now = System.currentTimeMillis();
				playlistStore.open(this, filename);
				if(!playlistStore.isCancelled() && !playlistStore.isCorrupt()){
					// Taking now before open() means time spent opening the file does not count
					// toward the file's age.
					long diff = now - playlistStore.lastModified;
					// A negative diff means the file's timestamp is later than now, and it is
					// reported as STALE instead of FRESH. For example, with maxAge 86400000, a
					// diff of 3600000 (one hour) loads the file, while a diff of -5000 does not.
					if(maxAgeInMilliseconds <= 0 || (diff >= 0 && diff <= maxAgeInMilliseconds)){
						// FRESH is set only after read returns. If read throws IOException, the
						// status becomes ERROR_LOADING instead.
						ret = playlistStore.read(this);
						setStatus(PlaylistStatus.FRESH);
					}
					else {
						setStatus(PlaylistStatus.STALE);
					}
				}
				else if(playlistStore.isCorrupt()){
					setStatus(PlaylistStatus.ERROR_LOADING);
				}
			} catch (FileNotFoundException e) {
				ret = null;
				// A missing file sets the status to NOT_FOUND, which is separate from other I/O
				// failures. Either way the method returns null.
				setStatus(PlaylistStatus.NOT_FOUND);
			} catch (IOException e) {
				ret = null;
				e.printStackTrace();
				setStatus(PlaylistStatus.ERROR_LOADING);
			}
		}
		return ret;
	}

    /**
     * Saves the specified playlist to the specified output file
     * @param pl Playlist to save
     * @param filename Name of the file into which to save the playlist
     */
	private void savePlaylist(Playlist pl, String filename) {
		// A null playlist, a null filename or an empty filename skips the write and falls through
		// to the error broadcast below.
		if(pl != null && filename != null && !"".equals(filename)){
			setStatus(PlaylistStatus.SAVING);
			playlistStore = new PlaylistStorage(pl);
			if(playlistStore != null){
				try {
					playlistStore.write(this, filename);
					setStatus(PlaylistStatus.SAVED);
					Intent subintent = new Intent();
					subintent.setAction(BROADCAST_PLAYLIST_SAVED);
					subintent.addCategory(Intent.CATEGORY_DEFAULT);
					subintent.putExtra(INTENT_EXTRA_FILENAME, filename);
					sendBroadcast(subintent);
					// This early return is the only way to skip the ERROR_SAVING broadcast. An
					// IOException from write ends up in that broadcast.
					return;
				} 
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		setStatus(PlaylistStatus.ERROR_SAVING);
		broadcastError(filename, null);
	}

    /**
     * Persists the specified status to internal shared preferences
     * @param _status New status to persist
     */
	private void setStatus(PlaylistStatus _status){
		// The field is set first because broadcastError and the NOT_LOADED broadcast read
		// status.name() from it. commit() writes to disk synchronously, so getStatus in other
		// components sees the new value as soon as this method returns.
		status = _status;
		SharedPreferences prefs = getSharedPreferences(SHARED_PREFS_FILENAME, MODE_PRIVATE);
		if(prefs != null){
			SharedPreferences.Editor editor = prefs.edit();
			if(editor != null){
				editor.putString(SHARED_PREF_STATUS, status.name());
				editor.commit();
			}
		}
	}

    /**
     * Broadcast an error message
     * @param filename Filename currently in use
     * @param log_tag Playlist ID being processed
     */
	private void broadcastError(String filename, String log_tag) {
		Intent subintent = new Intent();
		subintent.setAction(BROADCAST_ERROR);
		subintent.addCategory(Intent.CATEGORY_DEFAULT);
		// The status is always included, so receivers can tell apart cancelled, not-found and
		// failed operations that all use the same action.
		subintent.putExtra(INTENT_EXTRA_STATUS, status.name());
		if(filename != null){
			subintent.putExtra(INTENT_EXTRA_FILENAME, filename);
		}
		// log_tag carries the playlist id and is sent under INTENT_EXTRA_PLAYLIST_ID, the same key
		// the EXPANDED broadcast uses.
		if(log_tag != null){
			subintent.putExtra(INTENT_EXTRA_PLAYLIST_ID, log_tag);
		}
		sendBroadcast(subintent);
	}

}
