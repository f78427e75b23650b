/*
 * Runs a playlist screen that shows audio tracks in a list and drives playback through a bound
 * AudioService and downloads through a bound AudioCacheService, mostly by sending them action
 * intents. The playlist is either built at once from resource arrays or obtained from
 * Audio95899_PlaylistManager, which receives playlists through its static current-playlist slot
 * and answers with broadcasts. Three receivers registered in onStart and unregistered in onStop
 * feed service and manager events back into the controls. Shuffle and repeat modes live in named
 * preferences and are pushed to both playlists; track-info dialog state survives recreation
 * through the instance bundle.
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

public class Audio95899 extends SherlockListActivity implements View.OnClickListener
{
    /**
     * Named preferences file holding only the shuffle and repeat mode names; the list position and
     * player state go instead to the activity's own getPreferences store.
     */
    private static final String PREFERENCES_FILE_NAME = "com.mivorio.dev350134.app507556.AudioActivity";
    private static final String PLAYLIST_MODE_KEY = "PLAYLIST_MODE";
    private static final String REPEAT_MODE_KEY = "REPEAT_MODE";
    /**
     * Parsed in onCreate as the track title's text color; a parse failure leaves the layout's own
     * color.
     */
    private static final String CONTROLS_FRAME_COLOR = "#bebebe";
    /**
     * Name given to both playlists this class builds, the resource-built one in onCreate and the
     * empty one sent for expansion.
     */
    private static final String PLAYLIST_ID = "Audio95899/playlist_507556_350134_95899";
    /**
     * File the playlist manager loads from and saves to; requestPlaylistLoad, savePlaylist and
     * expandPlaylist all pass it.
     */
    private static final String PLAYLIST_FILENAME = "Audio95899_playlist.json";
    /**
     * Maximum cache age in milliseconds for load requests: 86400000 = 24 × 60 × 60 × 1000, one
     * day. onCreate passes 0 instead while track info was open or being fetched.
     */
    private static final int PLAYLIST_CACHE_AGE = 86400000;

    /**
     * Bundle key for lastBad7Html, so the address compared by isNewLastHtml survives recreation.
     */
    private static final String LAST_BAD7_HTML = "LastBad7Html";

    /**
     * Bundle keys for the track-info dialog: the item still being fetched, whether the dialog was
     * showing, and the six text fields it displays.
     */
    private static final String GETTING_TRACK_INFO = "GettingTrackInfo";
    private static final String SHOWING_TRACK_INFO = "ShowingTrackInfo";
    private static final String TRACK_INFO_TITLE = "TrackInfoTitle";
    private static final String TRACK_INFO_ALBUM = "TrackInfoAlbum";
    private static final String TRACK_INFO_ARTIST = "TrackInfoArtist";
    private static final String TRACK_INFO_YEAR = "TrackInfoYear";
    private static final String TRACK_INFO_SHOUTCAST = "TrackInfoShoutcast";
    private static final String TRACK_INFO_DESCRIPTION = "TrackInfoDescription";
    /**
     * Ids passed to showDialog and matched in onCreateDialog and onPrepareDialog; id 0 there is
     * built separately through DialogFactory.
     */
    private static final int TRACK_INFO_DIALOG = 2;
    private static final int BUSY_GETTING_TRACK_INFO_DIALOG = 3;

    /**
     * Bundle keys for the deferred refresh-progress flag, the refresh-item flag, the expandable
     * flag and the last title text, all restored in onCreate.
     */
    private static final String START_PROGRESS_WHEN_READY = "StartProgressWhenActionReady";
    private static final String NEED_REFRESH_ACTION = "NeedRefreshAction";
    private static final String PLAYLIST_EXPANDABLE = "PlaylistIsExpandable";
    private static final String STATUS_TEXT = "StatusText";

    /**
     * Bundle key for the list view's own saved state, read back in onRestoreInstanceState.
     */
    private static final String LIST_STATE = "listState";

    /**
     * Keys in the activity's getPreferences store written by savePlaybackState; refreshListView
     * reads back only the first two, to restore the scroll position.
     */
    private static final String LIST_INDEX = "listIndex";
    private static final String LIST_TOP = "listTop";
    private static final String CURRENT_TRACK = "currentTrack";
    private static final String TRACK_INFO_SCROLL_Y = "TrackInfoScrollY";
    private static final String PLAYER_STATE = "playerState";

    private static boolean initialized = true;
    /**
     * Shared by all instances; onCreate asks it whether the action bar home button should act as
     * up.
     */
    private static HomeAsUpHelper themeHelper = new HomeAsUpHelper();


    /**
     * Content view of the track-info dialog, inflated in onCreateDialog and searched by
     * onPrepareDialog and onSaveInstanceState; null until that dialog is first created.
     */
    private View trackInfoView;
    /**
     * Texts shown in the track-info dialog, filled by setTrackInfo and carried across recreation
     * in the bundle; onPrepareDialog hides any row whose text is null or empty.
     */
    String trackTitle, trackAlbum, trackArtist, trackYear, trackShoutcast, trackDescription;
    /**
     * Vertical scroll of the dialog's scroll view, captured in onSaveInstanceState while the
     * dialog is open and restored in onCreate with 0 as default.
     */
    int trackInfoScrollY;
    /**
     * onPrepareDialog fills the track-info view only while this is true; it is saved and restored
     * with the instance state.
     */
    boolean trackInfoOpen;

    /**
     * Cancelled with interruption and cleared in onStop.
     */
    private CacheRefreshTask8 trackInfoTask;
    /**
     * Address compared by isNewLastHtml: a live stream whose URI equals it gets its info shown
     * without a metadata fetch. Declared volatile, so a write on one thread is visible to reads on
     * others.
     */
    volatile String lastBad7Html;
    // Internal state
    private boolean progressWhenReady;
    /**
     * Whether the options menu keeps its refresh item; when false, onCreateOptionsMenu removes the
     * item and drops refreshMenuItem.
     */
    private boolean needRefreshAction;
    /**
     * True when the playlist comes through the playlist manager rather than straight from
     * resources; gates the reload in onRestart and the save in onStop.
     */
    private boolean playlistExpandable;
    /**
     * When true, the next refreshListView with a playlist and a bound service restarts playback
     * from track 0 if the service is playing, or paused on a different playlist, and then clears
     * the flag.
     */
    boolean needsPlaylistSync;
    /**
     * List view state taken in onSaveInstanceState or onRestoreInstanceState and applied once in
     * onResume, which then clears it.
     */
    private Parcelable listState;
    private boolean retainingConfig;
    private MenuItem refreshMenuItem;
    /**
     * Last text passed to setTrackTitleText, saved in the bundle; the service receiver compares it
     * with the no_track string to decide whether a stopped player keeps its title.
     */
    String statusText;

    /**
     * -1 means not yet resolved; onCreate fills it from ActionBarHelper and later calls reuse it.
     */
    int themeStyle = -1;

    // Audio service
    boolean serviceBound = false;
    /**
     * Set just before each bindService on the audio connection and cleared with serviceBound in
     * onStop, so onStart skips a second bind while one is outstanding.
     */
    private boolean bindPending = false;
    /**
     * Delivered by the audio service connection and set to null in onDestroy; while null,
     * updateSeekBar disables the seek bar and commands that need the service are skipped.
     */
    AudioService audioService;
    /**
     * Each receiver is created and registered in onStart only when null, and unregistered and
     * nulled in onStop, so each start registers one of each.
     */
    private Audio95899$AudioServiceReceiver audioServiceReceiver;
    /**
     * Read from PodcastPreferences in each onStart; the intents built here pass 0 as their player
     * type extra.
     */
    private PlayerType playerType = PlayerType.STREAM;
    private Audio95899$SetRingtoneReceiver setRingtoneReceiver;

    // Cache service
    AudioCacheService cacheService;

    // User interface
    SeekBar seekBar;
    /**
     * Found lazily by setTimeCurrentText; startControlsAnimation does nothing until it has been
     * found.
     */
    TextView timeCurrentView;
    private TextView timeTotalView;
    /**
     * Cached by setTrackTitleText; playTrackAt and onStop set it to null, which also makes the
     * next updateSeekBar reload the title from the service.
     */
    private TextView trackTitleView;
    private ImageButton playButton;
    private ImageButton pauseButton;
    private ImageView backgroundImage;
    /**
     * Blinks the controls through BlinkRunnable11; started when the service reports Preparing or
     * Playing and stopped on Paused.
     */
    ProgressTicker2 controlsAnimator;
    /**
     * One toast reused by showToast, so each new message replaces the text of the same toast.
     */
    private Toast toast = null;

    // Player configuration
    private boolean ringtoneEnabled = true;
    /**
     * These switches and ringtoneEnabled above are all initialised to true; they decide which
     * context menu entries appear, whether the chosen action runs, and whether the share action
     * stays in the options menu.
     */
    private boolean notificationEnabled = true;
    private boolean alarmEnabled = true;
    private boolean shareEnabled = true;
    private boolean shareMenuEnabled = true;

    // Other internal objects
    // Playlist adapter
    Playlist playlist;
    /**
     * Added to adapter positions to get playlist indices in onCreateContextMenu,
     * onContextItemSelected and onListItemClick; it starts at 0.
     */
    private int playlistOffset;

    // Cache manager
    boolean dirty;

    // Playlist management
    boolean pendingRefresh = false;
    private Audio95899$PlaylistManagerReceiver playlistManagerReceiver;
    // Artwork loading
    ArtworkLoader loadTask;
    // Other
    private final Handler handler = new Handler();
    /**
     * Screen rotation recorded at the end of onCreate; stays -1 if no display was found.
     */
    private int displayRotation = -1;
    /**
     * Item whose info the busy dialog is fetching: set before showDialog, read in onPrepareDialog,
     * cleared when results are shown, and saved in the bundle so a recreated activity resumes the
     * fetch.
     */
    AudioItem pendingItem;
    /**
     * Running track-info task, cancelled in onDestroy; displayTrackInfo and the asset failure path
     * clear it.
     */
    AsyncLoadTask pendingTask;

    /**
     * Connections whose callbacks hand the activity its service references; the same objects must
     * be passed to unbindService in onStop.
     */
    private ServiceConnection audioConnection = new AudioServiceConnection6(this);
    private ServiceConnection cacheConnection = new CacheServiceConnection16(this);

    // Runnable that updates the SeekBar and any dependent items
    Runnable progressUpdater = new ProgressUpdateRunnable13(this);

    /**
     * The controls animator is built here because BlinkRunnable11 needs the instance.
     */
    public Audio95899()
    {
        controlsAnimator = new ProgressTicker2(new BlinkRunnable11(this));
    }

    /**
     * Builds share text for an item: the title, then the non-empty artist, album and year in
     * parentheses, then the URI when shouldShareUri; with no title only the URI is used. Example:
     * title "Song", empty artist, album "Live", year "1999" gives "Song (Live, 1999)". The result
     * is always wrapped in the listening_to string, with an empty description for a null item.
     */
    private String describeItem(AudioItem item)
    {
        String description = "";

        if (item != null)
        {
            description = item.getTitle();

            if ((description != null) && (description.length() > 0))
            {
                String artist = item.getArtist();
                String album = item.getAlbum();
                String year = item.getYear();
                boolean hasArtist = (artist != null) && (artist.length() > 0);
                boolean hasAlbum = (album != null) && (album.length() > 0);
                boolean hasYear = (year != null) && (year.length() > 0);

                // Commas go only between parts that exist, so each branch starts with the first
                // present part and appends the rest.
                if (hasArtist || hasAlbum || hasYear)
                {
                    description += " (";

                    if (hasArtist)
                    {
                        description += artist;

                        if (hasAlbum)
                        {
                            description += ", " + album;
                        }

                        if (hasYear)
                        {
                            description += ", " + year;
                        }
                    }
                    else if (hasAlbum)
                    {
                        description += album;

                        if (hasYear)
                        {
                            description += ", " + year;
                        }
                    }
                    else if (hasYear)
                    {
                        description += year;
                    }

                    description += ")";
                }

                if (item.shouldShareUri())
                {
                    if (description.length() > 0)
                    {
                        description += " ";
                    }

                    description += item.getUri();
                }
            }
            else
            {
                String trackUri = item.getUri();

                if ((trackUri != null) && (trackUri.length() > 0))
                {
                    description = item.getUri();
                }
                else
                {
                    description = "";
                }
            }
        }

        return getString(com.mivorio.dev350134.app507556.R.string.listening_to, description);
    }

    /**
     * Checks in turn that external storage is mounted, a playlist exists, the index gives an item,
     * the item is not a live stream and, for ringtones, that the device has telephony; the first
     * failed check shows a toast. When all pass, SetRingtoneService gets the item, the playlist
     * folder and the type, and reports back by broadcast to SetRingtoneReceiver.
     */
    private void setItemAsSound(final int position, final int ringtoneType)
    {
        String externalStorageState = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(externalStorageState))
        {
            if (playlist != null)
            {
                AudioItem selectedItem = null;

                // An invalid index leaves selectedItem null and so reaches the could-not-get-item
                // toast.
                if (playlist.isValidIndex(position))
                {
                    selectedItem = playlist.getItem(position);
                }

                if (selectedItem != null)
                {
                    if (selectedItem.getTrackType().isLiveStream())
                    {
                        Toast.makeText(this, getString(com.mivorio.dev350134.app507556.R.string.unable_to_set_live_stream, getRingtoneTypeName(ringtoneType)), Toast.LENGTH_LONG).show();
                    }
                    else if ((!hasPhoneService() && (ringtoneType == RingtoneManager.TYPE_RINGTONE)))
                    {
                        Toast.makeText(this, com.mivorio.dev350134.app507556.R.string.unable_to_set_ringtone_on_wifi, Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        Intent intent = new Intent(this, SetRingtoneService.class);
                        intent.putExtra("com.mivorio.dev350134.app507556.SetRingtoneService.AUDIO_ITEM", selectedItem);
                        intent.putExtra("com.mivorio.dev350134.app507556.SetRingtoneService.AUDIO_FOLDER", playlist.getFolder());
                        intent.putExtra("com.mivorio.dev350134.app507556.SetRingtoneService.RINGTONE_TYPE", ringtoneType);
                        startService(intent);
                    }
                }
                else
                {
                    Toast.makeText(this, com.mivorio.dev350134.app507556.R.string.error_could_not_get_selected_item, Toast.LENGTH_LONG).show();
                }
            }
            else
            {
                Toast.makeText(this, com.mivorio.dev350134.app507556.R.string.error_no_playlist, Toast.LENGTH_LONG).show();
            }
        }
        else
        {
            Toast.makeText(
                this,
                getString(com.mivorio.dev350134.app507556.R.string.unable_to_set_no_external_storage, getRingtoneTypeName(ringtoneType)),
                Toast.LENGTH_LONG
            ).show();
        }
    }


    /**
     * Asks the playlist manager to load the saved playlist file no older than maxAge milliseconds;
     * the outcome comes back as a PLAYLIST_LOADED or PLAYLIST_NOT_LOADED broadcast to
     * PlaylistManagerReceiver.
     */
    private void requestPlaylistLoad(long maxAge)
    {
        Intent intent = new Intent("com.mivorio.dev350134.app507556.Audio95899.PlaylistManager.action.LOAD", null, this, Audio95899_PlaylistManager.class);
        intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", PLAYLIST_FILENAME);
        intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS", maxAge);
        startService(intent);
    }

    /**
     * Shows playlist in the list, creating the adapter on first use and otherwise swapping its
     * playlist, then restores the scroll position savePlaybackState stored. Does nothing for a
     * null list.
     */
    final void refreshListView(ListView list)
    {
        if (list != null)
        {
            if (getListAdapter() == null)
            {
                PlaylistAdapter adapter = new PlaylistAdapter(this, playlist, com.mivorio.dev350134.app507556.R.layout.audio_list_row_audio95899);
                setListAdapter(adapter);
            }
            else
            {
                PlaylistAdapter adapter = (PlaylistAdapter)getListAdapter();

                if (adapter != null)
                {
                    adapter.setPlaylist(playlist);
                }
            }

            SharedPreferences state = getPreferences(Context.MODE_PRIVATE);

            if (state != null)
            {
                int listIndex = state.getInt(LIST_INDEX, 0);
                int top = state.getInt(LIST_TOP, 0);
                // Index and pixel offset from savePlaybackState; both default to 0, the top of the
                // list.
                getListView().setSelectionFromTop(listIndex, top);
            }

            // Restart at track 0 happens when the service is playing anything, or is paused on a
            // playlist other than this one; a paused player on the same playlist is left alone.
            // The flag is cleared in both cases, but only once a playlist and service exist.
            if (needsPlaylistSync && (playlist != null) && (audioService != null))
            {
                boolean sameFolder = playlist.isSamePlaylist(audioService.getPlaylist());

                if (audioService.isPlaying() || (audioService.isPaused() && !sameFolder))
                {
                    playTrackAt(0);
                }

                needsPlaylistSync = false;
            }
        }
    }

    // Fills the track info fields from an item and, for streams, its fetched metadata.
    final void setTrackInfo(AudioItem item, LoadResult metadata)
    {
        // The shared LoadResult.empty() instance counts as no metadata, so it is compared by
        // reference. With metadata, a non-empty stream title goes below the item title after two
        // line separators.
        if ((metadata != null) && (metadata != LoadResult.empty()))
        {
            String lineSeparator = System.getProperty("line.separator");

            if (metadata.getStreamTitle().length() > 0)
            {
                trackTitle = item.getTitle() + lineSeparator + lineSeparator + metadata.getStreamTitle();
            }
            else
            {
                trackTitle = item.getTitle();
            }

            // The stream section has five lines: status, current and unique listeners, peak,
            // maximum and bitrate; any non-zero status shows as online, zero as offline.
            trackShoutcast = new StringBuilder()
                .append(metadata.getStatus() != 0
                    ? getString(com.mivorio.dev350134.app507556.R.string.metadata_status_online)
                    : getString(com.mivorio.dev350134.app507556.R.string.metadata_status_offline))
                .append(lineSeparator)
                .append(getString(com.mivorio.dev350134.app507556.R.string.metadata_current_listeners,
                    metadata.getCurrentListeners(), metadata.getUniqueListeners()))
                .append(lineSeparator)
                .append(getString(com.mivorio.dev350134.app507556.R.string.metadata_peak_listeners,
                    metadata.getPeakListeners()))
                .append(lineSeparator)
                .append(getString(com.mivorio.dev350134.app507556.R.string.metadata_max_listeners,
                    metadata.getMaxListeners()))
                .append(lineSeparator)
                .append(getString(com.mivorio.dev350134.app507556.R.string.metadata_bitrate,
                    metadata.getBitrate()))
                .toString();
        }
        else
        {
            trackTitle = item.getTitle();
            trackShoutcast = "";
        }

        // Artist, album and year are always blanked, so onPrepareDialog hides those rows for every
        // item shown this way.
        trackArtist = "";
        trackAlbum = "";
        trackYear = "";
        trackDescription = item.getDescription();
    }

    /**
     * Ends the fetch by clearing pendingItem and pendingTask, so a later state save does not
     * restart it, then posts LoadTrackRunnable to the handler so the dialog update runs on the
     * handler's thread whatever thread calls this.
     */
    final void displayTrackInfo(AudioItem item, LoadResult metadata)
    {
        pendingTask = null;
        pendingItem = null;

        if (handler != null)
        {
            LoadTrackRunnable updater = new LoadTrackRunnable(this, item, metadata);
            handler.post(updater);
        }
    }

    /**
     * Shows the shuffle-on icon only for SHUFFLE; SEQUENTIAL and any other order show shuffle-off.
     * Does nothing when the indicator is missing from the layout.
     */
    private void updateShuffleIcon(PlayOrder playMode)
    {
        ImageView shuffleIcon = (ImageView)findViewById(com.mivorio.dev350134.app507556.R.id.indicator_shuffle);

        if (shuffleIcon != null)
        {
            switch (playMode)
            {
                case SEQUENTIAL:
                    shuffleIcon.setImageDrawable(getResources().getDrawable(com.mivorio.dev350134.app507556.R.drawable.ic_indicator_shuffle_off));
                    break;
                case SHUFFLE:
                    shuffleIcon.setImageDrawable(getResources().getDrawable(com.mivorio.dev350134.app507556.R.drawable.ic_indicator_shuffle_on));
                    break;
                default:
                    shuffleIcon.setImageDrawable(getResources().getDrawable(com.mivorio.dev350134.app507556.R.drawable.ic_indicator_shuffle_off));
                    break;
            }
        }
    }

    /**
     * Applies a play order to both the activity's playlist and the service's, shuffling for
     * SHUFFLE, then updates the icon, stores the order name in the named preferences and shows the
     * message if one is given.
     */
    private void applyPlaylistMode(PlayOrder newMode, String toastMessage)
    {
        if (playlist != null)
        {
            playlist.setPlayOrder(newMode);

            if (newMode == PlayOrder.SHUFFLE)
            {
                playlist.shuffle();
            }
        }

        Playlist activePlaylist = null;

        if (audioService != null)
        {
            activePlaylist = audioService.getPlaylist();
        }

        if (activePlaylist != null)
        {
            activePlaylist.setPlayOrder(newMode);

            // The service's playlist is shuffled only when the activity has no playlist or
            // hasSameItems reports a difference; when the items match it keeps its current order.
            if (newMode == PlayOrder.SHUFFLE)
            {
                if ((playlist == null) || !activePlaylist.hasSameItems(playlist))
                {
                    activePlaylist.shuffle();
                }
            }
        }

        updateShuffleIcon(newMode);
        SharedPreferences state = getSharedPreferences(PREFERENCES_FILE_NAME, MODE_PRIVATE);

        if (state != null)
        {
            SharedPreferences.Editor editor = state.edit();

            if (editor != null)
            {
                editor.putString(PLAYLIST_MODE_KEY, newMode.name());
                // commit stores the value before returning; getPlaylistMode reads it back from the
                // same file.
                editor.commit();
            }
        }

        // Menu choices pass null and get no toast; the indicator boxes in onClick pass a message.
        if ((toastMessage != null) && (toastMessage.length() > 0))
        {
            showToast(toastMessage);
        }
    }

    /**
     * Maps OFF, ONE_TRACK and ALL_TRACKS to their icons; any other value shows repeat-off.
     */
    private void updateRepeatIcon(RepeatMode repeatMode)
    {
        ImageView repeatIcon = (ImageView)findViewById(com.mivorio.dev350134.app507556.R.id.indicator_repeat);

        if (repeatIcon != null)
        {
            switch (repeatMode)
            {
                case OFF:
                    repeatIcon.setImageDrawable(getResources().getDrawable(com.mivorio.dev350134.app507556.R.drawable.ic_indicator_repeat_off));
                    break;
                case ONE_TRACK:
                    repeatIcon.setImageDrawable(getResources().getDrawable(com.mivorio.dev350134.app507556.R.drawable.ic_indicator_repeat_one));
                    break;
                case ALL_TRACKS:
                    repeatIcon.setImageDrawable(getResources().getDrawable(com.mivorio.dev350134.app507556.R.drawable.ic_indicator_repeat_all));
                    break;
                default:
                    repeatIcon.setImageDrawable(getResources().getDrawable(com.mivorio.dev350134.app507556.R.drawable.ic_indicator_repeat_off));
                    break;
            }
        }
    }

    /**
     * Sets the repeat mode on the service and on the activity's playlist, whichever exist, then
     * updates the icon and stores the mode name under REPEAT_MODE_KEY. Unlike applyPlaylistMode,
     * it sets the mode on the service itself rather than on the service's playlist.
     */
    private void applyRepeatMode(RepeatMode newMode, String toastMessage)
    {
        if (audioService != null)
        {
            audioService.setRepeatMode(newMode);
        }

        if (playlist != null)
        {
            playlist.setRepeatMode(newMode);
        }

        updateRepeatIcon(newMode);
        SharedPreferences state = getSharedPreferences(PREFERENCES_FILE_NAME, MODE_PRIVATE);

        if (state != null)
        {
            SharedPreferences.Editor editor = state.edit();

            if (editor != null)
            {
                editor.putString(REPEAT_MODE_KEY, newMode.name());
                editor.commit();
            }
        }

        if ((toastMessage != null) && (toastMessage.length() > 0))
        {
            showToast(toastMessage);
        }
    }

    /**
     * A request to show pause is honoured only while the service holds this activity's playlist,
     * so playback of another playlist leaves play visible. Buttons are looked up on first use;
     * when both exist, exactly one is visible afterwards.
     */
    final void updatePlayPauseButtons(boolean showPause)
    {
        if (showPause)
        {
            showPause = isPlayingThisPlaylist();
        }

        if (playButton == null)
        {
            playButton = (ImageButton)findViewById(com.mivorio.dev350134.app507556.R.id.play);
        }

        if (playButton != null)
        {
            if (showPause)
            {
                playButton.setVisibility(View.GONE);
            }
            else
            {
                playButton.setVisibility(View.VISIBLE);
            }
        }

        if (pauseButton == null)
        {
            pauseButton = (ImageButton)findViewById(com.mivorio.dev350134.app507556.R.id.pause);
        }

        if (pauseButton != null)
        {
            if (showPause)
            {
                pauseButton.setVisibility(View.VISIBLE);
            }
            else
            {
                pauseButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True only when the cache service is bound, the URI is non-empty and a file exists at the
     * service's cache path for it; used to offer deleting a download.
     */
    final boolean isCached(String uri)
    {
        return (cacheService != null) && (uri != null) && (uri.length() > 0) && new File(cacheService.getCachedFilePath(uri)).exists();
    }

    /**
     * True when html is non-null and differs from lastBad7Html, including when none is stored.
     * Example: with lastBad7Html equal to a stream's URI, that stream gets false and its info is
     * shown without fetching.
     */
    final boolean isNewLastHtml(String html)
    {
        boolean result = false;

        if (html != null)
        {
            result = !html.equals(lastBad7Html);
        }

        return result;
    }

    /**
     * Makes index current, then, if the adapter yields an item and the service is set, hands the
     * playlist to the service, resets it and sends the play intent with TRACK_INDEX. Expects the
     * list adapter to be set. Clearing trackTitleView makes the next updateSeekBar reload the
     * title from the service.
     */
    final void playTrackAt(int index)
    {
        if (playlist != null)
        {
            playlist.setCurrentIndex(index);
        }

        AudioItem selectedItem = (AudioItem)getListAdapter().getItem(index);

        if (selectedItem != null)
        {
            if (audioService != null)
            {
                audioService.setPlaylist(playlist);
                audioService.reset();
                audioService.setPendingStart(false);
                Intent intent = new Intent(audioService.getPlayAction(), null, this, audioService.getClass());
                intent.putExtra("com.mivorio.dev350134.app507556.extra.TRACK_INDEX", index);
                startService(intent);
                trackTitleView = null;

                // When not yet bound, binds with the same play intent and sets bindPending so
                // onStart does not bind again; when already bound the seek bar is refreshed now.
                if (!serviceBound)
                {
                    bindPending = true;
                    bindService(intent, audioConnection, BIND_AUTO_CREATE);
                }
                else
                {
                    updateSeekBar();
                }
            }
        }
    }

    // Points the audio service at the given playlist, carrying over the service's current track and state.
    final void syncServicePlaylist(Playlist newPlaylist)
    {
        // Runs only with a service and a new playlist; when the service holds no playlist, the new
        // one is handed over without carrying anything across.
        if ((audioService != null) && (newPlaylist != null))
        {
            Playlist audioServicePlaylist = audioService.getPlaylist();

            if (audioServicePlaylist != null)
            {
                Playlist.resetCache();

                // Compared with the activity's playlist field, which the receiver callers have
                // already set to newPlaylist. When the service holds some other playlist that
                // isSamePlaylist does not match, the method returns without touching the service.
                if (!audioServicePlaylist.isSameAs(playlist))
                {
                    if (!audioServicePlaylist.isSamePlaylist(newPlaylist))
                    {
                        return;
                    }

                    // Carries over the current track: the service playlist's index is kept while
                    // its item matches the service's current item; otherwise the current item is
                    // looked up in newPlaylist by item, then by URI. Example: the service's
                    // current item sits at index 5 in newPlaylist, so 5 becomes current there. No
                    // match leaves -1 and newPlaylist's index untouched.
                    int index = audioServicePlaylist.getCurrentIndex();

                    if ((index == -1) || !AudioItem.isSameTrack(audioServicePlaylist.getItem(index), audioService.getCurrentItem()))
                    {
                        AudioItem item = audioService.getCurrentItem();

                        if (item != null)
                        {
                            index = newPlaylist.indexOf(item);

                            if (index == -1)
                            {
                                index = newPlaylist.indexOfUri(item.getUri());
                            }
                        }
                        else
                        {
                            index = -1;
                        }
                    }

                    if (newPlaylist.isValidIndex(index))
                    {
                        newPlaylist.setCurrentIndex(index);
                    }
                }

                // The player state is copied whenever the service had a playlist, including when
                // it was the same object as newPlaylist.
                newPlaylist.setPlayerState(audioService.getState());
            }

            // Hand-over and reset happen on every path that does not return early.
            audioService.setPlaylist(newPlaylist);
            audioService.reset();
        }
    }

    /**
     * Ignores null or empty messages; the single toast is created on first use and reused after
     * that.
     */
    private void showToast(String toastMessage)
    {
        if ((toastMessage != null) && (toastMessage.length() > 0))
        {
            if (toast == null)
            {
                toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
            }

            if (toast != null)
            {
                toast.setText(toastMessage);
                toast.show();
            }
        }
    }

    /**
     * Localized name for a RingtoneManager type, used in toast text; any type other than alarm,
     * notification or ringtone throws IllegalArgumentException, and the callers here pass only
     * those three.
     */
    private String getRingtoneTypeName(int type)
    {
        String name;

        switch (type)
        {
            case RingtoneManager.TYPE_ALARM:
                name = getString(com.mivorio.dev350134.app507556.R.string.alarm_sound);
                break;
            case RingtoneManager.TYPE_NOTIFICATION:
                name = getString(com.mivorio.dev350134.app507556.R.string.notification_sound);
                break;
            case RingtoneManager.TYPE_RINGTONE:
                name = getString(com.mivorio.dev350134.app507556.R.string.ringtone);
                break;
            default:
                throw new IllegalArgumentException("Invalid type: " + type);
        }

        return name;
    }

    private void setTimeTotalText(String text)
    {
        if (timeTotalView == null)
        {
            timeTotalView = (TextView)findViewById(com.mivorio.dev350134.app507556.R.id.time_total);
        }

        if (timeTotalView != null)
        {
            timeTotalView.setText(text);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Needs timeCurrentView already found by setTimeCurrentText; before that the call has no
     * effect. Makes the current-time text visible while the animator runs.
     */
    final void startControlsAnimation()
    {
        if (controlsAnimator != null && timeCurrentView != null)
        {
            controlsAnimator.start();
            timeCurrentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Assumes a phone when no TelephonyManager is available; returns false only for
     * PHONE_TYPE_NONE, which hides and refuses the ringtone option.
     */
    private boolean hasPhoneService()
    {
        boolean hasPhone = true;
        TelephonyManager telephonyManager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);

        if (telephonyManager != null)
        {
            int phoneType = telephonyManager.getPhoneType();
            hasPhone = phoneType != TelephonyManager.PHONE_TYPE_NONE;
        }

        return hasPhone;
    }

    /**
     * Chooses share text in order: the service's current title, unless empty or the no_track text,
     * plus the item URI when it should be shared; else a description of the activity playlist's
     * current item; else the app title. Example: no service track and a current index of -1 gives
     * listening_to with the app title.
     */
    private Intent createShareIntent()
    {
        String shareText = "";

        if ((audioService != null) && audioService.hasTrack())
        {
            String title = audioService.getTitle();

            if ((title != null) && (title.length() > 0) && !title.equals(getString(com.mivorio.dev350134.app507556.R.string.no_track)))
            {
                shareText = getString(com.mivorio.dev350134.app507556.R.string.listening_to, title);
            }

            AudioItem item = audioService.getCurrentItem();

            if ((item != null) && item.shouldShareUri())
            {
                if (shareText.length() > 0)
                {
                    shareText += " ";
                }

                shareText += item.getUri();
            }
        }
        else if ((playlist != null) && (playlist.getCurrentIndex() != -1))
        {
            shareText = describeItem(playlist.getCurrentItem());
        }

        if (shareText.length() == 0)
        {
            shareText = getString(com.mivorio.dev350134.app507556.R.string.listening_to, ActionBarHelper.getAppTitle(this, themeStyle));
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        return intent;
    }

    /**
     * Replaces the refresh item's view with the indeterminate progress layout, clearing any
     * deferred request.
     */
    private void showRefreshProgress()
    {
        if (refreshMenuItem != null)
        {
            refreshMenuItem.setActionView(com.mivorio.dev350134.app507556.R.layout.actionbar_indeterminate_progress);
            progressWhenReady = false;
        }
        else
        {
            // The menu isn't ready yet; start the progress once it is.
            progressWhenReady = true;
        }
    }

    /**
     * Zeroes the seek bar and current time without consulting the service; used when playback
     * stops.
     */
    final void resetSeekBar()
    {
        if (seekBar == null)
        {
            seekBar = (SeekBar)findViewById(com.mivorio.dev350134.app507556.R.id.seekbar);
        }

        if (seekBar != null)
        {
            seekBar.setProgress(0);
        }

        setTimeCurrentText("0:00");
    }

    /**
     * Re-finds the seek bar on each call, since onStop clears it. The bar is enabled only while
     * the service holds this playlist; otherwise it is disabled and left as it is.
     */
    final void updateSeekBar()
    {
        seekBar = (SeekBar)findViewById(com.mivorio.dev350134.app507556.R.id.seekbar);

        if (seekBar != null)
        {
            if ((audioService != null) && isPlayingThisPlaylist())
            {
                seekBar.setEnabled(true);

                boolean hasDuration = audioService.hasTrack();

                // With a track, the bar's range is the service's duration and its position the
                // service's position; -1 from either shows 0:00. Without a track the bar is
                // zeroed.
                if (hasDuration)
                {
                    seekBar.setMax(audioService.getDuration());

                    if (trackTitleView == null)
                    {
                        setTrackTitleText(audioService.getTitle());
                    }

                    int seekPosition = audioService.getPosition();

                    if (seekPosition != -1)
                    {
                        seekBar.setProgress(seekPosition);
                        setTimeCurrentText(TimeFormatter.format(seekPosition));
                    }
                    else
                    {
                        seekBar.setProgress(0);
                        setTimeCurrentText("0:00");
                    }

                    int totalDuration = audioService.getDuration();

                    if (totalDuration != -1)
                    {
                        setTimeTotalText(TimeFormatter.format(totalDuration));
                    }
                    else
                    {
                        setTimeTotalText("0:00");
                    }

                    // While the service is active, progressUpdater is posted to run in one second.
                    if (audioService.isActive())
                    {
                        seekBar.postDelayed(progressUpdater, 1000);
                    }
                }
                else
                {
                    seekBar.setProgress(0);
                }

                // A new listener is attached on each call, replacing the previous one.
                seekBar.setOnSeekBarChangeListener(new SeekBarListener7(this));
                updatePlayPauseButtons(audioService.isActive());
            }
            else
            {
                seekBar.setEnabled(false);
            }
        }
    }

    /**
     * The intent carries only the file name; the playlist itself goes through the manager's static
     * current-playlist slot, set before the service starts. The resulting PLAYLIST_SAVED broadcast
     * needs no handling in the receiver.
     */
    final void savePlaylist()
    {
        Intent intent = new Intent("com.mivorio.dev350134.app507556.Audio95899.PlaylistManager.action.SAVE", null, this, Audio95899_PlaylistManager.class);
        intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", PLAYLIST_FILENAME);
        Audio95899_PlaylistManager.setCurrentPlaylist(playlist);
        startService(intent);
    }

    final void stopControlsAnimation()
    {
        if (controlsAnimator != null)
        {
            controlsAnimator.stop();
        }
    }

    /**
     * Refreshes both indicators from the stored preferences, not from the playlist objects.
     */
    final void updateModeIcons()
    {
        updateShuffleIcon(getPlaylistMode());
        updateRepeatIcon(getRepeatMode());
    }

    /**
     * ActivityTracker is told before super, whose default behaviour finishes the activity.
     */
    @Override
    public void onBackPressed()
    {
        ActivityTracker.onBack(this);
        super.onBackPressed();
    }

    /**
     * Dispatches control clicks by view id. Play, pause and stop act only with a bound service and
     * send it action intents.
     */
    @Override
    public void onClick(View view)
    {
        if (view != null)
        {
            int id = view.getId();

            if (id == com.mivorio.dev350134.app507556.R.id.play)
            {
                if (audioService != null)
                {
                    // Play always hands the activity's playlist to the service and resets it, then
                    // starts from the playlist's current index, or 0 with no playlist.
                    audioService.setPlaylist(playlist);
                    audioService.reset();
                    Intent intent = new Intent(audioService.getPlayAction(), null, this, audioService.getClass());
                    int startIndex = 0;
                    if (playlist != null)
                    {
                        startIndex = playlist.getCurrentIndex();
                    }
                    intent.putExtra("com.mivorio.dev350134.app507556.extra.TRACK_INDEX", startIndex);
                    intent.putExtra("com.mivorio.dev350134.app507556.extra.PLAYER_TYPE", 0);
                    startService(intent);
                }
            }
            else if (id == com.mivorio.dev350134.app507556.R.id.pause)
            {
                if (audioService != null)
                {
                    Intent intent = new Intent(audioService.getPauseAction(), null, this, audioService.getClass());
                    startService(intent);
                }
            }
            else if (id == com.mivorio.dev350134.app507556.R.id.stop)
            {
                if (audioService != null)
                {
                    Intent intent = new Intent(audioService.getStopAction(), null, this, audioService.getClass());
                    startService(intent);
                }
            }
            else if (id == com.mivorio.dev350134.app507556.R.id.prev)
            {
                // With the service on this playlist, previous goes to the service; otherwise only
                // the local cursor moves and the list redraws, without playing.
                // isPlayingThisPlaylist being true guarantees audioService is set.
                if (isPlayingThisPlaylist())
                {
                    Intent intent = new Intent(audioService.getPreviousAction(), null, this, audioService.getClass());
                    startService(intent);
                }
                else if (playlist != null)
                {
                    playlist.moveToPrevious();
                    BaseAdapter adapter = (BaseAdapter)getListAdapter();

                    if (adapter != null)
                    {
                        adapter.notifyDataSetChanged();
                    }
                }
                else
                {
                    Toast.makeText(this, com.mivorio.dev350134.app507556.R.string.error_no_playlist, Toast.LENGTH_LONG).show();
                }
            }
            else if (id == com.mivorio.dev350134.app507556.R.id.next)
            {
                // Same split as previous; the local cursor moves with AdvanceMode.MANUAL.
                if (isPlayingThisPlaylist())
                {
                    Intent intent = new Intent(audioService.getNextAction(), null, this, audioService.getClass());
                    startService(intent);
                }
                else if (playlist != null)
                {
                    playlist.advance(AdvanceMode.MANUAL);
                    BaseAdapter adapter = (BaseAdapter)getListAdapter();

                    if (adapter != null)
                    {
                        adapter.notifyDataSetChanged();
                    }
                }
                else
                {
                    Toast.makeText(this, com.mivorio.dev350134.app507556.R.string.error_no_playlist, Toast.LENGTH_LONG).show();
                }
            }
            else if (id == com.mivorio.dev350134.app507556.R.id.indicator_shuffle_box)
            {
                // Any order other than SEQUENTIAL switches to SEQUENTIAL, so the box toggles
                // between the two.
                PlayOrder playlistMode = getPlaylistMode();

                if (playlistMode == PlayOrder.SEQUENTIAL)
                {
                    applyPlaylistMode(PlayOrder.SHUFFLE, getString(com.mivorio.dev350134.app507556.R.string.audio_shuffle_is_on));
                }
                else
                {
                    applyPlaylistMode(PlayOrder.SEQUENTIAL, getString(com.mivorio.dev350134.app507556.R.string.audio_shuffle_is_off));
                }
            }
            else if (id == com.mivorio.dev350134.app507556.R.id.indicator_repeat_box)
            {
                // Cycles OFF to ONE_TRACK to ALL_TRACKS and back to OFF, each step with its own
                // toast.
                RepeatMode repeatMode = getRepeatMode();

                switch (repeatMode)
                {
                    case OFF:
                        applyRepeatMode(RepeatMode.ONE_TRACK, getString(com.mivorio.dev350134.app507556.R.string.repeating_current_song));
                        break;
                    case ONE_TRACK:
                        applyRepeatMode(RepeatMode.ALL_TRACKS, getString(com.mivorio.dev350134.app507556.R.string.repeating_all_songs));
                        break;
                    case ALL_TRACKS:
                        applyRepeatMode(RepeatMode.OFF, getString(com.mivorio.dev350134.app507556.R.string.repeat_is_off));
                        break;
                }
            }
        }
    }

    /**
     * The menu item id carries the list position and the group id the action. Those group ids must
     * match the ones used in onCreateContextMenu.
     */
    @Override
    public boolean onContextItemSelected(android.view.MenuItem item)
    {
        // An item id of -1 goes straight to super.
        boolean handled = false;
        int trackIndex = item.getItemId();

        if (trackIndex != -1)
        {
            handled = true;
            // The id is the adapter position, so adding playlistOffset gives the playlist index,
            // as in onCreateContextMenu.
            trackIndex += playlistOffset;

            switch (item.getGroupId())
            {
                case 6:
                    if (playlist != null)
                    {
                        AudioItem selectedItem = playlist.getItem(trackIndex);

                        if (selectedItem != null)
                        {
                            selectedItem.getTrackType().isLiveStream();
                            // pendingItem must be set before showDialog, because onPrepareDialog
                            // for the busy dialog reads it to start the fetch.
                            pendingItem = selectedItem;
                            showDialog(BUSY_GETTING_TRACK_INFO_DIALOG);
                        }
                    }
                    break;

                // Groups 1 to 3 set the item as ringtone, notification or alarm sound, each only
                // while its switch is on.
                case 1:
                    if (ringtoneEnabled)
                    {
                        setItemAsSound(trackIndex, RingtoneManager.TYPE_RINGTONE);
                    }
                    break;

                case 2:
                    if (notificationEnabled)
                    {
                        setItemAsSound(trackIndex, RingtoneManager.TYPE_NOTIFICATION);
                    }
                    break;

                case 3:
                    if (alarmEnabled)
                    {
                        setItemAsSound(trackIndex, RingtoneManager.TYPE_ALARM);
                    }
                    break;

                // Share builds its own send intent from describeItem rather than using
                // createShareIntent, so it describes the chosen row, not the current track.
                case 4:
                    if (shareEnabled)
                    {
                        Intent intent = null;

                        if (playlist != null)
                        {
                            AudioItem item1 = playlist.getItem(trackIndex);

                            if (item1 != null)
                            {
                                String shareText = describeItem(item1);

                                if (shareText.length() == 0)
                                {
                                    shareText = getString(com.mivorio.dev350134.app507556.R.string.listening_to, ActionBarHelper.getAppTitle(this, themeStyle));
                                }

                                intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("text/plain");
                                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                            }
                            else
                            {
                                Toast.makeText(this, com.mivorio.dev350134.app507556.R.string.error_could_not_get_selected_item, Toast.LENGTH_LONG).show();
                            }
                        }
                        else
                        {
                            Toast.makeText(this, com.mivorio.dev350134.app507556.R.string.error_no_playlist, Toast.LENGTH_LONG).show();
                        }

                        if (intent != null)
                        {
                            startActivity(intent);
                        }
                    }
                    break;

                // Group 14, and group 15 offered for queued or downloading items, both start the
                // chosen track.
                case 14:
                    playTrackAt(trackIndex);
                    break;

                case 15:
                    playTrackAt(trackIndex);
                    break;

                // Pause (16) and stop (17) act only when the service holds this playlist and the
                // chosen row is its current track; the service is reset and its pending start
                // cleared before the intent.
                case 16:
                    if (audioService != null && playlist != null)
                    {
                        boolean sameFolder = playlist.isSamePlaylist(audioService.getPlaylist());

                        if (sameFolder && playlist.isCurrentIndex(trackIndex))
                        {
                            audioService.reset();
                            audioService.setPendingStart(false);
                            Intent intent = new Intent(audioService.getPauseAction(), null, this, audioService.getClass());
                            startService(intent);
                        }
                    }
                    break;

                case 17:
                    if (audioService != null && playlist != null)
                    {
                        boolean sameFolder = playlist.isSamePlaylist(audioService.getPlaylist());

                        if (sameFolder && playlist.isCurrentIndex(trackIndex))
                        {
                            audioService.reset();
                            audioService.setPendingStart(false);
                            Intent intent = new Intent(audioService.getStopAction(), null, this, audioService.getClass());
                            startService(intent);
                        }
                    }
                    break;

                // Resets saved progress: on the current track it also seeks to 0; otherwise only
                // the cache service's stored progress is cleared, which needs the bound cache
                // service. The list redraws when anything changed.
                case 18:
                    if (audioService != null && playlist != null)
                    {
                        boolean refresh = false;
                        boolean sameFolder = playlist.isSamePlaylist(audioService.getPlaylist());

                        if (sameFolder && playlist.isCurrentIndex(trackIndex))
                        {
                            audioService.reset();
                            audioService.setPendingStart(false);
                            audioService.seekTo(0);

                            if (cacheService != null)
                            {
                                cacheService.setProgress(playlist.getTrackKey(trackIndex), 0);
                            }

                            refresh = true;
                        }
                        else if (cacheService != null)
                        {
                            cacheService.setProgress(playlist.getTrackKey(trackIndex), 0);
                            refresh = true;
                        }

                        if (refresh)
                        {
                            BaseAdapter adapter = (BaseAdapter)getListAdapter();

                            if (adapter != null)
                            {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;

                // Deletes a download directly through the bound cache service, or by a DELETE
                // intent with the application context when it is not bound.
                case 19:
                    if (playlist != null)
                    {
                        AudioItem selectedItem = playlist.getItem(trackIndex);

                        if (selectedItem != null)
                        {
                            if (cacheService != null)
                            {
                                cacheService.deleteItem(selectedItem.getUri());
                            }
                            else
                            {
                                Intent intent = new Intent("com.mivorio.dev350134.app507556.AudioCache.action.DELETE", null, getApplicationContext(), AudioCacheService.class);
                                intent.putExtra("com.mivorio.dev350134.app507556.extra.FROM_URI", selectedItem.getUri());
                                startService(intent);
                            }
                        }
                    }
                    break;

                // Cancelling a download needs the bound cache service; without it nothing happens.
                case 13:
                    if (playlist != null && cacheService != null)
                    {
                        AudioItem selectedItem = playlist.getItem(trackIndex);

                        if (selectedItem != null)
                        {
                            cacheService.cancelDownload(selectedItem.getUri());
                        }
                    }
                    break;

                // Download-and-play (11) and download (12) differ only in the autoplay value,
                // passed as the third requestDownload argument or as the AUTOPLAY extra when the
                // cache service is unbound; both skip live streams and non-downloadable items.
                case 11:
                    if (playlist != null)
                    {
                        AudioItem selectedItem = playlist.getItem(trackIndex);

                        if ((selectedItem != null) && selectedItem.isDownloadable() && !selectedItem.getTrackType().isLiveStream())
                        {
                            if (cacheService != null)
                            {
                                cacheService.requestDownload(selectedItem.getUri(), false, true);
                            }
                            else
                            {
                                Intent intent = new Intent("com.mivorio.dev350134.app507556.AudioCache.action.DOWNLOAD", null, getApplicationContext(), AudioCacheService.class);
                                intent.putExtra("com.mivorio.dev350134.app507556.extra.FROM_URI", selectedItem.getUri());
                                intent.putExtra("com.mivorio.dev350134.app507556.extra.AUTOPLAY", true);
                                startService(intent);
                            }
                        }
                    }
                    break;

                case 12:
                    if (playlist != null)
                    {
                        AudioItem selectedItem = playlist.getItem(trackIndex);

                        if ((selectedItem != null) && selectedItem.isDownloadable() && !selectedItem.getTrackType().isLiveStream())
                        {
                            if (cacheService != null)
                            {
                                cacheService.requestDownload(selectedItem.getUri(), false, false);
                            }
                            else
                            {
                                Intent intent = new Intent("com.mivorio.dev350134.app507556.AudioCache.action.DOWNLOAD", null, getApplicationContext(), AudioCacheService.class);
                                intent.putExtra("com.mivorio.dev350134.app507556.extra.FROM_URI", selectedItem.getUri());
                                intent.putExtra("com.mivorio.dev350134.app507556.extra.AUTOPLAY", false);
                                startService(intent);
                            }
                        }
                    }
                    break;

                // Unknown groups go to super, which decides handled.
                default:
                    handled = super.onContextItemSelected(item);
                    break;
            }
        }
        else
        {
            handled = super.onContextItemSelected(item);
        }

        return handled;
    }

    /**
     * Sets up the controls, action bar and background, restores the saved dialog and status state,
     * then either requests the playlist from the manager or builds it from resources and shows it
     * at once.
     */
    @Override
    public void onCreate(Bundle savedState)
    {
        super.onCreate(savedState);
        setContentView(com.mivorio.dev350134.app507556.R.layout.audio_list);

        ViewStub controls = (ViewStub)findViewById(com.mivorio.dev350134.app507556.R.id.music_controls);

        if (controls != null)
        {
            // The stub is inflated with music_controls; setInflatedId(NO_ID) keeps the inflated
            // view's own id.
            controls.setLayoutResource(com.mivorio.dev350134.app507556.R.layout.music_controls);
            controls.setInflatedId(ViewStub.NO_ID);
            View inflated = controls.inflate();

            if (inflated == null)
            {
                controls.setVisibility(View.GONE);
            }
            else
            {
                TextView trackTitle = (TextView)inflated.findViewById(com.mivorio.dev350134.app507556.R.id.track_title);

                if (trackTitle != null)
                {
                    // A color ColorParser rejects with IllegalArgumentException leaves the title's
                    // layout color.
                    try
                    {
                        int controlsFrameColor = ColorParser.parse(CONTROLS_FRAME_COLOR);
                        trackTitle.setTextColor(controlsFrameColor);
                    }
                    catch (IllegalArgumentException ignoreError)
                    {
                    }
                }
            }
        }

        // Each control gets this activity as click listener, so onClick dispatches by view id; a
        // control missing from the layout is skipped.
        if (playButton == null)
        {
            playButton = (ImageButton)findViewById(com.mivorio.dev350134.app507556.R.id.play);
        }

        if (playButton != null)
        {
            playButton.setOnClickListener(this);
        }

        if (pauseButton == null)
        {
            pauseButton = (ImageButton)findViewById(com.mivorio.dev350134.app507556.R.id.pause);
        }

        if (pauseButton != null)
        {
            pauseButton.setOnClickListener(this);
        }

        ImageButton prevButton = (ImageButton)findViewById(com.mivorio.dev350134.app507556.R.id.prev);

        if (prevButton != null)
        {
            prevButton.setOnClickListener(this);
        }

        ImageButton nextButton = (ImageButton)findViewById(com.mivorio.dev350134.app507556.R.id.next);

        if (nextButton != null)
        {
            nextButton.setOnClickListener(this);
        }

        View shuffleBox = findViewById(com.mivorio.dev350134.app507556.R.id.indicator_shuffle_box);

        if (shuffleBox != null)
        {
            shuffleBox.setOnClickListener(this);
        }

        View repeatBox = findViewById(com.mivorio.dev350134.app507556.R.id.indicator_repeat_box);

        if (repeatBox != null)
        {
            repeatBox.setOnClickListener(this);
        }

        // Resolved only once; a value other than -1 is kept.
        if (themeStyle == -1)
        {
            themeStyle = ActionBarHelper.getThemeStyle(this);
        }

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null)
        {
            ActionBarHelper.configureHomeButton(actionBar, false, themeHelper.shouldUseHomeAsUp(this, "classic"));
            ActionBarHelper.applyTheme(this, actionBar, themeStyle);
        }

        ListView list = getListView();
        // Long-pressing a row opens the context menu built in onCreateContextMenu.
        registerForContextMenu(list);
        backgroundImage = (ImageView)findViewById(com.mivorio.dev350134.app507556.R.id.background_image);

        if (backgroundImage != null)
        {
            BitmapLoader.loadBitmapInto(backgroundImage, getResources(), com.mivorio.dev350134.app507556.R.drawable.audio95899_background_image);
        }

        View frosting = findViewById(com.mivorio.dev350134.app507556.R.id.background_frosting);

        if (frosting != null)
        {
            // ARGB color with alpha 0x7F, drawn over the background image.
            frosting.setBackgroundColor(0x7F333333);
        }

        boolean shouldLoadTrackInfo = false;

        if (savedState != null)
        {
            trackInfoOpen = savedState.getBoolean(SHOWING_TRACK_INFO);
            lastBad7Html = savedState.getString(LAST_BAD7_HTML);
            String logMessage = "got mLastBad7Html: " + lastBad7Html;
            pendingItem = savedState.getParcelable(GETTING_TRACK_INFO);
            // A pending fetch or an open dialog means track info must be restored, which sets the
            // load's max age to 0 below.
            shouldLoadTrackInfo = (pendingItem != null) || trackInfoOpen;
            trackTitle = savedState.getString(TRACK_INFO_TITLE);
            trackAlbum = savedState.getString(TRACK_INFO_ALBUM);
            trackArtist = savedState.getString(TRACK_INFO_ARTIST);
            trackYear = savedState.getString(TRACK_INFO_YEAR);
            trackShoutcast = savedState.getString(TRACK_INFO_SHOUTCAST);
            trackDescription = savedState.getString(TRACK_INFO_DESCRIPTION);
            trackInfoScrollY = savedState.getInt(TRACK_INFO_SCROLL_Y, 0);
            statusText = savedState.getString(STATUS_TEXT);

            if (statusText != null)
            {
                // The restored status is shown at once, before any service broadcast arrives.
                setTrackTitleText(statusText);
            }

            progressWhenReady = savedState.getBoolean(START_PROGRESS_WHEN_READY);
            needRefreshAction = savedState.getBoolean(NEED_REFRESH_ACTION);
            playlistExpandable = savedState.getBoolean(PLAYLIST_EXPANDABLE);
        }

        needsPlaylistSync = false;

        // When the manager is not already loading or expanding, the track type and file arrays
        // decide whether the playlist is expandable; expandable playlists are loaded through the
        // manager, others are built here.
        if (!Audio95899_PlaylistManager.isLoadingOrExpanding(this))
        {
            playlistExpandable = Playlist.isExpandable(
                this,
                com.mivorio.dev350134.app507556.R.array.Audio95899_track_types,
                com.mivorio.dev350134.app507556.R.array.Audio95899_track_files
            );

            if (playlistExpandable)
            {
                needRefreshAction = true;
                // 0 when track info is being restored, otherwise one day; the answer arrives
                // through PlaylistManagerReceiver.
                long maxAge = trackInfoOpen || shouldLoadTrackInfo ? 0 : PLAYLIST_CACHE_AGE;
                requestPlaylistLoad(maxAge);
            }
            else
            {
                // Built from the four resource arrays with the stored modes and this class as
                // owner, then shown at once.
                playlist = new PlaylistBuilder(this)
                .setName(PLAYLIST_ID)
                .withResources(
                    this,
                    com.mivorio.dev350134.app507556.R.array.Audio95899_track_files,
                    com.mivorio.dev350134.app507556.R.array.Audio95899_track_titles,
                    com.mivorio.dev350134.app507556.R.array.Audio95899_track_descriptions,
                    com.mivorio.dev350134.app507556.R.array.Audio95899_track_types
                )
                .setSource(PlaylistSource.AUTOMATIC)
                .setPlayOrder(getPlaylistMode())
                .setRepeatMode(getRepeatMode())
                .setOwner(getClass().getName())
                .build();

                refreshListView(list);
            }
        }
        else
        {
            // The manager is busy: on a fresh start the flags are recomputed, while after
            // recreation the restored ones are kept. A running expansion shows the refresh
            // progress again.
            if (savedState == null)
            {
                playlistExpandable = Playlist.isExpandable(
                    this,
                    com.mivorio.dev350134.app507556.R.array.Audio95899_track_types,
                    com.mivorio.dev350134.app507556.R.array.Audio95899_track_files
                );
                needRefreshAction = playlistExpandable;
            }

            if (Audio95899_PlaylistManager.isExpanding(this))
            {
                showRefreshProgress();
            }
        }

        // Volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        ActivityTracker.attachContent(this, (LinearLayout) findViewById(com.mivorio.dev350134.app507556.R.id.contentLayout));
        ActivityHelper.apply(this);
        // Stores the current rotation in displayRotation.
        WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        if (display != null)
        {
            displayRotation = display.getRotation();
        }
    }

    /**
     * Builds the row's menu; every entry uses the adapter position as item id and its action as
     * group id, which onContextItemSelected decodes.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, view, menuInfo);
        // The list position is offset by playlistOffset to get the playlist index.
        AdapterView.AdapterContextMenuInfo adapterMenuInfo = (AdapterView.AdapterContextMenuInfo)menuInfo;

        int trackIndex = adapterMenuInfo.position + playlistOffset;
        // An index outside the playlist gets no entries at all.
        boolean validIndex = (playlist != null) && playlist.isValidIndex(trackIndex);

        if (validIndex)
        {
            AudioItem selectedItem = playlist.getItem(trackIndex);

            if (selectedItem != null)
            {
                menu.setHeaderTitle(selectedItem.getTitle());
                // Track info is offered only when the row has an item.
                menu.add(6, adapterMenuInfo.position, 0, com.mivorio.dev350134.app507556.R.string.audio_context_menu_track_info);
            }
            else
            {
                menu.setHeaderTitle(com.mivorio.dev350134.app507556.R.string.audio_context_menu_title);
            }

            // Ringtone is offered only on devices with telephony.
            if (ringtoneEnabled && hasPhoneService())
            {
                menu.add(1, adapterMenuInfo.position, 0, com.mivorio.dev350134.app507556.R.string.audio_context_menu_ringtone);
            }

            if (notificationEnabled)
            {
                menu.add(2, adapterMenuInfo.position, 0, com.mivorio.dev350134.app507556.R.string.audio_context_menu_notification_sound);
            }

            if (alarmEnabled)
            {
                menu.add(3, adapterMenuInfo.position, 0, com.mivorio.dev350134.app507556.R.string.audio_context_menu_alarm_sound);
            }

            if (shareEnabled)
            {
                menu.add(4, adapterMenuInfo.position, 0, com.mivorio.dev350134.app507556.R.string.audio_context_menu_share);
            }

            if (selectedItem != null)
            {
                // Pause, stop and restart act on the track the service plays from this playlist.
                boolean currentTrack = (audioService != null) && audioService.hasTrack()
                        && playlist.isSamePlaylist(audioService.getPlaylist()) && playlist.isCurrentIndex(trackIndex);
                // Without a bound cache service the state counts as NONE, so no cancel entry
                // appears and isCached is false, leaving only the download entries.
                CacheState cacheState = (cacheService != null) ? cacheService.getStatus(selectedItem.getUri()) : CacheState.NONE;
                boolean queued = (cacheState == CacheState.QUEUED) || (cacheState == CacheState.DOWNLOADING);

                // The current track shows pause while playing; any other case shows play, under
                // group 15 when queued or downloading and 14 otherwise.
                if (currentTrack && audioService.isPlaying())
                {
                    menu.add(16, adapterMenuInfo.position, 0, com.mivorio.dev350134.app507556.R.string.pause);
                }
                else
                {
                    menu.add(queued ? 15 : 14, adapterMenuInfo.position, 0, com.mivorio.dev350134.app507556.R.string.play);
                }

                if (currentTrack)
                {
                    menu.add(17, adapterMenuInfo.position, 0, com.mivorio.dev350134.app507556.R.string.menu_stop);
                    menu.add(18, adapterMenuInfo.position, 0, com.mivorio.dev350134.app507556.R.string.audio_context_menu_reset_progress);
                }

                // Cache entries exclude each other: cancel while queued or downloading, delete
                // once cached, else download options for downloadable non-live items.
                if (queued)
                {
                    menu.add(13, adapterMenuInfo.position, 0, com.mivorio.dev350134.app507556.R.string.audio_context_menu_cancel_download);
                }
                else if (isCached(selectedItem.getUri()))
                {
                    menu.add(19, adapterMenuInfo.position, 0, com.mivorio.dev350134.app507556.R.string.audio_context_menu_delete_download);
                }
                else if (selectedItem.isDownloadable() && !selectedItem.getTrackType().isLiveStream())
                {
                    menu.add(11, adapterMenuInfo.position, 0, com.mivorio.dev350134.app507556.R.string.audio_context_menu_download_and_play);
                    menu.add(12, adapterMenuInfo.position, 0, com.mivorio.dev350134.app507556.R.string.audio_context_menu_download);
                }
            }
        }
    }

    /**
     * The activity's managed dialogs call this once per id; onPrepareDialog then fills the dialog
     * each time it is shown.
     */
    @Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog;
        switch (id)
        {
            case 0:
                dialog = DialogFactory.create(this);
                break;

            case TRACK_INFO_DIALOG:
                LayoutInflater inflater = LayoutInflater.from(this);
                // The inflated view is kept so onPrepareDialog and onSaveInstanceState can reach
                // its fields and scroll view.
                trackInfoView = inflater.inflate(com.mivorio.dev350134.app507556.R.layout.audio_track_info, null);
                dialog = new AlertDialog.Builder(this)
                .setTitle(com.mivorio.dev350134.app507556.R.string.track_info_dialog_title)
                .setView(trackInfoView)
                .setPositiveButton(android.R.string.ok, new ClickFlagListenerB(this))
                .setOnCancelListener(new CancelFlagListenerB(this))
                .create();
                break;

            case BUSY_GETTING_TRACK_INFO_DIALOG:
                // Indeterminate progress shown while track info is fetched; cancelling it runs
                // CancelTaskListenerB.
                ProgressDialog progressDialog = new ProgressDialog(this);
                dialog = progressDialog;
                progressDialog.setMessage(getString(com.mivorio.dev350134.app507556.R.string.getting_track_info));
                progressDialog.setIndeterminate(true);
                progressDialog.setOnCancelListener(new CancelTaskListenerB(this));
                break;

            default:
                dialog = super.onCreateDialog(id);
                break;
        }

        return dialog;
    }

    /**
     * Inflates the menu; the share provider gets an intent built now, so its text reflects the
     * state at menu creation.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(com.mivorio.dev350134.app507556.R.menu.audio_list_options_menu, menu);

        if (shareMenuEnabled)
        {
            MenuItem shareItem = menu.findItem(com.mivorio.dev350134.app507556.R.id.share);

            if (shareItem != null)
            {
                ShareActionProvider actionProvider = (ShareActionProvider)shareItem.getActionProvider();

                if (actionProvider != null)
                {
                    // Share history is kept in share_history.xml.
                    actionProvider.setHistoryFileName("share_history.xml");
                    actionProvider.setShareIntent(createShareIntent());
                }
            }
        }
        else
        {
            menu.removeItem(com.mivorio.dev350134.app507556.R.id.share);
        }

        ActionBarHelper.inflateCommonMenu(inflater, menu);

        // The refresh item is kept only when needRefreshAction; a progress request made before the
        // menu existed is applied now.
        if (needRefreshAction)
        {
            refreshMenuItem = menu.findItem(com.mivorio.dev350134.app507556.R.id.refresh);

            if (progressWhenReady)
            {
                showRefreshProgress();
            }
        }
        else
        {
            refreshMenuItem = null;
            menu.removeItem(com.mivorio.dev350134.app507556.R.id.refresh);
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Cancels any track-info task, drops the service reference and clears the background image's
     * drawables so the view no longer holds the bitmap.
     */
    @Override
    protected void onDestroy()
    {
        ActivityTracker.onDestroyed(this);
        super.onDestroy();
        AudioService service = audioService;

        if(pendingTask != null)
        {
            pendingTask.cancel(true);
            pendingTask = null;
        }

        pendingItem = null;
        audioService = null;

        if (backgroundImage != null)
        {
            backgroundImage.setImageDrawable(null);
            backgroundImage.setBackgroundDrawable(null);
            backgroundImage = null;
        }
    }

    /**
     * Row clicks play the track at position plus playlistOffset; a negative index is ignored.
     */
    @Override
    protected void onListItemClick(ListView list, View view, int position, long id)
    {
        int trackIndex = position + playlistOffset;

        if (trackIndex >= 0)
        {
            playTrackAt(trackIndex);
        }

        super.onListItemClick(list, view, position, id);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean handled = false;
        // Handle item selection

        switch (item.getItemId())
        {
            case com.mivorio.dev350134.app507556.R.id.stop:
                if (audioService != null)
                {
                    Intent intent = new Intent(audioService.getStopAction(), null, this, audioService.getClass());
                    startService(intent);
                }

                handled = true;
                break;

            // Saving first stores the scroll position and playlist state that refreshListView
            // restores after the expansion.
            case com.mivorio.dev350134.app507556.R.id.refresh:
                savePlaybackState();
                expandPlaylist();
                handled = true;
                break;

            case com.mivorio.dev350134.app507556.R.id.share:
                startActivity(createShareIntent());
                handled = true;
                break;

            // These two cases leave handled false, so after applying the mode the item is also
            // offered to ActionBarHelper and super.
            case com.mivorio.dev350134.app507556.R.id.shuffle_mode_on:
                applyPlaylistMode(PlayOrder.SHUFFLE, null);
                break;

            case com.mivorio.dev350134.app507556.R.id.shuffle_mode_off:
                applyPlaylistMode(PlayOrder.SEQUENTIAL, null);
                break;

            // Repeat choices apply only with a playlist; without one they stay unhandled here.
            case com.mivorio.dev350134.app507556.R.id.repeat_mode_off:
                if (playlist != null)
                {
                    applyRepeatMode(RepeatMode.OFF, null);
                    handled = true;
                }
                break;
            case com.mivorio.dev350134.app507556.R.id.repeat_mode_single:
                if (playlist != null)
                {
                    applyRepeatMode(RepeatMode.ONE_TRACK, null);
                    handled = true;
                }
                break;
            case com.mivorio.dev350134.app507556.R.id.repeat_mode_all:
                if (playlist != null)
                {
                    applyRepeatMode(RepeatMode.ALL_TRACKS, null);
                    handled = true;
                }
                break;

            // Always ends with the no_current_track toast.
            case com.mivorio.dev350134.app507556.R.id.goto_current_track:
                if (playlist != null)
                {
                    AudioService service = audioService;
                }

                Toast.makeText(this, com.mivorio.dev350134.app507556.R.string.no_current_track, Toast.LENGTH_LONG).show();
                handled = true;
                break;

        }

        // Items not handled above go to ActionBarHelper, then to super.
        if (!handled)
        {
            handled = ActionBarHelper.handleMenuItem(this, item);
        }

        if (!handled)
        {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * Stores the scroll position and playlist state on every pause, so refreshListView can restore
     * them later.
     */
    @Override
    protected void onPause()
    {
        ActivityTracker.onPaused(this);
        super.onPause();
        savePlaybackState();
        retainingConfig = false;
    }

    /**
     * Fills the track-info dialog from the track fields while trackInfoOpen, or starts the fetch
     * for pendingItem when the busy dialog is shown.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog)
    {
        super.onPrepareDialog(id, dialog);

        if (id == TRACK_INFO_DIALOG)
        {
            if (trackInfoOpen && (trackInfoView != null))
            {
                TextView titleText = (TextView)trackInfoView.findViewById(com.mivorio.dev350134.app507556.R.id.title_text);

                if (titleText != null)
                {
                    // A null or empty title shows the track_has_no_title text.
                    if ((trackTitle != null) && (trackTitle.length() > 0))
                    {
                        titleText.setText(trackTitle);
                    }
                    else
                    {
                        titleText.setText(getString(com.mivorio.dev350134.app507556.R.string.track_has_no_title));
                    }
                }

                View artistHeading = trackInfoView.findViewById(com.mivorio.dev350134.app507556.R.id.artist_heading);
                View artistLine = trackInfoView.findViewById(com.mivorio.dev350134.app507556.R.id.artist_line);
                TextView artistText = (TextView)trackInfoView.findViewById(com.mivorio.dev350134.app507556.R.id.artist_text);

                // Each section's heading, rule and text show together when its text is non-empty
                // and all hide otherwise; album, year, stream and description follow the same
                // pattern.
                if ((trackArtist != null) && (trackArtist.length() > 0))
                {
                    if (artistHeading != null)
                    {
                        artistHeading.setVisibility(View.VISIBLE);
                    }

                    if (artistLine != null)
                    {
                        artistLine.setVisibility(View.VISIBLE);
                    }

                    if (artistText != null)
                    {
                        artistText.setText(trackArtist);
                        artistText.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    if (artistHeading != null)
                    {
                        artistHeading.setVisibility(View.GONE);
                    }

                    if (artistLine != null)
                    {
                        artistLine.setVisibility(View.GONE);
                    }

                    if (artistText != null)
                    {
                        artistText.setVisibility(View.GONE);
                    }
                }

                View albumHeading = trackInfoView.findViewById(com.mivorio.dev350134.app507556.R.id.album_heading);
                View albumLine = trackInfoView.findViewById(com.mivorio.dev350134.app507556.R.id.album_line);
                TextView albumText = (TextView)trackInfoView.findViewById(com.mivorio.dev350134.app507556.R.id.album_text);

                if ((trackAlbum != null) && (trackAlbum.length() > 0))
                {
                    if (albumHeading != null)
                    {
                        albumHeading.setVisibility(View.VISIBLE);
                    }

                    if (albumLine != null)
                    {
                        albumLine.setVisibility(View.VISIBLE);
                    }

                    if (albumText != null)
                    {
                        albumText.setText(trackAlbum);
                        albumText.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    if (albumHeading != null)
                    {
                        albumHeading.setVisibility(View.GONE);
                    }

                    if (albumLine != null)
                    {
                        albumLine.setVisibility(View.GONE);
                    }

                    if (albumText != null)
                    {
                        albumText.setVisibility(View.GONE);
                    }
                }

                View yearHeading = trackInfoView.findViewById(com.mivorio.dev350134.app507556.R.id.year_heading);
                View yearLine = trackInfoView.findViewById(com.mivorio.dev350134.app507556.R.id.year_line);
                TextView yearText = (TextView)trackInfoView.findViewById(com.mivorio.dev350134.app507556.R.id.year_text);

                if ((trackYear != null) && (trackYear.length() > 0))
                {
                    if (yearHeading != null)
                    {
                        yearHeading.setVisibility(View.VISIBLE);
                    }

                    if (yearLine != null)
                    {
                        yearLine.setVisibility(View.VISIBLE);
                    }

                    if (yearText != null)
                    {
                        yearText.setText(trackYear);
                        yearText.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    if (yearHeading != null)
                    {
                        yearHeading.setVisibility(View.GONE);
                    }

                    if (yearLine != null)
                    {
                        yearLine.setVisibility(View.GONE);
                    }

                    if (yearText != null)
                    {
                        yearText.setVisibility(View.GONE);
                    }
                }

                View shoutcastHeading = trackInfoView.findViewById(com.mivorio.dev350134.app507556.R.id.shoutcast_heading);
                View shoutcastLine = trackInfoView.findViewById(com.mivorio.dev350134.app507556.R.id.shoutcast_line);
                TextView shoutcastText = (TextView)trackInfoView.findViewById(com.mivorio.dev350134.app507556.R.id.shoutcast_text);

                if ((trackShoutcast != null) && (trackShoutcast.length() > 0))
                {
                    if (shoutcastHeading != null)
                    {
                        shoutcastHeading.setVisibility(View.VISIBLE);
                    }

                    if (shoutcastLine != null)
                    {
                        shoutcastLine.setVisibility(View.VISIBLE);
                    }

                    if (shoutcastText != null)
                    {
                        shoutcastText.setText(trackShoutcast);
                        shoutcastText.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    if (shoutcastHeading != null)
                    {
                        shoutcastHeading.setVisibility(View.GONE);
                    }

                    if (shoutcastLine != null)
                    {
                        shoutcastLine.setVisibility(View.GONE);
                    }

                    if (shoutcastText != null)
                    {
                        shoutcastText.setVisibility(View.GONE);
                    }
                }

                View descriptionHeading = trackInfoView.findViewById(com.mivorio.dev350134.app507556.R.id.description_heading);
                View descriptionLine = trackInfoView.findViewById(com.mivorio.dev350134.app507556.R.id.description_line);
                TextView descriptionText = (TextView)trackInfoView.findViewById(com.mivorio.dev350134.app507556.R.id.description_text);

                if ((trackDescription != null) && (trackDescription.length() > 0))
                {
                    if (descriptionHeading != null)
                    {
                        descriptionHeading.setVisibility(View.VISIBLE);
                    }

                    if (descriptionLine != null)
                    {
                        descriptionLine.setVisibility(View.VISIBLE);
                    }

                    if (descriptionText != null)
                    {
                        descriptionText.setText(trackDescription);
                        descriptionText.setVisibility(View.VISIBLE);
                        ScrollView scrollView = (ScrollView)trackInfoView.findViewById(com.mivorio.dev350134.app507556.R.id.scrollview);

                        if (scrollView != null)
                        {
                            // Posted to the scroll view, so ScrollToPositionRunnableB runs later
                            // on the UI thread, after the description text has been set.
                            scrollView.post(new ScrollToPositionRunnableB(this, scrollView));
                        }
                    }
                }
                else
                {
                    if (descriptionHeading != null)
                    {
                        descriptionHeading.setVisibility(View.GONE);
                    }

                    if (descriptionLine != null)
                    {
                        descriptionLine.setVisibility(View.GONE);
                    }

                    if (descriptionText != null)
                    {
                        descriptionText.setVisibility(View.GONE);
                    }
                }
            }
        }
        else if (id == BUSY_GETTING_TRACK_INFO_DIALOG)
        {
            // With no pending item an error toast is posted instead of fetching.
            AudioItem item = pendingItem;

            if (item != null)
            {
                if (item.getTrackType().isLiveStream())
                {
                    // Live stream: fetch the stream's metadata unless this address already failed.
                    String html = item.getUri();
                    // A live stream is fetched from its URI unless isNewLastHtml rejects it, in
                    // which case its info is shown at once with empty metadata.
                    boolean neverTried = isNewLastHtml(html);

                    if (neverTried)
                    {
                        pendingItem = item;
                        MetadataFetchTask task = new MetadataFetchTask(new TrackLoadListenerB(this, item));
                        pendingTask = task;
                        task.execute(html);
                    }
                    else
                    {
                        displayTrackInfo(item, LoadResult.empty());
                    }
                }
                else
                {
                    pendingItem = item;
                    MetadataLoadedCallbackB callback = new MetadataLoadedCallbackB(this, item);
                    // Assets are read through a file descriptor opened from the asset manager;
                    // other items are read by AudioFileTask from their URI.
                    boolean internal = item.isAsset();

                    if (internal)
                    {
                        MetadataTask task = new MetadataTask(callback);
                        pendingTask = task;

                        try
                        {
                            String fileName = item.getUri();
                            AssetFileDescriptor assetDescriptor = null;
                            String sourceFolder = (playlist != null) ? playlist.getFolder() : null;
                            // Asset path is the playlist folder plus the URI. Example: folder
                            // "music" and URI "a.mp3" give "music/a.mp3"; a null or empty folder
                            // gives "a.mp3".
                            String assetName = sourceFolder != null && !"".equals(sourceFolder) ? sourceFolder + "/" + fileName : fileName;
                            // openFd throws IOException for a missing asset or one stored
                            // compressed.
                            assetDescriptor = getAssets().openFd(assetName);
                            task.execute(assetDescriptor);
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                            // On failure the pending state is cleared and ShowTrackInfoRunnableB
                            // is posted to the handler instead of running a task.
                            pendingTask = null;
                            pendingItem = null;

                            if (handler != null)
                            {
                                ShowTrackInfoRunnableB updater = new ShowTrackInfoRunnableB(this, item);
                                handler.post(updater);
                            }
                        }
                    }
                    else
                    {
                        AudioFileTask task = new AudioFileTask(callback);
                        pendingTask = task;
                        task.execute(item.getUri());
                    }
                }
            }
            else if (handler != null)
            {
                ToastErrorRunnableB updater = new ToastErrorRunnableB(this);
                handler.post(updater);
            }
        }
    }

    /**
     * Checks the shuffle and repeat submenu items that match the stored modes each time the menu
     * is shown; unknown repeat modes check off.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        MenuItem shuffleItem = menu.findItem(com.mivorio.dev350134.app507556.R.id.shuffle_mode);

        if (shuffleItem != null)
        {
            SubMenu shuffleMenu = shuffleItem.getSubMenu();

            if (shuffleMenu != null)
            {
                PlayOrder playOrder = getPlaylistMode();
                int shuffleItemId = playOrder == PlayOrder.SEQUENTIAL ? com.mivorio.dev350134.app507556.R.id.shuffle_mode_off : com.mivorio.dev350134.app507556.R.id.shuffle_mode_on;
                MenuItem item = shuffleMenu.findItem(shuffleItemId);

                if (item != null)
                {
                    item.setChecked(true);
                }
            }
        }

        MenuItem repeatModeItem = menu.findItem(com.mivorio.dev350134.app507556.R.id.repeat_mode);

        if (repeatModeItem != null)
        {
            SubMenu repeatModeMenu = repeatModeItem.getSubMenu();

            if (repeatModeMenu != null)
            {
                RepeatMode repeatMode = getRepeatMode();
                int itemId;

                switch (repeatMode)
                {
                    case OFF:
                        itemId = com.mivorio.dev350134.app507556.R.id.repeat_mode_off;
                        break;
                    case ONE_TRACK:
                        itemId = com.mivorio.dev350134.app507556.R.id.repeat_mode_single;
                        break;
                    case ALL_TRACKS:
                        itemId = com.mivorio.dev350134.app507556.R.id.repeat_mode_all;
                        break;
                    default:
                        itemId = com.mivorio.dev350134.app507556.R.id.repeat_mode_off;
                        break;
                }

                MenuItem item = repeatModeMenu.findItem(itemId);

                if (item != null)
                {
                    item.setChecked(true);
                }
            }
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * For managed playlists, uses the manager's stored status: EXPANDED expands again, SAVED
     * reloads with a one-day max age, and any other status does nothing.
     */
    @Override
    protected void onRestart()
    {
        super.onRestart();

        if (playlistExpandable)
        {
            ActivityTracker.notifyRestart();
            PlaylistStatus status = Audio95899_PlaylistManager.readStoredStatus(this);

            if (status == PlaylistStatus.EXPANDED)
            {
                expandPlaylist();
            }
            else if (status == PlaylistStatus.SAVED)
            {
                requestPlaylistLoad(PLAYLIST_CACHE_AGE);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedState)
    {
        super.onRestoreInstanceState(savedState);
        // Runs after onStart; the list state waits for onResume.
        listState = savedState.getParcelable(LIST_STATE);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // The list state is applied once and dropped.
        if (listState != null)
        {
            getListView().onRestoreInstanceState(listState);
            listState = null;
        }

        ActivityTracker.onResumed(this);
    }

    @Override
    public Object onRetainNonConfigurationInstance()
    {
        // Marks a configuration change in progress; onPause resets it.
        retainingConfig = true;
        return super.onRetainNonConfigurationInstance();
    }

    /**
     * Saves list, dialog and status state for onCreate to restore.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        listState = getListView().onSaveInstanceState();
        outState.putParcelable(LIST_STATE, listState);

        // pendingItem is stored only when set, so onCreate reads null otherwise and does not
        // restart a fetch.
        if (pendingItem != null)
        {
            outState.putParcelable(GETTING_TRACK_INFO, pendingItem);
        }

        outState.putString(LAST_BAD7_HTML, lastBad7Html);
        outState.putBoolean(SHOWING_TRACK_INFO, trackInfoOpen);

        // Scroll position is captured only while the track-info dialog is open; otherwise the key
        // is absent and onCreate restores 0.
        if (trackInfoOpen && (trackInfoView != null))
        {
            View scrollView = trackInfoView.findViewById(com.mivorio.dev350134.app507556.R.id.scrollview);

            if (scrollView != null)
            {
                trackInfoScrollY = scrollView.getScrollY();
                outState.putInt(TRACK_INFO_SCROLL_Y, trackInfoScrollY);
            }
        }

        outState.putString(TRACK_INFO_TITLE, trackTitle);
        outState.putString(TRACK_INFO_ALBUM, trackAlbum);
        outState.putString(TRACK_INFO_ARTIST, trackArtist);
        outState.putString(TRACK_INFO_YEAR, trackYear);
        outState.putString(TRACK_INFO_SHOUTCAST, trackShoutcast);
        outState.putString(TRACK_INFO_DESCRIPTION, trackDescription);
        outState.putBoolean(START_PROGRESS_WHEN_READY, progressWhenReady);
        outState.putBoolean(NEED_REFRESH_ACTION, needRefreshAction);
        outState.putBoolean(PLAYLIST_EXPANDABLE, playlistExpandable);
        outState.putString(STATUS_TEXT, statusText);
    }

    /**
     * Binds both services, registers the three receivers and refreshes the seek bar; onStop undoes
     * each step.
     */
    @Override
    protected void onStart()
    {
        super.onStart();
        ActivityTracker.onStarted(this);
        ActionBarHelper.applyDisplayOptions(getSupportActionBar(), themeStyle);
        playerType = PodcastPreferences.getPlayerType(this);

        // The audio service is bound only when neither bound nor pending; the cache service is
        // bound on every start, matching the unconditional unbind in onStop.
        if (!serviceBound && !bindPending)
        {
            bindPending = true;
            Intent intent = new Intent("com.mivorio.dev350134.app507556.audio.action.START", null, this, AudioService.class);
            intent.putExtra("com.mivorio.dev350134.app507556.extra.PLAYER_TYPE", 0);
            bindService(intent, audioConnection, BIND_AUTO_CREATE);
        }

        bindService(new Intent(this, AudioCacheService.class), cacheConnection, BIND_AUTO_CREATE);

        // Receivers are registered only when not already present; each filter lists every action
        // its onReceive checks, with the default category.
        if (audioServiceReceiver == null)
        {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.mivorio.dev350134.app507556.broadcast.STATE_CHANGED");
            filter.addAction("com.mivorio.dev350134.app507556.broadcast.NOW_PLAYING_TEXT_CHANGED");
            filter.addAction("com.mivorio.dev350134.app507556.broadcast.POSITION_CHANGED");
            filter.addAction("com.mivorio.dev350134.app507556.broadcast.TRACK_CHANGED");
            filter.addAction("com.mivorio.dev350134.app507556.broadcast.ERROR");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            audioServiceReceiver = new Audio95899$AudioServiceReceiver(this);

            if (audioServiceReceiver != null)
            {
                registerReceiver(audioServiceReceiver, filter);
            }
        }

        if (setRingtoneReceiver == null)
        {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.mivorio.dev350134.app507556.SetRingtoneService.RINGTONE_SET");
            filter.addAction("com.mivorio.dev350134.app507556.SetRingtoneService.ERROR");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            setRingtoneReceiver = new Audio95899$SetRingtoneReceiver(this);

            if (setRingtoneReceiver != null)
            {
                registerReceiver(setRingtoneReceiver, filter);
            }
        }

        if (playlistManagerReceiver == null)
        {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.mivorio.dev350134.app507556.Audio95899.PlaylistManager.broadcast.PLAYLIST_LOADED");
            filter.addAction("com.mivorio.dev350134.app507556.Audio95899.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
            filter.addAction("com.mivorio.dev350134.app507556.Audio95899.PlaylistManager.broadcast.PLAYLIST_SAVED");
            filter.addAction("com.mivorio.dev350134.app507556.Audio95899.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
            filter.addAction("com.mivorio.dev350134.app507556.Audio95899.PlaylistManager.broadcast.ERROR");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            playlistManagerReceiver = new Audio95899$PlaylistManagerReceiver(this);

            if (playlistManagerReceiver != null)
            {
                registerReceiver(playlistManagerReceiver, filter);
            }
        }

        // Runs last so the bar reflects the service if already connected; otherwise it stays
        // disabled.
        updateSeekBar();
    }

    /**
     * Saves a managed playlist unless the manager is already saving or expanding, cancels the info
     * task, unbinds, unregisters receivers and drops cached views for the next start.
     */
    @Override
    protected void onStop()
    {
        super.onStop();

        if (playlistExpandable && !Audio95899_PlaylistManager.isSavingOrExpanding(this))
        {
            savePlaylist();
        }

        if (trackInfoTask != null)
        {
            trackInfoTask.cancel(true);
            trackInfoTask = null;
        }

        if (serviceBound)
        {
            // bindPending is cleared with serviceBound so the next onStart binds again.
            unbindService(audioConnection);
            serviceBound = false;
            bindPending = false;
        }

        unbindService(cacheConnection);

        if (audioServiceReceiver != null)
        {
            unregisterReceiver(audioServiceReceiver);
            audioServiceReceiver = null;
        }

        if (setRingtoneReceiver != null)
        {
            unregisterReceiver(setRingtoneReceiver);
            setRingtoneReceiver = null;
        }

        if (playlistManagerReceiver != null)
        {
            unregisterReceiver(playlistManagerReceiver);
            playlistManagerReceiver = null;
        }

        // Cleared so the next updateSeekBar and setTrackTitleText find the views again.
        trackTitleView = null;
        seekBar = null;
        hideRefreshProgress();
        ActivityTracker.onStopped(this);
    }

    @Override
    protected void onUserLeaveHint()
    {
        AudioService service = audioService;
    }

    /**
     * Restores the refresh item's normal look and cancels any deferred progress request.
     */
    final void hideRefreshProgress()
    {
        if (refreshMenuItem != null)
        {
            refreshMenuItem.setActionView(null);
        }

        progressWhenReady = false;
    }

    /**
     * Starts a fresh expansion: an empty playlist with this screen's name, modes and owner goes
     * into the manager's static slot, and the intent carries the resource array ids, file name and
     * a request to save afterwards. The result arrives as PLAYLIST_EXPANDED or ERROR. A null build
     * shows a toast and redraws the current playlist.
     */
    final void expandPlaylist()
    {
        Intent intent = new Intent("com.mivorio.dev350134.app507556.Audio95899.PlaylistManager.action.EXPAND", null, getApplicationContext(), Audio95899_PlaylistManager.class);
        Playlist workingPlaylist = new PlaylistBuilder(this)
        .setName(PLAYLIST_ID)
        .setSource(PlaylistSource.AUTOMATIC)
        .setPlayOrder(getPlaylistMode())
        .setRepeatMode(getRepeatMode())
        .setOwner(getClass().getName())
        .build();

        if (workingPlaylist != null)
        {
            Audio95899_PlaylistManager.setCurrentPlaylist(workingPlaylist);
            intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID", com.mivorio.dev350134.app507556.R.array.Audio95899_track_files);
            intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID", com.mivorio.dev350134.app507556.R.array.Audio95899_track_titles);
            intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID", com.mivorio.dev350134.app507556.R.array.Audio95899_track_descriptions);
            intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID", com.mivorio.dev350134.app507556.R.array.Audio95899_track_types);
            intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", PLAYLIST_FILENAME);
            intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING", true);
            startService(intent);
            showRefreshProgress();
        }
        else
        {
            Toast.makeText(this, com.mivorio.dev350134.app507556.R.string.unable_to_expand_playlist, Toast.LENGTH_LONG).show();
            refreshListView(getListView());
        }
    }

    /**
     * Records the text in statusText even when the view is missing, so it is still saved and
     * compared.
     */
    final void setTrackTitleText(String text)
    {
        statusText = text;

        if (trackTitleView == null)
        {
            trackTitleView = (TextView)findViewById(com.mivorio.dev350134.app507556.R.id.track_title);
        }

        if (trackTitleView != null)
        {
            trackTitleView.setText(text);
        }
    }

    /**
     * Reads the stored mode name, OFF by default. valueOf never returns null and throws
     * IllegalArgumentException on an unknown name, so the fallbacks below run only if
     * getSharedPreferences returns null.
     */
    final RepeatMode getRepeatMode()
    {
        RepeatMode repeatMode = null;
        SharedPreferences state = getSharedPreferences(PREFERENCES_FILE_NAME, MODE_PRIVATE);

        if (state != null)
        {
            repeatMode = RepeatMode.valueOf(state.getString(REPEAT_MODE_KEY, RepeatMode.OFF.name()));
        }

        if (repeatMode == null)
        {
            if (playlist != null)
            {
                repeatMode = playlist.getRepeatMode();
            }
            else if (audioService != null)
            {
                repeatMode = audioService.getRepeatMode();
            }
            else
            {
                repeatMode = RepeatMode.OFF;
            }
        }

        return repeatMode;
    }

    /**
     * Same scheme as getRepeatMode, with SEQUENTIAL as the default.
     */
    final PlayOrder getPlaylistMode()
    {
        PlayOrder playOrder = null;
        SharedPreferences state = getSharedPreferences(PREFERENCES_FILE_NAME, MODE_PRIVATE);

        if (state != null)
        {
            playOrder = PlayOrder.valueOf(state.getString(PLAYLIST_MODE_KEY, PlayOrder.SEQUENTIAL.name()));
        }

        if (playOrder == null)
        {
            if (playlist != null)
            {
                playOrder = playlist.getPlayOrder();
            }
            else if (audioService != null)
            {
                playOrder = audioService.getPlayOrder();
            }
            else
            {
                playOrder = PlayOrder.SEQUENTIAL;
            }
        }

        return playOrder;
    }

    /**
     * Stores the first visible row and its top offset in pixels, plus the playlist's player state
     * and current index. Example: row 12 first with its top 30 px above the list edge stores 12
     * and -30, which setSelectionFromTop in refreshListView puts back.
     */
    private void savePlaybackState()
    {
        int firstVisiblePosition = getListView().getFirstVisiblePosition();
        View firstChild = getListView().getChildAt(0);
        int top = firstChild == null ? 0 : firstChild.getTop();
        SharedPreferences state = getPreferences(Context.MODE_PRIVATE);

        if (state != null)
        {
            SharedPreferences.Editor editor = state.edit();

            if (editor != null)
            {
                editor.putInt(LIST_INDEX, firstVisiblePosition);
                editor.putInt(LIST_TOP, top);

                if (playlist != null)
                {
                    editor.putString(PLAYER_STATE, playlist.getPlayerState().name());
                    editor.putInt(CURRENT_TRACK, playlist.getCurrentIndex());
                }

                editor.commit();
            }
        }
    }

    /**
     * Finds and caches the current-time view on first use; does nothing when it is absent.
     */
    final void setTimeCurrentText(String text)
    {
        if (timeCurrentView == null)
        {
            timeCurrentView = (TextView)findViewById(com.mivorio.dev350134.app507556.R.id.time_current);
        }

        if (timeCurrentView != null)
        {
            timeCurrentView.setText(text);
        }
    }

    /**
     * True whenever the service holds a playlist that isSamePlaylist matches with the activity's,
     * whether playing, paused or stopped; false while either side is null.
     */
    final boolean isPlayingThisPlaylist()
    {
        boolean result = false;

        if (audioService != null && playlist != null)
        {
            Playlist musicServiceFolder = audioService.getPlaylist();
            result = playlist.isSamePlaylist(musicServiceFolder);
        }

        return result;
    }
}
