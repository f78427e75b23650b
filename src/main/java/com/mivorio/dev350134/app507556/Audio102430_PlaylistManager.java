/*
 * Runs playlist load, expand and save requests one at a time on the IntentService worker thread,
 * choosing the job from the intent action and reporting each outcome through broadcasts. Loading
 * and saving go through a PlaylistStore, while the EXPAND branch builds a new playlist from four
 * string-array resources with a PlaylistExpander and can then hand it to savePlaylist. The last
 * loaded or expanded playlist is kept in a static field that outlives the service instance. Every
 * state change passes through setStatus into shared preferences, so the static helpers can report
 * progress to any component. A CANCEL intent is handled in onStartCommand on the main thread,
 * where it sets volatile fields that the worker checks after loading and after building.
 */
package com.mivorio.dev350134.app507556;

import android.app.IntentService;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;

public class Audio102430_PlaylistManager extends IntentService
{
    /**
     * Shared by every instance and by the static accessors; LOAD and a successful EXPAND replace
     * it, and EXPAND and SAVE read it as their input.
     */
    private static Playlist currentPlaylist = null;


    /**
     * Written on the worker thread and read by onStartCommand and onDestroy on the main thread,
     * hence volatile; nothing here clears it, so it holds the most recent store even after that
     * task has finished.
     */
    private volatile PlaylistStore store = null;
    private volatile PlaylistExpander expander = null;
    /**
     * Set only by a CANCEL intent and never reset here, so afterwards every LOAD with a file name
     * handled by this instance ends as CANCELLED_LOADING, and every EXPAND with a current playlist
     * ends as CANCELLED_EXPANDING.
     */
    private volatile boolean cancelled = false;
    /**
     * In-memory copy of the last status; broadcastError and onDestroy read it, and setStatus keeps
     * it in step with the stored preference.
     */
    private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;


    /**
     * May return null before any successful load or expand, or after setCurrentPlaylist(null).
     */
    static Playlist getCurrentPlaylist()
    {
        return currentPlaylist;
    }


    /**
     * The name passed to the superclass labels the IntentService worker thread.
     */
    public Audio102430_PlaylistManager()
    {
        super( "Audio102430_PlaylistManager" );
    }


    @Override
    public void onCreate()
    {
        super.onCreate();
    }


    @Override
    public int onStartCommand( Intent intent, int flags, int startId )
    {
        if( intent != null )
        {
            // This runs on the main thread when the intent arrives, before it is queued, so a
            // CANCEL can reach a load or expansion still running in onHandleIntent on the worker
            // thread.
            if( "com.mivorio.dev350134.app507556.Audio102430.PlaylistManager.action.CANCEL".equals( intent.getAction() ) )
            {
                // The flag covers work that has not started yet; setting store.state directly
                // marks the current store cancelled, which loadPlaylist detects through
                // isCancelled once load returns.
                cancelled = true;

                //Abort either one of these tasks, if they're in progress
                if( store != null )
                    store.state = StoreState.CANCELLED;

                if( expander != null )
                    expander.cancel();

                //Kill this service
                stopSelf();
            }
        }

        // Passing the intent on queues it for onHandleIntent even for CANCEL, whose branch there
        // does nothing.
        return super.onStartCommand( intent, flags, startId );
    }


    @Override
    public void onDestroy()
    {
        //If we're in the middle of loading, kill it
        if( status != PlaylistStatus.SAVING && ( store != null ) && ( store.isPending() || store.isRunning() ) )
        {
            // A store is not touched while status is SAVING, so a save in progress is not marked
            // cancelled when the service is destroyed; otherwise only a pending or running store
            // is cancelled.
            store.state = StoreState.CANCELLED;
        }

        //If we're in the middle of expanding, kill it
        if( expander != null )
        {
            // A finished expander is left as it is; only one still pending or running is
            // cancelled.
            if( expander.isPending() || expander.isRunning() )
                expander.cancel();
        }

        super.onDestroy();
    }


