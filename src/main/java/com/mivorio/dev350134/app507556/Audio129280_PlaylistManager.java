/*
 * Handles playlist load, expand and save requests one at a time on an IntentService worker thread,
 * announces results by broadcast and persists a status in SharedPreferences for the static query
 * methods. LOAD reads the named file with PlaylistStorage, keeps it only if its age is within the
 * limit, and stores it as the static current playlist. EXPAND rebuilds that playlist through
 * PlaylistExpander from four string-array resources and may then save it, while SAVE writes the
 * current playlist, so both rely on an earlier LOAD or setCurrentPlaylist. A CANCEL is acted on in
 * onStartCommand on the main thread, which flags the storage and expander fields the worker checks
 * after loading and around expansion; onDestroy flags them as well, sparing storage during a save.
 */
package com.mivorio.dev350134.app507556;

import android.app.IntentService;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * onHandleIntent runs on one worker thread and takes intents strictly in arrival order, so
 * requests sent as LOAD, EXPAND, SAVE act on the same fields in that order.
 */
public class Audio129280_PlaylistManager extends IntentService {

    /**
     * Static so it survives the service being stopped once its queue empties; a later instance
     * handling EXPAND or SAVE still sees the playlist from the last successful LOAD.
     */
    private static Playlist currentPlaylist;

    // SharedPreferences
    private static final String  SHARED_PREFS_NAME                = "com.mivorio.dev350134.app507556.Audio129280.PlaylistManager";
    /**
     * setStatus writes the enum name under this key and getStatus parses it with valueOf, which
     * throws IllegalArgumentException if the stored text matches no PlaylistStatus constant.
     */
    private static final String  PLAYLIST_STATUS                  = "STATUS";

    // Intent
    private static final String  ACTION_EXPAND                    = "com.mivorio.dev350134.app507556.Audio129280.PlaylistManager.action.EXPAND";
    private static final String  ACTION_LOAD                      = "com.mivorio.dev350134.app507556.Audio129280.PlaylistManager.action.LOAD";
    private static final String  ACTION_SAVE                      = "com.mivorio.dev350134.app507556.Audio129280.PlaylistManager.action.SAVE";
    private static final String  ACTION_CANCEL                    = "com.mivorio.dev350134.app507556.Audio129280.PlaylistManager.action.CANCEL";
    /**
     * FILENAME and PLAYLIST_ID are read from requests and written into broadcasts; STATUS is only
     * written, into NOT_LOADED and ERROR broadcasts.
     */
    private static final String  EXTRA_FILENAME                   = "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME";
    private static final String  EXTRA_PLAYLIST_ID                = "com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID";
    /**
     * Read as a long; zero or a negative value disables the age check in loadPlaylist.
     */
    private static final String  EXTRA_MAX_AGE_MILLIS             = "com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS";
    /**
     * EXPAND builds nothing unless all four resource-id extras are nonzero string-array ids.
     */
    private static final String  EXTRA_FILES_RES_ID               = "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID";
    private static final String  EXTRA_TITLES_RES_ID              = "com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID";
    private static final String  EXTRA_DESCRIPTIONS_RES_ID        = "com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID";
    private static final String  EXTRA_TRACK_TYPES_RES_ID         = "com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID";
    private static final String  EXTRA_SAVE_AFTER_EXPANDING       = "com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING";
    private static final String  EXTRA_STATUS                     = "com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS";
    /**
     * All broadcasts use CATEGORY_DEFAULT; LOADED and SAVED include FILENAME, EXPANDED includes
     * PLAYLIST_ID, NOT_LOADED includes STATUS and FILENAME, and ERROR includes STATUS plus any
     * non-null FILENAME or PLAYLIST_ID passed.
     */
    private static final String  BROADCAST_PLAYLIST_LOADED        = "com.mivorio.dev350134.app507556.Audio129280.PlaylistManager.broadcast.PLAYLIST_LOADED";
    private static final String  BROADCAST_PLAYLIST_NOT_LOADED    = "com.mivorio.dev350134.app507556.Audio129280.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED";
    private static final String  BROADCAST_PLAYLIST_EXPANDED      = "com.mivorio.dev350134.app507556.Audio129280.PlaylistManager.broadcast.PLAYLIST_EXPANDED";
    private static final String  BROADCAST_PLAYLIST_SAVED         = "com.mivorio.dev350134.app507556.Audio129280.PlaylistManager.broadcast.PLAYLIST_SAVED";
    private static final String  BROADCAST_ERROR                  = "com.mivorio.dev350134.app507556.Audio129280.PlaylistManager.broadcast.ERROR";

