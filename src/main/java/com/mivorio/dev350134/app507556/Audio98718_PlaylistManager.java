/*
 * Handles playlist load, expand and save requests one at a time on the IntentService worker
 * thread. It keeps the shared in-memory playlist in a static field and reports each outcome as a
 * broadcast. Every transition stores a PlaylistStatus in a volatile field and in this service's
 * own private preferences file under "STATUS", which the static readStatus helpers read for other
 * components. LOAD checks file info and age before deserializing; EXPAND combines the current
 * playlist with four string-array resources and may chain a save; SAVE writes the current
 * playlist. CANCEL is handled in onStartCommand on the main thread, which flags and cancels the
 * live tasks, and the worker checks those flags after each task returns.
 */
package com.mivorio.dev350134.app507556;

import android.app.IntentService;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.format.DateUtils;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Loads, expands and saves the current playlist in the background and reports
 * the outcome through broadcasts.
 */
public class Audio98718_PlaylistManager extends IntentService {

    // Tasks.

    private volatile PlaylistStorage store;
    /**
     * Assigned only during EXPAND; volatile because the main thread reads and cancels it in
     * onStartCommand and onDestroy while the worker builds with it.
     */
    private volatile PlaylistExpander expander;

    // Current state for the background task.

    private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;
    /**
     * Set to true only in onStartCommand and never cleared, so it holds for the remaining life of
     * this service instance.
     */
    private volatile boolean cancelled;

    // Communicate with client.

    private static Playlist currentPlaylist = null;

    /**
     * Yields the deserialized playlist only for an existing, readable file within the age limit,
     * and null in every other case. It records FRESH, STALE, NOT_FOUND or ERROR_LOADING, which
     * onHandleIntent then reports.
     */
    private Playlist loadPlaylist(String playlistId_FileName, long maxAgeMilliSecs) {
        Playlist playlist = null;

        // A field, not a local, so the main thread can mark this read cancelled while it is in
        // progress.
        store = new PlaylistStorage();
        if (store != null) {

            try {
                // Check last modified time on the file.
                long currentTime = System.currentTimeMillis();
                // The time is taken before the file info is read, so age is measured from the
                // start of the request.
                store.readFileInfo(this, playlistId_FileName);

                // If file is valid, open it.
                if (!store.isCancelled() && !store.hasFailed()) {

                    // If file is not too old, deserialize it.

                    final long fileAge = currentTime - store.lastModified;

                    // A limit of zero or less disables the age check. Example: a 86,400,000 ms
                    // limit with a file modified two hours earlier gives fileAge 7,200,000, which
                    // is within range, so it loads. A modification time ahead of currentTime makes
                    // the age negative, which counts as STALE.
                    if (maxAgeMilliSecs <= 0 || (fileAge >= 0 && fileAge <= maxAgeMilliSecs)) {

                        // Load Playlist from file.
                        playlist = store.load(this);
                        // Set after load returns; an exception from load skips this and a catch
                        // block below sets the status.
                        setStatus(PlaylistStatus.FRESH);

                    } else {
                        setStatus(PlaylistStatus.STALE);
                    }

                } else if (!store.isCancelled()) {
                    // The read failed and was not cancelled.
                    setStatus(PlaylistStatus.ERROR_LOADING);
                }

            } catch (FileNotFoundException e) {
                // This catch must come before the IOException one, since FileNotFoundException is
                // a subclass and would otherwise become ERROR_LOADING.
                setStatus(PlaylistStatus.NOT_FOUND);

            } catch (IOException e) {
                e.printStackTrace();
                setStatus(PlaylistStatus.ERROR_LOADING);
            }

        }

        // If the storage task was cancelled, no status is set here and the status stays LOADING.
        return playlist;
    }

    /**
     * Gives any component the last stored status without binding, or UNKNOWN before the first
     * write. A stored name that matches no constant makes valueOf throw IllegalArgumentException.
     */
    static PlaylistStatus readStatus(ContextWrapper context) {
        PlaylistStatus status = PlaylistStatus.UNKNOWN;
        SharedPreferences prefs = context.getSharedPreferences(
                "com.mivorio.dev350134.app507556.Audio98718.PlaylistManager",
                Context.MODE_PRIVATE);
        if (prefs != null && prefs.contains("STATUS")) {
            status = PlaylistStatus.valueOf(
                    prefs.getString("STATUS", PlaylistStatus.UNKNOWN.name()));
        }
        return status;
    }

