package com.mivorio.dev350134.app507556;

import android.app.IntentService;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
* Handles asynchronous loading, saving and expansion of Playlists.
* Playlists and progress are communicated between the UI and the PlaylistManager
* using Intents and BroadCasts.
*/
public class Audio95899_PlaylistManager extends IntentService {

  /**
   * Replaced on every load and save, so after a save it holds the saving store; onDestroy and a
   * CANCEL only ever reach the most recent one.
   */
  private volatile PlaylistStorage fileStore;
  private volatile PlaylistExpander expander;
  
  /** Current playlist status */
  private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;
  /** Flag set when a CANCEL action has been received */
  private volatile boolean cancelled;

  /**
   * Static, so the playlist outlives this service instance and is shared with callers through
   * getCurrentPlaylist and setCurrentPlaylist; EXPAND reads its expression from here.
   */
  private static Playlist currentPlaylist;
  
  public Audio95899_PlaylistManager() {
    // Name the worker thread
    super("Audio95899_PlaylistManager");
  }
  
  static Playlist getCurrentPlaylist() {
    return currentPlaylist;
  }
  
  /**
   * Returns null when the file is missing, the load is cancelled or fails, or the data is stale;
   * the reason is left in status rather than in the return value.
   */
  private Playlist loadPlaylist(String fileName, long maxAgeMillis) {
    Playlist result = null;
    fileStore = new PlaylistStorage();
    if (fileStore != null) {
      long now;
      try {
        // The clock is read before the load so that a slow load does not add to the measured age.
        now = System.currentTimeMillis();
        fileStore.load(this, fileName);
        // Only continue if the load has not been cancelled or failed
        if (!(fileStore.isCancelled() || fileStore.hasFailed())) {
          // Check last update date and throw 
          // away data that is older than maxAgeMillis
          long ageMillis = now - fileStore.timestamp;
          // A max age of zero or less turns the age check off. A timestamp in the future (negative
          // age) also counts as stale. Example: stored 25 hours ago with the default 86400000 ms
          // (24 h) gives STALE, while 23 hours gives FRESH.
          if (maxAgeMillis > 0 && (ageMillis < 0 || ageMillis > maxAgeMillis)) {
            // stale cached playlist
            setStatus(PlaylistStatus.STALE);
          } else {
            // get the stored playlist
            result = fileStore.readPlaylist(this);
            setStatus(PlaylistStatus.FRESH);
          }
        } else if (fileStore.hasFailed()) {
          setStatus(PlaylistStatus.ERROR_LOADING);
        }
      } catch (FileNotFoundException e) {
        // This catch must stay before the IOException one, because FileNotFoundException is a
        // subclass of it and would otherwise be unreachable.
        setStatus(PlaylistStatus.NOT_FOUND);
      } catch (IOException e) {
        e.printStackTrace();
        setStatus(PlaylistStatus.ERROR_LOADING);
      }
    }
    return result;
  }
  
  /**
   * Reads the status persisted by setStatus, so other components can query it without holding this
   * service. Returns UNKNOWN when nothing has been stored yet.
   */
  static PlaylistStatus readStoredStatus(ContextWrapper context) {
    PlaylistStatus result = PlaylistStatus.UNKNOWN;
    // Get the preferences object in which the status is persisted
    SharedPreferences prefs = context.getSharedPreferences("com.mivorio.dev350134.app507556.Audio95899.PlaylistManager", MODE_PRIVATE);
    if (prefs != null) {
      // Does the persisted preference exist?
      if (prefs.contains("STATUS")) {
        // valueOf throws IllegalArgumentException if the stored name no longer matches an enum
        // constant, so renaming a PlaylistStatus value breaks reading of older stored data.
        String statusStr = prefs.getString("STATUS", PlaylistStatus.UNKNOWN.name());
        // Convert the string stored in preferences to an enum item 
        result = PlaylistStatus.valueOf(statusStr);
      }
    }
    return result;
  }
  
