/*
 * Processes playlist requests one at a time on the IntentService worker thread. LOAD reads a file
 * and accepts it only within a maximum age, EXPAND grows the loaded playlist with tracks from four
 * string-array resources, and SAVE writes the loaded playlist out. Every stage stores a
 * PlaylistStatus in a field and in private SharedPreferences, and the static query methods let
 * activities read that stored value at any time. Outcomes are broadcast with actions prefixed by
 * this class's name, and the playlist travels through the static loadedPlaylist, assigned just
 * before each success broadcast. A CANCEL intent is handled in onStartCommand on the main thread,
 * which marks the active storage task and expander cancelled and stops the service.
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

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 *
 */
public class Audio100307_PlaylistManager extends IntentService {
    // Members
    private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;
    /**
     * Current load or save task. Because it is a field, the main-thread callbacks onStartCommand
     * and onDestroy can mark it cancelled while the worker is using it.
     */
    private volatile PlaylistStorage playlistFile;
    /**
     * Set by each EXPAND and not cleared when that job ends, so its cancelled state also affects
     * later LOAD results on this instance.
     */
    private volatile PlaylistExpander playlistExpander;
    /**
     * Only a CANCEL in onStartCommand sets this, and nothing here resets it. From then on LOAD and
     * EXPAND end in their cancelled branches, while SAVE ignores the flag.
     */
    private volatile boolean cancelRequested;
    /**
     * A static playlist shared by all instances and by activities through the accessors below.
     * EXPAND reads it as its seed and SAVE writes it out.
     */
    private static Playlist loadedPlaylist;


    /**
     * The superclass uses this name for the worker thread that runs onHandleIntent.
     */
    public Audio100307_PlaylistManager() {
        super("Audio100307_PlaylistManager");
    }

    /**
     * Update the status and save it to preferences to be read by activities
     *
     * @param newStatus - the new status
     */
    private void updateStatus(PlaylistStatus newStatus)
    {
            // The field is used for broadcast STATUS extras and for the onDestroy test; the stored
            // preference is what readStatus sees.
            status = newStatus;
            // The name must equal the one used in readStatus, or readers never find the key and
            // get UNKNOWN.
            SharedPreferences prefs = getSharedPreferences(
                    "com.mivorio.dev350134.app507556.Audio100307.PlaylistManager",
                    Context.MODE_PRIVATE);
            if (prefs != null)
            {
                Editor editor = prefs.edit();
                if (editor != null)
                {
                    editor.putString("STATUS", newStatus.name());
                    // A synchronous write on the worker thread: the status is stored before any
                    // following broadcast. The returned success flag is not checked.
                    editor.commit();
                }
            }
    }

    /**
     * Broadcast error
     * 
     * @param file - The filename if not null
     * @param playlistId - The playlist id if not null
     */
    private void broadcastError(String file, String playlistId)
    {
        // The STATUS extra reflects the field at send time, so each caller updates the status
        // first. For example, a failed SAVE sends STATUS "ERROR_SAVING".
        Intent intent = new Intent();
        intent.setAction(
                "com.mivorio.dev350134.app507556.Audio100307.PlaylistManager.broadcast.ERROR");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra(
                "com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS",
                status.name());
        // Optional extras: LOAD and SAVE errors pass a filename, and EXPAND errors pass an id,
        // which may itself be null.
        if (file != null)
        {
            intent.putExtra(
                    "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME",
                    file);
            
        }
        if (playlistId != null)
        {
            intent.putExtra(
                    "com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID",
                    playlistId);
        }
        sendBroadcast(intent);

    }

