/*
 * Runs playlist work as an IntentService. Its worker thread handles LOAD, EXPAND and SAVE intents
 * one by one in onHandleIntent, and a CANCEL intent takes effect immediately in onStartCommand. A
 * load goes through loadPlaylist into the static loadedPlaylist. An expand merges that playlist
 * with four string-array resources named by id, and a save writes loadedPlaylist through
 * savePlaylist. Every step stores its PlaylistStatus in private SharedPreferences through
 * setStatus so readStatus and the is* helpers can query it, and broadcasts report each result.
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

public class Audio93343_PlaylistManager extends IntentService
{
	/**
	 * Volatile because the worker thread assigns it while onStartCommand and onDestroy read it on
	 * the main thread; every load and save installs a fresh PlaylistStorage.
	 */
	private volatile PlaylistStorage storage;
	private volatile PlaylistExpander expander;
	/**
	 * Only a CANCEL intent sets this, in onStartCommand, and nothing here resets it within the
	 * instance.
	 */
	private volatile boolean cancelled;
	/**
	 * Last status passed to setStatus; broadcastError and the not-loaded broadcast send its name,
	 * and onDestroy consults it.
	 */
	private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;
	/**
	 * Static, so every instance and callers of getLoadedPlaylist and setLoadedPlaylist see the
	 * same playlist; LOAD and a successful EXPAND overwrite it, EXPAND and SAVE use it.
	 */
	private static Playlist loadedPlaylist = null;
	
	public Audio93343_PlaylistManager()
	{
		// IntentService gives its worker thread this name.
		super( "Audio93343_PlaylistManager" );
	}

	static Playlist getLoadedPlaylist()
	{
		return( loadedPlaylist );
	}

	/**
	 * Yields null unless the stored copy loaded cleanly and is within maxAge. Cancelled loads
	 * leave the status unchanged.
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
						// A timestamp ahead of now yields a negative age and is treated as stale.
						// Example: now 500,000 and timestamp 480,000 give 20,000 ms, which is
						// FRESH for maxAge 86,400,000 and STALE for maxAge 10,000, so null is
						// returned in that case.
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
					// A cancelled but not failed load skips both branches, so the stored status
					// remains LOADING from onHandleIntent.
					setStatus( PlaylistStatus.ERROR_LOADING );
				}
			}
			catch ( FileNotFoundException fnfe )
			{
				// Caught ahead of IOException, its superclass, so a missing file reports NOT_FOUND
				// and not ERROR_LOADING.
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
		// Must use the same preferences name and STATUS key as setStatus.
		SharedPreferences prefs = context.getSharedPreferences( "com.mivorio.dev350134.app507556.Audio93343.PlaylistManager", Context.MODE_PRIVATE );
		if ( prefs != null && prefs.contains( "STATUS" ) )
		{
			// valueOf only accepts a PlaylistStatus constant name, which is all setStatus ever
			// writes.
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
		// SAVE before any playlist is loaded passes null here; that, or a null or empty filename,
		// falls to the failure branch.
		if ( playlist != null && filename != null && !"".equals( filename ) )
		{
			// Recorded before writing so onDestroy does not flag this storage as cancelled during
			// the save.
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
				// The status is committed before the broadcast, so readStatus in a receiver
				// already returns SAVED.
				setStatus( PlaylistStatus.SAVED );
				{
					Intent broadcastIntent = new Intent();
					broadcastIntent.setAction( "com.mivorio.dev350134.app507556.Audio93343.PlaylistManager.broadcast.PLAYLIST_SAVED" );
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
		// Covers rejected input and an IOException from save alike; the error broadcast sends
		// ERROR_SAVING as its status.
		if ( !saved )
		{
			setStatus( PlaylistStatus.ERROR_SAVING );
			broadcastError( filename, null );
		}
	}

	private void setStatus( PlaylistStatus status )
	{
		this.status = status;
		SharedPreferences prefs = getSharedPreferences( "com.mivorio.dev350134.app507556.Audio93343.PlaylistManager", Context.MODE_PRIVATE );
		if ( prefs != null )
		{
			SharedPreferences.Editor editor = prefs.edit();
			if ( editor != null )
			{
				editor.putString( "STATUS", status.name() );
				// commit finishes the write before returning, so the stored status is up to date
				// when the next broadcast is sent.
				editor.commit();
			}
		}
	}

	private void broadcastError( String filename, String title ) 
	{
		Intent broadcastIntent = new Intent();
		broadcastIntent.setAction( "com.mivorio.dev350134.app507556.Audio93343.PlaylistManager.broadcast.ERROR" );
		broadcastIntent.addCategory( Intent.CATEGORY_DEFAULT );
		// Sends the current status field, which callers set just before calling.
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
		// EXPANDING is treated as loading here and as saving in isSaving, because an expand may
		// end with a save.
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
		// A storage busy while SAVING is not touched, keeping a save from being flagged cancelled;
		// a pending or running load is marked CANCELLED.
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
	
	@Override
	protected void onHandleIntent( Intent intent )
	{
		String action;
		if ( intent != null )
		{
			action = intent.getAction();
			if ( "com.mivorio.dev350134.app507556.Audio93343.PlaylistManager.action.LOAD".equals( action ) )
			{
				setStatus( PlaylistStatus.LOADING );
				String filename = intent.getStringExtra( "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME" );
				// Missing extra means the default limit; 0 or less turns the age check off in
				// loadPlaylist.
				long maxAge = intent.getLongExtra( "com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS", 86400000L );  
				if ( filename != null && !"".equals( filename ) )
				{
					Playlist playlist = loadPlaylist( filename, maxAge );
					// The onStartCommand flag, a cancelled storage or a cancelled expander each
					// turn the outcome into CANCELLED_LOADING, even when a playlist was read.
					if ( !cancelled && ( storage == null || !storage.isCancelled() )
						&& ( expander == null || !expander.isCancelled() ) )
					{
						if ( playlist != null )
						{
							// --- Loaded and not cancelled
							if ( playlist != null )
							{
								Intent broadcastIntent = new Intent();
								broadcastIntent.setAction( "com.mivorio.dev350134.app507556.Audio93343.PlaylistManager.broadcast.PLAYLIST_LOADED" );
								broadcastIntent.addCategory( Intent.CATEGORY_DEFAULT );
								// Stored before broadcasting so a receiver can get it through
								// getLoadedPlaylist.
								loadedPlaylist = playlist;
								broadcastIntent.putExtra( "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename );
								sendBroadcast( broadcastIntent );
							}
						}
						else
						{
							Intent broadcastIntent = new Intent();
							broadcastIntent.setAction( "com.mivorio.dev350134.app507556.Audio93343.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED" );
							broadcastIntent.addCategory( Intent.CATEGORY_DEFAULT );
							// Receivers learn from this extra why loading gave nothing, such as
							// STALE or NOT_FOUND set in loadPlaylist.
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
					// An absent or empty filename is reported without touching storage.
					setStatus( PlaylistStatus.ERROR_LOADING );
					broadcastError( filename, null );
				}
			}
			else if ( "com.mivorio.dev350134.app507556.Audio93343.PlaylistManager.action.EXPAND".equals( action ) )
			{
				setStatus( PlaylistStatus.EXPANDING );
				// Expands whatever LOAD or setLoadedPlaylist left behind; if nothing is there the
				// result is ERROR_EXPANDING without an id.
				Playlist playlist = loadedPlaylist;
				if ( playlist != null )
				{
					// Saved before expansion so error broadcasts identify the source playlist.
					String originalTitle = playlist.getId();
					Playlist expanded = null;
					// An id extra that is not supplied reads as 0.
					int filesId = intent.getIntExtra( "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID", 0 );  
					int titlesId = intent.getIntExtra( "com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID", 0 );
					int descriptionsId = intent.getIntExtra( "com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID", 0 );
					int trackTypesId = intent.getIntExtra( "com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID", 0 );
					String saveFilename = intent.getStringExtra( "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME" );
					boolean saveAfterExpanding = false;
					// The save flag is consulted only if the filename extra is not the empty
					// string; a null filename is rejected later by savePlaylist.
					if ( !"".equals( saveFilename ) )
					{
						saveAfterExpanding = intent.getBooleanExtra( "com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING", false );
					}
					// A CANCEL that already arrived in this instance stops the expand before
					// resources are touched.
					if ( cancelled )
					{
						setStatus( PlaylistStatus.CANCELLED_EXPANDING );
						broadcastError( null, playlist.getId() );
						return;
					}
					else if ( playlist != null && filesId != 0 && titlesId != 0 && descriptionsId != 0 && trackTypesId != 0 )
					{
						Resources res = getResources();
						if ( res != null )
						{
							// populate expander with required basic information
							expander = new PlaylistExpander( playlist.getId(), playlist.getTitle() );
							if ( expander != null )
							{
								// Nothing here catches Resources.NotFoundException, so a nonzero
								// id that names no resource makes getStringArray throw out of
								// onHandleIntent.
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
						}
					}
					// --- Expansion terminated. See why.
					if ( expander != null && expander.isCancelled() )
					{
						// --- Expansion cancelled
						setStatus( PlaylistStatus.CANCELLED_EXPANDING );
						// Checked before success, so an expander cancelled from onStartCommand is
						// reported as cancelled even if build returned a playlist.
						broadcastError( null, originalTitle );
					}
					else if ( expanded != null )
					{
						// --- Expansion successful
						setStatus( PlaylistStatus.EXPANDED );
						if ( expanded != null )
						{
							Intent broadcastIntent = new Intent();
							broadcastIntent.setAction( "com.mivorio.dev350134.app507556.Audio93343.PlaylistManager.broadcast.PLAYLIST_EXPANDED" );
							broadcastIntent.addCategory( Intent.CATEGORY_DEFAULT );
							// Replacing loadedPlaylist before the broadcast means a later SAVE
							// stores the expanded playlist.
							loadedPlaylist = expanded;
							broadcastIntent.putExtra( "com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID", expanded.getId() );
							sendBroadcast( broadcastIntent );
						}
						// The save runs on this worker thread and finishes before the next queued
						// intent; if it fails, ERROR_SAVING replaces EXPANDED.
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
			else if ( "com.mivorio.dev350134.app507556.Audio93343.PlaylistManager.action.SAVE".equals( action ) )
			{
				Playlist playlist = loadedPlaylist;
				// SAVING is recorded before the filename is validated; savePlaylist then leaves
				// SAVED or ERROR_SAVING.
				setStatus( PlaylistStatus.SAVING );
				String filename = intent.getStringExtra( "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME" );
				savePlaylist( playlist, filename );
			}
			else if ( "com.mivorio.dev350134.app507556.Audio93343.PlaylistManager.action.CANCEL".equals( action ) )
			{
				// cancelling is handled in onStartCommand()
			}
		}
	}

	@Override
	public int onStartCommand( Intent intent, int flags, int startId )
	{
		// Called on the main thread for each start, before the intent is queued, so a CANCEL can
		// reach work that onHandleIntent is still doing.
		if ( intent != null
				&& "com.mivorio.dev350134.app507556.Audio93343.PlaylistManager.action.CANCEL".equals( intent.getAction() ) )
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
		// The CANCEL intent still goes to super, so onHandleIntent receives it later and ignores
		// it.
		return super.onStartCommand( intent, flags, startId ); 
	}
}
