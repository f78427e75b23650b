/*
 * Activity that lists a playlist of audio tracks, controls playback through a bound AudioService
 * and manages downloads through a bound AudioCacheService. The playlist is either built directly
 * from the track string-array resources in onCreate or obtained through the
 * Audio92843_PlaylistManager service. That service loads, expands and saves it and answers with
 * broadcasts that PlaylistManagerReceiver turns back into calls on this activity, while
 * AudioServiceReceiver feeds player state into the seek bar, buttons and title. onStart binds both
 * services and registers the three receivers, and onStop saves, unbinds and unregisters. Shuffle
 * and repeat modes are persisted in a named preferences file and read back from there whenever
 * needed, while the list position lives in the activity's own preferences.
 */
package com.mivorio.dev350134.app507556;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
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

public class Audio92843
        extends SherlockListActivity
        implements View.OnClickListener {

    /**
     * File name passed as the FILENAME extra on every load, expand and save request to the
     * playlist manager, so all three act on the same saved playlist.
     */
    private static final String PLAYLIST_FILE_NAME = "Audio92843_playlist.json";

    private static boolean autoPlayEnabled = true;
    /**
     * Shared by all instances; onCreate asks it whether the action bar home button acts as up.
     */
    private static HomeAsUpHelper themeHelper = new HomeAsUpHelper();

    private Audio92843$PlaylistManagerReceiver playlistManagerReceiver;
    private PlaylistLoadTask loadTask;
    private View trackInfoView;
    /**
     * Vertical scroll of the track info dialog, read from its scroll view in onSaveInstanceState
     * and restored into this field by onCreate.
     */
    int trackInfoScrollY;

    /**
     * Text for the track info dialog's sections. fillTrackInfo fills it, onPrepareDialog shows it
     * for dialog 2, and it is saved across recreation; a null or empty value hides that section.
     */
    String trackInfoTitle;
    String trackInfoAlbum;
    String trackInfoArtist;
    String trackInfoYear;
    String trackInfoShoutcast;
    String trackInfoDescription;
    /**
     * Item whose details are being fetched. It is set before showDialog(3) and used by
     * onPrepareDialog to start the lookup. showTrackInfo, a failed asset open and onDestroy clear
     * it, and it is saved so a recreated activity treats the lookup as still wanted.
     */
    AudioItem pendingItem;
    /**
     * The running details lookup, kept so onDestroy can cancel it.
     */
    AsyncLoadTask infoTask;
    /**
     * Compared with a live item's URI by hasNewInfoHtml, where an equal value shows an empty
     * result instead of fetching again. volatile makes a write on one thread visible to reads on
     * others.
     */
    volatile String lastInfoHtml;
    /**
     * True when the track resources describe a playlist the manager can expand. It gates loading
     * through the manager in onCreate, reloading in onRestart and saving in onStop.
     */
    private boolean playlistExpandable;
    /**
     * When set, the next refreshList call may auto-play the first track and then clears it;
     * onCreate sets it false.
     */
    boolean refreshPending;
    private boolean retainingConfig;
    /**
     * List view state carried from onRestoreInstanceState to onResume, then dropped so it is
     * applied only once.
     */
    private Parcelable listState;
    /**
     * Refresh action item, kept only when needRefreshAction is set. progressStartPending records a
     * progress request made before this item existed, so that onCreateOptionsMenu can apply it.
     */
    private MenuItem refreshMenuItem;
    private boolean progressStartPending;
    /**
     * Whether the options menu keeps the refresh action; set when the playlist is expandable.
     */
    private boolean needRefreshAction;
    /**
     * Saved and restored with the instance; while it is set, onCreate loads the playlist with a
     * zero max age.
     */
    boolean showingTrackInfo;
    /**
     * Added to adapter positions to get playlist indexes; it is private and never assigned in this
     * class, so it stays 0.
     */
    private int listOffset;
    /**
     * The playlist on screen; receivers replace it when the manager publishes one and hand it to
     * the service.
     */
    Playlist playlist;
    ArtworkLoader playlistLoadTask;
    /**
     * Looked up lazily by several methods and set to null in onStop; updateSeekBar always looks it
     * up afresh.
     */
    SeekBar seekBar;
    TextView currentTimeView;
    private TextView totalTimeView;
    private TextView trackTitleView;
    private ImageView backgroundImage;
    private ImageButton playButton;
    private ImageButton pauseButton;
    /**
     * Last title passed to setTrackTitle, compared by AudioServiceReceiver with the no_track
     * string and saved as StatusText.
     */
    String statusText;
    /**
     * Null until the service connection supplies it and again after onDestroy; uses here check for
     * null first, directly or through isPlaying().
     */
    AudioService audioService;
    private Audio92843$AudioServiceReceiver audioServiceReceiver;
    boolean serviceConnected;
    /**
     * Null unless bound; when null, download and delete requests go to the cache service as start
     * intents instead.
     */
    AudioCacheService audioCacheService;
    private Audio92843$SetRingtoneReceiver setRingtoneReceiver;
    /**
     * -1 means not loaded yet; onCreate replaces it with ActionBarHelper.loadThemeMode.
     */
    int themeMode = -1;
    private PlayerType playerType = PlayerType.STREAM;
    /**
     * One toast reused by showToast, so a new message replaces the text of the one on screen.
     */
    private Toast toast = null;
    /**
     * serviceBound is checked before unbinding in onStop. bindRequested stops onStart from binding
     * again once onStart or playTrack has asked for a bind, and onStop resets both.
     */
    boolean serviceBound = false;
    private boolean bindRequested = false;
    /**
     * Enable the ringtone, notification, alarm and share entries of the context menu and the share
     * action; they start true and nothing in this class changes them.
     */
    private boolean ringtoneEnabled = true;
    private boolean notificationEnabled = true;
    private boolean alarmEnabled = true;
    private boolean shareEnabled = true;
    private boolean shareActionEnabled = true;
    boolean keepScreenOn = false;
    /**
     * Whether the blinking time label is shown on the next blink.
     */
    boolean blinkOn;

    /**
     * Created on the thread that constructs the activity, so posted runnables run there; it hands
     * lookup results and errors back.
     */
    private final Handler uiHandler = new Handler();
    private int lastRotation = -1;

    /**
     * These objects hold this activity. The connections are passed to bindService and
     * unbindService, which need the same instance for a matching unbind.
     */
    private ServiceConnection audioConnection = new AudioServiceConnection10(this);

    private ServiceConnection cacheConnection = new CacheServiceConnection21(this);

    /**
     * Ticker started and stopped by startUpdateTimer and stopUpdateTimer around a BlinkRunnable16
     * for this activity.
     */
    ProgressTicker2 updateTimer = new ProgressTicker2(new BlinkRunnable16(this));

    /**
     * Posted on the seek bar by updateSeekBar to run one second later while the service is
     * playing.
     */
    Runnable progressUpdater = new ProgressUpdateRunnable19(this);

    /**
     * Builds the share text for one item: the title with artist, album and year in parentheses,
     * followed by the URI when the item allows sharing it, all wrapped in the listening_to string.
     * A null item, or one with neither title nor URI, yields that string with an empty label.
     */
    private String formatTrackLabel(AudioItem item) {
        String trackLabel = "";
        if (item != null) {
            String s = item.getTitle();
            // Without a title the URI alone is used, with no metadata and regardless of
            // shouldShareUri.
            if (s == null || s.length() <= 0) {
                s = item.getUri();
                if (s != null && s.length() > 0) {
                    trackLabel = item.getUri();
                }
            } else {
                String artist = item.getArtist();
                String album = item.getAlbum();
                String year = item.getYear();
                boolean hasArtist = artist != null && artist.length() > 0;
                boolean hasAlbum = album != null && album.length() > 0;
                boolean hasYear = year != null && year.length() > 0;
                // Example: title Song, artist Band, no album and year 1999 give Song (Band, 1999);
                // with only an album it is Song (Album).
                if (hasArtist || hasAlbum || hasYear) {
                    s += " (";
                    if (hasArtist) {
                        s += artist;
                        if (hasAlbum) {
                            s += ", " + album;
                        }
                        if (hasYear) {
                            s += ", " + year;
                        }
                    } else if (hasAlbum) {
                        s += album;
                        if (hasYear) {
                            s += ", " + year;
                        }
                    } else if (hasYear) {
                        s += year;
                    }
                    s += ")";
                }
                trackLabel = s;

                // A shareable URI is appended after a space, giving Song (Band, 1999) followed by
                // the URI.
                if (item.shouldShareUri()) {
                    if (trackLabel.length() > 0) {
                        trackLabel += " ";
                    }
                    trackLabel += item.getUri();
                }
            }
        }
        return getString(R.string.listening_to, trackLabel);
    }

    /**
     * Maps a RingtoneManager type to its display name for the refusal toasts; any other value
     * throws IllegalArgumentException, so callers pass only the three supported types.
     */
    private String getSoundTypeName(int ringtoneType) {
        String name;
        switch (ringtoneType) {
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
                throw new IllegalArgumentException("Invalid type: " + ringtoneType);
        }
        return name;
    }

    /**
     * Sets a playlist track as ringtone, notification or alarm sound by starting
     * SetRingtoneService with the item, the playlist folder and the type; the outcome comes back
     * as a broadcast to SetRingtoneReceiver. Each refusal is reported as a long toast instead.
     */
    private void setAsSound(final int trackIndex, final int ringtoneType) {
        String state = Environment.getExternalStorageState();
        // External storage must be mounted before anything else is checked; the toast names the
        // requested sound type.
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            Toast.makeText(this,
                    getString(R.string.unable_to_set_no_external_storage, getSoundTypeName(ringtoneType)),
                    Toast.LENGTH_LONG
            ).show();
            return;
        }
        if (playlist != null) {
            // An out-of-range index gives null and the could-not-get-item toast instead of an
            // exception.
            AudioItem item =
                    playlist.isValidIndex(trackIndex) ? playlist.getItem(trackIndex) : null;
            if (item != null) {
                // Live stream items are refused.
                if (item.getSource().isLive()) {
                    Toast.makeText(this,
                            getString(R.string.unable_to_set_live_stream, getSoundTypeName(ringtoneType)),
                            Toast.LENGTH_LONG
                    ).show();
                } else if (hasTelephony() || ringtoneType != RingtoneManager.TYPE_RINGTONE) {
                    Intent setRingtoneIntent =
                            new Intent(this, SetRingtoneService.class);
                    setRingtoneIntent.putExtra("com.mivorio.dev350134.app507556.SetRingtoneService.AUDIO_ITEM", item);
                    setRingtoneIntent.putExtra("com.mivorio.dev350134.app507556.SetRingtoneService.AUDIO_FOLDER",
                            playlist.getFolder());
                    setRingtoneIntent.putExtra("com.mivorio.dev350134.app507556.SetRingtoneService.RINGTONE_TYPE",
                            ringtoneType);
                    startService(setRingtoneIntent);
                } else {
                    Toast.makeText(this,
                            R.string.unable_to_set_ringtone_on_wifi,
                            Toast.LENGTH_LONG
                    ).show();
                }
            } else {
                Toast.makeText(this,
                        R.string.error_could_not_get_selected_item,
                        Toast.LENGTH_LONG
                ).show();
            }
        } else {
            Toast.makeText(this, R.string.error_no_playlist, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Asks the playlist manager to load the saved playlist file, passing maxAgeMillisecs through
     * as MAX_AGE_MILLISECS (86400000, i.e. 24 hours, or 0 from the callers here). The answer
     * arrives at PlaylistManagerReceiver as PLAYLIST_LOADED or PLAYLIST_NOT_LOADED.
     */
    private void loadPlaylist(long maxAgeMillisecs) {
        Intent intent = new Intent(
                "com.mivorio.dev350134.app507556.Audio92843.PlaylistManager.action.LOAD",
                null,
                this,
                Audio92843_PlaylistManager.class
        );
        intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", PLAYLIST_FILE_NAME);
        intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS", maxAgeMillisecs);

        startService(intent);
    }

    /**
     * Binds the current playlist to the list, creating a PlaylistAdapter on first use and
     * otherwise swapping the playlist into the existing one. It then restores the scroll position
     * stored by saveListPosition. A null list view makes it do nothing.
     */
    void refreshList(ListView list) {
        if (list != null) {
            if (getListAdapter() == null) {
                setListAdapter(new PlaylistAdapter(
                        this,
                        playlist,
                        R.layout.audio_list_row_audio92843
                ));
            } else {
                PlaylistAdapter adapter = (PlaylistAdapter) getListAdapter();
                if (adapter != null) {
                    adapter.setPlaylist(playlist);
                }
            }

            // listIndex and listTop are the first visible row and its pixel offset, so
            // setSelectionFromTop puts the list back where it was; both default to 0.
            SharedPreferences prefs = getPreferences(MODE_PRIVATE);
            if (prefs != null) {
                int listIndex = prefs.getInt("listIndex", 0);
                int listTop = prefs.getInt("listTop", 0);
                getListView().setSelectionFromTop(listIndex, listTop);
            }

            // A pending refresh plays track 0 when the service forces autoplay, or when autoplay
            // is enabled and the service is not already holding this playlist. The flag is cleared
            // even when nothing plays, but stays set while the playlist or the service is missing.
            if (refreshPending && playlist != null && audioService != null) {
                boolean sameAsServices = playlist.isSameAs(audioService.getPlaylist());
                if (audioService.isAutoplayForced() || (audioService.isAutoplayEnabled() && !sameAsServices)) {
                    playTrack(0);
                }
                refreshPending = false;
            }
        }
    }

    /**
     * Fills the track info dialog fields from an item and its fetched details. With real details
     * the title gains the song title two line breaks below, and a multi-line block lists status,
     * listeners, peak, maximum and bitrate. With null or the LoadResult.empty() instance only the
     * item title is used. Artist, album and year are set empty here, and the description always
     * comes from the item.
     */
    void fillTrackInfo(AudioItem item, LoadResult info) {
        if (info != null && info != LoadResult.empty()) {
            String lineSeparator = System.getProperty("line.separator");
            if (info.getSongTitle().length() > 0) {
                trackInfoTitle = item.getTitle() + lineSeparator + lineSeparator + info.getSongTitle();
            } else {
                trackInfoTitle = item.getTitle();
            }
            // A status of 0 reads as offline and any other value as online.
            trackInfoShoutcast = new StringBuilder()
                    .append(info.getStatus() != 0
                            ? getString(R.string.metadata_status_online)
                            : getString(R.string.metadata_status_offline))
                    .append(lineSeparator)
                    .append(getString(R.string.metadata_current_listeners,
                            info.getCurrentListeners(), info.getUniqueListeners()))
                    .append(lineSeparator)
                    .append(getString(R.string.metadata_peak_listeners, info.getPeakListeners()))
                    .append(lineSeparator)
                    .append(getString(R.string.metadata_max_listeners, info.getMaxListeners()))
                    .append(lineSeparator)
                    .append(getString(R.string.metadata_bitrate, info.getBitrate()))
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
     * True when the service is connected and holds the same playlist as this activity. It says
     * nothing about whether audio is sounding; callers ask the service for that directly.
     */
    final boolean isPlaying() {
        boolean flag;
        flag = audioService != null && playlist != null && playlist.isSameAs(audioService.getPlaylist());
        return flag;
    }

    /**
     * A missing TelephonyManager counts as having telephony; only an explicit PHONE_TYPE_NONE
     * means none.
     */
    private boolean hasTelephony() {
        TelephonyManager telephonyManager =
                (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        return telephonyManager == null || telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    /**
     * Clears the running task and the pending item before posting, so onSaveInstanceState no
     * longer records a lookup in progress. It then posts TrackInfoRunnable43 with the result to
     * the handler's thread.
     */
    void showTrackInfo(final AudioItem item, final LoadResult data) {
        infoTask = null;
        pendingItem = null;
        if (uiHandler != null) {
            uiHandler.post(new TrackInfoRunnable43(this, item, data));
        }
    }

    /**
     * True only when the cache service is bound and a file exists at the cache path it gives for
     * the URI; used to offer deleting a download.
     */
    boolean isCached(String uri) {
        return audioCacheService != null && uri != null && uri.length() > 0
                && new File(audioCacheService.getCachePath(uri)).exists();
    }

    /**
     * Hands a newly published playlist to the service while keeping its playback position and
     * state. When the service holds a playlist that differs from this activity's playlist, the new
     * one is accepted only if it is the same as the service's, and the playing track is located in
     * it. A service with no playlist simply receives the new one, and nothing happens without a
     * service or a new playlist.
     */
    void updateServicePlaylist(Playlist newPlaylist) {
        if (audioService != null && newPlaylist != null) {
            Playlist servicePlaylist = audioService.getPlaylist();
            if (servicePlaylist != null) {
                Playlist.clearCache();
                if (!servicePlaylist.equalsPlaylist(playlist)) {
                    // A different playlist in the service is left playing untouched, because the
                    // method returns before setPlaylist.
                    if (!servicePlaylist.isSameAs(newPlaylist)) {
                        return;
                    }
                    // Example: if the service's index 3 still holds the track it is playing, 3 is
                    // applied to the new playlist. Otherwise the playing item is looked up in the
                    // new playlist by item and then by URI, and -1 from both leaves the new
                    // playlist's index as it was.
                    int index = servicePlaylist.getCurrentIndex();
                    if (index == -1
                            || !AudioItem.isSameTrack(servicePlaylist.getItem(index), audioService.getCurrentItem())) {
                        AudioItem currentItem = audioService.getCurrentItem();
                        if (currentItem != null) {
                            index = newPlaylist.indexOf(currentItem);
                            if (index == -1) {
                                index = newPlaylist.indexOf(currentItem.getUri());
                            }
                        } else {
                            index = -1;
                        }
                    }
                    if (newPlaylist.isValidIndex(index)) {
                        newPlaylist.setCurrentIndex(index);
                    }
                }
                // The service's player state is copied onto the new playlist whenever the service
                // held one, even when the two playlists were equal.
                newPlaylist.setState(audioService.getState());
            }
            audioService.setPlaylist(newPlaylist);
            audioService.refresh();
        }
    }

    /**
     * Share text comes first from the active service's title, skipped when empty or equal to the
     * no_track placeholder, plus a shareable URI. Otherwise it comes from the activity's current
     * item via formatTrackLabel, and as a last resort from the app label. The result is a
     * plain-text ACTION_SEND intent.
     */
    private Intent buildShareIntent() {
        String trackLabel = "";
        if (audioService != null && audioService.isActive()) {
            String s = audioService.getTitle();
            if (s != null && s.length() > 0 && !s.equals(getString(R.string.no_track))) {
                trackLabel = getString(R.string.listening_to, s);
            }

            AudioItem item = audioService.getCurrentItem();
            if (item != null && item.shouldShareUri()) {
                if (trackLabel.length() > 0) {
                    trackLabel += " ";
                }
                trackLabel += item.getUri();
            }
        } else if (playlist != null && playlist.getCurrentIndex() != -1) {
            trackLabel = formatTrackLabel(playlist.getCurrentItem());
        }

        if (trackLabel.length() == 0) {
            trackLabel = getString(R.string.listening_to, ActionBarHelper.getLabel(this, themeMode));
        }

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, trackLabel);

        return shareIntent;
    }

    /**
     * Any mode other than SHUFFLE shows the off icon; a missing indicator view is skipped.
     */
    private void updateShuffleIndicator(PlayOrder shuffleMode) {
        ImageView shuffle = (ImageView) findViewById(R.id.indicator_shuffle);
        if (shuffle != null) {
            switch (shuffleMode) {
                case SHUFFLE:
                    shuffle.setImageDrawable(
                            getResources().getDrawable(R.drawable.ic_indicator_shuffle_on)
                    );
                    break;
                case SEQUENTIAL:
                    shuffle.setImageDrawable(
                            getResources().getDrawable(R.drawable.ic_indicator_shuffle_off)
                    );
                    break;
                default:
                    shuffle.setImageDrawable(
                            getResources().getDrawable(R.drawable.ic_indicator_shuffle_off)
                    );
                    break;
            }
        }
    }

    /**
     * Applies a play order to both the activity's and the service's playlist, shuffling when
     * shuffle is turned on. It then updates the indicator, stores the mode under PLAYLIST_MODE in
     * the named preferences file and shows the message if it is non-empty.
     */
    private void setShuffleMode(PlayOrder shuffleMode, final String message) {
        if (playlist != null) {
            playlist.setPlayOrder(shuffleMode);
            if (shuffleMode == PlayOrder.SHUFFLE) {
                playlist.shuffle();
            }
        }

        Playlist servicePlaylist = audioService != null ? audioService.getPlaylist() : null;
        if (servicePlaylist != null) {
            servicePlaylist.setPlayOrder(shuffleMode);
            // The service's playlist is shuffled on its own only when there is no activity
            // playlist or the two are not similar; otherwise only its order flag changes.
            if (shuffleMode == PlayOrder.SHUFFLE && (playlist == null || !servicePlaylist.isSimilarTo(playlist))) {
                servicePlaylist.shuffle();
            }
        }

        updateShuffleIndicator(shuffleMode);

        // getShuffleMode reads this key back, so the stored value rather than either playlist
        // decides the mode shown everywhere.
        SharedPreferences prefs = getSharedPreferences("com.mivorio.dev350134.app507556.AudioActivity", MODE_PRIVATE);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                editor.putString("PLAYLIST_MODE", shuffleMode.name());
                editor.commit();
            }
        }

        if (message != null && message.length() > 0) {
            showToast(message);
        }
    }

    /**
     * OFF and any other unmatched mode show the off icon.
     */
    private void updateRepeatIndicator(RepeatMode repeatMode) {
        ImageView repeat = (ImageView) findViewById(R.id.indicator_repeat);
        if (repeat != null) {
            switch (repeatMode) {
                case OFF:
                    repeat.setImageDrawable(
                            getResources().getDrawable(R.drawable.ic_indicator_repeat_off)
                    );
                    break;
                case ONE_TRACK:
                    repeat.setImageDrawable(
                            getResources().getDrawable(R.drawable.ic_indicator_repeat_one)
                    );
                    break;
                case ALL_TRACKS:
                    repeat.setImageDrawable(
                            getResources().getDrawable(R.drawable.ic_indicator_repeat_all)
                    );
                    break;
                default:
                    repeat.setImageDrawable(
                            getResources().getDrawable(R.drawable.ic_indicator_repeat_off)
                    );
                    break;
            }
        }
    }

    /**
     * The service takes the repeat mode through its own setter rather than through its playlist.
     * The mode is stored under REPEAT_MODE, where getRepeatMode reads it.
     */
    private void setRepeatMode(RepeatMode repeatMode, final String message) {
        if (audioService != null) {
            audioService.setRepeatMode(repeatMode);
        }
        if (playlist != null) {
            playlist.setRepeatMode(repeatMode);
        }

        updateRepeatIndicator(repeatMode);

        SharedPreferences prefs = getSharedPreferences("com.mivorio.dev350134.app507556.AudioActivity", MODE_PRIVATE);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                editor.putString("REPEAT_MODE", repeatMode.name());
                editor.commit();
            }
        }

        if (message != null && message.length() > 0) {
            showToast(message);
        }
    }

    /**
     * Both indicators follow the stored preferences, not the playlist's own modes.
     */
    void updateModeIndicators() {
        updateShuffleIndicator(getShuffleMode());
        updateRepeatIndicator(getRepeatMode());
    }

    /**
     * Shows exactly one of play and pause. Pause appears only when the caller reports playing and
     * this activity's playlist is the service's, and the button lookups are cached after the first
     * success.
     */
    void updatePlayPauseButtons(boolean playing) {
        boolean showPause;
        showPause = playing && isPlaying();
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

    /**
     * True for a non-null value that differs from lastInfoHtml; null never counts as new, so a
     * live item with a null URI shows the empty result.
     */
    boolean hasNewInfoHtml(String itemInfoHtml) {
        return itemInfoHtml != null && !itemInfoHtml.equals(lastInfoHtml);
    }

    /**
     * Starts playing a playlist position: it marks the position current, hands the playlist to the
     * service with autoplay off and sends the service's play action with TRACK_INDEX. The item is
     * read through the list adapter, which must already be set. With no service connected only the
     * current index changes.
     */
    void playTrack(final int position) {
        if (playlist != null) {
            playlist.setCurrentIndex(position);
        }

        AudioItem item = (AudioItem) getListAdapter().getItem(position);
        if (item != null && audioService != null) {
            audioService.setPlaylist(playlist);
            audioService.refresh();
            audioService.setAutoPlay(false);

            Intent intent = new Intent(
                    audioService.getPlayAction(),
                    null,
                    this,
                    audioService.getClass()
            );
            intent.putExtra("com.mivorio.dev350134.app507556.extra.TRACK_INDEX", position);
            startService(intent);

            // Dropping the cached title view makes updateSeekBar set the title from the service on
            // its next run.
            trackTitleView = null;
            // When not yet bound, the same play intent is used to bind and bindRequested keeps
            // onStart from binding again; when bound, the seek bar is refreshed at once.
            if (!serviceBound) {
                bindRequested = true;
                bindService(intent, audioConnection, BIND_AUTO_CREATE);
            } else {
                updateSeekBar();
            }
        }
    }

    /**
     * Empty or null messages are ignored, and later messages reuse the same toast.
     */
    private void showToast(final String message) {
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

    private void setTotalTime(final String timeStr) {
        if (totalTimeView == null) {
            totalTimeView = (TextView) findViewById(R.id.time_total);
        }
        if (totalTimeView != null) {
            totalTimeView.setText(timeStr);
        }
    }

    final void setCurrentTime(final String timeStr) {
        if (currentTimeView == null) {
            currentTimeView = (TextView) findViewById(R.id.time_current);
        }
        if (currentTimeView != null) {
            currentTimeView.setText(timeStr);
        }
    }

    /**
     * Rebuilds the playlist from the track resource arrays through the manager service. A playlist
     * built with the fixed path, the stored modes and this class as owner, but no resource arrays,
     * is published as the manager's current playlist. The EXPAND request then names the four
     * arrays and asks for a save afterwards, and the spinner runs until PlaylistManagerReceiver
     * gets PLAYLIST_EXPANDED or ERROR_EXPANDING. If building fails, a toast is shown and the
     * current playlist is redisplayed.
     */
    final void expandPlaylist() {
        Intent intent = new Intent(
                "com.mivorio.dev350134.app507556.Audio92843.PlaylistManager.action.EXPAND",
                null,
                getApplicationContext(),
                Audio92843_PlaylistManager.class
        );

        Playlist expandedPlaylist = new PlaylistBuilder(this)
                .setPath("Audio92843/playlist_507556_350134_92843")
                .setSource(PlaylistSource.AUTOMATIC)
                .setPlayOrder(getShuffleMode())
                .setRepeatMode(getRepeatMode())
                .setOwner(getClass().getName())
                .build();
        if (expandedPlaylist != null) {
            Audio92843_PlaylistManager.setCurrentPlaylist(expandedPlaylist);

            intent.putExtra(
                    "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID",
                    R.array.Audio92843_track_files
            );
            intent.putExtra(
                    "com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID",
                    R.array.Audio92843_track_titles
            );
            intent.putExtra(
                    "com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID",
                    R.array.Audio92843_track_descriptions
            );
            intent.putExtra(
                    "com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID",
                    R.array.Audio92843_track_types
            );
            intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", PLAYLIST_FILE_NAME);
            intent.putExtra(
                    "com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING",
                    true
            );

            startService(intent);

            showRefreshProgress();
        } else {
            Toast.makeText(this,
                    R.string.unable_to_expand_playlist,
                    Toast.LENGTH_LONG
            ).show();

            refreshList(getListView());
        }
    }

    /**
     * statusText is updated even when the title view cannot be found, so the value is still saved
     * and compared later.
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
     * Reads the repeat mode from the named preferences, defaulting to OFF. Because of that default
     * the result is non-null whenever the preferences object exists, so the playlist and service
     * fallbacks run only if getSharedPreferences returns null. A stored name that is not a
     * RepeatMode constant makes valueOf throw.
     */
    final RepeatMode getRepeatMode() {
        RepeatMode repeatMode = null;
        SharedPreferences prefs = getSharedPreferences("com.mivorio.dev350134.app507556.AudioActivity", MODE_PRIVATE);
        if (prefs != null) {
            repeatMode = RepeatMode.valueOf(prefs.getString(
                    "REPEAT_MODE",
                    RepeatMode.OFF.name()
            ));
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
     * Same scheme as getRepeatMode for the play order, stored under PLAYLIST_MODE with SEQUENTIAL
     * as the default.
     */
    final PlayOrder getShuffleMode() {
        PlayOrder shuffleMode = null;
        SharedPreferences prefs = getSharedPreferences("com.mivorio.dev350134.app507556.AudioActivity", MODE_PRIVATE);
        if (prefs != null) {
            shuffleMode = PlayOrder.valueOf(prefs.getString(
                    "PLAYLIST_MODE",
                    PlayOrder.SEQUENTIAL.name()
            ));
        }

        if (shuffleMode == null) {
            if (playlist != null) {
                shuffleMode = playlist.getPlayOrder();
            } else if (audioService != null) {
                shuffleMode = audioService.getPlayOrder();
            } else {
                shuffleMode = PlayOrder.SEQUENTIAL;
            }
        }
        return shuffleMode;
    }

    /**
     * Stores the first visible row and its top offset in the activity's own preferences, not the
     * named file holding the modes, for refreshList to restore. It also stores the playlist's
     * state name and current index.
     */
    private void saveListPosition() {
        int index = getListView().getFirstVisiblePosition();
        View view = getListView().getChildAt(0);
        int top = (view == null ? 0 : view.getTop());
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                editor.putInt("listIndex", index);
                editor.putInt("listTop", top);
                if (playlist != null) {
                    editor.putString("playerState", playlist.getState().name());
                    editor.putInt("currentTrack", playlist.getCurrentIndex());
                }
                editor.commit();
            }
        }
    }

    /**
     * Does nothing until setCurrentTime has cached currentTimeView; when it starts the ticker it
     * also makes the time label visible.
     */
    void startUpdateTimer() {
        if (updateTimer != null && currentTimeView != null) {
            updateTimer.start();
            currentTimeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * If the menu is not built yet, the request is remembered in progressStartPending, and
     * onCreateOptionsMenu calls back in once the refresh item exists.
     */
    private void showRefreshProgress() {
        if (refreshMenuItem != null) {
            refreshMenuItem.setActionView(R.layout.actionbar_indeterminate_progress);
            progressStartPending = false;
        } else {
            progressStartPending = true;
        }
    }

    /**
     * Looks up the seek bar if needed, then zeroes it and the clock.
     */
    void resetProgress() {
        if (seekBar == null) {
            seekBar = (SeekBar) findViewById(R.id.seekbar);
        }
        if (seekBar != null) {
            seekBar.setProgress(0);
        }
        setCurrentTime("0:00");
    }

    /**
     * Also clears a deferred start, so hiding before the menu exists cancels the pending spinner.
     */
    final void hideRefreshProgress() {
        if (refreshMenuItem != null) {
            refreshMenuItem.setActionView(null);
        }
        progressStartPending = false;
    }

    /**
     * Syncs the seek bar with the service, enabling it only when isPlaying(). If the service is
     * active, max and progress come from its duration and position, with -1 shown as 0:00, and
     * while it plays progressUpdater is posted to run one second later. A new seek listener is
     * installed and the buttons are updated on every call, and the bar is looked up again each
     * time because onStop drops it.
     */
    final void updateSeekBar() {
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        if (seekBar != null) {
            if (audioService != null && isPlaying()) {
                seekBar.setEnabled(true);
                if (audioService.isActive()) {
                    seekBar.setMax(audioService.getDuration());
                    if (trackTitleView == null) {
                        setTrackTitle(audioService.getTitle());
                    }

                    int seekPosition = audioService.getPosition();
                    if (seekPosition != -1) {
                        seekBar.setProgress(seekPosition);
                        setCurrentTime(TimeFormatter.format(seekPosition));
                    } else {
                        seekBar.setProgress(0);
                        setCurrentTime("0:00");
                    }

                    int playerDuration = audioService.getDuration();
                    if (playerDuration != -1) {
                        setTotalTime(TimeFormatter.format(playerDuration));
                    } else {
                        setTotalTime("0:00");
                    }

                    if (audioService.isPlaying()) {
                        seekBar.postDelayed(progressUpdater, 1000L);
                    }
                } else {
                    seekBar.setProgress(0);
                }

                seekBar.setOnSeekBarChangeListener(new ProgressSeekListener43(this));
                updatePlayPauseButtons(audioService.isPlaying());
            } else {
                seekBar.setEnabled(false);
            }
        }
    }

    /**
     * The intent carries only the file name; the playlist is published as the manager's current
     * playlist before the SAVE request is started.
     */
    final void savePlaylist() {
        Intent intent = new Intent(
                "com.mivorio.dev350134.app507556.Audio92843.PlaylistManager.action.SAVE",
                null,
                this,
                Audio92843_PlaylistManager.class
        );
        intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", PLAYLIST_FILE_NAME);
        Audio92843_PlaylistManager.setCurrentPlaylist(playlist);

        startService(intent);
    }

    void stopUpdateTimer() {
        if (updateTimer != null) {
            updateTimer.stop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // ActivityTracker is told before the default handling, which may finish the activity.
        ActivityTracker.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            final int id = v.getId();
            if (id == R.id.play) {
                // Play hands the activity's playlist to the service and starts its play action at
                // the current index, or at 0 with no playlist; without a service the tap does
                // nothing.
                if (audioService != null) {
                    audioService.setPlaylist(playlist);
                    audioService.refresh();
                    Intent intent = new Intent(
                            audioService.getPlayAction(),
                            null,
                            this,
                            audioService.getClass()
                    );
                    intent.putExtra(
                            "com.mivorio.dev350134.app507556.extra.TRACK_INDEX",
                            playlist != null ? playlist.getCurrentIndex() : 0
                    );
                    intent.putExtra(
                            "com.mivorio.dev350134.app507556.extra.PLAYER_TYPE", 0
                    );
                    startService(intent);
                }
            } else if (id == R.id.pause) {
                if (audioService != null) {
                    startService(new Intent(
                            audioService.getPauseAction(),
                            null,
                            this,
                            audioService.getClass()
                    ));
                }
            } else if (id == R.id.stop) {
                if (audioService != null) {
                    startService(new Intent(
                            audioService.getStopAction(),
                            null,
                            this,
                            audioService.getClass()
                    ));
                }
            } else if (id == R.id.prev) {
                // When the service holds this playlist the service skips; otherwise only the
                // activity's selection moves and the list is redrawn. isPlaying() being true
                // guarantees audioService is non-null here.
                if (isPlaying()) {
                    startService(new Intent(
                            audioService.getPrevAction(),
                            null,
                            this,
                            audioService.getClass()
                    ));
                } else {
                    if (playlist != null) {
                        playlist.moveToPrevious();
                        BaseAdapter adapter = (BaseAdapter) getListAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(this, R.string.error_no_playlist, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (id == R.id.next) {
                if (isPlaying()) {
                    startService(new Intent(
                            audioService.getNextAction(),
                            null,
                            this,
                            audioService.getClass()
                    ));
                } else {
                    if (playlist != null) {
                        playlist.advance(AdvanceMode.MANUAL);
                        BaseAdapter adapter = (BaseAdapter) getListAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(this, R.string.error_no_playlist, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (id == R.id.indicator_shuffle_box) {
                // SEQUENTIAL becomes SHUFFLE and anything else becomes SEQUENTIAL, with a toast
                // naming the result.
                if (getShuffleMode() == PlayOrder.SEQUENTIAL) {
                    setShuffleMode(
                            PlayOrder.SHUFFLE,
                            getString(R.string.audio_shuffle_is_on)
                    );
                } else {
                    setShuffleMode(
                            PlayOrder.SEQUENTIAL,
                            getString(R.string.audio_shuffle_is_off)
                    );
                }
            } else if (id == R.id.indicator_repeat_box) {
                RepeatMode repeatMode = getRepeatMode();

                // Cycles OFF, ONE_TRACK, ALL_TRACKS and back to OFF, showing a toast for each new
                // mode.
                switch (repeatMode) {
                    case OFF:
                        setRepeatMode(
                                RepeatMode.ONE_TRACK,
                                getString(R.string.repeating_current_song)
                        );
                        break;
                    case ONE_TRACK:
                        setRepeatMode(
                                RepeatMode.ALL_TRACKS,
                                getString(R.string.repeating_all_songs)
                        );
                        break;
                    case ALL_TRACKS:
                        setRepeatMode(
                                RepeatMode.OFF,
                                getString(R.string.repeat_is_off)
                        );
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Dispatches a context menu choice. The group id set in onCreateContextMenu names the action,
     * and the item id carries the adapter position, which becomes a playlist index by adding
     * listOffset. Groups 1 to 3 set sounds, 4 shares, 6 shows details, 11 and 12 download, 13
     * cancels a download, 14 and 15 play, 16 pauses, 17 stops, 18 resets progress and 19 deletes a
     * download; any other group goes to the superclass.
     */
    @Override
    public boolean onContextItemSelected(android.view.MenuItem item) {
        boolean processed;
        int position = item.getItemId();
        // An item id of -1 is not a row and goes straight to the superclass.
        if (position != -1) {
            int groupIndex = listOffset + position;
            switch (item.getGroupId()) {
                case 1:
                    // setAsSound repeats the telephony check for ringtones.
                    if (ringtoneEnabled) {
                        setAsSound(groupIndex, RingtoneManager.TYPE_RINGTONE);
                    }
                    break;
                case 2:
                    if (notificationEnabled) {
                        setAsSound(groupIndex, RingtoneManager.TYPE_NOTIFICATION);
                    }
                    break;
                case 3:
                    if (alarmEnabled) {
                        setAsSound(groupIndex, RingtoneManager.TYPE_ALARM);
                    }
                    break;
                case 4:
                    Intent shareIntent = null;
                    if (shareEnabled) {
                        // Sharing a row formats that row's item, not the currently playing track
                        // as buildShareIntent does.
                        if (playlist != null) {
                            AudioItem shareItem = playlist.getItem(groupIndex);
                            if (shareItem != null) {
                                String trackLabel = formatTrackLabel(shareItem);
                                if (trackLabel.length() == 0) {
                                    trackLabel = getString(R.string.listening_to, ActionBarHelper.getLabel(this, themeMode));
                                }

                                shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                                shareIntent.setType("text/plain");
                                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, trackLabel);
                            } else {
                                Toast.makeText(this,
                                        R.string.error_could_not_get_selected_item,
                                        Toast.LENGTH_LONG
                                ).show();
                            }
                        } else {
                            Toast.makeText(this, R.string.error_no_playlist, Toast.LENGTH_LONG).show();
                        }

                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;
                case 6:
                    if (playlist != null) {
                        AudioItem trackInfoItem = playlist.getItem(groupIndex);
                        if (trackInfoItem != null) {
                            trackInfoItem.getSource().isLive();
                            // The item is remembered before showing dialog 3, whose
                            // onPrepareDialog starts the details lookup for it.
                            pendingItem = trackInfoItem;
                            showDialog(3);
                        }
                    }
                    break;
                case 11:
                    if (playlist != null) {
                        AudioItem downloadItem = playlist.getItem(groupIndex);
                        // Only downloadable, non-live items are fetched. The bound cache service
                        // is called directly; when it is unbound the request goes as a DOWNLOAD
                        // start intent with AUTOPLAY true.
                        if (downloadItem != null && downloadItem.isDownloadable() && !downloadItem.getSource().isLive()) {
                            if (audioCacheService != null) {
                                audioCacheService.download(downloadItem.getUri(), false, true);
                            } else {
                                Intent downloadIntent = new Intent(
                                        "com.mivorio.dev350134.app507556.AudioCache.action.DOWNLOAD",
                                        null,
                                        getApplicationContext(),
                                        AudioCacheService.class
                                );
                                downloadIntent.putExtra("com.mivorio.dev350134.app507556.extra.FROM_URI",
                                        downloadItem.getUri());
                                downloadIntent.putExtra("com.mivorio.dev350134.app507556.extra.AUTOPLAY", true);
                                startService(downloadIntent);
                            }
                        }
                    }
                    break;
                // Same as download-and-play, but with false as the third argument and AUTOPLAY
                // false in the fallback intent.
                case 12:
                    if (playlist != null) {
                        AudioItem cacheItem = playlist.getItem(groupIndex);
                        if (cacheItem != null && cacheItem.isDownloadable() && !cacheItem.getSource().isLive()) {
                            if (audioCacheService != null) {
                                audioCacheService.download(cacheItem.getUri(), false, false);
                            } else {
                                Intent cacheIntent = new Intent(
                                        "com.mivorio.dev350134.app507556.AudioCache.action.DOWNLOAD",
                                        null,
                                        getApplicationContext(),
                                        AudioCacheService.class
                                );
                                cacheIntent.putExtra("com.mivorio.dev350134.app507556.extra.FROM_URI",
                                        cacheItem.getUri());
                                cacheIntent.putExtra("com.mivorio.dev350134.app507556.extra.AUTOPLAY", false);
                                startService(cacheIntent);
                            }
                        }
                    }
                    break;
                case 18:
                    if (audioService != null && playlist != null) {
                        // On the service's current track, reset also seeks to 0 with autoplay off.
                        // On any other row only the cache service's stored progress is zeroed, and
                        // without that service nothing changes; the list redraws when something
                        // was reset.
                        boolean currentItem = playlist.isSameAs(audioService.getPlaylist()) && playlist.isCurrentIndex(groupIndex);

                        boolean restarted;
                        if (currentItem) {
                            audioService.refresh();
                            audioService.setAutoPlay(false);
                            audioService.seekTo(0);
                            if (audioCacheService != null) {
                                audioCacheService.setProgress(playlist.getUri(groupIndex), 0);
                            }
                            restarted = true;
                        } else if (audioCacheService != null) {
                            audioCacheService.setProgress(playlist.getUri(groupIndex), 0);
                            restarted = true;
                        } else {
                            restarted = false;
                        }

                        if (restarted) {
                            BaseAdapter adapter = (BaseAdapter) getListAdapter();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
                case 13:
                    if (playlist != null && audioCacheService != null) {
                        AudioItem cancelItem = playlist.getItem(groupIndex);
                        if (cancelItem != null) {
                            audioCacheService.cancelDownload(cancelItem.getUri());
                        }
                    }
                    break;
                // Groups 14 and 15 both play; onCreateContextMenu picks 15 for an item whose
                // download is queued or running.
                case 14:
                    playTrack(groupIndex);
                    break;
                case 15:
                    playTrack(groupIndex);
                    break;
                case 16:
                    // Pause and stop act only when the chosen row is the service's current track
                    // of this playlist; for any other row nothing is sent.
                    if (audioService != null && playlist != null) {
                        boolean currentItem = playlist.isSameAs(audioService.getPlaylist()) && playlist.isCurrentIndex(groupIndex);
                        if (currentItem) {
                            audioService.refresh();
                            audioService.setAutoPlay(false);
                            startService(new Intent(
                                    audioService.getPauseAction(), null, this, audioService.getClass()));
                        }
                    }
                    break;
                case 17:
                    if (audioService != null && playlist != null) {
                        boolean currentItem = playlist.isSameAs(audioService.getPlaylist()) && playlist.isCurrentIndex(groupIndex);
                        if (currentItem) {
                            audioService.refresh();
                            audioService.setAutoPlay(false);
                            startService(new Intent(
                                    audioService.getStopAction(), null, this, audioService.getClass()));
                        }
                    }
                    break;
                case 19:
                    if (playlist != null) {
                        // Deleting a download goes to the bound cache service, or as a DELETE
                        // start intent when it is unbound.
                        AudioItem removeItem = playlist.getItem(groupIndex);
                        if (removeItem != null) {
                            if (audioCacheService != null) {
                                audioCacheService.deleteItem(removeItem.getUri());
                            } else {
                                Intent removeIntent = new Intent(
                                        "com.mivorio.dev350134.app507556.AudioCache.action.DELETE",
                                        null,
                                        getApplicationContext(),
                                        AudioCacheService.class
                                );
                                removeIntent.putExtra("com.mivorio.dev350134.app507556.extra.FROM_URI",
                                        removeItem.getUri());
                                startService(removeIntent);
                            }
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
            // Every matched group is reported as processed, even when its checks led to no action.
            processed = true;
        } else {
            processed = super.onContextItemSelected(item);
        }
        return processed;
    }

    /**
     * Builds the screen and decides how the playlist arrives. It inflates the music controls,
     * wires the buttons, theme, context menu and background, and restores the saved track info
     * state. Unless the manager is already loading, an expandable playlist is then requested from
     * the manager and a fixed one is built from the resources at once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audio_list);

        // The controls come from a ViewStub; setInflatedId(View.NO_ID) keeps the id that the
        // inflated layout's root already has.
        ViewStub musicControls = (ViewStub) findViewById(R.id.music_controls);
        if (musicControls != null) {
            musicControls.setLayoutResource(R.layout.music_controls);
            musicControls.setInflatedId(View.NO_ID);
            View musicControlsView = musicControls.inflate();
            if (musicControlsView == null) {
                musicControls.setVisibility(View.GONE);
            } else {
                TextView trackView = (TextView) musicControlsView.findViewById(R.id.track_title);
                if (trackView != null) {
                    // A color string that ColorParser rejects with IllegalArgumentException leaves
                    // the default text color.
                    try {
                        trackView.setTextColor(ColorParser.parse("#bebebe"));
                    } catch (IllegalArgumentException e) {
                        // Ignore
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
        ImageButton imageButton = (ImageButton) findViewById(R.id.prev);
        if (imageButton != null) {
            imageButton.setOnClickListener(this);
        }
        imageButton = (ImageButton) findViewById(R.id.next);
        if (imageButton != null) {
            imageButton.setOnClickListener(this);
        }

        View indicatorBox = findViewById(R.id.indicator_shuffle_box);
        if (indicatorBox != null) {
            indicatorBox.setOnClickListener(this);
        }
        indicatorBox = findViewById(R.id.indicator_repeat_box);
        if (indicatorBox != null) {
            indicatorBox.setOnClickListener(this);
        }

        // Loaded only on the first creation of this instance, since -1 marks it unset.
        if (themeMode == -1) {
            themeMode = ActionBarHelper.loadThemeMode(this);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            ActionBarHelper.configure(
                    actionBar,
                    false,
                    themeHelper.shouldUseHomeAsUp(this, "classic")
            );
            ActionBarHelper.applyMode(this, actionBar, themeMode);
        }

        ListView listView = getListView();
        // Long-pressing a row opens the menu built by onCreateContextMenu.
        registerForContextMenu(listView);

        backgroundImage = (ImageView) findViewById(R.id.background_image);
        if (backgroundImage != null) {
            BitmapLoader.loadBitmapInto(
                    backgroundImage,
                    getResources(),
                    R.drawable.audio92843_background_image
            );
        }

        View backgroundFrosting = findViewById(R.id.background_frosting);
        if (backgroundFrosting != null) {
            backgroundFrosting.setBackgroundColor(0x7F333333);
        }

        boolean showTrackInfo = false;
        // Restores the state written by onSaveInstanceState; a saved pending item counts as
        // showing track info when the load age is chosen below.
        if (savedInstanceState != null) {
            showingTrackInfo = showTrackInfo = savedInstanceState.getBoolean("ShowingTrackInfo");
            lastInfoHtml = savedInstanceState.getString("LastBad7Html");
            String info = "got mLastBad7Html: " + lastInfoHtml;
            pendingItem = (AudioItem) savedInstanceState.getParcelable("GettingTrackInfo");
            if (pendingItem != null) {
                showTrackInfo = true;
            }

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

            progressStartPending = savedInstanceState.getBoolean("StartProgressWhenActionReady");
            needRefreshAction = savedInstanceState.getBoolean("NeedRefreshAction");
            playlistExpandable = savedInstanceState.getBoolean("PlaylistIsExpandable");
        }

        // Cleared here so that the first refreshList does not auto-play.
        refreshPending = false;

        if (!Audio92843_PlaylistManager.isLoading(this)) {
            playlistExpandable = Playlist.canExpand(this,
                    R.array.Audio92843_track_types,
                    R.array.Audio92843_track_files
            );
            if (playlistExpandable) {
                needRefreshAction = true;
                // Loads with a 24-hour max age (86400000 ms) normally, and 0 when track info was
                // showing or being fetched.
                long maxAgeMillisecs = !showingTrackInfo && !showTrackInfo ?
                        86400000L : 0L;
                loadPlaylist(maxAgeMillisecs);
            } else {
                // A playlist that cannot be expanded is built directly from the four resource
                // arrays with the stored modes and shown at once, without the manager.
                PlaylistBuilder builder = new PlaylistBuilder(this);
                playlist = builder
                        .setPath("Audio92843/playlist_507556_350134_92843")
                        .fromResources(
                                this,
                                R.array.Audio92843_track_files,
                                R.array.Audio92843_track_titles,
                                R.array.Audio92843_track_descriptions,
                                R.array.Audio92843_track_types
                        )
                        .setSource(PlaylistSource.AUTOMATIC)
                        .setPlayOrder(getShuffleMode())
                        .setRepeatMode(getRepeatMode())
                        .setOwner(getClass().getName())
                        .build();

                refreshList(listView);
            }
        } else {
            // While the manager is already loading, the playlist arrives with its broadcast. The
            // flags are recomputed only when there is no saved state, and the spinner resumes if
            // the manager is expanding.
            if (savedInstanceState == null) {
                playlistExpandable = Playlist.canExpand(this,
                        R.array.Audio92843_track_types,
                        R.array.Audio92843_track_files
                );
                needRefreshAction = playlistExpandable;
            }

            if (Audio92843_PlaylistManager.isExpanding(this)) {
                showRefreshProgress();
            }
        }

        // Hardware volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        ActivityTracker.onCreate(this, (LinearLayout) findViewById(R.id.contentLayout));
        ActivityHelper.register(this);

        Display disp = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        if (disp != null) {
            lastRotation = disp.getRotation();
        }
    }

    /**
     * Builds the row's context menu. Each entry's item id is the raw adapter position and its
     * group id is the action, and onContextItemSelected reads both back; the playlist index is the
     * position plus listOffset. Rows outside the playlist get no entries.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        int position = info.position;
        position += listOffset;
        if (playlist != null && playlist.isValidIndex(position)) {
            AudioItem item = playlist.getItem(position);
            if (item != null) {
                menu.setHeaderTitle(item.getTitle());
                menu.add(6, info.position, 0, R.string.audio_context_menu_track_info);
            } else {
                menu.setHeaderTitle(R.string.audio_context_menu_title);
            }
            // The ringtone entry appears only on devices with telephony.
            if (ringtoneEnabled) {
                if (hasTelephony()) {
                    menu.add(1, info.position, 0, R.string.audio_context_menu_ringtone);
                }
            }
            if (notificationEnabled) {
                menu.add(2, info.position, 0, R.string.audio_context_menu_notification_sound);
            }
            if (alarmEnabled) {
                menu.add(3, info.position, 0, R.string.audio_context_menu_alarm_sound);
            }
            if (shareEnabled) {
                menu.add(4, info.position, 0, R.string.audio_context_menu_share);
            }
            if (item != null) {
                // Pause, stop and reset progress act on the track the service plays from this playlist.
                boolean currentItem = audioService != null && audioService.hasCurrentTrack()
                        && playlist.isSameAs(audioService.getPlaylist()) && playlist.isCurrentIndex(position);
                // Without the cache service every row counts as neither queued nor cached, so only
                // the download entries can appear.
                CacheState cacheState = audioCacheService != null ? audioCacheService.getStatus(item.getUri()) : CacheState.NONE;
                boolean queued = cacheState == CacheState.QUEUED || cacheState == CacheState.DOWNLOADING;
                // Pause replaces play when the row is the service's current track and it is
                // playing; stop and reset progress are added for the current track in any state.
                if (currentItem && audioService.isPlaying()) {
                    menu.add(16, info.position, 0, R.string.pause);
                } else {
                    menu.add(queued ? 15 : 14, info.position, 0, R.string.play);
                }
                if (currentItem) {
                    menu.add(17, info.position, 0, R.string.menu_stop);
                    menu.add(18, info.position, 0, R.string.audio_context_menu_reset_progress);
                }
                // At most one download choice applies: cancel while queued or downloading, delete
                // once cached, or download and download-and-play for downloadable non-live items.
                if (queued) {
                    menu.add(13, info.position, 0, R.string.audio_context_menu_cancel_download);
                } else if (isCached(item.getUri())) {
                    menu.add(19, info.position, 0, R.string.audio_context_menu_delete_download);
                } else if (item.isDownloadable() && !item.getSource().isLive()) {
                    menu.add(11, info.position, 0, R.string.audio_context_menu_download_and_play);
                    menu.add(12, info.position, 0, R.string.audio_context_menu_download);
                }
            }
        }
    }

    /**
     * Dialog 0 comes from DialogFactory. Dialog 2 is the track info dialog, whose view is kept in
     * trackInfoView for onPrepareDialog and onSaveInstanceState, and dialog 3 is the indeterminate
     * progress shown while details are fetched. Other ids go to the superclass.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        LayoutInflater layoutInflater;
        switch (id) {
            case 0:
                dialog = DialogFactory.create(this);
                break;
            case 2:
                layoutInflater = LayoutInflater.from(this);
                trackInfoView = layoutInflater
                        .inflate(R.layout.audio_track_info, null);
                dialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.track_info_dialog_title)
                        .setView(trackInfoView)
                        .setPositiveButton(android.R.string.ok, new DialogClickListener8(this))
                        .setOnCancelListener(new DialogCancelListener10(this))
                        .create();
                break;
            case 3:
                dialog = new ProgressDialog(this);
                ((ProgressDialog) dialog).setMessage(getString(R.string.getting_track_info));
                ((ProgressDialog) dialog).setIndeterminate(true);
                ((ProgressDialog) dialog).setOnCancelListener(new CancelTaskListener5(this));
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }

        return dialog;
    }

    /**
     * Inflates the options menu. The share provider gets an intent built now, so its text reflects
     * the track at menu creation. The refresh item is kept only when needRefreshAction is set, and
     * a spinner requested earlier is started on it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.audio_list_options_menu, menu);

        if (shareActionEnabled) {
            MenuItem share = menu.findItem(R.id.share);
            if (share != null) {
                ShareActionProvider actionProvider = (ShareActionProvider) share.getActionProvider();
                if (actionProvider != null) {
                    actionProvider.setHistoryFileName("share_history.xml");
                    Intent shareIntent = buildShareIntent();
                    actionProvider.setShareIntent(shareIntent);
                }
            }
        } else {
            menu.removeItem(R.id.share);
        }

        ActionBarHelper.addMenuItems(inflater, menu);

        if (needRefreshAction) {
            refreshMenuItem = menu.findItem(R.id.refresh);
            if (progressStartPending) {
                showRefreshProgress();
            }
        } else {
            refreshMenuItem = null;
            menu.removeItem(R.id.refresh);
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Cancels a running details lookup, forgets the service and releases the background image's
     * drawables; unbinding happens in onStop, not here.
     */
    @Override
    protected void onDestroy() {
        ActivityTracker.onDestroy(this);
        super.onDestroy();

        AudioService service = audioService;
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

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        // Tapping a row plays the playlist index for that position.
        final int groupIndex = position + listOffset;
        if (groupIndex >= 0) {
            playTrack(groupIndex);
        }

        super.onListItemClick(list, view, position, id);
    }

    /**
     * Handles the options menu. Shuffle choices change the mode but report unprocessed, so they
     * also pass through ActionBarHelper and the superclass; repeat choices need a playlist and
     * otherwise fall through the same way.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean processed;
        switch (item.getItemId()) {
            case R.id.stop:
                if (audioService != null) {
                    startService(new Intent(
                            audioService.getStopAction(),
                            null,
                            this,
                            audioService.getClass()
                    ));
                }
                processed = true;
                break;
            case R.id.refresh:
                // The list position is saved first so refreshList can restore it once the expanded
                // playlist arrives.
                saveListPosition();
                expandPlaylist();
                processed = true;
                break;
            case R.id.share:
                startActivity(buildShareIntent());
                processed = true;
                break;
            case R.id.shuffle_mode_on:
                setShuffleMode(PlayOrder.SHUFFLE, null);
                processed = false;
                break;
            case R.id.shuffle_mode_off:
                setShuffleMode(PlayOrder.SEQUENTIAL, null);
                processed = false;
                break;
            case R.id.repeat_mode_off:
                if (playlist != null) {
                    setRepeatMode(RepeatMode.OFF, null);
                    processed = true;
                } else {
                    processed = false;
                }
                break;
            case R.id.repeat_mode_single:
                if (playlist != null) {
                    setRepeatMode(RepeatMode.ONE_TRACK, null);
                    processed = true;
                } else {
                    processed = false;
                }
                break;
            case R.id.repeat_mode_all:
                if (playlist != null) {
                    setRepeatMode(RepeatMode.ALL_TRACKS, null);
                    processed = true;
                } else {
                    processed = false;
                }
                break;
            case R.id.goto_current_track:
                if (playlist != null) {
                    AudioService service = audioService;
                }
                Toast.makeText(
                        this,
                        R.string.no_current_track,
                        Toast.LENGTH_LONG
                ).show();
                processed = true;
                break;
            default:
                processed = false;
                break;
        }

        if (!processed) {
            processed = ActionBarHelper.handleOptionsItem(this, item);
        }

        if (!processed) {
            processed = super.onOptionsItemSelected(item);
        }

        return processed;
    }

    /**
     * Saves the list position on every pause so a later refreshList returns to it.
     */
    @Override
    protected void onPause() {
        ActivityTracker.onPause(this);
        super.onPause();
        saveListPosition();
        retainingConfig = false;
    }

    /**
     * Dialog 2 is filled from the track info fields, and dialog 3 starts the details lookup for
     * pendingItem.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        if (id == 2) {
            // Each section's heading, divider and text are shown together when its field is
            // non-empty and hidden together otherwise.
            if (showingTrackInfo && trackInfoView != null) {
                TextView titleView = (TextView) trackInfoView.findViewById(R.id.title_text);
                if (titleView != null) {
                    if (trackInfoTitle != null && trackInfoTitle.length() > 0) {
                        titleView.setText(trackInfoTitle);
                    } else {
                        titleView.setText(getString(R.string.track_has_no_title));
                    }
                }

                View artistHeading = trackInfoView.findViewById(R.id.artist_heading);
                View artistLine = trackInfoView.findViewById(R.id.artist_line);
                TextView artistView = (TextView) trackInfoView.findViewById(R.id.artist_text);
                if (trackInfoArtist != null && trackInfoArtist.length() > 0) {
                    if (artistHeading != null) {
                        artistHeading.setVisibility(View.VISIBLE);
                    }
                    if (artistLine != null) {
                        artistLine.setVisibility(View.VISIBLE);
                    }
                    if (artistView != null) {
                        artistView.setText(trackInfoArtist);
                        artistView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (artistHeading != null) {
                        artistHeading.setVisibility(View.GONE);
                    }
                    if (artistLine != null) {
                        artistLine.setVisibility(View.GONE);
                    }
                    if (artistView != null) {
                        artistView.setVisibility(View.GONE);
                    }
                }

                View albumHeading = trackInfoView.findViewById(R.id.album_heading);
                View albumLine = trackInfoView.findViewById(R.id.album_line);
                TextView albumView = (TextView) trackInfoView.findViewById(R.id.album_text);
                if (trackInfoAlbum != null && trackInfoAlbum.length() > 0) {
                    if (albumHeading != null) {
                        albumHeading.setVisibility(View.VISIBLE);
                    }
                    if (albumLine != null) {
                        albumLine.setVisibility(View.VISIBLE);
                    }
                    if (albumView != null) {
                        albumView.setText(trackInfoAlbum);
                        albumView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (albumHeading != null) {
                        albumHeading.setVisibility(View.GONE);
                    }
                    if (albumLine != null) {
                        albumLine.setVisibility(View.GONE);
                    }
                    if (albumView != null) {
                        albumView.setVisibility(View.GONE);
                    }
                }

                View yearHeading = trackInfoView.findViewById(R.id.year_heading);
                View yearLine = trackInfoView.findViewById(R.id.year_line);
                TextView yearView = (TextView) trackInfoView.findViewById(R.id.year_text);
                if (trackInfoYear != null && trackInfoYear.length() > 0) {
                    if (yearHeading != null) {
                        yearHeading.setVisibility(View.VISIBLE);
                    }
                    if (yearLine != null) {
                        yearLine.setVisibility(View.VISIBLE);
                    }
                    if (yearView != null) {
                        yearView.setText(trackInfoYear);
                        yearView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (yearHeading != null) {
                        yearHeading.setVisibility(View.GONE);
                    }
                    if (yearLine != null) {
                        yearLine.setVisibility(View.GONE);
                    }
                    if (yearView != null) {
                        yearView.setVisibility(View.GONE);
                    }
                }

                View scHeading = trackInfoView.findViewById(R.id.shoutcast_heading);
                View scLine = trackInfoView.findViewById(R.id.shoutcast_line);
                TextView scView = (TextView) trackInfoView.findViewById(R.id.shoutcast_text);
                if (trackInfoShoutcast != null && trackInfoShoutcast.length() > 0) {
                    if (scHeading != null) {
                        scHeading.setVisibility(View.VISIBLE);
                    }
                    if (scLine != null) {
                        scLine.setVisibility(View.VISIBLE);
                    }
                    if (scView != null) {
                        scView.setText(trackInfoShoutcast);
                        scView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (scHeading != null) {
                        scHeading.setVisibility(View.GONE);
                    }
                    if (scLine != null) {
                        scLine.setVisibility(View.GONE);
                    }
                    if (scView != null) {
                        scView.setVisibility(View.GONE);
                    }
                }

                View descriptionHeading = trackInfoView.findViewById(R.id.description_heading);
                View descriptionLine = trackInfoView.findViewById(R.id.description_line);
                TextView descriptionView = (TextView) trackInfoView.findViewById(R.id.description_text);
                if (trackInfoDescription != null && trackInfoDescription.length() > 0) {
                    if (descriptionHeading != null) {
                        descriptionHeading.setVisibility(View.VISIBLE);
                    }
                    if (descriptionLine != null) {
                        descriptionLine.setVisibility(View.VISIBLE);
                    }
                    if (descriptionView != null) {
                        descriptionView.setText(trackInfoDescription);
                        descriptionView.setVisibility(View.VISIBLE);
                        ScrollView scrollView = (ScrollView) trackInfoView.findViewById(R.id.scrollview);
                        if (scrollView != null) {
                            // The scroll is posted to the scroll view's queue rather than done
                            // immediately.
                            scrollView.post(new ScrollToBottomTaskRunnable(this, scrollView));
                        }
                    }
                } else {
                    if (descriptionHeading != null) {
                        descriptionHeading.setVisibility(View.GONE);
                    }
                    if (descriptionLine != null) {
                        descriptionLine.setVisibility(View.GONE);
                    }
                    if (descriptionView != null) {
                        descriptionView.setVisibility(View.GONE);
                    }
                }
            }
        } else if (id == 3) {
            final AudioItem item = pendingItem;
            if (item != null) {
                // Live items fetch stream details from their URI, unless it equals lastInfoHtml,
                // in which case an empty result is shown without fetching.
                if (item.getSource().isLive()) {
                    final String itemInfoHtml = item.getUri();
                    if (hasNewInfoHtml(itemInfoHtml)) {
                        pendingItem = item;
                        TrackLoadCallback7 callback = new TrackLoadCallback7(
                                this, item);
                        MetadataFetchTask loadTask = new MetadataFetchTask(
                                callback
                        );
                        infoTask = loadTask;
                        loadTask.execute(itemInfoHtml);
                    } else {
                        LoadResult data = LoadResult.empty();
                        showTrackInfo(item, data);
                    }
                } else {
                    pendingItem = item;
                    TrackInfoCallback18 fileCallback = new TrackInfoCallback18(this, item);
                    // Asset items are opened relative to the playlist folder, so folder music and
                    // URI a.mp3 give music/a.mp3. A file that cannot be opened clears the lookup
                    // state and posts TrackInfoRunnable6 instead.
                    if (item.isAsset()) {
                        MetadataTask loadTask = new MetadataTask(
                                fileCallback);
                        infoTask = loadTask;
                        try {
                            String path = item.getUri();
                            String playlistPath = playlist != null ? playlist.getFolder() : null;
                            if (playlistPath != null && !"".equals(playlistPath)) {
                                path = playlistPath + "/" + path;
                            }
                            AssetFileDescriptor assetDescriptor = getAssets().openFd(path);
                            loadTask.execute(assetDescriptor);
                        } catch (IOException e) {
                            e.printStackTrace();

                            infoTask = null;
                            pendingItem = null;

                            if (uiHandler != null) {
                                uiHandler.post(new TrackInfoRunnable6(this, item));
                            }
                        }
                    } else {
                        // Other file items are read through AudioFileTask from their URI.
                        AudioFileTask loadTask = new AudioFileTask(fileCallback);
                        infoTask = loadTask;
                        loadTask.execute(item.getUri());
                    }
                }
            } else if (uiHandler != null) {
                // Without a pending item, an error runnable is posted instead.
                uiHandler.post(new ErrorToastRunnable2(this));
            }
        }
    }

    /**
     * Checks the submenu entries that match the stored shuffle and repeat modes; an unmatched
     * repeat mode checks the off entry.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.shuffle_mode);
        if (item != null) {
            SubMenu subMenu = item.getSubMenu();
            if (subMenu != null) {
                item = subMenu.findItem(getShuffleMode() == PlayOrder.SEQUENTIAL ?
                        R.id.shuffle_mode_off : R.id.shuffle_mode_on);
                if (item != null) {
                    item.setChecked(true);
                }
            }
        }
        item = menu.findItem(R.id.repeat_mode);
        if (item != null) {
            SubMenu subMenu = item.getSubMenu();
            if (subMenu != null) {
                RepeatMode repeatMode = getRepeatMode();
                int repeatModeId;
                switch (repeatMode) {
                    case OFF:
                        repeatModeId = R.id.repeat_mode_off;
                        break;
                    case ONE_TRACK:
                        repeatModeId = R.id.repeat_mode_single;
                        break;
                    case ALL_TRACKS:
                        repeatModeId = R.id.repeat_mode_all;
                        break;
                    default:
                        repeatModeId = R.id.repeat_mode_off;
                        break;
                }

                item = subMenu.findItem(repeatModeId);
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

        // For an expandable playlist the manager's last status decides what happens. After an
        // expand it expands again, after a save it reloads with a 24-hour max age, and any other
        // status does nothing.
        if (playlistExpandable) {
            ActivityTracker.onRestart();
            PlaylistStatus status = Audio92843_PlaylistManager.readStatus(this);
            if (status == PlaylistStatus.EXPANDED) {
                expandPlaylist();
            } else if (status == PlaylistStatus.SAVED) {
                loadPlaylist(86400000L);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Kept until onResume applies it to the list view.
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
        // Marks that the instance is being retained for a configuration change; onPause clears the
        // mark.
        retainingConfig = true;

        return super.onRetainNonConfigurationInstance();
    }

    /**
     * Writes the keys onCreate reads back. The dialog's scroll offset is taken only while track
     * info is showing; otherwise TrackInfoScrollY is not written.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        listState = getListView().onSaveInstanceState();
        outState.putParcelable("listState", listState);

        if (pendingItem != null) {
            outState.putParcelable("GettingTrackInfo", pendingItem);
        }
        outState.putString("LastBad7Html", lastInfoHtml);

        outState.putBoolean("ShowingTrackInfo", showingTrackInfo);
        if (showingTrackInfo && trackInfoView != null) {
            View scrollView = trackInfoView.findViewById(R.id.scrollview);
            if (scrollView != null) {
                trackInfoScrollY = scrollView.getScrollY();
                outState.putInt("TrackInfoScrollY", trackInfoScrollY);
            }
        }
        outState.putString("TrackInfoTitle", trackInfoTitle);
        outState.putString("TrackInfoAlbum", trackInfoAlbum);
        outState.putString("TrackInfoArtist", trackInfoArtist);
        outState.putString("TrackInfoYear", trackInfoYear);
        outState.putString("TrackInfoShoutcast", trackInfoShoutcast);
        outState.putString("TrackInfoDescription", trackInfoDescription);

        outState.putBoolean("StartProgressWhenActionReady", progressStartPending);
        outState.putBoolean("NeedRefreshAction", needRefreshAction);
        outState.putBoolean("PlaylistIsExpandable", playlistExpandable);

        outState.putString("StatusText", statusText);
    }

    /**
     * Binds the audio service unless it is bound or a bind is pending, and always binds the cache
     * service. It registers the three receivers if they are not registered, then syncs the seek
     * bar. onStop sets the receivers to null, so each start registers them fresh.
     */
    @Override
    protected void onStart() {
        super.onStart();
        ActivityTracker.onStart(this);

        ActionBarHelper.setupActionBar(getSupportActionBar(), themeMode);

        playerType = PodcastPreferences.getPlayerType(this);

        // The START intent with PLAYER_TYPE 0 is used here only for binding; it is not passed to
        // startService.
        if (!serviceBound && !bindRequested) {
            bindRequested = true;
            Intent intent = new Intent(
                    "com.mivorio.dev350134.app507556.audio.action.START",
                    null,
                    this,
                    AudioService.class
            );
            intent.putExtra("com.mivorio.dev350134.app507556.extra.PLAYER_TYPE", 0);

            bindService(intent, audioConnection, BIND_AUTO_CREATE);
        }
        // Bound on every start and unbound on every stop, so the pair stays balanced.
        bindService(new Intent(this, AudioCacheService.class), cacheConnection, BIND_AUTO_CREATE);

        if (audioServiceReceiver == null) {
            IntentFilter filter = new IntentFilter("com.mivorio.dev350134.app507556.broadcast.STATE_CHANGED");
            filter.addAction("com.mivorio.dev350134.app507556.broadcast.NOW_PLAYING_TEXT_CHANGED");
            filter.addAction("com.mivorio.dev350134.app507556.broadcast.POSITION_CHANGED");
            filter.addAction("com.mivorio.dev350134.app507556.broadcast.TRACK_CHANGED");
            filter.addAction("com.mivorio.dev350134.app507556.broadcast.ERROR");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            audioServiceReceiver = new Audio92843$AudioServiceReceiver(this);
            if (audioServiceReceiver != null) {
                registerReceiver(audioServiceReceiver, filter);
            }
        }

        if (setRingtoneReceiver == null) {
            IntentFilter filter =
                    new IntentFilter("com.mivorio.dev350134.app507556.SetRingtoneService.RINGTONE_SET");
            filter.addAction("com.mivorio.dev350134.app507556.SetRingtoneService.ERROR");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            setRingtoneReceiver = new Audio92843$SetRingtoneReceiver(this);
            if (setRingtoneReceiver != null) {
                registerReceiver(setRingtoneReceiver, filter);
            }
        }

        if (playlistManagerReceiver == null) {
            IntentFilter filter = new IntentFilter(
                    "com.mivorio.dev350134.app507556.Audio92843.PlaylistManager.broadcast.PLAYLIST_LOADED");
            filter.addAction("com.mivorio.dev350134.app507556.Audio92843.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
            filter.addAction("com.mivorio.dev350134.app507556.Audio92843.PlaylistManager.broadcast.PLAYLIST_SAVED");
            filter.addAction("com.mivorio.dev350134.app507556.Audio92843.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
            filter.addAction("com.mivorio.dev350134.app507556.Audio92843.PlaylistManager.broadcast.ERROR");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            playlistManagerReceiver = new Audio92843$PlaylistManagerReceiver(this);
            if (playlistManagerReceiver != null) {
                registerReceiver(playlistManagerReceiver, filter);
            }
        }

        updateSeekBar();
    }

    /**
     * Saves an expandable playlist unless the manager is already saving, and cancels loadTask. It
     * unbinds both services, unregisters the receivers registered in onStart and drops cached
     * views so they are looked up again after a restart.
     */
    @Override
    protected void onStop() {
        super.onStop();

        if (playlistExpandable) {
            if (!Audio92843_PlaylistManager.isSaving(this)) {
                savePlaylist();
            }
        }

        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }

        if (serviceBound) {
            unbindService(audioConnection);
            serviceBound = false;
            bindRequested = false;
        }
        unbindService(cacheConnection);

        if (audioServiceReceiver != null) {
            unregisterReceiver(audioServiceReceiver);
            audioServiceReceiver = null;
        }

        if (setRingtoneReceiver != null) {
            unregisterReceiver(setRingtoneReceiver);
            setRingtoneReceiver = null;
        }

        if (playlistManagerReceiver != null) {
            unregisterReceiver(playlistManagerReceiver);
            playlistManagerReceiver = null;
        }

        trackTitleView = null;
        seekBar = null;

        hideRefreshProgress();
        ActivityTracker.onStop(this);
    }

    @Override
    protected void onUserLeaveHint() {
        AudioService service = audioService;
    }
}
