package com.mivorio.dev350134.app507556;

import android.app.IntentService;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * An IntentService that loads, expands and saves one shared Playlist, handling one request at a
 * time on a worker thread, while CANCEL is acted on at once in onStartCommand() on the main
 * thread.
 */
public class Audio89685_PlaylistManager extends IntentService {
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000; the trailing l makes the product
     * a long.
     */
    private static final long DEFAULT_CACHED_PLAYLIST_MAX_AGE_MS = 24*60*60*1000l;
    private static final String PREFS_NAME = "com.mivorio.dev350134.app507556.Audio89685.PlaylistManager";
    private static final String PREF_STATUS = "STATUS";

    /**
     * Static, so the playlist outlives each service instance and is shared with getPlaylist() and
     * setPlaylist() callers in the same process.
     */
    private static Playlist currentPlaylist;
    /**
     * Volatile because onDestroy() reads it on the main thread while onHandleIntent() writes it on
     * the worker thread.
     */
    private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;

    private volatile boolean cancelled; // Gets set when a CANCEL request arrives
    private volatile PlaylistStorage fileStore; // Gets set when a Playlist is being stored/retrieved
    private volatile PlaylistExpander expander; // Gets set when a Playlist is being expanded from resource arrays

    public Audio89685_PlaylistManager() {
        super("Audio89685_PlaylistManager");
    }

    static Playlist getPlaylist() {
        return currentPlaylist;
    }

    /**
     * Returns the playlist only when it was read in full and is fresh; otherwise returns null and
     * leaves the reason in status.
     */
    private Playlist loadPlaylist(String filename, long maxAgeMillis){
        Playlist playlist = null;
        // Kept in the field rather than a local so onStartCommand() and onDestroy() can mark this
        // read as cancelled while it runs.
        fileStore = new PlaylistStorage();
        if(fileStore != null){
            try {
                // The time is taken before the read, so a slow read does not add to the age of the
                // cached file.
                long currentTime = System.currentTimeMillis();
                fileStore.readFromFile(this, filename);
                // A cancelled read leaves status at LOADING, which the caller then reports as
                // cancelled. A failed read sets ERROR_LOADING.
                if(!fileStore.isCancelled() && !fileStore.hasFailed()){
                    long age = currentTime - fileStore.timestamp;
                    // A max age of zero or less disables the age check. A negative age, from a
                    // timestamp in the future, counts as stale. With the default, a file stored
                    // 90,000,000 ms ago is stale because 90,000,000 > 86,400,000.
                    if(maxAgeMillis <= 0 || (age >= 0 && age <= maxAgeMillis)){
                        playlist = fileStore.toPlaylist(this);
                        setStatus(PlaylistStatus.FRESH);
                    }
                    else{
                        // Cached playlist older than max
                        setStatus(PlaylistStatus.STALE);
                    }
                }
                else if(!fileStore.isCancelled()){
                    setStatus(PlaylistStatus.ERROR_LOADING);
                }
            } catch (FileNotFoundException e) {
                // Load file not found
                setStatus(PlaylistStatus.NOT_FOUND);
            } catch (IOException e) {
                e.printStackTrace();
                setStatus(PlaylistStatus.ERROR_LOADING);
            }
        }
        return playlist;
    }

    /**
     * Reads the status that setStatus() persisted, so other components can query it without
     * binding to the service; UNKNOWN if nothing was ever stored.
     */
    static PlaylistStatus readStatus(ContextWrapper context){
        PlaylistStatus status = PlaylistStatus.UNKNOWN;
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
        if(prefs != null){
            if(prefs.contains(PREF_STATUS)) {
                // valueOf() throws IllegalArgumentException if the stored string is not a current
                // PlaylistStatus name, so renaming an enum value can break this read.
                status = PlaylistStatus.valueOf(prefs.getString(PREF_STATUS, PlaylistStatus.UNKNOWN.name()));
            }
        }
        return status;
    }

    static void setPlaylist(Playlist playlist){
        currentPlaylist = playlist;
    }

