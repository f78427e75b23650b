/*
 * Runs playlist work as an IntentService. LOAD, EXPAND and SAVE intents are handled one at a time
 * on the worker thread by onHandleIntent, while a CANCEL intent is acted on at once in
 * onStartCommand on the main thread. LOAD reads a stored playlist through loadPlaylist into the
 * static loadedPlaylist. EXPAND builds a larger playlist from that one plus four string-array
 * resources, and SAVE writes loadedPlaylist out through savePlaylist. Each step records its
 * PlaylistStatus via setStatus in private SharedPreferences, where readStatus and the is* helpers
 * read it, and results are announced by broadcasts.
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

public class Audio93342_PlaylistManager extends IntentService
{
	/**
	 * Written on the worker thread and read by onStartCommand and onDestroy on the main thread,
	 * hence volatile; each load or save replaces it with a new PlaylistStorage.
	 */
	private volatile PlaylistStorage storage;
	private volatile PlaylistExpander expander;
	/**
	 * Set only by a CANCEL intent in onStartCommand; no code here clears it, so it stays set for
	 * the rest of this instance.
	 */
	private volatile boolean cancelled;
	/**
	 * In-memory copy of the last status given to setStatus; broadcastError and the not-loaded
	 * broadcast send its name, and onDestroy checks it.
	 */
	private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;
	/**
	 * Static, so it is shared across service instances and with callers of getLoadedPlaylist and
	 * setLoadedPlaylist; LOAD and a successful EXPAND replace it, EXPAND and SAVE read it.
	 */
	private static Playlist loadedPlaylist = null;
	
	public Audio93342_PlaylistManager()
	{
		// IntentService uses this name for its worker thread.
		super( "Audio93342_PlaylistManager" );
	}

	static Playlist getLoadedPlaylist()
	{
		return( loadedPlaylist );
	}

	/**
	 * Returns null unless the stored copy loaded without cancel or failure and is fresh enough.
	 * Each outcome except a cancelled load also records a status.
	 */
	private Playlist loadPlaylist( String filename, long maxAge )
	{
		Playlist playlist = null;
		storage = new PlaylistStorage();
		if ( storage != null )
		{
			try
			{
				long now = System.currentTimeMillis();
				storage.load( this, filename );
				if ( !storage.isCancelled() && !storage.hasFailed() )
				{
					
						// if maxAge <= 0 we consider the cache fresh and
						// we don't check its age
						long cacheAge = now - storage.timestamp;	// milliseconds
						// A negative age, meaning a timestamp later than now, counts as stale.
						// Example: now 1,000,000 and timestamp 940,000 give 60,000 ms, which is
						// FRESH with maxAge 86,400,000 but STALE with maxAge 30,000, and then null
						// is returned.
						if ( maxAge <= 0 || ( cacheAge >= 0 && cacheAge <= maxAge ) )
						{
							playlist = storage.getPlaylist( this );
							setStatus( PlaylistStatus.FRESH );
						}
						else
						{
							setStatus( PlaylistStatus.STALE );
						}
				}
				else if ( storage.hasFailed() )
				{
					// A load that was cancelled without failing reaches neither branch, so the
					// status stays LOADING as set by onHandleIntent.
					setStatus( PlaylistStatus.ERROR_LOADING );
				}
			}
			catch ( FileNotFoundException fnfe )
			{
				// FileNotFoundException is a subclass of IOException, so it is caught first to
				// report NOT_FOUND rather than ERROR_LOADING.
				setStatus( PlaylistStatus.NOT_FOUND );
			}
			catch ( IOException e )
			{
				e.printStackTrace();
				setStatus( PlaylistStatus.ERROR_LOADING );
			}
		}
		return( playlist );
	}

	static PlaylistStatus readStatus( ContextWrapper context )
	{
		PlaylistStatus status = PlaylistStatus.UNKNOWN;
		// The preferences name and the STATUS key must match the ones setStatus writes.
		SharedPreferences prefs = context.getSharedPreferences( "com.mivorio.dev350134.app507556.Audio93342.PlaylistManager", Context.MODE_PRIVATE );
		if ( prefs != null && prefs.contains( "STATUS" ) )
		{
			// valueOf needs the stored string to be a PlaylistStatus constant name; setStatus only
			// stores status.name().
			status = PlaylistStatus.valueOf( prefs.getString( "STATUS", PlaylistStatus.UNKNOWN.name() ) );
		}
		return( status );
	}
	
	static void setLoadedPlaylist( Playlist playlist )
	{
		loadedPlaylist = playlist;
	}

	private void savePlaylist( Playlist playlist, String filename )
	{
		boolean saved = false;
		// A null playlist, as with SAVE before anything was loaded, or a null or empty filename
		// goes straight to the failure branch below.
		if ( playlist != null && filename != null && !"".equals( filename ) )
		{
			// SAVING is stored before writing so that onDestroy leaves this storage alone instead
			// of marking it cancelled mid-save.
			setStatus( PlaylistStatus.SAVING );
			storage = new PlaylistStorage( playlist );
			if ( storage == null )
			{
				return;
			}

			try
			{
				storage.save( this, filename );
				saved = true;
				// setStatus commits synchronously, so a receiver of the broadcast that calls
				// readStatus already sees SAVED.
				setStatus( PlaylistStatus.SAVED );
				{
					Intent broadcastIntent = new Intent();
					broadcastIntent.setAction( "com.mivorio.dev350134.app507556.Audio93342.PlaylistManager.broadcast.PLAYLIST_SAVED" );
					broadcastIntent.addCategory( Intent.CATEGORY_DEFAULT );
					broadcastIntent.putExtra( "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename );
					sendBroadcast( broadcastIntent );
				}
			}
			catch ( IOException e )
			{
				e.printStackTrace();
			}
		}
		// Reached on rejected input or an IOException from save; the error broadcast then carries
		// ERROR_SAVING as its status extra.
		if ( !saved )
		{
			setStatus( PlaylistStatus.ERROR_SAVING );
			broadcastError( filename, null );
		}
	}

	private void setStatus( PlaylistStatus status )
	{
		this.status = status;
		SharedPreferences prefs = getSharedPreferences( "com.mivorio.dev350134.app507556.Audio93342.PlaylistManager", Context.MODE_PRIVATE );
		if ( prefs != null )
		{
			SharedPreferences.Editor editor = prefs.edit();
			if ( editor != null )
			{
				editor.putString( "STATUS", status.name() );
				// commit writes before returning, so the stored status is current by the time any
				// following broadcast goes out.
				editor.commit();
			}
		}
	}

	private void broadcastError( String filename, String title ) 
	{
		Intent broadcastIntent = new Intent();
		broadcastIntent.setAction( "com.mivorio.dev350134.app507556.Audio93342.PlaylistManager.broadcast.ERROR" );
		broadcastIntent.addCategory( Intent.CATEGORY_DEFAULT );
		// Reads the status field, so every caller sets the status first.
		broadcastIntent.putExtra( "com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS", status.name() );
		if ( filename != null )
		{
			broadcastIntent.putExtra( "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename );
		}
		if ( title != null )
		{
			broadcastIntent.putExtra( "com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID", title );
		}
		sendBroadcast( broadcastIntent );
	}
	
	static boolean isExpanding( ContextWrapper context )
	{
		return( readStatus( context ) == PlaylistStatus.EXPANDING );
	}

	static boolean isLoading( ContextWrapper context )
	{
		PlaylistStatus status = readStatus( context );
		// EXPANDING counts as loading here and as saving in isSaving, since an expand can be
		// followed by a save.
		return( status == PlaylistStatus.LOADING || status == PlaylistStatus.EXPANDING );
	}
	
	static boolean isSaving( ContextWrapper context )
	{
		PlaylistStatus status = readStatus( context );
		return( status == PlaylistStatus.SAVING || status == PlaylistStatus.EXPANDING );
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();
	}
		
	@Override
	public void onDestroy()
	{
		// While SAVING, the storage is left running so a save in progress is not flagged
		// cancelled; otherwise a pending or running load is marked CANCELLED.
		if ( status != PlaylistStatus.SAVING && storage != null && ( storage.isPending() || storage.isRunning() ) )
		{
			storage.state = TaskState.CANCELLED;
		}
		if ( expander != null && ( expander.isPending() || expander.isRunning() ) )
		{
			expander.cancel();
		}
		
		super.onDestroy();
	}
	
	/**
	 * Intents reach this method one at a time on the worker thread, in the order they were
	 * started.
	 */
	@Override
	protected void onHandleIntent( Intent intent )
	{
		String action;
		if ( intent != null )
		{
			action = intent.getAction();
			if ( "com.mivorio.dev350134.app507556.Audio93342.PlaylistManager.action.LOAD".equals( action ) )
			{
				setStatus( PlaylistStatus.LOADING );
				String filename = intent.getStringExtra( "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME" );
				// Without the extra the default limit applies; a value of 0 or less disables the
				// age check in loadPlaylist.
				long maxAge = intent.getLongExtra( "com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS", 86400000L );  
				if ( filename != null && !"".equals( filename ) )
				{
					Playlist playlist = loadPlaylist( filename, maxAge );
					// Any of three cancel signals, the flag from onStartCommand or a cancelled
					// storage or expander, turns the outcome into CANCELLED_LOADING even if a
					// playlist was read.
					if ( !cancelled && ( storage == null || !storage.isCancelled() )
						&& ( expander == null || !expander.isCancelled() ) )
					{
						if ( playlist != null )
						{
							// --- Loaded and not cancelled
							if ( playlist != null )
							{
								Intent broadcastIntent = new Intent();
								broadcastIntent.setAction( "com.mivorio.dev350134.app507556.Audio93342.PlaylistManager.broadcast.PLAYLIST_LOADED" );
								broadcastIntent.addCategory( Intent.CATEGORY_DEFAULT );
								// The playlist is stored before the broadcast so receivers can
								// fetch it with getLoadedPlaylist.
								loadedPlaylist = playlist;
								broadcastIntent.putExtra( "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename );
								sendBroadcast( broadcastIntent );
							}
						}
						else
						{
							Intent broadcastIntent = new Intent();
							broadcastIntent.setAction( "com.mivorio.dev350134.app507556.Audio93342.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED" );
							broadcastIntent.addCategory( Intent.CATEGORY_DEFAULT );
							// The status extra tells receivers why nothing was loaded, for example
							// STALE or NOT_FOUND from loadPlaylist.
							broadcastIntent.putExtra( "com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS", status.name() );
							broadcastIntent.putExtra( "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename );
							sendBroadcast( broadcastIntent );
						}
					}
					else
					{
						setStatus( PlaylistStatus.CANCELLED_LOADING );
						broadcastError( filename, null );
					}
				}
				else
				{
					// A missing or empty filename never reaches storage.
					setStatus( PlaylistStatus.ERROR_LOADING );
					broadcastError( filename, null );
				}
			}
			else if ( "com.mivorio.dev350134.app507556.Audio93342.PlaylistManager.action.EXPAND".equals( action ) )
			{
				setStatus( PlaylistStatus.EXPANDING );
				// EXPAND works on whatever LOAD or setLoadedPlaylist left; with nothing there it
				// ends in ERROR_EXPANDING with no id extra.
				Playlist playlist = loadedPlaylist;
				if ( playlist != null )
				{
					// Captured before expansion so error broadcasts name the playlist that was
					// being expanded.
					String originalTitle = playlist.getId();
					Playlist expanded = null;
					// Each missing resource id defaults to 0.
					int filesId = intent.getIntExtra( "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID", 0 );  
					int titlesId = intent.getIntExtra( "com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID", 0 );
					int descriptionsId = intent.getIntExtra( "com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID", 0 );
					int trackTypesId = intent.getIntExtra( "com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID", 0 );
					String saveFilename = intent.getStringExtra( "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME" );
					boolean saveAfterExpanding = false;
					// The save flag is read only when the filename extra is not the empty string;
					// savePlaylist later rejects a null filename.
					if ( !"".equals( saveFilename ) )
					{
						saveAfterExpanding = intent.getBooleanExtra( "com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING", false );
					}
					// A CANCEL received earlier in this instance ends the expand before any
					// resource is read.
					if ( cancelled )
					{
						setStatus( PlaylistStatus.CANCELLED_EXPANDING );
						broadcastError( null, playlist.getId() );
						return;
					}
					else if ( playlist != null )
					{
						Resources res = getResources();
						if ( res != null )
						{
							// populate expander with required basic information
							expander = new PlaylistExpander( playlist.getId(), playlist.getTitle() );
							if ( expander != null )
							{
								try
								{
									// getStringArray throws Resources.NotFoundException for an id
									// it cannot find, such as the default 0; the catch below
									// leaves expanded null, so the error branch reports
									// ERROR_EXPANDING.
									String[] files = res.getStringArray( filesId );
									String[] titles = res.getStringArray( titlesId );
									String[] descriptions = res.getStringArray( descriptionsId );
									String[] trackTypes = res.getStringArray( trackTypesId );
									expanded = expander.setDescription( playlist.getDescription() )
										.setAuthor( playlist.getAuthor() )
										.setImage( playlist.getImage() )
										.setCategory( playlist.getCategory() )
										.setTracks( files, titles, descriptions, trackTypes )
										.build();
								}
								catch ( Resources.NotFoundException e )
								{
									e.printStackTrace();
								}
							}
						}
					}
					// --- Expansion terminated. See why.
					if ( expander != null && expander.isCancelled() )
					{
						// --- Expansion cancelled
						setStatus( PlaylistStatus.CANCELLED_EXPANDING );
						// Cancellation is tested before success, so an expander cancelled from
						// onStartCommand wins even if build returned a playlist.
						broadcastError( null, originalTitle );
					}
					else if ( expanded != null )
					{
						// --- Expansion successful
						setStatus( PlaylistStatus.EXPANDED );
						if ( expanded != null )
						{
							Intent broadcastIntent = new Intent();
							broadcastIntent.setAction( "com.mivorio.dev350134.app507556.Audio93342.PlaylistManager.broadcast.PLAYLIST_EXPANDED" );
							broadcastIntent.addCategory( Intent.CATEGORY_DEFAULT );
							// The expanded playlist replaces the loaded one before the broadcast,
							// so a later SAVE writes the expanded version.
							loadedPlaylist = expanded;
							broadcastIntent.putExtra( "com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID", expanded.getId() );
							sendBroadcast( broadcastIntent );
						}
						// Saving on this thread finishes before the next queued intent starts; a
						// failed save turns the status from EXPANDED into ERROR_SAVING.
						if ( saveAfterExpanding )
						{
							// --- Save in the same background thread
							savePlaylist( expanded, saveFilename );
						}
					}
					else
					{
						// --- Expansion error
						setStatus( PlaylistStatus.ERROR_EXPANDING );
						broadcastError( null, originalTitle );
					}
				}
				else
				{
					setStatus( PlaylistStatus.ERROR_EXPANDING );
					broadcastError( null, null );
				}
			}
			else if ( "com.mivorio.dev350134.app507556.Audio93342.PlaylistManager.action.SAVE".equals( action ) )
			{
				Playlist playlist = loadedPlaylist;
				// SAVING is stored before the filename is checked; savePlaylist then leaves SAVED
				// or ERROR_SAVING.
				setStatus( PlaylistStatus.SAVING );
				String filename = intent.getStringExtra( "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME" );
				savePlaylist( playlist, filename );
			}
			else if ( "com.mivorio.dev350134.app507556.Audio93342.PlaylistManager.action.CANCEL".equals( action ) )
			{
				// cancelling is handled in onStartCommand()
			}
		}
	}

	@Override
	public int onStartCommand( Intent intent, int flags, int startId )
	{
		// Runs on the main thread for every start, before the intent is queued, so a CANCEL can
		// reach a task that onHandleIntent is still running.
		if ( intent != null
				&& "com.mivorio.dev350134.app507556.Audio93342.PlaylistManager.action.CANCEL".equals( intent.getAction() ) )
		{
			cancelled = true;
			if ( storage != null )
			{
				storage.state = TaskState.CANCELLED;
			}
			if ( expander != null )
			{
				expander.cancel();
			}
			stopSelf();
		}
		// The CANCEL intent is still passed on to super, so onHandleIntent later receives it and
		// does nothing.
		return super.onStartCommand( intent, flags, startId ); 
	}
}
