package com.mivorio.dev350134.app507556;

import android.app.IntentService;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * The static loadedPlaylist is shared by every instance of this service and by callers of
 * getLoadedPlaylist(). It outlives onDestroy() for as long as the process lives. The volatile
 * fields are written on the main thread (onStartCommand, onDestroy) and read on the worker thread.
 */
public class Audio76101_PlaylistManager extends IntentService { // IntentService creates a worker thread to handle incoming Intents and queues the Intents to process sequentially
    // The most recently loaded or expanded playlist
    private static Playlist loadedPlaylist;

    // Reads and writes the playlist file
    private volatile PlaylistFile playlistFile;
    // Object to handle expanding a playlist
    private volatile PlaylistExpander expander;
    // Cancelled is a flag that can be set to request that a playlist action be cancelled
    private volatile boolean cancelled;
    // Set every time playlist status changes
    private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;

    // The name is used for the worker thread
    public Audio76101_PlaylistManager() {
        super("Audio76101_PlaylistManager");
    }

    // getLoadedPlaylist() returns the loaded playlist (or null if not loaded)
    static Playlist getLoadedPlaylist() {
        return loadedPlaylist;
    }

    // setLoadedPlaylist() sets the loaded playlist
    static void setLoadedPlaylist(Playlist playlist) {
        loadedPlaylist = playlist;
    }

    // readStatus() reads the last recorded status from the shared preferences
    static PlaylistStatus readStatus(ContextWrapper context) {
        PlaylistStatus readStatus = PlaylistStatus.UNKNOWN;
        // The preferences name must match the one in setStatus(), or readers see UNKNOWN forever.
        // It is also separate from the other playlist manager's name, so each service keeps its
        // own STATUS.
        SharedPreferences appSettings = context.getSharedPreferences("com.mivorio.dev350134.app507556.Audio76101.PlaylistManager", MODE_PRIVATE);
        if (appSettings != null) {
            if (appSettings.contains("STATUS")) {
                // Enum.valueOf throws IllegalArgumentException for a stored name that is not a
                // PlaylistStatus constant. Renaming or removing a constant affects values already
                // written.
                readStatus = PlaylistStatus.valueOf(appSettings.getString("STATUS", PlaylistStatus.UNKNOWN.name()));
            }
        }
        return readStatus;
    }

    // isExpanding() returns true if the recorded status is EXPANDING, which indicates that the playlist is being expanded
    static boolean isExpanding(ContextWrapper context) {
        PlaylistStatus readStatus = readStatus(context);
        return (readStatus == PlaylistStatus.EXPANDING);
    }

    // isLoadingOrExpanding() returns true if the recorded status is LOADING or EXPANDING, which indicates that the playlist is being loaded or expanded
    static boolean isLoadingOrExpanding(ContextWrapper context) {
        PlaylistStatus readStatus = readStatus(context);
        return (readStatus == PlaylistStatus.LOADING || readStatus == PlaylistStatus.EXPANDING);
    }

    // isSavingOrExpanding() returns true if the recorded status is SAVING or EXPANDING, which indicates that the playlist is being saved (in permanent storage) or expanded
    static boolean isSavingOrExpanding(ContextWrapper context) {
        PlaylistStatus readStatus = readStatus(context);
        return (readStatus == PlaylistStatus.SAVING || readStatus == PlaylistStatus.EXPANDING);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // A save is left running so the file write can finish while the service is destroyed. Only
        // a pending or running load is marked cancelled.
        if ((status != PlaylistStatus.SAVING) && (playlistFile != null)) {
            if (playlistFile.isRunning() || playlistFile.isPending()) {
                playlistFile.state = PlaylistTaskState.CANCELLED; // Cancels an incomplete load (but not a save)
            }
        }
        // If expanding a playlist, cancel if possible
        if ((expander != null) && (expander.isRunning() || expander.isPending())) {
            expander.cancel();
        }
        super.onDestroy();
    }

