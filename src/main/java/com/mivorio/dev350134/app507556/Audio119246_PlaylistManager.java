/*
 * Runs playlist load, expand and save requests on an IntentService worker thread, handling queued
 * intents one at a time and announcing each result by broadcast. LOAD reads a stored playlist
 * through PlaylistStorage and keeps it only if its saved time falls within a maximum age. EXPAND
 * merges the shared current playlist with four string-array resources through PlaylistExpander and
 * may save the result. SAVE writes the current playlist to a named file. Each step writes its
 * PlaylistStatus to a field and to private SharedPreferences, so static helpers can check progress
 * from any context, and a CANCEL intent is acted on early in onStartCommand on the main thread.
 * The static current playlist links the calls, so EXPAND and SAVE depend on a prior successful
 * LOAD or on setCurrentPlaylist.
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

public class Audio119246_PlaylistManager extends IntentService  {
    private volatile PlaylistExpander playlistExpander;	// Field is volatile as it is accessed by another thread
	private volatile PlaylistStorage playlistFile;		// Field is volatile as it is accessed by another thread
	/**
	 * Set only by a CANCEL intent in onStartCommand and never reset, so after it is set each later
	 * LOAD in this instance ends as CANCELLED_LOADING and each later EXPAND as
	 * CANCELLED_EXPANDING.
	 */
	private volatile boolean cancelled;		// Field is volatile as it is accessed by another thread
	/**
	 * Holds the value last passed to setStatus; broadcasts use this copy, while other components
	 * read the stored one through getStatus.
	 */
	private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;	// Field is volatile as it is accessed by another thread
    /**
     * Static, so it lives beyond one service instance and is shared with package code through the
     * accessors below; a successful LOAD or EXPAND replaces it, and EXPAND and SAVE read it.
     */
    private static Playlist currentPlaylist = null;
  	
	
	public Audio119246_PlaylistManager() {
        // IntentService takes this name for its worker thread.
        super("Audio119246" + "_PlaylistManager");
    } // end constructor Audio119246_PlaylistManager

    
    static Playlist getCurrentPlaylist() {
    	return currentPlaylist;
    }
    

    static void setCurrentPlaylist(Playlist playlist) {
    			currentPlaylist = playlist;
    }
	
	
	/**
	 * These helpers query the stored status, not the field, so they answer without a running
	 * service and report the last status written, for example SAVED after a finished save.
	 */
	static boolean isExpanding(ContextWrapper context) {
        PlaylistStatus status = getStatus(context);
        return(status == PlaylistStatus.EXPANDING);
	}


    static boolean isSavingOrExpanding(ContextWrapper context) {
        PlaylistStatus status = getStatus(context);
        return((status == PlaylistStatus.SAVING) || (status == PlaylistStatus.EXPANDING));
    }


    static boolean isLoadingOrExpanding(ContextWrapper context) {
        PlaylistStatus status = getStatus(context);
        return((status == PlaylistStatus.LOADING) || (status == PlaylistStatus.EXPANDING));
    }


	/**
	 * Runs on the main thread while the worker may still be inside onHandleIntent, so a CANCEL
	 * flags the storage task and the expander right away, before the intent is queued.
	 * super.onStartCommand still queues the CANCEL, and onHandleIntent then ignores it.
	 */
	@Override
    public int onStartCommand(Intent intent, int flags, int startId) {
		if ((intent != null) && ("com.mivorio.dev350134.app507556.Audio119246.PlaylistManager.action.CANCEL".equals(intent.getAction()))) {
			cancelled = true;
			if (this.playlistFile != null) {
				this.playlistFile.state = TaskStatus.CANCELLED;
			}
			if (this.playlistExpander != null) {
				this.playlistExpander.cancelTask();
			}
			// stopSelf() asks for the whole service to stop, which leads to onDestroy.
			stopSelf();
		} // end if ((intent != null) && (Audio119246.PlaylistManager.action.CANCEL.equals(intent.getAction))) {

		return(super.onStartCommand(intent, flags, startId));
	} // end method onStartCommand
	

	/**
	 * Called on the worker thread for each queued intent in arrival order; a null intent or an
	 * unknown action does nothing. Each branch first sets a starting status and ends with one
	 * result or error broadcast, plus a save broadcast when EXPAND also saves.
	 */
	@Override
    protected void onHandleIntent(Intent intent) {
		
		Playlist playlist = null;
		boolean saveAfterExpanding = false;
		
        if (intent != null) {
        	final String action = intent.getAction();
            if ("com.mivorio.dev350134.app507556.Audio119246.PlaylistManager.action.LOAD".equals(action)) {
            	setStatus(PlaylistStatus.LOADING);
            	
            	final String fileName = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");
            	// The default age is 24 * 60 * 60 * 1000 = 86,400,000 ms, one day; zero or a
            	// negative value disables the age check in loadPlaylist.
            	final long maxExpired = intent.getLongExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS", 24 * 60 * 60 * 1000L);
            	if ((fileName != null) && (!"".equals(fileName))) {
                	playlist = loadPlaylist(fileName, maxExpired);

                    // Checked after loading, so a CANCEL received during the read overrides its
                    // result. A cancelled expander remaining from an earlier EXPAND in this
                    // instance also counts.
                    if ((!this.cancelled) && ((this.playlistFile == null) || (!this.playlistFile.hasBeenCancelled())) && ((this.playlistExpander == null) || (!this.playlistExpander.hasBeenCancelled()))) {
                		if (playlist != null) {
                        	if (playlist != null) {
                        		// Vary broadcast to indicate that playlist is loaded but not expanded
                				Intent nintent = new Intent();
                				nintent.setAction("com.mivorio.dev350134.app507556.Audio119246.PlaylistManager.broadcast.PLAYLIST_LOADED");
                				nintent.addCategory(Intent.CATEGORY_DEFAULT);
                				// Stored before broadcasting, so a receiver calling
                				// getCurrentPlaylist already gets the loaded playlist.
                				this.currentPlaylist = playlist;
                				nintent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", fileName);
                				sendBroadcast(nintent);
                        	} // end if (playlist != null)
                		} // end if (playlist != null)
                		else {
                    		// The status extra tells receivers the reason loadPlaylist recorded,
                    		// such as NOT_FOUND or STALE; the current playlist stays as it was.
                    		Intent nintent = new Intent();
                    		nintent.setAction("com.mivorio.dev350134.app507556.Audio119246.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
                    		nintent.addCategory(Intent.CATEGORY_DEFAULT);
                			nintent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS", this.status.name());
                    		nintent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", fileName);
                    		sendBroadcast(nintent);
                		}
                    }
                    else {
                    	// After a cancelled read the status is still LOADING, since loadPlaylist
                    	// records only failures, so CANCELLED_LOADING here is the first status
                    	// that follows it.
                    	setStatus(PlaylistStatus.CANCELLED_LOADING);
                        broadcastError(fileName, null);
                    }
            	} // end if ((fileName != null) && (!"".equals(fileName)))
            	else {
                	// A null or empty file name never reaches storage; when the name was null the
                	// error broadcast has no file name extra.
                	setStatus(PlaylistStatus.ERROR_LOADING);
            		broadcastError(fileName, null);
            	}
            } // end if (Audio119246.PlaylistManager.action.LOAD.equals(action))
            else if ("com.mivorio.dev350134.app507556.Audio119246.PlaylistManager.action.EXPAND".equals(action)) {
            	setStatus(PlaylistStatus.EXPANDING);

            	playlist = this.currentPlaylist;
            	if (playlist != null) {
            		// Saved ahead of expansion because playlist may become null below, and the
            		// error broadcasts still need the id.
            		final String albumCode = playlist.getId();
            		// Resource ids default to 0 when absent. Id 0 names no array, so the
            		// expansion is then skipped and reported as ERROR_EXPANDING.
            		final int filesResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID", 0);
            		final int titlesResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID", 0);
            		final int descriptionsResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID", 0);
                    final int trackTypesResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID", 0);
                	final String fileName = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");
                	// A null file name also passes this test, so the flag is read; savePlaylist
                	// then refuses that name with ERROR_SAVING.
                	if (!"".equals(fileName)) {
                        saveAfterExpanding = intent.getBooleanExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING", false);
                	}
                	
                	// A CANCEL received before this intent was handled stops expansion here;
                	// nulling playlist skips the merge, and the status set here keeps the check
                	// below from sending a second error broadcast.
                	if (this.cancelled) {
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                		broadcastError(null, playlist.getId());
                		playlist = null;
                	}
                	else if (playlist != null) {
                		// Merge playlist data with the track list for this album.

                		final Resources resources = getResources();
                		if (resources != null) {
                			// Held in the field, not a local, so a CANCEL in onStartCommand, or
                			// onDestroy, can reach it while expand() runs.
                			this.playlistExpander = new PlaylistExpander(playlist.getId(), playlist.getTitle());
                			if ((this.playlistExpander != null) && (filesResId != 0) && (titlesResId != 0)
                					&& (descriptionsResId != 0) && (trackTypesResId != 0)) {
                				final String [] files = resources.getStringArray(filesResId);
                				final String [] titles = resources.getStringArray(titlesResId);
                				final String [] descriptions = resources.getStringArray(descriptionsResId);
                                final String [] trackTypes = resources.getStringArray(trackTypesResId);
                				// Gives the expander the current playlist's tracks, position,
                				// shuffle and repeat modes, adds the four resource arrays, and
                				// uses the playlist expand() returns.
                				playlist = this.playlistExpander.
                						setTracks(playlist.getTracks()).
                						setPosition(playlist.getPosition()).
                						setShuffleMode(playlist.getShuffleMode()).
                						setRepeatMode(playlist.getRepeatMode()).
                						addTracks(files, titles, descriptions, trackTypes).
                						expand();
                			}
                			else {
                				playlist = null;
                			}
                		} // end if (resources != null)
                		else {
                			playlist = null;
                		}
                	} // end if (playlist != null)
                	
                	// Outcomes are tested in this order: an early cancel already reported, a
                	// cancel seen by the expander, success, then failure, so a cancel found by the
                	// expander is reported as a cancel even with a null result.
                	if (this.status == PlaylistStatus.CANCELLED_EXPANDING) {
                		// Cancellation before expanding started has already been reported
                	}
                	else if ((this.playlistExpander != null) && (this.playlistExpander.hasBeenCancelled())) {
                    	setStatus(PlaylistStatus.CANCELLED_EXPANDING);
	            		broadcastError(null, albumCode);
	            	}
                	else if (playlist != null) {
                    	setStatus(PlaylistStatus.EXPANDED);
	                	if (playlist != null) {
	                		// Vary broadcast to indicate that playlist is loaded and expanded
    						Intent nintent = new Intent();
    						nintent.setAction("com.mivorio.dev350134.app507556.Audio119246.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
    						nintent.addCategory(Intent.CATEGORY_DEFAULT);
    						// The shared playlist becomes the expanded one before the broadcast,
    						// as in LOAD.
    						this.currentPlaylist = playlist;
    						nintent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID", playlist.getId());
    						sendBroadcast(nintent);
	                	}
	                	
	                	// The save runs inside this same call, so the status passes through SAVING
	                	// and ends as SAVED or ERROR_SAVING, each with its own broadcast.
	                	if (saveAfterExpanding) {
	                		savePlaylist(playlist, fileName);
	                	}
                	} // end if (playlist != null)
                	else {
                    	setStatus(PlaylistStatus.ERROR_EXPANDING);
	            		broadcastError(null, albumCode);
                	}
                	
            	} // end if (playlist != null) 
            	else {
                	// Without a current playlist there is no id to report, so the error broadcast
                	// carries neither extra.
                	setStatus(PlaylistStatus.ERROR_EXPANDING);
            		broadcastError(null, null);            		
            	}
            } // end if (Audio119246.PlaylistManager.action.EXPAND.equals(action))
            else if ("com.mivorio.dev350134.app507556.Audio119246.PlaylistManager.action.SAVE".equals(action)) {
            	// Set here and again in savePlaylist; while the status is SAVING, onDestroy does
            	// not flag the storage task.
            	setStatus(PlaylistStatus.SAVING);
            	playlist = this.currentPlaylist;
            	String fileName = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");

            	savePlaylist(playlist, fileName);
            } // end if (Audio119246.PlaylistManager.action.SAVE.equals(action))
            else if ("com.mivorio.dev350134.app507556.Audio119246.PlaylistManager.action.CANCEL".equals(action)) {
            }
        } // end if (intent != null)
    } // end method onHandleIntent


    /**
     * Returns the stored playlist only when the read succeeded and its age is within maxExpired;
     * otherwise returns null, with any failure or age result left in status. Example: saved
     * 3,600,000 ms ago with the one-day default gives expired = 3,600,000, not above 86,400,000,
     * so FRESH; saved two days ago gives 172,800,000, so STALE.
     */
    private Playlist loadPlaylist(String fileName, long maxExpired) {
        Playlist playlist = null;

        // Stored in the field before loading so a CANCEL arriving during load() can flag this
        // task.
        this.playlistFile = new PlaylistStorage();
        if (this.playlistFile != null) {
	        try {
	        	// Read before the file is loaded, so the age counts from the start of loading.
	        	final long now = System.currentTimeMillis();
	        	
	    		this.playlistFile.load(this, fileName);
	    		// A cancelled read sets no status here, leaving LOADING for the caller to replace
	    		// with CANCELLED_LOADING.
	    		if ((this.playlistFile.hasBeenCancelled() || (this.playlistFile.hasFailed()))) {
	    			// Return null to indicate that playlist was not loaded; a failure is recorded in status
	    			if (this.playlistFile.hasFailed()) {
	    				setStatus(PlaylistStatus.ERROR_LOADING);
	    			}
	    		}
	    		else {
		        	final long expired = now - this.playlistFile.savedTime;
		        	
	                // A saved time later than now gives a negative age, treated as stale unless
	                // the age check is disabled.
	                if ((maxExpired <= 0) || ((expired >= 0) && (expired <= maxExpired))) {
	        			playlist = this.playlistFile.getPlaylist(this);
	        			setStatus(PlaylistStatus.FRESH);
	        		}
	        		else {
	                	setStatus(PlaylistStatus.STALE);
	                }
	    		}
	    	} // end try
	    	catch (FileNotFoundException ex) {
            	// FileNotFoundException extends IOException, so catching it first is what lets a
            	// missing file be reported as NOT_FOUND.
            	setStatus(PlaylistStatus.NOT_FOUND);
	    	}
	    	catch(IOException ex) {
	    		ex.printStackTrace();
            	setStatus(PlaylistStatus.ERROR_LOADING);
	    	}
        } // end if (this.playlistFile != null)

        return(playlist);
    } // end method loadPlaylist


    /**
     * Refuses a null playlist or a null or empty name with ERROR_SAVING; otherwise writes through
     * a new PlaylistStorage kept in playlistFile, where a CANCEL can flag it too.
     */
    private void savePlaylist(Playlist playlist, String fileName) {
        if ((playlist == null) || (fileName == null) || ("".equals(fileName))) {
            setStatus(PlaylistStatus.ERROR_SAVING);
            broadcastError(fileName, null);
        } // end if ((playlist == null) || (fileName == null))
        else {
            setStatus(PlaylistStatus.SAVING);

            this.playlistFile = new PlaylistStorage(playlist);
            if (this.playlistFile != null) {
                try {
                    // Save playlist
                    this.playlistFile.save(this, fileName);
                    // Committed before the broadcast, so a receiver calling getStatus already
                    // finds SAVED.
                    setStatus(PlaylistStatus.SAVED);

                    // Signal all UI interested parties that playlist has been saved
                    Intent nintent = new Intent();
                    nintent.setAction("com.mivorio.dev350134.app507556.Audio119246.PlaylistManager.broadcast.PLAYLIST_SAVED");
                    nintent.addCategory(Intent.CATEGORY_DEFAULT);
                    nintent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", fileName);
                    sendBroadcast(nintent);
                } // try
                catch (IOException ex) {
                    ex.printStackTrace();
                    setStatus(PlaylistStatus.ERROR_SAVING);
                    broadcastError(fileName, null);
                } // catch (IOException ex)
            } // end if (this.playlistFile != null)
        } // end if ((playlist == null) || (fileName == null))
    } // end method savePlaylist
	

	/**
	 * Returns the last status stored by setStatus in private preferences, or UNKNOWN when none has
	 * been stored.
	 */
	static PlaylistStatus getStatus(ContextWrapper context) {
    	PlaylistStatus status = PlaylistStatus.UNKNOWN;

    	SharedPreferences prefs = context.getSharedPreferences("com.mivorio.dev350134.app507556" + ".Audio119246.PlaylistManager", Context.MODE_PRIVATE);
    	if (prefs != null) {
    		if (prefs.contains("STATUS")) {
    			status = PlaylistStatus.valueOf(prefs.getString("STATUS", PlaylistStatus.UNKNOWN.name()));
    		}
    	}
    	return(status);
    } // end method getStatus
 
	
    private void setStatus(PlaylistStatus status) {
    	this.status = status;
    	// commit() writes synchronously, so the status is stored before the caller's next
    	// broadcast; this preferences name has to match the one in getStatus.
    	SharedPreferences prefs = getSharedPreferences("com.mivorio.dev350134.app507556" + ".Audio119246.PlaylistManager", Context.MODE_PRIVATE);
    	if (prefs != null) {
    		SharedPreferences.Editor prefsEditor = prefs.edit();
    		if (prefsEditor != null) {
    			prefsEditor.putString("STATUS", status.name());
    			prefsEditor.commit();
    		} // end if (prefsEditor != null)
    	} // end if (prefs != null)
    } // end method setStatus
    
    
    /**
     * Each error broadcast includes the current status name; the file name and playlist id are
     * added only when not null, so receivers must handle either one being absent.
     */
    private void broadcastError(String fileName, String albumCode) {
		Intent nintent = new Intent();
		nintent.setAction("com.mivorio.dev350134.app507556.Audio119246.PlaylistManager.broadcast.ERROR");
		nintent.addCategory(Intent.CATEGORY_DEFAULT);
    	nintent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS", this.status.name());
        if (fileName != null) {
        	nintent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", fileName);
        }
        if (albumCode != null) {
        	nintent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID", albumCode);
        }
		sendBroadcast(nintent);
    } // end method broadcastError
        
    
    @Override
	public void onCreate() {
		super.onCreate();
	} // end method onCreate
	
	
	@Override
	public void onDestroy() {
		// While the status is SAVING the storage task is not flagged, so stopping the service does
		// not mark a write as cancelled; a pending or running load is flagged.
		if ((status != PlaylistStatus.SAVING) && (this.playlistFile != null) && ((this.playlistFile.isPending()) || (this.playlistFile.isRunning()))) {
			this.playlistFile.state = TaskStatus.CANCELLED;
		}
		if ((this.playlistExpander != null) && ((this.playlistExpander.isPending()) || (this.playlistExpander.isRunning()))) {
			this.playlistExpander.cancelTask();
		}
		super.onDestroy();
	} // end method onDestroy
	
	
} // end class Audio119246_PlaylistManager
