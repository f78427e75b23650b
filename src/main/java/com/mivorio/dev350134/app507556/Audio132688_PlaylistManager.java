/*
 * Runs playlist load, expand and save requests one at a time on the IntentService worker thread,
 * picking the branch from the intent action, and reports each outcome as a broadcast. LOAD reads a
 * stored playlist if it is young enough and makes it the static current playlist. EXPAND builds a
 * new playlist from the current one plus four string-array resources and can then save it. SAVE
 * writes the current playlist to a file. Every status change goes through setStatus, which keeps
 * it in a volatile field and commits it to shared preferences, where the static getStatus and is*
 * helpers read it. A CANCEL caught in onStartCommand on the main thread flags and cancels the task
 * objects while the worker may still be busy.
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

public class Audio132688_PlaylistManager extends IntentService {

    /**
     * Static, so it lasts beyond one service instance for as long as the process lives. LOAD and
     * EXPAND replace it, EXPAND and SAVE read it, and setCurrentPlaylist lets other code swap it.
     */
    private static Playlist currentPlaylist;

    /**
     * Last status set by this instance. The broadcasts read it, so setStatus must run before them.
     * It is volatile because onDestroy reads it on the main thread.
     */
    private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;

    /**
     * Written on the main thread by a CANCEL and read on the worker thread, hence volatile.
     * Nothing clears it, so once it is set, every later LOAD or EXPAND on this instance reports a
     * cancel.
     */
    private volatile boolean cancelled;
    /**
     * Storage task of the latest load or save, held so onStartCommand and onDestroy can mark it
     * CANCELLED from the main thread.
     */
    private volatile PlaylistStorage playlistFile;
    /**
     * Expander of the latest EXPAND. LOAD also checks its cancelled flag, so a cancelled expansion
     * earlier on the same instance makes a later load report a cancel.
     */
    private volatile PlaylistExpander playlistExpander;

    public Audio132688_PlaylistManager() {
        super("Audio132688_PlaylistManager");
    }

    static Playlist getCurrentPlaylist() {
        return currentPlaylist;
    }

    /**
     * Returns a playlist only from the fresh path and null otherwise. The status left behind
     * (FRESH, STALE, NOT_FOUND, ERROR_LOADING, or LOADING after a cancel) tells the caller why.
     */
    private Playlist loadPlaylist(String filename, long maxAgeMillis) {
        Playlist result = null;

        playlistFile = new PlaylistStorage();
        if (playlistFile != null) {
            try {
                // Read before open, so the time spent opening does not add to the file's age.
                long currTimestamp = System.currentTimeMillis();
                playlistFile.open(this, filename);
                // A cancelled open leaves the status at LOADING and returns null, and the caller
                // then reports a cancel. A failed open sets ERROR_LOADING.
                if (!playlistFile.isCancelled() && !playlistFile.isFailed()) {
                    // With the default max age of 86400000 ms, a file stamped two hours earlier
                    // gives 7200000 and is FRESH, while one stamped two days earlier gives
                    // 172800000 and is STALE.
                    long fileAge = currTimestamp - playlistFile.timestamp;
                    // A max age of zero or less skips the age check. A negative fileAge, from a
                    // timestamp later than now, counts as STALE.
                    if (maxAgeMillis <= 0 || (fileAge >= 0 && fileAge <= maxAgeMillis)) {
                        result = playlistFile.readPlaylist(this);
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

        return result;
    }

    /**
     * Reads the status setStatus committed, so any context can query it without a running service,
     * and returns UNKNOWN if nothing was stored yet. The preferences name and key must match
     * setStatus, and valueOf throws IllegalArgumentException for a string that is not a
     * PlaylistStatus name.
     */
    static PlaylistStatus getStatus(ContextWrapper context) {
        PlaylistStatus result = PlaylistStatus.UNKNOWN;
        SharedPreferences prefs = context.getSharedPreferences("com.mivorio.dev350134.app507556.Audio132688.PlaylistManager", Context.MODE_PRIVATE);
        if (prefs != null && prefs.contains("STATUS")) {
            result = PlaylistStatus.valueOf(prefs.getString("STATUS", PlaylistStatus.UNKNOWN.name()));
        }
        return result;
    }

    static void setCurrentPlaylist(Playlist playlist) {
        currentPlaylist = playlist;
    }

    /**
     * Writes the playlist and broadcasts PLAYLIST_SAVED with the filename. A null playlist, a null
     * or empty filename, or an IOException all lead to ERROR_SAVING and an error broadcast, which
     * carries the filename when it is non-null.
     */
    private void savePlaylist(Playlist playlist, String filename) {
        if (playlist != null && filename != null && !"".equals(filename)) {
            setStatus(PlaylistStatus.SAVING);
            playlistFile = new PlaylistStorage(playlist);
            if (playlistFile == null) {
                return;
            }
            try {
                playlistFile.save(this, filename);
                setStatus(PlaylistStatus.SAVED);

                Intent intent = new Intent();
                intent.setAction("com.mivorio.dev350134.app507556.Audio132688.PlaylistManager.broadcast.PLAYLIST_SAVED");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename);
                sendBroadcast(intent);
                // Returning here keeps success out of the error reporting below.
                return;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        setStatus(PlaylistStatus.ERROR_SAVING);
        broadcastError(filename, null);
    }

    /**
     * Sets the field first, then commits to preferences. commit is synchronous, so a getStatus
     * call made after this returns sees the new value.
     */
    private void setStatus(PlaylistStatus newStatus) {
        status = newStatus;

        SharedPreferences prefs = getSharedPreferences("com.mivorio.dev350134.app507556.Audio132688.PlaylistManager", Context.MODE_PRIVATE);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                editor.putString("STATUS", newStatus.name());
                editor.commit();
            }
        }
    }

    /**
     * Sends an ERROR broadcast whose STATUS extra is the current status field, so callers must set
     * the failure status first. FILENAME and PLAYLIST_ID are added only when non-null.
     */
    private void broadcastError(String filename, String playlistId) {
        Intent errorIntent = new Intent();
        errorIntent.setAction("com.mivorio.dev350134.app507556.Audio132688.PlaylistManager.broadcast.ERROR");
        errorIntent.addCategory("android.intent.category.DEFAULT");
        errorIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS", status.name());
        if (filename != null) {
            errorIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename);
        }
        if (playlistId != null) {
            errorIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID", playlistId);
        }
        sendBroadcast(errorIntent);
    }

    static boolean isExpanding(ContextWrapper context) {
        PlaylistStatus status = getStatus(context);
        return (status == PlaylistStatus.EXPANDING);
    }

    /**
     * Reads the stored status, so a LOADING or EXPANDING left by a service stopped mid-task also
     * counts.
     */
    static boolean isLoadingOrExpanding(ContextWrapper context) {
        PlaylistStatus status = getStatus(context);
        return (status == PlaylistStatus.LOADING || status == PlaylistStatus.EXPANDING);
    }

    static boolean isSavingOrExpanding(ContextWrapper context) {
        PlaylistStatus status = getStatus(context);
        return (status == PlaylistStatus.SAVING || status == PlaylistStatus.EXPANDING);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Cancels a pending or running storage task unless a save is in progress, letting the save
     * finish. A pending or running expander is cancelled in every case.
     */
    @Override
    public void onDestroy() {
        if (status != PlaylistStatus.SAVING) {
            if (playlistFile != null) {
                boolean isRunning = (playlistFile.isPending() || playlistFile.isRunning());
                if (isRunning) {
                    playlistFile.state = TaskState.CANCELLED;
                }
            }
        }

        if (playlistExpander != null) {
            boolean isRunning = (playlistExpander.isPending() || playlistExpander.isRunning());
            if (isRunning) playlistExpander.cancel();
        }

        super.onDestroy();
    }

    /**
     * Runs on the worker thread, one intent at a time. A null intent or an unknown action does
     * nothing.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if ("com.mivorio.dev350134.app507556.Audio132688.PlaylistManager.action.LOAD".equals(action)) {
                // Stored first, so isLoadingOrExpanding is true for the whole load.
                setStatus(PlaylistStatus.LOADING);

                String filename = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");
                // The default, 86400000 ms, is one day. A value of zero or less accepts a file of
                // any age.
                long maxAgeMillis = intent.getLongExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS", 86400000);

                if (filename == null || "".equals(filename)) {
                    setStatus(PlaylistStatus.ERROR_LOADING);
                    broadcastError(filename, null);
                } else {
                    Playlist playlist = loadPlaylist(filename, maxAgeMillis);
                    // Cancellation is checked before the result, so a cancel wins even when a
                    // playlist was read.
                    if (cancelled || (playlistFile != null && playlistFile.isCancelled())
                            || (playlistExpander != null && playlistExpander.isCancelled())) {
                        setStatus(PlaylistStatus.CANCELLED_LOADING);
                        broadcastError(filename, null);
                    } else if (playlist != null) {
                        if (playlist != null) {
                            Intent responseIntent = new Intent();
                            responseIntent.setAction("com.mivorio.dev350134.app507556.Audio132688.PlaylistManager.broadcast.PLAYLIST_LOADED");
                            responseIntent.addCategory("android.intent.category.DEFAULT");
                            // Replaces the current playlist before the broadcast, so a receiver
                            // can fetch it with getCurrentPlaylist.
                            currentPlaylist = playlist;
                            responseIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename);
                            sendBroadcast(responseIntent);
                        }
                    } else {
                        Intent responseIntent = new Intent();
                        responseIntent.setAction("com.mivorio.dev350134.app507556.Audio132688.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
                        responseIntent.addCategory("android.intent.category.DEFAULT");
                        // The status here tells receivers why nothing loaded: NOT_FOUND, STALE or
                        // ERROR_LOADING.
                        responseIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS", status.name());
                        responseIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename);
                        sendBroadcast(responseIntent);
                    }
                }
            } else if ("com.mivorio.dev350134.app507556.Audio132688.PlaylistManager.action.EXPAND".equals(action)) {
                setStatus(PlaylistStatus.EXPANDING);

                // Uses whatever the static current playlist holds now, so a LOAD or EXPAND must
                // have set it first.
                Playlist inputPlaylist = currentPlaylist;
                if (inputPlaylist == null) {
                    setStatus(PlaylistStatus.ERROR_EXPANDING);
                    broadcastError(null, null);
                } else {
                    Playlist outputPlaylist = null;
                    String playlistId = inputPlaylist.getId();
                    // A missing resource id stays 0. getStringArray then throws
                    // Resources.NotFoundException, which is reported as ERROR_EXPANDING.
                    int filesResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID", 0);
                    int titlesResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID", 0);
                    int descriptionsResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID", 0);
                    int trackTypesResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID", 0);
                    String filename = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");
                    // A missing FILENAME extra gives null, which passes the empty check;
                    // savePlaylist then reports ERROR_SAVING.
                    boolean saveOnExpanding = (!"".equals(filename)) && intent.getBooleanExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING", false);

                    // A cancel that came before the expansion started ends it here without
                    // building anything.
                    if (cancelled) {
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError(null, inputPlaylist.getId());
                        return;
                    } else if (inputPlaylist != null) {
                        Resources resources = getResources();
                        if (resources != null) {
                            // Held in the field before building, so a CANCEL arriving during the
                            // build can cancel it.
                            playlistExpander = new PlaylistExpander(inputPlaylist.getId(), inputPlaylist.getTitle());
                            if (playlistExpander != null) {
                                try {
                                // All four arrays are read up front, so one missing resource
                                // aborts the whole expansion.
                                String[] fileNames = resources.getStringArray(filesResId);
                                String[] fileTitles = resources.getStringArray(titlesResId);
                                String[] fileDescriptions = resources.getStringArray(descriptionsResId);
                                String[] fileTrackTypes = resources.getStringArray(trackTypesResId);

                                outputPlaylist = playlistExpander.withPath(inputPlaylist.getPath())
                                        .withOwner(inputPlaylist.getOwner())
                                        .withEntries(inputPlaylist.getEntries())
                                        .withArtist(inputPlaylist.getName())
                                        .withResources(fileNames, fileTitles, fileDescriptions, fileTrackTypes)
                                        .build();
                                } catch (Resources.NotFoundException e) {
                                    e.printStackTrace();
                                    outputPlaylist = null;
                                }
                            }
                        }
                    }

                    // A cancel during the build wins over a built playlist because it is checked
                    // first.
                    if (playlistExpander != null && playlistExpander.isCancelled()) {
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError(null, playlistId);
                    } else if (outputPlaylist != null) {
                        setStatus(PlaylistStatus.EXPANDED);
                        if (outputPlaylist != null) {
                            Intent playlistIntent = new Intent();
                            playlistIntent.setAction("com.mivorio.dev350134.app507556.Audio132688.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
                            playlistIntent.addCategory("android.intent.category.DEFAULT");
                            // The expanded playlist becomes the current one for a later SAVE or
                            // EXPAND.
                            currentPlaylist = outputPlaylist;
                            playlistIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID", outputPlaylist.getId());
                            sendBroadcast(playlistIntent);
                        }
                        // Saving follows the EXPANDED broadcast, so receivers hear of the
                        // expansion even if the save fails.
                        if (saveOnExpanding) {
                            savePlaylist(outputPlaylist, filename);
                        }
                    } else {
                        setStatus(PlaylistStatus.ERROR_EXPANDING);
                        broadcastError(null, playlistId);
                    }
                }
            } else if ("com.mivorio.dev350134.app507556.Audio132688.PlaylistManager.action.SAVE".equals(action)) {
                setStatus(PlaylistStatus.SAVING);

                // A null current playlist here ends in ERROR_SAVING inside savePlaylist.
                Playlist inputPlaylist = currentPlaylist;
                String filename = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");
                savePlaylist(inputPlaylist, filename);
            } else if ("com.mivorio.dev350134.app507556.Audio132688.PlaylistManager.action.CANCEL".equals(action)) {
                // Cancellation is handled in onStartCommand.
            }
        }
    }

    /**
     * Runs on the main thread before the intent is queued for onHandleIntent, so a CANCEL reaches
     * the running task at once instead of waiting behind it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            final String action = intent.getAction();
            if ("com.mivorio.dev350134.app507556.Audio132688.PlaylistManager.action.CANCEL".equals(action)) {
                cancelled = true;

                if (playlistFile != null) {
                    // loadPlaylist checks isCancelled after open, so this state makes it skip
                    // reading.
                    playlistFile.state = TaskState.CANCELLED;
                }
                if (playlistExpander != null) {
                    playlistExpander.cancel();
                }

                // Asks the service to stop, which leads to onDestroy cancelling any task still
                // pending or running.
                stopSelf();
            }
        }

        // The CANCEL intent is still queued, and onHandleIntent ignores it.
        return super.onStartCommand(intent, flags, startId);
    }
}