  static void setCurrentPlaylist(Playlist playlist) {
    currentPlaylist = playlist;
  }
  
  /**
   * A null or empty filename, or a null playlist, skips the save and goes straight to ERROR_SAVING
   * with an error broadcast.
   */
  private void savePlaylist(Playlist playlist, String filename) {
    Intent intent;
    if (playlist != null && filename != null && !"".equals(filename)) {
      setStatus(PlaylistStatus.SAVING);
      fileStore = new PlaylistStorage(playlist);
      if (fileStore == null) {
        return;
      }
      try {
        fileStore.save(this, filename);
        setStatus(PlaylistStatus.SAVED);
        // Playlist is saved - let the UI know via a broadcast message
        intent = new Intent();
        intent.setAction("com.mivorio.dev350134.app507556.Audio95899.PlaylistManager.broadcast.PLAYLIST_SAVED");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename);
        sendBroadcast(intent);
        return;
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    // Reached both on invalid input and after an IOException, because only the success path
    // returns early.
    setStatus(PlaylistStatus.ERROR_SAVING);
    // Error saving playlist
    broadcastError(filename, null);
  }
  
  /**
   * Persists synchronously with commit so that a readStoredStatus call right after sees the new
   * value; apply would write asynchronously.
   */
  private void setStatus(PlaylistStatus status) {
    this.status = status;
    // Get a preferences object to persist the status
    SharedPreferences prefs = getSharedPreferences("com.mivorio.dev350134.app507556.Audio95899.PlaylistManager", MODE_PRIVATE);
    if (prefs != null) {
      SharedPreferences.Editor editor = prefs.edit();
      if (editor != null) {
        editor.putString("STATUS", status.name());
        editor.commit();
      }
    }
  }
  
  /**
   * Broadcast an error message carrying the current status. 
   * The filename and the playlist id are added to the broadcast
   * when they are given.
   * 
   * @param filename to be notified back to the UI activity
   * @param playlistId to be notified back to the UI activity
   */
  private void broadcastError(String filename, String playlistId) {
    Intent intent = new Intent();
    intent.setAction("com.mivorio.dev350134.app507556.Audio95899.PlaylistManager.broadcast.ERROR");
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    // Sends the field status, so setStatus must be called before this method for the broadcast to
    // carry the right error.
    intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS", status.name());
    // Add the filename that the error relates to
    if (filename != null) {
      intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename);
    }
    // Add the id of the playlist that the error relates to
    if (playlistId != null) {
      intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID", playlistId);
    }
    sendBroadcast(intent);
  }
  
  /**
   * Read the current status and return true if the status is <code>EXPANDING</code>
   * @param context - a ContextWrapper object
   * @return true or false
   */
  static boolean isExpanding(ContextWrapper context) {
    return (readStoredStatus(context) == PlaylistStatus.EXPANDING);
  }
  
  /**
   * Read the current status and return true if the status is <code>LOADING</code> or
   * <code>EXPANDING</code>
   * @param context - a ContextWrapper object
   * @return true or false
   */
  static boolean isLoadingOrExpanding(ContextWrapper context) {
    PlaylistStatus status = readStoredStatus(context);
    return (status == PlaylistStatus.LOADING || status == PlaylistStatus.EXPANDING);
  }
  
  /**
   * Read the current status and return true if the status is <code>SAVING</code> or
   * <code>EXPANDING</code>
   * @param context - a ContextWrapper object
   * @return true or false
   */
  static boolean isSavingOrExpanding(ContextWrapper context) {
    PlaylistStatus status = readStoredStatus(context);
    return (status == PlaylistStatus.SAVING || status == PlaylistStatus.EXPANDING);
  }
  
  @Override
  public void onCreate() {
    super.onCreate();
  }
  