    /**
     * Any failure, including a null playlist or a null or empty filename, ends in ERROR_SAVING
     * plus an ERROR broadcast; only success returns early.
     */
    private void savePlaylist(Playlist playlist, String filename){
        if(null != playlist && null != filename && (!"".equals(filename))) {
            setStatus(PlaylistStatus.SAVING);
            fileStore = new PlaylistStorage(playlist);
            if (null == fileStore) {
                return;
            }
            try {
                // The SAVING status set above keeps onDestroy() from cancelling this write.
                fileStore.writeToFile(this, filename);
                setStatus(PlaylistStatus.SAVED);
                /*
                	Notify observers that the save was successful
                 */
                Intent intent = new Intent();
                intent.setAction("com.mivorio.dev350134.app507556.Audio89685.PlaylistManager.broadcast.PLAYLIST_SAVED");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename);
                sendBroadcast(intent);
                // Returning here skips the error handling that follows, which any failing path
                // falls through to.
                return;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        setStatus(PlaylistStatus.ERROR_SAVING);
        broadcastError(filename, null);
    }

    /**
     * Sets both the in-memory status and the persisted copy; commit() writes synchronously so
     * readStatus() sees the new value at once.
     */
    private void setStatus(PlaylistStatus status){
        this.status = status;
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, 0);
        if(prefs != null){
            SharedPreferences.Editor ed = prefs.edit();
            if(ed != null){
                ed.putString(PREF_STATUS, status.name());
                ed.commit();
            }
        }
    }

