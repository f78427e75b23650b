/*
 * Handles playlist load, expand and save requests one at a time on the IntentService worker
 * thread, and keeps the resulting playlist in a static field shared by every instance in the
 * process. onHandleIntent dispatches on the intent action. LOAD reads a stored file through
 * PlaylistStorage and checks its age, EXPAND rebuilds the current playlist from four string-array
 * resources through PlaylistExpander, and SAVE writes the current playlist back through
 * PlaylistStorage. Every state change goes through updateStatus, which persists it in private
 * SharedPreferences so static helpers can query it from any context. CANCEL is acted on in
 * onStartCommand on the main thread, before the intent is queued.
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
 * <p>
 * A {@link android.app.Service} that can load, expand, and save {@link Playlist}s.
 * The actions are sent in {@link android.content.Intent}s handled via {@link #onHandleIntent(android.content.Intent)}.
 * Using an {@link android.app.IntentService} ensures that the actions are performed in the background and that
 * requested actions are handled one at a time.
 * </p><p>
 * Each status change is stored in the service's {@link android.content.SharedPreferences}
 * file. The current status can be read using {@link #readStatus(android.content.ContextWrapper)}.
 * If the action is completely successful, a
 * {@link android.content.BroadcastReceiver} can then be used to receive one of these {@link android.content.Intent}s:
 * <ul>
 *     <li>
 *         A LOAD intent
 *         has the action {@link #INTENT_ACTION_LOAD_BROADCAST_PLAYLIST_LOADED}, the category
 *         {@link android.content.Intent#CATEGORY_DEFAULT}, and the extra
 *         {@link #INTENT_EXTRA_FILENAME}.
 *     </li>
 *     <li>
 *         An EXPAND intent
 *         has the action {@link #INTENT_ACTION_EXPAND_BROADCAST_PLAYLIST_EXPANDED}, the category
 *         {@link android.content.Intent#CATEGORY_DEFAULT}, and the extra
 *         {@link #INTENT_EXTRA_PLAYLIST_ID}.
 *     </li>
 *     <li>
 *         A SAVE intent
 *         has the action {@link #INTENT_ACTION_SAVE_BROADCAST_PLAYLIST_SAVED}, the category
 *         {@link android.content.Intent#CATEGORY_DEFAULT}, and the extra
 *         {@link #INTENT_EXTRA_FILENAME}.
 *     </li>
 * </ul>
 * The loaded or expanded {@link Playlist} is kept in memory:
 * <ul>
 *     <li>
 *         After a LOAD has finished, {@link #currentPlaylist} contains the loaded {@link Playlist},
 *         and {@link #readStatus(android.content.ContextWrapper)} will return
 *         {@link PlaylistStatus#FRESH}.
 *     </li>
 *     <li>
 *         After an EXPAND has finished, {@link #currentPlaylist} contains the expanded {@link Playlist},
 *         and {@link #readStatus(android.content.ContextWrapper)} will return {@link PlaylistStatus#EXPANDED}.
 *     </li>
 * </ul>
 * </p>
 */
@SuppressWarnings("FieldCanBeLocal")
public class Audio76131_PlaylistManager extends IntentService {

    public Audio76131_PlaylistManager() {
        // The name given to the superclass is used for the worker thread that IntentService starts
        // to run onHandleIntent.
        super("Audio76131_PlaylistManager");
    }

    /** Current status according to SharedPreferences */
    private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;

    /** Any currently running {@link PlaylistStorage}. */
    private volatile PlaylistStorage cache;

    /** Any currently running {@link PlaylistExpander}. */
    private volatile PlaylistExpander expander;

    /** If cancelled, any attempts to load or expand return a {@link PlaylistStatus#CANCELLED_LOADING} or
     * {@link PlaylistStatus#CANCELLED_EXPANDING} and not a {@link PlaylistStatus#ERROR_LOADING} or
     * {@link PlaylistStatus#ERROR_EXPANDING}. */
    private volatile boolean cancelled;

    /**
     * Read by EXPAND and SAVE and replaced only when LOAD or EXPAND succeeds. It is not persisted,
     * so in a new process it stays null until a LOAD succeeds or setCurrentPlaylist is called.
     */
    private static Playlist currentPlaylist;

    static Playlist getCurrentPlaylist() {
        return currentPlaylist;
    }

