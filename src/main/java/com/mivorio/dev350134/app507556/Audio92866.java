/*
 * Activity that shows a fixed audio playlist in a list with play controls, a seek bar and shuffle
 * and repeat indicators, and drives a separately running audio service through start intents while
 * also binding to it and to a cache service. The playlist is either built directly from resource
 * arrays or, when expandable, loaded, expanded and saved through the playlist manager service,
 * whose broadcasts come back through the playlist manager receiver. Receivers and service bindings
 * are set up in onStart and released in onStop, and the audio service receiver keeps the controls
 * in step with playback. Repeat mode and play order live in shared preferences and are written
 * onto the local playlist and the service. Context menus offer ringtone, sharing, track info,
 * download and per-track playback actions, with track info loaded asynchronously behind a progress
 * dialog.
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

public class Audio92866 extends SherlockListActivity implements View.OnClickListener {
    private static boolean enabled = true;
    /**
     * Action bar style id; -1 means not loaded yet, which onCreate checks before asking
     * ActionBarHelper for the style.
     */
    int actionBarStyle = -1;
    /**
     * Replaced in onStart by the player type read from PodcastPreferences.
     */
    private PlayerType playerType = PlayerType.STREAM;
    /**
     * Shared by all instances of the activity because the field is static.
     */
    private static HomeAsUpHelper homeAsUpHelper = new HomeAsUpHelper();
    /**
     * Last text passed to setTrackTitle. It is kept even while the title view is not cached, is
     * saved and restored across recreation, and the receivers compare it with the no-track string.
     */
    String statusText;
    /**
     * Audio service reference; onDestroy sets it to null and each use is null-checked, so controls
     * do nothing while it is unset.
     */
    AudioService audioService;
    private Audio92866$AudioServiceReceiver audioServiceReceiver;
    /**
     * Cache service reference; when it is null, download and delete requests fall back to starting
     * the cache service with an intent.
     */
    AudioCacheService cacheService;
    boolean cacheServiceBound;
    /**
     * The activity's playlist. The playlist manager receiver replaces it on load or expansion, and
     * it can be null until a playlist has been built or loaded.
     */
    Playlist playlist;
    ArtworkLoader trackTask;

    private Audio92866$SetRingtoneReceiver ringtoneReceiver;
    private CacheRefreshTask2 refreshTask;
    /**
     * List scroll state carried from onRestoreInstanceState to onResume, where it is applied once
     * and cleared.
     */
    private Parcelable listState;
    private boolean retainingInstance;
    /**
     * Refresh action item. It is null before the options menu exists or when the refresh action
     * was removed, in which case showProgress only records a request.
     */
    private MenuItem refreshItem;
    /**
     * A progress request made before the refresh item existed; onCreateOptionsMenu honours it once
     * the item is found.
     */
    private boolean startProgressWhenReady;


    /**
     * Track info dialog content inflated in onCreateDialog; onPrepareDialog fills it and
     * onSaveInstanceState reads its scroll offset.
     */
    private View infoView;
    private Audio92866$PlaylistManagerReceiver playlistManagerReceiver;
    /**
     * Whether the playlist comes from the playlist manager instead of being built in onCreate; it
     * gates saving in onStop and refreshing in restartPlaylistRefresh.
     */
    private boolean playlistExpandable;
    /**
     * Whether the options menu keeps the refresh action; set for expandable playlists and saved
     * across recreation.
     */
    private boolean needRefreshAction;

    /**
     * Whether playbackConnection is bound; onStop only unbinds when it is true.
     */
    boolean connected = false;
    /**
     * Set while a bind request is outstanding, so onStart does not issue a second bind.
     */
    private boolean binding = false;

    /**
     * Feature switches for the context menu; each one is checked both when the menu is built and
     * when a selection is handled.
     */
    private boolean notificationEnabled = true;
    private boolean alarmEnabled = true;
    private boolean shareEnabled = true;
    private boolean shareMenuEnabled = true;
    private boolean ringtoneEnabled = true;

    /**
     * Dialog ids for showDialog; onCreateDialog also handles id 0 through DialogFactory.
     */
    private static final int DIALOG_TRACK_INFO = 2;
    private static final int DIALOG_TRACK_INFO_LOADING = 3;

    /**
     * Builds "title (album, artist, website) uri" from the non-empty parts and wraps it in the
     * listening_to string. Example: title T, no album, artist A, website W gives "T (A, W)", plus
     * " uri" when includesUri is set. With no title the URI alone is used, and with neither the
     * template gets an empty string. A null item also formats an empty string.
     */
    private String buildNowPlayingText(AudioItem audioItem) {
        String nowPlaying = "";
        if (audioItem != null) {
            nowPlaying = audioItem.getTitle();
            if (nowPlaying != null && nowPlaying.length() > 0) {
                // Add the extra information in a fixed order
                String album = audioItem.getAlbum();
                String artist = audioItem.getArtist();
                String website = audioItem.getWebsite();
                boolean haveAlbum = album != null && album.length() > 0;
                boolean haveArtist = artist != null && artist.length() > 0;
                boolean haveWebsite = website != null && website.length() > 0;
                if (haveAlbum || haveArtist || haveWebsite) { // If have at least one, add parentheses
                    nowPlaying += " (";
                    if (haveAlbum) {
                        nowPlaying += album;// Album is first
                        if (haveArtist)
                            nowPlaying += ", " + artist;
                        if (haveWebsite)
                            nowPlaying += ", " + website;
                    }
                    else if (haveArtist) { //No album, so artist now the first item
                        nowPlaying += artist;
                        if (haveWebsite)
                            nowPlaying += ", " + website;
                    }
                    else if (haveWebsite) // No artist either, so website is the only item
                        nowPlaying += website;
                    nowPlaying += ")";
                }
                // In this branch the title is non-empty, so the URI is always preceded by a space.
                if (audioItem.includesUri()) { //Include the item's URI
                    if (nowPlaying.length() > 0)
                        nowPlaying += " ";
                    nowPlaying += audioItem.getUri();
                }

            }
            else {
                String filename = audioItem.getUri();
                if (filename != null && filename.length() > 0)
                    nowPlaying = audioItem.getUri(); // No title specified, just use the filename
                else
                    nowPlaying = "";
            }
        }
        return getString(R.string.listening_to, nowPlaying);
    }

    /**
     * Validates a row before asking SetRingtoneService to apply it. External storage must be
     * mounted, the index valid and the item not a live stream, and the ringtone type is refused
     * when isCellularUnavailable returns false. Each refusal shows a toast and leaves audioItem
     * null, so no service is started. The service's answer arrives through the set ringtone
     * receiver.
     */
    private void setAsRingtone(int trackIndex, int type) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            AudioItem audioItem = null;
            if (playlist != null) {
                if (playlist.isValidIndex(trackIndex))
                    audioItem = playlist.getItem(trackIndex);
                if (audioItem != null) {
                    if (audioItem.getTrackType().isLiveStream()) {
                        Toast.makeText(this, getString(R.string.unable_to_set_live_stream, getRingtoneTypeName(type)), Toast.LENGTH_LONG).show();
                        audioItem = null;
                    }
                    else if (!isCellularUnavailable() && type == RingtoneManager.TYPE_RINGTONE) {
                        Toast.makeText(this, R.string.unable_to_set_ringtone_on_wifi, Toast.LENGTH_LONG).show();
                        audioItem = null;
                    }
                }
                else
                    Toast.makeText(this, R.string.error_could_not_get_selected_item, Toast.LENGTH_LONG).show();
            }
            else
                Toast.makeText(this, R.string.error_no_playlist, Toast.LENGTH_LONG).show();
            // audioItem can only be non-null inside the playlist check above, so
            // playlist.getFolder is never reached with a null playlist.
            if (audioItem != null) {
                Intent ringtoneIntent = new Intent(this, SetRingtoneService.class);
                ringtoneIntent.putExtra("com.mivorio.dev350134.app507556.SetRingtoneService.AUDIO_ITEM", audioItem);
                ringtoneIntent.putExtra("com.mivorio.dev350134.app507556.SetRingtoneService.AUDIO_FOLDER", playlist.getFolder());
                ringtoneIntent.putExtra("com.mivorio.dev350134.app507556.SetRingtoneService.RINGTONE_TYPE", type);
                startService(ringtoneIntent);
            }
        }
        else
            Toast.makeText(this, getString(R.string.unable_to_set_no_external_storage, getRingtoneTypeName(type)), Toast.LENGTH_LONG).show();
    }

    /**
     * Asks the playlist manager to load the saved JSON playlist, passing the maximum age through
     * as an extra (onCreate passes 86400000, which is 24 hours, or 0). The answer comes back as a
     * PLAYLIST_LOADED or PLAYLIST_NOT_LOADED broadcast.
     */
    private void loadPlaylist(long maxAgeMilliseconds) {
        Intent playlistIntent = new Intent("com.mivorio.dev350134.app507556.Audio92866.PlaylistManager.action.LOAD", null, this, Audio92866_PlaylistManager.class);
        playlistIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", "Audio92866_playlist.json");
        playlistIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS", maxAgeMilliseconds);
        startService(playlistIntent);
    }

    /**
     * Binds the current playlist to the list. The first call creates the adapter and later calls
     * swap its playlist. It then restores the scroll saved by savePosition, with both values
     * defaulting to 0 so a fresh install starts at the top. A null list view makes the whole call
     * do nothing.
     */
    void applyPlaylist(ListView listView) {
        if (listView != null) {
            if (getListAdapter() == null) // Create a new adapter for the list view
                setListAdapter(new PlaylistAdapter(this, playlist, R.layout.audio_list_row_audio92866));
            else {
                PlaylistAdapter adapter = (PlaylistAdapter)getListAdapter();
                if (adapter != null)
                    adapter.setPlaylist(playlist);
            }
            SharedPreferences prefs = getPreferences(MODE_PRIVATE);
            if (prefs != null) {
                int index = prefs.getInt("listIndex", 0);
                int top = prefs.getInt("listTop", 0);
                getListView().setSelectionFromTop(index, top);
            }
            // restorePending is one-shot: when set, track 0 starts if the service is stopped or
            // active on another playlist, and the flag is cleared so later playlist swaps do not
            // restart playback.
            if (restorePending && playlist != null && audioService != null) {
                boolean samePlaylist = playlist.matches(audioService.getPlaylist());
                if (audioService.isStopped() || (audioService.isActive() && !samePlaylist))
                    playTrack(0);
                restorePending = false;
            }
        }
    }

    /**
     * Texts shown in the track info dialog, filled by showTrackInfo and saved and restored across
     * recreation under the TrackInfo keys.
     */
    String trackTitle;
    String trackAlbum;
    String trackArtist;
    String trackYear;
    String trackShoutcast;
    String trackDescription;
    /**
     * Vertical scroll of the dialog's scroll view, captured in onSaveInstanceState and restored in
     * onCreate.
     */
    int trackInfoScrollY;
    /**
     * Row whose info is being loaded. The context menu sets it before showing the loading dialog,
     * onPrepareDialog reads it, and it is cleared when a load finishes or fails, so a non-null
     * value saved across recreation restarts the load.
     */
    AudioItem pendingItem;
    /**
     * The running info load; onDestroy cancels it and showTrackInfoLater clears it.
     */
    AsyncLoadTask loadTask;
    /**
     * URI of the last stream whose metadata fetch failed, compared by isNewBadHtml. Declared
     * volatile, so a write from any thread is visible to the main thread.
     */
    volatile String lastBadHtml;

    /**
     * Created while the activity is constructed, so it posts to the main thread's message queue.
     */
    private final Handler handler = new Handler();

    /**
     * Fills the dialog fields from the item and optional stream metadata. A null result, or one
     * equal by == to LoadResult.empty(), uses only the item title and no status block. Otherwise
     * the song title follows after a blank line, for example "Station", separator, separator,
     * "Song", and a five-line status block is built. Status 0 reads as offline and any other value
     * as online.
     */
    void showTrackInfo(AudioItem audioItem, LoadResult result) {
        if (result == null || result == LoadResult.empty()) {
            trackTitle = audioItem.getTitle();
            trackShoutcast = "";
        }
        else {
            String lineSep = System.getProperty("line.separator");
            if (result.getSongTitle().length() > 0)
                trackTitle = audioItem.getTitle() + lineSep + lineSep + result.getSongTitle();
            else
                trackTitle = audioItem.getTitle();
            trackShoutcast = (result.getStatus() != 0 ? getString(R.string.metadata_status_online) : getString(R.string.metadata_status_offline)) + lineSep
                    + getString(R.string.metadata_current_listeners, result.getCurrentListeners(), result.getUniqueListeners()) + lineSep
                    + getString(R.string.metadata_peak_listeners, result.getPeakListeners()) + lineSep
                    + getString(R.string.metadata_max_listeners, result.getMaxListeners()) + lineSep
                    + getString(R.string.metadata_bitrate, result.getBitrate());
        }
        // Album, artist and year are reset to empty on each call, so those dialog sections stay
        // hidden.
        trackAlbum = trackArtist = trackYear = "";
        trackDescription = audioItem.getDescription();
    }

    /**
     * True while the track info dialog is showing; it gates onPrepareDialog's filling, is saved
     * across recreation, and in onCreate forces a playlist max age of 0.
     */
    boolean showingTrackInfo;

    /**
     * Clears the load bookkeeping first, so a finished load is neither cancelled in onDestroy nor
     * resaved in onSaveInstanceState. It then posts a PlaylistPlayRunnable with the item and
     * result, so the follow-up runs on the main thread after the current call returns.
     */
    void showTrackInfoLater(AudioItem audioItem, LoadResult result) {
        loadTask = null;
        pendingItem = null;
        if (handler != null)
            handler.post(new PlaylistPlayRunnable(this, audioItem, result));
    }

    /**
     * Any order other than SHUFFLE, including unknown values, shows the off icon.
     */
    void updateShuffleIndicator(PlayOrder playOrder) {
        ImageView v = (ImageView)findViewById(R.id.indicator_shuffle);
        if (v != null) {
            switch (playOrder) {
                case SEQUENTIAL:
                    v.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_shuffle_off));
                    break;
                case SHUFFLE:
                    v.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_shuffle_on));
                    break;
                default:
                    v.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_shuffle_off));
                    break;
            }
        }
    }

    /**
     * Applies the order to the local playlist and separately to the service's playlist, then
     * stores its name under PLAYLIST_MODE and shows the optional toast. For shuffle the local list
     * is always reshuffled. The service's list is reshuffled only when hasSameOrder reports that
     * its order differs from the local list, or when there is no local list, so a service list
     * already sharing the new order keeps it instead of getting a second shuffle.
     */
    private void setPlayOrder(PlayOrder order, String onOptionSelectedText) {
        if (playlist != null) {
            playlist.setPlayOrder(order);
            if (order == PlayOrder.SHUFFLE)
                playlist.shuffle();
        }
        Playlist audioServicePlaylist = null;
        if (audioService != null)
            audioServicePlaylist = audioService.getPlaylist();
        if (audioServicePlaylist != null) {
            audioServicePlaylist.setPlayOrder(order);
            if (order == PlayOrder.SHUFFLE) {
                boolean shuffleChosen = playlist != null ? !audioServicePlaylist.hasSameOrder(playlist) : true;
                if (shuffleChosen)
                    audioServicePlaylist.shuffle();
            }
        }
        updateShuffleIndicator(order);

        SharedPreferences prefs = getSharedPreferences(PREFERENCES_NAME, 0);
        if (prefs != null) {
            SharedPreferences.Editor prefsEditor = prefs.edit();
            if (prefsEditor != null) {
                prefsEditor.putString(PLAYLIST_MODE, order.name());
                // commit writes synchronously, so getPlayOrder sees the new value on its next
                // read.
                prefsEditor.commit();
            }
        }
        if (onOptionSelectedText != null && onOptionSelectedText.length() > 0)
            showToast(onOptionSelectedText);
    }

    void updateRepeatIndicator(RepeatMode repeat) {
        ImageView v = (ImageView)findViewById(R.id.indicator_repeat);
        if (v != null) {
            switch (repeat) {
                case OFF:
                    v.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_repeat_off));
                    break;
                case ONE_TRACK:
                    v.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_repeat_one));
                    break;
                case ALL_TRACKS:
                    v.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_repeat_all));
                    break;
                default:
                    v.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_repeat_off));
                    break;
            }
        }
    }

    /**
     * Unlike setPlayOrder, the mode goes to the service itself rather than to the service's
     * playlist, then to the local playlist and preferences under REPEAT_MODE.
     */
    private void setRepeatMode(RepeatMode repeat, String onOptionSelectedText) {
        if (audioService != null)
            audioService.setRepeatMode(repeat);
        if (playlist != null)
            playlist.setRepeatMode(repeat);
        updateRepeatIndicator(repeat);

        SharedPreferences prefs = getSharedPreferences(PREFERENCES_NAME, 0);
        if (prefs != null) {
            SharedPreferences.Editor prefsEditor = prefs.edit();
            if (prefsEditor != null) {
                prefsEditor.putString(REPEAT_MODE, repeat.name());
                prefsEditor.commit();
            }
        }
        if (onOptionSelectedText != null && onOptionSelectedText.length() > 0)
            showToast(onOptionSelectedText);
    }

    /**
     * Looked up lazily and cached; onCreate and updatePlayButtons both fill them on first use.
     */
    private ImageButton playButton, pauseButton;

    /**
     * Shows exactly one of the two buttons. Pause appears only when the caller reports playing and
     * the service plays this playlist, so playback of another playlist still shows play.
     */
    void updatePlayButtons(boolean playerIsPlaying) {
        boolean showPauseButton = playerIsPlaying && isPlayingThisPlaylist();
        if (playButton == null)
            playButton = (ImageButton)findViewById(R.id.play);
        if (playButton != null) {
            if (showPauseButton)
                playButton.setVisibility(View.GONE);
            else
                playButton.setVisibility(View.VISIBLE);
        }
        if (pauseButton == null)
            pauseButton = (ImageButton)findViewById(R.id.pause);
        if (pauseButton != null) {
            if (showPauseButton)
                pauseButton.setVisibility(View.VISIBLE);
            else
                pauseButton.setVisibility(View.GONE);
        }
    }

    // Whether the cache service holds a local copy of this URI
    boolean isFileCached(String uri) {
        // The local path comes from getCachePath; a null or empty URI, or no cache service, counts
        // as not cached without touching the file system.
        return cacheService != null && uri != null && uri.length() > 0 && new File(cacheService.getCachePath(uri)).exists();
    }

    boolean isNewBadHtml(String html) {
        // Any non-null value that differs from lastBadHtml counts as new, so a null URI never
        // triggers a metadata fetch.
        return html != null && !html.equals(lastBadHtml);
    }

    /**
     * Connection used for every audio service bind; onStop unbinds it only while connected is set.
     */
    private ServiceConnection playbackConnection = new PlayerServiceConnection2(this);

    /**
     * Makes trackIndex current, hands the playlist to the service and starts it with the play
     * action and index, binding on the first call so later changes can be followed. The item is
     * read from the list adapter, so applyPlaylist must have set one before this runs. Without a
     * service nothing starts, although the playlist's current index has already changed.
     */
    void playTrack(int trackIndex) {
        if (playlist != null)
            playlist.setCurrentIndex(trackIndex);
        AudioItem audioItem = (AudioItem)getListAdapter().getItem(trackIndex);
        if (audioItem != null && audioService != null) {
            audioService.setPlaylist(playlist);
            audioService.refreshState();
            audioService.setAutoPlay(false);
            Intent intent = new Intent(audioService.getPlayAction(), null, this, audioService.getClass());
            intent.putExtra(EXTRA_TRACK_INDEX, trackIndex);
            startService(intent);
            trackTitleView = null; //Force refresh of track title view next time we access it
            if (!connected) { // Bind the service to this activity so we know about changes
                binding = true;
                bindService(intent, playbackConnection, BIND_AUTO_CREATE);
            }
            else {
                // This activity is already bound to the service, so refresh UI elements
                refreshSeekBar();
            }
        }
    }

    /**
     * Hands newPlaylist to the service without losing its place. If the service holds a playlist
     * other than this.playlist, the switch goes ahead only when that playlist matches newPlaylist;
     * otherwise the method returns and the service keeps what it has. The player state is copied
     * whenever the service had a playlist, and with no service playlist newPlaylist is handed over
     * as is.
     */
    void syncPlaylist(Playlist newPlaylist) {
        if (audioService != null && newPlaylist != null) {
            Playlist servicePlaylist = audioService.getPlaylist();
            if (servicePlaylist != null) {
                Playlist.prepareSync();
                if (!servicePlaylist.isEqualTo((Object) this.playlist)) {
                    if (!servicePlaylist.matches(newPlaylist))
                        return;
                    // Adjust the playlist index so the same track stays current when we switch playlists
                    int serviceIndex = servicePlaylist.getCurrentIndex();
                    int newIndex = -1;
                    // The service's index is trusted only while it still points at the service's
                    // current item; otherwise the item is searched for in the new list, first as
                    // an item and then by URI. Example: service index 3 holds a different item,
                    // the current item is found at 5, so the new list's index becomes 5; a result
                    // of -1 leaves the index unchanged.
                    if (serviceIndex == -1 || !AudioItem.isSameTrack(servicePlaylist.getItem(serviceIndex), audioService.getCurrentItem())) {
                        // Find service's track in new playlist
                        AudioItem track = audioService.getCurrentItem();
                        if (track != null) {
                            newIndex = newPlaylist.indexOf(track);
                            if (newIndex == -1)
                                newIndex = newPlaylist.indexOfUri(track.getUri());
                        }
                    }
                    else
                        newIndex = serviceIndex;
                    if (newPlaylist.isValidIndex(newIndex))
                        newPlaylist.setCurrentIndex(newIndex);
                }
                newPlaylist.setPlayerState(audioService.getState()); // Copy playing status
            }
            audioService.setPlaylist(newPlaylist);
            audioService.refreshState();
        }
    }
    
    private Toast toast = null;

    /**
     * Reuses a single Toast, updating its text on each call instead of creating a new toast; null
     * or empty text shows nothing.
     */
    private void showToast(String text) {
        if (text != null && text.length() > 0) {
            if (toast == null)
                toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
            if (toast != null) {
                toast.setText(text);
                toast.show();
            }
        }
    }

    /**
     * Retrieve the name for this ringtone type
     * @param type The type to query, see {@link RingtoneManager}
     * @return A human-readable string describing the ringtone type, taken from the application resources
     */
    private String getRingtoneTypeName(int type) {
        switch (type) {
            case RingtoneManager.TYPE_RINGTONE:
                return getString(R.string.ringtone);
            case RingtoneManager.TYPE_ALARM:
                return getString(R.string.alarm_sound);
            case RingtoneManager.TYPE_NOTIFICATION:
                return getString(R.string.notification_sound);
            default:
                // Every caller in this class passes the ringtone, alarm or notification type, so
                // this throw is reached only by a new caller using another type.
                throw new IllegalArgumentException("Invalid type: " + type);
        }
    }



    // UI Items

    private TextView trackTitleView;
    /**
     * Holds the loaded background bitmap; onDestroy clears its drawables and drops the reference.
     */
    private ImageView backgroundImage;
    /**
     * Shared with the receivers. onStop clears it, and refreshSeekBar or the Stopped handler finds
     * it again.
     */
    SeekBar seekBar;
    /**
     * Looked up lazily by setCurrentTime; the audio service receiver also makes it visible when
     * the ticker starts.
     */
    TextView timeCurrent;
    /**
     * Whether the blinking time label is shown on the next blink.
     */
    boolean blinkVisible;
    /**
     * Looked up lazily by setTotalTime, which refreshSeekBar calls with the formatted duration.
     */
    private TextView timeTotal;

    /**
     * Finds the view on first use and caches it; if the layout lacks it, each call looks again and
     * changes nothing.
     */
    private void setTotalTime(String text) {
        if (timeTotal == null)
            timeTotal = (TextView)findViewById(R.id.time_total);
        if (timeTotal != null)
            timeTotal.setText(text);
    }

    /**
     * Same lazy lookup as setTotalTime; the receivers call it with "0:00" on prepare and stop.
     */
    final void setCurrentTime(String text) {
        if (timeCurrent == null)
            timeCurrent = (TextView)findViewById(R.id.time_current);
        if (timeCurrent != null)
            timeCurrent.setText(text);
    }

    /**
     * Start the process of building or updating the playlist.
     */
    final void expandPlaylist() {
        // Ask the playlist manager service to build or update the current playlist
        Intent playlistIntent = new Intent("com.mivorio.dev350134.app507556.Audio92866.PlaylistManager.action.EXPAND", null, getApplicationContext(), Audio92866_PlaylistManager.class);
        // The playlist is built with this activity's id, saved preferences and owner but no
        // tracks. The manager receives the resource ids of the track arrays as extras and fills it
        // from them.
        PlaylistBuilder builder = new PlaylistBuilder(this);
        Playlist expandedPlaylist = builder
                .setId("Audio92866/playlist_507556_350134_92866")
                .setSource(PlaylistSource.AUTOMATIC)
                .setPlayOrder(getPlayOrder())
                .setRepeatMode(getRepeatMode())
                .setOwner(getClass().getName())
                .build();
        if (expandedPlaylist != null) {
            // Pass the playlist to the manager and its resources as intent extras
            Audio92866_PlaylistManager.setCurrentPlaylist(expandedPlaylist);
            playlistIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID", R.array.Audio92866_track_files);
            playlistIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID", R.array.Audio92866_track_titles);
            playlistIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID", R.array.Audio92866_track_descriptions);
            playlistIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID", R.array.Audio92866_track_types);
            playlistIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", "Audio92866_playlist.json");
            // The manager saves after expanding, which is why the PLAYLIST_EXPANDED handler does
            // not save again.
            playlistIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING", true);
            startService(playlistIntent);
            // Progress stays up until the PLAYLIST_EXPANDED broadcast or an expansion ERROR calls
            // hideProgress.
            showProgress();
        }
        else {
            // On builder failure the list is bound to whatever playlist the activity already
            // holds, which may be null.
            Toast.makeText(this, R.string.unable_to_expand_playlist, Toast.LENGTH_LONG).show();
            applyPlaylist(getListView());
        }
    }
    
    final void setTrackTitle(String text) {
        // The text is stored even when the title view is missing, so it can be saved across
        // recreation and compared by the receivers.
        statusText = text;
        if (trackTitleView == null)
            trackTitleView = (TextView)findViewById(R.id.track_title);
        if (trackTitleView != null)
            trackTitleView.setText(text);
    }

    /**
     * Preference file and keys shared by the getters and setters of repeat mode and play order;
     * this store is separate from the activity-private preferences used for scroll position.
     */
    static final String PREFERENCES_NAME = "com.mivorio.dev350134.app507556.AudioActivity";
    static final String REPEAT_MODE = "REPEAT_MODE";
    static final String PLAYLIST_MODE = "PLAYLIST_MODE";

    /**
     * Reads the saved mode name, defaulting to OFF when none is stored; a stored name that is not
     * a RepeatMode constant makes valueOf throw.
     */
    final RepeatMode getRepeatMode() {
        RepeatMode repeat = null;
        SharedPreferences prefs = getSharedPreferences(PREFERENCES_NAME, 0);
        if (prefs != null) {
            String repeatName = prefs.getString(REPEAT_MODE, RepeatMode.OFF.name());
            repeat = RepeatMode.valueOf(repeatName);
        }
        if (repeat == null) { // No saved repeat mode, so use the playlist's or audio service's repeat mode if it's available
            if (playlist != null)
                repeat = playlist.getRepeatMode();
            else if (audioService != null)
                repeat = audioService.getRepeatMode();
            else // Not yet connected, so use default repeat mode
                repeat = RepeatMode.OFF;
        }
        return repeat;
    }

    /**
     * Reads the saved order name, defaulting to SEQUENTIAL when none is stored; a stored name that
     * is not a PlayOrder constant makes valueOf throw.
     */
    final PlayOrder getPlayOrder() {
        PlayOrder order = null;
        SharedPreferences prefs = getSharedPreferences(PREFERENCES_NAME, 0);
        if (prefs != null) {
            String repeatName = prefs.getString(PLAYLIST_MODE, PlayOrder.SEQUENTIAL.name());
            order = PlayOrder.valueOf(repeatName);
        }
        if (order == null) { // No saved play order, so use current playlist's play order if it's available
            if (playlist != null)
                order = playlist.getPlayOrder();
            else if (audioService != null)
                order = audioService.getPlayOrder();
            else //Not yet connected, so use default play order
                order = PlayOrder.SEQUENTIAL;
        }
        return order;
    }

    /**
     * Records the first visible row and its pixel offset so applyPlaylist can restore the scroll
     * with setSelectionFromTop. Example: row 4 scrolled 30 pixels off the top saves listIndex 4
     * and listTop -30. An empty list has no child at 0, so the offset falls back to 0. Player
     * state and current index are saved only when a playlist exists.
     */
    private void savePosition() {
        int listIndex = getListView().getFirstVisiblePosition();
        View listRow = getListView().getChildAt(0);
        int listTop = listRow == null ? 0 : listRow.getTop();
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        if (prefs != null) {
            SharedPreferences.Editor prefsEditor = prefs.edit();
            if (prefsEditor != null) {
                prefsEditor.putInt("listIndex", listIndex);
                prefsEditor.putInt("listTop", listTop);
                if (playlist != null) {
                    prefsEditor.putString("playerState", playlist.getPlayerState().name());
                    prefsEditor.putInt("currentTrack", playlist.getCurrentIndex());
                }
                prefsEditor.commit();
            }
        }
    }

    final boolean isPlayingThisPlaylist() {
        // The receivers and the prev and next buttons use this to tell the service's playback of
        // this playlist from playback of some other playlist.
        return audioService != null && playlist != null && playlist.matches(audioService.getPlaylist());
    }

    /**
     * Finds the seek bar again on each call, since onStop clears it. When the service plays this
     * playlist, the bar's maximum becomes the duration and its progress the position, with -1 for
     * either shown as 0:00. While playing, progressRunnable is scheduled one second later. For any
     * other playlist the bar is disabled.
     */
    final void refreshSeekBar() {
        seekBar = (SeekBar)findViewById(R.id.seekbar);
        if (seekBar != null) {
            if (audioService != null && isPlayingThisPlaylist()) {
                seekBar.setEnabled(true);
                if (audioService.hasCurrentTrack()) {
                    seekBar.setMax(audioService.getDuration());
                    // The title is only set here when the title view is not cached, which onStop
                    // and playTrack force by clearing it.
                    if (trackTitleView == null)
                        setTrackTitle(audioService.getNowPlayingText());
                    int position = audioService.getPosition();
                    if (position != -1) {
                        seekBar.setProgress(position);
                        setCurrentTime(TimeFormatter.format(position));
                    }
                    else {
                        seekBar.setProgress(0);
                        setCurrentTime("0:00");
                    }
                    int duration = audioService.getDuration();
                    if (duration != -1)
                        setTotalTime(TimeFormatter.format(duration));
                    else
                        setTotalTime("0:00");
                    if (audioService.isPlaying())
                        seekBar.postDelayed(progressRunnable, 1000L);
                }
                else
                    seekBar.setProgress(0);
                // A new VolumeSeekListener is attached on each refresh, replacing the previous
                // one.
                seekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
                updatePlayButtons(audioService.isPlaying());
            }
            else
                seekBar.setEnabled(false);
        }
    }

    /**
     * The playlist goes to the manager through its static holder rather than the intent, so
     * setCurrentPlaylist has to run before the SAVE request is started.
     */
    final void savePlaylistState() {
        Intent playlistIntent = new Intent("com.mivorio.dev350134.app507556.Audio92866.PlaylistManager.action.SAVE", null, this, Audio92866_PlaylistManager.class);
        playlistIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", "Audio92866_playlist.json");
        Audio92866_PlaylistManager.setCurrentPlaylist(playlist);
        startService(playlistIntent);
    }

    /**
     * One-shot flag read and cleared by applyPlaylist; onCreate starts it at false.
     */
    boolean restorePending;

    /**
     * Routes control clicks. Play, pause and stop go to the service as start intents and do
     * nothing before the service is set. Prev and next go to the service only while it plays this
     * playlist; otherwise they move the local current index and redraw the list.
     */
    @Override
    public void onClick(View v) {
        if (v != null) {
            int id = v.getId();
            if (id == R.id.play) {
                if (audioService != null) {
                    // The local playlist is handed to the service first, so play starts this list
                    // even if the service held another; the index is the local current one, or 0
                    // without a playlist.
                    audioService.setPlaylist(playlist);
                    audioService.refreshState();
                    Intent intent = new Intent(audioService.getPlayAction(), null, this, audioService.getClass());
                    int trackIndex = playlist != null ? playlist.getCurrentIndex() : 0;
                    intent.putExtra(EXTRA_TRACK_INDEX, trackIndex);
                    intent.putExtra("com.mivorio.dev350134.app507556.extra.PLAYER_TYPE", 0);
                    startService(intent);
                }
            }
            else if (id == R.id.pause) {
                if (audioService != null)
                    startService(new Intent(audioService.getPauseAction(), null, this, audioService.getClass()));
            }
            else if (id == R.id.stop) {
                if (audioService != null)
                    startService(new Intent(audioService.getStopAction(), null, this, audioService.getClass()));
            }
            else if (id == R.id.prev) {
                if (isPlayingThisPlaylist())
                    startService(new Intent(audioService.getPreviousAction(), null, this, audioService.getClass()));
                else if (playlist != null) {
                    playlist.previous();
                    BaseAdapter adapter = (BaseAdapter)getListAdapter();
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
                else
                    Toast.makeText(this, R.string.error_no_playlist, Toast.LENGTH_LONG).show();
            }
            else if (id == R.id.next) {
                if (isPlayingThisPlaylist())
                    startService(new Intent(audioService.getNextAction(), null, this, audioService.getClass()));
                else if (playlist != null) {
                    playlist.advance(AdvanceMode.MANUAL);
                    BaseAdapter adapter = (BaseAdapter)getListAdapter();
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
                else
                    Toast.makeText(this, R.string.error_no_playlist, Toast.LENGTH_LONG).show();
            }
            else if (id == R.id.indicator_shuffle_box) {
                // Toggles from the saved preference, not from the playlist, so the two orders
                // simply alternate.
                PlayOrder order = getPlayOrder();
                if (order == PlayOrder.SEQUENTIAL)
                    setPlayOrder(PlayOrder.SHUFFLE, getString(R.string.audio_shuffle_is_on));
                else
                    setPlayOrder(PlayOrder.SEQUENTIAL, getString(R.string.audio_shuffle_is_off));
            }
            else if (id == R.id.indicator_repeat_box) {
                // Cycles OFF to ONE_TRACK to ALL_TRACKS and back to OFF, each step with its own
                // toast.
                RepeatMode repeat = getRepeatMode();
                switch (repeat) {
                    case OFF:
                        repeat = RepeatMode.ONE_TRACK;
                        setRepeatMode(repeat, getString(R.string.repeating_current_song));
                        break;
                    case ONE_TRACK:
                        repeat = RepeatMode.ALL_TRACKS;
                        setRepeatMode(repeat, getString(R.string.repeating_all_songs));
                        break;
                    case ALL_TRACKS:
                        repeat = RepeatMode.OFF;
                        setRepeatMode(repeat, getString(R.string.repeat_is_off));
                        break;
                }
            }
        }
    }

    /**
     * Added to list positions to get playlist indices; menu items carry the raw position as their
     * id, so both context menu handlers add it.
     */
    private int listOffset;

    /**
     * The group id set in onCreateContextMenu selects the action, and the item id, a list
     * position, becomes a playlist index by adding listOffset. Each known group reports the
     * selection handled even when a check inside fails, so only unknown groups reach the
     * superclass.
     */
    @Override
    public boolean onContextItemSelected(android.view.MenuItem item) {
        boolean result = false;
        int index = item.getItemId();
        if (index != -1) {
            index += listOffset;
            switch (item.getGroupId()) {
                case 1: //Ringtone
                    if (ringtoneEnabled)
                        setAsRingtone(index, RingtoneManager.TYPE_RINGTONE);
                    result = true;
                    break;
                case 2: //Notification
                    if (notificationEnabled)
                        setAsRingtone(index, RingtoneManager.TYPE_NOTIFICATION);
                    result = true;
                    break;
                case 3: //Alarm
                    if (alarmEnabled)
                        setAsRingtone(index, RingtoneManager.TYPE_ALARM);
                    result = true;
                    break;
                case 4: //Share
                    if (shareEnabled) {
                        Intent shareIntent = null;
                        if (playlist != null) {
                            AudioItem audioItem = playlist.getItem(index);
                            if (audioItem != null) {
                                String nowPlaying = buildNowPlayingText(audioItem);
                                // An empty share text falls back to the activity title in the
                                // listening_to template.
                                if (nowPlaying.length() == 0)
                                    nowPlaying = getString(R.string.listening_to, ActionBarHelper.getActivityTitle(this, actionBarStyle));
                                shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("text/plain");
                                shareIntent.putExtra(Intent.EXTRA_TEXT, nowPlaying);
                            }
                            else
                                Toast.makeText(this, R.string.error_could_not_get_selected_item, Toast.LENGTH_LONG).show();
                        }
                        else
                            Toast.makeText(this, R.string.error_no_playlist, Toast.LENGTH_LONG).show();
                        if (shareIntent != null)
                            startActivity(shareIntent);
                    }
                    result = true;
                    break;
                case 6: //Track info
                    if (playlist != null) {
                        AudioItem audioItem = playlist.getItem(index);
                        if (audioItem != null) {
                            audioItem.getTrackType().isLiveStream();
                            // The item is passed through pendingItem because showDialog leads to
                            // onPrepareDialog, which starts the actual load.
                            pendingItem = audioItem;
                            showDialog(DIALOG_TRACK_INFO_LOADING);
                        }
                    }
                    result = true;
                    break;
                case 11: //Options: Download with autoplay
                    if (playlist != null) {
                        AudioItem audioItem = playlist.getItem(index);
                        // Live streams and non-cacheable items are skipped. With a bound cache
                        // service the download call is direct; otherwise a DOWNLOAD intent starts
                        // the service, with AUTOPLAY true for group 11 and false for group 12.
                        if (audioItem != null && audioItem.isCacheable() && !audioItem.getTrackType().isLiveStream()) {
                            if (cacheService != null)
                                cacheService.download(audioItem.getUri(), false, true);
                            else {
                                Intent intent = new Intent("com.mivorio.dev350134.app507556.AudioCache.action.DOWNLOAD", null, getApplicationContext(), AudioCacheService.class);
                                intent.putExtra("com.mivorio.dev350134.app507556.extra.FROM_URI", audioItem.getUri());
                                intent.putExtra("com.mivorio.dev350134.app507556.extra.AUTOPLAY", true);
                                startService(intent);
                            }
                        }
                    }
                    result = true;
                    break;
                case 12: //Options: Download without autoplay
                    if (playlist != null) {
                        AudioItem audioItem = playlist.getItem(index);
                        if (audioItem != null && audioItem.isCacheable() && !audioItem.getTrackType().isLiveStream()) {
                            if (cacheService != null)
                                cacheService.download(audioItem.getUri(), false, false);
                            else {
                                Intent intent = new Intent("com.mivorio.dev350134.app507556.AudioCache.action.DOWNLOAD", null, getApplicationContext(), AudioCacheService.class);
                                intent.putExtra("com.mivorio.dev350134.app507556.extra.FROM_URI", audioItem.getUri());
                                intent.putExtra("com.mivorio.dev350134.app507556.extra.AUTOPLAY", false);
                                startService(intent);
                            }
                        }
                    }
                    result = true;
                    break;
                case 13: //Options: Stop buffering
                    // Cancelling needs the bound cache service; without it the selection does
                    // nothing.
                    if (playlist != null && cacheService != null) {
                        AudioItem audioItem = playlist.getItem(index);
                        if (audioItem != null)
                            cacheService.stopDownload(audioItem.getUri());
                    }
                    result = true;
                    break;
                case 14: //Options: Play when added
                    // Groups 14 and 15 both play the row directly; the menu picks 15 when the row
                    // is queued or downloading.
                    playTrack(index);
                    result = true;
                    break;
                case 15: //Options: Play when ready
                    playTrack(index);
                    result = true;
                    break;
                case 16: //Options: Pause
                    if (audioService != null && playlist != null) {
                        // Pause and stop apply only when the row is the service's current track of
                        // this playlist; other rows are ignored.
                        boolean isCurrentTrack = playlist.matches(audioService.getPlaylist()) && playlist.isCurrentIndex(index);
                        if (isCurrentTrack) {
                            audioService.refreshState();
                            audioService.setAutoPlay(false);
                            startService(new Intent(audioService.getPauseAction(), null, this, audioService.getClass()));
                        }
                    }
                    result = true;
                    break;
                case 17: //Options: Stop
                    if (audioService != null && playlist != null) {
                        boolean isCurrentTrack = playlist.matches(audioService.getPlaylist()) && playlist.isCurrentIndex(index);
                        if (isCurrentTrack) {
                            audioService.refreshState();
                            audioService.setAutoPlay(false);
                            startService(new Intent(audioService.getStopAction(), null, this, audioService.getClass()));
                        }
                    }
                    result = true;
                    break;
                case 18: //Options: Stop and play the track when ready
                    // Reset progress: for the current track the player also seeks to 0. For any
                    // row, a bound cache service has the entry's state set to 0, and the list is
                    // redrawn only when one of these changes happened.
                    if (audioService != null && playlist != null) {
                        boolean isCurrentTrack = playlist.matches(audioService.getPlaylist()) && playlist.isCurrentIndex(index);
                        boolean trackChanged = false;
                        if (isCurrentTrack) {
                            audioService.refreshState();
                            audioService.setAutoPlay(false);
                            audioService.seekTo(0);
                            if (cacheService != null)
                                cacheService.setState(playlist.getEntry(index), 0);
                            trackChanged = true;
                        }
                        else {
                            if (cacheService != null) {
                                cacheService.setState(playlist.getEntry(index), 0);
                                trackChanged = true;
                            }
                        }
                        if (trackChanged) {
                            BaseAdapter adapter = (BaseAdapter)getListAdapter();
                            if (adapter != null)
                                adapter.notifyDataSetChanged();
                        }
                    }
                    result = true;
                    break;
                case 19: //Options: Delete file
                    // Deletes through the bound cache service, or starts it with a DELETE intent
                    // carrying the URI.
                    if (playlist != null) {
                        AudioItem audioItem = playlist.getItem(index);
                        if (audioItem != null) {
                            if (cacheService != null)
                                cacheService.deleteCached(audioItem.getUri());
                            else {
                                Intent intent = new Intent("com.mivorio.dev350134.app507556.AudioCache.action.DELETE", null, getApplicationContext(), AudioCacheService.class);
                                intent.putExtra("com.mivorio.dev350134.app507556.extra.FROM_URI", audioItem.getUri());
                                startService(intent);
                            }
                        }
                    }
                    result = true;
                    break;
            }
        }
        // Only selections no group handled reach the superclass.
        if (!result)
            result = super.onContextItemSelected(item);
        return result;
    }

    @Override
    public void onBackPressed() {
        ActivityTracker.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audio_list);

        // Inflate the music controls
        ViewStub controls = (ViewStub)findViewById(R.id.music_controls);
        if (controls != null) {
            controls.setLayoutResource(R.layout.music_controls);
            controls.setInflatedId(View.NO_ID);
            View v = controls.inflate();
            if (v == null)
                controls.setVisibility(View.GONE);
            else {
                // Set the track title color
                TextView trackTitle = (TextView)v.findViewById(R.id.track_title);
                if (trackTitle != null) {
                    try {
                        // A parse failure is ignored, leaving the color from the layout.
                        trackTitle.setTextColor(ColorParser.parse("#bebebe"));
                    }
                    catch (IllegalArgumentException ignored) {}
                }
            }
        }

        // Setup the play buttons
        if (playButton == null)
            playButton = (ImageButton)findViewById(R.id.play);
        if (playButton != null)
            playButton.setOnClickListener(this);
        if (pauseButton == null)
            pauseButton = (ImageButton)findViewById(R.id.pause);
        if (pauseButton != null)
            pauseButton.setOnClickListener(this);
        ImageButton button = (ImageButton)findViewById(R.id.prev);
        if (button != null)
            button.setOnClickListener(this);
        button = (ImageButton)findViewById(R.id.next);
        if (button != null)
            button.setOnClickListener(this);

        // Listen for clicks on the play order and repeat indicators
        View box = findViewById(R.id.indicator_shuffle_box);
        if (box != null)
            box.setOnClickListener(this);
        box = findViewById(R.id.indicator_repeat_box);
        if (box != null)
            box.setOnClickListener(this);
        if (actionBarStyle == -1) // Load the action bar style
            actionBarStyle = ActionBarHelper.getStyle(this);

        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            ActionBarHelper.setHomeButton(bar, false, homeAsUpHelper.forTheme(this, "classic"));

            //Apply action bar style
            ActionBarHelper.applyStyle(this, bar, actionBarStyle);
        }
        ListView listView = getListView();
        // Long presses on rows then open the menu built in onCreateContextMenu.
        registerForContextMenu(listView);

        // Load the background image
        backgroundImage = (ImageView)findViewById(R.id.background_image);
        if (backgroundImage != null)
            BitmapLoader.load(backgroundImage, getResources(), R.drawable.audio92866_background_image);
        View frosting = findViewById(R.id.background_frosting);
        if (frosting != null)
            frosting.setBackgroundColor(0x7F333333);
        // True when the activity is recreated while track info was loading or showing; that forces
        // a maximum age of 0 for the playlist load below.
        boolean restoringTrackInfo;
        if (savedInstanceState != null) {
            showingTrackInfo = savedInstanceState.getBoolean("ShowingTrackInfo");
            // The key is built by concatenation and must match the one written in
            // onSaveInstanceState.
            lastBadHtml = savedInstanceState.getString("LastBad" + 7 + "Html");
            String debugMessage = "got mLastBad" + 7 + "Html: " + lastBadHtml;
            // A non-null pending item restores an interrupted info load, which onPrepareDialog
            // restarts when the loading dialog is shown again.
            pendingItem = savedInstanceState.getParcelable("GettingTrackInfo");
            restoringTrackInfo = pendingItem != null || showingTrackInfo;
            trackTitle = savedInstanceState.getString("TrackInfoTitle");
            trackAlbum = savedInstanceState.getString("TrackInfoAlbum");
            trackArtist = savedInstanceState.getString("TrackInfoArtist");
            trackYear = savedInstanceState.getString("TrackInfoYear");
            trackShoutcast = savedInstanceState.getString("TrackInfoShoutcast");
            trackDescription = savedInstanceState.getString("TrackInfoDescription");
            trackInfoScrollY = savedInstanceState.getInt("TrackInfoScrollY", 0);
            statusText = savedInstanceState.getString("StatusText");
            if (statusText != null)
                setTrackTitle(statusText);
            startProgressWhenReady = savedInstanceState.getBoolean("StartProgressWhenActionReady");
            needRefreshAction = savedInstanceState.getBoolean("NeedRefreshAction");
            playlistExpandable = savedInstanceState.getBoolean("PlaylistIsExpandable");
        }
        else // Use defaults if no previous state saved
            restoringTrackInfo = false;
        restorePending = false;
        // If the manager is already busy, for example across a rotation, no second load is
        // started; only the refresh action and progress indicator are restored.
        if (!Audio92866_PlaylistManager.isLoading(this)) { // Load the playlist asynchronously if not already loading
            playlistExpandable = Playlist.isExpandable(this, R.array.Audio92866_track_types, R.array.Audio92866_track_files);
            if (playlistExpandable) { // Use playlist manager's file instead of our hardcoded list
                needRefreshAction = true;
                // Normally the saved playlist may be up to 24 hours old; while track info is
                // showing or being restored, a maximum age of 0 is passed instead.
                loadPlaylist(!showingTrackInfo && !restoringTrackInfo ? 86400000L : 0L); // Expire it after 24 hours
            }
            else { // Not expandable, so build the playlist directly
                // Not expandable: the tracks come straight from the four resource arrays and the
                // list is bound at once, with no broadcast involved.
                playlist = new PlaylistBuilder(this)
                        .setId("Audio92866/playlist_507556_350134_92866")
                        .setTracks(this, R.array.Audio92866_track_files, R.array.Audio92866_track_titles, R.array.Audio92866_track_descriptions, R.array.Audio92866_track_types)
                        .setSource(PlaylistSource.AUTOMATIC)
                        .setPlayOrder(getPlayOrder())
                        .setRepeatMode(getRepeatMode())
                        .setOwner(getClass().getName())
                        .build();
                applyPlaylist(listView);
            }
        }
        else {
            // The playlist manager is already busy with the playlist
            if (savedInstanceState == null) { // Just restarted, check if we need to show "refresh" available
                playlistExpandable = Playlist.isExpandable(this, R.array.Audio92866_track_types, R.array.Audio92866_track_files);
                needRefreshAction = playlistExpandable;
            }
            if (Audio92866_PlaylistManager.isExpanding(this))
                showProgress();
        }
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        ActivityTracker.onCreate(this, (LinearLayout) findViewById(R.id.contentLayout));

        ActivityHelper.setup(this);

        // The current rotation is recorded in lastRotation.
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        if (display != null)
            lastRotation = display.getRotation();
    }

    private boolean isCellularUnavailable() {
        TelephonyManager manager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
        return manager == null || manager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    /**
     * Builds the long-press menu for one row. Each group id encodes an action and the item id is
     * the raw list position, which onContextItemSelected decodes. Playback entries depend on
     * whether the row is the service's current track of this playlist. Download entries depend on
     * the cache state: queued or downloading offers cancel, a cached file offers delete, and a
     * cacheable non-stream item offers download with or without autoplay.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The cast holds because only the list view is registered for this menu in onCreate.
        AdapterView.AdapterContextMenuInfo adapterInfo = (AdapterView.AdapterContextMenuInfo)menuInfo;
        int trackIndex = adapterInfo.position + listOffset;
        if (playlist != null && playlist.isValidIndex(trackIndex)) {
            AudioItem audioItem = playlist.getItem(trackIndex);
            if (audioItem != null) {
                menu.setHeaderTitle(audioItem.getTitle());
                menu.add(6, adapterInfo.position, 0, R.string.audio_context_menu_track_info);
            }
            else
                menu.setHeaderTitle(R.string.audio_context_menu_title);
            // The ringtone entry depends on isCellularUnavailable in the same way as the check in
            // setAsRingtone.
            if (ringtoneEnabled && isCellularUnavailable())
                menu.add(1, adapterInfo.position, 0, R.string.audio_context_menu_ringtone);
            if (notificationEnabled)
                menu.add(2, adapterInfo.position, 0, R.string.audio_context_menu_notification_sound);
            if (alarmEnabled)
                menu.add(3, adapterInfo.position, 0, R.string.audio_context_menu_alarm_sound);
            if (shareEnabled)
                menu.add(4, adapterInfo.position, 0, R.string.audio_context_menu_share);
            if (audioItem != null) {
                // Pause, stop and reset progress act on the track the service plays from this playlist.
                boolean isCurrentTrack = audioService != null && audioService.hasCurrentTrack()
                        && playlist.matches(audioService.getPlaylist()) && playlist.isCurrentIndex(trackIndex);
                // Without a bound cache service the state is NONE and isFileCached is false, so
                // only the download entries can appear.
                CacheState cacheState = cacheService != null ? cacheService.getStatus(audioItem.getUri()) : CacheState.NONE;
                boolean queued = cacheState == CacheState.QUEUED || cacheState == CacheState.DOWNLOADING;
                // A playing current track offers pause; any other row offers play, as group 15
                // when queued and 14 otherwise.
                if (isCurrentTrack && audioService.isPlaying())
                    menu.add(16, adapterInfo.position, 0, R.string.pause);
                else
                    menu.add(queued ? 15 : 14, adapterInfo.position, 0, R.string.play);
                if (isCurrentTrack) {
                    menu.add(17, adapterInfo.position, 0, R.string.menu_stop);
                    menu.add(18, adapterInfo.position, 0, R.string.audio_context_menu_reset_progress);
                }
                if (queued)
                    menu.add(13, adapterInfo.position, 0, R.string.audio_context_menu_cancel_download);
                else if (isFileCached(audioItem.getUri()))
                    menu.add(19, adapterInfo.position, 0, R.string.audio_context_menu_delete_download);
                else if (audioItem.isCacheable() && !audioItem.getTrackType().isLiveStream()) {
                    menu.add(11, adapterInfo.position, 0, R.string.audio_context_menu_download_and_play);
                    menu.add(12, adapterInfo.position, 0, R.string.audio_context_menu_download);
                }
            }
        }
    }

    /**
     * Creates the dialogs for the track info and for loading it.
     * @param id The dialog's id
     * @return The created dialog
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            // Dialog 0 is built by DialogFactory.
            case 0:
                dialog = DialogFactory.create(this);
                break;
            case DIALOG_TRACK_INFO: {
                // The inflated view is kept in infoView so onPrepareDialog and onSaveInstanceState
                // can reach its children.
                infoView = LayoutInflater.from(this).inflate(R.layout.audio_track_info, null);
                dialog = new AlertDialog.Builder(this).setTitle(R.string.track_info_dialog_title).setView(infoView).setPositiveButton(android.R.string.ok, new DialogDismissListener2(this)).setOnCancelListener(new DialogCancelListener(this)).create();
                break;
            }
            case DIALOG_TRACK_INFO_LOADING: {
                ProgressDialog progressDialog = new ProgressDialog(this);
                dialog = progressDialog;
                progressDialog.setMessage(getString(R.string.getting_track_info));
                progressDialog.setIndeterminate(true);
                // Cancelling the loading dialog is handled by CacheLoadCancelListener.
                progressDialog.setOnCancelListener(new CacheLoadCancelListener(this));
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
            MenuItem item = menu.findItem(R.id.share);
            if (item != null) {
                ShareActionProvider share = (ShareActionProvider)item.getActionProvider();
                if (share != null) {
                    share.setHistoryFileName("share_history.xml");
                    // The share intent is built when the menu is created, so it reflects the track
                    // playing at that moment.
                    share.setShareIntent(buildShareIntent());
                }
            }
        }
        else
            menu.removeItem(R.id.share);
        ActionBarHelper.addMenuItems(inflater, menu);
        // The refresh item is kept only for expandable playlists, and a progress request made
        // before the menu existed is honoured now.
        if (needRefreshAction) {
            refreshItem = menu.findItem(R.id.refresh);
            if (startProgressWhenReady) // Show the progress indicator now the action item is ready
                showProgress();
        }
        else {
            refreshItem = null;
            menu.removeItem(R.id.refresh);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Cancels any running info load and drops references; the service bindings and receivers
        // themselves are released in onStop.
        ActivityTracker.onDestroy(this);
        super.onDestroy();

        AudioService service = audioService;

        // Cancel any pending track info load
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        pendingItem = null;
        audioService = null;

        // Release the background image
        if (backgroundImage != null) {
            // Both drawables are cleared so the view no longer references the background bitmap.
            backgroundImage.setImageDrawable(null);
            backgroundImage.setBackgroundDrawable(null);
            backgroundImage = null;
        }
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // A tap plays the tapped row's track, starting and binding the service through playTrack.
        int trackIndex = listOffset + position;
        if (trackIndex >= 0) //Don't do anything if we couldn't determine the selected track
            playTrack(trackIndex);
        super.onListItemClick(l, v, position, id);
    }

    /**
     * Restart any in-progress refresh of the playlist.
     */
    void restartPlaylistRefresh() {
        // Called from onRestart. If the manager's last recorded status is EXPANDED the playlist is
        // expanded again, if SAVED it is reloaded with the 24-hour limit, and any other status
        // does nothing.
        if (playlistExpandable) {
            ActivityTracker.onRestart();
            PlaylistStatus status = Audio92866_PlaylistManager.readStatus(this);
            if (status == PlaylistStatus.EXPANDED)
                expandPlaylist();
            else if (status == PlaylistStatus.SAVED)
                loadPlaylist(86400000L);
        }
    }

    /**
     * Builds the intent used to share this activity.
     * @return The share intent.
     */
    private Intent buildShareIntent() {
        // Prefers the service's now-playing text and current URI when the service has a track,
        // whichever playlist it plays, and skips the no-track text. Otherwise it uses the local
        // current item, and finally the activity title. Example: text "Song" with a URI gives the
        // listening_to template of "Song" followed by a space and the URI.
        String shareText = "";
        if (audioService != null && audioService.hasCurrentTrack()) { // Use the information from the audio service
            String trackTitle = audioService.getNowPlayingText();
            if (trackTitle != null && trackTitle.length() > 0 && !trackTitle.equals(getString(R.string.no_track)))
                shareText = getString(R.string.listening_to, trackTitle);
            AudioItem audioItem = audioService.getCurrentItem();
            if (audioItem != null && audioItem.includesUri()) {
                if (shareText.length() > 0)
                    shareText += " "; // Insert space since track title is present
                shareText += audioItem.getUri();
            }
        }
        else if (playlist != null) {
            int audioItemIndex = playlist.getCurrentIndex();
            if (audioItemIndex != -1)
                shareText = buildNowPlayingText(playlist.getCurrentItem());
        }
        if (shareText.length() == 0)
            shareText = getString(R.string.listening_to, ActionBarHelper.getActivityTitle(this, actionBarStyle));
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        return shareIntent;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The shuffle entries leave result false, so after applying the order they also reach
        // ActionBarHelper and the superclass; the repeat entries count as handled only when a
        // playlist exists.
        boolean result = false;
        switch (item.getItemId()) {
            case R.id.stop:
                if (audioService != null)
                    startService(new Intent(audioService.getStopAction(), null, this, audioService.getClass()));
                result = true;
                break;
            case R.id.refresh:
                // Expand any compressed playlist items
                savePosition();
                expandPlaylist();
                result = true;
                break;
            case R.id.share:
                startActivity(buildShareIntent());
                result = true;
                break;
            case R.id.shuffle_mode_on:
                setPlayOrder(PlayOrder.SHUFFLE, null);
                break;
            case R.id.shuffle_mode_off:
                setPlayOrder(PlayOrder.SEQUENTIAL, null);
                break;
            case R.id.repeat_mode_off:
                if (playlist != null) {
                    setRepeatMode(RepeatMode.OFF, null);
                    result = true;
                }
                break;
            case R.id.repeat_mode_single:
                if (playlist != null) {
                    setRepeatMode(RepeatMode.ONE_TRACK, null);
                    result = true;
                }
                break;
            case R.id.repeat_mode_all:
                if (playlist != null) {
                    setRepeatMode(RepeatMode.ALL_TRACKS, null);
                    result = true;
                }
                break;
            case R.id.goto_current_track:
                if (playlist != null) {
                    AudioService service = audioService;
                }
                Toast.makeText(this, R.string.no_current_track, Toast.LENGTH_LONG).show();
                result = true;
                break;
        }
        if (!result)
            result = ActionBarHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
        return result;
    }

    @Override
    protected void onPause() {
        ActivityTracker.onPause(this);
        super.onPause();
        // Saving on each pause gives applyPlaylist the latest scroll position on the next bind.
        savePosition();
        retainingInstance = false;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        if (id == DIALOG_TRACK_INFO) {
            // Without infoView, or when the dialog is not flagged as showing, the track info
            // dialog keeps its previous contents.
            if (showingTrackInfo && infoView != null) {
                TextView titleText = (TextView)infoView.findViewById(R.id.title_text);
                if (titleText != null) {
                    if (trackTitle != null && trackTitle.length() > 0)
                        titleText.setText(trackTitle);
                    else
                        titleText.setText(getString(R.string.track_has_no_title));
                }
                View artistHeading = infoView.findViewById(R.id.artist_heading);
                View artistLine = infoView.findViewById(R.id.artist_line);
                TextView artistText = (TextView)infoView.findViewById(R.id.artist_text);
                if (trackArtist != null && trackArtist.length() > 0) {
                    if (artistHeading != null)
                        artistHeading.setVisibility(View.VISIBLE);
                    if (artistLine != null)
                        artistLine.setVisibility(View.VISIBLE);
                    if (artistText != null) {
                        artistText.setText(trackArtist);
                        artistText.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    if (artistHeading != null)
                        artistHeading.setVisibility(View.GONE);
                    if (artistLine != null)
                        artistLine.setVisibility(View.GONE);
                    if (artistText != null)
                        artistText.setVisibility(View.GONE);
                }
                View albumHeading = infoView.findViewById(R.id.album_heading);
                View albumLine = infoView.findViewById(R.id.album_line);
                TextView albumText = (TextView)infoView.findViewById(R.id.album_text);
                if (trackAlbum != null && trackAlbum.length() > 0) {
                    if (albumHeading != null)
                        albumHeading.setVisibility(View.VISIBLE);
                    if (albumLine != null)
                        albumLine.setVisibility(View.VISIBLE);
                    if (albumText != null) {
                        albumText.setText(trackAlbum);
                        albumText.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    if (albumHeading != null)
                        albumHeading.setVisibility(View.GONE);
                    if (albumLine != null)
                        albumLine.setVisibility(View.GONE);
                    if (albumText != null)
                        albumText.setVisibility(View.GONE);
                }
                View yearHeading = infoView.findViewById(R.id.year_heading);
                View yearLine = infoView.findViewById(R.id.year_line);
                TextView yearText = (TextView)infoView.findViewById(R.id.year_text);
                if (trackYear != null && trackYear.length() > 0) {
                    if (yearHeading != null)
                        yearHeading.setVisibility(View.VISIBLE);
                    if (yearLine != null)
                        yearLine.setVisibility(View.VISIBLE);
                    if (yearText != null) {
                        yearText.setText(trackYear);
                        yearText.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    if (yearHeading != null)
                        yearHeading.setVisibility(View.GONE);
                    if (yearLine != null)
                        yearLine.setVisibility(View.GONE);
                    if (yearText != null)
                        yearText.setVisibility(View.GONE);
                }
                View shoutcastHeading = infoView.findViewById(R.id.shoutcast_heading);
                View shoutcastLine = infoView.findViewById(R.id.shoutcast_line);
                TextView shoutcastText = (TextView)infoView.findViewById(R.id.shoutcast_text);
                if (trackShoutcast != null && trackShoutcast.length() > 0) {
                    if (shoutcastHeading != null)
                        shoutcastHeading.setVisibility(View.VISIBLE);
                    if (shoutcastLine != null)
                        shoutcastLine.setVisibility(View.VISIBLE);
                    if (shoutcastText != null) {
                        shoutcastText.setText(trackShoutcast);
                        shoutcastText.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    if (shoutcastHeading != null)
                        shoutcastHeading.setVisibility(View.GONE);
                    if (shoutcastLine != null)
                        shoutcastLine.setVisibility(View.GONE);
                    if (shoutcastText != null)
                        shoutcastText.setVisibility(View.GONE);
                }
                View descriptionHeading = infoView.findViewById(R.id.description_heading);
                View descriptionLine = infoView.findViewById(R.id.description_line);
                TextView descriptionText = (TextView)infoView.findViewById(R.id.description_text);
                if (trackDescription != null && trackDescription.length() > 0) {
                    if (descriptionHeading != null)
                        descriptionHeading.setVisibility(View.VISIBLE);
                    if (descriptionLine != null)
                        descriptionLine.setVisibility(View.VISIBLE);
                    if (descriptionText != null) {
                        descriptionText.setText(trackDescription);
                        descriptionText.setVisibility(View.VISIBLE);
                        // Posting defers the scroll until after this call returns and the new text
                        // has been set.
                        ScrollView scrollView = (ScrollView)infoView.findViewById(R.id.scrollview);
                        if (scrollView != null)
                            scrollView.post(new ScrollToPositionRunnable(this, scrollView));
                    }
                }
                else {
                    if (descriptionHeading != null)
                        descriptionHeading.setVisibility(View.GONE);
                    if (descriptionLine != null)
                        descriptionLine.setVisibility(View.GONE);
                    if (descriptionText != null)
                        descriptionText.setVisibility(View.GONE);
                }
            }
        }
        else if (id == DIALOG_TRACK_INFO_LOADING) { // Get fresh track info
            // pendingItem comes from the context menu or the saved state; when it is null an error
            // runnable is posted instead of a load.
            final AudioItem audioItem = pendingItem;
            if (audioItem != null) {
                if (audioItem.getTrackType().isLiveStream()) { // Stream, so get metadata from remote server
                    if (isNewBadHtml(audioItem.getUri())) { // Not the stream that last failed, so fetch its metadata
                        pendingItem = audioItem;
                        final PlaylistLoadCallback metadataListener = new PlaylistLoadCallback(this, audioItem);
                        MetadataFetchTask task = new MetadataFetchTask(metadataListener);
                        loadTask = task;
                        task.execute(audioItem.getUri());
                    }
                    else // Same stream failed before, so show the track info without metadata
                        showTrackInfoLater(audioItem, LoadResult.empty());
                }
                else { // podcast/music file, so get metadata from the file itself
                    pendingItem = audioItem;
                    TrackInfoReadyListener infoListener = new TrackInfoReadyListener(this, audioItem);
                    if (audioItem.isAsset()) {
                        final MetadataTask task = new MetadataTask(infoListener);
                        loadTask = task;
                        try {
                            String path = audioItem.getUri();
                            String folder = playlist != null ? playlist.getFolder() : null;
                            // Example: folder "sounds" and URI "a.mp3" open the asset
                            // "sounds/a.mp3"; a null or empty folder uses the URI alone.
                            if (folder != null && !"".equals(folder))
                                path = folder + "/" + path;
                            task.execute(getAssets().openFd(path));
                        } catch (IOException e) {
                            e.printStackTrace();
                            loadTask = null;
                            pendingItem = null;
                            if (handler != null)
                                handler.post(new PlayTrackRunnable2(this, audioItem));
                        }
                    }
                    else {
                        final AudioFileTask task = new AudioFileTask(infoListener);
                        loadTask = task;
                        task.execute(audioItem.getUri());
                    }
                }
            }
            else if (handler != null)
                handler.post(new TrackInfoErrorRunnable(this));
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Checks the submenu entries that match the saved preferences, so the menu always shows
        // the stored order and mode rather than the playlist's.
        MenuItem item = menu.findItem(R.id.shuffle_mode);
        if (item != null) {
            SubMenu subMenu = item.getSubMenu();
            if (subMenu != null) {
                PlayOrder order = getPlayOrder();
                item = subMenu.findItem(order == PlayOrder.SEQUENTIAL ? R.id.shuffle_mode_off : R.id.shuffle_mode_on);
                if (item != null)
                    item.setChecked(true);
            }
        }
        item = menu.findItem(R.id.repeat_mode);
        if (item != null) {
            SubMenu subMenu = item.getSubMenu();
            if (subMenu != null) {
                RepeatMode repeat = getRepeatMode();
                int menuItemId;
                switch (repeat) {
                    case OFF:
                        menuItemId = R.id.repeat_mode_off;
                        break;
                    case ONE_TRACK:
                        menuItemId = R.id.repeat_mode_single;
                        break;
                    case ALL_TRACKS:
                        menuItemId = R.id.repeat_mode_all;
                        break;
                    default:
                        menuItemId = R.id.repeat_mode_off;
                        break;
                }
                item = subMenu.findItem(menuItemId);
                if (item != null)
                    item.setChecked(true);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        restartPlaylistRefresh();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The list scroll state is held here and applied in onResume.
        listState = savedInstanceState.getParcelable(LIST_STATE);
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
        // Set here and reset in onPause.
        retainingInstance = true;
        return super.onRetainNonConfigurationInstance();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the list scroll, any pending info request, the last failed URI, the dialog fields
        // and scroll, the progress and refresh flags and the title; onCreate reads the same keys,
        // so the names must stay in step.
        super.onSaveInstanceState(outState);
        listState = getListView().onSaveInstanceState();
        outState.putParcelable(LIST_STATE, listState);

        if (pendingItem != null)
            outState.putParcelable("GettingTrackInfo", pendingItem);
        outState.putString("LastBad" + 7 + "Html", lastBadHtml);
        outState.putBoolean("ShowingTrackInfo", showingTrackInfo);
        if (showingTrackInfo && infoView != null) {
            View view = infoView.findViewById(R.id.scrollview);
            if (view != null) {
                trackInfoScrollY = view.getScrollY();
                outState.putInt("TrackInfoScrollY", trackInfoScrollY);
            }
        }
        outState.putString("TrackInfoTitle", trackTitle);
        outState.putString("TrackInfoAlbum", trackAlbum);
        outState.putString("TrackInfoArtist", trackArtist);
        outState.putString("TrackInfoYear", trackYear);
        outState.putString("TrackInfoShoutcast", trackShoutcast);
        outState.putString("TrackInfoDescription", trackDescription);
        outState.putBoolean("StartProgressWhenActionReady", startProgressWhenReady);
        outState.putBoolean("NeedRefreshAction", needRefreshAction);
        outState.putBoolean("PlaylistIsExpandable", playlistExpandable);
        outState.putString("StatusText", statusText);
    }

    @Override
    protected void onStart() {
        // Binds to the audio service unless already bound or binding, always binds the cache
        // service, and registers each of the three receivers that is not yet registered; onStop
        // undoes all of this. refreshSeekBar runs last so the controls reflect what the service
        // was already doing.
        super.onStart();
        ActivityTracker.onStart(this);
        ActionBarHelper.refreshStyle(getSupportActionBar(), actionBarStyle);
        //Use the last known player type
        playerType = PodcastPreferences.getPlayerType(this);
        if (!connected && !binding) {
            binding = true;
            Intent intent = new Intent("com.mivorio.dev350134.app507556.audio.action.START", null, this, AudioService.class);
            intent.putExtra("com.mivorio.dev350134.app507556.extra.PLAYER_TYPE", 0);
            bindService(intent, playbackConnection, BIND_AUTO_CREATE);
        }
        // The cache service is bound on every start, matching the unconditional unbind in onStop.
        bindService(new Intent(this, AudioCacheService.class), cacheConnection, BIND_AUTO_CREATE);
        if (audioServiceReceiver == null) { // Connect to the music service to receive broadcast messages
            IntentFilter filter = new IntentFilter("com.mivorio.dev350134.app507556.broadcast.STATE_CHANGED");
            filter.addAction("com.mivorio.dev350134.app507556.broadcast.NOW_PLAYING_TEXT_CHANGED");
            filter.addAction("com.mivorio.dev350134.app507556.broadcast.POSITION_CHANGED");
            filter.addAction("com.mivorio.dev350134.app507556.broadcast.TRACK_CHANGED");
            filter.addAction("com.mivorio.dev350134.app507556.broadcast.ERROR");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            audioServiceReceiver = new Audio92866$AudioServiceReceiver(this);
            if (audioServiceReceiver != null)
                registerReceiver(audioServiceReceiver, filter);
        }
        if (ringtoneReceiver == null) { // Connect to the set ringtone service to receive broadcast messages
            IntentFilter filter = new IntentFilter("com.mivorio.dev350134.app507556.SetRingtoneService.RINGTONE_SET");
            filter.addAction("com.mivorio.dev350134.app507556.SetRingtoneService.ERROR");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            ringtoneReceiver = new Audio92866$SetRingtoneReceiver(this);
            if (ringtoneReceiver != null)
                registerReceiver(ringtoneReceiver, filter);
        }
        if (playlistManagerReceiver == null) { // Connect to the playlist manager to receive broadcast messages
            IntentFilter filter = new IntentFilter("com.mivorio.dev350134.app507556.Audio92866.PlaylistManager.broadcast.PLAYLIST_LOADED");
            filter.addAction("com.mivorio.dev350134.app507556.Audio92866.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
            filter.addAction("com.mivorio.dev350134.app507556.Audio92866.PlaylistManager.broadcast.PLAYLIST_SAVED");
            filter.addAction("com.mivorio.dev350134.app507556.Audio92866.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
            filter.addAction("com.mivorio.dev350134.app507556.Audio92866.PlaylistManager.broadcast.ERROR");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            playlistManagerReceiver = new Audio92866$PlaylistManagerReceiver(this);
            if (playlistManagerReceiver != null)
                registerReceiver(playlistManagerReceiver, filter);
        }
        // Update the UI for the track this activity's playlist is playing
        refreshSeekBar();
    }

    @Override
    protected void onStop() {
        // Saves an expandable playlist unless the manager is already saving, cancels refreshTask,
        // unbinds both services and unregisters the receivers. The cached title view and seek bar
        // are cleared, so the next start and refreshSeekBar look them up again.
        super.onStop();
        // Save the playlist so we know what's in our list the next time the application starts
        if (playlistExpandable && !Audio92866_PlaylistManager.isSaving(this))
            savePlaylistState();
        if (refreshTask != null) {
            refreshTask.cancel(true);
            refreshTask = null;
        }
        if (connected) { // Disconnect from the audio service
            unbindService(playbackConnection);
            connected = false;
            binding = false;
        }
        unbindService(cacheConnection);
        if (audioServiceReceiver != null) { // Disconnect from the audio service receiver
            unregisterReceiver(audioServiceReceiver);
            audioServiceReceiver = null;
        }
        if (ringtoneReceiver != null) { // Disconnect from the set ringtone service receiver
            unregisterReceiver(ringtoneReceiver);
            ringtoneReceiver = null;
        }
        if (playlistManagerReceiver != null) { // Disconnect from the playlist manager
            unregisterReceiver(playlistManagerReceiver);
            playlistManagerReceiver = null;
        }
        // Clear the cached views
        trackTitleView = null;
        seekBar = null;
        // hideProgress also drops any pending startProgressWhenReady request.
        hideProgress();
        ActivityTracker.onStop(this);
    }

    @Override
    protected void onUserLeaveHint() {
        AudioService audioService = this.audioService;
    }

    boolean refreshing = false;

    /**
     * With the refresh item present its action view becomes the progress layout; otherwise the
     * request is remembered for onCreateOptionsMenu.
     */
    private void showProgress() {
        if (refreshItem != null) {
            refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
            startProgressWhenReady = false;
        }
        else // Show the progress indicator after the action item is added
            startProgressWhenReady = true;
    }

    /**
     * Restores the refresh item's normal view and cancels any pending progress request.
     */
    final void hideProgress() {
        if (refreshItem != null)
            refreshItem.setActionView(null);
        startProgressWhenReady = false;
    }

    /**
     * Extra carrying the track index on play intents sent by playTrack and onClick.
     */
    static final String EXTRA_TRACK_INDEX = "com.mivorio.dev350134.app507556.extra.TRACK_INDEX";
    private static final String LIST_STATE = "listState";

    private int lastRotation = -1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Connection for the cache service bind made in each onStart and released in each onStop.
     */
    private ServiceConnection cacheConnection = new CacheServiceConnection2(this);
    /**
     * Ticker running a CursorBlinkRunnable; the receivers start and stop it as the playback state
     * changes.
     */
    ProgressTicker2 progressTicker = new ProgressTicker2(new CursorBlinkRunnable(this));
    // Updates the seek bar while playing
    Runnable progressRunnable = new ProgressUpdateRunnable2(this);
}
