/*
 * Loads a playlist from a file, expands the in-memory playlist using four string-array resources,
 * or saves it, and reports each outcome through broadcasts. Requests run one at a time on the
 * IntentService worker thread through onHandleIntent. onStartCommand runs on the main thread and
 * picks out cancel requests, then cancels through the shared cancelled flag and whichever storage
 * or expander the fields currently hold. Status is assigned only in setStatus, which also writes
 * the enum name to private SharedPreferences, so the static isLoading, isSaving and isExpanding
 * helpers can read it from any context. The static currentPlaylist links the actions: successful
 * load and expand replace it, and save and expand read it, so a load, expansion or
 * setCurrentPlaylist must come before a save or expand.
 */
package com.mivorio.dev350134.app507556;

import android.app.IntentService;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;

public class Audio94220_PlaylistManager extends IntentService {
    public static final String ACTION_CANCEL =
            "com.mivorio.dev350134.app507556.Audio94220.PlaylistManager.action.CANCEL";

    public static final String ACTION_EXPAND =
            "com.mivorio.dev350134.app507556.Audio94220.PlaylistManager.action.EXPAND";

    public static final String ACTION_LOAD =
            "com.mivorio.dev350134.app507556.Audio94220.PlaylistManager.action.LOAD";

    public static final String ACTION_SAVE =
            "com.mivorio.dev350134.app507556.Audio94220.PlaylistManager.action.SAVE";

    public static final String BROADCAST_PLAYLIST_ERROR =
            "com.mivorio.dev350134.app507556.Audio94220.PlaylistManager.broadcast.ERROR";

    public static final String BROADCAST_PLAYLIST_EXPANDED =
            "com.mivorio.dev350134.app507556.Audio94220.PlaylistManager.broadcast.PLAYLIST_EXPANDED";

    public static final String BROADCAST_PLAYLIST_LOADED =
            "com.mivorio.dev350134.app507556.Audio94220.PlaylistManager.broadcast.PLAYLIST_LOADED";

    public static final String BROADCAST_PLAYLIST_NOT_LOADED =
            "com.mivorio.dev350134.app507556.Audio94220.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED";

    public static final String BROADCAST_PLAYLIST_SAVED =
            "com.mivorio.dev350134.app507556.Audio94220.PlaylistManager.broadcast.PLAYLIST_SAVED";

    public static final String EXTRA_DESCRIPTIONS_RES_ID =
            "com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID";

    public static final String EXTRA_FILENAME =
            "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME";

    public static final String EXTRA_FILES_RES_ID =
            "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID";

    public static final String EXTRA_MAX_AGE_MILLISECS =
            "com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS";

    public static final String EXTRA_PLAYLIST_ID =
            "com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID";

    public static final String EXTRA_SAVE_AFTER_EXPANDING =
            "com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING";
    
    public static final String EXTRA_STATUS =
            "com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS";

    public static final String EXTRA_TITLES_RES_ID =
            "com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID";
    
    public static final String EXTRA_TRACK_TYPES_RES_ID =
            "com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID";

    public static final String PREFS_KEY_STATUS =
            "STATUS";
    
    public static final String PREFS_MANAGER =
            "com.mivorio.dev350134.app507556.Audio94220.PlaylistManager";

    /**
     * Static, so it is shared by every instance of this service; written on successful load or
     * expand and by setCurrentPlaylist, read by save and expand.
     */
    private static Playlist currentPlaylist;
    /**
     * Read by onDestroy on the main thread while the worker writes it; broadcastError copies its
     * name into EXTRA_STATUS, so it must be set before any error broadcast.
     */
    volatile private PlaylistStatus status = PlaylistStatus.UNKNOWN;
    /**
     * Set to true by a cancel intent in onStartCommand and not cleared anywhere in this class;
     * checked after a load and before an expansion starts.
     */
    volatile private boolean cancelled = false;
    /**
     * Replaced by each load or save, so a cancel from onStartCommand or onDestroy reaches
     * whichever read or write started last.
     */
    volatile private PlaylistStorage playlistStorage;
    /**
     * Created only when an expand request carries all four resource IDs; a load also checks its
     * cancelled state, so a cancelled expander left from an earlier request makes later loads
     * report CANCELLED_LOADING.
     */
    volatile private PlaylistExpander playlistExpander;
    
