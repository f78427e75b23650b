/*
 * Drives an audio playlist screen. It builds a fixed playlist from resource arrays, or has
 * Audio132688_PlaylistManager load or expand one, shows it in a list, and controls playback by
 * sending action intents to a bound AudioService, while an AudioCacheService handles downloads. A
 * manager result comes back through the manager's static current-playlist slot plus a broadcast
 * that PlaylistManagerReceiver applies to the list and hands to the service. Player state,
 * position and now-playing text arrive as broadcasts that AudioServiceReceiver turns into seek
 * bar, time, title and play/pause updates, but only while the service plays this activity's
 * playlist. Shuffle and repeat modes persist in shared preferences and are pushed to both the
 * local and the service playlist. Services and receivers are set up in onStart and released in
 * onStop.
 */
package com.mivorio.dev350134.app507556;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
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

public class Audio132688 extends SherlockListActivity implements android.view.View.OnClickListener {

	/**
	 * Name of the shared preferences file that holds the shuffle and repeat modes; list scroll
	 * position, player state and last index go to the activity's own getPreferences file instead.
	 */
	static final String PREFS_NAME = "com.mivorio.dev350134.app507556.AudioActivity";
	private static final String PLAYLIST_MODE = "PLAYLIST_MODE";
	private static final String REPEAT_MODE = "REPEAT_MODE";
	private static final String LAST_INDEX = "currentTrack";
	private static final String LAST_LIST_INDEX = "listIndex";
	private static final String LAST_LIST_TOP = "listTop";
	private static final String PLAYER_STATE = "playerState";
	/**
	 * File name given to the playlist manager both when loading and when saving the expandable
	 * playlist, so the two must stay the same.
	 */
	private static final String PLAYLIST_FILE = "Audio132688_playlist.json";
	private static final int DEFAULT_LIST_INDEX = 0;
	private static final int DEFAULT_LIST_TOP = 0;
	/**
	 * Sent as SAVE_AFTER_EXPANDING so the manager stores the playlist after expanding it; the
	 * PLAYLIST_EXPANDED handler does not call savePlaylist itself, unlike the PLAYLIST_LOADED
	 * handler.
	 */
	private static final boolean SAVE_AUTOMATIC_PLAYLIST = true;

	/**
	 * Intent extra key; every intent built in this class that carries it puts the value 0.
	 */
	public static final String PLAYER_TYPE = "com.mivorio.dev350134.app507556.extra.PLAYER_TYPE";
	
	static final String KEY_LIST_STATE = "listState";
	static final String KEY_GETTING_TRACK_INFO = "GettingTrackInfo";
	static final String KEY_BAD7_HTML = "LastBad7Html";
	static final String KEY_SHOWING_TRACK_INFO = "ShowingTrackInfo";
	static final String KEY_TRACK_TITLE = "TrackInfoTitle";
	static final String KEY_TRACK_ALBUM = "TrackInfoAlbum";
	static final String KEY_TRACK_ARTIST = "TrackInfoArtist";
	static final String KEY_TRACK_YEAR = "TrackInfoYear";
	static final String KEY_TRACK_SHOUTCAST = "TrackInfoShoutcast";
	static final String KEY_TRACK_DESCRIPTION = "TrackInfoDescription";
	static final String KEY_SCROLL_POSITION = "TrackInfoScrollY";
	static final String KEY_PROGRESS_ON_RESUME = "StartProgressWhenActionReady";
	static final String KEY_MENU_IS_INFLATED = "NeedRefreshAction";
	static final String KEY_PLAYLIST_EXPANDABLE = "PlaylistIsExpandable";
	static final String KEY_STATUS_TEXT = "StatusText";
	private static boolean sFirstRun = true;
	/**
	 * -1 means not resolved yet; onCreate resolves it once through ActionBarHelper, and onStart,
	 * the share fallback label and the share context item reuse the result.
	 */
	int mThemeStyle = -1;
	private PlayerType mPlayerType = PlayerType.STREAM;
	/**
	 * Static, so every instance of the activity asks the same helper whether to show home-as-up.
	 */
	private static HomeAsUpHelper sThemeProvider = new HomeAsUpHelper();
	private Toast mToast = null;
	/**
	 * onStart binds the playback service only when neither flag is set; mServiceBinding marks a
	 * bind already requested, and onStop unbinds only when mServiceBound is set, clearing both.
	 */
	boolean mServiceBound = false;
	private boolean mServiceBinding = false;
	/**
	 * The first four switches hide their context-menu entries and also guard the matching
	 * handlers; mShareMenuEnabled only decides whether the options menu keeps its share action.
	 */
	private boolean mRingtoneEnabled = true;
	private boolean mNotificationEnabled = true;
	private boolean mAlarmEnabled = true;
	private boolean mShareItemEnabled = true;
	private boolean mShareMenuEnabled = true;
	
