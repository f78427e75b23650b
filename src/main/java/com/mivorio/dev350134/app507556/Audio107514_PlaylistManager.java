/*
 * Runs playlist load, expand and save jobs on the IntentService worker thread, one queued intent
 * at a time, chosen by the intent's action. Each step records a PlaylistStatus in a volatile field
 * and in private SharedPreferences, so the static helpers can read progress from any context
 * without a service instance. The static currentPlaylist is the state the jobs share: a successful
 * load sets it, an expand reads it and replaces it with the expanded copy, and a save writes it to
 * the named file. Outcomes go out as broadcasts in the default category, and error broadcasts
 * carry the status name. A cancel intent is caught in onStartCommand on the main thread, before it
 * is queued, and marks the running storage or expander cancelled.
 */
package com.mivorio.dev350134.app507556;

import android.app.IntentService;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.io.FileNotFoundException;
import java.io.IOException;

public class Audio107514_PlaylistManager extends IntentService {
    private static final String ERROR_ACTION = "com.mivorio.dev350134.app507556.Audio107514.PlaylistManager.broadcast.ERROR";
    private static final String EXPAND_ACTION = "com.mivorio.dev350134.app507556.Audio107514.PlaylistManager.action.EXPAND";
    private static final String EXTRA_DESCRIPTIONS_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID";
    private static final String EXTRA_FILENAME = "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME";
    private static final String EXTRA_FILES_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID";
    private static final String EXTRA_MAX_AGE_MILLISECS = "com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS";
    private static final String EXTRA_PLAYLIST_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID";
    private static final String EXTRA_SAVE_AFTER_EXPANDING = "com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING";
    private static final String EXTRA_STATUS = "com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS";
    private static final String EXTRA_TITLES_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID";
    private static final String EXTRA_TRACK_TYPES_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID";
    private static final String LOAD_ACTION = "com.mivorio.dev350134.app507556.Audio107514.PlaylistManager.action.LOAD";
    private static final String PLAYLIST_EXPANDED_BROADCAST = "com.mivorio.dev350134.app507556.Audio107514.PlaylistManager.broadcast.PLAYLIST_EXPANDED";
    private static final String PLAYLIST_LOADED_BROADCAST = "com.mivorio.dev350134.app507556.Audio107514.PlaylistManager.broadcast.PLAYLIST_LOADED";
    private static final String PLAYLIST_NOT_LOADED_BROADCAST = "com.mivorio.dev350134.app507556.Audio107514.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED";
    private static final String PLAYLIST_SAVED_BROADCAST = "com.mivorio.dev350134.app507556.Audio107514.PlaylistManager.broadcast.PLAYLIST_SAVED";
    private static final String SAVE_ACTION = "com.mivorio.dev350134.app507556.Audio107514.PlaylistManager.action.SAVE";
    private static final String STATUS_SP_NAME = "com.mivorio.dev350134.app507556.Audio107514.PlaylistManager";
    private static final String STATUS_SP_STATUS = "STATUS";
    private static final String STOP_ACTION = "com.mivorio.dev350134.app507556.Audio107514.PlaylistManager.action.CANCEL";
    /**
     * Static, so the playlist outlives a single service instance and is what EXPAND and SAVE
     * operate on.
     */
    private static Playlist currentPlaylist = null;
    /**
     * Set by a CANCEL intent in onStartCommand on the main thread and read by onHandleIntent on
     * the worker thread; volatile makes the write visible there. Nothing shown resets it, so every
     * later LOAD or EXPAND handled by this instance reports cancellation.
     */
    private volatile boolean cancelled = false;
    /**
     * Expander of the latest EXPAND, kept in a field so onStartCommand and onDestroy can cancel it
     * from another thread.
     */
    private volatile PlaylistExpander expander = null;
    /**
     * Storage task of the latest load or save, replaced on each one; cancelling means setting its
     * state field directly.
     */
    private volatile PlaylistStorage storage = null;
    /**
     * In-memory copy of the last status passed to setStatus; broadcastError and the NOT_LOADED
     * broadcast take the name from here.
     */
    private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;

    public Audio107514_PlaylistManager() {
        // The name is given to the IntentService worker thread.
        super("Audio107514_PlaylistManager");
    }

    static Playlist getCurrentPlaylist() {
        return currentPlaylist;
    }

