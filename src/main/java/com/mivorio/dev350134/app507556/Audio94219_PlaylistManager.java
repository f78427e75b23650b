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

/**
 * A background Service that handles loading, expanding or saving a Playlist.
 * 
 * <p>
 * Normal usage of this service involves setting up the background task by calling
 * {@link android.content.ContextWrapper#startService} with an Intent that sets the proper
 * {@link Intent#setAction(String)}. Possible actions are {@code LOAD}, {@code EXPAND}, {@code SAVE} or {@code CANCEL}
 * listed below under <strong>Constants</strong>. The status of this service
 * is broadcast using {@link android.content.ContextWrapper#sendBroadcast}
 * in order to notify clients of the progress of its background task.
 * </p>
 * 
 * <p>
 * A client must register an appropriate receiver to pick up any of the broadcasts
 * issued from this service. These are the
 * following possible actions listed below under <strong>Broadcast Actions</strong>.
 * </p>
 * 
 * <p>
 * When receiving the broadcasts, you can read the status using
 * {@link PlaylistStatus} and do something based on that info.
 * </p>
 * 
 * <h3>Constants</h3>
 * <ul>
 * <li>{@link #ACTION_CANCEL} Cancel the current loading, expanding or saving task.</li>
 * <li>{@link #ACTION_EXPAND} Expand the current playlist based on the resource arrays provided.</li>
 * <li>{@link #ACTION_LOAD} Load the playlist based on an expected file path.</li>
 * <li>{@link #ACTION_SAVE} Save the loaded playlist back to the file path provided.</li>
 * <li>{@link #BROADCAST_PLAYLIST_ERROR} Broadcast action: This broadcast is sent when a task fails or is cancelled.</li>
 * <li>{@link #BROADCAST_PLAYLIST_EXPANDED} Broadcast action: Sent when the playlist is finished being expanded.</li>
 * <li>{@link #BROADCAST_PLAYLIST_LOADED} Broadcast action: Sent when playlist is finished loading.</li>
 * <li>{@link #BROADCAST_PLAYLIST_NOT_LOADED} Broadcast action: Sent when the playlist did not load with the reason being stored in the {@link #EXTRA_STATUS}.</li>
 * <li>{@link #BROADCAST_PLAYLIST_SAVED} Broadcast action: Sent when the playlist save is completed.</li>
 * <li>{@link #EXTRA_DESCRIPTIONS_RES_ID} Resource ID of a descriptions array; used when calling {@link #ACTION_EXPAND}</li>
 * <li>{@link #EXTRA_FILENAME} Extra: The filename associated with the playlist when calling
 * {@link #ACTION_LOAD}, {@link #ACTION_SAVE}, {@link #ACTION_EXPAND}, or when receiving the
 * {@link #BROADCAST_PLAYLIST_ERROR}, {@link #BROADCAST_PLAYLIST_LOADED},
 * {@link #BROADCAST_PLAYLIST_NOT_LOADED}
 * or {@link #BROADCAST_PLAYLIST_SAVED} broadcasts.</li>
 * <li>{@link #EXTRA_FILES_RES_ID} Resource ID of a files array; used when calling {@link #ACTION_EXPAND}</li>
 * <li>{@link #EXTRA_MAX_AGE_MILLISECS} Extra: The maximum number of milliseconds that a file is valid for before it is considered stale; used when
 * calling {@link #ACTION_LOAD}</li>
 * <li>{@link #EXTRA_PLAYLIST_ID} Extra: The ID associated with the playlist when
 *      receiving the broadcasts {@link #BROADCAST_PLAYLIST_ERROR}
 *      or {@link #BROADCAST_PLAYLIST_EXPANDED}.</li>
 * <li>{@link #EXTRA_SAVE_AFTER_EXPANDING} Extra: Save the playlist to a filename passed in {@link #EXTRA_FILENAME} after expanding if this is true
 *      otherwise don't save.</li>
 * <li>{@link #EXTRA_STATUS} Extra: This contains a string form of the enum {@link PlaylistStatus}. When
 *      receiving {@link #BROADCAST_PLAYLIST_ERROR} this contains the error/status code and when
 *      receiving {@link #BROADCAST_PLAYLIST_NOT_LOADED} this contains the reason for the playlist
 *      load failing.</li>
 * <li>{@link #EXTRA_TITLES_RES_ID} Resource ID of a titles array; used when calling {@link #ACTION_EXPAND}</li>
 * <li>{@link #EXTRA_TRACK_TYPES_RES_ID} Resource ID of a track types array; used when calling {@link #ACTION_EXPAND}</li>
 * <li>{@link #PREFS_MANAGER} {@link android.content.SharedPreferences} stores the current playlist status (defaults to {@link PlaylistStatus#UNKNOWN} )
 * using the key {@link #PREFS_KEY_STATUS}.</li>
 * <li>{@link #PREFS_KEY_STATUS} {@link android.content.SharedPreferences} key storing the current playlist status inside {@link #PREFS_MANAGER}.</li>
 * </ul>
 * 
 * <h3>Broadcast Actions</h3>
 * <ul>
 * <li>{@link #BROADCAST_PLAYLIST_ERROR} Broadcast action: This broadcast is sent when a task fails or is cancelled.</li>
 * <li>{@link #BROADCAST_PLAYLIST_EXPANDED} Broadcast action: Sent when the playlist is finished being expanded.</li>
 * <li>{@link #BROADCAST_PLAYLIST_LOADED} Broadcast action: Sent when playlist is finished loading.</li>
 * <li>{@link #BROADCAST_PLAYLIST_NOT_LOADED} Broadcast action: Sent when the playlist did not load with the reason being stored in the {@link #EXTRA_STATUS}.</li>
 * <li>{@link #BROADCAST_PLAYLIST_SAVED} Broadcast action: Sent when the playlist save is completed.</li>
 * </ul>
 * 
 * <h3>Intent Actions</h3>
 * <ul>
 * <li>{@link #ACTION_CANCEL} Cancel the current loading, expanding or saving task.</li>
 * <li>{@link #ACTION_EXPAND} Expand the current playlist based on the resource arrays provided.</li>
 * <li>{@link #ACTION_LOAD} Load the playlist based on an expected file path.</li>
 * <li>{@link #ACTION_SAVE} Save the loaded playlist back to the file path provided.</li>
 * </ul>
 * 
 * <h3>Intent Extras</h3>
 * <ul>
 * <li>{@link #EXTRA_DESCRIPTIONS_RES_ID} Resource ID of a descriptions array; used when calling {@link #ACTION_EXPAND}</li>
 * <li>{@link #EXTRA_FILENAME} Extra: The filename associated with the playlist when calling
 * {@link #ACTION_LOAD}, {@link #ACTION_SAVE} or {@link #ACTION_EXPAND}.</li>
 * <li>{@link #EXTRA_FILES_RES_ID} Resource ID of a files array; used when calling {@link #ACTION_EXPAND}</li>
 * <li>{@link #EXTRA_MAX_AGE_MILLISECS} Extra: The maximum number of milliseconds that a file is valid for before it is considered stale; used when
 * calling {@link #ACTION_LOAD}</li>
 * <li>{@link #EXTRA_PLAYLIST_ID} Extra: The ID associated with the playlist when
 *      receiving the broadcasts {@link #BROADCAST_PLAYLIST_ERROR}
 *      or {@link #BROADCAST_PLAYLIST_EXPANDED}.</li>
 * <li>{@link #EXTRA_SAVE_AFTER_EXPANDING} Extra: Save the playlist to a filename passed in {@link #EXTRA_FILENAME} after expanding if this is true
 *      otherwise don't save.</li>
 * <li>{@link #EXTRA_TITLES_RES_ID} Resource ID of a titles array; used when calling {@link #ACTION_EXPAND}</li>
 * <li>{@link #EXTRA_TRACK_TYPES_RES_ID} Resource ID of a track types array; used when calling {@link #ACTION_EXPAND}</li>
 * </ul>
 * 
 * <h3>Xml Preferences</h3>
 * <ul>
 * <li>{@link #PREFS_MANAGER} {@link android.content.SharedPreferences} stores the current playlist status (defaults to {@link PlaylistStatus#UNKNOWN} )
 * using the key {@link #PREFS_KEY_STATUS}.</li>
 * <li>{@link #PREFS_KEY_STATUS} {@link android.content.SharedPreferences} key storing the current playlist status inside {@link #PREFS_MANAGER}.</li>
 * </ul>
 */
