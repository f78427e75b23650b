/*
 * Queues playlist requests onto the IntentService worker thread and handles them in turn. LOAD
 * opens a stored playlist and keeps it only if fresh enough, EXPAND combines the current playlist
 * with four resource string arrays into a new one and can save that, and SAVE writes the current
 * playlist to a named file. Every stage writes a PlaylistStatus to memory and to private
 * preferences; the static isLoading, isSaving and isExpanding checks read it from there. Outcomes
 * are broadcast. A CANCEL request is caught in onStartCommand on the main thread, which flags the
 * active task so the worker later reports a cancelled status.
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

public class Audio76134_PlaylistManager extends IntentService {
	/**
	 * Preferences file for the persisted status; the reader and the writer both open it by this
	 * name, so changing it here changes both.
	 */
	public static final String PLAYLIST_MANAGER_SETTINGS = "com.mivorio.dev350134.app507556.Audio76134.PlaylistManager";
	public static final String CONFIG_KEY_STATUS = "STATUS";

	/**
	 * onHandleIntent and onStartCommand match actions by exact string, so only intents using this
	 * prefix are handled.
	 */
	private static final String ACTION_BASE = "com.mivorio.dev350134.app507556.Audio76134.PlaylistManager.action";

	/**
	 * This action will load a playlist from a file.
	 * <p/>
	 * extras:
	 * FILENAME
	 * MAX_AGE_MILLISECS
	 */
	public static final String ACTION_LOAD = ACTION_BASE + ".LOAD";

	/**
	 * This action will expand the current playlist.
	 * <p/>
	 * extras:
	 * FILES_RES_ID - files resource id
	 * DESCRIPTIONS_RES_ID - descriptions resource id
	 * TITLES_RES_ID - titles resource id
	 * TRACK_TYPES_RES_ID - track types resource id
	 * FILENAME - save the playlist to this file
	 * SAVE_AFTER_EXPANDING - if true, save the playlist after expanding
	 */
	public static final String ACTION_EXPAND = ACTION_BASE + ".EXPAND";

	/**
	 * This action will save the current playlist to a file.
	 * <p/>
	 * extras:
	 * FILENAME
	 */
	public static final String ACTION_SAVE = ACTION_BASE + ".SAVE";

	/**
	 * This action will cancel the current playlist load/expand/save operation.
	 */
	public static final String ACTION_CANCEL = ACTION_BASE + ".CANCEL";

	/**
	 * Broadcast actions for each outcome; ERROR also carries the status name and, when available,
	 * the filename or playlist id.
	 */
	private static final String BROADCAST_BASE = "com.mivorio.dev350134.app507556.Audio76134.PlaylistManager.broadcast";
	public static final String BROADCAST_PLAYLIST_LOADED = BROADCAST_BASE + ".PLAYLIST_LOADED";
	public static final String BROADCAST_PLAYLIST_NOT_LOADED = BROADCAST_BASE + ".PLAYLIST_NOT_LOADED";
	public static final String BROADCAST_PLAYLIST_EXPANDED = BROADCAST_BASE + ".PLAYLIST_EXPANDED";
	public static final String BROADCAST_PLAYLIST_SAVED = BROADCAST_BASE + ".PLAYLIST_SAVED";
	public static final String BROADCAST_ERROR = BROADCAST_BASE + ".ERROR";

	public static final String EXTRA_STATUS = "com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS";
	public static final String EXTRA_MAX_AGE_MILLISECS = "com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS";
	public static final String EXTRA_FILENAME = "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME";
	public static final String EXTRA_FILES_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID";
	public static final String EXTRA_DESCRIPTIONS_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID";
	public static final String EXTRA_TITLES_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID";
	public static final String EXTRA_TRACK_TYPES_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID";
	public static final String EXTRA_PLAYLIST_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID";
	public static final String EXTRA_SAVE_AFTER_EXPANDING = "com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING";

	/**
	 * Playlist produced by the last successful load or expand; as a static it survives service
	 * restarts within the process and feeds EXPAND and SAVE.
	 */
	private static Playlist currentPlaylist;
	/**
	 * Holds the value last passed to setStatus; broadcastError and the NOT_LOADED broadcast send
	 * its name, and onDestroy tests it for SAVING.
	 */
	private volatile PlaylistStatus status;
	/**
	 * Storage of the current load or save. Volatile because the main thread sets its state to
	 * CANCELLED in onStartCommand and onDestroy while the worker may still use it.
	 */
	private volatile PlaylistStorage cache;
    private volatile PlaylistExpander expander;

    /**
     * Set by CANCEL and never reset, so every later request this instance handles is treated as
     * cancelled.
     */
    private volatile boolean cancelled;

	public Audio76134_PlaylistManager() {
		super("Audio76134_PlaylistManager");
		status = PlaylistStatus.UNKNOWN;
	}

	static Playlist getCurrentPlaylist() {
		return currentPlaylist;
	}

	/**
	 * Returns the stored playlist only when its timestamp falls within maxAge, otherwise null,
	 * with status left at STALE, NOT_FOUND or ERROR_LOADING to explain why.
	 */
	private Playlist loadPlaylist(String filename, long maxAge) {
		Playlist playlist = null;
		cache = new PlaylistStorage();
		if(cache != null) {
			try {
				// Taken before the open, so the time the open takes is not added to the age.
				long now = System.currentTimeMillis();

				cache.open(this, filename);
				// only read the playlist if opening was neither cancelled nor failed
				if(!cache.isCancelled() && !cache.hasFailed()) {
					long age = now - cache.timestamp;
					// Zero or negative maxAge accepts any age. Example: default 86,400,000 ms and
					// a file saved 30 minutes ago gives age 1,800,000, so it is read and set
					// FRESH; a timestamp ahead of now gives a negative age and STALE.
					if(maxAge <= 0 || (age >= 0 && age <= maxAge)) {
						playlist = cache.readPlaylist(this);
						setStatus(PlaylistStatus.FRESH);
					} else {
						setStatus(PlaylistStatus.STALE);
					}

				} else if(cache.hasFailed()) {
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
	 * Works from any context because it reads preferences, not this instance. It returns UNKNOWN
	 * if the key was never written, and valueOf throws IllegalArgumentException for a stored name
	 * that is no PlaylistStatus constant.
	 */
	static PlaylistStatus readStatus(ContextWrapper context) {
		PlaylistStatus status = PlaylistStatus.UNKNOWN;
		SharedPreferences prefs = context.getSharedPreferences(PLAYLIST_MANAGER_SETTINGS, Context.MODE_PRIVATE);
		if(prefs != null) {
			if(prefs.contains(CONFIG_KEY_STATUS)) {
				String name = prefs.getString(CONFIG_KEY_STATUS, PlaylistStatus.UNKNOWN.name());
				status = PlaylistStatus.valueOf(name);
			}
		}

		return status;
	}

	/**
	 * Lets external classes set the current playlist.
	 * @param playlist the playlist
	 */
	static void setCurrentPlaylist(Playlist playlist) {
		currentPlaylist = playlist;
	}

	/**
	 * The new PlaylistStorage becomes cache, so a cancel or destroy during the write acts on it. A
	 * null playlist or a null or empty filename writes nothing and reports ERROR_SAVING.
	 */
	private void savePlaylist(Playlist playlist, String filename) {
		if (playlist != null && filename != null && !"".equals(filename)) {
			setStatus(PlaylistStatus.SAVING);
			cache = new PlaylistStorage(playlist);
			if(cache != null) {
				try {
					cache.save(this, filename);
					// Committed before broadcasting, so a receiver reading the status sees SAVED.
					setStatus(PlaylistStatus.SAVED);
					Intent intent = new Intent();
					intent.setAction(BROADCAST_PLAYLIST_SAVED);
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					intent.putExtra(EXTRA_FILENAME, filename);
					sendBroadcast(intent);
				} catch (IOException e) {
					e.printStackTrace();
					setStatus(PlaylistStatus.ERROR_SAVING);
					broadcastError(filename, null);
				}
			}
		} else {
			setStatus(PlaylistStatus.ERROR_SAVING);
			broadcastError(filename, null);
		}
	}

	/**
	 * commit() writes synchronously, so the new value is readable through readStatus when this
	 * returns. broadcastError sends the field's name, which is why every error path calls this
	 * first.
	 */
	private void setStatus(PlaylistStatus status) {
		this.status = status;
		SharedPreferences prefs = getSharedPreferences(PLAYLIST_MANAGER_SETTINGS, Context.MODE_PRIVATE);
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			if (editor != null) {
				editor.putString(CONFIG_KEY_STATUS, status.name());
				editor.commit();
			}
		}
	}

	/**
	 * Each null argument is left out of the broadcast instead of being sent as an empty extra.
	 */
	private void broadcastError(String filename, String playlistID) {
		Intent intent = new Intent();
		intent.setAction(BROADCAST_ERROR);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.putExtra(EXTRA_STATUS, status.name());
		if(filename != null) {
			intent.putExtra(EXTRA_FILENAME, filename);
		}
		if(playlistID != null) {
			intent.putExtra(EXTRA_PLAYLIST_ID, playlistID);
		}
		sendBroadcast(intent);
	}

	/**
	 * This method returns true if the playlist manager is currently expanding
	 * @return true or false
	 */
	static boolean isExpanding(ContextWrapper context) {
		return readStatus(context) == PlaylistStatus.EXPANDING;
	}

	/**
	 * This method returns true if the playlist manager is currently
	 * loading or expanding
	 * @return true or false
	 */
	static boolean isLoading(ContextWrapper context) {
		boolean result;
		PlaylistStatus status = readStatus(context);
		if(status == PlaylistStatus.LOADING || status == PlaylistStatus.EXPANDING) {
			result = true;
		} else {
			result = false;
		}

		return result;
	}

	/**
	 * This method returns true if the playlist manager is currently
	 * saving or expanding
	 * @return true or false
	 */
	static boolean isSaving(ContextWrapper context) {
		boolean result;
		PlaylistStatus status = readStatus(context);
		if(status == PlaylistStatus.SAVING || status == PlaylistStatus.EXPANDING) {
			result = true;
		} else {
			result = false;
		}

		return result;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		// A running save survives destruction unmarked, while a pending or running load is marked
		// cancelled.
		if(this.status != PlaylistStatus.SAVING) {
			if(cache != null && (cache.isPending() || cache.isRunning())) {
				cache.state = TaskState.CANCELLED;
			}
		}
		// The expander is cancelled regardless of status.
		if(expander != null && (expander.isPending() || expander.isRunning())) {
			expander.cancel();
		}

		super.onDestroy();
	}


    @Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			final String action = intent.getAction();

			if (ACTION_LOAD.equals(action)) {
                // Persisted first, so isLoading reports true even for a request rejected for
                // lacking a filename.
                setStatus(PlaylistStatus.LOADING);
				String filename = intent.getStringExtra(EXTRA_FILENAME);
				// 24 * 60 * 60 * 1000 = 86,400,000 ms when the sender gives no value; 0 or less
				// disables the age check.
				long maxAge = intent.getLongExtra(EXTRA_MAX_AGE_MILLISECS, 24 * 60 * 60 * 1000L); // default = 1 day
				if(filename != null && !"".equals(filename)) {
                    final Playlist playlist = this.loadPlaylist(filename, maxAge);
                    // Any cancel signal turns the outcome into CANCELLED_LOADING, even if
                    // loadPlaylist returned a playlist.
                    if(cancelled || (cache != null && cache.isCancelled()) || (expander != null && expander.isCancelled())) {
                        setStatus(PlaylistStatus.CANCELLED_LOADING);
                        broadcastError(filename, null);
                    } else {
                        if(playlist != null) {
                            if(playlist != null) {
                                final Intent playlistLoaded = new Intent();
                                playlistLoaded.setAction(BROADCAST_PLAYLIST_LOADED);
                                playlistLoaded.addCategory(Intent.CATEGORY_DEFAULT);
                                // Only a successful load replaces the shared playlist; a failed
                                // one leaves the previous playlist in place for EXPAND and SAVE.
                                currentPlaylist = playlist;
                                playlistLoaded.putExtra(EXTRA_FILENAME, filename);
                                sendBroadcast(playlistLoaded);
                            }
                        } else {
                            // Sends the status loadPlaylist left, such as STALE or NOT_FOUND, as
                            // the reason nothing was loaded.
                            final Intent playlistNotLoaded = new Intent();
                            playlistNotLoaded.setAction(BROADCAST_PLAYLIST_NOT_LOADED);
                            playlistNotLoaded.addCategory(Intent.CATEGORY_DEFAULT);
                            playlistNotLoaded.putExtra(EXTRA_STATUS, status.name());
                            playlistNotLoaded.putExtra(EXTRA_FILENAME, filename);
                            sendBroadcast(playlistNotLoaded);
                        }
                    }
                } else {
                    setStatus(PlaylistStatus.ERROR_LOADING);
                    broadcastError(filename, null);
                }
            } else if(ACTION_EXPAND.equals(action)) {
                // While EXPANDING, isLoading, isSaving and isExpanding all return true.
                setStatus(PlaylistStatus.EXPANDING);

                // read the playlist to expand
                final Playlist playlist = currentPlaylist;
                // Without a current playlist nothing can be expanded, so ERROR_EXPANDING is
                // broadcast without an id.
                if(playlist != null) {
                    final String playlistID = playlist.getId();
                    // An extra that is missing gives 0, which names no array, so the expansion is
                    // then skipped and reported as ERROR_EXPANDING.
                    final int filesID = intent.getIntExtra(EXTRA_FILES_RES_ID, 0);
                    final int titlesID = intent.getIntExtra(EXTRA_TITLES_RES_ID, 0);
                    final int descsID = intent.getIntExtra(EXTRA_DESCRIPTIONS_RES_ID, 0);
                    final int typeID = intent.getIntExtra(EXTRA_TRACK_TYPES_RES_ID, 0);
                    final String filename = intent.getStringExtra(EXTRA_FILENAME);
                    // Needs both a filename and the flag: "" forces false, while a missing
                    // filename with the flag set goes on to savePlaylist and ends as ERROR_SAVING.
                    final boolean save = "".equals(filename) ? false : intent.getBooleanExtra(EXTRA_SAVE_AFTER_EXPANDING, false);

                    Playlist tmpExp = null;
                    // Cancelled before building starts, so the request stops here and no expander
                    // is created.
                    if(cancelled) {
                        tmpExp = null;
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError(null, playlist.getId());
                        return;
                    } else if (playlist != null) {
                        final Resources r = getResources();
                        if (r != null) {
                            // Stored in the field so onStartCommand or onDestroy can cancel it
                            // from the main thread during the build.
                            expander = new PlaylistExpander(playlist.getId(), playlist.getTitle());
                            if(expander != null && filesID != 0 && titlesID != 0 && descsID != 0 && typeID != 0) {
                                String[] files = r.getStringArray(filesID);
                                String[] titles = r.getStringArray(titlesID);
                                String[] descriptions = r.getStringArray(descsID);
                                String[] types = r.getStringArray(typeID);
                                tmpExp = expander
                                        .setSource(playlist.getType())
                                        .setCategory(playlist.getCategory())
                                        .setDescription(playlist.getDescription())
                                        .setImage(playlist.getImage())
                                        .addTracks(files, titles, descriptions, types)
                                        .build();
                            }
                        }
                    }

                    // A cancel that lands during the build overrides the result:
                    // CANCELLED_EXPANDING is sent and the built playlist is discarded.
                    if(expander != null && expander.isCancelled()) {
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError(null, playlistID);
                    } else if (tmpExp != null) {
                        setStatus(PlaylistStatus.EXPANDED);
                        if (tmpExp != null) {
                            final Intent playlistExpanded = new Intent();
                            playlistExpanded.setAction(BROADCAST_PLAYLIST_EXPANDED);
                            playlistExpanded.addCategory(Intent.CATEGORY_DEFAULT);
                            // Replaced before the broadcast so receivers calling
                            // getCurrentPlaylist get the expanded playlist.
                            currentPlaylist = tmpExp;
                            playlistExpanded.putExtra(EXTRA_PLAYLIST_ID, tmpExp.getId());
                            sendBroadcast(playlistExpanded);
                        }

                        // save the playlist if requested
                        if(save) {
                            // Because this follows the EXPANDED broadcast, the status ends as
                            // SAVED or ERROR_SAVING instead of EXPANDED.
                            savePlaylist(tmpExp, filename);
                        }
                    } else {
                        setStatus(PlaylistStatus.ERROR_EXPANDING);
                        broadcastError(null, playlistID);
                    }
                } else {
                    setStatus(PlaylistStatus.ERROR_EXPANDING);
                    broadcastError(null, null);
                }
            } else if(ACTION_SAVE.equals(action)) {
				setStatus(PlaylistStatus.SAVING);
				// Uses the shared playlist; if none is set, savePlaylist reports ERROR_SAVING.
				savePlaylist(currentPlaylist, intent.getStringExtra(EXTRA_FILENAME));
			} else if (ACTION_CANCEL.equals(action)) {
                // cancelling is handled in onStartCommand
			}
		}
	}

    /**
     * Runs on the main thread for each incoming intent, ahead of the queue, so a CANCEL reaches
     * work already running on the worker thread. It flags cancellation, marks the storage and
     * expander, and asks the service to stop. The superclass still queues the CANCEL intent, which
     * onHandleIntent then ignores.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent != null) {
            final String action = intent.getAction();
            if (ACTION_CANCEL.equals(action)) {
                cancelled = true;
                if(cache != null) {
                    cache.state = TaskState.CANCELLED;
                }
                if(expander != null) {
                    expander.cancel();
                }
                stopSelf();
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }
}
