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
 * IntentService that loads, expands and saves one playlist on a single worker thread, one intent
 * at a time. Results go out as broadcasts, and the current status is mirrored into its own
 * SharedPreferences file, separate from the other manager class.
 */
public class Audio93302_PlaylistManager extends IntentService {

    // Action values
    public static final String ACTION_CANCEL = "com.mivorio.dev350134.app507556.Audio93302.PlaylistManager.action.CANCEL";
    /**
     * Each action string includes this class's own prefix, so another manager class with a
     * different prefix never receives these commands.
     */
    public static final String ACTION_EXPAND = "com.mivorio.dev350134.app507556.Audio93302.PlaylistManager.action.EXPAND";
    public static final String ACTION_LOAD = "com.mivorio.dev350134.app507556.Audio93302.PlaylistManager.action.LOAD";
    public static final String ACTION_SAVE = "com.mivorio.dev350134.app507556.Audio93302.PlaylistManager.action.SAVE";
    // Extra values
    // Args for ACTION_LOAD.
    public static final String EXTRA_MAX_AGE_MILLISECS = "com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS";
    // Args for ACTION_EXPAND.
    public static final String EXTRA_DESCRIPTIONS_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID";
    /**
     * Resource ids for string arrays. An extra that is left out defaults to 0, and the request
     * then ends in ERROR_EXPANDING.
     */
    public static final String EXTRA_FILES_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID";
    /**
     * Only honoured when the filename extra is not an empty string. A null filename still passes
     * that check and is refused later by savePlaylist.
     */
    public static final String EXTRA_SAVE_AFTER_EXPANDING = "com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING";
    public static final String EXTRA_TITLES_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID";
    public static final String EXTRA_TRACK_TYPES_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID";
    // Common to more than one action.
    private static final String EXTRA_FILENAME = "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME";
    // BroadCast values
    private static final String BROADCAST_PLAYLIST_LOADED = "com.mivorio.dev350134.app507556.Audio93302.PlaylistManager.broadcast.PLAYLIST_LOADED";
    /**
     * Sent when loading was not cancelled but gave no playlist. The status extra then says why.
     */
    private static final String BROADCAST_PLAYLIST_NOT_LOADED = "com.mivorio.dev350134.app507556.Audio93302.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED";
    /**
     * A single broadcast covers every failure and cancellation. Receivers must read the status
     * extra.
     */
    private static final String BROADCAST_ERROR = "com.mivorio.dev350134.app507556.Audio93302.PlaylistManager.broadcast.ERROR";
    private static final String BROADCAST_PLAYLIST_EXPANDED = "com.mivorio.dev350134.app507556.Audio93302.PlaylistManager.broadcast.PLAYLIST_EXPANDED";
    private static final String BROADCAST_PLAYLIST_SAVED = "com.mivorio.dev350134.app507556.Audio93302.PlaylistManager.broadcast.PLAYLIST_SAVED";
    // Common to multiple BroadCasts.
    private static final String EXTRA_STATUS = "com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS";
    // Values set in broadcasts.
    private static final String EXTRA_PLAYLIST_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID";
    private static final String PREFS_KEY_STATUS = "STATUS";
    /**
     * Static, so it outlives each service run and is shared with callers of the static accessors.
     */
    private static Playlist currentPlaylist;
    /**
     * Volatile because the main thread (onStartCommand, onDestroy) and the worker thread both use
     * it.
     */
    private volatile PlaylistFile playlistFile;
    private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;
    private volatile PlaylistExpander playlistExpander;
    /**
     * Set by a cancel request and never cleared in this class, so every later request in the same
     * instance counts as cancelled.
     */
    private volatile boolean cancelled;

    public Audio93302_PlaylistManager() {
        super("Audio93302_PlaylistManager");
    }

    static Playlist getCurrentPlaylist() {
        return currentPlaylist;
    }