public class Audio94219_PlaylistManager extends IntentService {
    // ACTIONS
    public static final String ACTION_CANCEL =
            "com.mivorio.dev350134.app507556.Audio94219.PlaylistManager.action.CANCEL";

    public static final String ACTION_EXPAND =
            "com.mivorio.dev350134.app507556.Audio94219.PlaylistManager.action.EXPAND";

    public static final String ACTION_LOAD =
            "com.mivorio.dev350134.app507556.Audio94219.PlaylistManager.action.LOAD";

    public static final String ACTION_SAVE =
            "com.mivorio.dev350134.app507556.Audio94219.PlaylistManager.action.SAVE";

    // BROADCASTS
    public static final String BROADCAST_PLAYLIST_ERROR =
            "com.mivorio.dev350134.app507556.Audio94219.PlaylistManager.broadcast.ERROR";

    public static final String BROADCAST_PLAYLIST_EXPANDED =
            "com.mivorio.dev350134.app507556.Audio94219.PlaylistManager.broadcast.PLAYLIST_EXPANDED";

    public static final String BROADCAST_PLAYLIST_LOADED =
            "com.mivorio.dev350134.app507556.Audio94219.PlaylistManager.broadcast.PLAYLIST_LOADED";

    public static final String BROADCAST_PLAYLIST_NOT_LOADED =
            "com.mivorio.dev350134.app507556.Audio94219.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED";

