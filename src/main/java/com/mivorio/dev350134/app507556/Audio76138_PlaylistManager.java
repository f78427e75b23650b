/*
 * Runs playlist work on the IntentService worker thread: LOAD reads a stored playlist from a file
 * and checks its age, EXPAND rebuilds the current playlist with tracks taken from four
 * string-array resources, and SAVE writes the current playlist to a file. The static
 * currentPlaylist connects these steps, so EXPAND and SAVE only do useful work after a LOAD or
 * EXPAND has stored a playlist there. Each step writes its progress through setStatus into a
 * private SharedPreferences file, which the static is* helpers read back. Each step also announces
 * its outcome with a broadcast. A CANCEL intent is handled in onStartCommand on the main thread,
 * which flags the running storage or expander task and stops the service.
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
 * An {@link IntentService} subclass for loading, expanding and saving a playlist on a background thread
 */
public class Audio76138_PlaylistManager extends IntentService {

    // actions
    public static final String ACTION_LOAD =
        "com.mivorio.dev350134.app507556.Audio76138.PlaylistManager.action.LOAD";
    public static final String ACTION_SAVE =
        "com.mivorio.dev350134.app507556.Audio76138.PlaylistManager.action.SAVE";
    public static final String ACTION_EXPAND =
        "com.mivorio.dev350134.app507556.Audio76138.PlaylistManager.action.EXPAND";
    public static final String ACTION_CANCEL =
        "com.mivorio.dev350134.app507556.Audio76138.PlaylistManager.action.CANCEL";

    // broadcasts
    public static final String BROADCAST_PLAYLIST_LOADED =
        "com.mivorio.dev350134.app507556.Audio76138.PlaylistManager.broadcast.PLAYLIST_LOADED";
    public static final String BROADCAST_PLAYLIST_NOT_LOADED =
        "com.mivorio.dev350134.app507556.Audio76138.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED";
    public static final String BROADCAST_PLAYLIST_SAVED =
        "com.mivorio.dev350134.app507556.Audio76138.PlaylistManager.broadcast.PLAYLIST_SAVED";
    public static final String BROADCAST_PLAYLIST_EXPANDED =
        "com.mivorio.dev350134.app507556.Audio76138.PlaylistManager.broadcast.PLAYLIST_EXPANDED";
    public static final String BROADCAST_PLAYLIST_ERROR =
        "com.mivorio.dev350134.app507556.Audio76138.PlaylistManager.broadcast.ERROR";

    // extras
    public static final String EXTRA_STATUS =
        "com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS";
    public static final String EXTRA_FILENAME =
        "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME";
    public static final String EXTRA_PLAYLIST_ID =
        "com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID";
    public static final String EXTRA_FILES_RES_ID =
        "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID";
    public static final String EXTRA_TITLES_RES_ID =
        "com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID";
    public static final String EXTRA_DESCRIPTIONS_RES_ID =
        "com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID";
    public static final String EXTRA_TRACK_TYPES_RES_ID =
        "com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID";
    public static final String EXTRA_MAX_AGE_MILLISECS =
        "com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS";
    public static final String EXTRA_SAVE_AFTER_EXPANDING =
        "com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING";

    // preferences
    private static final String KEY_STATUS = "STATUS";
    private static final String PREFS_NAME = "com.mivorio.dev350134.app507556.Audio76138.PlaylistManager";

    /**
     * Static, so every instance of this service and every caller of getCurrentPlaylist and
     * setCurrentPlaylist share one playlist. It changes only on a successful load, a successful
     * expand, or an explicit setCurrentPlaylist call.
     */
    private static Playlist currentPlaylist;
    /**
     * Volatile because the worker thread replaces these tasks while onStartCommand and onDestroy
     * read them on the main thread to cancel them.
     */
    private volatile PlaylistStorage playlistStorage;
    private volatile PlaylistExpander playlistExpander;

    /**
     * Set by a CANCEL intent on the main thread and read on the worker thread; nothing resets it,
     * so it stays true for the rest of this instance's life.
     */
    private volatile boolean cancelled;
    /**
     * In-memory copy of the last value setStatus persisted; broadcastError and the NOT_LOADED
     * broadcast put its name into EXTRA_STATUS.
     */
    private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;

    /**
     * Returns the current playlist or NULL if not loaded
     */
    static Playlist getCurrentPlaylist() {
        return currentPlaylist;
    }

    public Audio76138_PlaylistManager() {
        super("Audio76138_PlaylistManager");
    }