    /**
     * Last status set, held in memory; volatile since the worker thread writes it and onDestroy
     * reads it on the main thread.
     */
    private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;
    /**
     * Fields rather than locals so the main-thread callbacks can flag the running task; every load
     * or save creates a fresh storage and every expansion attempt a fresh expander.
     */
    private volatile PlaylistStorage storage;
    private volatile PlaylistExpander expander;
    /**
     * Set to true only in onStartCommand and never cleared, so once a CANCEL arrives, any LOAD, or
     * EXPAND with a current playlist, in this instance reports cancellation; SAVE ignores it.
     */
    private volatile boolean cancelled;

    public Audio129280_PlaylistManager() {
        // IntentService uses this name for its worker thread.
        super("Audio129280_PlaylistManager");
    }

    static Playlist getCurrentPlaylist() {
        return currentPlaylist;
    }

    /**
     * Uses the persisted value instead of the field, so any component can ask without a running
     * service; UNKNOWN is the answer until a status has been stored.
     */
    static PlaylistStatus getStatus(ContextWrapper context) {
        SharedPreferences prefs;
        PlaylistStatus getStatus;

        getStatus = PlaylistStatus.UNKNOWN;
        prefs = context.getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
        if ((prefs != null) && (prefs.contains(PLAYLIST_STATUS)))
            getStatus = PlaylistStatus.valueOf(prefs.getString(PLAYLIST_STATUS, PlaylistStatus.UNKNOWN.name()));

        return getStatus;
    }

    static boolean isExpanding(ContextWrapper context) {
        return (getStatus(context) == PlaylistStatus.EXPANDING);
    }

    /**
     * Only LOADING and EXPANDING give true; all end states, such as FRESH, STALE or EXPANDED, give
     * false.
     */
    static boolean isLoadingOrExpanding(ContextWrapper context) {
        PlaylistStatus getStatus;

        getStatus = getStatus(context);
        return ((getStatus == PlaylistStatus.LOADING) || (getStatus == PlaylistStatus.EXPANDING));
    }

    static boolean isSavingOrExpanding(ContextWrapper context) {
        PlaylistStatus getStatus;

        getStatus = getStatus(context);
        return ((getStatus == PlaylistStatus.SAVING) || (getStatus == PlaylistStatus.EXPANDING));
    }

    /**
     * The worker calls this after a successful load or expansion, and later EXPAND and SAVE
     * requests read the stored playlist.
     */
    static void setCurrentPlaylist(Playlist playlist) {
        currentPlaylist = playlist;
    }

    /**
     * Sets the field and persists the name with commit, which writes synchronously on the calling
     * thread, so the stored value is current before the caller moves on.
     */
    private void setStatus(PlaylistStatus newStatus) {
        SharedPreferences prefs;
        SharedPreferences.Editor editor;

        status = newStatus;
        prefs = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
        if (prefs != null) {
            editor = prefs.edit();
            if (editor != null) {
                editor.putString(PLAYLIST_STATUS, newStatus.name());
                editor.commit();
            }
        }
    }

    /**
     * Includes the status as it is when called, which is why each caller sets the failure status
     * first; null filename or playlistId values are left out.
     */
    private void broadcastError(String filename, String playlistId) {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction(BROADCAST_ERROR);
        broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
        broadcastIntent.putExtra(EXTRA_STATUS, status.name());
        if (filename != null)
            broadcastIntent.putExtra(EXTRA_FILENAME, filename);
        if (playlistId != null)
            broadcastIntent.putExtra(EXTRA_PLAYLIST_ID, playlistId);
        sendBroadcast(broadcastIntent);
    }

