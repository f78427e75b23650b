/*
 * Runs playlist work one intent at a time on the IntentService worker thread: loading a playlist
 * from a file, expanding the current playlist with tracks from string-array resources, or saving
 * the current playlist to a file. Results live in a static current playlist shared by all
 * instances and package callers, plus a status name committed to shared preferences at every step,
 * so the static queries work without a running service. Each outcome is announced by a success
 * broadcast or an ERROR broadcast carrying the status. EXPAND and SAVE act on whatever LOAD,
 * EXPAND or setCurrentPlaylist last stored.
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
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class Audio93733_PlaylistManager extends IntentService {

    /**
     * Shared by all instances; set only after a successful load or expansion or through
     * setCurrentPlaylist, and read as the input of EXPAND and SAVE.
     */
    private static Playlist currentPlaylist = null;
    /**
     * Volatile, like the fields below, because onStartCommand and onDestroy run on the main thread
     * while onHandleIntent writes these fields on the worker thread.
     */
    private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;
    /**
     * Storage task of the latest load or save; cancellation marks it by writing its state field
     * directly.
     */
    private volatile PlaylistStorage fileStore;
    private volatile PlaylistExpander expander;
    /**
     * Set by a CANCEL action and never cleared in this class, so every later LOAD or EXPAND
     * handled by this instance reports cancellation.
     */
    private volatile boolean cancelled;

    static Playlist getCurrentPlaylist() {
        return currentPlaylist;
    }

    static void setCurrentPlaylist(Playlist playlist) {
        Audio93733_PlaylistManager.currentPlaylist = playlist;
    }

    /**
     * Reads the status that setStatus commits, from the same preference file and key, so any
     * component can check progress without the service instance. UNKNOWN is returned when nothing
     * is stored yet; a stored name that is not a PlaylistStatus constant makes valueOf throw
     * IllegalArgumentException.
     */
    static PlaylistStatus readStoredStatus(ContextWrapper context) {
        PlaylistStatus status = PlaylistStatus.UNKNOWN;
        SharedPreferences pref = context.getSharedPreferences("com.mivorio.dev350134.app507556.Audio93733.PlaylistManager", Context.MODE_PRIVATE);
        if (pref != null && pref.contains("STATUS")) {
            status = PlaylistStatus.valueOf(pref.getString("STATUS", PlaylistStatus.UNKNOWN.name()));
        }
        return status;
    }

    /**
     * Each of these three queries does a fresh preference read, so it reflects the last committed
     * step rather than the in-memory field of a live instance.
     */
    static boolean isExpanding(ContextWrapper context) {
        PlaylistStatus status = readStoredStatus(context);
        return status == PlaylistStatus.EXPANDING;
    }

    static boolean isSavingOrExpanding(ContextWrapper context) {
        PlaylistStatus status = readStoredStatus(context);
        return status == PlaylistStatus.SAVING || status == PlaylistStatus.EXPANDING;
    }

    static boolean isLoadingOrExpanding(ContextWrapper context) {
        PlaylistStatus status = readStoredStatus(context);
        return status == PlaylistStatus.LOADING || status == PlaylistStatus.EXPANDING;
    }

    /**
     * The name given to super names the IntentService worker thread.
     */
    public Audio93733_PlaylistManager() {
        super("Audio93733_PlaylistManager");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // A storage task is marked cancelled only when the status is not SAVING, so destroying the
        // service does not flag a save in progress.
        if (status != PlaylistStatus.SAVING) {
            if (fileStore != null && (fileStore.isPending() || fileStore.isRunning())) {
                fileStore.state = TaskState.CANCELLED;
            }
        }

        // An expansion still pending or running is cancelled whatever the status.
        if (expander != null && (expander.isPending() || expander.isRunning())) {
            expander.cancel();
        }

        super.onDestroy();
    }

    /**
     * Called in response to a call to startService(), on a background thread.
     *
     * @param intent Intent sent by startService()
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        // A null intent does nothing and leaves the stored status unchanged.
        if (intent != null) {
            final String action = intent.getAction();

            final int LOAD = 1;
            final int EXPAND = 2;
            final int SAVE = 3;

            // Stays 0 for any other action, including CANCEL, which onStartCommand also passes on
            // to the queue; 0 matches no case, so such an intent changes nothing here.
            int task = 0;

            if ("com.mivorio.dev350134.app507556.Audio93733.PlaylistManager.action.LOAD".equals(action)) {
                task = LOAD;
            } else if ("com.mivorio.dev350134.app507556.Audio93733.PlaylistManager.action.EXPAND".equals(action)) {
                task = EXPAND;
            } else if ("com.mivorio.dev350134.app507556.Audio93733.PlaylistManager.action.SAVE".equals(action)) {
                task = SAVE;
            }

            switch (task) {

                case LOAD:

                    // LOADING is committed first so isLoadingOrExpanding reports true while the
                    // file is read.
                    setStatus(PlaylistStatus.LOADING);

                    final String filename = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");
                    // Defaults to 86400000 ms, that is 24 hours; a value of 0 or less turns off
                    // the age check in loadPlaylist.
                    final long maxAge = intent.getLongExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS", 86400000L);

                    Playlist playlist;
                    // A missing or empty filename fails at once with ERROR_LOADING, before any
                    // storage task is created.
                    if (filename == null || "".equals(filename)) {
                        setStatus(PlaylistStatus.ERROR_LOADING);
                        broadcastError(filename, null);
                    } else {
                        playlist = loadPlaylist(filename, maxAge);
                        // Cancellation is checked after loading and wins over the result: a
                        // playlist read just before a CANCEL is dropped and never becomes current.
                        if (cancelled || (fileStore != null && fileStore.isCancelled()) || (expander != null && expander.isCancelled())) {
                            setStatus(PlaylistStatus.CANCELLED_LOADING);
                            broadcastError(filename, null);
                        } else if (playlist != null) {
                            if (playlist != null) {
                                Intent playlistLoaded = new Intent();
                                playlistLoaded.setAction("com.mivorio.dev350134.app507556.Audio93733.PlaylistManager.broadcast.PLAYLIST_LOADED");
                                playlistLoaded.addCategory(Intent.CATEGORY_DEFAULT);
                                // The loaded playlist becomes the template for later EXPAND and
                                // SAVE requests.
                                Audio93733_PlaylistManager.currentPlaylist = playlist;
                                playlistLoaded.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename);
                                sendBroadcast(playlistLoaded);
                            }
                        } else {
                            // Reached with whatever status loadPlaylist left, for example STALE,
                            // NOT_FOUND or ERROR_LOADING, which receivers read from the STATUS
                            // extra.
                            Intent playlistLoaded = new Intent();
                            playlistLoaded.setAction("com.mivorio.dev350134.app507556.Audio93733.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
                            playlistLoaded.addCategory(Intent.CATEGORY_DEFAULT);
                            playlistLoaded.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS", status.name());
                            playlistLoaded.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename);
                            sendBroadcast(playlistLoaded);
                        }
                    }
                    break;

                case EXPAND:

                    // EXPANDING is stored first so isExpanding and the combined queries report it
                    // while resources are read.
                    setStatus(PlaylistStatus.EXPANDING);

                    // The current playlist is the template, so a LOAD or setCurrentPlaylist must
                    // come first; with none the request ends in ERROR_EXPANDING with no playlist
                    // id.
                    Playlist templatePlaylist = currentPlaylist;
                    if (templatePlaylist != null) {
                        final String playlistId = templatePlaylist.getId();
                        // A missing resource id extra stays 0, and the request then ends in
                        // ERROR_EXPANDING.
                        final int filesResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID", 0);
                        final int titlesResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID", 0);
                        final int descriptionsResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID", 0);
                        final int trackTypesResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID", 0);
                        final String saveFilename = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");
                        // Saving also needs the SAVE_AFTER_EXPANDING flag, which defaults to
                        // false. A missing filename is null and passes the empty-string test, so
                        // savePlaylist then rejects it and reports ERROR_SAVING.
                        final boolean shouldSaveAfterExpanding = !"".equals(saveFilename) && intent.getBooleanExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING", false);

                        Playlist expandedPlaylist = null;
                        // A CANCEL that arrived before this point stops the request before any
                        // resources are read.
                        if (cancelled) {
                            setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                            broadcastError((String)null, templatePlaylist.getId());
                        } else {

                            if (templatePlaylist != null && filesResId != 0 && titlesResId != 0 && descriptionsResId != 0 && trackTypesResId != 0) {
                                Resources res = getResources();
                                if (res != null) {
                                    expander = new PlaylistExpander(templatePlaylist.getId(), templatePlaylist.getTitle());
                                    if (expander != null) {
                                        // The four arrays are passed to withTracks as read, after
                                        // the template's description, image URL, author and
                                        // category are passed to the builder.
                                        String[] files = res.getStringArray(filesResId);
                                        String[] titles = res.getStringArray(titlesResId);
                                        String[] descriptions = res.getStringArray(descriptionsResId);
                                        String[] trackTypes = res.getStringArray(trackTypesResId);
                                        expandedPlaylist = expander
                                                .withDescription(templatePlaylist.getDescription())
                                                .withImageUrl(templatePlaylist.getImageUrl())
                                                .withAuthor(templatePlaylist.getAuthor())
                                                .withCategory(templatePlaylist.getCategory())
                                                .withTracks(files, titles, descriptions, trackTypes)
                                                .build();
                                    }
                                }
                            }
                        }
                        if (status == PlaylistStatus.CANCELLED_EXPANDING) {
                            // Cancellation before building has already been reported above.
                        } else if (expander != null && expander.isCancelled()) {
                            // A CANCEL that arrived while building is seen through the expander
                            // and reported instead of the built playlist.
                            setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                            broadcastError((String)null, playlistId);
                        } else if (expandedPlaylist != null) {
                            setStatus(PlaylistStatus.EXPANDED);
                            if (expandedPlaylist != null) {
                                Intent playlistExpanded = new Intent();
                                playlistExpanded.setAction("com.mivorio.dev350134.app507556.Audio93733.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
                                playlistExpanded.addCategory(Intent.CATEGORY_DEFAULT);
                                // The expanded playlist replaces the template as the current
                                // playlist, so a later SAVE writes the expanded form.
                                Audio93733_PlaylistManager.currentPlaylist = expandedPlaylist;
                                playlistExpanded.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID", expandedPlaylist.getId());
                                sendBroadcast(playlistExpanded);
                            }

                            // When saving follows, the stored status moves on to SAVED or
                            // ERROR_SAVING, so EXPANDED is not the final stored value.
                            if (shouldSaveAfterExpanding) {
                                savePlaylist(expandedPlaylist, saveFilename);
                            }

                        } else {
                            // Reached when a resource id was 0, resources were unavailable, or
                            // build returned null.
                            setStatus(PlaylistStatus.ERROR_EXPANDING);
                            broadcastError((String)null, playlistId);
                        }
                    } else {
                        setStatus(PlaylistStatus.ERROR_EXPANDING);
                        broadcastError((String)null, (String)null);
                    }

                    break;

                case SAVE:

                    // SAVING is stored before savePlaylist checks its inputs; onDestroy reads it
                    // to leave the storage task unflagged.
                    setStatus(PlaylistStatus.SAVING);
                    final String filePath = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");
                    // Writes whatever playlist is current; with none, savePlaylist reports
                    // ERROR_SAVING.
                    savePlaylist(currentPlaylist, filePath);

                    break;
            }
        }
    }

    /**
     * Checks its inputs, writes through a new storage task and sends one broadcast: PLAYLIST_SAVED
     * on success, or ERROR with the filename after a null playlist, a null or empty filename, or
     * an IOException.
     */
    private void savePlaylist(Playlist playlist, String filename) {

        if (playlist != null && filename != null && !"".equals(filename)) {
            // Set again because the expand path calls this method without passing through the SAVE
            // case.
            setStatus(PlaylistStatus.SAVING);
            fileStore = new PlaylistStorage(playlist);
            try {
                if (fileStore != null) {
                    fileStore.save(this, filename);
                    setStatus(PlaylistStatus.SAVED);
                    Intent playlistSaved = new Intent();
                    playlistSaved.setAction("com.mivorio.dev350134.app507556.Audio93733.PlaylistManager.broadcast.PLAYLIST_SAVED");
                    playlistSaved.addCategory(Intent.CATEGORY_DEFAULT);
                    playlistSaved.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename);
                    sendBroadcast(playlistSaved);
                    // The return skips the failure tail below; every path that does not reach it
                    // ends in ERROR_SAVING.
                    return;
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }

        // If we get to here, there was a failure
        setStatus(PlaylistStatus.ERROR_SAVING);
        broadcastError(filename, null);
    }

    /**
     * Returns the playlist only when the file loaded and is within maxAge, and otherwise leaves a
     * status telling why: STALE, NOT_FOUND or ERROR_LOADING. A cancelled load returns null with
     * the status still LOADING, which the caller turns into CANCELLED_LOADING.
     */
    private Playlist loadPlaylist(String filename, long maxAge) {

        Playlist playlist = null;

        fileStore = new PlaylistStorage();
        if (fileStore != null) {
            try {
                // The clock is read before loading, so the time the read takes does not count
                // toward the age.
                long now = System.currentTimeMillis();

                fileStore.load(this, filename);
                if (!fileStore.isCancelled() && !fileStore.isFailed()) {
                    long age = now - fileStore.timestamp;
                    boolean withinAge = true;
                    // With maxAge 86400000 and a timestamp 90000000 ms before now, the age exceeds
                    // maxAge and the file is STALE; a timestamp later than now gives a negative
                    // age and is STALE too. With maxAge 0 every loaded file counts as within age.
                    if (maxAge > 0L && (age < 0L || age > maxAge)) {
                        withinAge = false;
                    }
                    if (withinAge) {
                        playlist = fileStore.readPlaylist(this);
                        setStatus(PlaylistStatus.FRESH);
                    } else {
                        setStatus(PlaylistStatus.STALE);
                    }
                } else if (fileStore.isFailed()) {
                    setStatus(PlaylistStatus.ERROR_LOADING);
                }

            } catch (FileNotFoundException fnfe) {
                // A missing file is told apart from other I/O failures; this catch must precede
                // the IOException one because FileNotFoundException is its subclass.
                playlist = null;
                setStatus(PlaylistStatus.NOT_FOUND);
            } catch (IOException ioe) {
                playlist = null;
                ioe.printStackTrace();
                setStatus(PlaylistStatus.ERROR_LOADING);
            }
        }

        return playlist;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Runs on the main thread while onHandleIntent may be busy on the worker thread. The
        // storage task is flagged through its state field and the expander through cancel, and the
        // work in onHandleIntent checks both afterwards.
        if (intent != null && "com.mivorio.dev350134.app507556.Audio93733.PlaylistManager.action.CANCEL".equals(intent.getAction())) {
            cancelled = true;
            if (fileStore != null) {
                fileStore.state = TaskState.CANCELLED;
            }
            if (expander != null) {
                expander.cancel();
            }
            // The intent still goes to super below, which queues it; onHandleIntent then matches
            // no task for it.
            stopSelf();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Keeps the in-memory status for broadcasts and persists its name under STATUS for
     * readStoredStatus; commit writes synchronously, so the value is stored before the next step
     * runs on this thread.
     */
    private void setStatus(PlaylistStatus status) {
        this.status = status;

        SharedPreferences pref = getSharedPreferences("com.mivorio.dev350134.app507556.Audio93733.PlaylistManager", Context.MODE_PRIVATE);
        if (pref != null) {
            SharedPreferences.Editor editor = pref.edit();
            if (editor != null) {
                editor.putString("STATUS", status.name());
                editor.commit();
            }
        }
    }

    /**
     * The STATUS extra is taken from the status field, so callers must call setStatus first;
     * filename and playlist id extras are added only when non-null.
     */
    private void broadcastError(String filename, String playlistId) {
        Intent error = new Intent();
        error.setAction("com.mivorio.dev350134.app507556.Audio93733.PlaylistManager.broadcast.ERROR");
        error.addCategory(Intent.CATEGORY_DEFAULT);
        error.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS", status.name());
        if (filename != null) {
            error.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename);
        }
        if (playlistId != null) {
            error.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID", playlistId);
        }
        sendBroadcast(error);
    }
}
