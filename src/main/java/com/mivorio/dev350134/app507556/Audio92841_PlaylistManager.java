/*
 * Runs as an IntentService that loads, expands and saves a playlist in the background and reports
 * each result by broadcast. The action of each incoming intent picks the work in onHandleIntent.
 * Each path records a PlaylistStatus through setStatus, which keeps it in a field and commits it
 * to private shared preferences, so static helpers can report progress without reaching the
 * service. The playlist lives in a static field shared by every instance: a successful load or
 * expand replaces it, expand builds from it and save writes it, so expand and save need a prior
 * load or setPlaylist. A cancel intent is handled in onStartCommand, which sets a volatile flag,
 * cancels the current store and expander, and stops the service.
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

// Service for managing the playlist
public class Audio92841_PlaylistManager extends IntentService
{
    // actions
    public static final String ACTION_LOAD                       = "com.mivorio.dev350134.app507556.Audio92841.PlaylistManager.action.LOAD";
    /**
     * Expand builds a new playlist from the one held in currentPlaylist; with none held, it ends
     * in ERROR_EXPANDING.
     */
    public static final String ACTION_EXPAND                     = "com.mivorio.dev350134.app507556.Audio92841.PlaylistManager.action.EXPAND";
    public static final String ACTION_SAVE                       = "com.mivorio.dev350134.app507556.Audio92841.PlaylistManager.action.SAVE";
    /**
     * Cancel is acted on in onStartCommand before the intent is queued; onHandleIntent does
     * nothing when it later receives it.
     */
    public static final String ACTION_CANCEL                     = "com.mivorio.dev350134.app507556.Audio92841.PlaylistManager.action.CANCEL";

    // extras
    public static final String EXTRA_FILENAME                    = "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME";
    /**
     * Sent back in the expanded and error broadcasts so receivers can tell which playlist they
     * concern.
     */
    public static final String EXTRA_PLAYLIST_ID                 = "com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID";
    /**
     * Only written by the service: the name() of the PlaylistStatus at the time of an error or
     * not-loaded broadcast, which receivers can turn back into the enum with valueOf.
     */
    public static final String EXTRA_STATUS                      = "com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS";
    /**
     * The four resource-id extras are ints that default to 0; expansion runs only when all four
     * are non-zero, and each must name a string-array resource.
     */
    public static final String EXTRA_FILES_RES_ID                = "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID";
    public static final String EXTRA_TITLES_RES_ID               = "com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID";
    public static final String EXTRA_DESCRIPTIONS_RES_ID         = "com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID";
    public static final String EXTRA_TRACK_TYPES_RES_ID          = "com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID";
    /**
     * A long that defaults to 86400000 when absent; zero or less turns off the age check in
     * loadPlaylist.
     */
    public static final String EXTRA_MAX_AGE_MILLISECS           = "com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS";
    /**
     * Boolean, default false; a save after expanding also needs a filename that is not the empty
     * string.
     */
    public static final String EXTRA_SAVE_AFTER_EXPANDING        = "com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING";

    // preferences
    public static final String PREFERENCES_NAME                  = "com.mivorio.dev350134.app507556.Audio92841.PlaylistManager";
    /**
     * Key in the PREFERENCES_NAME file under which setStatus stores status.name() and getStatus
     * reads it.
     */
    private static final String PREFERENCES_STATUS               = "STATUS";

    // broadcasts
    public static final String BROADCAST_PLAYLIST_LOADED         = "com.mivorio.dev350134.app507556.Audio92841.PlaylistManager.broadcast.PLAYLIST_LOADED";
    /**
     * Sent when a load yields no playlist without a cancel, for STALE, NOT_FOUND or ERROR_LOADING,
     * with EXTRA_STATUS and EXTRA_FILENAME.
     */
    public static final String BROADCAST_PLAYLIST_NOT_LOADED     = "com.mivorio.dev350134.app507556.Audio92841.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED";
    public static final String BROADCAST_PLAYLIST_SAVED          = "com.mivorio.dev350134.app507556.Audio92841.PlaylistManager.broadcast.PLAYLIST_SAVED";
    public static final String BROADCAST_PLAYLIST_EXPANDED       = "com.mivorio.dev350134.app507556.Audio92841.PlaylistManager.broadcast.PLAYLIST_EXPANDED";
    /**
     * Sent on failure or cancel of any action, with EXTRA_STATUS and, when known, the filename or
     * the playlist id.
     */
    public static final String BROADCAST_ERROR                   = "com.mivorio.dev350134.app507556.Audio92841.PlaylistManager.broadcast.ERROR";

    // the current playlist
    private static Playlist currentPlaylist;

    // the playlist file
    private volatile PlaylistStorage store;

    // the playlist expander
    private volatile PlaylistExpander expander;

    // flag for cancelling
    private volatile boolean cancelled;

    /**
     * Last status set by this instance; broadcastError and the not-loaded broadcast read it, and
     * onDestroy checks it so a save is not cancelled. It is UNKNOWN until the first setStatus.
     */
    private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;

    /**
     * The system creates the service through this no-argument constructor; the name passed up
     * labels the worker thread.
     */
    public Audio92841_PlaylistManager()
    {
        super(Audio92841_PlaylistManager.class.getSimpleName());

    }

    /**
     * Returns the static playlist shared by all instances; null until a successful load or expand,
     * or a setPlaylist.
     */
    static Playlist getPlaylist() {
        return currentPlaylist;
    }

    /**
     * Uses a new PlaylistStorage kept in store, so onStartCommand and onDestroy can cancel it. It
     * returns the read playlist only when the file opens and is within the age limit; otherwise it
     * returns null, with status STALE, NOT_FOUND or ERROR_LOADING.
     */
    private Playlist loadPlaylist( String filename, long expiryTimeMillisecs)
    {
        Playlist result = null;

        // create the playlist store
        store = new PlaylistStorage();

        if ( store != null)
        {
            try
            {
                // Taken before open, so the age is measured from the start of the load.
                long now = System.currentTimeMillis();

                // open the playlist file
                store.open(this, filename);

                // If the store reports cancelled, neither branch runs and the status stays
                // LOADING; onHandleIntent then sees the cancel through store.isCancelled().
                if ( !store.isCancelled() && !store.isFailed())
                {
                    // Example: with a limit of 86400000 and a file stamped 90000000 ms ago, the
                    // age is over the limit, so status becomes STALE and the file is not read. A
                    // timestamp ahead of now gives a negative age and is also stale.
                    long timestamp = store.timestamp;

                    // has the playlist file expired?
                    if ( expiryTimeMillisecs > 0 && (now - timestamp < 0 || (now - timestamp) > expiryTimeMillisecs))
                    {
                        // Result stays null, so the caller sends PLAYLIST_NOT_LOADED with status
                        // STALE.
                        setStatus(PlaylistStatus.STALE);
                    }
                    else
                    {
                        // read the playlist
                        result = store.read(this);

                        // Reached only after read returns; an IOException from read goes to the
                        // ERROR_LOADING catch instead.
                        setStatus(PlaylistStatus.FRESH);
                    }
                }
                else if ( store.isFailed())
                {
                    setStatus(PlaylistStatus.ERROR_LOADING);
                }
            }
            catch (FileNotFoundException ex)
            {
                // file not found error
                setStatus(PlaylistStatus.NOT_FOUND);
            }
            catch (IOException ex)
            {
                // general playlist error
                ex.printStackTrace();
                // FileNotFoundException is caught before this because it subclasses IOException;
                // any other I/O failure from open or read lands here.
                setStatus(PlaylistStatus.ERROR_LOADING);
            }
        }

        return result;
    }

    /**
     * Reads the status last committed to preferences by any instance, so other components can poll
     * it; returns UNKNOWN when none has been stored.
     */
    static PlaylistStatus getStatus(ContextWrapper context)
    {
        // get the preferences
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);

        // valueOf needs the stored string to match a constant name exactly, which setStatus
        // guarantees by writing name().
        return ((preferences != null && preferences.contains(PREFERENCES_STATUS)) ? PlaylistStatus.valueOf(preferences.getString(PREFERENCES_STATUS, PlaylistStatus.UNKNOWN.name())) : PlaylistStatus.UNKNOWN);
    }

    /**
     * Puts a playlist in place for a later expand or save without reading a file.
     */
    static void setPlaylist(Playlist playlist)
    {
        currentPlaylist = playlist;
    }

    /**
     * Writes through a new PlaylistStorage that wraps the playlist and is held in store. Success
     * sets SAVED and sends PLAYLIST_SAVED. A null playlist, a null or empty filename, or an
     * IOException falls through to ERROR_SAVING and an error broadcast.
     */
    private void savePlaylist( Playlist playlist, String filename)
    {
        if ( playlist != null && filename != null && !"".equals(filename))
        {
            // Recorded before the write, so onDestroy, reading status, leaves the store running
            // until the write ends.
            setStatus(PlaylistStatus.SAVING);

            // create the playlist store
            store = new PlaylistStorage(playlist);

            if ( store == null)
            {
                return;
            }

            try
            {
                // write the playlist to file
                store.write(this, filename);

                // Committed before the broadcast, so a receiver calling getStatus already sees
                // SAVED.
                setStatus(PlaylistStatus.SAVED);

                // announce that the playlist has been saved
                Intent broadcastIntent = new Intent();

                broadcastIntent.setAction(BROADCAST_PLAYLIST_SAVED);
                broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);

                broadcastIntent.putExtra( EXTRA_FILENAME, filename);

                sendBroadcast(broadcastIntent);

                // Skips the error path below, which serves both a caught exception and input that
                // fails the first check, such as ACTION_SAVE with no playlist held.
                return;
            }
            catch (IOException ioex)
            {
                // general IO error
                ioex.printStackTrace();
            }
        }

        setStatus(PlaylistStatus.ERROR_SAVING);

        // announce the error
        broadcastError(filename, null);
    }

    /**
     * The single place status changes: it sets the field and persists the name, keeping the field
     * and getStatus in step.
     */
    private void setStatus( PlaylistStatus status)
    {
        this.status = status;

        // get the preferences
        SharedPreferences preferences = getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);

        if ( preferences != null)
        {
            SharedPreferences.Editor editor = preferences.edit();

            if ( editor != null)
            {
                // save the status to preferences storage
                editor.putString( PREFERENCES_STATUS, status.name());
                // commit is synchronous, so the value is stored before the following broadcast or
                // step on the worker thread.
                editor.commit();
            }
        }
    }

    /**
     * Builds the ERROR broadcast from the status field, so setStatus has to run first, as it does
     * at every call site here.
     */
    private void broadcastError( String filename, String id)
    {
        // announce the error
        Intent broadcastIntent = new Intent();

        broadcastIntent.setAction(BROADCAST_ERROR);
        broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);

        broadcastIntent.putExtra( EXTRA_STATUS, status.name());

        if ( filename != null)
        {
            // filename
            broadcastIntent.putExtra( EXTRA_FILENAME, filename);
        }

        if ( id != null)
        {
            // id of the playlist
            broadcastIntent.putExtra( EXTRA_PLAYLIST_ID, id);
        }

        sendBroadcast(broadcastIntent);
    }

    /**
     * This helper and the two below read the persisted status rather than the field, so they work
     * from any context even after the service has stopped.
     */
    static boolean isExpanding(ContextWrapper context)
    {
        return ( getStatus(context) == PlaylistStatus.EXPANDING);
    }

    static boolean isLoadingOrExpanding(ContextWrapper context)
    {
        PlaylistStatus status = getStatus(context);

        // LOADING and EXPANDING are set at the start of their actions and replaced by a result
        // status at the end.
        return ( status == PlaylistStatus.LOADING || status == PlaylistStatus.EXPANDING);
    }

    static boolean isSavingOrExpanding(ContextWrapper context)
    {
        PlaylistStatus status = getStatus(context);

        // SAVING is also reached when a save follows an expand within one ACTION_EXPAND intent.
        return ( status == PlaylistStatus.SAVING || status == PlaylistStatus.EXPANDING);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
    }

    /**
     * A save in progress is left to finish while status is SAVING; otherwise a loading or saving
     * store is marked cancelled. An expander still working is cancelled whatever the status.
     */
    @Override
    public void onDestroy()
    {
        // don't interrupt a save
        if ( status != PlaylistStatus.SAVING)
        {
            // cancel any IO operations
            if ( store != null && (store.isLoading() || store.isSaving()))
            {
                store.state = TaskState.CANCELLED;
            }
        }

        // cancel any expanding
        if ( expander != null && (expander.isExpanding() || expander.isRunning()))
        {
            expander.cancel();
        }

        super.onDestroy();
    }

    /**
     * Called on the worker thread for one intent at a time in arrival order, so queued load,
     * expand and save run in sequence and each sees the currentPlaylist left by the one before.
     */
    @Override
    protected void onHandleIntent(Intent intent)
    {
        if (intent != null)
        {
            final String action = intent.getAction();

            if ( ACTION_LOAD.equals(action))
            {
                // Set first, so isLoadingOrExpanding is true for the whole load, including the
                // filename check.
                setStatus(PlaylistStatus.LOADING);

                // get the extras; the default maximum age is one day
                String filename = intent.getStringExtra( EXTRA_FILENAME);
                long expiryTimeMillisecs = intent.getLongExtra( EXTRA_MAX_AGE_MILLISECS, 86400000L);

                // A missing or empty filename fails at once; the error broadcast carries no
                // filename when it was null.
                if( filename == null || "".equals(filename))
                {
                    setStatus(PlaylistStatus.ERROR_LOADING);

                    // announce the error
                    broadcastError(filename, null);
                }
                else
                {
                    // load the playlist
                    Playlist playlist = loadPlaylist(filename, expiryTimeMillisecs);

                    // The volatile flag, set by onStartCommand on the main thread, is visible
                    // here; a cancel reported by the store or the expander also counts.
                    if ( cancelled || (store != null && store.isCancelled()) || (expander != null && expander.isCancelled()))
                    {
                        setStatus(PlaylistStatus.CANCELLED_LOADING);

                        // announce the error
                        broadcastError(filename, null);
                    }
                    else if ( playlist != null)
                    {
                        // announce that the playlist has been loaded
                        if ( playlist != null)
                        {
                            Intent broadcastIntent = new Intent();

                            broadcastIntent.setAction(BROADCAST_PLAYLIST_LOADED);
                            broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);

                            // Replaced only on success, so a stale, missing or failed load keeps
                            // the previous playlist for expand and save.
                            currentPlaylist = playlist;

                            broadcastIntent.putExtra( EXTRA_FILENAME, filename);

                            sendBroadcast(broadcastIntent);
                        }
                    }
                    else
                    {
                        // announce that the playlist has not been loaded
                        Intent broadcastIntent = new Intent();

                        // EXTRA_STATUS lets receivers tell STALE, NOT_FOUND and ERROR_LOADING
                        // apart.
                        broadcastIntent.setAction(BROADCAST_PLAYLIST_NOT_LOADED);
                        broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);

                        broadcastIntent.putExtra( EXTRA_STATUS, status.name());
                        broadcastIntent.putExtra( EXTRA_FILENAME, filename);

                        sendBroadcast(broadcastIntent);
                    }
                }
            }
            else if ( ACTION_EXPAND.equals(action))
            {
                setStatus(PlaylistStatus.EXPANDING);

                // get the playlist
                Playlist playlist = currentPlaylist;

                // Null when no playlist is held, so that error broadcast carries no id.
                String playlistId = null;

                if ( playlist != null)
                {
                    // Captured before expansion, so the cancel and error broadcasts still carry
                    // the id after playlist is set to null.
                    playlistId = playlist.getId();

                    // get the extras
                    int filesResId = intent.getIntExtra(EXTRA_FILES_RES_ID, 0);
                    int titlesResId = intent.getIntExtra(EXTRA_TITLES_RES_ID, 0);
                    int descriptionsResId = intent.getIntExtra(EXTRA_DESCRIPTIONS_RES_ID, 0);
                    int trackTypesResId = intent.getIntExtra(EXTRA_TRACK_TYPES_RES_ID, 0);

                    String filename = intent.getStringExtra(EXTRA_FILENAME);
                    // For a null filename, "".equals is false, so save may still be true;
                    // savePlaylist then rejects the null name with ERROR_SAVING.
                    boolean save = (!"".equals(filename) && intent.getBooleanExtra(EXTRA_SAVE_AFTER_EXPANDING, false));

                    Resources resources = null;

                    // A cancel that came in before this point ends the action before any resources
                    // are read.
                    if (cancelled)
                    {
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);

                        // announce the error
                        broadcastError( null, playlist.getId());

                        playlist = null;

                        return;
                    }
                    else
                    {
                        // expand the playlist
                        if (playlist != null)
                        {
                            resources = getResources();

                            if ( resources != null)
                            {
                                // create the playlist expander
                                expander = new PlaylistExpander(playlist.getId(), playlist.getName());

                                // Each id must be non-zero, 0 being the default for a missing
                                // extra; otherwise playlist becomes null and the result is
                                // ERROR_EXPANDING.
                                if ( expander != null && filesResId != 0 && titlesResId != 0 && descriptionsResId != 0 && trackTypesResId != 0)
                                {
                                    String[] files = resources.getStringArray(filesResId);
                                    String[] titles = resources.getStringArray(titlesResId);
                                    String[] descriptions = resources.getStringArray(descriptionsResId);
                                    String[] trackTypes = resources.getStringArray(trackTypesResId);

                                    // Carries over the title, the name as artist, the album and
                                    // the path, adds entries from the four arrays, and build
                                    // returns the playlist that will replace the held one.
                                    playlist = expander.withTitle(playlist.getTitle()).withArtist(playlist.getName()).withAlbum(playlist.getAlbum()).withPath(playlist.getPath()).withEntries(files, titles, descriptions, trackTypes).build();
                                }
                                else
                                {
                                    playlist = null;
                                }
                            }
                            else
                            {
                                playlist = null;
                            }
                        }
                    }

                    // Checked even after build returns a playlist, so a cancel during expansion
                    // throws the result away and currentPlaylist is left as it was.
                    if ( expander != null && expander.isCancelled())
                    {
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);

                        // announce the error
                        broadcastError( null, playlistId);
                    }
                    else if (playlist != null)
                    {
                        setStatus(PlaylistStatus.EXPANDED);

                        // announce that the playlist has been expanded
                        if (playlist != null)
                        {
                            Intent broadcastIntent = new Intent();

                            broadcastIntent.setAction(BROADCAST_PLAYLIST_EXPANDED);
                            broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);

                            // Replaced only here, after the cancel check has passed.
                            currentPlaylist = playlist;

                            broadcastIntent.putExtra(EXTRA_PLAYLIST_ID, playlist.getId());

                            sendBroadcast(broadcastIntent);
                        }

                        // Runs after the EXPANDED broadcast in the same intent, so status goes
                        // from EXPANDED to SAVING and then to SAVED or ERROR_SAVING.
                        if ( save)
                        {
                            // save the playlist
                            savePlaylist(playlist, filename);
                        }
                    }
                    else
                    {
                        setStatus(PlaylistStatus.ERROR_EXPANDING);

                        // announce the error
                        broadcastError( null, playlistId);
                    }
                }
                else
                {
                    // Nothing was loaded or set before this expand, so there is no playlist to
                    // build from.
                    setStatus(PlaylistStatus.ERROR_EXPANDING);

                    // announce the error
                    broadcastError( null, playlistId);
                }
            }
            else if ( ACTION_SAVE.equals(action))
            {
                // savePlaylist sets SAVING only for valid input; setting it here as well means the
                // status passes through SAVING even when the save is rejected.
                setStatus(PlaylistStatus.SAVING);

                // save the playlist
                savePlaylist(currentPlaylist, intent.getStringExtra(EXTRA_FILENAME));
            }
            else if ( ACTION_CANCEL.equals(action))
            {
                // cancellation is handled in onStartCommand
            }
        }
    }

    /**
     * Runs on the main thread before IntentService queues the intent, so a cancel acts while the
     * worker is still busy rather than waiting its turn.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        if ( intent != null)
        {
            if ( ACTION_CANCEL.equals(intent.getAction()))
            {
                // cancel any loading or expanding
                cancelled = true;

                // cancel playlist IO
                if ( store != null)
                {
                    // Reaches whichever store the worker created last, whether it is loading or
                    // saving.
                    store.state = TaskState.CANCELLED;
                }

                if ( expander != null)
                {
                    expander.cancel();
                }

                // stop the service
                stopSelf();
            }
        }

        // The cancel intent is still passed to super and queued; onHandleIntent takes no action on
        // it.
        return super.onStartCommand(intent, flags, startId);
    }
}
