/*
 * Runs playlist work as an IntentService: LOAD, EXPAND and SAVE intents are handled one at a time
 * by onHandleIntent on the worker thread, while CANCEL is acted on at once in onStartCommand on
 * the main thread. Each step writes a PlaylistStatus to the volatile status field and to private
 * SharedPreferences, so the static getStatus and is* helpers can poll progress from outside, and
 * each outcome is announced by a CATEGORY_DEFAULT broadcast. The static currentPlaylist passes
 * work between steps: a successful load or expansion replaces it, and EXPAND and SAVE read it, so
 * it must be set before either is sent.
 */
package com.mivorio.dev350134.app507556;

import java.io.FileNotFoundException;
import java.io.IOException;

public class Audio96528_PlaylistManager extends android.app.IntentService
{
    /**
     * Static, so it outlives any one service instance and is shared by every caller of
     * getCurrentPlaylist and setCurrentPlaylist; inside the service it is replaced only after a
     * successful load or expansion.
     */
    private static Playlist currentPlaylist;

    /**
     * Storage task most recently started by loadPlaylist or savePlaylist; volatile because
     * onStartCommand and onDestroy on the main thread mark it cancelled while the worker thread
     * may still be using it.
     */
    private volatile PlaylistStorage store;
    /**
     * Expander of the most recent EXPAND that reached the build; kept so a cancel from the main
     * thread can reach it, and read afterwards to tell a cancelled build from a failed one.
     */
    private volatile PlaylistExpander expander;
    /**
     * Raised only by a CANCEL intent in onStartCommand; the worker reads it at its checkpoints in
     * LOAD and EXPAND.
     */
    private volatile boolean cancelled;
    /**
     * In-memory copy of the last value passed to setStatus; broadcastError and the not-loaded
     * broadcast copy it into EXTRA_STATUS, and onDestroy reads it to decide whether the store may
     * be cancelled.
     */
    private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;

    public Audio96528_PlaylistManager()
    {
        // IntentService uses this name for its worker thread.
        super("Audio96528_PlaylistManager");
    }

    /**
     * Null until a load, an expansion or setCurrentPlaylist has stored a playlist.
     */
    static Playlist getCurrentPlaylist()
    {
        return currentPlaylist;
    }

    /**
     * Reads filename through a fresh PlaylistStorage and builds a Playlist only when the read is
     * neither cancelled nor failed and the file is young enough; otherwise it returns null with
     * the status set to ERROR_LOADING, STALE or NOT_FOUND, or left as it was after a cancel. The
     * store field is replaced first so that a cancel arriving during the read reaches this task.
     */
    private Playlist loadPlaylist(String filename, long maxAgeMillis)
    {
        Playlist loaded = null;
        store = new PlaylistStorage();
        if (store != null)
        {
            try
            {
                // Taken before the read, so time spent reading does not count toward the file's
                // age.
                long now = System.currentTimeMillis();
                store.read(this, filename);
                if (store.isCancelled() || store.isFailed())
                {
                    // Nothing usable was read; a failed read sets ERROR_LOADING, and a cancelled
                    // one leaves the status unchanged.
                    if (store.isFailed())
                    {
                        setStatus(PlaylistStatus.ERROR_LOADING);
                    }
                    return null;
                }
                // Age is measured from the timestamp the store read. Example: now 100000 and
                // timestamp 40000 give an age of 60000, which is STALE for a maxAgeMillis of 50000
                // and accepted for 86400000.
                long fileAge = now - store.timestamp;
                // A maxAgeMillis of zero or less switches the age test off; a negative age, from a
                // timestamp later than now, also counts as stale.
                if (maxAgeMillis > 0 && (fileAge < 0 || fileAge > maxAgeMillis))
                {
                    setStatus(PlaylistStatus.STALE);
                    return null;
                }
                else
                {
                    loaded = store.createPlaylist(this);
                    setStatus(PlaylistStatus.FRESH);
                }
            }
            catch (FileNotFoundException fnne)
            {
                // FileNotFoundException is a subclass of IOException, so its catch has to come
                // first for a missing file to be reported as NOT_FOUND and not as ERROR_LOADING.
                setStatus(PlaylistStatus.NOT_FOUND);
            }
            catch (IOException ioe)
            {
                ioe.printStackTrace();
                setStatus(PlaylistStatus.ERROR_LOADING);
            }
        }

        // Still null on both catch paths, so callers only need a null check and read the status
        // for the reason.
        return loaded;
    }

