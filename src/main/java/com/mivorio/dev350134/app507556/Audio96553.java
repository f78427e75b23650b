/*
 * Shows a playlist of audio tracks as a list with play, pause, stop, previous, next, shuffle and
 * repeat controls, and drives a bound AudioService and AudioCacheService through intents and
 * direct calls. onStart binds both services, starts a cache refresh task and registers three
 * broadcast receivers; onStop saves an expandable playlist, unbinds and unregisters them, so
 * receivers and service references live only between those calls. The playlist either comes from
 * the playlist manager service, loaded from a saved JSON file or expanded from resource arrays
 * with results arriving by broadcast, or is built directly from those arrays. Shuffle and repeat
 * modes live in shared preferences and are copied onto both the activity's and the service's
 * playlist, while a long-press menu offers per-track ringtone, share, info, download and playback
 * actions.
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

import java.io.File;
import java.io.IOException;

/**
 * Also acts as the click listener for every control button; onClick dispatches on the clicked
 * view's id.
 */
public class Audio96553 extends SherlockListActivity implements View.OnClickListener {

	/**
	 * Dialog ids passed to showDialog; onCreateDialog and onPrepareDialog switch on them.
	 */
	private static final int DIALOG_ERROR = 0;
	private static final int DIALOG_TRACK_INFO = 2;
	private static final int DIALOG_GETTING_TRACK_INFO = 3;
	/**
	 * Bundle keys under which onSaveInstanceState stores the track info dialog state and onCreate
	 * reads it back.
	 */
	private static final String STATE_TRACK_INFO_SHOWING = "ShowingTrackInfo";
	private static final String STATE_GETTING_TRACK_INFO = "GettingTrackInfo";
	private static final String STATE_LAST_BAD_HTML = "LastBad7Html";
	private static final String STATE_TRACK_INFO_TITLE = "TrackInfoTitle";
	private static final String STATE_TRACK_INFO_ALBUM = "TrackInfoAlbum";
	private static final String STATE_TRACK_INFO_ARTIST = "TrackInfoArtist";
	private static final String STATE_TRACK_INFO_YEAR = "TrackInfoYear";
	private static final String STATE_TRACK_INFO_SHOUTCAST = "TrackInfoShoutcast";
	private static final String STATE_TRACK_INFO_DESCRIPTION = "TrackInfoDescription";
	private static final String STATE_TRACK_INFO_SCROLL_Y = "TrackInfoScrollY";
	private static final String STATE_NEED_REFRESH_ACTION = "NeedRefreshAction";
	private static final String STATE_START_PROGRESS_ON_ACTION_READY = "StartProgressWhenActionReady";
	private static final String STATE_PLAYLIST_EXPANDABLE = "PlaylistIsExpandable";
	/**
	 * Keys in the MODES_PREFS_NAME preferences; the stored values are enum names that
	 * getRepeatMode and getPlaylistMode turn back with valueOf.
	 */
	private static final String PREF_REPEAT_MODE = "REPEAT_MODE";
	private static final String PREF_SHUFFLE_MODE = "PLAYLIST_MODE";
	/**
	 * Keys in the activity's own preferences written by savePosition; updateListAdapter reads the
	 * two list keys back to restore scrolling.
	 */
	private static final String STATE_PLAYBACK = "playerState";
	private static final String STATE_NOW_PLAYING_TEXT = "StatusText";
	private static final String KEY_LIST_INDEX = "listIndex";
	private static final String KEY_LIST_TOP = "listTop";
	/**
	 * Preferences file holding the shuffle and repeat modes, separate from the activity's own
	 * preferences used for list position.
	 */
	private static final String MODES_PREFS_NAME = "com.mivorio.dev350134.app507556.AudioActivity";

	// Context menu groups
	private static final int MENU_GROUP_SET_RINGTONE = 1;
	private static final int MENU_GROUP_SET_NOTIFICATION_SOUND = 2;
	private static final int MENU_GROUP_SET_ALARM_SOUND = 3;
	private static final int MENU_GROUP_SHARE = 4;
	private static final int MENU_GROUP_TRACK_INFO = 6;
	private static final int MENU_GROUP_DOWNLOAD_AND_PLAY = 11;
	private static final int MENU_GROUP_DOWNLOAD = 12;
	private static final int MENU_GROUP_CANCEL_DOWNLOAD = 13;
	/**
	 * Play has two groups so the menu can mark a queued or downloading track, though both end in
	 * playTrack.
	 */
	private static final int MENU_GROUP_PLAY_TRACK = 14;
	private static final int MENU_GROUP_PLAY_QUEUED = 15;
	private static final int MENU_GROUP_PAUSE_TRACK = 16;
	private static final int MENU_GROUP_STOP_TRACK = 17;
	private static final int MENU_GROUP_RESET_PROGRESS = 18;
	private static final int MENU_GROUP_DELETE_DOWNLOADED = 19;

	/**
	 * Static, so shared by all instances; onCreate only asks it whether the action bar shows
	 * home-as-up.
	 */
	private static HomeAsUpHelper themeHelper = new HomeAsUpHelper();
	private static boolean autoStartEnabled = true;

	/**
	 * Resolved once in onCreate while still -1, then passed to the action bar helpers and share
	 * text.
	 */
	int themeId = -1;

	private Audio96553$PlaylistManagerReceiver playlistManagerReceiver;
	private Audio96553$AudioServiceReceiver audioServiceReceiver;
	private Audio96553$SetRingtoneReceiver ringtoneReceiver;

	/**
	 * Replaced in onStart by the stored player preference.
	 */
	private PlayerType playerType = PlayerType.STREAM;
	/**
	 * Flags gating the context menu entries and their handlers; all start true and no method of
	 * this class changes them.
	 */
	private boolean ringtoneEnabled = true;
	private boolean notificationEnabled = true;
	private boolean alarmEnabled = true;
	private boolean shareEnabled = true;
	private boolean shareMenuEnabled = true;
	/**
	 * Track whose info the progress dialog is fetching; saved across recreation so onCreate knows
	 * a fetch was under way, and cleared once a result is applied.
	 */
	AudioItem pendingItem;
	/**
	 * Scroll offset of the track info dialog, saved in onSaveInstanceState and set back to 0
	 * through resetTrackInfoScrollY.
	 */
	int trackInfoScrollY;
	/**
	 * Whether the blinking time label is shown on the next blink.
	 */
	boolean pendingRedraw;


	/**
	 * Set by the service connections once bound; null before binding and after onDestroy, so every
	 * use checks for null.
	 */
	AudioService audioService;
	AudioCacheService audioCacheService;

	/**
	 * Created with the activity, so it runs posted track info results on the activity's main
	 * thread.
	 */
	private final Handler uiHandler = new Handler();
	/**
	 * progressDisplay blinks the elapsed-time label while paused; positionUpdater is posted on the
	 * seek bar one second later while playing.
	 */
	ProgressTicker2 progressDisplay = new ProgressTicker2(new Audio96553BlinkRunnable(this));
	Runnable positionUpdater = new Audio96553ProgressUpdateRunnable(this);

	/**
	 * Display rotation recorded at the end of onCreate.
	 */
	private int lastRotation = -1;

	/**
	 * When true, the next updateListAdapter with a bound service may autoplay the first track;
	 * onCreate starts it false and updateListAdapter clears it after one check.
	 */
	boolean needsListRefresh;
	boolean activityVisible = false;

	/**
	 * List scroll state kept from onRestoreInstanceState until onResume applies and clears it.
	 */
	private Parcelable listState;

	/**
	 * isNewBadHtml compares a live stream URI against this value, and an equal URI skips the
	 * metadata fetch; it is kept across recreation.
	 */
	volatile String lastBadHtml;
	/**
	 * Playlist shown in the list; replaced by the playlist manager receiver and compared with the
	 * service's playlist to decide whether this screen owns playback.
	 */
	Playlist playlist;
	private View trackInfoView;

	/**
	 * Track info dialog contents, filled by setStreamInfo or the metadata callbacks and written
	 * into the dialog by onPrepareDialog.
	 */
	boolean showingTrackInfo;
	String trackInfoTitle;
	String trackInfoAlbum;
	String trackInfoArtist;
	String trackInfoYear;
	String trackInfoShoutcast;
	String trackInfoDescription;

	/**
	 * Background loads: loadTask is cancelled in onDestroy and trackInfoTask, started in each
	 * onStart, is cancelled in onStop.
	 */
	ArtworkLoader infoTask;
	AsyncLoadTask loadTask;
	private Audio96553CacheRefreshTask trackInfoTask;

	/**
	 * Added to list row positions to get playlist indexes; never assigned in this class, so rows
	 * and indexes are the same.
	 */
	private int playlistOffset;

	/**
	 * View references looked up lazily; onStop drops seekBar and the title view, so the next
	 * lookup picks up the current layout.
	 */
	SeekBar seekBar;
	TextView timeCurrentView;
	private TextView timeTotalView;
	private TextView trackTitleView;
	private ImageView backgroundImage;

	private ImageButton playButton;
	private ImageButton pauseButton;

	/**
	 * Refresh action from the options menu, or null when the menu has none; showRefreshProgress
	 * defers the spinner until it exists.
	 */
	private MenuItem refreshMenuItem;
	/**
	 * Last text passed to setTrackTitle, saved across recreation and compared with the no-track
	 * string by the receivers.
	 */
	String statusText;

	/**
	 * True between onRetainNonConfigurationInstance and the next onPause.
	 */
	private boolean configChanging;
	/**
	 * True when the playlist comes from the playlist manager rather than straight from resources;
	 * gates saving in onStop and reloading in onRestart.
	 */
	private boolean playlistExpandable;
	/**
	 * A spinner request made before the refresh item existed, honoured in onCreateOptionsMenu and
	 * saved across recreation.
	 */
	private boolean progressRunning;
	/**
	 * Whether onCreateOptionsMenu keeps the refresh item.
	 */
	private boolean needRefreshAction;

	/**
	 * One toast reused by showToast, so quick toggles replace the message instead of queuing
	 * several toasts.
	 */
	private Toast toast = null;

	/**
	 * Connection objects whose callbacks set audioService and audioCacheService.
	 */
	private ServiceConnection audioConnection = new Audio96553PlaybackConnection(this);
	private ServiceConnection cacheConnection = new Audio96553CacheConnection(this);
	/**
	 * bindPending stops onStart from binding the audio service twice before the connection
	 * reports; onStop resets both after unbinding.
	 */
	boolean serviceBound = false;
	private boolean bindPending = false;
	boolean serviceConnecting;