    /**
     * Save the supplied in memory playlist
     * 
     * @param playlist - The playlist to save
     * @param file - The filename to save to
     */
    private void savePlaylist(Playlist playlist, String file)
    {
        // Null or empty input goes directly to the ERROR_SAVING tail, including a SAVE issued
        // while no playlist is loaded.
        if (playlist != null && file != null && !"".equals(file))
        {
            updateStatus(PlaylistStatus.SAVING);
            // Keeping the task in the field lets a CANCEL in onStartCommand reach it; onDestroy
            // skips it while the status is SAVING.
            playlistFile = new PlaylistStorage(playlist);
            if (playlistFile != null)
            {
                try
                {
                    playlistFile.save(this, file);
                    updateStatus(PlaylistStatus.SAVED);

                    Intent intent = new Intent();
                    intent.setAction(
                            "com.mivorio.dev350134.app507556.Audio100307.PlaylistManager.broadcast.PLAYLIST_SAVED");
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.putExtra(
                            "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME",
                            file);
                    sendBroadcast(intent);
                    // The early return keeps a successful save away from the error tail.
                    return;
                } catch (IOException e)
                {
                    // The exception is only logged; the tail below reports the failure.
                    e.printStackTrace();
                }
            }
        }

        // Shared end of every failed or rejected save.
        updateStatus(PlaylistStatus.ERROR_SAVING);
        broadcastError(file, null);
    }

    /**
     * Load a playlist from the specified file but only if it exists and is not
     * stale. A stale file is a file that was created more than maxAgeMillisecs
     * ago.
     * 
     * @param file
     *            - The filename
     * @param maxAgeMillisecs
     *            - If file is older than this number of milliseconds than it is deemed to
     *            be stale.<br>
     *            <ul>
     *            <li>Note: 0 or a -ve value means that the file is never
     *            considered stale.
     *            </ul>
     * @return The playlist or null
     */
    private Playlist loadPlaylist(String file, long maxAgeMillisecs)
    {
        // Non-null only after a successful, uncancelled load of a file within the age limit.
        Playlist playlist = null;

        playlistFile = new PlaylistStorage();
        if (playlistFile != null)
        {
            try
            {
                // Captured before the read, so the duration of the load is not added to the file's
                // age.
                long now = System.currentTimeMillis();
                playlistFile.load(this, file);
                // Neither cancelled nor failed: only then is the age checked.
                if (!playlistFile.isCancelled() && !playlistFile.hasFailed())
                {
                    // Example with the default limit 86400000 ms (24 hours): age 100,000,000 is
                    // STALE and age 60,000 is FRESH. A negative age from a future timestamp is
                    // also STALE, and a limit of 0 or less skips the test so every such load is
                    // FRESH.
                    long ageInMillisecs = now - playlistFile.timestamp;
                    if (maxAgeMillisecs > 0
                            && (ageInMillisecs < 0 || ageInMillisecs > maxAgeMillisecs))
                    {
                        updateStatus(PlaylistStatus.STALE);
                    } else
                    {
                        // Only this branch builds the playlist, so a stale file is read but its
                        // contents are dropped.
                        playlist = playlistFile.getPlaylist(this);
                        updateStatus(PlaylistStatus.FRESH);
                    }
                } else if (playlistFile.hasFailed())
                {
                    // Any failed load is marked ERROR_LOADING here, even one that was also
                    // cancelled; the handler then replaces that with CANCELLED_LOADING. A load
                    // that was cancelled but did not fail keeps LOADING for now.
                    updateStatus(PlaylistStatus.ERROR_LOADING);
                }
            } catch (FileNotFoundException e)
            {
                // This catch has to precede the IOException one because FileNotFoundException is
                // its subclass; it yields NOT_FOUND.
                updateStatus(PlaylistStatus.NOT_FOUND);
            } catch (IOException e1)
            {
                e1.printStackTrace();
                updateStatus(PlaylistStatus.ERROR_LOADING);
            }
        }

        return playlist;
    }

    /**
     * @return The current status
     */
    static PlaylistStatus readStatus(ContextWrapper contextWrapper)
    {
        PlaylistStatus status = PlaylistStatus.UNKNOWN;
        // Same preferences as updateStatus. The key is absent until the first job writes it, which
        // leaves UNKNOWN.
        SharedPreferences prefs = contextWrapper
                .getSharedPreferences(
                        "com.mivorio.dev350134.app507556.Audio100307.PlaylistManager",
                        Context.MODE_PRIVATE);
        if (prefs != null)
        {
            if (prefs.contains("STATUS"))
            {
                // The value was written with name(), so valueOf restores the constant; an
                // unrecognised name would throw IllegalArgumentException.
                status = PlaylistStatus.valueOf(prefs.getString("STATUS",
                        PlaylistStatus.UNKNOWN.name()));
            }
        }

        return status;
    }

    
    /**
     * @return the loaded playlist
     */
    static Playlist getLoadedPlaylist()
    {
        // Assigned by LOAD and EXPAND before their success broadcasts, so a broadcast receiver can
        // read the new playlist here.
        return loadedPlaylist;
    }