    /**
     * Reads the status persisted by setStatus through any ContextWrapper, so components outside
     * the service can poll it; UNKNOWN when nothing has been written yet. A stored name that is
     * not a PlaylistStatus constant makes valueOf throw IllegalArgumentException.
     */
    static PlaylistStatus getStatus(android.content.ContextWrapper context)
    {
        PlaylistStatus status = PlaylistStatus.UNKNOWN;
        android.content.SharedPreferences prefs = context.getSharedPreferences(STATUS_PREFS_NAME, android.content.Context.MODE_PRIVATE);
        if (prefs != null && prefs.contains("STATUS"))
        {
            status = PlaylistStatus.valueOf(prefs.getString("STATUS", PlaylistStatus.UNKNOWN.name()));
        }
        return status;
    }

    /**
     * Lets callers seed the shared playlist, for example before sending EXPAND or SAVE, both of
     * which read it.
     */
    static void setCurrentPlaylist(Playlist playlist)
    {
        currentPlaylist = playlist;
    }

    /**
     * Writes playlist to filename through a new PlaylistStorage and broadcasts
     * ACTION_PLAYLIST_SAVED with the filename; a null playlist, a null or empty filename, or an
     * IOException sets ERROR_SAVING and broadcasts ACTION_ERROR instead.
     */
    private void savePlaylist(Playlist playlist, String filename)
    {
        if (playlist == null || filename == null || "".equals(filename))
        {
            setStatus(PlaylistStatus.ERROR_SAVING);
            broadcastError(filename, null);
            return;
        }
        // SAVING is written before the store is created, so onDestroy, which leaves the store
        // alone while the status is SAVING, lets this write run on.
        setStatus(PlaylistStatus.SAVING);
        store = new PlaylistStorage(playlist);
        if (store != null)
        {
            try
            {
                store.write(this, filename);
                // SAVED is set before the broadcast, so a receiver that calls getStatus already
                // sees it.
                setStatus(PlaylistStatus.SAVED);
                android.content.Intent broadcast = new android.content.Intent();
                broadcast.setAction(ACTION_PLAYLIST_SAVED);
                broadcast.addCategory(android.content.Intent.CATEGORY_DEFAULT);
                broadcast.putExtra(EXTRA_FILENAME, filename);
                sendBroadcast(broadcast);
            }
            catch (IOException ioe)
            {
                ioe.printStackTrace();
                setStatus(PlaylistStatus.ERROR_SAVING);
                broadcastError(filename, null);
            }
        }
    }

    /**
     * Keeps the field and the "STATUS" preference in step; commit() writes synchronously, so a
     * getStatus call made after this returns sees the new value.
     */
    private void setStatus(PlaylistStatus status)
    {
        this.status = status;
        android.content.SharedPreferences prefs = getSharedPreferences(STATUS_PREFS_NAME, android.content.Context.MODE_PRIVATE);
        if (prefs != null)
        {
            android.content.SharedPreferences.Editor editor = prefs.edit();
            if (editor != null)
            {
                editor.putString("STATUS", status.name());
                editor.commit();
            }
        }
    }

    /**
     * Sends ACTION_ERROR with the current status name, which is why every caller sets the status
     * first; filename and playlistId are added only when not null, so receivers can tell which
     * operation failed.
     */
    private void broadcastError(String filename, String playlistId)
    {
        android.content.Intent broadcast = new android.content.Intent();
        broadcast.setAction(ACTION_ERROR);
        broadcast.addCategory(android.content.Intent.CATEGORY_DEFAULT);
        broadcast.putExtra(EXTRA_STATUS, status.name());
        if (filename != null)
        {
            broadcast.putExtra(EXTRA_FILENAME, filename);
        }
        if (playlistId != null)
        {
            broadcast.putExtra(EXTRA_PLAYLIST_ID, playlistId);
        }
        sendBroadcast(broadcast);
    }

    /**
     * Based on the persisted status, so it reflects the last setStatus call and not whether a
     * worker thread is actually running.
     */
    static boolean isExpanding(android.content.ContextWrapper context)
    {
        return getStatus(context) == PlaylistStatus.EXPANDING;
    }

    static boolean isLoadingOrExpanding(android.content.ContextWrapper context)
    {
        PlaylistStatus status = getStatus(context);
        return (status == PlaylistStatus.LOADING || status == PlaylistStatus.EXPANDING);
    }

