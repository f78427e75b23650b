/*
 * Runs playlist work as an IntentService: LOAD, EXPAND and SAVE intents are handled in order by
 * onHandleIntent on the worker thread, and CANCEL is acted on at once in onStartCommand on the
 * main thread. Every step records a PlaylistStatus in the volatile status field and in private
 * SharedPreferences, which the static getStatus and is* helpers read back, and every outcome is
 * broadcast with CATEGORY_DEFAULT. The static currentPlaylist links the steps: loading or
 * expanding replaces it, while EXPAND and SAVE read it, so it has to be set before those are sent.
 */
package com.mivorio.dev350134.app507556;

import java.io.FileNotFoundException;
import java.io.IOException;

public class Audio96530_PlaylistManager extends android.app.IntentService
{
    /**
     * Static, so every instance and every caller of getCurrentPlaylist and setCurrentPlaylist
     * share it; within the service only a successful load or expansion replaces it.
     */
    private static Playlist currentPlaylist;

    /**
     * Storage task most recently started by loadPlaylist or savePlaylist; volatile because the
     * main thread marks it cancelled in onStartCommand and onDestroy while the worker may be using
     * it.
     */
    private volatile PlaylistStorage store;
    /**
     * Expander of the most recent EXPAND that reached the build; kept so the main thread can
     * cancel it, and checked afterwards to tell a cancelled build from a failed one.
     */
    private volatile PlaylistExpander expander;
    /**
     * Raised only by CANCEL in onStartCommand and read by the worker at its LOAD and EXPAND
     * checkpoints.
     */
    private volatile boolean cancelled;
    /**
     * Last value passed to setStatus; copied into EXTRA_STATUS by broadcastError and the
     * not-loaded broadcast, and read by onDestroy to decide whether to cancel the store.
     */
    private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;

    public Audio96530_PlaylistManager()
    {
        // IntentService uses this name for its worker thread.
        super("Audio96530_PlaylistManager");
    }

    /**
     * Null until a load, an expansion or setCurrentPlaylist has stored a playlist.
     */
    static Playlist getCurrentPlaylist()
    {
        return currentPlaylist;
    }

    /**
     * Returns a Playlist only when the read succeeds and the file is within maxAgeMillis;
     * otherwise returns null, and the status gives the reason except after a cancel.
     */
    private Playlist loadPlaylist(String filename, long maxAgeMillis)
    {
        // The store field is replaced before the read, so a cancel arriving while the file is read
        // reaches this task.
        Playlist loaded = null;
        store = new PlaylistStorage();
        if (store != null)
        {
            try
            {
                // Taken before the read so reading time is not counted toward the file's age.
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
                // Example: now 100000 and a stored timestamp of 40000 give an age of 60000, which
                // is STALE under a maxAgeMillis of 50000 and accepted under 86400000.
                long fileAge = now - store.timestamp;
                // A maxAgeMillis of zero or less turns the age test off; a negative age, from a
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
                // FileNotFoundException extends IOException, so it must be caught first for a
                // missing file to be reported as NOT_FOUND rather than ERROR_LOADING.
                setStatus(PlaylistStatus.NOT_FOUND);
            }
            catch (IOException ioe)
            {
                ioe.printStackTrace();
                setStatus(PlaylistStatus.ERROR_LOADING);
            }
        }

        // Still null on both catch paths; the status carries the reason.
        return loaded;
    }

    /**
     * Reads the persisted status through any ContextWrapper so callers outside the service can
     * poll it; UNKNOWN when nothing was written. A stored name that is not a PlaylistStatus
     * constant makes valueOf throw IllegalArgumentException.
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
     * Lets callers seed the shared playlist before sending EXPAND or SAVE, both of which read it.
     */
    static void setCurrentPlaylist(Playlist playlist)
    {
        currentPlaylist = playlist;
    }

