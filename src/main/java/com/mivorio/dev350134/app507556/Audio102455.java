/*
 * A list screen for a bundled playlist of audio tracks. It drives a bound playback service and a
 * bound download-cache service and keeps both in step with the playlist on screen. onStart binds
 * the services and registers three receivers that feed service and playlist-manager broadcasts
 * back into this object's fields, and onStop undoes each of those steps. A playlist is either
 * built straight from resource arrays or, when it is expandable, loaded, expanded and saved by a
 * playlist manager service that reports back through a receiver. The getters treat the shuffle and
 * repeat modes stored in shared preferences as authoritative, and each context-menu action is
 * chosen by the group id of the menu item.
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
import java.util.concurrent.TimeUnit;

public class Audio102455 extends SherlockListActivity implements View.OnClickListener {
    private static boolean playerReady = true;
    /**
     * Shared by all instances; onCreate asks it whether the action bar shows the home-as-up
     * affordance.
     */
    private static HomeAsUpHelper themeHelper = new HomeAsUpHelper();
    private PlaylistLoadTask loadTask;
    private Audio102455$PlaylistManagerReceiver playlistManagerReceiver;
    private View trackInfoView;
    AsyncLoadTask infoTask;
    /**
     * isNewHtml compares stream URLs against this value before fetching stream metadata. It
     * survives a rotation through the LastBad7Html bundle entry.
     */
    volatile String lastHtml;
    int trackInfoScrollY;
    /**
     * The texts the track-info dialog shows. setTrackInfo fills them, onPrepareDialog reads them,
     * and they are carried across configuration changes through the instance-state bundle.
     */
    String trackInfoAlbum, trackInfoArtist, trackInfoYear, trackInfoShoutcast, trackInfoTitle, trackInfoDescription;
    /**
     * The track whose info is being fetched. A non-null value makes the get-info dialog start a
     * fetch, and showTrackInfo clears it once a result arrives.
     */
    AudioItem pendingItem;
    boolean showingTrackInfo;
    /**
     * When true, the next updateListAdapter call may start track 0. onCreate sets it false, and it
     * is cleared after a single check.
     */
    boolean pendingSync;
    /**
     * playlistExpandable marks a playlist that the manager service must build or load.
     * retainingConfig is true from onRetainNonConfigurationInstance until the next onPause.
     */
    private boolean playlistExpandable, retainingConfig;
    /**
     * refreshItem is the refresh action when refreshNeeded keeps it in the menu.
     */
    private MenuItem refreshItem;
    /**
     * progressPending remembers a spinner request that arrived before the menu existed, so
     * onCreateOptionsMenu can show it later.
     */
    private boolean refreshNeeded, progressPending;
    private ImageView backgroundImage;
    /**
     * The list scroll state, carried from onRestoreInstanceState to onResume and then dropped.
     */
    private Parcelable listState;
    private ImageButton playButton, pauseButton;
    Playlist playlist;
    ArtworkLoader playlistTask;
    /**
     * The last text passed to setTrackTitle. The service receiver compares it with the no-track
     * string, and it is saved across rotation.
     */
    String statusText;
    /**
     * The views are looked up lazily and cached. onStop clears trackTitleView and seekBar so that
     * a restart looks them up again.
     */
    TextView currentTimeView;
    private TextView totalTimeView, trackTitleView;
    SeekBar seekBar;
    /**
     * Null after onDestroy; every caller checks it before use.
     */
    AudioService audioService;
    boolean active;
    /**
     * -1 means not yet resolved; onCreate fills it in from ActionBarHelper.
     */
    int themeIndex = -1;
    AudioCacheService audioCacheService;
    private PlayerType playerType = PlayerType.STREAM;
    private Toast toast = null;
    /**
     * serviceBound and bindRequested together keep onStart and playTrack from binding the player
     * twice; onStop clears both after unbinding.
     */
    boolean serviceBound = false;
    private boolean bindRequested = false;
    /**
     * Added to list positions in the click and context-menu handlers to turn them into playlist
     * indices.
     */
    private int listOffset;
    private Audio102455$AudioServiceReceiver audioServiceReceiver;
    private Audio102455$SetRingtoneReceiver ringtoneReceiver;
    /**
     * Switches for the sound and share entries of the context and options menus; every one starts
     * enabled.
     */
    private boolean ringtoneEnabled = true, notificationEnabled = true, alarmEnabled = true;
    private boolean shareEnabled = true, shareMenuEnabled = true;
    boolean loading = false;
    /**
     * Created on the main thread, so the track-info runnables posted to it run on the UI thread.
     */
    private final Handler handler = new Handler();
    private int rotation = -1;
    private ServiceConnection serviceConnection = new PrimaryPlayerConnection(this);
    private ServiceConnection audioConnection = new PrimaryCacheConnection(this);
    /**
     * The receivers start it on the preparing and playing states and stop it on pause.
     */
    ProgressTicker2 progressIndicator = new ProgressTicker2(new PrimaryBlinkRunnable(this));
    /**
     * updateSeekBar posts it with a one-second delay while the service is playing.
     */
    Runnable positionUpdater = new PrimaryProgressUpdater(this);

    /**
     * Installs or refreshes the adapter for the current playlist and restores the saved scroll
     * position. Once per pendingSync, it starts the first track if the service is idle. A null
     * list view makes the call do nothing.
     */
    void updateListAdapter(ListView listView) {
        if (listView != null) {
            if (getListAdapter() == null) {
                setListAdapter(new PlaylistAdapter(this, playlist, R.layout.audio_list_row_audio102455));
            } else {
                PlaylistAdapter adapter = (PlaylistAdapter)getListAdapter();
                if (adapter != null) adapter.setPlaylist(playlist);
            }
            SharedPreferences prefs = this.getPreferences(MODE_PRIVATE);
            if (prefs != null) {
                // Restores the first row and pixel offset that savePosition stored in the
                // activity's private preferences; both default to 0, the top of the list.
                int idx = prefs.getInt("listIndex", 0);
                int top = prefs.getInt("listTop", 0);
                // The list view is fetched again, so the selection always goes to the activity's
                // own list.
                listView = getListView();
                listView.setSelectionFromTop(idx, top);
            }
            if (pendingSync && playlist != null && audioService != null) {
                boolean matchingPlaylists = playlist.matches(audioService.getPlaylist());
                // Example: a service paused on a different playlist starts track 0 of this one,
                // while a service paused on this playlist is left alone so it can resume where it
                // was.
                if (audioService.isStopped() ||
                        (audioService.isPaused() &&
                        !matchingPlaylists)) {
                    playTrack(0);
                }
                pendingSync = false;
            }
        }
    }

    /**
     * Fills the dialog fields for an item. With metadata, the title gets the stream's current song
     * after a blank line, and the stream section lists status, current and unique listeners, the
     * peak, the maximum and the bitrate. Without metadata only the title is set and the stream
     * section is emptied. Artist, album and year are always cleared, and the description always
     * comes from the item.
     */
    void setTrackInfo(AudioItem item, LoadResult info) {
        // The check against LoadResult.empty() is by reference, so a separate empty instance would
        // take the metadata branch.
        if (info != null && info != LoadResult.empty()) {
            String newline = System.getProperty("line.separator");
            if (info.getSongTitle().length() > 0) {
                trackInfoTitle = item.getTitle() + newline + newline + info.getSongTitle();
            } else {
                trackInfoTitle = item.getTitle();
            }
            trackInfoShoutcast = new StringBuilder()
                    .append(info.getStatus() != 0
                            ? getString(R.string.metadata_status_online)
                            : getString(R.string.metadata_status_offline))
                    .append(newline)
                    .append(getString(R.string.metadata_current_listeners,
                            Integer.valueOf(info.getCurrentListeners()), Integer.valueOf(info.getUniqueListeners())))
                    .append(newline)
                    .append(getString(R.string.metadata_peak_listeners, Integer.valueOf(info.getPeakListeners())))
                    .append(newline)
                    .append(getString(R.string.metadata_max_listeners, Integer.valueOf(info.getMaxListeners())))
                    .append(newline)
                    .append(getString(R.string.metadata_bitrate, Integer.valueOf(info.getBitrate())))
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
     * Ends a fetch by clearing the task and pending item, then posts the result through the
     * main-thread handler so the dialog is updated on the UI thread whichever thread called.
     */
    void showTrackInfo(AudioItem item, LoadResult result) {
        infoTask = null;
        pendingItem = null;
        if (handler != null) handler.post(new TrackInfoReadyRunnable76101(this, item, result));
    }

    /**
     * Any order other than SHUFFLE shows the shuffle-off icon.
     */
    void updateShuffleIcon(PlayOrder mode) {
        ImageView icon = (ImageView) findViewById(R.id.indicator_shuffle);
        if (icon != null) {
            switch (mode) {
                case SEQUENTIAL:
                    icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_shuffle_off));
                    break;
                case SHUFFLE:
                    icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_shuffle_on));
                    break;
                default:
                    icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_shuffle_off));
                    break;
            }
        }
    }

    /**
     * Applies the order to both the activity playlist and the service's playlist, shuffling each
     * one when the order is SHUFFLE. It then updates the icon, stores the mode under PLAYLIST_MODE
     * so getShuffleMode returns it, and shows the toast if one was given.
     */
    void setShuffleMode(PlayOrder mode, String toastMsg) {
        if (playlist != null) {
            playlist.setPlayOrder(mode);
            // If we're setting shuffle mode, shuffle the playlist.
            if (mode == PlayOrder.SHUFFLE) {
                playlist.shuffle();
            }
        }
        Playlist toService = (audioService != null) ? audioService.getPlaylist() : null;
        if (toService != null) {
            toService.setPlayOrder(mode);
            // If we're setting shuffle mode, shuffle the playlist -- unless the service
            // is using the same playlist as the activity.
            if ((mode == PlayOrder.SHUFFLE) && ((playlist != null)
                    ? !(toService.isSamePlaylist(playlist)) : true)) {
                toService.shuffle();
            }
        }
        updateShuffleIcon(mode);
        SharedPreferences prefs = getSharedPreferences("com.mivorio.dev350134.app507556.AudioActivity", Context.MODE_PRIVATE);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                editor.putString("PLAYLIST_MODE", mode.name());
                // commit writes synchronously, so an immediate getShuffleMode call already sees
                // the new value.
                editor.commit();
            }
        }
        if ((toastMsg != null) && (toastMsg.length() > 0)) {
            showToast(toastMsg);
        }
    }

    /**
     * Any mode outside the three known ones shows the repeat-off icon.
     */
    void updateRepeatIcon(RepeatMode mode) {
        ImageView icon = (ImageView) findViewById(R.id.indicator_repeat);
        if (icon != null) {
            switch (mode) {
                case OFF:
                    icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_repeat_off));
                    break;
                case ONE_TRACK:
                    icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_repeat_one));
                    break;
                case ALL_TRACKS:
                    icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_repeat_all));
                    break;
                default:
                    icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_repeat_off));
                    break;
            }
        }
    }

    /**
     * Pushes the mode to the service and to the activity playlist, updates the icon, and stores
     * the mode under REPEAT_MODE, which getRepeatMode reads first.
     */
    void setRepeatMode(RepeatMode mode, String toastMsg) {
        if (audioService != null) {
            audioService.setRepeatMode(mode);
        }
        if (playlist != null) {
            playlist.setRepeatMode(mode);
        }
        updateRepeatIcon(mode);
        SharedPreferences prefs = getSharedPreferences("com.mivorio.dev350134.app507556.AudioActivity", Context.MODE_PRIVATE);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                editor.putString("REPEAT_MODE", mode.name());
                editor.commit();
            }
        }
        if ((toastMsg != null) && (toastMsg.length() > 0)) {
            showToast(toastMsg);
        }
    }

    /**
     * Pause is shown only when the caller reports playing and the service plays this screen's
     * playlist; otherwise play is shown, even while another playlist is playing.
     */
    void updatePlayPauseButtons(boolean isPlaying) {
        boolean showPause = isPlaying;
        if (showPause) {
            showPause = isPlayingPlaylist();
        }
        if (playButton == null) {
            playButton = (ImageButton)findViewById(R.id.play);
        }
        if (playButton != null) {
            playButton.setVisibility(showPause ? View.GONE : View.VISIBLE);
        }
        if (pauseButton == null) {
            pauseButton = (ImageButton)findViewById(R.id.pause);
        }
        if (pauseButton != null) {
            pauseButton.setVisibility(showPause ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * True only with a bound cache service, a non-empty uri, and an existing file at the path the
     * cache service gives for that uri.
     */
    boolean isCached(String uri) {
        return audioCacheService != null && uri != null && uri.length() > 0
                && new File(audioCacheService.getCachedFilePath(uri)).exists();
    }

    /**
     * Null is never new. Any other value that differs from lastHtml is new, including every value
     * while lastHtml is still null.
     */
    boolean isNewHtml(String html) {
        return html != null && !html.equals(lastHtml);
    }

    /**
     * Makes idx the current index, hands this playlist to the service, and sends a play intent for
     * that index. If the player is not bound yet it also binds it; otherwise it refreshes the seek
     * bar at once.
     */
    void playTrack(int idx) {
        if (playlist != null) playlist.setCurrentIndex(idx);
        // idx serves as both adapter position and playlist index, and the adapter must already be
        // set, or this line throws.
        AudioItem item = (AudioItem)getListAdapter().getItem(idx);
        if (item != null && audioService != null) {
            audioService.setPlaylist(playlist);
            audioService.refresh();
            audioService.setAutoplay(false);
            Intent serviceIntent = new Intent(audioService.getPlayAction(), null, this, audioService.getClass());
            serviceIntent.putExtra("com.mivorio.dev350134.app507556.extra.TRACK_INDEX", idx);
            startService(serviceIntent);
            // Dropping the cached title view makes updateSeekBar reload the title from the
            // service.
            trackTitleView = null;
            if (!serviceBound) {
                bindRequested = true;
                bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
            } else {
                updateSeekBar();
            }
        }
    }

    /**
     * Gives the service a restored playlist while keeping its place. A service holding a different
     * playlist object that does not match the restored one is left exactly as it was. If it
     * matches, the restored playlist's current index is moved to the service's track, looked up
     * first by item and then by uri. The restored playlist then takes the service's state and
     * replaces the service's playlist. A service with no playlist gets the restored one without
     * that sync, and nothing happens without a service or a restored playlist.
     */
    void applyPlaylist(Playlist viaRestore) {
        Playlist toService = null;
        if (audioService != null && viaRestore != null) {
            toService = audioService.getPlaylist();
            if (toService != null) {
                Playlist.clearSelection();
                // If the service's playlist isn't the activity's playlist.
                if (!toService.isSameObject(playlist)) {
                    // The service's playlist isn't the activity's playlist, but it might be
                    // similar
                    if (!toService.matches(viaRestore)) {
                        // No match -- just bail, leaving playback as it was.
                        return;
                    } else {
                        // Try to make the same track as the service's current track the activity's current track.
                        int idx = toService.getCurrentIndex();
                        AudioItem selItem = null;
                        if ((idx != -1) && AudioItem.isSameTrack(toService.getItem(idx), audioService.getCurrentItem())) {
                            // Nothing to do here; the selected index matches the current playback index.
                        } else {
                            // Not the same track; try to get the current track from the service.
                            selItem = audioService.getCurrentItem();
                            if (selItem != null) {
                                idx = viaRestore.indexOfItem(selItem);
                                if (idx == -1) {
                                    // Couldn't find the current item in the restored playlist, so try checking the playback track's
                                    // path instead of its title.
                                    idx = viaRestore.indexOfPath(selItem.getUri());
                                }
                            } else {
                                // Couldn't get the current track from the service.
                                idx = -1;
                            }
                        }
                        // Example: the service plays an item that sits at index 5 of the restored
                        // list, so the restored current index becomes 5. When neither lookup finds
                        // it, idx is -1, hasItem fails, and the index stays as it was.
                        if (viaRestore.hasItem(idx)) {
                            viaRestore.setCurrentIndex(idx);
                        }
                    }
                }
                // The restored playlist copies the service's player state only when the service
                // already had a playlist.
                viaRestore.setState(audioService.getState());
            }
            audioService.setPlaylist(viaRestore);
            audioService.refresh();
        }
    }

    /**
     * One Toast is reused, so quick repeated mode changes replace its text instead of queueing
     * several toasts.
     */
    private void showToast(String msg) {
        if (msg != null && msg.length() > 0) {
            if (toast == null) toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
            if (toast != null) {
                toast.setText(msg);
                toast.show();
            }
        }
    }

    /**
     * Maps a RingtoneManager type to its label. Any other type throws, so callers may only pass
     * the alarm, notification or ringtone types.
     */
    private String getRingtoneTypeName(int type) {
        String result = null;
        switch (type) {
            case RingtoneManager.TYPE_ALARM:
                result = getString(R.string.alarm_sound);
                break;
            case RingtoneManager.TYPE_NOTIFICATION:
                result = getString(R.string.notification_sound);
                break;
            case RingtoneManager.TYPE_RINGTONE:
                result = getString(R.string.ringtone);
                break;
            default:
                throw new IllegalArgumentException("Invalid type: " + type);
        }
        return result;
    }

    private void setTotalTime(String desc) {
        if (totalTimeView == null) totalTimeView = (TextView)findViewById(R.id.time_total);
        if (totalTimeView != null) totalTimeView.setText(desc);
    }

    final void setCurrentTime(String desc) {
        if (currentTimeView == null) currentTimeView = (TextView)findViewById(R.id.time_current);
        if (currentTimeView != null) currentTimeView.setText(desc);
    }

    /**
     * Publishes a named playlist, built with the current modes and without track resources, as the
     * manager's current playlist. It then asks the manager service to fill it from the four
     * resource arrays and save it to the JSON file. The outcome arrives through the playlist
     * receiver. If the builder returns null, an error toast is shown and the list is rebuilt from
     * the existing playlist.
     */
    final void expandPlaylist() {
        Intent pmIntent = new Intent("com.mivorio.dev350134.app507556.Audio102455.PlaylistManager.action.EXPAND", null, getApplicationContext(), Audio102455_PlaylistManager.class);
        Playlist intermediate = new PlaylistBuilder(this).named("Audio102455/playlist_507556_350134_102455")
                .source(PlaylistSource.AUTOMATIC).playOrder(getShuffleMode()).repeatMode(getRepeatMode())
                .tag(getClass().getName()).build();
        if (intermediate != null) {
            // The slot is set before the service starts; the playlist receiver later reads the
            // result from this same static slot.
            Audio102455_PlaylistManager.setCurrentPlaylist(intermediate);
            pmIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID", R.array.Audio102455_track_files);
            pmIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID", R.array.Audio102455_track_titles);
            pmIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID", R.array.Audio102455_track_descriptions);
            pmIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID", R.array.Audio102455_track_types);
            pmIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", "Audio102455_playlist.json");
            // Asking for a save here is why the expanded branch of the receiver does not save
            // again.
            pmIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING", true);
            startService(pmIntent);
            // If the menu does not exist yet, the spinner request is held in progressPending.
            showRefreshProgress();
        } else {
            Toast.makeText(this, R.string.unable_to_expand_playlist, Toast.LENGTH_LONG).show();
            updateListAdapter(getListView());
        }
    }

    /**
     * The text is kept in statusText even when the view is missing, so it still reaches
     * onSaveInstanceState and the receivers.
     */
    final void setTrackTitle(String text) {
        statusText = text;
        if (trackTitleView == null) trackTitleView = (TextView)findViewById(R.id.track_title);
        if (trackTitleView != null) {
            trackTitleView.setText(text);
        }
    }

    final RepeatMode getRepeatMode() {
        RepeatMode mode = null; // Shared prefs are the authoritative source for the mode.
        SharedPreferences prefs = getSharedPreferences("com.mivorio.dev350134.app507556.AudioActivity", Context.MODE_PRIVATE);
        if (prefs != null) {
            // getString falls back to OFF when nothing is stored, so the fallbacks below apply
            // only when no preferences object is returned. valueOf throws if the stored name is
            // not a RepeatMode.
            mode = RepeatMode.valueOf(prefs.getString("REPEAT_MODE", RepeatMode.OFF.name()));
        }
        if (mode == null) {
            if (playlist != null) {
                // Get the mode from the activity playlist, if there is one.
                mode = playlist.getRepeatMode();
            } else if (audioService != null) {
                // Fall back to the service playlist repeat mode.
                mode = audioService.getRepeatMode();
            } else {
                // Default to turning repeat off.
                mode = RepeatMode.OFF;
            }
        }
        return mode;
    }

    final PlayOrder getShuffleMode() {
        PlayOrder mode = null; // Shared prefs are the authoritative source for the mode.
        SharedPreferences prefs = getSharedPreferences("com.mivorio.dev350134.app507556.AudioActivity", Context.MODE_PRIVATE);
        if (prefs != null) {
            // As with repeat, an unstored value yields SEQUENTIAL, and an unknown stored name
            // throws.
            mode = PlayOrder.valueOf(prefs.getString("PLAYLIST_MODE", PlayOrder.SEQUENTIAL.name()));
        }
        if (mode == null) {
            if (playlist != null) {
                // Get the mode from the activity's playlist object, if possible.
                mode = playlist.getPlayOrder();
            } else if (audioService != null) {
                // Fall back to the service's playlist order.
                mode = audioService.getPlayOrder();
            } else {
                // Default to sequential playback mode.
                mode = PlayOrder.SEQUENTIAL;
            }
        }
        return mode;
    }

    /**
     * Stores the first visible row and its pixel offset for updateListAdapter to restore, plus the
     * playlist's player state and current index. The offset is the first child's top and is
     * negative when that row is partly scrolled off.
     */
    private void savePosition() {
        ListView listView = getListView();
        int idx = listView.getFirstVisiblePosition();
        int top = 0;
        View firstChild = listView.getChildAt(0);
        if (firstChild != null) {
            top = firstChild.getTop();
        }
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                editor.putInt("listIndex", idx);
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
     * The check most service-driven updates rely on: a service exists, and its playlist matches
     * this screen's playlist.
     */
    final boolean isPlayingPlaylist() {
        return audioService != null
                && playlist != null
                && playlist.matches(audioService.getPlaylist());
    }

    /**
     * A missing telephony manager counts as phone-capable; only a device that reports
     * PHONE_TYPE_NONE is treated as unable to use a ringtone.
     */
    private boolean isPhoneCapable() {
        TelephonyManager telephonyManager = (TelephonyManager)getSystemService( Context.TELEPHONY_SERVICE );
        return (telephonyManager == null) || ( telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE);
    }

    /**
     * Builds a plain-text share intent. When the service has a loaded track, the text is the
     * listening_to string for its title, then a space and the uri if the item allows sharing it.
     * Otherwise it uses the playlist's current item, and it falls back to the screen label when
     * the text is still empty.
     */
    private Intent createShareIntent() {
        Intent sendIntent = null;
        String text = "";
        if (audioService != null && audioService.isLoaded()) {
            String title = audioService.getTrackTitle();
            if (title != null && title.length() > 0
                    && !title.equals(getString(R.string.no_track))) {
                text = getString(R.string.listening_to, title);
            }
            AudioItem item = audioService.getCurrentItem();
            if (item != null && item.shouldShareUri()) {
                if (text.length() > 0) text += " ";
                text += item.getUri();
            }
        } else if (playlist != null && playlist.getCurrentIndex() != -1) {
            text = getNowPlayingText(playlist.getCurrentItem());
        }
        if (text.length() == 0) text = getString(R.string.listening_to, ActionBarHelper.getLabel(this, themeIndex));
        sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        return sendIntent;
    }

    /**
     * Puts a spinner on the refresh action, or defers it through progressPending until
     * onCreateOptionsMenu finds the item.
     */
    private void showRefreshProgress() {
        if (refreshItem != null) {
            refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
            progressPending = false;
        } else {
            progressPending = true;
        }
    }

    /**
     * Also clears a deferred request, so a spinner asked for earlier is not shown when the menu
     * appears.
     */
    final void hideRefreshProgress() {
        if (refreshItem != null) {
            refreshItem.setActionView(null);
        }
        progressPending = false;
    }

    /**
     * Resyncs the seek bar, times, title and buttons with the service. The bar is enabled only
     * while the service plays this playlist, and without a loaded track only its progress is
     * reset. A position or duration of -1 shows 0:00.
     */
    final void updateSeekBar() {
        // The bar is looked up on every call because onStop clears the cached reference.
        seekBar = (SeekBar)findViewById(R.id.seekbar);
        if (seekBar != null) {
            if ((audioService != null) && isPlayingPlaylist()) {
                seekBar.setEnabled(true);
                if (audioService.isLoaded()) {
                    seekBar.setMax(audioService.getDuration());
                    if (trackTitleView == null) {
                        setTrackTitle(audioService.getTrackTitle());
                    }
                    int pos = audioService.getPosition();
                    if (pos != -1) {
                        seekBar.setProgress(pos);
                        setCurrentTime(TimeFormatter.format(pos));
                    } else {
                        seekBar.setProgress(0);
                        setCurrentTime("0:00");
                    }
                    pos = audioService.getDuration();
                    if (pos != -1) {
                        setTotalTime(TimeFormatter.format(pos));
                    } else {
                        setTotalTime("0:00");
                    }
                    if (audioService.isPlaying()) {
                        // Schedules one run of the position updater a second from now, only while
                        // playing.
                        seekBar.postDelayed(positionUpdater, 1000);
                    }
                } else {
                    seekBar.setProgress(0);
                }
                // A fresh seek listener is attached on every call.
                seekBar.setOnSeekBarChangeListener(new PlayerSeekBarListener76101(this));
                updatePlayPauseButtons(audioService.isPlaying());
            } else {
                seekBar.setEnabled(false);
            }
        }
    }

    /**
     * Publishes the current playlist in the manager's static slot and asks the manager to write it
     * to the same JSON file that loadPlaylist reads.
     */
    final void savePlaylist() {
        Intent pmIntent = new Intent("com.mivorio.dev350134.app507556.Audio102455.PlaylistManager.action.SAVE", null, this, Audio102455_PlaylistManager.class);
        pmIntent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", "Audio102455_playlist.json");
        Audio102455_PlaylistManager.setCurrentPlaylist(playlist);
        startService(pmIntent);
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
    }

    @Override
    public void onBackPressed() {
        ActivityTracker.onBack(this);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.play:
                    if (audioService != null) {
                        // Play first hands this screen's playlist to the service, so tapping it
                        // takes over from any other playlist. Playback starts at the current
                        // index, or at 0 without a playlist.
                        audioService.setPlaylist(playlist);
                        audioService.refresh();
                        Intent intent = new Intent(audioService.getPlayAction(), null, this, audioService.getClass());
                        intent.putExtra("com.mivorio.dev350134.app507556.extra.TRACK_INDEX", playlist != null ? playlist.getCurrentIndex() : 0);
                        intent.putExtra("com.mivorio.dev350134.app507556.extra.PLAYER_TYPE", 0);
                        startService(intent);
                    }
                    break;
                case R.id.pause:
                    if (audioService != null) {
                        Intent intent = new Intent(audioService.getPauseAction(), null, this, audioService.getClass());
                        startService(intent);
                    }
                    break;
                case R.id.stop:
                    if (audioService != null) {
                        Intent intent = new Intent(audioService.getStopAction(), null, this, audioService.getClass());
                        startService(intent);
                    }
                    break;
                case R.id.prev:
                    // Prev and next go through the service only while it plays this playlist;
                    // otherwise they move the local current index and redraw the list.
                    if (isPlayingPlaylist()) {
                        Intent intent = new Intent(audioService.getPrevAction(), null, this, audioService.getClass());
                        startService(intent);
                    } else if (playlist != null) {
                        playlist.previous();
                        BaseAdapter adapter = (BaseAdapter)getListAdapter();
                        if (adapter != null) adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(this, R.string.error_no_playlist, Toast.LENGTH_LONG).show();
                    }
                    break;
                case R.id.next:
                    if (isPlayingPlaylist()) {
                        Intent intent = new Intent(audioService.getNextAction(), null, this, audioService.getClass());
                        startService(intent);
                    } else if (playlist != null) {
                        playlist.advance(AdvanceMode.MANUAL);
                        BaseAdapter adapter = (BaseAdapter)getListAdapter();
                        if (adapter != null) adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(this, R.string.error_no_playlist, Toast.LENGTH_LONG).show();
                    }
                    break;
                case R.id.indicator_shuffle_box:
                    if (getShuffleMode() == PlayOrder.SEQUENTIAL) {
                        // If shuffle mode is off, turn it on.
                        setShuffleMode(PlayOrder.SHUFFLE, getString(R.string.audio_shuffle_is_on));
                    } else {
                        // Turn off shuffle mode if it's on.
                        setShuffleMode(PlayOrder.SEQUENTIAL, getString(R.string.audio_shuffle_is_off));
                    }
                    break;
                case R.id.indicator_repeat_box:
                    // Each tap cycles the mode from OFF to ONE_TRACK, then ALL_TRACKS, and back to
                    // OFF.
                    RepeatMode mode = getRepeatMode();
                    switch (mode) {
                        case OFF:
                            // If repeat is off, set it to repeat the current track.
                            setRepeatMode(RepeatMode.ONE_TRACK, getString(R.string.repeating_current_song));
                            break;
                        case ONE_TRACK:
                            // If repeat is currently set to repeat the current track, turn it to repeat all tracks.
                            setRepeatMode(RepeatMode.ALL_TRACKS, getString(R.string.repeating_all_songs));
                            break;
                        case ALL_TRACKS:
                            // If repeat was set to all tracks, turn it off.
                            setRepeatMode(RepeatMode.OFF, getString(R.string.repeat_is_off));
                            break;
                        default: break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The group id chosen in onCreateContextMenu picks the action. The item id carries the raw
     * list position, which is shifted by listOffset into a playlist index. Items with id -1 and
     * unknown groups go to the superclass.
     */
    @Override
    public boolean onContextItemSelected(android.view.MenuItem menuItem) {
        boolean handled = true;
        int itemIndex = menuItem.getItemId();
        if (itemIndex != -1) {
            itemIndex += listOffset;
            int menuIndex = menuItem.getGroupId();
            switch (menuIndex) {
                // Pause and stop only act when the selected track is the service's current track.
                case 16:
                    if (audioService != null && playlist != null && playlist.matches(audioService.getPlaylist()) && playlist.isCurrent(itemIndex)) {
                        audioService.refresh();
                        audioService.setAutoplay(false);
                        Intent intent = new Intent(audioService.getPauseAction(), null, this, audioService.getClass());
                        startService(intent);
                    }
                    break;
                // Both groups play the track; onCreateContextMenu uses 15 for a track whose
                // download is queued or running and 14 otherwise.
                case 14:
                case 15:
                    playTrack(itemIndex);
                    break;
                case 18:
                    if (audioService != null && playlist != null) {
                        boolean serviceRefreshed = false;
                        // Resetting the current track also rewinds the service to 0. Any other
                        // track only has its stored progress in the cache service set to 0, which
                        // needs the cache service to be bound.
                        if (playlist.matches(audioService.getPlaylist()) && playlist.isCurrent(itemIndex)) {
                            // Restart the currently-playing track. Will cause the service to refresh from
                            // the playlist.
                            audioService.refresh();
                            audioService.setAutoplay(false);
                            audioService.setPosition(0);
                            serviceRefreshed = true;
                            if (audioCacheService != null) {
                                audioCacheService.setProgress(playlist.getPathAt(itemIndex), 0);
                            }
                        } else {
                            // Not the current track, so only reset its stored position.
                            if (audioCacheService != null) {
                                audioCacheService.setProgress(playlist.getPathAt(itemIndex), 0);
                                serviceRefreshed = true;
                            }
                        }
                        // The list is redrawn only when a progress value was actually reset.
                        if (serviceRefreshed) {
                            BaseAdapter adapter = (BaseAdapter)getListAdapter();
                            if (adapter != null) adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 17:
                    if (audioService != null && playlist != null && playlist.matches(audioService.getPlaylist()) && playlist.isCurrent(itemIndex)) {
                        audioService.refresh();
                        audioService.setAutoplay(false);
                        Intent intent = new Intent(audioService.getStopAction(), null, this, audioService.getClass());
                        startService(intent);
                    }
                    break;
                case 11:
                    if (playlist != null) {
                        AudioItem audioItem = playlist.getItem(itemIndex);
                        // Downloads are offered only for downloadable, non-live items. Without a
                        // bound cache service, the request goes to the cache service by intent,
                        // with autoplay on.
                        if (audioItem != null && audioItem.isDownloadable() && !audioItem.getSource().isLive()) {
                            if (audioCacheService != null) {
                                audioCacheService.startDownload(audioItem.getUri(), false, true);
                            } else {
                                Intent intent = new Intent("com.mivorio.dev350134.app507556.AudioCache.action.DOWNLOAD", null, this.getApplicationContext(), AudioCacheService.class);
                                intent.putExtra("com.mivorio.dev350134.app507556.extra.FROM_URI", audioItem.getUri());
                                intent.putExtra("com.mivorio.dev350134.app507556.extra.AUTOPLAY", true);
                                startService(intent);
                            }
                        }
                    }
                    break;
                case 12:
                    if (playlist != null) {
                        AudioItem audioItem = playlist.getItem(itemIndex);
                        // Same as the previous group, but without autoplay.
                        if (audioItem != null && audioItem.isDownloadable() && !audioItem.getSource().isLive()) {
                            if (audioCacheService != null) {
                                audioCacheService.startDownload(audioItem.getUri(), false, false);
                            } else {
                                Intent intent = new Intent("com.mivorio.dev350134.app507556.AudioCache.action.DOWNLOAD", null, this.getApplicationContext(), AudioCacheService.class);
                                intent.putExtra("com.mivorio.dev350134.app507556.extra.FROM_URI", audioItem.getUri());
                                intent.putExtra("com.mivorio.dev350134.app507556.extra.AUTOPLAY", false);
                                startService(intent);
                            }
                        }
                    }
                    break;
                case 13:
                    // Cancelling needs the bound cache service; while it is unbound, this entry
                    // does nothing.
                    if (playlist != null && audioCacheService != null) {
                        AudioItem audioItem = playlist.getItem(itemIndex);
                        if (audioItem != null) {
                            audioCacheService.cancelDownload(audioItem.getUri());
                        }
                    }
                    break;
                case 19:
                    if (playlist != null) {
                        AudioItem audioItem = playlist.getItem(itemIndex);
                        if (audioItem != null) {
                            if (audioCacheService != null) {
                                audioCacheService.deleteItem(audioItem.getUri());
                            } else {
                                Intent intent = new Intent("com.mivorio.dev350134.app507556.AudioCache.action.DELETE", null, this.getApplicationContext(), AudioCacheService.class);
                                intent.putExtra("com.mivorio.dev350134.app507556.extra.FROM_URI", audioItem.getUri());
                                startService(intent);
                            }
                        }
                    }
                    break;
                case 1:
                    // Groups 1 to 3 set the track as ringtone, notification or alarm sound, each
                    // only while its switch is on.
                    if (ringtoneEnabled) {
                        setAsSound(itemIndex, RingtoneManager.TYPE_RINGTONE);
                    }
                    break;
                case 2:
                    if (notificationEnabled) {
                        setAsSound(itemIndex, RingtoneManager.TYPE_NOTIFICATION);
                    }
                    break;
                case 3:
                    if (alarmEnabled) {
                        setAsSound(itemIndex, RingtoneManager.TYPE_ALARM);
                    }
                    break;
                case 4:
                    if (shareEnabled) {
                        Intent sendIntent = null;
                        if (playlist != null) {
                            AudioItem track = playlist.getItem(itemIndex);
                            if (track != null) {
                                String text = getNowPlayingText(track);
                                // The listening_to fallback to the screen label applies only if
                                // the built text is empty.
                                if (text.length() == 0) text = getString(R.string.listening_to, ActionBarHelper.getLabel(this, themeIndex));
                                sendIntent = new Intent(Intent.ACTION_SEND);
                                sendIntent.setType("text/plain");
                                sendIntent.putExtra(Intent.EXTRA_TEXT, text);
                            } else {
                                Toast.makeText(this, R.string.error_could_not_get_selected_item, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(this, R.string.error_no_playlist, Toast.LENGTH_LONG).show();
                        }
                        if (sendIntent != null) {
                            startActivity(sendIntent);
                        }
                    }
                    break;
                case 6:
                    if (playlist != null) {
                        AudioItem audioItem = playlist.getItem(itemIndex);
                        if (audioItem != null) {
                            audioItem.getSource().isLive();
                            // The item is stored before showing the progress dialog because
                            // onPrepareDialog starts the fetch from pendingItem.
                            pendingItem = audioItem;
                            showDialog(DIALOG_GET_TRACK_INFO);
                        }
                    }
                    break;
                default:
                    handled = super.onContextItemSelected(menuItem);
                    break;
            }
        } else {
            handled = super.onContextItemSelected(menuItem);
        }
        return handled;
    }

    /**
     * Inflates the layout and transport controls, wires the click listeners, applies the theme,
     * and restores dialog, title and refresh state from a saved bundle. It then builds the
     * playlist from resources directly, or for an expandable playlist asks the manager to load its
     * saved copy. If the manager is already loading or expanding, it only restores the spinner
     * state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audio_list);

        // Inflate the layout stub representing the media player transport controls.
        boolean trackInfoPending = false;
        ViewStub controls = (ViewStub)findViewById(R.id.music_controls);
        if (controls != null) {
            controls.setLayoutResource(R.layout.music_controls);
            // NO_ID leaves the inflated root's id as the layout defines it.
            controls.setInflatedId(View.NO_ID);
            View inflated = controls.inflate();
            if (inflated == null) {
                controls.setVisibility(View.GONE);
            } else {
                // Set the track title's text color.
                TextView tv = (TextView)inflated.findViewById(R.id.track_title);
                if (tv != null) {
                    try {
                        // A parse failure is ignored and the view keeps its default color.
                        tv.setTextColor(ColorParser.parse("#bebebe"));
                    } catch (IllegalArgumentException ex) {
                    }
                }
            }
        }

        if (playButton == null) playButton = (ImageButton)findViewById(R.id.play);
        if (playButton != null) {
            playButton.setOnClickListener(this);
        }
        if (pauseButton == null) pauseButton = (ImageButton)findViewById(R.id.pause);
        if (pauseButton != null) pauseButton.setOnClickListener(this);
        ImageButton button = (ImageButton)findViewById(R.id.prev);
        if (button != null) button.setOnClickListener(this);
        button = (ImageButton)findViewById(R.id.next);
        if (button != null) button.setOnClickListener(this);
        View viewLink;
        viewLink = findViewById(R.id.indicator_shuffle_box);
        if (viewLink != null) viewLink.setOnClickListener(this);
        viewLink = findViewById(R.id.indicator_repeat_box);
        if (viewLink != null) viewLink.setOnClickListener(this);

        if (themeIndex == -1) themeIndex = ActionBarHelper.getThemeIndex(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            ActionBarHelper.configureActionBar(actionBar, false, themeHelper.shouldUseHomeAsUp(this, "classic"));
            ActionBarHelper.applyTheme(this, actionBar, themeIndex);
        }
        ListView listView = getListView();
        registerForContextMenu(listView);
        backgroundImage = (ImageView)findViewById(R.id.background_image);
        if (backgroundImage != null) {
            BitmapLoader.loadBitmapInto(backgroundImage, getResources(),
                    R.drawable.audio102455_background_image);
        }
        View frostingView = findViewById(R.id.background_frosting);
        if (frostingView != null) {
            // The value is ARGB: alpha 0x7f, about half, over dark gray, which dims the background
            // image.
            frostingView.setBackgroundColor(0x7f333333);
        }
        if (savedInstanceState != null) {
            showingTrackInfo = savedInstanceState.getBoolean("ShowingTrackInfo");
            // A dialog open at save time, or a fetch still in progress, forces a fresh playlist
            // load with max age 0 further down.
            trackInfoPending = showingTrackInfo;
            lastHtml = savedInstanceState.getString("LastBad7Html");
            String msg = "got mLastBad7Html: " + lastHtml;
            pendingItem = (AudioItem)savedInstanceState.getParcelable("GettingTrackInfo");
            trackInfoPending |= (pendingItem != null);
            trackInfoTitle = savedInstanceState.getString("TrackInfoTitle");
            trackInfoAlbum = savedInstanceState.getString("TrackInfoAlbum");
            trackInfoArtist = savedInstanceState.getString("TrackInfoArtist");
            trackInfoYear = savedInstanceState.getString("TrackInfoYear");
            trackInfoShoutcast = savedInstanceState.getString("TrackInfoShoutcast");
            trackInfoDescription = savedInstanceState.getString("TrackInfoDescription");
            trackInfoScrollY = savedInstanceState.getInt("TrackInfoScrollY", 0);
            statusText = savedInstanceState.getString("StatusText");
            if (statusText != null) setTrackTitle(statusText);
            progressPending = savedInstanceState.getBoolean(PENDING_PROGRESS_KEY);
            refreshNeeded = savedInstanceState.getBoolean(REFRESH_NEEDED_KEY);
            playlistExpandable = savedInstanceState.getBoolean(PLAYLIST_OPEN_ENDED_KEY);
        }
        pendingSync = false; // not syncing with audioService yet.
        if (!Audio102455_PlaylistManager.isLoadingOrExpanding(this)) {
            // An expandable playlist has its tracks supplied by the manager service instead of
            // straight from the arrays.
            playlistExpandable = Playlist.isExpandable(this, R.array.Audio102455_track_types, R.array.Audio102455_track_files);
            if (playlistExpandable) {
                refreshNeeded = true; // Expandable playlists show a refresh action in the action bar.
                // Track info on screen gets max age 0; otherwise a saved playlist up to one day
                // old is accepted.
                loadPlaylist((showingTrackInfo || trackInfoPending) ? 0 : PLAYLIST_EXPIRATION_MILLISECS);
            } else {
                playlist = new PlaylistBuilder(this)
                        .named("Audio102455/playlist_507556_350134_102455")
                        .withResources(this, R.array.Audio102455_track_files,
                                R.array.Audio102455_track_titles,
                                R.array.Audio102455_track_descriptions,
                                R.array.Audio102455_track_types)
                        .source(PlaylistSource.AUTOMATIC)
                        .playOrder(getShuffleMode())
                        .repeatMode(getRepeatMode())
                        .tag(getClass().getName())
                        .build();
                updateListAdapter(listView);
            }
        } else {
            // After a rotation these flags came from the bundle, so only a cold start recomputes
            // them.
            if (savedInstanceState == null) {
                // On an initial run, set this.
                playlistExpandable = refreshNeeded = Playlist.isExpandable(this,
                        R.array.Audio102455_track_types, R.array.Audio102455_track_files);
            }
            if (Audio102455_PlaylistManager.isExpanding(this)) {
                showRefreshProgress();
            }
        }
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        ActivityTracker.attach(this, (LinearLayout)findViewById(R.id.contentLayout));
        ActivityHelper.setup(this);
        Display d = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        if (d != null) {
            rotation = d.getRotation();
        }
    }

    /**
     * Builds the long-press menu for a row. Each entry's group id names its action for
     * onContextItemSelected, and its item id is the raw list position. Rows outside the playlist
     * get no entries.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)menuInfo;
        // listOffset turns the row position into a playlist index for the lookups here, while the
        // menu items keep the raw position.
        int index = info.position + listOffset;
        if (playlist != null && playlist.hasItem(index)) {
            AudioItem track = playlist.getItem(index);
            if (track != null) {
                menu.setHeaderTitle(track.getTitle());
                menu.add(6, info.position, 0,
                        R.string.audio_context_menu_track_info);
            } else {
                menu.setHeaderTitle(R.string.audio_context_menu_title);
            }
            // The ringtone entry also requires telephony, matching the check setAsSound makes.
            if (ringtoneEnabled && isPhoneCapable()) {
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
            if (track != null) {
                // Pause, stop and reset progress act on the track the service plays from this playlist.
                boolean current = audioService != null && audioService.hasCurrentTrack()
                        && playlist.matches(audioService.getPlaylist()) && playlist.isCurrent(index);
                CacheState cacheState = audioCacheService != null ? audioCacheService.getStatus(track.getUri()) : CacheState.NONE;
                // Queued covers both waiting and downloading. Such rows get cancel, and play under
                // group 15.
                boolean queued = cacheState == CacheState.QUEUED || cacheState == CacheState.DOWNLOADING;
                if (current && audioService.isPlaying()) {
                    menu.add(16, info.position, 0, R.string.pause);
                } else {
                    menu.add(queued ? 15 : 14, info.position, 0, R.string.play);
                }
                if (current) {
                    menu.add(17, info.position, 0, R.string.menu_stop);
                    menu.add(18, info.position, 0, R.string.audio_context_menu_reset_progress);
                }
                if (queued) {
                    menu.add(13, info.position, 0, R.string.audio_context_menu_cancel_download);
                } else if (audioCacheService != null && audioCacheService.isCached(track.getUri())) {
                    menu.add(19, info.position, 0, R.string.audio_context_menu_delete_download);
                } else if (track.isDownloadable() && !track.getSource().isLive()) {
                    menu.add(11, info.position, 0, R.string.audio_context_menu_download_and_play);
                    menu.add(12, info.position, 0, R.string.audio_context_menu_download);
                }
            }
        }
    }

    /**
     * Creates the about, track-info and get-track-info dialogs; onPrepareDialog fills their
     * contents each time they are shown.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog result;
        ProgressDialog dlg;
        switch (id) {
            case DIALOG_ABOUT:
                result = DialogFactory.create(this);
                break;
            case DIALOG_TRACK_INFO:
                LayoutInflater inflater = LayoutInflater.from(this);
                // The inflated view is kept so onPrepareDialog and onSaveInstanceState can reach
                // its text and scroll views.
                trackInfoView = inflater.inflate(R.layout.audio_track_info, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.track_info_dialog_title)
                        .setView(trackInfoView)
                        .setPositiveButton(android.R.string.ok, new PrimaryTrackInfoCloseListener(this))
                        .setOnCancelListener(new PrimaryTrackInfoCancelListener(this));
                result = builder.create();
                break;
            case DIALOG_GET_TRACK_INFO:
                dlg = new ProgressDialog(this);
                result = dlg;
                dlg.setMessage(getString(R.string.getting_track_info));
                dlg.setIndeterminate(true);
                dlg.setOnCancelListener(new PrimaryTrackInfoTaskCancelListener(this));
                break;
            default:
                result = super.onCreateDialog(id);
                break;
        }
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.audio_list_options_menu, menu);
        if (shareMenuEnabled) {
            MenuItem shareItem = menu.findItem(R.id.share);
            if (shareItem != null) {
                // The share intent is built when the menu is created, so it reflects the track
                // playing at that moment.
                ShareActionProvider sap = (ShareActionProvider)shareItem.getActionProvider();
                if (sap != null) {
                    sap.setShareHistoryFileName("share_history.xml");
                    sap.setShareIntent(createShareIntent());
                }
            }
        } else {
            menu.removeItem(R.id.share);
        }
        ActionBarHelper.setupMenu(inflater, menu);
        if (refreshNeeded) {
            refreshItem = menu.findItem(R.id.refresh);
            // A spinner requested before the menu existed is shown as soon as the refresh item is
            // found.
            if (progressPending) {
                showRefreshProgress();
            }
        } else {
            refreshItem = null;
            menu.removeItem(R.id.refresh);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Cancels any running info fetch and drops the pending item, the service reference and the
     * background image drawables.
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
    protected void onListItemClick(ListView listView, View v, int position, long id) {
        // Row positions become playlist indices through listOffset; negative results are not
        // played.
        int index = position + listOffset;
        if (index >= 0) {
            playTrack(index);
        }
        super.onListItemClick(listView, v, position, id);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case R.id.stop:
                if (audioService != null) {
                    Intent intent = new Intent(audioService.getStopAction(), null, this, audioService.getClass());
                    startService(intent);
                }
                handled = true;
                break;
            case R.id.refresh:
                // The scroll position is saved first so the rebuilt list can return to it.
                savePosition();
                expandPlaylist();
                handled = true;
                break;
            case R.id.share:
                Intent sendIntent = createShareIntent();
                if (sendIntent != null) {
                    startActivity(sendIntent);
                }
                handled = true;
                break;
            case R.id.shuffle_mode_on:
                // The shuffle items leave handled false, so after the mode changes the item still
                // goes to ActionBarHelper and the superclass.
                setShuffleMode(PlayOrder.SHUFFLE, null);
                break;
            case R.id.shuffle_mode_off:
                setShuffleMode(PlayOrder.SEQUENTIAL, null);
                break;
            case R.id.repeat_mode_off:
                // The repeat items act, and count as handled, only when a playlist exists.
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
                if (playlist != null) {
                    AudioService service = audioService;
                }
                Toast.makeText(this, R.string.no_current_track, Toast.LENGTH_LONG).show();
                handled = true;
                break;
            default:
                break;
        }
        // Anything not handled here goes to ActionBarHelper first and then to the superclass.
        return handled || ActionBarHelper.handleItemSelected(this, item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        ActivityTracker.onPause(this);
        super.onPause();
        // The list position and playlist state are saved every time the screen leaves the
        // foreground.
        savePosition();
        retainingConfig = false;
    }

    /**
     * For the track-info dialog, shows the trackInfo fields and hides each heading, rule and text
     * group whose field is null or empty. For the get-info dialog, starts the fetch that fits the
     * pending item's kind.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        switch (id) {
            case DIALOG_TRACK_INFO:
                // Nothing is filled in unless showingTrackInfo is set and the dialog view has been
                // inflated.
                if (showingTrackInfo && trackInfoView != null) {
                    TextView titleHeading = (TextView)trackInfoView.findViewById(R.id.title_text);
                    if (titleHeading != null) {
                        // An empty title shows the track_has_no_title string instead.
                        if (trackInfoTitle == null || trackInfoTitle.length() <= 0) {
                            titleHeading.setText(getString(R.string.track_has_no_title));
                        } else {
                            titleHeading.setText(trackInfoTitle);
                        }
                    }
                    View artistHeading, artistLine;
                    TextView artistTextView;
                    artistHeading = trackInfoView.findViewById(R.id.artist_heading);
                    artistLine = trackInfoView.findViewById(R.id.artist_line);
                    artistTextView = (TextView)trackInfoView.findViewById(R.id.artist_text);
                    if ((trackInfoArtist == null) || (trackInfoArtist.length() <= 0)) {
                        if (artistHeading != null) {
                            artistHeading.setVisibility(View.GONE);
                        }
                        if (artistLine != null) {
                            artistLine.setVisibility(View.GONE);
                        }
                        if (artistTextView != null) {
                            artistTextView.setVisibility(View.GONE);
                        }
                    } else {
                        if (artistHeading != null) {
                            artistHeading.setVisibility(View.VISIBLE);
                        }
                        if (artistLine != null) {
                            artistLine.setVisibility(View.VISIBLE);
                        }
                        if (artistTextView != null) {
                            artistTextView.setText(trackInfoArtist);
                            artistTextView.setVisibility(View.VISIBLE);
                        }
                    }
                    View albumHeading, albumLine;
                    TextView albumTextView;
                    albumHeading = trackInfoView.findViewById(R.id.album_heading);
                    albumLine = trackInfoView.findViewById(R.id.album_line);
                    albumTextView = (TextView)trackInfoView.findViewById(R.id.album_text);
                    if ((trackInfoAlbum == null) || (trackInfoAlbum.length() <= 0)) {
                        if (albumHeading != null) {
                            albumHeading.setVisibility(View.GONE);
                        }
                        if (albumLine != null) {
                            albumLine.setVisibility(View.GONE);
                        }
                        if (albumTextView != null) {
                            albumTextView.setVisibility(View.GONE);
                        }
                    } else {
                        if (albumHeading != null) {
                            albumHeading.setVisibility(View.VISIBLE);
                        }
                        if (albumLine != null) {
                            albumLine.setVisibility(View.VISIBLE);
                        }
                        if (albumTextView != null) {
                            albumTextView.setText(trackInfoAlbum);
                            albumTextView.setVisibility(View.VISIBLE);
                        }
                    }
                    View yearHeading, yearLine;
                    TextView yearTextView;
                    yearHeading = trackInfoView.findViewById(R.id.year_heading);
                    yearLine = trackInfoView.findViewById(R.id.year_line);
                    yearTextView = (TextView)trackInfoView.findViewById(R.id.year_text);
                    if ((trackInfoYear == null) || (trackInfoYear.length() <= 0)) {
                        if (yearHeading != null) {
                            yearHeading.setVisibility(View.GONE);
                        }
                        if (yearLine != null) {
                            yearLine.setVisibility(View.GONE);
                        }
                        if (yearTextView != null) {
                            yearTextView.setVisibility(View.GONE);
                        }
                    } else {
                        if (yearHeading != null) {
                            yearHeading.setVisibility(View.VISIBLE);
                        }
                        if (yearLine != null) {
                            yearLine.setVisibility(View.VISIBLE);
                        }
                        if (yearTextView != null) {
                            yearTextView.setText(trackInfoYear);
                            yearTextView.setVisibility(View.VISIBLE);
                        }
                    }
                    View shoutcastHeading, shoutcastLine;
                    TextView shoutcastTextView;
                    shoutcastHeading = trackInfoView.findViewById(R.id.shoutcast_heading);
                    shoutcastLine = trackInfoView.findViewById(R.id.shoutcast_line);
                    shoutcastTextView = (TextView)trackInfoView.findViewById(R.id.shoutcast_text);
                    if ((trackInfoShoutcast == null) || (trackInfoShoutcast.length() <= 0)) {
                        if (shoutcastHeading != null) {
                            shoutcastHeading.setVisibility(View.GONE);
                        }
                        if (shoutcastLine != null) {
                            shoutcastLine.setVisibility(View.GONE);
                        }
                        if (shoutcastTextView != null) {
                            shoutcastTextView.setVisibility(View.GONE);
                        }
                    } else {
                        if (shoutcastHeading != null) {
                            shoutcastHeading.setVisibility(View.VISIBLE);
                        }
                        if (shoutcastLine != null) {
                            shoutcastLine.setVisibility(View.VISIBLE);
                        }
                        if (shoutcastTextView != null) {
                            shoutcastTextView.setText(trackInfoShoutcast);
                            shoutcastTextView.setVisibility(View.VISIBLE);
                        }
                    }
                    View descriptionHeading, descriptionLine;
                    TextView descriptionTextView;
                    descriptionHeading = trackInfoView.findViewById(R.id.description_heading);
                    descriptionLine = trackInfoView.findViewById(R.id.description_line);
                    descriptionTextView = (TextView)trackInfoView.findViewById(R.id.description_text);
                    if ((trackInfoDescription == null) || (trackInfoDescription.length() <= 0)) {
                        if (descriptionHeading != null) {
                            descriptionHeading.setVisibility(View.GONE);
                        }
                        if (descriptionLine != null) {
                            descriptionLine.setVisibility(View.GONE);
                        }
                        if (descriptionTextView != null) {
                            descriptionTextView.setVisibility(View.GONE);
                        }
                    } else {
                        if (descriptionHeading != null) {
                            descriptionHeading.setVisibility(View.VISIBLE);
                        }
                        if (descriptionLine != null) {
                            descriptionLine.setVisibility(View.VISIBLE);
                        }
                        if (descriptionTextView != null) {
                            descriptionTextView.setText(trackInfoDescription);
                            descriptionTextView.setVisibility(View.VISIBLE);
                            ScrollView scroller = (ScrollView)trackInfoView.findViewById(R.id.scrollview);
                            if (scroller != null) {
                                scroller.post(new PrimaryTrackInfoScrollRunnable(this, scroller));
                            }
                        }
                    }
                }
                break;
            case DIALOG_GET_TRACK_INFO:
                if (pendingItem != null) {
                    final AudioItem item = pendingItem;
                    // A live stream fetches metadata from its URL only when that URL differs from
                    // lastHtml; the same URL shows an empty result at once.
                    if (item.getSource().isLive()) {
                        final String correctURL = item.getUri();
                        if (isNewHtml(correctURL)) {
                            pendingItem = item;
                            PrimaryPlaybackErrorListener callback = new PrimaryPlaybackErrorListener(this, item);
                            MetadataFetchTask task = new MetadataFetchTask(callback);
                            infoTask = task;
                            task.execute(correctURL);
                        } else {
                            showTrackInfo(item, LoadResult.empty());
                        }
                    } else {
                        pendingItem = item;
                        PrimaryTrackInfoCallback callback = new PrimaryTrackInfoCallback(this, item);
                        // Bundled assets are opened through an AssetFileDescriptor, prefixed with
                        // the playlist's folder when it has a non-empty one, so folder music and
                        // uri a.mp3 open music/a.mp3. Other tracks are read by uri.
                        if (item.isAsset()) {
                            MetadataTask task = new MetadataTask(callback);
                            infoTask = task;
                            try {
                                String assetPath = item.getUri();
                                String folder = (playlist != null) ? playlist.getFolder() : null;
                                if (folder != null && !"".equals(folder)) assetPath = folder + "/" + assetPath;
                                task.execute(new AssetFileDescriptor[]{getAssets().openFd(assetPath)});
                            } catch (IOException ioEx) {
                                // When the asset cannot be opened, the fetch state is cleared and
                                // a runnable for the item is posted to the UI thread.
                                ioEx.printStackTrace();
                                infoTask = null;
                                pendingItem = null;
                                if (handler != null) handler.post(new PrimaryTrackInfoRunnable(this, item));
                            }
                        } else {
                            AudioFileTask task = new AudioFileTask(callback);
                            infoTask = task;
                            task.execute(item.getUri());
                        }
                    }
                } else {
                    // With no pending item, an error runnable is posted instead of starting a
                    // fetch.
                    if (handler != null) handler.post(new PrimaryTrackInfoErrorRunnable(this));
                }
                break;
            default: break;
        }
    }

    /**
     * Checks the submenu entries that match the stored modes. Any order except SEQUENTIAL checks
     * shuffle-on, and an unknown repeat mode checks off.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem shuffleMode = menu.findItem(R.id.shuffle_mode);
        if (shuffleMode != null) {
            SubMenu shuffleSubmenu = shuffleMode.getSubMenu();
            if (shuffleSubmenu != null) {
                PlayOrder mode = getShuffleMode();
                MenuItem modeItem = shuffleSubmenu.findItem(
                        (mode == PlayOrder.SEQUENTIAL)
                        ? R.id.shuffle_mode_off
                                        : R.id.shuffle_mode_on);
                if (modeItem != null) {
                    modeItem.setChecked(true);
                }
            }
        }
        MenuItem repeatMode = menu.findItem(R.id.repeat_mode);
        if (repeatMode != null) {
            SubMenu repeatSubmenu = repeatMode.getSubMenu();
            if (repeatSubmenu != null) {
                RepeatMode mode = getRepeatMode();
                int checkId = R.id.repeat_mode_off;
                switch (mode) {
                    case OFF: checkId = R.id.repeat_mode_off; break;
                    case ONE_TRACK: checkId = R.id.repeat_mode_single; break;
                    case ALL_TRACKS: checkId = R.id.repeat_mode_all; break;
                    default: checkId = R.id.repeat_mode_off; break;
                }
                MenuItem modeItem = repeatSubmenu.findItem(checkId);
                if (modeItem != null) {
                    modeItem.setChecked(true);
                }
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * For expandable playlists, picks up work the manager finished while the screen was stopped.
     * An EXPANDED status triggers a new expansion, and SAVED reloads the saved copy with the
     * one-day limit.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (playlistExpandable) {
            ActivityTracker.onRestart();
            PlaylistStatus status = Audio102455_PlaylistManager.loadStatus(this);
            if (status == PlaylistStatus.EXPANDED) {
                expandPlaylist();
            } else if (status == PlaylistStatus.SAVED) {
                loadPlaylist(PLAYLIST_EXPIRATION_MILLISECS);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        // Only stored here; onResume applies it once the list is ready.
        listState = state.getParcelable("listState");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (listState != null) {
            // Cleared after use so the state is applied only once.
            getListView().onRestoreInstanceState(listState);
            listState = null;
        }
        ActivityTracker.onResume(this);
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        retainingConfig = true;
        return super.onRetainNonConfigurationInstance();
    }

    /**
     * Saves the list scroll, the pending info item, the dialog texts and the flags under the keys
     * onCreate reads back.
     */
    @Override
    public void onSaveInstanceState (Bundle outState) {
        super.onSaveInstanceState(outState);
        listState = getListView().onSaveInstanceState();
        outState.putParcelable("listState", listState);
        if (pendingItem != null) {
            outState.putParcelable("GettingTrackInfo", pendingItem);
        }
        outState.putString("LastBad7Html", lastHtml);
        outState.putBoolean("ShowingTrackInfo", showingTrackInfo);
        if (showingTrackInfo && (trackInfoView != null)) {
            // Save the scroll position of the info dialog's scrollview so it can be restored later.
            View view = trackInfoView.findViewById(R.id.scrollview);
            if (view != null) {
                // The dialog's scroll offset is read only while it is showing; otherwise the last
                // stored value is not saved again.
                trackInfoScrollY = view.getScrollY();
                outState.putInt("TrackInfoScrollY", trackInfoScrollY);
            }
        }
        outState.putString("TrackInfoTitle", trackInfoTitle);
        outState.putString("TrackInfoAlbum", trackInfoAlbum);
        outState.putString("TrackInfoArtist", trackInfoArtist);
        outState.putString("TrackInfoYear", trackInfoYear);
        outState.putString("TrackInfoShoutcast", trackInfoShoutcast);
        outState.putString("TrackInfoDescription", trackInfoDescription);
        outState.putBoolean(PENDING_PROGRESS_KEY, progressPending);
        outState.putBoolean(REFRESH_NEEDED_KEY, refreshNeeded);
        outState.putBoolean(PLAYLIST_OPEN_ENDED_KEY, playlistExpandable);
        outState.putString("StatusText", statusText);
    }

    /**
     * Binds the player service unless it is bound or a bind is pending, always binds the cache
     * service, registers any of the three receivers not yet registered, and refreshes the seek
     * bar. onStop reverses each of these steps.
     */
    @Override
    protected void onStart() {
        super.onStart();
        ActivityTracker.onStart(this);
        ActionBar actionBar = getSupportActionBar();
        ActionBarHelper.setTheme(actionBar, themeIndex);
        playerType = PodcastPreferences.loadPlayerType(this);
        // bindRequested stops a second bind while an earlier one, from here or from playTrack, is
        // still pending.
        if (!serviceBound && !bindRequested) {
            bindRequested = true;
            Intent serviceIntent = new Intent("com.mivorio.dev350134.app507556.audio.action.START",
                    null, this, AudioService.class);
            serviceIntent.putExtra("com.mivorio.dev350134.app507556.extra.PLAYER_TYPE", 0);
            bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
        }
        // The cache service has no guard flag; onStop always unbinds it, so there is one bind per
        // start.
        bindService(new Intent(this, AudioCacheService.class), audioConnection, BIND_AUTO_CREATE);
        if (audioServiceReceiver == null) {
            IntentFilter filter = new IntentFilter("com.mivorio.dev350134.app507556.broadcast.STATE_CHANGED");
            filter.addAction("com.mivorio.dev350134.app507556.broadcast.NOW_PLAYING_TEXT_CHANGED");
            filter.addAction("com.mivorio.dev350134.app507556.broadcast.POSITION_CHANGED");
            filter.addAction("com.mivorio.dev350134.app507556.broadcast.TRACK_CHANGED");
            filter.addAction("com.mivorio.dev350134.app507556.broadcast.ERROR");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            audioServiceReceiver = new Audio102455$AudioServiceReceiver(this);
            if (audioServiceReceiver != null) {
                registerReceiver(audioServiceReceiver, filter);
            }
        }
        // Register receiver for SetRingtoneService broadcasts.
        if (ringtoneReceiver == null) {
            IntentFilter filter = new IntentFilter("com.mivorio.dev350134.app507556.SetRingtoneService.RINGTONE_SET");
            filter.addAction("com.mivorio.dev350134.app507556.SetRingtoneService.ERROR");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            ringtoneReceiver = new Audio102455$SetRingtoneReceiver(this);
            if (ringtoneReceiver != null) {
                registerReceiver(ringtoneReceiver, filter);
            }
        }
        // Register playlist loading/expanding messages.
        if (playlistManagerReceiver == null) {
            IntentFilter filter = new IntentFilter("com.mivorio.dev350134.app507556.Audio102455.PlaylistManager.broadcast.PLAYLIST_LOADED");
            filter.addAction("com.mivorio.dev350134.app507556.Audio102455.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
            filter.addAction("com.mivorio.dev350134.app507556.Audio102455.PlaylistManager.broadcast.PLAYLIST_SAVED");
            filter.addAction("com.mivorio.dev350134.app507556.Audio102455.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
            filter.addAction("com.mivorio.dev350134.app507556.Audio102455.PlaylistManager.broadcast.ERROR");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            playlistManagerReceiver = new Audio102455$PlaylistManagerReceiver(this);
            if (playlistManagerReceiver != null) {
                registerReceiver(playlistManagerReceiver, filter);
            }
        }

        updateSeekBar();
    }

    /**
     * Saves an expandable playlist unless the manager is already saving or expanding it, then
     * cancels loading and unbinds both services. It also unregisters the receivers and drops
     * cached views so the next start looks them up again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Skipping the save while the manager works keeps two writes of the same JSON file from
        // overlapping.
        if (playlistExpandable && !Audio102455_PlaylistManager.isSavingOrExpanding(this)) {
            savePlaylist();
        }
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
            bindRequested = false;
        }
        unbindService(audioConnection);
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
        // Nulling these views makes setTrackTitle and updateSeekBar look them up again after a
        // restart.
        trackTitleView = null;
        seekBar = null;
        hideRefreshProgress();
        ActivityTracker.onStop(this);
    }

    @Override
    protected void onUserLeaveHint() {
        AudioService service = audioService;
    }

    /**
     * Sends the item, its folder and the sound type to SetRingtoneService. This happens only with
     * external storage mounted, a valid playlist index, a non-live track, and, for ringtones, a
     * phone-capable device. Each failed check shows its own toast.
     */
    private void setAsSound(int index, int type) {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            if (playlist != null) {
                AudioItem item = playlist.hasItem(index) ? playlist.getItem(index) : null;
                if (item != null) {
                    if (item.getSource().isLive()) {
                        Toast.makeText(this, getString(R.string.unable_to_set_live_stream, getRingtoneTypeName(type)), Toast.LENGTH_LONG).show();
                    } else if (!isPhoneCapable() && type == RingtoneManager.TYPE_RINGTONE) {
                        Toast.makeText(this, R.string.unable_to_set_ringtone_on_wifi, Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(this, SetRingtoneService.class);
                        intent.putExtra("com.mivorio.dev350134.app507556.SetRingtoneService.AUDIO_ITEM", (Parcelable)item);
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
            Toast.makeText(this, getString(R.string.unable_to_set_no_external_storage, getRingtoneTypeName(type)), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Asks the manager to load the saved JSON playlist, passing maxAge in milliseconds as the
     * allowed age. The answer arrives as PLAYLIST_LOADED, or as PLAYLIST_NOT_LOADED, which leads
     * to expandPlaylist.
     */
    private void loadPlaylist(long maxAge) {
        Intent intent = new Intent("com.mivorio.dev350134.app507556.Audio102455.PlaylistManager.action.LOAD", null, this, Audio102455_PlaylistManager.class);
        intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", "Audio102455_playlist.json");
        intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS", maxAge);
        startService(intent);
    }

    /**
     * Builds title (artist, album, year) from only the non-empty parts, then a space and the uri
     * when the item allows sharing it. For example, title T with artist A and album B gives T (A,
     * B). An empty title falls back to the uri alone, and the result is always wrapped in the
     * listening_to string.
     */
    private String getNowPlayingText(AudioItem track) {
        String text = "";
        if (track != null) {
            text = track.getTitle();
            if (text != null && text.length() > 0) {
                String artist = track.getArtist();
                String album = track.getAlbum();
                String year = track.getYear();
                final boolean HAVE_ARTIST = (artist != null) && (artist.length() > 0),
                        HAVE_ALBUM = (album != null) && (album.length() > 0),
                        HAVE_YEAR = (year != null) && (year.length() > 0);
                if (HAVE_ARTIST || HAVE_ALBUM || HAVE_YEAR) {
                    text += " (";
                    if (HAVE_ARTIST) {
                        text += artist;
                        if (HAVE_ALBUM) {
                            text += ", " + album;
                        }
                        if (HAVE_YEAR) {
                            text += ", " + year;
                        }
                    } else if (HAVE_ALBUM) {
                        text += album;
                        if (HAVE_YEAR) {
                            text += ", " + year;
                        }
                    } else if (HAVE_YEAR) {
                        text += year;
                    }
                    text += ")";
                }
                if (track.shouldShareUri()) {
                    if (text.length() > 0) text += " ";
                    text += track.getUri();
                }
            } else {
                // The title is null or empty; use the URL instead, if there is one.
                String url = track.getUri();
                if (url != null && url.length() > 0) {
                    text = track.getUri();
                } else {
                    text = "";
                }
            }
        }
        return getString(R.string.listening_to, text);
    }

    /**
     * Dialog ids passed to showDialog and switched on in onCreateDialog and onPrepareDialog.
     */
    final static int DIALOG_ABOUT = 0;
    final static int DIALOG_TRACK_INFO = 2;
    final static int DIALOG_GET_TRACK_INFO = 3;
    /**
     * Bundle keys under which onSaveInstanceState stores the refresh-action flags and onCreate
     * reads them back.
     */
    private static final String PENDING_PROGRESS_KEY = "StartProgressWhenActionReady",
            REFRESH_NEEDED_KEY = "NeedRefreshAction",
            PLAYLIST_OPEN_ENDED_KEY = "PlaylistIsExpandable";
    /**
     * One day: the age limit for a saved playlist in onCreate and onRestart.
     */
    private static final long PLAYLIST_EXPIRATION_MILLISECS = TimeUnit.DAYS.toMillis(1);
}
