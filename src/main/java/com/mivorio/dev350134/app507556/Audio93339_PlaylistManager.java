/*
 * Handles playlist requests on one background worker thread: LOAD reads a stored playlist, EXPAND
 * builds a larger playlist from string-array resources, and SAVE writes the current playlist out.
 * The current playlist lives in a static field shared by all instances, so EXPAND and SAVE depend
 * on an earlier successful LOAD, EXPAND or setLoadedPlaylist. Every step stores a PlaylistStatus
 * in a volatile field and in SharedPreferences, where the static query helpers read it. Outcomes
 * are reported as broadcasts under this class's action prefix. CANCEL is caught on the main
 * thread, which marks the active loader or expander while the worker continues.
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
 * As an IntentService, it processes queued intents one after another on its worker thread, so two
 * requests never run at once within one instance.
 */
public class Audio93339_PlaylistManager extends IntentService {

    // the most recently loaded or expanded playlist, shared between requests
    private static Playlist loadedPlaylist;
    
    // keep track of playlist status
    private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;

    // set once a cancel request comes in
    private volatile boolean cancelled; 

    // keep references to these objects in order to be able to cancel
    private volatile PlaylistStorage loader;
    private volatile PlaylistExpander expander;
        
    /**
     * Null until a load, an expansion or setLoadedPlaylist stores a playlist.
     */
    static Playlist getLoadedPlaylist() {
        return loadedPlaylist;
    }
    
    /**
     * Lets callers provide the playlist that a following EXPAND or SAVE uses, with no LOAD needed.
     */
    static void setLoadedPlaylist(Playlist playlist) {
        loadedPlaylist = playlist;
    }
    
    /**
     * The string passed to super becomes the worker thread's name.
     */
    public Audio93339_PlaylistManager() {
        super("Audio93339_PlaylistManager");
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
    }
       
    @Override
    public void onDestroy() {
        // cancel pending or running operations
        if (status != PlaylistStatus.SAVING && loader != null) {
            if (loader.isPending() || loader.isRunning()) loader.state = TaskState.CANCELLED;
        }
        if (expander != null) {
            if (expander.isPending() || expander.isRunning()) expander.cancel();
        }
        super.onDestroy();
    }