    /**
     * Gives back the deserialized playlist only after a successful read of a young enough file;
     * otherwise null with status STALE, NOT_FOUND or ERROR_LOADING, or still LOADING if the read
     * was cancelled.
     */
    private Playlist loadPlaylist(String filename, long maxAgeMillis) {
        Playlist playlist;
        long modifiedOn;
        long ageMillis;
        long now;

        playlist = null;
        // Kept in the field so a CANCEL or onDestroy on the main thread can flag this read.
        storage = new PlaylistStorage();
        if (storage != null) {
            try {
                // Sampled before reading, so time spent reading does not add to the age.
                now = System.currentTimeMillis();

                // Load the playlist using PlaylistStorage, which will
                // determine for us whether the file exists. If it
                // doesn't, we get a FileNotFoundException
                storage.read(this, filename);
                // On a cancelled read no status is set here and null is returned, so status stays
                // LOADING.
                if ((!storage.isCancelled()) && (!storage.isFailed())) {
                    // Check to see if the playlist has expired
                    modifiedOn = storage.lastModified;
                    // Example: against the default 86,400,000 ms limit (1000*60*60*24), an age of
                    // 90,000,000 ms gives STALE and 3,600,000 ms gives FRESH.
                    ageMillis = (now - modifiedOn);
                    // A limit of zero or below accepts every age; with a positive limit, a
                    // negative age, meaning the file was modified after now, counts as expired.
                    if ((maxAgeMillis <= 0) || ((ageMillis >= 0) && (ageMillis <= maxAgeMillis))) {
                        // Playlist not expired, so attempt to deserialize it
                        playlist = storage.toPlaylist(this);
                        // FRESH comes only after toPlaylist returns, so an IOException from it
                        // falls to the catch below and sets ERROR_LOADING.
                        setStatus(PlaylistStatus.FRESH);
                    } else {
                        // Playlist has expired
                        setStatus(PlaylistStatus.STALE);
                    }
                } else if (!storage.isCancelled()) {
                    // A failed read that is also cancelled sets nothing here, so status stays
                    // LOADING until the caller sets CANCELLED_LOADING on seeing storage cancelled.
                    setStatus(PlaylistStatus.ERROR_LOADING);
                }
            }
            catch (FileNotFoundException e) {
                // A missing file is part of the normal cycle, not an error
                setStatus(PlaylistStatus.NOT_FOUND);
            }
            catch (IOException e) {
                // Other I/O errors are logged and become ERROR_LOADING; unless cancelled, the
                // caller then broadcasts PLAYLIST_NOT_LOADED with that status.
                e.printStackTrace();
                setStatus(PlaylistStatus.ERROR_LOADING);
            }
        }
        return playlist;
    }