    /**
     * IntentService needs a name for its worker thread, and the simple class name is used.
     */
    public Audio94220_PlaylistManager() {
        super(Audio94220_PlaylistManager.class.getSimpleName());
    }

    static Playlist getCurrentPlaylist() {
        return currentPlaylist;
    }
    
    /**
     * Returns UNKNOWN when nothing was stored yet; valueOf throws IllegalArgumentException if the
     * stored string is not the name of a PlaylistStatus constant.
     */
    static PlaylistStatus loadStatus(final ContextWrapper context) {
        PlaylistStatus status = PlaylistStatus.UNKNOWN;

        SharedPreferences prefs = context.getSharedPreferences(
                         PREFS_MANAGER, Context.MODE_PRIVATE);
        if (prefs != null) {
            if (prefs.contains(PREFS_KEY_STATUS)) {
                status = PlaylistStatus.valueOf(prefs.getString(
                        PREFS_KEY_STATUS, PlaylistStatus.UNKNOWN.name()));
            }
        }
        
        return status;
    }

    /**
     * Lets other code supply the playlist that a later SAVE or EXPAND request works on.
     */
    static void setCurrentPlaylist(final Playlist playlist) {
        Audio94220_PlaylistManager.currentPlaylist = playlist;
    }
    
    /**
     * Returns the playlist only when reading succeeded and the file is fresh; a read that was
     * cancelled without an error returns null and leaves the status as LOADING.
     */
    private Playlist loadPlaylist(final String filename, final long expireMilli) {
        Playlist playlist = null;
        
        playlistStorage = new PlaylistStorage();
        if (playlistStorage != null) {
            try {
                final Date now = new Date();
                // Captured before reading, so the age is measured from the start of the request
                // rather than from when reading finished.
                final long nowMilli = now.getTime();
                
                playlistStorage.readFile(this, filename);
                if (!playlistStorage.isCancelled() && !playlistStorage.hasError()) {
                    // check last modified date
                    long ageMilli = nowMilli - playlistStorage.lastModified;
                    // With the default expireMilli of 86400000, a file modified 90000000 ms
                    // earlier gives an age above the limit and is STALE; a negative age, meaning a
                    // modification time in the future, is also STALE; expireMilli of 0 or less
                    // skips the check.
                    if (expireMilli > 0 && (ageMilli < 0 || ageMilli > expireMilli)) {
                        setStatus(PlaylistStatus.STALE);
                    } else {
                        playlist = playlistStorage.readPlaylist(this);
                        setStatus(PlaylistStatus.FRESH);
                    }
                } else if (playlistStorage.hasError()) {
                    setStatus(PlaylistStatus.ERROR_LOADING);
                }
            } catch (final FileNotFoundException e) {
                // FileNotFoundException is a subclass of IOException, so this catch must stay
                // first to report NOT_FOUND instead of ERROR_LOADING.
                setStatus(PlaylistStatus.NOT_FOUND);
            } catch (final IOException e) {
                e.printStackTrace();
                setStatus(PlaylistStatus.ERROR_LOADING);
            }
        }
        
        return playlist;
    }