    public static final String BROADCAST_PLAYLIST_SAVED =
            "com.mivorio.dev350134.app507556.Audio94219.PlaylistManager.broadcast.PLAYLIST_SAVED";

    // EXTRAS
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

    // PREFERENCES
    public static final String PREFS_KEY_STATUS =
            "STATUS";
    
    public static final String PREFS_MANAGER =
            "com.mivorio.dev350134.app507556.Audio94219.PlaylistManager";

    /** the current playlist we have loaded or previously loaded. */
    private static Playlist currentPlaylist;
    /** the current status of this PlaylistManager loading or saving. */
    volatile private PlaylistStatus status = PlaylistStatus.UNKNOWN;
    /** true if we were cancelled. */
    volatile private boolean cancelled = false;
    /** reads or writes the playlist file. */
    volatile private PlaylistStorage playlistStorage;
    /** Expands a playlist into a new playlist populated with file paths based on a base
     * directory and filenames provided. */
    volatile private PlaylistExpander playlistExpander;
    
    /**
     * Empty default constructor as required.
     */
    public Audio94219_PlaylistManager() {
        // The name passed to the superclass names the worker thread, so each manager variant gets
        // a distinct thread name without extra setup.
        super(Audio94219_PlaylistManager.class.getSimpleName());
    }

    /**
     * The current loaded and/or previously expanded playlist.
     * @return the playlist that was just loaded or expanded.
     */
    static Playlist getCurrentPlaylist() {
        // The playlist is held in a static field, so it outlives this service instance and is
        // shared by every caller in the process; it stays null until a load or expansion succeeds
        // or setCurrentPlaylist is called.
        return currentPlaylist;
    }
    
    /**
     * Return the current status of this PlaylistManager.
     * @param context context for the associated playlist manager.
     * @return the current status of the PlaylistManager.
     */
    static PlaylistStatus loadStatus(final ContextWrapper context) {
        // UNKNOWN is returned when the preferences are missing or hold no status key, so callers
        // never receive null.
        PlaylistStatus status = PlaylistStatus.UNKNOWN;

        SharedPreferences prefs = context.getSharedPreferences(
                         PREFS_MANAGER, Context.MODE_PRIVATE);
        if (prefs != null) {
            if (prefs.contains(PREFS_KEY_STATUS)) {
                // valueOf throws IllegalArgumentException if the stored text is not a
                // PlaylistStatus constant name, so only names written by setStatus should ever be
                // stored under this key.
                status = PlaylistStatus.valueOf(prefs.getString(
                        PREFS_KEY_STATUS, PlaylistStatus.UNKNOWN.name()));
            }
        }
        
        return status;
    }

