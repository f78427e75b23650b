/*
 * Runs queued playlist requests on a single worker thread: LOAD reads a playlist file, EXPAND
 * builds a larger playlist from the loaded one plus four string-array resources, and SAVE writes
 * the loaded playlist to a file. The current playlist lives in a static field, so an EXPAND or
 * SAVE only has something to work on after a LOAD has stored one there or a caller has set it with
 * setLoadedPlaylist. Each step records a PlaylistStatus both in a field and in private
 * SharedPreferences, and the static is* helpers read that stored value for other components.
 * Outcomes are reported as broadcasts (LOADED, NOT_LOADED, EXPANDED, SAVED, ERROR). A CANCEL
 * request is intercepted in onStartCommand on the main thread, so it can reach the storage or
 * expander task that the worker thread is currently running.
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

public class Audio95155_PlaylistManager extends IntentService {
    /**
     * Filename extra used by LOAD, EXPAND and SAVE requests and echoed back in the result
     * broadcasts.
     */
    static final String EXTRA_FILENAME = "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME";
    /**
     * Maximum file age in milliseconds for LOAD; when absent it defaults to 86400000 (24 hours),
     * and zero or a negative value turns the age check off.
     */
    static final String EXTRA_MAX_AGE = "com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS";
    /**
     * Read only when the EXPAND filename is not the empty string; if true, a successful expansion
     * is followed by a save to that filename.
     */
    static final String EXTRA_SAVE_AFTER_EXPANDING = "com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING";
    /**
     * Carries the status name in ERROR and PLAYLIST_NOT_LOADED broadcasts so receivers can tell
     * which failure happened.
     */
    static final String EXTRA_STATUS = "com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS";

    /**
     * Static, so it outlives a single service instance and is still there for a later EXPAND or
     * SAVE within the same process; it is replaced only after a successful load or expansion.
     */
    private static Playlist loadedPlaylist = null;
    static Playlist getLoadedPlaylist() {
        return loadedPlaylist;
    }
    static void setLoadedPlaylist(Playlist value) {
        loadedPlaylist = value;
    }

    private static final String EXTRA_PLAYLIST_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID";

    /**
     * SharedPreferences file whose "STATUS" key holds the name of the last PlaylistStatus set.
     */
    static final String PREFS_NAME = "com.mivorio.dev350134.app507556.Audio95155.PlaylistManager";
    /**
     * Last status set by this instance; broadcastError, the NOT_LOADED broadcast and onDestroy
     * read it from here rather than from preferences.
     */
    private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;

    /**
     * Returns UNKNOWN when no status has ever been stored; a stored string that is not an enum
     * constant name makes valueOf throw IllegalArgumentException.
     */
    static PlaylistStatus readStatus(ContextWrapper context) {
        PlaylistStatus result = PlaylistStatus.UNKNOWN;
        SharedPreferences settings;
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (settings != null && settings.contains("STATUS")) {
            result = PlaylistStatus.valueOf(settings.getString("STATUS", PlaylistStatus.UNKNOWN.name()));
        }
        return result;
    }

    /**
     * The field is updated first, then the value is written with commit(), which writes
     * synchronously, so a readStatus call after this returns sees the new value.
     */
    private void setStatus(PlaylistStatus value) {
        status = value;
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            if (editor != null) {
                editor.putString("STATUS", value.name());
                editor.commit();
            }
        }
    }

    /**
     * The current status goes into every error broadcast; the filename and the playlist id are
     * added only when they are non-null.
     */
    private void broadcastError(String filename, String playlistId) {
        Intent intent = new Intent();
        intent.setAction("com.mivorio.dev350134.app507556.Audio95155.PlaylistManager.broadcast.ERROR");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra(EXTRA_STATUS, status.name());
        if (filename != null)
            intent.putExtra(Audio95155_PlaylistManager.EXTRA_FILENAME, filename);
        if (playlistId != null)
            intent.putExtra(EXTRA_PLAYLIST_ID, playlistId);
        sendBroadcast(intent);
    }

    /**
     * @param context   context used to read the stored status
     * @return true if currently expanding a playlist
     */
    static boolean isExpanding(ContextWrapper context) {
        // Reads the persisted status rather than the instance field, so callers outside the
        // service see the value last committed by setStatus.
        PlaylistStatus status = readStatus(context);
        return (status == PlaylistStatus.EXPANDING);
    }

    /**
     * @param context   context used to read the stored status
     * @return true if currently loading or expanding a playlist
     */
    static boolean isLoadingOrExpanding(ContextWrapper context) {
        PlaylistStatus status = readStatus(context);
        return (status == PlaylistStatus.LOADING || status == PlaylistStatus.EXPANDING);
    }

    /**
     * @param context   context used to read the stored status
     * @return true if currently saving or expanding a playlist
     */
    static boolean isSavingOrExpanding(ContextWrapper context) {
        PlaylistStatus status = readStatus(context);
        return (status == PlaylistStatus.SAVING || status == PlaylistStatus.EXPANDING);
    }

    /**
     * Set on the main thread by onStartCommand and read on the worker thread. Nothing resets it,
     * so after a CANCEL every later LOAD or EXPAND handled by the same instance ends as cancelled.
     */
    private volatile boolean cancelled = false;
    /**
     * Storage task for the load or save in progress; it is replaced on each call, and onDestroy
     * and onStartCommand cancel it through its state field.
     */
    private volatile PlaylistStorage playlistFile;
    /**
     * Last expander built; it is not cleared afterwards, so its cancelled state is still seen by
     * the cancellation check of a later LOAD.
     */
    private volatile PlaylistExpander expander;
    /**
     * Returns the playlist only when the file loads, is neither stopped nor failed, and is fresh
     * enough. Otherwise it returns null with status STALE, NOT_FOUND or ERROR_LOADING, or with
     * LOADING still set if the storage task was stopped.
     */
    private Playlist loadPlaylist(String filename, long maximumStaleness) {
        Playlist result = null;

        playlistFile = new PlaylistStorage();
        if (playlistFile != null) {
            try {
                // The time is taken before the load, so time spent loading does not count toward
                // the file's age.
                long datetime = System.currentTimeMillis();
                playlistFile.load(this, filename);
                if (!playlistFile.isStopped() && !playlistFile.isFailed()) {
                    // Example: with maxAge 86400000 and a file last modified 90000000 ms before
                    // the start, timeSince is 90000000, which is over the limit, so the status
                    // becomes STALE and the contents are never read. A negative timeSince, meaning
                    // a file dated in the future, is treated as stale too.
                    long timeSince = datetime - playlistFile.lastModified;
                    boolean tooold = false;
                    if (maximumStaleness > 0)
                        tooold = (timeSince < 0 || timeSince > maximumStaleness);
                    if (tooold)
                        setStatus(PlaylistStatus.STALE);
                    else {
                        // Only a fresh file is read into a Playlist; a stale file was loaded but
                        // yields null.
                        result = playlistFile.read(this);
                        setStatus(PlaylistStatus.FRESH);
                    }
                } else if (playlistFile.isFailed()) {
                    setStatus(PlaylistStatus.ERROR_LOADING);
                }
            } catch (FileNotFoundException e) {
                setStatus(PlaylistStatus.NOT_FOUND);
            } catch (IOException e) {
                e.printStackTrace();
                setStatus(PlaylistStatus.ERROR_LOADING);
            }
        }

        return result;
    }

    /**
     * A null playlist, or a null or empty filename, skips writing and goes straight to
     * ERROR_SAVING with an error broadcast. A successful write returns early, and an IOException
     * falls through to that same error path.
     */
    private void savePlaylist(Playlist playlist, String playlistFilename) {
        if (playlist != null && playlistFilename != null && !"".equals(playlistFilename)) {
            setStatus (PlaylistStatus.SAVING);
            playlistFile = new PlaylistStorage(playlist);
            if (playlistFile == null)
                return;
            try {
                playlistFile.write(this, playlistFilename);
                setStatus(PlaylistStatus.SAVED);
                Intent intent = new Intent();
                intent.setAction("com.mivorio.dev350134.app507556.Audio95155.PlaylistManager.broadcast.PLAYLIST_SAVED");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.putExtra(EXTRA_FILENAME, playlistFilename);
                sendBroadcast(intent);
                return;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached on invalid input or a failed write, never after a successful save.
        setStatus(PlaylistStatus.ERROR_SAVING);
        broadcastError(playlistFilename, null);
    }

    /**
     * The name passed to IntentService is used for its worker thread.
     */
    public Audio95155_PlaylistManager() {
        super("Audio95155_PlaylistManager");
   }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // While a save is in progress the storage task is left to finish. Otherwise a pending or
        // running load is marked cancelled, and any pending or running expansion is cancelled as
        // well.
        if (status != PlaylistStatus.SAVING) {
            if (playlistFile != null) {
                if (playlistFile.isRunning() || playlistFile.isPending()) {
                    playlistFile.state = TaskState.CANCELLED;
                }
            }
        }
        if (expander != null) {
            if (expander.isPending() || expander.isRunning()) {
                expander.cancel();
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String filename;

        if (intent != null) {
            final String action = intent.getAction();
            // LOAD starts as LOADING and always ends in a broadcast: CANCELLED_LOADING through
            // ERROR, PLAYLIST_LOADED, or PLAYLIST_NOT_LOADED.
            if ("com.mivorio.dev350134.app507556.Audio95155.PlaylistManager.action.LOAD".equals(action)) {
                setStatus (PlaylistStatus.LOADING);
                filename = intent.getStringExtra(EXTRA_FILENAME);
                long maxAge = intent.getLongExtra(EXTRA_MAX_AGE, 86400000L);
                Playlist playlist = null;
                if (filename != null && !"".equals(filename))
                    playlist = loadPlaylist(filename, maxAge);
                else {
                    setStatus (PlaylistStatus.ERROR_LOADING);
                    broadcastError(filename, null);
                    return;
                }
                // A stopped storage task means a CANCEL arrived during the load. The expander
                // check also catches a cancelled expansion left over from an earlier EXPAND on
                // this instance.
                if (cancelled || (playlistFile != null && playlistFile.isStopped()) || (expander != null && expander.isCancelled())) {
                    setStatus (PlaylistStatus.CANCELLED_LOADING);
                    broadcastError(filename, null);
                } else if (playlist != null) {
                    if (playlist != null) {
                        Intent loadIntent = new Intent();
                        loadIntent.setAction("com.mivorio.dev350134.app507556.Audio95155.PlaylistManager.broadcast.PLAYLIST_LOADED");
                        loadIntent.addCategory(Intent.CATEGORY_DEFAULT);
                        // The playlist is stored before the broadcast, so receivers calling
                        // getLoadedPlaylist get the new one.
                        setLoadedPlaylist(playlist);
                        loadIntent.putExtra(EXTRA_FILENAME, filename);
                        sendBroadcast(loadIntent);
                    }
                } else {
                    // Here status tells receivers why nothing was loaded, for example STALE or
                    // NOT_FOUND.
                    Intent loadIntent = new Intent();
                    loadIntent.setAction("com.mivorio.dev350134.app507556.Audio95155.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
                    loadIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    loadIntent.putExtra(EXTRA_STATUS, status.name());
                    loadIntent.putExtra(EXTRA_FILENAME, filename);
                    sendBroadcast(loadIntent);
                }

            } else if ("com.mivorio.dev350134.app507556.Audio95155.PlaylistManager.action.EXPAND".equals(action)) {
                // EXPAND works on the playlist already in the static field and fails at once with
                // ERROR_EXPANDING if there is none.
                setStatus (PlaylistStatus.EXPANDING);
                Playlist result = null;
                Playlist playlist = getLoadedPlaylist();
                if (playlist == null) {
                    setStatus (PlaylistStatus.ERROR_EXPANDING);
                    broadcastError(null, null);
                    return;
                }
                // The id is captured up front so that the cancel and error broadcasts below can
                // carry it.
                String playlistId = playlist.getId();
                // Missing resource ids default to 0, and the request then ends in
                // ERROR_EXPANDING.
                int filesResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID", 0);
                int titlesResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID", 0);
                int descriptionsResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID", 0);
                int trackTypesResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID", 0);
                filename = intent.getStringExtra(EXTRA_FILENAME);
                boolean saveAfterExpand = false;
                // A null filename passes this test, because "".equals(null) is false, so the save
                // flag can still be true; savePlaylist then rejects the null name with
                // ERROR_SAVING.
                if (!"".equals(filename)) {
                    saveAfterExpand = intent.getBooleanExtra(EXTRA_SAVE_AFTER_EXPANDING, false);
                }
                if (cancelled) {
                    setStatus (PlaylistStatus.CANCELLED_EXPANDING);
                    broadcastError(null, playlist.getId());
                    return;
                } else if (playlist != null && filesResId != 0 && titlesResId != 0 && descriptionsResId != 0 && trackTypesResId != 0) {
                    Resources resources = getResources();
                    if (resources != null) {
                        // The expander is stored in the field before build() runs, so a CANCEL
                        // handled in onStartCommand can call cancel() on it mid-build.
                        expander = new PlaylistExpander(playlist.getId(), playlist.getName());
                        if (expander != null) {
                            String[] filenames = resources.getStringArray(filesResId);
                            String[] titles = resources.getStringArray(titlesResId);
                            String[] descriptions = resources.getStringArray(descriptionsResId);
                            String[] trackTypes = resources.getStringArray(trackTypesResId);
                            result = expander .setTitle(playlist.getTitle())
                                    .setDescription(playlist.getDescription())
                                    .setAlbum(playlist.getEntries())
                                    .setPath(playlist.getPath())
                                    .setEntries(filenames, titles, descriptions, trackTypes)
                                    .build();
                        }
                    }
                }
                // Cancellation is checked before the result, so a cancelled build is reported as
                // cancelled even if it returned a playlist.
                if (expander != null && expander.isCancelled()) {
                    setStatus (PlaylistStatus.CANCELLED_EXPANDING);
                    broadcastError(null, playlistId);
                } else if (result != null) {
                    setStatus (PlaylistStatus.EXPANDED);
                    playlist = result;
                    if (playlist != null) {
                        Intent expandIntent = new Intent();
                        expandIntent.setAction("com.mivorio.dev350134.app507556.Audio95155.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
                        expandIntent.addCategory(Intent.CATEGORY_DEFAULT);
                        // The expanded playlist replaces the loaded one before the broadcast and
                        // before any save, so the save writes the expanded version.
                        setLoadedPlaylist(playlist);
                        expandIntent.putExtra (EXTRA_PLAYLIST_ID, playlist.getId());
                        sendBroadcast(expandIntent);
                    }
                    // The save sends its own PLAYLIST_SAVED or ERROR broadcast after the EXPANDED
                    // one.
                    if (saveAfterExpand)
                        savePlaylist(playlist, filename);
                } else {
                    setStatus (PlaylistStatus.ERROR_EXPANDING);
                    broadcastError(null, playlistId);
                }

            } else if ("com.mivorio.dev350134.app507556.Audio95155.PlaylistManager.action.SAVE".equals(action)) {
                // SAVE does not check the cancelled flag. The SAVING status set here also makes
                // onDestroy leave the storage task running.
                setStatus (PlaylistStatus.SAVING);
                filename = intent.getStringExtra(EXTRA_FILENAME);
                savePlaylist(getLoadedPlaylist(), filename);

            } else if ("com.mivorio.dev350134.app507556.Audio95155.PlaylistManager.action.CANCEL".equals(action)) {
                // Cancellation is handled in onStartCommand.
            }

        }
    }

    /**
     * This runs on the main thread before the intent is queued, so a CANCEL takes effect while the
     * worker is busy. Unlike onDestroy, it cancels the storage task even during a save. The intent
     * is still passed to super, so it also reaches onHandleIntent, where CANCEL does nothing.
     */
    @Override
    public int onStartCommand (Intent intent, int flags, int startId) {
        if (intent != null) {
            final String action = intent.getAction();
            if ("com.mivorio.dev350134.app507556.Audio95155.PlaylistManager.action.CANCEL".equals(action)) {
                cancelled = true;
                if (playlistFile != null)
                    playlistFile.state = TaskState.CANCELLED;
                if (expander != null)
                    expander.cancel();
                // stopSelf() asks the system to stop the service, which leads to onDestroy.
                stopSelf();
            }
        }
        return (super.onStartCommand(intent, flags, startId));
    }
}
