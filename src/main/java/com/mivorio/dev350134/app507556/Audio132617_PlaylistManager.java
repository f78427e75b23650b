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
 * Class to manage the Playlist and the process of loading & expanding it.
 */
public class Audio132617_PlaylistManager extends IntentService {

    private volatile boolean    cancelled;
    private volatile PlaylistStorage    storage;
    private volatile PlaylistExpander   expander;
    private volatile PlaylistStatus     status   = PlaylistStatus.UNKNOWN;

    private static Playlist playlist; // Static, so that it is shared between instances of the service.

    static Playlist getPlaylist() { return playlist; }

    /**
     * Try to load a playlist from an internal storage file.
     * @param filePath The path of the file containing the saved playlist.
     * @param maxAgeMillis The maximum age of the file in milliseconds.  If the file is older,
     *                     it is not loaded, and PlaylistStatus is set to STALE.  0 means read
     *                     the file no matter how old.
     * @return The loaded playlist if the status is FRESH.  Null otherwise.
     */
    private Playlist loadPlaylist(String filePath, long maxAgeMillis) {
        Playlist playlist = null;

        // Open the file called filePath and load the saved playlist.
        storage = new PlaylistStorage();
        if (storage != null) {
            try {
                // The clock is read before the file, so the time spent reading does not count
                // toward the file's age.
                final long nowMillis = System.currentTimeMillis();
                storage.readFile(this, filePath);
                // If the read was cancelled, no status is set here and null is returned. A failed
                // read sets ERROR_LOADING.
                if (!storage.isCancelled() && !storage.hasError())
                {
                    // If the file is older than the maximum age, don't use it.
                    final long ageMillis = nowMillis - storage.timestamp;
                    // A maxAgeMillis of 0 or less turns the age check off. A negative age means
                    // the saved timestamp is later than now, and it is treated as stale too. For
                    // example, with the default of 86,400,000 ms, a file written 25 hours ago has
                    // an age of 90,000,000 ms and is rejected as STALE.
                    if (maxAgeMillis > 0 && (ageMillis < 0 || ageMillis > maxAgeMillis)) {
                        setStatus(PlaylistStatus.STALE);
                    } else {
                        playlist = storage.createPlaylist(this);
                        setStatus(PlaylistStatus.FRESH);
                    }
                }
                else if (!storage.isCancelled())
                {
                    setStatus(PlaylistStatus.ERROR_LOADING);
                }
            }
            catch(FileNotFoundException ex) {
                setStatus(PlaylistStatus.NOT_FOUND);
            }
            catch(IOException ex) {
                ex.printStackTrace();
                setStatus(PlaylistStatus.ERROR_LOADING);
            }
        }
        return playlist;
    }

    /**
     * This reads the persisted status rather than the instance field, so callers without a service
     * instance can query it. With no stored key the result is UNKNOWN. valueOf throws
     * IllegalArgumentException if the stored name matches no PlaylistStatus constant.
     */
    static PlaylistStatus readStatus(ContextWrapper context) {
        PlaylistStatus  status = PlaylistStatus.UNKNOWN;
        SharedPreferences prefs = context.getSharedPreferences(STATUS_PREFS, Context.MODE_PRIVATE);
        if (prefs != null) {
            if (prefs.contains(STATUS)) {
                final String statusName = prefs.getString(STATUS, PlaylistStatus.UNKNOWN.name());
                status = PlaylistStatus.valueOf(statusName);
            }
        }
        return status;
    }

    static void setPlaylist(Playlist newPlaylist) {
        playlist = newPlaylist;
    }

