package com.mivorio.dev350134.app507556;

import android.app.IntentService;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * IntentService that loads, expands and saves one playlist on a single worker thread, keeping its
 * last status in shared preferences so other components can poll it.
 */
public class Audio77653_PlaylistManager extends IntentService {
	
	/**
	 * Preference file name; distinct from the sibling manager so the two services never share a
	 * status value.
	 */
	private static final String PREFS_KEY = "com.mivorio.dev350134.app507556.Audio77653.PlaylistManager";

	private static final String PREF_STATUS = "STATUS";
	
	// actions
	public static final String ACTION_LOAD = "com.mivorio.dev350134.app507556.Audio77653.PlaylistManager.action.LOAD";
	/**
	 * Action strings embed this class's name, so intents for the sibling manager never match here.
	 */
	public static final String ACTION_EXPAND = "com.mivorio.dev350134.app507556.Audio77653.PlaylistManager.action.EXPAND";
	public static final String ACTION_SAVE = "com.mivorio.dev350134.app507556.Audio77653.PlaylistManager.action.SAVE";
	public static final String ACTION_CANCEL = "com.mivorio.dev350134.app507556.Audio77653.PlaylistManager.action.CANCEL";
	
	// broadcasts 
	public static final String BROADCAST_PLAYLIST_LOADED = "com.mivorio.dev350134.app507556.Audio77653.PlaylistManager.broadcast.PLAYLIST_LOADED";
	/**
	 * Sent when loading ends with no playlist; its status extra tells STALE, NOT_FOUND or
	 * ERROR_LOADING apart.
	 */
	public static final String BROADCAST_PLAYLIST_NOT_LOADED = "com.mivorio.dev350134.app507556.Audio77653.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED";
	public static final String BROADCAST_PLAYLIST_EXPANDED = "com.mivorio.dev350134.app507556.Audio77653.PlaylistManager.broadcast.PLAYLIST_EXPANDED";
	public static final String BROADCAST_PLAYLIST_SAVED = "com.mivorio.dev350134.app507556.Audio77653.PlaylistManager.broadcast.PLAYLIST_SAVED";
	public static final String BROADCAST_ERROR = "com.mivorio.dev350134.app507556.Audio77653.PlaylistManager.broadcast.ERROR";

	// extras
	public static final String EXTRA_FILENAME = "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME";
	/**
	 * Extra keys carry no class name, so both managers read the same keys.
	 */
	public static final String EXTRA_FILES_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID";
	public static final String EXTRA_TITLES_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID";
	public static final String EXTRA_DESCRIPTIONS_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID";
	public static final String EXTRA_TRACK_TYPES_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID";
	public static final String EXTRA_SAVE_AFTER_EXPANDING = "com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING";
	/**
	 * Absent means 24 hours; zero or negative turns the age check off.
	 */
	public static final String EXTRA_MAX_AGE_MILLISECS = "com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS";
	public static final String EXTRA_PLAYLIST_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID";
	public static final String EXTRA_STATUS = "com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS";

	// the current in-memory playlist
	private static Playlist currentPlaylist;
	
	/**
	 * Mirror of the persisted status; broadcastError reads this field rather than the preferences.
	 */
	private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;
	private volatile PlaylistExpander expander;
	private volatile PlaylistStorage fileStore;
	/**
	 * Set from onStartCommand on the main thread and read on the worker thread, hence volatile.
	 */
	private volatile boolean cancelled;
	
	/** 
	 * Default no-arg constructor
	 * 
	 */
	public Audio77653_PlaylistManager() {
		super("Audio77653_PlaylistManager");
	}

	/**
	 * Shared across all instances of this service because the field is static; null until a load
	 * or expand succeeds.
	 */
	static Playlist getCurrentPlaylist() {
		return currentPlaylist;
	}