    /**
     * Returns the playlist only when the file loaded fully and is fresh enough. Otherwise it
     * returns null with a status set. A maxAgeMillis of 0 or less turns off the age check.
     */
    private Playlist loadPlaylist(String filename, long maxAgeMillis) {
        Playlist result = null;
        // Stored in the field before loading so that a cancel can reach this exact file.
        playlistFile = new PlaylistFile();
        if (playlistFile != null) {
            try {
                long loadStartTime = System.currentTimeMillis();
                playlistFile.load(this, filename);
                // A cancelled load leaves the status at LOADING and returns null. A failed load
                // sets ERROR_LOADING and returns null.
                if (!playlistFile.isCancelled() && !playlistFile.isFailed()) {
                    if (maxAgeMillis > 0) {
                        // Must do the second check as well to protect against the clock rolling back.
                        long ageMillis = loadStartTime - playlistFile.timestamp;
                        // Example: with a maximum of 86,400,000 ms, an age of 90,000,000 ms is
                        // STALE. A negative age, meaning the timestamp is in the future, is also
                        // STALE.
                        if (ageMillis < 0 || ageMillis > maxAgeMillis) {
                            updateStatus(PlaylistStatus.STALE);
                        } else {
                            result = playlistFile.readPlaylist(this);
                            updateStatus(PlaylistStatus.FRESH);
                        }
                    } else {
                        result = playlistFile.readPlaylist(this);
                        updateStatus(PlaylistStatus.FRESH);
                    }
                } else if (!playlistFile.isCancelled()) {
                    updateStatus(PlaylistStatus.ERROR_LOADING);
                }
            } catch (FileNotFoundException fnfe) {
                // Must stay before the IOException catch, because FileNotFoundException is a
                // subclass of it.
                updateStatus(PlaylistStatus.NOT_FOUND);
            } catch (IOException ioe) {
                ioe.printStackTrace();
                updateStatus(PlaylistStatus.ERROR_LOADING);
            }
        }
        return result;
    }

    /**
     * Returns UNKNOWN when no status is stored. A stored name that no longer matches an enum
     * constant makes valueOf throw.
     */
    static PlaylistStatus getStatus(ContextWrapper context) {
        // Need to retrieve from SharedPreferences, as not sure that
        // this is running in same thread as reader.
        // Return UNKNOWN, with default to ensure non-null value
        PlaylistStatus result = PlaylistStatus.UNKNOWN;
        SharedPreferences prefs = context.getSharedPreferences(
                "com.mivorio.dev350134.app507556.Audio93302.PlaylistManager",
                Context.MODE_PRIVATE);
        if (prefs != null && prefs.contains(PREFS_KEY_STATUS)) {
            result = PlaylistStatus.valueOf(prefs.getString(PREFS_KEY_STATUS, result.name()));
        }
        return result;
    }

    static void setCurrentPlaylist(Playlist pl) {
        currentPlaylist = pl;
    }

    /**
     * A null playlist, a null or empty filename, or an IO error ends in ERROR_SAVING and the error
     * broadcast. Success sends PLAYLIST_SAVED.
     */
    private void savePlaylist(Playlist pl, String filename) {
        if (pl != null && filename != null && !"".equals(filename)) {
            updateStatus(PlaylistStatus.SAVING);
            playlistFile = new PlaylistFile(pl);
            if (playlistFile != null) {
                try {
                    playlistFile.save(this, filename);
                    updateStatus(PlaylistStatus.SAVED);
                    // Broadcast that playlist was saved.
                    Intent broadcastPlaylistSaved = new Intent();
                    broadcastPlaylistSaved.setAction(BROADCAST_PLAYLIST_SAVED);
                    broadcastPlaylistSaved.addCategory(Intent.CATEGORY_DEFAULT);
                    broadcastPlaylistSaved.putExtra(EXTRA_FILENAME, filename);
                    sendBroadcast(broadcastPlaylistSaved);
                    return;
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }
        updateStatus(PlaylistStatus.ERROR_SAVING);
        // Broadcast that error whilst saving playlist.
        broadcastError(filename, null);
    }

    /**
     * The field serves this instance. The preference copy, written synchronously by commit(),
     * serves static readers.
     */
    private void updateStatus(PlaylistStatus newStatus) {
        status = newStatus;
        // Save status in SharedPreferences, so that value can be retrieved by the UI thread.
        SharedPreferences prefs = getSharedPreferences(
                "com.mivorio.dev350134.app507556.Audio93302.PlaylistManager",
                Context.MODE_PRIVATE);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                editor.putString(PREFS_KEY_STATUS, newStatus.name());
                editor.commit();
            }
        }
    }

    /**
     * The status extra reflects the last call to updateStatus, so that call must come first.
     */
    private void broadcastError(String filename, String playlistId) {
        // Broadcast that there has been an error.
        // Leave it up to the client to determine what went wrong.
        Intent broadcastError = new Intent();
        broadcastError.setAction(BROADCAST_ERROR);
        broadcastError.addCategory(Intent.CATEGORY_DEFAULT);
        // Add status
        broadcastError.putExtra(EXTRA_STATUS, status.name());
        // Add filename if there is one
        if (filename != null) {
            broadcastError.putExtra(EXTRA_FILENAME, filename);
        }
        // Add playlistId if there is one
        if (playlistId != null) {
            broadcastError.putExtra(EXTRA_PLAYLIST_ID, playlistId);
        }
        sendBroadcast(broadcastError);
    }

