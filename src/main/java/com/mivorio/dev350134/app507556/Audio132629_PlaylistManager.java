/*
 * Handles playlist load, expand and save requests on an IntentService worker thread, one intent at
 * a time, and announces each result with a broadcast. A load reads a file via PlaylistStorage and
 * discards it when it exceeds a maximum age, an expand builds a fuller playlist from four
 * string-array resources via PlaylistExpander and may save it, and a save writes the current
 * playlist out. A static field holds the playlist that expand and save consume and that successful
 * loads and expands replace. Every status change is mirrored into private SharedPreferences so
 * static helpers can query progress without a service instance.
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
 * The worker thread writes status and the task fields, and the main-thread callbacks
 * onStartCommand and onDestroy read them; volatile makes those writes visible across threads.
 */
public class Audio132629_PlaylistManager extends IntentService {

    /* prefix shared by all intent actions, extras and preference names */
    private static final String APP_PACKAGE = "com.mivorio.dev350134.app507556";

    /* intent actions we can handle */
    public static final String ACTION_LOAD = APP_PACKAGE + ".Audio132629.PlaylistManager.action.LOAD";

    /**
     * currentPlaylist must be set first and all four resource-id extras supplied; the filename and
     * save flag are optional.
     */
    public static final String ACTION_EXPAND = APP_PACKAGE + ".Audio132629.PlaylistManager.action.EXPAND";

    /**
     * Saves currentPlaylist under EXTRA_FILENAME; a missing playlist or a null or empty name
     * produces ERROR_SAVING and BC_ERROR.
     */
    public static final String ACTION_SAVE = APP_PACKAGE + ".Audio132629.PlaylistManager.action.SAVE";

    /**
     * Handled in onStartCommand only; onHandleIntent ignores this action when its queued copy
     * arrives.
     */
    public static final String ACTION_CANCEL = APP_PACKAGE + ".Audio132629.PlaylistManager.action.CANCEL";


    /* key names for data sent along with intents sent to us */

    /* default maximum file age in milliseconds when the intent doesn't supply one */
    private static final long DEFAULT_MAX_AGE_MILLISECS = 24 * 60 * 60 * 1000;

    /**
     * The fallback is 24 * 60 * 60 * 1000 = 86,400,000 ms, one day; zero or a negative value
     * disables the age check.
     */
    public static final String EXTRA_MAX_AGE_MILLISECS = APP_PACKAGE + ".PlaylistManager.extra.MAX_AGE_MILLISECS";

    /**
     * All four resource ids must be non-zero; each names a string array fetched with
     * Resources.getStringArray.
     */
    public static final String EXTRA_FILES_RES_ID = APP_PACKAGE + ".PlaylistManager.extra.FILES_RES_ID";

    public static final String EXTRA_TITLES_RES_ID = APP_PACKAGE + ".PlaylistManager.extra.TITLES_RES_ID";

    public static final String EXTRA_DESCRIPTIONS_RES_ID = APP_PACKAGE + ".PlaylistManager.extra.DESCRIPTIONS_RES_ID";

    public static final String EXTRA_TRACK_TYPES_RES_ID = APP_PACKAGE + ".PlaylistManager.extra.TRACK_TYPES_RES_ID";

    /**
     * Used as input by load, save and save-after-expand, and sent back on the loaded, not-loaded,
     * saved and error broadcasts.
     */
    public static final String EXTRA_FILENAME = APP_PACKAGE + ".PlaylistManager.extra.FILENAME";

    /**
     * Consulted only when EXTRA_FILENAME is not ""; with no filename at all the flag is still read
     * and the save that follows fails with ERROR_SAVING.
     */
    public static final String EXTRA_SAVE_AFTER_EXPANDING = APP_PACKAGE + ".PlaylistManager.extra.SAVE_AFTER_EXPANDING";


    /* extras and actions of playlist manager broadcast messages */
    public static final String EXTRA_STATUS = APP_PACKAGE + ".PlaylistManager.extra.STATUS";

    /**
     * Present on the expanded broadcast and on expand errors that had a current playlist to take
     * an id from.
     */
    public static final String EXTRA_PLAYLIST_ID = APP_PACKAGE + ".PlaylistManager.extra.PLAYLIST_ID";

