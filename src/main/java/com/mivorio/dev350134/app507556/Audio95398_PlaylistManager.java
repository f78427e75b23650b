/*
 * Runs playlist load, expand and save requests one at a time on an IntentService worker thread and
 * reports outcomes as broadcasts. onHandleIntent dispatches on the action: LOAD reads a file
 * through PlaylistStorage, EXPAND builds a new playlist from the current one and four string-array
 * resources through PlaylistExpander, and SAVE writes the current playlist back. The current
 * playlist is a static field, so EXPAND and SAVE depend on an earlier LOAD, EXPAND or
 * setCurrentPlaylist. Each status change is stored in a field and in shared preferences for the
 * static readers. CANCEL is handled in onStartCommand, ahead of the queue.
 */
package com.mivorio.dev350134.app507556;

import android.app.AlarmManager;
import android.app.IntentService;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.io.FileNotFoundException;
import java.io.IOException;

public class Audio95398_PlaylistManager extends IntentService {

	// instance variables
	private static Playlist currentPlaylist;	
	/**
	 * Last status set by this instance; volatile because onDestroy and onStartCommand read it on
	 * the main thread while the worker thread writes it. broadcastError copies it into the STATUS
	 * extra, so callers set the status before broadcasting.
	 */
	private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;
	/**
	 * Set only by a CANCEL in onStartCommand and never cleared; LOAD and EXPAND check it after
	 * their input checks and end as cancelled, while SAVE does not read it.
	 */
	private volatile boolean cancelled;
	/**
	 * Storage task of the latest load or save, replaced on each call so that a CANCEL or onDestroy
	 * reaches the task now running.
	 */
	private volatile PlaylistStorage fileStore;
	/**
	 * Set only by EXPAND and kept afterwards, so a later LOAD's cancellation check also sees
	 * whether an earlier expansion was cancelled.
	 */
	private volatile PlaylistExpander expander;
	
	// default constructor
	public Audio95398_PlaylistManager() {
		super(Audio95398_PlaylistManager.class.getSimpleName());
	}
	
	// method to return the playlist - called from other classes
	static Playlist getCurrentPlaylist(){
		// Both branches return the static field, so the result is null until a playlist has been
		// loaded, expanded or set.
		if ( Audio95398_PlaylistManager.currentPlaylist != null)
			return Audio95398_PlaylistManager.currentPlaylist;
		else
			return null;
	}
	
	// method to load the specified playlist file and return a playlist object
	private Playlist loadPlaylist(String filename, long maxAgeMilliSecs) {
		
		Playlist pl = null;
		
		fileStore = new PlaylistStorage();
		
		try {
			if (fileStore != null) {
				
				// The clock is read before the load, so the age is measured from when the request
				// started rather than after a slow read.
				long currentTimeMillis = System.currentTimeMillis();
				fileStore.load(this, filename);		
				// nothing to return if loading was cancelled or failed
				if (fileStore.hasFailed())
					this.setStatus(PlaylistStatus.ERROR_LOADING);
				// A cancelled load returns null but leaves the status at LOADING; onHandleIntent
				// then sees the cancellation and sets CANCELLED_LOADING.
				if (fileStore.isCancelled() || fileStore.hasFailed())
					return null;
				// Example: a timestamp 2 h old against a max age of 86,400,000 ms gives an age of
				// 7,200,000, so fresh; 25 h old is over the limit and stale. A negative age, from
				// a timestamp later than now, also counts as stale, and a max age of 0 or less
				// turns the check off.
				long playlistAgeMillis = currentTimeMillis - fileStore.timestamp;
				if (maxAgeMilliSecs > 0 && (playlistAgeMillis<0 || playlistAgeMillis > maxAgeMilliSecs)){
					// playlist is stale
					this.setStatus(PlaylistStatus.STALE);
					return null;
				}
				pl = fileStore.getPlaylist(this);
				this.setStatus(PlaylistStatus.FRESH);
			}
		}
		catch (FileNotFoundException e){
			// FileNotFoundException is a subclass of IOException, so its catch has to come first
			// for NOT_FOUND to be reported instead of ERROR_LOADING.
			this.setStatus(PlaylistStatus.NOT_FOUND);
		}
		catch (IOException e) {
			e.printStackTrace();
			this.setStatus(PlaylistStatus.ERROR_LOADING);
		}
		
		return pl;
	}
	
