package com.mivorio.dev350134.app507556;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;

import java.io.File;
import java.io.IOException;

public class Audio76131
extends
	SherlockListActivity
implements
	View.OnClickListener
{
	/** Context menu group ids. */
	private static final int MENU_GROUP_SET_RINGTONE = 1;
	private static final int MENU_GROUP_SET_NOTIFICATION = 2;
	private static final int MENU_GROUP_SET_ALARM = 3;
	private static final int MENU_GROUP_SHARE_TRACK = 4;
	private static final int MENU_GROUP_TRACK_PROPERTIES = 6;

	/** Dialog ids. */
	private static final int DIALOG_PLAYLIST = 0;
	private static final int DIALOG_TRACK_PROPERTIES = 2;
	private static final int DIALOG_LOAD_TRACK = 3;

	/** Supplies the action bar style used by this activity. */
	private static HomeAsUpHelper actionBarStyler = new HomeAsUpHelper();

	/** The receiver that gets notifications from the playlist manager service.
	 */
	private Audio76131$PlaylistManagerReceiver playlistManagerReceiver;
	
	/** Background task that is cancelled when the activity stops.
	 */
	private PlaylistRefreshTask playlistExpandTask;

	/** The view inflated to display track information.
	 */
	private View trackInfoView;
	
	/** The amount of scrolling in the track info view. Used to
	 * restore the scroll position of track info if the device
	 * changes orientation.
	 */
	int trackInfoScrollY;
	
	/** The 'title' META data for the current track info.
	 */
	String trackInfoTitle;
	
	/** The 'album' META data for the current track info.
	 */
	String trackInfoAlbum;
	
	/** The 'artist' META data for the current track info.
	 */
	String trackInfoArtist;
	
	/** The 'year' META data for the current track info.
	 */
	String trackInfoYear;
	
	/** The 'shoutcast' META data for the current track info.
	 */
	String trackInfoShoutcast;
	
	/** The 'description' META data for the current track info.
	 */
	String trackInfoDescription;
    
    /** The track whose metadata (track info) is currently loading.
     */
    AudioItem currentItem;
    
    /** The task which loads metadata (track info) from a Shoutcast stream or an audio file.
     */
    AsyncLoadTask metadataTask;

	/** The last downloaded metadata page. Used to determine
	 * whether new track info is available to display.
	 */
	volatile String lastHtml;

    /** True when the playlist can be expanded by the playlist manager service.
     */
    private boolean playlistExpandable;

	/** When true, the next list refresh may start playing the first track.
	 */
	boolean needsListRefresh;
	
	/** True if onRetainNonConfigurationInstance() got called which means the activity is being
	 * restored because of a configuration change.
	 */
	private boolean retainingConfig;
	
	/** The action bar 'Refresh' menu item.
	 */
	private MenuItem refreshMenuItem;

    /** True if there is a request to show the progress indicator but the menu item is not
     * ready to show it yet.
     */
    private boolean progressPending;
    
    /** When true indicates that the action bar 'Refresh' menu item is shown.
     */
    private boolean needRefreshAction;
	
	/** True when the track info dialog is displayed.
	 */
	boolean showingTrackInfo;
	
    /** The saved ListView state, restored in onResume().
     */
	private Parcelable listState;

    /** Set this to false if you don't want the option to make a track the ringtone.
     */
    private boolean ringtoneEnabled = true;
    
    /** Set this to false if you don't want the option to make a track the notification sound.
     */
    private boolean notificationEnabled = true;
    
    /** Set this to false if you don't want the option to make a track the alarm sound.
     */
    private boolean alarmEnabled = true;
    
    /** Set this to false if you don't want the option to share a track.
     */
    private boolean shareEnabled = true;
    
    /** Set this to false if you don't want the option to share the current track from
     * the actionbar button.
     */
    private boolean shareMenuEnabled = true;

    private static boolean sFirstRun = true;

    boolean inForeground = false;
    
    /** A handler to perform Runnables on the UI thread of the activity. */
    private final Handler handler = new Handler();
    
    /** The display rotation when the activity was created. */
    private int displayRotation = -1;
    
    // Service support
    /** Defines callbacks for service binding, passed to bindService() */
    private ServiceConnection playbackConnection = new PlayerServiceConnection13(this);

    /** Defines callbacks for cache service binding. */
    private ServiceConnection cacheConnection = new CacheServiceConnection35(this);

    /** Blinks the current time display while playback is paused.
     */
    ProgressTicker2 positionTicker = new ProgressTicker2(new CursorBlinkRunnable2(this));
    
    /** Runnable to update the song's progress indicator.
    */
    Runnable positionRunnable = new ProgressUpdateRunnable27(this);
    
    /** Offset added to a list position to get the playlist index. */
    private int listOffset;
    
    /** The playlist displayed by this activity. */
    Playlist playlist;
    
    ArtworkLoader playlistLoadTask;

    /** The music player interface. */
    AudioService audioService;
    
     /** Receiver that receives notifications from the AudioService. */
     private Audio76131$AudioServiceReceiver audioServiceReceiver;

    boolean serviceBound;

    /** The connection to <code>AudioCacheService</code>. */
    AudioCacheService cacheService;
    
     /** Receives notifications from <code>SetRingtoneService</code>. */
    private Audio76131$SetRingtoneReceiver ringtoneReceiver;

    /** The text displayed on the track text box in the entertainment bar.
     * Save the text here in case we change orientation mode.
     */
    String statusText;
    
    /** The current theme style. */
    int themeStyle = -1;

    /** The player type from the podcast preferences. */
    private PlayerType playerType = PlayerType.STREAM;

    /** Shows (or re-uses) a toast with a new message. */
    private Toast toast = null;

    /** True when the audio service is bound. */
     boolean isBound = false;
     
     /** True when a bind to the audio service has been requested.
      */
     private boolean bindRequested = false;

    /** Creates the activity. */
	public Audio76131() {
        super();
    }
    
    /** Creates a short description of the item's title, show name, album and artist. */
    private String describeItem(AudioItem item) {
    	String itemName = "";
    	
        if (item != null) {
        	
            // The parenthesised part lists the present parts among show, album and artist in that
            // order, comma separated. For example "Song (Show, Album, Artist)" or "Song (Artist)".
            String shortName = item.getTitle();
            if (shortName == null || shortName.length() <= 0) {
                // Item has no short name, use link instead
                shortName = item.getUrl();
                if (shortName != null && shortName.length() > 0) {
                	itemName += item.getUrl();
                }
            }
            else {

                String showName = item.getArtist();
                String albumName = item.getAlbum();
                String artistName = item.getYear();

                boolean showNameIsPresent = showName != null && showName.length() > 0;
                boolean albumNameIsPresent = albumName != null && albumName.length() > 0;
                boolean artistNamePresent = artistName != null && artistName.length() > 0;
                if (showNameIsPresent || albumNameIsPresent || artistNamePresent) {
                    itemName += (shortName + " (");

                    if (showNameIsPresent) {
                        itemName += (showName);
                        if (albumNameIsPresent) {
                            itemName += (", " + albumName);
                        }
                        if (artistNamePresent) {
                            itemName += (", " + artistName);
                        }
                    }else if (albumNameIsPresent) {
                        itemName += (albumName);
                        if (artistNamePresent) {
                            itemName += (", " + artistName);
                        }
                    }
                    else if (artistNamePresent) {
                        itemName += (artistName);
                    }

                    itemName += (")");
                }
                else {
                    itemName += shortName;
                }

                if (item.shouldShareUri()) {
                    if (itemName.length() > 0) {
                        itemName += " ";
                    }
                    itemName += item.getUrl();
                }
            }
        }

        return getString(R.string.listening_to, itemName);
    }

    /** Saves the track as a ringtone, notification sound or alarm.
     * @param pos  The position in the (current) playlist of the item to set as ringtone.
     * @param type RingtoneManager.TYPE_RINGTONE, TYPE_NOTIFICATION or TYPE_ALARM.
     */
    private void setAsRingtone(int pos, int type) {
    	// Every failure path shows a long toast instead of throwing. The order of checks is
    	// storage, then playlist, then item, then live stream, then phone type.
    	if ( Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ) {
			if (playlist != null) {
				// playlist.e(pos) guards the lookup, so an out of range position becomes null and
				// shows the "could not get selected item" toast.
				AudioItem selectedItem = playlist.isValidIndex(pos) ? playlist.get(pos) : null;
				if (selectedItem != null) {
					if (selectedItem.getSource().isLiveStream()) {
						// Can't set live stream as the ringtone. 
						Toast.makeText(this, getString(R.string.unable_to_set_live_stream, ringtoneTypeName(type)), Toast.LENGTH_LONG).show();
					}
					else if ( !isCellularNetwork() && type == RingtoneManager.TYPE_RINGTONE ) {
						Toast.makeText(this, R.string.unable_to_set_ringtone_on_wifi, Toast.LENGTH_LONG).show();
					}
					else {
						// The service does the work off the UI thread and reports back through
						// SetRingtoneReceiver.
						Intent intent = new Intent(this, SetRingtoneService.class);
						// Add the item, folder and type to the intent.
						intent.putExtra("com.mivorio.dev350134.app507556.SetRingtoneService.AUDIO_ITEM", selectedItem);
						intent.putExtra("com.mivorio.dev350134.app507556.SetRingtoneService.AUDIO_FOLDER", playlist.getFolder());
						intent.putExtra("com.mivorio.dev350134.app507556.SetRingtoneService.RINGTONE_TYPE", type);
						startService(intent);
					}
				}
				else {
					Toast.makeText(Audio76131.this, R.string.error_could_not_get_selected_item, Toast.LENGTH_LONG).show();
				}
			}
			else {
				Toast.makeText(this, R.string.error_no_playlist, Toast.LENGTH_LONG).show();
			}
	    }
		else {
			Toast.makeText(this, getString(R.string.unable_to_set_no_external_storage, ringtoneTypeName(type)), Toast.LENGTH_LONG).show();
		}
    }
    
    /**
     * Starts the playlist manager service to load the saved playlist.
     * @param maxAgeMillis The maximum age, in milliseconds, of the saved playlist.
     */
    private void loadPlaylist(long maxAgeMillis) {

		// The result arrives as a PLAYLIST_LOADED or PLAYLIST_NOT_LOADED broadcast, handled by the
		// playlist manager receiver. A saved file older than maxAgeMillis is treated as not
		// loaded. onCreate passes 0 when track info is being restored.
		Intent intent = new Intent("com.mivorio.dev350134.app507556.Audio76131.PlaylistManager.action.LOAD", null, this, Audio76131_PlaylistManager.class);
		intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", "Audio76131_playlist.json");
        intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS",      maxAgeMillis);
		startService(intent);
    }

    /**
     * Refreshes the playlist ListView.
     * @param list The ListView for displaying the playlist on this activity.
     */
     void refreshList(ListView list) {
    	if (list != null) {
    		// The first call creates the adapter. Later calls hand the new playlist to the
    		// existing adapter, so the list keeps its adapter instance.
    		if (getListAdapter() == null) {
				setListAdapter(new PlaylistAdapter(this, playlist, R.layout.audio_list_row_audio76131));
    		}
    		else {
    			PlaylistAdapter ca = (PlaylistAdapter)getListAdapter();
    			if (ca != null) {
    				ca.setPlaylist(playlist);
    			}
    		}
	        // Restores the scroll position saved by savePlaylistState. Both keys default to 0,
	        // which means the top of the list.
	        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
	        if ( prefs != null ) {
	            int listIndex = prefs.getInt("listIndex", 0);
	            int listTop = prefs.getInt("listTop", 0);
	            getListView().setSelectionFromTop(listIndex, listTop);
	        }
    		
		    // needsListRefresh is cleared after one use, so auto-play of track 0 happens at most
		    // once per request.
		    if ( needsListRefresh && playlist != null && audioService != null ) {
				boolean updatedIsPlayingThisPlaylist = playlist.isSameAs(audioService.getPlaylist());
				if (audioService.isAutoplayForced() || (audioService.isAutoplayEnabled() && !updatedIsPlayingThisPlaylist)) {
					playTrack(0);
				}
				needsListRefresh = false;
		    }
    	}
    }

    /** Fills the track info fields from the stream metadata of the item. */
    void setStreamTrackInfo(AudioItem item, LoadResult result) {
    	// LoadResult.a() stands for "no metadata". Both it and null take the else branch and show
    	// only the item's own title.
    	if (result != null && result != LoadResult.empty()) {
    		// Example of the title layout: "Station" followed by two line separators and then the
    		// stream's current song text.
    		String newline = System.getProperty("line.separator");
    		if (result.getSongTitle().length() > 0) {
    			trackInfoTitle = item.getTitle() + newline + newline + result.getSongTitle();
    		}
    		else {
    			trackInfoTitle = item.getTitle();
    		}
    		trackInfoShoutcast = new StringBuilder()
    				.append(result.getStatus() != 0
    						? getString(R.string.metadata_status_online)
    						: getString(R.string.metadata_status_offline))
    				.append(newline)
    				.append(getString(R.string.metadata_current_listeners,
    						Integer.valueOf(result.getCurrentListeners()), Integer.valueOf(result.getUniqueListeners()))).append(newline)
    				.append(getString(R.string.metadata_peak_listeners,
    						Integer.valueOf(result.getPeakListeners()))).append(newline)
    				.append(getString(R.string.metadata_max_listeners,
    						Integer.valueOf(result.getMaxListeners()))).append(newline)
    				.append(getString(R.string.metadata_bitrate,
    						Integer.valueOf(result.getBitrate()))).toString();
    	}
    	else {
    		trackInfoTitle = item.getTitle();
    		trackInfoShoutcast = "";
    	}
    	// Stream metadata has no artist, album or year. They are set to empty so onPrepareDialog
    	// hides those rows.
    	trackInfoArtist = "";
    	trackInfoAlbum = "";
    	trackInfoYear = "";
    	trackInfoDescription = item.getDescription();
    }

    /** Shows track info. */
    void applyTrackInfo(AudioItem requestedItem, LoadResult r) {
    	// Clears the pending load before posting. This means a later onSaveInstanceState no longer
    	// records the item as loading.
    	this.metadataTask = null;
    	currentItem = null;
		if (handler != null) {
			handler.post(new ShowTrackInfoRunnable6(this, requestedItem, r));
		}
    }
    
    /** Displays an icon that shows the shuffle state of the playlist.
     * @param mode The new shuffle (play order) mode of the playlist.
     */
    void updateShuffleIndicator(PlayOrder mode) {
    	ImageView shuffleIndicator = (ImageView)findViewById(R.id.indicator_shuffle);
    	if ( shuffleIndicator != null ) {
	    	// Any mode other than SHUFFLE shows the "off" icon.
	    	switch (mode) {
	    	case SEQUENTIAL:
	    		shuffleIndicator.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_shuffle_off));
	    		break;
	    	case SHUFFLE:
	    		shuffleIndicator.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_shuffle_on));
	    		break;
	    	default:
	    		shuffleIndicator.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_shuffle_off));
	    		break;
	    	}
    	}
    }
    
    /** Sets the playlist's shuffle mode, or in other words the order the cursor moves through the playlist when you press the Next or Previous buttons.
     * @param mode The new shuffle (playing order) mode of the playlist.
     * @param msg The message to display as a Toast when the mode has been changed. Pass in null if you don't want to show a Toast.
     */
    private void setShuffleMode(PlayOrder mode, String msg) {
    	// The local copy keeps the same playlist object in use through the whole method, even if
    	// the field changes meanwhile.
    	Playlist pl1 = playlist;
    	if ( pl1 != null ) {
    		pl1.setPlayOrder(mode);
    		
    		if ( mode == PlayOrder.SHUFFLE ) {
        		pl1.shuffle();
        	}
    	}
    	Playlist serviceList = audioService != null ? audioService.getPlaylist() : null;
    	if (serviceList != null) {
    		// Save this mode / rebuild the playlist being played by the service.
    		serviceList.setPlayOrder(mode);
    		
    		// The service list is reshuffled only when it differs from this activity's list. A
    		// shared list was already shuffled just above, and shuffling it twice would reorder it
    		// again.
    		if ( mode == PlayOrder.SHUFFLE && ( pl1 == null || ! serviceList.hasSameOrder(pl1) ) ) {
    			serviceList.shuffle();
    		}
    	}
    	updateShuffleIndicator(mode);

        // Save the user's last shuffle setting.
        SharedPreferences prefs = getSharedPreferences("com.mivorio.dev350134.app507556.AudioActivity", MODE_PRIVATE);
        if (prefs != null) {
        	SharedPreferences.Editor prefsEditor = prefs.edit();
        	if ( prefsEditor != null ) {
	            prefsEditor.putString("PLAYLIST_MODE", mode.name());
	            prefsEditor.commit();
        	}
        }

        if ( msg != null && msg.length() > 0 ) {
            showToast(msg);
        }
    }

    /** Displays an icon that shows the repeat mode of the playlist.
     * @param mode The new repeat mode of the playlist.
     */
    void updateRepeatIndicator(RepeatMode mode) {
    	ImageView repeatIndicator = (ImageView)findViewById(R.id.indicator_repeat);
    	if ( repeatIndicator != null ) {
	    	switch (mode) {
	        case OFF:
	        	repeatIndicator.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_repeat_off));
	        	break;
	        case ALL_TRACKS:
	        	repeatIndicator.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_repeat_all));
	        	break;
	        case ONE_TRACK:
	        	repeatIndicator.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_repeat_one));
	        	break;
	        default:
	        	repeatIndicator.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_repeat_off));
	        	break;
	        }
    	}
    }

    /** Sets the playlist's play mode, or in other words the action taken when the track ends.
     * @param mode The new repeat mode of the playlist.
     * @param msg The message to display as a Toast when the mode has been changed. Pass in null if you don't want to show a Toast.
     */
    private void setRepeatMode(RepeatMode mode, String msg) {
    	if (audioService != null) {
    		audioService.setRepeatMode(mode);
    	}
    	if ( playlist != null ) {
    		playlist.setRepeatMode(mode);
    	}
    	updateRepeatIndicator(mode);

        // Save the user's last repeat setting.
        SharedPreferences prefs = getSharedPreferences("com.mivorio.dev350134.app507556.AudioActivity", MODE_PRIVATE);
        if ( prefs != null ) {
        	SharedPreferences.Editor prefsEditor = prefs.edit();
        	if ( prefsEditor != null ) {
	            prefsEditor.putString("REPEAT_MODE", mode.name());
	            prefsEditor.commit();
        	}
        }
        
        if ( msg != null && msg.length() > 0 ) {
            showToast(msg);
        }
    }

    /** Shows/hides the play and pause buttons in the entertainment bar.
     * @param isPlaying Pass in true to indicate the player is currently playing. Pass in false to indicate the player is stopped or paused.
     */
    void updatePlayPauseButtons(boolean isPlaying) {
    	// The buttons show "playing" only when the service plays this activity's list. Playback of
    	// another list shows the play button here.
    	boolean buttonsIndicatePlaying = isPlaying && isPlayingThisPlaylist();
    	if (playButton == null) {
    		playButton = (ImageButton)findViewById(R.id.play);
    	}
    	if (playButton != null) {
	    	if (buttonsIndicatePlaying) {
	    		playButton.setVisibility(View.GONE);
	    	}
	    	else {
	    		playButton.setVisibility(View.VISIBLE);
	    	}
    	}
    	
    	if (pauseButton == null) {
    		pauseButton = (ImageButton)findViewById(R.id.pause);
    	}
    	if (pauseButton != null) {
	    	if (buttonsIndicatePlaying) {
	    		pauseButton.setVisibility(View.VISIBLE);
	    	}
	    	else {
	    		pauseButton.setVisibility(View.GONE);
	    	}
    	}
    }

    /** Returns true if the given uri has a cached file in the audio cache. */
    boolean isCachedFile(String uri) {
        // Builds the cache path for uri and checks that file exists. With no cache service bound,
        // the answer is always false.
        return cacheService != null && uri != null && uri.length() > 0 && new File(cacheService.getPath(uri)).exists();
    }
    
    /** Indicates whether the just-downloaded metadata page differs from the last downloaded page.
     *
     * @param html The just-downloaded page with Shoutcast metadata.
     * @return true if the metadata is new.
     */
    boolean isNewHtml(String html) {
        // An html value of null always counts as not new. Any other value counts as new until it
        // equals lastHtml.
        return html != null && !html.equals(lastHtml);
    }

    /** Tells the playlist to start playing the specified index, if there is a playlist.
     * @param index The zero-based index of the song
     */
    void playTrack(int index) {
        if (playlist != null) {
            playlist.setCurrentTrack(index);
        }

        // Throws if no adapter is set yet, since getListAdapter() is dereferenced without a check.
        AudioItem podcast = (AudioItem)getListAdapter().getItem(index);
        if (podcast != null && audioService != null) {
            audioService.setPlaylist(playlist);
            audioService.updateQueue();
            audioService.setContinuous(false);

            // Play starts through startService, so playback survives the activity unbinding in
            // onStop. The bind only attaches this UI to the service.
            Intent service = new Intent(audioService.getPlayAction(), null, this, audioService.getClass());
            service.putExtra("com.mivorio.dev350134.app507556.extra.TRACK_INDEX", index);
            startService(service);
            
            // Forces setStatusText to look the view up again, and lets updateSeekBar set the
            // status text.
            trackTitleView = null;
          
            // bindRequested stops onStart from sending a second bind while this one is pending.
            if (!isBound) {
                bindRequested = true;
                bindService(service, playbackConnection, Context.BIND_AUTO_CREATE);
            }
            else {
                // Update the slider/spinner if the service is bound.
                updateSeekBar();
            }
        }
    }

    /** Displays a toast message.
     * @param msg The message to display.
     */
    private void showToast(String msg) {
    	if ( msg != null && msg.length() > 0 ) {
            // Reuses one Toast, so quick repeated messages replace each other instead of queueing
            // up.
            if ( toast == null ) {
                toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
            }
            if ( toast != null ) {
	    		toast.setText(msg);
	    		toast.show();
            }
    	}
    }
    
    /** Returns a user-friendly label for displaying the ringtone type.
     * @param type RingtoneManager.TYPE_RINGTONE, TYPE_NOTIFICATION or TYPE_ALARM.
     * @return String A user-friendly label for displaying the ringtone type.
     */
    private String ringtoneTypeName(int type) {
    	switch (type) {
    	case RingtoneManager.TYPE_RINGTONE:
    		return getString(R.string.ringtone);
    	case RingtoneManager.TYPE_NOTIFICATION:
    		return getString(R.string.notification_sound);
    	case RingtoneManager.TYPE_ALARM:
    		return getString(R.string.alarm_sound);
    	default:
    		// Only the three RingtoneManager types are accepted. Any other type throws.
    		throw new IllegalArgumentException("Invalid type: " + type); 
    	}
    }
    
    /** The total time display in the entertainment band. */
    private TextView totalTimeView;
    /** The current time display in the entertainment band. */
    TextView currentTimeView;
    /** The status text view that displays the current track title or any error messages. */
    private TextView trackTitleView;
    /** The 'background' image that is displayed under the List. */
    private ImageView backgroundImage;
    /** The play button. */
    private ImageButton playButton;
    /** The pause button. */
    private ImageButton pauseButton;
    /** The seek bar showing the playback position. */
    SeekBar seekBar;

    /** Displays the total time in the control panel.
     * @param text The total time.
     */
    private void setTotalTime(String text) {
    	if (totalTimeView == null) {
    		totalTimeView = (TextView)findViewById(R.id.time_total);
    	}
    	if (totalTimeView != null) {
    		totalTimeView.setText(text);
    	}
    }

    /** Displays the current position in the control panel.
     * @param text The current playback position.
     */
    final void setCurrentTime(String text) {
    	if (currentTimeView == null) {
    		currentTimeView = (TextView)findViewById(R.id.time_current);
    	}
    	if (currentTimeView != null) {
    		currentTimeView.setText(text);
    	}
    }

    /** Resets the seek bar and the current time display. */
    void resetSeekBar() {
    	if (seekBar == null) {
    		seekBar = (SeekBar)findViewById(R.id.seekbar);
    	}
    	if (seekBar != null) {
    		seekBar.setProgress(0);
    	}
    	setCurrentTime("0:00");
    }

    /** Stops blinking the current time display and makes it visible. */
    void stopPositionBlink() {
    	if (positionTicker != null && currentTimeView != null) {
    		positionTicker.stopBlinking();
    		currentTimeView.setVisibility(View.VISIBLE);
    	}
    }

    /** Starts blinking the current time display. */
    void startPositionBlink() {
    	if (positionTicker != null) {
    		positionTicker.startBlinking();
    	}
    }
    
    /**
     * Asks the playlist manager service to expand the playlist from the track resources
     * and save it afterwards.
     */
     final void expandPlaylist() {
    	// The application context is used so the intent does not hold on to this activity.
    	Intent intent = new Intent("com.mivorio.dev350134.app507556.Audio76131.PlaylistManager.action.EXPAND", null, getApplicationContext(), Audio76131_PlaylistManager.class);
    
		// Builds an empty playlist shell carrying the current modes. The manager fills it in from
		// the resource arrays named below.
		Playlist pl = new PlaylistBuilder(this)
			.setPath("Audio76131/playlist_507556_350134_76131")
			.setSource(PlaylistSource.AUTOMATIC)
			.setPlayOrder(this.getShuffleMode())
			.setRepeatMode(this.getRepeatMode())
			.setOwnerClassName(this.getClass().getName())
			.build();
    
		if (pl != null) {
			// The shell is handed over through a static slot, not through the intent, so the
			// service reads it with Audio76131_PlaylistManager.a().
			Audio76131_PlaylistManager.setCurrentPlaylist(pl);
			
			intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID",            R.array.Audio76131_track_files);
			intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID",           R.array.Audio76131_track_titles);
			intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID",     R.array.Audio76131_track_descriptions);
			intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID",      R.array.Audio76131_track_types);
			intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", "Audio76131_playlist.json");
			intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING", true);
			startService(intent);
	
			// The progress stays shown until PLAYLIST_EXPANDED or ERROR_EXPANDING arrives.
			showProgressAction();
		}
		else {
			Toast.makeText(this, R.string.unable_to_expand_playlist, Toast.LENGTH_LONG).show();
			
			// Without an expansion, the list is refreshed with whatever playlist is current, so it
			// is not left blank.
			refreshList(getListView());
		}
	 }

    /** Displays the status text in the event band at the bottom of the screen.
     * @param text The new status text. This will often contain the song name.
     */
    final void setStatusText(String text) {
    	statusText = text;
    	if (trackTitleView == null) {
    		trackTitleView = (TextView)findViewById(R.id.track_title);
    	}
    	if (trackTitleView != null) {
            trackTitleView.setText(text);
    	}
    }
    
    /** Gets the last saved repeat mode. Or if there was NO saved repeat mode then return the
     * current repeat mode of the playlist.
     * 
     * @return The last saved/current repeat mode.
     */
    final RepeatMode getRepeatMode() {
    	RepeatMode result = null;
           SharedPreferences prefs = getSharedPreferences("com.mivorio.dev350134.app507556.AudioActivity", MODE_PRIVATE);
           if ( prefs != null ) {
           	// valueOf throws on an unknown stored name. When the key is missing, the OFF default
           	// is used, so result is never null after this line, and the fallbacks below only run
           	// when no preferences are available.
           	result = RepeatMode.valueOf(prefs.getString("REPEAT_MODE", RepeatMode.OFF.name()));
           }
       
           if ( result == null ) {
        	   if (playlist != null) {
        		   result = playlist.getRepeatMode();
        	   }
        	   else if ( audioService != null ) {
            	result = audioService.I();
           	}
       	else {
       		result = RepeatMode.OFF;
       	}
    	}
       
       return result;
    }

    /** Gets the last saved shuffle mode. Or if there was NO saved shuffle mode then return the
     * current shuffle mode of the playlist.
     * 
     * @return The last saved/current shuffle mode.
     */
    final PlayOrder getShuffleMode() {
    	PlayOrder result = null;
           SharedPreferences prefs = getSharedPreferences("com.mivorio.dev350134.app507556.AudioActivity", MODE_PRIVATE);
           if ( prefs != null ) {
           	// Same pattern as getRepeatMode: SEQUENTIAL is the default, and an unknown stored name
           	// throws.
           	result = PlayOrder.valueOf(prefs.getString("PLAYLIST_MODE", PlayOrder.SEQUENTIAL.name()));
           }
       
           if ( result == null ) {
        	   if (playlist != null) {
        		   result = playlist.getPlayOrder();
        	   }
        	   else if ( audioService != null ) {
            	result = audioService.H();
           	}
       	else {
       		result = PlayOrder.SEQUENTIAL;
       	}
    	}
       
       return result;
    }

    /** Saves the current scroll position of the list and the player state of
     * the playlist.
     */
    private void savePlaylistState() {
    	// Saves the first visible row and its pixel offset, so refreshList can restore the exact
    	// scroll. An empty list stores 0.
    	int listIndex = getListView().getFirstVisiblePosition();
    	View v = getListView().getChildAt(0);
    	int listTop = v == null ? 0 : v.getTop();
    	
        SharedPreferences pref = getPreferences(0);
        if (pref != null) {
            SharedPreferences.Editor ed = pref.edit();
            if (ed != null) {
                ed.putInt("listIndex", listIndex);
                ed.putInt("listTop",   listTop);
                if (playlist != null) {
                	// The player state is saved by enum name, and currentTrack by playlist index.
                	ed.putString("playerState",    playlist.getPlayerState().name());
                	ed.putInt("currentTrack", playlist.getCurrentTrackIndex());
                }
                ed.commit();
            }
        }
    }
    
    /** Returns true if the audio service is playing the playlist displayed on this activity. */
    final boolean isPlayingThisPlaylist() {
    	return audioService != null && playlist != null && playlist.isSameAs(audioService.getPlaylist());
    }
    
    /** Used to determine whether to offer the "Set as ringtone" option. */
    private boolean isCellularNetwork() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // A missing TelephonyManager counts as cellular, so the ringtone option is offered rather
        // than hidden.
        return tm == null || tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }
    
    /** Creates an intent to share the currently-playing track, if
     * there is one, or otherwise the selected track of the playlist.
     * 
     * @return An ACTION_SEND intent with the text to share.
     */
    private Intent createShareIntent() {
    	String shareMsg = "";
    	
    	// The service's current track wins over this list's selection. It is used only while the
    	// service reports the checked state.
    	if (audioService != null && audioService.E()) {
	    	String serviceTrackTitle = audioService.getNowPlayingText();
	    	if (serviceTrackTitle != null && serviceTrackTitle.length() > 0 && !serviceTrackTitle.equals(getString(R.string.no_track))) {
	    		shareMsg = getString(R.string.listening_to, serviceTrackTitle);
	    	}
	    	AudioItem serviceItem = audioService.getCurrentItem();
	    	if (serviceItem != null && serviceItem.shouldShareUri()) {
	    		if (shareMsg.length() > 0) {
	    			shareMsg = shareMsg + " ";
	    		}
	    		shareMsg = shareMsg + serviceItem.getUrl();
	    	}
    	}
    	else if ( playlist != null && playlist.getCurrentTrackIndex() != -1 ) {
	    	shareMsg = describeItem(playlist.getCurrentItem());
	    }
    	// Last fallback: the share text names the theme's app label.
    	if (  shareMsg.length() == 0 ) {
    		shareMsg = getString(R.string.listening_to, ActionBarHelper.getAppTitle(this, themeStyle));
		}

		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMsg);
    	return shareIntent;
    }
    
    /** Replaces the 'Refresh' action menu item with the indeterminate progress bar. */
     private void showProgressAction() {
        // The menu item may not exist yet when this is called from onCreate. In that case the
        // request is remembered and applied in onCreateOptionsMenu.
        if (refreshMenuItem != null) {
            refreshMenuItem.setActionView(R.layout.actionbar_indeterminate_progress);
            progressPending = false;
        }
        else {
            progressPending = true;
        }
    }
    
    /** Hides the indeterminate progress bar and shows the 'Refresh' action menu item. */
     final void hideProgressAction() {
        if (refreshMenuItem != null) {
            refreshMenuItem.setActionView(null);
        }
        progressPending = false;
    }
    
    /** Updates the seek bar and attaches an event listener to it. */
     final void updateSeekBar() {
        // Looks the view up on every call, because onStop nulls seekBar.
        seekBar = (SeekBar) findViewById(R.id.seekbar);

        if (seekBar != null) {
        	// The bar is disabled while another list is playing, so dragging it cannot seek
        	// someone else's track.
        	if ( audioService == null || ! isPlayingThisPlaylist() ) {
	            seekBar.setEnabled(false);
        	}
        	else {
	            seekBar.setEnabled(true);
	            if (audioService.E()) {
	                // The bar's max is the duration from audioService.G(), so progress and max
	                // share the same units.
	                seekBar.setMax(audioService.G());
	    			if (trackTitleView == null) {
	    				setStatusText(audioService.getNowPlayingText());
	    			}
	
	                int pos = audioService.A();
	                // -1 means the position is unknown, and it is shown as 0:00.
	                if (pos != -1) {
	                    seekBar.setProgress(pos);
	                    setCurrentTime(TimeFormatter.format(pos));
	                }
	                else {
	                	seekBar.setProgress(0);
	                	setCurrentTime("0:00");
	                }
	                int duration = audioService.G();
	                if (duration != -1) {
	                	setTotalTime(TimeFormatter.format(duration));
	                }
	                else {
	                	setTotalTime("0:00");
	                }
	
	                // set handler refresh timer.
	                if ( audioService.B() ) {
	                	// Reschedules the position update one second later, but only while the
	                	// service is playing.
	                	seekBar.postDelayed(positionRunnable, 1000L);
	                }
	            }
	            else {
	            	seekBar.setProgress(0);
	            }
	            // A new listener is attached each time. It replaces the previous one, so only one
	            // is ever active.
	            seekBar.setOnSeekBarChangeListener(new ProgressSeekListener8(this));
	       
	            // Update all the control strip buttons
	            updatePlayPauseButtons(audioService.B());
        	}
        }
    }

    /**
     * Saves the playlist to a file.
     */
     final void savePlaylist() {
		Intent intent = new Intent("com.mivorio.dev350134.app507556.Audio76131.PlaylistManager.action.SAVE", null, this, Audio76131_PlaylistManager.class);
		intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", "Audio76131_playlist.json");
		
		// Passes the playlist through the manager's static slot before the service reads it.
		Audio76131_PlaylistManager.setCurrentPlaylist(playlist);
		startService(intent);
    }

    /**
     * Sets the playlist played by the audio service, keeping the current track selected
     * when the service is already playing a matching playlist.
     */
    void setPlaylistFrom(Playlist newPlaylist) {
    	if (audioService != null && newPlaylist != null) {
    		Playlist servicePlaylist = audioService.getPlaylist();
    		if (servicePlaylist != null) {
    			// Playlist.n() is called before the comparisons below.
    			Playlist.prepareForCompare();
    			// When the service already plays this activity's playlist, the selection copy is
    			// skipped.
    			if (!servicePlaylist.matches(playlist)) {
    				if (!servicePlaylist.isSameAs(newPlaylist)) {
    					// Lists that do not match are left alone: the service is not switched to
    					// newPlaylist.
    					return;
    				}
    				int index = servicePlaylist.getCurrentTrackIndex();
    				// The saved index is trusted only if it still points at the item the service
    				// is playing. Otherwise the item is found again in the new list, first by item
    				// and then by its link.
    				if (index == -1 || !AudioItem.areSame(servicePlaylist.get(index), audioService.getCurrentItem())) {
    					AudioItem serviceItem = audioService.getCurrentItem();
    					if (serviceItem != null) {
    						index = newPlaylist.indexOf(serviceItem);
    						if (index == -1) {
    							index = newPlaylist.indexOfUri(serviceItem.getUrl());
    						}
    					}
    					else {
    						index = -1;
    					}
    				}
    				// An index of -1 or out of range leaves the new list's selection unchanged.
    				if (newPlaylist.isValidIndex(index)) {
    					newPlaylist.setCurrentTrack(index);
    				}
    			}
    			// Copies the service's player state into the new list, so the UI shows the same
    			// state.
    			newPlaylist.setPlayerState(audioService.getState());
    		}
    		audioService.setPlaylist(newPlaylist);
    		audioService.updateQueue();
    	}
    }

    //---------- OVERRIDDEN METHODS ----------
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

    @Override
    public void onBackPressed() {
        // Called before super, because super finishes the activity.
        ActivityTracker.backPressed(this);
        super.onBackPressed();
    }

    /**
     * Handles clicks on the player controls and the shuffle / repeat indicators.
     */
	@Override
	public void onClick(View v) {
		if (v != null) {
			int id = v.getId();
			if (id == R.id.play) {
				if (audioService != null) {
					audioService.setPlaylist(playlist);
					audioService.updateQueue();
					
				    Intent startIntent = new Intent(audioService.getPlayAction(), null, this, audioService.getClass());
				    // Resumes from the list's selected index, or from 0 when there is no playlist.
				    startIntent.putExtra("com.mivorio.dev350134.app507556.extra.TRACK_INDEX", playlist != null ? playlist.getCurrentTrackIndex() : 0);
				    startIntent.putExtra("com.mivorio.dev350134.app507556.extra.PLAYER_TYPE", 0);
				    startService(startIntent);
				}
			}
			else if (id == R.id.pause) {
				if (audioService != null) {
					Intent pauseIntent = new Intent(audioService.getPauseAction(), null, this, audioService.getClass());
					startService(pauseIntent);
				}
			}
			else if (id == R.id.stop) {
				if (audioService != null) {
					Intent stopIntent = new Intent(audioService.getStopAction(), null, this, audioService.getClass());
					startService(stopIntent);
				}
			}
			else if (id == R.id.prev) {
				// While this list is playing, prev and next go to the service. Otherwise they only
				// move the list's cursor and redraw the rows.
				if (isPlayingThisPlaylist()) {
					Intent prevIntent = new Intent(audioService.getPreviousAction(), null, this, audioService.getClass());
					startService(prevIntent);
				}
				else if (playlist != null) {
					playlist.moveToPrevious();
					BaseAdapter ca = (BaseAdapter)getListAdapter();
					if ( ca != null ) {
						ca.notifyDataSetChanged();
					}
				}
				else {
					Toast.makeText(this, R.string.error_no_playlist, Toast.LENGTH_LONG).show();
				}
			}
			else if (id == R.id.next) {
				if (isPlayingThisPlaylist()) {
					Intent nextIntent = new Intent(audioService.getNextAction(), null, this, audioService.getClass());
					startService(nextIntent);
				}
				else if (playlist != null) {
					playlist.moveToNext(AdvanceMode.MANUAL);
					BaseAdapter ca = (BaseAdapter)getListAdapter();
					if ( ca != null ) {
						ca.notifyDataSetChanged();
					}
				}
				else {
					Toast.makeText(this, R.string.error_no_playlist, Toast.LENGTH_LONG).show();
				}
		   }
			else if (id == R.id.indicator_shuffle_box) {
				// Tapping on the icon toggles the shuffle mode.
				if ( getShuffleMode() == PlayOrder.SEQUENTIAL ) {
					setShuffleMode(PlayOrder.SHUFFLE, getString(R.string.audio_shuffle_is_on));
				}
				else {
					setShuffleMode(PlayOrder.SEQUENTIAL, getString(R.string.audio_shuffle_is_off));
				}
			}
			else if (id == R.id.indicator_repeat_box) {
				// Tapping on the icon cycles through the repeat modes.
				RepeatMode mode = getRepeatMode();
				// Each tap cycles through OFF, ONE_TRACK, ALL_TRACKS and back to OFF.
				switch (mode) {
				case OFF:
					setRepeatMode(RepeatMode.ONE_TRACK, getString(R.string.repeating_current_song));
					break;
				case ONE_TRACK:
					setRepeatMode(RepeatMode.ALL_TRACKS, getString(R.string.repeating_all_songs));
					break;
				case ALL_TRACKS:
					setRepeatMode(RepeatMode.OFF, getString(R.string.repeat_is_off));
					break;
				default:
					break;
				}
					
			}
		}
	}
	
	/** Called when a menu item on a context menu is selected.
	 * The group id tells which action was chosen and the item id is the list position.
	 */
	@Override
    public boolean onContextItemSelected(android.view.MenuItem item) {
        boolean result;
        AudioItem currentTrack;
        
        // The item id is the list row position. listOffset turns it into a playlist index. An id
        // of -1 is passed on to super.
        int pos = item.getItemId();
        if ( pos != -1 ) {
        	pos += listOffset;
	        switch (item.getGroupId()) {
	        // The groups here must match those added in onCreateContextMenu.
	        case 1: // MENU_GROUP_SET_RINGTONE
	        	if ( ringtoneEnabled ) {
	        		setAsRingtone(pos, RingtoneManager.TYPE_RINGTONE);
	        	}
	        	break;
	        case 2: // MENU_GROUP_SET_NOTIFICATION
	        	if ( notificationEnabled ) {
	        		setAsRingtone(pos, RingtoneManager.TYPE_NOTIFICATION);
	        	}
	        	break;
	        case 3: // MENU_GROUP_SET_ALARM
	        	if ( alarmEnabled ) {
	        		setAsRingtone(pos, RingtoneManager.TYPE_ALARM);
	        	}
	        	break;
	        case 4: // MENU_GROUP_SHARE_TRACK
	        	if ( shareEnabled ) {
	        		Intent shareIntent = null;
        			if ( playlist != null ) {
        				AudioItem selectedItem = playlist.get(pos);
        				if (selectedItem != null) {
	    		    	  	String shareMsg = describeItem(selectedItem);
					    	if (  shareMsg.length() == 0 ) {
					    		shareMsg = getString(R.string.listening_to, ActionBarHelper.getAppTitle(this, themeStyle));
        					}

        					shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        					shareIntent.setType("text/plain");
        					shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMsg);
        				}
        				else {
    		        		Toast.makeText(this, R.string.error_could_not_get_selected_item, Toast.LENGTH_LONG).show();
        				}
        			}
        			else {
    		        	Toast.makeText(this, R.string.error_no_playlist, Toast.LENGTH_LONG).show();
        			}
	        		
	        		if ( shareIntent != null ) {
		                startActivity(shareIntent);
	        		}
	        	}
        		break;
	        case 6: // MENU_GROUP_TRACK_PROPERTIES
	        	if (playlist != null) {
		            currentTrack = playlist.get(pos);
	                if (currentTrack != null) {
	                	// The returned value is ignored. Both live streams and files go on to the
	                	// load dialog.
	                	currentTrack.getSource().isLiveStream();
		            	// currentItem is read by onPrepareDialog for DIALOG_LOAD_TRACK, so it must
		            	// be set before showDialog.
		            	currentItem = currentTrack;
		            	showDialog(DIALOG_LOAD_TRACK);
	                }
	        	}
	        	break;
	        case 11: // download and play
        		if (playlist != null) {
		            currentTrack = playlist.get(pos);
		            // Make sure the track is cacheable and not a live stream.
	                if (currentTrack != null && currentTrack.isCacheable() && !currentTrack.getSource().isLiveStream()) {
                		// When the cache service is bound, it is called directly. Otherwise an
                		// intent with the same request starts the service.
                		if ( cacheService != null ) {
                			cacheService.download(currentTrack.getUrl(), false, true);
                		}
                		else {
		    		        Intent downloadNowIntent = new Intent("com.mivorio.dev350134.app507556.AudioCache.action.DOWNLOAD", null, getApplicationContext(), AudioCacheService.class);
		    		        downloadNowIntent.putExtra("com.mivorio.dev350134.app507556.extra.FROM_URI", currentTrack.getUrl());
		    		        downloadNowIntent.putExtra("com.mivorio.dev350134.app507556.extra.AUTOPLAY", true);
		    		        startService(downloadNowIntent);
                		}
	                }
        		}
	        	break;
	        case 12: // download and store
        		if (playlist != null) {
		            currentTrack = playlist.get(pos);
		            // Make sure the track is cacheable and not a live stream.
	                if (currentTrack != null && currentTrack.isCacheable() && !currentTrack.getSource().isLiveStream()) {
                		if ( cacheService != null ) {
                			cacheService.download(currentTrack.getUrl(), false, false);
                		}
                		else {
		    		        Intent downloadAndStoreIntent = new Intent("com.mivorio.dev350134.app507556.AudioCache.action.DOWNLOAD", null, getApplicationContext(), AudioCacheService.class);
		    		        downloadAndStoreIntent.putExtra("com.mivorio.dev350134.app507556.extra.FROM_URI", currentTrack.getUrl());
		    		        downloadAndStoreIntent.putExtra("com.mivorio.dev350134.app507556.extra.AUTOPLAY", false);
		    		        startService(downloadAndStoreIntent);
                		}
	                }
        		}
	        	break;
	        case 13: // remove from cache
        		if (playlist != null && cacheService != null) {
		            currentTrack = playlist.get(pos);
	                if (currentTrack != null) {
                		cacheService.cancelDownload(currentTrack.getUrl());
	                }
        		}
	        	break;
	        case 14:
	        	playTrack(pos);
        		break;
        	case 15:
        		playTrack(pos);
        		break;
        	case 16: // pause track
	    		if (audioService != null) {
	    			if ( playlist != null ) {
	    				if ( playlist.isSameAs(audioService.getPlaylist()) && playlist.isCurrentTrack(pos) ) {
			    		   	audioService.updateQueue();
			    		   	audioService.setContinuous(false);
				    		Intent pauseIntent = new Intent(audioService.getPauseAction(), null, this, audioService.getClass());
				    		startService(pauseIntent);
	    				}
	    			}
	    		}
        		break;
        	case 17: // stop track
	    		if (audioService != null) {
	    			if ( playlist != null ) {
	    				if ( playlist.isSameAs(audioService.getPlaylist()) && playlist.isCurrentTrack(pos) ) {
			    		   	audioService.updateQueue();
			    		   	audioService.setContinuous(false);
				    		Intent stopIntent = new Intent(audioService.getStopAction(), null, this, audioService.getClass());
				    		startService(stopIntent);
	    				}
	    			}
	    		}
        		break;
        	case 18: // unload
        		if (audioService != null && playlist != null) {
        			boolean refreshListView = true;
        			// Only the item the service is currently playing from this list is stopped
        			// first. In either case the cache entry is cleared with argument 0.
        			if ( playlist.isSameAs(audioService.getPlaylist()) && playlist.isCurrentTrack(pos) ) {
	    			   	audioService.updateQueue();
	    			   	audioService.setContinuous(false);
	        			audioService.seekTo(0);
	        			if ( cacheService != null ) {
	        				cacheService.setProgress(playlist.getItemUri(pos), 0);
	        			}
        			}
        			else if ( cacheService != null ) {
	        			cacheService.setProgress(playlist.getItemUri(pos), 0);
	        		}
        			else {
        				refreshListView = false;
        			}
	        		if ( refreshListView ) {
	        			BaseAdapter ca = (BaseAdapter)getListAdapter();
	        			if ( ca != null ) {
	        				ca.notifyDataSetChanged();
	        			}
	        		}
        		}
        		break;
        	case 19: // delete track
        		if (playlist != null) {
	        		currentTrack = playlist.get(pos);
	        		if ( currentTrack != null ) {
	        			if ( cacheService != null ) {
		        			cacheService.deleteItem(currentTrack.getUrl());
		        		}
	        			else {
	            	        Intent cacheServiceIntent = new Intent("com.mivorio.dev350134.app507556.AudioCache.action.DELETE", null, getApplicationContext(), AudioCacheService.class);
	            	        cacheServiceIntent.putExtra("com.mivorio.dev350134.app507556.extra.FROM_URI", currentTrack.getUrl());
	            	        startService(cacheServiceIntent);
	        			}
	        		}
        		}
        		break;
	        default:
	            return super.onContextItemSelected(item);
	        }
	        result = true;
        }
        else {
        	result = super.onContextItemSelected(item);
        }
        return result;
    }

    /**
     * Sets up the view, the player controls, the action bar and the playlist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audio_list);
        
	    ViewStub stub = (ViewStub) findViewById(R.id.music_controls);
	    if ( stub != null ) {
		    stub.setLayoutResource(R.layout.music_controls);
		    // NO_ID keeps the inflated layout's own ids, so findViewById for R.id.play and the
		    // others still works.
		    stub.setInflatedId(View.NO_ID);
		
		    View progressBarInclude = stub.inflate();
		    if ( progressBarInclude == null ) {
		    	stub.setVisibility(View.GONE);
		    }
		    else {
		    	TextView statusTextView = (TextView)progressBarInclude.findViewById(R.id.track_title);
		    	if ( statusTextView != null ) {
		    		try {
		    			statusTextView.setTextColor(ColorParser.parse("#bebebe"));
		    		}
		    		catch ( IllegalArgumentException ex ) {
		    			// Can't parse the color; keep the default.
		    		}
		    	}
		    }
	    }
	    if ( playButton == null ) {
			playButton = (ImageButton)findViewById(R.id.play);
	    }
	    if ( playButton != null ) {
	    	playButton.setOnClickListener(this);
	    }
	    if ( pauseButton == null ) {
			pauseButton = (ImageButton)findViewById(R.id.pause);
	    }
	    if ( pauseButton != null ) {
	    	pauseButton.setOnClickListener(this);
	    }
	    
	    ImageButton prevButton = (ImageButton)findViewById(R.id.prev);
	    if ( prevButton != null ) {
	    	prevButton.setOnClickListener(this);
	    }
	    
	    ImageButton nextButton = (ImageButton)findViewById(R.id.next);
	    if ( nextButton != null ) {
	    	nextButton.setOnClickListener(this);
	    }
    	View v = findViewById(R.id.indicator_shuffle_box);
    	if ( v != null ) {
    		v.setOnClickListener(this);
    	}
    	v = findViewById(R.id.indicator_repeat_box);
    	if ( v != null ) {
    		v.setOnClickListener(this);
    	}
		
        if ( themeStyle == -1 ) {
        	themeStyle = ActionBarHelper.getDefaultThemeId(this);
	    }

	    // start applying ActionBar settings
    	ActionBar actionBar = getSupportActionBar();
    	if (actionBar != null) {
            ActionBarHelper.setupActionBar(actionBar, false, actionBarStyler.shouldUseHomeAsUp(this, "classic"));
            ActionBarHelper.applyTheme(this, actionBar, themeStyle);
    	}
        
        ListView listView1 = getListView();
        registerForContextMenu(listView1);
        
        backgroundImage = (ImageView)findViewById(R.id.background_image);
        if ( backgroundImage != null ) {
            BitmapLoader.loadBitmapInto(backgroundImage, getResources(), R.drawable.audio76131_background_image);
        }
        View frosting = findViewById(R.id.background_frosting);
        if ( frosting != null ) {
        	// ARGB color: alpha 0x7f (about 50%) over dark grey, to dim the background image.
        	frosting.setBackgroundColor(0x7f333333);
        }
        
        // True when track info was showing or being loaded before the restart.
        boolean restoringTrackInfo;
        if ( savedInstanceState != null) {
            showingTrackInfo = savedInstanceState.getBoolean("ShowingTrackInfo");
        	// The saved value is read back under the same key "LastBad7Html" that
        	// onSaveInstanceState uses.
        	lastHtml = savedInstanceState.getString("LastBad7Html");
        	String logMessage = "got mLastBad7Html: " + lastHtml;
        	currentItem = (AudioItem)savedInstanceState.getParcelable("GettingTrackInfo");
            // Track info counts as restoring when it was either showing or still loading at save
            // time.
            restoringTrackInfo = currentItem != null ? true : showingTrackInfo;
        	trackInfoTitle = savedInstanceState.getString("TrackInfoTitle");
        	trackInfoAlbum = savedInstanceState.getString("TrackInfoAlbum");
        	trackInfoArtist = savedInstanceState.getString("TrackInfoArtist");
        	trackInfoYear = savedInstanceState.getString("TrackInfoYear");
        	trackInfoShoutcast = savedInstanceState.getString("TrackInfoShoutcast");
        	trackInfoDescription = savedInstanceState.getString("TrackInfoDescription");
        	trackInfoScrollY = savedInstanceState.getInt("TrackInfoScrollY", 0);
        	statusText   = savedInstanceState.getString("StatusText");
        	if ( statusText != null ) {
        		setStatusText(statusText);
        	}
            progressPending = savedInstanceState.getBoolean("StartProgressWhenActionReady");
            needRefreshAction = savedInstanceState.getBoolean("NeedRefreshAction");
            playlistExpandable = savedInstanceState.getBoolean("PlaylistIsExpandable");
        }
        else {
        	restoringTrackInfo = false;
        }
        
        needsListRefresh = false;
        // This block runs only when the playlist manager is not already busy; otherwise a new load
        // would race it.
        if (!Audio76131_PlaylistManager.isLoadingOrExpanding(this))
        {
            playlistExpandable = Playlist.isExpandable(this, R.array.Audio76131_track_types, R.array.Audio76131_track_files);
        	if (playlistExpandable) {
            	needRefreshAction = true;
	            // 86400000 ms is 24 hours. A maximum age of 0 is passed while track info is being
	            // restored.
	            long maxRssAgeMs = !showingTrackInfo && !restoringTrackInfo ? 86400000L : 0L;
	    		loadPlaylist(maxRssAgeMs);
            }
        	else {
        		playlist = new PlaylistBuilder(this)
					.setPath("Audio76131/playlist_507556_350134_76131")
					.setTrackResources(this, R.array.Audio76131_track_files, R.array.Audio76131_track_titles, R.array.Audio76131_track_descriptions, R.array.Audio76131_track_types)
					.setSource(PlaylistSource.AUTOMATIC)
					.setPlayOrder(this.getShuffleMode())
					.setRepeatMode(this.getRepeatMode())
					.setOwnerClassName(this.getClass().getName())
					.build();
        		
        		refreshList(listView1);
        	}
        }
        else {
            if ( savedInstanceState == null ) {
	        	// Recomputed only on a fresh start. After a restart, the saved flag from the
	        	// bundle is kept.
	        	needRefreshAction = playlistExpandable = Playlist.isExpandable(this, R.array.Audio76131_track_types, R.array.Audio76131_track_files);
        	}
	        // When the expansion service is running, show the progress action.
	        if ( Audio76131_PlaylistManager.isExpanding(this) ) {
	        	showProgressAction();
	        }
        }

        setVolumeControlStream (AudioManager.STREAM_MUSIC);
        
	    ActivityTracker.activityCreated(this, (LinearLayout) findViewById(R.id.contentLayout));
        ActivityHelper.setup(this);
        
        Display display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        if (display != null) {
            // The rotation is recorded at creation time.
            displayRotation = display.getRotation();
        }
    }

    /** Creates the context menu for a list item. */
    @Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)menuInfo;

		// The stored menu item id is info.position, the raw row. onContextItemSelected adds
		// listOffset again.
		int pos = info.position + listOffset;
        if ( playlist != null && playlist.isValidIndex(pos) ) {
	        AudioItem selectedItem = playlist.get(pos);
	        if (selectedItem != null) {
				menu.setHeaderTitle(selectedItem.getTitle());
	            menu.add(MENU_GROUP_TRACK_PROPERTIES, info.position, 0, R.string.audio_context_menu_track_info);
	        }
	        else {
				menu.setHeaderTitle(R.string.audio_context_menu_title);
		    }

            // The ringtone option is hidden on devices without phone radio, matching the refusal
            // in setAsRingtone.
            if ( ringtoneEnabled && isCellularNetwork() ) {
    			menu.add(MENU_GROUP_SET_RINGTONE, info.position, 0, R.string.audio_context_menu_ringtone);
            }
            if ( notificationEnabled ) {
				menu.add(MENU_GROUP_SET_NOTIFICATION, info.position, 0, R.string.audio_context_menu_notification_sound);
			}
            if ( alarmEnabled ) {
				menu.add(MENU_GROUP_SET_ALARM, info.position, 0, R.string.audio_context_menu_alarm_sound);
            }
            if ( shareEnabled ) {
				menu.add(MENU_GROUP_SHARE_TRACK, info.position, 0, R.string.audio_context_menu_share);
            }
            if ( selectedItem != null ) {
                // Pause, stop and unload act on the track the service plays from this list.
                boolean isCurrent = audioService != null && audioService.E() && playlist.isSameAs(audioService.getPlaylist()) && playlist.isCurrentTrack(pos);
                CacheState cacheState = cacheService != null ? cacheService.getStatus(selectedItem.getUrl()) : CacheState.NONE;
                boolean queued = cacheState == CacheState.QUEUED || cacheState == CacheState.DOWNLOADING;
                if ( isCurrent && audioService.B() ) {
                    menu.add(16, info.position, 0, R.string.pause);
                }
                else {
                    menu.add(queued ? 15 : 14, info.position, 0, R.string.play);
                }
                if ( isCurrent ) {
                    menu.add(17, info.position, 0, R.string.menu_stop);
                    menu.add(18, info.position, 0, R.string.audio_context_menu_reset_progress);
                }
                if ( queued ) {
                    menu.add(13, info.position, 0, R.string.audio_context_menu_cancel_download);
                }
                else if ( isCachedFile(selectedItem.getUrl()) ) {
                    menu.add(19, info.position, 0, R.string.audio_context_menu_delete_download);
                }
                else if ( selectedItem.isCacheable() && !selectedItem.getSource().isLiveStream() ) {
                    menu.add(11, info.position, 0, R.string.audio_context_menu_download_and_play);
                    menu.add(12, info.position, 0, R.string.audio_context_menu_download);
                }
            }
        }
	}
	
    /**
     * Called when the system is about to create and show a dialog.
     *
     * @param id The type of dialog
     */
    @Override
    protected Dialog onCreateDialog(int id) {
    	Dialog result;

        switch (id) {
            case DIALOG_PLAYLIST:
                result = DialogFactory.createErrorDialog(this);
                break;
            case DIALOG_TRACK_PROPERTIES:
				// The view is kept in a field, so onPrepareDialog and onSaveInstanceState can
				// reach its child views.
				trackInfoView = LayoutInflater.from(this).inflate(R.layout.audio_track_info, null);
				result = new AlertDialog.Builder(this)
				   .setTitle(R.string.track_info_dialog_title)
				   .setView(trackInfoView)
				   .setPositiveButton(android.R.string.ok, new ResetFlagOnClickListener(this))
				   .setOnCancelListener(new ResetFlagOnCancelListener(this))
				   .create();
                break;
            case DIALOG_LOAD_TRACK: {
                ProgressDialog progressDlg = new ProgressDialog(this);
                result = progressDlg;
                progressDlg.setMessage(getString(R.string.getting_track_info));
                progressDlg.setIndeterminate(true);
                progressDlg.setOnCancelListener(new CancelDownloadDialogListener(this));
                break;
            }
            default:
                result = super.onCreateDialog(id);
                break;
        }
        return result;
    }

    /** Initializes the contents of the Activity's standard options menu.
     *
     * @param menu The options menu in which you place your items.
     * @return You must return true for the menu to be displayed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.audio_list_options_menu, menu);

       	// Enable the share button in the actionbar.
        if ( shareMenuEnabled ) { 
            MenuItem shareItem = menu.findItem(R.id.share);
            if ( shareItem != null ) {
                ShareActionProvider shareActionProvider = (ShareActionProvider) shareItem.getActionProvider();
                if ( shareActionProvider != null ) {
                    // Share history is kept in the named file.
                    shareActionProvider.setHistoryFileName("share_history.xml");
                    shareActionProvider.setShareIntent( createShareIntent() );
                }
            }
        }
        else {
            menu.removeItem(R.id.share);
        }

		ActionBarHelper.addCommonMenuItems(inflater, menu);

       	// The refresh action exists only for expandable playlists. A pending progress request made
       	// before the menu existed is applied here.
       	if ( needRefreshAction ) {
            refreshMenuItem = menu.findItem(R.id.refresh);
       		if ( progressPending ) {
    			showProgressAction();
           	}
       	}
       	else {
       		refreshMenuItem = null;
       		menu.removeItem(R.id.refresh);
       	}
        
        return super.onCreateOptionsMenu(menu);
    }

    /** Cancels the metadata task and releases the background image.
     */
    @Override
    protected void onDestroy() {
        ActivityTracker.activityDestroyed(this);
        super.onDestroy();
        
        if (metadataTask != null) {
        	// Cancelling stops the load, so its callback does not show a dialog on a destroyed
        	// activity.
        	metadataTask.cancel(true);
        	metadataTask = null;
        }
        currentItem = null;
        audioService = null;
        
        if ( backgroundImage != null ) {
        	backgroundImage.setImageDrawable(null);
        	backgroundImage.setBackgroundDrawable(null);
        	backgroundImage = null;
        }
    }

    /** Called when an item in the ListView is clicked. Starts playing the track.
     *
     * @param l The ListView where the click happened
     * @param v The view that was clicked within the ListView
     * @param position The position of the view in the list
     * @param id The row id of the item that was clicked
     */
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
    	int index = position + listOffset;
		// A negative index is ignored, so an offset that goes below zero never reaches playTrack.
		if ( index >= 0 ) {
			playTrack(index);
		}
		
		super.onListItemClick(l, v, position, id);
    }

    /**
     * This hook is called whenever an item in your options menu is selected.
     *
     * @param item The menu item that was selected.
     *
     * @return boolean Return false to allow normal menu processing to
     *         proceed, true to consume it here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
	        case R.id.stop:
	    		if (audioService != null) {
	    			Intent stopIntent = new Intent(audioService.getStopAction(), null, this, audioService.getClass());
	    			startService(stopIntent);
	    		}
	    		handled = true;
	    		break;
        	// The scroll position is saved before expanding, so the refreshed list returns to the
        	// same place.
        	case R.id.refresh:
        		handled = true;
        		savePlaylistState();
        		expandPlaylist(); 
        		break;
        	case R.id.share:
        		handled = true;
        		startActivity(createShareIntent());
        		break;
        	case R.id.shuffle_mode_on:
        		setShuffleMode(PlayOrder.SHUFFLE, null);
        		break;
        	case R.id.shuffle_mode_off:
        		setShuffleMode(PlayOrder.SEQUENTIAL, null);
        		break;
	        case R.id.repeat_mode_off:
	        	// The repeat items are marked handled only when a playlist exists. Otherwise the
	        	// click falls through to ActionBarHelper and super.
	        	if ( playlist != null ) {
	        		handled = true;
	        		setRepeatMode(RepeatMode.OFF, null);
	            }
		        break;
	        case R.id.repeat_mode_single:
	        	if ( playlist != null ) {
	        		handled = true;
	        		setRepeatMode(RepeatMode.ONE_TRACK, null);
	            }
		        break;
	        case R.id.repeat_mode_all:
	        	if ( playlist != null ) {
	        		handled = true;
	        		setRepeatMode(RepeatMode.ALL_TRACKS, null);
	            }
		        break;
            case R.id.goto_current_track:
                handled = true;
                Toast.makeText(this, R.string.no_current_track, Toast.LENGTH_LONG).show();
           		break;
            default:
                break;
        }
        return handled || ActionBarHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }

    /** Saves the list position when the activity is paused.
     */
    @Override
    protected void onPause() {
        ActivityTracker.activityPaused(this);
        super.onPause();
        
        savePlaylistState();
        // Cleared on every pause. onRetainNonConfigurationInstance sets it again only during a
        // configuration change.
        retainingConfig = false;
    }

    /**
     * Called when an Activity is about to display a dialog.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
    	
        if (id == DIALOG_TRACK_PROPERTIES) {
        		if (showingTrackInfo && trackInfoView != null) {
		        	TextView fileSizeTextView = (TextView)trackInfoView.findViewById(R.id.title_text);
	    			if ( fileSizeTextView != null ) {
	    				if ( trackInfoTitle != null && trackInfoTitle.length() > 0 ) {
	    					fileSizeTextView.setText(trackInfoTitle);
	    				}
	    				else {
	    					fileSizeTextView.setText(getString(R.string.track_has_no_title));
	    				}
	    			}
		        	
		        	View artistHeaderLine = trackInfoView.findViewById(R.id.artist_heading);
		        	View artistSpacerLine = trackInfoView.findViewById(R.id.artist_line);
		        	TextView artistTextView = (TextView)trackInfoView.findViewById(R.id.artist_text);
	    			if ( trackInfoArtist != null && trackInfoArtist.length() > 0 ) {
			        	if ( artistHeaderLine != null ) {
			        		artistHeaderLine.setVisibility(View.VISIBLE);
	    				}
			        	if ( artistSpacerLine != null ) {
			        		artistSpacerLine.setVisibility(View.VISIBLE);
	    				}
	    				if ( artistTextView != null ) {
	    					artistTextView.setText(trackInfoArtist);
			        		artistTextView.setVisibility(View.VISIBLE);
	    				}
	    			}
	    			else {
	    				if ( artistHeaderLine != null ) {
			        		artistHeaderLine.setVisibility(View.GONE);
	    				}
	    				if ( artistSpacerLine != null ) {
			        		artistSpacerLine.setVisibility(View.GONE);
	    				}
	    				if ( artistTextView != null ) {
			        		artistTextView.setVisibility(View.GONE);
	    				}
	    			}
		        	
		        	View albumHeaderLine = trackInfoView.findViewById(R.id.album_heading);
		        	View albumSpacerLine = trackInfoView.findViewById(R.id.album_line);
		        	TextView albumTextView = (TextView)trackInfoView.findViewById(R.id.album_text);
	    			if ( trackInfoAlbum != null && trackInfoAlbum.length() > 0 ) {
			        	if ( albumHeaderLine != null ) {
			        		albumHeaderLine.setVisibility(View.VISIBLE);
	    				}
			        	if ( albumSpacerLine != null ) {
			        		albumSpacerLine.setVisibility(View.VISIBLE);
	    				}
	    				if ( albumTextView != null ) {
	    					albumTextView.setText(trackInfoAlbum);
	    					albumTextView.setVisibility(View.VISIBLE);
	    				}
	    			}
	    			else {
	    				if ( albumHeaderLine != null ) {
			        		albumHeaderLine.setVisibility(View.GONE);
	    				}
	    				if ( albumSpacerLine != null ) {
			        		albumSpacerLine.setVisibility(View.GONE);
	    				}
	    				if ( albumTextView != null ) {
			        		albumTextView.setVisibility(View.GONE);
	    				}
	    			}

		        	View yearHeaderLine = trackInfoView.findViewById(R.id.year_heading);
		        	View yearSpacerLine = trackInfoView.findViewById(R.id.year_line);
		        	TextView yearTextView = (TextView)trackInfoView.findViewById(R.id.year_text);
	    			if ( trackInfoYear != null && trackInfoYear.length() > 0 ) {
			        	if ( yearHeaderLine != null ) {
			        		yearHeaderLine.setVisibility(View.VISIBLE);
	    				}
			        	if ( yearSpacerLine != null ) {
			        		yearSpacerLine.setVisibility(View.VISIBLE);
	    				}
	    				if ( yearTextView != null ) {
	    					yearTextView.setText(trackInfoYear);
	    					yearTextView.setVisibility(View.VISIBLE);
	    				}
	    			}
	    			else {
	    				if ( yearHeaderLine != null ) {
			        		yearHeaderLine.setVisibility(View.GONE);
	    				}
	    				if ( yearSpacerLine != null ) {
			        		yearSpacerLine.setVisibility(View.GONE);
	    				}
	    				if ( yearTextView != null ) {
			        		yearTextView.setVisibility(View.GONE);
	    				}
	    			}

		        	View shoutcastHeaderLine = trackInfoView.findViewById(R.id.shoutcast_heading);
		        	View shoutcastSpacerLine = trackInfoView.findViewById(R.id.shoutcast_line);
		        	TextView shoutcastTextView = (TextView)trackInfoView.findViewById(R.id.shoutcast_text);
	    			if ( trackInfoShoutcast != null && trackInfoShoutcast.length() > 0 ) {
			        	if ( shoutcastHeaderLine != null ) {
			        		shoutcastHeaderLine.setVisibility(View.VISIBLE);
	    				}
			        	if ( shoutcastSpacerLine != null ) {
			        		shoutcastSpacerLine.setVisibility(View.VISIBLE);
	    				}
	    				if ( shoutcastTextView != null ) {
	    					shoutcastTextView.setText(trackInfoShoutcast);
	    					shoutcastTextView.setVisibility(View.VISIBLE);
	    				}
	    			}
	    			else {
	    				if ( shoutcastHeaderLine != null ) {
	    					shoutcastHeaderLine.setVisibility(View.GONE);
	    				}
	    				if ( shoutcastSpacerLine != null ) {
	    					shoutcastSpacerLine.setVisibility(View.GONE);
	    				}
	    				if ( shoutcastTextView != null ) {
	    					shoutcastTextView.setVisibility(View.GONE);
	    				}
	    			}
		        	
		        	View descriptionHeaderLine = trackInfoView.findViewById(R.id.description_heading);
		        	View descriptionSpacerLine = trackInfoView.findViewById(R.id.description_line);
		        	TextView descriptionTextView = (TextView)trackInfoView.findViewById(R.id.description_text);
	    			if ( trackInfoDescription != null && trackInfoDescription.length() > 0 ) {
			        	if ( descriptionHeaderLine != null ) {
			        		descriptionHeaderLine.setVisibility(View.VISIBLE);
	    				}
			        	if ( descriptionSpacerLine != null ) {
			        		descriptionSpacerLine.setVisibility(View.VISIBLE);
	    				}
	    				if ( descriptionTextView != null ) {
	    					descriptionTextView.setText(trackInfoDescription);
	    					descriptionTextView.setVisibility(View.VISIBLE);
	    			        ScrollView scroll = (ScrollView)trackInfoView.findViewById(R.id.scrollview);
	    			        if ( scroll != null ) {
	        			        // Restore the scroll position after the layout pass.
	    			        	scroll.post(new ScrollRestoreRunnable(this, scroll));
	    			        }
	    				}
	    			}
	    			else {
	    				if ( descriptionHeaderLine != null ) {
	    					descriptionHeaderLine.setVisibility(View.GONE);
	    				}
	    				if ( descriptionSpacerLine != null ) {
	    					descriptionSpacerLine.setVisibility(View.GONE);
	    				}
	    				if ( descriptionTextView != null ) {
	    					descriptionTextView.setVisibility(View.GONE);
	    				}
	    			}
        		}
        } 
        else if ( id == DIALOG_LOAD_TRACK ) {
        	AudioItem item = currentItem;
        	if ( item != null ) {
        		if (item.getSource().isLiveStream()) {
            		// Metadata is fetched again only when the stream's link differs from lastHtml.
            		// Otherwise the "no metadata" result is shown right away.
            		if ( isNewHtml(item.getUrl()) ) {
            			currentItem = item;
        	    		TrackLoadCallback8 callback = new TrackLoadCallback8(this, item);
        				MetadataFetchTask task = new MetadataFetchTask(callback);
        				metadataTask = task;
        				task.execute(item.getUrl());
            		}
            		else {
						applyTrackInfo(item, LoadResult.empty());
            		}
				}
        		else {
        			currentItem = item;
        			TrackInfoCallback29 callback = new TrackInfoCallback29(this, item);
        			// Local asset files are read from the APK through the playlist folder. Remote
        			// files are downloaded instead.
        			if (item.isAsset()) {
		    			MetadataTask progressFileSizeTask = new MetadataTask(callback);
		    			metadataTask = progressFileSizeTask;
		    			
		    			try {
		    				String filename = item.getUrl();
		    				String shortestPath = playlist != null ? playlist.getFolder() : null;
		    				// An empty or null folder means the asset sits at the root, for
		    				// example "track.mp3" instead of "folder/track.mp3".
		    				String path = shortestPath != null && !"".equals(shortestPath) ? shortestPath + "/" + filename : filename;
		    				progressFileSizeTask.execute(getAssets().openFd(path));
						}
						catch (IOException e) {
							e.printStackTrace();
							metadataTask = null;
							// On a failed open, the pending state is cleared so a rotation does
							// not retry it, and the dialog is still shown.
							currentItem = null;
							if (handler != null) {
								handler.post(new ShowTrackDialogRunnable3(this, item));
							}
						}
			    	} 
					else {
	    				AudioFileTask progressDownloadTask = new AudioFileTask(callback);
	    				metadataTask = progressDownloadTask;
	    				progressDownloadTask.execute(item.getUrl());
					}
        		}
        	}
        	else if (handler != null) {
        		handler.post(new TrackInfoErrorRunnable16(this));
        	}
        }
    }

    /** Shows the shuffle / repeat check marks.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem shuffleModeMenuItem = menu.findItem(R.id.shuffle_mode);
        if ( shuffleModeMenuItem != null ) {
        SubMenu shuffleModeSubMenu = shuffleModeMenuItem.getSubMenu();
			if ( shuffleModeSubMenu  != null ) {
			// Anything other than SEQUENTIAL checks the "on" item.
			MenuItem shuffleModeSubItem = shuffleModeSubMenu.findItem( getShuffleMode() == PlayOrder.SEQUENTIAL ? R.id.shuffle_mode_off : R.id.shuffle_mode_on);
			if ( shuffleModeSubItem != null ) {
				shuffleModeSubItem.setChecked(true);
			}
			}
        }
        MenuItem repeatModeMenuItem = menu.findItem(R.id.repeat_mode);
        if ( repeatModeMenuItem != null ) {
        SubMenu repeatModeSubMenu = repeatModeMenuItem.getSubMenu();
			if ( repeatModeSubMenu  != null ) {
	        	RepeatMode repeatMode = getRepeatMode();
	        	MenuItem repeatModeSubItem;
	        	int menuid;
	            switch (repeatMode) {
	            case OFF:
	            	menuid = R.id.repeat_mode_off;
	                break;
	            case ONE_TRACK:
	            	menuid = R.id.repeat_mode_single;
	                break;
	            case ALL_TRACKS:
	            	menuid = R.id.repeat_mode_all;
	                break;
	            default:
	            	menuid = R.id.repeat_mode_off;
	                break;
	            }
	        	repeatModeSubItem = repeatModeSubMenu.findItem(menuid);
	        	if ( repeatModeSubItem != null ) {
	        		repeatModeSubItem.setChecked(true);
	        	}
			}
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /** Expands or reloads the playlist, depending on the playlist manager's state,
     * when the activity restarts.
     */
       @Override
       protected void onRestart() {
           super.onRestart();
           if ( playlistExpandable ) {
               ActivityTracker.activityRestarted();
               // EXPANDED triggers another expansion, and SAVED reloads the saved file (24 hours
               // maximum age). Other states do nothing.
               PlaylistStatus playlistState = Audio76131_PlaylistManager.readStatus(this);
               if ( playlistState == PlaylistStatus.EXPANDED ) {
	               expandPlaylist();
               }
               else if ( playlistState == PlaylistStatus.SAVED ) {
                   loadPlaylist(86400000L);
               }
           }
       }

    /** Restores the saved ListView state.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        listState = savedInstanceState.getParcelable("listState");
    }

    /** Restores the ListView state saved before the activity was recreated.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (this.listState != null) {
            // Applied once, then cleared, so later resumes keep the user's current scroll.
            getListView().onRestoreInstanceState(listState);
            listState = null;
        }

        ActivityTracker.activityResumed(this);
    }

    @Override
    public Object onRetainNonConfigurationInstance()
        {
          retainingConfig = true;
          return super.onRetainNonConfigurationInstance();
        }

    /** Saves the ListView state and the track info shown in the dialog.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
    	super.onSaveInstanceState(savedInstanceState);
        listState = getListView().onSaveInstanceState();
    	savedInstanceState.putParcelable("listState", listState);
    	if (currentItem != null) {
    		// Stored only while a load is in progress. onCreate uses its presence to reopen track
    		// info.
    		savedInstanceState.putParcelable("GettingTrackInfo", currentItem);
    	}
    	
        savedInstanceState.putString("LastBad7Html", lastHtml);
        savedInstanceState.putBoolean("ShowingTrackInfo", showingTrackInfo);

        if (showingTrackInfo && trackInfoView != null) {
            View scroll = trackInfoView.findViewById(R.id.scrollview);
            if ( scroll != null ) {
            	// The scroll is captured only while the dialog is visible. Otherwise the last
            	// stored trackInfoScrollY is kept.
            	trackInfoScrollY = scroll.getScrollY();
                savedInstanceState.putInt("TrackInfoScrollY", trackInfoScrollY);
            }
        }
        
        savedInstanceState.putString("TrackInfoTitle", trackInfoTitle);
        savedInstanceState.putString("TrackInfoAlbum", trackInfoAlbum);
        savedInstanceState.putString("TrackInfoArtist", trackInfoArtist);
        savedInstanceState.putString("TrackInfoYear", trackInfoYear);
        savedInstanceState.putString("TrackInfoShoutcast", trackInfoShoutcast);
        savedInstanceState.putString("TrackInfoDescription", trackInfoDescription);
        
        savedInstanceState.putBoolean("StartProgressWhenActionReady", progressPending);
        savedInstanceState.putBoolean("NeedRefreshAction", needRefreshAction);
        savedInstanceState.putBoolean("PlaylistIsExpandable", playlistExpandable);
        savedInstanceState.putString("StatusText", statusText);
    }

    /**
     * Binds to the audio service and registers the broadcast receivers.
     */
    @Override
    protected void onStart() {
        super.onStart();
        ActivityTracker.activityStarted(this);

        ActionBarHelper.updateActionBar(getSupportActionBar(), themeStyle);

        playerType = PodcastPreferences.getPlayerType(this);
        
        // A bind already pending from playTrack is not duplicated.
        if (!isBound && !bindRequested) {
        	bindRequested = true;
            Intent intent = new Intent("com.mivorio.dev350134.app507556.audio.action.START", null, this, AudioService.class);
            intent.putExtra("com.mivorio.dev350134.app507556.extra.PLAYER_TYPE", 0);
        	bindService(intent, playbackConnection, Context.BIND_AUTO_CREATE);
        }
        bindService(new Intent(this, AudioCacheService.class), cacheConnection, Context.BIND_AUTO_CREATE);
    
        if ( audioServiceReceiver == null ) {
	        IntentFilter intentFilter = new IntentFilter("com.mivorio.dev350134.app507556.broadcast.STATE_CHANGED");
	        intentFilter.addAction("com.mivorio.dev350134.app507556.broadcast.NOW_PLAYING_TEXT_CHANGED");
	        intentFilter.addAction("com.mivorio.dev350134.app507556.broadcast.POSITION_CHANGED");
	        intentFilter.addAction("com.mivorio.dev350134.app507556.broadcast.TRACK_CHANGED");
	        intentFilter.addAction("com.mivorio.dev350134.app507556.broadcast.ERROR");
	        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
	        
	        audioServiceReceiver = new Audio76131$AudioServiceReceiver(this);
	        if (audioServiceReceiver != null) {
	        	registerReceiver(audioServiceReceiver, intentFilter);
	        }
        }
        
        if ( ringtoneReceiver == null ) {
	        IntentFilter intentFilter = new IntentFilter("com.mivorio.dev350134.app507556.SetRingtoneService.RINGTONE_SET");
	        intentFilter.addAction("com.mivorio.dev350134.app507556.SetRingtoneService.ERROR");
	        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
	        
	        ringtoneReceiver = new Audio76131$SetRingtoneReceiver(this);
	        if (ringtoneReceiver != null) {
	        	registerReceiver(ringtoneReceiver, intentFilter);
	        }
        }
        
        if ( playlistManagerReceiver == null ) {
	        IntentFilter intentFilter = new IntentFilter("com.mivorio.dev350134.app507556.Audio76131.PlaylistManager.broadcast.PLAYLIST_LOADED");
	        intentFilter.addAction("com.mivorio.dev350134.app507556.Audio76131.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
	        intentFilter.addAction("com.mivorio.dev350134.app507556.Audio76131.PlaylistManager.broadcast.PLAYLIST_SAVED");
	        intentFilter.addAction("com.mivorio.dev350134.app507556.Audio76131.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
	        intentFilter.addAction("com.mivorio.dev350134.app507556.Audio76131.PlaylistManager.broadcast.ERROR");
	        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
	        
	        playlistManagerReceiver = new Audio76131$PlaylistManagerReceiver(this);
	        if (playlistManagerReceiver != null) {
	        	registerReceiver(playlistManagerReceiver, intentFilter);
	        }
        }
        
        // Show the seek or progress bar.
        updateSeekBar();
    }
    
    /**
     * Saves the playlist if needed, unbinds from the service and unregisters the receivers.
     */
    @Override
    protected void onStop() {
        super.onStop();
        
        // An expandable playlist is saved unless the manager reports, through d(this), that saving
        // is not needed.
        if ( playlistExpandable && ! Audio76131_PlaylistManager.isSavingOrExpanding(this) ) {
			savePlaylist();
        }
        
        if ( playlistExpandTask != null ) {
        	playlistExpandTask.cancel(true);
        	playlistExpandTask = null;
        }
        if ( isBound ) {
            unbindService(playbackConnection);
            isBound = false;
            bindRequested = false;
        }
        unbindService(cacheConnection);
        
        if (audioServiceReceiver != null) {
        	unregisterReceiver(audioServiceReceiver);
        	audioServiceReceiver = null;
        }
        if (ringtoneReceiver != null) {
        	unregisterReceiver(ringtoneReceiver);
        	ringtoneReceiver = null;
        }
        if (playlistManagerReceiver != null) {
        	unregisterReceiver(playlistManagerReceiver);
        	playlistManagerReceiver = null;
        }
        
        // These views are looked up again after restart, since the setters reload a field that is
        // null.
        trackTitleView = null;
        seekBar = null;
        
        hideProgressAction();
        
        ActivityTracker.activityStopped(this);
    }

    @Override
    protected void onUserLeaveHint() {
    }
}
