/*
 * Runs playlist load, expand and save requests from intent actions, one at a time on the
 * IntentService worker thread. The progress of each request is kept as a status string in shared
 * preferences, where the static readStatus, isLoading, isSaving and isExpanding read it from other
 * components. Outcomes go out as broadcasts. The playlist being worked on is a static field shared
 * through getCurrentPlaylist and setCurrentPlaylist, and EXPAND and SAVE read it, so it must be
 * filled by a LOAD or by setCurrentPlaylist first. CANCEL is intercepted in onStartCommand on the
 * main thread, which flags the service and cancels the storage or expander task in progress.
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
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class Audio107513_PlaylistManager extends IntentService {

    /**
     * Volatile because onStartCommand sets it on the main thread while onHandleIntent reads it on
     * the worker thread; once set, it stays set for this instance.
     */
    private volatile boolean cancelled = false;

    /**
     * The latest load or save task, kept so that cancellation from the main thread can reach it.
     */
    private volatile PlaylistStorage playlistStorage;
    private volatile PlaylistExpander playlistExpander;
    /**
     * Static so that the playlist survives the service stopping itself when its queue runs empty.
     */
    private static Playlist currentPlaylist;

    /**
     * Mirrors the last stored status; broadcasts read it for their STATUS extra, and onDestroy
     * uses it to leave a running save alone.
     */
    private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;

    public Audio107513_PlaylistManager() {
        super("Audio107513_PlaylistManager");
    }

    static Playlist getCurrentPlaylist() {
        return (Audio107513_PlaylistManager.currentPlaylist);
    }

    /**
     * Name of the preferences file holding this manager's status; readStatus and setStatus must
     * use the same name.
     */
    private static final String PLAYLIST_MANAGER_PREFERENCES = "com.mivorio.dev350134.app507556.Audio107513.PlaylistManager";
    private static final String PREF_STATUS = "STATUS";

    /**
     * Returns null unless the file loads and its timestamp is within maxAgeMillisecs. A cancelled
     * load sets no status here.
     */
    private Playlist loadPlaylist(String fileName, long maxAgeMillisecs) {
        Playlist playlist = null;
        playlistStorage = new PlaylistStorage();
        if(playlistStorage != null) {
            try {
                // Sampled before load, so the age excludes the time the read takes.
                long now = System.currentTimeMillis();
                playlistStorage.load(this, fileName);
                if (!playlistStorage.isCancelled() && !playlistStorage.hasFailed()) {
                    // Age is now minus the stored timestamp, so both must be in milliseconds on
                    // the same clock.
                    long playlistAge = now - playlistStorage.timestamp;
                    // Zero or a negative max age accepts any age, giving FRESH. Otherwise,
                    // example: limit 86400000 and age 3600000 is FRESH, while an age of 90000000
                    // or a negative age sets STALE and leaves the result null.
                    if(maxAgeMillisecs <= 0 || ((playlistAge >= 0) && (playlistAge <= maxAgeMillisecs))) {
                        playlist = playlistStorage.getPlaylist(this);
                        setStatus(PlaylistStatus.FRESH);
                    } else {
                        setStatus(PlaylistStatus.STALE);
                    }
                } else if (!playlistStorage.isCancelled()) {
                    // A failure that was not a cancellation sets ERROR_LOADING.
                    setStatus(PlaylistStatus.ERROR_LOADING);
                }
            } catch (FileNotFoundException e) {
                setStatus(PlaylistStatus.NOT_FOUND);
            } catch (IOException e) {
                e.printStackTrace();
                setStatus(PlaylistStatus.ERROR_LOADING);
            }
        }
        return(playlist);
    }

    static PlaylistStatus readStatus(ContextWrapper contextWrapper) {
        PlaylistStatus status = PlaylistStatus.UNKNOWN;
        // Mode 0 matches MODE_PRIVATE, which setStatus uses, so both open the same file.
        SharedPreferences sharedPreferences = contextWrapper.getSharedPreferences(PLAYLIST_MANAGER_PREFERENCES, 0);
        if (sharedPreferences != null) {
            if(sharedPreferences.contains(PREF_STATUS)) {
                // Turns the stored name back into its enum constant; UNKNOWN is kept when the key
                // is absent.
                status = PlaylistStatus.valueOf(sharedPreferences.getString(PREF_STATUS, PlaylistStatus.UNKNOWN.name()));
            }
        }
        return (status);
    }

    static void setCurrentPlaylist(Playlist playlist) {
        currentPlaylist = playlist;
    }

    private void savePlaylist(Playlist playlist, String fileName) {
        // Null playlist or a null or empty name falls through to ERROR_SAVING with an error
        // broadcast.
        if(playlist != null && fileName != null && !"".equals(fileName)) {
            setStatus(PlaylistStatus.SAVING);
            // Becomes the task that CANCEL can mark cancelled; onDestroy skips it while status is
            // SAVING.
            playlistStorage = new PlaylistStorage(playlist);
            if (playlistStorage == null) {
                return;
            }
            try {
                playlistStorage.save(this, fileName);
                setStatus(PlaylistStatus.SAVED);
                Intent broadcastIntent = new Intent();
                broadcastIntent.setAction("com.mivorio.dev350134.app507556.Audio107513.PlaylistManager.broadcast.PLAYLIST_SAVED");
                broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
                broadcastIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", fileName);
                sendBroadcast(broadcastIntent);
                // Success returns early so the error status below is not written.
                return;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Shared end for invalid input and for an IOException thrown by save.
        setStatus(PlaylistStatus.ERROR_SAVING);
        broadcastError(fileName, null);
    }

    private void setStatus(PlaylistStatus status) {
        this.status = status;
        SharedPreferences sharedPreferences = getSharedPreferences(PLAYLIST_MANAGER_PREFERENCES, MODE_PRIVATE);
        if(sharedPreferences != null) {
            SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
            if(prefsEditor != null) {
                prefsEditor.putString(PREF_STATUS, status.name());
                // Synchronous commit, so the status is on disk before the worker thread moves on
                // and other components read it.
                prefsEditor.commit();
            }
        }
    }

    /**
     * Single error action for both failure and cancellation, with the STATUS extra telling which;
     * null file names and ids are left out.
     */
    private void broadcastError(String fileName, String playlistId) {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("com.mivorio.dev350134.app507556.Audio107513.PlaylistManager.broadcast.ERROR");
        broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
        broadcastIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS", status.name());
        if (fileName != null) {
            broadcastIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", fileName);
        }
        if (playlistId != null) {
            broadcastIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID", playlistId);
        }
        sendBroadcast(broadcastIntent);
    }

    static boolean isExpanding(ContextWrapper contextWrapper) {
        PlaylistStatus status = readStatus(contextWrapper);
        if (status == PlaylistStatus.EXPANDING) {
            return(true);
        } else {
            return(false);
        }
    }

    static boolean isLoading(ContextWrapper contextWrapper) {
        PlaylistStatus status = readStatus(contextWrapper);
        // Also true while EXPANDING.
        if (status == PlaylistStatus.LOADING || status == PlaylistStatus.EXPANDING) {
            return(true);
        } else {
            return(false);
        }
    }

    static boolean isSaving(ContextWrapper contextWrapper) {
        PlaylistStatus status = readStatus(contextWrapper);
        // Also true while EXPANDING; for example, status EXPANDING makes all three of isExpanding,
        // isLoading and isSaving true.
        if (status == PlaylistStatus.SAVING || status == PlaylistStatus.EXPANDING) {
            return(true);
        } else {
            return(false);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // A save in progress is spared, while a pending or running load gets its state set to
        // CANCELLED.
        if(status != PlaylistStatus.SAVING) {
            if(playlistStorage != null) {
                if(playlistStorage.isPending() || playlistStorage.isRunning()) {
                    // Still in progress - cancel
                    playlistStorage.state = TaskState.CANCELLED;
                }
            }
        }
        // The expander is cancelled regardless of status.
        if(playlistExpander != null) {
            if(playlistExpander.isPending() || playlistExpander.isRunning()) {
                playlistExpander.cancel();
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService calls this on its worker thread for one queued intent at a time, so
        // requests run in the order they were started.
        if (intent != null) {
            final String action = intent.getAction();
            if ("com.mivorio.dev350134.app507556.Audio107513.PlaylistManager.action.LOAD".equals(action)) {
                setStatus(PlaylistStatus.LOADING);
                final String fileName = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");
                // Defaults to 86400000 ms, which is 24 × 60 × 60 × 1000 ms, one day.
                final long maxAgeMillisecs = intent.getLongExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS", 86400000);
                if(fileName != null && !"".equals(fileName)) {
                    Playlist playlist = loadPlaylist(fileName, maxAgeMillisecs);
                    // Checked after the load returns, so a cancellation arriving during the load
                    // overrides the result.
                    if(cancelled || (playlistStorage != null && playlistStorage.isCancelled()) || (playlistExpander != null && playlistExpander.isCancelled())) {
                        setStatus(PlaylistStatus.CANCELLED_LOADING);
                        broadcastError(fileName, null);
                    } else {
                        if(playlist != null) {
                            Intent broadcastIntent = new Intent();
                            broadcastIntent.setAction("com.mivorio.dev350134.app507556.Audio107513.PlaylistManager.broadcast.PLAYLIST_LOADED");
                            broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
                            // Only a successful load replaces the shared playlist; any other
                            // outcome keeps the previous one.
                            currentPlaylist = playlist;
                            broadcastIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", fileName);
                            sendBroadcast(broadcastIntent);
                        } else {
                            Intent broadcastIntent = new Intent();
                            broadcastIntent.setAction("com.mivorio.dev350134.app507556.Audio107513.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
                            broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
                            // Includes the status loadPlaylist set, for example STALE or
                            // NOT_FOUND.
                            broadcastIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS", status.name());
                            broadcastIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", fileName);
                            sendBroadcast(broadcastIntent);
                        }
                    }
                } else {
                    // A missing or empty file name is treated as a load error without touching
                    // storage.
                    setStatus(PlaylistStatus.ERROR_LOADING);
                    broadcastError(fileName, null);
                }
            } else if ("com.mivorio.dev350134.app507556.Audio107513.PlaylistManager.action.EXPAND".equals(action)) {
                setStatus(PlaylistStatus.EXPANDING);
                // Local copy of the shared field, so a concurrent setCurrentPlaylist does not
                // affect this expansion.
                Playlist unexpandedPlaylist = currentPlaylist;
                String unexpandedPlaylistName = null;
                Playlist expandedPlaylist = null;
                if(unexpandedPlaylist != null) {
                    unexpandedPlaylistName = unexpandedPlaylist.getId();
                    // Each resource id defaults to 0, which is not a valid resource, so a missing
                    // id skips expansion and ends in ERROR_EXPANDING.
                    final int filesResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID", 0);
                    final int titlesResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID", 0);
                    final int descriptionsResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID", 0);
                    final int trackTypesResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID", 0);
                    final String fileName = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");
                    boolean saveAfterExpanding = false;
                    // Any name other than the empty string, null included, lets the flag be read;
                    // a null name later gives ERROR_SAVING.
                    if(!"".equals(fileName)) saveAfterExpanding = intent.getBooleanExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING", false);
                    // An earlier CANCEL ends the request here with the playlist id in the error
                    // broadcast.
                    if (cancelled) {
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError(null, unexpandedPlaylist.getId());
                        return;
                    } else if (unexpandedPlaylist != null) {
                        Resources resources = getResources();
                        if(resources != null) {
                            // Assigned to the field first so that a CANCEL or onDestroy during
                            // expand can reach it.
                            playlistExpander = new PlaylistExpander(unexpandedPlaylist.getId(), unexpandedPlaylist.getName());
                            if (playlistExpander != null && filesResId != 0 && titlesResId != 0
                                    && descriptionsResId != 0 && trackTypesResId != 0) {
                                String[] fileNames = resources.getStringArray(filesResId);
                                String[] titles = resources.getStringArray(titlesResId);
                                String[] descriptions = resources.getStringArray(descriptionsResId);
                                String[] trackTypeNames = resources.getStringArray(trackTypesResId);
                                // Carries over description, repeat and shuffle modes and the
                                // current track, and builds the tracks from the resource string
                                // arrays.
                                expandedPlaylist = playlistExpander
                                    .withDescription(unexpandedPlaylist.getDescription())
                                    .withRepeatMode(unexpandedPlaylist.getRepeatMode())
                                    .withShuffleMode(unexpandedPlaylist.getShuffleMode())
                                    .withCurrentTrack(unexpandedPlaylist.getCurrentTrack())
                                    .withTracks(fileNames, titles, descriptions, trackTypeNames)
                                    .expand();
                            }
                        }
                    }
                    // Cancellation during expand wins over a produced playlist.
                    if (playlistExpander != null && playlistExpander.isCancelled()) {
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError(null, unexpandedPlaylistName);
                    } else if (expandedPlaylist != null) {
                        setStatus(PlaylistStatus.EXPANDED);
                        if(expandedPlaylist != null) {
                            Intent broadcastIntent = new Intent();
                            broadcastIntent.setAction("com.mivorio.dev350134.app507556.Audio107513.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
                            broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
                            // Set before sending, so a receiver calling getCurrentPlaylist sees
                            // the expanded playlist.
                            currentPlaylist = expandedPlaylist;
                            broadcastIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID", expandedPlaylist.getId());
                            sendBroadcast(broadcastIntent);
                        }
                        // Saving happens after the EXPANDED broadcast and moves status on to SAVED
                        // or ERROR_SAVING, with its own broadcast.
                        if(saveAfterExpanding) savePlaylist(expandedPlaylist, fileName);
                    } else {
                        setStatus(PlaylistStatus.ERROR_EXPANDING);
                        broadcastError(null, unexpandedPlaylistName);
                    }
                } else {
                    // Nothing to expand, so the error carries neither file name nor id.
                    setStatus(PlaylistStatus.ERROR_EXPANDING);
                    broadcastError(null, null);
                }
            } else if ("com.mivorio.dev350134.app507556.Audio107513.PlaylistManager.action.SAVE".equals(action)) {
                // Ensures SAVING is visible even when savePlaylist rejects its inputs and goes
                // straight to ERROR_SAVING.
                setStatus(PlaylistStatus.SAVING);
                final String fileName = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");
                // Uses the shared playlist as it stands now; if none is loaded, the result is
                // ERROR_SAVING.
                savePlaylist(currentPlaylist, fileName);
            } else if ("com.mivorio.dev350134.app507556.Audio107513.PlaylistManager.action.CANCEL".equals(action)) {
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Called on the main thread for every start request before super queues it, so a CANCEL
        // takes effect without waiting for the current request.
        if (intent != null && "com.mivorio.dev350134.app507556.Audio107513.PlaylistManager.action.CANCEL".equals(intent.getAction())) {
            cancelled = true;
            if(playlistStorage != null) playlistStorage.state = TaskState.CANCELLED;
            if(playlistExpander != null) playlistExpander.cancel();
            // The flag lives in this instance only, so a service created later starts with
            // cancelled false.
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

}