    /**
     * Returns the playlist only when the stored copy is readable and fresh enough. Otherwise it
     * returns null and leaves the reason in status: STALE, NOT_FOUND or ERROR_LOADING. It stays
     * LOADING if the load was cancelled.
     */
    private Playlist loadPlaylist(String filename, long maxAge) {
        Playlist result = null;
        playlistStorage = new PlaylistStorage();
        if (playlistStorage != null) {
            try {
                // The clock is read before the load, so the time spent reading the file does not
                // count toward the playlist's age.
                long nowMsec = System.currentTimeMillis();
                playlistStorage.load(this, filename);
                // A cancelled load sets no status here, so LOADING stays in place until
                // onHandleIntent records CANCELLED_LOADING.
                if (!(playlistStorage.isCancelled() || playlistStorage.hasFailed())) {
                    long age = (nowMsec - playlistStorage.timestamp);
                    // With a 24-hour maxAge of 86,400,000 ms, a timestamp 2 hours old gives an age
                    // of 7,200,000 and counts as FRESH, while a timestamp 25 hours old counts as
                    // STALE. A timestamp in the future gives a negative age, which is STALE unless
                    // maxAge is zero or negative, because that case accepts any age.
                    if (maxAge <= 0 || (age >= 0 && age <= maxAge)) {
                        result = playlistStorage.getPlaylist(this);
                        setStatus(PlaylistStatus.FRESH);
                    } else {
                        setStatus(PlaylistStatus.STALE);
                    }
                } else if (playlistStorage.hasFailed()) {
                    setStatus(PlaylistStatus.ERROR_LOADING);
                }
            } catch (FileNotFoundException fnfe) {
                // This is caught before the general IOException so that a missing file is reported
                // as NOT_FOUND rather than ERROR_LOADING.
                setStatus(PlaylistStatus.NOT_FOUND);
            } catch (IOException e) {
                e.printStackTrace();
                setStatus(PlaylistStatus.ERROR_LOADING);
            }
        }
        return result;
    }

    /**
     * Returns the current status from the SharedPreferences file
     */
    static PlaylistStatus readStatus(ContextWrapper ctx) {
        PlaylistStatus result = PlaylistStatus.UNKNOWN;

        // Other components can call this with their own context because it only reads the shared
        // preferences file by name.
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        if (prefs != null && prefs.contains(KEY_STATUS)) {
            // The stored string must be the name of a PlaylistStatus constant, because
            // Enum.valueOf throws IllegalArgumentException for any other value.
            result = PlaylistStatus.valueOf(prefs.getString(KEY_STATUS, PlaylistStatus.UNKNOWN.name()));
        }

        return result;
    }

    static void setCurrentPlaylist(Playlist playlist) {
        currentPlaylist = playlist;
    }

    private void savePlaylist(Playlist playlist, String filename) {
        // A null playlist, a null filename or an empty filename skips the save and falls through
        // to ERROR_SAVING.
        if (playlist != null && filename != null && !"".equals(filename)) {
            setStatus(PlaylistStatus.SAVING);
            playlistStorage = new PlaylistStorage(playlist);
            if (playlistStorage != null) {
                try {
                    playlistStorage.save(this, filename);
                    setStatus(PlaylistStatus.SAVED);

                    Intent broadcast = new Intent();
                    broadcast.setAction(BROADCAST_PLAYLIST_SAVED);
                    broadcast.addCategory(Intent.CATEGORY_DEFAULT);
                    broadcast.putExtra(EXTRA_FILENAME, filename);
                    sendBroadcast(broadcast);
                    // Returning here skips the error path below, so a successful save sends only
                    // the SAVED broadcast.
                    return;
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }

        // This error path is reached when the arguments are rejected and also when save throws
        // IOException.
        setStatus(PlaylistStatus.ERROR_SAVING);
        broadcastError(filename, null);
    }

    private void setStatus(PlaylistStatus aStatus) {
        status = aStatus;

        // commit writes synchronously, so a readStatus call made after this method returns sees
        // the new value.
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                editor.putString(KEY_STATUS, status.name());
                editor.commit();
            }
        }
    }

    private void broadcastError(String filename, String playlistId) {
        Intent broadcast = new Intent();
        broadcast.setAction(BROADCAST_PLAYLIST_ERROR);
        broadcast.addCategory(Intent.CATEGORY_DEFAULT);
        // This reads the status field, so callers must call setStatus before broadcastError for
        // the broadcast to carry the new status.
        broadcast.putExtra(EXTRA_STATUS, status.name());
        if (filename != null)   broadcast.putExtra(EXTRA_FILENAME, filename);
        if (playlistId != null) broadcast.putExtra(EXTRA_PLAYLIST_ID, playlistId);

        sendBroadcast(broadcast);
    }

