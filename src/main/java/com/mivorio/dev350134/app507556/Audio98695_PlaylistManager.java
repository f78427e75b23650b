/*
 * Runs playlist load, expand and save requests one at a time on an IntentService worker thread and
 * reports each outcome by broadcast. setStatus records every step both in a field and in private
 * SharedPreferences, so the static helpers can read it from any context. The static
 * currentPlaylist is filled by a successful load or expansion. It is also the source for EXPAND
 * and the playlist that SAVE writes. CANCEL is handled on the main thread in onStartCommand, which
 * sets flags that the worker checks.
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
 * onHandleIntent runs on the worker thread, while onStartCommand and onDestroy run on the main
 * thread; the volatile fields carry writes between them.
 */
public class Audio98695_PlaylistManager extends IntentService {
    // Action names
    private static final String ACTION_LOAD = "com.mivorio.dev350134.app507556.Audio98695.PlaylistManager.action.LOAD";
    private static final String ACTION_SAVE = "com.mivorio.dev350134.app507556.Audio98695.PlaylistManager.action.SAVE";
    private static final String ACTION_EXPAND = "com.mivorio.dev350134.app507556.Audio98695.PlaylistManager.action.EXPAND";
    private static final String ACTION_CANCEL = "com.mivorio.dev350134.app507556.Audio98695.PlaylistManager.action.CANCEL";

    // Action extras
    private static final String EXTRA_FILENAME = "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME";
    private static final String EXTRA_MAX_AGE_MILLISECS = "com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS";
    private static final String EXTRA_FILES_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID";
    private static final String EXTRA_TITLES_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID";
    private static final String EXTRA_DESCRIPTIONS_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID";
    private static final String EXTRA_TRACK_TYPES_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID";
    private static final String EXTRA_STATUS = "com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS";
    private static final String EXTRA_PLAYLIST_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID";
    private static final String EXTRA_SAVE_AFTER_EXPANDING = "com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING";

    // Broadcast Actions
    private static final String BROADCAST_PLAYLIST_LOADED = "com.mivorio.dev350134.app507556.Audio98695.PlaylistManager.broadcast.PLAYLIST_LOADED";
    private static final String BROADCAST_PLAYLIST_SAVED = "com.mivorio.dev350134.app507556.Audio98695.PlaylistManager.broadcast.PLAYLIST_SAVED";
    private static final String BROADCAST_PLAYLIST_EXPANDED = "com.mivorio.dev350134.app507556.Audio98695.PlaylistManager.broadcast.PLAYLIST_EXPANDED";
    private static final String BROADCAST_PLAYLIST_NOT_LOADED = "com.mivorio.dev350134.app507556.Audio98695.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED";
    private static final String BROADCAST_ERROR = "com.mivorio.dev350134.app507556.Audio98695.PlaylistManager.broadcast.ERROR";

    // SharedPreferences
    private static final String PREFERENCES_NAME = "com.mivorio.dev350134.app507556.Audio98695.PlaylistManager";
    private static final String PREFERENCE_STATUS = "STATUS";

    /**
     * Set only by a CANCEL intent and cleared nowhere here; LOAD checks it after reading the file,
     * EXPAND before building.
     */
    private volatile boolean cancelled;
    /**
     * Last value given to setStatus; broadcasts copy its name into EXTRA_STATUS, and onDestroy
     * reads it.
     */
    private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;

    /**
     * Replaced by each load and save; the main thread may set its state to CANCELLED while the
     * task runs.
     */
    private volatile PlaylistStorage playlistFile = null;
  	/**
  	 * Set only by an EXPAND that passes its checks and kept afterwards, so LOAD's cancel test can
  	 * see an expander from an earlier request.
  	 */
  	private volatile PlaylistExpander playlistExpander = null;

    /**
     * Static, so it outlives each service instance and is reachable through the accessors; it is
     * not cleared when a load or expansion fails.
     */
    private static Playlist currentPlaylist = null;

    static Playlist getCurrentPlaylist() {
        return currentPlaylist;
    }

    static void setCurrentPlaylist(Playlist playlist) {
        currentPlaylist = playlist;
    }

    /**
     * These helpers read the stored status, not a field, so they need no running service and
     * return the last value written, even one from an earlier run.
     */
    static boolean isExpanding(ContextWrapper context) {
        return getStatus(context) == PlaylistStatus.EXPANDING;
    }

