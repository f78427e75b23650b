/*
 * Shows a playlist of audio tracks as a list and lets the user play, pause, skip, shuffle and
 * repeat them through a bound AudioService. Per-track context actions set ringtones, share, show
 * track info and download through a bound AudioCacheService. The playlist is either built straight
 * from resource arrays or, when expandable, loaded and expanded by Audio137057_PlaylistManager.
 * Broadcasts from the manager and the services reach receivers registered in onStart and removed
 * in onStop, which call back into package-private methods here and share fields such as playlist,
 * audioService and statusText.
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

public class Audio137057 extends SherlockListActivity implements View.OnClickListener {
	private static boolean defaultEnabled = true;

	private static HomeAsUpHelper homeAsUpHelper = new HomeAsUpHelper();

	/**
	 * Dialog ids passed to showDialog and handled in onCreateDialog and onPrepareDialog.
	 */
	private static final int DIALOG_ID_PRIVACY = 0;

	private static final int DIALOG_ID_TRACK_INFO = 2;

	/**
	 * Preparing this progress dialog is what starts the metadata fetch for pendingItem.
	 */
	private static final int DIALOG_ID_GETTING_TRACK_INFO = 3;

	private Audio137057$PlaylistManagerReceiver playlistReceiver;

	/**
	 * Cancelled and cleared in onStop.
	 */
	private PlaybackSyncTask loadTask;

	/**
	 * Inflated in onCreateDialog for the track-info dialog and filled in each time by
	 * onPrepareDialog.
	 */
	private View trackInfoView;

	/**
	 * Vertical scroll of the track-info view, written in onSaveInstanceState and restored from the
	 * saved bundle in onCreate.
	 */
	int trackInfoScrollY;

	/**
	 * The track-info fields below are written by setTrackInfo and kept across recreation in the
	 * instance state; a null or empty value hides its section in the dialog.
	 */
	String trackInfoTitle;

	String trackInfoAlbum;

	String trackInfoArtist;

	String trackInfoYear;

	String trackInfoShoutcast;

	String trackInfoDescription;

	/**
	 * Track whose info is being fetched. It is saved as "GettingTrackInfo", so a recreated
	 * activity knows a fetch was interrupted; postTrackInfo clears it.
	 */
	AudioItem pendingItem;

	/**
	 * Running metadata task, cancelled in onDestroy so it cannot deliver a result to a destroyed
	 * instance.
	 */
	AsyncLoadTask pendingTask;

	/**
	 * Compared with a live stream's URL before fetching its metadata; a match skips the fetch and
	 * shows empty metadata instead.
	 */
	volatile String lastBadHtml;

	/**
	 * True when the resource arrays describe an expandable playlist. It picks manager-based
	 * loading over direct building, and whether onStop saves the playlist.
	 */
	private boolean playlistExpandable;

	/**
	 * When true, the next refreshList that has both a playlist and a service may autoplay track 0,
	 * then resets this to false.
	 */
	boolean syncPending;

	private boolean configChanging;

	/**
	 * List scroll state held between onRestoreInstanceState and onResume, then dropped.
	 */
	private Parcelable listState;

	/**
	 * Refresh action item, or null before the menu is created or when the item has been removed.
	 */
	private MenuItem refreshItem;

	/**
	 * Records a spinner request made while refreshItem was null, so onCreateOptionsMenu can show
	 * the spinner once the item exists.
	 */
	private boolean refreshProgress;

	/**
	 * Whether the refresh item stays in the options menu; set when the playlist is expandable.
	 */
	private boolean needRefreshAction;

	/**
	 * onPrepareDialog fills the track-info dialog only while this is true.
	 */
	boolean showingTrackInfo;

	/**
	 * Whether the blinking time label is shown on the next blink.
	 */
	boolean pendingScroll;

	/**
	 * Added to list positions to get playlist indexes in click and context-menu handling.
	 */
	private int positionOffset;

	/**
	 * Playlist shown in the list. It is null until built or loaded, and the receivers replace it.
	 */
	Playlist playlist;

	PendingRequest pendingRequest;

	/**
	 * Looked up lazily; onStop clears it so the next lookup finds the current view.
	 */
	SeekBar seekBar;

	TextView currentTimeView;

	private TextView totalTimeView;

	private TextView trackTitleView;

	private ImageView backgroundImage;

	private ImageButton playButton;

	private ImageButton pauseButton;

	/**
	 * Last text passed to setTrackTitle. It is saved in the instance state and compared with the
	 * no-track string by the audio receiver.
	 */
	String statusText;

	/**
	 * Playback service while bound, else null; onDestroy clears it.
	 */
	AudioService audioService;

	private Audio137057$AudioServiceReceiver audioReceiver;

	boolean cacheServiceBound;

	AudioCacheService cacheService;

	private Audio137057$SetRingtoneReceiver ringtoneReceiver;

	/**
	 * -1 means the theme has not been read yet; onCreate fills it from ActionBarHelper.
	 */
	int themeIndex = -1;

	/**
	 * Refreshed in every onStart because the preference may change while the activity is stopped.
	 */
	private PlayerType playerMode = PlayerType.STREAM;

	/**
	 * One toast, made lazily and reused, so repeated mode changes update its text instead of
	 * stacking up new toasts.
	 */
	private Toast statusToast = null;

	/**
	 * serviceConnected means the audio service is bound. bindRequested stops a second bindService
	 * while a bind is pending; onStop resets both after unbinding.
	 */
	boolean serviceConnected = false;

	private boolean bindRequested = false;

	/**
	 * Flags that decide which context-menu actions are offered and honoured, and whether the share
	 * menu item is kept.
	 */
	private boolean ringtoneEnabled = true;

	private boolean notificationEnabled = true;

	private boolean alarmEnabled = true;

	private boolean shareEnabled = true;

	private boolean shareMenuEnabled = true;

	boolean listRefreshPending = false;

	/**
	 * Created on the thread that constructs the activity; metadata results are posted through it.
	 */
	private final Handler mainHandler = new Handler();

	/**
	 * Display rotation recorded at the end of onCreate.
	 */
	private int displayRotation = -1;

	private ServiceConnection audioConnection = new Audio137057PlaybackConnection(this);

	private ServiceConnection cacheConnection = new Audio137057CacheConnection(this);

	/**
	 * Started and stopped by startTicker and stopTicker as playback state changes.
	 */
	ProgressTicker2 uiUpdater = new ProgressTicker2(new Audio137057BlinkRunnable(this));

	/**
	 * Posted one second ahead by updateSeekBar while the service is playing.
	 */
	Runnable progressUpdater = new Audio137057ProgressUpdater(this);

	/**
	 * Get a suitable text for the title according to the current track
	 * 
	 * @param trackItem
	 *            The item to display
	 * @return A string to show in the title
	 */
	private String nowPlayingText(AudioItem trackItem) {
		String trackTitle = "";

		if (trackItem != null) {
			trackTitle = trackItem.getTitle();
			if (trackTitle == null || trackTitle.length() <= 0) {
				// No title: fall back to the URI, or to an empty string if that is empty too.
				trackTitle = trackItem.getUri();
				if (trackTitle == null || trackTitle.length() <= 0) {
					trackTitle = "";
				} else {
					// If no title has been set, use the URI
					trackTitle = trackItem.getUri();
				}
			} else {
				// Add the artist, album and year that are available
				boolean hasArtist = false;
				boolean hasAlbum = false;
				boolean hasYear = false;
				String artist = trackItem.getArtist();
				if (artist != null && artist.length() > 0) {
					hasArtist = true;
				}

				String album = trackItem.getAlbum();
				if (album != null && album.length() > 0) {
					hasAlbum = true;
				}

				String year = trackItem.getYear();
				if (year != null && year.length() > 0) {
					hasYear = true;
				}

				// Adds whichever of artist, album and year are present in brackets. For example,
				// title "Song", artist "A", no album, year "1999" gives "Song (A, 1999)".
				if (hasArtist || hasAlbum || hasYear) {
					trackTitle += " (";
					if (hasArtist) {
						trackTitle += artist;
						if (hasAlbum) {
							trackTitle += ", " + album;
						}

						if (hasYear) {
							trackTitle += ", " + year;
						}
					} else if (hasAlbum) {
						trackTitle += album;
						if (hasYear) {
							trackTitle += ", " + year;
						}
					} else if (hasYear) {
						trackTitle += year;
					}

					trackTitle += ")";
				}

				// Linked tracks also show their URI after a space.
				if (trackItem.hasLink()) {
					if (trackTitle.length() > 0) {
						trackTitle += " ";
					}
					trackTitle += trackItem.getUri();
				}
			}
		}

		// The built text fills the listening_to format; a null item is formatted with an empty
		// string.
		return getString(R.string.listening_to, trackTitle);
	}

	// Set the selected item as the default sound (ringtone, notification or alarm)
	private void setItemAsSound(int position, int type) {
		// Setting a sound needs mounted external storage; otherwise a toast names the sound type
		// and nothing is started.
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			if (playlist != null) {
				AudioItem contextItem = null;
				if (playlist.isValidIndex(position)) {
					contextItem = playlist.getItem(position);
				}

				if (contextItem != null) {
					// Live streams cannot become a ringtone, notification or alarm sound.
					if (contextItem.getTrackType().isLiveStream()) {
						Toast
								.makeText(
										this,
										getString(
												R.string.unable_to_set_live_stream,
												soundTypeName(type)),
										Toast.LENGTH_LONG).show();
					} else if (isPhone() || type != RingtoneManager.TYPE_RINGTONE) {
						// Reached on a phone for any type, or on a device without telephony for
						// notification and alarm sounds. SetRingtoneService does the work and
						// broadcasts its result to ringtoneReceiver.
						Intent ringtoneIntent = new Intent(this,
								SetRingtoneService.class);
						ringtoneIntent
								.putExtra(
										"com.mivorio.dev350134.app507556.SetRingtoneService.AUDIO_ITEM",
										contextItem);
						ringtoneIntent
								.putExtra(
										"com.mivorio.dev350134.app507556.SetRingtoneService.AUDIO_FOLDER",
										playlist.getFolder());
						ringtoneIntent
								.putExtra(
										"com.mivorio.dev350134.app507556.SetRingtoneService.RINGTONE_TYPE",
										type);
						startService(ringtoneIntent);
					} else {
						Toast.makeText(
										this,
										R.string.unable_to_set_ringtone_on_wifi,
										Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(
							this,
							R.string.error_could_not_get_selected_item,
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(this, R.string.error_no_playlist,
						Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(
					this,
					getString(R.string.unable_to_set_no_external_storage,
							soundTypeName(type)), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Ask the playlist manager to load the previously-saved playlist
	 * 
	 * @param maxAge
	 *            The age the playlist has to be under to be considered valid
	 */
	private void loadPlaylist(long maxAge) {
		// The manager replies with PLAYLIST_LOADED or PLAYLIST_NOT_LOADED, both handled by the
		// playlist receiver.
		Intent managerIntent = new Intent(
				"com.mivorio.dev350134.app507556.Audio137057.PlaylistManager.action.LOAD",
				null, this, Audio137057_PlaylistManager.class);
		managerIntent
				.putExtra(
						"com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME",
						"Audio137057_playlist.json");
		managerIntent
				.putExtra(
						"com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS",
						maxAge);
		startService(managerIntent);
	}

	// Show the playlist in the list widget
	void refreshList(ListView listView) {
		if (listView != null) {
			// See if we have an adapter set up. If not, create a new one
			if (getListAdapter() == null) {
				// Use a custom row layout
				PlaylistAdapter listAdapter = new PlaylistAdapter(this,
						playlist, R.layout.audio_list_row_audio137057);
				// The first call creates the adapter over the current playlist; later calls only
				// hand it the new playlist.
				setListAdapter(listAdapter);
			} else {
				// If there is already an adapter, inform it that the content
				// has changed
				PlaylistAdapter listAdapter = (PlaylistAdapter) getListAdapter();
				if (listAdapter != null) {
					listAdapter.setPlaylist(playlist);
				}
			}

			// Restores the scroll position written by savePosition; with nothing saved, both
			// values default to 0 (the top of the list).
			SharedPreferences sharedPrefs = getPreferences(Context.MODE_PRIVATE);
			if (sharedPrefs != null) {
				int index = sharedPrefs.getInt("listIndex", 0);
				int top = sharedPrefs.getInt("listTop", 0);
				getListView().setSelectionFromTop(index, top);
			}
			
			// Forced autoplay always plays track 0. Otherwise track 0 plays only when autoplay is
			// enabled and the service held a different playlist; that check runs before playTrack
			// hands this playlist to the service.
			if (syncPending && playlist != null && audioService != null) {
				boolean differentPlaylist = !playlist.isSameAs(audioService.getPlaylist());
				
				if (audioService.isAutoplayForced() || (audioService.isAutoplayEnabled() && differentPlaylist)) {
					playTrack(0);
				}
				// Cleared so autoplay happens at most once per pending sync.
				syncPending = false;
			}
		}
	}

	// Fill in the track info fields from the item and its stream metadata
	void setTrackInfo(AudioItem item, LoadResult metadata) {
		// The metadata must be non-null and not the LoadResult.empty() instance, which is compared
		// by reference.
		if (metadata != null && metadata != LoadResult.empty()) {
			String lineSeparator = System.getProperty("line.separator");
			// A song title goes after a blank line: item "Radio" with song "Tune" gives "Radio",
			// an empty line, then "Tune".
			if (metadata.getSongTitle().length() > 0) {
				trackInfoTitle = item.getTitle() + lineSeparator + lineSeparator + metadata.getSongTitle();
			} else {
				trackInfoTitle = item.getTitle();
			}
			// The status reads online when the stream status is non-zero. Listener counts, the
			// peak, the maximum and the bitrate each follow on their own line.
			trackInfoShoutcast = new StringBuilder()
					.append(metadata.getStreamStatus() != 0
							? getString(R.string.metadata_status_online)
							: getString(R.string.metadata_status_offline))
					.append(lineSeparator)
					.append(getString(R.string.metadata_current_listeners,
							Integer.valueOf(metadata.getCurrentListeners()),
							Integer.valueOf(metadata.getUniqueListeners())))
					.append(lineSeparator)
					.append(getString(R.string.metadata_peak_listeners,
							Integer.valueOf(metadata.getPeakListeners())))
					.append(lineSeparator)
					.append(getString(R.string.metadata_max_listeners,
							Integer.valueOf(metadata.getMaxListeners())))
					.append(lineSeparator)
					.append(getString(R.string.metadata_bitrate,
							Integer.valueOf(metadata.getBitrate())))
					.toString();
		} else {
			trackInfoTitle = item.getTitle();
			trackInfoShoutcast = "";
		}
		// Artist, album and year are always cleared, so values from an earlier track never show in
		// the dialog.
		trackInfoArtist = "";
		trackInfoAlbum = "";
		trackInfoYear = "";
		trackInfoDescription = item.getDescription();
	}

	/**
	 * Clear the pending request and post the track info to the main thread
	 * 
	 * @param requestedItem
	 *            The item that was originally requested
	 * @param trackInfo
	 *            The metadata found for the item
	 */
	void postTrackInfo(AudioItem requestedItem, LoadResult trackInfo) {
		// Clearing these first stops onSaveInstanceState from saving the item, so a recreation
		// does not fetch it again.
		this.pendingTask = null;
		this.pendingItem = null;

		if (mainHandler != null) {
			// Posting applies the result on the handler's thread, whichever thread calls this.
			mainHandler.post(new Audio137057TrackLoadRunnable(this, requestedItem, trackInfo));
		}
	}

	/**
	 * Update the icon image to show the current shuffle state
	 */
	private void updateShuffleIndicator(PlayOrder mode) {
		ImageView shuffleIndicator = (ImageView) findViewById(R.id.indicator_shuffle);
		if (shuffleIndicator != null) {
			// Any mode other than SHUFFLE shows the off icon.
			switch (mode) {
			case SEQUENTIAL:
				shuffleIndicator.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_indicator_shuffle_off));
				break;

			case SHUFFLE:
				shuffleIndicator.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_indicator_shuffle_on));
				break;

			default:
				shuffleIndicator.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_indicator_shuffle_off));
				break;
			}
		}
	}

	// Called to change the shuffle mode
	private void setShuffleMode(PlayOrder newMode, String statusText) {
		// If we have a playlist, set the shuffle mode there
		if (playlist != null) {
			// The local playlist is reshuffled each time shuffle is switched on.
			playlist.setPlayOrder(newMode);
			if (newMode == PlayOrder.SHUFFLE) {
				playlist.shuffle();
			}
		}

		// If the audio service is active, set the shuffle mode there
		Playlist activePlaylist = null;
		if (audioService != null) {
			activePlaylist = audioService.getPlaylist();
		}
		
		if (activePlaylist != null) {
			activePlaylist.setPlayOrder(newMode);
			
			// The service's playlist gets its own shuffle only when its order does not already
			// match the local one, so a matching order is not replaced by a second, different
			// shuffle.
			if (newMode == PlayOrder.SHUFFLE && (playlist == null || !activePlaylist.hasSameOrder(playlist))) {
				activePlaylist.shuffle();
			}
		}

		updateShuffleIndicator(newMode);

		// Save this shuffle setting for the next time this activity runs
		SharedPreferences sharedPrefs = getSharedPreferences(
				"com.mivorio.dev350134.app507556.AudioActivity",
				Context.MODE_PRIVATE);
		if (sharedPrefs != null) {
			SharedPreferences.Editor sharedEditor = sharedPrefs.edit();
			if (sharedEditor != null) {
				// Stored as the enum name, which getShuffleMode reads back with valueOf; commit
				// writes synchronously.
				sharedEditor.putString("PLAYLIST_MODE", newMode.name());
				sharedEditor.commit();
			}
		}

		// Menu callers pass null and get no toast.
		if (statusText != null && statusText.length() > 0) {
			showStatusToast(statusText);
		}
	}

	/**
	 * Update the icon image to show the current repeat mode
	 */
	private void updateRepeatIndicator(RepeatMode mode) {
		ImageView repeatIndicator = (ImageView) findViewById(R.id.indicator_repeat);
		if (repeatIndicator != null) {
			switch (mode) {
			case OFF:
				repeatIndicator.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_indicator_repeat_off));
				break;

			case ONE_TRACK:
				repeatIndicator.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_indicator_repeat_one));
				break;

			case ALL_TRACKS:
				repeatIndicator.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_indicator_repeat_all));
				break;

			default:
				repeatIndicator.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_indicator_repeat_off));
				break;
			}
		}
	}

	// Called to change the repeat mode
	private void setRepeatMode(RepeatMode newMode, String statusText) {

		if (audioService != null) {
			// The mode goes to both the service and the local playlist, then is stored as
			// REPEAT_MODE for getRepeatMode.
			audioService.setRepeatMode(newMode);
		}

		if (playlist != null) {
			playlist.setRepeatMode(newMode);
		}

		updateRepeatIndicator(newMode);

		// Save this repeat setting for the next time this activity runs
		SharedPreferences sharedPrefs = getSharedPreferences(
				"com.mivorio.dev350134.app507556.AudioActivity",
				Context.MODE_PRIVATE);
		if (sharedPrefs != null) {
			SharedPreferences.Editor sharedEditor = sharedPrefs.edit();
			if (sharedEditor != null) {
				sharedEditor.putString("REPEAT_MODE", newMode.name());
				sharedEditor.commit();
			}
		}

		if (statusText != null && statusText.length() > 0) {
			showStatusToast(statusText);
		}
	}
	
	/**
	 * Update the controls to show the correct buttons, depending on whether
	 * we are playing or paused
	 */
	void updatePlayButtons(boolean isPlaying) {
		// Pause shows only while playing this activity's playlist; in every other case the play
		// button shows. Both buttons are looked up lazily.
		boolean showPause = isPlaying && isPlayingPlaylist();
		
		if (playButton == null) {
			playButton = (ImageButton) findViewById(R.id.play);
		}
		
		if (playButton != null) {
			if (showPause) {
				playButton.setVisibility(View.GONE);
			} else {
				playButton.setVisibility(View.VISIBLE);
			}
		}
		
		if (pauseButton == null) {
			pauseButton = (ImageButton) findViewById(R.id.pause);
		}
		
		if (pauseButton != null) {
			if (showPause) {
				pauseButton.setVisibility(View.VISIBLE);
			} else {
				pauseButton.setVisibility(View.GONE);
			}
		}
	}

	// Whether the cache service holds a downloaded file for the URI
	boolean isCached(String uri) {
		// True only with a bound cache service, a non-empty URI and an existing file at the cache
		// service's path for it.
		return cacheService != null && uri != null && uri.length() > 0
				&& new File(cacheService.getCachedFilePath(uri)).exists();
	}

	/**
	 * Return true iff the supplied html is not lastBadHtml.
	 */
	private boolean differsFromLast(String html) {
		return html != null && !html.equals(lastBadHtml);
	}

	private void playTrack(int position) {
		if (playlist != null) {
			// The index is set before the playlist is handed to the service, so the service sees
			// the chosen track as current.
			playlist.setCurrentIndex(position);
		}

		AudioItem trackItem = (AudioItem) getListAdapter().getItem(position);
		if (trackItem != null && audioService != null) {
			audioService.setPlaylist(playlist);
			audioService.applyPlaylist();
			audioService.setAutoPlay(false);

			// Started with the service's play action and TRACK_INDEX; startService keeps it
			// running apart from any binding.
			Intent audioIntent = new Intent(audioService.getPlayAction(), null, this,
					audioService.getClass());
			audioIntent
					.putExtra(
							"com.mivorio.dev350134.app507556.extra.TRACK_INDEX",
							position);

			startService(audioIntent);

			// updateSeekBar sets the title only while this is null, so clearing it makes the next
			// update refresh the title from the service.
			trackTitleView = null;

			// Without a connection, bind using the same intent; bindRequested stops onStart from
			// binding a second time.
			if (!serviceConnected) {
				bindRequested = true;
				bindService(audioIntent, audioConnection,
						Context.BIND_AUTO_CREATE);
			} else {
				updateSeekBar();
			}
		}
	}

	// Pass the service's playlist state on to the given playlist, then hand it to the service
	void syncServicePlaylist(Playlist resultPlaylist) {
		if (audioService != null && resultPlaylist != null) {
			Playlist servicePlaylist = audioService.getPlaylist();
			if (servicePlaylist != null) {
				Playlist.prepareSync();
				
				// When the service's playlist equals the activity's playlist, only the player
				// state is copied. When it matches neither that playlist nor the new one, the
				// service keeps its own playlist and nothing is handed over.
				if (!servicePlaylist.isEqualTo(playlist)) {
					if (!servicePlaylist.isSameAs(resultPlaylist)) {
						return;
					}
					int currentIndex = servicePlaylist.getCurrentIndex();
					// If the service's index is -1 or points at an item other than the one
					// playing, look up the playing item in the new playlist by identity, then by
					// URI; with nothing playing the index becomes -1.
					if (currentIndex == -1 || !AudioItem.areSame(servicePlaylist.getItem(currentIndex), audioService.getCurrentItem())) {
						AudioItem currentItem = audioService.getCurrentItem();
						if (currentItem != null) {
							// If we can't find the item that is currently
							// playing, look for one with the same URI
							currentIndex = resultPlaylist.indexOf(currentItem);
							if (currentIndex == -1) {
								currentIndex = resultPlaylist.indexOfUri(currentItem.getUri());
							}
						} else {
							currentIndex = -1;
						}
					}
					
					// Point the playlist to the same track, if one was found
					if (resultPlaylist.isValidIndex(currentIndex)) {
						resultPlaylist.setCurrentIndex(currentIndex);
					}
				}
				resultPlaylist.setPlayerState(audioService.getPlayerState());
			}
			// Also reached when the service holds no playlist: the new playlist is simply handed
			// over.
			audioService.setPlaylist(resultPlaylist);
			audioService.applyPlaylist();
		}
	}

	private void showStatusToast(String statusText) {
		if (statusText != null && statusText.length() > 0) {
			if (statusToast == null) {
				statusToast = Toast
						.makeText(this, "", Toast.LENGTH_SHORT);
			}

			if (statusToast != null) {
				statusToast.setText(statusText);
				statusToast.show();
			}
		}
	}

	private String soundTypeName(int type) {
		String retVal;

		switch (type) {
		case RingtoneManager.TYPE_RINGTONE:
			retVal = getString(R.string.ringtone);
			break;
		case RingtoneManager.TYPE_NOTIFICATION:
			retVal = getString(R.string.notification_sound);
			break;
		case RingtoneManager.TYPE_ALARM:
			retVal = getString(R.string.alarm_sound);
			break;

		default:
			// Callers pass only the three RingtoneManager types listed above.
			throw new IllegalArgumentException("Invalid type: " + type);
		}

		return retVal;
	}

	private void setTotalTime(String timeString) {
		if (totalTimeView == null) {
			totalTimeView = (TextView) findViewById(R.id.time_total);
		}
		
		if (totalTimeView != null) {
			totalTimeView.setText(timeString);
		}
	}
	
	final void setCurrentTime(String timeString) {
		if (currentTimeView == null) {
			currentTimeView = (TextView) findViewById(R.id.time_current);
		}
		
		if (currentTimeView != null) {
			currentTimeView.setText(timeString);
		}
	}
	
	// Ask the playlist manager to expand the playlist
	final void expandPlaylist() {
		Intent managerIntent = new Intent(
				"com.mivorio.dev350134.app507556.Audio137057.PlaylistManager.action.EXPAND",
				null, getApplicationContext(), Audio137057_PlaylistManager.class);

		// A new playlist with the same id, modes read from preferences and this activity's class
		// name; the manager fills it from the resource arrays.
		PlaylistBuilder builder = new PlaylistBuilder(Audio137057.this).setId("Audio137057/playlist_507556_350134_137057");
		Playlist playlist = builder.setSource(PlaylistSource.AUTOMATIC)
				.setPlayOrder(getShuffleMode()).setRepeatMode(getRepeatMode()).setActivityClassName(getClass().getName()).build();

		if (playlist != null) {
			// The manager gets the playlist through the static setter and the resource ids through
			// the intent. The result comes back as PLAYLIST_EXPANDED or ERROR, and both hide the
			// spinner.
			Audio137057_PlaylistManager.setPlaylist(playlist);

			managerIntent
					.putExtra(
							"com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID",
							R.array.Audio137057_track_files);
			managerIntent
					.putExtra(
							"com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID",
							R.array.Audio137057_track_titles);
			managerIntent
					.putExtra(
							"com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID",
							R.array.Audio137057_track_descriptions);
			managerIntent
					.putExtra(
							"com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID",
							R.array.Audio137057_track_types);

			managerIntent
					.putExtra(
							"com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME",
							"Audio137057_playlist.json");
			managerIntent
					.putExtra(
							"com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING",
							true);
			startService(managerIntent);
			showRefreshProgress();
		} else {
			Toast.makeText(
					Audio137057.this,
					R.string.unable_to_expand_playlist,
					Toast.LENGTH_LONG).show();
			// If no playlist could be built, the list is redrawn with the existing playlist.
			refreshList(getListView());
		}
	}

	final void setTrackTitle(String title) {
		// Kept even when the view is missing, so the title survives in the instance state.
		statusText = title;

		if (trackTitleView == null) {
			trackTitleView = (TextView) findViewById(R.id.track_title);
		}

		if (trackTitleView != null) {
			trackTitleView.setText(title);
		}
	}

	final RepeatMode getRepeatMode() {
		RepeatMode mode = null;

		// Only use the preferences object, if there is one
		SharedPreferences sharedPrefs = getSharedPreferences(
				"com.mivorio.dev350134.app507556.AudioActivity",
				Context.MODE_PRIVATE);
		if (sharedPrefs != null) {
			// The stored name is parsed with valueOf and defaults to OFF; an unknown name throws.
			mode = RepeatMode.valueOf(sharedPrefs.getString(
					"REPEAT_MODE", RepeatMode.OFF.name()));
		}

		// The fallbacks run only when no preferences object is returned.
		if (mode == null) {
			if (playlist != null) {
				mode = playlist.getRepeatMode();
			} else if (audioService != null) {
				mode = audioService.getRepeatMode();
			} else {
				mode = RepeatMode.OFF;
			}
		}
		
		return mode;
	}
	
	final PlayOrder getShuffleMode() {
		PlayOrder mode = null;

		// Only use the preferences object, if there is one
		SharedPreferences sharedPrefs = getSharedPreferences(
				"com.mivorio.dev350134.app507556.AudioActivity",
				Context.MODE_PRIVATE);
		if (sharedPrefs != null) {
			mode = PlayOrder.valueOf(sharedPrefs.getString(
					"PLAYLIST_MODE", PlayOrder.SEQUENTIAL.name()));
		}

		if (mode == null) {
			if (playlist != null) {
				mode = playlist.getPlayOrder();
			} else if (audioService != null) {
				mode = audioService.getPlayOrder();
			} else {
				mode = PlayOrder.SEQUENTIAL;
			}
		}
		
		return mode;
	}
	
	private void savePosition() {
		// Save the current scrolling state of this list, so we can show it
		// back where it was when we return
		int listIndex = getListView().getFirstVisiblePosition();
		int listTop = 0;
		View view = getListView().getChildAt(0);
		if (view != null) {
			listTop = view.getTop();
		}

		SharedPreferences sharedPrefs = getPreferences(Context.MODE_PRIVATE);
		if (sharedPrefs != null) {
			SharedPreferences.Editor editor = sharedPrefs.edit();
			if (editor != null) {
				editor.putInt("listIndex", listIndex);
				editor.putInt("listTop", listTop);
				
				if (playlist != null) {
					editor.putString("playerState", playlist.getPlayerState().name());
					editor.putInt("currentTrack", playlist.getCurrentIndex());
				}
				editor.commit();
			}
		}
	}
	
	final boolean isPlayingPlaylist() {
		// Shared test for "the service is playing this activity's playlist", used throughout to
		// decide whether controls act on the service or only on the local playlist.
		return audioService != null && playlist != null && playlist.isSameAs(audioService.getPlaylist());
	}

	void startTicker() {
		// Does nothing until the current-time view has been found.
		if (uiUpdater != null && currentTimeView != null) {
			uiUpdater.start();
			currentTimeView.setVisibility(View.VISIBLE);
		}
	}
	
	private boolean isPhone() {
		boolean isPhone = true;
		TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Without a telephony manager the device counts as a phone; only PHONE_TYPE_NONE marks it
		// as not one.
		if (manager != null && manager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
			// This is a wifi or tablet device
			isPhone = false;
		}
		return isPhone;
	}
	
	private Intent createShareIntent() {
		String trackString = "";
		
		// With a prepared service, the text is its now-playing text (unless it is the no-track
		// placeholder) plus a linked track's URI. Otherwise it is the local current item's text.
		boolean isActive = audioService != null && audioService.isPrepared();
    	if (isActive) {
			String titleText = audioService.getNowPlayingText();
			if (titleText != null && titleText.length() > 0 &&
					!titleText.equals(getString(R.string.no_track))) {
				trackString = getString(R.string.listening_to, titleText);
			}
			
			AudioItem trackItem = audioService.getCurrentItem();
			if (trackItem != null && trackItem.hasLink()) {
				if (trackString.length() > 0) {
					trackString += " ";
				}
				trackString += trackItem.getUri();
			}
		} else if (playlist != null && playlist.getCurrentIndex() != -1){
    		trackString = nowPlayingText(playlist.getCurrentItem());
    	}
    	
    	// With no track text, share the app title in the listening_to format.
    	if (trackString.length() == 0) {
			trackString = getString(R.string.listening_to, ActionBarHelper
					.getAppTitle(Audio137057.this, themeIndex));
		}
		
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_TEXT, trackString);
		
		return shareIntent;
	}

	private void showRefreshProgress() {
		// Before the menu exists, only the request is recorded; onCreateOptionsMenu shows the
		// spinner later.
		if (refreshItem != null) {
			refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
			refreshProgress = false;
		} else {
			refreshProgress = true;
		}
	}

	void resetSeekBar() {
		if (seekBar == null) {
			seekBar = (SeekBar) findViewById(R.id.seekbar);
		}
		
		if (seekBar != null) {
			seekBar.setProgress(0);
		}
		
		setCurrentTime("0:00");
	}
	
	final void hideRefreshProgress() {
		if (refreshItem != null) {
			refreshItem.setActionView(null);
		}
		refreshProgress = false;
	}
	
	final void updateSeekBar() {
		// Looked up on every call, because onStop clears the field.
		seekBar = (SeekBar) findViewById(R.id.seekbar);
		if (seekBar != null) {
			// The bar is disabled unless the service is playing this activity's playlist.
			if (audioService == null || !isPlayingPlaylist()) {
				seekBar.setEnabled(false);
			} else {
				seekBar.setEnabled(true);
				
				if (audioService.isPrepared()) {
					int trackLength = audioService.getDuration();
					// The duration becomes the bar's maximum, so positions from the service and
					// from broadcasts use the same units.
					seekBar.setMax(trackLength);
					
					if (trackTitleView == null) {
						setTrackTitle(audioService.getNowPlayingText());
					}
					
					int currentPos = audioService.getCurrentPosition();
					// A position or duration of -1 shows as "0:00".
					if (currentPos != -1) {
						seekBar.setProgress(currentPos);
						setCurrentTime(TimeFormatter.format(currentPos));
					} else {
						seekBar.setProgress(0);
						setCurrentTime("0:00");
					}
					
					int length = audioService.getDuration();
					if (length != -1) {
						setTotalTime(TimeFormatter.format(length));
					} else {
						setTotalTime("0:00");
					}
					
					if (audioService.isPlaying()) {
						// While playing, the progress updater runs one second later.
						seekBar.postDelayed(progressUpdater, 1000L);
					}
				} else {
					seekBar.setProgress(0);
				}

				// A new listener is attached on every update.
				seekBar.setOnSeekBarChangeListener(new Audio137057SeekListener(this));
				
				updatePlayButtons(audioService.isPlaying());
			}
		}
	}
	
	final void savePlaylist() {
		Intent managerIntent = new Intent(
				"com.mivorio.dev350134.app507556.Audio137057.PlaylistManager.action.SAVE",
				null, this, Audio137057_PlaylistManager.class);
		managerIntent
				.putExtra(
						"com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME",
						"Audio137057_playlist.json");
		// The manager reads the playlist to save from this static field, so it is set before the
		// service is started.
		Audio137057_PlaylistManager.setPlaylist(playlist);
		startService(managerIntent);
	}

	void stopTicker() {
		if (uiUpdater != null) {
			uiUpdater.stop();
		}
	}

	void updateIndicators() {
		updateShuffleIndicator(getShuffleMode());
		updateRepeatIndicator(getRepeatMode());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onBackPressed() {
		ActivityTracker.onBackPressed(this);
		
		super.onBackPressed();
	}
	
	/**
	 * Handle a button click on this activity
	 * 
	 * @param v
	 *            The view that was selected
	 */
	@Override
	public void onClick(View v) {
		if (v != null) {
			switch (v.getId()) {
				case R.id.play: {
					if (audioService != null) {
						// Play always hands this activity's playlist to the service first, so the
						// service switches to it, starting at the current index or 0 when there is
						// no playlist.
						audioService.setPlaylist(playlist);
						audioService.applyPlaylist();
		
						Intent audioIntent = new Intent(audioService.getPlayAction(), null,
								Audio137057.this, audioService.getClass());
						audioIntent
								.putExtra(
										"com.mivorio.dev350134.app507556.extra.TRACK_INDEX",
										playlist != null ? playlist.getCurrentIndex() : 0);
						audioIntent
								.putExtra(
										"com.mivorio.dev350134.app507556.extra.PLAYER_TYPE",
										0);

						startService(audioIntent);
					}
					break;
				}
				
				case R.id.pause: {
					if (audioService != null) {
						Intent audioIntent = new Intent(audioService.getPauseAction(),
								null, Audio137057.this, audioService
										.getClass());
						startService(audioIntent);
					}
					break;
				}
				
				case R.id.stop: {
					if (audioService != null) {
						Intent audioIntent = new Intent(audioService.getStopAction(),
								null, Audio137057.this, audioService
										.getClass());
						startService(audioIntent);
					}
					break;
				}
				
				case R.id.prev: {
					// While the service plays this playlist, the service moves to the previous or
					// next track. Otherwise only the local current index moves and the list is
					// redrawn.
					if (isPlayingPlaylist()) {
						Intent audioIntent = new Intent(audioService.getPreviousAction(),
								null, Audio137057.this,
								audioService.getClass());
						startService(audioIntent);
					} else if (playlist != null) {
						playlist.previous();
						BaseAdapter listAdapter = (BaseAdapter) getListAdapter();
						if (listAdapter != null) {
							listAdapter.notifyDataSetChanged();
						}
					} else {
						Toast.makeText(Audio137057.this,
								R.string.error_no_playlist,
								Toast.LENGTH_LONG).show();
					}
					break;
				}
				
				case R.id.next: {
					if (isPlayingPlaylist()) {
						Intent audioIntent = new Intent(audioService.getNextAction(),
								null, Audio137057.this,
								audioService.getClass());
						startService(audioIntent);
					} else if (playlist != null) {
						playlist.next(AdvanceMode.MANUAL);
						BaseAdapter listAdapter = (BaseAdapter) getListAdapter();
						if (listAdapter != null) {
							listAdapter.notifyDataSetChanged();
						}
					} else {
						Toast.makeText(Audio137057.this,
								R.string.error_no_playlist,
								Toast.LENGTH_LONG).show();
					}
					break;
				}
				
				case R.id.indicator_shuffle_box: {
					// Switch the shuffle mode
					PlayOrder oldMode = getShuffleMode();
					PlayOrder mode;
					String statusText = null;
					// Any mode other than SEQUENTIAL toggles back to SEQUENTIAL.
					if (oldMode == PlayOrder.SEQUENTIAL) {
						mode = PlayOrder.SHUFFLE;
						statusText = getString(R.string.audio_shuffle_is_on);
					} else {
						mode = PlayOrder.SEQUENTIAL;
						statusText = getString(R.string.audio_shuffle_is_off);
					}
					setShuffleMode(mode, statusText);
					break;
				}
				
				case R.id.indicator_repeat_box: {
					// Switch the repeat mode
					RepeatMode oldRepeat = getRepeatMode();
					RepeatMode repeat;
					String statusText = "";
		
					// Cycles OFF to ONE_TRACK to ALL_TRACKS and back to OFF; an unknown mode
					// changes nothing.
					switch (oldRepeat) {
					case OFF:
						repeat = RepeatMode.ONE_TRACK;
						statusText = getString(R.string.repeating_current_song);
						break;
		
					case ONE_TRACK:
						repeat = RepeatMode.ALL_TRACKS;
						statusText = getString(R.string.repeating_all_songs);
						break;
		
					case ALL_TRACKS:
						repeat = RepeatMode.OFF;
						statusText = getString(R.string.repeat_is_off);
						break;
		
					default:
						repeat = null;
						break;
					}
					
					if (repeat != null) {
						setRepeatMode(repeat, statusText);
					}
					break;
				}
			}
		}
	}
	
	@Override
	public boolean onContextItemSelected(android.view.MenuItem item) {
		boolean result;
		
		int itemId = item.getItemId();
		// Items are added with the list position as id and the action as group id. For example,
		// row 3 with an offset of 0 acts on playlist index 3.
		if (itemId != -1) {
			// The item id holds the list position of the selected row
			int index = positionOffset + itemId;

			switch (item.getGroupId()) {
			// Groups 1 to 4 match the ringtone, notification, alarm and share entries added in
			// onCreateContextMenu.
			case 1:
				// Ringtone
				if (ringtoneEnabled) {
					setItemAsSound(index, RingtoneManager.TYPE_RINGTONE);
				}
				break;
			case 2:
				// Notification
				if (notificationEnabled) {
					setItemAsSound(index, RingtoneManager.TYPE_NOTIFICATION);
				}
				break;
			case 3:
				// Alarm
				if (alarmEnabled) {
					setItemAsSound(index, RingtoneManager.TYPE_ALARM);
				}
				break;
			case 4:
				// Share
				if (shareEnabled) {
					Intent shareIntent = null;
					
					if (playlist != null) {
						AudioItem trackItem = playlist.getItem(
								index);
						if (trackItem != null) {
							String trackString = "";
							
							String titleText = nowPlayingText(trackItem);
							if (titleText.length() == 0) {
								trackString = getString(R.string.listening_to, ActionBarHelper
										.getAppTitle(Audio137057.this,
												Audio137057.this.themeIndex));
							} else {
								trackString = titleText;
							}
							
							shareIntent = new Intent(Intent.ACTION_SEND);
							shareIntent.setType("text/plain");
							shareIntent.putExtra(Intent.EXTRA_TEXT, trackString);
						} else {
							Toast.makeText(
									Audio137057.this,
									R.string.error_could_not_get_selected_item,
									Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(Audio137057.this,
								R.string.error_no_playlist, Toast.LENGTH_LONG)
								.show();
					}
					
					if (shareIntent != null) {
						Audio137057.this.startActivity(shareIntent);
					}
				}
				break;

			case 6: {
				// Track info
				if (playlist != null) {
					AudioItem trackItem = playlist
							.getItem(index);
					if (trackItem != null) {
						trackItem.getTrackType().isLiveStream();

						// Showing the dialog runs onPrepareDialog, which starts the fetch for
						// pendingItem.
						pendingItem = trackItem;
						showDialog(DIALOG_ID_GETTING_TRACK_INFO);
					}
				}
				break;
			}

			case 11: {
				// Download and play
				if (playlist != null) {
					AudioItem trackItem = playlist
							.getItem(index);
					// Only cacheable, non-live items. The bound cache service downloads directly;
					// otherwise a DOWNLOAD intent starts the service with AUTOPLAY true. Group 12
					// below is the same path without autoplay.
					if (trackItem != null && trackItem.isCacheable() && !trackItem.getTrackType().isLiveStream()) {
						if (cacheService != null) {
							cacheService.download(trackItem
									.getUri(), false, true);
						} else {
							Intent intent = new Intent(
									"com.mivorio.dev350134.app507556.AudioCache.action.DOWNLOAD",
									null, getApplicationContext(),
									AudioCacheService.class);
							intent
									.putExtra(
											"com.mivorio.dev350134.app507556.extra.FROM_URI",
											trackItem.getUri());
							intent
									.putExtra(
											"com.mivorio.dev350134.app507556.extra.AUTOPLAY",
											true);
							startService(intent);
						}
					}
				}
				break;
			}

			case 12: {
				// Download
				if (playlist != null) {
					AudioItem trackItem = playlist
							.getItem(index);
					if (trackItem != null && trackItem.isCacheable() && !trackItem.getTrackType().isLiveStream()) {
						if (cacheService != null) {
							cacheService.download(trackItem
									.getUri(), false, false);
						} else {
							Intent intent = new Intent(
									"com.mivorio.dev350134.app507556.AudioCache.action.DOWNLOAD",
									null, getApplicationContext(),
									AudioCacheService.class);
							intent
									.putExtra(
											"com.mivorio.dev350134.app507556.extra.FROM_URI",
											trackItem.getUri());
							intent
									.putExtra(
											"com.mivorio.dev350134.app507556.extra.AUTOPLAY",
											false);
							startService(intent);
						}
					}
				}
				break;
			}

			case 13: {
				// Cancel download
				if (playlist != null && cacheService != null) {
					AudioItem trackItem = playlist
							.getItem(index);
					if (trackItem != null) {
						cacheService.cancelDownload(trackItem
								.getUri());
					}
				}
				break;
			}

			// Both groups play; 15 is offered while the track's download is queued or in progress.
			case 14:
			case 15: {
				// Play the selected track
				playTrack(index);
				break;
			}

			case 16: {
				// Pause
				if (audioService != null && playlist != null) {
					// Acts only when the service is playing this playlist at this index, matching
					// the check in onCreateContextMenu.
					if (playlist.isSameAs(audioService.getPlaylist()) && playlist.isCurrentIndex(index)) {
						audioService.applyPlaylist();
						audioService.setAutoPlay(false);
						Intent audioIntent = new Intent(audioService.getPauseAction(),
								null, Audio137057.this, audioService
										.getClass());
						startService(audioIntent);
					}
				}
				break;
			}

			case 17: {
				// Stop
				if (audioService != null && playlist != null) {
					if (playlist.isSameAs(audioService.getPlaylist()) && playlist.isCurrentIndex(index)) {
						audioService.applyPlaylist();
						audioService.setAutoPlay(false);
						Intent audioIntent = new Intent(audioService.getStopAction(),
								null, Audio137057.this, audioService
										.getClass());
						startService(audioIntent);
					}
				}
				break;
			}

			case 18: {
				// Reset the saved playback position of the track
				if (audioService != null && playlist != null) {
					boolean updated;
					// For the current track, seek the service to 0 as well; in either case the
					// cache service's saved position for the URI becomes 0.
					if (playlist.isSameAs(audioService.getPlaylist()) && playlist.isCurrentIndex(index)) {
						audioService.applyPlaylist();
						audioService.setAutoPlay(false);
						audioService.seekTo(0);
						if (cacheService != null) {
							cacheService.savePosition(playlist.getUri(index), 0);
						}
						updated = true;
					} else if (cacheService != null) {
						cacheService.savePosition(playlist.getUri(index), 0);
						updated = true;
					} else {
						updated = false;
					}
					
					// Redraw so the row's progress shows the reset.
					if (updated) {
						BaseAdapter listAdapter = (BaseAdapter) getListAdapter();
						if (listAdapter != null) {
							listAdapter.notifyDataSetChanged();
						}
					}
				}
				break;
			}

			case 19: {
				// Delete the downloaded file
				if (playlist != null) {
					AudioItem trackItem = playlist
							.getItem(index);
					if (trackItem != null) {
						if (cacheService != null) {
							cacheService.deleteCachedFile(trackItem
									.getUri());
						} else {
							Intent intent = new Intent(
									"com.mivorio.dev350134.app507556.AudioCache.action.DELETE",
									null, getApplicationContext(),
									AudioCacheService.class);
							intent
									.putExtra(
											"com.mivorio.dev350134.app507556.extra.FROM_URI",
											trackItem.getUri());
							startService(intent);
						}
					}
				}
				break;
			}

			default:
				// Unknown groups go to the superclass and return its result.
				return super.onContextItemSelected(item);
			}
			result = true;
		} else {
			// An item id of -1 carries no list position, so the superclass handles it.
			result = super.onContextItemSelected(item);
		}

		return result;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set the initial content view so we can access some of the views
		setContentView(R.layout.audio_list);
		
		ViewStub controlsView = (ViewStub) findViewById(R.id.music_controls);
		if (controlsView != null) {
			controlsView.setLayoutResource(R.layout.music_controls);
			// -1 is View.NO_ID, so the inflated controls keep the id from their own layout.
			controlsView.setInflatedId(-1);
			View inflated = controlsView.inflate();
			if (inflated != null) {
				TextView titleText = (TextView) inflated.findViewById(R.id.track_title);
				if (titleText != null) {
					try {
						// If the color cannot be parsed, the exception is caught and the default
						// text color stays.
						titleText.setTextColor(ColorParser
								.parseColor("#bebebe"));
					} catch (IllegalArgumentException ex) {
					}
				}
			} else {
				controlsView.setVisibility(View.GONE);
			}
		}
		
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
		
		if (themeIndex == -1) {
			themeIndex = ActionBarHelper.getThemeIndex(this);
		}
		
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			ActionBarHelper.setupActionBar(actionBar, false,
					homeAsUpHelper.shouldUseHomeAsUp(this,
							"classic"));
			
			ActionBarHelper.applyTheme(Audio137057.this, actionBar, themeIndex);
		}

		ListView listView = getListView();
		registerForContextMenu(listView);

		// Set the background image
		backgroundImage = (ImageView) findViewById(R.id.background_image);
		if (backgroundImage != null) {
			BitmapLoader.loadBitmapInto(backgroundImage, getResources(), R.drawable.audio137057_background_image);
		}
		
		View backgroundFrosting = findViewById(R.id.background_frosting);
		if (backgroundFrosting != null) {
			// Dark grey with alpha 0x7F (127 of 255), about half opaque, laid over the background
			// image.
			backgroundFrosting.setBackgroundColor(0x7F333333);
		}
		
		boolean completeAfterLoading = false;
		if (savedInstanceState != null) {
			showingTrackInfo = savedInstanceState
					.getBoolean("ShowingTrackInfo");
			lastBadHtml = savedInstanceState
					.getString("LastBad7Html");
			
			pendingItem = (AudioItem) savedInstanceState
					.getParcelable("GettingTrackInfo");
			// A saved pending item means a track-info fetch was interrupted; it makes the load
			// below accept a saved playlist of any age.
			if (pendingItem != null) {
				completeAfterLoading = true;
			}

			trackInfoTitle = savedInstanceState
					.getString("TrackInfoTitle");
			trackInfoAlbum = savedInstanceState
					.getString("TrackInfoAlbum");
			trackInfoArtist = savedInstanceState
					.getString("TrackInfoArtist");
			trackInfoYear = savedInstanceState
					.getString("TrackInfoYear");
			trackInfoShoutcast = savedInstanceState
					.getString("TrackInfoShoutcast");
			trackInfoDescription = savedInstanceState
					.getString("TrackInfoDescription");
			
			trackInfoScrollY = savedInstanceState.getInt("TrackInfoScrollY", 0);
			
			statusText = savedInstanceState.getString("StatusText");
			if (statusText != null) {
				setTrackTitle(statusText);
			}
			
			refreshProgress = savedInstanceState.getBoolean("StartProgressWhenActionReady");
			needRefreshAction = savedInstanceState.getBoolean("NeedRefreshAction");
			playlistExpandable = savedInstanceState.getBoolean("PlaylistIsExpandable");
		}

		// Nothing triggers autoplay from a fresh create.
		syncPending = false;
		
		// Unless the manager is already loading or expanding, an expandable playlist is loaded and
		// then refreshed; a fixed one is built straight from the resource arrays.
		if (!Audio137057_PlaylistManager.isLoadingOrExpanding(this)) {
			// Read here, so a value restored from the bundle above is overwritten whenever the
			// manager is idle.
			playlistExpandable = Playlist
					.isExpandable(this, R.array.Audio137057_track_types,
							R.array.Audio137057_track_files);
			if (playlistExpandable) {
				needRefreshAction = true;
				
				// Load the saved playlist (up to a day old) so the list is not
				// blank while it is expanded; when restoring track info, any
				// saved playlist is accepted
				loadPlaylist(showingTrackInfo || completeAfterLoading ? 0
						: 86400000L);
			} else {
				// A fixed playlist is built right away and shown without going through the
				// manager.
				PlaylistBuilder trackBuilder = new PlaylistBuilder(this).setId("Audio137057/playlist_507556_350134_137057");
				
				playlist = trackBuilder.loadTracks(this, R.array.Audio137057_track_files,
								R.array.Audio137057_track_titles, R.array.Audio137057_track_descriptions,
								R.array.Audio137057_track_types).setSource(PlaylistSource.AUTOMATIC)
								.setPlayOrder(getShuffleMode()).setRepeatMode(getRepeatMode())
								.setActivityClassName(getClass().getName()).build();
				refreshList(listView);
			}
		} else {
			// The manager is busy, and its result will reach the playlist receiver registered in
			// onStart. Defaults are worked out only when no saved state supplied them.
			if (savedInstanceState == null) {
				// This only counts as the default value if onSaveInstanceState
				// was *not* called
				playlistExpandable = Playlist
						.isExpandable(this, R.array.Audio137057_track_types,
								R.array.Audio137057_track_files);
				needRefreshAction = playlistExpandable;
			}
			// An expansion still running keeps the spinner shown.
			if (Audio137057_PlaylistManager.isExpanding(this)) {
				showRefreshProgress();
			}
		}
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		ActivityTracker.init(this, (LinearLayout) findViewById(R.id.contentLayout));
		
		ActivityHelper.register(this);

        Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        if (display != null) {
        	displayRotation = display.getRotation();
        }
	}
	
	// Called when the context menu for this view is being built. It is not
	// safe to hold onto the menu after this method returns.
	@Override
	public void onCreateContextMenu(ContextMenu menu, View target,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, target, menuInfo);
		AdapterView.AdapterContextMenuInfo contextInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
		// The playlist index is the list position plus the offset. Every item stores only the list
		// position, and onContextItemSelected adds the offset again.
		int index = contextInfo.position + positionOffset;

		if (playlist != null && playlist.isValidIndex(index)) {
			AudioItem contextItem = playlist
					.getItem(index);
			if (contextItem != null) {
				menu.setHeaderTitle(contextItem.getTitle());
				menu.add(6, contextInfo.position, 0,
						R.string.audio_context_menu_track_info);
			} else {
				menu.setHeaderTitle(R.string.audio_context_menu_title);
			}

			// The ringtone entry is offered only on phones, as in setItemAsSound.
			if (ringtoneEnabled && isPhone()) {
				menu
						.add(1, contextInfo.position, 0,
								R.string.audio_context_menu_ringtone);
			}
			if (notificationEnabled) {
				menu
						.add(
								2,
								contextInfo.position,
								0,
								R.string.audio_context_menu_notification_sound);
			}
			if (alarmEnabled) {
				menu.add(3, contextInfo.position, 0,
						R.string.audio_context_menu_alarm_sound);
			}
			
			if (shareEnabled) {
				menu.add(4, contextInfo.position, 0, R.string.audio_context_menu_share);
			}
			if (contextItem != null) {
				// Pause, stop and reset progress act on the track the service plays from this playlist.
				boolean current = audioService != null && audioService.hasCurrentTrack()
						&& playlist.isSameAs(audioService.getPlaylist()) && playlist.isCurrentIndex(index);
				CacheState cacheState = cacheService != null ? cacheService.getStatus(contextItem.getUri()) : CacheState.NONE;
				// QUEUED and DOWNLOADING both count as queued; without a bound cache service the
				// state is NONE.
				boolean queued = cacheState == CacheState.QUEUED || cacheState == CacheState.DOWNLOADING;
				if (current && audioService.isPlaying()) {
					menu.add(16, contextInfo.position, 0, R.string.pause);
				} else {
					menu.add(queued ? 15 : 14, contextInfo.position, 0, R.string.play);
				}
				if (current) {
					menu.add(17, contextInfo.position, 0, R.string.menu_stop);
					menu.add(18, contextInfo.position, 0, R.string.audio_context_menu_reset_progress);
				}
				// At most one download action applies: cancel while queued, delete when cached, or
				// download and download-and-play for cacheable non-live items.
				if (queued) {
					menu.add(13, contextInfo.position, 0, R.string.audio_context_menu_cancel_download);
				} else if (cacheService != null && cacheService.isCached(contextItem.getUri())) {
					menu.add(19, contextInfo.position, 0, R.string.audio_context_menu_delete_download);
				} else if (contextItem.isCacheable() && !contextItem.getTrackType().isLiveStream()) {
					menu.add(11, contextInfo.position, 0, R.string.audio_context_menu_download_and_play);
					menu.add(12, contextInfo.position, 0, R.string.audio_context_menu_download);
				}
			}
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;

		switch (id) {
		case DIALOG_ID_PRIVACY:
			dialog = DialogFactory.createDialog(this);
			break;

		case DIALOG_ID_TRACK_INFO:
			// The view is kept in trackInfoView so onPrepareDialog and onSaveInstanceState can
			// reach its fields.
			trackInfoView = LayoutInflater.from(this)
					.inflate(R.layout.audio_track_info, null);

			dialog = new AlertDialog.Builder(this).setTitle(
					R.string.track_info_dialog_title).setView(trackInfoView)
					.setPositiveButton(android.R.string.ok,
							new Audio137057ClickListener(this))
					.setOnCancelListener(new Audio137057DismissListener(this)).create();
			break;

		case DIALOG_ID_GETTING_TRACK_INFO: {
			ProgressDialog pd = new ProgressDialog(this);
			dialog = pd;

			pd.setMessage(getString(R.string.getting_track_info));
			pd.setIndeterminate(true);
			pd.setOnCancelListener(new Audio137057CancelListener(this));
			break;
		}

		default:
			dialog = super.onCreateDialog(id);
			break;
		}

		return dialog;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.audio_list_options_menu, menu);
		
		if (shareMenuEnabled) {
			MenuItem shareItem = menu.findItem(R.id.share);
			if (shareItem != null) {
				ShareActionProvider shareActionProvider = (ShareActionProvider) shareItem.getActionProvider();
				if (shareActionProvider != null) {
					shareActionProvider.setShareHistoryFileName("share_history.xml");
					// The share intent is built once, when the menu is created, from the track
					// playing at that moment.
					shareActionProvider.setShareIntent(createShareIntent());
				}
			}
		} else {
			menu.removeItem(R.id.share);
		}
		
		ActionBarHelper.addMenuItems(inflater, menu);
		
		// The refresh item stays only for expandable playlists, and a spinner request made earlier
		// is replayed now that the item exists.
		if (needRefreshAction) {
			refreshItem = menu.findItem(R.id.refresh);
			if (refreshProgress) {
				showRefreshProgress();
			}
		} else {
			refreshItem = null;
			menu.removeItem(R.id.refresh);
		}
		
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	protected void onDestroy() {
		ActivityTracker.onDestroy(this);
		
		super.onDestroy();

		// Ensure the background task (if there is one) is prevented from
		// completing (and associating a result with this instance)
		if (pendingTask != null) {
			// Cancelling here keeps a late result from being tied to this destroyed instance.
			pendingTask.cancel(true);
			pendingTask = null;
		}
		pendingItem = null;
		audioService = null;
		
		if (backgroundImage != null) {
			backgroundImage.setImageDrawable(null);
			backgroundImage.setBackgroundDrawable(null);
			backgroundImage = null;
		}
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Play the selected track
		int trackPosition = position + positionOffset;

		// Negative positions, possible only with a negative offset, are ignored.
		if (trackPosition >= 0) {
			playTrack(trackPosition);
		}

		super.onListItemClick(l, v, position, id);
	}
	
	// Respond to a click of one of the menu options
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
		case R.id.stop:
			if (audioService != null) {
				Intent intent = new Intent(audioService.getStopAction(),
						null, Audio137057.this, audioService.getClass());
				startService(intent);
			}
			handled = true;
			break;

		case R.id.refresh:
			// The scroll position is saved first so refreshList can restore it once the expanded
			// playlist arrives.
			savePosition();
			expandPlaylist();
			handled = true;
			break;
			
		case R.id.share:
			Intent shareIntent = createShareIntent();
			startActivity(shareIntent);
			
			handled = true;
			break;
			
		case R.id.shuffle_mode_on:
			// The shuffle items leave handled false, so the item is still offered to
			// ActionBarHelper and the superclass.
			setShuffleMode(PlayOrder.SHUFFLE, null);
			break;
		case R.id.shuffle_mode_off:
			setShuffleMode(PlayOrder.SEQUENTIAL, null);
			break;
			
		case R.id.repeat_mode_off:
			// The repeat items act only when there is a playlist; otherwise they fall through.
			if (playlist != null) {
				setRepeatMode(RepeatMode.OFF, null);
				handled = true;
			}
			break;
			
		case R.id.repeat_mode_single:
			if (playlist != null) {
				setRepeatMode(RepeatMode.ONE_TRACK, null);
				handled = true;
			}
			break;
			
		case R.id.repeat_mode_all:
			if (playlist != null) {
				setRepeatMode(RepeatMode.ALL_TRACKS, null);
				handled = true;
			}
			break;
		
		case R.id.goto_current_track:
			Toast.makeText(Audio137057.this,
					R.string.no_current_track,
					Toast.LENGTH_LONG).show();
			handled = true;
			break;
		}
		
		// If the item is not handled by the code above, allow someone else to act on it
		return handled || ActionBarHelper.onMenuItemSelected(this, item) || super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onPause() {
		ActivityTracker.onPause(this);
		
		super.onPause();
		
		// Saving on every pause keeps the scroll position and player state current for the next
		// refreshList.
		savePosition();
		
		configChanging = false;
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);

		if (id == DIALOG_ID_TRACK_INFO) {
			// Each section below (artist, album, year, stream info, description) is hidden when
			// its text is null or empty, and shown with the text otherwise.
			if (showingTrackInfo && trackInfoView != null) {
				TextView titleText = (TextView) trackInfoView
						.findViewById(R.id.title_text);
				if (titleText != null) {
					if (trackInfoTitle == null || trackInfoTitle.length() <= 0) {
						titleText.setText(getString(R.string.track_has_no_title));
					} else {
						titleText.setText(trackInfoTitle);
					}
				}

				View artistHeading = trackInfoView
						.findViewById(R.id.artist_heading);
				View artistLine = trackInfoView
						.findViewById(R.id.artist_line);
				TextView artistText = (TextView) trackInfoView
						.findViewById(R.id.artist_text);
				if (trackInfoArtist == null || trackInfoArtist.length() <= 0) {
					if (artistHeading != null) {
						artistHeading.setVisibility(View.GONE);
					}
					if (artistLine != null) {
						artistLine.setVisibility(View.GONE);
					}
					if (artistText != null) {
						artistText.setVisibility(View.GONE);
					}
				} else {
					if (artistHeading != null) {
						artistHeading.setVisibility(View.VISIBLE);
					}
					if (artistLine != null) {
						artistLine.setVisibility(View.VISIBLE);
					}
					if (artistText != null) {
						artistText.setText(trackInfoArtist);
						artistText.setVisibility(View.VISIBLE);
					}
				}

				View albumHeading = trackInfoView
						.findViewById(R.id.album_heading);
				View albumLine = trackInfoView
						.findViewById(R.id.album_line);
				TextView albumText = (TextView) trackInfoView
						.findViewById(R.id.album_text);
				if (trackInfoAlbum == null || trackInfoAlbum.length() <= 0) {
					if (albumHeading != null) {
						albumHeading.setVisibility(View.GONE);
					}
					if (albumLine != null) {
						albumLine.setVisibility(View.GONE);
					}
					if (albumText != null) {
						albumText.setVisibility(View.GONE);
					}
				} else {
					if (albumHeading != null) {
						albumHeading.setVisibility(View.VISIBLE);
					}
					if (albumLine != null) {
						albumLine.setVisibility(View.VISIBLE);
					}
					if (albumText != null) {
						albumText.setText(trackInfoAlbum);
						albumText.setVisibility(View.VISIBLE);
					}
				}

				View yearHeading = trackInfoView
						.findViewById(R.id.year_heading);
				View yearLine = trackInfoView
						.findViewById(R.id.year_line);
				TextView yearText = (TextView) trackInfoView
						.findViewById(R.id.year_text);
				if (trackInfoYear == null || trackInfoYear.length() <= 0) {
					if (yearHeading != null) {
						yearHeading.setVisibility(View.GONE);
					}
					if (yearLine != null) {
						yearLine.setVisibility(View.GONE);
					}
					if (yearText != null) {
						yearText.setVisibility(View.GONE);
					}
				} else {
					if (yearHeading != null) {
						yearHeading.setVisibility(View.VISIBLE);
					}
					if (yearLine != null) {
						yearLine.setVisibility(View.VISIBLE);
					}
					if (yearText != null) {
						yearText.setText(trackInfoYear);
						yearText.setVisibility(View.VISIBLE);
					}
				}

				View shoutcastHeading = trackInfoView
						.findViewById(R.id.shoutcast_heading);
				View shoutcastLine = trackInfoView
						.findViewById(R.id.shoutcast_line);
				TextView shoutcastText = (TextView) trackInfoView
						.findViewById(R.id.shoutcast_text);
				if (trackInfoShoutcast == null
						|| trackInfoShoutcast.length() <= 0) {
					if (shoutcastHeading != null) {
						shoutcastHeading.setVisibility(View.GONE);
					}
					if (shoutcastLine != null) {
						shoutcastLine.setVisibility(View.GONE);
					}
					if (shoutcastText != null) {
						shoutcastText.setVisibility(View.GONE);
					}
				} else {
					if (shoutcastHeading != null) {
						shoutcastHeading.setVisibility(View.VISIBLE);
					}
					if (shoutcastLine != null) {
						shoutcastLine.setVisibility(View.VISIBLE);
					}
					if (shoutcastText != null) {
						shoutcastText.setText(trackInfoShoutcast);
						shoutcastText.setVisibility(View.VISIBLE);
					}
				}

				// Hide the description, if there is no text to display
				View descriptionHeading = trackInfoView
						.findViewById(R.id.description_heading);
				View descriptionLine = trackInfoView
						.findViewById(R.id.description_line);
				TextView descriptionText = (TextView) trackInfoView
						.findViewById(R.id.description_text);
				if (trackInfoDescription == null
						|| trackInfoDescription.length() <= 0) {
					if (descriptionHeading != null) {
						descriptionHeading.setVisibility(View.GONE);
					}
					if (descriptionLine != null) {
						descriptionLine.setVisibility(View.GONE);
					}
					if (descriptionText != null) {
						descriptionText.setVisibility(View.GONE);
					}
				} else {
					if (descriptionHeading != null) {
						descriptionHeading.setVisibility(View.VISIBLE);
					}
					if (descriptionLine != null) {
						descriptionLine.setVisibility(View.VISIBLE);
					}
					if (descriptionText != null) {
						descriptionText.setText(trackInfoDescription);
						descriptionText.setVisibility(View.VISIBLE);
						ScrollView scrollView = (ScrollView) trackInfoView
								.findViewById(R.id.scrollview);
						if (scrollView != null) {
							// The scroll is posted so it runs after the dialog has laid out its
							// text.
							scrollView.post(new ScrollToOffsetRunnable(this, scrollView));
						}
					}
				}
			}
		} else if (id == DIALOG_ID_GETTING_TRACK_INFO) {
			AudioItem requestedItem = pendingItem;
			if (requestedItem != null) {
				// For live streams, metadata is fetched from the URL unless that URL matches
				// lastBadHtml, in which case empty metadata is posted straight away.
				if (requestedItem.getTrackType().isLiveStream()) {
					String requestedUrl = requestedItem.getUri();
					// Only request the stream metadata if this URL did not
					// fail last time
					if (differsFromLast(requestedUrl)) {
						pendingItem = requestedItem;

						MetadataFetchTask metadataFetchTask = new MetadataFetchTask(new Audio137057TrackListener(this, requestedItem));
						pendingTask = metadataFetchTask;
						metadataFetchTask.execute(requestedUrl);
					} else {
						// This item has already failed, so show that no
						// metadata is available
						postTrackInfo(requestedItem, LoadResult.empty());
					}
				} else {
					pendingItem = requestedItem;
					String requestedUri = requestedItem.getUri();
					Audio137057LoadCallback callback = new Audio137057LoadCallback(this, requestedItem);
					// Assets are opened from the playlist folder when one is set: folder "tracks"
					// with URI "a.mp3" opens "tracks/a.mp3".
					if (requestedItem.isAsset()) {
						MetadataTask metadataTask = new MetadataTask(callback);
						pendingTask = metadataTask;
						try {
							String filename = requestedUri;
							String folder = playlist != null ? playlist.getFolder() : null;
							if (folder != null && !"".equals(folder)) {
								filename = folder + "/" + filename;
							}
	
							AssetFileDescriptor afd = getAssets().openFd(filename);
							metadataTask.execute(afd);
						} catch (IOException e) {
							e.printStackTrace();
	
							// If the asset cannot be opened, the pending state is cleared before
							// the fallback runnable is posted, so nothing is left waiting.
							pendingTask = null;
							pendingItem = null;
	
							if (mainHandler != null) {
								mainHandler.post(new Audio137057QueueRunnable(this, requestedItem));
							}
						}
					} else {
						// Other local tracks are read by URI in a background task.
						AudioFileTask metadataTask = new AudioFileTask(callback);
						pendingTask = metadataTask;
						metadataTask.execute(requestedUri);
					}
				}
			} else {
				// With no item to describe, a runnable posted to the handler reports the problem.
				if (mainHandler != null) {
					mainHandler.post(new Audio137057UnableToastRunnable(this));
				}
			}
		}
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem shuffleModeItem = menu.findItem(R.id.shuffle_mode);
		if (shuffleModeItem != null) {
			SubMenu shuffleMenu = shuffleModeItem.getSubMenu();
			if (shuffleMenu != null) {
				PlayOrder shuffleMode = getShuffleMode();
				// Checks the submenu entry for the saved mode; any mode other than SEQUENTIAL
				// marks the shuffle-on entry.
				MenuItem modeItem = shuffleMenu.findItem(shuffleMode == PlayOrder.SEQUENTIAL ? R.id.shuffle_mode_off : R.id.shuffle_mode_on);
				if (modeItem != null) {
					modeItem.setChecked(true);
				}
			}
		}
		
		MenuItem repeatModeItem = menu.findItem(R.id.repeat_mode);
		if (repeatModeItem != null) {
			SubMenu repeatMenu = repeatModeItem.getSubMenu();
			if (repeatMenu != null) {
				RepeatMode repeatMode = getRepeatMode();
				int repeatTypeId;
				
				switch (repeatMode) {
					case OFF:
						repeatTypeId = R.id.repeat_mode_off;
						break;
						
					case ONE_TRACK:
						repeatTypeId = R.id.repeat_mode_single;
						break;
						
					case ALL_TRACKS:
						repeatTypeId = R.id.repeat_mode_all;
						break;
						
					default:
						repeatTypeId = R.id.repeat_mode_off;
						break;
				}
				MenuItem repeatItem = repeatMenu.findItem(repeatTypeId);
				if (repeatItem != null) {
					repeatItem.setChecked(true);
				}
			}
		}

		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		
		if (playlistExpandable) {
			ActivityTracker.onRestart();
			
			// After expansion the playlist is expanded again; after a save it is reloaded if under
			// a day old (86400000 ms = 24 × 60 × 60 × 1000). Other statuses leave the list as it
			// is.
			PlaylistStatus playlistStatus = Audio137057_PlaylistManager.getStatus(this);
			if (playlistStatus == PlaylistStatus.EXPANDED) {
				expandPlaylist();
			} else if (playlistStatus == PlaylistStatus.SAVED) {
				loadPlaylist(86400000L);
			}
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		
		// Held until onResume, when the list view restores it.
		listState = savedInstanceState.getParcelable("listState");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		if (listState != null) {
			getListView().onRestoreInstanceState(listState);
			listState = null;
		}
		
		ActivityTracker.onResume(this);
	}
	
	@Override
	public Object onRetainNonConfigurationInstance() {
		// Marks that the activity is being recreated for a configuration change; onPause resets
		// it.
		configChanging = true;

		return super.onRetainNonConfigurationInstance();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Also kept in listState for onResume.
		listState = getListView().onSaveInstanceState();
		outState.putParcelable("listState", listState);
		
		if (pendingItem != null) {
			outState.putParcelable("GettingTrackInfo", pendingItem);
		}

		outState.putString("LastBad7Html", lastBadHtml);
		
		outState.putBoolean("ShowingTrackInfo", showingTrackInfo);

		if (showingTrackInfo && trackInfoView != null) {
			View scrollViewView = trackInfoView.findViewById(R.id.scrollview);
			if (scrollViewView != null) {
				trackInfoScrollY = scrollViewView.getScrollY();

				outState.putInt("TrackInfoScrollY", trackInfoScrollY);
			}
		}

		outState.putString("TrackInfoTitle", trackInfoTitle);
		outState.putString("TrackInfoAlbum", trackInfoAlbum);
		outState.putString("TrackInfoArtist", trackInfoArtist);
		outState.putString("TrackInfoYear", trackInfoYear);
		outState.putString("TrackInfoShoutcast", trackInfoShoutcast);
		outState.putString("TrackInfoDescription", trackInfoDescription);

		outState.putBoolean("StartProgressWhenActionReady", refreshProgress);
		outState.putBoolean("NeedRefreshAction", needRefreshAction);
		outState.putBoolean("PlaylistIsExpandable", playlistExpandable);
		
		outState.putString("StatusText", statusText);
	}
	
	// Called when the activity is started and is about to be shown
	@Override
	protected void onStart() {
		super.onStart();

		ActivityTracker.onStart(this);
		
		ActionBarHelper
				.updateActionBar(getSupportActionBar(), themeIndex);

		// Update the preferred player mode, as this might have changed while
		// this activity was stopped
		playerMode = PodcastPreferences.getPlayerType(this);

		// The audio service is bound once per start cycle, unless playTrack already requested a
		// bind.
		if (!serviceConnected && !bindRequested) {
			bindRequested = true;
			Intent audioIntent = new Intent(
					"com.mivorio.dev350134.app507556.audio.action.START",
					null, this, AudioService.class);
			audioIntent.putExtra(
					"com.mivorio.dev350134.app507556.extra.PLAYER_TYPE",
					0);
			bindService(audioIntent, audioConnection, Context.BIND_AUTO_CREATE);
		}
		// The cache service is bound on every start, and onStop unbinds it each time.
		bindService(new Intent(this, AudioCacheService.class), cacheConnection, Context.BIND_AUTO_CREATE);
		
		// Each receiver is created and registered once per start; onStop unregisters it and nulls
		// it, so the next onStart registers it again.
		if (audioReceiver == null) {
			// Create receivers to get updates from the audio service
			IntentFilter actionFilter = new IntentFilter(
					"com.mivorio.dev350134.app507556.broadcast.STATE_CHANGED");
			actionFilter.addAction("com.mivorio.dev350134.app507556.broadcast.NOW_PLAYING_TEXT_CHANGED");
			actionFilter.addAction("com.mivorio.dev350134.app507556.broadcast.POSITION_CHANGED");
			actionFilter
					.addAction("com.mivorio.dev350134.app507556.broadcast.TRACK_CHANGED");
			actionFilter
					.addAction("com.mivorio.dev350134.app507556.broadcast.ERROR");
			actionFilter.addCategory(Intent.CATEGORY_DEFAULT);
			audioReceiver = new Audio137057$AudioServiceReceiver(this);
			if (audioReceiver != null) {
				registerReceiver(audioReceiver, actionFilter);
			}
		}

		// Register to receive feedback from the ringtone service
		if (ringtoneReceiver == null) {
			IntentFilter actionFilter;
			actionFilter = new IntentFilter(
					"com.mivorio.dev350134.app507556.SetRingtoneService.RINGTONE_SET");
			actionFilter.addAction("com.mivorio.dev350134.app507556.SetRingtoneService.ERROR");
			actionFilter.addCategory(Intent.CATEGORY_DEFAULT);
			ringtoneReceiver = new Audio137057$SetRingtoneReceiver(this);
			if (ringtoneReceiver != null) {
				registerReceiver(ringtoneReceiver, actionFilter);
			}
		}

		if (playlistReceiver == null) {
			IntentFilter actionFilter = new IntentFilter(
					"com.mivorio.dev350134.app507556.Audio137057.PlaylistManager.broadcast.PLAYLIST_LOADED");
			actionFilter
					.addAction("com.mivorio.dev350134.app507556.Audio137057.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
			actionFilter
					.addAction("com.mivorio.dev350134.app507556.Audio137057.PlaylistManager.broadcast.PLAYLIST_SAVED");
			actionFilter
					.addAction("com.mivorio.dev350134.app507556.Audio137057.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
			actionFilter.addAction("com.mivorio.dev350134.app507556.Audio137057.PlaylistManager.broadcast.ERROR");
			actionFilter.addCategory(Intent.CATEGORY_DEFAULT);
			playlistReceiver = new Audio137057$PlaylistManagerReceiver(this);
			if (playlistReceiver != null) {
				registerReceiver(playlistReceiver, actionFilter);
			}
		}

		// Brings the seek bar, times and buttons in line with the service's current state.
		updateSeekBar();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		// An expandable playlist is saved unless the manager is still busy with it.
		if (playlistExpandable && !Audio137057_PlaylistManager.isBusy(this)) {
			savePlaylist();
		}
		
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}

		// Only an established connection is unbound; a pending bind request is left alone.
		if (serviceConnected) {
			unbindService(audioConnection);
			serviceConnected = false;
			bindRequested = false;
		}
		unbindService(cacheConnection);

		if (audioReceiver != null) {
			unregisterReceiver(audioReceiver);
			audioReceiver = null;
		}
		if (ringtoneReceiver != null) {
			unregisterReceiver(ringtoneReceiver);
			ringtoneReceiver = null;
		}
		if (playlistReceiver != null) {
			unregisterReceiver(playlistReceiver);
			playlistReceiver = null;
		}
		
		// Cleared so the views are looked up again after the next start.
		trackTitleView = null;
		seekBar = null;
		
		// Removes the spinner and clears any pending spinner request.
		hideRefreshProgress();
		
		ActivityTracker.onStop(this);
	}
	
	@Override
	protected void onUserLeaveHint() {
	}
}