    /**
     * Save the playlist to permanent storage.
     */
    private void savePlaylist(Playlist playlist, String filePath) {
        // A null playlist, a null path or an empty path skips the write and falls through to
        // ERROR_SAVING. The error broadcast then carries no filename extra when the path is null.
        if (playlist != null && filePath != null && !"".equals(filePath)) {

            // Change the status to SAVING.
            setStatus(PlaylistStatus.SAVING);

            // Save the file called filePath.
            storage = new PlaylistStorage(playlist);
            if (storage == null) {
                return;
            }
            try {
                storage.writeFile(this, filePath);
                setStatus(PlaylistStatus.SAVED);
                // Tell the world we've saved our file.
                Intent bi = new Intent();
                bi.setAction(Audio132617_PlaylistManager_BroadcastActionPlaylistSaved);
                bi.addCategory(Intent.CATEGORY_DEFAULT);
                bi.putExtra(Audio132617_PlaylistManager_ExtraFilename, filePath);
                sendBroadcast(bi);
                // Returning here keeps a successful save from reaching the ERROR_SAVING broadcast
                // below.
                return;
            }
            catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        // An IOException from writeFile also reaches this point, after SAVING was set.
        setStatus(PlaylistStatus.ERROR_SAVING);
        broadcastError(filePath, null);
    }

    /**
     * Set the status of the loading task and make it persistent.
     */
    private void setStatus(PlaylistStatus status) {
        // Remember the new status.
        this.status = status;

        // Write the status to preferences so other threads can read it.
        SharedPreferences prefs = getSharedPreferences(STATUS_PREFS, Context.MODE_PRIVATE);
        if (prefs != null) {
            SharedPreferences.Editor ed = prefs.edit();
            if (ed != null) {
                ed.putString(STATUS, status.name());
                // commit writes synchronously, so the new status is stored before any broadcast
                // that follows it is sent.
                ed.commit();
            }
        }
    }


    /**
     * Tell the world of any errors
     */
    private void broadcastError(String filePath, String playlistId) {
        Intent bi = new Intent();
        bi.setAction(Audio132617_PlaylistManager_BroadcastActionError);
        bi.addCategory(Intent.CATEGORY_DEFAULT);
        // The extra takes the current status field, so setStatus must be called before
        // broadcastError.
        bi.putExtra(Audio132617_PlaylistManager_ExtraStatus, status.name());
        if (filePath != null)
        {
            bi.putExtra(Audio132617_PlaylistManager_ExtraFilename, filePath);
        }
        if (playlistId != null)
        {
            bi.putExtra(Audio132617_PlaylistManager_ExtraPlaylistId, playlistId);
        }

        sendBroadcast(bi);
    }

    /**
     * Check whether the specified context is currently expanding a playlist.
     * @return True if it is expanding a playlist.  False otherwise.
     */
    static boolean isExpanding(ContextWrapper context) {
        PlaylistStatus status = readStatus(context);
        return status == PlaylistStatus.EXPANDING;
    }

    /**
     * Check whether the specified context is currently loading or expanding
     * a playlist.
     * @return True if it is loading or expanding a playlist.  False otherwise.
     */
    static boolean isLoadingOrExpanding(ContextWrapper context) {
        PlaylistStatus status = readStatus(context);
        return (status == PlaylistStatus.LOADING || status == PlaylistStatus.EXPANDING);
    }

    static boolean isSavingOrExpanding(ContextWrapper context) {
        PlaylistStatus status = readStatus(context);
        return (status == PlaylistStatus.SAVING || status == PlaylistStatus.EXPANDING);
    }

    // Default constructor, required for Services.
    public Audio132617_PlaylistManager() {
        super(Audio132617_PlaylistManager.class.getSimpleName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Tell the storage or the expander to stop.
        if (status != PlaylistStatus.SAVING && storage != null) {
            // Only a pending or running task is marked cancelled. Finished tasks keep their final
            // state.
            if (storage.isPending() || storage.isRunning()) {
                storage.state = TaskState.CANCELLED;
            }
        }

        if (expander != null) {
            if (expander.isPending() || expander.isRunning()) {
                expander.cancel();
            }
        }

        super.onDestroy();
    }

    /**
     * IntentService runs this on one worker thread, one intent at a time, in the order they
     * arrive.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (Audio132617_PlaylistManager_ActionLoad.equals(action)) {

                // Retrieve the path of the file containing the playlist.
                setStatus(PlaylistStatus.LOADING);
                final String filePath = intent.getStringExtra(Audio132617_PlaylistManager_ExtraFilename);
                // When no max-age extra is given, a saved file older than 24 hours is not used.
                final long maxAgeMilliSecs = intent.getLongExtra(Audio132617_PlaylistManager_ExtraMaxAgeMilliSecs, DEFAULT_TIME_TO_CACHE_MILLISECS);
                if (filePath != null && !"".equals(filePath)) {
                    Playlist playlist = loadPlaylist(filePath, maxAgeMilliSecs);
                    // Cancellation is checked after the load because onStartCommand can set these
                    // flags from the main thread while the load is running. A cancelled load
                    // reports CANCELLED_LOADING even if a playlist was read.
                    if (cancelled
                            || (storage != null && storage.isCancelled())
                            || (expander != null && expander.isCancelled())) {
                        setStatus(PlaylistStatus.CANCELLED_LOADING);
                        broadcastError(filePath, null);
                    }
                    else {
                        if (playlist != null) {
                            // Tell the world we've loaded it.
                            if (playlist != null) {
                                Intent bi = new Intent();
                                bi.setAction(Audio132617_PlaylistManager_BroadcastActionPlaylistLoaded);
                                bi.addCategory(Intent.CATEGORY_DEFAULT);
                                // The shared playlist is set before the broadcast is sent, so
                                // receivers can call getPlaylist as soon as it arrives.
                                Audio132617_PlaylistManager.playlist = playlist;
                                bi.putExtra(Audio132617_PlaylistManager_ExtraFilename, filePath);
                                sendBroadcast(bi);
                            }
                        } else {
                            // Tell the world we weren't able to load it
                            Intent bi = new Intent();
                            bi.setAction(Audio132617_PlaylistManager_BroadcastActionPlaylistNotLoaded);
                            bi.addCategory(Intent.CATEGORY_DEFAULT);
                            // Here the status is STALE, NOT_FOUND or ERROR_LOADING.
                            bi.putExtra(Audio132617_PlaylistManager_ExtraStatus, status.name());
                            bi.putExtra(Audio132617_PlaylistManager_ExtraFilename, filePath);
                            sendBroadcast(bi);
                        }
                    }
                }
                else {
                    setStatus(PlaylistStatus.ERROR_LOADING);
                    broadcastError(filePath, null);
                }
            } else if (Audio132617_PlaylistManager_ActionExpand.equals(action)) {
                // The expand step works on the playlist already held in the static field. If
                // nothing has been loaded or set, it ends with ERROR_EXPANDING and no id.
                setStatus(PlaylistStatus.EXPANDING);
                Playlist  expandablePlaylist    = getPlaylist();
                if (expandablePlaylist != null) {
                    String    playlistId    = expandablePlaylist.getId();
                    // The four array resource ids default to 0. Zero is never a valid resource id,
                    // so a missing id skips the expansion, which then ends as ERROR_EXPANDING.
                    int files_res_id        = intent.getIntExtra(Audio132617_PlaylistManager_ExtraFilesResId, 0);
                    int titles_res_id       = intent.getIntExtra(Audio132617_PlaylistManager_ExtraTitlesResId, 0);
                    int descriptions_res_id = intent.getIntExtra(Audio132617_PlaylistManager_ExtraDescriptionsResId, 0);
                    int track_types_res_id  = intent.getIntExtra(Audio132617_PlaylistManager_ExtraTrackTypesResId, 0);
                    final String filePath   = intent.getStringExtra(Audio132617_PlaylistManager_ExtraFilename);
                    // An empty path turns saving off here. A missing path passes this test, and
                    // savePlaylist then reports ERROR_SAVING for it.
                    boolean saveAfterExpanding = !"".equals(filePath)
                            && intent.getBooleanExtra(Audio132617_PlaylistManager_ExtraSaveAfterExpanding, false);

                    Playlist playlist = null;
                    // A cancel that arrived before expansion began skips the expander entirely.
                    if (cancelled) {
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError(null, expandablePlaylist.getId());
                        return;
                    }
                    else if (expandablePlaylist != null) {
                        Resources resources = this.getResources();
                        if (resources != null) {
                            // The new expander is stored in the field before expand runs, so
                            // onStartCommand and onDestroy can reach it and cancel it mid-run.
                            expander = new PlaylistExpander(expandablePlaylist.getId(), expandablePlaylist.getTitle());
                            if (expander != null && files_res_id != 0 && titles_res_id != 0
                                    && descriptions_res_id != 0 && track_types_res_id != 0) {
                                String[] filesUNC = resources.getStringArray(files_res_id);
                                String[] titlesUNC = resources.getStringArray(titles_res_id);
                                String[] descriptionsUNC = resources.getStringArray(descriptions_res_id);
                                String[] contentTypesUNC = resources.getStringArray(track_types_res_id);

                                playlist = expander.setDescription(expandablePlaylist.getDescription())
                                        .setImage(expandablePlaylist.getImage())
                                        .setCategory(expandablePlaylist.getCategory())
                                        .setTracks(expandablePlaylist.getTracks())
                                        .addTracks(filesUNC, titlesUNC, descriptionsUNC, contentTypesUNC)
                                        .expand();
                            }
                        }
                    }

                    // Cancellation is checked first, so a cancelled expansion never publishes a
                    // partial result.
                    if ((expander != null && expander.isCancelled())) {
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError(null, playlistId);
                    }
                    else if (playlist != null) {
                        setStatus(PlaylistStatus.EXPANDED);

                        // Tell the world we've done it.
                        if (playlist != null) {
                            Intent bi = new Intent();
                            bi.setAction(Audio132617_PlaylistManager_BroadcastActionPlaylistExpanded);
                            bi.addCategory(Intent.CATEGORY_DEFAULT);
                            // The expanded playlist replaces the shared one before the broadcast,
                            // so receivers read the new tracks.
                            Audio132617_PlaylistManager.playlist = playlist;
                            bi.putExtra(Audio132617_PlaylistManager_ExtraPlaylistId, playlist.getId());
                            sendBroadcast(bi);
                        }

                        // Saving happens after the expanded broadcast, so listeners learn of the
                        // expansion without waiting for the write.
                        if (saveAfterExpanding)
                        {
                            savePlaylist(playlist, filePath);
                        }

                    } else {
                        setStatus(PlaylistStatus.ERROR_EXPANDING);
                        broadcastError(null, playlistId);
                    }
                } else {
                    setStatus(PlaylistStatus.ERROR_EXPANDING);
                    broadcastError(null, null);
                }
            }
            else
                if (Audio132617_PlaylistManager_ActionSave.equals(action)) {
                    // SAVING is set before savePlaylist validates its arguments. A null playlist
                    // or path therefore still moves through SAVING to ERROR_SAVING.
                    setStatus(PlaylistStatus.SAVING);
                    savePlaylist(getPlaylist(), intent.getStringExtra(Audio132617_PlaylistManager_ExtraFilename));
                }
            else
                    if (Audio132617_PlaylistManager_ActionCancel.equals(action)) {
                        // Nothing to do here - this action is handled in onStartCommand.
                    }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the action is CANCEL, cancel the playlist load or expansion.
        if (intent != null) {
            String action = intent.getAction();
            // onStartCommand runs on the main thread while onHandleIntent may be busy on the
            // worker. Setting these volatile flags is how a cancel reaches the job that is
            // running. The cancel intent is still queued afterwards and does nothing there.
            if (Audio132617_PlaylistManager_ActionCancel.equals(action)) {
                cancelled = true;
                if (storage != null) {
                        storage.state = TaskState.CANCELLED;
                }
                if (expander != null) {
                    expander.cancel();
                }
                // stopSelf leads to onDestroy, which also cancels any storage or expander task
                // that is still pending or running.
                stopSelf();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    // Constants
    static final long DEFAULT_TIME_TO_CACHE_MILLISECS = 1000 * 60 * 60 * 24;

    /// Intents to be sent **TO** to this Service
    private static final String Audio132617_PlaylistManager_ActionCancel = "com.mivorio.dev350134.app507556.Audio132617.PlaylistManager.action.CANCEL";
    private static final String Audio132617_PlaylistManager_ActionLoad = "com.mivorio.dev350134.app507556.Audio132617.PlaylistManager.action.LOAD";
    private static final String Audio132617_PlaylistManager_ActionExpand = "com.mivorio.dev350134.app507556.Audio132617.PlaylistManager.action.EXPAND";
    private static final String Audio132617_PlaylistManager_ActionSave = "com.mivorio.dev350134.app507556.Audio132617.PlaylistManager.action.SAVE";

    /// Extras passed **TO** this Service
    private static final String Audio132617_PlaylistManager_ExtraFilename                         = "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME";
    private static final String Audio132617_PlaylistManager_ExtraMaxAgeMilliSecs                  = "com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS";
    private static final String Audio132617_PlaylistManager_ExtraFilesResId                       = "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID";
    private static final String Audio132617_PlaylistManager_ExtraTitlesResId                      = "com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID";
    private static final String Audio132617_PlaylistManager_ExtraDescriptionsResId                = "com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID";
    private static final String Audio132617_PlaylistManager_ExtraTrackTypesResId                  = "com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID";
    private static final String Audio132617_PlaylistManager_ExtraSaveAfterExpanding               = "com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING";

    /// Intents to be sent FROM this Service
    private static final String Audio132617_PlaylistManager_BroadcastActionPlaylistNotLoaded   = "com.mivorio.dev350134.app507556.Audio132617.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED";
    private static final String Audio132617_PlaylistManager_BroadcastActionError               = "com.mivorio.dev350134.app507556.Audio132617.PlaylistManager.broadcast.ERROR";
    private static final String Audio132617_PlaylistManager_BroadcastActionPlaylistLoaded      = "com.mivorio.dev350134.app507556.Audio132617.PlaylistManager.broadcast.PLAYLIST_LOADED";
    private static final String Audio132617_PlaylistManager_BroadcastActionPlaylistExpanded    = "com.mivorio.dev350134.app507556.Audio132617.PlaylistManager.broadcast.PLAYLIST_EXPANDED";
    private static final String Audio132617_PlaylistManager_BroadcastActionPlaylistSaved        = "com.mivorio.dev350134.app507556.Audio132617.PlaylistManager.broadcast.PLAYLIST_SAVED";

    /// Extras passed **FROM** this Service
    private static final String Audio132617_PlaylistManager_ExtraStatus           = "com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS";
    private static final String Audio132617_PlaylistManager_ExtraPlaylistId       = "com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID";

    // Preferences keys.
    private static final String STATUS_PREFS   = "com.mivorio.dev350134.app507556.Audio132617.PlaylistManager";
    private static final String STATUS         = "STATUS";
}