    /**
     * Returns true if the current status is EXPANDING | LOADING (i.e. if the system is busy)
     */
    static boolean isLoadingOrExpanding(ContextWrapper ctx) {
        PlaylistStatus current = Audio76138_PlaylistManager.readStatus(ctx);
        if (current == PlaylistStatus.LOADING || current == PlaylistStatus.EXPANDING) {
            return true;
        }
        return false;
    }

    /**
     * Returns true if the current status is EXPANDING (i.e. if the system is expanding)
     */
    static boolean isExpanding(ContextWrapper ctx) {
        PlaylistStatus current = Audio76138_PlaylistManager.readStatus(ctx);
        if (current == PlaylistStatus.EXPANDING) {
            return true;
        }
        return false;
    }

    /**
     * Returns true if the current status is SAVING | EXPANDING (i.e. if the system is saving or expanding)
     */
    static boolean isSavingOrExpanding(ContextWrapper ctx) {
        PlaylistStatus current = Audio76138_PlaylistManager.readStatus(ctx);
        if (current == PlaylistStatus.SAVING || current == PlaylistStatus.EXPANDING) {
            return true;
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // A storage task that is saving is not cancelled here, so a save in progress is allowed to
        // finish when the service is destroyed.
        if (status != PlaylistStatus.SAVING && playlistStorage != null) {
            if (playlistStorage.isPending() || playlistStorage.isRunning()) {
                playlistStorage.state = TaskState.CANCELLED;
            }
        }
        if (playlistExpander != null) {
            if (playlistExpander.isPending() || playlistExpander.isRunning()) {
                playlistExpander.cancel();
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_LOAD.equals(action)) {
                // LOADING is persisted first, so isLoadingOrExpanding returns true for the whole
                // load.
                setStatus(PlaylistStatus.LOADING);

                String filename = intent.getStringExtra(EXTRA_FILENAME);
                // If the caller gives no max age, 24 * 60 * 60 * 1000 = 86,400,000 ms (one day) is
                // used.
                long   maxAge   = intent.getLongExtra(EXTRA_MAX_AGE_MILLISECS, 24 * 60 * 60 * 1000L);

                if (filename != null && !"".equals(filename)) {
                    Playlist playlist = loadPlaylist(filename, maxAge);
                    // Any of three cancel signals, the service flag, the storage state or the
                    // expander state, turns the result into CANCELLED_LOADING, even if a playlist
                    // was returned.
                    if (cancelled || (playlistStorage != null && playlistStorage.isCancelled()) || (playlistExpander != null && playlistExpander.isCancelled())) {
                        setStatus(PlaylistStatus.CANCELLED_LOADING);
                        broadcastError(filename, null);
                    } else if (playlist == null) {
                        Intent broadcast = new Intent();
                        broadcast.setAction(BROADCAST_PLAYLIST_NOT_LOADED);
                        broadcast.addCategory(Intent.CATEGORY_DEFAULT);
                        broadcast.putExtra(EXTRA_STATUS, status.name());
                        broadcast.putExtra(EXTRA_FILENAME, filename);
                        sendBroadcast(broadcast);
                    } else if (playlist != null) {
                        Intent broadcast = new Intent();
                        broadcast.setAction(BROADCAST_PLAYLIST_LOADED);
                        broadcast.addCategory(Intent.CATEGORY_DEFAULT);
                        // The playlist is stored before the broadcast is sent, so a receiver that
                        // calls getCurrentPlaylist gets the new playlist.
                        setCurrentPlaylist(playlist);
                        broadcast.putExtra(EXTRA_FILENAME, filename);
                        sendBroadcast(broadcast);
                    }
                } else {
                    setStatus(PlaylistStatus.ERROR_LOADING);
                    broadcastError(filename, null);
                }
            } else if (ACTION_EXPAND.equals(action)) {
                setStatus(PlaylistStatus.EXPANDING);

                // use current playlist
                Playlist current = getCurrentPlaylist();
                if (current != null) {
                    String playlistId = current.getId();
                    // Zero is the default when an extra is absent, and the check further down
                    // treats zero as a missing resource.
                    int filesResID = intent.getIntExtra(EXTRA_FILES_RES_ID, 0);
                    int titlesResID = intent.getIntExtra(EXTRA_TITLES_RES_ID, 0);
                    int descResID = intent.getIntExtra(EXTRA_DESCRIPTIONS_RES_ID, 0);
                    int typesResID = intent.getIntExtra(EXTRA_TRACK_TYPES_RES_ID, 0);
                    String filename = intent.getStringExtra(EXTRA_FILENAME);
                    // The check only rejects an empty string; a null filename passes it, and
                    // savePlaylist then reports ERROR_SAVING.
                    boolean saveAfterExpanding = !"".equals(filename) && intent.getBooleanExtra(EXTRA_SAVE_AFTER_EXPANDING, false);

                    Playlist playlist = null;

                    // A CANCEL that arrives before this step is handled without building an
                    // expander.
                    if (cancelled) {
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError(null, current.getId());
                    } else {
                        Resources resources = getResources();
                        if (resources != null) {
                            playlistExpander = new PlaylistExpander(current.getId(), current.getTitle());
                            // All four resource IDs must be non-zero; otherwise playlist stays
                            // null and the code below reports ERROR_EXPANDING.
                            if (playlistExpander != null && filesResID != 0 && titlesResID != 0
                                    && descResID != 0 && typesResID != 0) {
                                String[] files = resources.getStringArray(filesResID);
                                String[] titles = resources.getStringArray(titlesResID);
                                String[] descriptions = resources.getStringArray(descResID);
                                String[] types = resources.getStringArray(typesResID);

                                // The new playlist keeps the tracks, artwork, album and link of
                                // the current one and adds tracks built from the four parallel
                                // resource arrays.
                                playlist = playlistExpander.withTracks(current.getTracks())
                                                           .withArtwork(current.getArtwork())
                                                           .withAlbum(current.getAlbum())
                                                           .setLink(current.getLink())
                                                           .expandTracks(files, titles, descriptions, types)
                                                           .build();
                            }
                        }
                    }

                    // The status test stops a second CANCELLED_EXPANDING broadcast when the early
                    // cancel branch above has already sent one; this branch catches a cancel that
                    // happened during expansion.
                    if (status != PlaylistStatus.CANCELLED_EXPANDING && playlistExpander != null && playlistExpander.isCancelled()) {
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError(null, playlistId);
                    } else if (playlist != null) {
                        setStatus(PlaylistStatus.EXPANDED);
                        if (playlist != null) {
                            Intent broadcast = new Intent();
                            broadcast.setAction(BROADCAST_PLAYLIST_EXPANDED);
                            broadcast.addCategory(Intent.CATEGORY_DEFAULT);
                            setCurrentPlaylist(playlist);
                            broadcast.putExtra(EXTRA_PLAYLIST_ID, playlist.getId());
                            sendBroadcast(broadcast);
                        }
                        // The save runs after the EXPANDED broadcast, so the persisted status then
                        // moves on to SAVED or ERROR_SAVING.
                        if (saveAfterExpanding) {
                            savePlaylist(playlist, filename);
                        }
                    } else if (status != PlaylistStatus.CANCELLED_EXPANDING) {
                        // This is reached when there is no expander result, for example because a
                        // resource ID was zero.
                        setStatus(PlaylistStatus.ERROR_EXPANDING);
                        broadcastError(null, playlistId);
                    }
                } else {
                    // There is no current playlist to expand, so the error broadcast carries
                    // neither a filename nor a playlist ID.
                    setStatus(PlaylistStatus.ERROR_EXPANDING);
                    broadcastError(null, null);
                }
            } else if (ACTION_SAVE.equals(action)) {
                // SAVING is set here even when savePlaylist then rejects a null playlist or
                // filename and switches to ERROR_SAVING.
                setStatus(PlaylistStatus.SAVING);

                Playlist playlist = getCurrentPlaylist();
                String filename = intent.getStringExtra(EXTRA_FILENAME);

                savePlaylist(playlist, filename);

            } else if (ACTION_CANCEL.equals(action)) {
                // handled in onStartCommand()
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // onStartCommand runs on the main thread before the intent is queued, so a cancel can
        // reach the worker thread while a long load or expand is still running there.
        if (intent != null && ACTION_CANCEL.equals(intent.getAction())) {
            cancelled = true;
            if (playlistStorage != null) {
                // Setting the storage state to CANCELLED is what makes isCancelled true for the
                // check in the LOAD branch.
                playlistStorage.state = TaskState.CANCELLED;
            }
            if (playlistExpander != null) {
                playlistExpander.cancel();
            }
            stopSelf();
        }
        // The CANCEL intent is still passed on and queued, and onHandleIntent does nothing when it
        // arrives.
        return super.onStartCommand(intent, flags, startId);
    }
}