    /**
     * Used by SAVE and by EXPAND with save requested; without a playlist or a non-empty filename
     * no write happens and the method goes directly to ERROR_SAVING with an error broadcast.
     */
    private void savePlaylist(Playlist playlist, String filename) {
        Intent broadcastIntent;

        if ((playlist != null) && (filename != null) && (!"".equals(filename))) {
            setStatus(PlaylistStatus.SAVING);
            // Put in the field so onDestroy can see the write, which it does not cancel while
            // status is SAVING.
            storage = new PlaylistStorage(playlist);
            if (storage == null)
                return;
            try {
                storage.write(this, filename);
                // SAVED is persisted before the broadcast is sent, so getStatus from a receiver
                // returns SAVED.
                setStatus(PlaylistStatus.SAVED);
                broadcastIntent = new Intent();
                broadcastIntent.setAction(BROADCAST_PLAYLIST_SAVED);
                broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
                broadcastIntent.putExtra(EXTRA_FILENAME, filename);
                sendBroadcast(broadcastIntent);
                // The return bypasses the error path below, which every other outcome reaches.
                return;
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached when an input is missing or write threw IOException.
        setStatus(PlaylistStatus.ERROR_SAVING);
        broadcastError(filename, null);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Called on the main thread when the service stops, for example after stopSelf in
     * onStartCommand; storage is flagged by writing its state field, while expander is stopped
     * through cancel().
     */
    @Override
    public void onDestroy() {
        // Cancel the storage and expander operations if they are busy
        if (status != PlaylistStatus.SAVING) {
            // Don't stop saving operations
            if ((storage != null) && ((storage.isRunning()) || (storage.isPending())))
                storage.state = TaskState.CANCELLED;
        }
        // Unlike storage, the expander is cancelled in every status.
        if ((expander != null) && ((expander.isRunning()) || (expander.isPending())))
            expander.cancel();

        // IntentService's onDestroy quits the worker looper, so queued intents not yet handled are
        // dropped.
        super.onDestroy();
    }

    /**
     * Branches on the action; a null or unrecognised action does nothing and sets no status.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        boolean saveAfterExpanding;
        String action;
        String getPlaylistId;
        String filename;
        long maxAgeMillis;
        Playlist playlist;
        Playlist expandedPlaylist;
        Intent broadcastIntent;
        Resources resources;
        String[] filesArray;
        String[] titleArray;
        String[] descriptionsArray;
        String[] trackTypesArray;
        int filesResId;
        int titlesResId;
        int descriptionsResId;
        int trackTypesResId;

        if (intent != null) {
            action = intent.getAction();
            if (ACTION_LOAD.equals(action)) {
                // LOADING is stored before the filename is validated, so a missing or empty
                // filename moves it on to ERROR_LOADING.
                setStatus(PlaylistStatus.LOADING);

                // The file name of the serialized playlist
                filename = intent.getStringExtra(EXTRA_FILENAME);

                // How stale can the playlist be?
                maxAgeMillis = intent.getLongExtra(EXTRA_MAX_AGE_MILLIS, 1000 * 60 * 60 * 24); // 1 day default

                playlist = null;
                if ((filename != null) && (!"".equals(filename))) {
                    // Load the playlist; it is expanded later on request
                    playlist = loadPlaylist(filename, maxAgeMillis);

                    // Loading may have been cancelled in the meantime
                    if ((cancelled) || ((storage != null) && (storage.isCancelled())) || ((expander != null) && (expander.isCancelled()))) {
                        // Cancellation takes precedence: a playlist read successfully is discarded
                        // rather than made current; an expander left from an earlier EXPAND in
                        // this instance is checked too.
                        setStatus(PlaylistStatus.CANCELLED_LOADING);
                        broadcastError(filename, null);
                    } else if (playlist != null) {
                        // Only a successful load replaces the current playlist, so a stale,
                        // missing or failed one leaves the previous playlist available to EXPAND
                        // and SAVE.
                        if (playlist != null) {
                            // If the playlist exists and was loaded correctly,
                            // broadcast that fact
                            broadcastIntent = new Intent();
                            broadcastIntent.setAction(BROADCAST_PLAYLIST_LOADED);
                            broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);

                            // Store the current playlist
                            setCurrentPlaylist(playlist);

                            // Pass the filename back
                            broadcastIntent.putExtra(EXTRA_FILENAME, filename);
                            sendBroadcast(broadcastIntent);
                        }
                    } else {
                        // Need to broadcast that for some reason
                        // the playlist wasn't loaded
                        broadcastIntent = new Intent();
                        // Kept apart from the ERROR action, so receivers can tell an ordinary miss
                        // like NOT_FOUND from a cancellation or a request with no filename.
                        broadcastIntent.setAction(BROADCAST_PLAYLIST_NOT_LOADED);
                        broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);

                        // Pass back the status so that the receiver
                        // can tell why (e.g. STALE, NOT_FOUND or ERROR_LOADING)
                        broadcastIntent.putExtra(EXTRA_STATUS, status.name());
                        broadcastIntent.putExtra(EXTRA_FILENAME, filename);
                        sendBroadcast(broadcastIntent);
                    }
                } else {
                    // A request without a usable filename is reported on the ERROR action rather
                    // than NOT_LOADED.
                    setStatus(PlaylistStatus.ERROR_LOADING);
                    broadcastError(filename, null);
                }
            } else if (ACTION_EXPAND.equals(action)) {
                // Executed only when a playlist has been loaded into
                // the current playlist variable and needs to be
                // expanded using the resources given by the arguments
                setStatus(PlaylistStatus.EXPANDING);

                // Depends on the static playlist set by a previous successful LOAD or
                // setCurrentPlaylist; if there is none, status becomes ERROR_EXPANDING and the
                // error broadcast has no filename or id.
                playlist = getCurrentPlaylist();
                if (playlist != null) {
                    // The id is taken up front so each failure broadcast below can identify the
                    // playlist.
                    getPlaylistId = playlist.getId();
                    // A missing id defaults to 0, which names no array, so the expansion is then
                    // skipped and reported as ERROR_EXPANDING.
                    filesResId = intent.getIntExtra(EXTRA_FILES_RES_ID, 0);
                    titlesResId = intent.getIntExtra(EXTRA_TITLES_RES_ID, 0);
                    descriptionsResId = intent.getIntExtra(EXTRA_DESCRIPTIONS_RES_ID, 0);
                    trackTypesResId = intent.getIntExtra(EXTRA_TRACK_TYPES_RES_ID, 0);
                    filename = intent.getStringExtra(EXTRA_FILENAME);
                    // True only when the flag is set and the filename is not empty; a null
                    // filename with the flag set also gives true, and savePlaylist then reports
                    // ERROR_SAVING.
                    saveAfterExpanding = ((("".equals(filename)) || (!intent.getBooleanExtra(EXTRA_SAVE_AFTER_EXPANDING, false))) ? false : true);

                    expandedPlaylist = null;
                    // An earlier CANCEL ends the request here before any expander exists,
                    // returning past the result checks.
                    if (cancelled) {
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError(null, playlist.getId());
                        return;
                    } else if (playlist != null) {
                        resources = getResources();
                        if (resources != null) {
                            // Perform the expansion of the current
                            // playlist
                            expander = new PlaylistExpander(playlist.getId(), playlist.getTitle());
                            // The new expander is already in the field, so a CANCEL during
                            // getStringArray or build can reach it.
                            if ((expander != null) && (filesResId != 0) && (titlesResId != 0)
                                    && (descriptionsResId != 0) && (trackTypesResId != 0)) {
                                // getStringArray throws Resources.NotFoundException when the id is
                                // not a string array; this method does not catch it.
                                filesArray = resources.getStringArray(filesResId);
                                titleArray = resources.getStringArray(titlesResId);
                                descriptionsArray = resources.getStringArray(descriptionsResId);
                                trackTypesArray = resources.getStringArray(trackTypesResId);

                                // Passes the loaded playlist's tracks, category, genre and order
                                // plus the four resource arrays to the builder; build returns the
                                // expanded playlist.
                                expandedPlaylist = expander.withTracks(playlist.getTracks())
                                        .setCategory(playlist.getCategory())
                                        .setGenre(playlist.getGenre())
                                        .with(playlist.getOrder())
                                        .withResources(filesArray, titleArray, descriptionsArray, trackTypesArray)
                                        .build();
                            }
                        }
                    }
                    // Tested before the result, so a build cancelled partway reports
                    // CANCELLED_EXPANDING even if it returned a playlist, and the current playlist
                    // stays as it was.
                    if ((expander != null) && (expander.isCancelled())) {
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError(null, getPlaylistId);
                    } else if (expandedPlaylist != null) {
                        // EXPANDED is set and broadcast first; a chained save then moves status
                        // through SAVING to SAVED or ERROR_SAVING and sends its own broadcast.
                        setStatus(PlaylistStatus.EXPANDED);
                        if (expandedPlaylist != null) {
                            // Broadcast that the playlist was
                            // successfully expanded
                            broadcastIntent = new Intent();
                            broadcastIntent.setAction(BROADCAST_PLAYLIST_EXPANDED);
                            broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);

                            // Set the current playlist to be this newly-
                            // expanded playlist
                            setCurrentPlaylist(expandedPlaylist);

                            // Pass the playlist ID back
                            broadcastIntent.putExtra(EXTRA_PLAYLIST_ID, expandedPlaylist.getId());
                            sendBroadcast(broadcastIntent);
                        }

                        if (saveAfterExpanding)
                            // Save the newly expanded playlist
                            savePlaylist(expandedPlaylist, filename);
                    } else {
                        // Reached when resources were unavailable, any id was zero, or build
                        // returned null.
                        setStatus(PlaylistStatus.ERROR_EXPANDING);
                        broadcastError(null, getPlaylistId);
                    }
                } else {
                    setStatus(PlaylistStatus.ERROR_EXPANDING);
                    broadcastError(null, null);
                }
            } else if (ACTION_SAVE.equals(action)) {
                // savePlaylist sets SAVING again if it goes ahead; when there is no current
                // playlist it reports ERROR_SAVING directly.
                setStatus(PlaylistStatus.SAVING);

                filename = intent.getStringExtra(EXTRA_FILENAME);
                savePlaylist(getCurrentPlaylist(), filename);
            } else if (ACTION_CANCEL.equals(action)) {
                // Cancellation is handled in onStartCommand
            }
        }
    }

    /**
     * Runs on the main thread for each incoming intent before IntentService queues it, which lets
     * a CANCEL act while the worker is still busy with an earlier request.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (ACTION_CANCEL.equals(intent.getAction())) {
                // The worker only looks at this flag after loadPlaylist returns and before
                // starting an expansion.
                cancelled = true;
                if (storage != null)
                    storage.state = TaskState.CANCELLED;
                if (expander != null)
                    expander.cancel();
                // stopSelf stops the service, triggering onDestroy, which also quits the worker
                // queue.
                stopSelf();
            }
        }

        // The CANCEL intent is still queued as usual; its branch in onHandleIntent does nothing.
        return super.onStartCommand(intent, flags, startId);
    }
}
