/*
 * Shows an audio playlist in a list, drives playback through a bound AudioService and handles
 * downloads through a bound AudioCacheService. The playlist is either built straight from resource
 * arrays or, when expandable, requested from Audio96528_PlaylistManager. Broadcasts from the
 * manager and the audio service arrive at receivers registered in onStart and removed in onStop,
 * which install new lists and sync them to the service. Shuffle and repeat choices live in shared
 * preferences and are pushed to both the local and the service playlist. Context menu, options
 * menu and managed dialogs add track info, sharing, ringtone setting and cache actions.
 */
package com.mivorio.dev350134.app507556;

import android.app.Activity;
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

public class Audio96528 extends SherlockListActivity implements View.OnClickListener {
    /**
     * Key given to every PlaylistBuilder here, for both resource-built and expanded lists, so each
     * is built under the same key.
     */
    private static final String PLAYLIST_BUILDER = "Audio96528/playlist_507556_350134_96528";
    /**
     * File name sent to the playlist manager for load, expand and save, so all three work on one
     * stored copy.
     */
    private static final String PLAYLIST_FILE = "Audio96528_playlist.json";

    // context menu groups
    private static final int RINGTONE_MENU_ID = 1;
    private static final int NOTIFICATION_MENU_ID = 2;
    private static final int ALARM_MENU_ID = 3;
    private static final int SHARE_MENU_ID = 4;
    /**
     * Despite its name this is a context menu group like the others. Its value must differ from
     * every other group id, since onContextItemSelected switches on the group.
     */
    private static final int SHOW_TRACK_INFO_DIALOG_ID = 6;
    private static final int DOWNLOAD_AND_PLAY_MENU_ID = 11;
    private static final int DOWNLOAD_MENU_ID = 12;
    private static final int DELETE_FROM_CACHE_AND_STOP_MENU_ID = 13;
    private static final int START_MENU_ID = 14;
    private static final int PLAY_MENU_ID = 15;
    private static final int PAUSE_MENU_ID = 16;
    private static final int STOP_MENU_ID = 17;
    private static final int RESET_POSITION_MENU_ID = 18;
    private static final int DELETE_FROM_CACHE_MENU_ID = 19;

    // dialogs
    private static final int DIALOG_GET_PLAYLIST = 0;
    /**
     * Dialog ids for showDialog and onCreateDialog. They reuse the values 2 and 3 from the menu
     * groups without conflict, because dialog ids and group ids are never compared with each
     * other.
     */
    private static final int DIALOG_TRACK_INFO = 2;
    private static final int DIALOG_GET_TRACK_INFO = 3;

    private static boolean defaultEnabled = true;
    /**
     * One helper shared by all instances; onCreate consults it to decide the home-as-up setting.
     */
    private static HomeAsUpHelper themeHelper = new HomeAsUpHelper();
    /**
     * Bound in onStart, and in playTrack when no connection exists yet; onStop unbinds it only
     * once serviceConnected is set.
     */
    private ServiceConnection audioConnection = new PlayerServiceConnection6(this);
    /**
     * Cancelled and cleared in onStop.
     */
    private CacheRefreshTaskB2 metadataTask;
    /**
     * Dialog content inflated in onCreateDialog. onPrepareDialog fills it and onSaveInstanceState
     * reads its scroll offset, and both check it for null first.
     */
    private View trackInfoView;
    int trackInfoScrollY;
    /**
     * The six track info strings are filled by applyTrackMetadata, shown by onPrepareDialog, and
     * saved to and restored from the instance bundle so the dialog survives rotation.
     */
    String trackInfoTitle;
    String trackInfoAlbum;
    String trackInfoArtist;
    String trackInfoYear;
    String trackInfoShoutcast;
    String trackInfoDescription;
    /**
     * Track whose info is being fetched. It is saved as GettingTrackInfo so a recreated activity
     * knows a fetch was pending, and it is cleared once a result is posted.
     */
    AudioItem pendingItem;
    /**
     * The running info-fetch task. onDestroy cancels it, and it is cleared when a result is
     * posted.
     */
    AsyncLoadTask loadTask;
    /**
     * Compared in isNewBadHtml against live-stream addresses; when they match, no fetch starts and
     * an empty result is shown. Being volatile, a write from any thread becomes visible to readers
     * on others. It is kept across rotation.
     */
    volatile String lastBadHtml;
    /**
     * True when the track resources must be expanded through the playlist manager. It decides
     * whether onRestart re-expands or reloads and whether onStop saves, and it is kept across
     * rotation.
     */
    private boolean playlistExpandable;
    /**
     * Created with the activity on the main thread, so runnables posted to it run there and may
     * touch views.
     */
    private final Handler mainHandler = new Handler();
    /**
     * When true, and both the playlist and the service exist, refreshListAdapter runs its autoplay
     * check once and then clears the flag. onCreate starts it at false.
     */
    boolean listNeedsRefresh;
    /**
     * True between onRetainNonConfigurationInstance and the next onPause.
     */
    private boolean retainingConfig;
    /**
     * List scroll state read back from the instance bundle. onResume applies it once and then
     * drops it.
     */
    private Parcelable listState;

    /**
     * The refresh action item, or null while the menu is not built or has no refresh action.
     * showRefreshProgress swaps its view for a spinner.
     */
    private MenuItem refreshItem;
    /**
     * Records that a spinner was requested before the refresh item existed, so onCreateOptionsMenu
     * can start it later. It is kept across rotation.
     */
    private boolean progressStarted;
    /**
     * Whether the options menu keeps its refresh item; it is set when the playlist is expandable.
     */
    private boolean needRefreshAction;
    boolean showingTrackInfo;
    /**
     * Added to adapter positions to get playlist indices. Context menu items carry the raw adapter
     * position as their id, and the offset is added again when one is chosen.
     */
    private int listOffset;
    ArtworkLoader playlistTask;
    /**
     * Looked up again in every updateSeekBar and dropped in onStop, so every user must handle
     * null.
     */
    SeekBar seekBar;
    /**
     * Looked up lazily by setCurrentTime; startProgressTicker does nothing until this label has
     * been found.
     */
    TextView timeCurrentView;
    private TextView timeTotalView;
    private TextView trackTitleView;
    private ImageView backgroundImage;
    private ImageButton playButton;
    private ImageButton pauseButton;
    String statusText;
    boolean cacheServiceConnected;
    /**
     * -1 means no style has been chosen yet, in which case onCreate takes the default style.
     */
    int themeStyle = -1;

    private int displayRotation = -1;

    /**
     * Builds share text for one item. A titled item gives the title, then an optional bracket of
     * album, artist and year in that order joined by ", ", then a space and the address if the
     * item shares its link. Example: title Song, album A, year 1999 gives "Song (A, 1999)". An
     * untitled item gives its address, or empty text if that is empty too, and a null item gives
     * empty text. The result always passes through the listening_to string.
     */
    private String buildListeningText(AudioItem originalItem) {
        String newText = null;
        if (originalItem != null) {
            newText = originalItem.getTitle();
            if ((newText == null) || (newText.length() <= 0)) {
                // no title, just get the url
                newText = originalItem.getUri();
                if ((newText != null) && (newText.length() > 0)) {
                    newText = originalItem.getUri();
                } else {
                    newText = "";
                }
            } else {
                String album = originalItem.getAlbum();
                String artist = originalItem.getArtist();
                String year = originalItem.getYear();
                boolean hasAlbum = (album != null) && (album.length() > 0);
                boolean hasArtist = (artist != null) && (artist.length() > 0);
                boolean hasYear = (year != null) && (year.length() > 0);
                if (hasAlbum || hasArtist || hasYear) {
                    newText += " (";
                    if (hasAlbum) {
                        newText += album;
                        if (hasArtist) {
                            newText += ", " + artist;
                        }
                        if (hasYear) {
                            newText += ", " + year;
                        }
                    } else if (hasArtist) {
                        newText += artist;
                        if (hasYear) {
                            newText += ", " + year;
                        }
                    } else if (hasYear) {
                        newText += year;
                    }
                    newText += ")";
                }
                if (originalItem.isLinkShared()) {
                    // append the track's address
                    if (newText.length() > 0) {
                        newText += " ";
                    }
                    newText += originalItem.getUri();
                }
            }
        } else {
            newText = "";
        }

        return getString(R.string.listening_to, newText);
    }

    /**
     * Refreshed from PodcastPreferences in every onStart.
     */
    private PlayerType playerType = PlayerType.STREAM;

    /**
     * A single Toast is created on first use and reused for later messages, rather than making a
     * new one per message.
     */
    private Toast toast = null;
    AudioService audioService;
    /**
     * serviceBinding blocks a second bindService in onStart while one is already in flight. onStop
     * resets both flags after unbinding.
     */
    boolean serviceConnected = false;
    private boolean serviceBinding = false;

    private ServiceConnection cacheConnection = new CacheServiceConnection17(this);
    /**
     * Null until the cache connection binds, and again after onCacheDisconnected. While it is
     * null, menu actions fall back to intents sent to AudioCacheService.
     */
    AudioCacheService cacheService;
    /**
     * Each receiver is non-null exactly while it is registered: onStart creates and registers it
     * when null, and onStop unregisters it and sets it back to null.
     */
    private Audio96528$AudioServiceReceiver audioReceiver;
    private Audio96528$SetRingtoneReceiver ringtoneReceiver;
    private Audio96528$PlaylistManagerReceiver playlistReceiver;
    /**
     * Per-feature switches, checked both when the context menu is built and again when one of its
     * items is chosen.
     */
    private boolean ringtoneEnabled = true;
    private boolean notificationEnabled = true;
    private boolean alarmEnabled = true;
    private boolean shareEnabled = true;
    private boolean shareMenuEnabled = true;
    boolean pendingRefresh = false;

    /**
     * Started and stopped through the static helpers below as the playback state changes.
     */
    ProgressTicker2 progressTicker = new ProgressTicker2(new BlinkRunnable12(this));
    /**
     * updateSeekBar posts this on the seek bar one second later while the service is playing.
     */
    Runnable seekBarUpdater = new ProgressUpdateRunnable14(this);

    // playlists
    Playlist playlist;

    static String formatPosition(int position) {
        return TimeFormatter.formatTime(position);
    }