    /**
     * This returns null unless the file was read and is young enough. A null result with status
     * STALE, NOT_FOUND or ERROR_LOADING tells the caller why. A cancelled load leaves the status
     * at LOADING.
     */
    private Playlist loadPlaylist(String fileName, long timeToLiveInMilliSeconds) {
        Playlist result = null;
        // The new storage is published in the cache field before loading starts, so onStartCommand
        // and onDestroy can mark this very load as cancelled from another thread.
        cache = new PlaylistStorage();
        if (cache != null) {
            try {
                // The clock is read before load runs, so the time spent reading the file does not
                // count toward the file's age.
                long now = System.currentTimeMillis();
                cache.load(this, fileName);
                if (cache.isCancelled()) {
                    // do nothing
                } else if (cache.hasFailed()) {
                    updateStatus(PlaylistStatus.ERROR_LOADING);
                } else {
                    long age = now - cache.timestamp;
                    // A time-to-live of zero or less turns the age check off. Otherwise a negative
                    // age, meaning a timestamp later than the clock reading, counts as stale, and
                    // so does any age above the limit. For example, with the one-day default of
                    // 86,400,000 ms, a file stamped 90,000,000 ms earlier gives STALE and a null
                    // result.
                    if (timeToLiveInMilliSeconds > 0 && (age < 0l || age > timeToLiveInMilliSeconds)) {
                        updateStatus(PlaylistStatus.STALE);
                    } else {
                        // FRESH is written even if getPlaylist returns null, and onHandleIntent
                        // then sends PLAYLIST_NOT_LOADED with status FRESH.
                        result = cache.getPlaylist(this);
                        updateStatus(PlaylistStatus.FRESH);
                    }
                }
            } catch (FileNotFoundException e) {
                // This catch must stay above the IOException one because FileNotFoundException is
                // a subclass of it. Reordered, a missing file would be reported as ERROR_LOADING
                // instead of NOT_FOUND.
                updateStatus(PlaylistStatus.NOT_FOUND);
            } catch (IOException e) {
                e.printStackTrace();
                updateStatus(PlaylistStatus.ERROR_LOADING);
            }
        }
        return result;
    }

    /**
     * Reads only what updateStatus persisted, so it answers for any ContextWrapper of the app even
     * while no instance is running. It returns UNKNOWN when nothing was stored yet. A stored
     * string that is not a PlaylistStatus constant name makes valueOf throw
     * IllegalArgumentException.
     */
    static PlaylistStatus readStatus(ContextWrapper context) {
        PlaylistStatus result = PlaylistStatus.UNKNOWN;
        SharedPreferences prefs = context.getSharedPreferences(PLAYLIST_MANAGER_PREFERENCES_NAME, MODE_PRIVATE);
        if (prefs != null) {
            if (prefs.contains(PREFERENCE_STATUS)) {
                result = PlaylistStatus.valueOf(prefs.getString(PREFERENCE_STATUS, PlaylistStatus.UNKNOWN.name()));
            }
        }
        return result;
    }

    static void setCurrentPlaylist(Playlist playlist) {
        // Lets other code provide the playlist that the next EXPAND or SAVE request will use,
        // without going through LOAD.
        currentPlaylist = playlist;
    }

    private void savePlaylist(final Playlist playlist, final String fileName) {
        // A null playlist or a null or empty name fails before any storage object is created. The
        // error broadcast includes the name only when it is non-null.
        if (playlist == null || fileName == null || "".equals(fileName)) {
            updateStatus(PlaylistStatus.ERROR_SAVING);
            broadcastError(fileName, null);
        } else {
            // SAVING is written here as well because the expand path calls this method directly,
            // right after writing EXPANDED. onDestroy reads this value to leave the save running.
            updateStatus(PlaylistStatus.SAVING);

            cache = new PlaylistStorage(playlist);
            if (cache == null) {
                return;
            }

            try {
                // If save throws IOException, both SAVED and the PLAYLIST_SAVED broadcast are
                // skipped and the catch reports ERROR_SAVING instead.
                cache.save(this, fileName);

                updateStatus(PlaylistStatus.SAVED);

                Intent broadcast = new Intent();
                broadcast.setAction(INTENT_ACTION_SAVE_BROADCAST_PLAYLIST_SAVED);
                broadcast.addCategory(Intent.CATEGORY_DEFAULT);
                broadcast.putExtra(INTENT_EXTRA_FILENAME, fileName);
                sendBroadcast(broadcast);
            } catch (IOException e) {
                e.printStackTrace();

                // Error
                updateStatus(PlaylistStatus.ERROR_SAVING);
                broadcastError(fileName, null);
            }
        }
    }