    /**
     * Set the current playlist of this PlaylistManager.
     * @param playlist playlist to set.
     */
    static void setCurrentPlaylist(final Playlist playlist) {
        // Replacing the shared playlist here affects the next SAVE and EXPAND, since both read the
        // static field rather than an Intent extra.
        Audio94219_PlaylistManager.currentPlaylist = playlist;
    }
    
    /**
     * Load the playlist from the given filename.
     * @param filename the filename to load from.
     * @param expireMilli the maximum number of milliseconds the file is valid before it is stale.
     * @return the playlist, or null if it could not be loaded or is stale.
     */
    private Playlist loadPlaylist(final String filename, final long expireMilli) {
        Playlist playlist = null;
        
        playlistStorage = new PlaylistStorage();
        if (playlistStorage != null) {
            try {
                // The current time is taken before the file is read, so the age is measured from
                // when the request started and not from when reading finished.
                final Date now = new Date();
                final long nowMilli = now.getTime();
                
                // Errors and cancellation during the read are reported through the storage object
                // as well as by exceptions, so both the flags below and the catch blocks have to
                // be checked.
                playlistStorage.readFile(this, filename);
                if (!playlistStorage.isCancelled() && !playlistStorage.hasError()) {
                    // check last modified date
                    long ageMilli = nowMilli - playlistStorage.lastModified;
                    // A non-positive max age turns off the staleness check. A negative age means
                    // the file's timestamp is in the future, and that also counts as stale. With
                    // the default of 86400000 ms, a file changed 90000000 ms ago is STALE.
                    if (expireMilli > 0 && (ageMilli < 0 || ageMilli > expireMilli)) {
                        setStatus(PlaylistStatus.STALE);
                    } else {
                        // The playlist is parsed only when the file is fresh, so a stale file
                        // yields null with status STALE and the caller reports NOT_LOADED with
                        // that status.
                        playlist = playlistStorage.readPlaylist(this);
                        setStatus(PlaylistStatus.FRESH);
                    }
                } else if (playlistStorage.hasError()) {
                    setStatus(PlaylistStatus.ERROR_LOADING);
                }
            } catch (final FileNotFoundException e) {
                // A missing file gets its own status so that clients can tell it apart from a read
                // failure.
                setStatus(PlaylistStatus.NOT_FOUND);
            } catch (final IOException e) {
                e.printStackTrace();
                setStatus(PlaylistStatus.ERROR_LOADING);
            }
        }
        
        // Null here covers not found, stale, read error and cancellation; the status set above
        // tells these apart.
        return playlist;
    }