    /**
     * A null playlist or a null or empty filename skips straight to the ERROR_SAVING broadcast at
     * the end; success returns early, so the tail runs only on invalid input or a failed write.
     */
    private void savePlaylist(final Playlist playlist, final String filename) {
        if (playlist != null
                && filename != null
                && !"".equals(filename)) {
            setStatus(PlaylistStatus.SAVING);
            // Replaces the storage field so a cancel arriving now targets this write.
            playlistStorage = new PlaylistStorage(playlist);
            if (playlistStorage != null) {
                try {
                    playlistStorage.writeFile(this, filename);
                    setStatus(PlaylistStatus.SAVED);
                    Intent playlistIntent = new Intent();
                    playlistIntent.setAction(BROADCAST_PLAYLIST_SAVED);
                    playlistIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    playlistIntent.putExtra(EXTRA_FILENAME, filename);
                    sendBroadcast(playlistIntent);
                    return;
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The status is set first because broadcastError reads it for EXTRA_STATUS.
        setStatus(PlaylistStatus.ERROR_SAVING);
        broadcastError( filename, null );
    }
    
    /**
     * commit writes synchronously on the calling thread, so the persisted status already matches
     * by the time any following broadcast is sent.
     */
    private void setStatus(final PlaylistStatus status) {
        this.status = status;
        
        // store shared preferences
        SharedPreferences prefs = getSharedPreferences(
                PREFS_MANAGER, Context.MODE_PRIVATE);
        if (prefs != null) {
            Editor edit = prefs.edit();
            if (edit != null) {
                edit.putString(PREFS_KEY_STATUS, status.name() );
                edit.commit();          
            }
        }
    }
    
    /**
     * EXTRA_STATUS always comes from the current status field; the filename and playlist-ID extras
     * are added only when non-null.
     */
    private void broadcastError(final String filename, final String playlistId) {
        // send error broadcast
        Intent playlistIntent = new Intent();
        playlistIntent.setAction(BROADCAST_PLAYLIST_ERROR);
        playlistIntent.addCategory(Intent.CATEGORY_DEFAULT);
        playlistIntent.putExtra(EXTRA_STATUS, status.name());
        if (filename != null) {
            playlistIntent.putExtra(EXTRA_FILENAME, filename );
        }
        if (playlistId != null) {
            playlistIntent.putExtra(EXTRA_PLAYLIST_ID, playlistId );
        }
        sendBroadcast(playlistIntent);
    }
    
    static boolean isExpanding(final ContextWrapper context) {
        return loadStatus(context) == PlaylistStatus.EXPANDING;
    }
    
    /**
     * EXPANDING also counts as loading here, and isSaving below treats it the same way, so both
     * return true during an expansion.
     */
    static boolean isLoading(final ContextWrapper context) {
        PlaylistStatus status = loadStatus(context);
        return (status == PlaylistStatus.LOADING
                || status == PlaylistStatus.EXPANDING);
    }
    
    static boolean isSaving(final ContextWrapper context) {
        PlaylistStatus status = loadStatus(context);
        return (status == PlaylistStatus.SAVING
                || status == PlaylistStatus.EXPANDING);
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * A storage that is still reading or writing is marked cancelled unless the status is SAVING,
     * which lets a save in progress run on; a running or pending expander is always cancelled.
     */
    @Override
    public void onDestroy() {
        // see if we are still reading or writing
        if (status != PlaylistStatus.SAVING
                && playlistStorage != null
                && (playlistStorage.isReading()
                        || playlistStorage.isWriting() ) ) {
            playlistStorage.state = TaskState.CANCELLED;
        }
        
        // see if we are still expanding
        if (playlistExpander != null
                && (playlistExpander.isRunning()
                        || playlistExpander.isPending() ) ) {
            playlistExpander.cancel();
        }
        
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        // Only LOAD, SAVE and EXPAND do work here; a CANCEL intent that reaches this method has
        // already been acted on in onStartCommand.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_LOAD.equals(action)) {
                // LOADING is persisted before the filename is checked, so isLoading reports true
                // even for a request that is about to fail.
                setStatus(PlaylistStatus.LOADING);
                
                // get extras from bundle for loading a playlist
                final String filename = intent.getStringExtra(EXTRA_FILENAME);
                // The default maximum age is 86400000 ms, which is 24 hours.
                final long expireMilli = intent.getLongExtra(EXTRA_MAX_AGE_MILLISECS, 86400000);
    
                if (filename != null
                        && !"".equals(filename)) {
                    // Afterwards the status is FRESH, STALE, NOT_FOUND or ERROR_LOADING, or still
                    // LOADING if reading was cancelled.
                    final Playlist playlist = loadPlaylist( filename, expireMilli);
                    // check for cancel
                    if (!cancelled
                            && (playlistStorage == null
                                    || !playlistStorage.isCancelled())
                            && (playlistExpander == null
                                    || !playlistExpander.isCancelled())) {
                        // broadcast result
                        if (playlist != null) {
                            // currentPlaylist is replaced only when a load succeeds and was not
                            // cancelled.
                            if (playlist != null) {
                                final Intent playlistIntent = new Intent();
                                playlistIntent.setAction(BROADCAST_PLAYLIST_LOADED);
                                playlistIntent.addCategory(Intent.CATEGORY_DEFAULT);
                                currentPlaylist = playlist;
                                playlistIntent.putExtra(EXTRA_FILENAME, filename);
                                sendBroadcast(playlistIntent);
                            }
                        } else {
                            // The NOT_LOADED broadcast carries the status that loadPlaylist left,
                            // such as STALE or NOT_FOUND, so receivers can tell why nothing
                            // loaded.
                            final Intent playlistIntent = new Intent();
                            playlistIntent.setAction(BROADCAST_PLAYLIST_NOT_LOADED);
                            playlistIntent.addCategory(Intent.CATEGORY_DEFAULT);
                            playlistIntent.putExtra(
                                    EXTRA_STATUS, status.name());
                            playlistIntent.putExtra(EXTRA_FILENAME, filename);
                            sendBroadcast(playlistIntent);
                        }
                    } else {
                        // Cancellation is checked after loadPlaylist returns because
                        // onStartCommand may set the flag or cancel the storage while the read is
                        // running.
                        setStatus(PlaylistStatus.CANCELLED_LOADING);
                        broadcastError(filename, null);
                        
                    }
                } else {
                    // Reached when the filename extra is missing or empty.
                    setStatus(PlaylistStatus.ERROR_LOADING);
                    broadcastError(filename, null);
                }
            } else if (ACTION_SAVE.equals(action)) {
                setStatus(PlaylistStatus.SAVING);
                
                // get extras from bundle
                final String filename = intent.getStringExtra(EXTRA_FILENAME);
                // Saves whatever currentPlaylist holds; with no playlist set, savePlaylist ends in
                // ERROR_SAVING.
                savePlaylist( currentPlaylist, filename );
            } else if (ACTION_EXPAND.equals(action)) {
                setStatus(PlaylistStatus.EXPANDING);
                
                // get extras from bundle
                final Playlist parent = currentPlaylist;
                // The parent must come from an earlier load, an earlier expansion or
                // setCurrentPlaylist.
                if (parent != null) {
                    final String parentPlaylistId = parent.getId();
                    // Missing resource-ID extras default to 0, and the request then ends in
                    // ERROR_EXPANDING.
                    final int filesId =
                            intent.getIntExtra(EXTRA_FILES_RES_ID, 0);
                    final int titlesId =
                            intent.getIntExtra(EXTRA_TITLES_RES_ID, 0);
                    final int descriptionsId =
                            intent.getIntExtra(EXTRA_DESCRIPTIONS_RES_ID, 0);
                    final int trackTypesId =
                            intent.getIntExtra(EXTRA_TRACK_TYPES_RES_ID, 0);
                    final String filename =
                            intent.getStringExtra(EXTRA_FILENAME);
                    final boolean saveAfter;
                    // A null filename still reads the save flag, and savePlaylist then rejects the
                    // null name, so the EXPANDED broadcast is followed by an ERROR_SAVING
                    // broadcast.
                    if (!"".equals(filename)) {
                        saveAfter =
                                intent.getBooleanExtra(EXTRA_SAVE_AFTER_EXPANDING, false);
                    } else {
                        saveAfter = false;
                    }
                    
                    Playlist playlist = null;
                    
                    // cancelled before expanding?
                    if (cancelled) {
                        // A cancel already received ends the request here without creating an
                        // expander.
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError( null, parent.getId() );
                        return;
                    } else if (parent != null && filesId != 0 && titlesId != 0 && descriptionsId != 0 && trackTypesId != 0) {
                        // create expander from resources and parent info
                        final Resources resources = getResources();
                        if (resources != null) {
                            // Stored in the field before building, so onStartCommand or onDestroy
                            // can cancel it while it builds.
                            playlistExpander = new PlaylistExpander(parent.getId(), parent.getTitle() );
                            if (playlistExpander != null) {
                                // getStringArray throws Resources.NotFoundException if an ID does
                                // not name a string-array resource.
                                String[] files =
                                            resources.getStringArray(filesId);
                                String[] titles = 
                                            resources.getStringArray(titlesId);
                                String[] descriptions =
                                            resources.getStringArray(descriptionsId);
                                String[] trackTypes =
                                            resources.getStringArray(trackTypesId);
                                
                                // Copies the base directory, name, description and link from the
                                // parent, then builds from the four arrays; a null result leads to
                                // ERROR_EXPANDING below.
                                playlist = playlistExpander.withBaseDir(parent.getBaseDir())
                                        .withName(parent.getName())
                                        .setDescription(parent.getDescription())
                                        .setLink(parent.getLink() )
                                        .withResources(files, titles, descriptions, trackTypes )
                                        .build();
                            }
                        }
                    }
        
                    // check for cancel
                    if (playlistExpander != null
                            && playlistExpander.isCancelled()) {
                        // Cancellation is checked before the result, so a cancelled build is
                        // reported as cancelled even if it returned a playlist.
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError( null, parentPlaylistId);
                    } else if (playlist != null) {
                        // success!
                        setStatus(PlaylistStatus.EXPANDED);
                        if (playlist != null) {
                            final Intent playlistIntent = new Intent();
                            playlistIntent.setAction(BROADCAST_PLAYLIST_EXPANDED);
                            playlistIntent.addCategory(Intent.CATEGORY_DEFAULT);
                            // currentPlaylist is replaced before the broadcast is sent, so a
                            // receiver calling getCurrentPlaylist sees the expanded playlist.
                            currentPlaylist = playlist;
                            playlistIntent.putExtra(EXTRA_PLAYLIST_ID, playlist.getId());
                            sendBroadcast(playlistIntent);
                        }
                        // save to file?
                        if (saveAfter) {    
                            // The save runs after the EXPANDED broadcast, so receivers get
                            // EXPANDED first and then SAVED or ERROR.
                            savePlaylist( playlist, filename );
                        }
                    } else {
                        // Reached when any resource ID is 0, getResources returned null or build
                        // returned null.
                        setStatus(PlaylistStatus.ERROR_EXPANDING);
                        broadcastError( null, parentPlaylistId);
                    }
                } else {
                    // nothing to expand
                    setStatus(PlaylistStatus.ERROR_EXPANDING);
                    // With no parent there is neither a filename nor a playlist ID to report.
                    broadcastError( null, null );
                }
            } else if (ACTION_CANCEL.equals(action)) {
                // handled by onStartCommand
            }
        }
    }

    //
    // Service overrides
    //
    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // see if we're cancelling
        if (intent != null
                && ACTION_CANCEL.equals(intent.getAction())) {
            // onStartCommand runs on the main thread before the intent is queued, so a cancel
            // takes effect during the running task instead of waiting behind it in the queue.
            cancelled = true;
            if (playlistStorage != null) {
                playlistStorage.state = TaskState.CANCELLED;
            }
            if (playlistExpander != null) {
                playlistExpander.cancel();
            }
            stopSelf();
        }
        // The cancel intent is still passed on and queued; onHandleIntent does nothing with it.
        return super.onStartCommand(intent, flags, startId);
    }
}