    /**
     * Returns null unless the file loaded, was not cancelled, and is fresh. The outcome is left in
     * status (FRESH, STALE, NOT_FOUND, ERROR_LOADING) for the caller to broadcast. The time is
     * taken before load(), so a slow read does not add to the age.
     */
    private Playlist loadPlaylist(String filename, long maxAgeMilliSecs) {
        // If maxAgeMilliSecs is a value less than or equal to 0, then it is assumed to be unlimited (in other words, there is no maximum file age)
        Playlist playlist = null;
        playlistFile = new PlaylistFile();
        if (playlistFile != null) {
            try
            {
                long millisecSince1970Loaded = System.currentTimeMillis();
                playlistFile.load(this, filename);
                if (!playlistFile.isCancelled() && !playlistFile.hasFailed()) {
                    long playlistAgeMilliSecs = millisecSince1970Loaded - playlistFile.savedTime; // saved in milliseconds
                    // For example, a file saved 3,600,000 ms before loading is 1 hour old. That is
                    // at most the one-day default of 86,400,000, so it is FRESH. A negative age,
                    // from a saved time in the future, counts as STALE unless maxAgeMilliSecs is 0
                    // or less.
                    if (maxAgeMilliSecs <= 0L || (playlistAgeMilliSecs >= 0 && playlistAgeMilliSecs <= maxAgeMilliSecs)) {
                        playlist = playlistFile.readPlaylist(this);
                        setStatus(PlaylistStatus.FRESH);
                    } else {
                        setStatus(PlaylistStatus.STALE);
                    }
                } else if (!playlistFile.isCancelled()) {
                    setStatus(PlaylistStatus.ERROR_LOADING);
                }
            } catch (FileNotFoundException e) {
                setStatus(PlaylistStatus.NOT_FOUND);
            } catch (IOException e) {
                e.printStackTrace();
                setStatus(PlaylistStatus.ERROR_LOADING);
            }
        }
        return playlist;
    }