    // Utility methods which can be used in other parts of the app before starting / sending commands to the service.
    static boolean isExpanding(ContextWrapper context) {
        return getStatus(context) == PlaylistStatus.EXPANDING;
    }

    static boolean isLoadingOrExpanding(ContextWrapper context) {
        boolean result = false;
        PlaylistStatus status = getStatus(context);
        if (status == PlaylistStatus.LOADING || status == PlaylistStatus.EXPANDING) {
            result = true;
        }
        return result;
    }

    static boolean isSavingOrExpanding(ContextWrapper context) {
        boolean result = false;
        PlaylistStatus status = getStatus(context);
        if (status == PlaylistStatus.SAVING || status == PlaylistStatus.EXPANDING) {
            result = true;
        }
        return result;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Only try to cancel the filing when not saving, as cancelling in the middle of a save
        // could corrupt things.
        if (status != PlaylistStatus.SAVING) {
            if (playlistFile != null) {
                if (playlistFile.isReading() || playlistFile.isWriting()) {
                    playlistFile.state = PlaylistFileState.CANCELLED;
                }
            }
        }
        if (playlistExpander != null && (playlistExpander.isRunning() || playlistExpander.isPending())) {
            playlistExpander.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_LOAD.equals(action)) {
                updateStatus(PlaylistStatus.LOADING);
                final String filename = intent.getStringExtra(EXTRA_FILENAME);
                // The default maximum age is one day: 1000 × 60 × 60 × 24 = 86,400,000 ms.
                long maxAgeMillisecs = intent.getLongExtra(EXTRA_MAX_AGE_MILLISECS, 1000 * 60 * 60 * 24);
                if (filename != null && !"".equals(filename)) {
                    Playlist playlist = loadPlaylist(filename, maxAgeMillisecs);
                    // Check that there has been no request to stop the filing or the expanding, as
                    // in this case the file might not exist or might be out of date.
                    if (!cancelled && ((playlistFile == null || !playlistFile.isCancelled())
                            && (playlistExpander == null || !playlistExpander.isCancelled()))) {
                        if (playlist != null) {
                            // Broadcast that the playlist has been loaded.
                            if (playlist != null) {
                                Intent broadcastPlaylistLoaded = new Intent();
                                broadcastPlaylistLoaded.setAction(BROADCAST_PLAYLIST_LOADED);
                                broadcastPlaylistLoaded.addCategory(Intent.CATEGORY_DEFAULT);
                                // Update the current playlist
                                currentPlaylist = playlist;
                                // Add filename of playlist
                                broadcastPlaylistLoaded.putExtra(EXTRA_FILENAME, filename);
                                // Do the broadcast
                                sendBroadcast(broadcastPlaylistLoaded);
                            }
                        } else {
                            Intent broadcastPlaylistNotLoaded = new Intent();
                            broadcastPlaylistNotLoaded.setAction(BROADCAST_PLAYLIST_NOT_LOADED);
                            broadcastPlaylistNotLoaded.addCategory(Intent.CATEGORY_DEFAULT);
                            // Add status value
                            broadcastPlaylistNotLoaded.putExtra(EXTRA_STATUS, status.name());
                            // Add filename of playlist
                            broadcastPlaylistNotLoaded.putExtra(EXTRA_FILENAME, filename);
                            // Do the broadcast
                            sendBroadcast(broadcastPlaylistNotLoaded);
                        }
                    } else {
                        updateStatus(PlaylistStatus.CANCELLED_LOADING);
                        // Broadcast that loading playlist was cancelled.
                        broadcastError(filename, null);
                    }
                } else {
                    updateStatus(PlaylistStatus.ERROR_LOADING);
                    // Broadcast that error occurred whilst loading playlist.
                    broadcastError(filename, null);
                }
            } else if (ACTION_EXPAND.equals(action)) {
                updateStatus(PlaylistStatus.EXPANDING);
                Playlist playlist = null;
                // Uses the current playlist as the placeholder. If it is null, the request ends in
                // ERROR_EXPANDING with no id.
                Playlist placeHolderPlaylist = currentPlaylist;
                if (placeHolderPlaylist != null) {
                    // Save the playlistId, as placeHolderPlaylist could be about to be
                    // swapped with the real playlist.
                    String playlistId = placeHolderPlaylist.getId();
                    int filesResId = intent.getIntExtra(EXTRA_FILES_RES_ID, 0);
                    int titlesResId = intent.getIntExtra(EXTRA_TITLES_RES_ID, 0);
                    int descriptionsResId = intent.getIntExtra(EXTRA_DESCRIPTIONS_RES_ID, 0);
                    int trackTypesResId = intent.getIntExtra(EXTRA_TRACK_TYPES_RES_ID, 0);
                    String filename = intent.getStringExtra(EXTRA_FILENAME);
                    boolean saveAfterExpanding = !"".equals(filename)
                            && intent.getBooleanExtra(EXTRA_SAVE_AFTER_EXPANDING, false);
                    // A cancel that arrived earlier skips building and ends the request here.
                    if (cancelled) {
                        updateStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        // Broadcast that cancelled whilst expanding playlist.
                        broadcastError(null, placeHolderPlaylist.getId());
                        return;
                    } else {
                        if (placeHolderPlaylist != null && filesResId != 0 && titlesResId != 0 && descriptionsResId != 0 && trackTypesResId != 0) {
                            String[] files;
                            String[] titles;
                            String[] descriptions;
                            String[] trackTypes;
                            Resources resources = getResources();
                            if (resources != null) {
                                playlistExpander = new PlaylistExpander(placeHolderPlaylist.getId(), placeHolderPlaylist.getTitle());
                                if (playlistExpander != null) {
                                    files = resources.getStringArray(filesResId);
                                    titles = resources.getStringArray(titlesResId);
                                    descriptions = resources.getStringArray(descriptionsResId);
                                    trackTypes = resources.getStringArray(trackTypesResId);
                                    playlist = playlistExpander
                                            .setDescription(placeHolderPlaylist.getDescription())
                                            .setAuthor(placeHolderPlaylist.getAuthor())
                                            .setCategory(placeHolderPlaylist.getCategory())
                                            .setArtwork(placeHolderPlaylist.getArtwork())
                                            .addTracks(files, titles, descriptions, trackTypes)
                                            .build();
                                }
                            }
                        }
                    }
                    // Cancellation is checked first, so a playlist built by a cancelled expander
                    // is discarded.
                    if (playlistExpander != null && playlistExpander.isCancelled()) {
                        updateStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        // Broadcast that cancelled whilst expanding playlist.
                        broadcastError(null, playlistId);
                    } else if (playlist != null) {
                        updateStatus(PlaylistStatus.EXPANDED);
                        if (playlist != null) {
                            // Broadcast that the playlist has been expanded.
                            Intent broadcastPlaylistExpanded = new Intent();
                            broadcastPlaylistExpanded.setAction(BROADCAST_PLAYLIST_EXPANDED);
                            broadcastPlaylistExpanded.addCategory(Intent.CATEGORY_DEFAULT);
                            // Update the current playlist
                            currentPlaylist = playlist;
                            // Add playlistId
                            broadcastPlaylistExpanded.putExtra(EXTRA_PLAYLIST_ID, playlist.getId());
                            // Do the broadcast
                            sendBroadcast(broadcastPlaylistExpanded);
                        }
                        if (saveAfterExpanding) {
                            // Runs after the EXPANDED broadcast, as a separate event.
                            savePlaylist(playlist, filename);
                        }
                    } else {
                        updateStatus(PlaylistStatus.ERROR_EXPANDING);
                        // Broadcast that error whilst expanding playlist.
                        broadcastError(null, playlistId);
                    }
                } else {
                    updateStatus(PlaylistStatus.ERROR_EXPANDING);
                    // Broadcast that error whilst expanding playlist.
                    broadcastError(null, null);
                }
            } else if (ACTION_SAVE.equals(action)) {
                updateStatus(PlaylistStatus.SAVING);
                Playlist pl = currentPlaylist;
                final String filename = intent.getStringExtra(EXTRA_FILENAME);
                savePlaylist(pl, filename);
            } else if (ACTION_CANCEL.equals(action)) {
                // placeHolder for cancel.
                // Actual cancel code is in onStartCommand().
            }
        }
    }

    /**
     * Runs on the main thread before queuing, so a cancel reaches work already in progress.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_CANCEL.equals(action)) {
                cancelled = true;
                // Cancel the playlist filing as well, in case it's currently underway
                if (playlistFile != null) {
                    playlistFile.state = PlaylistFileState.CANCELLED;
                }
                if (playlistExpander != null) {
                    playlistExpander.cancel();
                }
                // If this request is to cancel loading or expanding operations.
                stopSelf(); // This won't shutdown until the loading or expanding thread finishes.
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

}