	/**
	 * Builds share text for a track as the listening_to string around "title (artist, album,
	 * year)" with only the non-empty parts, plus the URI when the item asks for it to be shared.
	 * With no title the URI alone is used, and with a null item the string gets empty text.
	 * Example: title T, no artist, album A and year Y give "T (A, Y)".
	 */
	private String formatNowPlaying(AudioItem item) {
		String nowPlayingText = "";
		if (item != null) {
			nowPlayingText = item.getTitle();
			if (nowPlayingText != null && nowPlayingText.length() > 0) {
				String artist = item.getArtist();
				String album = item.getAlbum();
				String year = item.getYear();

				boolean hasArtist = artist != null && artist.length() > 0;
				boolean hasAlbum = album != null && album.length() > 0;
				boolean hasYear = year != null && year.length() > 0;
				if (hasArtist || hasAlbum || hasYear) {
					nowPlayingText += " (";
					if (hasArtist) {
						nowPlayingText += artist;
						if (hasAlbum) {
							nowPlayingText += ", " + album;
						}
						if (hasYear) {
							nowPlayingText += ", " + year;
						}
					} else if (hasAlbum) {
						nowPlayingText += album;
						if (hasYear) {
							nowPlayingText += ", " + year;
						}
					} else if (hasYear) {
						nowPlayingText += year;
					}
					nowPlayingText += ")";
				}

				// The URI is appended after a space only in the titled branch; the untitled branch
				// already used it.
				if (item.shouldShareUri()) {
					if (nowPlayingText.length() > 0) {
						nowPlayingText += " ";
					}
					nowPlayingText += item.getUri();
				}
			} else {
				String uri = item.getUri();
				if (uri != null && uri.length() > 0) {
					nowPlayingText = item.getUri();
				} else {
					nowPlayingText = "";
				}
			}
		}
		return getString(R.string.listening_to, nowPlayingText);
	}