    /**
     * Every status change goes through here: the field feeds broadcastError and onDestroy, and the
     * preference feeds loadStatus and the static checks.
     */
    private void setStatus( PlaylistStatus new_status )
    {
        //Update local status
        status = new_status;

        //Save status locally so we can check the status of PlaylistManager without having to bind to it
        SharedPreferences settings = getSharedPreferences( "com.mivorio.dev350134.app507556.Audio102430.PlaylistManager", Context.MODE_PRIVATE );

        if( settings != null )
        {
            SharedPreferences.Editor editor = settings.edit();
            if( editor != null )
            {
                editor.putString( "STATUS", new_status.name() );
                // commit blocks the calling thread, here the worker, until the write is done, so a
                // component that calls loadStatus after receiving a broadcast already sees the new
                // value.
                editor.commit();//Use synchronous commit
            }
        }
    }


    /**
     * True from the start of an EXPAND request until it reaches EXPANDED, ERROR_EXPANDING or
     * CANCELLED_EXPANDING.
     */
    static boolean isExpanding( ContextWrapper context )
    {
        return ( loadStatus( context ) == PlaylistStatus.EXPANDING );
    }


    static boolean isLoadingOrExpanding( ContextWrapper context )
    {
        PlaylistStatus tmpStatus = loadStatus( context );
        // LOADING or EXPANDING means a request has started and has not yet reached a final status.
        return ( tmpStatus == PlaylistStatus.LOADING || tmpStatus == PlaylistStatus.EXPANDING );
    }



    static boolean isSavingOrExpanding( ContextWrapper context )
    {
        PlaylistStatus tmpStatus = loadStatus( context );
        // SAVING or EXPANDING, the two states that come before a save in this service.
        return ( tmpStatus == PlaylistStatus.SAVING || tmpStatus == PlaylistStatus.EXPANDING );
    }


    /**
     * Static so other components can read the state through their own context; UNKNOWN is returned
     * when no status has been stored yet.
     */
    static PlaylistStatus loadStatus( ContextWrapper context )
    {
        PlaylistStatus status = PlaylistStatus.UNKNOWN;

        SharedPreferences settings = context.getSharedPreferences( "com.mivorio.dev350134.app507556.Audio102430.PlaylistManager", Context.MODE_PRIVATE );

        // setStatus stores the enum name, which valueOf turns back into the same constant.
        if( settings != null && settings.contains( "STATUS" ) )
            status = PlaylistStatus.valueOf( settings.getString( "STATUS", PlaylistStatus.UNKNOWN.name() ) );

        return status;
    }


