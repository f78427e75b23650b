/*
 * Screen that lists a fixed set of audio tracks and controls their playback through a bound audio
 * service. The playlist comes straight from track resource arrays or, when those tracks are
 * expandable, from a playlist manager service that loads, expands and saves it and reports back by
 * broadcast. onStart binds the audio and cache services and registers three receivers, and onStop
 * undoes each of those steps, so the service fields can be null and are checked before use. Repeat
 * mode and play order are kept in shared preferences and copied into both this screen's playlist
 * and the service's. A context menu on each row offers playback, sound setting, sharing, track
 * info and cache actions.
 */
package com.mivorio.dev350134.app507556;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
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

public class Audio98723 extends SherlockListActivity implements View.OnClickListener {

	private static boolean DEBUG = true;
	
	private static HomeAsUpHelper homeAsUpHelper = new HomeAsUpHelper();

	/**
	 * -1 means not read yet; onCreate then fills it from ActionBarHelper.
	 */
	private int theme = -1;
	/**
	 * Reloaded from preferences on each onStart.
	 */
	private PlayerType playerType = PlayerType.STREAM;

	/**
	 * True when the track resources must go through the playlist manager; onStop and onRestart
	 * only save or reload through the manager in that case.
	 */
	private boolean playlistExpandable;
	
	/**
	 * Set when a configuration change retains state and cleared again in onPause.
	 */
	private boolean retainingConfig;
	/**
	 * List scroll state carried from onRestoreInstanceState to onResume, where it is applied and
	 * cleared.
	 */
	private Parcelable listState;
	private Audio98723$PlaylistManagerReceiver playlistManagerReceiver;
	private Audio98723$AudioServiceReceiver audioServiceReceiver;
	private Audio98723$SetRingtoneReceiver ringtoneReceiver;
	private PlaylistCacheTaskAlt cacheTask;
	private MenuItem refreshItem;
	/**
	 * Set when the refresh spinner is requested before the options menu exists, so
	 * onCreateOptionsMenu can start it later; it is saved across recreation.
	 */
	private boolean startProgressWhenReady;
	/**
	 * A single toast reused by showToast, so a new message replaces the text of the previous one.
	 */
	private Toast toast = null;

	/**
	 * Whether the options menu keeps its refresh item; it is only set for expandable playlists.
	 */
	private boolean needRefreshAction;

	boolean serviceReady;
	/**
	 * serviceBound and bindPending together keep onStart and playTrack from binding the audio
	 * service twice; bindPending is set when a bind is requested, and onStop clears both after
	 * unbinding.
	 */
	boolean serviceBound = false;
	private boolean bindPending = false;

	/**
	 * Null until the audio connection supplies it and again after onDestroy, so its users check it
	 * before calling.
	 */
	AudioService audioService;
	AudioCacheService cacheService;
	
    /**
     * The playlist this screen shows; it can differ from the one the service plays, which
     * isPlayingThisPlaylist tells apart.
     */
    Playlist playlist;

    private ImageButton playButton;
	private ImageButton pauseButton;
    SeekBar seekBar;
    TextView currentTimeView;

    /**
     * Switches for the context and options menu entries; all start enabled and nothing in this
     * class assigns them afterwards.
     */
    private boolean ringtoneEnabled = true;
    private boolean notificationEnabled = true;
    private boolean alarmEnabled = true;
    private boolean shareEnabled = true;
    private boolean shareMenuEnabled = true;
	
	/**
	 * Track info dialog state; it is saved in onSaveInstanceState and restored in onCreate so the
	 * dialog can be rebuilt after recreation.
	 */
	boolean showingTrackInfo;
	private View trackInfoView;
	int trackInfoScrollY;
	AudioItem pendingItem;
	AsyncLoadTask loadTask;
	/**
	 * Compared by differsFromLastBadHtml so a stream URI that matches it is not fetched again.
	 */
	volatile String lastBadHtml;
	String trackInfoTitle, trackInfoAlbum, trackInfoArtist, trackInfoYear,
			trackInfoShoutcast, trackInfoDescription;
	
    boolean hidden = false;
    private final Handler handler = new Handler();
    
    /**
     * Display rotation read in onCreate; it stays -1 if no display was returned.
     */
    private int rotation = -1;

	/**
	 * Offset from a list row position to a playlist index, added wherever a row becomes an index;
	 * nothing in this class assigns it, so it stays 0.
	 */
	private int positionOffset;

    /**
     * When true, the next refreshList with a playlist and a bound service may start track 0 and
     * then clears it; onCreate resets it.
     */
    boolean pendingAutoScroll;
    
	ArtworkLoader artworkLoader;
	private TextView totalTimeView;
	private TextView titleView;
	/**
	 * Last text written to the title; the receivers compare it with the no-track string, and it is
	 * saved across recreation.
	 */
	String statusText;
	private ImageView backgroundImage;
	
    /**
     * Plays the track at a playlist index by sending the service this playlist and a play intent
     * carrying the index.
     */
    void playTrack(int index) {
    	// The index is set first, so the service receives the playlist already pointing at the
    	// chosen track.
    	if (playlist != null) {
    		playlist.setCurrentIndex(index);
    	}
        // The item is fetched from the list adapter, so the index must be a valid adapter position
        // as well as a playlist index.
        AudioItem item = (AudioItem) getListAdapter().getItem(index);
        if (item != null) {
        	// Without a service nothing starts, although the playlist's current index has already
        	// moved.
        	if (audioService != null) {
            	audioService.setPlaylist(playlist);
            	audioService.commitPlaylist();
            	audioService.setActive(false);
            	// The action string and target class both come from the bound service itself.
            	Intent intent = new Intent(audioService.getPlayAction(), null, this, audioService.getClass());
            	intent.putExtra("com.mivorio.dev350134.app507556.extra.TRACK_INDEX", index);
            	startService(intent);
            	// Dropping the cached title view makes the next updateSeekBar look it up again and
            	// rewrite the track title.
            	titleView = null;

            	// startService already runs the service; the bind only happens when none exists,
            	// and bindPending stops onStart from binding again before the connection reports.
            	if (!serviceBound) {
            	    bindPending = true;
                    bindService(intent, audioConnection, Context.BIND_AUTO_CREATE);
            	} else {
                	// When already bound, the seek bar is resynced at once.
                	updateSeekBar();
            	}
        	}
        }
    }

	/**
	 * Each connection and runnable helper is given this activity so it can call back into its
	 * members.
	 */
	private ServiceConnection audioConnection = new AudioServiceConnection9(this);
    
    private ServiceConnection cacheConnection = new CacheServiceConnection20(this);
    
    /**
     * Resumed by startProgressTicker and paused by the receivers when playback pauses.
     */
    ProgressTicker2 progressTicker = new ProgressTicker2(new BlinkRunnable15(this));
    
    /**
     * Posted by updateSeekBar one second ahead while a track plays.
     */
    Runnable progressUpdater = new ProgressUpdateRunnable18(this);

	/**
	 * Builds share text for one item and wraps it in the listening_to string, so even a null item
	 * yields that string with an empty description.
	 */
	private String describeItem(AudioItem item) {
		String desc = "";
		if (item != null) {
	        desc = item.getTitle();
	        // A missing or empty title falls to the URI-only branch below, which never adds album,
	        // artist or year.
	        if (desc != null && desc.length() > 0) {
	            String album = item.getAlbum();
	            String artist = item.getArtist();
	            String year = item.getYear();
	            boolean haveAlbum = album != null && album.length() > 0;
	            boolean haveArtist = artist != null && artist.length() > 0;
	            boolean haveYear = year != null && year.length() > 0;
	            // Brackets are added only if at least one of album, artist and year is present,
	            // and later parts get a ", " prefix. Example: title "Song", empty album, artist
	            // "Band", year "1999" gives "Song (Band, 1999)".
	            if (haveAlbum || haveArtist || haveYear) {
		            desc = desc + " (";
		            if (haveAlbum) {
		                desc = desc + album;
		                if (haveArtist) {
		                    desc = desc + ", " + artist;
		                }
		                if (haveYear) {
		                    desc = desc + ", " + year;
		                }
		            } else if (haveArtist) {
		                desc = desc + artist;
		                if (haveYear) {
		                    desc = desc + ", " + year;
		                }
		            } else if (haveYear) {
		                desc = desc + year;
		            }
		            desc = desc +  ")";
	            }
	            // The URI follows after one space, and only for items that have a title.
	            if (item.shouldShareUri()) {
	                if (desc.length() > 0) {
	                    desc = desc + " ";
	                }
	                desc = desc + item.getUri();
	            }
	        } else {
	            String uri = item.getUri();
	            if (uri != null && uri.length() > 0) {
	                desc = item.getUri();
	            } else {
	                desc = "";
	            }
	        }
		}
        return getString(R.string.listening_to, desc);
	}

