/*
 * Loads, expands and saves playlists in an IntentService, one request at a time on its worker
 * thread, announcing each result by broadcast. The static currentPlaylist links the steps: LOAD
 * fills it from PlaylistStorage, EXPAND replaces it with a playlist built from four string-array
 * resources, and SAVE writes it. EXPAND and SAVE therefore depend on an earlier LOAD, EXPAND or
 * setCurrentPlaylist. Each stage records a PlaylistStatus in a field and in private preferences,
 * read back by the static status helpers. CANCEL is handled early, in onStartCommand on the main
 * thread, by flagging the service and cancelling its live tasks.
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
 * Helper methods in a background Service to load, expand and save playlists asynchronously
 */
public class Audio94198_PlaylistManager extends IntentService {

    /**
     * The storage task of the current load or save, volatile because the main thread may mark it
     * cancelled while the worker thread reads or writes through it.
     */
    private volatile PlaylistStorage playlistFile;
    private volatile PlaylistExpander expander;
    /**
     * Last status given to setStatus, read for the STATUS extra of error and PLAYLIST_NOT_LOADED
     * broadcasts and by onDestroy.
     */
    private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;
    /**
     * Raised only by a CANCEL in onStartCommand and never lowered in the class; the LOAD and
     * EXPAND branches test it.
     */
    private volatile boolean cancelled;

    // Cache the playlist once it has been loaded or expanded
    static private Playlist currentPlaylist;
    /**
     * Static, so the playlist stays cached across service instances while the process lives;
     * receivers of PLAYLIST_LOADED or PLAYLIST_EXPANDED fetch it here.
     */
    static Playlist getCurrentPlaylist() {
        return currentPlaylist;
    }
    /**
     * Lets a caller set the playlist that subsequent EXPAND and SAVE requests work on, bypassing
     * LOAD.
     */
    static void setCurrentPlaylist(Playlist playlist) {
        Audio94198_PlaylistManager.currentPlaylist = playlist;
    }

    public Audio94198_PlaylistManager() {
        super("Audio94198_PlaylistManager");
    }


    /**
     * Reads the status persisted by setStatus from the same preferences name, so other components
     * can check progress. Gives UNKNOWN before any status was stored. Stored values are enum
     * names, which valueOf parses back; a foreign string would make it throw
     * IllegalArgumentException.
     */
    static PlaylistStatus readStatus(ContextWrapper context) {
        PlaylistStatus currentStatus = PlaylistStatus.UNKNOWN;

        SharedPreferences settings = context.getSharedPreferences("com.mivorio.dev350134.app507556.Audio94198.PlaylistManager", MODE_PRIVATE);
        if (settings != null && settings.contains("STATUS")) {
            String statusString = settings.getString("STATUS", PlaylistStatus.UNKNOWN.name());
            currentStatus = PlaylistStatus.valueOf(statusString);
        }

        return currentStatus;
    }