    /**
     * The broadcast action strings contain the class-specific segment, unlike the EXTRA_ keys;
     * each broadcast adds CATEGORY_DEFAULT.
     */
    public static final String BC_PLAYLIST_LOADED = APP_PACKAGE + ".Audio132629.PlaylistManager.broadcast.PLAYLIST_LOADED";

    /**
     * Sent when a load saw no cancel signal but returned no playlist, with the reason in
     * EXTRA_STATUS.
     */
    public static final String BC_PLAYLIST_NOT_LOADED = APP_PACKAGE + ".Audio132629.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED";

    public static final String BC_PLAYLIST_EXPANDED = APP_PACKAGE + ".Audio132629.PlaylistManager.broadcast.PLAYLIST_EXPANDED";

    public static final String BC_PLAYLIST_SAVED = APP_PACKAGE + ".Audio132629.PlaylistManager.broadcast.PLAYLIST_SAVED";

    /**
     * broadcastError puts EXTRA_STATUS on every BC_ERROR, using the status at the moment of
     * sending.
     */
    public static final String BC_ERROR = APP_PACKAGE + ".Audio132629.PlaylistManager.broadcast.ERROR";


    /* shared preferences name used for saved data */
    private static final String SP_PLAYLIST_MANAGER = APP_PACKAGE + ".Audio132629.PlaylistManager";

    /* currently loaded / expanded playlist */
    private static Playlist currentPlaylist;

    /* current playlist status */
    private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;

    /* storage task for loading or saving */
    private volatile PlaylistStorage fileStorage;

    /* expanding task */
    private volatile PlaylistExpander expander;

    /* was cancel requested? */
    private volatile boolean cancelled;


    public Audio132629_PlaylistManager() {
        // The string becomes the IntentService worker thread's name.
        super("Audio132629_PlaylistManager");
    }

    /**
     * Static, so the value survives service restarts within the process and is shared by all
     * callers.
     */
    static Playlist getCurrentPlaylist() {
        return currentPlaylist;
    }

    /**
     * Reads the STATUS value setStatus persists, so no running service is needed. No key gives
     * UNKNOWN; a stored name that matches no PlaylistStatus constant makes valueOf throw
     * IllegalArgumentException.
     */
    static PlaylistStatus readStatus(ContextWrapper context) {
        PlaylistStatus result = PlaylistStatus.UNKNOWN;
        SharedPreferences prefs = context.getSharedPreferences(Audio132629_PlaylistManager.SP_PLAYLIST_MANAGER, MODE_PRIVATE);
        if ((prefs != null) && prefs.contains("STATUS"))
        {
            result = PlaylistStatus.valueOf(prefs.getString("STATUS", PlaylistStatus.UNKNOWN.name()));
        }
        return result;
    }

    /**
     * Answers from the last persisted status, which remains LOADING or EXPANDING until setStatus
     * writes another value.
     */
    static boolean isLoadingOrExpanding(ContextWrapper context) {
        PlaylistStatus status = readStatus(context);
        return (status == PlaylistStatus.LOADING) || (status == PlaylistStatus.EXPANDING);
    }

    /**
     * EXPANDING is included since an expansion may finish by calling savePlaylist.
     */
    static boolean isSavingOrExpanding(ContextWrapper context) {
        PlaylistStatus status = readStatus(context);
        return (status == PlaylistStatus.SAVING) || (status == PlaylistStatus.EXPANDING);
    }

    static boolean isExpanding(ContextWrapper context) {
        return readStatus(context) == PlaylistStatus.EXPANDING;
    }