    /**
     * Process-memory only, shared by all instances through a static field. Successful LOAD and
     * EXPAND requests replace it, and EXPAND and SAVE read it.
     */
    static Playlist getCurrentPlaylist() {
        return currentPlaylist;
    }

    static void setCurrentPlaylist(Playlist playlist) {
        currentPlaylist = playlist;
    }

    /**
     * Requires a non-null playlist and a non-empty file name. On success it ends in SAVED plus a
     * PLAYLIST_SAVED broadcast. Rejected input or an IOException drops to ERROR_SAVING and an
     * ERROR broadcast, with the file name included when present.
     */
    private void savePlaylist(Playlist playlist, String fileName) {
        if (playlist != null && fileName != null && !"".equals(fileName)) {

            setStatus(PlaylistStatus.SAVING);

            // Save Playlist to file.
            store = new PlaylistStorage(playlist);
            if (store != null) {

                try {
                    // The store field now points at this save task, which onDestroy leaves running
                    // while the status is SAVING.
                    store.save(this, fileName);
                    setStatus(PlaylistStatus.SAVED);

                    Intent intent = new Intent();
                    intent.setAction(
                            "com.mivorio.dev350134.app507556.Audio98718.PlaylistManager.broadcast.PLAYLIST_SAVED");
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME",
                            fileName);
                    sendBroadcast(intent);
                    // The early return keeps success from reaching the ERROR_SAVING tail.
                    return;

                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else {
                return;
            }

        }

        // Reached after rejected input or a failed write.
        setStatus(PlaylistStatus.ERROR_SAVING);
        broadcastError(fileName, null);
    }

    /**
     * Sets the field first so broadcasts from this instance use the new value, then persists it
     * for readStatus.
     */
    private void setStatus(PlaylistStatus status) {
        this.status = status; // Set field even if storing state in preferences
                              // fails.

        SharedPreferences prefs = getSharedPreferences(
                "com.mivorio.dev350134.app507556.Audio98718.PlaylistManager", Context.MODE_PRIVATE);
        if (prefs != null) {

            SharedPreferences.Editor prefsEditor = prefs.edit();
            if (prefsEditor != null) {

                prefsEditor.putString("STATUS", status.name());
                // commit writes synchronously on the worker thread, so the value is stored before
                // the next step runs.
                prefsEditor.commit();

            }

        }
    }

    /**
     * Always includes the current status name, so each caller sets the status before calling this.
     * The file name and playlist id extras are attached only when non-null.
     */
    private void broadcastError(String fileName, String playlistId) {

        final Intent intent = new Intent();
        intent.setAction(
                "com.mivorio.dev350134.app507556.Audio98718.PlaylistManager.broadcast.ERROR");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS",
                status.name());
        if (fileName != null) {
            intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME",
                    fileName);
        }
        if (playlistId != null) {
            intent.putExtra(
                    "com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID",
                    playlistId);
        }
        sendBroadcast(intent);
    }

    static boolean isExpanding(ContextWrapper context) {
        return readStatus(context) == PlaylistStatus.EXPANDING;
    }

    /**
     * EXPANDING counts as loading here and as saving in isSaving.
     */
    static boolean isLoading(ContextWrapper context) {
        PlaylistStatus status = readStatus(context);
        return status == PlaylistStatus.LOADING || status == PlaylistStatus.EXPANDING;
    }

    static boolean isSaving(ContextWrapper context) {
        PlaylistStatus status = readStatus(context);
        return status == PlaylistStatus.SAVING || status == PlaylistStatus.EXPANDING;
    }

    /**
     * Gives IntentService the name for its worker thread.
     */
    public Audio98718_PlaylistManager() {
        super("Audio98718_PlaylistManager");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * A storage task is left untouched while the status is SAVING, so an ongoing write is not
     * flagged as cancelled; a pending or running read is cancelled.
     */
    @Override
    public void onDestroy() {

        // Cancel a pending or running load unless a save is in progress.
        if (status != PlaylistStatus.SAVING && store != null
                && (store.isPending() || store.isRunning())) {
            // Cancels by writing the task's state field directly.
            store.state = TaskState.CANCELLED;
        }

        // Cancel PlaylistExpander.
        if (expander != null && (expander.isPending() || expander.isRunning())) {
            expander.cancel();
        }

        super.onDestroy();
    }

    /**
     * Runs on the single worker thread, so requests are served one after another in arrival order.
     * CANCEL intents also arrive here and are ignored.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        final String playlistId_FileName;
        Playlist playlist;

        if (intent != null) {
            final String action = intent.getAction();
            if ("com.mivorio.dev350134.app507556.Audio98718.PlaylistManager.action.LOAD"
                    .equals(action)) {

                // LOADING is stored first so pollers see the read in progress.
                setStatus(PlaylistStatus.LOADING);
                playlistId_FileName = intent.getStringExtra(
                        "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");
                // With no limit given, a file older than one day is reported STALE.
                final long maxAgeMilliSecs = intent.getLongExtra(
                        "com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS",
                        DateUtils.DAY_IN_MILLIS);

                // A missing name sends an ERROR broadcast with no FILENAME extra; an empty name
                // sends one with an empty FILENAME.
                if (playlistId_FileName == null || "".equals(playlistId_FileName)) {

                    setStatus(PlaylistStatus.ERROR_LOADING);
                    broadcastError(playlistId_FileName, null);

                } else {
                    playlist = loadPlaylist(playlistId_FileName, maxAgeMilliSecs);

                    // Checked after the load returns, and it takes precedence, so a successfully
                    // read playlist is thrown away if any of the three cancel flags is set.
                    if (cancelled || (store != null && store.isCancelled())
                            || (expander != null && expander.isCancelled())) {

                        setStatus(PlaylistStatus.CANCELLED_LOADING);
                        broadcastError(playlistId_FileName, null);

                    } else if (playlist != null) {
                        if (playlist != null) {

                            Intent intent1 = new Intent();
                            intent1.setAction(
                                    "com.mivorio.dev350134.app507556.Audio98718.PlaylistManager.broadcast.PLAYLIST_LOADED");
                            intent1.addCategory(Intent.CATEGORY_DEFAULT);
                            // Only a successful, uncancelled load replaces the shared playlist.
                            currentPlaylist = playlist;
                            intent1.putExtra(
                                    "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME",
                                    playlistId_FileName);
                            sendBroadcast(intent1);
                        }
                    } else {
                        // Carries the status left by loadPlaylist, such as STALE for an old file
                        // or NOT_FOUND for a missing one.
                        Intent intent1 = new Intent();
                        intent1.setAction(
                                "com.mivorio.dev350134.app507556.Audio98718.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
                        intent1.addCategory(Intent.CATEGORY_DEFAULT);
                        intent1.putExtra(
                                "com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS",
                                status.name());
                        intent1.putExtra(
                                "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME",
                                playlistId_FileName);
                        sendBroadcast(intent1);
                    }

                }

            } else if ("com.mivorio.dev350134.app507556.Audio98718.PlaylistManager.action.EXPAND"
                    .equals(action)) {

                setStatus(PlaylistStatus.EXPANDING);
                // A local copy, so a setCurrentPlaylist call during the build does not change what
                // this request expands.
                final Playlist contents = currentPlaylist;

                if (contents != null) {
                    final String playlistId = contents.getId();

                    Playlist expandedPlaylist = null;
                    // Resource ids default to 0, and a missing one ends the request in
                    // ERROR_EXPANDING, so callers must supply all four ids.
                    final int filesResId = intent.getIntExtra(
                            "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID", 0);
                    final int titlesResId = intent.getIntExtra(
                            "com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID", 0);
                    final int descriptionsResId = intent.getIntExtra(
                            "com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID",
                            0);
                    final int trackTypesResId = intent.getIntExtra(
                            "com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID",
                            0);
                    String fileName = intent.getStringExtra(
                            "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");
                    // Only an empty name blocks the save here. A null name with the flag set still
                    // chains a save, which savePlaylist ends in ERROR_SAVING after EXPANDED was
                    // broadcast.
                    final boolean saveAfterExpanding = !"".equals(fileName) &&
                            intent.getBooleanExtra(
                                    "com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING",
                                    false);

                    // Taken once, so a cancellation found here is reported by this branch only,
                    // not again after the build.
                    final boolean cancelledBeforeExpanding = cancelled;
                    if (cancelledBeforeExpanding) {
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError(null, contents.getId());

                    } else if (contents != null && filesResId != 0 && titlesResId != 0 && descriptionsResId != 0 && trackTypesResId != 0) {
                        // Try to expand unexpanded raw contents.

                        Resources resources = getResources();
                        if (resources != null) {

                            // Kept in the field so a CANCEL during the build can cancel it.
                            expander = new PlaylistExpander(contents.getId(), contents.getName());
                            if (expander != null) {

                                // Throws Resources.NotFoundException if an id names no
                                // string-array resource.
                                String[] filesRef = resources.getStringArray(filesResId);
                                String[] titlesRef = resources.getStringArray(titlesResId);
                                String[] descriptionsRef = resources.getStringArray(descriptionsResId);
                                String[] trackTypesRef = resources.getStringArray(trackTypesResId);

                                // Carries over the tracks, order, shuffle and repeat settings,
                                // then adds the four resource arrays; build produces the expanded
                                // playlist.
                                expandedPlaylist = expander.withTracks(contents.getTracks()).with(contents.getOrder())
                                        .with(contents.getShuffle()).with(contents.getRepeat())
                                        .with(filesRef, titlesRef, descriptionsRef, trackTypesRef).build();
                            }

                        }

                    }

                    // Playlist expansion may have been cancelled from another
                    // thread.
                    if (cancelledBeforeExpanding) {
                        // The cancellation has already been reported above.
                    } else if (expander != null && expander.isCancelled()) {
                        // Cancelled from the main thread during the build, so any playlist it
                        // produced is discarded.
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError(null, playlistId);

                    } else if (expandedPlaylist != null) {
                        // Expansion is complete.
                        setStatus(PlaylistStatus.EXPANDED);
                        if (expandedPlaylist != null) {

                            Intent intent1 = new Intent();
                            intent1.setAction(
                                    "com.mivorio.dev350134.app507556.Audio98718.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
                            intent1.addCategory(Intent.CATEGORY_DEFAULT);
                            // Replaced before the broadcast goes out, so receivers calling
                            // getCurrentPlaylist get the expanded playlist.
                            currentPlaylist = expandedPlaylist;
                            intent1.putExtra(
                                    "com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID",
                                    expandedPlaylist.getId());
                            sendBroadcast(intent1);
                        }
                        if (saveAfterExpanding) {
                            // The chained save moves the status on from EXPANDED to SAVING, then
                            // to SAVED or ERROR_SAVING.
                            savePlaylist(expandedPlaylist, fileName);
                        }
                    } else {
                        // Reached when a resource id was 0, getResources returned null, or build
                        // returned null.
                        setStatus(PlaylistStatus.ERROR_EXPANDING);
                        broadcastError(null, playlistId);
                    }

                } else {
                    // No current playlist means nothing to expand, so the error carries no file
                    // name or id.
                    setStatus(PlaylistStatus.ERROR_EXPANDING);
                    broadcastError(null, null);
                }

            } else if ("com.mivorio.dev350134.app507556.Audio98718.PlaylistManager.action.SAVE"
                    .equals(action)) {
                // Saves the playlist that is current when this request runs; a null playlist or
                // file name ends in ERROR_SAVING.
                setStatus(PlaylistStatus.SAVING);
                savePlaylist(currentPlaylist, intent.getStringExtra(
                        "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME"));

            } else if ("com.mivorio.dev350134.app507556.Audio98718.PlaylistManager.action.CANCEL"
                    .equals(action)) {
                // Cancellation is handled in onStartCommand.
            }

        }

    }

    /**
     * Runs on the main thread for each start request before IntentService queues it. This way a
     * CANCEL takes effect on the task in flight instead of waiting behind it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.mivorio.dev350134.app507556.Audio98718.PlaylistManager.action.CANCEL"
                .equals(intent.getAction())) {
            // The flag is raised first, so the worker notices cancellation even when no task
            // object has been created yet.
            cancelled = true;
            if (store != null) {
                store.state = TaskState.CANCELLED;
            }
            if (expander != null) {
                expander.cancel();
            }
            // Requests that the system stop the service, which leads to onDestroy.
            stopSelf();
        }

        // The CANCEL intent is queued anyway, and onHandleIntent does nothing with it.
        return super.onStartCommand(intent, flags, startId);
    }

}