    /**
     * Returns the stored playlist only when it is fresh; every other outcome returns null and
     * leaves its reason in status. The clock is read before load, so the load's own time is not
     * counted in the age. Example: maxAgeMillis 86400000 and a timestamp 3600000 ms before now
     * give age 3600000, in range, so FRESH; a timestamp 90000000 ms old, or one later than now
     * (negative age), gives STALE. A cancelled load sets no status, leaving LOADING for
     * onHandleIntent to turn into CANCELLED_LOADING.
     */
    private Playlist loadPlaylist(String filename, long maxAgeMillis) {
        Playlist playlist = null;
        this.storage = new PlaylistStorage();
        if (this.storage != null) {
            try {
                long now = System.currentTimeMillis();
                this.storage.load(this, filename);
                if (!this.storage.isCancelled() && !this.storage.isFailed()) {
                    long age = now - this.storage.timestamp;
                    // a non-positive max age accepts any stored playlist
                    if (maxAgeMillis <= 0 || (age >= 0 && age <= maxAgeMillis)) {
                        playlist = this.storage.getPlaylist(this);
                        setStatus(PlaylistStatus.FRESH);
                    } else {
                        setStatus(PlaylistStatus.STALE);
                    }
                } else if (!this.storage.isCancelled()) {
                    setStatus(PlaylistStatus.ERROR_LOADING);
                }
            } catch (FileNotFoundException e) {
                // Caught ahead of IOException because it is a subclass of it; a missing file is
                // reported as NOT_FOUND rather than as a load error.
                setStatus(PlaylistStatus.NOT_FOUND);
            } catch (IOException e2) {
                e2.printStackTrace();
                setStatus(PlaylistStatus.ERROR_LOADING);
            }
        }
        return playlist;
    }

    /**
     * Reads the persisted status, so it works from any context, even when no service instance
     * exists; null preferences or a missing key give UNKNOWN. valueOf needs the stored text to be
     * a PlaylistStatus name, which holds for everything setStatus writes.
     */
    static PlaylistStatus getStatus(ContextWrapper context) {
        PlaylistStatus status2 = PlaylistStatus.UNKNOWN;
        SharedPreferences sp = context.getSharedPreferences(STATUS_SP_NAME, 0);
        return sp == null ? status2 : sp.contains(STATUS_SP_STATUS) ? PlaylistStatus.valueOf(sp.getString(STATUS_SP_STATUS, PlaylistStatus.UNKNOWN.name())) : status2;
    }

    static void setCurrentPlaylist(Playlist playlist) {
        currentPlaylist = playlist;
    }

    /**
     * Writes playlist to filename and broadcasts PLAYLIST_SAVED with the filename on success. A
     * null playlist, or a null or empty filename, is rejected before any storage is created, with
     * ERROR_SAVING and an error broadcast.
     */
    private void savePlaylist(Playlist playlist, String filename) {
        if (playlist == null || filename == null || "".equals(filename)) {
            setStatus(PlaylistStatus.ERROR_SAVING);
            broadcastError(filename, null);
            return;
        }
        setStatus(PlaylistStatus.SAVING);
        // Replacing storage makes a later CANCEL target this save, though onDestroy leaves it
        // alone while status is SAVING.
        this.storage = new PlaylistStorage(playlist);
        if (this.storage != null) {
            try {
                this.storage.save(this, filename);
                setStatus(PlaylistStatus.SAVED);
                Intent newIntent = new Intent();
                newIntent.setAction(PLAYLIST_SAVED_BROADCAST);
                newIntent.addCategory("android.intent.category.DEFAULT");
                newIntent.putExtra(EXTRA_FILENAME, filename);
                sendBroadcast(newIntent);
            } catch (IOException e) {
                // Status is set before broadcastError, which reads it to fill EXTRA_STATUS.
                e.printStackTrace();
                setStatus(PlaylistStatus.ERROR_SAVING);
                broadcastError(filename, null);
            }
        }
    }

    /**
     * Updates the field and the preferences together; commit writes synchronously, so getStatus
     * elsewhere sees the new value once this returns.
     */
    private void setStatus(PlaylistStatus newStatus) {
        this.status = newStatus;
        SharedPreferences sp = getSharedPreferences(STATUS_SP_NAME, 0);
        if (sp != null) {
            SharedPreferences.Editor ed = sp.edit();
            if (ed != null) {
                ed.putString(STATUS_SP_STATUS, newStatus.name());
                ed.commit();
            }
        }
    }

