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
 * at a time. Results go out as broadcasts, and the current status is mirrored into
 * SharedPreferences so other threads can poll it.
 */
public class Audio93300_PlaylistManager extends IntentService {

    // Action values
    public static final String ACTION_CANCEL = "com.mivorio.dev350134.app507556.Audio93300.PlaylistManager.action.CANCEL";
    /**
     * Each action string includes this class's own prefix, so another manager class with a
     * different prefix never receives these commands.
     */
    public static final String ACTION_EXPAND = "com.mivorio.dev350134.app507556.Audio93300.PlaylistManager.action.EXPAND";
    public static final String ACTION_LOAD = "com.mivorio.dev350134.app507556.Audio93300.PlaylistManager.action.LOAD";
    public static final String ACTION_SAVE = "com.mivorio.dev350134.app507556.Audio93300.PlaylistManager.action.SAVE";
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
     * that check and is then refused by savePlaylist.
     */
    public static final String EXTRA_SAVE_AFTER_EXPANDING = "com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING";
    public static final String EXTRA_TITLES_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID";
    public static final String EXTRA_TRACK_TYPES_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID";
    // Common to more than one action.
    private static final String EXTRA_FILENAME = "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME";
    // BroadCast values
    private static final String BROADCAST_PLAYLIST_LOADED = "com.mivorio.dev350134.app507556.Audio93300.PlaylistManager.broadcast.PLAYLIST_LOADED";
    /**
     * Sent when loading was not cancelled but gave no playlist. The status extra then says why,
     * for example STALE or NOT_FOUND.
     */
    private static final String BROADCAST_PLAYLIST_NOT_LOADED = "com.mivorio.dev350134.app507556.Audio93300.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED";
    /**
     * A single broadcast covers every failure and cancellation. Receivers must read the status
     * extra to tell the cases apart.
     */
    private static final String BROADCAST_ERROR = "com.mivorio.dev350134.app507556.Audio93300.PlaylistManager.broadcast.ERROR";
    private static final String BROADCAST_PLAYLIST_EXPANDED = "com.mivorio.dev350134.app507556.Audio93300.PlaylistManager.broadcast.PLAYLIST_EXPANDED";
    private static final String BROADCAST_PLAYLIST_SAVED = "com.mivorio.dev350134.app507556.Audio93300.PlaylistManager.broadcast.PLAYLIST_SAVED";
    // Common to multiple BroadCasts.
    private static final String EXTRA_STATUS = "com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS";
    // Values set in broadcasts.
    private static final String EXTRA_PLAYLIST_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID";
    /**
     * Key inside this class's own preferences file. updateStatus writes it and getStatus reads it.
     */
    private static final String PREFS_KEY_STATUS = "STATUS";
    /**
     * Static, so it lives in the process rather than in the service instance. It outlives each
     * service run and is shared with callers of the static accessors.
     */
    private static Playlist currentPlaylist;
    /**
     * Volatile because onStartCommand and onDestroy run on the main thread while onHandleIntent
     * works on the worker thread.
     */
    private volatile PlaylistFile playlistFile;
    private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;
    private volatile PlaylistExpander playlistExpander;
    /**
     * Set by a cancel request and never cleared in this class. Every later request in the same
     * service instance is therefore treated as cancelled.
     */
    private volatile boolean cancelled;

    public Audio93300_PlaylistManager() {
        // The name is given to the worker thread.
        super("Audio93300_PlaylistManager");
    }

    static Playlist getCurrentPlaylist() {
        return currentPlaylist;
    }