    /**
     * @param expandedPlaylist - The playlist to keep as the loaded playlist
     */
    static void setLoadedPlaylist(Playlist expandedPlaylist)
    {
        // Provides a seed for a later EXPAND or the playlist for a later SAVE.
        loadedPlaylist = expandedPlaylist;
    }

    /**
     * Determine if the playlist is expanding
     * 
     * @param contextWrapper
     *            - The activity context
     * @return TRUE if the playlist is expanding
     */
    static boolean isExpanding(ContextWrapper contextWrapper)
    {
        boolean expanding = false;

        // Based on the stored status, which persists after the service stops, so it reports the
        // last state written.
        PlaylistStatus status = readStatus(contextWrapper);
        if(status == PlaylistStatus.EXPANDING)
        {
            expanding = true;
        }

        return expanding;
    }

    /**
     * Determine if the playlist is loading or expanding
     * 
     * @param contextWrapper
     *            - The activity context
     * @return TRUE if the playlist is loading or expanding
     */
    static boolean isLoadingOrExpanding(ContextWrapper contextWrapper)
    {
        boolean buzy = false;

        PlaylistStatus status = readStatus(contextWrapper);
        // Only LOADING and EXPANDING count as busy; all finished, error and cancelled states
        // return false.
        if(status == PlaylistStatus.LOADING ||
                status == PlaylistStatus.EXPANDING)
        {
            buzy = true;
        }

        return buzy;
    }

    /**
     * Determine if the playlist is saving or expanding
     * 
     * @param contextWrapper
     *            - The activity context
     * @return TRUE if the playlist is saving or expanding
     */
    static boolean isSavingOrExpanding(ContextWrapper contextWrapper)
    {
        boolean inEditMode = false;

        PlaylistStatus status = readStatus(contextWrapper);
        // As isLoadingOrExpanding, but SAVING takes the place of LOADING.
        if(status == PlaylistStatus.SAVING ||
                status == PlaylistStatus.EXPANDING)
        {
            inEditMode = true;
        }

        return inEditMode;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
    }

    @Override
    public void onDestroy()
    {
        // A task that is saving is left running. Any other storage task that is pending or running
        // is cancelled by setting its state.
        if (status != PlaylistStatus.SAVING)
        {
            // Cancel a file load
            if (playlistFile != null
                    && (playlistFile.isPending() || playlistFile.isRunning()))
            {
                playlistFile.state = TaskState.CANCELLED;
            }
        }

        // Cancel an expander
        if (playlistExpander != null
                && (playlistExpander.isPending() || playlistExpander.isRunning()))
        {
            // Expanders are cancelled regardless of status.
            playlistExpander.cancel();
        }

        super.onDestroy();
    }