    /* package */ static boolean isExpanding(ContextWrapper context) {
        // A finished EXPAND request normally replaces EXPANDING with EXPANDED, ERROR_EXPANDING or
        // CANCELLED_EXPANDING, and a save after expansion with SAVING.
        return readStatus(context) == PlaylistStatus.EXPANDING;
    }
    /* package */ static boolean isLoadingOrExpanding(ContextWrapper context) {
        PlaylistStatus currentStatus = readStatus(context);
        return (currentStatus == PlaylistStatus.LOADING || currentStatus == PlaylistStatus.EXPANDING);
    }
    /* package */ static boolean isSavingOrExpanding(ContextWrapper context) {
        // Includes EXPANDING because expansion can end with writing the expanded playlist.
        PlaylistStatus currentStatus = readStatus(context);
        return (currentStatus == PlaylistStatus.SAVING || currentStatus == PlaylistStatus.EXPANDING);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {

        // Cancel any loading or expanding that is taking place
        if (status != PlaylistStatus.SAVING && playlistFile != null) {
            // Only a pending or running storage task is marked. The outer test skips it while
            // status is SAVING, so destroying the service does not flag a write in progress.
            if (playlistFile.isPending() || playlistFile.isRunning()) {
                playlistFile.state = TaskState.CANCELLED;
            }
        }
        // Cancel any loading or expanding that is taking place
        if (expander != null) {
            // The expander is cancelled regardless of status, via its cancel method.
            if (expander.isPending() || expander.isRunning()) {
                expander.cancel();
            }
        }

        super.onDestroy();
    }

    /**
     * Reads filename through a new PlaylistStorage and returns the converted playlist only for a
     * read that neither failed nor was cancelled and whose data passes the age check. Otherwise it
     * returns null, with STALE, NOT_FOUND or ERROR_LOADING recorded, or LOADING left in place
     * after a cancelled read.
     */
    private Playlist loadPlaylist(String filename, long maxDataAgeMillisecs)  {

        Playlist loadPlaylist = null;
        // Published in the field before reading, so a CANCEL processed during readFile reaches
        // this task.
        playlistFile = new PlaylistStorage();
        if (playlistFile != null) {
            try {
                // Taken before readFile, so the time spent reading is not added to the data's age.
                long nowMillisecs = System.currentTimeMillis();
                playlistFile.readFile(this, filename);
                if (!playlistFile.isCancelled() && !playlistFile.hasFailed()) {
                    // Example: with the default limit of 86,400,000 ms, data stamped 100,000,000
                    // ms ago is over the limit and becomes STALE. Data stamped 5,000 ms in the
                    // future gives -5,000 and is rejected as well. A limit of 0 or below turns the
                    // check off.
                    long loadedAgeMillisecs = nowMillisecs - playlistFile.timestamp;
                    // If a max data age has been specified, and the file is too old, or is timestamped in the future, reject it
                    if (maxDataAgeMillisecs > 0 && (loadedAgeMillisecs < 0 || loadedAgeMillisecs > maxDataAgeMillisecs)) {
                        setStatus(PlaylistStatus.STALE);
                    } else {
                        loadPlaylist = playlistFile.toPlaylist(this);
                        setStatus(PlaylistStatus.FRESH);
                    }
                } else if (playlistFile.hasFailed()) {
                    // A read that was cancelled without failing records nothing here;
                    // onHandleIntent then records CANCELLED_LOADING because playlistFile reports
                    // cancelled.
                    setStatus(PlaylistStatus.ERROR_LOADING);
                }
            } catch (FileNotFoundException fnfx) {
                // Must sit before the IOException catch, as Java rejects a subclass catch after
                // its superclass; a missing file gets NOT_FOUND instead of ERROR_LOADING.
                setStatus(PlaylistStatus.NOT_FOUND);
            } catch (IOException iox) {
                iox.printStackTrace();
                setStatus(PlaylistStatus.ERROR_LOADING);
            }
        }

        return loadPlaylist;
    }

    /**
     * Writes playlist to filename, then records SAVED and broadcasts PLAYLIST_SAVED with the
     * filename, or records ERROR_SAVING and broadcasts an error. The call blocks the worker
     * thread, so queued intents wait behind it.
     */
    private void savePlaylist(Playlist playlist, String filename)  {

        // A null playlist, for example SAVE before any load or expansion, or a null or empty
        // filename ends here without creating a storage task.
        if (playlist == null || filename == null || "".equals(filename)) {
            setStatus(PlaylistStatus.ERROR_SAVING);
            broadcastError(filename, null);
            return;
        }

        // Repeated because the EXPAND path arrives here with status EXPANDED, and onDestroy needs
        // SAVING to spare the write.
        setStatus(PlaylistStatus.SAVING);

        // Put in the shared field so onStartCommand can mark this write cancelled, though
        // onDestroy will not.
        playlistFile = new PlaylistStorage(playlist);
        if (playlistFile != null) {
            try {
                playlistFile.writeFile(this, filename);
                // Committed before the broadcast, so a receiver that checks readStatus on receipt
                // sees SAVED.
                setStatus(PlaylistStatus.SAVED);
                Intent saveBroadcast = new Intent();
                saveBroadcast.setAction("com.mivorio.dev350134.app507556.Audio94198.PlaylistManager.broadcast.PLAYLIST_SAVED");
                saveBroadcast.addCategory(Intent.CATEGORY_DEFAULT);
                saveBroadcast.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename);
                sendBroadcast(saveBroadcast);

            } catch (IOException iox) {
                iox.printStackTrace();
                setStatus(PlaylistStatus.ERROR_SAVING);
                broadcastError(filename, null);
            }

        }
    }