	/**
	 * Checks storage, playlist, index and stream type in turn, shows a toast for the first one
	 * that fails, and otherwise hands the item to SetRingtoneService.
	 */
	private void setAsSound(int index, int type) {
        // External storage is checked before anything else; without it the toast names the sound
        // type through getTypeName.
        String sdCardStatus = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(sdCardStatus)) {
			if (playlist != null) {
		        AudioItem item = null;
		        // An out-of-range index leaves item null and ends in the could-not-get-item toast.
		        if (playlist.isValidIndex(index)) {
		             item = playlist.getItem(index);
		        }
			    if (item != null) {
		            // Live streams are refused for every sound type, with a toast naming that
		            // type.
		            if (item.getType().isLiveStream()) {
		                String typeName = getTypeName(type);
		            	String msg = getString(R.string.unable_to_set_live_stream, typeName);
		        		Toast.makeText(Audio98723.this, msg, Toast.LENGTH_LONG).show();
		            } else {
		            	// Only ringtones need telephony; notification and alarm sounds are allowed
		            	// on devices without a phone.
		            	if (hasTelephony() || type != RingtoneManager.TYPE_RINGTONE) {
				            // The service receives the item, the playlist's audio folder and the
				            // RingtoneManager type, and does the setting itself.
				            Intent intent = new Intent(this, SetRingtoneService.class);
				            intent.putExtra("com.mivorio.dev350134.app507556.SetRingtoneService.AUDIO_ITEM", item);
				            intent.putExtra("com.mivorio.dev350134.app507556.SetRingtoneService.AUDIO_FOLDER", playlist.getAudioFolder());
				            intent.putExtra("com.mivorio.dev350134.app507556.SetRingtoneService.RINGTONE_TYPE", type);
				            startService(intent);
		            	} else {
		            		Toast.makeText(this, R.string.unable_to_set_ringtone_on_wifi, Toast.LENGTH_LONG).show();
		            	}
		            }
			    } else {
		    		Toast.makeText(Audio98723.this, R.string.error_could_not_get_selected_item, Toast.LENGTH_LONG).show();
		        }
			} else {
	    		Toast.makeText(Audio98723.this, R.string.error_no_playlist, Toast.LENGTH_LONG).show();
			}
		} else {
			String msg = getString(R.string.unable_to_set_no_external_storage, getTypeName(type));
			Toast.makeText(Audio98723.this, msg, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Asks the playlist manager to load the saved playlist file; maxAgeMillis is passed on as the
	 * file's maximum age, with onCreate using 0 while a track info dialog is returning and one day
	 * otherwise. PlaylistManagerReceiver handles the results.
	 */
	private void requestPlaylistLoad(long maxAgeMillis) {
		Intent intent = new Intent("com.mivorio.dev350134.app507556.Audio98723.PlaylistManager.action.LOAD", null,
			    this, Audio98723_PlaylistManager.class);
		intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME",
		    "Audio98723_playlist.json");
		intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS", maxAgeMillis);
		startService(intent);
	}

	/**
	 * Shows the current playlist, restores the saved scroll position and may auto-start the first
	 * track; a null list does nothing.
	 */
	void refreshList(ListView list) {
		if (list != null) {
			// The first call creates the adapter, and later calls give the existing adapter the
			// new playlist.
			if (getListAdapter() == null) {
			    PlaylistAdapter adapter = new PlaylistAdapter(this, playlist, R.layout.audio_list_row_audio98723);
			    setListAdapter(adapter);
			} else {
				PlaylistAdapter adapter = (PlaylistAdapter) getListAdapter();
				if (adapter != null) {
					adapter.setPlaylist(playlist);
				}
			}
			
			// The scroll position comes from saveListState; with nothing saved it is row 0 at
			// offset 0. It is applied to getListView, not to the list argument.
			SharedPreferences pref = getPreferences(MODE_PRIVATE);
			if (pref != null) {
			    int index = pref.getInt("listIndex", 0); 
			    int top = pref.getInt("listTop", 0);
			    getListView().setSelectionFromTop(index, top);
			}
			
			// Auto-start needs both a playlist and a bound service; without them the flag stays
			// set for a later call.
			if (pendingAutoScroll && playlist != null && audioService != null) {
		        // Start the first track if the service is stopped, or paused
		        // on a different playlist.
		        boolean playlistIsCurrent = playlist.isSamePlaylist(audioService.getPlaylist());
		        if (audioService.isStopped() ||
		                (audioService.isPaused() && !playlistIsCurrent)) {
		            playTrack(0);
		        }
		        // Cleared whether or not playback started, so one request starts at most one
		        // track.
		        pendingAutoScroll = false;
			}
		}
	}

	/**
	 * Fills the track info fields from a metadata result. With a result, the stream title is
	 * appended after a blank line and the listener statistics form the Shoutcast block. Without
	 * one, only the title and description are set. Artist, album and year are always emptied, so
	 * their dialog sections stay hidden.
	 */
	void applyTrackInfo(AudioItem item, LoadResult result) {
		// LoadResult.none() is compared by identity, so only that shared instance counts as no
		// result.
		if (result != null && result != LoadResult.none()) {
			String newline = System.getProperty("line.separator");
			if (result.getStreamTitle().length() > 0) {
				trackInfoTitle = item.getTitle() + newline + newline + result.getStreamTitle();
			} else {
				trackInfoTitle = item.getTitle();
			}
			// A non-zero status reads as online, and each statistic takes one line of the block.
			trackInfoShoutcast = new StringBuilder()
				.append(result.getStatus() != 0
					? getString(R.string.metadata_status_online)
					: getString(R.string.metadata_status_offline))
				.append(newline)
				.append(getString(R.string.metadata_current_listeners,
					Integer.valueOf(result.getCurrentListeners()),
					Integer.valueOf(result.getUniqueListeners())))
				.append(newline)
				.append(getString(R.string.metadata_peak_listeners,
					Integer.valueOf(result.getPeakListeners())))
				.append(newline)
				.append(getString(R.string.metadata_max_listeners,
					Integer.valueOf(result.getMaxListeners())))
				.append(newline)
				.append(getString(R.string.metadata_bitrate,
					Integer.valueOf(result.getBitrate())))
				.toString();
		} else {
			trackInfoTitle = item.getTitle();
			trackInfoShoutcast = "";
		}
		trackInfoArtist = "";
		trackInfoAlbum = "";
		trackInfoYear = "";
		trackInfoDescription = item.getDescription();
	}

	/**
	 * Completion callback for the metadata tasks: it clears the pending request and posts the
	 * display work to the activity's handler instead of running it in place.
	 */
	void showTrackInfo(AudioItem item, LoadResult result) {
		this.loadTask = null;
		this.pendingItem = null;
		if (handler != null) {
			handler.post(new TrackLoadRunnable6(this, item, result));
		}
	}
	
	/**
	 * Any order other than SHUFFLE shows the off icon.
	 */
	private void updateShuffleIndicator(PlayOrder order) {
		ImageView img = (ImageView) findViewById(R.id.indicator_shuffle);
		if (img != null) {
			switch (order) {
			case SEQUENTIAL:
				img.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_shuffle_off));
				break;
			case SHUFFLE:
				img.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_shuffle_on));
				break;
			default:
				img.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_shuffle_off));
				break;
			}
		}
	}
	
	/**
	 * Applies the order to this screen's playlist and to the service's, shuffling each for
	 * SHUFFLE, then updates the icon, stores the order and shows the optional toast.
	 */
	private void setPlayOrder(PlayOrder order, String toastMessage) {
		if (playlist != null) {
			playlist.setPlayOrder(order);
			if (order == PlayOrder.SHUFFLE) {
			    playlist.shuffle();
			}
		}
		Playlist audioServicePlaylist = null;
		if (audioService != null) {
			audioServicePlaylist = audioService.getPlaylist();
		}
		if (audioServicePlaylist != null) {
			audioServicePlaylist.setPlayOrder(order);
			if (order == PlayOrder.SHUFFLE) {
				// A service playlist whose order already matches this screen's newly shuffled one
				// is left as it is; any other is shuffled on its own.
				boolean isMainPlaylist = playlist != null && audioServicePlaylist.hasSameOrder(playlist);
				if (!isMainPlaylist) {
				    audioServicePlaylist.shuffle();
				}
			}
		}
		updateShuffleIndicator(order);
		SharedPreferences pref = this.getSharedPreferences("com.mivorio.dev350134.app507556.AudioActivity", 
			Context.MODE_PRIVATE);
		if (pref != null) {
			SharedPreferences.Editor editor = pref.edit();
			if (editor != null) {
				// getPlayOrder reads this key back with valueOf, so the stored value must stay a
				// PlayOrder constant name.
				editor.putString("PLAYLIST_MODE", order.name());
				editor.commit();
			}
		}
		
		// Menu callers pass null to skip the toast.
		if (toastMessage != null && toastMessage.length() > 0) {
			showToast(toastMessage);
		}
	}
	
	private void updateRepeatIndicator(RepeatMode mode) {
		ImageView img = (ImageView) findViewById(R.id.indicator_repeat);
		if (img != null) {
			switch (mode) {
			case OFF:
				img.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_repeat_off));
				break;
			case ONE_TRACK:
				img.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_repeat_one));
				break;
			case ALL_TRACKS:
				img.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_repeat_all));
				break;
			default:
				img.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_repeat_off));
				break;
			}
		}
	}

	/**
	 * Same sequence as setPlayOrder for repeat mode: service, this playlist, icon, then
	 * REPEAT_MODE in preferences; the service is told directly rather than through its playlist.
	 */
	private void setRepeatMode(RepeatMode mode, String toastMessage) {
		if (audioService != null) {
			audioService.setRepeatMode(mode);
		}
		if (playlist != null) {
			playlist.setRepeatMode(mode);
		}
		updateRepeatIndicator(mode);
		SharedPreferences pref = this.getSharedPreferences("com.mivorio.dev350134.app507556.AudioActivity", 
			Context.MODE_PRIVATE);
		if (pref != null) {
			SharedPreferences.Editor editor = pref.edit();
			if (editor != null) {
				editor.putString("REPEAT_MODE", mode.name());
				editor.commit();
			}
		}
		
		if (toastMessage != null && toastMessage.length() > 0) {
			showToast(toastMessage);
		}
	}

	void updateModeIndicators() {
		updateShuffleIndicator(getPlayOrder());
		updateRepeatIndicator(getRepeatMode());
	}

	void updatePlayButtons(boolean playing) {
		// Pause shows only when playing and the service holds this playlist; otherwise play shows,
		// so playback of another playlist leaves this screen offering play.
		boolean playThis = playing && isPlayingThisPlaylist();
		// Both buttons are looked up once and cached; onStop does not clear them.
		if (playButton == null) {
			playButton = (ImageButton) findViewById(R.id.play);
		}
        if (playButton != null) {
            if (playThis) {
                playButton.setVisibility(View.GONE);
            } else {
                playButton.setVisibility(View.VISIBLE);
            }
        }

        if (pauseButton == null) {
        	pauseButton = (ImageButton) findViewById(R.id.pause);
        }
        if (pauseButton != null) {
            if (playThis) {
                pauseButton.setVisibility(View.VISIBLE);
            } else {
                pauseButton.setVisibility(View.GONE);
            }
        }
	}

	/**
	 * True only with a bound cache service, a non-empty URI and an existing file at the path the
	 * cache service gives for that URI.
	 */
	boolean isCached(String uri) {
		return cacheService != null && uri != null && uri.length() > 0
			&& new File(cacheService.getCachedFilePath(uri)).exists();
	}

	/**
	 * A null URI counts as not different, so it never starts a fetch.
	 */
	boolean differsFromLastBadHtml(String html) {
		return (html != null && !html.equals(lastBadHtml));
	}

	@Override
	public void onBackPressed() {
		ActivityTracker.backPressed(this);
		super.onBackPressed();
	}

	/**
	 * Hands a playlist to the service, first carrying over the service's current track and player
	 * state when the service holds the same playlist; if it holds a different one, nothing is
	 * sent.
	 */
	void applyPlaylist(Playlist pl) {
	    if (audioService != null && pl != null) {
	    	Playlist currentPlaylist = audioService.getPlaylist();
		    if (currentPlaylist != null) {
		    	Playlist.prepareCompare();
				// Compares with the playlist field, not pl; when they are identical the index
				// search is skipped but the player state is still copied.
				if (!currentPlaylist.isIdenticalTo(playlist)) {
		            // A different playlist means the service is busy with something else, and
		            // returning keeps it from being replaced.
		            if (!currentPlaylist.isSamePlaylist(pl)) {
		                return;
		            }
		            int index = currentPlaylist.getCurrentIndex();
		            // The service's index is kept only while it still points at the item being
		            // played; otherwise the item is looked up in pl by item and then by URI,
		            // giving -1 if neither matches.
		            if (index == -1 ||
		                    !AudioItem.isSame(currentPlaylist.getItem(index), audioService.getCurrentItem())) {
	            		// Locate the service's current item in the new playlist, by item and then by URI.
		            	AudioItem currentItem = audioService.getCurrentItem();
		            	if (currentItem != null) {
		            		index = pl.indexOf(currentItem);
		            		if (index == -1) {
		            			index = pl.indexOfUri(currentItem.getUri());
		            		}
		            	} else {
		            		index = -1;
		            	}
		            }
		            // An index of -1 or past the end leaves pl's own current index unchanged.
		            if (pl.isValidIndex(index)) {
		            	pl.setCurrentIndex(index);
		            }
				}
		        // Copies the service's player state so the list can show it.
		        pl.setPlayerState(audioService.getState());
		    }
	        // Also reached when the service had no playlist, which then simply receives pl.
	        audioService.setPlaylist(pl);
            audioService.commitPlaylist();
	    }
	}
	
	/**
	 * A missing TelephonyManager counts as telephony present; only PHONE_TYPE_NONE reports none.
	 */
	private boolean hasTelephony() {
        TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        return (telMgr == null || telMgr.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE);
	}

	/**
	 * Maps the three RingtoneManager types to display names; any other value throws, so callers
	 * pass one of those three.
	 */
	private String getTypeName(int type) {
		String typeName;
		switch (type) {
		case RingtoneManager.TYPE_RINGTONE:
			typeName = getString(R.string.ringtone);
			break;
		case RingtoneManager.TYPE_NOTIFICATION:
			typeName = getString(R.string.notification_sound);
			break;
		case RingtoneManager.TYPE_ALARM:
			typeName = getString(R.string.alarm_sound);
			break;
		default:
			throw new IllegalArgumentException("Invalid type: " + type);
		}
		return typeName;
	}

    /**
     * Null or empty messages are ignored; the first call creates the toast and later calls reuse
     * it.
     */
    private void showToast(String message) {
		if (message != null && message.length() > 0) {
            if (toast == null) {
                toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
            }
            if (toast != null) {
            	toast.setText(message);
            	toast.show();
            }
        }
	}

    /**
     * Like the other view setters, the view is found once and cached, and a missing view makes the
     * call do nothing.
     */
    private void setTotalTime(String total) {
        if (totalTimeView == null) {
            totalTimeView = (TextView) findViewById(R.id.time_total);
        }
        if (totalTimeView != null) {
            totalTimeView.setText(total);
        }
    }

    /**
     * Unlike titleView and seekBar, currentTimeView is never cleared in onStop.
     */
    final void setCurrentTime(String current) {
        if (currentTimeView == null) {
        	currentTimeView = (TextView) findViewById(R.id.time_current);
        }
        if (currentTimeView != null) {
        	currentTimeView.setText(current);
        }
    }

    /**
     * Starts a rebuild of the playlist from the track resource arrays. A playlist built without
     * tracks, but with this screen's id, order and repeat mode, becomes the manager's current
     * playlist. The manager is given the four resource ids and told to save the result to the same
     * file that loads read. The refresh spinner is started until PlaylistManagerReceiver hides it.
     */
    final void expandPlaylist() {
        Intent intent = new Intent("com.mivorio.dev350134.app507556.Audio98723.PlaylistManager.action.EXPAND", null,
                getApplicationContext(), Audio98723_PlaylistManager.class);
        Playlist pl = new PlaylistBuilder(this)
            .setId("Audio98723/playlist_507556_350134_98723")
            .setSource(PlaylistSource.AUTOMATIC)
            .setPlayOrder(getPlayOrder())
            .setRepeatMode(getRepeatMode())
            .setOwnerClass(getClass().getName())
            .build();
        // If the builder returns null, a toast is shown, the old list is redrawn and no spinner
        // starts.
        if (pl != null) {
            Audio98723_PlaylistManager.setCurrentPlaylist(pl);
            intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID",
                R.array.Audio98723_track_files);
            intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID",
                R.array.Audio98723_track_titles);
            intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID",
                R.array.Audio98723_track_descriptions);
            intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID",
                R.array.Audio98723_track_types);
            intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME",
                "Audio98723_playlist.json");
            intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING", true);
            startService(intent);
            showRefreshProgress();
        } else {
            Toast.makeText(this, R.string.unable_to_expand_playlist,
                    Toast.LENGTH_LONG).show();
            refreshList(getListView());
        }
    }

    /**
     * statusText is updated even when no title view exists, so the receivers and saved state
     * always see the latest text.
     */
    final void setTrackTitle(String title) {
    	this.statusText = title;
        if (titleView == null) {
        	titleView = (TextView) findViewById(R.id.track_title);
        }
        if (titleView != null) {
        	titleView.setText(title);
        }
    }

	/**
	 * Preferences decide, with OFF when nothing is stored. valueOf never returns null, so the
	 * playlist and service fallbacks only apply when getSharedPreferences returns null.
	 */
	final RepeatMode getRepeatMode() {
        RepeatMode repeatMode = null;
		SharedPreferences pref = getSharedPreferences("com.mivorio.dev350134.app507556.AudioActivity",
		    MODE_PRIVATE);
		if (pref != null) {
		    repeatMode = RepeatMode.valueOf(
		        pref.getString("REPEAT_MODE", RepeatMode.OFF.name()));
		}
		if (repeatMode == null) {
		    if (playlist != null) {
		        repeatMode = playlist.getRepeatMode();
		    } else if (audioService != null) {
		        repeatMode = audioService.getRepeatMode();
		    } else {
		        repeatMode = RepeatMode.OFF;
		    }
		}
        return repeatMode;
    }

	/**
	 * Same lookup as getRepeatMode under PLAYLIST_MODE, defaulting to SEQUENTIAL.
	 */
	final PlayOrder getPlayOrder() {
        PlayOrder playOrder = null;
		SharedPreferences pref = getSharedPreferences("com.mivorio.dev350134.app507556.AudioActivity",
		    MODE_PRIVATE);
		if (pref != null) {
		    playOrder = PlayOrder.valueOf(
		        pref.getString("PLAYLIST_MODE", PlayOrder.SEQUENTIAL.name()));
		}
		if (playOrder == null) {
		    if (playlist != null) {
		        playOrder = playlist.getPlayOrder();
		    } else if (audioService != null) {
		        playOrder = audioService.getPlayOrder();
		    } else {
		        playOrder = PlayOrder.SEQUENTIAL;
		    }
		}
        return playOrder;
    }

    private void saveListState() {
        // Remember the list scroll position and the playlist's current track.
        int index = getListView().getFirstVisiblePosition();
        // Pixel offset of the first visible row's top edge, 0 with no rows; refreshList gives it
        // to setSelectionFromTop to restore the exact scroll.
        View topView = getListView().getChildAt(0);
        int top = (topView == null) ? 0 : topView.getTop();
        SharedPreferences pref = getPreferences(MODE_PRIVATE);
        if (pref != null) {
            SharedPreferences.Editor editor = pref.edit();
            if (editor != null) {
                editor.putInt("listIndex", index);
                editor.putInt("listTop", top);
                if (playlist != null) {
                	editor.putString("playerState", playlist.getPlayerState().name());
                	editor.putInt("currentTrack", playlist.getCurrentIndex());
                }
                // commit writes synchronously, so the values are stored before the caller
                // continues.
                editor.commit();
            }
        }
    }

    /**
     * True only when a service is bound and it holds the same playlist as this screen, as judged
     * by isSamePlaylist.
     */
    final boolean isPlayingThisPlaylist() {
        return
            audioService != null &&
            playlist != null &&
            playlist.isSamePlaylist(audioService.getPlaylist());
    }

	@Override
	public void onClick(View view) {
		if (view != null) {
			final int id = view.getId();
			if (id == R.id.play) {
                // Play first pushes this screen's playlist to the service, so pressing it takes
                // over from any other playlist; the index falls back to 0 without a playlist.
                if (audioService != null) {
                    audioService.setPlaylist(playlist);
                    audioService.commitPlaylist();
                    Intent intent = new Intent(audioService.getPlayAction(),
                            null, this, audioService.getClass());
                    int index = playlist != null ? playlist.getCurrentIndex() : 0;
                    intent.putExtra("com.mivorio.dev350134.app507556.extra.TRACK_INDEX", index);
                    intent.putExtra("com.mivorio.dev350134.app507556.extra.PLAYER_TYPE", 0);
                    startService(intent);
                }
            } else if (id == R.id.pause) {
                // Pause and stop go to the service whatever playlist it holds.
                if (audioService != null) {
    		        startService(new Intent(audioService.getPauseAction(),
    		            null, this, audioService.getClass()));
                }
			} else if (id == R.id.stop) {
				if (audioService != null) {
					startService(new Intent(audioService.getStopAction(),
							null, this, audioService.getClass()));
				}
			} else if (id == R.id.prev) {
				// When the service is on another playlist, prev and next only move this playlist's
				// current index and redraw the list, without playing anything.
				if (isPlayingThisPlaylist()) {
					startService(new Intent(audioService.getPrevAction(),
							null, this, audioService.getClass()));
				} else {
					if (playlist != null) {
						playlist.previous();
					    BaseAdapter adapter = (BaseAdapter) getListAdapter();
					    if (adapter != null) {
						    adapter.notifyDataSetChanged();
						}
					} else {
			            Toast.makeText(Audio98723.this, R.string.error_no_playlist,
			                Toast.LENGTH_LONG).show();
					}
				}
			} else if (id == R.id.next) {
				if (isPlayingThisPlaylist()) {
					startService(new Intent(audioService.getNextAction(),
							null, this, audioService.getClass()));
				} else {
					if (playlist != null) {
						playlist.next(AdvanceMode.MANUAL);
					    BaseAdapter adapter = (BaseAdapter) getListAdapter();
					    if (adapter != null) {
						    adapter.notifyDataSetChanged();
						}
					} else {
			            Toast.makeText(Audio98723.this, R.string.error_no_playlist,
			                Toast.LENGTH_LONG).show();
					}
				}
			} else if (id == R.id.indicator_shuffle_box) {
				// Shuffle toggles between two states, and the repeat box cycles OFF, ONE_TRACK,
				// ALL_TRACKS and back to OFF.
				if (getPlayOrder() == PlayOrder.SEQUENTIAL) {
					setPlayOrder(PlayOrder.SHUFFLE, getString(R.string.audio_shuffle_is_on));
				} else {
					setPlayOrder(PlayOrder.SEQUENTIAL, getString(R.string.audio_shuffle_is_off));
				}
			} else if (id == R.id.indicator_repeat_box) {
				RepeatMode mode = getRepeatMode();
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
	 
	 @Override
	 public boolean onContextItemSelected(android.view.MenuItem item) {
		 // Items with id -1 go straight to the default handling.
		 if (item.getItemId() == -1) {
			 return super.onContextItemSelected(item);
		 }

		 // Menu item IDs are list positions, not actual playlist indices.
         int index = positionOffset + item.getItemId();
		 
		 boolean handled = false;
		 
		 // Group ids match those added in onCreateContextMenu, and item ids there are row
		 // positions.
		 switch (item.getGroupId()) {
		 case 1: // Ringtone
			 // A disabled sound type is still reported as handled, so it never reaches super.
			 if (ringtoneEnabled) {
			     setAsSound(index, RingtoneManager.TYPE_RINGTONE);
			 }
			 handled = true;
			 break;
		 case 2: // Notification sound
			 if (notificationEnabled) {
			     setAsSound(index, RingtoneManager.TYPE_NOTIFICATION);
			 }
			 handled = true;
			 break;
		 case 3: // Alarm sound
			 if (alarmEnabled) {
			     setAsSound(index, RingtoneManager.TYPE_ALARM);
			 }
			 handled = true;
			 break;
		 case 4: // Share
			 if (shareEnabled) {
		 	     Intent intent = null;
		 	     if (playlist != null) {
			         AudioItem audioItem = playlist.getItem(index);
					 if (audioItem != null) {
						 String desc = describeItem(audioItem);
						 String shareText = desc.length() == 0
							 ? getString(R.string.listening_to, ActionBarHelper.getTitle(this, theme))
							 : desc;
						 // The text goes out as a plain ACTION_SEND with no chooser.
						 intent = new Intent(Intent.ACTION_SEND);
						 intent.setType("text/plain");
						 intent.putExtra(Intent.EXTRA_TEXT, shareText);
					 } else {
						 Toast.makeText(
							 this, R.string.error_could_not_get_selected_item, Toast.LENGTH_LONG)
							 .show();
					 }
		 	     } else {
					 Toast.makeText(this, R.string.error_no_playlist, Toast.LENGTH_LONG)
						 .show();
		 	     }
				 if (intent != null) {
				     startActivity(intent);
		 	     }
			 }
			 handled = true;
			 break;
		 case 6: // Track info
			 if (playlist != null) {
			     AudioItem audioItem = playlist.getItem(index);
				 if (audioItem != null) {
					 boolean isEphemeralMediaItem = audioItem.getType().isLiveStream();
				     // Only the pending item is stored here; onPrepareDialog starts the fetch when
				     // the progress dialog is shown.
				     pendingItem = audioItem;
					 showDialog(DIALOG_GETTING_TRACK_INFO);
				 }
			 }
			 handled = true;
			 break;
		 case 11: // Download and play
			 if (playlist != null) {
			     AudioItem audioItem = playlist.getItem(index);
			     // Only downloadable, non-live items are fetched; a bound cache service is called
			     // directly, otherwise the request goes to AudioCacheService by intent with the
			     // same autoplay setting, true here and false for plain download.
			     if (audioItem != null && audioItem.isDownloadable() && !audioItem.getType().isLiveStream()) {
				     String fromPath = audioItem.getUri();
				     if (cacheService != null) {
					     cacheService.download(fromPath, false, true);
				     } else {
					     Intent cacheIntent = new Intent("com.mivorio.dev350134.app507556.AudioCache.action.DOWNLOAD",
					         null, getApplicationContext(), AudioCacheService.class);
					     cacheIntent.putExtra("com.mivorio.dev350134.app507556.extra.FROM_URI", fromPath);
					     cacheIntent.putExtra("com.mivorio.dev350134.app507556.extra.AUTOPLAY", true);
					     startService(cacheIntent);
				     }
			     }
			 }
			 handled = true;
			 break;
		 case 12: // Download
			 if (playlist != null) {
			     AudioItem audioItem = playlist.getItem(index);
			     if (audioItem != null && audioItem.isDownloadable() && !audioItem.getType().isLiveStream()) {
				     String fromPath = audioItem.getUri();
				     if (cacheService != null) {
				         cacheService.download(fromPath, false, false);
				     } else {
					     Intent cacheIntent = new Intent("com.mivorio.dev350134.app507556.AudioCache.action.DOWNLOAD",
					         null, getApplicationContext(), AudioCacheService.class);
					     cacheIntent.putExtra("com.mivorio.dev350134.app507556.extra.FROM_URI", fromPath);
					     cacheIntent.putExtra("com.mivorio.dev350134.app507556.extra.AUTOPLAY", false);
					     startService(cacheIntent);
				     }
			     }
			 }
			 handled = true;
			 break;
		 case 13: // Cancel Download
			 // Cancelling needs a bound cache service; without one the request is dropped.
			 if (playlist != null && cacheService != null) {
			     AudioItem audioItem = playlist.getItem(index);
			     if (audioItem != null) {
				     cacheService.cancelDownload(audioItem.getUri());
			     }
			 }
			 handled = true;
			 break;
		 case 14: // Play
			 // Groups 14 and 15 both play; onCreateContextMenu uses 15 while the item is queued or
			 // downloading.
			 playTrack(index);
			 handled = true;
			 break;
		 case 15: // Play
			 playTrack(index);
			 handled = true;
			 break;
		 case 16: // Pause
			 if (audioService != null && playlist != null) {
		         // Pause, stop and reset act only when the chosen row is the current track of the
		         // service's playlist and that playlist is this one.
		         boolean playlistIsCurrent =
		             playlist.isSamePlaylist(audioService.getPlaylist()) &&
					     playlist.isCurrent(index);
			     if (playlistIsCurrent) {
					 audioService.commitPlaylist();
					 audioService.setActive(false);
					 startService(new Intent(audioService.getPauseAction(),
							 null, this, audioService.getClass()));
			     }
			 }
			 handled = true;
			 break;
		 case 17: // Stop
			 if (audioService != null && playlist != null) {
		         boolean playlistIsCurrent =
		             playlist.isSamePlaylist(audioService.getPlaylist()) &&
					     playlist.isCurrent(index);
			     if (playlistIsCurrent) {
					 audioService.commitPlaylist();
					 audioService.setActive(false);
					 startService(new Intent(audioService.getStopAction(),
							 null, this, audioService.getClass()));
			     }
			 }
			 handled = true;
			 break;
		 case 18: // Reset resume point
			 if (audioService != null && playlist != null) {
		         boolean playlistIsCurrent =
		             playlist.isSamePlaylist(audioService.getPlaylist()) &&
					     playlist.isCurrent(index);
			     boolean update = false;
				 if (playlistIsCurrent) {
					 audioService.commitPlaylist();
					 audioService.setActive(false);
					 // For the playing track the service seeks to 0 and the cache's stored resume
					 // position is cleared. For any other track only the stored position is
					 // cleared, and only with a bound cache service.
					 audioService.seekTo(0);
					 if (cacheService != null) {
						 String file = playlist.getFileName(index);
						 cacheService.setResumePosition(file, 0);
					 }
					 update = true;
				 } else {
					 if (cacheService != null) {
						 String file = playlist.getFileName(index);
						 cacheService.setResumePosition(file, 0);
						 update = true;
					 }
				 }
				 if (update) {
					 BaseAdapter adapter = (BaseAdapter) getListAdapter();
					 if (adapter != null) {
						 adapter.notifyDataSetChanged();
					 }
				 }
			 }
			 handled = true;
			 break;
		 case 19: // Delete from cache
			 if (playlist != null) {
			     AudioItem audioItem = playlist.getItem(index);
			     if (audioItem != null) {
							 String fromPath = audioItem.getUri();
		           if (cacheService != null) {
		               cacheService.deleteCachedFile(fromPath);
		           } else {
			             Intent cacheIntent = new Intent("com.mivorio.dev350134.app507556.AudioCache.action.DELETE",
			                 null, getApplicationContext(), AudioCacheService.class);
			             cacheIntent.putExtra("com.mivorio.dev350134.app507556.extra.FROM_URI", fromPath);
			             startService(cacheIntent);
		           }
			     }
			 }
			 handled = true;
			 break;
		 }

		 // Groups not listed above fall through to the default handler.
		 if (!handled) {
			 handled = super.onContextItemSelected(item);
		 }

		 return handled;
	 }
	 
	 @Override
	 public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 
		 setContentView(R.layout.audio_list);
		 
		 // The controls stub is inflated once; setInflatedId(-1) leaves the inflated layout's own
		 // id in place.
		 ViewStub musicControls = (ViewStub) findViewById(R.id.music_controls);
		 if (musicControls != null) {
			 musicControls.setLayoutResource(R.layout.music_controls);
			 musicControls.setInflatedId(-1);
			 View inflatedView = musicControls.inflate();
			 if (inflatedView == null) {
				 musicControls.setVisibility(View.GONE);
			 } else {
				 TextView trackTitle = (TextView) inflatedView.findViewById(R.id.track_title);
				 if (trackTitle != null) {
					 try {
						 // A colour string ColorParser rejects leaves the default text colour.
						 trackTitle.setTextColor(ColorParser.parse("#bebebe"));
					 } catch (IllegalArgumentException e) {
					 }
				 }
			 }
		 }

         // The control buttons are cached before the lazy getters need them, and this activity
         // handles their clicks in onClick.
         if (playButton == null) {
        	 playButton = (ImageButton) findViewById(R.id.play);
         }
         if (playButton != null) {
        	 playButton.setOnClickListener(this);
         }
 		 
         if (pauseButton == null) {
        	 pauseButton = (ImageButton) findViewById(R.id.pause);
         }
         if (pauseButton != null) {
        	 pauseButton.setOnClickListener(this);
         }
		 
		 ImageButton prevButton = (ImageButton) findViewById(R.id.prev);
		 if (prevButton != null) {
			 prevButton.setOnClickListener(this);
		 }
		 
		 ImageButton nextButton = (ImageButton) findViewById(R.id.next);
		 if (nextButton != null) {
			 nextButton.setOnClickListener(this);
		 }
		 
		 View shuffleBox = findViewById(R.id.indicator_shuffle_box);
		 if (shuffleBox != null) {
			 shuffleBox.setOnClickListener(this);
		 }
		 
		 View repeatBox = findViewById(R.id.indicator_repeat_box);
		 if (repeatBox != null) {
			 repeatBox.setOnClickListener(this);
		 }
		 
		 if (theme == -1) {
			 theme = ActionBarHelper.getTheme(this);
		 }
		 
		 ActionBar actionBar = getSupportActionBar();
		 if (actionBar != null) {
			 ActionBarHelper.setup(actionBar, false,
				 homeAsUpHelper.shouldUseHomeAsUp(this, "classic"));
			 ActionBarHelper.applyTheme(this, actionBar, theme);
		 }
		 
         ListView list = getListView();
		 // Long presses on rows open the menu built in onCreateContextMenu.
		 registerForContextMenu(list);
		 
		 backgroundImage = (ImageView) findViewById(R.id.background_image);
		 if (backgroundImage != null) {
			 // The background bitmap is loaded through BitmapLoader; onDestroy releases it.
			 BitmapLoader.load(backgroundImage, getResources(),
					 R.drawable.audio98723_background_image);
		 }
		 View backgroundFrosting = findViewById(R.id.background_frosting);
		 if (backgroundFrosting != null) {
			 backgroundFrosting.setBackgroundColor(0x7f333333);
		 }

		 boolean showingDialog = false;
		 // Restores what onSaveInstanceState wrote; a saved pending item means the
		 // getting-track-info dialog is coming back.
		 if (savedInstanceState != null) {
			 this.showingTrackInfo =
			     savedInstanceState.getBoolean("ShowingTrackInfo");
			 this.lastBadHtml = savedInstanceState.getString("LastBad7Html");
			 String debugMessage = "got mLastBad7Html: " + this.lastBadHtml;
			 this.pendingItem =
			     savedInstanceState.getParcelable("GettingTrackInfo");
			 if (this.pendingItem != null) {
				 showingDialog = true;
			 }
			 this.trackInfoTitle =
			     savedInstanceState.getString("TrackInfoTitle");
			 this.trackInfoAlbum =
			     savedInstanceState.getString("TrackInfoAlbum");
			 this.trackInfoArtist =
			     savedInstanceState.getString("TrackInfoArtist");
			 this.trackInfoYear =
			     savedInstanceState.getString("TrackInfoYear");
			 this.trackInfoShoutcast =
			     savedInstanceState.getString("TrackInfoShoutcast");
			 this.trackInfoDescription =
			     savedInstanceState.getString("TrackInfoDescription");
				this.trackInfoScrollY =
				    savedInstanceState.getInt("TrackInfoScrollY", 0);
			 this.statusText =
			     savedInstanceState.getString("StatusText");
			 // The restored title is shown at once, before any broadcast arrives.
			 if (this.statusText != null) {
			     setTrackTitle(this.statusText);
			 } 
			 this.startProgressWhenReady =
			     savedInstanceState.getBoolean("StartProgressWhenActionReady");
			 this.needRefreshAction =
			     savedInstanceState.getBoolean("NeedRefreshAction");
			 this.playlistExpandable =
			     savedInstanceState.getBoolean("PlaylistIsExpandable");
		 }

         pendingAutoScroll = false;
		 // When the manager is idle, this screen decides how to get its playlist; when it is busy,
		 // no request is made and only the spinner state is restored.
		 if (!Audio98723_PlaylistManager.isLoadingOrExpanding(this)) {
			// No playlist is held by the manager, so build one from the
		    // track resources.
		    playlistExpandable =
		        Playlist.isExpandable(this, R.array.Audio98723_track_types,
		            R.array.Audio98723_track_files);
		    if (playlistExpandable) {
		        // Keeps the refresh item in the options menu.
		        needRefreshAction = true;
		        
		        long maxCacheAge;
		        if (showingTrackInfo || showingDialog) {
		            // A track information dialog may be showing again, so
		            // load the playlist without an age limit.
		            maxCacheAge = 0; // ms
		        } else {
		            // One day: 24 × 60 × 60 × 1000 = 86,400,000 ms.
		            maxCacheAge = 24 * 60 * 60 * 1000; // ms
		        }
		        requestPlaylistLoad(maxCacheAge);
		    } else {
			    // Non-expandable tracks are built directly from the four resource arrays with the
			    // stored order and repeat mode and shown at once.
			    playlist = new PlaylistBuilder(this)
			        .setId("Audio98723/playlist_507556_350134_98723")
			        .setTracks(this,
			            R.array.Audio98723_track_files,
			            R.array.Audio98723_track_titles,
			            R.array.Audio98723_track_descriptions,
			            R.array.Audio98723_track_types)
			        .setSource(PlaylistSource.AUTOMATIC)
			        .setPlayOrder(getPlayOrder())
			        .setRepeatMode(getRepeatMode())
			        .setOwnerClass(getClass().getName())
			        .build();
		    	refreshList(list);
		    }
		} else {
	        // Only a fresh start recomputes expandability; after recreation the restored flags are
	        // kept.
	        if (savedInstanceState == null) {
	            playlistExpandable =
	                Playlist.isExpandable(this, R.array.Audio98723_track_types,
	                    R.array.Audio98723_track_files);
	            needRefreshAction = playlistExpandable;
	        }
            // Shows the spinner again when an expansion is still running.
            if (Audio98723_PlaylistManager.isExpanding(this)) {
       	         showRefreshProgress();
           	}
		}

        // Hardware volume keys control the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

		ActivityTracker.attach(this, (LinearLayout) findViewById(R.id.contentLayout));
		
		ActivityHelper.setup(this);
		Display display =
		    ((WindowManager) getSystemService(
		    Context.WINDOW_SERVICE)).getDefaultDisplay();
		if (display != null) {
		    // Kept in the rotation field.
		    rotation = display.getRotation();
		}
	 }
	 
	 /**
	  * DIALOG_GETTING_TRACK_INFO shares the value 3 with CANCELABLE_PROGRESS_DIALOG, so both ids
	  * reach the same case in onCreateDialog and onPrepareDialog.
	  */
	 static final int CANCELABLE_PROGRESS_DIALOG = 3;
	 private static final int DIALOG_GETTING_TRACK_INFO = CANCELABLE_PROGRESS_DIALOG;
	 static final int IMPORTANT_MESSAGE_DIALOG = 0;
	 private static final int DIALOG_SHOWING_TRACK_INFO = 2;
	 
	 @Override
	 public void onCreateContextMenu(ContextMenu menu, View v,
			 ContextMenu.ContextMenuInfo menuInfo) {
		 super.onCreateContextMenu(menu, v, menuInfo);
		 AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		 // Convert the list position to a playlist index.
		 int index = info.position + positionOffset;
         if (playlist != null) {
             // Rows outside the playlist get no header and no items.
             if (playlist.isValidIndex(index)) {
	             AudioItem item = playlist.getItem(index);
	             if (item != null) {
	                 menu.setHeaderTitle(item.getTitle());
				     // Each item's id is the row position, which onContextItemSelected turns back
				     // into an index; the group id picks the action.
				     menu.add(6, info.position, 0, R.string.audio_context_menu_track_info);
	             } else {
	                 menu.setHeaderTitle(R.string.audio_context_menu_title);
	             }
	
	             // Ringtone is offered only on devices with telephony, matching the check in
	             // setAsSound.
	             if (ringtoneEnabled && hasTelephony()) {
	                 menu.add(1, info.position, 0,
	                     R.string.audio_context_menu_ringtone);
	             }
	             if (notificationEnabled) {
	                 menu.add(2, info.position, 0,
	                     R.string.audio_context_menu_notification_sound);
	             }
	             if (alarmEnabled) {
	                 menu.add(3, info.position, 0,
	                     R.string.audio_context_menu_alarm_sound);
	             }
	             if (shareEnabled) {
	                 menu.add(4, info.position, 0,
	                     R.string.audio_context_menu_share);
	             }
	             if (item != null) {
	                 // Pause, stop and reset progress act on the track the service plays from this playlist.
	                 boolean playlistIsCurrent = audioService != null && audioService.hasCurrentTrack()
	                     && playlist.isSamePlaylist(audioService.getPlaylist()) && playlist.isCurrent(index);
	                 // Without a bound cache service every item counts as NONE, so it is never
	                 // queued, never reported cached by isCached, and downloadable items get the
	                 // download entries.
	                 CacheState cacheState = cacheService != null ? cacheService.getStatus(item.getUri()) : CacheState.NONE;
	                 boolean queued = cacheState == CacheState.QUEUED || cacheState == CacheState.DOWNLOADING;
	                 if (playlistIsCurrent && audioService.isPlaying()) {
	                     menu.add(16, info.position, 0, R.string.pause);
	                 } else {
	                     // Play uses group 15 while a download is queued or running and 14
	                     // otherwise.
	                     menu.add(queued ? 15 : 14, info.position, 0, R.string.play);
	                 }
	                 if (playlistIsCurrent) {
	                     menu.add(17, info.position, 0, R.string.menu_stop);
	                     menu.add(18, info.position, 0, R.string.audio_context_menu_reset_progress);
	                 }
	                 // At most one kind of cache action appears: cancel while queued, delete when
	                 // cached, otherwise both download entries for downloadable non-live items.
	                 if (queued) {
	                     menu.add(13, info.position, 0, R.string.audio_context_menu_cancel_download);
	                 } else if (isCached(item.getUri())) {
	                     menu.add(19, info.position, 0, R.string.audio_context_menu_delete_download);
	                 } else if (item.isDownloadable() && !item.getType().isLiveStream()) {
	                     menu.add(11, info.position, 0, R.string.audio_context_menu_download_and_play);
	                     menu.add(12, info.position, 0, R.string.audio_context_menu_download);
	                 }
	             }
            }
         }
	 }
	 
	 @Override
	 protected Dialog onCreateDialog(int id) {
		 Dialog dialog = null;
		 switch (id) {
		 case IMPORTANT_MESSAGE_DIALOG:
			 dialog = DialogFactory.create(this);
			 break;
		 case DIALOG_GETTING_TRACK_INFO:
		 	 // Indeterminate spinner whose fetch is started in onPrepareDialog, not here.
		 	 ProgressDialog dlg = new ProgressDialog(this);
		 	 dialog = dlg;
		 	 dlg.setMessage(getString(R.string.getting_track_info));
		 	 dlg.setIndeterminate(true);
			 dlg.setOnCancelListener(new CancelTaskListener4(this));
		 	 break;
		 case DIALOG_SHOWING_TRACK_INFO:
			 LayoutInflater factory = LayoutInflater.from(this);
			 // The inflated view is kept so onPrepareDialog can fill it and onSaveInstanceState
			 // can read its scroll offset.
			 trackInfoView =
			     factory.inflate(R.layout.audio_track_info, null);
			 dialog = new AlertDialog.Builder(this)
			 .setTitle(R.string.track_info_dialog_title)
			 .setView(trackInfoView)
			 .setPositiveButton(android.R.string.ok, new DialogClickListener7(this))
			 .setOnCancelListener(new DismissCancelListener4(this))
			 .create();
			 break;
		 default:
			 dialog = super.onCreateDialog(id);
			 break;
		 }
		 return dialog;
	 }

	 @Override
	 public boolean onCreateOptionsMenu(Menu menu) {
		 MenuInflater menuInflater = getSupportMenuInflater();
		 menuInflater.inflate(R.menu.audio_list_options_menu, menu);
		 // The share provider gets an intent built now, so it describes the track current when the
		 // menu is created.
		 if (shareMenuEnabled) {
		 	 // Locate MenuItem with ShareActionProvider
		 	 MenuItem item = menu.findItem(R.id.share);
		 	 if (item != null) {
		 	     // Fetch the ShareActionProvider and give it the share intent
		 	     ShareActionProvider provider = (ShareActionProvider) item.getActionProvider();
		 	     if (provider != null) {
			 	     provider.setHistoryFileName("share_history.xml");
			         provider.setShareIntent(buildShareIntent());
		 	     }
		 	 }
		 } else {
		     menu.removeItem(R.id.share);
		 }
    	 ActionBarHelper.inflateMenu(menuInflater, menu);
     	 // The refresh item is kept for the spinner, and a spinner requested before the menu
     	 // existed is started here.
     	 if (this.needRefreshAction) {
             refreshItem = menu.findItem(R.id.refresh);

         	 if (startProgressWhenReady) {
             	showRefreshProgress();
         	 }
     	 } else {
     		 // Without a refresh action refreshItem stays null, and showRefreshProgress only sets
     		 // the pending flag.
     		 refreshItem = null;
			 menu.removeItem(R.id.refresh);
     	 }
		 return super.onCreateOptionsMenu(menu);
	 }
	 
	 /**
	  * Prefers the service's now-playing text, unless it is the no-track string, plus the URI
	  * where allowed. Without a service track it describes this playlist's current item. Text that
	  * is still empty becomes the listening_to string with the action bar title.
	  */
	 private Intent buildShareIntent() {
		 String desc = "";
		 // This branch is taken whenever the service has a track, even one from another playlist.
		 if (audioService != null && audioService.hasCurrentTrack()) {
		     String title = audioService.getNowPlayingText();
		     if (title != null && title.length() > 0 &&
		             !title.equals(getString(R.string.no_track))) {
		         desc = getString(R.string.listening_to, title);
		     }
		     AudioItem item = audioService.getCurrentItem();
		 	 if (item != null && item.shouldShareUri()) {
		 		 if (desc.length() > 0) {
		 		     desc = desc + " ";
		 		 }
		         desc = desc + item.getUri();
		 	 }
		 } else {
			 if (playlist != null && playlist.getCurrentIndex() != -1) {
				 desc = describeItem(playlist.getCurrentItem());
			 }
		 }

		 if (desc.length() == 0) {
			 desc = getString(R.string.listening_to, ActionBarHelper.getTitle(this, theme));
		 }

		 Intent shareIntent = new Intent(Intent.ACTION_SEND);
		 shareIntent.setType("text/plain");
		 shareIntent.putExtra(Intent.EXTRA_TEXT, desc);
		 return shareIntent;
	 }
	 
	 /**
	  * Does nothing until the current-time view has been found, which setCurrentTime does on its
	  * first call.
	  */
	 void startProgressTicker() {
		 if (progressTicker != null && this.currentTimeView != null) {
     	     progressTicker.resume();
      	     currentTimeView.setVisibility(View.VISIBLE);
		 }
	 }
	 
	 /**
	  * Finds the seek bar again if onStop dropped it, then zeroes bar and clock.
	  */
	 void resetSeekBar() {
         if (this.seekBar == null) {
     	     this.seekBar = (SeekBar) findViewById(R.id.seekbar);
         }
         if (this.seekBar != null) {
     	     this.seekBar.setProgress(0);
         }
	     setCurrentTime("0:00");
	 }
	 
	 /**
	  * Before the menu is built only the flag is set, and onCreateOptionsMenu starts the spinner
	  * later.
	  */
	 private void showRefreshProgress() {
		 if (refreshItem != null) {
			 refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
			 startProgressWhenReady = false;
		 } else {
			 startProgressWhenReady = true;
		 }
	 }
	 
	 /**
	  * Also clears the pending flag so a later menu build does not start the spinner again.
	  */
	 final void hideRefreshProgress() {
		 if (refreshItem != null) {
			 refreshItem.setActionView(null);
		 }
		 startProgressWhenReady = false;
	 }

	 @Override
	 protected void onDestroy() {
	    ActivityTracker.destroy(this);
	    super.onDestroy();
	    AudioService audioSvc = audioService;
	    // A running metadata task is cancelled with cancel(true), and the pending item and service
	    // reference are dropped.
	    if (loadTask != null) {
		    loadTask.cancel(true);
		    loadTask = null;
	    }
	    pendingItem = null;
	    audioService = null;

        // The image view lets go of its drawables before the reference is cleared.
        if (backgroundImage != null) {
	    	backgroundImage.setImageDrawable(null);
	    	backgroundImage.setBackgroundDrawable(null);
        	backgroundImage = null;
        }
	 }

	 @Override
	 protected void onListItemClick(ListView l, View v, int position, long id) {
	     // Row positions are shifted by positionOffset, and negative results are ignored.
	     int index = position + positionOffset;
	     if (index >= 0) {
		     playTrack(index);
	     }
	     super.onListItemClick(l, v, position, id);
	 }
	 
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
		 final int id = item.getItemId();
		 boolean handled = false;
		 if (id == R.id.stop) {
			 if (audioService != null) {
				 startService(new Intent(audioService.getStopAction(),
						 null, this, audioService.getClass()));
			 }
			 handled = true;
		 } else if (id == R.id.refresh) {
		     // The scroll position is saved before rebuilding, so refreshList can put the list
		     // back where it was.
		     saveListState();
	         expandPlaylist();
	         handled = true;
	     } else if (id == R.id.share) {
	    	 startActivity(buildShareIntent());
	    	 handled = true;
	     } else if (id == R.id.shuffle_mode_on) {
	    	 // The shuffle items leave handled false, so ActionBarHelper and super also receive
	    	 // them.
	    	 setPlayOrder(PlayOrder.SHUFFLE, null);
	    } else if (id == R.id.shuffle_mode_off) {
	    	 setPlayOrder(PlayOrder.SEQUENTIAL, null);
	     } else if (id == R.id.repeat_mode_off) {
	     	// Repeat items count as handled only when a playlist exists.
	     	if (playlist != null) {
	    	    setRepeatMode(RepeatMode.OFF, null);
	    	    handled = true;
	     	}
	     } else if (id == R.id.repeat_mode_single) {
	     	if (playlist != null) {
	    	    setRepeatMode(RepeatMode.ONE_TRACK, null);
	    	    handled = true;
	     	}
	     } else if (id == R.id.repeat_mode_all) {
	     	if (playlist != null) {
	    	    setRepeatMode(RepeatMode.ALL_TRACKS, null);
	    	    handled = true;
	     	}
	     } else if (id == R.id.goto_current_track) {
	     	if (playlist != null) {
	     		AudioService audioSvc = audioService;
	     	}
	     	Toast.makeText(this, R.string.no_current_track,
	     	    Toast.LENGTH_LONG).show();
	     	handled = true;
	     }
	     if (!handled) {
	         handled = ActionBarHelper.onMenuItemSelected(this, item);
	     }
	     // Anything not handled above goes to ActionBarHelper first, and super only sees what
	     // neither handled.
	     return handled ? true : super.onOptionsItemSelected(item);
	 }
	 
	 @Override
	 protected void onPause() {
	    ActivityTracker.pause(this);
	    super.onPause();
	
	    // Scroll position and track are stored in preferences on every pause, so they outlast the
	    // activity.
	    saveListState();
	
	    retainingConfig = false;
	 }
	 
	 @Override
	 protected void onPrepareDialog(int id, Dialog dialog) {
		 super.onPrepareDialog(id, dialog);
		 // Each of artist, album, year, Shoutcast and description has a heading, divider and text
		 // that are shown together when the value is non-empty and hidden together otherwise; the
		 // title always shows, with a placeholder when empty.
		 if (id == Audio98723.DIALOG_SHOWING_TRACK_INFO) {
		 	 if (showingTrackInfo && trackInfoView != null) {
		 	     // This local shadows the titleView field and is reused for each section's text
		 	     // view.
		 	     TextView titleView =
		         (TextView) trackInfoView.findViewById(R.id.title_text);
		     	 if (titleView != null) {
		     		 if (trackInfoTitle != null &&
		                 trackInfoTitle.length() > 0) {
		     			 titleView.setText(trackInfoTitle);
		     		 } else {
		     			 titleView.setText(getString(R.string.track_has_no_title));
		     		 }
		     	 }
		     	 View heading =
		             trackInfoView.findViewById(R.id.artist_heading);
		         View divider =
		             trackInfoView.findViewById(R.id.artist_line);
		     	 titleView = (TextView)
		             trackInfoView.findViewById(R.id.artist_text);
		     	 if (trackInfoArtist != null &&
		                 trackInfoArtist.length() > 0) {
		     		if (heading != null) {
		     		    heading.setVisibility(View.VISIBLE);
		     		}
		     		if (divider != null) {
		     		    divider.setVisibility(View.VISIBLE);
		     		}
		     		if (titleView != null) {
		     			titleView.setText(trackInfoArtist);
		     			titleView.setVisibility(View.VISIBLE);
		     		}
		     	 } else {
		     		if (heading != null) {
		     		    heading.setVisibility(View.GONE);
		     		}
		     		if (divider != null) {
		     		    divider.setVisibility(View.GONE);
		     		}
		     		if (titleView != null) {
		     			titleView.setVisibility(View.GONE);
		     		}
		     	 }
		     	 heading = trackInfoView.findViewById(R.id.album_heading);
		         divider = trackInfoView.findViewById(R.id.album_line);
		     	 titleView = (TextView)
		     	     trackInfoView.findViewById(R.id.album_text);
		     	 if (trackInfoAlbum != null &&
		                 trackInfoAlbum.length() > 0) {
		     		if (heading != null) {
		     		    heading.setVisibility(View.VISIBLE);
		     		}
		     		if (divider != null) {
		     		    divider.setVisibility(View.VISIBLE);
		     		}
		     		if (titleView != null) {
		     			titleView.setText(trackInfoAlbum);
		     			titleView .setVisibility(View.VISIBLE);
		     		}
		     	 } else {
		     		if (heading != null) {
		     		    heading.setVisibility(View.GONE);
		     		}
		     		if (divider != null) {
		     		    divider.setVisibility(View.GONE);
		     		}
		     		if (titleView != null) {
		     		    titleView.setVisibility(View.GONE);
		     		}
		     	 }
		     	 heading = trackInfoView.findViewById(R.id.year_heading);
		         divider = trackInfoView.findViewById(R.id.year_line);
		     	 titleView = (TextView)
		             trackInfoView.findViewById(R.id.year_text);
		     	 if (trackInfoYear != null &&
		                 trackInfoYear.length() > 0) {
		     		if (heading != null) {
		     		    heading.setVisibility(View.VISIBLE);
		     		}
		     		if (divider != null) {
		     		    divider.setVisibility(View.VISIBLE);
		     		}
		     		if (titleView != null) {
		     			titleView.setText(trackInfoYear);
		     			titleView .setVisibility(View.VISIBLE);
		     		}
		     	 } else {
		     		 if (heading != null) {
		     		     heading.setVisibility(View.GONE);
		     		 }
		     		 if (divider != null) {
		     		     divider.setVisibility(View.GONE);
		     		 }
		     		 if (titleView != null) {
		     		     titleView.setVisibility(View.GONE);
		     		 }
		     	 }
		     	 heading =
		     		 trackInfoView.findViewById(R.id.shoutcast_heading);
		         divider =
		             trackInfoView.findViewById(R.id.shoutcast_line);
		     	 titleView = (TextView)
		     	     trackInfoView.findViewById(R.id.shoutcast_text);
		     	 if (trackInfoShoutcast != null &&
		                 trackInfoShoutcast.length() > 0) {
		     		if (heading != null) {
		     		    heading.setVisibility(View.VISIBLE);
		     		}
		     		if (divider != null) {
		     		    divider.setVisibility(View.VISIBLE);
		     		}
		     		if (titleView != null) {
		     			titleView.setText(trackInfoShoutcast);
		     			titleView .setVisibility(View.VISIBLE);
		     		}
		     	 } else {
		     		 if (heading != null) {
		     		     heading.setVisibility(View.GONE);
		     		 }
		     		 if (divider != null) {
		     		     divider.setVisibility(View.GONE);
		     		 }
		     		 if (titleView != null) {
		     		     titleView.setVisibility(View.GONE);
		     		 }
		     	 }
		     	 heading =
		             trackInfoView.findViewById(R.id.description_heading);
		         divider =
		             trackInfoView.findViewById(R.id.description_line);
		     	 titleView = (TextView)
		     	     trackInfoView.findViewById(R.id.description_text);
		     	 if (trackInfoDescription != null &&
		                 trackInfoDescription.length() > 0) {
		     		if (heading != null) {
		     		    heading.setVisibility(View.VISIBLE);
		     		}
		     		if (divider != null) {
		     		    divider.setVisibility(View.VISIBLE);
		     		}
		     		if (titleView != null) {
		     			titleView.setText(trackInfoDescription);
		     			titleView .setVisibility(View.VISIBLE);
		     		    ScrollView scrollview =
		                     (ScrollView) trackInfoView.findViewById(R.id.scrollview);
		     		    if (scrollview != null) {
		     		    	// The ScrollRunnable3 is posted to the scroll view, so it runs after
		     		    	// this method returns and the new text is in place.
		     		    	scrollview.post(new ScrollRunnable3(this, scrollview));
		     		    }
		     		}
		     	 } else {
		     		if (heading != null) {
		     		    heading.setVisibility(View.GONE);
		     		}
		     		if (divider != null) {
		     		    divider.setVisibility(View.GONE);
		     		}
		     		if (titleView != null) {
		     		    titleView.setVisibility(View.GONE);
		     	    }
		     	 }
		 	 }
		 } else if (id == DIALOG_GETTING_TRACK_INFO) {
			 // Starts the fetch for the pending item. Live streams go to MetadataFetchTask unless
			 // the URI matches the last rejected one. Assets are opened from the app's assets.
			 // Other files go to AudioFileTask. Each task reports to a callback bound to the item.
			 AudioItem item = pendingItem;
			 if (item != null) {
				 boolean isEphemeralMediaItem = item.getType().isLiveStream();
				 if (isEphemeralMediaItem) {
					 String nextHtml = item.getUri();
				     boolean newHtml = differsFromLastBadHtml(nextHtml);
					 if (newHtml) {
						 pendingItem = item;
			             TrackLoadListener5 listener = new TrackLoadListener5(this, item);
			             MetadataFetchTask task = new MetadataFetchTask(listener);
			             loadTask = task;
			             task.execute(item.getUri());
					 } else {
					     // A repeat of the last rejected URI shows the item with no metadata
					     // instead of fetching again.
					     showTrackInfo(item, LoadResult.none());
					 }
				 } else {
	                 pendingItem = item;
	                 TrackInfoCallback17 callback = new TrackInfoCallback17(this, item);
	                 boolean isAsset = item.isAsset();
	                 if (isAsset) {
					     MetadataTask task = new MetadataTask(callback);
					     loadTask = task;
						 try {
							String fileName = item.getUri();
							String audioFolder = playlist != null ? playlist.getAudioFolder() : null;
							if (audioFolder != null && !"".equals(audioFolder)) {
							    // Example: folder "audio" and URI "a.mp3" open "audio/a.mp3" from
							    // the assets; a null or empty folder uses the URI alone.
							    fileName = audioFolder + "/" + fileName;
							}
							AssetFileDescriptor afd = getAssets().openFd(fileName);
						    task.execute(afd);
						 } catch (IOException e) {
							 e.printStackTrace();
		                     loadTask = null;
		                     pendingItem = null;
		                     if (handler != null) {
		                         handler.post(new TrackInfoRunnable4(this, item));
		                     }
						 }
	                 } else {
   					     AudioFileTask task = new AudioFileTask(callback);
    				     loadTask = task;
 					     task.execute(item.getUri());
	                 }
				 }
			 } else {
				 // With no pending item, ErrorToastRunnable is posted instead of starting a fetch.
				 if (handler != null) {
					 handler.post(new ErrorToastRunnable(this));
				 }
			 }
		 }
	 }
	 
	 /**
	  * Checks the submenu items matching the stored order and repeat mode each time the menu is
	  * prepared, with Off checked for any other repeat mode.
	  */
	 @Override
	 public boolean onPrepareOptionsMenu(Menu menu) {
		 MenuItem shuffleSubmenuItem = menu.findItem(R.id.shuffle_mode);
		 if (shuffleSubmenuItem != null) {
			 SubMenu shuffleSubmenu = shuffleSubmenuItem.getSubMenu();
			 if (shuffleSubmenu != null) {
			     PlayOrder playOrder = getPlayOrder();
                 MenuItem shuffleItem;
                 shuffleItem = shuffleSubmenu.findItem(playOrder == PlayOrder.SEQUENTIAL ?
                     R.id.shuffle_mode_off :
                     R.id.shuffle_mode_on);
            	 if (shuffleItem != null) {
            		 shuffleItem.setChecked(true);
            	 }
			 }
		 }
		 
		 MenuItem repeatSubmenuItem = menu.findItem(R.id.repeat_mode);
		 if (repeatSubmenuItem != null) {
			 SubMenu repeatSubmenu = repeatSubmenuItem.getSubMenu();
			 if (repeatSubmenu != null) {
		         RepeatMode mode = getRepeatMode();
		         int checkedItem;
		         switch (mode) {
		         case OFF:
		         	 checkedItem = R.id.repeat_mode_off;
		             break;
		         case ONE_TRACK:
		         	 checkedItem = R.id.repeat_mode_single;
		             break;
		         case ALL_TRACKS:
		         	 checkedItem = R.id.repeat_mode_all;
		             break;
		         default:
		         	 checkedItem = R.id.repeat_mode_off;
		         }
                 MenuItem item = repeatSubmenu.findItem(checkedItem);
            	 if (item != null) {
            		 item.setChecked(true);
            	 }
			 }
		 }
		 
		 boolean handled = super.onPrepareOptionsMenu(menu);
		 return handled;
	 }
	 
	 @Override
	 protected void onRestart() {
		 super.onRestart();

         // For expandable playlists, an expanded playlist is expanded again and a saved one
         // reloaded with the one-day limit; any other status leaves the list as it is.
         if (playlistExpandable) {
	          ActivityTracker.restart();

	          PlaylistStatus status =
	              Audio98723_PlaylistManager.getStatus(this);
	          if (status == PlaylistStatus.EXPANDED) {
	              expandPlaylist();
	          } else if (status == PlaylistStatus.SAVED) {
	              requestPlaylistLoad(24 * 60 * 60 * 1000); // ms
	          }
         }
   	 }
	 
	 @Override
	 protected void onRestoreInstanceState(Bundle savedInstanceState) {
	     super.onRestoreInstanceState(savedInstanceState);
	     // Held until onResume applies it to the list.
	     listState = savedInstanceState.getParcelable("listState");
	 }
	 
	 @Override
	 protected void onResume() {
	     super.onResume();
	     if (listState != null) {
	         getListView().onRestoreInstanceState(listState);
	         listState = null;
	     }
	     ActivityTracker.resume(this);
	 }
	 
	 @Override
	 public Object onRetainNonConfigurationInstance() {
	     retainingConfig = true;
	     return super.onRetainNonConfigurationInstance();
	 }
	 
	 @Override
	 public void onSaveInstanceState(Bundle outState) {
	     super.onSaveInstanceState(outState);
	     listState = getListView().onSaveInstanceState();
	     outState.putParcelable("listState", listState);
	 
	     // A pending track info request is saved so onCreate knows the progress dialog is coming
	     // back.
	     if (pendingItem != null) {
	         outState.putParcelable("GettingTrackInfo", pendingItem);
	     }
	     outState.putString("LastBad7Html", lastBadHtml);
	     outState.putBoolean("ShowingTrackInfo", showingTrackInfo);
	     
		 if (showingTrackInfo && trackInfoView != null) {
		     View scrollview =
		         trackInfoView.findViewById(R.id.scrollview);
		     if (scrollview != null) {
			     // The scroll offset is written only while the info dialog shows; otherwise the
			     // key is absent and onCreate restores 0.
			     trackInfoScrollY = scrollview.getScrollY();
			     outState.putInt("TrackInfoScrollY", trackInfoScrollY);
		     }
		 }
		 outState.putString("TrackInfoTitle", trackInfoTitle);
		 outState.putString("TrackInfoAlbum", trackInfoAlbum);
		 outState.putString("TrackInfoArtist", trackInfoArtist);
		 outState.putString("TrackInfoYear", trackInfoYear);
		 outState.putString("TrackInfoShoutcast", trackInfoShoutcast);
		 outState.putString("TrackInfoDescription", trackInfoDescription);
		 outState.putBoolean("StartProgressWhenActionReady",
			 startProgressWhenReady);
		 outState.putBoolean("NeedRefreshAction", needRefreshAction);
		 outState.putBoolean("PlaylistIsExpandable", playlistExpandable);
		 outState.putString("StatusText", statusText);

	 }

	 @Override
	 protected void onStart() {
	     super.onStart();
	     
	     ActivityTracker.start(this);
	     
	     ActionBarHelper.update(getSupportActionBar(), theme);
	     
	     // Reload the player type preference.
	     playerType = PodcastPreferences.getPlayerType(this);

 	     // The audio service is bound at most once per start cycle; BIND_AUTO_CREATE creates the
 	     // service when it is not running.
 	     if (!serviceBound && !bindPending) {
 	    	 bindPending = true;
 	    	 Intent intent = new Intent("com.mivorio.dev350134.app507556.audio.action.START", null, this, AudioService.class);
 	    	 intent.putExtra("com.mivorio.dev350134.app507556.extra.PLAYER_TYPE", 0);
 	         bindService(intent, audioConnection, Context.BIND_AUTO_CREATE);
 	     }
	     // The cache service is bound on every start, matching the unconditional unbind in onStop.
	     bindService(new Intent(this, AudioCacheService.class), cacheConnection, Context.BIND_AUTO_CREATE);
 	     
 	     // Each receiver is created and registered only when onStop has cleared it, so repeated
 	     // starts never register twice.
 	     if (audioServiceReceiver == null) {
	    	 IntentFilter filter = new IntentFilter("com.mivorio.dev350134.app507556.broadcast.STATE_CHANGED");
	    	 filter.addAction("com.mivorio.dev350134.app507556.broadcast.NOW_PLAYING_TEXT_CHANGED");
	    	 filter.addAction("com.mivorio.dev350134.app507556.broadcast.POSITION_CHANGED");
	    	 filter.addAction("com.mivorio.dev350134.app507556.broadcast.TRACK_CHANGED");
	    	 filter.addAction("com.mivorio.dev350134.app507556.broadcast.ERROR");
	    	 filter.addCategory(Intent.CATEGORY_DEFAULT);
	    	 audioServiceReceiver = new Audio98723$AudioServiceReceiver(this);
	    	 if (audioServiceReceiver != null) {
		    	 registerReceiver(audioServiceReceiver, filter);
	    	 }
 	     }
 	     if (ringtoneReceiver == null) {
	    	 IntentFilter filter = new IntentFilter("com.mivorio.dev350134.app507556.SetRingtoneService.RINGTONE_SET");
	    	 filter.addAction("com.mivorio.dev350134.app507556.SetRingtoneService.ERROR");
	    	 filter.addCategory(Intent.CATEGORY_DEFAULT);
	    	 ringtoneReceiver = new Audio98723$SetRingtoneReceiver(this);
	    	 if (ringtoneReceiver != null) {
		    	 registerReceiver(ringtoneReceiver, filter);
	    	 }
 	     }
	     if (playlistManagerReceiver == null) {
 	    	 IntentFilter filter = new IntentFilter("com.mivorio.dev350134.app507556.Audio98723.PlaylistManager.broadcast.PLAYLIST_LOADED");
	    	 filter.addAction("com.mivorio.dev350134.app507556.Audio98723.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
	    	 filter.addAction("com.mivorio.dev350134.app507556.Audio98723.PlaylistManager.broadcast.PLAYLIST_SAVED");
	    	 filter.addAction("com.mivorio.dev350134.app507556.Audio98723.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
	    	 filter.addAction("com.mivorio.dev350134.app507556.Audio98723.PlaylistManager.broadcast.ERROR");
	    	 filter.addCategory(Intent.CATEGORY_DEFAULT);
	    	 playlistManagerReceiver = new Audio98723$PlaylistManagerReceiver(this);
	    	 if (playlistManagerReceiver != null) {
	    		 registerReceiver(playlistManagerReceiver, filter);
	    	 }
 	     }
 	     
 	     // Runs last; without a bound service it only disables the bar.
 	     updateSeekBar();
	 }

	 /**
	  * Looks up the seek bar on every call. When the service plays this playlist, it sets the
	  * bar's max from the duration and fills in position and times, where -1 from the service
	  * shows as 0:00. It rewrites the title if the title view was dropped and schedules
	  * progressUpdater one second ahead while playing. Otherwise the bar is disabled.
	  */
	 final void updateSeekBar() {
 	     seekBar = (SeekBar) findViewById(R.id.seekbar);
         if (seekBar != null) {
             if (audioService != null && isPlayingThisPlaylist()) {
            	 seekBar.setEnabled(true);
                 if (audioService.hasCurrentTrack()) {
                     // Duration and position go into the bar unchanged and through TimeFormatter
                     // into the text, so both use the service's unit.
                     seekBar.setMax(audioService.getDuration());
                     
                     if (titleView == null) {
                         setTrackTitle(audioService.getNowPlayingText());
                     }
 
                     int seekSecs = audioService.getPosition();
                     if (seekSecs != -1) {
                         seekBar.setProgress(seekSecs);
	                     setCurrentTime(TimeFormatter.format(seekSecs));
                     } else {
                         seekBar.setProgress(0);
	                     setCurrentTime("0:00");
                     }
                     int totalSecs = audioService.getDuration();
                     if (totalSecs != -1) {
                         setTotalTime(TimeFormatter.format(totalSecs));
                     } else {
	                     setTotalTime("0:00");
                     }
                     
                     if (audioService.isPlaying()) {
	                     // Posted once here; any further ticks are up to the runnable.
	                     seekBar.postDelayed(progressUpdater, 1000);
                     }
                 } else {
                     seekBar.setProgress(0);
                 }
                 
                 // A new listener replaces the old one on each call.
                 seekBar.setOnSeekBarChangeListener(new ProgressSeekListener5(this));

                 updatePlayButtons(audioService.isPlaying());
             } else {
            	 seekBar.setEnabled(false);
             }
         }
 	 }

	/**
	 * Publishes this screen's playlist as the manager's current one before asking the manager to
	 * save it to the shared playlist file.
	 */
	void savePlaylist() {
		Intent intent = new Intent("com.mivorio.dev350134.app507556.Audio98723.PlaylistManager.action.SAVE", null,
		    this, Audio98723_PlaylistManager.class);
		intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME",
		    "Audio98723_playlist.json");
		Audio98723_PlaylistManager.setCurrentPlaylist(playlist);
		startService(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	 @Override
	 protected void onStop() {
	     super.onStop();
	
	     if (playlistExpandable) {
	         // Saves on stop unless the manager is already saving or expanding.
	         if (!Audio98723_PlaylistManager.isSavingOrExpanding(this)) {
	             savePlaylist();
	         }
	     }
	
	     if (cacheTask != null) {
	    	 cacheTask.cancel(true);
	    	 cacheTask = null;
	     }
	     
	     // Unbinds the audio service only when bound; clearing bindPending lets the next onStart
	     // bind again.
	     if (serviceBound) {
	    	 unbindService(audioConnection);
	    	 serviceBound = false;
             bindPending = false;     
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

         // The cached title and seek bar views are dropped, so they are looked up again after a
         // restart.
         this.titleView = null;
         this.seekBar = null;
         hideRefreshProgress();
	     
	     ActivityTracker.stop(this);
	 }

	 @Override
	 protected void onUserLeaveHint() {
		    AudioService audioSvc = audioService;
	 }

}