    /**
     * Save a pre-existing playlist.
     * 
     * <p>
     * Note: This will <strong>not</strong> set the {@link #currentPlaylist}.
     * This is accomplished only after a successful loading of a playlist from a file or after an expansion.
     * </p>
     * @param playlist the playlist to save.
     * @param filename saves the playlist to the filename specified.
     */
    private void savePlaylist(final Playlist playlist, final String filename) {
        // A null or empty filename, or no playlist, skips straight to ERROR_SAVING, so SAVE before
        // any load or expansion always ends in an error broadcast.
        if (playlist != null
                && filename != null
                && !"".equals(filename)) {
            setStatus(PlaylistStatus.SAVING);
            // This replaces the storage object that a load may have left behind, so a later cancel
            // or onDestroy acts on the write and not the earlier read.
            playlistStorage = new PlaylistStorage(playlist);
            if (playlistStorage != null) {
                try {
                    playlistStorage.writeFile(this, filename);
                    // SAVED is stored before the broadcast is sent, so a receiver that calls
                    // loadStatus already sees SAVED.
                    setStatus(PlaylistStatus.SAVED);
                    Intent playlistIntent = new Intent();
                    playlistIntent.setAction(BROADCAST_PLAYLIST_SAVED);
                    playlistIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    playlistIntent.putExtra(EXTRA_FILENAME, filename);
                    sendBroadcast(playlistIntent);
                    // Returning here keeps the success path from falling through to the error
                    // status and broadcast below.
                    return;
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Every failure path, whether from bad arguments or an IOException, reaches this point and
        // ends in exactly one error broadcast.
        setStatus(PlaylistStatus.ERROR_SAVING);
        broadcastError( filename, null );
    }
    
    /**
     * Set the current status of this PlaylistManager and save it in the SharedPreferences.
     * @param status the current status of the PlaylistManager.
     */
    private void setStatus(final PlaylistStatus status) {
        // The field is updated first because broadcastError and the NOT_LOADED broadcast read this
        // field, not the stored preference.
        this.status = status;
        
        // store shared preferences
        SharedPreferences prefs = getSharedPreferences(
                PREFS_MANAGER, Context.MODE_PRIVATE);
        if (prefs != null) {
            Editor edit = prefs.edit();
            if (edit != null) {
                edit.putString(PREFS_KEY_STATUS, status.name() );
                // commit is synchronous, so the static is* checks called from other components see
                // the new status as soon as this returns.
                edit.commit();          
            }
        }
    }
    
    /**
     * Issue an error broadcast.
     * @param filename the filename that this error refers to if possible.
     * @param playlistId id for the associated playlist if possible.
     */
    private void broadcastError(final String filename, final String playlistId) {
        // send error broadcast
        Intent playlistIntent = new Intent();
        playlistIntent.setAction(BROADCAST_PLAYLIST_ERROR);
        playlistIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // The status sent is whatever was last set, so callers must call setStatus before
        // broadcastError to report the right reason.
        playlistIntent.putExtra(EXTRA_STATUS, status.name());
        if (filename != null) {
            playlistIntent.putExtra(EXTRA_FILENAME, filename );
        }
        if (playlistId != null) {
            playlistIntent.putExtra(EXTRA_PLAYLIST_ID, playlistId );
        }
        sendBroadcast(playlistIntent);
    }
    
    /**
     * Check if we are currently expanding a playlist.
     * @param context context for the associated playlist manager.
     * @return true if we are currently expanding a playlist.
     */
    static boolean isExpanding(final ContextWrapper context) {
        // These checks read the stored preference and not an instance, so they work with no
        // running service. A status left over from a killed process can persist until the next
        // setStatus.
        return loadStatus(context) == PlaylistStatus.EXPANDING;
    }
    
    /**
     * Check if we are currently loading a playlist.
     * @param context context for the associated playlist manager.
     * @return true if we are currently expanding or loading a playlist.
     */
    static boolean isLoading(final ContextWrapper context) {
        PlaylistStatus status = loadStatus(context);
        // EXPANDING also counts as loading, because an expansion replaces the current playlist.
        return (status == PlaylistStatus.LOADING
                || status == PlaylistStatus.EXPANDING);
    }
    
    /**
     * Check if we are currently saving a playlist.
     * @param context context for the associated playlist manager.
     * @return true if we are currently expanding or saving a playlist.
     */
    static boolean isSaving(final ContextWrapper context) {
        PlaylistStatus status = loadStatus(context);
        // EXPANDING also counts as saving, because an expansion can end in a save when
        // SAVE_AFTER_EXPANDING is set.
        return (status == PlaylistStatus.SAVING
                || status == PlaylistStatus.EXPANDING);
    }
    
    /* (non-Javadoc)
     * @see android.app.Service#onCreate()
     */
    @Override
    public void onCreate() {
        super.onCreate();
    }

    /* (non-Javadoc)
     * @see android.app.Service#onDestroy()
     */
    @Override
    public void onDestroy() {
        // see if we are still reading or writing
        if (status != PlaylistStatus.SAVING
                && playlistStorage != null
                && (playlistStorage.isReading()
                        || playlistStorage.isWriting() ) ) {
            // An in-progress write is left running while status is SAVING, so destroying the
            // service does not interrupt a save; reads, and writes made under other statuses, are
            // marked cancelled.
            playlistStorage.state = TaskState.CANCELLED;
        }
        
        // see if we are still expanding
        if (playlistExpander != null
                && (playlistExpander.isRunning()
                        || playlistExpander.isPending() ) ) {
            // A pending expander is also cancelled, so work queued but not yet started does not
            // run after destruction.
            playlistExpander.cancel();
        }
        
        super.onDestroy();
    }

    /* (non-Javadoc)
     * @see android.app.IntentService#onHandleIntent(android.content.Intent)
     */
    @Override
    protected void onHandleIntent(final Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_LOAD.equals(action)) {
                setStatus(PlaylistStatus.LOADING);
                
                // get extras from bundle for loading a playlist
                final String filename = intent.getStringExtra(EXTRA_FILENAME);
                // With no max-age extra, a file older than one day (86400000 ms) is treated as
                // stale.
                final long expireMilli = intent.getLongExtra(EXTRA_MAX_AGE_MILLISECS, 86400000);
    
                if (filename != null
                        && !"".equals(filename)) {
                    // Cancellation can arrive from onStartCommand on the main thread while this
                    // runs on the worker thread; that is why the flags checked next are volatile.
                    final Playlist playlist = loadPlaylist( filename, expireMilli);
                    // check for cancel
                    if (!cancelled
                            && (playlistStorage == null
                                    || !playlistStorage.isCancelled())
                            && (playlistExpander == null
                                    || !playlistExpander.isCancelled())) {
                        // broadcast result
                        if (playlist != null) {
                            if (playlist != null) {
                                final Intent playlistIntent = new Intent();
                                playlistIntent.setAction(BROADCAST_PLAYLIST_LOADED);
                                playlistIntent.addCategory(Intent.CATEGORY_DEFAULT);
                                // The shared playlist is replaced only on a successful,
                                // non-cancelled load, so a failed load keeps the previous
                                // playlist.
                                currentPlaylist = playlist;
                                playlistIntent.putExtra(EXTRA_FILENAME, filename);
                                sendBroadcast(playlistIntent);
                            }
                        } else {
                            final Intent playlistIntent = new Intent();
                            playlistIntent.setAction(BROADCAST_PLAYLIST_NOT_LOADED);
                            playlistIntent.addCategory(Intent.CATEGORY_DEFAULT);
                            // The status carried here is the one loadPlaylist set, such as STALE,
                            // NOT_FOUND or ERROR_LOADING.
                            playlistIntent.putExtra(
                                    EXTRA_STATUS, status.name());
                            playlistIntent.putExtra(EXTRA_FILENAME, filename);
                            sendBroadcast(playlistIntent);
                        }
                    } else {
                        // Cancellation takes priority over the load result: even a fully read
                        // playlist is dropped and not made current.
                        setStatus(PlaylistStatus.CANCELLED_LOADING);
                        broadcastError(filename, null);
                        
                    }
                } else {
                    // A missing or empty filename is reported as ERROR_LOADING without touching
                    // storage.
                    setStatus(PlaylistStatus.ERROR_LOADING);
                    broadcastError(filename, null);
                }
            } else if (ACTION_SAVE.equals(action)) {
                setStatus(PlaylistStatus.SAVING);
                
                // get extras from bundle
                final String filename = intent.getStringExtra(EXTRA_FILENAME);
                // SAVE always writes the shared static playlist; the Intent supplies only the
                // target filename.
                savePlaylist( currentPlaylist, filename );
            } else if (ACTION_EXPAND.equals(action)) {
                setStatus(PlaylistStatus.EXPANDING);
                
                // get extras from bundle
                final Playlist parent = currentPlaylist;
                if (parent != null) {
                    final String parentPlaylistId = parent.getId();
                    // Missing resource-ID extras default to 0, and the request then ends in
                    // ERROR_EXPANDING, so all four IDs must be supplied.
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
                    // A null filename passes this check, but savePlaylist later rejects it and
                    // broadcasts ERROR_SAVING after EXPANDED has been sent.
                    if (!"".equals(filename)) {
                        saveAfter =
                                intent.getBooleanExtra(EXTRA_SAVE_AFTER_EXPANDING, false);
                    } else {
                        saveAfter = false;
                    }
                    
                    Playlist playlist = null;
                    
                    // cancelled before expanding?
                    if (cancelled) {
                        // A cancel received before the expansion starts is reported with the
                        // parent's ID, because no new playlist exists yet.
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError( null, parent.getId() );
                        return;
                    } else if (parent != null && filesId != 0 && titlesId != 0 && descriptionsId != 0 && trackTypesId != 0) {
                        // create expander from resources and parent info
                        final Resources resources = getResources();
                        if (resources != null) {
                            // A new expander is created for each request and stored in the field
                            // so that onStartCommand and onDestroy can cancel it while build()
                            // runs.
                            playlistExpander = new PlaylistExpander(parent.getId(), parent.getTitle() );
                            if (playlistExpander != null) {
                                String[] files =
                                            resources.getStringArray(filesId);
                                String[] titles = 
                                            resources.getStringArray(titlesId);
                                String[] descriptions =
                                            resources.getStringArray(descriptionsId);
                                String[] trackTypes =
                                            resources.getStringArray(trackTypesId);
                                
                                playlist = playlistExpander.setTracks(parent.getTracks())
                                        .withTitle(parent.getName())
                                        .setImageUrl(parent.getImageUrl())
                                        .setDescription(parent.getDescription() )
                                        .withResources(files, titles, descriptions, trackTypes )
                                        .build();
                            }
                        }
                    }
        
                    // check for cancel
                    if (playlistExpander != null
                            && playlistExpander.isCancelled()) {
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError( null, parentPlaylistId);
                    } else if (playlist != null) {
                        // success!
                        setStatus(PlaylistStatus.EXPANDED);
                        if (playlist != null) {
                            final Intent playlistIntent = new Intent();
                            playlistIntent.setAction(BROADCAST_PLAYLIST_EXPANDED);
                            playlistIntent.addCategory(Intent.CATEGORY_DEFAULT);
                            // The expanded playlist replaces its parent as the shared current
                            // playlist, so a second EXPAND would expand the result and not the
                            // original.
                            currentPlaylist = playlist;
                            playlistIntent.putExtra(EXTRA_PLAYLIST_ID, playlist.getId());
                            sendBroadcast(playlistIntent);
                        }
                        // save to file?
                        if (saveAfter) {    
                            // The save runs only after EXPANDED has been broadcast, so clients get
                            // the expansion result even if the save later fails.
                            savePlaylist( playlist, filename );
                        }
                    } else {
                        setStatus(PlaylistStatus.ERROR_EXPANDING);
                        broadcastError( null, parentPlaylistId);
                    }
                } else {
                    // nothing to expand
                    setStatus(PlaylistStatus.ERROR_EXPANDING);
                    // No playlist ID is available here because nothing has been loaded or set as
                    // current.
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
    /* (non-Javadoc)
     * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
     */
    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // see if we're cancelling
        if (intent != null
                && ACTION_CANCEL.equals(intent.getAction())) {
            // onStartCommand runs on the main thread before the Intent is queued, so setting these
            // flags here reaches work already running on the worker thread; a CANCEL that waited
            // in the queue would arrive too late.
            cancelled = true;
            if (playlistStorage != null) {
                playlistStorage.state = TaskState.CANCELLED;
            }
            if (playlistExpander != null) {
                playlistExpander.cancel();
            }
            // stopSelf stops the service once the current work returns; the cancelled flag stays
            // true on this instance, so an EXPAND already queued behind it is reported as
            // cancelled.
            stopSelf();
        }
        // The superclass call is still needed so that the CANCEL Intent is queued and the
        // IntentService lifecycle is kept; onHandleIntent ignores CANCEL.
        return super.onStartCommand(intent, flags, startId);
    }
}