	// method to return the playlistManager status (called from other classes)
	static PlaylistStatus readStatus(ContextWrapper context) {
		PlaylistStatus s = PlaylistStatus.UNKNOWN;
		final String PLAYLIST_MANAGER_PREFS_PACKAGE = "com.mivorio.dev350134.app507556.Audio95398.PlaylistManager";
		// Same preferences name as setStatus; mode 0 is MODE_PRIVATE. With no STATUS key the
		// result is UNKNOWN, and a stored name that is not a PlaylistStatus constant makes valueOf
		// throw IllegalArgumentException.
		SharedPreferences status = context.getSharedPreferences(PLAYLIST_MANAGER_PREFS_PACKAGE, 0);
    	if (status != null) {
    		if (status.contains("STATUS")) {
    			String sName = status.getString("STATUS", PlaylistStatus.UNKNOWN.name());
    			s = PlaylistStatus.valueOf(sName);
    		}
    	}
    	return s;
	}
	
	// method to set the currentPlaylist
	static void setCurrentPlaylist(Playlist playlist){
		// make current playlist available for use
		Audio95398_PlaylistManager.currentPlaylist = playlist;
	}
	
	// method to save the playlist to file
	private void savePlaylist(Playlist playlist, String filename) {

		// A null playlist, or a null or empty filename, ends as ERROR_SAVING before any storage is
		// created; the ERROR broadcast carries the filename only when it is non-null.
		if (playlist == null || filename == null || "".equals(filename)) {
			this.setStatus(PlaylistStatus.ERROR_SAVING);
			this.broadcastError(filename, null);
			return;
		}

		// SAVING must be set before the write, because onDestroy leaves the storage task alone
		// while the status is SAVING.
		this.setStatus(PlaylistStatus.SAVING);

		fileStore = new PlaylistStorage(playlist);
		if (fileStore == null)
			return;

		try {

			fileStore.save(this, filename);
			this.setStatus(PlaylistStatus.SAVED);			

			final String PLAYLIST_MANAGER_PREFS_PACKAGE = "com.mivorio.dev350134.app507556.Audio95398.PlaylistManager";
			// Built on the preferences name, while the extra key below uses the shorter prefix
			// without the Audio95398 part; receivers must match both exactly.
			final String BROADCAST_PLAYLIST_SAVED_ACTION = PLAYLIST_MANAGER_PREFS_PACKAGE
					+ ".broadcast" + "." + "PLAYLIST_SAVED";
			final String EXTRA_FILENAME_NAME = "com.mivorio.dev350134.app507556" + "."
					+ "PlaylistManager" + "." + "extra"
					+ "." + "FILENAME";

			Intent playlistSavedIntent = new Intent();
			playlistSavedIntent.setAction(BROADCAST_PLAYLIST_SAVED_ACTION);
			playlistSavedIntent.addCategory(Intent.CATEGORY_DEFAULT);
			playlistSavedIntent.putExtra(EXTRA_FILENAME_NAME, filename);
			sendBroadcast(playlistSavedIntent);
		}

		catch (IOException e) {
			e.printStackTrace();
			this.setStatus(PlaylistStatus.ERROR_SAVING);
			this.broadcastError(filename, null);
		}
	}
	
	// method to set the PlaylistManager status
	private void setStatus(PlaylistStatus status){
		// set attribute of service (for use by this class)
		this.status = status;
		// Must equal the name in readStatus, or the static readers would never see these writes.
		// commit writes synchronously, so a readStatus right after this call sees the new value.
		final String PLAYLIST_MANAGER_PREFS_PACKAGE = "com.mivorio.dev350134.app507556.Audio95398.PlaylistManager";
    	SharedPreferences statusPrefs = getSharedPreferences(PLAYLIST_MANAGER_PREFS_PACKAGE,0); 
    	if (statusPrefs != null) {
    		SharedPreferences.Editor prefsEditor = statusPrefs.edit();
    		if (prefsEditor != null) {
    			prefsEditor.putString("STATUS", status.name());
    			prefsEditor.commit();
    		}
    	}
	}
	
		
	// method to broadcast error messages
	private void broadcastError(String filename, String playlistId){
		// The STATUS extra comes from the status field, not from an argument, so the reason
		// reported is whatever setStatus stored last.
		final String PLAYLIST_MANAGER_PREFS_PACKAGE = "com.mivorio.dev350134.app507556.Audio95398.PlaylistManager";
		final String BROADCAST_ACTION_ERROR = PLAYLIST_MANAGER_PREFS_PACKAGE + "."
				+ "broadcast" + "." + "ERROR";
		final String EXTRA_STATUS_NAME = "com.mivorio.dev350134.app507556" + "."
				+ "PlaylistManager" + "." + "extra"
				+ "." + "STATUS";
		final String EXTRA_FILENAME_NAME = "com.mivorio.dev350134.app507556" + "."
				+ "PlaylistManager" + "." + "extra"
				+ "." + "FILENAME";
		final String EXTRA_PLAYLIST_ID_NAME = "com.mivorio.dev350134.app507556" + "."
				+ "PlaylistManager" + "." + "extra"
				+ "." + "PLAYLIST_ID";
	
		Intent errorIntent = new Intent();
		errorIntent.setAction(BROADCAST_ACTION_ERROR);
		errorIntent.addCategory(Intent.CATEGORY_DEFAULT);	
		errorIntent.putExtra(EXTRA_STATUS_NAME, status.name());
		if (filename != null)
			errorIntent.putExtra(EXTRA_FILENAME_NAME, filename);
		if (playlistId != null)
			errorIntent.putExtra(EXTRA_PLAYLIST_ID_NAME, playlistId);
		this.sendBroadcast(errorIntent);
	}
	