    /**
     * Returns the playlist only when the file loaded fully and is fresh enough, and sets the
     * matching status. It returns null when stale, missing, failed, cancelled or on an IO error. A
     * maxAgeMillis of 0 or less turns off the age check.
     */
    private Playlist loadPlaylist(String filename, long maxAgeMillis) {
        Playlist result = null;
        // Stored in the field before loading so that a cancel arriving from the main thread can
        // mark this exact file as cancelled.
        playlistFile = new PlaylistFile();
        if (playlistFile != null) {
            try {
                // The age is measured from when loading started, not when it finished. A slow load
                // is therefore not counted as older.
                long loadStartTime = System.currentTimeMillis();
                playlistFile.load(this, filename);
                // A cancelled load leaves the status at LOADING and a failed one sets ERROR_LOADING;
                // both return null. The caller then tells cancel and failure apart.
                if (!playlistFile.isCancelled() && !playlistFile.isFailed()) {
                    if (maxAgeMillis > 0) {
                        // Must do the second check as well to protect against the clock rolling back.
                        long ageMillis = loadStartTime - playlistFile.timestamp;
                        // Example: with the default maximum of 86,400,000 ms, a file stamped
                        // 90,000,000 ms before the start is STALE. A file stamped in the future
                        // gives a negative age and is also STALE.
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
                } else if (playlistFile.isFailed()) {
                    updateStatus(PlaylistStatus.ERROR_LOADING);
                }
            } catch (FileNotFoundException fnfe) {
                // Caught before IOException because it is a subclass of it. Otherwise a missing
                // file would be reported as ERROR_LOADING.
                updateStatus(PlaylistStatus.NOT_FOUND);
            } catch (IOException ioe) {
                ioe.printStackTrace();
                updateStatus(PlaylistStatus.ERROR_LOADING);
            }
        }
        return result;
    }

    /**
     * Reads the status last written by updateStatus. Returns UNKNOWN when nothing has been stored
     * yet. A stored name that no longer matches an enum constant makes valueOf throw.
     */
    static PlaylistStatus getStatus(ContextWrapper context) {
        // Need to retrieve from SharedPreferences, as not sure that
        // this is running in same thread as reader.
        // Return UNKNOWN, with default to ensure non-null value
        PlaylistStatus result = PlaylistStatus.UNKNOWN;
        SharedPreferences prefs = context.getSharedPreferences(
                "com.mivorio.dev350134.app507556.Audio93300.PlaylistManager",
                Context.MODE_PRIVATE);
        if (prefs != null && prefs.contains(PREFS_KEY_STATUS)) {
            // The default passed here is never used, because contains() has already confirmed the
            // key is present.
            result = PlaylistStatus.valueOf(prefs.getString(PREFS_KEY_STATUS, result.name()));
        }
        return result;
    }

    static void setCurrentPlaylist(Playlist pl) {
        currentPlaylist = pl;
    }

    /**
     * Saves the playlist and broadcasts PLAYLIST_SAVED. A null playlist, a null or empty filename,
     * or an IO error sets ERROR_SAVING and sends the error broadcast.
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
                    // This return skips the error path below, which runs only when the save did
                    // not finish.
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
     * The volatile field serves this service instance. The preference copy serves static readers,
     * which have no instance.
     */
    private void updateStatus(PlaylistStatus newStatus) {
        status = newStatus;
        // Save status in SharedPreferences, so that value can be retrieved by the UI thread.
        SharedPreferences prefs = getSharedPreferences(
                "com.mivorio.dev350134.app507556.Audio93300.PlaylistManager",
                Context.MODE_PRIVATE);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                editor.putString(PREFS_KEY_STATUS, newStatus.name());
                // commit() writes synchronously, so a reader that checks right after this call
                // sees the new status.
                editor.commit();
            }
        }
    }

    /**
     * The status extra reflects whatever updateStatus set last, so updateStatus must be called
     * before this method.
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

    /**
     * Based only on the last stored status. If the process died mid-task, the stored value can
     * stay LOADING or EXPANDING.
     */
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
                    // The state is set directly instead of through a method, so the reading or
                    // writing code has to check it to stop.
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
                // EXPAND works on whatever playlist is current. Its id and metadata are copied
                // into the expanded playlist. If there is no current playlist, the request ends
                // with ERROR_EXPANDING and no id.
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
                    // The order matters: equals is called on the literal, so a null filename does
                    // not throw here.
                    boolean saveAfterExpanding = !"".equals(filename)
                            && intent.getBooleanExtra(EXTRA_SAVE_AFTER_EXPANDING, false);
                    // If a cancel arrived before this request was handled, no expander is built
                    // and the request ends here.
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
                                    // If the four arrays come from different resources with
                                    // different lengths, how they are paired depends on addTracks.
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
                    // Cancellation is checked before the result. A playlist built by an expander
                    // that was cancelled is discarded, and currentPlaylist stays the placeholder.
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
                            // This runs after EXPANDED has been broadcast, so the saved broadcast
                            // or save error comes later as a separate event.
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
                // Saves whatever is current when the request is handled, not when it was sent. If
                // it is null, ERROR_SAVING results.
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
     * Runs on the main thread before the intent is queued. This lets a cancel reach a task already
     * running instead of waiting behind it in the queue.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_CANCEL.equals(action)) {
                // Requests already queued still run afterwards but see this flag. LOAD and EXPAND
                // then report cancelled; SAVE ignores the flag.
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