    static boolean isLoadingOrExpanding(ContextWrapper context) {
        PlaylistStatus status = getStatus(context);
        return (status == PlaylistStatus.LOADING || status == PlaylistStatus.EXPANDING);
    }

    static boolean isSavingOrExpanding(ContextWrapper context) {
        PlaylistStatus status = getStatus(context);
        return (status == PlaylistStatus.SAVING || status == PlaylistStatus.EXPANDING);
    }

	/**
	 * Returns UNKNOWN when nothing is stored; valueOf throws IllegalArgumentException if the
	 * stored string names no PlaylistStatus constant.
	 */
	static PlaylistStatus getStatus(ContextWrapper context) {
        PlaylistStatus status = PlaylistStatus.UNKNOWN;
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, 0);
        if (pref != null && pref.contains(PREFERENCE_STATUS))
            status = PlaylistStatus.valueOf(pref.getString(PREFERENCE_STATUS, PlaylistStatus.UNKNOWN.name()));
        return status;
    }

    public Audio98695_PlaylistManager() {
        super("Audio98695_PlaylistManager");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // A loading or saving storage task is marked cancelled only when the status is not SAVING,
        // so an active save is not flagged.
        if (status != PlaylistStatus.SAVING && playlistFile != null && (playlistFile.isLoading() || playlistFile.isSaving()))
            playlistFile.state = TaskState.CANCELLED;

        if (playlistExpander != null && (playlistExpander.isRunning() || playlistExpander.isStarted()))
            playlistExpander.cancel();

        super.onDestroy();
    }

    /**
     * Runs on the main thread before the intent is queued, so CANCEL acts at once instead of
     * waiting behind the work it stops; every intent, CANCEL included, still goes to super and is
     * queued.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_CANCEL.equals(action)) {
                cancelled = true;
                if (playlistFile != null) {
                    playlistFile.state = TaskState.CANCELLED;
                }
                if (playlistExpander != null) {
                    playlistExpander.cancel();
                }
                // stopSelf leads to onDestroy, which repeats the storage and expander checks.
                stopSelf();
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * @param intent The value passed to {@link #startService}.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_LOAD.equals(action)) {
                // Load from file
                setStatus(PlaylistStatus.LOADING);
                final String filename = intent.getStringExtra(EXTRA_FILENAME);
                // Zero or a negative value turns off the age check in loadPlaylist.
                final long maxAge = intent.getLongExtra(EXTRA_MAX_AGE_MILLISECS, 1000 * 60 * 60 * 24L); //86400000L = 24 hours
                if (filename == null || "".equals(filename)) {
                    setStatus(PlaylistStatus.ERROR_LOADING);
                    broadcastError(filename, null);
                } else {
                    // Afterwards the status is FRESH, STALE, NOT_FOUND or ERROR_LOADING, or still
                    // LOADING if the storage flagged an error or cancellation without throwing.
                    Playlist playlist = loadPlaylist(filename, maxAge);
                    // This is tested before the result. A CANCEL during the load, a storage error
                    // or a cancelled expander all end as CANCELLED_LOADING, even when a playlist
                    // was read.
                    if (cancelled || (playlistFile != null && playlistFile.hasError())
                            || (playlistExpander != null && playlistExpander.isCancelled())) {
                        setStatus(PlaylistStatus.CANCELLED_LOADING);
                        broadcastError(filename, null);
                    } else if (playlist != null) {
                        if (playlist != null) {
                            Intent loadedIntent = new Intent();
                            loadedIntent.setAction(BROADCAST_PLAYLIST_LOADED);
                            loadedIntent.addCategory(Intent.CATEGORY_DEFAULT);
                            // currentPlaylist is replaced before sending, so a receiver calling
                            // getCurrentPlaylist sees the new playlist; the status stays FRESH.
                            currentPlaylist = playlist;
                            loadedIntent.putExtra(EXTRA_FILENAME, filename);
                            sendBroadcast(loadedIntent);
                        }
                    } else {
                        // EXTRA_STATUS tells receivers why, for example STALE for a file older
                        // than the max age, or NOT_FOUND.
                        Intent notLoadedIntent = new Intent();
                        notLoadedIntent.setAction(BROADCAST_PLAYLIST_NOT_LOADED);
                        notLoadedIntent.addCategory(Intent.CATEGORY_DEFAULT);
                        notLoadedIntent.putExtra(EXTRA_STATUS, status.name());
                        notLoadedIntent.putExtra(EXTRA_FILENAME, filename);
                        sendBroadcast(notLoadedIntent);
                    }
                }
            } else if (ACTION_EXPAND.equals(action)) {
                // Expand keys to a playlist, using the provided string arrays
                setStatus(PlaylistStatus.EXPANDING);
                Playlist playlist = null;
                // Read once into a local, so a concurrent setCurrentPlaylist cannot change the
                // source partway through.
                final Playlist sourcePlaylist = currentPlaylist;
                if (sourcePlaylist == null) {
                    setStatus(PlaylistStatus.ERROR_EXPANDING);
                    broadcastError(null, null);
                } else {
                    final String sourcePlaylistId = sourcePlaylist.getId();
                    // Missing resource ids default to 0, and the request then ends in
                    // ERROR_EXPANDING.
                    final int keysRes = intent.getIntExtra(EXTRA_FILES_RES_ID, 0);
                    final int titlesRes = intent.getIntExtra(EXTRA_TITLES_RES_ID, 0);
                    final int descRes = intent.getIntExtra(EXTRA_DESCRIPTIONS_RES_ID, 0);
                    final int typesRes = intent.getIntExtra(EXTRA_TRACK_TYPES_RES_ID, 0);
                    final String filename = intent.getStringExtra(EXTRA_FILENAME);
                    // A null filename still passes this test; savePlaylist then rejects it with
                    // ERROR_SAVING.
                    final boolean saveAfterExpanding = (!"".equals(filename) &&
                            intent.getBooleanExtra(EXTRA_SAVE_AFTER_EXPANDING, false));
                    // A CANCEL already received ends the request before any expander is built; the
                    // return skips the outcome checks below.
                    if (cancelled) {
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError(null, sourcePlaylist.getId());
                        return;
                    } else if (sourcePlaylist != null && keysRes != 0 && titlesRes != 0 && descRes != 0 && typesRes != 0) {
                        final Resources res = getResources();
                        if (res != null) {
                            // Stored in the field before expand runs, so CANCEL or onDestroy on
                            // the main thread can reach it.
                            playlistExpander = new PlaylistExpander(sourcePlaylist.getId(), sourcePlaylist.getName());
                            if (playlistExpander != null) {
                                String[] keys = res.getStringArray(keysRes);
                                String[] titles = res.getStringArray(titlesRes);
                                String[] descs = res.getStringArray(descRes);
                                String[] types = res.getStringArray(typesRes);
                                playlist = playlistExpander.withKey(sourcePlaylist.getFiles())
                                        .withTitle(sourcePlaylist.getTitles())
                                        .withDescription(sourcePlaylist.getDescriptions())
                                        .setLink(sourcePlaylist.getLink())
                                        .expand(keys, titles, descs, types)
                                        .build();
                            }
                        }
                    }

                    // The cancel flag wins over a built result, so a playlist produced as CANCEL
                    // arrived is discarded and currentPlaylist keeps the source.
                    if (playlistExpander != null && playlistExpander.isCancelled()) {
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError(null, sourcePlaylistId);
                    } else if (playlist != null) {
                        setStatus(PlaylistStatus.EXPANDED);
                        if (playlist != null) {
                            Intent loadedIntent = new Intent();
                            loadedIntent.setAction(BROADCAST_PLAYLIST_EXPANDED);
                            loadedIntent.addCategory(Intent.CATEGORY_DEFAULT);
                            currentPlaylist = playlist;
                            loadedIntent.putExtra(EXTRA_PLAYLIST_ID, playlist.getId());
                            sendBroadcast(loadedIntent);
                        }
                        // Runs after the EXPANDED broadcast, so the status moves on to SAVING,
                        // then to SAVED or ERROR_SAVING, with its own broadcast.
                        if (saveAfterExpanding)
                            savePlaylist(playlist, filename);
                    } else {
                        setStatus(PlaylistStatus.ERROR_EXPANDING);
                        broadcastError(null, sourcePlaylistId);
                    }
                }
            } else if (ACTION_SAVE.equals(action)) {
                // Save to file
                setStatus(PlaylistStatus.SAVING);
                // currentPlaylist is null if nothing was loaded, expanded or set; savePlaylist
                // then reports ERROR_SAVING.
                savePlaylist(currentPlaylist, intent.getStringExtra(EXTRA_FILENAME));
            } else if (ACTION_CANCEL.equals(action)) {
                // Cancellation is handled in onStartCommand
            }
        }
    }

    /**
     * Returns a playlist only for a file read without error whose age passes the check; every
     * other path returns null and leaves the reason in the status.
     */
    private Playlist loadPlaylist(String playlistFilename, long maxAgeMillis) {
        Playlist playlist = null;
        playlistFile = new PlaylistStorage();
        if (playlistFile != null) {
            try {
                long now = System.currentTimeMillis();
                playlistFile.load(this, playlistFilename);
                if (!playlistFile.hasError() && !playlistFile.isCancelled()) {
                    long fileTimestamp = playlistFile.lastModified;

                    // Ensure that the playlist file is considered fresh according to max age setting.
                    // A non-positive value of max age (milliseconds) disables this check.
                    long age = now - fileTimestamp;
                    // With the default 86400000 ms, a file modified 3600000 ms ago is FRESH and
                    // one modified 90000000 ms ago is STALE. A future timestamp gives a negative
                    // age, which is also STALE.
                    if (maxAgeMillis <= 0 || (age >= 0 && age <= maxAgeMillis)) {
                        playlist = playlistFile.toPlaylist(this);
                        setStatus(PlaylistStatus.FRESH);
                    } else {
                        setStatus(PlaylistStatus.STALE);
                    }
                }
            } catch (FileNotFoundException e) {
                // FileNotFoundException is a subclass of IOException, so this catch must stay
                // first to report NOT_FOUND.
                setStatus(PlaylistStatus.NOT_FOUND);
            } catch (IOException e) {
                e.printStackTrace();
                setStatus(PlaylistStatus.ERROR_LOADING);
            }
        }

        return playlist;
    }

    /**
     * Rejects a null playlist or a null or empty filename with ERROR_SAVING; otherwise it wraps
     * the playlist in new storage and writes it.
     */
    private void savePlaylist(Playlist playlist, String playlistFilename) {
        if (playlist == null || playlistFilename == null || "".equals(playlistFilename)) {
            setStatus(PlaylistStatus.ERROR_SAVING);
            broadcastError(playlistFilename, null);
        } else {
            // Write the current playlist to file
            setStatus(PlaylistStatus.SAVING);
            // Replacing the field lets CANCEL mark this save cancelled, while onDestroy skips it
            // because the status is SAVING.
            playlistFile = new PlaylistStorage(playlist);
            if (playlistFile == null)
                return;

            try {
                playlistFile.save(this, playlistFilename);
                // Written before the broadcast, so a receiver calling getStatus already reads
                // SAVED.
                setStatus(PlaylistStatus.SAVED);
                Intent savedIntent = new Intent();
                savedIntent.setAction(BROADCAST_PLAYLIST_SAVED);
                savedIntent.addCategory(Intent.CATEGORY_DEFAULT);
                savedIntent.putExtra(EXTRA_FILENAME, playlistFilename);
                sendBroadcast(savedIntent);
            } catch (IOException e) {
                e.printStackTrace();
                setStatus(PlaylistStatus.ERROR_SAVING);
                broadcastError(playlistFilename, null);
            }
        }
    }

    /**
     * Sets the field and the stored copy together, so the helpers and the broadcasts that follow
     * agree.
     */
    private void setStatus(PlaylistStatus newStatus) {
        status = newStatus;
        SharedPreferences pref = getSharedPreferences(PREFERENCES_NAME, 0);
        if (pref != null) {
            SharedPreferences.Editor ed = pref.edit();
            if (ed != null) {
                ed.putString(PREFERENCE_STATUS, status.name());
                // commit writes synchronously on the worker thread, so the value is stored before
                // any later broadcast goes out.
                ed.commit();
            }
        }
    }

    /**
     * EXTRA_STATUS is always set from the current status; filename and playlist id are added only
     * when non-null, so receivers must allow either to be missing.
     */
    private void broadcastError(String filename, String playlistId) {
        Intent loadedIntent = new Intent();
        loadedIntent.setAction(BROADCAST_ERROR);
        loadedIntent.addCategory(Intent.CATEGORY_DEFAULT);
        loadedIntent.putExtra(EXTRA_STATUS, status.name());
        if (filename != null)
            loadedIntent.putExtra(EXTRA_FILENAME, filename);
        if (playlistId != null)
            loadedIntent.putExtra(EXTRA_PLAYLIST_ID, playlistId);
        sendBroadcast(loadedIntent);
    }

}