	/**
	 * These helpers read the persisted status, so they need only a Context and answer for the last
	 * request even after the service has stopped.
	 */
	static boolean isExpanding(ContextWrapper context){
		return readStatus(context) == PlaylistStatus.EXPANDING;
	}
	
	static boolean isLoadingOrExpanding(ContextWrapper context){
		PlaylistStatus s = readStatus(context);
		return s == PlaylistStatus.LOADING || s == PlaylistStatus.EXPANDING;
	}
	
	static boolean isSavingOrExpanding(ContextWrapper context){
		PlaylistStatus s = readStatus(context);
		return s == PlaylistStatus.SAVING || s == PlaylistStatus.EXPANDING;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	} 
	
	@Override
	public void onDestroy() {

		// Runs after the queue empties or after stopSelf. A pending or running storage task is
		// marked cancelled only when no save is in progress, so a write that has started is left
		// to finish.
		if (status != PlaylistStatus.SAVING) {
			// cancel unless just about to save
			if (fileStore != null && (fileStore.isPending() || fileStore.isRunning()))
				fileStore.state = TaskState.CANCELLED;
		}

		// cancel expander
		if (this.expander != null) {
			if (expander.isPending() || expander.isRunning()){
				expander.cancel();
			}
		}
		
		super.onDestroy();
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		// triggered by startService()

		final String ACTION_LOAD = "com.mivorio.dev350134.app507556.Audio95398.PlaylistManager.action.LOAD";
		// Action names carry the Audio95398 part, while the extra keys below use a shorter shared
		// prefix; senders must use these exact strings, and an unmatched action does nothing.
		final String ACTION_EXPAND = "com.mivorio.dev350134.app507556.Audio95398.PlaylistManager.action.EXPAND";
		final String ACTION_SAVE = "com.mivorio.dev350134.app507556.Audio95398.PlaylistManager.action.SAVE";
		final String ACTION_CANCEL = "com.mivorio.dev350134.app507556.Audio95398.PlaylistManager.action.CANCEL";
		final String BROADCAST_PLAYLIST_LOADED_ACTION = "com.mivorio.dev350134.app507556.Audio95398.PlaylistManager.broadcast.PLAYLIST_LOADED";
		final String BROADCAST_PLAYLIST_NOT_LOADED_ACTION = "com.mivorio.dev350134.app507556.Audio95398.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED";
		final String BROADCAST_PLAYLIST_EXPANDED_ACTION = "com.mivorio.dev350134.app507556.Audio95398.PlaylistManager.broadcast.PLAYLIST_EXPANDED";
		final String EXTRA_FILENAME_NAME = "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME";
		final String EXTRA_STATUS_NAME = "com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS";
		final String EXTRA_PLAYLIST_ID_NAME = "com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID";
		final String EXTRA_MAX_AGE_MILLISECS = "com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS";
		final String EXTRA_FILES_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID";
		final String EXTRA_TITLES_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID";
		final String EXTRA_DESCRIPTIONS_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID";
		final String EXTRA_TRACK_TYPES_RES_ID = "com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID";
		final String EXTRA_SAVE_AFTER_EXPANDING = "com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING";
		
		if (intent != null) {
			String action = intent.getAction();
			if (ACTION_LOAD.equals(action)) {
				
				// set status to loading
				this.setStatus(PlaylistStatus.LOADING);
				
				String filename = intent.getStringExtra(EXTRA_FILENAME_NAME);
				// INTERVAL_DAY is 86,400,000 ms, used when the sender supplies no max age.
				long maxAgeMilliSecs = intent.getLongExtra(EXTRA_MAX_AGE_MILLISECS,
						AlarmManager.INTERVAL_DAY); // if not set, default to 1 day
				Playlist pl = null;
				
				// A null or empty filename fails before any storage task exists.
				if (filename == null || "".equals(filename)) {
					this.setStatus(PlaylistStatus.ERROR_LOADING);
					this.broadcastError(filename, null);
					return;
				}								
				
				pl = loadPlaylist(filename, maxAgeMilliSecs);
				
				// Checked before the result, so even a playlist that did load is discarded once
				// cancellation was requested, and the broadcast is ERROR rather than
				// PLAYLIST_NOT_LOADED.
				if (this.cancelled || (this.fileStore != null && this.fileStore.isCancelled()) || ((this.expander != null && this.expander.isCancelled()))){
					this.setStatus(PlaylistStatus.CANCELLED_LOADING);
					this.broadcastError(filename, null);
					return;
				}
				
				if (pl != null) {
					
					if (pl != null) {
						// Writes the static field read by getCurrentPlaylist and by later EXPAND
						// and SAVE requests.
						this.currentPlaylist = pl;
						// broadcast that playlist was loaded
						Intent playlistLoadedIntent = new Intent();
						playlistLoadedIntent.setAction(BROADCAST_PLAYLIST_LOADED_ACTION);
						playlistLoadedIntent
								.addCategory(Intent.CATEGORY_DEFAULT);
						playlistLoadedIntent.putExtra(EXTRA_FILENAME_NAME,
								filename);
						this.sendBroadcast(playlistLoadedIntent);
					}
				} else {
					// broadcast that playlist was not loaded
					Intent playlistErrorIntent = new Intent();
					// Unlike the ERROR broadcast, PLAYLIST_NOT_LOADED always carries both the
					// status and the filename.
					playlistErrorIntent
							.setAction(BROADCAST_PLAYLIST_NOT_LOADED_ACTION);
					playlistErrorIntent.addCategory(Intent.CATEGORY_DEFAULT);
					// The status here is STALE, NOT_FOUND or ERROR_LOADING, depending on how
					// loadPlaylist returned null.
					playlistErrorIntent.putExtra(EXTRA_STATUS_NAME,
							this.status.name());
					playlistErrorIntent.putExtra(EXTRA_FILENAME_NAME, filename);
					this.sendBroadcast(playlistErrorIntent);
				}
			}
			
			else if (ACTION_EXPAND.equals(action)) {

				// set status to expanding
				this.setStatus(PlaylistStatus.EXPANDING);
				
				// get current playlist
				Playlist plToExpand = this.currentPlaylist;

				String expandedName = "";
				if (plToExpand != null)
					expandedName = plToExpand.getId();
				else {
					// Without a current playlist there is nothing to copy from, so the ERROR
					// broadcast has neither filename nor id.
					this.setStatus(PlaylistStatus.ERROR_EXPANDING);
					this.broadcastError(null, null);
					return;
				}

				// A resource id of 0 is the default when an extra is absent, and the request then
				// ends in ERROR_EXPANDING.
				int stringArrayResIdFiles = intent.getIntExtra(
						EXTRA_FILES_RES_ID, 0);
				int stringArrayResIdTitles = intent.getIntExtra(
						EXTRA_TITLES_RES_ID, 0);
				int stringArrayResIdDescriptions = intent.getIntExtra(
						EXTRA_DESCRIPTIONS_RES_ID, 0);
				int stringArrayResIdTrackTypes = intent.getIntExtra(
						EXTRA_TRACK_TYPES_RES_ID, 0);
				String filename = intent
						.getStringExtra(
								EXTRA_FILENAME_NAME);

				boolean saveExpandedPlaylist = false;
				// A null filename is not equal to "", so the flag is still read; with
				// SAVE_AFTER_EXPANDING true and no filename, expansion succeeds and savePlaylist
				// then reports ERROR_SAVING.
				if (!"".equals(filename))
				 saveExpandedPlaylist = intent
						.getBooleanExtra(
								EXTRA_SAVE_AFTER_EXPANDING, false);

				Playlist expandedPl = null;

				// If cancelled already, no expander is created and the request ends here.
				if (this.cancelled){
					this.setStatus(PlaylistStatus.CANCELLED_EXPANDING);
					this.broadcastError(null,plToExpand.getId());
					return;
				}
				
				else if (plToExpand != null && stringArrayResIdFiles != 0 && stringArrayResIdTitles != 0
						&& stringArrayResIdDescriptions != 0 && stringArrayResIdTrackTypes != 0) {
					// getStringArray throws Resources.NotFoundException for a non-zero id that
					// does not name an existing resource.
					Resources res = getResources();
					if (res != null) {
						// The expander gets the current playlist's id, title, description, image,
						// link and category, plus the four arrays for its tracks; expand() yields
						// the new playlist.
						this.expander = new PlaylistExpander(
								plToExpand.getId(),
								plToExpand.getTitle());
						if (this.expander != null) {
							String[] plFileArray = res
									.getStringArray(stringArrayResIdFiles);
							String[] plTitleArray = res
									.getStringArray(stringArrayResIdTitles);
							String[] plSummaryArray = res
									.getStringArray(stringArrayResIdDescriptions);
							String[] plTrackTypesArray = res
									.getStringArray(stringArrayResIdTrackTypes);
							expandedPl = (this.expander
									.setDescription(plToExpand.getDescription()))
									.setImageUrl(plToExpand.getImageUrl())
									.setLink(plToExpand.getLink())
									.setCategory(plToExpand.getCategory())
									.setTracks(plFileArray, plTitleArray, plSummaryArray, plTrackTypesArray)
									.expand();
						}
					}
				}

				// Cancellation is checked before the result, so a playlist that finished expanding
				// as a CANCEL arrived is dropped and the current playlist stays unchanged.
				if ((this.expander != null && this.expander.isCancelled())) {
					this.setStatus(PlaylistStatus.CANCELLED_EXPANDING);
					this.broadcastError(null, expandedName);
				}

				else if (expandedPl != null) {
					this.setStatus(PlaylistStatus.EXPANDED);
				
					if (expandedPl != null) {
						
						this.currentPlaylist = expandedPl;
						
						// broadcast that playlist was expanded
						Intent playlistLoadedIntent = new Intent();
						playlistLoadedIntent
								.setAction(BROADCAST_PLAYLIST_EXPANDED_ACTION);
						playlistLoadedIntent
								.addCategory(Intent.CATEGORY_DEFAULT);
						playlistLoadedIntent.putExtra(
								EXTRA_PLAYLIST_ID_NAME,
								expandedPl.getId());
						this.sendBroadcast(playlistLoadedIntent);
					}

					// Saving runs after the EXPANDED broadcast, so receivers see PLAYLIST_EXPANDED
					// first and then PLAYLIST_SAVED or an ERROR with ERROR_SAVING.
					if (saveExpandedPlaylist)
						savePlaylist(expandedPl, filename);

				} else {
					this.setStatus(PlaylistStatus.ERROR_EXPANDING);
					this.broadcastError(null,
							expandedName);
				}
			} else if (ACTION_SAVE.equals(action)) {
				// A null current playlist or missing filename ends as ERROR_SAVING inside
				// savePlaylist; the cancelled flag is not consulted here.
				this.setStatus(PlaylistStatus.SAVING);
				savePlaylist(currentPlaylist,
						 intent.getStringExtra(EXTRA_FILENAME_NAME));
			} else if (ACTION_CANCEL.equals(action)) {
				// cancelling is handled in onStartCommand
			}
		}
	}

	@Override
	public int onStartCommand (Intent intent, int flags, int startId){ 

		final String ACTION_CANCEL = "com.mivorio.dev350134.app507556.Audio95398.PlaylistManager.action.CANCEL";
		
		if (intent != null) {
			String action = intent.getAction(); 
			if (ACTION_CANCEL.equals(action)) {
				// onStartCommand runs on the main thread before the intent is queued, so a CANCEL
				// can reach a request the worker thread is handling right now; after flagging both
				// tasks, stopSelf asks the service to stop.
				this.cancelled = true;
				// signal loading or saving tasks to stop
				if (fileStore != null) {
					fileStore.state = TaskState.CANCELLED;
				}
				if (this.expander !=null)
					this.expander.cancel();

				this.stopSelf();
			}
		}

		// The CANCEL intent is still passed on and queued here; its branch in onHandleIntent does
		// nothing.
		return super.onStartCommand(intent, flags, startId); 
	}
}