    /**
     * Sets the in-memory field first, because broadcastError and the PLAYLIST_NOT_LOADED broadcast
     * read it. It then persists the constant name with commit, which writes synchronously on the
     * calling worker thread.
     */
    private void updateStatus(PlaylistStatus status) {
        this.status = status;
        SharedPreferences prefs = getSharedPreferences(PLAYLIST_MANAGER_PREFERENCES_NAME, MODE_PRIVATE);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                editor.putString(PREFERENCE_STATUS, status.name());
                editor.commit();
            }
        }
    }

    private void broadcastError(String fileName, String playlistId) {
        Intent broadcast = new Intent();
        broadcast.setAction(INTENT_ACTION_BROADCAST_ERROR);
        broadcast.addCategory(Intent.CATEGORY_DEFAULT);
        // Receivers learn the cause only from this extra, so every caller runs updateStatus before
        // broadcastError. The file name and playlist id extras are added only when non-null.
        broadcast.putExtra(INTENT_EXTRA_STATUS, status.name());
        if (fileName != null) {
            broadcast.putExtra(INTENT_EXTRA_FILENAME, fileName);
        }
        if (playlistId != null) {
            broadcast.putExtra(INTENT_EXTRA_PLAYLIST_ID, playlistId);
        }
        sendBroadcast(broadcast);
    }

    static boolean isExpanding(ContextWrapper context) {
        // These helpers look only at the last persisted status, so they report busy whenever that
        // value is LOADING, EXPANDING or SAVING, whether or not an instance is currently running.
        return readStatus(context) == PlaylistStatus.EXPANDING;
    }

    static boolean isLoadingOrExpanding(ContextWrapper context) {
        PlaylistStatus status = readStatus(context);
        return (status == PlaylistStatus.LOADING) || (status == PlaylistStatus.EXPANDING);
    }

    static boolean isSavingOrExpanding(ContextWrapper context) {
        PlaylistStatus status = readStatus(context);
        return (status == PlaylistStatus.SAVING) || (status == PlaylistStatus.EXPANDING);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // a running save is not cancelled
        if (status != PlaylistStatus.SAVING) {
            // Only a pending or running load is stopped, by writing the storage's state directly;
            // loadPlaylist and onHandleIntent later see it through isCancelled.
            if (cache != null && (cache.isPending() || cache.isRunning())) {
                cache.state = TaskState.CANCELLED;
            }
        }
        // The expander is cancelled whatever the status, so an expansion in progress learns of the
        // shutdown through its own cancelled state.
        if (expander != null && (expander.isPending() || expander.isRunning())) {
            expander.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Runs on the single worker thread, so requests to one instance never overlap. A null
        // intent or an unrecognised action does nothing.
        if (intent != null) {
            final String action = intent.getAction();

            if (INTENT_ACTION_LOAD_PLAYLIST.equals(action)) {
                // LOADING is written before the file name is validated, so even a request rejected
                // at once briefly shows as loading to readStatus.
                updateStatus(PlaylistStatus.LOADING);

                final String fileName = intent.getStringExtra(INTENT_EXTRA_FILENAME);
                // Without the max-age extra a file may be up to one day old. A sender may pass 0
                // or a negative value to accept a file of any age.
                final long timeToLiveMilliSeconds = intent.getLongExtra(INTENT_EXTRA_MAX_AGE_MILLISECONDS, AGE_IN_MILLISECONDS_ONE_DAY);

                if (fileName == null || "".equals(fileName)) {
                    // Error
                    updateStatus(PlaylistStatus.ERROR_LOADING);
                    broadcastError(fileName, null);
                } else {
                    Playlist loadedPlaylist = null;

                    loadedPlaylist = loadPlaylist(fileName, timeToLiveMilliSeconds);

                    // A cancel arriving on the main thread during loadPlaylist is caught through
                    // any of three signals: the service flag, the storage state or the expander
                    // state. The cancelled flag is never cleared in this class, so once set, every
                    // later LOAD on this instance ends as CANCELLED_LOADING.
                    if (cancelled || (cache != null && cache.isCancelled()) || (expander != null && expander.isCancelled())) {
                        // Cancelled
                        updateStatus(PlaylistStatus.CANCELLED_LOADING);
                        broadcastError(fileName, null);
                    } else if (loadedPlaylist == null) {
                        // Not Found
                        Intent broadcast = new Intent();
                        // The status extra carries the reason written by loadPlaylist, such as
                        // STALE, NOT_FOUND or ERROR_LOADING.
                        broadcast.setAction(INTENT_ACTION_LOAD_BROADCAST_PLAYLIST_NOT_LOADED);
                        broadcast.addCategory(Intent.CATEGORY_DEFAULT);
                        broadcast.putExtra(INTENT_EXTRA_STATUS, status.name());
                        broadcast.putExtra(INTENT_EXTRA_FILENAME, fileName);
                        sendBroadcast(broadcast);
                    } else {
                        // Success
                        if (loadedPlaylist != null) {
                            Intent broadcast = new Intent();
                            broadcast.setAction(INTENT_ACTION_LOAD_BROADCAST_PLAYLIST_LOADED);
                            broadcast.addCategory(Intent.CATEGORY_DEFAULT);
                            // FRESH was already persisted by loadPlaylist, so no status is written
                            // here. The shared playlist is replaced only on this path, so a failed
                            // or stale load keeps the previous one.
                            currentPlaylist = loadedPlaylist;
                            broadcast.putExtra(INTENT_EXTRA_FILENAME, fileName);
                            sendBroadcast(broadcast);
                        }
                    }
                }

            } else if (INTENT_ACTION_EXPAND_PLAYLIST.equals(action)) {
                // EXPAND works on whatever currentPlaylist holds. A LOAD or setCurrentPlaylist
                // call must come first, or the request ends as ERROR_EXPANDING with neither id nor
                // file name in the broadcast.
                updateStatus(PlaylistStatus.EXPANDING);

                Playlist loadedPlaylist = currentPlaylist;
                Playlist expandedPlaylist = null;

                if (loadedPlaylist == null) {
                    // No playlist to expand!
                    // Error
                    updateStatus(PlaylistStatus.ERROR_EXPANDING);
                    broadcastError(null, null);
                } else {
                    // The id is taken before expanding so that cancel and error broadcasts can
                    // still name the playlist when no expanded playlist is produced.
                    String playlistId = loadedPlaylist.getId();

                    // Missing extras default to 0, which is not a valid resource ID, so the
                    // expansion is then skipped and reported as ERROR_EXPANDING.
                    int baseResourceId = intent.getIntExtra(INTENT_EXTRA_ARRAYS_BASE_RES_ID, 0);
                    int titlesResourceId = intent.getIntExtra(INTENT_EXTRA_ARRAYS_TITLES_RES_ID, 0);
                    int descriptionsResourceId = intent.getIntExtra(INTENT_EXTRA_ARRAYS_DESCRIPTIONS_RES_ID, 0);
                    int trackTypesResourceId = intent.getIntExtra(INTENT_EXTRA_ARRAYS_TRACK_TYPES_RES_ID, 0);

                    final String fileName = intent.getStringExtra(INTENT_EXTRA_FILENAME);
                    // The flag is false for an empty name but can be true for a null one. In that
                    // case savePlaylist reports ERROR_SAVING after the EXPANDED broadcast has gone
                    // out.
                    boolean saveAfterExpanding = (!("".equals(fileName)) && intent.getBooleanExtra(INTENT_EXTRA_SAVE_AFTER_EXPANDING, false));

                    // Only the service flag is checked here, because this request's expander has
                    // not been created yet.
                    if (cancelled) {
                        // Cancelled
                        updateStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError(null, loadedPlaylist.getId());
                    } else if (loadedPlaylist == null) {
                        expandedPlaylist = null;
                    } else {
                        Resources resources = getResources();
                        if (resources != null) {
                            expander = new PlaylistExpander(loadedPlaylist.getId(), loadedPlaylist.getTitle());
                            // All four ids must be non-zero for expansion to run. A non-zero id
                            // that does not name a string array makes getStringArray throw
                            // Resources.NotFoundException, which this method does not catch.
                            if (expander != null && baseResourceId != 0 && titlesResourceId != 0
                                    && descriptionsResourceId != 0 && trackTypesResourceId != 0) {
                                String[] basenames = resources.getStringArray(baseResourceId);
                                String[] titles = resources.getStringArray(titlesResourceId);
                                String[] descriptions = resources.getStringArray(descriptionsResourceId);
                                String[] trackTypes = resources.getStringArray(trackTypesResourceId);
                                // The expander starts from the loaded playlist's id and title,
                                // copies its description, author, genre and image URL, and takes
                                // its tracks from the four arrays.
                                expandedPlaylist = expander.withDescription(loadedPlaylist.getDescription()).setAuthor(loadedPlaylist.getAuthor()).setGenre(loadedPlaylist.getGenre()).setImageUrl(loadedPlaylist.getImageUrl()).withTracks(basenames, titles, descriptions, trackTypes).build();
                            }
                        }
                    }

                    if (status == PlaylistStatus.CANCELLED_EXPANDING) {
                        // Cancelled before expansion started, already reported above
                    } else if (expander != null && expander.isCancelled()) {
                        // Cancelled
                        updateStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        // A cancel that arrives while build runs is seen through the expander and
                        // reported with the id captured before expanding.
                        broadcastError(null, playlistId);
                    } else if (expandedPlaylist != null) {
                        // Success
                        updateStatus(PlaylistStatus.EXPANDED);
                        if (expandedPlaylist != null) {
                            Intent broadcast = new Intent();
                            broadcast.setAction(INTENT_ACTION_EXPAND_BROADCAST_PLAYLIST_EXPANDED);
                            broadcast.addCategory(Intent.CATEGORY_DEFAULT);
                            // The shared playlist is replaced before the broadcast is sent, so a
                            // receiver calling getCurrentPlaylist gets the expanded one.
                            currentPlaylist = expandedPlaylist;
                            broadcast.putExtra(INTENT_EXTRA_PLAYLIST_ID, expandedPlaylist.getId());
                            sendBroadcast(broadcast);
                        }
                        if (saveAfterExpanding) {
                            // Saving here overwrites EXPANDED with SAVING and then SAVED or
                            // ERROR_SAVING. After an expand-and-save, readStatus therefore does
                            // not return EXPANDED.
                            savePlaylist(expandedPlaylist, fileName);
                        }
                    } else {
                        // Error
                        updateStatus(PlaylistStatus.ERROR_EXPANDING);
                        broadcastError(null, playlistId);
                    }
                }
            } else if (INTENT_ACTION_SAVE_PLAYLIST.equals(action)) {
                // SAVE writes whatever currentPlaylist holds when the request is handled. With
                // none, savePlaylist records ERROR_SAVING and sends an error broadcast.
                updateStatus(PlaylistStatus.SAVING);

                final Playlist playlist = currentPlaylist;

                final String fileName = intent.getStringExtra(INTENT_EXTRA_FILENAME);
                savePlaylist(playlist, fileName);

            } else if (INTENT_ACTION_CANCEL.equals(action)) {
                // handled by onStartCommand(Intent, int, int)
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            final String action = intent.getAction();
            // CANCEL is handled here because this runs on the main thread at every start request.
            // Queued behind a long load or expansion, it would only arrive after that work ended.
            // stopSelf then stops the service, so onDestroy runs as well.
            if (INTENT_ACTION_CANCEL.equals(action)) {
                cancelled = true;
                if (cache != null) {
                    cache.state = TaskState.CANCELLED;
                }
                if (expander != null) {
                    expander.cancel();
                }
                stopSelf();
            }
        }
        // The CANCEL intent is still passed on and queued; onHandleIntent then ignores it.
        return super.onStartCommand(intent, flags, startId);
    }

    /** Default maximum age of a loaded playlist. */
    private static final long AGE_IN_MILLISECONDS_ONE_DAY = 86400000L;

    // private to our APK
    private static final String INTENT_ACTION_LOAD_PLAYLIST;

    private static final String INTENT_ACTION_LOAD_BROADCAST_PLAYLIST_LOADED;

    /**
     * Sent when a LOAD ends without a playlist and without a cancel, with STATUS and FILENAME
     * extras.
     */
    private static final String INTENT_ACTION_LOAD_BROADCAST_PLAYLIST_NOT_LOADED;

    private static final String INTENT_ACTION_EXPAND_PLAYLIST;

    private static final String INTENT_ACTION_EXPAND_BROADCAST_PLAYLIST_EXPANDED;

    private static final String INTENT_ACTION_SAVE_PLAYLIST;

    private static final String INTENT_ACTION_SAVE_BROADCAST_PLAYLIST_SAVED;

    private static final String INTENT_ACTION_CANCEL;

    /**
     * Unlike the action names, the extra keys contain no Audio76131 segment, so they are the same
     * strings as in Audio76130_PlaylistManager.
     */
    private static final String INTENT_EXTRA_FILENAME;
    private static final String INTENT_EXTRA_MAX_AGE_MILLISECONDS;
    private static final String INTENT_EXTRA_PLAYLIST_ID;

    /**
     * Action for every failure and cancel broadcast built by broadcastError.
     */
    private static final String INTENT_ACTION_BROADCAST_ERROR;
    private static final String INTENT_EXTRA_STATUS;

    private static final String PLAYLIST_MANAGER_PREFERENCES_NAME;
    private static final String PREFERENCE_STATUS;

    private static final String INTENT_EXTRA_ARRAYS_BASE_RES_ID;
    private static final String INTENT_EXTRA_ARRAYS_TITLES_RES_ID;
    private static final String INTENT_EXTRA_ARRAYS_DESCRIPTIONS_RES_ID;
    private static final String INTENT_EXTRA_ARRAYS_TRACK_TYPES_RES_ID;

    private static final String INTENT_EXTRA_SAVE_AFTER_EXPANDING;

    static {
        // The status is kept in a preferences file named after this class, so this service and
        // Audio76130_PlaylistManager never read each other's status.
        PLAYLIST_MANAGER_PREFERENCES_NAME = "com.mivorio.dev350134.app507556.Audio76131.PlaylistManager";
        PREFERENCE_STATUS = "STATUS";

        INTENT_EXTRA_PLAYLIST_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID";
        INTENT_EXTRA_STATUS = "com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS";
        INTENT_EXTRA_FILENAME = "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME";

        INTENT_ACTION_LOAD_PLAYLIST = "com.mivorio.dev350134.app507556.Audio76131.PlaylistManager.action.LOAD";
        INTENT_ACTION_LOAD_BROADCAST_PLAYLIST_LOADED = "com.mivorio.dev350134.app507556.Audio76131.PlaylistManager.broadcast.PLAYLIST_LOADED";
        INTENT_ACTION_LOAD_BROADCAST_PLAYLIST_NOT_LOADED = "com.mivorio.dev350134.app507556.Audio76131.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED";

        INTENT_EXTRA_MAX_AGE_MILLISECONDS = "com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS";

        INTENT_ACTION_EXPAND_PLAYLIST = "com.mivorio.dev350134.app507556.Audio76131.PlaylistManager.action.EXPAND";
        INTENT_ACTION_EXPAND_BROADCAST_PLAYLIST_EXPANDED = "com.mivorio.dev350134.app507556.Audio76131.PlaylistManager.broadcast.PLAYLIST_EXPANDED";

        INTENT_ACTION_SAVE_PLAYLIST = "com.mivorio.dev350134.app507556.Audio76131.PlaylistManager.action.SAVE";
        INTENT_ACTION_SAVE_BROADCAST_PLAYLIST_SAVED = "com.mivorio.dev350134.app507556.Audio76131.PlaylistManager.broadcast.PLAYLIST_SAVED";

        INTENT_ACTION_CANCEL = "com.mivorio.dev350134.app507556.Audio76131.PlaylistManager.action.CANCEL";
        INTENT_ACTION_BROADCAST_ERROR = "com.mivorio.dev350134.app507556.Audio76131.PlaylistManager.broadcast.ERROR";

        INTENT_EXTRA_ARRAYS_BASE_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID";
        INTENT_EXTRA_ARRAYS_TITLES_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID";
        INTENT_EXTRA_ARRAYS_DESCRIPTIONS_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID";
        INTENT_EXTRA_ARRAYS_TRACK_TYPES_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID";

        INTENT_EXTRA_SAVE_AFTER_EXPANDING = "com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING";
    }

}