    /**
     * Writes playlist to filename through a new PlaylistStorage and broadcasts
     * ACTION_PLAYLIST_SAVED with the filename; a null playlist, a null or empty filename, or an
     * IOException leads to ERROR_SAVING and an ACTION_ERROR broadcast instead.
     */
    private void savePlaylist(Playlist playlist, String filename)
    {
        if (playlist == null || filename == null || "".equals(filename))
        {
            setStatus(PlaylistStatus.ERROR_SAVING);
            broadcastError(filename, null);
            return;
        }
        // Written before the store is created, so onDestroy, which does not cancel the store while
        // the status is SAVING, lets the write finish.
        setStatus(PlaylistStatus.SAVING);
        store = new PlaylistStorage(playlist);
        if (store != null)
        {
            try
            {
                store.write(this, filename);
                // Set before broadcasting so a receiver calling getStatus already sees SAVED.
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
     * Updates the field and the "STATUS" preference together; commit() is synchronous, so
     * getStatus calls made after this returns see the new value.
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
     * Sends ACTION_ERROR with the current status name, so callers set the status before calling;
     * filename and playlistId are added only when not null, letting receivers tell which operation
     * failed.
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
     * Reflects the last persisted status, not whether a worker thread is running at this moment.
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
     * it asks unfinished work to stop, but leaves the store alone while the status is SAVING so a
     * write is not interrupted.
     */
    @Override
    public void onDestroy()
    {
        // Report to the store that it needs to cancel execution, if it is.
        if (status != PlaylistStatus.SAVING)
        {
            if (store != null && (store.isPending() || store.isRunning()))
            {
                // The store is cancelled by setting its state directly; the worker notices it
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
     * IntentService runs this on one worker thread for each queued intent in arrival order, so
     * LOAD, EXPAND and SAVE never overlap within an instance.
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
                // A null or empty filename fails at once without touching storage; a null filename
                // is then left out of the error broadcast.
                if (filename == null || "".equals(filename))
                {
                    setStatus(PlaylistStatus.ERROR_LOADING);
                    broadcastError(filename, null);
                }
                else
                {
                    playlist = loadPlaylist(filename, maxAge);
                    // Checked after loadPlaylist returns because a cancel can arrive during the
                    // read; it replaces whatever status loadPlaylist set, and any playlist that
                    // was built is dropped.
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
                                // Only a successful load replaces the shared playlist, so a failed
                                // or cancelled load keeps the previous one.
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
                            // The status left by loadPlaylist, STALE, NOT_FOUND or ERROR_LOADING,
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
                // Copied to a local so a concurrent setCurrentPlaylist cannot change the source
                // midway; with no current playlist the action ends with ERROR_EXPANDING and no
                // playlist id.
                Playlist source = currentPlaylist;
                if (source != null)
                {
                    playlistId = source.getId();
                    // Each id falls back to NO_RESOURCE when its extra is missing; the ids are not
                    // tested here and go straight to the lookups below.
                    final int filesResId = intent.getIntExtra(EXTRA_FILES_RES_ID, NO_RESOURCE);
                    final int titlesResId = intent.getIntExtra(EXTRA_TITLES_RES_ID, NO_RESOURCE);
                    final int descrsResId = intent.getIntExtra(EXTRA_DESCRIPTIONS_RES_ID, NO_RESOURCE);
                    final int trackTypsResId = intent.getIntExtra(EXTRA_TRACK_TYPES_RES_ID, NO_RESOURCE);
                    final String filename = intent.getStringExtra(EXTRA_FILENAME);
                    // A save is requested only when the extra is true and the filename is not
                    // empty; a null filename still passes and later makes savePlaylist report
                    // ERROR_SAVING.
                    final boolean saveWhenDone = !"".equals(filename) ? intent.getBooleanExtra(
                            EXTRA_SAVE_AFTER_EXPANDING, false) : false;
                    // A cancel already received ends the action before any resources are read.
                    if (cancelled)
                    {
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError(null, source.getId());
                        return;
                    }
                    else if (source != null)
                    {
                        // Entered whenever a source exists, so a missing or wrong resource id is
                        // dealt with by the catch below.
                        android.content.res.Resources resources = getResources();
                        if (resources != null)
                        {
                            expander = new PlaylistExpander(source.getId(), source.getName());
                            if (expander != null)
                            {
                                try
                                {
                                    // The four arrays go to addTracks together; title,
                                    // description, image and author are copied from the source,
                                    // and its id and name go to the expander's constructor.
                                    String[] filenames = resources.getStringArray(filesResId);
                                    String[] titles = resources.getStringArray(titlesResId);
                                    String[] descriptions = resources.getStringArray(descrsResId);
                                    String[] trackTypes = resources.getStringArray(trackTypsResId);
                                    playlist = expander.setTitle(source.getTitle()).setDescription(source.getDescription())
                                            .setImage(source.getImage())
                                            .setAuthor(source.getAuthor())
                                            .addTracks(filenames, titles, descriptions, trackTypes).build();
                                }
                                catch (android.content.res.Resources.NotFoundException nfe)
                                {
                                    // getStringArray throws NotFoundException for an id that names
                                    // no resource; turning that into a null playlist makes the
                                    // action end with ERROR_EXPANDING instead of letting the
                                    // exception leave the worker.
                                    playlist = null;
                                }
                            }
                        }
                    }

                    // A cancel during the build wins over a built playlist, so the result is
                    // discarded and the shared playlist stays as it was.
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
                            // The shared playlist is replaced before the broadcast goes out, so a
                            // receiver calling getCurrentPlaylist gets the expanded one.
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
                // Makes SAVING visible at once; savePlaylist may turn it straight into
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
     * worker may be busy with, and stopSelf then leads to onDestroy. The intent still goes to
     * super and is queued like any other.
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
    private static final String ACTION_CANCEL = "com.mivorio.dev350134.app507556.Audio96530.PlaylistManager.action.CANCEL";
    /**
     * Actions accepted by onHandleIntent; CANCEL is also intercepted in onStartCommand.
     */
    private static final String ACTION_EXPAND = "com.mivorio.dev350134.app507556.Audio96530.PlaylistManager.action.EXPAND";
    private static final String ACTION_LOAD = "com.mivorio.dev350134.app507556.Audio96530.PlaylistManager.action.LOAD";
    private static final String ACTION_SAVE = "com.mivorio.dev350134.app507556.Audio96530.PlaylistManager.action.SAVE";

    //
    // Broadcast intent actions provided by this class
    //
    private static final String ACTION_ERROR = "com.mivorio.dev350134.app507556.Audio96530.PlaylistManager.broadcast.ERROR";
    /**
     * Broadcast actions sent by this service; ERROR carries EXTRA_STATUS, and the others carry the
     * filename or playlist id of what they report.
     */
    private static final String ACTION_PLAYLIST_EXPANDED = "com.mivorio.dev350134.app507556.Audio96530.PlaylistManager.broadcast.PLAYLIST_EXPANDED";
    private static final String ACTION_PLAYLIST_LOADED = "com.mivorio.dev350134.app507556.Audio96530.PlaylistManager.broadcast.PLAYLIST_LOADED";
    private static final String ACTION_PLAYLIST_NOT_LOADED = "com.mivorio.dev350134.app507556.Audio96530.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED";
    private static final String ACTION_PLAYLIST_SAVED = "com.mivorio.dev350134.app507556.Audio96530.PlaylistManager.broadcast.PLAYLIST_SAVED";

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
    private static final String STATUS_PREFS_NAME = "com.mivorio.dev350134.app507556.Audio96530.PlaylistManager";

    //
    // Integer values used/returned/provided as or with intent extras by this class
    //
    private static final int NO_RESOURCE = 0;

    //
    // Long values used/returned/provided as or with intent extras by this class
    //
    private static final long DEFAULT_MAX_AGE_MILLISECS = 86400000L;

}