  @Override
  public void onDestroy() {
    // A store that is saving is left to finish, so the file is not cut off partway through the
    // write.
    if (status != PlaylistStatus.SAVING) {
      // A running save is not interrupted.
      // Setting the state to CANCELLED serves as the cancel instruction
      // for a pending or running load.
      if (fileStore != null) {
        if (fileStore.isPending() || fileStore.isRunning()) {
          fileStore.state = TaskState.CANCELLED;
        }
      }
    }
    if (expander != null) {
      if (expander.isPending() || expander.isRunning()) {
        expander.cancel();
      }
    }
    super.onDestroy();
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    
    // PlaylistManager handles the following actions:
    // 1. Load the playlist from permanent storage
    // 2. Expand the current playlist expression
    // 3. Save the playlist to permanent storage
    // 4. Cancel
    
    boolean saveAfterExpanding;
    if (intent != null) {
      String action = intent.getAction();
      // A LOAD with no MAX_AGE_MILLISECS extra falls back to 86400000 ms, which is 24 hours.
      if ("com.mivorio.dev350134.app507556.Audio95899.PlaylistManager.action.LOAD".equals(action)) {
        // Set status to loading
        setStatus(PlaylistStatus.LOADING);
        // Load playlist from a file in local storage
        String filename = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");
        long maxAgeMillis = intent.getLongExtra(
          "com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS", 
          86400000L);
        Playlist playlist;
        if (filename != null && !"".equals(filename)) {
          playlist  = loadPlaylist(filename, maxAgeMillis);
          // The cancelled flag is set on the main thread by onStartCommand, while this code runs
          // on the worker thread; the volatile fields make that change visible here.
          if (cancelled || (fileStore != null && fileStore.isCancelled())
              || (expander != null && expander.isCancelled())) {
            // PlaylistManager was cancelled while loading fileStore:
            // ensure that a cancelled status is set and broadcast an error
            setStatus(PlaylistStatus.CANCELLED_LOADING);
            // Error loading playlist
            broadcastError(filename, null);
          } else {
            if (playlist != null) {
              if (playlist != null) {
                // Report success to UI
                intent = new Intent();
                intent.setAction("com.mivorio.dev350134.app507556.Audio95899.PlaylistManager.broadcast.PLAYLIST_LOADED");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // Playlist loaded: save to the global container var
                currentPlaylist = playlist;
                // Playlist has been loaded rather than expanded - set the filename
                intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename);
                sendBroadcast(intent);
              }
            } else {
              // Report failure to UI
              intent = new Intent();
              // Not being loaded is reported on its own channel, not as ERROR, and the reason
              // (STALE, NOT_FOUND, ERROR_LOADING) is carried in the STATUS extra.
              intent.setAction("com.mivorio.dev350134.app507556.Audio95899.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
              intent.addCategory(Intent.CATEGORY_DEFAULT);
              intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS", status.name());
              intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename);
              sendBroadcast(intent);
            }
          }
        } else {
          // no filename defined
          setStatus(PlaylistStatus.ERROR_LOADING);
          // Error loading playlist
          broadcastError(filename, null);
        }
      } else if ("com.mivorio.dev350134.app507556.Audio95899.PlaylistManager.action.EXPAND".equals(action)) {
        // Set status to expanding
        setStatus(PlaylistStatus.EXPANDING);
        // Expand a Playlist Expression to a set of Tracks
        // from the available material in the library
        Playlist playlist = null;
        Playlist expression = currentPlaylist;
        if (expression != null) {
          // Cache the playlist id so that it can be reported if expansion fails
          // or is cancelled.
          String expressionId = expression.getId();
          // A missing resource id extra defaults to 0, and the request then ends in
          // ERROR_EXPANDING.
          int filesResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID", 0);
          int titlesResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID", 0);
          int descriptionsResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID", 0);
          int trackTypesResId = intent.getIntExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID", 0);
          String savePlaylistFileName = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");
          saveAfterExpanding = false;
          // A null filename still passes this check. In that case savePlaylist later rejects it
          // and broadcasts ERROR_SAVING.
          if (!"".equals(savePlaylistFileName)) {
            // Save after expanding
            saveAfterExpanding = intent.getBooleanExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING", false);
          }
          if (cancelled) {
            // PlaylistManager was cancelled before expansion started.
            // Ensure that a cancelled status is set and broadcast an error
            setStatus(PlaylistStatus.CANCELLED_EXPANDING);
            // Error creating/giving playlist
            broadcastError(null, expression.getId());
            return;
          } else if (expression != null && filesResId != 0 && titlesResId != 0 && descriptionsResId != 0 && trackTypesResId != 0) {
            Resources resources = this.getResources();
            if (resources != null) {
              expander = new PlaylistExpander(expression.getId(), expression.getName());
              if (expander != null) {
                String[] files = resources.getStringArray(filesResId);
                String[] titles = resources.getStringArray(titlesResId);
                String[] descriptions = resources.getStringArray(descriptionsResId);
                String[] trackTypes = resources.getStringArray(trackTypesResId);
                playlist = expander.setTracks(expression.getTracks())
                      .setImageUrl(expression.getImageUrl())
                      .withOrder(expression.getOrder())
                      .setDescription(expression.getDescription())
                      .withLibrary(files, titles, descriptions, trackTypes).build();
              }
            }
          }
          if (expander != null && expander.isCancelled()) {
            // PlaylistManager was cancelled while expanding
            // Ensure that a cancelled status is set and broadcast an error
            // on the appropriate broadcast channel
            setStatus(PlaylistStatus.CANCELLED_EXPANDING);
            // Error creating/giving playlist
            broadcastError(null, expressionId);
          } else if (playlist != null) {
            // The success broadcast is sent before the optional save, so the UI sees
            // PLAYLIST_EXPANDED even if the save that follows fails.
            setStatus(PlaylistStatus.EXPANDED);
            if (playlist != null) {
              // Report success to UI
              intent = new Intent();
              intent.setAction("com.mivorio.dev350134.app507556.Audio95899.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
              intent.addCategory(Intent.CATEGORY_DEFAULT);
              // Playlist expanded: save to the global container var
              currentPlaylist = playlist;
              intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID", playlist.getId());
              sendBroadcast(intent);
            }
            if (saveAfterExpanding) {
              savePlaylist(playlist, savePlaylistFileName);
            }
          } else {
            setStatus(PlaylistStatus.ERROR_EXPANDING);
            // Error expanding playlist
            broadcastError(null, expressionId);
          }
        } else {
          // No playlist expression available
          setStatus(PlaylistStatus.ERROR_EXPANDING);
          // Error expanding playlist
          broadcastError(null, null);
        }
      } else if ("com.mivorio.dev350134.app507556.Audio95899.PlaylistManager.action.SAVE".equals(action)) {
        // Set status to saving
        setStatus(PlaylistStatus.SAVING);
        // Save a Playlist Expression to file in local storage
        Playlist playlist = currentPlaylist;
        String filename = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME");
        savePlaylist(playlist, filename);
      } else if ("com.mivorio.dev350134.app507556.Audio95899.PlaylistManager.action.CANCEL".equals(action)) {
        // Nothing to do here: the cancel is handled in onStartCommand,
        // which sets the cancelled flag so that the running task
        // can be "unwound" gracefully.
      }
    }
  
  }

  /**
   * Runs on the main thread before the intent is queued, which is how a CANCEL can reach a task
   * still running in onHandleIntent; the queued copy is then a no-op.
   */
  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    
    if (intent != null) {
      String action = intent.getAction();
      if ("com.mivorio.dev350134.app507556.Audio95899.PlaylistManager.action.CANCEL".equals(action)) {
        cancelled = true;
        if (fileStore != null) {
          fileStore.state = TaskState.CANCELLED;
        }
        if (expander != null) {
          expander.cancel();
        }
        // stopSelf tears down the service and triggers onDestroy, which cancels pending or running
        // work once more, except for a save in progress.
        this.stopSelf();
      }
    }
    return super.onStartCommand(intent, flags, startId);
  }
  
}