    /**
     * Sends ERROR_ACTION with the current status name, so setStatus must be called first; filename
     * and playlist id are added only when non-null.
     */
    private void broadcastError(String filename, String playlistId) {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction(ERROR_ACTION);
        broadcastIntent.addCategory("android.intent.category.DEFAULT");
        broadcastIntent.putExtra(EXTRA_STATUS, this.status.name());
        if (filename != null) {
            broadcastIntent.putExtra(EXTRA_FILENAME, filename);
        }
        if (playlistId != null) {
            broadcastIntent.putExtra(EXTRA_PLAYLIST_ID, playlistId);
        }
        sendBroadcast(broadcastIntent);
    }

    /**
     * These checks read the persisted status rather than the field, so they reflect whichever
     * instance wrote it last.
     */
    static boolean isExpanding(ContextWrapper context) {
        return getStatus(context) == PlaylistStatus.EXPANDING;
    }

    static boolean isLoadingOrExpanding(ContextWrapper context) {
        PlaylistStatus status2 = getStatus(context);
        return status2 == PlaylistStatus.LOADING || status2 == PlaylistStatus.EXPANDING;
    }

    static boolean isSavingOrExpanding(ContextWrapper context) {
        PlaylistStatus status2 = getStatus(context);
        return status2 == PlaylistStatus.SAVING || status2 == PlaylistStatus.EXPANDING;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // A pending or running storage is marked cancelled, except while status is SAVING, so a
        // write in progress is not flagged as cancelled when the service is destroyed.
        if (!(this.status == PlaylistStatus.SAVING || this.storage == null || (!this.storage.isPending() && !this.storage.isRunning()))) {
            this.storage.state = TaskState.CANCELLED;
        }
        // Only an expander that is still pending or running is cancelled; a finished or absent one
        // is left as is.
        if (!(this.expander == null || (!this.expander.isPending() && !this.expander.isRunning()))) {
            this.expander.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        boolean saveAfterExpanding = false;
        if (intent != null) {
            String action = intent.getAction();
            if (LOAD_ACTION.equals(action)) {
                // Status is set before the filename is checked, so even a rejected request passes
                // through LOADING.
                setStatus(PlaylistStatus.LOADING);
                String filename = intent.getStringExtra(EXTRA_FILENAME);
                // defaults to one day
                long maxAgeMillis = intent.getLongExtra(EXTRA_MAX_AGE_MILLISECS, 86400000L);
                if (filename != null && !"".equals(filename)) {
                    Playlist playlist = loadPlaylist(filename, maxAgeMillis);
                    // The load counts as cancelled if the cancel flag, the storage or an expander
                    // left over from an earlier EXPAND reports cancellation; that case overrides
                    // any result and ends in CANCELLED_LOADING.
                    if (!this.cancelled && (this.storage == null || !this.storage.isCancelled())
                            && (this.expander == null || !this.expander.isCancelled())) {
                        if (playlist != null) {
                            if (playlist != null) {
                                Intent newIntent = new Intent();
                                newIntent.setAction(PLAYLIST_LOADED_BROADCAST);
                                newIntent.addCategory("android.intent.category.DEFAULT");
                                // The playlist is stored before the broadcast goes out, so
                                // receivers that call getCurrentPlaylist see it.
                                currentPlaylist = playlist;
                                newIntent.putExtra(EXTRA_FILENAME, filename);
                                sendBroadcast(newIntent);
                            }
                        } else {
                            Intent newIntent = new Intent();
                            newIntent.setAction(PLAYLIST_NOT_LOADED_BROADCAST);
                            newIntent.addCategory("android.intent.category.DEFAULT");
                            // The status here is NOT_FOUND, STALE or ERROR_LOADING.
                            newIntent.putExtra(EXTRA_STATUS, this.status.name());
                            newIntent.putExtra(EXTRA_FILENAME, filename);
                            sendBroadcast(newIntent);
                        }
                    } else {
                        setStatus(PlaylistStatus.CANCELLED_LOADING);
                        broadcastError(filename, null);
                    }
                } else {
                    // A null or empty filename ends here; broadcastError omits the filename when
                    // it is null.
                    setStatus(PlaylistStatus.ERROR_LOADING);
                    broadcastError(filename, null);
                }
            } else if (EXPAND_ACTION.equals(action)) {
                setStatus(PlaylistStatus.EXPANDING);
                // Expansion works on the playlist that a prior LOAD or setCurrentPlaylist left;
                // without one it fails at once with ERROR_EXPANDING and no ids.
                Playlist source = currentPlaylist;
                if (source != null) {
                    String playlistId = source.getId();
                    // A missing res id defaults to 0, which names no array, so the expansion is
                    // then skipped and reported as ERROR_EXPANDING.
                    int filesResId = intent.getIntExtra(EXTRA_FILES_RES_ID, 0);
                    int titlesResId = intent.getIntExtra(EXTRA_TITLES_RES_ID, 0);
                    int descriptionsResId = intent.getIntExtra(EXTRA_DESCRIPTIONS_RES_ID, 0);
                    int trackTypesResId = intent.getIntExtra(EXTRA_TRACK_TYPES_RES_ID, 0);
                    String filename = intent.getStringExtra(EXTRA_FILENAME);
                    // A null filename passes this test, since the comparison is against the empty
                    // string; savePlaylist then rejects it with ERROR_SAVING after the expansion
                    // succeeds.
                    if (!"".equals(filename) && intent.getBooleanExtra(EXTRA_SAVE_AFTER_EXPANDING, false)) {
                        saveAfterExpanding = true;
                    }
                    Playlist expanded;
                    // A cancel that arrived before this point ends the job without building an
                    // expander; the return skips the rest of onHandleIntent.
                    if (this.cancelled) {
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError(null, source.getId());
                        expanded = null;
                        return;
                    } else if (source != null) {
                        Resources resources = getResources();
                        if (resources != null) {
                            // Stored in the field before building so onStartCommand can cancel it
                            // mid-build.
                            this.expander = new PlaylistExpander(source.getId(), source.getTitle());
                            if (this.expander != null && filesResId != 0 && titlesResId != 0
                                    && descriptionsResId != 0 && trackTypesResId != 0) {
                                String[] files = resources.getStringArray(filesResId);
                                String[] titles = resources.getStringArray(titlesResId);
                                String[] descriptions = resources.getStringArray(descriptionsResId);
                                String[] trackTypes = resources.getStringArray(trackTypesResId);
                                // The expanded playlist starts from the source's description,
                                // image URL, existing tracks and link, and the four resource
                                // arrays supply the tracks to add.
                                expanded = this.expander.setDescription(source.getDescription())
                                        .setImageUrl(source.getImageUrl())
                                        .setTracks(source.getTracks())
                                        .setLink(source.getLink())
                                        .addTracks(files, titles, descriptions, trackTypes)
                                        .build();
                            } else {
                                expanded = null;
                            }
                        } else {
                            expanded = null;
                        }
                    } else {
                        expanded = null;
                    }
                    // Cancellation is checked before the result, so an expander cancelled during
                    // build reports CANCELLED_EXPANDING even if it returned a playlist.
                    if (this.expander != null && this.expander.isCancelled()) {
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError(null, playlistId);
                    } else if (expanded != null) {
                        setStatus(PlaylistStatus.EXPANDED);
                        if (expanded != null) {
                            Intent newIntent = new Intent();
                            newIntent.setAction(PLAYLIST_EXPANDED_BROADCAST);
                            newIntent.addCategory("android.intent.category.DEFAULT");
                            // The expanded playlist replaces the source before the broadcast,
                            // which carries its id.
                            currentPlaylist = expanded;
                            newIntent.putExtra(EXTRA_PLAYLIST_ID, expanded.getId());
                            sendBroadcast(newIntent);
                        }
                        // Saving starts only after EXPANDED is recorded and broadcast, so status
                        // then moves to SAVING and on to SAVED or ERROR_SAVING.
                        if (saveAfterExpanding) {
                            savePlaylist(expanded, filename);
                        }
                    } else {
                        setStatus(PlaylistStatus.ERROR_EXPANDING);
                        broadcastError(null, playlistId);
                    }
                } else {
                    setStatus(PlaylistStatus.ERROR_EXPANDING);
                    broadcastError(null, null);
                }
            } else if (SAVE_ACTION.equals(action)) {
                // savePlaylist sets the status again: SAVING for valid input, ERROR_SAVING for a
                // missing playlist or filename.
                setStatus(PlaylistStatus.SAVING);
                savePlaylist(currentPlaylist, intent.getStringExtra(EXTRA_FILENAME));
            } else if (STOP_ACTION.equals(action)) {
                // cancellation is handled in onStartCommand
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on the main thread before the intent is queued, so a cancel can reach a job already
        // running on the worker; the literal is the same string as STOP_ACTION.
        if (!(intent == null || !"com.mivorio.dev350134.app507556.Audio107514.PlaylistManager.action.CANCEL".equals(intent.getAction()))) {
            this.cancelled = true;
            if (this.storage != null) {
                this.storage.state = TaskState.CANCELLED;
            }
            if (this.expander != null) {
                this.expander.cancel();
            }
            // stopSelf ends the service, which runs onDestroy; the intent is still passed to
            // super, which queues it.
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