    /**
     * The STATUS extra is taken from the current status, so setStatus() must be called before this
     * to report the right reason.
     */
    private void broadcastError(String filename, String playlistId) {
        Intent intent = new Intent();
        intent.setAction("com.mivorio.dev350134.app507556.Audio89685.PlaylistManager.broadcast.ERROR");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS", status.name());
        if(null != filename){
            intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename);
        }
        if(null != playlistId){
            intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID", playlistId);
        }
        sendBroadcast(intent);
    }

    static boolean isExpanding(ContextWrapper ctx){
        return readStatus(ctx) == PlaylistStatus.EXPANDING;
    }

    static boolean isLoadingOrExpanding(ContextWrapper ctx) {
        PlaylistStatus s = readStatus(ctx);
        return s == PlaylistStatus.LOADING || s == PlaylistStatus.EXPANDING;
    }

    static boolean isSavingOrExpanding(ContextWrapper ctx) {
        PlaylistStatus s = readStatus(ctx);
        return s == PlaylistStatus.SAVING || s == PlaylistStatus.EXPANDING;
    }

    @Override
    public void onCreate() {
		/*
			Called once on launching.
			Playlist works are queued in onHandleIntent().
		 */
        super.onCreate();
    }

    /**
     * Cancels unfinished work when the service stops. A running save is left alone so the file is
     * not cut off partway through a write.
     */
    @Override
    public void onDestroy() {
		/*
		 * Called when the service stops
		 */
        if (PlaylistStatus.SAVING != status) {
            // Cancels any in-progress filesystem load
            if (null != fileStore && (fileStore.isPending() || fileStore.isRunning())) {
                // Sets the state field directly; the read loop is expected to check isCancelled().
                fileStore.state = PlaylistTaskState.CANCELLED;
            }
        }
        // Cancels any in-progress playlist expand
        if (null != expander && (expander.isPending() || expander.isRunning())) {
            expander.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
		/*
			Called to process a single work item.

		// Load: 		Load a stored Playlist from a file in the private folder.
			Intent parameters:
			// com.mivorio.dev350134.app507556.Audio89685.PlaylistManager.action.LOAD
			com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME								// name of file in private folder
			com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS						// if cached playlist is older than this, it's regarded as stale

			A broadcast Intent is emitted on success/failure:
			// com.mivorio.dev350134.app507556.Audio89685.PlaylistManager.broadcast.PLAYLIST_LOADED
			com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME								// echoed back from request
			*or*
			// com.mivorio.dev350134.app507556.Audio89685.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED
			com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS									// name of PlaylistStatus enum value
			com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME								// echoed back from request
			*or*
			// com.mivorio.dev350134.app507556.Audio89685.PlaylistManager.broadcast.ERROR
			com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS									// name of PlaylistStatus enum value
			com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME								// (optional) echoed back from request if any

		// Expand:	Expand the current playlist with the string arrays referenced by the XxxxxxResId extras.
			Intent parameters:
			// com.mivorio.dev350134.app507556.Audio89685.PlaylistManager.action.EXPAND
			com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID							// string array of track filenames
			com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID							// string array of track titles
			com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID						// string array of track descriptions
			com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID						// string array of track types
			com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING					// boolean
			com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME								// file to save to, if SAVE_AFTER_EXPANDING

			A broadcast Intent is emitted on success/failure:
			// com.mivorio.dev350134.app507556.Audio89685.PlaylistManager.broadcast.PLAYLIST_EXPANDED
			com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID							// id of the expanded playlist
			*or*
			// com.mivorio.dev350134.app507556.Audio89685.PlaylistManager.broadcast.ERROR
			com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS									// name of PlaylistStatus enum value
			com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID								// (optional) id of the current playlist, if any

		// Save:		Saves the current playlist to the designated file.
			Intent parameters:
			// com.mivorio.dev350134.app507556.Audio89685.PlaylistManager.action.SAVE
			com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME								// file name in private folder

			A broadcast Intent is emitted on success/failure:
			// com.mivorio.dev350134.app507556.Audio89685.PlaylistManager.broadcast.PLAYLIST_SAVED
			com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME								// echoed back from request
			*or*
			// com.mivorio.dev350134.app507556.Audio89685.PlaylistManager.broadcast.ERROR
			com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS									// name of PlaylistStatus enum value
			com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME								// (optional) echoed back from request if valid

		// Cancel:		Cancels a pending EXPAND, SAVE, or LOAD request; handled in onStartCommand()
			Intent parameters:
			// com.mivorio.dev350134.app507556.Audio89685.PlaylistManager.action.CANCEL
		 */
        if (null != intent) {
            // Requests run one at a time in arrival order, so a LOAD queued after an EXPAND sees
            // the playlist that the EXPAND produced.
            final String action = intent.getAction();
            if ("com.mivorio.dev350134.app507556.Audio89685.PlaylistManager.action.LOAD".equals(action)) {
                setStatus(PlaylistStatus.LOADING);
                long maxAgeMillis;
                String filename = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");
                // Omitting the extra gives the one-day default; passing 0 or a negative value
                // accepts a cache of any age.
                maxAgeMillis = intent.getLongExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS", DEFAULT_CACHED_PLAYLIST_MAX_AGE_MS);
                if (null != filename && (!"".equals(filename))) {
                    Playlist playlist = loadPlaylist(filename, maxAgeMillis);
                    // Three sources of cancellation are checked, because CANCEL may have arrived
                    // through the flag, the store or the expander while the read ran.
                    if (!cancelled && (null == fileStore || !fileStore.isCancelled()) && (null == expander || !expander.isCancelled())) {
                        if (playlist != null){
                            if(playlist != null){
                                Intent intent2 = new Intent();
                                intent2.setAction("com.mivorio.dev350134.app507556.Audio89685.PlaylistManager.broadcast.PLAYLIST_LOADED");
                                intent2.addCategory(Intent.CATEGORY_DEFAULT);
                                // The shared playlist is replaced only on a successful,
                                // uncancelled load.
                                currentPlaylist = playlist;
                                intent2.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename);
                                sendBroadcast(intent2);
                            }
                        }
                        else {
                            // Nothing usable was loaded (stale, missing or unreadable)
                            Intent intent2 = new Intent();
                            intent2.setAction("com.mivorio.dev350134.app507556.Audio89685.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
                            intent2.addCategory(Intent.CATEGORY_DEFAULT);
                            // status here holds the reason set by loadPlaylist(): STALE, NOT_FOUND
                            // or ERROR_LOADING.
                            intent2.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS", status.name());
                            intent2.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename);
                            sendBroadcast(intent2);
                        }
                    }
                    else{
                        setStatus(PlaylistStatus.CANCELLED_LOADING);
                        broadcastError(filename, null);
                    }
                }
                else {
                    setStatus(PlaylistStatus.ERROR_LOADING);
                    broadcastError(filename, null);
                }
            } else if ("com.mivorio.dev350134.app507556.Audio89685.PlaylistManager.action.EXPAND".equals(action)) {
                setStatus(PlaylistStatus.EXPANDING);
                Playlist playlist = currentPlaylist;
                if(null != playlist){
                    String playlistId = playlist.getId();
                    Playlist expandedPlaylist = null;
                    // A missing extra gives resource id 0, which names no array, so the expansion
                    // is then skipped and reported as ERROR_EXPANDING.
                    int filesResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID", 0);
                    int titlesResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID", 0);
                    int descriptionsResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID", 0);
                    int trackTypesResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID", 0);
                    String filename = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");
                    // A null filename passes the empty check, but savePlaylist() still rejects it
                    // and reports ERROR_SAVING.
                    boolean saveAfterExpanding = !"".equals(filename) && intent.getBooleanExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING", false);
                    if (cancelled) {
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError(null, playlist.getId());
                        return;
                    } else if (null != playlist) {
                        Resources res = this.getResources();
                        if (null != res) {
                            expander = new PlaylistExpander(playlist.getId(), playlist.getTitle());
                            if (null != expander && 0 != filesResId && 0 != titlesResId
                                    && 0 != descriptionsResId && 0 != trackTypesResId) {
                                String[] files = res.getStringArray(filesResId);
                                String[] titles = res.getStringArray(titlesResId);
                                String[] descriptions = res.getStringArray(descriptionsResId);
                                String[] trackTypes = res.getStringArray(trackTypesResId);
                                // The expanded playlist keeps the current playlist's id, title,
                                // description, metadata, settings and extras, and takes its tracks
                                // from the four arrays.
                                PlaylistExpander expander2 = expander.withDescription(playlist.getDescription());
                                expander2 = expander2.setImageUrl(playlist.getImageUrl());
                                expander2 = expander2.setLink(playlist.getLink());
                                expander2 = expander2.setAuthor(playlist.getAuthor());
                                expander2 = expander2.withTracks(files, titles, descriptions, trackTypes);
                                expandedPlaylist = expander2.build();
                            }
                        }
                    }
                    // The cancel check comes before the success check, so a cancelled expand is
                    // reported as cancelled even if a playlist was built.
                    if (null != expander && expander.isCancelled()) {
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError(null, playlistId);
                    } else if (expandedPlaylist != null) {
                        setStatus(PlaylistStatus.EXPANDED);
                        if (expandedPlaylist != null) {
                            /*
                            	Notify observers that the expand was successful.
                            	PlaylistId is sent so receivers can check which playlist was expanded.
                             */
                            Intent intent2 = new Intent();
                            intent2.setAction("com.mivorio.dev350134.app507556.Audio89685.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
                            intent2.addCategory(Intent.CATEGORY_DEFAULT);
                            // The shared playlist is replaced before the broadcast, so receivers
                            // that call getPlaylist() see the expanded version.
                            currentPlaylist = expandedPlaylist;
                            intent2.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID", expandedPlaylist.getId());
                            sendBroadcast(intent2);
                        }
                        if (saveAfterExpanding) {
                            // The save runs only after the EXPANDED broadcast, so status moves on
                            // to SAVING and then SAVED or ERROR_SAVING.
                            savePlaylist(expandedPlaylist, filename);
                        }
                    } else {
                        setStatus(PlaylistStatus.ERROR_EXPANDING);
                        broadcastError(null, playlistId);
                    }
                } else {
                    setStatus(PlaylistStatus.ERROR_EXPANDING);
                    broadcastError(null, null);
                }
            } else if ("com.mivorio.dev350134.app507556.Audio89685.PlaylistManager.action.SAVE".equals(action)) {
                // Save the current Playlist to the filesystem, using the supplied filename in a private folder
                setStatus(PlaylistStatus.SAVING);

                // savePlaylist() checks the file name and the playlist
                savePlaylist(currentPlaylist, intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME"));
            } else if ("com.mivorio.dev350134.app507556.Audio89685.PlaylistManager.action.CANCEL".equals(action)) {
                // Cancelling is handled in onStartCommand()
            }
        }
    }

    /**
     * Runs on the main thread before the request is queued, so a CANCEL can reach work already
     * running on the worker thread. CANCEL is still queued afterwards, where it does nothing.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
		/*
		    Handles Cancel notification, which can come before, during or after a work request.
			Cancelled requests result in a broadcast of a cancelled PlaylistStatus.
		 */
        if (null != intent && "com.mivorio.dev350134.app507556.Audio89685.PlaylistManager.action.CANCEL".equals(intent.getAction())) {
            // set flags for work cancellation
            cancelled = true;
            if (null != fileStore) {
                fileStore.state = PlaylistTaskState.CANCELLED;
            }
            if (null != expander) {
                expander.cancel();
            }

            // Tell Android to wrap up the call to onDestroy() and stop the service
            stopSelf();
        }
        // The super call queues the intent for onHandleIntent(), including CANCEL.
        return super.onStartCommand(intent, flags, startId);
    }

}
