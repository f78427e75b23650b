/*
 * Handles playlist requests on an IntentService worker thread, one after another. LOAD reads a
 * playlist file and accepts it only within a maximum age. EXPAND adds tracks from four
 * string-array resources to the current playlist. SAVE writes the current playlist out. A
 * successfully loaded or expanded playlist is stored in a static field that package code shares.
 * Every step records its PlaylistStatus in a field and in private shared preferences, which the
 * static query methods read, and every result is announced by broadcast. A CANCEL request is
 * handled in onStartCommand on the main thread, where it flags the instance and cancels whichever
 * store or expander is active.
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

/**
 * This IntentService loads a playlist from a private file, expands it into track records and
 * then saves the expanded playlist. This allows these time consuming operations to be done on a
 * background thread without blocking the UI.
 * <p/>
 * Note it uses a static variable to store the currently loaded playlist, and keeps its current
 * status in shared preferences so that other components can query it.
 */
public class Audio95896_PlaylistManager extends IntentService {

    /**
     * Status most recently set here. It is volatile since the worker thread writes it and
     * onDestroy reads it on the main thread. broadcastError sends its name, so set it before
     * broadcasting an error.
     */
    private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;
    /**
     * One value for every instance, also reachable through getCurrentPlaylist and
     * setCurrentPlaylist. This class replaces it only after a successful load or expansion.
     */
    private static Playlist currentPlaylist = null;
    /**
     * Storage task of the most recent load or save, held so the main thread can mark it cancelled.
     */
    private volatile PlaylistStorage store;
    /**
     * Builder of the most recent expansion, held for cancellation from the main thread.
     */
    private volatile PlaylistExpander expander;
    /**
     * Raised by CANCEL and never reset in this class, so it remains true for the remaining life of
     * this instance.
     */
    private volatile boolean cancelled;

    public Audio95896_PlaylistManager() {
        // IntentService uses this name for its worker thread.
        super(Audio95896_PlaylistManager.class.getSimpleName());
    }

    static Playlist getCurrentPlaylist() {
        return currentPlaylist;
    }