    /**
     * Reports whatever status the field holds at call time, so each caller sets the status first;
     * filename and playlist id are added only when they are non-null.
     */
    private void broadcastError( String filename, String playlist_id )
    {
        //Issue broadcast
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction( "com.mivorio.dev350134.app507556.Audio102430.PlaylistManager.broadcast.ERROR" );
        broadcastIntent.addCategory( Intent.CATEGORY_DEFAULT );

        //Add status
        broadcastIntent.putExtra( "com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS", status.name() );

        //Add filename if we have one
        if( filename != null )
            broadcastIntent.putExtra( "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename );

        //Add playlist id if we have one
        if( playlist_id != null )
            broadcastIntent.putExtra( "com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID", playlist_id );

        //Send broadcast
        sendBroadcast( broadcastIntent );
    }


    /**
     * Returns the playlist only when the file loads, is not cancelled and is young enough, and
     * null otherwise, with the reason left in status; on cancel the status is not changed here and
     * onHandleIntent sets CANCELLED_LOADING.
     */
    private Playlist loadPlaylist( String filename, long max_age_millisecs )
    {
        Playlist playlist = null;

        // A new store is made for each load and replaces the field, so onStartCommand and
        // onDestroy act on this one.
        store = new PlaylistStore();
        if( store != null )
        {
            try
            {
                // The clock is read before loading, so the time load itself takes does not count
                // towards the age.
                long now = System.currentTimeMillis();

                store.load( this, filename );

                if( ! store.isCancelled() )
                {
                    //If loading failed, exit
                    if( store.hasFailed() )
                    {
                        setStatus( PlaylistStatus.ERROR_LOADING );
                        return null;
                    }
                }
                else//If we've been asked to cancel, exit
                    return null;


                // The age is measured from the timestamp the store holds once load has returned.
                long age = now - store.timestamp;

                // A max age of 0 or less turns the check off. With the default 86400000 ms and a
                // file stamped 90000000 ms before now, age exceeds the limit and the result is
                // STALE with a null playlist; a timestamp later than now gives a negative age and
                // is also STALE.
                if( max_age_millisecs > 0  &&  ( age < 0  ||  age > max_age_millisecs ) )
                {
                    setStatus( PlaylistStatus.STALE );
                }
                else
                {
                    playlist = store.getPlaylist( this );
                    setStatus( PlaylistStatus.FRESH );
                }
            }
            catch( java.io.FileNotFoundException e )
            {
                // FileNotFoundException is a subclass of IOException, so it has to be caught first
                // to get its own NOT_FOUND status.
                setStatus( PlaylistStatus.NOT_FOUND );
            }
            catch( java.io.IOException e )
            {
                e.printStackTrace();
                setStatus( PlaylistStatus.ERROR_LOADING );
            }
        }

        return playlist;
    }


    /**
     * Replaces the shared playlist that EXPAND and SAVE work on.
     */
    static void setCurrentPlaylist(Playlist playlist )
    {
        currentPlaylist = playlist;
    }


    /**
     * A null playlist, a null or empty file name and an IOException from save all fall through to
     * the error report at the end; success returns early after the SAVED broadcast.
     */
    private void savePlaylist( Playlist playlist, String file )
    {
        if( playlist != null )
        {
            if( file != null  &&  ! "".equals( file ) )
            {
                setStatus( PlaylistStatus.SAVING );

                // The new store replaces the field while status is SAVING, which is the case
                // onDestroy leaves alone.
                store = new PlaylistStore( playlist );
                if( store != null )
                {
                    try
                    {
                        store.save( this, file );

                        //Change status to SAVED
                        setStatus( PlaylistStatus.SAVED );

                        //Broadcast that playlist has been saved
                        Intent broadcastIntent = new Intent();
                        broadcastIntent.setAction( "com.mivorio.dev350134.app507556.Audio102430.PlaylistManager.broadcast.PLAYLIST_SAVED" );
                        broadcastIntent.addCategory( Intent.CATEGORY_DEFAULT );
                        broadcastIntent.putExtra( "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", file );
                        sendBroadcast( broadcastIntent );

                        return;
                    }
                    catch( java.io.IOException e )
                    {
                        e.printStackTrace();
                    }
                }
            }
        }

        //Looks like we encountered an error, report it
        setStatus( PlaylistStatus.ERROR_SAVING );
        // broadcastError reads the status just set to ERROR_SAVING; a null file name is left out
        // of the broadcast.
        broadcastError( file, null );
    }


    @Override
    protected void onHandleIntent( Intent intent )
    {
        if( intent != null )
        {
            final String action = intent.getAction();

            // Actions carry the Audio102430 segment, while the extra keys below use a prefix
            // without it.
            if( "com.mivorio.dev350134.app507556.Audio102430.PlaylistManager.action.LOAD".equals( action ) )
            {
                setStatus( PlaylistStatus.LOADING );

                String filename = intent.getStringExtra( "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME" );
                // A caller can pass 0 or a negative value to accept a playlist of any age.
                long max_age_millisecs = intent.getLongExtra( "com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS", 86400000 );//Default to 24 hours

                if( filename != null  &&  ! "".equals( filename ) )
                {
                    Playlist playlist = loadPlaylist( filename, max_age_millisecs );
                    // Cancellation wins over any result: the CANCEL flag, a store marked cancelled
                    // or an expander still cancelled from an earlier EXPAND all lead here, even
                    // when a playlist was returned.
                    if( cancelled || ( store != null && store.isCancelled() ) || ( expander != null && expander.isCancelled() ) )
                    {
                        //Change status to Cancelled
                        setStatus( PlaylistStatus.CANCELLED_LOADING );

                        //Broadcast error
                        broadcastError( filename, null );
                    }
                    else
                    {
                        if( playlist != null )
                        {
                            //Broadcast that playlist has been loaded
                            if( playlist != null )
                            {
                                Intent broadcastIntent = new Intent();
                                broadcastIntent.setAction( "com.mivorio.dev350134.app507556.Audio102430.PlaylistManager.broadcast.PLAYLIST_LOADED" );
                                broadcastIntent.addCategory( Intent.CATEGORY_DEFAULT );
                                // The shared playlist is replaced before sending, so a receiver
                                // that calls getCurrentPlaylist on this broadcast gets the new
                                // one.
                                currentPlaylist = playlist;
                                broadcastIntent.putExtra( "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename );
                                sendBroadcast( broadcastIntent );
                            }
                        }
                        else//Loaded file not found, stale or some other error opening playlist file
                        {
                            Intent broadcastIntent = new Intent();
                            broadcastIntent.setAction( "com.mivorio.dev350134.app507556.Audio102430.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED" );
                            broadcastIntent.addCategory( Intent.CATEGORY_DEFAULT );
                            // Here the status is one of STALE, NOT_FOUND or ERROR_LOADING, which
                            // lets receivers tell the cases apart.
                            broadcastIntent.putExtra( "com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS", status.name() );
                            broadcastIntent.putExtra( "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", filename );
                            sendBroadcast( broadcastIntent );
                        }

                    }
                }
                else
                {
                    // A missing or empty file name skips loading entirely.
                    setStatus( PlaylistStatus.ERROR_LOADING );
                    broadcastError( filename, null );
                }
            }//if action "com.mivorio.dev350134.app507556.Audio102430.PlaylistManager.action.LOAD"
            else if( "com.mivorio.dev350134.app507556.Audio102430.PlaylistManager.action.EXPAND".equals( action ) )
            {
                setStatus( PlaylistStatus.EXPANDING );

                // The intent carries no playlist of its own, so a LOAD or setCurrentPlaylist has
                // to come first; otherwise the request ends as ERROR_EXPANDING.
                Playlist playlist_to_expand = getCurrentPlaylist();

                if( playlist_to_expand != null )
                {
                    String playlist_id = playlist_to_expand.getId();

                    // The resource IDs default to 0 when an extra is missing. 0 names no array,
                    // so the expansion is then skipped and reported as ERROR_EXPANDING.
                    int files_res_id = intent.getIntExtra( "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID", 0 );
                    int titles_res_id = intent.getIntExtra( "com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID", 0 );
                    int descriptions_res_id = intent.getIntExtra( "com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID", 0 );
                    int track_types_res_id = intent.getIntExtra( "com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID", 0 );
                    String filename = intent.getStringExtra( "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME" );
                    // "".equals(null) is false, so a missing file name passes the first test; if
                    // the flag is set, savePlaylist then rejects the null name with ERROR_SAVING
                    // after the EXPANDED broadcast.
                    boolean save_after_expanding = ( ( ( ! "".equals( filename ) ) && ( intent.getBooleanExtra( "com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING", false ) ) ) );

                    Playlist expanded_playlist = null;

                    // The flag is checked once before building; a cancel that arrives later is
                    // caught through expander.isCancelled below.
                    if( cancelled )
                    {
                        setStatus( PlaylistStatus.CANCELLED_EXPANDING );
                        broadcastError( null, playlist_to_expand.getId() );
                        return;
                    }
                    else
                    {
                        if( playlist_to_expand != null )
                        {
                            Resources resources = getResources();
                            if( resources != null )
                            {
                                // The expander replaces the field before building, so a CANCEL
                                // arriving during the build can reach it.
                                expander = new PlaylistExpander( playlist_to_expand.getId(), playlist_to_expand.getTitle() );
                                if( expander != null && files_res_id != 0 && titles_res_id != 0 && descriptions_res_id != 0 && track_types_res_id != 0 )
                                {

                                    //Read track data from resource arrays
                                    String[] files = resources.getStringArray( files_res_id );
                                    String[] titles = resources.getStringArray( titles_res_id );
                                    String[] descriptions = resources.getStringArray( descriptions_res_id );
                                    String[] track_types = resources.getStringArray( track_types_res_id );

                                    // The new playlist takes the id and title given to the
                                    // constructor, copies artwork, album and genre, and uses the
                                    // source playlist's name as the artist.
                                    expanded_playlist = expander.setArtist( playlist_to_expand.getName() ).setArtwork( playlist_to_expand.getArtwork() ).setAlbum( playlist_to_expand.getAlbum() ).setGenre( playlist_to_expand.getGenre() ).setTracks( files, titles, descriptions, track_types ).build();

                                }
                            }
                        }
                    }

                    //Check if we should abort from here
                    if( expander != null && expander.isCancelled() )
                    {
                        // Cancellation is checked before the result, so a build cancelled midway
                        // reports CANCELLED_EXPANDING even if it returned a playlist.
                        setStatus( PlaylistStatus.CANCELLED_EXPANDING );
                        broadcastError( null, playlist_id );
                    }
                    else //Not cancelled
                    {
                        if( expanded_playlist != null )
                        {
                            //Assuming we succeeded, change status to EXPANDED
                            setStatus( PlaylistStatus.EXPANDED );

                            //Then broadcast that playlist has been expanded
                            if( expanded_playlist != null )
                            {
                                Intent broadcastIntent = new Intent();
                                broadcastIntent.setAction( "com.mivorio.dev350134.app507556.Audio102430.PlaylistManager.broadcast.PLAYLIST_EXPANDED" );
                                broadcastIntent.addCategory( Intent.CATEGORY_DEFAULT );

                                // Replacing the shared playlist before sending lets receivers of
                                // PLAYLIST_EXPANDED read the expanded version; a later save also
                                // works on it.
                                currentPlaylist = expanded_playlist;

                                broadcastIntent.putExtra( "com.mivorio.dev350134.app507556.PlaylistManager.extra.PLAYLIST_ID", expanded_playlist.getId() );

                                sendBroadcast( broadcastIntent );
                            }

                            //Save playlist
                            if( save_after_expanding )
                                savePlaylist( expanded_playlist, filename );
                        }
                        else//Otherwise if we didn't expand successfully, change status to ERROR_EXPANDING
                        {
                            setStatus( PlaylistStatus.ERROR_EXPANDING );

                            //Broadcast error
                            broadcastError( null, playlist_id );
                        }

                    }
                }
                else//No playlist to expand, so we're basically done, change status to ERROR_EXPANDING
                {
                    setStatus( PlaylistStatus.ERROR_EXPANDING );

                    //Broadcast error
                    broadcastError( null, null );
                }
            }//if action "com.mivorio.dev350134.app507556.Audio102430.PlaylistManager.action.EXPAND"
            else if( "com.mivorio.dev350134.app507556.Audio102430.PlaylistManager.action.SAVE".equals( action ) )
            {
                // SAVING is set before the checks in savePlaylist, so a null current playlist or a
                // missing name still passes through SAVING on its way to ERROR_SAVING.
                setStatus( PlaylistStatus.SAVING );

                // Saves whichever shared playlist is current, loaded or expanded.
                savePlaylist( getCurrentPlaylist(), intent.getStringExtra( "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME" ) );
            }
            else if( "com.mivorio.dev350134.app507556.Audio102430.PlaylistManager.action.CANCEL".equals( action ) )
            {
                //Cancellation is handled in onStartCommand
            }
        }//if intent != null
    }
}