    /**
     * Provides the input for ACTION_EXPAND and ACTION_SAVE; successful loads and expands overwrite
     * it.
     */
    static void setCurrentPlaylist(Playlist playlist) {
        currentPlaylist = playlist;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Called on the main thread before queueing, so a cancel acts on whatever task the worker is
     * running now.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_CANCEL.equals(action)) {
                // Never reset in this class, so all later expands and loads handled by this
                // instance are reported as cancelled.
                cancelled = true;
                if (fileStorage != null) {
                    // Flags the current storage task directly; the load path checks isCancelled()
                    // once load returns.
                    fileStorage.state = TaskState.CANCELLED;
                }
                if (expander != null) {
                    expander.cancel();
                }
                // Stopping the service triggers onDestroy, where an expander still pending or
                // running is cancelled.
                stopSelf();
            }
        }
        // super still queues the cancel intent like any other.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Storage is flagged only while the status is not SAVING, so an active save is not marked
        // cancelled; the expander is cancelled in every status.
        if ((status != PlaylistStatus.SAVING) && (fileStorage != null) && (fileStorage.isPending() || fileStorage.isRunning())) {
            fileStorage.state = TaskState.CANCELLED;
        }
        if ((expander != null) && (expander.isPending() || expander.isRunning())) {
            expander.cancel();
        }
        super.onDestroy();
    }

    /**
     * IntentService runs this on one worker thread in arrival order, so no two requests of one
     * instance overlap.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_EXPAND.equals(action)) {
                // Persisting EXPANDING first lets isExpanding report the work from its start.
                setStatus(PlaylistStatus.EXPANDING);
                Playlist playlist = null;
                // A local copy keeps the input fixed even if setCurrentPlaylist runs during the
                // build.
                Playlist preExpandedPlaylist = currentPlaylist;

                if (preExpandedPlaylist != null) {
                    String playlistID = preExpandedPlaylist.getId();
                    // Missing resource ids default to 0, and the expansion is then skipped and
                    // reported as ERROR_EXPANDING.
                    int filesResID = intent.getIntExtra(EXTRA_FILES_RES_ID, 0);
                    int titlesResID = intent.getIntExtra(EXTRA_TITLES_RES_ID, 0);
                    int descriptionsResID = intent.getIntExtra(EXTRA_DESCRIPTIONS_RES_ID, 0);
                    int trackTypesResID = intent.getIntExtra(EXTRA_TRACK_TYPES_RES_ID, 0);
                    String filename = intent.getStringExtra(EXTRA_FILENAME);
                    boolean saveAfterExpanding = false;
                    // Trace: filename null passes this test and reads the flag; filename "" keeps
                    // saveAfterExpanding false.
                    if (!"".equals(filename)) {
                        saveAfterExpanding = intent.getBooleanExtra(EXTRA_SAVE_AFTER_EXPANDING, false);
                    }

                    // A cancel that arrived before this point stops expansion before any resource
                    // is read.
                    if (cancelled) {
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError(null, preExpandedPlaylist.getId());
                        return;
                    } else if (preExpandedPlaylist != null) {
                        Resources resources = getResources();
                        if (resources != null) {
                            // Assigned to the field before the build so expander.cancel() from the
                            // main thread can reach it.
                            expander = new PlaylistExpander(preExpandedPlaylist.getId(), preExpandedPlaylist.getTitle());
                            if ((expander != null) && (filesResID != 0) && (titlesResID != 0)
                                    && (descriptionsResID != 0) && (trackTypesResID != 0)) {
                                String[] files = resources.getStringArray(filesResID);
                                String[] titles = resources.getStringArray(titlesResID);
                                String[] descriptions = resources.getStringArray(descriptionsResID);
                                String[] trackTypes = resources.getStringArray(trackTypesResID);
                                // The new playlist takes description, image URL, author and
                                // category from the current one, then the four arrays go to
                                // addTracks before build.
                                playlist = expander
                                        .setDescription(preExpandedPlaylist.getDescription())
                                        .setImageUrl(preExpandedPlaylist.getImageUrl())
                                        .setAuthor(preExpandedPlaylist.getAuthor())
                                        .setCategory(preExpandedPlaylist.getCategory())
                                        .addTracks(files, titles, descriptions, trackTypes).build();
                            }
                        }
                    }
                    // The cancel check comes first, so a cancel during the build gives
                    // CANCELLED_EXPANDING even if a playlist was built.
                    if ((expander != null) && expander.isCancelled()) {
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError(null, playlistID);
                    } else if (playlist != null) {
                        setStatus(PlaylistStatus.EXPANDED);
                        if (playlist != null) {
                            // send a broadcast notifying that the playlist was expanded
                            Intent bcIntent = new Intent();
                            bcIntent.setAction(BC_PLAYLIST_EXPANDED);
                            bcIntent.addCategory(Intent.CATEGORY_DEFAULT);
                            // Set before sending so receivers calling getCurrentPlaylist see the
                            // expanded playlist.
                            currentPlaylist = playlist;
                            bcIntent.putExtra(EXTRA_PLAYLIST_ID, playlist.getId());
                            sendBroadcast(bcIntent);
                        }
                        if (saveAfterExpanding) {
                            // Runs on the worker thread after the expanded broadcast; the status
                            // then goes SAVING and SAVED or ERROR_SAVING, and a null filename ends
                            // in ERROR_SAVING.
                            savePlaylist(playlist, filename);
                        }
                    } else {
                        setStatus(PlaylistStatus.ERROR_EXPANDING);
                        broadcastError(null, playlistID);
                    }
                } else {
                    // No current playlist: the error broadcast carries no filename and no playlist
                    // id.
                    setStatus(PlaylistStatus.ERROR_EXPANDING);
                    broadcastError(null, null);
                }
            } else if (ACTION_LOAD.equals(action)) {
                setStatus(PlaylistStatus.LOADING);
                String filename = intent.getStringExtra(EXTRA_FILENAME);
                // Only a value stored as a long is found; anything else yields the one-day
                // default.
                long maxAgeMilliSecs = intent.getLongExtra(EXTRA_MAX_AGE_MILLISECS, DEFAULT_MAX_AGE_MILLISECS);
                if ((filename != null) && (!"".equals(filename))) {
                    Playlist playlist = loadPlaylist(filename, maxAgeMilliSecs);
                    // A storage cancel that loadPlaylist recorded as ERROR_LOADING is turned into
                    // CANCELLED_LOADING here, as is any other cancel signal.
                    if (cancelled || ((fileStorage != null) && fileStorage.isCancelled()) || ((expander != null) && expander.isCancelled())) {
                        setStatus(PlaylistStatus.CANCELLED_LOADING);
                        broadcastError(filename, null);
                    } else if (playlist != null) {
                        if (playlist != null) {
                            // send a broadcast notifying that the playlist was loaded
                            Intent bcIntent = new Intent();
                            bcIntent.setAction(BC_PLAYLIST_LOADED);
                            bcIntent.addCategory(Intent.CATEGORY_DEFAULT);
                            // Updated before the broadcast so receivers reading getCurrentPlaylist
                            // get the loaded playlist.
                            currentPlaylist = playlist;
                            bcIntent.putExtra(EXTRA_FILENAME, filename);
                            sendBroadcast(bcIntent);
                        }
                    } else {
                        // send a broadcast notifying that the playlist was not loaded
                        Intent bcIntent = new Intent();
                        bcIntent.setAction(BC_PLAYLIST_NOT_LOADED);
                        bcIntent.addCategory(Intent.CATEGORY_DEFAULT);
                        // Carries the status loadPlaylist left, such as STALE or NOT_FOUND, so
                        // receivers can tell why nothing loaded.
                        bcIntent.putExtra(EXTRA_STATUS, status.name());
                        bcIntent.putExtra(EXTRA_FILENAME, filename);
                        sendBroadcast(bcIntent);
                    }
                } else {
                    // A null or empty filename skips storage entirely; a null one is left off the
                    // error broadcast.
                    setStatus(PlaylistStatus.ERROR_LOADING);
                    broadcastError(filename, null);
                }
            } else if (ACTION_SAVE.equals(action)) {
                setStatus(PlaylistStatus.SAVING);
                // savePlaylist repeats SAVING when its inputs are valid and ends in SAVED or
                // ERROR_SAVING.
                savePlaylist(currentPlaylist, intent.getStringExtra(EXTRA_FILENAME));
            }
        }
    }

    /**
     * Yields the playlist only after a successful load that passes the age check, else null, with
     * the status recording the outcome.
     */
    private Playlist loadPlaylist(String filename, long maxAgeMilliSecs) {
        Playlist loadedPlaylist = null;
        // Held in the field before loading so the main-thread callbacks can flag it during load.
        fileStorage = new PlaylistStorage();
        if (fileStorage != null) {
            try {
                // Captured before load so reading time is not added to the file's age.
                long now = System.currentTimeMillis();
                fileStorage.load(this, filename);
                if (fileStorage.isCancelled() || fileStorage.isFailed()) {
                    loadedPlaylist = null;
                    // Cancelled and failed loads both record ERROR_LOADING here; the caller then
                    // reports a cancel as CANCELLED_LOADING.
                    setStatus(PlaylistStatus.ERROR_LOADING);
                } else {
                    // file age check
                    long ageMilliSecs = now - fileStorage.timestamp;
                    // Example: with the default maximum, now = 200,000,000 and timestamp =
                    // 150,000,000 gives age 50,000,000, so FRESH. A timestamp ahead of now gives a
                    // negative age, treated as STALE.
                    if ((maxAgeMilliSecs > 0L) && ((ageMilliSecs < 0L) || (ageMilliSecs > maxAgeMilliSecs))) {
                        loadedPlaylist = null;
                        setStatus(PlaylistStatus.STALE);
                    } else {
                        // FRESH follows getPlaylist whatever that call returns.
                        loadedPlaylist = fileStorage.getPlaylist(this);
                        setStatus(PlaylistStatus.FRESH);
                    }
                }
            } catch (FileNotFoundException e) {
                // Caught before IOException, its superclass, so a missing file reports NOT_FOUND
                // instead of ERROR_LOADING.
                loadedPlaylist = null;
                setStatus(PlaylistStatus.NOT_FOUND);
            } catch (IOException e) {
                loadedPlaylist = null;
                e.printStackTrace();
                setStatus(PlaylistStatus.ERROR_LOADING);
            }
        }
        return loadedPlaylist;
    }

    /**
     * Saves through a new PlaylistStorage and sends BC_PLAYLIST_SAVED; invalid arguments or an
     * IOException lead to ERROR_SAVING and BC_ERROR.
     */
    private void savePlaylist(Playlist playlist, String filename) {
        // Initially true so invalid arguments skip storage and reach the error branch.
        boolean error = true;
        if ((playlist != null) && (filename != null) && (!"".equals(filename))) {
            error = false;
            setStatus(PlaylistStatus.SAVING);
            // Replaces the field; while the status is SAVING, onDestroy does not flag this task.
            fileStorage = new PlaylistStorage(playlist);
            if (fileStorage != null) {
                try {
                    fileStorage.save(this, filename);
                    setStatus(PlaylistStatus.SAVED);
                    Intent bcIntent = new Intent();
                    bcIntent.setAction(BC_PLAYLIST_SAVED);
                    bcIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    bcIntent.putExtra(EXTRA_FILENAME, filename);
                    sendBroadcast(bcIntent);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Only IOException is handled; other exceptions from save leave
                    // onHandleIntent.
                    error = true;
                }
            }
        }
        if (error) {
            // Set before broadcastError, which copies the current status into the broadcast.
            setStatus(PlaylistStatus.ERROR_SAVING);
            broadcastError(filename, null);
        }
    }

    /**
     * commit() writes synchronously, so readStatus sees the new value once this returns; the field
     * copy serves broadcasts and onDestroy.
     */
    private void setStatus(PlaylistStatus status) {
        this.status = status;
        SharedPreferences prefs = getSharedPreferences(SP_PLAYLIST_MANAGER, MODE_PRIVATE);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                editor.putString("STATUS", status.name());
                editor.commit();
            }
        }
    }

    /**
     * Null filename or id are not put on the intent, so those keys are simply absent for
     * receivers.
     */
    private void broadcastError(String filename, String playlistID) {
        // send a broadcast notifying of the error
        Intent bcIntent = new Intent();
        bcIntent.setAction(BC_ERROR);
        bcIntent.addCategory(Intent.CATEGORY_DEFAULT);
        bcIntent.putExtra(EXTRA_STATUS, status.name());
        if (filename != null) {
            bcIntent.putExtra(EXTRA_FILENAME, filename);
        }
        if (playlistID != null) {
            bcIntent.putExtra(EXTRA_PLAYLIST_ID, playlistID);
        }
        sendBroadcast(bcIntent);
    }

}
