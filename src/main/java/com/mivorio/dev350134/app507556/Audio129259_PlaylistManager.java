package com.mivorio.dev350134.app507556;

import android.app.IntentService;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * An {@link android.app.IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 * <p/>
 * Intents handled by this service are: __Load__, __Expand__, __Save__, and __Cancel__.
 * <ul>
 * <li> __Load__ and __Save__ requests must also specify a filename for the playlist.
 * <li> __Expand__ requests act on the current playlist in memory of this service.
 * A filename is only needed when the expanded playlist should be saved afterwards.
 * <li> __Cancel__ requests stop the running operation and the service.
 * </ul>
 */

public class Audio129259_PlaylistManager extends IntentService {

    /**
     * Action strings carry this class's own prefix, so requests sent to the other playlist manager
     * never match here.
     */
    private static final String ACTION_PREFIX = "com.mivorio.dev350134.app507556.Audio129259.PlaylistManager.action";
    private static final String ACTION_LOAD = ACTION_PREFIX + ".LOAD";
    private static final String ACTION_EXPAND = ACTION_PREFIX + ".EXPAND";
    private static final String ACTION_SAVE = ACTION_PREFIX + ".SAVE";
    private static final String ACTION_CANCEL = ACTION_PREFIX + ".CANCEL";

    /**
     * The extra keys share one prefix with the other playlist manager, so the same key names work
     * for both services.
     */
    private static final String EXTRA_PREFIX = "com.mivorio.dev350134.app507556.PlaylistManager.extra";
    private static final String EXTRA_FILENAME = EXTRA_PREFIX + ".FILENAME";
    private static final String EXTRA_FILES_RES_ID = EXTRA_PREFIX + ".FILES_RES_ID";
    private static final String EXTRA_TITLES_RES_ID = EXTRA_PREFIX + ".TITLES_RES_ID";
    private static final String EXTRA_DESCRIPTIONS_RES_ID = EXTRA_PREFIX + ".DESCRIPTIONS_RES_ID";
    private static final String EXTRA_TRACK_TYPES_RES_ID = EXTRA_PREFIX + ".TRACK_TYPES_RES_ID";
    private static final String EXTRA_PLAYLIST_ID = EXTRA_PREFIX + ".PLAYLIST_ID";
    private static final String EXTRA_STATUS = EXTRA_PREFIX + ".STATUS";
    private static final String EXTRA_MAX_AGE_MILLISECS = EXTRA_PREFIX + ".MAX_AGE_MILLISECS";
    private static final String EXTRA_SAVE_AFTER_EXPANDING = EXTRA_PREFIX + ".SAVE_AFTER_EXPANDING";

    /**
     * Broadcast actions are prefixed per class, so receivers can tell which manager sent a result.
     */
    private static final String BROADCAST_PREFIX = "com.mivorio.dev350134.app507556.Audio129259.PlaylistManager.broadcast";
    private static final String BROADCAST_NOT_LOADED = BROADCAST_PREFIX + ".PLAYLIST_NOT_LOADED";
    private static final String BROADCAST_LOADED = BROADCAST_PREFIX + ".PLAYLIST_LOADED";
    private static final String BROADCAST_EXPANDED = BROADCAST_PREFIX + ".PLAYLIST_EXPANDED";
    private static final String BROADCAST_SAVED = BROADCAST_PREFIX + ".PLAYLIST_SAVED";
    // A general broadcast to signal an error has occurred. This
    // is sent when an operation failed or was cancelled.
    private static final String BROADCAST_ERROR = BROADCAST_PREFIX + ".ERROR";

    /**
     * These fields are volatile because onStartCommand and onDestroy run on the main thread while
     * onHandleIntent runs on the worker thread.
     */
    private volatile PlaylistStorage storage;
    private volatile PlaylistExpander expander;
    /**
     * Once set by a cancel request, this stays true for the rest of this service instance, so
     * later load and expand requests it handles are reported as cancelled.
     */
    private volatile boolean cancelled;

    /**
     * This is the in-memory copy used for broadcast extras; other components read the persisted
     * copy through getStatus.
     */
    private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;

    /*
     * The main playlist of the application which is being managed by this service.
     */
    private static Playlist currentPlaylist;

    static Playlist getCurrentPlaylist() {
        return currentPlaylist;
    }

    static boolean isExpanding(ContextWrapper context) {
        return getStatus(context) == PlaylistStatus.EXPANDING;
    }

    /**
     * This reads the persisted status, so it works from any component without binding to the
     * service.
     */
    static boolean isLoadingOrExpanding(ContextWrapper context) {
        boolean isLoadingOrExpanding = false;
        PlaylistStatus status = getStatus(context);
        if (status == PlaylistStatus.LOADING || status == PlaylistStatus.EXPANDING) {
            isLoadingOrExpanding = true;
        }
        return isLoadingOrExpanding;
    }

    static boolean isSavingOrExpanding(ContextWrapper context) {
        boolean isSavingOrExpanding = false;
        PlaylistStatus status = getStatus(context);
        if (status == PlaylistStatus.SAVING || status == PlaylistStatus.EXPANDING) {
            isSavingOrExpanding = true;
        }
        return isSavingOrExpanding;
    }

    /**
     * Creates the service; its worker thread is named after the class.
     */
    public Audio129259_PlaylistManager() {
        super("Audio129259_PlaylistManager");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {

        // A save in progress is left to finish; only a load is marked cancelled when the service
        // is destroyed.
        if (status != PlaylistStatus.SAVING) {
            if ((storage != null && (storage.isRunning() || storage.isPending()))) {
                storage.state = TaskState.CANCELLED;
            }
        }

        if (expander != null) {
            if (expander.isRunning() || expander.isPending()) {
                expander.cancel();
            }
        }
        super.onDestroy();
    }

    /**
     * This method is invoked on the worker thread with a request to process.
     * Only one Intent is processed at a time, but the processing happens on a
     * worker thread that runs independently from other application logic.
     *
     * @see Intent
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {

            String action = intent.getAction();

            // Load sets the status first, then validates the file name, reads the storage and
            // broadcasts LOADED, NOT_LOADED or ERROR.
            if (ACTION_LOAD.equals(action)) {
                setStatus(PlaylistStatus.LOADING);

                // a missing or empty file name is reported as a loading error.
                String filename = intent.getStringExtra(EXTRA_FILENAME);

                // get the max age of playlist that is acceptable for usage. if it
                // is older than this, then it returns NULL.
                // Defaults to one day.
                long maxAgeMillisecs = intent.getLongExtra(EXTRA_MAX_AGE_MILLISECS,
                        86400000L);

                boolean isValidFilename = false;
                if (filename != null && !"".equals(filename)) {
                    isValidFilename = true;
                }

                if (isValidFilename) {
                    Playlist playlist = loadPlaylist(filename, maxAgeMillisecs);

                    // A cancel request can arrive on the main thread while loadPlaylist runs, so
                    // the flags are checked again after it returns.
                    if (!cancelled) {
                        if ((storage == null || !storage.isCancelled())
                                && (expander == null || !expander.isCancelled())) {
                            // if loading a playlist from file was successful
                            if (playlist != null) {
                                // broadcast the playlist.
                                if (playlist != null) {
                                    Intent broadcastIntent = new Intent();
                                    broadcastIntent.setAction(BROADCAST_LOADED);
                                    broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);

                                    // Update the in-memory current playlist of the service.
                                    currentPlaylist = playlist;

                                    // set the file name in the intent's extra data.
                                    broadcastIntent.putExtra(EXTRA_FILENAME, filename);
                                    sendBroadcast(broadcastIntent);
                                }
                            } else {
                                Intent broadcastIntent = new Intent();
                                broadcastIntent.setAction(BROADCAST_NOT_LOADED);
                                broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
                                // The status here is whatever loadPlaylist left: NOT_FOUND, STALE
                                // or ERROR_LOADING.
                                broadcastIntent.putExtra(EXTRA_STATUS, status.name());

                                broadcastIntent.putExtra(EXTRA_FILENAME, filename);
                                sendBroadcast(broadcastIntent);
                            }
                        } else {
                            setStatus(PlaylistStatus.CANCELLED_LOADING);
                            broadcastError(filename, null);
                        }
                    } else {
                        setStatus(PlaylistStatus.CANCELLED_LOADING);
                        broadcastError(filename, null);
                    }

                } else {
                    // A null or empty file name never reaches the storage.
                    setStatus(PlaylistStatus.ERROR_LOADING);
                    broadcastError(filename, null);
                }

            } else if (ACTION_EXPAND.equals(action)) {
                setStatus(PlaylistStatus.EXPANDING);

                Playlist expandedPlaylist = null;
                // Expanding works on the shared in-memory playlist, so a load must have set it
                // first.
                Playlist playlist = getCurrentPlaylist();
                if (playlist != null) {
                    String id = playlist.getId();

                    // A resource id that is not supplied defaults to 0.
                    int filesResId = intent.getIntExtra(EXTRA_FILES_RES_ID, 0);
                    int titlesResId = intent.getIntExtra(EXTRA_TITLES_RES_ID, 0);
                    int descriptionsResId = intent.getIntExtra(EXTRA_DESCRIPTIONS_RES_ID, 0);
                    int trackTypesResId = intent.getIntExtra(EXTRA_TRACK_TYPES_RES_ID, 0);
                    String filename = intent.getStringExtra(EXTRA_FILENAME);
                    boolean saveAfterExpanding = false;
                    // A null file name also passes this check, so the save flag is honoured;
                    // savePlaylist then reports ERROR_SAVING for it.
                    if (!"".equals(filename)) {
                        saveAfterExpanding = intent.getBooleanExtra(EXTRA_SAVE_AFTER_EXPANDING, false);
                    }

                    if (cancelled) {
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError(null, playlist.getId());
                    } else if (playlist != null) {

                        Resources resources = getResources();

                        if (resources != null) {
                            // The expander is stored in the field so that onStartCommand and
                            // onDestroy can cancel it while expand runs.
                            expander = new PlaylistExpander(playlist.getId(), playlist.getName());

                            if (expander != null && filesResId != 0 && titlesResId != 0
                                    && descriptionsResId != 0 && trackTypesResId != 0) {
                                String[] filenames = resources.getStringArray(filesResId);
                                String[] titles = resources.getStringArray(titlesResId);
                                String[] descriptions = resources.getStringArray(descriptionsResId);
                                String[] trackTypes = resources.getStringArray(trackTypesResId);

                                expandedPlaylist = expander
                                        .setDescription(playlist.getDescription())
                                        .setImage(playlist.getImage())
                                        .setTracks(playlist.getTracks())
                                        .setSource(playlist.getSource())
                                        .addTracks(filenames, titles, descriptions, trackTypes)
                                        .expand();
                            }
                        }
                    }

                    // Cancellation is checked before the result, so a partly expanded playlist is
                    // discarded rather than published.
                    if (cancelled && status == PlaylistStatus.CANCELLED_EXPANDING) {
                        // the cancellation has already been reported above.
                    } else if (expander != null && expander.isCancelled()) {
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError(null, id);
                    } else {
                        if (expandedPlaylist != null) {
                            setStatus(PlaylistStatus.EXPANDED);
                            if (expandedPlaylist != null) {
                                Intent broadcastIntent = new Intent();
                                broadcastIntent.setAction(BROADCAST_EXPANDED);
                                broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);

                                // Replace the in-memory current playlist of the service with the expanded one.
                                currentPlaylist = expandedPlaylist;

                                // set the id of the playlist in the intent's extra data.
                                broadcastIntent.putExtra(EXTRA_PLAYLIST_ID, expandedPlaylist.getId());
                                sendBroadcast(broadcastIntent);
                            }

                            // Saving runs only after the EXPANDED broadcast, and its own SAVED or
                            // ERROR broadcast follows it.
                            if (saveAfterExpanding) {
                                savePlaylist(expandedPlaylist, filename);
                            }
                        } else {
                            setStatus(PlaylistStatus.ERROR_EXPANDING);
                            broadcastError(null, id);
                        }
                    }
                } else {
                    setStatus(PlaylistStatus.ERROR_EXPANDING);
                    broadcastError(null, null);
                }
            } else if (ACTION_SAVE.equals(action)) {
                setStatus(PlaylistStatus.SAVING);

                // saves the current playlist under the file name given by the intent.
                String filename = intent.getStringExtra(EXTRA_FILENAME);
                // If no playlist is current, or the file name is null or empty, savePlaylist
                // reports ERROR_SAVING.
                savePlaylist(getCurrentPlaylist(), filename);
            } else if (ACTION_CANCEL.equals(action)) {
                // cancelling is handled in onStartCommand.
            }
        }
    }


    /**
     * Handles cancel requests right away, before they are queued: marks the service as
     * cancelled, cancels the running {@link PlaylistStorage} and {@link PlaylistExpander}
     * tasks and stops the service.
     *
     * @param intent  the request; only the cancel action is handled here
     * @param flags   passed on to the superclass
     * @param startId passed on to the superclass
     * @return always returns super.onStartCommand(Intent, int, int).
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            if (ACTION_CANCEL.equals(action)) {
                cancelled = true;
                if (storage != null) {
                    storage.state = TaskState.CANCELLED;
                }
                if (expander != null) {
                    expander.cancel();
                }
                stopSelf();
            }
        }

        // The cancel intent is still passed on and queued, so onHandleIntent receives it as well.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * This returns null unless the storage loaded without cancel or failure and the playlist is
     * fresh. The reason is recorded in the status.
     */
    private Playlist loadPlaylist(String filename, long maxAgeMillisecs) {
        Playlist playlist = null;

        storage = new PlaylistStorage();

        if (storage != null) {
            try {
                // The time is taken before loading, so the time spent loading does not add to the
                // age.
                long currentMillisecs = System.currentTimeMillis();

                storage.load(this, filename);

                boolean syncing = storage.isCancelled() || storage.isFailed();

                // A negative age is treated as stale.
                long age = currentMillisecs - storage.timestamp;
                if (!syncing) {
                    if ((maxAgeMillisecs <= 0) || ((age >= 0) && (age <= maxAgeMillisecs))) {
                        playlist = storage.readPlaylist(this);
                        setStatus(PlaylistStatus.FRESH);
                    } else {
                        setStatus(PlaylistStatus.STALE);
                    }
                } else if (!storage.isCancelled()) {
                    setStatus(PlaylistStatus.ERROR_LOADING);
                }
            } catch (FileNotFoundException ex) {
                setStatus(PlaylistStatus.NOT_FOUND);
            } catch (IOException ex) {
                ex.printStackTrace();
                setStatus(PlaylistStatus.ERROR_LOADING);
            }
        }

        return playlist;
    }


    private void savePlaylist(Playlist playlist, String filename) {

        boolean isValidFilename = false;
        if (filename != null && !"".equals(filename)) {
            isValidFilename = true;
        }

        if (playlist != null &&
            isValidFilename) {

            setStatus(PlaylistStatus.SAVING);

            // The storage is replaced here, so a later cancel or onDestroy acts on this save task
            // and not on an earlier load.
            storage = new PlaylistStorage(playlist);

            if (storage != null) {
                try {

                    storage.save(this, filename);
                    // SAVED is set only after save returns without an IOException.
                    setStatus(PlaylistStatus.SAVED);

                    Intent broadcastIntent = new Intent();
                    broadcastIntent.setAction(BROADCAST_SAVED);
                    broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);

                    // set the file name in the intent's extra data.
                    broadcastIntent.putExtra(EXTRA_FILENAME, filename);
                    sendBroadcast(broadcastIntent);

                } catch (IOException ex) {
                    ex.printStackTrace();
                    setStatus(PlaylistStatus.ERROR_SAVING);
                    broadcastError(filename, null);
                }
            }
        } else {
            setStatus(PlaylistStatus.ERROR_SAVING);
            broadcastError(filename, null);
        }
    }

    // The status is also stored in SharedPreferences so that it can be read by getStatus.
    private void setStatus(PlaylistStatus status) {
        this.status = status;
        SharedPreferences sp = getSharedPreferences(
                "com.mivorio.dev350134.app507556.Audio129259.PlaylistManager", MODE_PRIVATE);
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            if (editor != null) {
                editor.putString("STATUS", status.name());
                editor.commit();
            }
        }
    }

    // get status saved from last update from the service
    static PlaylistStatus getStatus(ContextWrapper context) {
        PlaylistStatus status = PlaylistStatus.UNKNOWN;

        SharedPreferences sp = context.getSharedPreferences(
                "com.mivorio.dev350134.app507556.Audio129259.PlaylistManager", MODE_PRIVATE);

        if (sp != null) {
            if (sp.contains("STATUS")) {
                String statusStr = sp.getString("STATUS", PlaylistStatus.UNKNOWN.name());
                // valueOf throws IllegalArgumentException if the stored text is not a
                // PlaylistStatus name.
                status = PlaylistStatus.valueOf(statusStr);
            }
        }

        return status;
    }

    static void setCurrentPlaylist(Playlist playlist) {
        Audio129259_PlaylistManager.currentPlaylist = playlist;
    }


    /**
     * Sends a broadcast that includes errors or cancellations.
     *
     * @param filename Pass null if it should be left out.
     * @param id       Pass null if it should be left out.
     */
    private void broadcastError(String filename, String id) {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction(BROADCAST_ERROR);
        broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);

        // This reports the status that was current at send time, so callers set the error status
        // before calling this method.
        broadcastIntent.putExtra(EXTRA_STATUS, status.name());

        // set the file name in the intent's extra data.
        if (filename != null)
            broadcastIntent.putExtra(EXTRA_FILENAME, filename);
        // set the id in the intent's extra data.
        if (id != null)
            broadcastIntent.putExtra(EXTRA_PLAYLIST_ID, id);
        sendBroadcast(broadcastIntent);
    }
}