    /**
     * Invoked for each queued intent on the single worker thread of IntentService, so requests run
     * one after another in arrival order. A null intent or an unrecognised action is ignored.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {

            final String action = intent.getAction();

            if ("com.mivorio.dev350134.app507556.Audio94198.PlaylistManager.action.LOAD".equals(action)) {
                // Set before the filename is checked, so isLoadingOrExpanding is true as soon as
                // the request starts.
                setStatus(PlaylistStatus.LOADING);

                final String filename = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");
                // Absent extra means 24 * 60 * 60 * 1000 = 86,400,000 ms; a caller passes 0 or
                // less to accept any age.
                final long maxDataAgeMillisecs = intent.getLongExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS", 24 * 60 * 60 /*1 day*/ * 1000);


                // Null or empty filename ends the request with ERROR_LOADING; a null one is left
                // off the error broadcast.
                if (filename == null || "".equals(filename)) {
                    setStatus(PlaylistStatus.ERROR_LOADING);
                    broadcastError(filename, null);
                    return;
                }


                // Load the playlist
                Playlist loadedPlaylist = loadPlaylist(filename, maxDataAgeMillisecs);


                // Have we been cancelled? Return any non-null playlist to the caller
                Intent loadedBroadcast = new Intent();
                loadedBroadcast.addCategory(Intent.CATEGORY_DEFAULT);
                // Evaluated after loading. The instance flag, a storage task marked by
                // onStartCommand, or an expander still cancelled from an earlier EXPAND in this
                // instance each yield CANCELLED_LOADING and discard any loaded playlist. This is
                // also where a cancelled read that left LOADING gets its final status.
                if (cancelled || (playlistFile != null && playlistFile.isCancelled()) || (expander != null && expander.isCancelled())) {
                    // We've been cancelled; no loaded playlist
                    setStatus(PlaylistStatus.CANCELLED_LOADING);
                    broadcastError(filename, null);
                } else if (loadedPlaylist == null) {
                    // We failed to load the playlist

                    loadedBroadcast.setAction("com.mivorio.dev350134.app507556.Audio94198.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
                    // STATUS carries the reason loadPlaylist recorded, such as STALE, NOT_FOUND or
                    // ERROR_LOADING.
                    loadedBroadcast.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS", status.name());
                    loadedBroadcast.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename);

                    sendBroadcast(loadedBroadcast);

                } else {
                    // We loaded a playlist! Cache it and broadcast its filename
                    if (loadedPlaylist != null) {
                        loadedBroadcast.setAction("com.mivorio.dev350134.app507556.Audio94198.PlaylistManager.broadcast.PLAYLIST_LOADED");
                        // The cache is replaced before sendBroadcast, so getCurrentPlaylist
                        // already returns the new playlist when PLAYLIST_LOADED is received;
                        // status is FRESH from loadPlaylist.
                        currentPlaylist = loadedPlaylist;
                        loadedBroadcast.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename);
                        sendBroadcast(loadedBroadcast);
                    }

                }

            } else if ("com.mivorio.dev350134.app507556.Audio94198.PlaylistManager.action.EXPAND".equals(action)) {

                // Set first, so all three busy checks report true for the whole request.
                setStatus(PlaylistStatus.EXPANDING);

                // Copied to a local once, so a concurrent setCurrentPlaylist cannot swap the
                // playlist mid-request.
                final Playlist playlist = currentPlaylist;

                if (playlist == null) {
                    // There is no playlist to expand
                    setStatus(PlaylistStatus.ERROR_EXPANDING);
                    broadcastError(null, null);
                    return;
                }

                // Extract the resource ids of the entries to expand in this playlist (arrays of files, titles, descriptions and track types)
                final String basePath = playlist.getId();
                // Absent ids default to 0, and a missing one ends the request in
                // ERROR_EXPANDING.
                final int filesResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID", 0);
                final int titlesResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID", 0);
                final int descriptionsResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID", 0);
                final int trackTypesResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID", 0);

                final String saveFilename = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");
                // Only an empty name is ruled out. A null name with the flag true still goes to
                // savePlaylist after expanding, which records ERROR_SAVING and broadcasts an
                // error.
                final boolean saveExpanded = (!"".equals(saveFilename) && intent.getBooleanExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING", false));


                // Have we been cancelled?
                Playlist expandedPlaylist = null;
                // Tested before touching resources, so a CANCEL that arrived during an earlier
                // request stops this one before anything is built.
                if (cancelled) {
                    setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                    broadcastError(null, playlist.getId());
                    return;
                } else {
                    Resources res = getResources();
                    // A zero id or a null Resources leaves expandedPlaylist null.
                    if (res != null && filesResId != 0 && titlesResId != 0 && descriptionsResId != 0 && trackTypesResId != 0) {

                        // Expand the playlist
                        expander = new PlaylistExpander(playlist.getId(), playlist.getTitle());
                        // The expander is already in the field at this point, so a cancel from
                        // onStartCommand or onDestroy can reach it while it builds.
                        if (expander != null) {
                            // Retrieve the contents of the playlist entries to expand from the resources
                            // - These are passed to setEntries on the PlaylistExpander
                            String[] files = res.getStringArray(filesResId);
                            String[] titles = res.getStringArray(titlesResId);
                            String[] descriptions = res.getStringArray(descriptionsResId);

                            // - Retrieve the track types for the files
                            String[] trackTypes = res.getStringArray(trackTypesResId);

                            // - Expand the entries and build the expanded playlist
                            expandedPlaylist = expander
                                    .setInfo(playlist.getInfo())
                                    .setImageUrl(playlist.getImageUrl())
                                    .setAttributes(playlist.getAttributes())
                                    .setLink(playlist.getLink())
                                    .setEntries(files, titles, descriptions, trackTypes)
                                    .build();
                        }
                    }
                }

                // Have we been cancelled? Return any non-null playlist to the caller
                Intent expandedBroadcast = new Intent();
                expandedBroadcast.addCategory(Intent.CATEGORY_DEFAULT);
                // Expander cancellation takes priority: a built playlist is discarded and
                // currentPlaylist keeps the unexpanded one.
                if (expander != null && expander.isCancelled()) {
                    // We've been cancelled; no expanded playlist
                    setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                    broadcastError(null, basePath);
                } else if (expandedPlaylist == null) {
                    // We failed to expand the playlist
                    setStatus(PlaylistStatus.ERROR_EXPANDING);
                    broadcastError(null, basePath);
                } else {
                    // We expanded! Cache it and broadcast its id
                    setStatus(PlaylistStatus.EXPANDED);
                    // EXPANDED is committed and the cache replaced before PLAYLIST_EXPANDED is
                    // sent with the new id. All this happens before any save, so a failed save
                    // does not undo the expansion.
                    if (expandedPlaylist != null) {
                        expandedBroadcast.setAction("com.mivorio.dev350134.app507556.Audio94198.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
                        currentPlaylist = expandedPlaylist;
                        expandedBroadcast.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID", expandedPlaylist.getId());
                        sendBroadcast(expandedBroadcast);
                    }

                    // Should we write out the expanded playlist? (if so, block this thread until the save succeeds or fails)
                    if (saveExpanded) {
                        // The save then replaces EXPANDED with SAVING and SAVED or ERROR_SAVING,
                        // and its broadcast follows PLAYLIST_EXPANDED.
                        savePlaylist(expandedPlaylist, saveFilename);
                    }
                }

            } else if ("com.mivorio.dev350134.app507556.Audio94198.PlaylistManager.action.SAVE".equals(action)) {

                // Recorded before inputs are checked; savePlaylist turns it into ERROR_SAVING when
                // the playlist or filename is missing.
                setStatus(PlaylistStatus.SAVING);

                Playlist playlist = currentPlaylist;
                String filename = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");

                // Saves whatever currentPlaylist holds now. A CANCEL reaching this method needs no
                // work, since onStartCommand handled it before queueing.
                savePlaylist(playlist, filename);

            } else if ("com.mivorio.dev350134.app507556.Audio94198.PlaylistManager.action.CANCEL".equals(action)) {

                // Nothing to do

            }
        }
    }

    /**
     * Runs on the main thread ahead of IntentService's queue, so CANCEL can act while the worker
     * is still busy with the request it targets.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {
            if ("com.mivorio.dev350134.app507556.Audio94198.PlaylistManager.action.CANCEL".equals(intent.getAction())) {
                cancelled = true;

                // Cancel any loading, expanding or saving that is taking place
                if (playlistFile != null) {
                    // Marked regardless of what the task is doing, a save included, unlike the
                    // status check in onDestroy.
                    playlistFile.state = TaskState.CANCELLED;
                }
                if (expander != null) {
                    expander.cancel();
                }

                // Asks for the service to stop, which leads to onDestroy; the intent is still
                // passed to super below.
                stopSelf();
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Sets the field and persists the enum name under STATUS in the preferences readStatus uses.
     * commit is synchronous, so the new value is readable as soon as this returns.
     */
    private void setStatus(PlaylistStatus status) {
        this.status = status;

        // Write the status to preferences
        SharedPreferences settings = getSharedPreferences("com.mivorio.dev350134.app507556.Audio94198.PlaylistManager", MODE_PRIVATE);
        if (settings != null) {
            SharedPreferences.Editor preferenceEditor = settings.edit();
            if (preferenceEditor != null) {
                preferenceEditor.putString("STATUS", status.name());
                preferenceEditor.commit();
            }
        }
    }

    /**
     * Sends ERROR with the status field as STATUS, so each caller records the failing status
     * first. FILENAME and PLAYLIST_ID are added only when non-null; an empty filename still counts
     * as non-null.
     */
    private void broadcastError(String filename, String basePath) {
        Intent errorBroadcast = new Intent();
        errorBroadcast.setAction("com.mivorio.dev350134.app507556.Audio94198.PlaylistManager.broadcast.ERROR");
        errorBroadcast.addCategory(Intent.CATEGORY_DEFAULT);

        errorBroadcast.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS", status.name());
        if (filename != null) {
            errorBroadcast.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename);
        }
        if (basePath != null) {
            errorBroadcast.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID", basePath);
        }


        sendBroadcast(errorBroadcast);
    }
}