    /**
     * Cancel requests are intercepted in onStartCommand instead.
     * 
     * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
     */
    @Override
    protected void onHandleIntent(Intent intent)
    {
        // Called on the worker thread for each queued intent in turn; a null intent or an
        // unmatched action is ignored.
        if (intent != null)
        {
            final String action = intent.getAction();
            if ("com.mivorio.dev350134.app507556.Audio100307.PlaylistManager.action.LOAD"
                    .equals(action))
            {
                // LOAD action
                updateStatus(PlaylistStatus.LOADING);

                // Get the parameters
                String file = intent
                        .getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");
                
                // The default limit of 86400000 ms is 24 hours; a value of 0 or less disables the
                // staleness test.
                long maxAgeMillisecs = intent
                        .getLongExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS",
                                86400000L);

                // A null or empty filename fails at once with ERROR_LOADING.
                if (file != null && !"".equals(file))
                {
                    // Load the file
                    Playlist playlist = loadPlaylist(file, maxAgeMillisecs);
                    // A playlist that was read is still discarded with CANCELLED_LOADING if any
                    // cancel is seen. That covers the onStartCommand flag, a cancelled storage
                    // task, or a cancelled expander from an earlier EXPAND.
                    if (!cancelRequested && (playlistFile == null || !playlistFile.isCancelled())
                            && (playlistExpander == null || !playlistExpander.isCancelled()))
                    {
                        // Playlist not cancelled
                        if (playlist != null)
                        {
                            // Broadcast the loaded playlist
                            if (playlist != null)
                            {
                                Intent broadcastIntent = new Intent();
                                broadcastIntent.setAction(
                                        "com.mivorio.dev350134.app507556.Audio100307.PlaylistManager.broadcast.PLAYLIST_LOADED");
                                broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
                                // Assigned before sending, so receivers of PLAYLIST_LOADED can
                                // read it with getLoadedPlaylist; the intent carries only the
                                // filename.
                                loadedPlaylist = playlist;
                                broadcastIntent.putExtra(
                                        "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME",
                                        file);
                                sendBroadcast(broadcastIntent);
                            }
                        } else
                        {
                            // Playlist not loaded
                            Intent broadcastIntent = new Intent();
                            broadcastIntent.setAction(
                                    "com.mivorio.dev350134.app507556.Audio100307.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
                            broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
                            // The STATUS extra gives the reason nothing loaded, for example STALE,
                            // NOT_FOUND or ERROR_LOADING.
                            broadcastIntent.putExtra(
                                    "com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS",
                                    status.name());
                            broadcastIntent.putExtra(
                                    "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME",
                                    file);
                            sendBroadcast(broadcastIntent);
                        }
                    } else
                    {
                        // Load was cancelled
                        updateStatus(PlaylistStatus.CANCELLED_LOADING);
                        broadcastError(file, null);
                    }
                } else
                {
                    updateStatus(PlaylistStatus.ERROR_LOADING);
                    broadcastError(file, null);
                }
            } else if ("com.mivorio.dev350134.app507556.Audio100307.PlaylistManager.action.EXPAND"
                    .equals(action))
            {
                // EXPAND action
                updateStatus(PlaylistStatus.EXPANDING);

                // Setup the playlist expander
                Playlist playlist = null;
                String playlistId = null;
                // The seed comes from loadedPlaylist, which must already be set by a LOAD or
                // setLoadedPlaylist.
                Playlist seedPlaylist = loadedPlaylist;
                if (seedPlaylist != null) {
                    // Kept so later error broadcasts can include the seed's id.
                    playlistId = seedPlaylist.getId();

                    // Get the additional parameters
                    int filesResId = intent
                            .getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID",
                                    0);

                    // Like the files id, each resource id is 0 when its extra is missing. Any 0
                    // skips adding tracks, and the job reports ERROR_EXPANDING.
                    int titlesResId = intent
                            .getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID",
                                    0);

                    int descriptionsResId = intent
                            .getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID",
                                    0);

                    int trackTypesResId = intent
                            .getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID",
                                    0);