	/**
	 * Asks SetRingtoneService to set the track at position as the given RingtoneManager type,
	 * passing the item, the playlist folder and the type. Checks run in order: mounted external
	 * storage, a playlist, a valid index, a non-live source and, for ringtones only, isWifiOnly;
	 * the first failing check shows a toast instead.
	 */
	private void setRingtone(int position, int type) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			if (playlist != null) {
				AudioItem item = null;
				if (playlist.isValidIndex(position)) {
					item = playlist.getItem(position);
				}
				if (item != null) {
					if (item.getSource().isLiveStream()) {
						Toast.makeText(this, getString(R.string.unable_to_set_live_stream, getTypeLabel(type)), Toast.LENGTH_LONG).show();
					} else if (!isWifiOnly() && type == RingtoneManager.TYPE_RINGTONE) {
						Toast.makeText(this, R.string.unable_to_set_ringtone_on_wifi, Toast.LENGTH_LONG).show();
					} else {
						Intent intent = new Intent(this, SetRingtoneService.class);
						intent.putExtra("com.mivorio.dev350134.app507556.SetRingtoneService.AUDIO_ITEM", item);
						intent.putExtra("com.mivorio.dev350134.app507556.SetRingtoneService.AUDIO_FOLDER", playlist.getFolder());
						intent.putExtra("com.mivorio.dev350134.app507556.SetRingtoneService.RINGTONE_TYPE", type);
						startService(intent);
					}
				} else {
					Toast.makeText(this, R.string.error_could_not_get_selected_item, Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(this, R.string.error_no_playlist, Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(this, getString(R.string.unable_to_set_no_external_storage, getTypeLabel(type)), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onBackPressed() {
		// The tracker is told before the default handling finishes the activity.
		ActivityTracker.backPressed(this);
		super.onBackPressed();
	}

	/**
	 * Dispatches control clicks by view id. Play, pause and stop go to the service as intents for
	 * its own actions; previous and next reach the service only when it plays this playlist,
	 * otherwise they just move the playlist's cursor and redraw the list. The shuffle box toggles
	 * sequential and shuffle, and the repeat box cycles OFF, ONE_TRACK, ALL_TRACKS and back to
	 * OFF.
	 */
	@Override
	public void onClick(View v) {
		if (v != null) {
			int id = v.getId();
			if (id == R.id.play) {
				if (audioService != null) {
					// The service gets this playlist first so the track index sent below refers to
					// it.
					audioService.setPlaylist(this.playlist);
					audioService.updateQueue();

					Intent intent = new Intent(audioService.getPlayAction(), null, this, audioService.getClass());
					// Without a playlist the index defaults to 0.
					final int trackIndex = playlist != null ? playlist.getCurrentTrackIndex() : 0;
					intent.putExtra("com.mivorio.dev350134.app507556.extra.TRACK_INDEX", trackIndex);
					intent.putExtra("com.mivorio.dev350134.app507556.extra.PLAYER_TYPE", 0);
					startService(intent);
				}
			} else if (id == R.id.pause) {
				if (audioService != null) {
					final Intent intent = new Intent(audioService.getPauseAction(), null, this, audioService.getClass());
					startService(intent);
				}
			} else if (id == R.id.stop) {
				if (audioService != null) {
					final Intent intent = new Intent(audioService.getStopAction(), null, this, audioService.getClass());
					startService(intent);
				}
			} else if (id == R.id.prev) {
				if (isPlayingPlaylist()) {
					final Intent intent = new Intent(audioService.getPreviousAction(), null, this, audioService.getClass());
					startService(intent);
				} else if (playlist != null) {
					playlist.moveToPrevious();
					BaseAdapter adapter = (BaseAdapter) getListAdapter();
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				} else {
					Toast.makeText(this, R.string.error_no_playlist, Toast.LENGTH_LONG).show();
				}
			} else if (id == R.id.next) {
				// isPlayingPlaylist is true only with a bound service, so audioService is non-null
				// in this branch.
				if (isPlayingPlaylist()) {
					final Intent intent = new Intent(audioService.getNextAction(), null, this, audioService.getClass());
					startService(intent);
				} else if (playlist != null) {
					// Moving locally only changes which row is current; nothing plays until the
					// service is involved.
					playlist.moveToNext(AdvanceMode.MANUAL);
					BaseAdapter adapter = (BaseAdapter) getListAdapter();
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				} else {
					Toast.makeText(this, R.string.error_no_playlist, Toast.LENGTH_LONG).show();
				}
			} else if (id == R.id.indicator_shuffle_box) {
				if (getPlaylistMode() == PlayOrder.SEQUENTIAL) {
					setShuffleMode(PlayOrder.SHUFFLE, getString(R.string.audio_shuffle_is_on));
				} else {
					setShuffleMode(PlayOrder.SEQUENTIAL, getString(R.string.audio_shuffle_is_off));
				}
			} else if (id == R.id.indicator_repeat_box) {
				RepeatMode repeatMode = getRepeatMode();
				switch (repeatMode) {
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

	/**
	 * Handles long-press menu choices. Each item's id is its list row position, set in
	 * onCreateContextMenu, and adding playlistOffset gives the playlist index; the group picks the
	 * action. An id of -1 or an unknown group goes to the superclass. Download and delete call the
	 * bound cache service directly or, when it is not bound, start AudioCacheService with an
	 * intent carrying the track URI.
	 */
	@Override
	public boolean onContextItemSelected(android.view.MenuItem item) {
		boolean handled;

		int position = item.getItemId();
		if (position != -1) {
			handled = true;
			position += playlistOffset;
			switch (item.getGroupId()) {
				case MENU_GROUP_SET_RINGTONE:
					if (ringtoneEnabled) {
						setRingtone(position, RingtoneManager.TYPE_RINGTONE);
					}
					break;
				case MENU_GROUP_SET_NOTIFICATION_SOUND:
					if (notificationEnabled) {
						setRingtone(position, RingtoneManager.TYPE_NOTIFICATION);
					}
					break;
				case MENU_GROUP_SET_ALARM_SOUND:
					if (alarmEnabled) {
						setRingtone(position, RingtoneManager.TYPE_ALARM);
					}
					break;
				case MENU_GROUP_SHARE:
					if (shareEnabled) {
						Intent intent = null;
						if (playlist != null) {
							AudioItem audioItem = playlist.getItem(position);
							if (audioItem != null) {
								String nowPlaying = formatNowPlaying(audioItem);
								String defaultText;
								if (nowPlaying.length() == 0) {
									defaultText = getString(R.string.listening_to, ActionBarHelper.getAppTitle(this, themeId));
								} else {
									defaultText = nowPlaying;
								}
								intent = new Intent(Intent.ACTION_SEND);
								intent.setType("text/plain");
								intent.putExtra(Intent.EXTRA_TEXT, defaultText);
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
				case MENU_GROUP_TRACK_INFO:
					if (playlist != null) {
						AudioItem ai = playlist.getItem(position);
						if (ai != null) {
							// The track is remembered so onPrepareDialog can start loading its
							// metadata when the progress dialog opens.
							pendingItem = ai;
							showDialog(DIALOG_GETTING_TRACK_INFO);
						}
					}
					break;
				case MENU_GROUP_DOWNLOAD_AND_PLAY:
					if (playlist != null) {
						AudioItem audioItem = playlist.getItem(position);
						// Live streams and non-downloadable items are ignored without a message.
						if (audioItem != null && audioItem.isDownloadable() && !audioItem.getSource().isLiveStream()) {
							if (audioCacheService != null) {
								// The last flag matches the AUTOPLAY extra sent when the service
								// is not bound: true here, false for a plain download.
								audioCacheService.startDownload(audioItem.getUri(), false, true);
							} else {
								Intent intent = new Intent("com.mivorio.dev350134.app507556.AudioCache.action.DOWNLOAD", null, getApplicationContext(), AudioCacheService.class);
								intent.putExtra("com.mivorio.dev350134.app507556.extra.FROM_URI", audioItem.getUri());
								intent.putExtra("com.mivorio.dev350134.app507556.extra.AUTOPLAY", true);
								startService(intent);
							}
						}
					}
					break;
				case MENU_GROUP_DOWNLOAD:
					if (playlist != null) {
						AudioItem audioItem = playlist.getItem(position);
						if (audioItem != null && audioItem.isDownloadable() && !audioItem.getSource().isLiveStream()) {
							if (audioCacheService != null) {
								audioCacheService.startDownload(audioItem.getUri(), false, false);
							} else {
								Intent intent = new Intent("com.mivorio.dev350134.app507556.AudioCache.action.DOWNLOAD", null, getApplicationContext(), AudioCacheService.class);
								intent.putExtra("com.mivorio.dev350134.app507556.extra.FROM_URI", audioItem.getUri());
								intent.putExtra("com.mivorio.dev350134.app507556.extra.AUTOPLAY", false);
								startService(intent);
							}
						}
					}
					break;
				case MENU_GROUP_CANCEL_DOWNLOAD:
					// Cancelling needs the bound cache service; there is no intent fallback as for
					// downloading.
					if (playlist != null && audioCacheService != null) {
						AudioItem audioItem = playlist.getItem(position);
						if (audioItem != null) {
							audioCacheService.cancelDownload(audioItem.getUri());
						}
					}
					break;
				case MENU_GROUP_PLAY_TRACK:
					playTrack(position);
					break;
				// Queued and ordinary play both start playback; the groups differ only to build
				// the menu.
				case MENU_GROUP_PLAY_QUEUED:
					playTrack(position);
					break;
				case MENU_GROUP_PAUSE_TRACK:
					// Acts only when the row is the current track of the playlist the service is
					// playing; otherwise the choice does nothing.
					if (audioService != null && playlist != null && playlist.isSamePlaylist(audioService.getPlaylist()) && playlist.isCurrentTrack(position)) {
						audioService.updateQueue();
						audioService.setContinuous(false);
						final Intent intent = new Intent(audioService.getPauseAction(), null, this, audioService.getClass());
						startService(intent);
					}
					break;
				case MENU_GROUP_STOP_TRACK:
					if (audioService != null && playlist != null && playlist.isSamePlaylist(audioService.getPlaylist()) && playlist.isCurrentTrack(position)) {
						audioService.updateQueue();
						audioService.setContinuous(false);
						final Intent intent = new Intent(audioService.getStopAction(), null, this, audioService.getClass());
						startService(intent);
					}
					break;
				case MENU_GROUP_RESET_PROGRESS:
					if (audioService != null && playlist != null) {
						boolean changed = false;
						// For the current track the service also seeks to 0; for any other track
						// only the cached progress is cleared, which needs the cache service.
						if (playlist.isSamePlaylist(audioService.getPlaylist()) && playlist.isCurrentTrack(position)) {
							audioService.updateQueue();
							audioService.setContinuous(false);
							audioService.seekTo(0);
							if (audioCacheService != null) {
								audioCacheService.setProgress(playlist.getItemUri(position), 0);
							}
							changed = true;
						} else {
							if (audioCacheService != null) {
								audioCacheService.setProgress(playlist.getItemUri(position), 0);
								changed = true;
							}
						}
						// force a refresh manually, since nothing will trigger it
						if (changed) {
							BaseAdapter adapter = (BaseAdapter) getListAdapter();
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
						}
					}
					break;
				case MENU_GROUP_DELETE_DOWNLOADED:
					if (playlist != null) {
						AudioItem audioItem = playlist.getItem(position);
						if (audioItem != null) {
							if (audioCacheService != null) {
								audioCacheService.deleteCached(audioItem.getUri());
							} else {
								Intent intent = new Intent("com.mivorio.dev350134.app507556.AudioCache.action.DELETE", null, getApplicationContext(), AudioCacheService.class);
								intent.putExtra("com.mivorio.dev350134.app507556.extra.FROM_URI", audioItem.getUri());
								startService(intent);
							}
						}
					}
					break;
				default:
					handled = super.onContextItemSelected(item);
					break;
			}
		} else {
			handled = super.onContextItemSelected(item);
		}

		return handled;
	}

	/**
	 * Builds the screen: inflates the music controls, wires every control to onClick, themes the
	 * action bar, sets the background, restores saved dialog and title state and then obtains a
	 * playlist. If the playlist manager is already loading or expanding, the result will arrive by
	 * broadcast; otherwise an expandable playlist is loaded from the saved file and a fixed one is
	 * built from the resource arrays and shown at once. Volume keys are routed to the music stream
	 * and the display rotation is recorded.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.audio_list);

		ViewStub musicControlsStub = (ViewStub) findViewById(R.id.music_controls);
		if (musicControlsStub != null) {
			musicControlsStub.setLayoutResource(R.layout.music_controls);
			// -1 is View.NO_ID, so the inflated controls keep the id from their own layout.
			musicControlsStub.setInflatedId(-1);
			final View inflatedControls = musicControlsStub.inflate();
			if (inflatedControls == null) {
				musicControlsStub.setVisibility(View.GONE);
			} else {
				TextView nowPlayingView = (TextView) inflatedControls.findViewById(R.id.track_title);
				if (nowPlayingView != null) {
					try {
						// Any failure to parse the colour leaves the view's default text colour.
						nowPlayingView.setTextColor(ColorParser.parse("#bebebe"));
					} catch (IllegalArgumentException iae) {
						// ignore; at least it'll be dark
					}
				}
			}
		}
		// The lookups run only when the field is still null, the same lazy pattern
		// updatePlayPauseButtons uses.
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

		View shuffleIndicator = findViewById(R.id.indicator_shuffle_box);
		if (shuffleIndicator != null) {
			shuffleIndicator.setOnClickListener(this);
		}

		View repeatIndicator = findViewById(R.id.indicator_repeat_box);
		if (repeatIndicator != null) {
			repeatIndicator.setOnClickListener(this);
		}

		// A theme id already set is kept; only the -1 default is replaced.
		if (themeId == -1) {
			themeId = ActionBarHelper.getDefaultThemeId(this);
		}
		ActionBar ab = getSupportActionBar();
		if (ab != null) {
			ActionBarHelper.setupActionBar(ab, false, themeHelper.shouldUseHomeAsUp(this, "classic"));
			ActionBarHelper.applyTheme(this, ab, themeId);
		}

		ListView lv = getListView();
		// Long-presses on list rows open the menu built in onCreateContextMenu.
		registerForContextMenu(lv);
		backgroundImage = (ImageView) findViewById(R.id.background_image);
		if (backgroundImage != null) {
			BitmapLoader.loadBitmapInto(backgroundImage, getResources(), R.drawable.audio96553_background_image);
		}

		View backgroundFrosting = findViewById(R.id.background_frosting);
		if (backgroundFrosting != null) {
			// Half-transparent dark overlay
			backgroundFrosting.setBackgroundColor(0x7F333333);
		}
		boolean gettingTrackInfo = false;
		// Restores what onSaveInstanceState wrote; a saved pending item means a track info fetch
		// was under way before recreation.
		if (savedInstanceState != null) {
			showingTrackInfo = savedInstanceState.getBoolean(STATE_TRACK_INFO_SHOWING);
			lastBadHtml = savedInstanceState.getString(STATE_LAST_BAD_HTML);
			String msg = "got mLastBad7Html: " + lastBadHtml;
			pendingItem = (AudioItem) savedInstanceState.getParcelable(STATE_GETTING_TRACK_INFO);
			if (pendingItem != null) {
				gettingTrackInfo = true;
			}
			trackInfoTitle = savedInstanceState.getString(STATE_TRACK_INFO_TITLE);
			trackInfoAlbum = savedInstanceState.getString(STATE_TRACK_INFO_ALBUM);
			trackInfoArtist = savedInstanceState.getString(STATE_TRACK_INFO_ARTIST);
			trackInfoYear = savedInstanceState.getString(STATE_TRACK_INFO_YEAR);
			trackInfoShoutcast = savedInstanceState.getString(STATE_TRACK_INFO_SHOUTCAST);
			trackInfoDescription = savedInstanceState.getString(STATE_TRACK_INFO_DESCRIPTION);
			trackInfoScrollY = savedInstanceState.getInt(STATE_TRACK_INFO_SCROLL_Y, 0);
			statusText = savedInstanceState.getString(STATE_NOW_PLAYING_TEXT);
			if (statusText != null) {
				// setTrackTitle writes statusText back and shows it once the view exists.
				setTrackTitle(statusText);
			}
			progressRunning = savedInstanceState.getBoolean(STATE_START_PROGRESS_ON_ACTION_READY);
			needRefreshAction = savedInstanceState.getBoolean(STATE_NEED_REFRESH_ACTION);
			playlistExpandable = savedInstanceState.getBoolean(STATE_PLAYLIST_EXPANDABLE);
		}
		needsListRefresh = false;

		// While the manager is busy no new load starts; the expandable flag is only worked out on
		// a fresh start, because a restored bundle already holds it.
		if (Audio96553_PlaylistManager.isLoadingOrExpanding(this)) {
			if (savedInstanceState == null) {
				playlistExpandable = Playlist.isExpandable(this, R.array.Audio96553_track_types,
						R.array.Audio96553_track_files);
				needRefreshAction = playlistExpandable;
			}
			if (Audio96553_PlaylistManager.isExpanding(this)) {
				// The options menu may not exist yet, in which case showRefreshProgress records
				// the request in progressRunning for onCreateOptionsMenu.
				showRefreshProgress();
			}
		} else {
			playlistExpandable = Playlist.isExpandable(this, R.array.Audio96553_track_types,
					R.array.Audio96553_track_files);
			if (playlistExpandable) {
				needRefreshAction = playlistExpandable;
				long maxDownloadAgeMillis;
				// The max age is 0 while track info is showing or being fetched and one day
				// otherwise: 24 * 60 * 60 * 1000 = 86,400,000 ms, sent as the manager's max age
				// extra.
				if (showingTrackInfo || gettingTrackInfo) {
					maxDownloadAgeMillis = 0;
				} else {
					maxDownloadAgeMillis = 24 * 60 * 60 * 1000;
				}
				loadPlaylist(maxDownloadAgeMillis);
			} else {
				// A fixed playlist takes the saved modes and this class name as owner, and is
				// shown without the manager.
				playlist = new PlaylistBuilder(this).setPath("Audio96553/playlist_507556_350134_96553")
						.setTrackResources(this, R.array.Audio96553_track_files,
								R.array.Audio96553_track_titles,
								R.array.Audio96553_track_descriptions,
								R.array.Audio96553_track_types)
						.setSource(PlaylistSource.AUTOMATIC).setPlayOrder(getPlaylistMode()).setRepeatMode(getRepeatMode())
						.setOwnerClassName(getClass().getName()).build();
				updateListAdapter(lv);
			}
		}

		// Hardware volume keys adjust the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		ActivityTracker.activityCreated(this, (LinearLayout) findViewById(R.id.contentLayout));

		ActivityHelper.setup(this);

		// Rotation stays -1 when no default display is returned.
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		if (display != null) {
			lastRotation = display.getRotation();
		}
	}

	/**
	 * Builds the long-press menu for a row. Every item gets the row position as its id so
	 * onContextItemSelected can find the track. Pause appears only for the service's current track
	 * while playing, otherwise play; stop and reset progress need the current track; and one of
	 * cancel, delete or download appears depending on cache status.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		// menuInfo is cast without a check, which holds for the list registered in onCreate.
		int position = info.position + playlistOffset;
		if (playlist != null && playlist.isValidIndex(position)) {
			AudioItem ai = playlist.getItem(position);
			if (ai != null) {
				menu.setHeaderTitle(ai.getTitle());
				menu.add(MENU_GROUP_TRACK_INFO, info.position, 0,
						R.string.audio_context_menu_track_info);
			} else {
				menu.setHeaderTitle(R.string.audio_context_menu_title);
			}
			if (ringtoneEnabled) {
				// Uses the same isWifiOnly test that setRingtone applies to ringtones, so the
				// entry only appears when it can succeed.
				if (isWifiOnly()) {
					menu.add(MENU_GROUP_SET_RINGTONE, info.position, 0,
							R.string.audio_context_menu_ringtone);
				}
			}
			if (notificationEnabled) {
				menu.add(MENU_GROUP_SET_NOTIFICATION_SOUND, info.position, 0,
						R.string.audio_context_menu_notification_sound);
			}
			if (alarmEnabled) {
				menu.add(MENU_GROUP_SET_ALARM_SOUND, info.position, 0, R.string.audio_context_menu_alarm_sound);
			}
			if (shareEnabled) {
				menu.add(MENU_GROUP_SHARE, info.position, 0, R.string.audio_context_menu_share);
			}
			if (ai != null) {
				// Pause, stop and reset progress act on the track the service plays from this playlist.
				boolean current = audioService != null && audioService.hasCurrentTrack()
						&& playlist.isSamePlaylist(audioService.getPlaylist()) && playlist.isCurrentTrack(position);
				// Without a bound cache service every track counts as NONE, so neither cancel nor
				// delete can appear.
				CacheState cacheState = audioCacheService != null ? audioCacheService.getStatus(ai.getUri()) : CacheState.NONE;
				boolean queued = cacheState == CacheState.QUEUED || cacheState == CacheState.DOWNLOADING;
				// current already requires a bound service, so audioService is non-null when
				// isPlaying is called.
				if (current && audioService.isPlaying()) {
					menu.add(MENU_GROUP_PAUSE_TRACK, info.position, 0, R.string.pause);
				} else {
					menu.add(queued ? MENU_GROUP_PLAY_QUEUED : MENU_GROUP_PLAY_TRACK, info.position, 0, R.string.play);
				}
				if (current) {
					menu.add(MENU_GROUP_STOP_TRACK, info.position, 0, R.string.menu_stop);
					menu.add(MENU_GROUP_RESET_PROGRESS, info.position, 0, R.string.audio_context_menu_reset_progress);
				}
				// The cache choices are exclusive: a queued or downloading track can only be
				// cancelled, and a cached one only deleted.
				if (queued) {
					menu.add(MENU_GROUP_CANCEL_DOWNLOAD, info.position, 0, R.string.audio_context_menu_cancel_download);
				} else if (audioCacheService != null && audioCacheService.isCached(ai.getUri())) {
					menu.add(MENU_GROUP_DELETE_DOWNLOADED, info.position, 0, R.string.audio_context_menu_delete_download);
				} else if (ai.isDownloadable() && !ai.getSource().isLiveStream()) {
					menu.add(MENU_GROUP_DOWNLOAD_AND_PLAY, info.position, 0, R.string.audio_context_menu_download_and_play);
					menu.add(MENU_GROUP_DOWNLOAD, info.position, 0, R.string.audio_context_menu_download);
				}
			}
		}
	}

	/**
	 * Creates each dialog the first time its id is shown; the track info view is kept in
	 * trackInfoView so onPrepareDialog and onSaveInstanceState can fill and read it. Unknown ids
	 * go to the superclass.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog;
		switch (id) {
			case DIALOG_ERROR:
				dialog = DialogFactory.createErrorDialog(this);
				break;
			case DIALOG_TRACK_INFO:
				LayoutInflater inflater = LayoutInflater.from(this);
				// Inflated with no parent because the alert dialog supplies the container.
				trackInfoView = inflater.inflate(R.layout.audio_track_info, null);
				dialog = new AlertDialog.Builder(this).setTitle(R.string.track_info_dialog_title)
						.setView(trackInfoView).setPositiveButton(android.R.string.ok, new Audio96553TrackInfoOkListener(this))
						.setOnCancelListener(new Audio96553TrackInfoCancelListener(this)).create();
				break;
			case DIALOG_GETTING_TRACK_INFO:
				final ProgressDialog d = new ProgressDialog(this);
				d.setMessage(getString(R.string.getting_track_info));
				d.setIndeterminate(true);
				d.setOnCancelListener(new CancelTrackInfoDialogListener(this));
				dialog = d;
				break;
			default:
				dialog = super.onCreateDialog(id);
				break;
		}
		return dialog;
	}

	/**
	 * Inflates the options menu, gives the share action provider a fresh share intent when sharing
	 * is enabled, and keeps the refresh item only when needRefreshAction is set. A spinner
	 * requested earlier through progressRunning is shown now that the refresh item exists.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.audio_list_options_menu, menu);
		if (shareMenuEnabled) {
			MenuItem shareItem = menu.findItem(R.id.share);
			if (shareItem != null) {
				ShareActionProvider shareActionProvider = (ShareActionProvider) shareItem.getActionProvider();
				if (shareActionProvider != null) {
					// Share history is kept in its own file named here.
					shareActionProvider.setHistoryFileName("share_history.xml");
					shareActionProvider.setShareIntent(buildShareIntent());
				}
			}
		} else {
			menu.removeItem(R.id.share);
		}
		ActionBarHelper.addCommonMenuItems(inflater, menu);

		if (needRefreshAction) {
			refreshMenuItem = menu.findItem(R.id.refresh);
			if (progressRunning) {
				showRefreshProgress();
			}
		} else {
			// Clearing the field keeps the progress methods from touching a removed item.
			refreshMenuItem = null;
			menu.removeItem(R.id.refresh);
		}

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Cancels any running metadata task and drops references held by this instance: the pending
	 * track, the audio service and the background image drawables.
	 */
	@Override
	protected void onDestroy() {
		ActivityTracker.activityDestroyed(this);

		super.onDestroy();

		// cancel(true) may interrupt the task's worker thread if it is running.
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
		pendingItem = null;

		audioService = null;

		if (backgroundImage != null) {
			backgroundImage.setImageDrawable(null);
			backgroundImage.setBackgroundDrawable(null);
			backgroundImage = null;
		}
	}

	/**
	 * A tap on a row plays that track; negative indexes are ignored.
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		// Example: with an offset of 0, tapping the third row plays index 2.
		final int trackIndex = position + playlistOffset;
		if (trackIndex >= 0) {
			playTrack(trackIndex);
		}
		super.onListItemClick(l, v, position, id);
	}

	/**
	 * Handles the options menu. The shuffle items leave handled false, so they also pass on to
	 * ActionBarHelper and the superclass, and the repeat items count as handled only with a
	 * playlist. The final check makes the result true when any of the three handlers took the
	 * item.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;

		switch (item.getItemId()) {
			case R.id.stop:
				if (audioService != null) {
					final Intent stopIntent = new Intent(audioService.getStopAction(), null, this,
							audioService.getClass());
					startService(stopIntent);
				}
				handled = true;
				break;
			case R.id.refresh:
				// The list position is saved first so updateListAdapter can scroll back to it
				// after the expanded playlist arrives.
				savePosition();
				expandPlaylist();
				handled = true;
				break;
			case R.id.share:
				Intent intent = buildShareIntent();
				startActivity(intent);
				handled = true;
				break;
			case R.id.shuffle_mode_on:
				setShuffleMode(PlayOrder.SHUFFLE, null);
				break;
			case R.id.shuffle_mode_off:
				setShuffleMode(PlayOrder.SEQUENTIAL, null);
				break;
			case R.id.repeat_mode_off:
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
				// This item always answers with a toast and never moves the list.
				Toast.makeText(this, R.string.no_current_track, Toast.LENGTH_LONG).show();
				handled = true;
				break;
		}

		// Example: an unhandled item that ActionBarHelper accepts still returns true.
		if (!handled && !ActionBarHelper.handleMenuItem(this, item) && !super.onOptionsItemSelected(item)) {
			handled = false;
		} else {
			handled = true;
		}

		return handled;
	}

	/**
	 * Saves list position and playback state whenever the activity leaves the foreground and ends
	 * the configuration change flagged by onRetainNonConfigurationInstance.
	 */
	@Override
	protected void onPause() {
		ActivityTracker.activityPaused(this);
		super.onPause();

		savePosition();

		configChanging = false;
	}

	/**
	 * Fills a dialog each time it is shown. For track info, each of artist, album, year, stream
	 * status and description shows its heading, line and text only when non-empty and hides all
	 * three otherwise; the title falls back to a no-title string. For the progress dialog it
	 * starts loading metadata for pendingItem: a live stream with a new URI through
	 * MetadataFetchTask, a bundled asset through an AssetFileDescriptor under the playlist folder,
	 * and any other item through AudioFileTask.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		if (id == DIALOG_TRACK_INFO) {
			if (showingTrackInfo && trackInfoView != null) {
				TextView textView;
				View viewHeader;
				View viewLine;
				View viewText;

				// Each lookup is null-checked so a layout without one of these views still works.
				textView = (TextView) trackInfoView.findViewById(R.id.title_text);
				if (textView != null) {
					if (trackInfoTitle != null && trackInfoTitle.length() > 0) {
						textView.setText(trackInfoTitle);
					} else {
						textView.setText(getString(R.string.track_has_no_title));
					}
				}

				viewHeader = trackInfoView.findViewById(R.id.artist_heading);
				viewLine = trackInfoView.findViewById(R.id.artist_line);
				viewText = (TextView) trackInfoView.findViewById(R.id.artist_text);
				if (trackInfoArtist != null && trackInfoArtist.length() > 0) {
					if (viewHeader != null) {
						viewHeader.setVisibility(View.VISIBLE);
					}
					if (viewLine != null) {
						viewLine.setVisibility(View.VISIBLE);
					}
					if (viewText != null) {
						((TextView) viewText).setText(trackInfoArtist);
						viewText.setVisibility(View.VISIBLE);
					}
				} else {
					if (viewHeader != null) {
						viewHeader.setVisibility(View.GONE);
					}
					if (viewLine != null) {
						viewLine.setVisibility(View.GONE);
					}
					if (viewText != null) {
						viewText.setVisibility(View.GONE);
					}
				}

				viewHeader = trackInfoView.findViewById(R.id.album_heading);
				viewLine = trackInfoView.findViewById(R.id.album_line);
				viewText = (TextView) trackInfoView.findViewById(R.id.album_text);
				if (trackInfoAlbum != null && trackInfoAlbum.length() > 0) {
					if (viewHeader != null) {
						viewHeader.setVisibility(View.VISIBLE);
					}
					if (viewLine != null) {
						viewLine.setVisibility(View.VISIBLE);
					}
					if (viewText != null) {
						((TextView) viewText).setText(trackInfoAlbum);
						viewText.setVisibility(View.VISIBLE);
					}
				} else {
					if (viewHeader != null) {
						viewHeader.setVisibility(View.GONE);
					}
					if (viewLine != null) {
						viewLine.setVisibility(View.GONE);
					}
					if (viewText != null) {
						viewText.setVisibility(View.GONE);
					}
				}

				viewHeader = trackInfoView.findViewById(R.id.year_heading);
				viewLine = trackInfoView.findViewById(R.id.year_line);
				viewText = (TextView) trackInfoView.findViewById(R.id.year_text);
				if (trackInfoYear != null && trackInfoYear.length() > 0) {
					if (viewHeader != null) {
						viewHeader.setVisibility(View.VISIBLE);
					}
					if (viewLine != null) {
						viewLine.setVisibility(View.VISIBLE);
					}
					if (viewText != null) {
						((TextView) viewText).setText(trackInfoYear);
						viewText.setVisibility(View.VISIBLE);
					}
				} else {
					if (viewHeader != null) {
						viewHeader.setVisibility(View.GONE);
					}
					if (viewLine != null) {
						viewLine.setVisibility(View.GONE);
					}
					if (viewText != null) {
						viewText.setVisibility(View.GONE);
					}
				}

				viewHeader = trackInfoView.findViewById(R.id.shoutcast_heading);
				viewLine = trackInfoView.findViewById(R.id.shoutcast_line);
				viewText = (TextView) trackInfoView.findViewById(R.id.shoutcast_text);
				if (trackInfoShoutcast != null && trackInfoShoutcast.length() > 0) {
					if (viewHeader != null) {
						viewHeader.setVisibility(View.VISIBLE);
					}
					if (viewLine != null) {
						viewLine.setVisibility(View.VISIBLE);
					}
					if (viewText != null) {
						((TextView) viewText).setText(trackInfoShoutcast);
						viewText.setVisibility(View.VISIBLE);
					}
				} else {
					if (viewHeader != null) {
						viewHeader.setVisibility(View.GONE);
					}
					if (viewLine != null) {
						viewLine.setVisibility(View.GONE);
					}
					if (viewText != null) {
						viewText.setVisibility(View.GONE);
					}
				}

				viewHeader = trackInfoView.findViewById(R.id.description_heading);
				viewLine = trackInfoView.findViewById(R.id.description_line);
				viewText = (TextView) trackInfoView.findViewById(R.id.description_text);
				if (trackInfoDescription != null && trackInfoDescription.length() > 0) {
					if (viewHeader != null) {
						viewHeader.setVisibility(View.VISIBLE);
					}
					if (viewLine != null) {
						viewLine.setVisibility(View.VISIBLE);
					}
					if (viewText != null) {
						((TextView) viewText).setText(trackInfoDescription);
						viewText.setVisibility(View.VISIBLE);
						final ScrollView sv = (ScrollView) trackInfoView.findViewById(R.id.scrollview);
						if (sv != null) {
							// Restore the scroll position once the view has been laid out
							sv.post(new Audio96553ScrollRunnable(this, sv));
						}
					}
				} else {
					if (viewHeader != null) {
						viewHeader.setVisibility(View.GONE);
					}
					if (viewLine != null) {
						viewLine.setVisibility(View.GONE);
					}
					if (viewText != null) {
						viewText.setVisibility(View.GONE);
					}
				}
			}
		} else if (id == DIALOG_GETTING_TRACK_INFO) {
			if (pendingItem != null) {
				AudioItem item = pendingItem;
				if (item.getSource().isLiveStream()) {
					// A URI equal to lastBadHtml skips the fetch and applies an empty result,
					// which shows just the title and description.
					if (isNewBadHtml(item.getUri())) {
						pendingItem = item;
						MetadataFetchTask fetchTask = new MetadataFetchTask(new TrackLoadListenerAdapter(this, item));
						loadTask = fetchTask;
						fetchTask.execute(new String[]{item.getUri()});
					} else {
						applyTrackInfo(item, LoadResult.empty());
					}
				} else {
					pendingItem = item;
					Audio96553TrackInfoCallback cb = new Audio96553TrackInfoCallback(this, item);
					if (item.isAsset()) {
						MetadataTask metadataTask = new MetadataTask(cb);
						loadTask = metadataTask;
						try {
							String filespec = item.getUri();
							String path = playlist != null ? playlist.getFolder() : null;
							final String fullpath;
							// Example: folder "music" and uri "a.mp3" give "music/a.mp3"; a null
							// or empty folder leaves the uri unchanged.
							if (path != null && !"".equals(path)) {
								fullpath = path + "/" + filespec;
							} else {
								fullpath = filespec;
							}
							AssetFileDescriptor afd = getAssets().openFd(fullpath);
							metadataTask.execute(new AssetFileDescriptor[]{afd});

						} catch (IOException e) {
							// display as much as we already have
							e.printStackTrace();
							// Clearing the task and item before posting makes the dialog show only
							// what is already known.
							loadTask = null;
							pendingItem = null;

							if (uiHandler != null) {
								uiHandler.post(new Audio96553ShowTrackInfoRunnable(this, item));
							}
						}
					} else {
						AudioFileTask fileTask = new AudioFileTask(cb);
						loadTask = fileTask;
						fileTask.execute(new String[]{item.getUri()});
					}
				}
			} else {
				// With no pending item nothing is loaded and an error runnable is posted instead.
				if (uiHandler != null) {
					uiHandler.post(new Audio96553TrackInfoErrorRunnable(this));
				}
			}
		}
	}

	/**
	 * Checks the shuffle and repeat submenu items that match the saved modes each time the menu is
	 * shown; any repeat mode other than ONE_TRACK or ALL_TRACKS checks off.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem shuffleModeItem = menu.findItem(R.id.shuffle_mode);
		if (shuffleModeItem != null) {
			Menu shuffleModeMenu = shuffleModeItem.getSubMenu();
			if (shuffleModeMenu != null) {
				final MenuItem checkItem;
				if (getPlaylistMode() == PlayOrder.SEQUENTIAL) {
					checkItem = shuffleModeMenu.findItem(R.id.shuffle_mode_off);
				} else {
					checkItem = shuffleModeMenu.findItem(R.id.shuffle_mode_on);
				}
				if (checkItem != null) {
					checkItem.setChecked(true);
				}
			}
		}
		MenuItem repeatModeItem = menu.findItem(R.id.repeat_mode);
		if (repeatModeItem != null) {
			Menu repeatModeMenu = repeatModeItem.getSubMenu();
			if (repeatModeMenu != null) {
				int checkItemId = R.id.repeat_mode_off;
				RepeatMode repeatMode = getRepeatMode();
				switch (repeatMode) {
					case ONE_TRACK:
						checkItemId = R.id.repeat_mode_single;
						break;
					case ALL_TRACKS:
						checkItemId = R.id.repeat_mode_all;
						break;
					case OFF:
					default:
						checkItemId = R.id.repeat_mode_off;
						break;
				}
				MenuItem checkItem = repeatModeMenu.findItem(checkItemId);
				if (checkItem != null) {
					checkItem.setChecked(true);
				}
			}
		}
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * For an expandable playlist, reacts to the manager's status when the user returns: an
	 * expanded playlist is expanded again, a saved one is reloaded with a one-day max age, and
	 * other statuses do nothing.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();

		if (playlistExpandable) {
			ActivityTracker.activityRestarted();
			PlaylistStatus playlistStatus = Audio96553_PlaylistManager.getStatus(this);
			if (playlistStatus == PlaylistStatus.EXPANDED) {
				expandPlaylist();
			} else if (playlistStatus == PlaylistStatus.SAVED) {
				loadPlaylist(24 * 60 * 60 * 1000);
			}
		}
	}

	/**
	 * Keeps the list scroll state; onResume applies it and clears the field.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle bundle) {
		super.onRestoreInstanceState(bundle);

		listState = bundle.getParcelable("listState");
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (listState != null) {
			getListView().onRestoreInstanceState(listState);
			listState = null;
		}

		ActivityTracker.activityResumed(this);
	}

	/**
	 * Marks that the activity is being recreated for a configuration change; onPause resets the
	 * flag.
	 */
	@Override
	public Object onRetainNonConfigurationInstance() {
		configChanging = true;
		return super.onRetainNonConfigurationInstance();
	}

	/**
	 * Saves list scroll state, the pending info fetch, dialog contents and scroll offset, spinner
	 * and refresh flags, the expandable flag and the title text; onCreate and
	 * onRestoreInstanceState read them back.
	 */
	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);

		listState = getListView().onSaveInstanceState();
		bundle.putParcelable("listState", listState);

		if (pendingItem != null) {
			bundle.putParcelable(STATE_GETTING_TRACK_INFO, pendingItem);
		}

		bundle.putString(STATE_LAST_BAD_HTML, lastBadHtml);

		bundle.putBoolean(STATE_TRACK_INFO_SHOWING, showingTrackInfo);
		// The scroll offset is only refreshed while the dialog shows; otherwise the bundle lacks
		// the key and onCreate reads 0.
		if (showingTrackInfo && trackInfoView != null) {
			View sv = trackInfoView.findViewById(R.id.scrollview);
			if (sv != null) {
				trackInfoScrollY = sv.getScrollY();
				bundle.putInt(STATE_TRACK_INFO_SCROLL_Y, trackInfoScrollY);
			}
		}
		bundle.putString(STATE_TRACK_INFO_TITLE, trackInfoTitle);
		bundle.putString(STATE_TRACK_INFO_ALBUM, trackInfoAlbum);
		bundle.putString(STATE_TRACK_INFO_ARTIST, trackInfoArtist);
		bundle.putString(STATE_TRACK_INFO_YEAR, trackInfoYear);
		bundle.putString(STATE_TRACK_INFO_SHOUTCAST, trackInfoShoutcast);
		bundle.putString(STATE_TRACK_INFO_DESCRIPTION, trackInfoDescription);

		bundle.putBoolean(STATE_START_PROGRESS_ON_ACTION_READY, progressRunning);
		bundle.putBoolean(STATE_NEED_REFRESH_ACTION, needRefreshAction);
		bundle.putBoolean(STATE_PLAYLIST_EXPANDABLE, playlistExpandable);
		bundle.putString(STATE_NOW_PLAYING_TEXT, statusText);
	}

	/**
	 * Binds services and registers receivers for the visible lifetime. The audio service is bound
	 * with its start action only when neither bound nor already pending; the cache service is
	 * bound every time, paired with the unconditional unbind in onStop. Each receiver is created
	 * and registered only when its field is null, so repeated starts never register twice.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		ActivityTracker.activityStarted(this);

		ActionBar ab = getSupportActionBar();
		ActionBarHelper.updateActionBar(ab, themeId);

		// The player type is re-read from preferences on every start.
		playerType = PodcastPreferences.getPlayerType(this);
		if (!serviceBound) {
			if (bindPending == false) {
				bindPending = true;
				Intent intent = new Intent("com.mivorio.dev350134.app507556.audio.action.START", null, this,
						AudioService.class);
				intent.putExtra("com.mivorio.dev350134.app507556.extra.PLAYER_TYPE", 0);
				bindService(intent, audioConnection, Context.BIND_AUTO_CREATE);
			}
		}
		bindService(new Intent(this, AudioCacheService.class), cacheConnection, Context.BIND_AUTO_CREATE);
		// A fresh cache refresh task runs on each start and is cancelled in onStop.
		trackInfoTask = new Audio96553CacheRefreshTask();
		trackInfoTask.activity = this;
		trackInfoTask.execute();

		// This receiver gets the service's state, text, position, track and error broadcasts.
		if (audioServiceReceiver == null) {
			IntentFilter filter = new IntentFilter("com.mivorio.dev350134.app507556.broadcast.STATE_CHANGED");
			filter.addAction("com.mivorio.dev350134.app507556.broadcast.NOW_PLAYING_TEXT_CHANGED");
			filter.addAction("com.mivorio.dev350134.app507556.broadcast.POSITION_CHANGED");
			filter.addAction("com.mivorio.dev350134.app507556.broadcast.TRACK_CHANGED");
			filter.addAction("com.mivorio.dev350134.app507556.broadcast.ERROR");
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			audioServiceReceiver = new Audio96553$AudioServiceReceiver(this);
			if (audioServiceReceiver != null) {
				registerReceiver(audioServiceReceiver, filter);
			}
		}

		if (ringtoneReceiver == null) {
			IntentFilter filter = new IntentFilter("com.mivorio.dev350134.app507556.SetRingtoneService.RINGTONE_SET");
			filter.addAction("com.mivorio.dev350134.app507556.SetRingtoneService.ERROR");
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			ringtoneReceiver = new Audio96553$SetRingtoneReceiver(this);
			if (ringtoneReceiver != null) {
				registerReceiver(ringtoneReceiver, filter);
			}
		}

		if (playlistManagerReceiver == null) {
			IntentFilter filter = new IntentFilter("com.mivorio.dev350134.app507556.Audio96553.PlaylistManager.broadcast.PLAYLIST_LOADED");
			filter.addAction("com.mivorio.dev350134.app507556.Audio96553.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
			filter.addAction("com.mivorio.dev350134.app507556.Audio96553.PlaylistManager.broadcast.PLAYLIST_SAVED");
			filter.addAction("com.mivorio.dev350134.app507556.Audio96553.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
			filter.addAction("com.mivorio.dev350134.app507556.Audio96553.PlaylistManager.broadcast.ERROR");
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			playlistManagerReceiver = new Audio96553$PlaylistManagerReceiver(this);
			if (playlistManagerReceiver != null) {
				registerReceiver(playlistManagerReceiver, filter);
			}
		}

		// The seek bar stays disabled here until a connection sets audioService and a later call
		// enables it.
		updateSeekBar();
	}

	/**
	 * Undoes onStart: saves an expandable playlist unless the manager is already saving or
	 * expanding, cancels the refresh task, unbinds both services, unregisters the receivers and
	 * drops cached views.
	 */
	@Override
	protected void onStop() {
		super.onStop();

		// Skipping the save while the manager works avoids queuing a save of a playlist it is
		// still producing.
		if (playlistExpandable) {
			if (!Audio96553_PlaylistManager.isSavingOrExpanding(this)) {
				savePlaylist();
			}
		}

		if (trackInfoTask != null) {
			trackInfoTask.cancel(true);
			trackInfoTask = null;
		}
		// Only a bound audio service is unbound, and both flags reset so the next onStart binds
		// again.
		if (serviceBound) {
			unbindService(audioConnection);
			serviceBound = false;
			bindPending = false;
		}
		// The cache service is always unbound, matching the bind made in every onStart.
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

		// Dropping these makes the receivers skip seek bar updates and makes the next lookup fetch
		// fresh views.
		trackTitleView = null;
		seekBar = null;

		// The spinner is hidden here because the receiver that would hide it is no longer
		// registered.
		hideRefreshProgress();
		ActivityTracker.activityStopped(this);
	}

	@Override
	protected void onUserLeaveHint() {
		// Nothing to do when the user leaves the activity.
	}

	/**
	 * True for a non-null URI that differs from lastBadHtml; null always gives false, so no fetch
	 * starts without a URI.
	 */
	private boolean isNewBadHtml(String html) {
		if (html != null) {
			return !html.equals(lastBadHtml);
		} else {
			return false;
		}
	}

	/**
	 * Makes trackIndex the playlist's current track, then, if the adapter has an item there and
	 * the service is bound, hands the playlist to the service and sends its play action with that
	 * index. If the service is not bound yet, the same intent also binds it; otherwise the seek
	 * bar is refreshed at once.
	 */
	private void playTrack(int trackIndex) {
		if (playlist != null) {
			playlist.setCurrentTrack(trackIndex);
		}
		AudioItem item = (AudioItem) getListAdapter().getItem(trackIndex);
		if (item != null && audioService != null) {
			{
				audioService.setPlaylist(playlist);
				audioService.updateQueue();
				audioService.setContinuous(false);
			}
			Intent intent = new Intent(audioService.getPlayAction(), null, this, audioService.getClass());
			intent.putExtra("com.mivorio.dev350134.app507556.extra.TRACK_INDEX", trackIndex);
			startService(intent);
			// Dropping the title view makes the next updateSeekBar reset the title from the
			// service.
			trackTitleView = null;
			if (serviceBound == false) {
				bindPending = true;
				bindService(intent, audioConnection, Context.BIND_AUTO_CREATE);
			} else {
				updateSeekBar();
			}
		}
	}

	/**
	 * Null or empty text shows nothing.
	 */
	private void showToast(String text) {
		if (text != null && text.length() > 0) {
			if (toast == null) {
				toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
			}
			if (toast != null) {
				toast.setText(text);
				toast.show();
			}
		}
	}

	private void setTimeTotal(String text) {
		if (timeTotalView == null) {
			timeTotalView = (TextView) findViewById(R.id.time_total);
		}
		if (timeTotalView != null) {
			timeTotalView.setText(text);
		}
	}

	/**
	 * Maps a RingtoneManager type to its label; any other type throws IllegalArgumentException.
	 */
	private String getTypeLabel(int type) {
		String label;
		switch (type) {
			case RingtoneManager.TYPE_RINGTONE:
				label = getString(R.string.ringtone);
				break;
			case RingtoneManager.TYPE_NOTIFICATION:
				label = getString(R.string.notification_sound);
				break;
			case RingtoneManager.TYPE_ALARM:
				label = getString(R.string.alarm_sound);
				break;
			default:
				throw new IllegalArgumentException("Invalid type: " + type);
		}
		return label;
	}

	final void setTimeCurrent(String text) {
		if (timeCurrentView == null) {
			timeCurrentView = (TextView) findViewById(R.id.time_current);
		}
		if (timeCurrentView != null) {
			timeCurrentView.setText(text);
		}
	}

	/**
	 * Asks the playlist manager to load the saved JSON playlist, passing the max age in
	 * milliseconds; results are handled by the receiver's loaded and not-loaded branches.
	 */
	private void loadPlaylist(long maxAge) {
		Intent intent = new Intent("com.mivorio.dev350134.app507556.Audio96553.PlaylistManager.action.LOAD", null, this, Audio96553_PlaylistManager.class);
		intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", "Audio96553_playlist.json");
		intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS", maxAge);
		startService(intent);
	}

	/**
	 * Rebuilds the playlist from the track resource arrays through the playlist manager. A bare
	 * playlist with the saved modes becomes the manager's current one first; the intent then
	 * carries the resource ids and file name and asks for a save after expanding. The spinner runs
	 * until the expanded broadcast or an expansion error hides it.
	 */
	final void expandPlaylist() {
		Intent intent = new Intent("com.mivorio.dev350134.app507556.Audio96553.PlaylistManager.action.EXPAND", null, getApplicationContext(), Audio96553_PlaylistManager.class);
		Playlist pl = new PlaylistBuilder(this).setPath("Audio96553/playlist_507556_350134_96553")
				.setSource(PlaylistSource.AUTOMATIC).setPlayOrder(getPlaylistMode()).setRepeatMode(getRepeatMode())
				.setOwnerClassName(getClass().getName()).build();
		// If no playlist could be built, a toast is shown and the list is redrawn with the current
		// playlist.
		if (pl != null) {
			Audio96553_PlaylistManager.setCurrentPlaylist(pl);
			intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID", R.array.Audio96553_track_files);
			intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID", R.array.Audio96553_track_titles);
			intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID",
					R.array.Audio96553_track_descriptions);
			intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID",
					R.array.Audio96553_track_types);
			intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME",
					"Audio96553_playlist.json");
			intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING", true);
			startService(intent);
			showRefreshProgress();
		} else {
			Toast.makeText(this, R.string.unable_to_expand_playlist, Toast.LENGTH_LONG).show();

			updateListAdapter(getListView());
		}
	}

	/**
	 * The intent carries only the file name, so the manager's current playlist must be set before
	 * the service starts.
	 */
	final void savePlaylist() {
		Intent intent = new Intent("com.mivorio.dev350134.app507556.Audio96553.PlaylistManager.action.SAVE", null, this, Audio96553_PlaylistManager.class);
		intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", "Audio96553_playlist.json");
		Audio96553_PlaylistManager.setCurrentPlaylist(playlist);
		startService(intent);
	}

	/**
	 * Shows the current playlist, creating the PlaylistAdapter on first use and swapping its
	 * playlist afterwards, then scrolls to the position savePosition stored. When needsListRefresh
	 * is set and the service is bound, it plays the first track if the service forces autoplay, or
	 * allows it and is not already on this playlist, then clears the flag.
	 */
	private void updateListAdapter(ListView lv) {
		if (lv != null) {
			if (getListAdapter() == null) {
				// set up our own adapter
				setListAdapter(new PlaylistAdapter(this, playlist, R.layout.audio_list_row_audio96553));
			} else {
				PlaylistAdapter adapter = (PlaylistAdapter) getListAdapter();
				if (adapter != null) {
					adapter.setPlaylist(playlist);
				}
			}
			// List position lives in the activity's own preferences, not the modes file.
			SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);
			if (sharedPreferences != null) {
				final int positionIndex = sharedPreferences.getInt(KEY_LIST_INDEX, 0);
				final int positionTop = sharedPreferences.getInt(KEY_LIST_TOP, 0);
				getListView().setSelectionFromTop(positionIndex, positionTop);
			}

			// Without a bound service the flag stays set, so a later call can still autoplay.
			if (needsListRefresh && playlist != null && audioService != null) {
				boolean isPlayingPlaylist = playlist.isSamePlaylist(audioService.getPlaylist());
				if (audioService.isAutoplayForced() || (audioService.isAutoplayEnabled() && !isPlayingPlaylist)) {
					playTrack(0);
				}
				needsListRefresh = false;
			}
		}
	}

	/**
	 * Clears the running task and pending item, then posts the result so the dialog update runs on
	 * the main thread.
	 */
	private void applyTrackInfo(AudioItem item, LoadResult result) {
		loadTask = null;
		pendingItem = null;
		if (uiHandler != null) {
			uiHandler.post(new Audio96553TrackLoadRunnable(this, item, result));
		}
	}

	/**
	 * Builds the plain-text share intent. When the service has a current track, its now-playing
	 * text is used unless empty or the no-track text, plus its URI if the item asks; otherwise the
	 * playlist's current item is formatted. With nothing found, the text is the listening_to
	 * string around the app title.
	 */
	private Intent buildShareIntent() {
		String nowPlaying = "";
		if (audioService != null && audioService.hasCurrentTrack()) {
			String serviceText = audioService.getNowPlayingText();
			if (serviceText != null && serviceText.length() > 0
					&& !serviceText.equals(getString(R.string.no_track))) {
				nowPlaying = getString(R.string.listening_to, serviceText);
			}
			AudioItem ai = audioService.getCurrentItem();
			if (ai != null && ai.shouldShareUri()) {
				if (nowPlaying.length() > 0) {
					nowPlaying += " ";
				}
				nowPlaying += ai.getUri();
			}
		} else if (playlist != null && playlist.getCurrentTrackIndex() != -1) {
			nowPlaying = formatNowPlaying(playlist.getCurrentItem());
		}
		String defaultText;
		if (nowPlaying.length() == 0) {
			defaultText = getString(R.string.listening_to, ActionBarHelper.getAppTitle(this, themeId));
		} else {
			defaultText = nowPlaying;
		}
		Intent result = new Intent(Intent.ACTION_SEND);
		result.setType("text/plain");
		result.putExtra(Intent.EXTRA_TEXT, defaultText);
		return result;
	}

	/**
	 * Any order other than SHUFFLE shows the off icon.
	 */
	private void updateShuffleIndicator(PlayOrder shuffleMode) {
		ImageView shuffleIndicator = (ImageView) findViewById(R.id.indicator_shuffle);
		if (shuffleIndicator != null) {
			switch (shuffleMode) {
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

	/**
	 * Any mode outside the three shown gets the off icon.
	 */
	private void updateRepeatIndicator(RepeatMode repeatMode) {
		ImageView repeatIndicator = (ImageView) findViewById(R.id.indicator_repeat);
		if (repeatIndicator != null) {
			switch (repeatMode) {
				case OFF:
					repeatIndicator.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_repeat_off));
					break;
				case ONE_TRACK:
					repeatIndicator.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_repeat_one));
					break;
				case ALL_TRACKS:
					repeatIndicator.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_repeat_all));
					break;
				default:
					repeatIndicator.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_repeat_off));
					break;
			}
		}
	}

	/**
	 * True when no TelephonyManager is returned or the device reports a phone type other than
	 * PHONE_TYPE_NONE.
	 */
	private boolean isWifiOnly() {
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		return (telephonyManager == null || telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE);
	}

	/**
	 * Applies the play order to the activity's playlist and to the service's, reshuffling on
	 * SHUFFLE. The service's playlist is reshuffled only when hasSameOrder says its order differs
	 * from the activity's. The mode is then shown, saved as its enum name and toasted when a
	 * message is given.
	 */
	private void setShuffleMode(PlayOrder shuffleMode, String message) {
		Playlist currentPlaylist = (audioService != null) ? audioService.getPlaylist() : null;
		if (playlist != null) {
			playlist.setPlayOrder(shuffleMode);
			if (shuffleMode == PlayOrder.SHUFFLE) {
				playlist.shuffle();
			}
		}
		// The service's playlist is read before the activity's is changed, and may be null when
		// nothing is bound.
		if (currentPlaylist != null) {
			currentPlaylist.setPlayOrder(shuffleMode);
			if (shuffleMode == PlayOrder.SHUFFLE) {
				boolean match;
				if (playlist != null) {
					match = currentPlaylist.hasSameOrder(playlist);
				} else {
					match = false;
				}
				if (!match) {
					currentPlaylist.shuffle();
				}
			}
		}
		updateShuffleIndicator(shuffleMode);
		// The enum name is saved so getPlaylistMode can restore it with valueOf.
		SharedPreferences sharedPreferences = getSharedPreferences(MODES_PREFS_NAME, MODE_PRIVATE);
		if (sharedPreferences != null) {
			SharedPreferences.Editor edit = sharedPreferences.edit();
			if (edit != null) {
				edit.putString(PREF_SHUFFLE_MODE, shuffleMode.name());
				edit.commit();
			}
		}
		if (message != null && message.length() > 0) {
			showToast(message);
		}
	}

	/**
	 * Pushes the repeat mode to the service and the playlist, updates the icon, saves the enum
	 * name and toasts any message.
	 */
	private void setRepeatMode(RepeatMode repeatMode, String message) {
		if (audioService != null) {
			audioService.setRepeatMode(repeatMode);
		}
		if (playlist != null) {
			playlist.setRepeatMode(repeatMode);
		}
		updateRepeatIndicator(repeatMode);
		SharedPreferences sharedPreferences = getSharedPreferences(MODES_PREFS_NAME, MODE_PRIVATE);
		if (sharedPreferences != null) {
			SharedPreferences.Editor edit = sharedPreferences.edit();
			if (edit != null) {
				edit.putString(PREF_REPEAT_MODE, repeatMode.name());
				edit.commit();
			}
		}
		if (message != null && message.length() > 0) {
			showToast(message);
		}
	}

	/**
	 * Shows the spinner in the refresh item when it exists; otherwise sets progressRunning so
	 * onCreateOptionsMenu shows it later.
	 */
	private void showRefreshProgress() {
		if (refreshMenuItem != null) {
			refreshMenuItem.setActionView(R.layout.actionbar_indeterminate_progress);
			progressRunning = false;
		} else {
			progressRunning = true;
		}
	}

	/**
	 * Also clears any deferred spinner request.
	 */
	final void hideRefreshProgress() {
		if (refreshMenuItem != null) {
			refreshMenuItem.setActionView(null);
		}
		progressRunning = false;
	}

	/**
	 * Refreshes the seek bar from the service: disabled unless the service plays this playlist;
	 * otherwise max becomes the duration, and position and both time labels are set, with 0:00 for
	 * a -1 value. While playing it posts positionUpdater after 1000 ms, and it always reattaches
	 * the seek listener and syncs the play and pause buttons.
	 */
	final void updateSeekBar() {
		// The bar is looked up on each call, restoring the reference onStop cleared.
		seekBar = (SeekBar) findViewById(R.id.seekbar);
		if (seekBar != null) {
			if (audioService == null || !isPlayingPlaylist()) {
				seekBar.setEnabled(false);
			} else {
				seekBar.setEnabled(true);
				if (audioService.hasCurrentTrack()) {
					seekBar.setMax(audioService.getDuration());
					if (trackTitleView == null) {
						setTrackTitle(audioService.getNowPlayingText());
					}
					int pos = audioService.getPosition();
					if (pos != -1) {
						seekBar.setProgress(pos);
						setTimeCurrent(TimeFormatter.format(pos));
					} else {
						seekBar.setProgress(0);
						setTimeCurrent("0:00");
					}
					int duration = audioService.getDuration();
					if (duration != -1) {
						setTimeTotal(TimeFormatter.format(duration));
					} else {
						setTimeTotal("0:00");
					}
					// Only one update is posted here; a paused or stopped service posts none.
					if (audioService.isPlaying()) {
						seekBar.postDelayed(positionUpdater, 1000);
					}
				} else {
					seekBar.setProgress(0);
				}

				seekBar.setOnSeekBarChangeListener(new Audio96553SeekProgressListener(this));
				updatePlayPauseButtons(audioService.isPlaying());
			}
		}
	}

	/**
	 * Shows pause and hides play only when playNotPause is true and the service plays this
	 * playlist; any other case shows play. Example: a service playing another screen's playlist
	 * still shows play here.
	 */
	private void updatePlayPauseButtons(boolean playNotPause) {

		boolean actuallyPlaying = (playNotPause && isPlayingPlaylist());
		if (playButton == null) {
			playButton = (ImageButton) findViewById(R.id.play);
		}
		if (playButton != null) {
			if (actuallyPlaying) {
				playButton.setVisibility(View.GONE);
			} else {
				playButton.setVisibility(View.VISIBLE);
			}
		}

		if (pauseButton == null) {
			pauseButton = (ImageButton) findViewById(R.id.pause);
		}
		if (pauseButton != null) {
			if (actuallyPlaying) {
				pauseButton.setVisibility(View.VISIBLE);
			} else {
				pauseButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * True only with a bound service whose playlist isSamePlaylist reports as the activity's; the
	 * receivers use this to ignore other playback.
	 */
	final boolean isPlayingPlaylist() {
		return audioService != null && playlist != null
				&& playlist.isSamePlaylist(audioService.getPlaylist());
	}

	/**
	 * Reads the saved repeat mode, with OFF when none is saved; valueOf throws for a stored name
	 * that is not a RepeatMode constant.
	 */
	final RepeatMode getRepeatMode() {
		RepeatMode repeatMode = null;

		SharedPreferences sharedPreferences = getSharedPreferences(MODES_PREFS_NAME, MODE_PRIVATE);
		if (sharedPreferences != null) {
			repeatMode = RepeatMode.valueOf(sharedPreferences.getString(PREF_REPEAT_MODE, RepeatMode.OFF.name()));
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
	 * Reads the saved play order, with SEQUENTIAL when none is saved; valueOf throws for a stored
	 * name that is not a PlayOrder constant.
	 */
	final PlayOrder getPlaylistMode() {
		PlayOrder playOrder = null;

		SharedPreferences sharedPreferences = getSharedPreferences(MODES_PREFS_NAME, MODE_PRIVATE);
		if (sharedPreferences != null) {
			playOrder = PlayOrder.valueOf(sharedPreferences.getString(PREF_SHUFFLE_MODE, PlayOrder.SEQUENTIAL.name()));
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

	/**
	 * statusText is recorded even when no title view is found, so it is saved and restored either
	 * way.
	 */
	final void setTrackTitle(String text) {
		statusText = text;
		if (trackTitleView == null) {
			trackTitleView = (TextView) findViewById(R.id.track_title);
		}
		if (trackTitleView != null) {
			trackTitleView.setText(text);
		}
	}

	/**
	 * Stores the first visible row and its top offset in pixels, plus the playlist's player state
	 * and current track index, in the activity's preferences. Example: with row 5 first and its
	 * top 12 px above the list, index 5 and top -12 are stored.
	 */
	private void savePosition() {
		View v;
		int index;
		int top;
		index = getListView().getFirstVisiblePosition();
		v = getListView().getChildAt(0);
		// An empty list has no child, so the offset is stored as 0.
		top = (v == null) ? 0 : v.getTop();

		SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);
		if (sharedPreferences != null) {
			SharedPreferences.Editor edit = sharedPreferences.edit();
			if (edit != null) {
				edit.putInt(KEY_LIST_INDEX, index);
				edit.putInt(KEY_LIST_TOP, top);
				if (playlist != null) {
					edit.putString(STATE_PLAYBACK, playlist.getPlayerState().name());
					edit.putInt("currentTrack", playlist.getCurrentTrackIndex());
				}
				edit.commit();
			}
		}
	}

	// Helpers used by the receivers and callbacks that live in their own classes.

	static String formatTime(int millis) {
		return TimeFormatter.format(millis);
	}

	/**
	 * These static bridges let the receivers and callbacks reach private members without extra
	 * access rules.
	 */
	static void refreshListAdapter(Audio96553 activity, ListView view) {
		activity.updateListAdapter(view);
	}

	/**
	 * Fills the track info fields from stream metadata. With a result other than null or the empty
	 * one, the title gains the current song two line breaks below the item title when one exists,
	 * and the stream text lists online or offline status, current listeners of capacity, peak and
	 * maximum listeners and bitrate, one per line. Otherwise only the item title is kept and the
	 * stream text is empty. Artist, album and year are always cleared and the description comes
	 * from the item.
	 */
	static void setStreamInfo(Audio96553 activity, AudioItem item, LoadResult result) {
		if (result != null && result != LoadResult.empty()) {
			String lineSeparator = System.getProperty("line.separator");
			// An empty current song leaves the title as the item title alone.
			if (result.getCurrentSong().length() > 0) {
				activity.trackInfoTitle = item.getTitle() + lineSeparator + lineSeparator + result.getCurrentSong();
			} else {
				activity.trackInfoTitle = item.getTitle();
			}
			activity.trackInfoShoutcast = new StringBuilder()
					.append(result.getStatus() != 0
							? activity.getString(R.string.metadata_status_online)
							: activity.getString(R.string.metadata_status_offline))
					.append(lineSeparator)
					.append(activity.getString(R.string.metadata_current_listeners,
							Integer.valueOf(result.getCurrentListeners()), Integer.valueOf(result.getListenerCapacity())))
					.append(lineSeparator)
					.append(activity.getString(R.string.metadata_peak_listeners,
							Integer.valueOf(result.getPeakListeners())))
					.append(lineSeparator)
					.append(activity.getString(R.string.metadata_max_listeners,
							Integer.valueOf(result.getMaxListeners())))
					.append(lineSeparator)
					.append(activity.getString(R.string.metadata_bitrate,
							Integer.valueOf(result.getBitrate())))
					.toString();
		} else {
			activity.trackInfoTitle = item.getTitle();
			activity.trackInfoShoutcast = "";
		}
		activity.trackInfoArtist = "";
		activity.trackInfoAlbum = "";
		activity.trackInfoYear = "";
		activity.trackInfoDescription = item.getDescription();
	}

	/**
	 * True when the cache service is bound, the URI is non-empty and a file exists at its cache
	 * path.
	 */
	static boolean isDownloaded(Audio96553 activity, String uri) {
		return activity.audioCacheService != null && uri != null && uri.length() > 0
				&& new File(activity.audioCacheService.getCachePath(uri)).exists();
	}

	static void postTrackInfo(Audio96553 activity, AudioItem item, LoadResult result) {
		activity.applyTrackInfo(item, result);
	}

	// Hands the newly loaded playlist to the service, keeping the current track selected.
	static void syncServicePlaylist(Audio96553 activity, Playlist newPlaylist) {
		// When the service's playlist differs from the activity's but is the same playlist as the
		// new one, the current track is carried over: the service's index is kept if it still
		// holds the service's current item, else that item is found in the new playlist with
		// indexOf, then by URI. The service's player state is copied in and the new playlist
		// installed, also when the service had none.
		if (activity.audioService != null && newPlaylist != null) {
			Playlist servicePlaylist = activity.audioService.getPlaylist();
			if (servicePlaylist != null) {
				Playlist.prepareForCompare();
				if (!servicePlaylist.matches(activity.playlist)) {
					if (!servicePlaylist.isSamePlaylist(newPlaylist)) {
						// A service playing some other playlist keeps it; nothing is handed over.
						return;
					}
					int trackIndex = servicePlaylist.getCurrentTrackIndex();
					if (trackIndex == -1 || !AudioItem.areSame(servicePlaylist.getItem(trackIndex), activity.audioService.getCurrentItem())) {
						AudioItem currentItem = activity.audioService.getCurrentItem();
						if (currentItem != null) {
							trackIndex = newPlaylist.indexOf(currentItem);
							if (trackIndex == -1) {
								trackIndex = newPlaylist.indexOfUri(currentItem.getUri());
							}
						} else {
							trackIndex = -1;
						}
					}
					// An index of -1 or out of range leaves the new playlist's current track as it
					// was.
					if (newPlaylist.isValidIndex(trackIndex)) {
						newPlaylist.setCurrentTrack(trackIndex);
					}
				}
				// Copied even when the playlists match, so the rows show the service's real state.
				newPlaylist.setPlayerState(activity.audioService.getState());
			}
			activity.audioService.setPlaylist(newPlaylist);
			activity.audioService.updateQueue();
		}
	}

	static void showPlayPauseState(Audio96553 activity, boolean playing) {
		activity.updatePlayPauseButtons(playing);
	}

	static boolean checkNewBadHtml(Audio96553 activity, String html) {
		return activity.isNewBadHtml(html);
	}

	static int resetTrackInfoScrollY(Audio96553 activity) {
		activity.trackInfoScrollY = 0;
		return 0;
	}

	static AudioItem clearPendingItem(Audio96553 activity) {
		activity.pendingItem = null;
		return null;
	}

	static AsyncLoadTask clearLoadTask(Audio96553 activity) {
		activity.loadTask = null;
		return null;
	}

	/**
	 * Does nothing until the elapsed-time view has been looked up; otherwise stops blinking and
	 * forces the label visible, since blinking can leave it hidden.
	 */
	static void stopTimeBlink(Audio96553 activity) {
		if (activity.progressDisplay != null && activity.timeCurrentView != null) {
			activity.progressDisplay.stopBlinking();
			activity.timeCurrentView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Looks the bar up again if onStop cleared it, then zeroes it and the elapsed time.
	 */
	static void resetSeekBar(Audio96553 activity) {
		if (activity.seekBar == null) {
			activity.seekBar = (SeekBar) activity.findViewById(R.id.seekbar);
		}
		if (activity.seekBar != null) {
			activity.seekBar.setProgress(0);
		}
		activity.setTimeCurrent("0:00");
	}

	/**
	 * Blinking continues until stopTimeBlink is called by a playing, preparing or stopped state.
	 */
	static void startTimeBlink(Audio96553 activity) {
		if (activity.progressDisplay != null) {
			activity.progressDisplay.startBlinking();
		}
	}

	/**
	 * Both modes are re-read from preferences, so the icons match what was last saved.
	 */
	static void updateModeIndicators(Audio96553 activity) {
		activity.updateShuffleIndicator(activity.getPlaylistMode());
		activity.updateRepeatIndicator(activity.getRepeatMode());
	}

	static void playFirstTrack(Audio96553 activity) {
		activity.playTrack(0);
	}

	/**
	 * Returns false so callers can assign the cleared value in one expression.
	 */
	static boolean clearNeedsListRefresh(Audio96553 activity) {
		activity.needsListRefresh = false;
		return false;
	}

	/**
	 * A lost cache service is dropped, so no stale cache state is shown.
	 */
	static void resetCacheState(Audio96553 activity) {
		activity.audioCacheService = null;
	}

	static ArtworkLoader clearInfoTask(Audio96553 activity) {
		activity.infoTask = null;
		return null;
	}
}