    static boolean isSavingOrExpanding(android.content.ContextWrapper context)
    {
        PlaylistStatus status = getStatus(context);
        return (status == PlaylistStatus.SAVING || status == PlaylistStatus.EXPANDING);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
    }

    /**
     * Runs on the main thread when the service stops, including after stopSelf in onStartCommand;
     * it asks unfinished work to stop, except that the store is left alone while the status is
     * SAVING so a write is not cut short.
     */
    @Override
    public void onDestroy()
    {
        // Report to the store that it needs to cancel execution, if it is.
        if (status != PlaylistStatus.SAVING)
        {
            if (store != null && (store.isPending() || store.isRunning()))
            {
                // Cancelling is done by setting the store's state directly; the worker sees it
                // through store.isCancelled().
                store.state = TaskState.CANCELLED;
            }
        }
        // Report to the expander that it needs to cancel execution, if it is.
        if (expander != null)
        {
            if (expander.isPending() || expander.isRunning())
            {
                expander.cancel();
            }
        }
        super.onDestroy();
    }

    /**
     * IntentService calls this on its single worker thread for each queued intent in arrival
     * order, so LOAD, EXPAND and SAVE never overlap within one instance.
     */
    @Override
    protected void onHandleIntent(android.content.Intent intent)
    {
        if (intent != null)
        {
            final String action = intent.getAction();
            if (ACTION_LOAD.equals(action))
            {
                // Persisted first so isLoadingOrExpanding reports true while the read runs.
                setStatus(PlaylistStatus.LOADING);

                String filename = intent.getStringExtra(EXTRA_FILENAME);
                // Without the extra, maxAge is DEFAULT_MAX_AGE_MILLISECS, 86400000 ms, which is 24
                // hours.
                long maxAge = intent.getLongExtra(EXTRA_MAX_AGE_MILLISECS, DEFAULT_MAX_AGE_MILLISECS);

                // Try to load the filename/maxage combination into a Playlist object.
                // Failure could be because the file is missing or because it's too old.
                Playlist playlist = null;
                // A null or empty filename fails at once without touching storage; broadcastError
                // then omits the filename extra when it is null.
                if (filename == null || "".equals(filename))
                {
                    setStatus(PlaylistStatus.ERROR_LOADING);
                    broadcastError(filename, null);
                }
                else
                {
                    playlist = loadPlaylist(filename, maxAge);
                    // Checked after loadPlaylist returns because a cancel can arrive during the
                    // read; a cancel replaces whatever status loadPlaylist set, and the result is
                    // dropped even if a playlist was built.
                    if (cancelled || (store != null && store.isCancelled())
                            || (expander != null && expander.isCancelled()))
                    {
                        setStatus(PlaylistStatus.CANCELLED_LOADING);
                        broadcastError(filename, null);
                    }
                    else
                    {
                        if (playlist != null)
                        {
                            if (playlist != null)
                            {
                                // Tell interested parties that a playlist has been successfully
                                // loaded and provide its filename.
                                android.content.Intent broadcast = new android.content.Intent();
                                broadcast.setAction(ACTION_PLAYLIST_LOADED);
                                broadcast.addCategory(android.content.Intent.CATEGORY_DEFAULT);
                                // The shared playlist is replaced only here on the load path, so a
                                // failed or cancelled load keeps the previous one.
                                currentPlaylist = playlist;
                                broadcast.putExtra(EXTRA_FILENAME, filename);
                                sendBroadcast(broadcast);
                            }
                        }
                        else
                        {
                            // Tell interested parties that the filename/maxage cannot be loaded
                            // for the reason given by the current status.
                            android.content.Intent broadcast = new android.content.Intent();
                            broadcast.setAction(ACTION_PLAYLIST_NOT_LOADED);
                            broadcast.addCategory(android.content.Intent.CATEGORY_DEFAULT);
                            // The status set by loadPlaylist (STALE, NOT_FOUND or ERROR_LOADING)
                            // tells receivers why nothing was loaded.
                            broadcast.putExtra(EXTRA_STATUS, status.name());
                            broadcast.putExtra(EXTRA_FILENAME, filename);
                            sendBroadcast(broadcast);
                        }
                    }
                }
            }
            else if (ACTION_EXPAND.equals(action))
            {
                // Persisted first so isExpanding, isLoadingOrExpanding and isSavingOrExpanding all
                // report true during the build.
                setStatus(PlaylistStatus.EXPANDING);

                String playlistId = null;
                Playlist playlist = null;
                // Copied to a local so a concurrent setCurrentPlaylist cannot swap the source
                // midway; with no current playlist the action ends with ERROR_EXPANDING and no
                // playlist id.
                Playlist source = currentPlaylist;
                if (source != null)
                {
                    playlistId = source.getId();
                    // Each id falls back to NO_RESOURCE when its extra is missing, which the test
                    // below treats as absent.
                    final int filesResId = intent.getIntExtra(EXTRA_FILES_RES_ID, NO_RESOURCE);
                    final int titlesResId = intent.getIntExtra(EXTRA_TITLES_RES_ID, NO_RESOURCE);
                    final int descrsResId = intent.getIntExtra(EXTRA_DESCRIPTIONS_RES_ID, NO_RESOURCE);
                    final int trackTypsResId = intent.getIntExtra(EXTRA_TRACK_TYPES_RES_ID, NO_RESOURCE);
                    final String filename = intent.getStringExtra(EXTRA_FILENAME);
                    // A save is requested only when the extra is true and the filename is not
                    // empty; a null filename still passes this test and later makes savePlaylist
                    // report ERROR_SAVING.
                    final boolean saveWhenDone = !"".equals(filename) ? intent.getBooleanExtra(
                            EXTRA_SAVE_AFTER_EXPANDING, false) : false;
                    // A cancel already received ends the action before any resources are read.
                    if (cancelled)
                    {
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError(null, source.getId());
                        return;
                    }
                    else if (source != null && filesResId != NO_RESOURCE && titlesResId != NO_RESOURCE
                            && descrsResId != NO_RESOURCE && trackTypsResId != NO_RESOURCE)
                    {
                        // Reached only when all four ids were supplied; if any is NO_RESOURCE,
                        // playlist stays null and the action ends below with ERROR_EXPANDING.
                        android.content.res.Resources resources = getResources();
                        if (resources != null)
                        {
                            expander = new PlaylistExpander(source.getId(), source.getName());
                            if (expander != null)
                            {
                                // The four arrays go to addTracks together, while title,
                                // description, image and author are copied from the source and the
                                // id and name go to the expander's constructor.
                                String[] filenames = resources.getStringArray(filesResId);
                                String[] titles = resources.getStringArray(titlesResId);
                                String[] descriptions = resources.getStringArray(descrsResId);
                                String[] trackTypes = resources.getStringArray(trackTypsResId);
                                playlist = expander.setTitle(source.getTitle()).setDescription(source.getDescription())
                                        .setImage(source.getImage())
                                        .setAuthor(source.getAuthor())
                                        .addTracks(filenames, titles, descriptions, trackTypes).build();
                            }
                        }
                    }

                    // A cancel during the build wins over a built playlist, so the result is
                    // discarded and the shared playlist is left as it was.
                    if (expander != null && expander.isCancelled())
                    {
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError(null, playlistId);
                    }
                    else if (playlist != null)
                    {
                        setStatus(PlaylistStatus.EXPANDED);

                        if (playlist != null)
                        {
                            android.content.Intent broadcast = new android.content.Intent();
                            broadcast.setAction(ACTION_PLAYLIST_EXPANDED);
                            broadcast.addCategory(android.content.Intent.CATEGORY_DEFAULT);
                            // The expanded playlist becomes the shared one before the broadcast
                            // goes out, so a receiver calling getCurrentPlaylist gets it.
                            currentPlaylist = playlist;
                            broadcast.putExtra(EXTRA_PLAYLIST_ID,
                                    playlist.getId());
                            sendBroadcast(broadcast);
                        }

                        // The save runs after EXPANDED is broadcast, so the status moves on to
                        // SAVING and then to SAVED or ERROR_SAVING.
                        if (saveWhenDone)
                        {
                            savePlaylist(playlist, filename);
                        }
                    }
                    else
                    {
                        setStatus(PlaylistStatus.ERROR_EXPANDING);
                        broadcastError(null, playlistId);
                    }
                }
                else
                {
                    setStatus(PlaylistStatus.ERROR_EXPANDING);
                    broadcastError(null, null);
                }

            }
            else if (ACTION_SAVE.equals(action))
            {
                // Makes SAVING visible at once; savePlaylist may replace it straight away with
                // ERROR_SAVING when there is no current playlist or no filename.
                setStatus(PlaylistStatus.SAVING);
                savePlaylist(currentPlaylist, intent.getStringExtra(EXTRA_FILENAME));
            }
            else if (ACTION_CANCEL.equals(action))
            {
                //
                // As an intent it can be used to cancel this service's current action
                // through a startService() call.
                //
                // The onDestroy() method and onStartCommand() are responsible for
                // performing the work.
                //
            }
        }
    }