    /**
     * Makes position the playlist's current index. If the adapter has an item there and the
     * service is bound, it gives the service this playlist, turns off auto-resume and sends the
     * play action with TRACK_INDEX. The adapter and the playlist must use the same indexing.
     * Without a service nothing starts, although the current index has already moved.
     */
    private void playTrack(int position) {
        // if there is some playable media at this position
        if (playlist != null) {
            playlist.setCurrentIndex(position);
        }
        AudioItem item = (AudioItem) getListAdapter().getItem(position);

        if ((item != null) && (null != audioService)) {
            audioService.setPlaylist(playlist);
            audioService.notifyPlaylistChanged();
            audioService.setAutoResume(false);

            Intent msgIntent =
                    new Intent(audioService.getPlayAction(), null, this,
                            audioService.getClass());
            msgIntent.putExtra("com.mivorio.dev350134.app507556.extra.TRACK_INDEX",
                    position);
            startService(msgIntent);

            // Dropping the title view makes updateSeekBar fetch the new track's now-playing text,
            // because it sets the title only while the view is null.
            trackTitleView = null;

            // When not yet connected, the same play intent is used to bind; when already
            // connected, the seek bar is refreshed at once.
            if (!serviceConnected) {
                serviceBinding = true;
                bindService(msgIntent, audioConnection, Context.BIND_AUTO_CREATE);
            } else {
                updateSeekBar();
            }
        }
    }