    /**
     * A null or empty filename, a null playlist, or an IOException all fall through to
     * ERROR_SAVING plus an error broadcast. Only a completed save returns early with SAVED.
     */
    private void savePlaylist(Playlist playlist, String filename) {
        if ((playlist != null) && (filename != null) && !"".equals(filename)) {
            // SAVING is recorded before the file object is replaced, so onDestroy() sees SAVING
            // and does not cancel the write.
            setStatus(PlaylistStatus.SAVING);
            playlistFile = new PlaylistFile(playlist);
            if (playlistFile == null) {
                return;
            }
            try {
                playlistFile.save(this, filename);
                setStatus(PlaylistStatus.SAVED);
                // Create an intent to broadcast indicating the saved playlist
                Intent resultIntent = new Intent();
                resultIntent.setAction("com.mivorio.dev350134.app507556.Audio76101.PlaylistManager.broadcast.PLAYLIST_SAVED");
                resultIntent.addCategory(Intent.CATEGORY_DEFAULT);
                resultIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename);
                // Broadcast the intent globally
                sendBroadcast(resultIntent);
                return;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The status must be set before broadcastError(), because the error Intent carries the
        // current status.
        setStatus(PlaylistStatus.ERROR_SAVING);
        broadcastError(filename, null);
    }

    // setStatus() records whether the playlist is loading/loaded, expanding/expanded, saving/saved etc.
    private void setStatus(PlaylistStatus setStatus) {
        // Saves the status in memory for instant access internally
        status = setStatus;
        // Also saves the status as a shared preference so other components can read it with readStatus()
        SharedPreferences appSettings = getSharedPreferences("com.mivorio.dev350134.app507556.Audio76101.PlaylistManager", MODE_PRIVATE);
        if (appSettings != null) {
            SharedPreferences.Editor editSettings = appSettings.edit();
            if (editSettings != null) {
                editSettings.putString("STATUS", setStatus.name()); // Setting "STATUS" of the preferences to the status string
                // commit() writes synchronously, so readStatus() on another thread sees the new
                // value as soon as this returns. This runs on the worker thread, not the main
                // thread.
                editSettings.commit(); // Write the preferences to access permanently
            }
        }
    }

    // broadcastError() broadcasts an error when loading, expanding or saving was requested but an error or cancel prevented this - the error Intent carries the current status
    private void broadcastError(String filename, String playlistId) {
        Intent resultIntent = new Intent();
        resultIntent.setAction("com.mivorio.dev350134.app507556.Audio76101.PlaylistManager.broadcast.ERROR");
        resultIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // status is never null here: it starts as UNKNOWN and setStatus() is always given an enum
        // constant.
        resultIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS", status.name());
        if (filename != null) {
            resultIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename);
        }
        if (playlistId != null) {
            resultIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID", playlistId);
        }
        // Broadcast the intent globally
        sendBroadcast(resultIntent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // onHandleIntent called from a worker thread and will be run in a sequential queue
        if (intent != null) {
            final String action = intent.getAction();
            if ("com.mivorio.dev350134.app507556.Audio76101.PlaylistManager.action.LOAD".equals(action)) {
                setStatus(PlaylistStatus.LOADING);
                final String filename = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");
                // The default age is 1000 * 60 * 60 * 24 = 86,400,000 ms, one day. This fits in an
                // int before being widened to long. Callers pass 0 or less for no limit.
                final long maxAgeMilliSecs = intent.getLongExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS", 1000 * 60 * 60 * 24);
                if ((filename != null) && !"".equals(filename)) {
                    Playlist playlist = loadPlaylist(filename, maxAgeMilliSecs);
                    // cancelled, playlistFile and expander may be changed by onStartCommand() on
                    // the main thread during the load. So cancellation is checked after
                    // loadPlaylist() returns, and a cancelled load reports CANCELLED_LOADING
                    // instead of a result.
                    if (!cancelled && ((playlistFile == null) || !playlistFile.isCancelled()) && ((expander == null) || !expander.isCancelled())) { // Don't broadcast if cancelled
                        if (playlist != null) {
                            if (playlist != null) {
                                // Broadcast an intent indicating the loaded playlist
                                Intent resultIntent = new Intent();
                                // loadedPlaylist is assigned before sendBroadcast(), so receivers
                                // that call getLoadedPlaylist() get this playlist.
                                resultIntent.setAction("com.mivorio.dev350134.app507556.Audio76101.PlaylistManager.broadcast.PLAYLIST_LOADED");
                                resultIntent.addCategory(Intent.CATEGORY_DEFAULT);
                                // Make the loaded playlist available through getLoadedPlaylist()
                                loadedPlaylist = playlist;
                                resultIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename);
                                // Broadcast the intent globally
                                sendBroadcast(resultIntent);
                            }
                        } else {
                            // Broadcast an intent indicating that the playlist was not loaded
                            Intent resultIntent = new Intent();
                            resultIntent.setAction("com.mivorio.dev350134.app507556.Audio76101.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
                            resultIntent.addCategory(Intent.CATEGORY_DEFAULT);
                            resultIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS", status.name());
                            resultIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename);
                            // Broadcast the intent globally
                            sendBroadcast(resultIntent);
                        }
                    } else {
                        setStatus(PlaylistStatus.CANCELLED_LOADING);
                        broadcastError(filename, null);
                    }
                } else {
                    setStatus(PlaylistStatus.ERROR_LOADING);
                    broadcastError(filename, null);
                }
            } else if ("com.mivorio.dev350134.app507556.Audio76101.PlaylistManager.action.EXPAND".equals(action)) {
                setStatus(PlaylistStatus.EXPANDING);
                // EXPAND extends whatever was last loaded or set. With nothing loaded, it reports
                // ERROR_EXPANDING with neither filename nor id.
                final Playlist playlist = loadedPlaylist;
                if (playlist != null) {
                    String expandedPlaylistId = playlist.getId();
                    // All four resource ids default to 0, which is not a valid resource id. A
                    // missing id therefore skips the expansion, which ends as ERROR_EXPANDING.
                    int filesStringArrayResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID", 0);
                    int titlesStringArrayResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID", 0);
                    int descriptionsStringArrayResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID", 0);
                    int trackTypesStringArrayResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID", 0);
                    final String filename = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");
                    // An empty filename disables the save. A null filename does not, and
                    // savePlaylist() then reports ERROR_SAVING after the EXPANDED broadcast.
                    boolean saveAfterExpanding = (("".equals(filename)) ?false :intent.getBooleanExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING", false));
                    Playlist expandedPlaylist = null;
                    // cancelled is never reset on this instance. Once CANCEL arrives, every later
                    // EXPAND handled by it ends here.
                    if (cancelled) {
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError(null, playlist.getId());
                        return;
                    } else {
                        if (playlist != null) {
                            Resources appResources = getResources();
                            if (appResources != null) {
                                expander = new PlaylistExpander(playlist.getId(), playlist.getName());
                                if (expander != null && filesStringArrayResId != 0 && titlesStringArrayResId != 0
                                        && descriptionsStringArrayResId != 0 && trackTypesStringArrayResId != 0) {
                                    // The four arrays are passed together to addTracks(), so they
                                    // are expected to describe the same tracks in the same order.
                                    String[] files = appResources.getStringArray(filesStringArrayResId);
                                    String[] titles = appResources.getStringArray(titlesStringArrayResId);
                                    String[] descriptions = appResources.getStringArray(descriptionsStringArrayResId);
                                    String[] trackTypes = appResources.getStringArray(trackTypesStringArrayResId);
                                    expandedPlaylist = expander.setDescription(playlist.getDescription()).setImage(playlist.getImage()).setAuthor(playlist.getAuthor()).setTracks(playlist.getTracks()).addTracks(files, titles, descriptions, trackTypes).expand();
                                }
                            }
                        }
                    }
                    // The cancel check comes before the null check on expandedPlaylist. A cancel
                    // during expand() therefore reports CANCELLED_EXPANDING rather than
                    // ERROR_EXPANDING.
                    if ((expander != null) && expander.isCancelled()) {
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError(null, expandedPlaylistId);
                    } else if (expandedPlaylist != null) {
                        setStatus(PlaylistStatus.EXPANDED);
                        if (expandedPlaylist != null) {
                            // Broadcast an intent indicating the expanded playlist
                            Intent resultIntent = new Intent();
                            resultIntent.setAction("com.mivorio.dev350134.app507556.Audio76101.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
                            resultIntent.addCategory(Intent.CATEGORY_DEFAULT);
                            // Make the expanded playlist available through getLoadedPlaylist() before broadcasting
                            loadedPlaylist = expandedPlaylist;
                            resultIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID", expandedPlaylist.getId());
                            // Broadcast the intent globally
                            sendBroadcast(resultIntent);
                        }
                        // Saving runs after the EXPANDED broadcast, so a save failure is reported
                        // as a separate ERROR broadcast with status ERROR_SAVING.
                        if (saveAfterExpanding) {
                            savePlaylist(expandedPlaylist, filename);
                        }
                    } else {
                        setStatus(PlaylistStatus.ERROR_EXPANDING);
                        broadcastError(null, expandedPlaylistId);
                    }
                } else {
                    setStatus(PlaylistStatus.ERROR_EXPANDING);
                    broadcastError(null, null);
                }
            } else if ("com.mivorio.dev350134.app507556.Audio76101.PlaylistManager.action.SAVE".equals(action)) {
                setStatus(PlaylistStatus.SAVING);
                Playlist playlist = loadedPlaylist;
                final String filename = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");
                savePlaylist(playlist, filename);
            } else if ("com.mivorio.dev350134.app507556.Audio76101.PlaylistManager.action.CANCEL".equals(action)) {
                // Cancelling is handled in onStartCommand()
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            final String action = intent.getAction();
            if ("com.mivorio.dev350134.app507556.Audio76101.PlaylistManager.action.CANCEL".equals(action)) {
                // onStartCommand() runs on the main thread before the Intent is queued. This lets
                // CANCEL reach work already running on the worker thread, which a queued
                // onHandleIntent() call could not.
                cancelled = true; // Set here rather than in onHandleIntent() so that it takes effect while the worker thread is busy
                if (playlistFile != null) {
                    // Stop the current load or save on the worker thread
                    playlistFile.state = PlaylistTaskState.CANCELLED;
                }
                // If expanding a playlist, cancel if possible
                if (expander != null) {
                    expander.cancel();
                }
                // stopSelf() leads to onDestroy(), which also cancels pending loads and
                // expansions. A running save is not cancelled there.
                stopSelf();
            }
        }
        // The CANCEL Intent is still queued to onHandleIntent(), where it does nothing.
        return super.onStartCommand(intent, flags, startId);
    }
}