    /**
     * Runs on the main thread as each intent arrives and before it is queued for onHandleIntent,
     * which is why CANCEL is handled here: it raises the flag, cancels the store and expander the
     * worker may be busy with, then stopSelf leads to onDestroy. The intent still goes to super,
     * so it is queued like any other.
     */
    @Override
    public int onStartCommand(android.content.Intent intent, int flags, int startId)
    {
        if (intent != null)
        {
            final String action = intent.getAction();
            if (ACTION_CANCEL.equals(action))
            {
                // Read by onHandleIntent at its LOAD and EXPAND checkpoints.
                cancelled = true;
                if (store != null)
                {
                    store.state = TaskState.CANCELLED;
                }
                if (expander != null)
                {
                    expander.cancel();
                }
                stopSelf();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    // --------------------------------------------------------------------------------------
    // Private Constants
    // --------------------------------------------------------------------------------------

    //
    // Intent actions known to this class
    //
    private static final String ACTION_CANCEL = "com.mivorio.dev350134.app507556.Audio96528.PlaylistManager.action.CANCEL";
    /**
     * Actions accepted by onHandleIntent; CANCEL is also intercepted in onStartCommand.
     */
    private static final String ACTION_EXPAND = "com.mivorio.dev350134.app507556.Audio96528.PlaylistManager.action.EXPAND";
    private static final String ACTION_LOAD = "com.mivorio.dev350134.app507556.Audio96528.PlaylistManager.action.LOAD";
    private static final String ACTION_SAVE = "com.mivorio.dev350134.app507556.Audio96528.PlaylistManager.action.SAVE";

    //
    // Broadcast intent actions provided by this class
    //
    private static final String ACTION_ERROR = "com.mivorio.dev350134.app507556.Audio96528.PlaylistManager.broadcast.ERROR";
    /**
     * Broadcast actions sent by this service; ERROR carries EXTRA_STATUS, and the others carry the
     * filename or playlist id of what they report.
     */
    private static final String ACTION_PLAYLIST_EXPANDED = "com.mivorio.dev350134.app507556.Audio96528.PlaylistManager.broadcast.PLAYLIST_EXPANDED";
    private static final String ACTION_PLAYLIST_LOADED = "com.mivorio.dev350134.app507556.Audio96528.PlaylistManager.broadcast.PLAYLIST_LOADED";
    private static final String ACTION_PLAYLIST_NOT_LOADED = "com.mivorio.dev350134.app507556.Audio96528.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED";
    private static final String ACTION_PLAYLIST_SAVED = "com.mivorio.dev350134.app507556.Audio96528.PlaylistManager.broadcast.PLAYLIST_SAVED";

    //
    // Intent extras known from/relevant to this class
    //
    private static final String EXTRA_DESCRIPTIONS_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID";
    /**
     * Extra keys read from incoming intents and written to broadcasts; the resource-id keys hold
     * int ids of string arrays, and MAX_AGE holds a long in milliseconds.
     */
    private static final String EXTRA_FILENAME = "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME";
    private static final String EXTRA_FILES_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID";
    private static final String EXTRA_MAX_AGE_MILLISECS = "com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS";
    private static final String EXTRA_PLAYLIST_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID";
    private static final String EXTRA_SAVE_AFTER_EXPANDING = "com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING";
    private static final String EXTRA_STATUS = "com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS";
    private static final String EXTRA_TITLES_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID";
    private static final String EXTRA_TRACK_TYPES_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID";

    //
    // Preferences file name used by this class
    //
    private static final String STATUS_PREFS_NAME = "com.mivorio.dev350134.app507556.Audio96528.PlaylistManager";

    //
    // Integer values used/returned/provided as or with intent extras by this class
    //
    private static final int NO_RESOURCE = 0;

    //
    // Long values used/returned/provided as or with intent extras by this class
    //
    private static final long DEFAULT_MAX_AGE_MILLISECS = 86400000L;

}