	/** 
	 * Loads a playlist from the filename specified.
	 * 
	 * @param filename Cannot be null, must be length > 0
	 * @param maxAgeMillisecs If zero or negative, no check is made.  If the playlist file is older
	 *        than the value specified, the playlist will not be used and null returned. 
	 * @return The playlist instance or null if the file cannot be read or if older than maxAgeMillisecs.
	 */
	private Playlist loadPlaylist(String filename, long maxAgeMillisecs) {
		Playlist result = null;
		// Replaced per load so onStartCommand and onDestroy cancel the store in use now.
		fileStore = new PlaylistStorage();
		if (fileStore != null) {
			try {
				// Time taken before reading, so read time is not counted in the age.
				long now = System.currentTimeMillis();
				fileStore.readFile(this, filename);

				if (!(fileStore.isCancelled() || fileStore.hasFailed())) {
					// Now check the age of the file that was loaded
					long diff = now - fileStore.timestamp;
					// A timestamp in the future counts as stale too.
					if (maxAgeMillisecs > 0 && (diff < 0 || diff > maxAgeMillisecs)) {
						setStatus(PlaylistStatus.STALE);
					}
					else {
						result = fileStore.createPlaylist(this);
						setStatus(PlaylistStatus.FRESH);
					}
				}
				else if (fileStore.hasFailed()) {
					setStatus(PlaylistStatus.ERROR_LOADING);
				}
			} 
			catch (FileNotFoundException e) {
				// Caught before IOException because it is a subclass; order matters.
				setStatus(PlaylistStatus.NOT_FOUND);
			} 
			catch (IOException e) {
				e.printStackTrace();
				setStatus(PlaylistStatus.ERROR_LOADING);
			}
		}
		return result;
	}

	
	/**
	 * Any thread or component may call this; returns UNKNOWN when no status has been written yet.
	 */
	static PlaylistStatus readStatus(ContextWrapper context) {
		PlaylistStatus result = PlaylistStatus.UNKNOWN;
        SharedPreferences prefs = context.getSharedPreferences(Audio77653_PlaylistManager.PREFS_KEY, 0);
        if (prefs != null) {
        	if (prefs.contains(PREF_STATUS)) {
        		// valueOf throws if the stored name no longer matches a constant.
        		result = PlaylistStatus.valueOf(prefs.getString(PREF_STATUS, PlaylistStatus.UNKNOWN.name()));
        	}
        }
       	return result;
	}
	
	static void setCurrentPlaylist(Playlist playlist) {
		Audio77653_PlaylistManager.currentPlaylist = playlist;
	}
	
	/**
	 * Null or empty input is reported as ERROR_SAVING with no write attempted.
	 */
	private void savePlaylist(Playlist playlist, String filename) {
		if (!(playlist == null || filename == null || "".equals(filename))) {
			setStatus(PlaylistStatus.SAVING);
			fileStore = new PlaylistStorage(playlist);
			if (fileStore != null) {
				try {
					fileStore.writeFile(this, filename);
					setStatus(PlaylistStatus.SAVED);
		    		// Tell the world we've saved the playlist
					final Intent broadcast = new Intent();
					broadcast.setAction(BROADCAST_PLAYLIST_SAVED);
					broadcast.addCategory(Intent.CATEGORY_DEFAULT);
					broadcast.putExtra(EXTRA_FILENAME, filename);
					sendBroadcast(broadcast);
				}
				catch (IOException ex) {
					// Save error
					ex.printStackTrace();
					setStatus(PlaylistStatus.ERROR_SAVING);
					broadcastError(filename, null);
				}
			}
		}
		else {
			setStatus(PlaylistStatus.ERROR_SAVING);
			broadcastError(filename, null);
		}
	}

	/**
	 * commit blocks until written, so readers in other components see the new status right after.
	 */
	private void setStatus(PlaylistStatus newStatus) {
		// Set the state and persist it in the preferences
		status = newStatus;
        SharedPreferences prefs = this.getSharedPreferences(Audio77653_PlaylistManager.PREFS_KEY, 0);
        if (prefs != null) {
        	SharedPreferences.Editor editor = prefs.edit();
        	if (editor != null) {
             	editor.putString(PREF_STATUS, newStatus.name());
             	editor.commit();
        	}
        }
	}
	
	/** 
	 * Broadcasts an error with the current status.
	 * 
	 * @param filename the playlist file, may be null
	 * @param playlistId the playlist id, may be null
	 */
	private void broadcastError(String filename, String playlistId) {
		// Tell the world we've got an error
		final Intent broadcast = new Intent();
		broadcast.setAction(BROADCAST_ERROR);
		broadcast.addCategory(Intent.CATEGORY_DEFAULT);
		// Sends the in-memory status, so setStatus must come before each call.
		broadcast.putExtra(EXTRA_STATUS, status.name());
		if (filename != null) {
			broadcast.putExtra(EXTRA_FILENAME, filename);
		}
		if (playlistId != null) {
			broadcast.putExtra(EXTRA_PLAYLIST_ID, playlistId);
		}
		sendBroadcast(broadcast);
	}