    /**
     * Called on the main thread as each intent arrives, so CANCEL reaches the worker's current
     * task before the queue gets to it. The CANCEL intent itself is still queued, but
     * onHandleIntent ignores it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	// set the flag that indicates an operation has been cancelled
        if (intent != null) {
            String action = intent.getAction();
            if ("com.mivorio.dev350134.app507556.Audio93339.PlaylistManager.action.CANCEL".equals(action)) {
                // The LOAD branch reads this flag once loading returns, and the EXPAND branch
                // reads it before building.
                cancelled = true;
                if (loader != null) {
                    loader.state = TaskState.CANCELLED;
                }
                if (expander != null) {
                    expander.cancel();
                }
                // stopSelf triggers onDestroy, which cancels any loader or expander still pending
                // or running.
                stopSelf();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    // this will run on the worker thread
    @Override
    protected void onHandleIntent(Intent intent) {
        // An action that matches no branch is ignored and does not change the status.
        if (intent != null) {
            final String action = intent.getAction();
            
            if ("com.mivorio.dev350134.app507556.Audio93339.PlaylistManager.action.LOAD".equals(action)) {
            	// LOADING is recorded first, so status queries see a load in progress even while
            	// the extras are still being read.
            	setStatus(PlaylistStatus.LOADING);
                final String fileName = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");
                // Without the extra the limit is 86400000 ms, which is 24 hours; passing 0 or a
                // negative value disables the age check.
                final long maxAgeMillisecs = intent.getLongExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS", 86400000L);
                // A missing or empty file name gives ERROR_LOADING without touching storage.
                if (fileName != null && !"".equals(fileName)) { 
                	Playlist loadedResult = loadPlaylist(fileName, maxAgeMillisecs);
                	// This is tested after loadPlaylist returns, so a playlist loaded after a
                	// cancel is discarded and loadedPlaylist is kept as it was.
                	if (cancelled || (loader != null && loader.isCancelled()) || (expander != null && expander.isCancelled())) {
                		setStatus(PlaylistStatus.CANCELLED_LOADING);
                		broadcastError(fileName, null);
                	} else if (loadedResult != null) {
                		if (loadedResult != null) {
	                		// keep the latest version in the static member variable
	                        Intent broadcastIntent = new Intent();
	                        broadcastIntent.setAction("com.mivorio.dev350134.app507556.Audio93339.PlaylistManager.broadcast.PLAYLIST_LOADED");
	                        broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
	                        // Stored before sendBroadcast so receivers that call getLoadedPlaylist
	                        // see this playlist; status remains what loadPlaylist set.
	                        loadedPlaylist = loadedResult;
	                        broadcastIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", fileName);
	                        sendBroadcast(broadcastIntent);
                		}
                	} else {
                        // Sent when loading gave no playlist; STATUS holds the cause loadPlaylist
                        // recorded, such as STALE, NOT_FOUND or ERROR_LOADING.
                        Intent broadcastIntent = new Intent();
                        broadcastIntent.setAction("com.mivorio.dev350134.app507556.Audio93339.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
                        broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
                        broadcastIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS", status.name());
                        broadcastIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", fileName);
                        sendBroadcast(broadcastIntent);
                	}
                } else {
                	setStatus(PlaylistStatus.ERROR_LOADING);
            		broadcastError(fileName, null);
                }
            } else if ("com.mivorio.dev350134.app507556.Audio93339.PlaylistManager.action.EXPAND".equals(action)) {
            	setStatus(PlaylistStatus.EXPANDING);
            	// A single read of the static field means the expansion works on one playlist even
            	// if setLoadedPlaylist is called meanwhile.
            	Playlist collapsedPlaylist = loadedPlaylist; // save reference to initial playlist
            	if (collapsedPlaylist != null) {
            		String collapsedPlaylistId = collapsedPlaylist.getId();
                    // Extras that are not supplied come back as 0.
                    final int filesResourceId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID", 0);
                    final int titlesResourceId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID", 0);
                    final int descriptionsResourceId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID", 0);
                    final int trackTypesResourceId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID", 0);
                    final String saveFileName = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");
                    // An empty name or a false or missing flag turns saving off; a null name still
                    // turns it on and then fails inside savePlaylist with ERROR_SAVING.
                    final boolean savePlaylist = !"".equals(saveFileName) && intent.getBooleanExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING", false);
                    
		            Playlist expandedResult = null;
		            // Cancelling before the expander is created ends the request here, with no
		            // build.
		            if (cancelled) {
	            		setStatus(PlaylistStatus.CANCELLED_EXPANDING);
	            		broadcastError(null, collapsedPlaylist.getId());
	            		return;
		            } else if (collapsedPlaylist != null && filesResourceId != 0 && titlesResourceId != 0 && descriptionsResourceId != 0 && trackTypesResourceId != 0) {        
                		Resources resources = getResources();
                		if (resources != null) {
                			// Stored in the field so that a CANCEL or onDestroy on the main thread
                			// can stop the build.
                			expander = new PlaylistExpander(collapsedPlaylist.getId(), collapsedPlaylist.getTitle());
		                	if (expander != null) {
			    				// All four extras must name string-array resources. A missing one
			    				// (0) skips the build and ends in ERROR_EXPANDING.
			    				String[] audioFileNames = resources.getStringArray(filesResourceId);
			    				String[] audioTitles = resources.getStringArray(titlesResourceId);
			    				String[] audioDescriptions = resources.getStringArray(descriptionsResourceId);
			    				String[] audioTrackTypes = resources.getStringArray(trackTypesResourceId);
			    				// Copies tracks, description, last-modified time and artwork from
			    				// the collapsed playlist, keeps its id and title, and appends the
			    				// resource tracks. A null from build() ends in ERROR_EXPANDING.
			    				expandedResult = expander.withTracks(collapsedPlaylist.getTracks()).withDescription(collapsedPlaylist.getDescription()).withLastModified(collapsedPlaylist.getLastModified()).withArtwork(collapsedPlaylist.getArtwork()).withResourceTracks(audioFileNames, audioTitles, audioDescriptions, audioTrackTypes).build();
		                	}
                		}
		            }
		            
		            // the expander may have been cancelled while it was running
		            if (expander != null && expander.isCancelled()) {
	            		setStatus(PlaylistStatus.CANCELLED_EXPANDING);
	            		broadcastError(null, collapsedPlaylistId);
		            } else if (expandedResult != null) {
		            	setStatus(PlaylistStatus.EXPANDED);
		            	if (expandedResult != null) {
	                		// keep the latest version in the static member variable
	                        Intent broadcastIntent = new Intent();
	                        broadcastIntent.setAction("com.mivorio.dev350134.app507556.Audio93339.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
	                        broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
	                        // Later EXPAND and SAVE requests now use the expanded playlist.
	                        loadedPlaylist = expandedResult;
	                        broadcastIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID", expandedResult.getId());
	                        sendBroadcast(broadcastIntent);
		            	}
		            	// optionally persist the expanded playlist
		            	if (savePlaylist) savePlaylist(expandedResult, saveFileName);
		            } else {
		            	setStatus(PlaylistStatus.ERROR_EXPANDING);
	            		broadcastError(null, collapsedPlaylistId);
		            }
                } else {
                	// No playlist is loaded, so the error broadcast has neither a file name nor a
                	// playlist id.
                	setStatus(PlaylistStatus.ERROR_EXPANDING);
            		broadcastError(null, null);
                }
            } else if ("com.mivorio.dev350134.app507556.Audio93339.PlaylistManager.action.SAVE".equals(action)) {
            	setStatus(PlaylistStatus.SAVING);
            	// Saves the static playlist; when it is null, savePlaylist reports ERROR_SAVING.
            	savePlaylist(loadedPlaylist, intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME"));
            } else if ("com.mivorio.dev350134.app507556.Audio93339.PlaylistManager.action.CANCEL".equals(action)) {
            	// cancelling is handled in onStartCommand
            }
        }
    }
    
    /**
     * On success it records SAVED, broadcasts PLAYLIST_SAVED and returns. A null playlist, a null
     * or empty name, or an IOException from save all reach ERROR_SAVING and broadcastError. The
     * storage object goes into the loader field, which onDestroy leaves running while status is
     * SAVING.
     */
    private void savePlaylist(Playlist playlist, String fileName) {
		if (playlist != null && fileName != null && !"".equals(fileName)) {
        	setStatus(PlaylistStatus.SAVING);
        	loader = new PlaylistStorage(playlist);
        	if (loader == null) {
        		return;
        	}
			try {
				loader.save(this, fileName);
        		setStatus(PlaylistStatus.SAVED);
        		// broadcast event
        		Intent intent = new Intent();
        		intent.setAction("com.mivorio.dev350134.app507556.Audio93339.PlaylistManager.broadcast.PLAYLIST_SAVED");
        		intent.addCategory(Intent.CATEGORY_DEFAULT);
        		intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", fileName);
        		sendBroadcast(intent);
        		return;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		setStatus(PlaylistStatus.ERROR_SAVING);
		broadcastError(fileName, null);
    }

    /**
     * Gives back the stored playlist only if loading was not cancelled, did not fail, and the
     * stored timestamp is no older than maxAgeMillisecs; otherwise it returns null and records the
     * cause. Example: with a limit of 86400000, a timestamp 100000000 ms old exceeds it, so status
     * becomes STALE and null is returned.
     */
    private Playlist loadPlaylist(String fileName, long maxAgeMillisecs) {
    	Playlist loadedResult = null;
    	loader = new PlaylistStorage();
    	if (loader != null) {
	    	try {
	    		// The time is taken before load runs, so the time spent loading is not counted in
	    		// the age.
	    		long now = System.currentTimeMillis();
	    		loader.load(this, fileName);
	    		if (!loader.isCancelled() && !loader.hasFailed()) {
	    			long loadAgeMillisecs = now - loader.timestamp; 
	    			// A negative age means the timestamp lies in the future, and that is rejected
	    			// as stale too.
	    			if (maxAgeMillisecs > 0 && (loadAgeMillisecs < 0 || loadAgeMillisecs > maxAgeMillisecs)) {
	    				// the stored playlist is too old (or from the future)
	    				setStatus(PlaylistStatus.STALE);
	    				return loadedResult; // null
	    			}
	    			loadedResult = loader.getPlaylist(Audio93339_PlaylistManager.this);
	    			setStatus(PlaylistStatus.FRESH);
	    		} else if (loader.hasFailed()) {
	    			setStatus(PlaylistStatus.ERROR_LOADING);
	    		}
	    	} catch (FileNotFoundException e) {
	    		setStatus(PlaylistStatus.NOT_FOUND);
			} catch (IOException e) {
				e.printStackTrace();
				setStatus(PlaylistStatus.ERROR_LOADING);
			}
    	}
		return loadedResult;
    }
    
    /**
     * Returns the status last persisted by setStatus, or UNKNOWN when the key is absent. A stored
     * string that is not a PlaylistStatus name makes valueOf throw IllegalArgumentException.
     */
    static PlaylistStatus readStatus(ContextWrapper contextWrapper) {
    	PlaylistStatus result = PlaylistStatus.UNKNOWN;
        SharedPreferences store = contextWrapper.getSharedPreferences("com.mivorio.dev350134.app507556.Audio93339.PlaylistManager", MODE_PRIVATE);
		if (store != null && store.contains("STATUS")) {
			result = PlaylistStatus.valueOf(store.getString("STATUS", PlaylistStatus.UNKNOWN.name()));
		}
		return result;
    }
    
    /**
     * Both the field, which broadcasts read, and the preference, which readStatus reads, are
     * updated, so broadcastError must come after the matching setStatus.
     */
    private void setStatus(PlaylistStatus newStatus) {
    	status = newStatus;
    	// persist the status so other components can query it
        SharedPreferences store = getSharedPreferences("com.mivorio.dev350134.app507556.Audio93339.PlaylistManager", MODE_PRIVATE);
		if (store != null) {
		    SharedPreferences.Editor editor = store.edit();
		    if (editor != null) {
		    	editor.putString("STATUS", newStatus.name());
		        // commit blocks on the worker thread until the write finishes, so the value is
		        // stored before any later broadcast.
		        editor.commit();
		    }
		}        
    }
    
    /**
     * Reads the persisted status, so any component with a context can call it without binding to
     * the service.
     */
    static boolean isLoadingOrExpanding(ContextWrapper contextWrapper) {
    	PlaylistStatus status = readStatus(contextWrapper);
		return (status == PlaylistStatus.LOADING || status == PlaylistStatus.EXPANDING);
    }
    
    /**
     * After an expansion that also saves, this stays true through SAVING until SAVED or
     * ERROR_SAVING is recorded.
     */
    static boolean isSavingOrExpanding(ContextWrapper contextWrapper) {
    	PlaylistStatus status = readStatus(contextWrapper);
		return (status == PlaylistStatus.SAVING || status == PlaylistStatus.EXPANDING);
    }
    
    static boolean isExpanding(ContextWrapper contextWrapper) {
    	PlaylistStatus status = readStatus(contextWrapper);
		return (status == PlaylistStatus.EXPANDING);
    }

    /**
     * Includes the current status, and adds the file name and playlist id only when they are not
     * null.
     */
    private void broadcastError(String fileName, String playlistId) {
        Intent intent = new Intent();
        intent.setAction("com.mivorio.dev350134.app507556.Audio93339.PlaylistManager.broadcast.ERROR");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS", status.name());
        if (fileName != null) intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", fileName);
        if (playlistId != null) intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID", playlistId);
        sendBroadcast(intent);
    }
    
}
