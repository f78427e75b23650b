/*
 * Shows one bundled playlist as a list with transport controls, a seek bar, shuffle and repeat
 * indicators and a per-track context menu. Playback runs in AudioService and downloads in
 * AudioCacheService, both bound in onStart and unbound in onStop; their broadcasts and those of
 * Audio102380_PlaylistManager arrive through receivers registered over the same span. Playlists
 * travel to and from the playlist manager through its static setPlaylist and getPlaylist around
 * each startService call. Shuffle and repeat modes live in named preferences, while list scroll
 * position and playback state live in this activity's own preferences. Track info runs from the
 * context menu to a progress dialog whose preparation starts an async fetch.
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

public class Audio102380 extends SherlockListActivity implements View.OnClickListener {
	/**
	 * Preferences file read by getShuffleMode and getRepeatMode and written by their setters; both
	 * keys hold enum constant names.
	 */
	private static final String APP_PREFERENCES = "com.mivorio.dev350134.app507556.AudioActivity";
	private static final String PLAYLIST_MODE = "PLAYLIST_MODE";
	private static final String REPEAT_MODE = "REPEAT_MODE";

	/**
	 * Ids handed to showDialog and switched on in onCreateDialog and onPrepareDialog.
	 */
	private static final int DIALOG_FILL_WITH_TRACKS = 0;
	private static final int DIALOG_TRACK_INFO = 2;
	private static final int DIALOG_GET_TRACK_INFO = 3;

	/**
	 * Keys that savePlaybackState writes into this activity's private preferences next to
	 * "listIndex" and "listTop".
	 */
	private static final String STATE_STATE = "playerState";
	private static final String STATE_CURRENT_TRACK = "currentTrack";

	/**
	 * Group ids for context menu items; each item's own id is the list position, and
	 * onContextItemSelected dispatches on the group.
	 */
	private static final int CONTEXT_MENU_RINGTONE = 1;
	private static final int CONTEXT_MENU_NOTIFICATION_SOUND = 2;
	private static final int CONTEXT_MENU_ALARM_SOUND = 3;
	private static final int CONTEXT_MENU_SHARE = 4;
	private static final int CONTEXT_MENU_TRACK_INFO = 6;
	private static final int CONTEXT_MENU_PLAY = 14;
	private static final int CONTEXT_MENU_PLAY_AT = 15;
	private static final int CONTEXT_MENU_PAUSE = 16;
	private static final int CONTEXT_MENU_STOP = 17;
	private static final int CONTEXT_MENU_RESET_PROGRESS = 18;
	private static final int CONTEXT_MENU_DOWNLOAD_AND_PLAY = 11;
	private static final int CONTEXT_MENU_DOWNLOAD = 12;
	private static final int CONTEXT_MENU_CANCEL_DOWNLOAD = 13;
	private static final int CONTEXT_MENU_DELETE_FROM_CACHE = 19;

	private static boolean firstRun = true;

	private static HomeAsUpHelper themeHelper = new HomeAsUpHelper();

	/**
	 * -1 means the theme is not resolved yet; onCreate fills it from ActionBarHelper.
	 */
	int themeId = -1;

	private PlayerType playerType = PlayerType.STREAM;

	/**
	 * The playlist shown in the list; the playlist receiver replaces it after a load or expansion.
	 */
	Playlist playlist;

	/**
	 * Looked up lazily by setCurrentTimeText and used by stopBlinking, which does nothing while it
	 * is still null.
	 */
	TextView currentTimeView;
	private TextView totalTimeView;
	private TextView trackTitleView;
	private ImageButton playButton;
	private ImageButton pauseButton;
	private ImageView backgroundImage;

	/**
	 * Track info dialog texts; updateTrackInfo fills them, onPrepareDialog shows each non-empty
	 * one, and all survive recreation via the instance state.
	 */
	String trackInfoTitle;
	String trackInfoAlbum;
	String trackInfoArtist;
	String trackInfoYear;
	String trackInfoShoutcast;
	String trackInfoDescription;
	private View trackInfoView;
	int trackInfoScrollY;
	/**
	 * Last text passed to setTrackTitle, kept even when the title view is missing; compared
	 * against the "no track" string by the service receiver.
	 */
	String statusText;
	/**
	 * Item whose info is being fetched: set from the context menu, read in onPrepareDialog,
	 * cleared when loading finishes and saved across recreation.
	 */
	AudioItem pendingItem;
	/**
	 * Running metadata task, cancelled in onDestroy.
	 */
	AsyncLoadTask infoTask;
	private Toast toast = null;

	private CacheRefreshTask11 backgroundTask;
	ArtworkLoader pendingRequest;

	private Audio102380$AudioServiceReceiver audioServiceReceiver;
	private Audio102380$PlaylistManagerReceiver playlistReceiver;
	private Audio102380$SetRingtoneReceiver setRingtoneReceiver;

	/**
	 * List scroll state saved with the instance state and applied once in onResume, then cleared.
	 */
	private Parcelable listState;

	private boolean retainingConfig;
	/**
	 * Whether the track list must be expanded by the playlist manager; it decides the refresh
	 * action, the reload in onRestart and the save in onStop.
	 */
	private boolean playlistExpandable;
	/**
	 * When set, the next updateListView that has a service may autoplay track 0 and then clears
	 * it.
	 */
	boolean needsListRefresh;

	/**
	 * onStop unbinds only when serviceBound is set and then clears both flags; onStart skips
	 * binding while either flag is set, whereas playTrackAt checks only serviceBound.
	 */
	boolean serviceRequested;
	boolean serviceBound = false;
	private boolean bindPending = false;

	/**
	 * Each flag gates both adding its context menu item and acting on it.
	 */
	private boolean ringtoneAllowed = true;
	private boolean notificationAllowed = true;
	private boolean alarmAllowed = true;
	private boolean shareAllowed = true;

	/**
	 * needRefreshAction keeps the refresh menu item; refreshInProgress remembers a spinner
	 * requested before that item existed.
	 */
	private boolean needRefreshAction;
	private boolean refreshInProgress;
	private MenuItem refreshMenuItem;

	boolean showingTrackInfo;

	private boolean shareMenuEnabled = true;
	/**
	 * URI of a live stream whose status query is not repeated; onPrepareDialog returns an empty
	 * result at once for it, and it is saved under "LastBad7Html".
	 */
	volatile String lastBadHtml;

	boolean playRequested = false;

	/**
	 * Re-found on every updateSeekBar and dropped in onStop.
	 */
	SeekBar seekBar;

	/**
	 * Null until the service connection supplies it and again after onDestroy, so every caller
	 * checks it first.
	 */
	AudioService audioService;
	AudioCacheService audioCacheService;

	// Added to the context menu item id to get the playlist position
	private int listPositionOffset;

	/**
	 * Created while the activity is constructed, so runnables posted to it run on the main thread.
	 */
	private final Handler handler = new Handler();
	private int displayRotation = -1;

	private ServiceConnection audioServiceConnection = new AudioServiceConnection22(this);
	private ServiceConnection cacheServiceConnection = new CacheServiceConnection24(this);

	// Makes the current time blink while playback is paused
	ProgressTicker2 progressHelper = new ProgressTicker2(new BlinkRunnable22(this));

	/**
	 * Posted by updateSeekBar one second ahead while the service is playing.
	 */
	Runnable seekUpdateRunnable = new ProgressUpdater2(this);

    /**
     * A non-null value passes whenever it differs from lastBadHtml; with lastBadHtml null every
     * non-null value passes.
     */
    boolean differsFromLastHtml(String realHtml) {
        return realHtml != null && !realHtml.equals(lastBadHtml);
    }

    /**
     * True only when the cache service is bound, the URI is non-empty and its cached file exists
     * on disk.
     */
    boolean isFileInCacheDir(String uri) {
        // The checks run left to right, so getCachedFilePath is called only with a bound service
        // and a non-empty URI.
        return audioCacheService != null && uri != null && uri.length() > 0 && new File(audioCacheService.getCachedFilePath(uri)).exists();
    }

    /**
     * Builds the "listening to" share text for one item: the title with artist, album and year in
     * parentheses, plus the URI when the item allows sharing it. Without a title the URI stands
     * alone with no details or extra URI. A null item yields the string formatted with an empty
     * label.
     */
    private String buildTrackLabel(AudioItem item) {
        String trackLabel = "";
        if (item != null) {
			trackLabel = item.getTitle();
            if (trackLabel == null || trackLabel.length() <= 0) {
                trackLabel = item.getUri();
                if (trackLabel == null || trackLabel.length() <= 0) {
                    trackLabel = "";
                } else {
                    trackLabel = item.getUri();
                }
            } else {
                String artist = item.getArtist();
                String album = item.getAlbum();
                String year = item.getYear();
                boolean hasArtist = (artist != null) && (artist.length() > 0);
                boolean hasAlbum = (album != null) && (album.length() > 0);
                boolean hasYear = (year != null) && (year.length() > 0);
                // Example: title "Song", artist "A", no album, year "1999" gives "Song (A, 1999)";
                // with only a year it gives "Song (1999)".
                if (hasArtist || hasAlbum || hasYear) {
                    trackLabel = trackLabel + " (";
                    if (hasArtist) {
                        trackLabel = trackLabel + artist;
                        if (hasAlbum) {
                            trackLabel = trackLabel + ", " + album;
                        }
                        if (hasYear) {
                            trackLabel = trackLabel + ", " + year;
                        }
                    } else {
                        if (hasAlbum) {
                            trackLabel = trackLabel + album;
                            if (hasYear) {
                                trackLabel = trackLabel + ", " + year;
                            }
                        } else if (hasYear) {
                            trackLabel = trackLabel + year;
                        }
                    }
                    trackLabel = trackLabel + ")";
                }
                if (item.shouldShareUri()) {
                    if (trackLabel.length() > 0) {
                        trackLabel = trackLabel + " ";
                    }
                    trackLabel = trackLabel + item.getUri();
                }
            }
        }
        return getString(R.string.listening_to, trackLabel);
    }

    /**
     * Checks run in order: external storage mounted, a playlist, a valid position, a non-live
     * source, and telephony when the type is a ringtone. Each failure shows its own toast; success
     * hands item, folder and type to SetRingtoneService, whose result comes back as a broadcast.
     */
    private void setRingtone(int position, int type) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Toast.makeText(this,
                    getString(R.string.unable_to_set_no_external_storage, ringtoneTypeLabel(type)),
                    Toast.LENGTH_LONG).show();

        } else if (playlist != null) {
            AudioItem item = playlist.hasIndex(position) ? playlist.getItem(position) : null;
            if (item != null) {
                if (item.getSource().isLive()) {
                    Toast.makeText(this,
                            getString(R.string.unable_to_set_live_stream, ringtoneTypeLabel(type)),
                            Toast.LENGTH_LONG).show();
                } else if (!hasTelephony() && type == RingtoneManager.TYPE_RINGTONE) {
                    Toast.makeText(this, R.string.unable_to_set_ringtone_on_wifi,
                            Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(this, SetRingtoneService.class);
                    intent.putExtra("com.mivorio.dev350134.app507556.SetRingtoneService.AUDIO_ITEM", item);
                    intent.putExtra("com.mivorio.dev350134.app507556.SetRingtoneService.AUDIO_FOLDER",
                            playlist.getFolder());
                    intent.putExtra("com.mivorio.dev350134.app507556.SetRingtoneService.RINGTONE_TYPE", type);
                    startService(intent);
                }
            } else {
                Toast.makeText(this, R.string.error_could_not_get_selected_item, Toast.LENGTH_LONG)
                        .show();
            }
        } else {
            Toast.makeText(this, R.string.error_no_playlist, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Asks the playlist manager to load the saved playlist file if it is no older than
     * maxAgeMillis; 86400000 ms, as passed from onCreate and onRestart, is 24 hours. The answer
     * arrives as PLAYLIST_LOADED or PLAYLIST_NOT_LOADED, and the latter leads to expandPlaylist.
     */
    private void startPlaylistLoad(long maxAgeMillis) {
        Intent intent = new Intent("com.mivorio.dev350134.app507556.Audio102380.PlaylistManager.action.LOAD", null,
                this, Audio102380_PlaylistManager.class);
        intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", "Audio102380_playlist.json");
        intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS", maxAgeMillis);
        startService(intent);
    }

    /**
     * The first call creates the adapter; later calls only swap its playlist. The scroll position
     * written by savePlaybackState is then restored, and a pending refresh may start playback.
     */
    void updateListView(ListView listView) {
        if (listView != null) {
            if (getListAdapter() == null) {
                setListAdapter(new PlaylistAdapter(this, playlist, R.layout.audio_list_row_audio102380));
            } else {
                PlaylistAdapter adapter = (PlaylistAdapter) getListAdapter();
                if (adapter != null) {
                    adapter.setPlaylist(playlist);
                }
            }
            // Defaults of index 0 and offset 0 put a fresh install at the top of the list.
            SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
            if (preferences != null) {
                final int index = preferences.getInt("listIndex", 0);
                final int top = preferences.getInt("listTop", 0);
                getListView().setSelectionFromTop(index, top);
            }
            if (needsListRefresh && playlist != null && audioService != null) {
                boolean sameList = playlist.isCompatibleWith(audioService.getPlaylist());
                // && binds tighter than ||, so this reads: autoplay forced, or (autoplay on and
                // playing a different list).
                if (audioService.isAutoplayForced() || audioService.isAutoplayEnabled() && !sameList) {
                    playTrackAt(0);
                }
                // Cleared after the check so the autoplay decision is made at most once per
                // refresh.
                needsListRefresh = false;
            }
        }
    }

    /**
     * With real metadata the title gains the stream's song after a blank line, e.g. "Radio X",
     * blank line, "Song B", and the status block lists online state, listeners, peak, maximum and
     * bitrate. Artist, album and year are emptied so onPrepareDialog hides those rows.
     */
    void updateTrackInfo(AudioItem item, LoadResult metadata) {
        // LoadResult.empty() is compared by identity, so only that shared instance counts as "no
        // metadata".
        if (metadata != null && metadata != LoadResult.empty()) {
            String lineSeparator = System.getProperty("line.separator");
            if (metadata.getSongTitle().length() > 0) {
                trackInfoTitle = item.getTitle() + lineSeparator + lineSeparator + metadata.getSongTitle();
            } else {
                trackInfoTitle = item.getTitle();
            }
            // A nonzero status reads as online, zero as offline.
            trackInfoShoutcast = new StringBuilder()
                    .append(metadata.getStatus() != 0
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
        trackInfoArtist = "";
        trackInfoAlbum = "";
        trackInfoYear = "";
        trackInfoDescription = item.getDescription();
    }

    /**
     * Clearing the task and item first lets a new request start; the rest of the work is posted to
     * the main-thread handler instead of running inside the callback.
     */
    void onTrackInfoLoaded(AudioItem item, LoadResult metadata) {
        infoTask = null;
        pendingItem = null;
        if (handler != null) {
            handler.post(new PlayTrackRunnable22(this, item, metadata));
        }
    }

    private void updateShuffleIndicator(PlayOrder mode) {
        ImageView image = (ImageView) findViewById(R.id.indicator_shuffle);
        if (image != null) {
            switch (mode) {
                case SEQUENTIAL:
                    image.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_shuffle_off));
                    break;
                case SHUFFLE:
                    image.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_shuffle_on));
                    break;
                default:
                    image.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_shuffle_off));
                    break;
            }
        }
    }

    /**
     * Applies the order to the shown playlist and to the service's copy, then updates the
     * indicator, stores the mode and shows the message. Menu callers pass null, so no toast
     * appears for them.
     */
    private void setShuffleMode(PlayOrder mode, String message) {
        Playlist uiPlaylist = playlist;
        if (uiPlaylist != null) {
            uiPlaylist.setPlayOrder(mode);
            if (mode == PlayOrder.SHUFFLE) {
                // Shuffling the UI list happens before the service copy is compared with it.
                uiPlaylist.shuffle();
            }
        }
        Playlist serverPlaylist = null;
        if (audioService != null) {
            serverPlaylist = audioService.getPlaylist();
        }
        if (serverPlaylist != null) {
            serverPlaylist.setPlayOrder(mode);
            if (mode == PlayOrder.SHUFFLE) {
                // The service copy is reshuffled only when there is no UI list or hasSameOrder
                // reports a different order.
                if (uiPlaylist == null || !serverPlaylist.hasSameOrder(uiPlaylist)) {
                    serverPlaylist.shuffle();
                }
            }
        }
        updateShuffleIndicator(mode);
        SharedPreferences prefs = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                editor.putString(PLAYLIST_MODE, mode.name());
                // commit writes synchronously, so getShuffleMode sees the new value on the next
                // call.
                editor.commit();
            }
        }
        if (message != null && message.length() > 0) {
            showToast(message);
        }
    }

    private void updateRepeatIndicator(RepeatMode mode) {
        ImageView image = (ImageView) findViewById(R.id.indicator_repeat);
        if (image != null) {
            switch (mode) {
                case OFF:
                    image.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_repeat_off));
                    break;
                case ONE_TRACK:
                    image.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_repeat_one));
                    break;
                case ALL_TRACKS:
                    image.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_repeat_all));
                    break;
                default:
                    image.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_repeat_off));
                    break;
            }
        }
    }

    /**
     * Pushes the mode to the service and the shown playlist, updates the indicator and stores the
     * name so getRepeatMode returns it from now on.
     */
    private void setRepeatMode(RepeatMode mode, String message) {
        if (audioService != null) {
            audioService.setRepeatMode(mode);
        }
        if (playlist != null) {
            playlist.setRepeatMode(mode);
        }
        updateRepeatIndicator(mode);
        SharedPreferences prefs = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                editor.putString(REPEAT_MODE, mode.name());
                editor.commit();
            }
        }
        if (message != null && message.length() > 0) {
            showToast(message);
        }
    }

    /**
     * Reads both modes from preferences, so the indicators match what the setters last stored.
     */
    void updateModeIndicators() {
        updateShuffleIndicator(getShuffleMode());
        updateRepeatIndicator(getRepeatMode());
    }

    /**
     * The pause button shows only when the flag is true and the service plays this playlist;
     * otherwise the play button shows. The service receiver passes true for Preparing and Playing
     * and false for Stopped and Paused.
     */
    void updatePlayButtons(boolean loading) {
        boolean indicatorShowing = loading && isServicePlayingPlaylist();
        if (playButton == null) {
            playButton = (ImageButton) findViewById(R.id.play);
        }
        if (playButton != null) {
            playButton.setVisibility(indicatorShowing ? View.GONE : View.VISIBLE);
        }
        if (pauseButton == null) {
            pauseButton = (ImageButton) findViewById(R.id.pause);
        }
        if (pauseButton != null) {
            pauseButton.setVisibility(indicatorShowing ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Hands the given playlist to the audio service, keeping the service's current
     * track selected when the service already plays a matching playlist.
     */
    void syncServicePlaylist(Playlist newPlaylist) {
        if (audioService != null && newPlaylist != null) {
            Playlist servicePlaylist = audioService.getPlaylist();
            if (servicePlaylist != null) {
                // Called before matches and isCompatibleWith are evaluated on the service's
                // playlist.
                Playlist.reset();
                // When the service's list matches the shown one, the index is not re-derived and
                // only the state is copied over.
                if (!servicePlaylist.matches(playlist)) {
                    // An unrelated service playlist is left in place, and the new list is not
                    // handed over.
                    if (!servicePlaylist.isCompatibleWith(newPlaylist)) {
                        return;
                    }
                    // The service's index is trusted only when it points at the item the service
                    // is playing; otherwise the item is looked up in the new list, first as an
                    // item and then by URI. Example: service playing "b.mp3", found at position 2
                    // of the new list, gives index 2.
                    int currentIndex = servicePlaylist.getCurrentIndex();
                    if (currentIndex == -1 || !AudioItem.isSameItem(servicePlaylist.getItem(currentIndex),
                            audioService.getCurrentItem())) {
                        AudioItem serviceItem = audioService.getCurrentItem();
                        if (serviceItem != null) {
                            currentIndex = newPlaylist.indexOf(serviceItem);
                            if (currentIndex == -1) {
                                currentIndex = newPlaylist.indexOfUri(serviceItem.getUri());
                            }
                        } else {
                            currentIndex = -1;
                        }
                    }
                    // -1 and other out-of-range results leave the new list's own index untouched.
                    if (newPlaylist.hasIndex(currentIndex)) {
                        newPlaylist.setCurrentIndex(currentIndex);
                    }
                }
                newPlaylist.setState(audioService.getState());
            }
            // Also reached when the service has no playlist yet, which hands the new list over
            // unconditionally.
            audioService.setPlaylist(newPlaylist);
            audioService.commitPlaylist();
        }
    }

    /**
     * Does nothing unless both the ticker and the time view exist; otherwise it stops the ticker
     * and forces the time view visible.
     */
    void stopBlinking() {
        if (progressHelper != null && currentTimeView != null) {
            progressHelper.stopBlinking();
            currentTimeView.setVisibility(View.VISIBLE);
        }
    }

    void startBlinking() {
        if (progressHelper != null) {
            progressHelper.startBlinking();
        }
    }

    /**
     * Finds the bar lazily and shows "0:00" even when no bar is present.
     */
    void resetSeekBar() {
        if (seekBar == null) {
            seekBar = (SeekBar) findViewById(R.id.seekbar);
        }
        if (seekBar != null) {
            seekBar.setProgress(0);
        }
        setCurrentTimeText("0:00");
    }

    /**
     * Points the playlist at the index, hands it to the service and starts a play intent carrying
     * TRACK_INDEX. A list adapter must already be set, since the item is read from it. Clearing
     * trackTitleView makes the next updateSeekBar copy the service's now-playing text into the
     * title.
     */
    void playTrackAt(int index) {
        if (playlist != null) {
            playlist.setCurrentIndex(index);
        }
        AudioItem indexItem = (AudioItem) getListAdapter().getItem(index);
        if (indexItem != null && audioService != null) {
            audioService.setPlaylist(playlist);
            audioService.commitPlaylist();
            audioService.setResuming(false);
            Intent serviceIntent = new Intent(audioService.getPlayAction(), null, this, audioService
                    .getClass());
            serviceIntent.putExtra("com.mivorio.dev350134.app507556.extra.TRACK_INDEX", index);
            startService(serviceIntent);
            trackTitleView = null;
            // Without a bound service the same intent binds it and the seek bar waits for the
            // connection; with one, the bar is refreshed now.
            if (!serviceBound) {
                bindPending = true;
                bindService(serviceIntent, audioServiceConnection, Context.BIND_AUTO_CREATE);
            } else {
                updateSeekBar();
            }
        }
    }

	/**
	 * Dispatches the control buttons and mode boxes. Prev and next drive the service only when it
	 * plays this playlist; otherwise they move the local cursor and redraw the list so the
	 * highlight follows.
	 */
	@Override
	public void onClick(View v) {
		if (v != null) {
			int id = v.getId();
			if (id == R.id.play) {
				if (audioService != null) {
					audioService.setPlaylist(playlist);
					audioService.commitPlaylist();
					Intent playIntent = new Intent(audioService.getPlayAction(), null, Audio102380.this, audioService.getClass());
					// Plays from the playlist's current position, or index 0 when there is no
					// playlist.
					playIntent.putExtra("com.mivorio.dev350134.app507556.extra.TRACK_INDEX", playlist != null ? playlist.getCurrentIndex() : 0);
					playIntent.putExtra("com.mivorio.dev350134.app507556.extra.PLAYER_TYPE", 0);
					startService(playIntent);
				}
			} else if (id == R.id.pause) {
				if (audioService != null) {
					startService(new Intent(audioService.getPauseAction(), null, Audio102380.this, audioService.getClass()));
				}
			} else if (id == R.id.stop) {
				if (audioService != null) {
					startService(new Intent(audioService.getStopAction(), null, Audio102380.this, audioService.getClass()));
				}
			} else if (id == R.id.prev) {
				if (isServicePlayingPlaylist()) {
					startService(new Intent(audioService.getPreviousAction(), null, Audio102380.this, audioService.getClass()));
				} else if (playlist != null) {
					playlist.moveToPrevious();
					BaseAdapter adapter = (BaseAdapter) getListAdapter();
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				} else {
					Toast.makeText(Audio102380.this, R.string.error_no_playlist, Toast.LENGTH_LONG).show();
				}
			} else if (id == R.id.next) {
				if (isServicePlayingPlaylist()) {
					startService(new Intent(audioService.getNextAction(), null, Audio102380.this, audioService.getClass()));
				} else if (playlist != null) {
					playlist.moveToNext(AdvanceMode.MANUAL);
					BaseAdapter adapter = (BaseAdapter) getListAdapter();
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				} else {
					Toast.makeText(Audio102380.this, R.string.error_no_playlist, Toast.LENGTH_LONG).show();
				}
			} else if (id == R.id.indicator_shuffle_box) {
				if (PlayOrder.SEQUENTIAL == getShuffleMode()) {
					setShuffleMode(PlayOrder.SHUFFLE, getString(R.string.audio_shuffle_is_on));
				} else {
					setShuffleMode(PlayOrder.SEQUENTIAL, getString(R.string.audio_shuffle_is_off));
				}
			} else if (id == R.id.indicator_repeat_box) {
				// Each tap advances the cycle OFF, ONE_TRACK, ALL_TRACKS, back to OFF, and toasts
				// the new mode.
				switch (getRepeatMode()) {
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
	 * Set the text of the "current time" TextView.
	 * @param currentTime the formatted current time
	 */
	final void setCurrentTimeText(String currentTime) {
		if (currentTimeView == null) {
			currentTimeView = (TextView) findViewById(R.id.time_current);
		}
		if (currentTimeView != null) {
			currentTimeView.setText(currentTime);
		}
	}

	/**
	 * Set the text of the "total time" TextView.
	 * @param totalTime the formatted total time
	 */
	private void setTotalTimeText(String totalTime) {
		if (totalTimeView == null) {
			totalTimeView = (TextView) findViewById(R.id.time_total);
		}
		if (totalTimeView != null) {
			totalTimeView.setText(totalTime);
		}
	}

    /**
     * Only the three RingtoneManager types have labels; any other value throws
     * IllegalArgumentException.
     */
    private String ringtoneTypeLabel(int ringtoneType) {
        String label = null;
        switch (ringtoneType) {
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
                throw new IllegalArgumentException("Invalid type: " + ringtoneType);
        }
        return label;
    }

    /**
     * A missing TelephonyManager counts as having telephony; otherwise any phone type except NONE
     * does.
     */
    private boolean hasTelephony() {
        boolean result = false;
        TelephonyManager manager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (manager != null) {
            result = manager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Builds an empty playlist with the bundled folder, the stored modes and this class as owner,
     * places it in the manager's static slot and asks the manager to fill it from the four
     * resource arrays and save it. The playlist receiver picks up the PLAYLIST_EXPANDED or ERROR
     * result and hides the spinner shown here.
     */
    final void expandPlaylist() {
        Intent intent = new Intent("com.mivorio.dev350134.app507556.Audio102380.PlaylistManager.action.EXPAND", null,
                getApplicationContext(), Audio102380_PlaylistManager.class);
        PlaylistBuilder builder = new PlaylistBuilder(this);
        Playlist aPlaylist = builder.setFolder("Audio102380/playlist_507556_350134_102380")
                .setSource(PlaylistSource.AUTOMATIC).setPlayOrder(getShuffleMode()).setRepeatMode(getRepeatMode())
                .setOwner(getClass().getName()).build();
        if (aPlaylist != null) {
            Audio102380_PlaylistManager.setPlaylist(aPlaylist);
            intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID",
                    R.array.Audio102380_track_files);
            intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID",
                    R.array.Audio102380_track_titles);
            intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID",
                    R.array.Audio102380_track_descriptions);
            intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID",
                    R.array.Audio102380_track_types);
            intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME",
                    "Audio102380_playlist.json");
            intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING", true);
            startService(intent);
            showRefreshProgress();
        } else {
            // If building fails, the current playlist is shown again after the toast.
            Toast.makeText(this, R.string.unable_to_expand_playlist, Toast.LENGTH_LONG).show();
            updateListView(getListView());
        }
    }

    /**
     * One Toast is reused, so a new message replaces the text of the visible one; null and empty
     * strings are ignored.
     */
    private void showToast(String toastStr) {
        if (toastStr != null) {
            if (toastStr.length() > 0) {
                if (toast == null) {
                    toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
                }
                if (toast != null) {
                    toast.setText(toastStr);
                    toast.show();
                }
            }
        }
    }

    /**
     * statusText is recorded before the view lookup, so it survives in the instance state even
     * when the view is absent.
     */
    final void setTrackTitle(String title) {
        statusText = title;
        if (trackTitleView == null) {
            trackTitleView = (TextView) findViewById(R.id.track_title);
        }
        if (trackTitleView != null) {
            trackTitleView.setText(title);
        }
    }

    /**
     * Returns the stored mode name, defaulting to OFF. valueOf never yields null, so the playlist
     * and service fallbacks below run only when getSharedPreferences returns null, and a stored
     * name that matches no constant throws.
     */
    final RepeatMode getRepeatMode() {
        RepeatMode mode = null;
        SharedPreferences prefs = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        if (prefs != null) {
            mode = RepeatMode.valueOf(prefs.getString(REPEAT_MODE, RepeatMode.OFF.name()));
        }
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

    /**
     * Same scheme as getRepeatMode with SEQUENTIAL as default; the fallbacks run only without
     * preferences.
     */
    final PlayOrder getShuffleMode() {
        PlayOrder mode = null;
        SharedPreferences prefs = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        if (prefs != null) {
            mode = PlayOrder.valueOf(prefs.getString(PLAYLIST_MODE, PlayOrder.SEQUENTIAL.name()));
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

    /**
     * Records the first visible row and its top offset, e.g. row 5 scrolled up by 12 pixels stores
     * 5 and -12, for updateListView to restore via setSelectionFromTop. The playlist's state name
     * and current index are stored beside them when a playlist exists.
     */
    private void savePlaybackState() {
        final int firstIndex = getListView().getFirstVisiblePosition();
        final View firstView = getListView().getChildAt(0);
        final int firstTop = firstView == null ? 0 : firstView.getTop();
        SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                editor.putInt("listIndex", firstIndex);
                editor.putInt("listTop", firstTop);
                if (playlist != null) {
                    editor.putString(STATE_STATE, playlist.getState().name());
                    editor.putInt(STATE_CURRENT_TRACK, playlist.getCurrentIndex());
                }
                editor.commit();
            }
        }
    }

    @Override
    public void onBackPressed() {
        ActivityTracker.notifyBackPressed(this);
        super.onBackPressed();
    }

    /**
     * True only when both objects exist and the shown playlist is compatible with the service's;
     * most service-driven updates on this screen are gated on it.
     */
    final boolean isServicePlayingPlaylist() {
        return audioService != null && playlist != null && playlist.isCompatibleWith(audioService.getPlaylist());
    }

    /**
     * The playlist is placed in the manager's static slot before the SAVE intent is started, so
     * the manager has it when the intent is handled.
     */
    final void savePlaylist() {
        Intent intent = new Intent("com.mivorio.dev350134.app507556.Audio102380.PlaylistManager.action.SAVE", null,
                this, Audio102380_PlaylistManager.class);
        intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", "Audio102380_playlist.json");
        Audio102380_PlaylistManager.setPlaylist(playlist);
        startService(intent);
    }

    /**
     * Chooses the share text in order: the prepared service's now-playing text (unless it is "no
     * track") plus the shareable URI; else the label of the playlist's current item; else
     * "listening to" with the theme's label.
     */
    private Intent createShareIntent() {
        String subject = "";
        if (audioService != null && audioService.isPrepared()) {
            String trackTitle = audioService.getNowPlayingText();
            if (trackTitle != null && trackTitle.length() > 0
                    && !trackTitle.equals(getString(R.string.no_track))) {
                subject = getString(R.string.listening_to, trackTitle);
            }
            AudioItem item = audioService.getCurrentItem();
            if (item != null && item.shouldShareUri()) {
                if (subject.length() > 0) {
                    subject = subject + " ";
                }
                subject = subject + item.getUri();
            }
        } else if (playlist != null && playlist.getCurrentIndex() != -1) {
            subject = buildTrackLabel(playlist.getCurrentItem());
        }
        if (subject.length() == 0) {
            subject = getString(R.string.listening_to, ActionBarHelper.getLabelForTheme(this,
                    themeId));
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, subject);
        return shareIntent;
    }

    /**
     * With a refresh menu item the spinner shows at once; without one the request is remembered so
     * onCreateOptionsMenu can show it later.
     */
    private void showRefreshProgress() {
        if (refreshMenuItem != null) {
            refreshMenuItem.setActionView(R.layout.actionbar_indeterminate_progress);
            refreshInProgress = false;
        } else {
            refreshInProgress = true;
        }
    }

    final void hideRefreshProgress() {
        if (refreshMenuItem != null) {
            refreshMenuItem.setActionView(null);
        }
        refreshInProgress = false;
    }

    /**
     * Refreshes the seek bar from the service: enabled only when the service plays this playlist,
     * with max set to the duration and progress to the position, both in milliseconds. A value of
     * -1 from the service means unknown and is shown as "0:00". While playing, seekUpdateRunnable
     * is posted for one second later. The seek listener is reinstalled on each call.
     */
    final void updateSeekBar() {
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        if (seekBar != null) {
            if (audioService != null && isServicePlayingPlaylist()) {
                seekBar.setEnabled(true);
                if (audioService.isPrepared()) {
                    seekBar.setMax(audioService.getDuration());
                    // The title is copied from the service only when the cached title view was
                    // cleared, as playTrackAt and onStop do.
                    if (trackTitleView == null) {
                        String title = audioService.getNowPlayingText();
                        setTrackTitle(title);
                    }
                    int msecs = audioService.getPosition();
                    if (msecs != -1) {
                        seekBar.setProgress(msecs);
                        String time = TimeFormatter.format(msecs);
                        setCurrentTimeText(time);
                    } else {
                        seekBar.setProgress(0);
                        setCurrentTimeText("0:00");
                    }
                    msecs = audioService.getDuration();
                    if (msecs != -1) {
                        String time = TimeFormatter.format(msecs);
                        setTotalTimeText(time);
                    } else {
                        setTotalTimeText("0:00");
                    }
                    if (audioService.isPlaying()) {
                        seekBar.postDelayed(seekUpdateRunnable, 1000L);
                    }
                } else {
                    seekBar.setProgress(0);
                }
                seekBar.setOnSeekBarChangeListener(new ProgressSeekListener22(this));
                updatePlayButtons(this.audioService.isPlaying());
            } else {
                seekBar.setEnabled(false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The item id is the adapter position set in onCreateContextMenu and listPositionOffset is
     * added back to get the playlist position; -1 and unknown groups go to the superclass.
     */
    @Override
    public boolean onContextItemSelected(android.view.MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == -1) {
            return super.onContextItemSelected(item);
        }
        int position = listPositionOffset + itemId;
        switch (item.getGroupId()) {
            // Each permission flag is re-checked here as well as when the menu is built.
            case CONTEXT_MENU_RINGTONE:
                if (ringtoneAllowed) {
                    setRingtone(position, RingtoneManager.TYPE_RINGTONE);
                }
                break;
            case CONTEXT_MENU_NOTIFICATION_SOUND:
                if (notificationAllowed) {
                    setRingtone(position, RingtoneManager.TYPE_NOTIFICATION);
                }
                break;
            case CONTEXT_MENU_ALARM_SOUND:
                if (alarmAllowed) {
                    setRingtone(position, RingtoneManager.TYPE_ALARM);
                }
                break;
            case CONTEXT_MENU_SHARE:
                if (shareAllowed) {
                    Intent shareIntent;
                    if (playlist != null) {
                        AudioItem selected = playlist.getItem(position);
                        if (selected != null) {
                            String label = buildTrackLabel(selected);
                            String text = label.length() == 0
                                    ? getString(R.string.listening_to,
                                            ActionBarHelper.getLabelForTheme(this, themeId))
                                    : label;
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                        } else {
                            Toast.makeText(this, R.string.error_could_not_get_selected_item, Toast.LENGTH_LONG)
                                    .show();
                            shareIntent = null;
                        }
                    } else {
                        Toast.makeText(this, R.string.error_no_playlist, Toast.LENGTH_LONG).show();
                        shareIntent = null;
                    }
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
                break;
            case CONTEXT_MENU_TRACK_INFO:
                // Storing the item and showing the progress dialog starts the fetch, because
                // onPrepareDialog reads pendingItem.
                if (playlist != null) {
                    AudioItem selected = playlist.getItem(position);
                    if (selected != null) {
                        selected.getSource().isLive();
                        pendingItem = selected;
                        showDialog(DIALOG_GET_TRACK_INFO);
                    }
                }
                break;
            case CONTEXT_MENU_DOWNLOAD_AND_PLAY:
                if (playlist != null) {
                    AudioItem selected = playlist.getItem(position);
                    if (selected != null && selected.isCacheable() && !selected.getSource().isLive()) {
                        // A bound cache service is called directly and break skips the intent;
                        // otherwise the cache service is started with a DOWNLOAD intent whose
                        // AUTOPLAY extra is true for download-and-play.
                        if (audioCacheService != null) {
                            audioCacheService.download(selected.getUri(), false, true);
                            break;
                        }
                        Intent intent = new Intent("com.mivorio.dev350134.app507556.AudioCache.action.DOWNLOAD",
                                null, getApplicationContext(), AudioCacheService.class);
                        intent.putExtra("com.mivorio.dev350134.app507556.extra.FROM_URI", selected.getUri());
                        intent.putExtra("com.mivorio.dev350134.app507556.extra.AUTOPLAY", true);
                        startService(intent);
                    }
                }
                break;
            case CONTEXT_MENU_DOWNLOAD:
                if (playlist != null) {
                    AudioItem selected = playlist.getItem(position);
                    if (selected != null && selected.isCacheable() && !selected.getSource().isLive()) {
                        if (audioCacheService != null) {
                            audioCacheService.download(selected.getUri(), false, false);
                            break;
                        }
                        Intent intent = new Intent("com.mivorio.dev350134.app507556.AudioCache.action.DOWNLOAD",
                                null, getApplicationContext(), AudioCacheService.class);
                        intent.putExtra("com.mivorio.dev350134.app507556.extra.FROM_URI", selected.getUri());
                        intent.putExtra("com.mivorio.dev350134.app507556.extra.AUTOPLAY", false);
                        startService(intent);
                    }
                }
                break;
            case CONTEXT_MENU_CANCEL_DOWNLOAD:
                if (playlist != null && audioCacheService != null) {
                    AudioItem selected = playlist.getItem(position);
                    if (selected != null) {
                        audioCacheService.cancelDownload(selected.getUri());
                    }
                }
                break;
            case CONTEXT_MENU_PLAY:
                playTrackAt(position);
                break;
            case CONTEXT_MENU_PLAY_AT:
                playTrackAt(position);
                break;
            case CONTEXT_MENU_PAUSE:
                // Pause and stop apply only when the service plays this playlist and the row is
                // its current track, matching when the menu offers them.
                if (audioService != null && playlist != null
                        && playlist.isCompatibleWith(audioService.getPlaylist()) && playlist.isCurrentIndex(position)) {
                    audioService.commitPlaylist();
                    audioService.setResuming(false);
                    startService(new Intent(audioService.getPauseAction(), null, this, audioService.getClass()));
                }
                break;
            case CONTEXT_MENU_STOP:
                if (audioService != null && playlist != null
                        && playlist.isCompatibleWith(audioService.getPlaylist()) && playlist.isCurrentIndex(position)) {
                    audioService.commitPlaylist();
                    audioService.setResuming(false);
                    startService(new Intent(audioService.getStopAction(), null, this, audioService.getClass()));
                }
                break;
            // For the service's current track the service is rewound to 0 and the cache's stored
            // position is cleared too; for any other row only the cache's position is cleared. The
            // list is redrawn when something was reset.
            case CONTEXT_MENU_RESET_PROGRESS:
                if (audioService != null && playlist != null) {
                    boolean progressReset;
                    if (playlist.isCompatibleWith(audioService.getPlaylist()) && playlist.isCurrentIndex(position)) {
                        audioService.commitPlaylist();
                        audioService.setResuming(false);
                        audioService.setPosition(0);
                        if (audioCacheService != null) {
                            audioCacheService.setPlaybackPosition(playlist.getTrack(position), 0);
                        }
                        progressReset = true;
                    } else if (audioCacheService != null) {
                        audioCacheService.setPlaybackPosition(playlist.getTrack(position), 0);
                        progressReset = true;
                    } else {
                        progressReset = false;
                    }
                    if (progressReset) {
                        BaseAdapter adapter = (BaseAdapter) getListAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            case CONTEXT_MENU_DELETE_FROM_CACHE:
                if (playlist != null) {
                    AudioItem selected = playlist.getItem(position);
                    if (selected != null) {
                        if (audioCacheService != null) {
                            audioCacheService.deleteFromCache(selected.getUri());
                            break;
                        }
                        Intent intent = new Intent("com.mivorio.dev350134.app507556.AudioCache.action.DELETE", null,
                                getApplicationContext(), AudioCacheService.class);
                        intent.putExtra("com.mivorio.dev350134.app507556.extra.FROM_URI", selected.getUri());
                        startService(intent);
                    }
                }
                break;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    /**
     * Inflates the controls, wires the buttons, applies the theme and background, restores saved
     * dialog and title state and then gets a playlist. Playlists needing expansion go through the
     * manager, while plain ones are built directly from the resource arrays.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audio_list);
        ViewStub stub = (ViewStub) findViewById(R.id.music_controls);
        if (stub != null) {
            stub.setLayoutResource(R.layout.music_controls);
            stub.setInflatedId(View.NO_ID);
            View controls = stub.inflate();
            if (controls == null) {
                stub.setVisibility(View.GONE);
            } else {
                TextView titleView = (TextView) controls.findViewById(R.id.track_title);
                if (titleView != null) {
                    // A color that fails to parse leaves the title in its default color instead of
                    // aborting onCreate.
                    try {
                        titleView.setTextColor(ColorParser.parse("#bebebe"));
                    } catch (IllegalArgumentException e) {
                        // keep the default text color
                    }
                }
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
        if (themeId == -1) {
            themeId = ActionBarHelper.getThemeId(this);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            ActionBarHelper.setHomeAsUp(actionBar, false, themeHelper.resolve(this, "classic"));
            ActionBarHelper.applyTheme(this, actionBar, themeId);
        }
        ListView listView = getListView();
        registerForContextMenu(listView);
        backgroundImage = (ImageView) findViewById(R.id.background_image);
        if (backgroundImage != null) {
            BitmapLoader.loadInto(backgroundImage, getResources(), R.drawable.audio102380_background_image);
        }
        View frosting = findViewById(R.id.background_frosting);
        if (frosting != null) {
            frosting.setBackgroundColor(0x7f333333);
        }
        boolean trackInfoPending;
        if (savedInstanceState != null) {
            boolean showing = showingTrackInfo = savedInstanceState.getBoolean("ShowingTrackInfo");
            lastBadHtml = savedInstanceState.getString("LastBad7Html");
            pendingItem = (AudioItem) savedInstanceState.getParcelable("GettingTrackInfo");
            // Track info counts as pending when an item was mid-fetch or the info dialog was open.
            trackInfoPending = pendingItem != null ? true : showing;
            trackInfoTitle = savedInstanceState.getString("TrackInfoTitle");
            trackInfoAlbum = savedInstanceState.getString("TrackInfoAlbum");
            trackInfoArtist = savedInstanceState.getString("TrackInfoArtist");
            trackInfoYear = savedInstanceState.getString("TrackInfoYear");
            trackInfoShoutcast = savedInstanceState.getString("TrackInfoShoutcast");
            trackInfoDescription = savedInstanceState.getString("TrackInfoDescription");
            trackInfoScrollY = savedInstanceState.getInt("TrackInfoScrollY", 0);
            statusText = savedInstanceState.getString("StatusText");
            if (statusText != null) {
                setTrackTitle(statusText);
            }
            refreshInProgress = savedInstanceState.getBoolean("StartProgressWhenActionReady");
            needRefreshAction = savedInstanceState.getBoolean("NeedRefreshAction");
            playlistExpandable = savedInstanceState.getBoolean("PlaylistIsExpandable");
        } else {
            trackInfoPending = false;
        }
        needsListRefresh = false;
        // When the manager is idle, an expandable playlist is loaded from the saved file, at most
        // 24 hours old, or with a max age of 0 while track info is pending or showing. A
        // non-expandable one is built in place.
        if (!Audio102380_PlaylistManager.isLoadingOrExpanding(this)) {
            playlistExpandable = Playlist.isExpandable(this, R.array.Audio102380_track_types,
                    R.array.Audio102380_track_files);
            if (playlistExpandable) {
                needRefreshAction = true;
                startPlaylistLoad(!showingTrackInfo && !trackInfoPending ? 86400000L : 0L);
            } else {
                playlist = new PlaylistBuilder(this).setFolder("Audio102380/playlist_507556_350134_102380")
                        .addTracks(this, R.array.Audio102380_track_files, R.array.Audio102380_track_titles,
                                R.array.Audio102380_track_descriptions, R.array.Audio102380_track_types)
                        .setSource(PlaylistSource.AUTOMATIC).setPlayOrder(getShuffleMode())
                        .setRepeatMode(getRepeatMode()).setOwner(getClass().getName()).build();
                updateListView(listView);
            }
        } else {
            // With the manager busy, a fresh start recomputes expandability while a restored one
            // keeps the saved flag, and the spinner resumes if an expansion is running; its result
            // arrives once onStart registers the receiver.
            if (savedInstanceState == null) {
                needRefreshAction = playlistExpandable = Playlist.isExpandable(this,
                        R.array.Audio102380_track_types, R.array.Audio102380_track_files);
            }
            if (Audio102380_PlaylistManager.isExpanding(this)) {
                showRefreshProgress();
            }
        }
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        ActivityTracker.attach(this, (LinearLayout) findViewById(R.id.contentLayout));
        ActivityHelper.setup(this);
        // The rotation at creation is kept in displayRotation.
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        if (display != null) {
            displayRotation = display.getRotation();
        }
    }

    /**
     * Builds the menu for one row. Item ids hold the adapter position, and listPositionOffset is
     * added here and again in onContextItemSelected to index the playlist. Nothing is added for
     * positions outside the playlist.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        int position = info.position + listPositionOffset;
        if (playlist != null && playlist.hasIndex(position)) {
            AudioItem item = playlist.getItem(position);
            if (item != null) {
                menu.setHeaderTitle(item.getTitle());
                menu.add(CONTEXT_MENU_TRACK_INFO, info.position, 0, R.string.audio_context_menu_track_info);
            } else {
                menu.setHeaderTitle(R.string.audio_context_menu_title);
            }
            if (ringtoneAllowed && hasTelephony()) {
                menu.add(CONTEXT_MENU_RINGTONE, info.position, 0, R.string.audio_context_menu_ringtone);
            }
            if (notificationAllowed) {
                menu.add(CONTEXT_MENU_NOTIFICATION_SOUND, info.position, 0,
                        R.string.audio_context_menu_notification_sound);
            }
            if (alarmAllowed) {
                menu.add(CONTEXT_MENU_ALARM_SOUND, info.position, 0, R.string.audio_context_menu_alarm_sound);
            }
            if (shareAllowed) {
                menu.add(CONTEXT_MENU_SHARE, info.position, 0, R.string.audio_context_menu_share);
            }
            if (item != null) {
                // Pause, stop and reset progress act on the track the service plays from this playlist.
                boolean current = audioService != null && audioService.hasCurrentTrack()
                        && playlist.isCompatibleWith(audioService.getPlaylist()) && playlist.isCurrentIndex(position);
                // Without a bound cache service every row counts as not cached and not queued.
                CacheState cacheState = audioCacheService != null ? audioCacheService.getStatus(item.getUri()) : CacheState.NONE;
                boolean queued = cacheState == CacheState.QUEUED || cacheState == CacheState.DOWNLOADING;
                if (current && audioService.isPlaying()) {
                    menu.add(CONTEXT_MENU_PAUSE, info.position, 0, R.string.pause);
                } else {
                    // Queued or downloading rows get the PLAY_AT group, others PLAY; both start
                    // the track in onContextItemSelected.
                    menu.add(queued ? CONTEXT_MENU_PLAY_AT : CONTEXT_MENU_PLAY, info.position, 0, R.string.play);
                }
                if (current) {
                    menu.add(CONTEXT_MENU_STOP, info.position, 0, R.string.menu_stop);
                    menu.add(CONTEXT_MENU_RESET_PROGRESS, info.position, 0, R.string.audio_context_menu_reset_progress);
                }
                // Cache options are exclusive: cancel while queued or downloading, delete when
                // cached, else download options for cacheable tracks that are not live.
                if (queued) {
                    menu.add(CONTEXT_MENU_CANCEL_DOWNLOAD, info.position, 0, R.string.audio_context_menu_cancel_download);
                } else if (audioCacheService != null && audioCacheService.isCached(item.getUri())) {
                    menu.add(CONTEXT_MENU_DELETE_FROM_CACHE, info.position, 0, R.string.audio_context_menu_delete_download);
                } else if (item.isCacheable() && !item.getSource().isLive()) {
                    menu.add(CONTEXT_MENU_DOWNLOAD_AND_PLAY, info.position, 0, R.string.audio_context_menu_download_and_play);
                    menu.add(CONTEXT_MENU_DOWNLOAD, info.position, 0, R.string.audio_context_menu_download);
                }
            }
        }
    }

    /**
     * Dialogs are built once per id by the framework; their content is filled in onPrepareDialog.
     * The track info view is kept so onPrepareDialog and onSaveInstanceState can reach its
     * children.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            case DIALOG_FILL_WITH_TRACKS:
                dialog = DialogFactory.createErrorDialog(this);
                break;
            case DIALOG_TRACK_INFO:
                trackInfoView = LayoutInflater.from(this).inflate(R.layout.audio_track_info, null);
                dialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.track_info_dialog_title).setView(trackInfoView)
                        .setPositiveButton(android.R.string.ok, new AudioDialogOkListener(this))
                        .setOnCancelListener(new AudioCancelListener3(this)).create();
                break;
            case DIALOG_GET_TRACK_INFO: {
                ProgressDialog progressDialog = new ProgressDialog(this);
                dialog = progressDialog;
                progressDialog.setMessage(getString(R.string.getting_track_info));
                progressDialog.setIndeterminate(true);
                progressDialog.setOnCancelListener(new AudioTaskCancelListener(this));
                break;
            }
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    /**
     * The share provider gets the intent built at this moment, so its text reflects the track at
     * menu creation. The refresh item is kept only for expandable playlists, and a spinner
     * requested earlier is shown now that the item exists.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.audio_list_options_menu, menu);
        if (shareMenuEnabled) {
            MenuItem shareItem = menu.findItem(R.id.share);
            if (shareItem != null) {
                ShareActionProvider provider = (ShareActionProvider) shareItem.getActionProvider();
                if (provider != null) {
                    provider.setShareHistoryFileName("share_history.xml");
                    provider.setShareIntent(createShareIntent());
                }
            }
        } else {
            menu.removeItem(R.id.share);
        }
        ActionBarHelper.addMenuItems(inflater, menu);
        if (needRefreshAction) {
            refreshMenuItem = menu.findItem(R.id.refresh);
            if (refreshInProgress) {
                showRefreshProgress();
            }
        } else {
            refreshMenuItem = null;
            menu.removeItem(R.id.refresh);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Cancels a running info fetch and drops the service reference and background drawables, so
     * late callbacks find no service and the bitmap is released with the view.
     */
    @Override
    protected void onDestroy() {
        ActivityTracker.notifyDestroy(this);
        super.onDestroy();
        if (infoTask != null) {
            infoTask.cancel(true);
            infoTask = null;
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
     * The playlist index is the clicked position plus listPositionOffset; negative results are
     * ignored.
     */
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        int index = listPositionOffset + position;
        if (index >= 0) {
            playTrackAt(index);
        }
        super.onListItemClick(l, v, position, id);
    }

    /**
     * Shuffle items leave handled false, so after the mode changes the item is still offered to
     * ActionBarHelper and the superclass. Repeat items are handled only when a playlist exists.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.stop:
                if (audioService != null) {
                    startService(new Intent(audioService.getStopAction(), null, this, audioService.getClass()));
                }
                handled = true;
                break;
            case R.id.refresh:
                // Saving the scroll position before expanding lets updateListView return to the
                // same rows after the refreshed list arrives.
                savePlaybackState();
                expandPlaylist();
                handled = true;
                break;
            case R.id.share:
                startActivity(createShareIntent());
                handled = true;
                break;
            case R.id.shuffle_mode_on:
                setShuffleMode(PlayOrder.SHUFFLE, null);
                handled = false;
                break;
            case R.id.shuffle_mode_off:
                setShuffleMode(PlayOrder.SEQUENTIAL, null);
                handled = false;
                break;
            case R.id.repeat_mode_off:
                if (playlist != null) {
                    setRepeatMode(RepeatMode.OFF, null);
                    handled = true;
                } else {
                    handled = false;
                }
                break;
            case R.id.repeat_mode_single:
                if (playlist != null) {
                    setRepeatMode(RepeatMode.ONE_TRACK, null);
                    handled = true;
                } else {
                    handled = false;
                }
                break;
            case R.id.repeat_mode_all:
                if (playlist != null) {
                    setRepeatMode(RepeatMode.ALL_TRACKS, null);
                    handled = true;
                } else {
                    handled = false;
                }
                break;
            case R.id.goto_current_track:
                Toast.makeText(this, R.string.no_current_track, Toast.LENGTH_LONG).show();
                handled = true;
                break;
            default:
                handled = false;
                break;
        }
        return handled || ActionBarHelper.onMenuItemSelected(this, item) || super.onOptionsItemSelected(item);
    }

    /**
     * The list position and playback state are written on every pause, which keeps the saved state
     * fresh.
     */
    @Override
    protected void onPause() {
        ActivityTracker.notifyPause(this);
        super.onPause();
        savePlaybackState();
        retainingConfig = false;
    }

    /**
     * For the info dialog each section's heading, divider and text are shown only when its text is
     * non-empty; after updateTrackInfo the artist, album and year sections are hidden. For the
     * progress dialog the fetch for pendingItem starts here.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        if (id == DIALOG_TRACK_INFO) {
            if (showingTrackInfo && trackInfoView != null) {
                TextView titleView = (TextView) trackInfoView.findViewById(R.id.title_text);
                if (titleView != null) {
                    if (trackInfoTitle != null && trackInfoTitle.length() > 0) {
                        titleView.setText(trackInfoTitle);
                    } else {
                        titleView.setText(getString(R.string.track_has_no_title));
                    }
                }
                View artistLabel = trackInfoView.findViewById(R.id.artist_heading);
                View artistDivider = trackInfoView.findViewById(R.id.artist_line);
                TextView artistView = (TextView) trackInfoView.findViewById(R.id.artist_text);
                if (trackInfoArtist != null && trackInfoArtist.length() > 0) {
                    if (artistLabel != null) {
                        artistLabel.setVisibility(View.VISIBLE);
                    }
                    if (artistDivider != null) {
                        artistDivider.setVisibility(View.VISIBLE);
                    }
                    if (artistView != null) {
                        artistView.setText(trackInfoArtist);
                        artistView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (artistLabel != null) {
                        artistLabel.setVisibility(View.GONE);
                    }
                    if (artistDivider != null) {
                        artistDivider.setVisibility(View.GONE);
                    }
                    if (artistView != null) {
                        artistView.setVisibility(View.GONE);
                    }
                }
                View albumLabel = trackInfoView.findViewById(R.id.album_heading);
                View albumDivider = trackInfoView.findViewById(R.id.album_line);
                TextView albumView = (TextView) trackInfoView.findViewById(R.id.album_text);
                if (trackInfoAlbum != null && trackInfoAlbum.length() > 0) {
                    if (albumLabel != null) {
                        albumLabel.setVisibility(View.VISIBLE);
                    }
                    if (albumDivider != null) {
                        albumDivider.setVisibility(View.VISIBLE);
                    }
                    if (albumView != null) {
                        albumView.setText(trackInfoAlbum);
                        albumView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (albumLabel != null) {
                        albumLabel.setVisibility(View.GONE);
                    }
                    if (albumDivider != null) {
                        albumDivider.setVisibility(View.GONE);
                    }
                    if (albumView != null) {
                        albumView.setVisibility(View.GONE);
                    }
                }
                View yearLabel = trackInfoView.findViewById(R.id.year_heading);
                View yearDivider = trackInfoView.findViewById(R.id.year_line);
                TextView yearView = (TextView) trackInfoView.findViewById(R.id.year_text);
                if (trackInfoYear != null && trackInfoYear.length() > 0) {
                    if (yearLabel != null) {
                        yearLabel.setVisibility(View.VISIBLE);
                    }
                    if (yearDivider != null) {
                        yearDivider.setVisibility(View.VISIBLE);
                    }
                    if (yearView != null) {
                        yearView.setText(trackInfoYear);
                        yearView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (yearLabel != null) {
                        yearLabel.setVisibility(View.GONE);
                    }
                    if (yearDivider != null) {
                        yearDivider.setVisibility(View.GONE);
                    }
                    if (yearView != null) {
                        yearView.setVisibility(View.GONE);
                    }
                }
                View shoutcastLabel = trackInfoView.findViewById(R.id.shoutcast_heading);
                View shoutcastDivider = trackInfoView.findViewById(R.id.shoutcast_line);
                TextView shoutcastView = (TextView) trackInfoView.findViewById(R.id.shoutcast_text);
                if (trackInfoShoutcast != null && trackInfoShoutcast.length() > 0) {
                    if (shoutcastLabel != null) {
                        shoutcastLabel.setVisibility(View.VISIBLE);
                    }
                    if (shoutcastDivider != null) {
                        shoutcastDivider.setVisibility(View.VISIBLE);
                    }
                    if (shoutcastView != null) {
                        shoutcastView.setText(trackInfoShoutcast);
                        shoutcastView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (shoutcastLabel != null) {
                        shoutcastLabel.setVisibility(View.GONE);
                    }
                    if (shoutcastDivider != null) {
                        shoutcastDivider.setVisibility(View.GONE);
                    }
                    if (shoutcastView != null) {
                        shoutcastView.setVisibility(View.GONE);
                    }
                }
                View descriptionLabel = trackInfoView.findViewById(R.id.description_heading);
                View descriptionDivider = trackInfoView.findViewById(R.id.description_line);
                TextView descriptionView = (TextView) trackInfoView.findViewById(R.id.description_text);
                if (trackInfoDescription != null && trackInfoDescription.length() > 0) {
                    if (descriptionLabel != null) {
                        descriptionLabel.setVisibility(View.VISIBLE);
                    }
                    if (descriptionDivider != null) {
                        descriptionDivider.setVisibility(View.VISIBLE);
                    }
                    if (descriptionView != null) {
                        descriptionView.setText(trackInfoDescription);
                        descriptionView.setVisibility(View.VISIBLE);
                        ScrollView scrollView = (ScrollView) trackInfoView.findViewById(R.id.scrollview);
                        if (scrollView != null) {
                            scrollView.post(new AudioScrollRunnable(this, scrollView));
                        }
                    }
                } else {
                    if (descriptionLabel != null) {
                        descriptionLabel.setVisibility(View.GONE);
                    }
                    if (descriptionDivider != null) {
                        descriptionDivider.setVisibility(View.GONE);
                    }
                    if (descriptionView != null) {
                        descriptionView.setVisibility(View.GONE);
                    }
                }
            }
        } else if (id == DIALOG_GET_TRACK_INFO) {
            AudioItem item = pendingItem;
            if (item != null) {
                // Live streams query their status page, except for the URI stored in lastBadHtml,
                // which gets an empty result at once.
                if (item.getSource().isLive()) {
                    // Live streams are queried for their status page unless it failed before
                    if (differsFromLastHtml(item.getUri())) {
                        pendingItem = item;
                        AudioTrackErrorListener statusCallback = new AudioTrackErrorListener(this, item);
                        MetadataFetchTask statusTask = new MetadataFetchTask(statusCallback);
                        infoTask = statusTask;
                        statusTask.execute(new String[]{item.getUri()});
                    } else {
                        onTrackInfoLoaded(item, LoadResult.empty());
                    }
                } else {
                    pendingItem = item;
                    AudioInfoLoadCallback tagCallback = new AudioInfoLoadCallback(this, item);
                    // Bundled assets are opened under the playlist folder, e.g. folder "music" and
                    // URI "a.mp3" give "music/a.mp3"; without a folder the URI is used as is.
                    if (item.isAsset()) {
                        MetadataTask assetTask = new MetadataTask(tagCallback);
                        infoTask = assetTask;
                        try {
                            String uri = item.getUri();
                            String folder = playlist != null ? playlist.getFolder() : null;
                            String assetPath = folder != null && !"".equals(folder) ? folder + "/" + uri : uri;
                            assetTask.execute(new AssetFileDescriptor[]{getAssets().openFd(assetPath)});
                        } catch (IOException e) {
                            e.printStackTrace();
                            infoTask = null;
                            pendingItem = null;
                            if (handler != null) {
                                handler.post(new AudioLoadedRunnable(this, item));
                            }
                        }
                    } else {
                        AudioFileTask tagTask = new AudioFileTask(tagCallback);
                        infoTask = tagTask;
                        tagTask.execute(new String[]{item.getUri()});
                    }
                }
            } else if (handler != null) {
                handler.post(new AudioInfoFailedRunnable(this));
            }
        }
    }

    /**
     * Checks the submenu entries that match the stored shuffle and repeat modes each time the menu
     * opens.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem shuffleItem = menu.findItem(R.id.shuffle_mode);
        if (shuffleItem != null) {
            SubMenu subMenu = shuffleItem.getSubMenu();
            if (subMenu != null) {
                MenuItem checkedItem = subMenu.findItem(getShuffleMode() == PlayOrder.SEQUENTIAL
                        ? R.id.shuffle_mode_off
                        : R.id.shuffle_mode_on);
                if (checkedItem != null) {
                    checkedItem.setChecked(true);
                }
            }
        }
        MenuItem repeatItem = menu.findItem(R.id.repeat_mode);
        if (repeatItem != null) {
            SubMenu subMenu = repeatItem.getSubMenu();
            if (subMenu != null) {
                int checkedId;
                switch (getRepeatMode()) {
                    case OFF:
                        checkedId = R.id.repeat_mode_off;
                        break;
                    case ONE_TRACK:
                        checkedId = R.id.repeat_mode_single;
                        break;
                    case ALL_TRACKS:
                        checkedId = R.id.repeat_mode_all;
                        break;
                    default:
                        checkedId = R.id.repeat_mode_off;
                        break;
                }
                MenuItem checkedItem = subMenu.findItem(checkedId);
                if (checkedItem != null) {
                    checkedItem.setChecked(true);
                }
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Only expandable playlists are refreshed here: an EXPANDED status re-runs the expansion, and
     * a SAVED status reloads the saved file with a 24-hour max age.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (playlistExpandable) {
            ActivityTracker.notifyRestart();
            PlaylistStatus status = Audio102380_PlaylistManager.readStatus(this);
            if (status == PlaylistStatus.EXPANDED) {
                expandPlaylist();
            } else if (status == PlaylistStatus.SAVED) {
                startPlaylistLoad(86400000L);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        // Applied in onResume after the list has its adapter, then cleared.
        listState = state.getParcelable("listState");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (listState != null) {
            getListView().onRestoreInstanceState(listState);
            listState = null;
        }
        ActivityTracker.notifyResume(this);
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        retainingConfig = true;
        return super.onRetainNonConfigurationInstance();
    }

    /**
     * Keys mirror those read in onCreate; the scroll offset of the info dialog is stored only
     * while it is open.
     */
    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        listState = getListView().onSaveInstanceState();
        state.putParcelable("listState", listState);
        if (pendingItem != null) {
            state.putParcelable("GettingTrackInfo", pendingItem);
        }
        state.putString("LastBad7Html", lastBadHtml);
        state.putBoolean("ShowingTrackInfo", showingTrackInfo);
        if (showingTrackInfo && trackInfoView != null) {
            View scrollView = trackInfoView.findViewById(R.id.scrollview);
            if (scrollView != null) {
                trackInfoScrollY = scrollView.getScrollY();
                state.putInt("TrackInfoScrollY", trackInfoScrollY);
            }
        }
        state.putString("TrackInfoTitle", trackInfoTitle);
        state.putString("TrackInfoAlbum", trackInfoAlbum);
        state.putString("TrackInfoArtist", trackInfoArtist);
        state.putString("TrackInfoYear", trackInfoYear);
        state.putString("TrackInfoShoutcast", trackInfoShoutcast);
        state.putString("TrackInfoDescription", trackInfoDescription);
        state.putBoolean("StartProgressWhenActionReady", refreshInProgress);
        state.putBoolean("NeedRefreshAction", needRefreshAction);
        state.putBoolean("PlaylistIsExpandable", playlistExpandable);
        state.putString("StatusText", statusText);
    }

    /**
     * Binds the audio service unless bound or a bind is pending, binds the cache service, and
     * registers the three receivers. Each receiver field is null only after onStop, so
     * registration happens once per start.
     */
    @Override
    protected void onStart() {
        super.onStart();
        ActivityTracker.notifyStart(this);
        ActionBarHelper.updateActionBar(getSupportActionBar(), themeId);
        playerType = PodcastPreferences.getPlayerType(this);
        if (!serviceBound && !bindPending) {
            bindPending = true;
            Intent intent = new Intent("com.mivorio.dev350134.app507556.audio.action.START", null, this,
                    AudioService.class);
            intent.putExtra("com.mivorio.dev350134.app507556.extra.PLAYER_TYPE", 0);
            bindService(intent, audioServiceConnection, Context.BIND_AUTO_CREATE);
        }
        // The cache service is bound on every start and unbound on every stop, keeping the pair
        // balanced.
        bindService(new Intent(this, AudioCacheService.class), cacheServiceConnection, Context.BIND_AUTO_CREATE);
        if (audioServiceReceiver == null) {
            IntentFilter filter = new IntentFilter("com.mivorio.dev350134.app507556.broadcast.STATE_CHANGED");
            filter.addAction("com.mivorio.dev350134.app507556.broadcast.NOW_PLAYING_TEXT_CHANGED");
            filter.addAction("com.mivorio.dev350134.app507556.broadcast.POSITION_CHANGED");
            filter.addAction("com.mivorio.dev350134.app507556.broadcast.TRACK_CHANGED");
            filter.addAction("com.mivorio.dev350134.app507556.broadcast.ERROR");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            audioServiceReceiver = new Audio102380$AudioServiceReceiver(this);
            if (audioServiceReceiver != null) {
                registerReceiver(audioServiceReceiver, filter);
            }
        }
        if (setRingtoneReceiver == null) {
            IntentFilter filter = new IntentFilter("com.mivorio.dev350134.app507556.SetRingtoneService.RINGTONE_SET");
            filter.addAction("com.mivorio.dev350134.app507556.SetRingtoneService.ERROR");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            setRingtoneReceiver = new Audio102380$SetRingtoneReceiver(this);
            if (setRingtoneReceiver != null) {
                registerReceiver(setRingtoneReceiver, filter);
            }
        }
        if (playlistReceiver == null) {
            IntentFilter filter = new IntentFilter(
                    "com.mivorio.dev350134.app507556.Audio102380.PlaylistManager.broadcast.PLAYLIST_LOADED");
            filter.addAction("com.mivorio.dev350134.app507556.Audio102380.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
            filter.addAction("com.mivorio.dev350134.app507556.Audio102380.PlaylistManager.broadcast.PLAYLIST_SAVED");
            filter.addAction("com.mivorio.dev350134.app507556.Audio102380.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
            filter.addAction("com.mivorio.dev350134.app507556.Audio102380.PlaylistManager.broadcast.ERROR");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            playlistReceiver = new Audio102380$PlaylistManagerReceiver(this);
            if (playlistReceiver != null) {
                registerReceiver(playlistReceiver, filter);
            }
        }
        updateSeekBar();
    }

    /**
     * Saves an expandable playlist unless the manager is already saving or expanding, unbinds both
     * services and unregisters each receiver. Cached views are dropped so the next start looks
     * them up again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (playlistExpandable && !Audio102380_PlaylistManager.isSavingOrExpanding(this)) {
            savePlaylist();
        }
        if (backgroundTask != null) {
            backgroundTask.cancel(true);
            backgroundTask = null;
        }
        if (serviceBound) {
            unbindService(audioServiceConnection);
            serviceBound = false;
            bindPending = false;
        }
        unbindService(cacheServiceConnection);
        if (audioServiceReceiver != null) {
            unregisterReceiver(audioServiceReceiver);
            audioServiceReceiver = null;
        }
        if (setRingtoneReceiver != null) {
            unregisterReceiver(setRingtoneReceiver);
            setRingtoneReceiver = null;
        }
        if (playlistReceiver != null) {
            unregisterReceiver(playlistReceiver);
            playlistReceiver = null;
        }
        trackTitleView = null;
        seekBar = null;
        hideRefreshProgress();
        ActivityTracker.notifyStop(this);
    }

    @Override
    protected void onUserLeaveHint() {
        // Intentionally does nothing.
    }
}