    /**
     * Null or empty messages are ignored.
     */
    private void showToast(String message) {
        if ((message != null) && (message.length() > 0)) {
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
     * Maps the three RingtoneManager types to display names. Any other type throws
     * IllegalArgumentException, so callers must pass one of those three.
     */
    private String getRingtoneTypeName(final int type) {
        // get name of the specified ringtone type
        String name = "";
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
                throw new IllegalArgumentException("Invalid type: " +
                        type);
        }

        return name;
    }

    /**
     * Runs its checks in order: external storage mounted, a playlist exists, a valid index with an
     * item, not a live stream, and telephony when the type is a ringtone. The first failed check
     * shows its own toast. When all pass, SetRingtoneService is started with the item, the
     * playlist folder and the type.
     */
    private void setAsSound(int position, final int type) {
        final String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // we can read the External Storage...
            AudioItem item = null;

            if (playlist != null) {
                if (playlist.isValidIndex(position)) {
                    item = playlist.getItem(position);
                }
                if (item != null) {
                    if (item.getType().isLiveStream()) {
                        Toast.makeText(
                                        this,
                                        getString(
                                                R.string.unable_to_set_live_stream,
                                                getRingtoneTypeName(type)),
                                        Toast.LENGTH_LONG)
                                .show();
                    } else if (!hasTelephony() &&
                            (type == RingtoneManager.TYPE_RINGTONE)) {
                        Toast.makeText(this,
                                        R.string.unable_to_set_ringtone_on_wifi,
                                        Toast.LENGTH_LONG)
                                .show();
                    } else {
                        // launch intent service to set ringtone
                        Intent intent =
                                new Intent(this,
                                        SetRingtoneService.class);
                        intent.putExtra("com.mivorio.dev350134.app507556.SetRingtoneService.AUDIO_ITEM", item);
                        intent.putExtra("com.mivorio.dev350134.app507556.SetRingtoneService.AUDIO_FOLDER",
                                playlist.getFolder());
                        intent.putExtra("com.mivorio.dev350134.app507556.SetRingtoneService.RINGTONE_TYPE", type);
                        startService(intent);
                    }
                } else {
                    Toast.makeText(this,
                                    R.string.error_could_not_get_selected_item,
                                    Toast.LENGTH_LONG)
                            .show();
                }
            } else {
                Toast.makeText(this,
                                R.string.error_no_playlist,
                                Toast.LENGTH_LONG)
                        .show();
            }
        } else {
            // external storage is not available
            Toast.makeText(this,
                            getString(R.string.unable_to_set_no_external_storage,
                                    getRingtoneTypeName(type)),
                            Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Asks the playlist manager to load the saved playlist file, passing maxAge in milliseconds.
     * The answer arrives as a LOADED or NOT_LOADED broadcast at the playlist receiver, which falls
     * back to expanding on NOT_LOADED.
     */
    private void requestPlaylistLoad(long maxAge) {
        Intent intent = new Intent(
                "com.mivorio.dev350134.app507556.Audio96528.PlaylistManager.action.LOAD",
                null, this,
                Audio96528_PlaylistManager.class);
        intent.putExtra(
                "com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME",
                PLAYLIST_FILE);
        intent.putExtra(
                "com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS", maxAge);
        startService(intent);
    }

    /**
     * Creates the adapter on first use, otherwise points it at the current playlist. It then
     * restores the scroll position saved by savePlaybackPosition, or 0,0 if none was saved. If
     * listNeedsRefresh is set and both playlist and service exist, it plays track 0 when the
     * service forces autoplay, or when autoplay is enabled and the service holds a different
     * playlist. Then it clears the flag.
     */
    private void refreshListAdapter(ListView listView) {
        if (listView != null) {
            if (getListAdapter() == null) {
                setListAdapter(new PlaylistAdapter(this, playlist,
                        R.layout.audio_list_row_audio96528));
            } else {
                PlaylistAdapter adapter =
                        (PlaylistAdapter) getListAdapter();
                if (adapter != null) {
                    adapter.setPlaylist(playlist);
                }
            }
            // These are the activity's private preferences, a separate store from the shared file
            // that holds the shuffle and repeat modes.
            SharedPreferences prefs = getPreferences(Activity.MODE_PRIVATE);
            if (prefs != null) {
                int listIndex = prefs.getInt("listIndex", 0);
                int listTop = prefs.getInt("listTop", 0);
                getListView().setSelectionFromTop(listIndex, listTop);
            }
            if (listNeedsRefresh && (playlist != null) && (audioService != null)) {
                boolean different = !playlist.isSamePlaylist(audioService.getPlaylist());
                if ((audioService.isAutoplayForced()) || ((audioService.isAutoplayEnabled()) && (different))) {
                    playTrack(0);
                }
                listNeedsRefresh = false;
            }
        }
    }

    /**
     * Static entry point so the playlist receiver can run the private refresh.
     */
    static void refreshList(Audio96528 activity, ListView listView) {
        activity.refreshListAdapter(listView);
    }

    /**
     * Fills the track info fields from an item and its stream metadata. Metadata other than null
     * and the LoadResult.empty() instance, which is compared by identity, adds the stream's song
     * title after two line separators. It also builds a status block: online when the stream
     * status is non-zero, then listeners, peak, maximum and bitrate, one per line. Otherwise the
     * title is the item's own and the block is empty. Artist, album and year are always cleared,
     * so onPrepareDialog hides those sections.
     */
    static void applyTrackMetadata(Audio96528 activity, AudioItem item, LoadResult metadata) {
        if (metadata != null && metadata != LoadResult.empty()) {
            String lineSeparator = System.getProperty("line.separator");
            if (metadata.getSongTitle().length() > 0) {
                activity.trackInfoTitle = item.getTitle() + lineSeparator + lineSeparator + metadata.getSongTitle();
            } else {
                activity.trackInfoTitle = item.getTitle();
            }
            activity.trackInfoShoutcast = new StringBuilder()
                    .append(metadata.getStreamStatus() != 0
                            ? activity.getString(R.string.metadata_status_online)
                            : activity.getString(R.string.metadata_status_offline))
                    .append(lineSeparator)
                    .append(activity.getString(R.string.metadata_current_listeners,
                            Integer.valueOf(metadata.getCurrentListeners()),
                            Integer.valueOf(metadata.getUniqueListeners())))
                    .append(lineSeparator)
                    .append(activity.getString(R.string.metadata_peak_listeners,
                            Integer.valueOf(metadata.getPeakListeners())))
                    .append(lineSeparator)
                    .append(activity.getString(R.string.metadata_max_listeners,
                            Integer.valueOf(metadata.getMaxListeners())))
                    .append(lineSeparator)
                    .append(activity.getString(R.string.metadata_bitrate,
                            Integer.valueOf(metadata.getBitrate())))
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
     * Clears the task and pending item before posting, so a state save after this point no longer
     * records a pending fetch. The result is then handed to TrackLoadRunnable3 on the main thread.
     */
    private void showTrackMetadataPost(AudioItem item, LoadResult metadata) {
        loadTask = null;
        pendingItem = null;
        if (mainHandler != null) {
            mainHandler.post(new TrackLoadRunnable3(this, item, metadata));
        }
    }

    /**
     * Sequential order, and any order without its own case, shows the off icon.
     */
    private void updateShuffleIndicator(PlayOrder order) {
        ImageView indicator = (ImageView) findViewById(R.id.indicator_shuffle);
        if (indicator != null) {
            switch (order) {
                case SEQUENTIAL:
                    indicator.setImageDrawable(getResources()
                            .getDrawable(R.drawable.ic_indicator_shuffle_off));
                    break;
                case SHUFFLE:
                    indicator.setImageDrawable(getResources()
                            .getDrawable(R.drawable.ic_indicator_shuffle_on));
                    break;
                default:
                    indicator.setImageDrawable(getResources()
                            .getDrawable(R.drawable.ic_indicator_shuffle_off));
                    break;
            }
        }
    }

    /**
     * Sets the order on the local playlist, shuffling it when SHUFFLE is chosen, then does the
     * same for the service's playlist. The service copy is reshuffled only when there is no local
     * playlist or hasSameOrder reports a difference, so a service list that already matches the
     * fresh local shuffle keeps that order. The choice is then shown, stored under PLAYLIST_MODE
     * by enum name with a synchronous commit, and toasted when a message is given.
     */
    private void setShuffleMode(PlayOrder order, String message) {
        if (playlist != null) {
            playlist.setPlayOrder(order);
            if (order == PlayOrder.SHUFFLE) {
                playlist.shuffle();
            }
        }
        Playlist servicePlaylist;
        if (audioService != null) {
            servicePlaylist = audioService.getPlaylist();
        } else {
            servicePlaylist = null;
        }
        if (servicePlaylist != null) {
            servicePlaylist.setPlayOrder(order);
            if (order == PlayOrder.SHUFFLE
                    && (playlist == null || !servicePlaylist.hasSameOrder(playlist))) {
                servicePlaylist.shuffle();
            }
        }
        updateShuffleIndicator(order);
        // The shared file read back by getShuffleMode and getRepeatMode. Stored names must stay
        // valid enum constants, because valueOf throws on any other name.
        SharedPreferences prefs =
                getSharedPreferences("com.mivorio.dev350134.app507556.AudioActivity", 0);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                editor.putString("PLAYLIST_MODE", order.name());
                editor.commit();
            }
        }
        if (message != null && message.length() > 0) {
            showToast(message);
        }
    }

    private void updateRepeatIndicator(RepeatMode mode) {
        ImageView indicator = (ImageView) findViewById(R.id.indicator_repeat);
        if (indicator != null) {
            switch (mode) {
                case OFF:
                    indicator.setImageDrawable(getResources()
                            .getDrawable(R.drawable.ic_indicator_repeat_off));
                    break;
                case ONE_TRACK:
                    indicator.setImageDrawable(getResources()
                            .getDrawable(R.drawable.ic_indicator_repeat_one));
                    break;
                case ALL_TRACKS:
                    indicator.setImageDrawable(getResources()
                            .getDrawable(R.drawable.ic_indicator_repeat_all));
                    break;
                default:
                    indicator.setImageDrawable(getResources()
                            .getDrawable(R.drawable.ic_indicator_repeat_off));
                    break;
            }
        }
    }

    /**
     * Applies the mode to the service and to the local playlist when each exists. It then updates
     * the indicator, stores the mode name under REPEAT_MODE, and toasts the message if one is
     * given.
     */
    private void setRepeatMode(RepeatMode mode, String message) {
        if (audioService != null) {
            audioService.setRepeatMode(mode);
        }
        if (playlist != null) {
            playlist.setRepeatMode(mode);
        }
        updateRepeatIndicator(mode);
        SharedPreferences prefs =
                getSharedPreferences("com.mivorio.dev350134.app507556.AudioActivity", 0);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                editor.putString("REPEAT_MODE", mode.name());
                editor.commit();
            }
        }
        if (message != null && message.length() > 0) {
            showToast(message);
        }
    }

    /**
     * When both buttons exist, exactly one is visible: pause only when playing and the service
     * plays this playlist, play otherwise. So playback of another list still shows play here. Each
     * button is looked up once and then kept.
     */
    private void updatePlayButtons(boolean playing) {
        boolean showPause = playing && isServicePlayingPlaylist();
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

    static boolean updatesSeekBarOnPlay() {
        return true;
    }

    /**
     * True only with a bound cache service, a non-empty address and an existing cache file. An
     * unbound service gives false, so the context menu then offers download rather than delete.
     */
    static boolean isCached(Audio96528 activity, String uri) {
        return activity.cacheService != null && uri != null && uri.length() > 0
                && new File(activity.cacheService.getCacheFilePath(uri)).exists();
    }

    /**
     * Null gives false; any other value gives true unless it equals lastBadHtml. Example: "x"
     * against a stored null is new, while a repeat of the stored value is not.
     */
    private boolean isNewBadHtml(String html) {
        return html != null && !html.equals(lastBadHtml);
    }

    /**
     * Static entry for callbacks that need to post a fetched result.
     */
    static void postTrackMetadata(Audio96528 activity, AudioItem item, LoadResult metadata) {
        activity.showTrackMetadataPost(item, metadata);
    }

    // hand the new playlist to the service, keeping its current track
    static void syncServicePlaylist(Audio96528 activity, Playlist newPlaylist) {
        if (activity.audioService != null && newPlaylist != null) {
            Playlist current = activity.audioService.getPlaylist();
            if (current != null) {
                Playlist.prepareForCompare();
                if (!current.isSameAs(activity.playlist)) {
                    if (!current.isSamePlaylist(newPlaylist)) {
                        return;
                    }
                    int index = current.getCurrentIndex();
                    if (index == -1 || !AudioItem.isSame(current.getItem(index),
                            activity.audioService.getCurrentItem())) {
                        AudioItem item = activity.audioService.getCurrentItem();
                        if (item != null) {
                            index = newPlaylist.indexOf(item);
                            if (index == -1) {
                                index = newPlaylist.indexOfUri(item.getUri());
                            }
                        } else {
                            index = -1;
                        }
                    }
                    if (newPlaylist.isValidIndex(index)) {
                        newPlaylist.setCurrentIndex(index);
                    }
                }
                // The new list takes the service's player state, so its rows show playing or
                // paused correctly.
                newPlaylist.setPlayerState(activity.audioService.getPlayerState());
            }
            activity.audioService.setPlaylist(newPlaylist);
            activity.audioService.notifyPlaylistChanged();
        }
    }

    static void setPlayButtons(Audio96528 activity, boolean playing) {
        activity.updatePlayButtons(playing);
    }

    static boolean isSeekBarDebugEnabled() {
        return false;
    }

    static boolean checkNewBadHtml(Audio96528 activity, String html) {
        return activity.isNewBadHtml(html);
    }

    /**
     * Looks up the total-time label lazily; nothing happens if the layout lacks it.
     */
    private void setTotalTime(String time) {
        if (timeTotalView == null) {
            timeTotalView = (TextView) findViewById(R.id.time_total);
        }
        if (timeTotalView != null) {
            timeTotalView.setText(time);
        }
    }

    static boolean updatesNowPlayingText() {
        return true;
    }

    static int resetTrackInfoScrollY(Audio96528 activity) {
        activity.trackInfoScrollY = 0;
        return 0;
    }

    final void setCurrentTime(String time) {
        if (timeCurrentView == null) {
            timeCurrentView = (TextView) findViewById(R.id.time_current);
        }
        if (timeCurrentView != null) {
            timeCurrentView.setText(time);
        }
    }

    static boolean isCacheDebugEnabled() {
        return false;
    }

    static AudioItem clearPendingItem(Audio96528 activity) {
        activity.pendingItem = null;
        return null;
    }

    /**
     * Builds a playlist, without track resources, using the same key, owner and current modes. It
     * makes that the manager's current playlist and sends EXPAND with the four resource array ids
     * and a request to save afterwards. The spinner runs until PLAYLIST_EXPANDED or an expansion
     * error arrives. If the builder returns null, a toast is shown and the list is redrawn from
     * the existing playlist.
     */
    final void expandPlaylist() {
        Intent intent = new Intent(
                "com.mivorio.dev350134.app507556.Audio96528.PlaylistManager.action.EXPAND", null,
                getApplicationContext(), Audio96528_PlaylistManager.class);
        Playlist newPlaylist = new PlaylistBuilder(this)
                .setKey(PLAYLIST_BUILDER)
                .setAdvanceMode(AdvanceMode.AUTOMATIC)
                .setPlayOrder(getShuffleMode())
                .setRepeatMode(getRepeatMode())
                .setOwner(getClass().getName())
                .build();
        if (newPlaylist != null) {
            Audio96528_PlaylistManager.setCurrentPlaylist(newPlaylist);
            intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID",
                    R.array.Audio96528_track_files);
            intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID",
                    R.array.Audio96528_track_titles);
            intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID",
                    R.array.Audio96528_track_descriptions);
            intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID",
                    R.array.Audio96528_track_types);
            intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME",
                    PLAYLIST_FILE);
            intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING", true);
            startService(intent);
            showRefreshProgress();
        } else {
            Toast.makeText(this, R.string.unable_to_expand_playlist, Toast.LENGTH_LONG).show();
            refreshListAdapter(getListView());
        }
    }

    /**
     * statusText is kept even when the view is missing, because the receivers compare against it
     * and it is saved with the instance state.
     */
    final void setTrackTitle(String title) {
        this.statusText = title;
        if (trackTitleView == null) {
            trackTitleView = (TextView) findViewById(R.id.track_title);
        }
        if (trackTitleView != null) {
            trackTitleView.setText(title);
        }
    }

    static AsyncLoadTask clearLoadTask(Audio96528 activity) {
        activity.loadTask = null;
        return null;
    }

    /**
     * Reads REPEAT_MODE with OFF as the default, so whenever preferences are available the result
     * is never null. The playlist, service and OFF fallbacks apply only when preferences are
     * unavailable. An unknown stored name makes valueOf throw. Example: a stored ONE_TRACK returns
     * ONE_TRACK whatever the playlist holds.
     */
    final RepeatMode getRepeatMode() {
        RepeatMode mode = null;
        SharedPreferences prefs =
                getSharedPreferences("com.mivorio.dev350134.app507556.AudioActivity", 0);
        if (prefs != null) {
            mode = RepeatMode.valueOf(prefs.getString("REPEAT_MODE", RepeatMode.OFF.name()));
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
     * The same lookup for PLAYLIST_MODE, with SEQUENTIAL as the default and the same fallbacks.
     */
    final PlayOrder getShuffleMode() {
        PlayOrder order = null;
        SharedPreferences prefs =
                getSharedPreferences("com.mivorio.dev350134.app507556.AudioActivity", 0);
        if (prefs != null) {
            order = PlayOrder.valueOf(prefs.getString("PLAYLIST_MODE", PlayOrder.SEQUENTIAL.name()));
        }
        if (order == null) {
            if (playlist != null) {
                order = playlist.getPlayOrder();
            } else if (audioService != null) {
                order = audioService.getPlayOrder();
            } else {
                order = PlayOrder.SEQUENTIAL;
            }
        }
        return order;
    }

    /**
     * Stores the first visible row and its child's top offset, which refreshListAdapter passes to
     * setSelectionFromTop. Example: row 7 scrolled 20 pixels up is stored as 7 and -20. With no
     * child the offset is 0. The playlist's player state and current index are stored alongside.
     */
    private void savePlaybackPosition() {
        int firstVisiblePosition = getListView().getFirstVisiblePosition();
        View firstChild = getListView().getChildAt(0);
        int top = firstChild == null ? 0 : firstChild.getTop();
        SharedPreferences prefs = getPreferences(Activity.MODE_PRIVATE);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                editor.putInt("listIndex", firstVisiblePosition);
                editor.putInt("listTop", top);
                if (playlist != null) {
                    editor.putString("playerState", playlist.getPlayerState().name());
                    editor.putInt("currentTrack", playlist.getCurrentIndex());
                }
                editor.commit();
            }
        }
    }

    /**
     * The gate used across this screen: the service is bound, a local list exists, and the
     * service's list isSamePlaylist this one.
     */
    final boolean isServicePlayingPlaylist() {
        return audioService != null && playlist != null
                && playlist.isSamePlaylist(audioService.getPlaylist());
    }

    /**
     * Needs both the ticker and the current-time label; until setCurrentTime has found the label,
     * this does nothing.
     */
    static void startProgressTicker(Audio96528 activity) {
        if (activity.progressTicker != null && activity.timeCurrentView != null) {
            activity.progressTicker.start();
            activity.timeCurrentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses the text in this order. First, the service's now-playing text, unless it is empty or
     * the no-track placeholder, plus the address when the current item shares its link. Next, the
     * local playlist's current item through buildListeningText. Last, the app title inside
     * listening_to. Example: no service track and a current index of -1 give the app-title text.
     */
    private Intent createShareIntent() {
        String text = "";
        if (audioService != null && audioService.hasTrack()) {
            String nowPlaying = audioService.getNowPlayingText();
            if (nowPlaying != null && nowPlaying.length() > 0
                    && !nowPlaying.equals(getString(R.string.no_track))) {
                text = getString(R.string.listening_to, nowPlaying);
            }
            AudioItem item = audioService.getCurrentItem();
            if (item != null && item.isLinkShared()) {
                if (text.length() > 0) {
                    text = text + " ";
                }
                text = text + item.getUri();
            }
        } else if (playlist != null && playlist.getCurrentIndex() != -1) {
            text = buildListeningText(playlist.getCurrentItem());
        }
        // use default text if nothing is playing
        String shareText = text.length() == 0
                ? getString(R.string.listening_to, ActionBarHelper.getAppTitle(this, themeStyle))
                : text;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        return intent;
    }

    /**
     * Either swaps the refresh item's view for a spinner now, or sets progressStarted so that
     * onCreateOptionsMenu does it once the item exists.
     */
    private void showRefreshProgress() {
        if (refreshItem != null) {
            refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
            progressStarted = false;
        } else {
            // start it once the action item exists
            progressStarted = true;
        }
    }

    /**
     * Looks the bar up first in case onStop had dropped it, then zeroes it and the time label.
     */
    static void resetSeekBar(Audio96528 activity) {
        if (activity.seekBar == null) {
            activity.seekBar = (SeekBar) activity.findViewById(R.id.seekbar);
        }
        if (activity.seekBar != null) {
            activity.seekBar.setProgress(0);
        }
        activity.setCurrentTime("0:00");
    }

    /**
     * Clearing progressStarted stops a later menu build from restarting the spinner.
     */
    final void hideRefreshProgress() {
        if (refreshItem != null) {
            refreshItem.setActionView(null);
        }
        progressStarted = false;
    }

    /**
     * Looks the bar up on every call because onStop drops it. The bar is enabled only while the
     * service plays this playlist. With a track, the bar's maximum is the duration and the
     * position and labels come from the service, with -1 shown as 0 and 0:00. A playing service
     * also schedules the updater one second later. Each call sets a new change listener and syncs
     * the buttons. In every other case the bar is disabled.
     */
    final void updateSeekBar() {
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        if (seekBar != null) {
            if (audioService != null && isServicePlayingPlaylist()) {
                seekBar.setEnabled(true);
                if (audioService.hasTrack()) {
                    seekBar.setMax(audioService.getDuration());
                    // The title is filled only when its view has not been looked up yet, as after
                    // playTrack or a restart.
                    if (trackTitleView == null) {
                        setTrackTitle(audioService.getNowPlayingText());
                    }
                    int position = audioService.getPosition();
                    if (position != -1) {
                        seekBar.setProgress(position);
                        setCurrentTime(TimeFormatter.formatTime(position));
                    } else {
                        seekBar.setProgress(0);
                        setCurrentTime("0:00");
                    }
                    int duration = audioService.getDuration();
                    if (duration != -1) {
                        setTotalTime(TimeFormatter.formatTime(duration));
                    } else {
                        setTotalTime("0:00");
                    }
                    if (audioService.isPlaying()) {
                        seekBar.postDelayed(seekBarUpdater, 1000L);
                    }
                } else {
                    seekBar.setProgress(0);
                }
                seekBar.setOnSeekBarChangeListener(new SeekBarListener8(this));
                updatePlayButtons(audioService.isPlaying());
            } else {
                seekBar.setEnabled(false);
            }
        }
    }

    /**
     * The manager's current playlist must be set before the SAVE request, since the intent carries
     * only the file name.
     */
    final void savePlaylist() {
        Intent intent = new Intent(
                "com.mivorio.dev350134.app507556.Audio96528.PlaylistManager.action.SAVE", null, this,
                Audio96528_PlaylistManager.class);
        intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", PLAYLIST_FILE);
        Audio96528_PlaylistManager.setCurrentPlaylist(playlist);
        startService(intent);
    }

    static void stopProgressTicker(Audio96528 activity) {
        if (activity.progressTicker != null) {
            activity.progressTicker.stop();
        }
    }

    /**
     * Both indicators show the modes stored in preferences, not the playlist's own.
     */
    static void updateIndicators(Audio96528 activity) {
        activity.updateShuffleIndicator(activity.getShuffleMode());
        activity.updateRepeatIndicator(activity.getRepeatMode());
    }

    static void playFirstTrack(Audio96528 activity) {
        activity.playTrack(0);
    }

    static boolean clearListNeedsRefresh(Audio96528 activity) {
        activity.listNeedsRefresh = false;
        return false;
    }

    static ArtworkLoader clearPlaylistTask(Audio96528 activity) {
        activity.playlistTask = null;
        return null;
    }

    /**
     * A lost cache service is dropped, so no stale cache state is shown.
     */
    final void onCacheDisconnected() {
        cacheService = null;
    }

    @Override
    protected void onActivityResult(final int requestCode,
                                    final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The tracker is told first, before the superclass may finish the activity.
        ActivityTracker.backPressed(this);
        super.onBackPressed();
    }

    /**
     * Play hands this playlist to the service and sends play with the current index (0 without a
     * list) and player type 0. Pause and stop go straight to the service. Previous and next go to
     * the service only when it plays this playlist; otherwise they just move the local current
     * index and redraw, starting nothing. Shuffle toggles its mode, and repeat cycles OFF,
     * ONE_TRACK, ALL_TRACKS and back to OFF, each with a toast.
     */
    @Override
    public void onClick(View v) {
        if (v != null) {
            int id = v.getId();
            if (id == R.id.play) {
                if (audioService != null) {
                    audioService.setPlaylist(playlist);
                    audioService.notifyPlaylistChanged();
                    Intent msgIntent =
                            new Intent(
                                    audioService.getPlayAction(), null,
                                    this,
                                    audioService.getClass());
                    msgIntent.putExtra("com.mivorio.dev350134.app507556.extra.TRACK_INDEX",
                            ((playlist != null) ? playlist.getCurrentIndex() : 0));
                    msgIntent.putExtra("com.mivorio.dev350134.app507556.extra.PLAYER_TYPE",
                            0);
                    startService(msgIntent);
                }
            } else if (id == R.id.pause) {
                if (audioService != null) {
                    startService(new Intent(
                            (audioService.getPauseAction()), null,
                            this, audioService.getClass()));
                }
            } else if (id == R.id.stop) {
                if (audioService != null) {
                    startService(new Intent((audioService.getStopAction()),
                            null, this,
                            audioService.getClass()));
                }
            } else if (id == R.id.prev) {
                if (isServicePlayingPlaylist()) {
                    startService(new Intent((audioService.getPrevAction()),
                            null, this,
                            audioService.getClass()));
                } else if (playlist != null) {
                    // Moving the local index only changes which row is marked; nothing plays until
                    // the user picks it.
                    playlist.previous();

                    BaseAdapter adapter = (BaseAdapter) getListAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(this,
                                    R.string.error_no_playlist,
                                    Toast.LENGTH_LONG)
                            .show();
                }
            } else if (id == R.id.next) {
                if (isServicePlayingPlaylist()) {
                    startService(new Intent(
                            audioService.getNextAction(), null,
                            this, audioService.getClass()));
                } else if (playlist != null) {
                    playlist.next(AdvanceMode.MANUAL);

                    BaseAdapter adapter = (BaseAdapter) getListAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(this,
                                    R.string.error_no_playlist,
                                    Toast.LENGTH_LONG)
                            .show();
                }
            } else if (id == R.id.indicator_shuffle_box) {
                PlayOrder mode = getShuffleMode();
                if (mode == PlayOrder.SEQUENTIAL) {
                    setShuffleMode(PlayOrder.SHUFFLE,
                            getString(R.string.audio_shuffle_is_on));
                } else {
                    setShuffleMode(PlayOrder.SEQUENTIAL,
                            getString(R.string.audio_shuffle_is_off));
                }
            } else if (id == R.id.indicator_repeat_box) {
                RepeatMode mode = getRepeatMode();
                switch (mode) {
                    case OFF:
                        setRepeatMode(RepeatMode.ONE_TRACK,
                                getString(R.string.repeating_current_song));
                        break;

                    case ONE_TRACK:
                        setRepeatMode(RepeatMode.ALL_TRACKS,
                                getString(R.string.repeating_all_songs));
                        break;

                    case ALL_TRACKS:
                        setRepeatMode(RepeatMode.OFF,
                                getString(R.string.repeat_is_off));
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Menu items carry the adapter position as their id, so listOffset is added to get the
     * playlist index, and the group chooses the action. Items with id -1 and unknown groups go to
     * the superclass. Every known group counts as handled even when its checks stop the action.
     * The ringtone, notification, alarm and share flags are checked again here.
     */
    @Override
    public boolean onContextItemSelected(final
    android.view.MenuItem item) {
        boolean handled;
        int id = item.getItemId();

        if (id != -1) {
            id += listOffset;
            switch (item.getGroupId()) {
                case RINGTONE_MENU_ID:
                    if (ringtoneEnabled) {
                        setAsSound(id,
                                RingtoneManager.TYPE_RINGTONE);
                    }
                    break;

                case NOTIFICATION_MENU_ID:
                    if (notificationEnabled) {
                        setAsSound(id,
                                RingtoneManager.TYPE_NOTIFICATION);
                    }
                    break;

                case ALARM_MENU_ID:
                    if (alarmEnabled) {
                        setAsSound(id,
                                RingtoneManager.TYPE_ALARM);
                    }
                    break;

                case SHARE_MENU_ID:
                    if (shareEnabled) {
                        Intent shareIntent = null;
                        if (playlist != null) {
                            // The share text describes the long-pressed item, not the track that
                            // is playing.
                            AudioItem audioItem = playlist.getItem(id);

                            if (audioItem != null) {
                                String listeningText = buildListeningText(audioItem);

                                // use default text if nothing is playing
                                if (listeningText.length() == 0) {
                                    listeningText =
                                            getString(R.string.listening_to,
                                                    ActionBarHelper.getAppTitle(this, themeStyle));
                                }

                                shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("text/plain");
                                shareIntent.putExtra(Intent.EXTRA_TEXT, listeningText);
                            } else {
                                Toast.makeText(this,
                                                R.string.error_could_not_get_selected_item,
                                                Toast.LENGTH_LONG)
                                        .show();
                            }
                        } else {
                            Toast.makeText(this,
                                            R.string.error_no_playlist,
                                            Toast.LENGTH_LONG)
                                    .show();
                        }
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;

                case SHOW_TRACK_INFO_DIALOG_ID:
                    if (playlist != null) {
                        AudioItem audioItem = playlist.getItem(id);
                        if (audioItem != null) {
                            audioItem.getType().isLiveStream();
                            // onPrepareDialog reads the pending item for the progress dialog and
                            // starts the actual fetch there.
                            pendingItem = audioItem;
                            showDialog(DIALOG_GET_TRACK_INFO);
                        }
                    }
                    break;

                case DOWNLOAD_AND_PLAY_MENU_ID:
                    if (playlist != null) {
                        AudioItem audioItem = playlist.getItem(id);
                        if (audioItem != null) {
                            if (audioItem.isDownloadable() && (!audioItem.getType().isLiveStream())) {
                                // With a bound cache service the download is requested directly;
                                // otherwise a DOWNLOAD intent is sent, and its AUTOPLAY extra of
                                // true corresponds to this call's third argument.
                                if (cacheService != null) {
                                    // let service start the download
                                    cacheService.download(
                                            audioItem.getUri(),
                                            false,
                                            true);
                                } else {
                                    Intent cacheIntent =
                                            new Intent(
                                                    "com.mivorio.dev350134.app507556.AudioCache.action.DOWNLOAD",
                                                    null,
                                                    getApplicationContext(),
                                                    AudioCacheService.class);
                                    cacheIntent.putExtra(
                                            "com.mivorio.dev350134.app507556.extra.FROM_URI",
                                            audioItem.getUri());
                                    cacheIntent.putExtra(
                                            "com.mivorio.dev350134.app507556.extra.AUTOPLAY", true);
                                    startService(cacheIntent);
                                }
                            }
                        }
                    }
                    break;

                case DOWNLOAD_MENU_ID:
                    if (playlist != null) {
                        AudioItem audioItem = playlist.getItem(id);
                        if (audioItem != null) {
                            if (audioItem.isDownloadable() && (!audioItem.getType().isLiveStream())) {
                                if (cacheService != null) {
                                    // let service start the download
                                    cacheService.download(
                                            audioItem.getUri(),
                                            false,
                                            false);
                                } else {
                                    Intent cacheIntent =
                                            new Intent(
                                                    "com.mivorio.dev350134.app507556.AudioCache.action.DOWNLOAD",
                                                    null,
                                                    getApplicationContext(),
                                                    AudioCacheService.class);
                                    cacheIntent.putExtra(
                                            "com.mivorio.dev350134.app507556.extra.FROM_URI",
                                            audioItem.getUri());
                                    cacheIntent.putExtra(
                                            "com.mivorio.dev350134.app507556.extra.AUTOPLAY", false);
                                    startService(cacheIntent);
                                }
                            }
                        }
                    }
                    break;

                case DELETE_FROM_CACHE_AND_STOP_MENU_ID:
                    // Cancelling needs the bound service; without it this choice does nothing.
                    if (playlist != null && cacheService != null) {
                        AudioItem audioItem = playlist.getItem(id);
                        if (audioItem != null) {
                            cacheService.stopDownload(audioItem.getUri());
                        }
                    }
                    break;

                case START_MENU_ID:
                    // START and PLAY differ only in which menu showed them, depending on whether
                    // the track was queued; both play from the list.
                    playTrack(id);
                    break;

                case PLAY_MENU_ID:
                    playTrack(id);
                    break;

                case PAUSE_MENU_ID:
                    // The same test that added this item in onCreateContextMenu, checked again
                    // because playback may have moved since the menu opened.
                    if (audioService != null && playlist != null
                            && playlist.isSamePlaylist(audioService.getPlaylist())
                            && playlist.isCurrentIndex(id)) {
                        audioService.notifyPlaylistChanged();
                        audioService.setAutoResume(false);
                        startService(new Intent((
                                audioService.getPauseAction()),
                                null, this,
                                audioService.getClass()));
                    }
                    break;

                case STOP_MENU_ID:
                    if (audioService != null && playlist != null
                            && playlist.isSamePlaylist(audioService.getPlaylist())
                            && playlist.isCurrentIndex(id)) {
                        audioService.notifyPlaylistChanged();
                        audioService.setAutoResume(false);
                        startService(new Intent((
                                audioService.getStopAction()),
                                null, this,
                                audioService.getClass()));
                    }
                    break;

                case RESET_POSITION_MENU_ID:
                    // For the service's current track, the service seeks to 0 and any cached
                    // position is cleared as well. For other rows only the cached position is
                    // cleared, which needs the cache service. The list is redrawn only if
                    // something was reset.
                    if (audioService != null && playlist != null) {
                        boolean didReset;
                        if (playlist.isSamePlaylist(audioService.getPlaylist())
                                && playlist.isCurrentIndex(id)) {
                            audioService.notifyPlaylistChanged();
                            audioService.setAutoResume(false);
                            audioService.seekTo(0);
                            if (cacheService != null) {
                                cacheService.setPlaybackPosition(playlist.getItemUri(id), 0);
                            }
                            didReset = true;
                        } else if (cacheService != null) {
                            cacheService.setPlaybackPosition(playlist.getItemUri(id), 0);
                            didReset = true;
                        } else {
                            didReset = false;
                        }

                        // if we changed anything then update list
                        if (didReset) {
                            BaseAdapter adapter =
                                    (BaseAdapter) getListAdapter();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;

                case DELETE_FROM_CACHE_MENU_ID:
                    if (playlist != null) {
                        AudioItem audioItem = playlist.getItem(id);
                        if (audioItem != null) {
                            // Deletion goes through the bound service when there is one, otherwise
                            // through a DELETE intent to AudioCacheService.
                            if (cacheService != null) {
                                // let cache service do delete
                                cacheService.delete(audioItem.getUri());
                            } else {
                                Intent cacheIntent =
                                        new Intent(
                                                "com.mivorio.dev350134.app507556.AudioCache.action.DELETE",
                                                null,
                                                getApplicationContext(),
                                                AudioCacheService.class);
                                cacheIntent.putExtra(
                                        "com.mivorio.dev350134.app507556.extra.FROM_URI",
                                        audioItem.getUri());
                                startService(cacheIntent);
                            }
                        }
                    }
                    break;

                default:
                    return super.onContextItemSelected(item);
            }
            handled = true;
        } else {
            handled = super.onContextItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Inflates the controls, wires the buttons, styles the action bar and background, and
        // restores dialog and progress state from the bundle. It then picks the playlist source: a
        // load request when expandable, a direct build from resources when not. If the manager is
        // still busy, nothing is requested and the list arrives later by broadcast.
        super.onCreate(savedInstanceState);

        // create content view
        setContentView(R.layout.audio_list);

        ViewStub stub = (ViewStub) findViewById(R.id.music_controls);
        if (stub != null) {
            stub.setLayoutResource(R.layout.music_controls);
            /* Must call before inflate, as inflate will
            perform the replacement. */
            stub.setInflatedId(ViewStub.NO_ID);
            View inflated = stub.inflate();
            if (inflated == null) {
                // A failed inflation hides the stub so it leaves no empty space.
                stub.setVisibility(View.GONE);
            } else {
                TextView trackTitle =
                        (TextView) inflated.findViewById(R.id.track_title);
                if (trackTitle != null) {
                    try {
                        trackTitle.setTextColor(ColorParser.parseColor("#bebebe"));
                    } catch (IllegalArgumentException ex) {
                        // ignore, just do not try to set color
                    }
                }
            }
        }

        // set up button listeners
        if (playButton == null) {
            playButton =
                    (ImageButton) findViewById(R.id.play);
        }
        if (playButton != null) {
            playButton.setOnClickListener(this);
        }

        if (pauseButton == null) {
            pauseButton =
                    (ImageButton) findViewById(R.id.pause);
        }
        if (pauseButton != null) {
            pauseButton.setOnClickListener(this);
        }

        ImageButton prevButton =
                (ImageButton) findViewById(R.id.prev);
        if (prevButton != null) {
            prevButton.setOnClickListener(this);
        }

        ImageButton nextButton =
                (ImageButton) findViewById(R.id.next);
        if (nextButton != null) {
            nextButton.setOnClickListener(this);
        }

        View shuffleBox =
                findViewById(R.id.indicator_shuffle_box);
        if (shuffleBox != null) {
            shuffleBox.setOnClickListener(this);
        }
        View repeatBox =
                findViewById(R.id.indicator_repeat_box);
        if (repeatBox != null) {
            repeatBox.setOnClickListener(this);
        }

        // select saved or default style
        if (themeStyle == -1) {
            // A style that is already set is kept.
            themeStyle = ActionBarHelper.getDefaultStyle(this);
        }
        // configure action bar
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ActionBarHelper
                .configure(ab,
                       false,
                       themeHelper.shouldUseHomeAsUp(this,
                               "classic"));
            ActionBarHelper.applyStyle(this, ab, themeStyle);
        }

        ListView lv = getListView();
        // Long-presses on rows open the menu built in onCreateContextMenu.
        registerForContextMenu(lv);

        // background image
        backgroundImage =
                (ImageView) findViewById(R.id.background_image);
        if (backgroundImage != null) {
            BitmapLoader
                .loadBitmapInto(backgroundImage,
                       getResources(),
                       R.drawable
                       .audio96528_background_image);
        }

        // frosting layer
        View frostingView = findViewById(R.id.background_frosting);
        if (frostingView != null) {
            frostingView.setBackgroundColor(0x7f333333);
        }

        // whether track info was shown or being fetched
        boolean trackInfoPending;
        if (savedInstanceState != null) {
            showingTrackInfo =
                    savedInstanceState
                        .getBoolean("ShowingTrackInfo");
            lastBadHtml =
                    savedInstanceState
                        .getString("LastBad7Html");
            String debugDump = "got mLastBad7Html: " + lastBadHtml;
            pendingItem =
                    savedInstanceState
                        .getParcelable("GettingTrackInfo");
            // True when a fetch was pending or the info dialog was open before the activity was
            // recreated.
            trackInfoPending = (pendingItem != null) || showingTrackInfo;

            trackInfoTitle =
                    savedInstanceState
                        .getString("TrackInfoTitle");
            trackInfoAlbum =
                    savedInstanceState
                        .getString("TrackInfoAlbum");
            trackInfoArtist =
                    savedInstanceState
                        .getString("TrackInfoArtist");
            trackInfoYear =
                    savedInstanceState
                        .getString("TrackInfoYear");
            trackInfoShoutcast =
                    savedInstanceState
                        .getString("TrackInfoShoutcast");
            trackInfoDescription =
                    savedInstanceState
                        .getString("TrackInfoDescription");
            trackInfoScrollY =
                    savedInstanceState
                        .getInt("TrackInfoScrollY", 0);

            statusText =
                    savedInstanceState
                        .getString("StatusText");
            if (statusText != null) {
                // The restored title is shown at once; later service broadcasts may replace it.
                setTrackTitle(statusText);
            }

            progressStarted =
                    savedInstanceState
                        .getBoolean("StartProgressWhenActionReady");
            needRefreshAction =
                    savedInstanceState
                        .getBoolean("NeedRefreshAction");
            playlistExpandable =
                    savedInstanceState
                        .getBoolean("PlaylistIsExpandable");
        } else {
            trackInfoPending = false;
        }

        // The autoplay check starts switched off on every create.
        listNeedsRefresh = false;
        if (!Audio96528_PlaylistManager.isLoadingOrExpanding(this)) {
            playlistExpandable =
                    Playlist
                        .isExpandable(this,
                                R.array
                                        .Audio96528_track_types,
                                R.array
                                        .Audio96528_track_files);
            if (playlistExpandable) {
                needRefreshAction = true;
                // accept a saved playlist up to a day old unless track info is involved
                long maxAge = ((!showingTrackInfo) && (!trackInfoPending))
                        ? (3600 * 24) * 1000
                        : 0;
                // maxAge is 86,400,000 ms (3600 × 24 × 1000) normally, and 0 when track info was
                // shown or pending.
                requestPlaylistLoad(maxAge);
            } else {
                // build the playlist straight from the resources
                playlist = new PlaylistBuilder(this)
                    .setKey(PLAYLIST_BUILDER)
                    .setTrackResources(this,
                             R.array
                                     .Audio96528_track_files,
                             R.array
                                     .Audio96528_track_titles,
                             R.array
                                     .Audio96528_track_descriptions,
                             R.array
                                     .Audio96528_track_types)
                    .setAdvanceMode(AdvanceMode.AUTOMATIC)
                    .setPlayOrder(getShuffleMode())
                    .setRepeatMode(getRepeatMode())
                    .setOwner(getClass().getName())
                    .build();

                // A non-expandable list is complete at once, so the adapter is filled here rather
                // than by a receiver.
                refreshListAdapter(lv);
            }
        } else {
            // the playlist manager is still busy with the playlist
            if (savedInstanceState == null) {
                // After a rotation these flags came from the bundle; only a fresh start computes
                // them here.
                needRefreshAction = playlistExpandable =
                        Playlist
                            .isExpandable(this,
                                    R.array
                                            .Audio96528_track_types,
                                    R.array
                                            .Audio96528_track_files);
            }

            // A running expansion shows the spinner again, and PLAYLIST_EXPANDED hides it later.
            if (Audio96528_PlaylistManager.isExpanding(this)) {
                showRefreshProgress();
            }
        }

        // Allow media volume management from this activity
        setVolumeControlStream(
                AudioManager.STREAM_MUSIC);

        // set up common activity processing
        LinearLayout contentLayout =
                (LinearLayout) findViewById(R.id.contentLayout);
        ActivityTracker
            .setupLayout(this, contentLayout);

        ActivityHelper.register(this);

        // get display rotation
        Display display = ((WindowManager) getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay();
        if (display != null) {
            displayRotation = display.getRotation();
        }
    }

    /**
     * Builds the long-press menu for row position + listOffset; without a playlist, or with an
     * invalid index, this method adds nothing. Every item stores the raw adapter position as its
     * id for onContextItemSelected. The header shows the item's title, or a generic title when the
     * item is null.
     */
    @Override
    public void onCreateContextMenu(
            final ContextMenu menu,
            final View view,
            final android.view.ContextMenu
                    .ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);

        final AdapterView.AdapterContextMenuInfo info =
                (AdapterView.AdapterContextMenuInfo) menuInfo;
        int position = info.position + listOffset;
        if (playlist != null) {
            if (playlist.isValidIndex(position)) {

                AudioItem audioItem = playlist.getItem(position);
                if (audioItem != null) {
                    menu.setHeaderTitle(audioItem.getTitle());

                    menu.add(SHOW_TRACK_INFO_DIALOG_ID, info.position, 0,
                            R.string.audio_context_menu_track_info);
                } else {
                    menu.setHeaderTitle(R.string
                        .audio_context_menu_title);
                }

                if (ringtoneEnabled && hasTelephony()) {
                    menu.add(RINGTONE_MENU_ID, info.position, 0,
                            R.string.audio_context_menu_ringtone);
                }
                if (notificationEnabled) {
                    menu.add(NOTIFICATION_MENU_ID, info.position, 0,
                            R.string
                                .audio_context_menu_notification_sound);
                }
                if (alarmEnabled) {
                    menu.add(ALARM_MENU_ID, info.position, 0,
                            R.string
                                .audio_context_menu_alarm_sound);
                }
                if (shareEnabled) {
                    menu.add(SHARE_MENU_ID, info.position, 0,
                            R.string
                                .audio_context_menu_share);
                }
                if (audioItem != null) {
                    // Pause, stop and reset act on the row the service plays from this playlist.
                    boolean isCurrent = audioService != null && audioService.hasTrack()
                            && playlist.isSamePlaylist(audioService.getPlaylist())
                            && playlist.isCurrentIndex(position);
                    // Without a cache service the state counts as NONE, so cancel is never
                    // offered, and download items appear unless the track is already cached.
                    CacheState cacheState = cacheService != null
                            ? cacheService.getStatus(audioItem.getUri()) : CacheState.NONE;
                    // Queued covers both downloads that are waiting and downloads that are
                    // running.
                    boolean queued = cacheState == CacheState.QUEUED || cacheState == CacheState.DOWNLOADING;
                    // Pause replaces play only on the service's current row while it is playing.
                    if (isCurrent && audioService.isPlaying()) {
                        menu.add(PAUSE_MENU_ID, info.position, 0, R.string.pause);
                    } else {
                        menu.add(queued ? PLAY_MENU_ID : START_MENU_ID, info.position, 0, R.string.play);
                    }
                    if (isCurrent) {
                        menu.add(STOP_MENU_ID, info.position, 0, R.string.menu_stop);
                        menu.add(RESET_POSITION_MENU_ID, info.position, 0,
                                R.string.audio_context_menu_reset_progress);
                    }
                    // The cache items are mutually exclusive: cancel for a queued track, delete
                    // for a cached file, otherwise the download choices for downloadable tracks
                    // that are not live streams.
                    if (queued) {
                        menu.add(DELETE_FROM_CACHE_AND_STOP_MENU_ID, info.position, 0,
                                R.string.audio_context_menu_cancel_download);
                    } else if (isCached(this, audioItem.getUri())) {
                        menu.add(DELETE_FROM_CACHE_MENU_ID, info.position, 0,
                                R.string.audio_context_menu_delete_download);
                    } else if (audioItem.isDownloadable() && (!audioItem.getType().isLiveStream())) {
                        menu.add(DOWNLOAD_AND_PLAY_MENU_ID, info.position, 0,
                                R.string.audio_context_menu_download_and_play);
                        menu.add(DOWNLOAD_MENU_ID, info.position, 0,
                                R.string.audio_context_menu_download);
                    }
                }
            }
        }
    }

    /**
     * A missing telephony service counts as having telephony. Only PHONE_TYPE_NONE counts as none,
     * which hides the ringtone item and blocks setting a ringtone.
     */
    private boolean hasTelephony() {
        TelephonyManager telephony =
                (TelephonyManager) getSystemService(
                        Context.TELEPHONY_SERVICE);
        return (telephony == null) ||
                (telephony.getPhoneType() !=
                        TelephonyManager.PHONE_TYPE_NONE);
    }

    /**
     * These are managed dialogs: the framework calls this once per id and calls onPrepareDialog
     * before each show. Content that changes is therefore filled in there, and the track info view
     * is kept in a field for that purpose.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case DIALOG_GET_PLAYLIST:
                dialog = DialogFactory.create(this);
                break;

            case DIALOG_TRACK_INFO:
                LayoutInflater layoutInflater =
                        LayoutInflater.from(this);
                trackInfoView =
                        layoutInflater.inflate(
                                R.layout.audio_track_info,
                                null);

                dialog =
                        new AlertDialog.Builder(this)
                                .setTitle(
                                        R.string.track_info_dialog_title)
                                .setView(trackInfoView)
                                .setPositiveButton(
                                        android.R.string.ok,
                                        new DialogClickListener6(this))
                                .setOnCancelListener(new DialogCancelListener8(this))
                                .create();
                break;

            case DIALOG_GET_TRACK_INFO:
                ProgressDialog progress =
                        new ProgressDialog(this);
                dialog = progress;
                progress.setMessage(
                        getString(R.string.getting_track_info));
                progress.setIndeterminate(true);
                progress.setOnCancelListener(new LoadCancelListener5(this));
                break;

            default:
                dialog = super.onCreateDialog(id);
                break;
        }

        return dialog;
    }

    /**
     * The share provider gets a share intent built at this moment. The refresh item is kept only
     * when needRefreshAction is set, and a deferred spinner request is honoured now that the item
     * exists.
     */
    @Override
    public boolean onCreateOptionsMenu(
            Menu menu) {
        MenuInflater menuInflater =
                this.getSupportMenuInflater();
        /* Inflate the menu; this adds items to the action bar
           if it is present. */
        menuInflater.inflate(R.menu.audio_list_options_menu,
                menu);
        // See if we can add the share menu
        if (shareMenuEnabled) {
            MenuItem shareItem =
                    menu.findItem(R.id.share);
            if (shareItem != null) {
                ShareActionProvider shareProvider =
                        (ShareActionProvider) shareItem.getActionProvider();
                if (shareProvider != null) {
                    shareProvider
                        .setHistoryFileName("share_history.xml");
                    shareProvider
                        .setShareIntent(createShareIntent());
                }
            }
        } else {
            menu.removeItem(R.id.share);
        }

        ActionBarHelper
            .addCommonItems(menuInflater, menu);

        // determine how to handle refresh
        if (needRefreshAction) {
            refreshItem =
                    menu.findItem(R.id.refresh);
            if (progressStarted) {
                // With refreshItem now set, showRefreshProgress shows the spinner and clears
                // progressStarted.
                showRefreshProgress();
            }
        } else {
            refreshItem = null;
            menu.removeItem(R.id.refresh);
        }

        return super
                .onCreateOptionsMenu(menu);
    }

    /**
     * Cancels any running fetch and drops the service reference and the background drawables so
     * they are not held after destruction. Bindings and receivers were already released in onStop.
     */
    @Override
    protected void onDestroy() {
        ActivityTracker.activityDestroyed(this);
        super.onDestroy();

        AudioService tempAudioService = audioService;
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        pendingItem = null;

        // clear memory
        audioService = null;
        if (backgroundImage != null) {
            backgroundImage.setImageDrawable(null);
            backgroundImage.setBackgroundDrawable(null);
            backgroundImage = null;
        }
    }

    @Override
    protected void onListItemClick(final ListView listView,
                                   final View view,
                                   final int position, final long id) {
        // Adapter positions are turned into playlist indices, and negative results start nothing.
        int selection = position + listOffset;

        // record which is selected
        if (selection >= 0) {
            playTrack(selection);
        }

        super.onListItemClick(listView, view, position, id);
    }

    @Override
    public boolean onOptionsItemSelected(
            final MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case R.id.stop:
                if (null != audioService) {
                    startService(new Intent(
                            (audioService.getStopAction()), null,
                            this, audioService.getClass()));
                }
                handled = true;
                break;

            case R.id.refresh:
                // The list position is saved first, so refreshListAdapter restores it after the
                // expansion redraws the list.
                savePlaybackPosition();
                // re-expand the playlist
                expandPlaylist();
                handled = true;
                break;

            case R.id.share:
                startActivity(createShareIntent());
                handled = true;
                break;

            // The shuffle cases leave handled false, so the item is also offered to
            // ActionBarHelper and then the superclass.
            case R.id.shuffle_mode_on:
                setShuffleMode(PlayOrder.SHUFFLE,
                        null);
                break;

            case R.id.shuffle_mode_off:
                setShuffleMode(
                        PlayOrder.SEQUENTIAL, null);
                break;

            // Repeat choices take effect only with a playlist loaded; otherwise the item falls
            // through to the helpers.
            case R.id.repeat_mode_off:
                if (playlist != null) {
                    setRepeatMode(RepeatMode.OFF, null);
                    handled = true;
                }
                break;

            case R.id.repeat_mode_single:
                if (playlist != null) {
                    setRepeatMode(
                            RepeatMode.ONE_TRACK, null);
                    handled = true;
                }
                break;

            case R.id.repeat_mode_all:
                if (playlist != null) {
                    setRepeatMode(
                            RepeatMode.ALL_TRACKS, null);
                    handled = true;
                }
                break;

            case R.id.goto_current_track:
                if (playlist != null) {
                    AudioService currentService = audioService;
                }
                Toast.makeText(this,
                                R.string.no_current_track,
                                Toast.LENGTH_LONG)
                        .show();
                handled = true;
                break;

            default:
                // not handled by our code
                break;
        }

        // Fallback order: this activity first, then ActionBarHelper, then the superclass.
        if (!handled) {
            // handled by action bar helper
            handled = ActionBarHelper.handleMenuItem(this, item);
            if (!handled) {
                // not handled by parent
                handled = super
                        .onOptionsItemSelected(item);
            }
        }
        return handled;
    }

    @Override
    protected void onPause() {
        ActivityTracker.activityPaused(this);
        super.onPause();
        // The list position is saved every time the activity leaves the foreground.
        savePlaybackPosition();
        retainingConfig = false;
    }

    /**
     * For the track info dialog, the title falls back to track_has_no_title. Each further section
     * (artist, album, year, stream, description) shows its heading, line and text only when its
     * string is non-empty, and hides them otherwise. For the progress dialog, this starts the
     * fetch for pendingItem.
     */
    @Override
    protected void onPrepareDialog(int id,
                                   Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        if (id == DIALOG_TRACK_INFO) {
            // Contents are filled only while showingTrackInfo is set; without it the dialog keeps
            // whatever it showed before.
            if (showingTrackInfo && (trackInfoView != null)) {
                TextView textView =
                        (TextView) trackInfoView
                                .findViewById(R.id.title_text);
                if (textView != null) {
                    if ((trackInfoTitle != null) &&
                            (trackInfoTitle.length() > 0)) {
                        textView.setText(trackInfoTitle);
                    } else {
                        textView.setText(
                                        getString(
                                                R.string.track_has_no_title));
                    }
                }

                View heading =
                        trackInfoView
                                .findViewById(R.id.artist_heading);
                View line =
                        trackInfoView.findViewById(R.id.artist_line);
                TextView info =
                        (TextView) trackInfoView
                                .findViewById(R.id.artist_text);
                if ((trackInfoArtist != null) &&
                        (trackInfoArtist.length() > 0)) {
                    if (heading != null) {
                        heading.setVisibility(View.VISIBLE);
                    }
                    if (line != null) {
                        line.setVisibility(View.VISIBLE);
                    }
                    if (info != null) {
                        info.setText(trackInfoArtist);
                        info.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (heading != null) {
                        heading.setVisibility(View.GONE);
                    }
                    if (line != null) {
                        line.setVisibility(View.GONE);
                    }
                    if (info != null) {
                        info.setVisibility(View.GONE);
                    }
                }

                heading =
                        trackInfoView
                                .findViewById(R.id.album_heading);
                line = trackInfoView.findViewById(R.id.album_line);
                info =
                        (TextView) trackInfoView
                                .findViewById(R.id.album_text);
                if ((trackInfoAlbum != null) &&
                        (trackInfoAlbum.length() > 0)) {
                    if (heading != null) {
                        heading.setVisibility(View.VISIBLE);
                    }
                    if (line != null) {
                        line.setVisibility(View.VISIBLE);
                    }
                    if (info != null) {
                        info.setText(trackInfoAlbum);
                        info.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (heading != null) {
                        heading.setVisibility(View.GONE);
                    }
                    if (line != null) {
                        line.setVisibility(View.GONE);
                    }
                    if (info != null) {
                        info.setVisibility(View.GONE);
                    }
                }

                heading =
                        trackInfoView
                                .findViewById(R.id.year_heading);
                line = trackInfoView.findViewById(R.id.year_line);
                info =
                        (TextView) trackInfoView.findViewById(R.id.year_text);
                if ((trackInfoYear != null) &&
                        (trackInfoYear.length() > 0)) {
                    if (heading != null) {
                        heading.setVisibility(View.VISIBLE);
                    }
                    if (line != null) {
                        line.setVisibility(View.VISIBLE);
                    }
                    if (info != null) {
                        info.setText(trackInfoYear);
                        info.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (heading != null) {
                        heading.setVisibility(View.GONE);
                    }
                    if (line != null) {
                        line.setVisibility(View.GONE);
                    }
                    if (info != null) {
                        info.setVisibility(View.GONE);
                    }
                }

                heading =
                        trackInfoView
                                .findViewById(R.id.shoutcast_heading);
                line =
                        trackInfoView.findViewById(R.id.shoutcast_line);
                info =
                        (TextView) trackInfoView
                                .findViewById(R.id.shoutcast_text);
                if ((trackInfoShoutcast != null) &&
                        (trackInfoShoutcast.length() > 0)) {
                    if (heading != null) {
                        heading.setVisibility(View.VISIBLE);
                    }
                    if (line != null) {
                        line.setVisibility(View.VISIBLE);
                    }
                    if (info != null) {
                        info.setText(trackInfoShoutcast);
                        info.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (heading != null) {
                        heading.setVisibility(View.GONE);
                    }
                    if (line != null) {
                        line.setVisibility(View.GONE);
                    }
                    if (info != null) {
                        info.setVisibility(View.GONE);
                    }
                }

                heading =
                        trackInfoView
                                .findViewById(R.id.description_heading);
                line =
                        trackInfoView.findViewById(R.id.description_line);
                info =
                        (TextView) trackInfoView
                                .findViewById(R.id.description_text);
                if ((trackInfoDescription != null) &&
                        (trackInfoDescription.length() > 0)) {
                    if (heading != null) {
                        heading.setVisibility(View.VISIBLE);
                    }
                    if (line != null) {
                        line.setVisibility(View.VISIBLE);
                    }
                    if (info != null) {
                        info.setText(trackInfoDescription);
                        info.setVisibility(View.VISIBLE);

                        ScrollView scroller =
                                (ScrollView) trackInfoView
                                    .findViewById(R.id.scrollview);
                        if (scroller != null) {
                            // Posting defers the scroll to a later turn of the UI thread instead
                            // of running it while the dialog is being prepared.
                            scroller
                                .post(new ScrollToEndRunnable2(this, scroller));
                        }
                    }
                } else {
                    if (heading != null) {
                        heading.setVisibility(View.GONE);
                    }
                    if (line != null) {
                        line.setVisibility(View.GONE);
                    }
                    if (info != null) {
                        info.setVisibility(View.GONE);
                    }
                }
            }
        } else if (id == DIALOG_GET_TRACK_INFO) {
            final AudioItem item =
                    pendingItem;
            if (item != null) {
                // Live streams fetch metadata by address unless the address equals lastBadHtml. In
                // that case an empty result is posted at once, and the dialog shows only the title
                // and description.
                if (item.getType().isLiveStream()) {
                    if (isNewBadHtml(item.getUri())) {
                        pendingItem = item;
                        PlaybackErrorListener2 listener =
                                new PlaybackErrorListener2(this, item);
                        MetadataFetchTask metadataTask =
                                new MetadataFetchTask(listener);
                        loadTask = metadataTask;
                        metadataTask
                                .execute(item.getUri());
                    } else {
                        showTrackMetadataPost(item,
                                LoadResult.empty());
                    }
                } else {
                    pendingItem = item;
                    TrackInfoCallback14 nextAction =
                            new TrackInfoCallback14(this, item);
                    // Assets are opened as file descriptors, prefixed with the playlist folder
                    // when one is set. Example: folder audio and address a.mp3 give audio/a.mp3.
                    if (item.isAsset()) {
                        MetadataTask metadataTask =
                                new MetadataTask(nextAction);
                        loadTask = metadataTask;
                        try {
                            String assetFilename = item.getUri();
                            String folder = (playlist != null) ? playlist.getFolder() : null;
                            if ((folder != null) && (!"".equals(folder))) {
                                assetFilename = folder + "/" + assetFilename;
                            }
                            metadataTask
                                    .execute(getAssets()
                                            .openFd(assetFilename));
                        } catch (IOException e) {
                            // On failure the task and pending item are cleared, and
                            // TrackInfoRunnable2 is posted for the item.
                            e.printStackTrace();
                            loadTask = null;
                            pendingItem = null;
                            if (mainHandler != null) {
                                mainHandler.post(new TrackInfoRunnable2(this, item));
                            }
                        }
                    } else {
                        // Tracks that are not assets pass their address to AudioFileTask.
                        AudioFileTask audioFileTask =
                                new AudioFileTask(nextAction);
                        loadTask = audioFileTask;
                        audioFileTask.execute(item.getUri());
                    }
                }
            } else {
                // With no pending item, TrackInfoErrorRunnable9 is posted instead of starting a
                // fetch.
                if (mainHandler != null) {
                    mainHandler.post(new TrackInfoErrorRunnable9(this));
                }
            }
        }
    }

    /**
     * Checks the submenu entries that match the stored shuffle and repeat modes each time the menu
     * is shown.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem =
                menu.findItem(R.id.shuffle_mode);
        if (menuItem != null) {
            SubMenu subMenu = menuItem.getSubMenu();
            if (subMenu != null) {
                int id =
                        (getShuffleMode() ==
                                PlayOrder.SEQUENTIAL)
                                ? R.id.shuffle_mode_off
                                : R.id.shuffle_mode_on;
                MenuItem temp = subMenu.findItem(id);
                if (temp != null) {
                    temp.setChecked(true);
                }
            }
        }

        menuItem = menu.findItem(R.id.repeat_mode);
        if (menuItem != null) {
            SubMenu subMenu = menuItem.getSubMenu();
            if (subMenu != null) {
                int id;
                RepeatMode mode = getRepeatMode();
                switch (mode) {
                    case ONE_TRACK:
                        id = R.id.repeat_mode_single;
                        break;

                    case ALL_TRACKS:
                        id = R.id.repeat_mode_all;
                        break;

                    case OFF:
                    default:
                        id = R.id.repeat_mode_off;
                        break;
                }

                MenuItem temp = subMenu.findItem(id);
                if (temp != null) {
                    temp.setChecked(true);
                }
            }
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only expandable playlists are reconsidered here. An EXPANDED manager status triggers a
        // fresh expansion, and a SAVED status triggers a load that accepts a copy up to 86,400,000
        // ms old. Any other status does nothing.
        if (playlistExpandable) {
            ActivityTracker.activityRestarted();
            // check if we should re-expand
            PlaylistStatus status =
                    Audio96528_PlaylistManager
                        .getStatus(this);
            if (status == PlaylistStatus.EXPANDED) {
                expandPlaylist();
            } else if (status == PlaylistStatus.SAVED) {
                requestPlaylistLoad((3600 * 24) * 1000);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        listState =
                savedInstanceState
                        .getParcelable("listState");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // restore list scroll position
        if (listState != null) {
            getListView()
                .onRestoreInstanceState(listState);
            // Cleared so the saved state is applied once, not on every resume.
            listState = null;
        }

        ActivityTracker.activityResumed(this);
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        retainingConfig = true;
        return super
                .onRetainNonConfigurationInstance();
    }

    /**
     * Every key written here must match the key onCreate or onRestoreInstanceState reads,
     * including LastBad7Html. The scroll offset is stored only while the info dialog is showing;
     * otherwise onCreate defaults it to 0.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Save the activity state
        super.onSaveInstanceState(outState);

        listState = getListView().onSaveInstanceState();
        outState.putParcelable("listState", listState);

        // Without a pending item no GettingTrackInfo entry is written, so onCreate reads null.
        if (pendingItem != null) {
            outState.putParcelable("GettingTrackInfo", pendingItem);
        }
        outState.putString("LastBad7Html", lastBadHtml);
        outState.putBoolean("ShowingTrackInfo", showingTrackInfo);
        if (showingTrackInfo && (trackInfoView != null)) {
            View scroller =
                    trackInfoView.findViewById(R.id.scrollview);
            if (scroller != null) {
                trackInfoScrollY = scroller.getScrollY();
                outState.putInt("TrackInfoScrollY", trackInfoScrollY);
            }
        }
        outState.putString("TrackInfoTitle", trackInfoTitle);
        outState.putString("TrackInfoAlbum", trackInfoAlbum);
        outState.putString("TrackInfoArtist", trackInfoArtist);
        outState.putString("TrackInfoYear", trackInfoYear);
        outState.putString("TrackInfoShoutcast",
                trackInfoShoutcast);
        outState.putString("TrackInfoDescription",
                trackInfoDescription);

        outState.putBoolean("StartProgressWhenActionReady",
                progressStarted);
        outState.putBoolean("NeedRefreshAction",
                needRefreshAction);
        outState.putBoolean("PlaylistIsExpandable",
                playlistExpandable);

        outState.putString("StatusText", statusText);
    }

    /**
     * Binds the audio service unless it is connected or already binding. Binds the cache service
     * on every start, matching the unbind that onStop performs on every stop. Registers the three
     * receivers and refreshes the seek bar.
     */
    @Override
    protected void onStart() {
        super.onStart();
        ActivityTracker.activityStarted(this);
        ActionBarHelper.applyTheme(getSupportActionBar(), themeStyle);
        playerType = PodcastPreferences.getPlayerType(this);

        IntentFilter intentFilter;

        // start the service and bind
        if (!serviceConnected &&
                !serviceBinding) {
            serviceBinding = true;

            Intent msgIntent =
                    new Intent("com.mivorio.dev350134.app507556.audio.action.START",
                            null, this,
                            AudioService.class);
            msgIntent.putExtra("com.mivorio.dev350134.app507556.extra.PLAYER_TYPE",
                    0);
            bindService(msgIntent, audioConnection, Context.BIND_AUTO_CREATE);
        }
        bindService(new Intent(this, AudioCacheService.class), cacheConnection, Context.BIND_AUTO_CREATE);

        // register for status broadcasts
        if (audioReceiver == null) {
            intentFilter =
                    new IntentFilter(
                            "com.mivorio.dev350134.app507556.broadcast.STATE_CHANGED");
            intentFilter
                .addAction("com.mivorio.dev350134.app507556.broadcast.NOW_PLAYING_TEXT_CHANGED");
            intentFilter.addAction("com.mivorio.dev350134.app507556.broadcast.POSITION_CHANGED");
            intentFilter.addAction("com.mivorio.dev350134.app507556.broadcast.TRACK_CHANGED");
            intentFilter.addAction("com.mivorio.dev350134.app507556.broadcast.ERROR");
            // All of an intent's categories must appear in a filter for it to match, so adding
            // DEFAULT lets broadcasts that carry it through.
            intentFilter.addCategory(Intent.CATEGORY_DEFAULT);

            audioReceiver =
                    new Audio96528$AudioServiceReceiver(this);
            if (audioReceiver != null) {
                registerReceiver(audioReceiver, intentFilter);
            }
        }

        if (ringtoneReceiver == null) {
            // register for status broadcasts
            intentFilter =
                    new IntentFilter(
                            "com.mivorio.dev350134.app507556.SetRingtoneService.RINGTONE_SET");
            intentFilter.addAction("com.mivorio.dev350134.app507556.SetRingtoneService.ERROR");
            intentFilter.addCategory(Intent.CATEGORY_DEFAULT);

            ringtoneReceiver =
                    new Audio96528$SetRingtoneReceiver(this);
            if (ringtoneReceiver != null) {
                registerReceiver(ringtoneReceiver, intentFilter);
            }
        }

        if (playlistReceiver == null) {
            // register for status broadcasts
            intentFilter =
                    new IntentFilter(
                            "com.mivorio.dev350134.app507556.Audio96528.PlaylistManager.broadcast.PLAYLIST_LOADED");
            intentFilter
                .addAction(
                        "com.mivorio.dev350134.app507556.Audio96528.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
            intentFilter
                .addAction(
                        "com.mivorio.dev350134.app507556.Audio96528.PlaylistManager.broadcast.PLAYLIST_SAVED");
            intentFilter
                .addAction(
                        "com.mivorio.dev350134.app507556.Audio96528.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
            intentFilter
                .addAction(
                        "com.mivorio.dev350134.app507556.Audio96528.PlaylistManager.broadcast.ERROR");
            intentFilter.addCategory(Intent.CATEGORY_DEFAULT);

            playlistReceiver =
                    new Audio96528$PlaylistManagerReceiver(this);
            if (playlistReceiver != null) {
                registerReceiver(playlistReceiver, intentFilter);
            }
        }

        // Brings the bar, times and buttons in line with the service; before the service is bound,
        // this disables the bar.
        updateSeekBar();
    }

    @Override
    protected void onStop() {
        // Saves an expandable playlist unless the manager is already saving or expanding, then
        // cancels the metadata task, unbinds both services and unregisters all receivers. Finally
        // it drops the title view and seek bar so the next start looks them up again, and hides
        // the spinner.
        super.onStop();

        // save playlist
        if ((playlistExpandable) &&
                (!Audio96528_PlaylistManager
                    .isSavingOrExpanding(this))) {
            savePlaylist();
        }

        // kill subtasks
        if (null != metadataTask) {
            metadataTask.cancel(true);
            metadataTask = null;
        }

        if (serviceConnected) {
            unbindService(audioConnection);
            // Both flags are reset so the next onStart binds again.
            serviceConnected = false;
            serviceBinding = false;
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

        trackTitleView = null;
        seekBar = null;
        hideRefreshProgress();

        ActivityTracker.activityStopped(this);
    }

    @Override
    protected void onUserLeaveHint() {
        AudioService currentService = audioService;
    }
}