                    // Determine if the expanded playlist is to be saved
                    String filename = intent
                            .getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");
                    boolean saveAfterExpanding = false;
                    // Only an empty filename turns saving off. A null one passes, and savePlaylist
                    // then rejects it with ERROR_SAVING.
                    if (!"".equals(filename))
                    {
                        saveAfterExpanding = intent
                            .getBooleanExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING",
                                    false);
                    }

                    // A cancel that came before expanding started skips building an expander.
                    if (cancelRequested) {
                            // A cancel received before this point ends the job here, without
                            // building an expander.
                            updateStatus(PlaylistStatus.CANCELLED_EXPANDING);
                            broadcastError(null, seedPlaylist.getId());
                            return;
                    }
                    else if (seedPlaylist != null)
                    {
                        // Expand the playlist
                        Resources res = getResources();
                        if (res != null)
                        {
                                // The expander is assigned even if the resource ids are invalid,
                                // so the checks below see it either way.
                                playlistExpander = new PlaylistExpander(
                                        seedPlaylist.getId(), seedPlaylist.getTitle());

                            if (playlistExpander != null && filesResId != 0 && titlesResId != 0
                                    && descriptionsResId != 0 && trackTypesResId != 0)
                            {
                                // Read the files, titles, descriptions and track types
                                String[] filenamesArray = res
                                        .getStringArray(filesResId);
                                String[] titlesArray = res
                                        .getStringArray(titlesResId);
                                String[] descriptionsArray = res
                                        .getStringArray(descriptionsResId);
                                // The seed's description, image, repeat mode and shuffle mode are
                                // copied onto the expander, then the four arrays are added and
                                // expand() returns the new playlist.
                                String[] trackTypesArray = res
                                        .getStringArray(trackTypesResId);

                                // Expand the playlist
                                playlist = playlistExpander
                                        .setDescription(seedPlaylist.getDescription())
                                        .setImage(seedPlaylist.getImage())
                                        .setRepeatMode(seedPlaylist.getRepeatMode())
                                        .setShuffleMode(seedPlaylist.getShuffleMode())
                                        .addTracks(filenamesArray, titlesArray,
                                                descriptionsArray,
                                                trackTypesArray).expand();
                            }
                        }
                    }
                


                    /*
                     *  Expand was or was not cancelled. If cancelled, the playlist
                     * will be null.
                     */
                    if (playlistExpander != null && playlistExpander.isCancelled())
                    {
                        // Expand was cancelled
                        updateStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        // Cancellation wins over a returned playlist, because it is tested first.
                        broadcastError(null, playlistId);
                    } else if (playlist != null)
                    {
                        // Expand finished
                        updateStatus(PlaylistStatus.EXPANDED);

                        // Broadcast the expanded playlist
                        if (playlist != null)
                        {
                            // Broadcast the expanded playlist
                            Intent broadcastIntent = new Intent();
                            broadcastIntent
                                    .setAction(
                                            "com.mivorio.dev350134.app507556.Audio100307.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
                            broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
                            // The expanded playlist replaces the seed before broadcasting, so
                            // receivers and later jobs see the expanded version.
                            loadedPlaylist = playlist;
                            broadcastIntent
                                    .putExtra(
                                            "com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID",
                                            playlist.getId());
                            sendBroadcast(broadcastIntent);
                        }
                        
                        // Saving comes after the EXPANDED broadcast, leaving the stored status at
                        // SAVED or ERROR_SAVING when it finishes.
                        if (saveAfterExpanding)
                        {
                            savePlaylist(playlist, filename);
                        }
                    } else
                    {
                        // Expand failed
                        updateStatus(PlaylistStatus.ERROR_EXPANDING);
                        // No playlist was produced, for example because a resource id was 0 or
                        // getResources returned null.
                        broadcastError(null, playlistId);
                    }
                }
                else
                {
                    // There was no seed, so playlistId is null and the error intent has no id or
                    // filename extra.
                    updateStatus(PlaylistStatus.ERROR_EXPANDING);
                    broadcastError(null, playlistId);
                }
            }
            
            else if ("com.mivorio.dev350134.app507556.Audio100307.PlaylistManager.action.SAVE"
                    .equals(action))
            {
                // SAVE action
                updateStatus(PlaylistStatus.SAVING);

                // Save the playlist
                Playlist playlist = loadedPlaylist;
                // SAVE uses loadedPlaylist as it stands now; if it is null, the result is
                // ERROR_SAVING.
                String file = intent
                        .getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");
                savePlaylist(playlist, file);
            } else if ("com.mivorio.dev350134.app507556.Audio100307.PlaylistManager.action.CANCEL"
                    .equals(action))
            {
                // CANCEL action is handled in onStartCommand

            }
        }

    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Intercept the cancel intent
        if (intent != null)
        {
            final String action = intent.getAction();
            // Handled here on the main thread before the intent joins the queue, so the cancel
            // reaches a job already running on the worker.
            if ("com.mivorio.dev350134.app507556.Audio100307.PlaylistManager.action.CANCEL"
                    .equals(action))
            {
                // The flag goes up before the active tasks are cancelled, so a load that finishes
                // now, or an expand that has not started, reports the cancel.
                cancelRequested = true;
                if (playlistFile != null) {
                    playlistFile.state = TaskState.CANCELLED;
                }

                if (playlistExpander != null) {
                    playlistExpander.cancel();
                }

                // Stopping the service triggers onDestroy, which runs its own cancel checks on
                // both tasks.
                stopSelf();
            }
        }
        // The CANCEL intent still reaches the queue, where onHandleIntent's CANCEL branch does
        // nothing.
        return super.onStartCommand(intent, flags, startId);
    }
}
