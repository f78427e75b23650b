/*
 * Runs playlist load, expand and save requests in order on an IntentService worker thread and
 * sends a broadcast for each result. setStatus keeps the progress both in a field and in private
 * SharedPreferences, which readStatus and the static helpers read from any component. The static
 * currentPlaylist holds the result of a LOAD or EXPAND and is the input to later EXPAND and SAVE
 * jobs, so one of those, or setCurrentPlaylist, must come first. A CANCEL is acted on in
 * onStartCommand on the main thread; it marks the flag, store and expander that the worker
 * inspects once its current step finishes.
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

public class Audio95154_PlaylistManager extends IntentService 
{
	/**
	 * Status last written by setStatus. It fills the STATUS extra of broadcasts and is read on the
	 * main thread by onDestroy, which is why it is volatile.
	 */
	private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;
    /**
     * Storage of the most recent load or save. Each call replaces it, so a cancel marks whichever
     * one is in use.
     */
    private volatile PlaylistStorage store;
	/**
	 * Expander of the most recent EXPAND, kept so a CANCEL arriving during the build can cancel
	 * it.
	 */
	private volatile PlaylistExpander expander;
    /**
     * Set by a CANCEL and never cleared in this instance, so every later LOAD or EXPAND it handles
     * ends as cancelled.
     */
    private volatile boolean cancelled;
    /**
     * Static, so the playlist outlives a single service instance in the process;
     * getCurrentPlaylist and setCurrentPlaylist expose it.
     */
    private static Playlist currentPlaylist;

	/** The name it gives the worker Thread - useful when debugging. */
	public Audio95154_PlaylistManager() {
		super("Audio95154_PlaylistManager");
	}
	
    static Playlist getCurrentPlaylist() {
    	return currentPlaylist;
    }
    
    /**
     * Returns the playlist only when load succeeds and the file is young enough, setting FRESH or
     * STALE; thrown errors set NOT_FOUND or ERROR_LOADING. A store that reports failure or
     * cancellation without throwing sets no status, so the status stays LOADING for onHandleIntent
     * to resolve.
     */
    private Playlist loadPlaylist(String filename, long notOlderThan) {
    	Playlist playlist = null;

		store = new PlaylistStorage();

        if (store != null) {

        	try {
        		//  Get the last modified time of the playlist file, then get the playlist file.
        		
                long now = System.currentTimeMillis();
                
                // The time is captured before load so the age counts from the start of the
                // request.
                store.load(this, filename);
                
        		if (!store.isCancelled() && !store.isFailed()) {
                    long age = now - store.lastModified;
                    // Example: now 9000 and lastModified 3000 give an age of 6000, which is FRESH
                    // under a limit of 7000 and STALE under 5000. A limit of zero or less accepts
                    // any age, and a negative age is stale whenever a limit applies.
                    if (notOlderThan <= 0 || (age >= 0 && age <= notOlderThan)) {
                        //  File has been loaded successfully. 
                        playlist = store.getPlaylist(this);
                        setStatus(PlaylistStatus.FRESH);
                    } else {
                    	//  File is too old.
                        setStatus(PlaylistStatus.STALE);
					}
				}

			}
            catch (FileNotFoundException ex) {
            	setStatus(PlaylistStatus.NOT_FOUND);
            }
            catch (IOException e) {
            	e.printStackTrace();
                setStatus(PlaylistStatus.ERROR_LOADING);
            }
		}
        return playlist;
    }

	/**
	 * Returns UNKNOWN until setStatus has stored a value. Otherwise it parses the stored constant
	 * name back into a PlaylistStatus.
	 */
	static PlaylistStatus readStatus(ContextWrapper context) {
		PlaylistStatus status = PlaylistStatus.UNKNOWN;
		
		SharedPreferences p = context.getSharedPreferences(
				"com.mivorio.dev350134.app507556.Audio95154.PlaylistManager", Context.MODE_PRIVATE);
		
		if (p != null) {
			if (p.contains("STATUS")) {
				String statusString = p.getString("STATUS", PlaylistStatus.UNKNOWN.name());
				status = PlaylistStatus.valueOf(statusString);
			}
		}

		return status;
	}

	/**
	 * onHandleIntent calls this just before each LOADED or EXPANDED broadcast, so receivers see
	 * the new playlist.
	 */
	static void setCurrentPlaylist(Playlist playlist) {
		currentPlaylist = playlist;
	}

	/**
	 * A null playlist or a null or empty filename goes straight to ERROR_SAVING. Otherwise the
	 * save ends in SAVED with a PLAYLIST_SAVED broadcast, or in ERROR_SAVING when save throws.
	 */
	private void savePlaylist(Playlist playlist, String filename) {
		if (playlist == null || filename == null || "".equals(filename)) {
			setStatus(PlaylistStatus.ERROR_SAVING);
        	broadcastError(filename, null);
		}
		else {
        	setStatus(PlaylistStatus.SAVING);
        	
        	// This replaces the store field, so a cancel during the save marks this storage.
        	store = new PlaylistStorage(playlist);

            if (store != null) {
                try {
                    store.save(this, filename);
                    setStatus(PlaylistStatus.SAVED);
                    
	                //  Broadcast that we've saved the playlist.
	                Intent intent = new Intent();
	                intent.setAction("com.mivorio.dev350134.app507556.Audio95154.PlaylistManager.broadcast.PLAYLIST_SAVED");
	                intent.addCategory(Intent.CATEGORY_DEFAULT);
	
	                intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename);
	                
	                sendBroadcast(intent);
	                
	                // The return keeps a successful save from reaching the error reporting below.
	                return;
                }
                catch (IOException e) {
                	e.printStackTrace();
            	}
            }
        	setStatus(PlaylistStatus.ERROR_SAVING);
        	broadcastError(filename, null);
		}
	}

	/**
	 * The field and the preference are updated together. commit is synchronous, so readStatus sees
	 * the new value once this returns.
	 */
	private void setStatus(PlaylistStatus status) {
		this.status = status;
		
		SharedPreferences p = this.getSharedPreferences(
				"com.mivorio.dev350134.app507556.Audio95154.PlaylistManager", Context.MODE_PRIVATE);
		
		if (p != null) {
			SharedPreferences.Editor editor = p.edit();
			if (editor != null) {
				editor.putString("STATUS", status.name());
				editor.commit();
			}
		}
	}

	/**
	 * The STATUS extra reflects the field at send time, so every caller sets its error or
	 * cancellation status before calling. The optional extras are added only when non-null.
	 */
	private void broadcastError(String filename, String playlistId) {
        //  Broadcast an error with loading, expanding or saving playlist
        Intent intent = new Intent();
        intent.setAction("com.mivorio.dev350134.app507556.Audio95154.PlaylistManager.broadcast.ERROR");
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

	//  Utility methods.
	
	static boolean isExpanding(ContextWrapper context) {
		return readStatus(context) == PlaylistStatus.EXPANDING;
	}
	
	/**
	 * False for any finished, failed or cancelled status; true only while LOADING or EXPANDING is
	 * stored.
	 */
	static boolean isLoadingOrExpanding(ContextWrapper context) {
		PlaylistStatus status = readStatus(context);
		return status == PlaylistStatus.LOADING || status == PlaylistStatus.EXPANDING;
	}

	static boolean isSavingOrExpanding(ContextWrapper context) {
		PlaylistStatus status = readStatus(context);
		return status == PlaylistStatus.SAVING || status == PlaylistStatus.EXPANDING;
	}

    //  Service methods.
    
	@Override
    public void onCreate() {
    	super.onCreate();
    }

	@Override
	public void onDestroy() {
        // A save in progress is not marked cancelled on destroy, because the store is skipped
        // while the status is SAVING.
        if (status != PlaylistStatus.SAVING) {
            if (store != null) {
                if (store.isLoading() || store.isSaving()) {
                    //  If it's loading or saving, cancel it.
                    store.state = TaskState.CANCELLED;
                }
            }
        }
		if (expander != null) {
			// Only an expander that is still pending or running is cancelled.
			if (expander.isPending() || expander.isRunning()) {
				//	If it's still working, cancel it.
				expander.cancel();
			}
		}
		super.onDestroy();
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		// Jobs run one at a time on the worker thread, chosen by the action string.
		if (intent != null) {
			final String action = intent.getAction();
			if ("com.mivorio.dev350134.app507556.Audio95154.PlaylistManager.action.LOAD".equals(action)) {

    			setStatus(PlaylistStatus.LOADING);
    			
        		String filename = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");
        		// The maximum age defaults to 86400000 ms when the extra is absent. Zero or less
        		// disables the age check.
        		long age = intent.getLongExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS",
        						86400000L);
        		
        		// A null or empty filename reports ERROR_LOADING without calling loadPlaylist.
        		if (filename != null && !"".equals(filename)) {

        			//  Load our playlist from persistent storage.
        			Playlist playlist = loadPlaylist(filename, age);
        			
	                // The worker cannot stop load partway, so cancellation is checked afterwards;
	                // the flag, a cancelled store or a leftover cancelled expander all lead here.
	                if (cancelled || (store != null && store.isCancelled()) || (expander != null && expander.isCancelled())) {
	                	//  Stop loading, set a cancellation status and broadcast a cancellation message.
	                	setStatus(PlaylistStatus.CANCELLED_LOADING);
	                	broadcastError(filename, null);
	                }
		            else {
		                if (playlist != null) {
		                	if (playlist != null) {
		    	                //  Done loading playlist, broadcast a loaded message if loading completed.
		    	                Intent i = new Intent();
		    	                i.setAction("com.mivorio.dev350134.app507556.Audio95154.PlaylistManager.broadcast.PLAYLIST_LOADED");
		    	                i.addCategory(Intent.CATEGORY_DEFAULT);

		    	                // Set before the broadcast so receivers reading getCurrentPlaylist
		    	                // get the loaded playlist.
		    	                setCurrentPlaylist(playlist);
		    	                i.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename);
		    	                
		    	                sendBroadcast(i);
						    }
	                    }
	                    else {
	                        // The status can only still be LOADING when loadPlaylist set none,
	                        // such as when the store failed without throwing. It becomes
	                        // ERROR_LOADING so the STATUS extra below never says LOADING.
	                        if (status == PlaylistStatus.LOADING) {
	                        	setStatus(PlaylistStatus.ERROR_LOADING);
	                        }
	                        //  Broadcast a failed to load message.
	                        Intent i = new Intent();
	                        i.setAction("com.mivorio.dev350134.app507556.Audio95154.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
	                        i.addCategory(Intent.CATEGORY_DEFAULT);

	                        i.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS", status.name());
	    	                i.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename);
	    	                
	                        sendBroadcast(i);
	                    }
	                }
        		}
        		else {
        			setStatus(PlaylistStatus.ERROR_LOADING);
                	broadcastError(filename, null);
        		}
			}
			else if ("com.mivorio.dev350134.app507556.Audio95154.PlaylistManager.action.EXPAND".equals(action)) {
				
				//  We'll take our current playlist and expand it with the tracks from the resource arrays.
				
    			setStatus(PlaylistStatus.EXPANDING);
    			
    			//  Retrieve the current playlist and the extras from intent
    			Playlist basePlaylist = getCurrentPlaylist();
    			// With no current playlist there is nothing to expand, so it reports
    			// ERROR_EXPANDING without a filename or id.
    			if (basePlaylist == null) {
        			setStatus(PlaylistStatus.ERROR_EXPANDING);
    	        	broadcastError(null, null);
    			}
    			else {
    				String id = basePlaylist.getId();
		    		// Missing resource-id extras come back as 0, and any 0 skips the build and
		    		// ends in ERROR_EXPANDING.
		    		int filesResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID", 0); 
		    		int titlesResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID", 0); 
		    		int descnsResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID", 0);
		    		int trackTypesResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID", 0);
		    		String filename = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");
		    		// A null FILENAME passes the empty-string test, and savePlaylist then reports
		    		// ERROR_SAVING. No save happens unless SAVE_AFTER_EXPANDING is true.
		    		boolean save = 
		    			!"".equals(filename) && 
		    			intent.getBooleanExtra(
		    					"com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING", 
		    					false);
	        			
	    			//  Build the expanded playlist.
	    			Playlist playlist = null;
	    			// A cancel that arrived before the build is reported here, and the return
	    			// keeps the checks below from running for this job.
	    			if (cancelled) {
        				setStatus(PlaylistStatus.CANCELLED_EXPANDING);
    		        	broadcastError(null, basePlaylist.getId());
    		        	return;
	    			}
	    			else {
	    				if (basePlaylist != null && filesResId != 0 && titlesResId != 0 && descnsResId != 0 && trackTypesResId != 0) {
		    				Resources resources = getResources();
		    				if (resources != null) {
		    					expander = new PlaylistExpander(basePlaylist.getId(), basePlaylist.getName());
			    				if (expander != null) {
				    				String[] files = resources.getStringArray(filesResId);
				    				String[] titles = resources.getStringArray(titlesResId);
				    				String[] descriptions = resources.getStringArray(descnsResId);
				    				String[] trackTypes = resources.getStringArray(trackTypesResId);
				    				// The builder starts from the base playlist's fields and
				    				// tracks and then receives the four resource arrays.
				    				// onStartCommand may call expander.cancel while build runs.
				    				playlist = expander.
				    						setDescription(basePlaylist.getDescription()).setAuthor(basePlaylist.getAuthor()).setImage(basePlaylist.getImage()).setTracks(basePlaylist.getTracks()).
				    						addTracks(files, titles, descriptions, trackTypes).build();
			    				}
		    				}
	    				}
	    			}
	    			
                    // Reached only when the flag was clear before the build, so a CANCEL arriving
                    // during the build is caught through the expander.
                    if (expander != null && expander.isCancelled()) {
                    	//  Stop expanding, set a cancellation status and broadcast a cancellation message.
        				setStatus(PlaylistStatus.CANCELLED_EXPANDING);
        	        	broadcastError(null, id);
                    }
    	            else {
    		            // A null result from any skipped step or from build reports
    		            // ERROR_EXPANDING.
    		            if (playlist != null) {
        	        		setStatus(PlaylistStatus.EXPANDED);
		    	            if (playlist != null) {
		    	                //  Done expanding selected playlist, broadcast an expanded message.
		    	                Intent i = new Intent();
		    	                i.setAction("com.mivorio.dev350134.app507556.Audio95154.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
		    	                i.addCategory(Intent.CATEGORY_DEFAULT);
		
		    	                setCurrentPlaylist(playlist);
		    	                i.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID", playlist.getId());
		    	                
		    	                sendBroadcast(i);
		    	            }
		    	            
		    	            //  Save the expanded playlist if requested.
		    	            if (save) {
		    	            	// The save comes after the EXPANDED broadcast, so receivers get
		    	            	// EXPANDED before the save result.
		    	            	savePlaylist(playlist, filename);
		    	            }
		                }
	                    else {
	        				setStatus(PlaylistStatus.ERROR_EXPANDING);
	    		        	broadcastError(null, id);
	                    }
    	            }
    			}
			}
			else if ("com.mivorio.dev350134.app507556.Audio95154.PlaylistManager.action.SAVE".equals(action)) {
				// savePlaylist either repeats SAVING or replaces it with ERROR_SAVING when input
				// is missing.
				setStatus(PlaylistStatus.SAVING);
	                    
	    		//  Retrieve the current playlist and the extras from intent
	    		Playlist playlist = getCurrentPlaylist();

	    		String filename = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");
	    		
	    		savePlaylist(playlist, filename);
			}
			else if ("com.mivorio.dev350134.app507556.Audio95154.PlaylistManager.action.CANCEL".equals(action)) {
				//  Do nothing as the cancellation is handled at onStartCommand.
			}
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			final String action = intent.getAction();
			// Runs on the main thread as soon as the intent arrives, while the worker may still be
			// busy. The marks set here are what the worker checks after its current step.
			if ("com.mivorio.dev350134.app507556.Audio95154.PlaylistManager.action.CANCEL".equals(action)) {
				this.cancelled = true;
				//  If we need to cancel loading or expanding, now's the time since onHandleIntent won't be called until these are complete!
                if (store != null) {
                    store.state = TaskState.CANCELLED;
                }
				if (expander != null) {
					expander.cancel();
				}
				// stopSelf with no start id requests a stop. super.onStartCommand still queues
				// this CANCEL, and onHandleIntent ignores it.
				this.stopSelf();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

}