	static boolean isExpanding(ContextWrapper context) {
        return (readStatus(context) == PlaylistStatus.EXPANDING);
    }
	
	static boolean isLoadingOrExpanding(ContextWrapper context) {
		PlaylistStatus s = readStatus(context);
        return (s == PlaylistStatus.LOADING || s == PlaylistStatus.EXPANDING);
    }

	static boolean isSavingOrExpanding(ContextWrapper context) {
        PlaylistStatus s = readStatus(context); 
		return (s == PlaylistStatus.SAVING || s == PlaylistStatus.EXPANDING);
    }

	@Override
	public void onCreate() {
		super.onCreate();
	}

	/**
	 * A running save is left alone so a destroy does not cut a file write short.
	 */
	@Override
	public void onDestroy() {
		// Flag fileStore as cancelled so it stops reading and writing
		if (status != PlaylistStatus.SAVING && fileStore != null && (fileStore.isReading() || fileStore.isWriting())) {
			fileStore.state = TaskState.CANCELLED;
		}
		// Cancel stuff while expanding
		if (expander != null && (expander.isPending() || expander.isRunning())) {
			expander.cancel();
		}
		super.onDestroy();
	}

	/**
	 * This method is invoked on the worker thread with a request to process.
	 *  
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			final String action = intent.getAction();
			if (ACTION_LOAD.equals(action)) {
				setStatus(PlaylistStatus.LOADING);
				Playlist playlist = null;

				// Try and load it from the given filename
				final String filename = intent.getStringExtra(EXTRA_FILENAME);
				// Default is 86400000 ms; the int product fits without overflow.
				long maxAge = intent.getLongExtra(EXTRA_MAX_AGE_MILLISECS, 24 * 60 * 60 * 1000); 
				if (filename != null && !"".equals(filename)) {
					playlist = loadPlaylist(filename, maxAge);

					// Any cancel source marks the load cancelled even if a playlist was read.
					if (cancelled || (fileStore != null && fileStore.isCancelled()) || (expander != null && expander.isCancelled())) {
						// We were cancelled
						setStatus(PlaylistStatus.CANCELLED_LOADING);
						broadcastError(filename, null);
					}
					else {
						if (playlist != null) {
							// Probably already done but JIC
				    		if (playlist != null) {
					    		// Tell the world we've loaded the playlist
								final Intent broadcast = new Intent();
								broadcast.setAction(BROADCAST_PLAYLIST_LOADED);
								broadcast.addCategory(Intent.CATEGORY_DEFAULT);
								// Set the current in-memory playlist
								currentPlaylist = playlist;
								broadcast.putExtra(EXTRA_FILENAME, filename);
								sendBroadcast(broadcast);
				    		}
						}
						else {
				    		// Tell the world the playlist is stale or could not be loaded 
							final Intent broadcast = new Intent();
							broadcast.setAction(BROADCAST_PLAYLIST_NOT_LOADED);
							broadcast.addCategory(Intent.CATEGORY_DEFAULT);
							// Status here is the one loadPlaylist set, telling receivers why
							// nothing loaded.
							broadcast.putExtra(EXTRA_STATUS, status.name());
							broadcast.putExtra(EXTRA_FILENAME, filename);
							sendBroadcast(broadcast);
						}
					}
				}
				else {
					// No filename specified
					setStatus(PlaylistStatus.ERROR_LOADING);
					broadcastError(filename, null);
				}
			} 
			else if (ACTION_EXPAND.equals(action)) {
				// Expand the in-mem playlist
				setStatus(PlaylistStatus.EXPANDING);
				Playlist result = null;
				String playlistId = null;

				// Read the base that we're going to expand
				Playlist base = currentPlaylist;
				if (base != null) {
					playlistId = base.getId();

					// Pick up the resources
					int filesResId = intent.getIntExtra(EXTRA_FILES_RES_ID, 0);
					int titlesResId = intent.getIntExtra(EXTRA_TITLES_RES_ID, 0);
					int descriptionsResId = intent.getIntExtra(EXTRA_DESCRIPTIONS_RES_ID, 0);
					int typesResId = intent.getIntExtra(EXTRA_TRACK_TYPES_RES_ID, 0);

					// Pick up the filename to re-save to and flag if we want to re-save
					String filename = intent.getStringExtra(EXTRA_FILENAME);
					// A null filename passes this test; savePlaylist then reports the error.
					boolean saveAfterExpanding = 
							(!"".equals(filename)) && intent.getBooleanExtra(EXTRA_SAVE_AFTER_EXPANDING, false);
	
	
					Resources resources = null;
					String[] files = null;
					String[] titles = null;
					String[] descriptions = null;
					String[] trackTypes = null;
		
					// Cancel may arrive before expansion begins; then no expander is built.
					if (cancelled) {
						// We were killed 
						setStatus(PlaylistStatus.CANCELLED_EXPANDING);
						broadcastError(null, base.getId());
						return;
					}
					else if (base == null) {
						// Nothing to work on
					}
					else if ((resources = getResources()) == null) {
						// No resources, reported as an error below
					}
					else {
						// Now setup the expander and start running
						expander = new PlaylistExpander(base.getId(), base.getTitle());
						if (expander != null) {
							// Resource ids default to 0; getStringArray throws on an id that does
							// not exist.
							try {
							files = resources.getStringArray(filesResId);
							titles = resources.getStringArray(titlesResId);
							descriptions = resources.getStringArray(descriptionsResId);
							trackTypes = resources.getStringArray(typesResId);
		
							result = expander
								.setTracks(base.getTracks())
								.setImageUrl(base.getImageUrl())
								.setDescription(base.getDescription())
								.setLink(base.getLink())
								.addResourceTracks(files, titles, descriptions, trackTypes)
								.build();
							}
							catch (Resources.NotFoundException e) {
								e.printStackTrace();
							}
						}
					}
	
					// Check to see if we were cancelled or want to save
					if (expander != null && expander.isCancelled()) {
						// We were killed
						setStatus(PlaylistStatus.CANCELLED_EXPANDING);
						broadcastError(null, playlistId);
					}
					else if (result != null) {
						// Flag that it was expanded!
						setStatus(PlaylistStatus.EXPANDED);
			    		if (result != null) {
				    		// Tell the world we've expanded the playlist
							final Intent broadcast = new Intent();
							broadcast.setAction(BROADCAST_PLAYLIST_EXPANDED);
							broadcast.addCategory(Intent.CATEGORY_DEFAULT);
							// Set the current in-memory
							currentPlaylist = result;
							broadcast.putExtra(EXTRA_PLAYLIST_ID, result.getId());
							sendBroadcast(broadcast);
			    		}
			    		if (saveAfterExpanding) {
			    			savePlaylist(result, filename);
			    		}
					}
					else {
						// Could not create the playlist for some reason!
						setStatus(PlaylistStatus.ERROR_EXPANDING);
						broadcastError(null, playlistId);
					}
				}
				else {
					// Could not create the playlist for some reason!
					setStatus(PlaylistStatus.ERROR_EXPANDING);
					broadcastError(null, null);
				}

			} 
			else if (ACTION_SAVE.equals(action)) {
				// Save the in-mem playlist
				setStatus(PlaylistStatus.SAVING);
				// SAVING is set before savePlaylist so polls see it even when the arguments are
				// invalid.
				savePlaylist(currentPlaylist, intent.getStringExtra(EXTRA_FILENAME));
			}
			// Cancelling is handled in onStartCommand
			else if (ACTION_CANCEL.equals(action)) {
			}
		}
	}

	/**
	 * This method is invoked when an intent is sent to this service. It allows
	 * a running service to respond appropriately if the Intent is ACTION_CANCEL
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Runs on the main thread while onHandleIntent may be busy, so it flags work in progress
		// directly.
		if (intent != null && ACTION_CANCEL.equals(intent.getAction())) {
            cancelled = true;
    		// Set the flags so that while it is running it stops early
            if (fileStore != null) {
            	fileStore.state = TaskState.CANCELLED;
            }
    		if (expander != null) {
    			expander.cancel();
    		}
			// Stops the service; onDestroy then cancels any remaining read or expansion.
			stopSelf();
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