	/**
	 * When set, updateListAdapter may autoplay track 0; the flag is cleared only once both the
	 * playlist and the service are present, so a call made before binding completes leaves it
	 * pending.
	 */
	boolean mPendingPlaylistSync;
	Playlist mPlaylist;
	PendingRequest mPendingRequest;
	/**
	 * Set in onRetainNonConfigurationInstance and cleared again in onPause.
	 */
	private boolean mRetainedForConfigChange;
	/**
	 * List scroll state read in onRestoreInstanceState and applied once in onResume, then nulled
	 * so it is not applied twice.
	 */
	private Parcelable mListState;
	/**
	 * Ids for the managed dialogs opened with showDialog; onCreateDialog and onPrepareDialog
	 * switch on them.
	 */
	private static final int DIALOG_FILE_ERROR = 0;
	private static final int DIALOG_TRACK_INFO = 2;
	private static final int DIALOG_GETTING_TRACK_INFO = 3;
	/**
	 * The refresh action item, kept only while mNeedRefreshAction holds; null before the menu is
	 * built or when the item was removed, which makes showRefreshProgress defer the spinner.
	 */
	private MenuItem mRefreshMenuItem;
	/**
	 * Set when a spinner was requested before the refresh item existed; onCreateOptionsMenu then
	 * shows it, and the flag is saved in the bundle so a recreated activity shows it too.
	 */
	private boolean mShowProgressOnRefresh;
	/**
	 * Whether the options menu keeps the refresh action; onCreate sets it for an expandable
	 * playlist.
	 */
	private boolean mNeedRefreshAction;
	private boolean mPlaylistExpandable;
	private CacheRefreshTask16 mPendingTrackInfoTask;
	/**
	 * View inflated once by onCreateDialog for the track-info dialog; onPrepareDialog fills it and
	 * onSaveInstanceState reads its scroll offset.
	 */
	private View mTrackInfoView;
	boolean mShowingTrackInfo;
	/**
	 * Track-info texts shown by the info dialog; they are filled by setTrackInfo and saved and
	 * restored with the instance state.
	 */
	String mTrackInfoTitle;
	String mTrackInfoAlbum;
	String mTrackInfoArtist;
	String mTrackInfoYear;
	String mTrackInfoShoutcast;
	String mTrackInfoDescription;
	int mTrackInfoScrollY;
	/**
	 * Item whose info is being fetched; it is saved in the bundle so a recreated activity reopens
	 * the progress dialog, and postTrackInfo clears it once a result is posted.
	 */
	AudioItem mGettingTrackItem;
	AsyncLoadTask mTrackInfoLoader;
	/**
	 * Last source noted as returning an error page; isNewErrorHtml compares against it so the same
	 * live source is not fetched again. Being volatile, a write from another thread is seen by the
	 * UI thread.
	 */
	volatile String mLastErrorHtml;
	SeekBar mSeekBar;
	TextView mCurrentTimeView;
	private TextView mTotalTimeView;
	private TextView mTrackTitleView;
	private ImageView mBackgroundImage;
	private ImageButton mPlayButton;
	private ImageButton mPauseButton;
	String mStatusText;
	/**
	 * Added to a list position to get the playlist index; while it is 0 list rows and playlist
	 * indices coincide.
	 */
	private int mListOffset;
	private AudioServiceReceiver mAudioServiceReceiver;
	private SetRingtoneReceiver mSetRingtoneReceiver;
	private PlaylistManagerReceiver mPlaylistManagerReceiver;
	/**
	 * Posted on the seek bar one second after updateSeekBar runs while the service is playing.
	 */
	Runnable mSeekUpdater = new AltProgressUpdateTask(this);
	boolean mPendingRefresh;
	AudioService mAudioService;
	AudioCacheService mAudioCacheService;
	/**
	 * Connections for the playback and cache services, passed to bindService in onStart and to
	 * unbindService in onStop.
	 */
	private ServiceConnection mPlaybackConnection = new AltPlayerConnection(this);
	private ServiceConnection mPlaylistConnection = new AltCacheServiceConnection5(this);
	boolean mPlaybackPaused = false;
	/**
	 * Created with the activity on the UI thread, so runnables posted here, such as track-info
	 * results, run on that thread.
	 */
	private final Handler mHandler = new Handler();
	/**
	 * Started and stopped by AudioServiceReceiver as the player changes state.
	 */
	ProgressTicker2 mProgressHelper = new ProgressTicker2(new AltBlinkTask(this));
	/**
	 * Display rotation captured at the end of onCreate; -1 until then or when no display is
	 * returned.
	 */
	private int mDisplayRotation = -1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		ActivityTracker.backPressed(this);
		super.onBackPressed();
	}
	
	/**
	 * Builds the share text for one item: the title, then artist, album and year in parentheses,
	 * joined by commas and skipping blanks, then the URI when the item asks for it. Example: title
	 * Song, artist Band, no album, year 1999 gives Song (Band, 1999). With no title the URI alone
	 * is used, and a null item leaves the name empty; the result is always wrapped in the
	 * listening_to string.
	 */
	private String formatTrackLabel(AudioItem item) {
		String title = "";
		if (item != null) {
			title = item.getTitle();
			if (title != null && title.length() > 0) {
				String artist = item.getArtist();
				String album = item.getAlbum();
				String year = item.getYear();
				boolean hasArtist = artist != null && artist.length() > 0;
				boolean hasAlbum = album != null && album.length() > 0;
				boolean hasYear = year != null && year.length() > 0;
				// The parentheses are added only when at least one of the three parts is
				// non-empty, so a bare title gets none.
				if (hasArtist || hasAlbum || hasYear) {
					title += " (";
					if (hasArtist) {
						title += artist;
						if (hasAlbum) {
							title += ", " + album;
						}
						if (hasYear) {
							title += ", " + year;
						}
					} else if (hasAlbum) {
						title += album;
						if (hasYear) {
							title += ", " + year;
						}
					} else if (hasYear) {
						title += year;
					}
					title += ")";
				}
				// The URI is appended only on the titled path, since the untitled branch already
				// uses the URI as its name.
				if (item.shouldShareUri()) {
					if (title.length() > 0) {
						title += " ";
					}
					title += item.getUri();
				}
			} else {
				String source = item.getUri();
				if (source != null && source.length() > 0) {
					title = item.getUri();
				} else {
					title = "";
				}
			}
		}
		return getString(R.string.listening_to, title);
	}
	
	/**
	 * Checks, in order, that external storage is mounted, a playlist exists, the index is valid,
	 * the item is not live and, for a ringtone, that the device has a phone; each failed check
	 * shows its own toast. Otherwise the item, the playlist folder and the RingtoneManager type
	 * are sent to SetRingtoneService, whose result arrives as a broadcast handled by
	 * SetRingtoneReceiver.
	 */
	private void setAsRingtone(int position, int type) {
		String status = Environment.getExternalStorageState(); 
		if (Environment.MEDIA_MOUNTED.equals(status)) {
			if (mPlaylist != null) {
				AudioItem item = null;
				if (mPlaylist.isValidIndex(position)) {
					item = mPlaylist.getItem(position);
				}
				if (item != null) {
					if (item.getType().isLive()) {
						Toast.makeText(this, getString(R.string.unable_to_set_live_stream, getRingtoneTypeName(type)), Toast.LENGTH_LONG).show();
					} else if (!isTelephonyAvailable() && type == RingtoneManager.TYPE_RINGTONE) {
						Toast.makeText(this, R.string.unable_to_set_ringtone_on_wifi, Toast.LENGTH_LONG).show();
					} else {
			    		Intent serviceIntent = new Intent(this, SetRingtoneService.class);
			    	    serviceIntent.putExtra("com.mivorio.dev350134.app507556.SetRingtoneService.AUDIO_ITEM", item);
			    	    serviceIntent.putExtra("com.mivorio.dev350134.app507556.SetRingtoneService.AUDIO_FOLDER", mPlaylist.getFolder());
			    	    serviceIntent.putExtra("com.mivorio.dev350134.app507556.SetRingtoneService.RINGTONE_TYPE", type);
			    	    startService(serviceIntent);
					}
				} else {
					Toast.makeText(this, R.string.error_could_not_get_selected_item, Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(this, R.string.error_no_playlist, Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(this, getString(R.string.unable_to_set_no_external_storage, getRingtoneTypeName(type)), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Maps the three RingtoneManager types to their display names; any other value throws
	 * IllegalArgumentException, so callers must pass only those three.
	 */
	private String getRingtoneTypeName(final int type) {
		String name;
		switch (type) {
		case RingtoneManager.TYPE_RINGTONE:
			name = getString(R.string.ringtone);
			break;
		case RingtoneManager.TYPE_NOTIFICATION:
			name = getString(R.string.notification_sound);
			break;
		case RingtoneManager.TYPE_ALARM:
			name = getString(R.string.alarm_sound);
			break;
		default:
			throw new IllegalArgumentException("Invalid type: " + type);
		}
		return name;
	}

	@Override
	public void onClick(View v) {
		if (v != null) {
			int id = v.getId();
			if (id == R.id.play) {
				// Play hands the service this playlist and resets it before asking it to play the
				// current index, or index 0 when there is no playlist; nothing happens before the
				// service is bound.
				if (mAudioService != null) {
					mAudioService.setPlaylist(mPlaylist);
					mAudioService.reset();
					Intent i = new Intent(mAudioService.playAction(), null, this,
							mAudioService.getClass());
					i.putExtra("com.mivorio.dev350134.app507556.extra.TRACK_INDEX", mPlaylist != null ? mPlaylist.getCurrentIndex() : 0);
					i.putExtra(PLAYER_TYPE, 0);
					startService(i);
				}
			} else if (id == R.id.pause) {
				if (mAudioService != null) {
					Intent i = new Intent(mAudioService.pauseAction(), null, this,
							mAudioService.getClass());
					startService(i);
				}
			} else if (id == R.id.stop) {
				if (mAudioService != null) {
					Intent i = new Intent(mAudioService.stopAction(), null, this,
							mAudioService.getClass());
					startService(i);
				}
			} else if (id == R.id.prev) {
				// While the service plays this playlist, previous and next are sent to the
				// service; otherwise only the local cursor moves, and the adapter refresh redraws
				// the highlighted row.
				if (isPlaybackActive()) {
					Intent i = new Intent(mAudioService.previousAction(), null, this,
							mAudioService.getClass());
					startService(i);
				} else if (mPlaylist != null) {
					mPlaylist.moveToPrevious();
					@SuppressWarnings("unchecked")
					final BaseAdapter adapter = (BaseAdapter) getListAdapter();
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				} else {
					Toast.makeText(this, R.string.error_no_playlist, Toast.LENGTH_LONG).show();
				}
			} else if (id == R.id.next) {
				if (isPlaybackActive()) {
					Intent i = new Intent(mAudioService.nextAction(), null, this,
							mAudioService.getClass());
					startService(i);
				} else if (mPlaylist != null) {
					mPlaylist.advance(AdvanceMode.MANUAL);
					@SuppressWarnings("unchecked")
					final BaseAdapter adapter = (BaseAdapter) getListAdapter();
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				} else {
					Toast.makeText(this, R.string.error_no_playlist, Toast.LENGTH_LONG).show();
				}
			} else if (id == R.id.indicator_shuffle_box) {
				// Toggles between SEQUENTIAL and SHUFFLE, toasting the new state.
				if (getPlaylistMode() == PlayOrder.SEQUENTIAL) {
					setPlaylistMode(PlayOrder.SHUFFLE, getString(R.string.audio_shuffle_is_on));
				} else {
					setPlaylistMode(PlayOrder.SEQUENTIAL, getString(R.string.audio_shuffle_is_off));
				}
			} else if (id == R.id.indicator_repeat_box) {
				// Repeat cycles OFF, ONE_TRACK, ALL_TRACKS and back to OFF, toasting the new mode
				// at each step.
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
				}
			}
		}
	}

	@Override
	public boolean onContextItemSelected(android.view.MenuItem item) {
		boolean didHandleClick = true;
		int index = item.getItemId();
		if (index == -1) {
			didHandleClick = super.onContextItemSelected(item);
		} else {
			int group = item.getGroupId();
			Intent intent;
			// Converts the list row into a playlist index, matching the offset applied in
			// onCreateContextMenu.
			index += mListOffset;
			switch (group) {
			// Groups 1 to 3 set the row as ringtone, notification or alarm sound, each only while
			// its switch is enabled.
			case 1: 
				// Ringtone
				if (mRingtoneEnabled) {
					setAsRingtone(index, RingtoneManager.TYPE_RINGTONE);
				}
				break;
			case 2:
				// Notification
				if (mNotificationEnabled) {
					setAsRingtone(index, RingtoneManager.TYPE_NOTIFICATION);
				}
				break;
			case 3:
				// Alarm
				if (mAlarmEnabled) {
					setAsRingtone(index, RingtoneManager.TYPE_ALARM);
				}
				break;
			// Share sends the item's formatted label as plain text; a missing playlist or item
			// shows a toast instead and no activity is started.
			case 4:
				// Share
				if (mShareItemEnabled) {
					intent = null;
					if (mPlaylist != null) {
						AudioItem chosenItem = mPlaylist.getItem(index);
						if (chosenItem != null) {
							String msg = formatTrackLabel(chosenItem);
							if (msg.length() == 0) {
								msg = getString(R.string.listening_to,
										ActionBarHelper.getLabel(this, mThemeStyle));
							}
							intent = new Intent(Intent.ACTION_SEND);
							intent.setType("text/plain");
							intent.putExtra(Intent.EXTRA_TEXT, msg);
						} else {
							Toast.makeText(this, R.string.error_could_not_get_selected_item, Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(this, R.string.error_no_playlist, Toast.LENGTH_LONG).show();
					}
					if (intent != null) {
						startActivity(intent);
					}
				}
				break;
			// Remembers the item and opens the progress dialog; onPrepareDialog then starts the
			// metadata loader that suits the item.
			case 6:
				// Track info
				if (mPlaylist != null) {
					AudioItem chosenItem = mPlaylist.getItem(index);
					if (chosenItem != null) {
						chosenItem.getType().isLive();
						mGettingTrackItem = chosenItem;
						showDialog(DIALOG_GETTING_TRACK_INFO);
					}
				}
				break;
			// Download-and-play goes straight to the bound cache service or, when unbound, as a
			// DOWNLOAD intent with AUTOPLAY true; live and non-downloadable items are ignored.
			case 11:
				// Download file.
				if (mPlaylist != null) {
					AudioItem chosenItem = mPlaylist.getItem(index);
					if (chosenItem != null && chosenItem.isDownloadable() &&
							!chosenItem.getType().isLive()) {
						if (mAudioCacheService != null) {
							mAudioCacheService.startDownload(chosenItem.getUri(), false, true);
						} else {
							Intent i = new Intent("com.mivorio.dev350134.app507556.AudioCache.action.DOWNLOAD", null,
									getApplicationContext(), AudioCacheService.class);
							i.putExtra("com.mivorio.dev350134.app507556.extra.FROM_URI",
									chosenItem.getUri());
							i.putExtra("com.mivorio.dev350134.app507556.extra.AUTOPLAY", true);
							startService(i);
						}
					}
				}
				break;
			// Same as group 11 but with autoplay off, so the file is only downloaded.
			case 12:
				// Download file without playing it.
				if (mPlaylist != null) {
					AudioItem chosenItem = mPlaylist.getItem(index);
					if (chosenItem != null && chosenItem.isDownloadable() &&
							!chosenItem.getType().isLive()) {
						if (mAudioCacheService != null) {
							mAudioCacheService.startDownload(chosenItem.getUri(), false, false);
						} else {
							Intent i = new Intent("com.mivorio.dev350134.app507556.AudioCache.action.DOWNLOAD", null,
									getApplicationContext(), AudioCacheService.class);
							i.putExtra("com.mivorio.dev350134.app507556.extra.FROM_URI",
									chosenItem.getUri());
							i.putExtra("com.mivorio.dev350134.app507556.extra.AUTOPLAY", false);
							startService(i);
						}
					}
				}
				break;
			// Cancelling needs the bound cache service; with it unbound the choice does nothing.
			case 13:
				// Cancel the downloader
				if (mPlaylist != null && mAudioCacheService != null) {
					AudioItem chosenItem = mPlaylist.getItem(index);
					if (chosenItem != null) {
						mAudioCacheService.cancelDownload(chosenItem.getUri());
					}
				}
				break;
			// Groups 14 and 15 both play the row; 15 is the Play entry offered while the item is
			// queued or downloading.
			case 14:
				// Play item.
				playTrackAt(index);
				break;
			case 15:
				playTrackAt(index);
				break;
			// Pause and stop act only when this row is the current track of the playlist the
			// service is playing; autoplay is turned off first so the service does not move on to
			// another track.
			case 16:
				// Pause.
				if (mAudioService != null && mPlaylist != null &&
						mPlaylist.matches(mAudioService.getPlaylist())) {
					if (mPlaylist.isCurrentTrack(index)) {
						mAudioService.reset();
						mAudioService.setAutoPlay(false);
						intent = new Intent(mAudioService.pauseAction(), null, this,
								mAudioService.getClass());
						startService(intent);
					}
				}
				break;
			case 17:
				// Stop.
				if (mAudioService != null && mPlaylist != null &&
						mPlaylist.matches(mAudioService.getPlaylist())) {
					if (mPlaylist.isCurrentTrack(index)) {
						mAudioService.reset();
						mAudioService.setAutoPlay(false);
						intent = new Intent(mAudioService.stopAction(), null, this,
								mAudioService.getClass());
						startService(intent);
					}
				}
				break;
			// Reset progress: for the service's current track it also seeks to 0 and zeros the
			// stored progress when the cache service is bound; for any other row it only zeros the
			// stored progress, which needs the cache service. The list redraws only when something
			// was changed.
			case 18:
				// Reset.
				if (mAudioService != null && mPlaylist != null) {
					boolean doSetProgress = false;
					if (mPlaylist.matches(mAudioService.getPlaylist()) && mPlaylist.isCurrentTrack(index)) {
						mAudioService.reset();
						mAudioService.setAutoPlay(false);
						mAudioService.seekTo(0);
						if (mAudioCacheService != null) {
							mAudioCacheService.setProgress(mPlaylist.getSourceAt(index), 0);
						}
						doSetProgress = true;
					} else if (mAudioCacheService != null) {
						mAudioCacheService.setProgress(mPlaylist.getSourceAt(index), 0);
						doSetProgress = true;
					}
					if (doSetProgress) {
						@SuppressWarnings("unchecked")
						final BaseAdapter adapter = (BaseAdapter) getListAdapter();
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					}
				}
				break;
			// Deletes the cached file through the bound cache service, or by a DELETE intent to
			// AudioCacheService when unbound.
			case 19:
				// Delete download.
				if (mPlaylist != null) {
					AudioItem chosenItem = mPlaylist.getItem(index);
					if (chosenItem != null) {
						if (mAudioCacheService != null) {
							mAudioCacheService.deleteItem(chosenItem.getUri());
						} else {
							Intent i = new Intent("com.mivorio.dev350134.app507556.AudioCache.action.DELETE", null,
									getApplicationContext(), AudioCacheService.class);
							i.putExtra("com.mivorio.dev350134.app507556.extra.FROM_URI", chosenItem.getUri());
							startService(i);
						}
					}
				}
				break;
			default:
				didHandleClick = super.onContextItemSelected(item);
				break;
			}
		}
		return didHandleClick;
	}

	/**
	 * Builds the UI, restores any saved state, then either asks the playlist manager for the
	 * expandable playlist, which arrives later by broadcast, or builds the fixed playlist from
	 * resource arrays and shows it right away.
	 */
	@SuppressWarnings("deprecation")
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.audio_list);
        // The control bar comes from a ViewStub; setInflatedId(-1) keeps NO_ID on the inflated
        // root, and a null inflate result hides the stub.
        ViewStub stub = (ViewStub) findViewById(R.id.music_controls);
        if (stub != null) {
        	stub.setLayoutResource(R.layout.music_controls);
        	stub.setInflatedId(-1);
        	View v = stub.inflate();
        	if (v == null) {
        		stub.setVisibility(View.GONE);
        	} else {
            	TextView title = (TextView) v.findViewById(R.id.track_title);
            	if (title != null) {
            		int textColor;
            		// A color that fails to parse leaves the layout's own text color.
            		try {
						textColor = ColorParser.parse("#bebebe");
						title.setTextColor(textColor);
            		} catch (IllegalArgumentException e) {
					}
            	}
        	}
        }
        if (mPlayButton == null) {
        	mPlayButton = (ImageButton) findViewById(R.id.play);
        }
        if (mPlayButton != null) {
        	mPlayButton.setOnClickListener(this);
        }
        if (mPauseButton == null) {
        	mPauseButton = (ImageButton) findViewById(R.id.pause);
        }
        if (mPauseButton != null) {
            mPauseButton.setOnClickListener(this);
        }
        final ImageButton prev = (ImageButton) findViewById(R.id.prev);
        if (prev != null) {
            prev.setOnClickListener(this);
        }
        final ImageButton next = (ImageButton) findViewById(R.id.next);
        if (next != null) {
            next.setOnClickListener(this);
        }
        final View shuffleBox = findViewById(R.id.indicator_shuffle_box);
        if (shuffleBox != null) {
        	shuffleBox.setOnClickListener(this);
        }
        final View repeatBox = findViewById(R.id.indicator_repeat_box);
        if (repeatBox != null) {
        	repeatBox.setOnClickListener(this);
        }
        // Resolved only on the first onCreate of this instance, because the field starts at -1.
        if (mThemeStyle == -1) {
        	mThemeStyle = ActionBarHelper.resolveStyle(this);
        }
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
        	ActionBarHelper.configure(actionBar, false,
        			sThemeProvider.shouldUseHomeAsUp(this, "classic"));
        	ActionBarHelper.applyStyle(this, actionBar, mThemeStyle);
        }
    	final ListView list = getListView();
    	// Registration is what makes a long press call onCreateContextMenu for list rows.
    	registerForContextMenu(list);
		mBackgroundImage = (ImageView) findViewById(R.id.background_image);
        if (mBackgroundImage != null) {
	        BitmapLoader.loadBitmapInto(mBackgroundImage, getResources(), R.drawable.audio132688_background_image);
        }
        final View v = findViewById(R.id.background_frosting);
        if (v != null) {
        	v.setBackgroundColor(0x7F333333);
        }

        boolean needTrackInfo = false;
        // An info dialog that was open, or an item whose info was being fetched, sets
        // needTrackInfo, which later requests the playlist with a max age of 0 instead of a day.
        if (savedInstanceState != null) {
        	mShowingTrackInfo = savedInstanceState.getBoolean(KEY_SHOWING_TRACK_INFO);
        	mLastErrorHtml = savedInstanceState.getString(KEY_BAD7_HTML);
        	needTrackInfo = mShowingTrackInfo;
        	String msg = "got mLastBad7Html: " + mLastErrorHtml;
        	mGettingTrackItem = savedInstanceState.getParcelable(KEY_GETTING_TRACK_INFO);
        	if (mGettingTrackItem != null) {
        		needTrackInfo = true;
        	}
        	mTrackInfoTitle = savedInstanceState.getString(KEY_TRACK_TITLE);
        	mTrackInfoAlbum = savedInstanceState.getString(KEY_TRACK_ALBUM);
        	mTrackInfoArtist = savedInstanceState.getString(KEY_TRACK_ARTIST);
        	mTrackInfoYear = savedInstanceState.getString(KEY_TRACK_YEAR);
        	mTrackInfoShoutcast = savedInstanceState.getString(KEY_TRACK_SHOUTCAST);
        	mTrackInfoDescription = savedInstanceState.getString(KEY_TRACK_DESCRIPTION);
        	mTrackInfoScrollY = savedInstanceState.getInt(KEY_SCROLL_POSITION, 0);
        	mStatusText = savedInstanceState.getString(KEY_STATUS_TEXT);
        	// Puts the saved status text back into the track title view.
        	if (mStatusText != null) {
        		setTrackTitle(mStatusText);
        	}
        	mShowProgressOnRefresh = savedInstanceState.getBoolean(KEY_PROGRESS_ON_RESUME);
        	mNeedRefreshAction = savedInstanceState.getBoolean(KEY_MENU_IS_INFLATED);
        	mPlaylistExpandable = savedInstanceState.getBoolean(KEY_PLAYLIST_EXPANDABLE);
        }
        mPendingPlaylistSync = false;
    	// With the manager idle, an expandable playlist is requested with a max age of 86,400,000
    	// ms, that is 24 hours, or 0 when track info is pending, and the refresh action is kept; a
    	// fixed playlist is built now with the stored modes and shown at once.
    	if (!Audio132688_PlaylistManager.isLoadingOrExpanding(this)) {
        	mPlaylistExpandable = Playlist.isExpandable(this,
        			R.array.Audio132688_track_types, R.array.Audio132688_track_files);
        	if (mPlaylistExpandable) {
        		mNeedRefreshAction = true;
        		requestPlaylistLoad(needTrackInfo ? 0 : 86400000L);
        	} else {
        		mPlaylist = new PlaylistBuilder(this)
        					.setFileName("Audio132688/playlist_507556_350134_132688")
        	        		.setResources(this, R.array.Audio132688_track_files,
        	        			R.array.Audio132688_track_titles, R.array.Audio132688_track_descriptions,
        	        			R.array.Audio132688_track_types)
        	        		.setSource(PlaylistSource.AUTOMATIC)
        	        		.setPlayOrder(getPlaylistMode())
        	        		.setRepeatMode(getRepeatMode())
        					.setOwner(getClass().getName())
        					.build();
        		updateListAdapter(list);
        	}
    	} else {
    		// The manager is busy: a fresh start computes expandability itself, a recreation keeps
    		// the restored flags, and an expansion in progress shows the spinner.
    		if (savedInstanceState == null) {
    			mPlaylistExpandable = Playlist.isExpandable(this,
            			R.array.Audio132688_track_types, R.array.Audio132688_track_files);
    			mNeedRefreshAction = mPlaylistExpandable;
    		}
    		if (Audio132688_PlaylistManager.isExpanding(this)) {
    			showRefreshProgress();
    		}
    	}
        // Makes the hardware volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        ActivityTracker.activityCreated(this, (LinearLayout) findViewById(R.id.contentLayout));
        ActivityHelper.setup(this);
        // Records the current rotation into mDisplayRotation when a display is available.
        final WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        final Display display = windowManager.getDefaultDisplay();
        if (display != null) {
        	mDisplayRotation = display.getRotation();
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    	super.onCreateContextMenu(menu, v, menuInfo);
    	AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        final int index = info.position + mListOffset;
        if (mPlaylist != null && mPlaylist.isValidIndex(index)) {
        	AudioItem item = mPlaylist.getItem(index);
        	if (item != null) {
        		// Track info is offered only for a real item; a null item gets the generic header
        		// and no play or download entries.
        		menu.setHeaderTitle(item.getTitle());
        		menu.add(6, info.position, 0, R.string.audio_context_menu_track_info);
        	} else {
        		menu.setHeaderTitle(R.string.audio_context_menu_title);
        	}
        	if (mRingtoneEnabled) {
        		// A ringtone entry appears only on devices with a phone, matching the check in
        		// setAsRingtone.
        		if (isTelephonyAvailable()) {
                	menu.add(1, info.position, 0, R.string.audio_context_menu_ringtone);
        		}
        	}
        	if (mNotificationEnabled) {
        		menu.add(2, info.position, 0, R.string.audio_context_menu_notification_sound);
        	}
        	if (mAlarmEnabled) {
        		menu.add(3, info.position, 0, R.string.audio_context_menu_alarm_sound);
        	}
        	if (mShareItemEnabled) {
        		menu.add(4, info.position, 0, R.string.audio_context_menu_share);
        	}
        	if (item != null) {
        		// Pause, stop and reset progress act on the track the service plays from this playlist.
        		boolean current = mAudioService != null && mAudioService.hasCurrentTrack()
        				&& mPlaylist.matches(mAudioService.getPlaylist()) && mPlaylist.isCurrentTrack(index);
        		// With no cache service bound the item counts as CacheState.NONE, so no cancel
        		// entry appears and the Play entry uses group 14.
        		CacheState cacheState = mAudioCacheService != null ? mAudioCacheService.getStatus(item.getUri()) : CacheState.NONE;
        		boolean queued = cacheState == CacheState.QUEUED || cacheState == CacheState.DOWNLOADING;
        		// Pause replaces Play only when this row is the service's current track and it is
        		// playing.
        		if (current && mAudioService.isPlaying()) {
        			menu.add(16, info.position, 0, R.string.pause);
        		} else {
        			menu.add(queued ? 15 : 14, info.position, 0, R.string.play);
        		}
        		if (current) {
        			menu.add(17, info.position, 0, R.string.menu_stop);
        			menu.add(18, info.position, 0, R.string.audio_context_menu_reset_progress);
        		}
        		// At most one download entry set: cancel while queued or downloading, delete when
        		// a cached file exists, otherwise the two download options for non-live
        		// downloadable items.
        		if (queued) {
        			menu.add(13, info.position, 0, R.string.audio_context_menu_cancel_download);
        		} else if (isCached(item.getUri())) {
        			menu.add(19, info.position, 0, R.string.audio_context_menu_delete_download);
        		} else if (item.isDownloadable() && !item.getType().isLive()) {
        			menu.add(11, info.position, 0, R.string.audio_context_menu_download_and_play);
        			menu.add(12, info.position, 0, R.string.audio_context_menu_download);
        		}
        	}
        }
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
    	Dialog dialog = null;
		switch (id) {
		case DIALOG_FILE_ERROR:
			dialog = DialogFactory.create(this);
			break;
		case DIALOG_TRACK_INFO:
	        LayoutInflater factory = LayoutInflater.from(this);
	        // Kept in a field so onPrepareDialog and onSaveInstanceState can reach the dialog's
	        // views.
	        mTrackInfoView = factory.inflate(R.layout.audio_track_info, null);
			dialog = new AlertDialog.Builder(this)
		        .setTitle(R.string.track_info_dialog_title)
		        .setView(mTrackInfoView)
		        .setPositiveButton(android.R.string.ok, new ClearLoadingOnClick(this))
		        .setOnCancelListener(new ClearLoadingOnCancel(this))
		        .create();
			break;
		case DIALOG_GETTING_TRACK_INFO:
	        // Indeterminate, since the loader reports no progress; cancelling it is handled by
	        // CancelTaskOnCancel.
	        ProgressDialog pd = new ProgressDialog(this);
	        dialog = pd;
	        pd.setMessage(getString(R.string.getting_track_info));
	        pd.setIndeterminate(true);
	        pd.setOnCancelListener(new CancelTaskOnCancel(this));
	        break;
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
        if (mShareMenuEnabled) {
	        final MenuItem item = menu.findItem(R.id.share);
	        if (item != null) {
	            final ShareActionProvider provider = (ShareActionProvider) item.getActionProvider();
	            if (provider != null) {
	                // The provider records past share targets in this history file.
	                provider.setHistoryFileName("share_history.xml");
	                provider.setShareIntent(buildShareIntent());
	            }
	        }
        } else {
        	menu.removeItem(R.id.share);
        }
        ActionBarHelper.inflateMenu(inflater, menu);
        if (mNeedRefreshAction) {
            mRefreshMenuItem = menu.findItem(R.id.refresh);
            // Shows a spinner that was requested before the menu existed.
            if (mShowProgressOnRefresh) {
            	showRefreshProgress();
            }
        } else {
        	mRefreshMenuItem = null;
        	menu.removeItem(R.id.refresh);
        }
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    protected void onDestroy() {
    	ActivityTracker.activityDestroyed(this);
        super.onDestroy();
        AudioService audioService = this.mAudioService;
        if (mTrackInfoLoader != null) {
        	mTrackInfoLoader.cancel(true);
        	mTrackInfoLoader = null;
        }
        mGettingTrackItem = null;
        this.mAudioService = null;
        if (mBackgroundImage != null) {
        	mBackgroundImage.setImageDrawable(null);
        	mBackgroundImage.setBackgroundDrawable(null);
        	mBackgroundImage = null;
    	}
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
    	final int index = position + mListOffset;
    	if (index >= 0) {
    		playTrackAt(index);
    	}
    	super.onListItemClick(l, v, position, id);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	boolean didHandle = true;
    	switch (item.getItemId()) {
        case R.id.stop:
        	if (mAudioService != null) {
    			Intent intent = new Intent(mAudioService.stopAction(), null, this,
    					mAudioService.getClass());
    			startService(intent);
        	}
            break;
        case R.id.refresh:
        	// The scroll position is saved before the expansion replaces the list contents.
        	savePlaybackPrefs();
           	expandPlaylist();
        	break;
        case R.id.share:
        	Intent shareIntent = buildShareIntent();
        	startActivity(shareIntent);
        	break;
        // Shuffle items switch mode without a toast and return unhandled so the item also reaches
        // the later handlers.
        case R.id.shuffle_mode_on:
        	setPlaylistMode(PlayOrder.SHUFFLE, null);
        	didHandle = false;
        	break;
        case R.id.shuffle_mode_off:
        	setPlaylistMode(PlayOrder.SEQUENTIAL, null);
        	didHandle = false;
        	break;
        // The repeat items act only with a playlist present; otherwise they fall through to the
        // other handlers.
        case R.id.repeat_mode_off:
        	if (mPlaylist != null) {
	        	setRepeatMode(RepeatMode.OFF, null);
        	} else {
        		didHandle = false;
        	}
        	break;
        case R.id.repeat_mode_single:
        	if (mPlaylist != null) {
	        	setRepeatMode(RepeatMode.ONE_TRACK, null);
        	} else {
        		didHandle = false;
        	}
        	break;
        case R.id.repeat_mode_all:
        	if (mPlaylist != null) {
	        	setRepeatMode(RepeatMode.ALL_TRACKS, null);
        	} else {
        		didHandle = false;
        	}
        	break;
        case R.id.goto_current_track:
			if (mPlaylist != null) {
	        	final AudioService service = mAudioService;
			}
			Toast.makeText(this, R.string.no_current_track, Toast.LENGTH_LONG).show();
            break;
        default:
        	didHandle = false;
        	break;
        }
    	return didHandle || ActionBarHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
    	ActivityTracker.activityPaused(this);
    	super.onPause();
        savePlaybackPrefs();
        mRetainedForConfigChange = false;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
        if (id == DIALOG_TRACK_INFO) {
        	if (mShowingTrackInfo) {
	        	if (mTrackInfoView != null) {
	        		TextView titleView = (TextView) mTrackInfoView.findViewById(R.id.title_text);
	        		if (titleView != null) {
	        			// An empty or null title shows the track_has_no_title text rather than a
	        			// blank line.
	        			if (mTrackInfoTitle != null && mTrackInfoTitle.length() > 0) {
	        				titleView.setText(mTrackInfoTitle);
	        			} else {
	        				titleView.setText(getString(R.string.track_has_no_title));
	        			}
	        		}
	        		View artistHeading = mTrackInfoView.findViewById(R.id.artist_heading);
	        		View artistLine = mTrackInfoView.findViewById(R.id.artist_line);
	        		TextView artistText = (TextView) mTrackInfoView.findViewById(R.id.artist_text);
	        		// Each section, artist here and album, year, stream statistics and description
	        		// below, is fully shown with its heading and rule when its field is non-empty
	        		// and fully hidden otherwise.
	        		if (mTrackInfoArtist != null && mTrackInfoArtist.length() > 0) {
	        			if (artistHeading != null) {
	        				artistHeading.setVisibility(View.VISIBLE);
	        			}
	        			if (artistLine != null) {
	        				artistLine.setVisibility(View.VISIBLE);
	        			}
	        			if (artistText != null) {
		        			artistText.setText(mTrackInfoArtist);
	        				artistText.setVisibility(View.VISIBLE);
	        			}
	        		} else {
	        			if (artistHeading != null) {
	        				artistHeading.setVisibility(View.GONE);
	        			}
	        			if (artistLine != null) {
	        				artistLine.setVisibility(View.GONE);
	        			}
	        			if (artistText != null) {
	        				artistText.setVisibility(View.GONE);
	        			}
	        		}
	        		View albumHeading = mTrackInfoView.findViewById(R.id.album_heading);
	        		View albumLine = mTrackInfoView.findViewById(R.id.album_line);
	        		TextView albumText = (TextView) mTrackInfoView.findViewById(R.id.album_text);
	        		if (mTrackInfoAlbum != null && mTrackInfoAlbum.length() > 0) {
	        			if (albumHeading != null) {
	        				albumHeading.setVisibility(View.VISIBLE);
	        			}
	        			if (albumLine != null) {
	        				albumLine.setVisibility(View.VISIBLE);
	        			}
	        			if (albumText != null) {
		        			albumText.setText(mTrackInfoAlbum);
		        			albumText.setVisibility(View.VISIBLE);
	        			}
	        		} else {
	        			if (albumHeading != null) {
	        				albumHeading.setVisibility(View.GONE);
	        			}
	        			if (albumLine != null) {
	        				albumLine.setVisibility(View.GONE);
	        			}
	        			if (albumText != null) {
	        				albumText.setVisibility(View.GONE);
	        			}
	        		}
	        		View yearHeading = mTrackInfoView.findViewById(R.id.year_heading);
	        		View yearLine = mTrackInfoView.findViewById(R.id.year_line);
	        		TextView yearText = (TextView) mTrackInfoView.findViewById(R.id.year_text);
	        		if (mTrackInfoYear != null && mTrackInfoYear.length() > 0) {
	        			if (yearHeading != null) {
	        				yearHeading.setVisibility(View.VISIBLE);
	        			}
	        			if (yearLine != null) {
	        				yearLine.setVisibility(View.VISIBLE);
	        			}
	        			if (yearText != null) {
		        			yearText.setText(mTrackInfoYear);
		        			yearText.setVisibility(View.VISIBLE);
	        			}
	        		} else {
	        			if (yearHeading != null) {
	        				yearHeading.setVisibility(View.GONE);
	        			}
	        			if (yearLine != null) {
	        				yearLine.setVisibility(View.GONE);
	        			}
	        			if (yearText != null) {
	        				yearText.setVisibility(View.GONE);
	        			}
	        		}
	        		View shoutcastHeading = mTrackInfoView.findViewById(R.id.shoutcast_heading);
	        		View shoutcastLine = mTrackInfoView.findViewById(R.id.shoutcast_line);
	        		TextView shoutcastText = (TextView) mTrackInfoView.findViewById(R.id.shoutcast_text);
	        		if (mTrackInfoShoutcast != null && mTrackInfoShoutcast.length() > 0) {
	        			if (shoutcastHeading != null) {
	        				shoutcastHeading.setVisibility(View.VISIBLE);
	        			}
	        			if (shoutcastLine != null) {
	        				shoutcastLine.setVisibility(View.VISIBLE);
	        			}
	        			if (shoutcastText != null) {
		        			shoutcastText.setText(mTrackInfoShoutcast);
		        			shoutcastText.setVisibility(View.VISIBLE);
	        			}
	        		} else {
	        			if (shoutcastHeading != null) {
	        				shoutcastHeading.setVisibility(View.GONE);
	        			}
	        			if (shoutcastLine != null) {
	        				shoutcastLine.setVisibility(View.GONE);
	        			}
	        			if (shoutcastText != null) {
	        				shoutcastText.setVisibility(View.GONE);
	        			}
	        		}
	        		View desc = mTrackInfoView.findViewById(R.id.description_heading);
	        		View descLine = mTrackInfoView.findViewById(R.id.description_line);
	        		TextView descText = (TextView) mTrackInfoView.findViewById(R.id.description_text);
	        		if (mTrackInfoDescription != null && mTrackInfoDescription.length() > 0) {
	        			if (desc != null) {
	        				desc.setVisibility(View.VISIBLE);
	        			}
	        			if (descLine != null) {
	        				descLine.setVisibility(View.VISIBLE);
	        			}
	        			if (descText != null) {
		        			descText.setText(mTrackInfoDescription);
		        			descText.setVisibility(View.VISIBLE);
		        			// The saved scroll offset is applied by a posted runnable, so it runs
		        			// after the view has been laid out with the new text.
		        			final ScrollView scroll =
		        					(ScrollView) mTrackInfoView.findViewById(R.id.scrollview);
		        			if (scroll != null) {
		        				scroll.post(new ScrollToPositionRunnable13(this, scroll));
		        			}
	        			}
	        		} else {
	        			if (desc != null) {
	        				desc.setVisibility(View.GONE);
	        			}
	        			if (descLine != null) {
	        				descLine.setVisibility(View.GONE);
	        			}
	        			if (descText != null) {
	        				descText.setVisibility(View.GONE);
	        			}
	        		}
	        	}
        	}
        } else if (id == DIALOG_GETTING_TRACK_INFO) {
        	AudioItem item = mGettingTrackItem;
        	if (item != null) {
        		// Live streams get server metadata from MetadataFetchTask on the stream URI.
        		if (item.getType().isLive()) {
        			// A live source that last returned an error page is not fetched again; it gets
        			// the empty result, which setTrackInfo shows without server statistics.
        			if (isNewErrorHtml(item.getUri())) {
        				mGettingTrackItem = item;
        				AltTrackLoadListener2 listener = new AltTrackLoadListener2(this, item);
        				MetadataFetchTask task = new MetadataFetchTask(listener);
        				mTrackInfoLoader = task;
        				task.execute(item.getUri());
        			} else {
        				postTrackInfo(item, LoadResult.empty());
        			}
        		} else {
        			mGettingTrackItem = item;
        			AltTrackInfoCallback3 listener = new AltTrackInfoCallback3(this, item);
        			// Assets are read through a file descriptor opened from the app's assets.
        			if (item.isAsset()) {
        				MetadataTask task = new MetadataTask(listener);
        				mTrackInfoLoader = task;
        				try {
        					AssetManager am;
        					AssetFileDescriptor afd;
        					String path = item.getUri();
        					if (mPlaylist == null) {
        						throw new IOException("Playlist not loaded: " + path);
        					}
        					String folder = mPlaylist.getFolder();
        					// Asset paths are relative to the playlist folder: folder music with
        					// URI a.mp3 opens music/a.mp3; an empty or null folder leaves the URI
        					// as it is.
        					if (folder != null && !"".equals(folder)) {
        						path = folder + "/" + path;
        					}
        					am = getAssets();
        					afd = am.openFd(path);
        					task.execute(afd);
        				} catch (IOException e) {
        					e.printStackTrace();
        					mTrackInfoLoader = null;
        					mGettingTrackItem = null;
        					if (mHandler != null) {
        						mHandler.post(new AltShowTrackInfoTask(this, item));
        					}
        				}
        			} else {
        				// Any other item is read by AudioFileTask from its URI.
        				AudioFileTask task = new AudioFileTask(listener);
        				mTrackInfoLoader = task;
        				task.execute(item.getUri());
        			}
        		}
        	} else if (mHandler != null) {
    			mHandler.post(new TrackInfoErrorRunnable14(this));
        	}
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        final MenuItem shuffle = menu.findItem(R.id.shuffle_mode);
        if (shuffle != null) {
        	SubMenu submenu = shuffle.getSubMenu();
        	if (submenu != null) {
        		MenuItem item = null;
        		if (getPlaylistMode() == PlayOrder.SEQUENTIAL) {
        			item = submenu.findItem(R.id.shuffle_mode_off);
        		} else {
        			item = submenu.findItem(R.id.shuffle_mode_on);
        		}
				if (item != null) {
	        		item.setChecked(true);
				}
        	}
        }
        final MenuItem repeat = menu.findItem(R.id.repeat_mode);
        if (repeat != null) {
        	SubMenu submenu = repeat.getSubMenu();
        	if (submenu != null) {
        		MenuItem item = null;
        		RepeatMode mode = getRepeatMode();
        		int id;
        		switch (mode) {
        		case OFF:
        			id = R.id.repeat_mode_off;
        			break;
        		case ONE_TRACK:
        			id = R.id.repeat_mode_single;
        			break;
        		case ALL_TRACKS:
        			id = R.id.repeat_mode_all;
        			break;
        		// Any other mode checks the off item.
        		default:
        			id = R.id.repeat_mode_off;
        			break;
        		}
        		item = submenu.findItem(id);
				if (item != null) {
	        		item.setChecked(true);
				}
        	}
        }
        return super.onPrepareOptionsMenu(menu);
    }

	@Override
	protected void onRestart() {
		super.onRestart();
		if (mPlaylistExpandable) {
        	ActivityTracker.activityRestarted();
        	final PlaylistStatus status = Audio132688_PlaylistManager.getStatus(this);
        	if (status == PlaylistStatus.EXPANDED) {
        		expandPlaylist();
        	} else if (status == PlaylistStatus.SAVED) {
        		requestPlaylistLoad(86400000L);
        	}
		}
	}

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    	super.onRestoreInstanceState(savedInstanceState);
    	mListState = savedInstanceState.getParcelable(KEY_LIST_STATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mListState != null) {
        	getListView().onRestoreInstanceState(mListState);
        	mListState = null;
        }
        ActivityTracker.activityResumed(this);
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
    	mRetainedForConfigChange = true;
    	return super.onRetainNonConfigurationInstance();
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
        // Also kept in mListState, so onResume reapplies it even without recreation.
        mListState = getListView().onSaveInstanceState();
        outState.putParcelable(KEY_LIST_STATE, mListState);
    	if (mGettingTrackItem != null) {
    		outState.putParcelable(KEY_GETTING_TRACK_INFO, mGettingTrackItem);
    	}
    	outState.putString(KEY_BAD7_HTML, mLastErrorHtml);
    	outState.putBoolean(KEY_SHOWING_TRACK_INFO, mShowingTrackInfo);
    	// The scroll offset is written only while the info dialog shows; otherwise no key is
    	// stored and onCreate restores 0.
    	if (mShowingTrackInfo && mTrackInfoView != null) {
			View scroller = (View) mTrackInfoView.findViewById(R.id.scrollview);
			if (scroller != null) {
				mTrackInfoScrollY = scroller.getScrollY();
				outState.putInt(KEY_SCROLL_POSITION, mTrackInfoScrollY);
			}
    	}
    	outState.putString(KEY_TRACK_TITLE, mTrackInfoTitle);
    	outState.putString(KEY_TRACK_ALBUM, mTrackInfoAlbum);
    	outState.putString(KEY_TRACK_ARTIST, mTrackInfoArtist);
    	outState.putString(KEY_TRACK_YEAR, mTrackInfoYear);
    	outState.putString(KEY_TRACK_SHOUTCAST, mTrackInfoShoutcast);
    	outState.putString(KEY_TRACK_DESCRIPTION, mTrackInfoDescription);
    	outState.putBoolean(KEY_PROGRESS_ON_RESUME, mShowProgressOnRefresh);
    	outState.putBoolean(KEY_MENU_IS_INFLATED, mNeedRefreshAction);
    	outState.putBoolean(KEY_PLAYLIST_EXPANDABLE, mPlaylistExpandable);
    	outState.putString(KEY_STATUS_TEXT, mStatusText);
    }

	/**
	 * Marks the fetch finished, so a later save no longer records a pending item, and hands the
	 * item and result to the UI thread through AltPlayTrackTask.
	 */
	void postTrackInfo(final AudioItem item, final LoadResult result) {
		mTrackInfoLoader = null;
		mGettingTrackItem = null;
    	if (mHandler != null) {
    		mHandler.post(new AltPlayTrackTask(this, item, result));
    	}
	}

	// Fills the track info fields from the item and, for a live stream, its server statistics.
	final void setTrackInfo(final AudioItem item, final LoadResult result) {
		// LoadResult.empty() is compared by identity, so only that shared instance counts as no
		// result. Example: item title Radio with song title Tune gives Radio, two line breaks,
		// then Tune.
		if (result != null && result != LoadResult.empty()) {
			String newline = System.getProperty("line.separator");
			if (result.getSongTitle().length() > 0) {
				mTrackInfoTitle = item.getTitle() + newline + newline + result.getSongTitle();
			} else {
				mTrackInfoTitle = item.getTitle();
			}
			// Statistics text: online when status is non-zero, else offline, then listeners, peak,
			// maximum and bitrate, one per line.
			mTrackInfoShoutcast = new StringBuilder()
					.append(result.getStatus() != 0
							? getString(R.string.metadata_status_online)
							: getString(R.string.metadata_status_offline))
					.append(newline)
					.append(getString(R.string.metadata_current_listeners,
							result.getCurrentListeners(), result.getUniqueListeners()))
					.append(newline)
					.append(getString(R.string.metadata_peak_listeners, result.getPeakListeners()))
					.append(newline)
					.append(getString(R.string.metadata_max_listeners, result.getMaxListeners()))
					.append(newline)
					.append(getString(R.string.metadata_bitrate, result.getBitrate()))
					.toString();
		} else {
			mTrackInfoTitle = item.getTitle();
			mTrackInfoShoutcast = "";
		}
		// Artist, album and year are always blanked here, so onPrepareDialog hides those three
		// sections.
		mTrackInfoArtist = "";
		mTrackInfoAlbum = "";
		mTrackInfoYear = "";
		mTrackInfoDescription = item.getDescription();
	}

	/**
	 * True only when the cache service is bound, the source is non-empty and a file exists at the
	 * cache path the service gives for it.
	 */
	final boolean isCached(final String source) {
		return mAudioCacheService != null && source != null && source.length() > 0
				&& new File(mAudioCacheService.getCacheFilePath(source)).exists();
	}

	@Override
    protected void onStart() {
    	super.onStart();
        ActivityTracker.activityStarted(this);
        final ActionBar actionBar = getSupportActionBar();
        ActionBarHelper.configureBar(actionBar, mThemeStyle);
        
    	// The player type is reloaded on every start.
    	mPlayerType = PodcastPreferences.load(this);
        if (!mServiceBound && !mServiceBinding) {
			mServiceBinding = true;
        	Intent i = new Intent("com.mivorio.dev350134.app507556.audio.action.START", null, this,
        			AudioService.class);
        	i.putExtra(PLAYER_TYPE, 0);
        	bindService(i, mPlaybackConnection, Context.BIND_AUTO_CREATE);
        }
        // The cache service is bound on every start and onStop unbinds it unconditionally, so the
        // two calls must stay paired.
        bindService(new Intent(this, AudioCacheService.class), mPlaylistConnection, Context.BIND_AUTO_CREATE);
        // Each receiver is registered only when its field is null; onStop unregisters it and nulls
        // the field, so one registration exists per start.
        if (mAudioServiceReceiver == null) {
        	IntentFilter filter = new IntentFilter("com.mivorio.dev350134.app507556.broadcast.STATE_CHANGED");
        	filter.addAction("com.mivorio.dev350134.app507556.broadcast.NOW_PLAYING_TEXT_CHANGED");
        	filter.addAction("com.mivorio.dev350134.app507556.broadcast.POSITION_CHANGED");
        	filter.addAction("com.mivorio.dev350134.app507556.broadcast.TRACK_CHANGED");
        	filter.addAction("com.mivorio.dev350134.app507556.broadcast.ERROR");
        	filter.addCategory(Intent.CATEGORY_DEFAULT);
        	mAudioServiceReceiver = new AudioServiceReceiver(this);
            if (mAudioServiceReceiver != null) {
             	registerReceiver(mAudioServiceReceiver, filter);
            }
        }
        if (mSetRingtoneReceiver == null) {
        	IntentFilter filter = new IntentFilter("com.mivorio.dev350134.app507556.SetRingtoneService.RINGTONE_SET");
        	filter.addAction("com.mivorio.dev350134.app507556.SetRingtoneService.ERROR");
        	filter.addCategory(Intent.CATEGORY_DEFAULT);
        	mSetRingtoneReceiver = new SetRingtoneReceiver(this);
            if (mSetRingtoneReceiver != null) {
             	registerReceiver(mSetRingtoneReceiver, filter);
            }
        }
        if (mPlaylistManagerReceiver == null) {
        	IntentFilter filter = new IntentFilter("com.mivorio.dev350134.app507556.Audio132688.PlaylistManager.broadcast.PLAYLIST_LOADED");
        	filter.addAction("com.mivorio.dev350134.app507556.Audio132688.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
        	filter.addAction("com.mivorio.dev350134.app507556.Audio132688.PlaylistManager.broadcast.PLAYLIST_SAVED");
        	filter.addAction("com.mivorio.dev350134.app507556.Audio132688.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
        	filter.addAction("com.mivorio.dev350134.app507556.Audio132688.PlaylistManager.broadcast.ERROR");
        	filter.addCategory(Intent.CATEGORY_DEFAULT);
        	mPlaylistManagerReceiver = new PlaylistManagerReceiver(this);
            if (mPlaylistManagerReceiver != null) {
             	registerReceiver(mPlaylistManagerReceiver, filter);
            }
        }
        updateSeekBar();
    }

    @Override
	protected void onStop() {
    	super.onStop();
    	// Saves the expandable playlist unless the manager is already saving or expanding it.
    	if (mPlaylistExpandable) {
    		if (!Audio132688_PlaylistManager.isSavingOrExpanding(this)) {
    			savePlaylist();
    		}
    	}
        if (mPendingTrackInfoTask != null) {
        	mPendingTrackInfoTask.cancel(true);
        	mPendingTrackInfoTask = null;
        }
        if (mServiceBound) {
            unbindService(mPlaybackConnection);
            mServiceBound = false;
			mServiceBinding = false;
        }
        unbindService(mPlaylistConnection);
        if (mAudioServiceReceiver != null) {
        	unregisterReceiver(mAudioServiceReceiver);
        	mAudioServiceReceiver = null;
        }
        if (mSetRingtoneReceiver != null) {
        	unregisterReceiver(mSetRingtoneReceiver);
        	mSetRingtoneReceiver = null;
        }
        if (mPlaylistManagerReceiver != null) {
        	unregisterReceiver(mPlaylistManagerReceiver);
        	mPlaylistManagerReceiver = null;
        }
        // Cached views are dropped; setTrackTitle and updateSeekBar look them up again when next
        // needed.
        mTrackTitleView = null;
        mSeekBar = null;
        hideRefreshProgress();
    	ActivityTracker.activityStopped(this);
    }

	@Override
    protected void onUserLeaveHint() {
    	AudioService audioService = mAudioService;
    }

    /**
     * Looks the view up lazily and skips the update if the layout has no such view.
     */
    private void setTotalTimeText(final String formatted) {
    	if (mTotalTimeView == null) {
    		mTotalTimeView = (TextView) findViewById(R.id.time_total);
    	}
    	if (mTotalTimeView != null) {
        	mTotalTimeView.setText(formatted);
    	}
    }

    final void setCurrentTimeText(final String formatted) {
    	if (mCurrentTimeView == null) {
    		mCurrentTimeView = (TextView) findViewById(R.id.time_current);
    	}
    	if (mCurrentTimeView != null) {
        	mCurrentTimeView.setText(formatted);
    	}
    }

    /**
     * Starts an expansion: an empty automatic playlist with the stored modes is placed in the
     * manager's static slot, and an EXPAND intent names the resource arrays and file to fill and
     * save it from. The spinner stays until a PLAYLIST_EXPANDED or ERROR_EXPANDING broadcast hides
     * it. If the builder returns null, a toast is shown and the adapter is refreshed with the
     * existing playlist.
     */
    final void expandPlaylist() {
    	final Intent expand =  new Intent("com.mivorio.dev350134.app507556.Audio132688.PlaylistManager.action.EXPAND", null,
				getApplicationContext(), Audio132688_PlaylistManager.class);
		final Playlist playlist = new PlaylistBuilder(this)
										.setFileName("Audio132688/playlist_507556_350134_132688")
										.setSource(PlaylistSource.AUTOMATIC)
										.setPlayOrder(getPlaylistMode())
										.setRepeatMode(getRepeatMode())
										.setOwner(getClass().getName())
										.build();
		if (playlist != null) {
			Audio132688_PlaylistManager.setCurrentPlaylist(playlist);
			expand.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID", R.array.Audio132688_track_files);
			expand.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID", R.array.Audio132688_track_titles);
			expand.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID", R.array.Audio132688_track_descriptions);
			expand.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID", R.array.Audio132688_track_types);
			expand.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", PLAYLIST_FILE);
			expand.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING", SAVE_AUTOMATIC_PLAYLIST);
			startService(expand);
			showRefreshProgress();
		} else {
			Toast.makeText(this, R.string.unable_to_expand_playlist, Toast.LENGTH_LONG).show();
			updateListAdapter(getListView());
		}
    }

    /**
     * Keeps the text in mStatusText so it survives recreation through the saved bundle, even when
     * the view is missing.
     */
    final void setTrackTitle(final String formatted) {
    	mStatusText = formatted;
    	if (mTrackTitleView == null) {
    		mTrackTitleView = (TextView) findViewById(R.id.track_title);
    	}
    	if (mTrackTitleView != null) {
        	mTrackTitleView.setText(formatted);
    	}
    }

    /**
     * Reads the mode stored by setRepeatMode, OFF when none is stored; a stored name that is no
     * constant makes valueOf throw. The playlist, service and OFF fallbacks are used only when no
     * preferences object is returned.
     */
    final RepeatMode getRepeatMode() {
    	RepeatMode result = null;
    	SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    	if (prefs != null) {
    		result = RepeatMode.valueOf(prefs.getString(REPEAT_MODE, RepeatMode.OFF.name()));
    	}
    	if (result == null) {
	    	if (mPlaylist != null) {
	    		result = mPlaylist.getRepeatMode();
	    	} else if (mAudioService != null) {
	    		result = mAudioService.getRepeatMode();
	    	} else {
	        	result = RepeatMode.OFF;
	    	}
    	}
    	return result;
    }

    /**
     * Same scheme for the play order, SEQUENTIAL by default.
     */
    final PlayOrder getPlaylistMode() {
    	PlayOrder result = null;
    	SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    	if (prefs != null) {
    		result = PlayOrder.valueOf(prefs.getString(PLAYLIST_MODE, PlayOrder.SEQUENTIAL.name()));
    	}
    	if (result == null) {
	    	if (mPlaylist != null) {
	    		result = mPlaylist.getPlayOrder();
	    	} else if (mAudioService != null) {
	    		result = mAudioService.getPlayOrder();
	    	} else {
	        	result = PlayOrder.SEQUENTIAL;
	    	}
    	}
    	return result;
    }

	/**
	 * Creates the adapter on the first call and later only swaps its playlist, then restores the
	 * scroll position saved by savePlaybackPrefs.
	 */
	void updateListAdapter(ListView list) {
    	if (list != null) {
        	if (getListAdapter() == null) {
            	setListAdapter(new PlaylistAdapter(this, mPlaylist, R.layout.audio_list_row_audio132688));
        	} else {
        		// The cast holds because the only adapter set in this class is a PlaylistAdapter.
        		@SuppressWarnings("unchecked")
				PlaylistAdapter adapter = (PlaylistAdapter) getListAdapter();
        		if (adapter != null) {
        			adapter.setPlaylist(mPlaylist);
        		}
        	}
        	SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
        	if (prefs != null) {
        		int scrollPosition = prefs.getInt(LAST_LIST_INDEX, DEFAULT_LIST_INDEX);
        		int top = prefs.getInt(LAST_LIST_TOP, DEFAULT_LIST_TOP);
        		// Example: first visible row 12 scrolled 30 px up was saved as 12 and -30, and is
        		// restored with the same offset.
        		getListView().setSelectionFromTop(scrollPosition, top);
        	}
        	if (mPendingPlaylistSync) {
        		if (mPlaylist != null && mAudioService != null) {
       	    		 boolean same = mPlaylist.matches(mAudioService.getPlaylist());
		    		 // Forced autoplay always starts track 0; enabled autoplay does so only when
		    		 // the service holds a different playlist.
		    		 if (mAudioService.isAutoplayForced() || mAudioService.isAutoplayEnabled() && !same) {
		    			 playTrackAt(0);
		    		 }
		    		 mPendingPlaylistSync = false;
        		}
        	}
    	}
	}

	// Hands a freshly loaded playlist to the service, keeping the service's current track and state.
	private void syncServicePlaylist(final Playlist list) {
		// Both callers have already stored list in mPlaylist, so the isSameAs check compares the
		// service's playlist with list itself. When that playlist is another object that does not
		// match list, nothing is handed over and the service keeps its playlist.
		if (mAudioService != null && list != null) {
			Playlist playlist = mAudioService.getPlaylist();
			if (playlist != null) {
				Playlist.initialize();
    			if (!playlist.isSameAs(mPlaylist)) {
        			if (!playlist.matches(list)) {
        				return;
        			}
    				// The service's index is kept if its item there is the service's current item;
    				// otherwise the current item is searched in list by item, then by URI.
    				// Example: a match at old index 3 gives 3; a mismatch with the URI found at 5
    				// gives 5.
    				int index = playlist.getCurrentIndex();
    				if (index == -1 || !AudioItem.isSameTrack(playlist.getItem(index),
    						mAudioService.getCurrentItem())) {
    					index = -1;
    					AudioItem item = mAudioService.getCurrentItem();
    					if (item != null) {
    						index = list.indexOf(item);
    						if (index == -1) {
    							index = list.indexOf(item.getUri());
    						}
    					}
    				}
    	        	// A -1 or out-of-range index leaves list's own current index.
    	        	if (list.isValidIndex(index)) {
    	        		list.setCurrentIndex(index);
    	        	}
    			}
    			// Copies the service's player state, so a paused or playing track keeps that state
    			// in the new list.
    			list.setState(mAudioService.getState());
			}
			// Reached also when the service had no playlist yet.
			mAudioService.setPlaylist(list);
			mAudioService.reset();
		}
	}

	/**
	 * Shows the spinner on the refresh item, or, when the menu is not built yet, sets a flag so
	 * onCreateOptionsMenu shows it.
	 */
	private void showRefreshProgress() {
        if (mRefreshMenuItem != null) {
            mRefreshMenuItem.setActionView(R.layout.actionbar_indeterminate_progress);
        	mShowProgressOnRefresh = false;
        } else {
        	mShowProgressOnRefresh = true;
        }
	}

	/**
	 * Clears both the spinner and the deferred flag, so a later menu build does not show it again.
	 */
	final void hideRefreshProgress() {
        if (mRefreshMenuItem != null) {
            mRefreshMenuItem.setActionView(null);
        }
    	mShowProgressOnRefresh = false;
	}

	/**
	 * True for a non-null source that differs from mLastErrorHtml; a null source gives false.
	 */
	private boolean isNewErrorHtml(final String source) {
		return source == null ? false : !source.equals(mLastErrorHtml);
	}

	/**
	 * Makes the index current and asks the service to play it, with the service reset and autoplay
	 * off. The list adapter must be set, since getItem is called on it directly. Nulling
	 * mTrackTitleView makes updateSeekBar refresh the title from the service; if the service is
	 * not bound, the same play intent is used to bind it.
	 */
	private void playTrackAt(final int index) {
        if (mPlaylist != null) {
        	mPlaylist.setCurrentIndex(index);
        }
    	AudioItem item = (AudioItem) getListAdapter().getItem(index);
    	if (item != null) {
    		if (mAudioService != null) {
    			mAudioService.setPlaylist(mPlaylist);
    			mAudioService.reset();
    			mAudioService.setAutoPlay(false);
    			Intent i = new Intent(mAudioService.playAction(), null, this,
    					mAudioService.getClass());
    			i.putExtra("com.mivorio.dev350134.app507556.extra.TRACK_INDEX", index);
    			startService(i);
    			mTrackTitleView = null;
		        if (!mServiceBound) {
					mServiceBinding = true;
		            bindService(i, mPlaybackConnection, Context.BIND_AUTO_CREATE);
		        } else {
		            updateSeekBar();
		        }
    		}
    	}
	}

	/**
	 * Reuses one Toast, so rapid mode changes replace its text rather than queueing several
	 * toasts.
	 */
	private void showToast(final String msg) {
		if (msg != null && msg.length() > 0) {
			if (mToast == null) {
				mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
			}
			if (mToast != null) {
				mToast.setText(msg);
				mToast.show();
			}
		}
	}

	/**
	 * Stores the first visible row and its top pixel offset, for example row 12 at -30, plus the
	 * player state name and current index; commit writes synchronously.
	 */
	private void savePlaybackPrefs() {
		int index = getListView().getFirstVisiblePosition();
		View v = getListView().getChildAt(0);
		int top = (v == null) ? 0 : v.getTop();
		SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			if (editor != null) {
				editor.putInt(LAST_LIST_INDEX, index);
				editor.putInt(LAST_LIST_TOP, top);
				if (mPlaylist != null) {
					editor.putString(PLAYER_STATE, mPlaylist.getState().name());
					editor.putInt(LAST_INDEX, mPlaylist.getCurrentIndex());
				}
				editor.commit();
			}
		}
	}

	/**
	 * Asks the manager to load the saved playlist file; maxAge is passed in milliseconds, and the
	 * result arrives as PLAYLIST_LOADED or PLAYLIST_NOT_LOADED.
	 */
	private void requestPlaylistLoad(final long maxAge) {
		Intent load = new Intent("com.mivorio.dev350134.app507556.Audio132688.PlaylistManager.action.LOAD", null,
				this, Audio132688_PlaylistManager.class);
		load.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", PLAYLIST_FILE);
		load.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS", maxAge);
		startService(load);
	}

	/**
	 * The playlist is placed in the manager's static slot before the SAVE intent is sent, since
	 * the intent names only the file.
	 */
	final void savePlaylist() {
		Intent save = new Intent("com.mivorio.dev350134.app507556.Audio132688.PlaylistManager.action.SAVE", null,
				this, Audio132688_PlaylistManager.class);
		save.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", PLAYLIST_FILE);
		Audio132688_PlaylistManager.setCurrentPlaylist(mPlaylist);
		startService(save);
	}

	/**
	 * True while the bound service plays a playlist matching this one; it gates the broadcast
	 * handling, the prev/next routing and the pause button.
	 */
	final boolean isPlaybackActive() {
		return mAudioService != null && mPlaylist != null &&
				mPlaylist.matches(mAudioService.getPlaylist());
	}

	/**
	 * Applies the mode to the service and the local playlist, updates the indicator, stores it for
	 * getRepeatMode, and toasts a non-empty message.
	 */
	private void setRepeatMode(final RepeatMode mode, final String msg) {
		if (mAudioService != null) {
			mAudioService.setRepeatMode(mode);
		}
    	if (mPlaylist != null) {
    		mPlaylist.setRepeatMode(mode);
    	}
		updateRepeatIndicator(mode);
		SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			if (editor != null) {
				editor.putString(REPEAT_MODE, mode.name());
				editor.commit();
			}
		}
		if (msg != null && msg.length() > 0) {
			showToast(msg);
		}
	}

    /**
     * Any unexpected mode shows the off icon.
     */
    void updateRepeatIndicator(final RepeatMode mode) {
		ImageView repeat = (ImageView) findViewById(R.id.indicator_repeat);
		if (repeat != null) {
			Drawable drawable = null;
			switch (mode) {
			case OFF:
				drawable = getResources().getDrawable(R.drawable.ic_indicator_repeat_off);
				break;
			case ONE_TRACK:
				drawable = getResources().getDrawable(R.drawable.ic_indicator_repeat_one);
				break;
			case ALL_TRACKS:
				drawable = getResources().getDrawable(R.drawable.ic_indicator_repeat_all);
				break;
			default:
				drawable = getResources().getDrawable(R.drawable.ic_indicator_repeat_off);
				break;
			}
			repeat.setImageDrawable(drawable);
		}
	}

	/**
	 * Applies the order to the local playlist, shuffling it at once, and to the service's
	 * playlist; then updates the indicator, stores the mode and toasts a non-empty message.
	 */
	private void setPlaylistMode(final PlayOrder mode, final String msg) {
    	if (mPlaylist != null) {
    		mPlaylist.setPlayOrder(mode);
    		if (mode == PlayOrder.SHUFFLE) {
    			mPlaylist.shuffle();
    		}
    	}
    	Playlist playlist = null;
		if (mAudioService != null) {
			playlist = mAudioService.getPlaylist();
		}
		if (playlist != null) {
			playlist.setPlayOrder(mode);
			if (mode == PlayOrder.SHUFFLE) {
				boolean shuffleNow = false;
				if (mPlaylist != null) {
					// The service's playlist is shuffled again only when its tracks differ from
					// the local playlist's, or when there is no local playlist.
					shuffleNow = !playlist.hasSameTracks(mPlaylist);
				} else {
					shuffleNow = true;
				}
	    		if (shuffleNow) {
	    			playlist.shuffle();
	    		}
			}
		}
		updateShuffleIndicator(mode);
		SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			if (editor != null) {
				editor.putString(PLAYLIST_MODE, mode.name());
				editor.commit();
			}
		}
		if (msg != null && msg.length() > 0) {
			showToast(msg);
		}
	}

    void updateShuffleIndicator(final PlayOrder mode) {
		ImageView shuffle = (ImageView) findViewById(R.id.indicator_shuffle);
		if (shuffle != null) {
			Drawable drawable = null;
			switch (mode) {
			case SEQUENTIAL:
				drawable = getResources().getDrawable(R.drawable.ic_indicator_shuffle_off);
				break;
			case SHUFFLE:
				drawable = getResources().getDrawable(R.drawable.ic_indicator_shuffle_on);
				break;
			default:
				drawable = getResources().getDrawable(R.drawable.ic_indicator_shuffle_off);
				break;
			}
			shuffle.setImageDrawable(drawable);
		}
	}

	/**
	 * Exactly one of play and pause is visible; pause shows only when playing and the service
	 * plays this playlist.
	 */
	void updatePlayPauseButtons(final boolean playing) {
		boolean showPause = playing && isPlaybackActive();
		if (mPlayButton == null) {
			mPlayButton = (ImageButton) findViewById(R.id.play);
		}
		if (mPlayButton != null) {
			if (showPause) {
				mPlayButton.setVisibility(View.GONE);
			} else {
				mPlayButton.setVisibility(View.VISIBLE);
			}
		}
		if (mPauseButton == null) {
			mPauseButton = (ImageButton) findViewById(R.id.pause);
		}
		if (mPauseButton != null) {
			if (showPause) {
				mPauseButton.setVisibility(View.VISIBLE);
			} else {
				mPauseButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Re-finds the seek bar, enables it only while the service plays this playlist, and fills max,
	 * progress and both time labels from the service; a position or duration of -1 shows 0:00.
	 */
	final void updateSeekBar() {
    	mSeekBar = (SeekBar) findViewById(R.id.seekbar);
    	if (mSeekBar != null) {
    		if (mAudioService != null && isPlaybackActive()) {
        		mSeekBar.setEnabled(true);
    			if (mAudioService.hasTrack()) {
            		mSeekBar.setMax(mAudioService.getDuration());
            		if (mTrackTitleView == null) {
						setTrackTitle(mAudioService.getTitle());
            		}
            		int pos = mAudioService.getPosition();
					if (pos != -1) {
						mSeekBar.setProgress(pos);
		            	setCurrentTimeText(TimeFormatter.format(pos));
					} else {
						mSeekBar.setProgress(0);
		            	setCurrentTimeText("0:00");
					}
					int duration = mAudioService.getDuration();
					if (duration != -1) {
		            	setTotalTimeText(TimeFormatter.format(duration));
					} else {
		            	setTotalTimeText("0:00");
					}
					// While playing, the updater is scheduled one second later.
					if (mAudioService.isPlaying()) {
						mSeekBar.postDelayed(mSeekUpdater, 1000);
					}
    			} else {
    				mSeekBar.setProgress(0);
    			}
				// A new listener is attached on every refresh.
				mSeekBar.setOnSeekBarChangeListener(new AltSeekBarListener(this));
        		updatePlayPauseButtons(mAudioService.isPlaying());
    		} else {
    			mSeekBar.setEnabled(false);
    		}
    	}
	}

	/**
	 * A missing TelephonyManager counts as available; only PHONE_TYPE_NONE reports no phone.
	 */
	private boolean isTelephonyAvailable() {
		final TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		return tm == null || tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
	}
	
	/**
	 * Builds the share text from the service's title, ignoring the no_track placeholder, plus the
	 * URI when the item asks for it; without a loaded track it uses the playlist's current item.
	 * An empty text falls back to listening to the app label.
	 */
	private Intent buildShareIntent() {
		String msg = "";
		if (mAudioService != null && mAudioService.hasTrack()) {
			String track = mAudioService.getTitle();
			if (track != null && track.length() > 0 &&
					!track.equals(getString(R.string.no_track))) {
				msg = getString(R.string.listening_to, track);
			}
			AudioItem cur = mAudioService.getCurrentItem();
			if (cur != null && cur.shouldShareUri()) {
				if (msg.length() > 0) {
					msg += " ";
				}
				msg += cur.getUri();
			}
		} else {
			if (mPlaylist != null && mPlaylist.getCurrentIndex() != -1) {
				msg = formatTrackLabel(mPlaylist.getCurrentItem());
			}
		}
		if (msg.length() == 0) {
			msg = getString(R.string.listening_to,
					ActionBarHelper.getLabel(this, mThemeStyle));
		}
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, msg) ;
        return shareIntent;
	}

	public static class AudioCacheServiceReceiver extends BroadcastReceiver {

		Audio132688 activity;

		@Override
		public void onReceive(Context context, Intent intent) {
			// The activity does not react to download broadcasts.
		}
	}

	/**
	 * Turns the playback service's broadcasts into UI updates; every broadcast is ignored unless
	 * the service plays this activity's playlist.
	 */
	public static class AudioServiceReceiver extends BroadcastReceiver {
		final Audio132688 activity;
		
		public AudioServiceReceiver(final Audio132688 audio) {
			activity = audio;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (activity.isPlaybackActive()) {
				if ("com.mivorio.dev350134.app507556.broadcast.STATE_CHANGED".equals(action)) {
					String stateName = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.STATE");
					intent.getIntExtra(Audio132688.PLAYER_TYPE, 0);
					// valueOf throws when the state extra is missing or names no constant.
					PlayerState state = PlayerState.valueOf(stateName);
					switch (state) {
					case Playing:
						activity.updateSeekBar();
						activity.updatePlayPauseButtons(true);
						if (activity.mProgressHelper != null && activity.mCurrentTimeView != null) {
							activity.mProgressHelper.start();
							activity.mCurrentTimeView.setVisibility(View.VISIBLE);
						}
						break;
					case Paused:
						activity.updatePlayPauseButtons(false);
						if (activity.mProgressHelper != null) {
							activity.mProgressHelper.stop();
						}
						break;
					// Stopped resets position and time, shows play, and blanks the title unless it
					// already shows the no_track text.
					case Stopped:
						if (activity.mSeekBar == null) {
							activity.mSeekBar = (SeekBar) activity.findViewById(R.id.seekbar);
						}
						if (activity.mSeekBar != null) {
							activity.mSeekBar.setProgress(0);
						}
						activity.setCurrentTimeText("0:00");
						activity.updatePlayPauseButtons(false);
						if (activity.mProgressHelper != null && activity.mCurrentTimeView != null) {
							activity.mProgressHelper.start();
							activity.mCurrentTimeView.setVisibility(View.VISIBLE);
						}
						if (activity.mStatusText != null && !activity.mStatusText.equals(activity.getString(R.string.no_track))) {
							activity.setTrackTitle("");
						}
						break;
					// Preparing shows the new title and the pause button before playback starts.
					case Preparing:
						if (activity.mAudioService != null) {
							activity.setTrackTitle(activity.mAudioService.getTitle());
						}
						activity.updatePlayPauseButtons(true);
						if (activity.mProgressHelper != null && activity.mCurrentTimeView != null) {
							activity.mProgressHelper.start();
							activity.mCurrentTimeView.setVisibility(View.VISIBLE);
						}
						if (activity.mSeekBar != null) {
							activity.mSeekBar.setProgress(0);
						}
						activity.setCurrentTimeText("0:00");
						break;
					}
					// Redraws the rows so the playing-state markers follow the new state.
					BaseAdapter adapter = (BaseAdapter) activity.getListAdapter();
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				} else if ("com.mivorio.dev350134.app507556.broadcast.POSITION_CHANGED".equals(action)) {
					if (activity.mSeekBar != null) {
						int position = intent.getIntExtra("com.mivorio.dev350134.app507556.extra.SEEK_POSITION", 0);
						activity.mSeekBar.setProgress(position);
						activity.setCurrentTimeText(TimeFormatter.format(position));
					}
				} else if ("com.mivorio.dev350134.app507556.broadcast.NOW_PLAYING_TEXT_CHANGED".equals(action)) {
					 String track = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.NOW_PLAYING_TEXT");
					 if (track == null || track.length() == 0) {
						 track = activity.getString(R.string.no_track);
					 } else if (activity.mAudioService != null) {
						 if (activity.mAudioService.getState() == PlayerState.Stopped) {
							 if (activity.mStatusText != null && !activity.mStatusText.equals(activity.getString(R.string.no_track))) {
								 track = "";
							 }
						 }
					 }
					 activity.setTrackTitle(track);
				} else if ("com.mivorio.dev350134.app507556.broadcast.TRACK_CHANGED".equals(action)) {
				} else if ("com.mivorio.dev350134.app507556.broadcast.ERROR".equals(action)) {
					// The error message replaces the track title; a missing message is ignored.
					String error = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.ERROR_MESSAGE");
					if (error != null) {
						activity.setTrackTitle(error);
					}
				}
			}
		}
		
	}

	/**
	 * Applies playlist manager results to the activity.
	 */
	public static class PlaylistManagerReceiver extends BroadcastReceiver {
		final Audio132688 activity;
		
		public PlaylistManagerReceiver(final Audio132688 audio) {
			activity = audio;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.mivorio.dev350134.app507556.Audio132688.PlaylistManager.broadcast.PLAYLIST_LOADED".equals(action)) {
				// Computed before mPlaylist is replaced: true when the service has no playlist or
				// one matching the old list.
				boolean isPlaylistSyncForPausedState = false;
				if (activity.mAudioService != null) {
					Playlist svc = activity.mAudioService.getPlaylist();
					isPlaylistSyncForPausedState = svc == null || svc.matches(activity.mPlaylist);
				}
				RepeatMode repeat = activity.getRepeatMode();
				PlayOrder order = activity.getPlaylistMode();
				Playlist list = Audio132688_PlaylistManager.getCurrentPlaylist();
				// Adopts the manager's playlist with the stored modes, syncs it into the service,
				// refreshes list and indicators, and saves it back.
				if (list != null) {
					activity.mPlaylist = list;
					activity.mPlaylist.setRepeatMode(repeat);
					activity.mPlaylist.setPlayOrder(order);
					activity.syncServicePlaylist(activity.mPlaylist);
					activity.updateListAdapter(activity.getListView());
		    		activity.updateShuffleIndicator(activity.getPlaylistMode());
		    		activity.updateRepeatIndicator(activity.getRepeatMode());
					activity.savePlaylist();
					// The flag is true only with the service bound, so mAudioService is non-null
					// here.
					if (isPlaylistSyncForPausedState) {
			    		activity.mAudioService.setPlaylist(activity.mPlaylist);
		    			activity.mAudioService.reset();
					}
					activity.updateSeekBar();
					if (activity.mAudioService != null) {
						// A paused player keeps the progress ticker stopped after the seek bar
						// refresh.
						if (activity.isPlaybackActive() && activity.mAudioService.getState() == PlayerState.Paused) {
							if (activity.mProgressHelper != null) {
								activity.mProgressHelper.stop();
							}
						}
					}
				}
			} else if ("com.mivorio.dev350134.app507556.Audio132688.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED".equals(action)) {
				// No saved playlist could be loaded, so one is built by expansion instead.
				activity.expandPlaylist();
			} else if ("com.mivorio.dev350134.app507556.Audio132688.PlaylistManager.broadcast.PLAYLIST_EXPANDED".equals(action)) {
				// Same handling as a load, but without savePlaylist, since the expansion was asked
				// to save; the spinner is hidden even without a playlist.
				boolean isSyncPending = false;
				if (activity.mAudioService != null) {
					Playlist svc = activity.mAudioService.getPlaylist();
					isSyncPending = svc == null || svc.matches(activity.mPlaylist);
				}
				RepeatMode repeat = activity.getRepeatMode();
				PlayOrder order = activity.getPlaylistMode();
				Playlist list = Audio132688_PlaylistManager.getCurrentPlaylist();
				if (list != null) {
					activity.mPlaylist = list;
					activity.mPlaylist.setRepeatMode(repeat);
					activity.mPlaylist.setPlayOrder(order);
					activity.syncServicePlaylist(activity.mPlaylist);
					activity.updateListAdapter(activity.getListView());
		    		activity.updateShuffleIndicator(activity.getPlaylistMode());
		    		activity.updateRepeatIndicator(activity.getRepeatMode());
					if (isSyncPending) {
			    		activity.mAudioService.setPlaylist(activity.mPlaylist);
		    			activity.mAudioService.reset();
					}
				}
				activity.hideRefreshProgress();
			} else if ("com.mivorio.dev350134.app507556.Audio132688.PlaylistManager.broadcast.PLAYLIST_SAVED".equals(action)) {
			} else if ("com.mivorio.dev350134.app507556.Audio132688.PlaylistManager.broadcast.ERROR".equals(action)) {
				String error = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS");
				if (error != null) {
					// valueOf throws on a status name that is no PlaylistStatus constant; only
					// ERROR_EXPANDING changes the screen.
					PlaylistStatus status = PlaylistStatus.valueOf(error);
					switch (status) {
					case ERROR_EXPANDING:
						activity.hideRefreshProgress();
						break;
					default:
						break;
					}
				}
			}
		}
	}

	/**
	 * Receives the result broadcasts of SetRingtoneService; neither action changes the screen.
	 */
	public static class SetRingtoneReceiver extends BroadcastReceiver {
		final Audio132688 activity;
		
		public SetRingtoneReceiver(final Audio132688 audio) {
			activity = audio;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.mivorio.dev350134.app507556.SetRingtoneService.RINGTONE_SET".equals(action)) {
			} else if ("com.mivorio.dev350134.app507556.SetRingtoneService.ERROR".equals(action)) {
			}
		}
	}
}