    /**
     * Gives back the stored playlist only if loading neither failed nor was cancelled and the age
     * check passes. Otherwise it gives null, with status holding the reason. The clock is read
     * before loading, so slow loading does not age the file. For a maximum of 86,400,000 ms, a
     * file written 100,000,000 ms earlier ends as STALE. A cancelled load without failure leaves
     * status unchanged.
     */
    private Playlist loadPlaylist(String filename, long maxAgeMillis) {
        Playlist playlist = null;

        store = new PlaylistStorage();
        if (store != null) {
            try {
                long now = System.currentTimeMillis();

                store.load(this, filename);
                if (!(store.isCancelled() || store.hasFailed())) {
                    // If the stored timestamp lies after now, the age is negative and the range
                    // test below rejects it.
                    long ageMillis = now - store.timestamp;

                    // A non-positive maximum age accepts a playlist of any age.
                    if (maxAgeMillis <= 0
                            || ageMillis >= 0 && ageMillis <= maxAgeMillis) {
                        playlist = store.getPlaylist(this);
                        setStatus(PlaylistStatus.FRESH);
                    } else {
                        setStatus(PlaylistStatus.STALE);
                    }
                } else if (store.hasFailed()) {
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
     * Returns the status persisted by whichever instance wrote last, which works even when no
     * service is running, and gives UNKNOWN if the key was never written. valueOf throws
     * IllegalArgumentException when the stored text names no PlaylistStatus constant.
     */
    static PlaylistStatus readStatus(ContextWrapper contextWrapper) {
        String key = "STATUS";
        SharedPreferences prefs = null;
        PlaylistStatus status = PlaylistStatus.UNKNOWN;

        // Must use the same preferences name and STATUS key as setStatus.
        prefs = contextWrapper.getSharedPreferences("com.mivorio.dev350134.app507556.Audio95896.PlaylistManager",
                Context.MODE_PRIVATE);
        if (prefs != null && prefs.contains(key)) {
            status = PlaylistStatus.valueOf(prefs.getString(key, PlaylistStatus.UNKNOWN.name()));
        }
        return status;
    }

    static void setCurrentPlaylist(Playlist playlist) {
        currentPlaylist = playlist;
    }

    /**
     * Saves the playlist and, on success, sets SAVED and broadcasts PLAYLIST_SAVED with the
     * filename. A null playlist, a null or empty filename, or an IOException ends in ERROR_SAVING
     * and an error broadcast with the filename.
     */
    private void savePlaylist(Playlist playlist, String filename) {
        if (playlist != null && filename != null && !"".equals(filename)) {
            setStatus(PlaylistStatus.SAVING);

            store = new PlaylistStorage(playlist);
            if (store == null) return;
            try {
                store.save(this, filename);
                setStatus(PlaylistStatus.SAVED);

                Intent intent = new Intent();
                intent.setAction("com.mivorio.dev350134.app507556.Audio95896.PlaylistManager.broadcast.PLAYLIST_SAVED");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename);
                sendBroadcast(intent);
                // Without this return, a successful save would continue into the error handling
                // below.
                return;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        setStatus(PlaylistStatus.ERROR_SAVING);
        broadcastError(filename, null);
    }

    /**
     * Keeps the field and the persisted name in step. commit writes synchronously, so readStatus
     * sees the value as soon as this returns.
     */
    private void setStatus(PlaylistStatus status) {
        this.status = status;
        SharedPreferences prefs = getSharedPreferences("com.mivorio.dev350134.app507556.Audio95896.PlaylistManager",
                Context.MODE_PRIVATE);

        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                editor.putString("STATUS", status.name());
                editor.commit();
            }
        }
    }

    /**
     * Broadcasts ERROR with the current status name. The filename and id extras are added only
     * when non-null.
     */
    private void broadcastError(String filename, String playlistId) {
        Intent intent = new Intent();
        intent.setAction("com.mivorio.dev350134.app507556.Audio95896.PlaylistManager.broadcast.ERROR");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS", status.name());
        if (filename != null) {
            intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename);
        }
        if (playlistId != null) {
            intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID", playlistId);
        }
        sendBroadcast(intent);
    }

    /**
     * Like the two helpers below, this reads the persisted status rather than the field, so it
     * works outside the service.
     */
    static boolean isExpanding(ContextWrapper contextWrapper) {
        return readStatus(contextWrapper) == PlaylistStatus.EXPANDING;
    }

    static boolean isLoadingOrExpanding(ContextWrapper contextWrapper) {
        PlaylistStatus status = readStatus(contextWrapper);
        return status == PlaylistStatus.LOADING
                || status == PlaylistStatus.EXPANDING;
    }

    static boolean isSavingOrExpanding(ContextWrapper contextWrapper) {
        PlaylistStatus status = readStatus(contextWrapper);
        return status == PlaylistStatus.SAVING
                || status == PlaylistStatus.EXPANDING;
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Called after stopSelf or when the system ends the service, and cancels any store or expander
     * still running or pending.
     */
    @Override
    public void onDestroy() {
        // A save in progress is left to finish.
        if (status != PlaylistStatus.SAVING && store != null && (store.isRunning() || store.isPending())) {
            store.state = TaskState.CANCELLED;
        }
        if (expander != null && (expander.isRunning() || expander.isPending())) {
            expander.cancel();
        }
        super.onDestroy();
    }

    /**
     * IntentService calls this on its worker thread for one queued intent at a time, so the three
     * kinds of work never run concurrently here. Each branch begins by publishing an in-progress
     * status.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if ("com.mivorio.dev350134.app507556.Audio95896.PlaylistManager.action.LOAD".equals(action)) {
                setStatus(PlaylistStatus.LOADING);
                String filename = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");
                // Absent the extra, the age limit is 86,400,000 ms, one day.
                long maxAgeMillis = intent.getLongExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS",
                        86400000L);
                if (filename != null && !"".equals(filename)) {
                    Playlist playlist = loadPlaylist(filename, maxAgeMillis);

                    // Checked only after loadPlaylist returns, because a cancel can land on the
                    // main thread meanwhile. Expander may belong to an earlier EXPAND in this same
                    // instance.
                    if (cancelled || store != null && store.isCancelled() || expander != null && expander.isCancelled()) {
                        setStatus(PlaylistStatus.CANCELLED_LOADING);
                        broadcastError(filename, null);

                    } else {
                        if (playlist != null) {
                            Intent intent2 = new Intent();
                            intent2.setAction("com.mivorio.dev350134.app507556.Audio95896.PlaylistManager.broadcast.PLAYLIST_LOADED");
                            intent2.addCategory(Intent.CATEGORY_DEFAULT);
                            // Becomes the shared playlist before the broadcast goes out.
                            currentPlaylist = playlist;
                            intent2.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename);
                            sendBroadcast(intent2);
                        } else {
                            // Receivers learn the reason from the status extra, such as STALE or
                            // NOT_FOUND from loadPlaylist.
                            Intent intent2 = new Intent();
                            intent2.setAction("com.mivorio.dev350134.app507556.Audio95896.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
                            intent2.addCategory(Intent.CATEGORY_DEFAULT);
                            intent2.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS", status.name());
                            intent2.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename);
                            sendBroadcast(intent2);
                        }
                    }
                } else {
                    setStatus(PlaylistStatus.ERROR_LOADING);
                    broadcastError(filename, null);
                }

            } else if ("com.mivorio.dev350134.app507556.Audio95896.PlaylistManager.action.EXPAND".equals(action)) {
                setStatus(PlaylistStatus.EXPANDING);

                // Work on a snapshot of the current playlist reference.
                Playlist copyPlaylist = currentPlaylist;

                if (copyPlaylist != null) {
                    String playlistId = copyPlaylist.getId();
                    // A missing resource id defaults to 0, and the request then ends in
                    // ERROR_EXPANDING.
                    int filesResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID", 0);
                    int titlesResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID", 0);
                    int descriptionsResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID", 0);
                    int trackTypesResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID", 0);
                    String filename = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");
                    // A null filename is not equal to the empty string, so it passes here, and a
                    // requested save then ends in ERROR_SAVING.
                    boolean saveAfterExpanding = !"".equals(filename) &&
                            intent.getBooleanExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING", false);

                    Playlist expandedPlaylist = null;
                    // A cancel received before any expansion work stops the request immediately.
                    if (cancelled) {
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError(null, copyPlaylist.getId());
                        return;

                    } else if (copyPlaylist != null && filesResId != 0 && titlesResId != 0 && descriptionsResId != 0 && trackTypesResId != 0) {
                        Resources resources = this.getResources();
                        if (resources != null) {
                            expander = new PlaylistExpander(copyPlaylist.getId(), copyPlaylist.getName());
                            if (expander != null) {
                                String[] files = resources.getStringArray(filesResId);
                                String[] titles = resources.getStringArray(titlesResId);
                                String[] descriptions = resources.getStringArray(descriptionsResId);
                                String[] trackTypes = resources.getStringArray(trackTypesResId);

                                // Existing tracks and playlist metadata are copied into the
                                // builder before tracks from the four arrays are appended.
                                expandedPlaylist = expander
                                        .withTracks(copyPlaylist.getTracks())
                                        .setImageUrl(copyPlaylist.getImageUrl())
                                        .setDescription(copyPlaylist.getDescription())
                                        .setLink(copyPlaylist.getLink())
                                        .addTracks(files, titles, descriptions, trackTypes)
                                        .build();
                            }
                        }
                    }
                    // Cancellation wins over the result, so a cancel during the build always
                    // reports CANCELLED_EXPANDING.
                    if (expander != null && expander.isCancelled()) {
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError(null, playlistId);

                    } else if (expandedPlaylist != null) {
                        setStatus(PlaylistStatus.EXPANDED);

                        if (expandedPlaylist != null) {
                            Intent intent3 = new Intent();
                            intent3.setAction("com.mivorio.dev350134.app507556.Audio95896.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
                            intent3.addCategory(Intent.CATEGORY_DEFAULT);
                            // Set before broadcasting, so a receiver that calls getCurrentPlaylist
                            // gets the expanded playlist.
                            currentPlaylist = expandedPlaylist;
                            intent3.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID", expandedPlaylist.getId());
                            sendBroadcast(intent3);
                        }
                        // The save happens after the expanded broadcast, moving status from
                        // EXPANDED to SAVING and then to SAVED or ERROR_SAVING.
                        if (saveAfterExpanding) {
                            savePlaylist(expandedPlaylist, filename);
                        }
                    } else {
                        // Covers a zero resource id, missing resources, or a null result from
                        // build.
                        setStatus(PlaylistStatus.ERROR_EXPANDING);
                        broadcastError(null, playlistId);
                    }
                } else {
                    // No current playlist exists, so the error broadcast has no filename and no
                    // id.
                    setStatus(PlaylistStatus.ERROR_EXPANDING);
                    broadcastError(null, null);
                }

            } else if ("com.mivorio.dev350134.app507556.Audio95896.PlaylistManager.action.SAVE".equals(action)) {
                // savePlaylist repeats SAVING when the input is valid, or overwrites it with
                // ERROR_SAVING.
                setStatus(PlaylistStatus.SAVING);
                String filename = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");
                // Writes the current playlist; if none has been loaded, the save fails.
                savePlaylist(currentPlaylist, filename);

            } else if ("com.mivorio.dev350134.app507556.Audio95896.PlaylistManager.action.CANCEL".equals(action)) {
                // Cancellation is handled in onStartCommand().
            }
        }
    }

    /**
     * Called on the main thread before the intent is queued, so CANCEL can act while the worker is
     * busy with earlier work. The intent still goes to super and later lands in the empty CANCEL
     * branch of onHandleIntent.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.mivorio.dev350134.app507556.Audio95896.PlaylistManager.action.CANCEL".equals(intent.getAction())) {
            cancelled = true;
            if (store != null) {
                // The storage task is cancelled by writing its state field directly.
                store.state = TaskState.CANCELLED;
            }
            if (expander != null) {
                expander.cancel();
            }

            // Stopping leads to onDestroy, which cancels again whatever is still running or
            // pending.
            stopSelf();
        }

        return super.onStartCommand(intent, flags, startId);
    }
}
