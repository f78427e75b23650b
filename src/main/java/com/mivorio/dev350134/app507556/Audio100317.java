/*
 * Shows one fixed playlist, drives playback through a bound AudioService and downloads through a
 * bound AudioCacheService, and mirrors their state in play and pause buttons, a seek bar, time
 * labels and mode indicators. The playlist is built from resource arrays in onCreate or, when
 * expandable, loaded and expanded by Audio100317_PlaylistManager, whose broadcasts
 * PlaylistManagerReceiver applies. onStart binds both services and registers three receivers;
 * onStop undoes this and drops the cached seek bar and title views. Shuffle and repeat modes
 * persist in a shared preferences file. Track details are fetched when dialog 3 is prepared and
 * laid out when dialog 2 is prepared.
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

public class Audio100317 extends SherlockListActivity  implements View.OnClickListener{
    private Audio100317$PlaylistManagerReceiver playlistManagerReceiver;
    /**
     * Theme style, -1 until onCreate resolves it through ActionBarHelper; also used when share
     * text falls back to the action bar title.
     */
    private int themeStyle;
    /**
     * Cancelled and cleared in onStop if set.
     */
    private CacheSyncTaskAlt2 trackInfoShowTask;
    /**
     * Re-read from PodcastPreferences on each onStart; starts as STREAM.
     */
    private PlayerType streamType;
    /**
     * Content view of dialog 2, inflated in onCreateDialog; onPrepareDialog fills it and
     * onSaveInstanceState reads its scroll position from it.
     */
    private View trackInfoView;
    /**
     * Vertical scroll of the track-info scroll view, written to the bundle only while the info
     * dialog shows, and zeroed by resetTrackInfoScrollY.
     */
    int trackInfoScrollY;
    /**
     * The trackInfo strings are filled by applyTrackInfo and survive recreation through the
     * bundle; in dialog 2 each one that is null or empty hides its heading, divider line and text.
     */
    String trackInfoTitle;
    String trackInfoAlbum;
    String trackInfoArtist;
    String trackInfoYear;
    String trackInfoShoutcast;
    String trackInfoDescription;
    /**
     * Item whose details are being fetched: set by context-menu group 6 before dialog 3 opens,
     * read when that dialog is prepared, saved in the bundle, and cleared once a result is posted.
     */
    AudioItem gettingTrackInfoItem;
    /**
     * Running metadata task; cancelled in onDestroy and cleared when its result is posted.
     */
    AsyncLoadTask trackInfoLoader;
    /**
     * Compared with a live stream's path in isNewHtml to decide whether metadata is fetched again;
     * kept across recreation under the LastBad7Html key.
     */
    volatile String lastHtml;
    /**
     * True when the playlist is loaded and expanded by Audio100317_PlaylistManager rather than
     * built directly; it decides saving in onStop and reloading in onRestart.
     */
    private boolean playlistExpandable;
    /**
     * When set, the next setupListView may start track 0 and then clears it; onCreate always
     * resets it to false.
     */
    boolean needsPlaylistSync;
    /**
     * True from onRetainNonConfigurationInstance until the next onPause.
     */
    private boolean retainingInstance;
    /**
     * List scroll state taken in onRestoreInstanceState, applied in onResume, then dropped.
     */
    private Parcelable savedListState;
    /**
     * Refresh action item; null before the options menu exists or when the menu has no refresh
     * action.
     */
    private MenuItem refreshMenuItem;
    /**
     * Records a spinner request made before refreshMenuItem existed, so onCreateOptionsMenu can
     * show it later.
     */
    private boolean startProgressWhenReady;
    /**
     * Whether the options menu keeps the refresh action; set when the playlist is expandable.
     */
    private boolean needRefreshAction;
    /**
     * Whether the info dialog is shown; restored from the bundle, it makes onCreate load the
     * playlist with a max age of 0.
     */
    boolean showingTrackInfo;
    /**
     * Added to adapter positions and menu item ids to turn them into playlist indices.
     */
    private int listOffset;
    Playlist playlist;
    ArtworkLoader playlistLoader;
    SeekBar seekBar;
    TextView currentTimeView;
    private TextView totalTimeView;
    private TextView trackTitleView;
    private ImageView backgroundImage;
    private ImageButton playButton;
    private ImageButton pauseButton;
    /**
     * Last text passed to setTrackTitle, kept even when no title view existed; saved and restored
     * so the title survives recreation.
     */
    String statusText;
    /**
     * Null-checked before each use, directly or through isPlaylistPlaying or a flag computed from
     * it; onDestroy clears it.
     */
    AudioService audioService;
    private Audio100317$AudioServiceReceiver audioServiceReceiver;
    boolean serviceAvailable;
    AudioCacheService audioCacheService;
    private Audio100317$SetRingtoneReceiver setRingtoneReceiver;
    private Toast toast = null;
    /**
     * serviceConnected and bindRequested keep onStart and playTrack from binding the audio service
     * twice; onStop clears both after unbinding.
     */
    boolean serviceConnected = false;
    private boolean bindRequested = false;
    /**
     * Feature switches for the context menu and the share action; all start true.
     */
    private boolean ringtoneEnabled = true;
    private boolean notificationEnabled = true;
    private boolean alarmEnabled = true;
    private boolean shareEnabled = true;
    private boolean shareMenuEnabled = true;
    boolean hasPendingUpdate = false;
    private final Handler handler = new Handler();
    private static boolean sFirstLaunch = true;
    /**
     * Display rotation recorded at the end of onCreate; -1 until then or if no display is
     * returned.
     */
    private int displayRotation;
    private static HomeAsUpHelper sThemeHelper = new HomeAsUpHelper();
    /**
     * Connections built per instance around this activity; onStart binds them and onStop unbinds
     * them.
     */
    private ServiceConnection audioServiceConnection = new AudioServiceConnection11(this);
    private ServiceConnection cacheServiceConnection = new CacheServiceConnection23(this);
    /**
     * Blinks the current-time label while paused; startTimeBlink and stopTimeBlink drive it.
     */
    ProgressTicker2 progressTimer;
    /**
     * Posted on the seek bar one second ahead whenever updateSeekBar finds the service in the
     * playing state.
     */
    Runnable progressRunnable;

    public Audio100317()
    {
        // -1 marks display rotation and theme style as not yet known; onCreate fills in both.
        displayRotation = -1;
        themeStyle = -1;
        streamType = PlayerType.STREAM;
        progressTimer = new ProgressTicker2(new BlinkRunnable17(this));
        progressRunnable = new ProgressUpdater(this);
    }

    /**
     * The static helpers from here to clearCacheState give the receiver classes and other helpers
     * access to this activity's private members and fields.
     */
    static String formatTime(int i)
    {
        return TimeFormatter.format(i);
    }

    static void refreshListView(Audio100317 audio, ListView listview)
    {
        audio.setupListView(listview);
    }

    /**
     * Fills the track-info fields from a fetch result. With an item titled Radio and a song title
     * Live Set, the title becomes Radio, a blank line, then Live Set. The status line reads online
     * for any nonzero stream status. Artist, album and year are always blanked, so dialog 2 hides
     * those sections, and the description comes from the item either way.
     */
    static void applyTrackInfo(Audio100317 audio, AudioItem audioitem, LoadResult loadresult)
    {
        // Compared by reference, so only the very object LoadResult.empty() returns counts as
        // empty here.
        if(loadresult != null && loadresult != LoadResult.empty())
        {
            String s = System.getProperty("line.separator");
            if(loadresult.getSongTitle().length() > 0)
                audio.trackInfoTitle = audioitem.getTitle() + s + s + loadresult.getSongTitle();
            else
                audio.trackInfoTitle = audioitem.getTitle();
            audio.trackInfoShoutcast = new StringBuilder()
                    .append(loadresult.getStreamStatus() != 0
                    ? audio.getString(R.string.metadata_status_online)
                    : audio.getString(R.string.metadata_status_offline))
                    .append(s)
                    .append(audio.getString(R.string.metadata_current_listeners,
                    Integer.valueOf(loadresult.getCurrentListeners()), Integer.valueOf(loadresult.getUniqueListeners()))).append(s)
                    .append(audio.getString(R.string.metadata_peak_listeners,
                    Integer.valueOf(loadresult.getPeakListeners()))).append(s)
                    .append(audio.getString(R.string.metadata_max_listeners,
                    Integer.valueOf(loadresult.getMaxListeners()))).append(s)
                    .append(audio.getString(R.string.metadata_bitrate,
                    Integer.valueOf(loadresult.getBitrate()))).toString();
        } else
        {
            audio.trackInfoTitle = audioitem.getTitle();
            audio.trackInfoShoutcast = "";
        }
        audio.trackInfoArtist = "";
        audio.trackInfoAlbum = "";
        audio.trackInfoYear = "";
        audio.trackInfoDescription = audioitem.getDescription();
    }

    /**
     * True only with the cache service bound, a non-empty path, and an existing file at the path
     * the service maps it to.
     */
    static boolean isCached(Audio100317 audio, String s)
    {
        return audio.audioCacheService != null && s != null && s.length() > 0 && new File(audio.audioCacheService.getCachedFilePath(s)).exists();
    }

    static void postTrackMetadata(Audio100317 audio, AudioItem audioitem, LoadResult loadresult)
    {
        audio.showTrackMetadata(audioitem, loadresult);
    }

    // Hands the loaded playlist to the service, keeping the service's current track where possible.
    static void syncServicePlaylist(Audio100317 audio, Playlist playlist)
    {
        if(audio.audioService != null && playlist != null)
        {
            Playlist playlist1 = audio.audioService.getPlaylist();
            if(playlist1 != null)
            {
                Playlist.resetIteration();
                // When the service's list already matches the activity's current list, no index
                // needs carrying over.
                if(!playlist1.matches(audio.playlist))
                {
                    // A service list that is a different playlist from the new one is left alone:
                    // the method returns without handing the new list over.
                    if(!playlist1.isSamePlaylist(playlist))
                        return;
                    int i = playlist1.getCurrentIndex();
                    // The old list's index is kept only if it still points at the item the service
                    // is playing; otherwise the playing item is looked up in the new list, first
                    // as an item and then by path, giving -1 when it is absent or nothing plays.
                    if(i == -1 || !AudioItem.isSameItem(playlist1.getItem(i), audio.audioService.getCurrentItem()))
                    {
                        AudioItem audioitem = audio.audioService.getCurrentItem();
                        if(audioitem != null)
                        {
                            i = playlist.indexOf(audioitem);
                            if(i == -1)
                                i = playlist.indexOf(audioitem.getPath());
                        } else
                        {
                            i = -1;
                        }
                    }
                    // An index kept from the old list is used as is, so it names whatever the new
                    // list holds at that position; -1 and other invalid indices leave the new
                    // list's index alone.
                    if(playlist.isValidIndex(i))
                        playlist.setCurrentIndex(i);
                }
                // Copies the service's player state so the new list reports the same playing or
                // paused state.
                playlist.setPlayerState(audio.audioService.getPlayerState());
            }
            // Also reached when the service held no playlist at all.
            audio.audioService.setPlaylist(playlist);
            audio.audioService.refresh();
        }
    }

    static void setPlayPauseButtons(Audio100317 audio, boolean flag)
    {
        audio.updatePlayPauseButtons(flag);
    }

    static boolean checkNewHtml(Audio100317 audio, String s)
    {
        return audio.isNewHtml(s);
    }

    /**
     * Zeroes the field and returns the stored value, 0; the clearing helpers below likewise return
     * the value they store.
     */
    static int resetTrackInfoScrollY(Audio100317 audio)
    {
        audio.trackInfoScrollY = 0;
        return 0;
    }

    static AudioItem clearGettingTrackInfoItem(Audio100317 audio)
    {
        audio.gettingTrackInfoItem = null;
        return null;
    }

    static AsyncLoadTask clearTrackInfoLoader(Audio100317 audio)
    {
        audio.trackInfoLoader = null;
        return null;
    }

    /**
     * Both the timer and the time view must exist; the view is then set visible (0), so it shows
     * wherever the blink stopped.
     */
    static void stopTimeBlink(Audio100317 audio)
    {
        if(audio.progressTimer != null && audio.currentTimeView != null)
        {
            audio.progressTimer.stopBlinking();
            audio.currentTimeView.setVisibility(0);
        }
    }

    /**
     * Looks the seek bar up again when onStop has dropped it; without a seek bar the time label is
     * still reset.
     */
    static void resetProgress(Audio100317 audio)
    {
        if(audio.seekBar == null)
            audio.seekBar = (SeekBar)audio.findViewById(R.id.seekbar);
        if(audio.seekBar != null)
            audio.seekBar.setProgress(0);
        audio.setCurrentTime("0:00");
    }

    /**
     * Unlike stopTimeBlink, this needs no time view.
     */
    static void startTimeBlink(Audio100317 audio)
    {
        if(audio.progressTimer != null)
            audio.progressTimer.startBlinking();
    }

    /**
     * Both indicators read the modes back from preferences, not from the playlist.
     */
    static void updateModeIndicators(Audio100317 audio)
    {
        audio.updateShuffleIndicator(audio.getShuffleMode());
        audio.updateRepeatIndicator(audio.getRepeatMode());
    }

    static void playFirstTrack(Audio100317 audio)
    {
        audio.playTrack(0);
    }

    static boolean clearPlaylistSync(Audio100317 audio)
    {
        audio.needsPlaylistSync = false;
        return false;
    }

    static ArtworkLoader clearPlaylistLoader(Audio100317 audio)
    {
        audio.playlistLoader = null;
        return null;
    }

    /**
     * A lost cache service is dropped, so no stale cache state is shown.
     */
    static void clearCacheState(Audio100317 audio)
    {
        audio.audioCacheService = null;
    }

    /**
     * Builds share text for an item: its title with any of artist, album and year in brackets, a
     * stream's path after that, or the path alone when there is no title. Example: title Song,
     * artist A, empty album and year 1999 give Song (A, 1999); album B alone gives Song (B). The
     * result is always wrapped in listening_to, even for a null item.
     */
    private String formatTrackTitle(AudioItem audioitem)
    {
        String s = "";
        if(audioitem != null)
        {
            s = audioitem.getTitle();
            if(s != null && s.length() > 0)
            {
                String s1 = audioitem.getArtist();
                String s2 = audioitem.getAlbum();
                String s3 = audioitem.getYear();
                boolean flag = false;
                if(s1 != null)
                {
                    int j = s1.length();
                    flag = false;
                    if(j > 0)
                        flag = true;
                }
                boolean flag1 = false;
                if(s2 != null)
                {
                    int i1 = s2.length();
                    flag1 = false;
                    if(i1 > 0)
                        flag1 = true;
                }
                boolean flag2 = false;
                if(s3 != null)
                {
                    int j1 = s3.length();
                    flag2 = false;
                    if(j1 > 0)
                        flag2 = true;
                }
                if(flag || flag1 || flag2)
                {
                    String s4 = s + " (";
                    if(flag)
                    {
                        String s5 = s4 + s1;
                        if(flag1)
                            s5 = s5 + ", " + s2;
                        if(flag2)
                            s5 = s5 + ", " + s3;
                        s4 = s5;
                    } else
                    if(flag1)
                    {
                        s4 = s4 + s2;
                        if(flag2)
                            s4 = s4 + ", " + s3;
                    } else
                    if(flag2)
                        s4 = s4 + s3;
                    s = s4 + ")";
                }
                if(audioitem.isStream())
                {
                    if(s.length() > 0)
                        s = s + " ";
                    s = s + audioitem.getPath();
                }
            } else
            {
                String s6 = audioitem.getPath();
                if(s6 != null && s6.length() > 0)
                    s = audioitem.getPath();
                else
                    s = "";
            }
        }
        return getString(R.string.listening_to, s);
    }

    /**
     * Maps the sound types setAsSound receives, 1, 2 and 4 from context-menu groups 1, 2 and 3, to
     * display names; any other value throws.
     */
    private String getSoundTypeName(int i)
    {
        String s;
        if(i == 1)
            s = getString(R.string.ringtone);
        else
        if(i == 2)
            s = getString(R.string.notification_sound);
        else
        if(i == 4)
        {
            s = getString(R.string.alarm_sound);
        } else
        {
            throw new IllegalArgumentException("Invalid type: " + i);
        }
        return s;
    }

    /**
     * Reports telephony unless a manager exists and gives phone type 0, so a missing manager
     * counts as having telephony.
     */
    private boolean hasTelephony()
    {
        boolean flag = true;
        TelephonyManager telephonymanager = (TelephonyManager)getSystemService("phone");
        if(telephonymanager != null && telephonymanager.getPhoneType() == 0)
            flag = false;
        return flag;
    }

    /**
     * True only for a non-null string that differs from lastHtml; null input gives false, and a
     * null lastHtml makes any non-null string new.
     */
    private boolean isNewHtml(String s)
    {
        boolean flag = false;
        if(s != null)
        {
            boolean flag1 = s.equals(lastHtml);
            flag = false;
            if(!flag1)
                flag = true;
        }
        return flag;
    }

    /**
     * Asks the manager service to load the saved playlist file and passes it an age limit in
     * milliseconds: onCreate passes 86400000 (24 hours) or 0, and onRestart passes 86400000.
     */
    private void loadPlaylist(long l)
    {
        Intent intent = new Intent("com.mivorio.dev350134.app507556.Audio100317.PlaylistManager.action.LOAD", null, this, Audio100317_PlaylistManager.class);
        intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", "Audio100317_playlist.json");
        intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS", l);
        startService(intent);
    }

    /**
     * Makes index i current in the activity list, hands that list to the service with auto-advance
     * off, and sends the play intent with the index. The list adapter must already be set, because
     * the item is checked through it, and nothing is sent without a service.
     */
    private void playTrack(int i)
    {
        if(playlist != null)
            playlist.setCurrentIndex(i);
        if((AudioItem)getListAdapter().getItem(i) != null && audioService != null)
        {
            audioService.setPlaylist(playlist);
            audioService.refresh();
            audioService.setAutoAdvance(false);
            Intent intent = new Intent(audioService.getPlayAction(), null, this, audioService.getClass());
            intent.putExtra("com.mivorio.dev350134.app507556.extra.TRACK_INDEX", i);
            startService(intent);
            // Dropping the cached title view makes the next updateSeekBar set the title from the
            // service.
            trackTitleView = null;
            // Binds with the play intent itself; bindRequested stops onStart from binding again
            // before the connection arrives.
            if(!serviceConnected)
            {
                bindRequested = true;
                bindService(intent, audioServiceConnection, 1);
            } else
            {
                updateSeekBar();
            }
        }
    }

    /**
     * Saves the first visible row and the pixel offset of its top edge, which setupListView
     * restores with setSelectionFromTop, plus the playlist's player state and current index.
     * Example: row 7 scrolled 12 pixels above the top saves listIndex 7 and listTop -12.
     */
    private void savePlaylistState()
    {
        int i = getListView().getFirstVisiblePosition();
        View view = getListView().getChildAt(0);
        int j;
        SharedPreferences sharedpreferences;
        android.content.SharedPreferences.Editor editor;
        if(view == null)
            j = 0;
        else
            j = view.getTop();
        sharedpreferences = getPreferences(0);
        if(sharedpreferences != null)
        {
            editor = sharedpreferences.edit();
            if(editor != null)
            {
                editor.putInt("listIndex", i);
                editor.putInt("listTop", j);
                if(playlist != null)
                {
                    editor.putString("playerState", playlist.getPlayerState().name());
                    editor.putInt("currentTrack", playlist.getCurrentIndex());
                }
                editor.commit();
            }
        }
    }

    /**
     * Checks run in order: external storage mounted, a playlist, an item at a valid index, not a
     * live stream, and telephony for ringtones (type 1); each failure shows a toast instead. When
     * all pass, the item, the playlist folder and the type go to SetRingtoneService.
     */
    private void setAsSound(int i, int j)
    {
        if("mounted".equals(Environment.getExternalStorageState()))
        {
            if(playlist != null)
            {
                AudioItem audioitem = null;
                if(playlist.isValidIndex(i))
                    audioitem = playlist.getItem(i);
                if(audioitem != null)
                {
                    // The toast names the sound type through getSoundTypeName.
                    if(audioitem.getTrackType().isLiveStream())
                    {
                        Toast.makeText(this, getString(R.string.unable_to_set_live_stream, getSoundTypeName(j)), 1).show();
                    } else
                    if(!hasTelephony() && j == 1)
                        Toast.makeText(this, R.string.unable_to_set_ringtone_on_wifi, 1).show();
                    else
                    {
                        Intent intent = new Intent(this, SetRingtoneService.class);
                        intent.putExtra("com.mivorio.dev350134.app507556.SetRingtoneService.AUDIO_ITEM", audioitem);
                        intent.putExtra("com.mivorio.dev350134.app507556.SetRingtoneService.AUDIO_FOLDER", playlist.getFolder());
                        intent.putExtra("com.mivorio.dev350134.app507556.SetRingtoneService.RINGTONE_TYPE", j);
                        startService(intent);
                    }
                } else
                {
                    Toast.makeText(this, R.string.error_could_not_get_selected_item, 1).show();
                }
            } else
            {
                Toast.makeText(this, R.string.error_no_playlist, 1).show();
            }
        } else
        {
            Toast.makeText(this, getString(R.string.unable_to_set_no_external_storage, getSoundTypeName(j)), 1).show();
        }
    }

    /**
     * Creates the adapter on first use, otherwise points the existing adapter at the current
     * playlist, then restores the saved scroll position.
     */
    private void setupListView(ListView listview)
    {
        if(listview != null)
        {
            if(getListAdapter() == null)
                setListAdapter(new PlaylistAdapter(this, playlist, R.layout.audio_list_row_audio100317));
            else
            {
                PlaylistAdapter playlistadapter = (PlaylistAdapter)getListAdapter();
                if(playlistadapter != null)
                    playlistadapter.setPlaylist(playlist);
            }
            SharedPreferences sharedpreferences = getPreferences(0);
            if(sharedpreferences != null)
            {
                // Missing keys restore row 0 at offset 0.
                int i = sharedpreferences.getInt("listIndex", 0);
                int j = sharedpreferences.getInt("listTop", 0);
                getListView().setSelectionFromTop(i, j);
            }
            // One-shot sync: track 0 starts if the service is playing, or if it is paused on a
            // different playlist, since && binds tighter than ||; the flag is cleared either way.
            if(needsPlaylistSync && playlist != null && audioService != null)
            {
                boolean flag = playlist.isSamePlaylist(audioService.getPlaylist());
                if(audioService.isPlaying() || audioService.isPaused() && !flag)
                    playTrack(0);
                needsPlaylistSync = false;
            }
        }
    }

    /**
     * Applies the mode to service, playlist and indicator, then stores its name under REPEAT_MODE
     * in the file getRepeatMode reads; a toast shows only for a non-empty message, and the options
     * menu passes null.
     */
    private void setRepeatMode(RepeatMode repeatmode, String s)
    {
        if(audioService != null)
            audioService.setRepeatMode(repeatmode);
        if(playlist != null)
            playlist.setRepeatMode(repeatmode);
        updateRepeatIndicator(repeatmode);
        SharedPreferences sharedpreferences = getSharedPreferences("com.mivorio.dev350134.app507556.AudioActivity", 0);
        if(sharedpreferences != null)
        {
            android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
            if(editor != null)
            {
                editor.putString("REPEAT_MODE", repeatmode.name());
                editor.commit();
            }
        }
        if(s != null && s.length() > 0)
            showToast(s);
    }

    /**
     * Switching to shuffle reshuffles the activity list every time. The service's list takes the
     * same order but is reshuffled only when there is no activity list or it does not contain the
     * activity list's entries, so a service list holding them keeps its order.
     */
    private void setShuffleMode(PlayOrder playorder, String s)
    {
        if(playlist != null)
        {
            playlist.setPlayOrder(playorder);
            if(playorder == PlayOrder.SHUFFLE)
                playlist.shuffle();
        }
        Playlist playlist1;
        if(audioService != null)
            playlist1 = audioService.getPlaylist();
        else
            playlist1 = null;
        if(playlist1 != null)
        {
            playlist1.setPlayOrder(playorder);
            if(playorder == PlayOrder.SHUFFLE && (playlist == null || !playlist1.containsEntriesOf(playlist)))
                playlist1.shuffle();
        }
        updateShuffleIndicator(playorder);
        SharedPreferences sharedpreferences = getSharedPreferences("com.mivorio.dev350134.app507556.AudioActivity", 0);
        if(sharedpreferences != null)
        {
            android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
            if(editor != null)
            {
                editor.putString("PLAYLIST_MODE", playorder.name());
                editor.commit();
            }
        }
        if(s != null && s.length() > 0)
            showToast(s);
    }

    private void setTotalTime(String s)
    {
        if(totalTimeView == null)
            totalTimeView = (TextView)findViewById(R.id.time_total);
        if(totalTimeView != null)
            totalTimeView.setText(s);
    }

    /**
     * Shows the spinner on the refresh action if that item exists; otherwise records the request,
     * and onCreateOptionsMenu shows it once the item is found.
     */
    private void showProgressIndicator()
    {
        if(refreshMenuItem != null)
        {
            refreshMenuItem.setActionView(R.layout.actionbar_indeterminate_progress);
            startProgressWhenReady = false;
        } else
        {
            startProgressWhenReady = true;
        }
    }

    /**
     * Reuses one Toast so repeated messages replace each other's text instead of queueing; null or
     * empty text is ignored.
     */
    private void showToast(String s)
    {
        if(s != null && s.length() > 0)
        {
            if(toast == null)
                toast = Toast.makeText(this, "", 0);
            if(toast != null)
            {
                toast.setText(s);
                toast.show();
            }
        }
    }

    /**
     * Clears the load-in-progress fields at once, then posts the display work to the handler
     * created with the activity, so it runs later on that handler's thread.
     */
    private void showTrackMetadata(AudioItem audioitem, LoadResult loadresult)
    {
        trackInfoLoader = null;
        gettingTrackInfoItem = null;
        if(handler != null)
            handler.post(new PlayTrackRunnable7(this, audioitem, loadresult));
    }

    /**
     * Pause shows only when flag is set and the service holds this playlist; otherwise play shows.
     * Of the two buttons found, one is set visible (0) and the other gone (8).
     */
    private void updatePlayPauseButtons(boolean flag)
    {
        boolean flag1 = flag && isPlaylistPlaying();
        if(playButton == null)
            playButton = (ImageButton)findViewById(R.id.play);
        if(playButton != null)
        {
            if(flag1)
                playButton.setVisibility(8);
            else
                playButton.setVisibility(0);
        }
        if(pauseButton == null)
            pauseButton = (ImageButton)findViewById(R.id.pause);
        if(pauseButton != null)
        {
            if(flag1)
                pauseButton.setVisibility(0);
            else
                pauseButton.setVisibility(8);
        }
    }

    /**
     * Any mode other than ONE_TRACK or ALL_TRACKS, null included, shows the repeat-off icon.
     */
    private void updateRepeatIndicator(RepeatMode repeatmode)
    {
        ImageView imageview = (ImageView)findViewById(R.id.indicator_repeat);
        if(imageview != null)
        {
            if(repeatmode == RepeatMode.OFF)
                imageview.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_repeat_off));
            else
            if(repeatmode == RepeatMode.ONE_TRACK)
                imageview.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_repeat_one));
            else
            if(repeatmode == RepeatMode.ALL_TRACKS)
                imageview.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_repeat_all));
            else
                imageview.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_repeat_off));
        }
    }

    /**
     * Any order other than SHUFFLE shows the shuffle-off icon.
     */
    private void updateShuffleIndicator(PlayOrder playorder)
    {
        ImageView imageview = (ImageView)findViewById(R.id.indicator_shuffle);
        if(imageview != null)
        {
            if(playorder == PlayOrder.SEQUENTIAL)
                imageview.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_shuffle_off));
            else
            if(playorder == PlayOrder.SHUFFLE)
                imageview.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_shuffle_on));
            else
                imageview.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_shuffle_off));
        }
    }

    /**
     * Picks share text in order: the service's track title unless it is the no_track text, with a
     * stream's path appended; else the activity list's current item through formatTrackTitle; else
     * the fallback below.
     */
    private Intent createShareIntent()
    {
        String s = "";
        if(audioService != null && audioService.hasTrack())
        {
            String s1 = audioService.getTrackTitle();
            if(s1 != null && s1.length() > 0 && !s1.equals(getString(R.string.no_track)))
                s = getString(R.string.listening_to, s1);
            AudioItem audioitem = audioService.getCurrentItem();
            if(audioitem != null && audioitem.isStream())
            {
                if(s.length() > 0)
                    s = s + " ";
                s = s + audioitem.getPath();
            }
        } else
        if(playlist != null && playlist.getCurrentIndex() != -1)
        {
            s = formatTrackTitle(playlist.getCurrentItem());
        }
        // Empty text falls back to listening_to with the action bar title for the current theme
        // style.
        String s2 = s.length() == 0 ? getString(R.string.listening_to, ActionBarHelper.getTitle(this, themeStyle)) : s;
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", s2);
        return intent;
    }

    @Override
    protected void onActivityResult(int i, int j, Intent intent)
    {
        super.onActivityResult(i, j, intent);
    }

    @Override
    public void onBackPressed()
    {
        ActivityTracker.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view)
    {
        if(view != null)
        {
            int i = view.getId();
            // Play sends the activity list to the service and starts it at the list's current
            // index, or 0 without a list.
            if(i == R.id.play)
            {
                if(audioService != null)
                {
                    audioService.setPlaylist(playlist);
                    audioService.refresh();
                    Intent intent3 = new Intent(audioService.getPlayAction(), null, this, audioService.getClass());
                    int l = 0;
                    if(playlist != null)
                        l = playlist.getCurrentIndex();
                    intent3.putExtra("com.mivorio.dev350134.app507556.extra.TRACK_INDEX", l);
                    intent3.putExtra("com.mivorio.dev350134.app507556.extra.PLAYER_TYPE", 0);
                    startService(intent3);
                }
            } else
            if(i == R.id.pause)
            {
                if(audioService != null)
                {
                    Intent intent2 = new Intent(audioService.getPauseAction(), null, this, audioService.getClass());
                    startService(intent2);
                }
            } else
            if(i == R.id.stop)
            {
                if(audioService != null)
                {
                    Intent intent1 = new Intent(audioService.getStopAction(), null, this, audioService.getClass());
                    startService(intent1);
                }
            } else
            if(i == R.id.prev)
            {
                // While the service holds this list, previous and next go to the service;
                // otherwise they only move the local current index and redraw the list.
                if(isPlaylistPlaying())
                {
                    Intent intent = new Intent(audioService.getPrevAction(), null, this, audioService.getClass());
                    startService(intent);
                } else
                if(playlist != null)
                {
                    playlist.previous();
                    BaseAdapter baseadapter2 = (BaseAdapter)getListAdapter();
                    if(baseadapter2 != null)
                        baseadapter2.notifyDataSetChanged();
                } else
                {
                    Toast.makeText(this, R.string.error_no_playlist, 1).show();
                }
            } else
            if(i == R.id.next)
            {
                if(isPlaylistPlaying())
                {
                    startService(new Intent(audioService.getNextAction(), null, this, audioService.getClass()));
                } else
                if(playlist != null)
                {
                    playlist.advance(AdvanceMode.MANUAL);
                    BaseAdapter baseadapter1 = (BaseAdapter)getListAdapter();
                    if(baseadapter1 != null)
                        baseadapter1.notifyDataSetChanged();
                } else
                {
                    Toast.makeText(this, R.string.error_no_playlist, 1).show();
                }
            } else
            if(i == R.id.indicator_shuffle_box)
            {
                if(getShuffleMode() == PlayOrder.SEQUENTIAL)
                    setShuffleMode(PlayOrder.SHUFFLE, getString(R.string.audio_shuffle_is_on));
                else
                    setShuffleMode(PlayOrder.SEQUENTIAL, getString(R.string.audio_shuffle_is_off));
            } else
            if(i == R.id.indicator_repeat_box)
            {
                // Repeat cycles OFF to ONE_TRACK to ALL_TRACKS and back to OFF, each step with a
                // toast.
                RepeatMode repeatmode = getRepeatMode();
                if(repeatmode == RepeatMode.OFF)
                    setRepeatMode(RepeatMode.ONE_TRACK, getString(R.string.repeating_current_song));
                else
                if(repeatmode == RepeatMode.ONE_TRACK)
                    setRepeatMode(RepeatMode.ALL_TRACKS, getString(R.string.repeating_all_songs));
                else
                if(repeatmode == RepeatMode.ALL_TRACKS)
                    setRepeatMode(RepeatMode.OFF, getString(R.string.repeat_is_off));
            }
        }
    }

    /**
     * The item id carries the adapter position set in onCreateContextMenu and the group id the
     * action; adding listOffset gives the playlist index. Every listed group returns true even
     * when its preconditions fail, while unknown groups and id -1 go to the superclass.
     */
    @Override
    public boolean onContextItemSelected(android.view.MenuItem menuitem)
    {
        int i = menuitem.getItemId();
        boolean flag;
        if(i != -1)
        {
            int l = listOffset + i;
            switch(menuitem.getGroupId())
            {
            // Groups 1 to 3 map to sound types 1, 2 and 4, each only while its feature switch is
            // on.
            case 1:
                if(ringtoneEnabled)
                    setAsSound(l, 1);
                break;

            case 2:
                if(notificationEnabled)
                    setAsSound(l, 2);
                break;

            case 3:
                if(alarmEnabled)
                    setAsSound(l, 4);
                break;

            case 4:
                if(shareEnabled)
                {
                    Intent intent3;
                    // Share on a row builds its text from that row's item through
                    // formatTrackTitle, not from the current track as createShareIntent does.
                    if(playlist != null)
                    {
                        AudioItem audioitem = playlist.getItem(l);
                        if(audioitem != null)
                        {
                            String s = formatTrackTitle(audioitem);
                            String s1 = s.length() == 0 ? getString(R.string.listening_to, ActionBarHelper.getTitle(this, themeStyle)) : s;
                            intent3 = new Intent("android.intent.action.SEND");
                            intent3.setType("text/plain");
                            intent3.putExtra("android.intent.extra.TEXT", s1);
                        } else
                        {
                            Toast.makeText(this, R.string.error_could_not_get_selected_item, 1).show();
                            intent3 = null;
                        }
                    } else
                    {
                        Toast.makeText(this, R.string.error_no_playlist, 1).show();
                        intent3 = null;
                    }
                    if(intent3 != null)
                        startActivity(intent3);
                }
                break;

            case 6:
                if(playlist != null)
                {
                    AudioItem audioitem = playlist.getItem(l);
                    if(audioitem != null)
                    {
                        audioitem.getTrackType().isLiveStream();
                        // The item must be stored before showDialog(3), because preparing that
                        // dialog reads it to start the fetch.
                        gettingTrackInfoItem = audioitem;
                        showDialog(3);
                    }
                }
                break;

            case 11:
                if(playlist != null)
                {
                    AudioItem audioitem = playlist.getItem(l);
                    // Groups 11 and 12 download a downloadable, non-live item and differ only in
                    // autoplay; without a bound cache service the request goes out as a DOWNLOAD
                    // intent instead.
                    if(audioitem != null && audioitem.isDownloadable() && !audioitem.getTrackType().isLiveStream())
                    {
                        if(audioCacheService != null)
                        {
                            audioCacheService.download(audioitem.getPath(), false, true);
                        } else
                        {
                            Intent intent4 = new Intent("com.mivorio.dev350134.app507556.AudioCache.action.DOWNLOAD", null, getApplicationContext(), AudioCacheService.class);
                            intent4.putExtra("com.mivorio.dev350134.app507556.extra.FROM_URI", audioitem.getPath());
                            intent4.putExtra("com.mivorio.dev350134.app507556.extra.AUTOPLAY", true);
                            startService(intent4);
                        }
                    }
                }
                break;

            case 12:
                if(playlist != null)
                {
                    AudioItem audioitem = playlist.getItem(l);
                    if(audioitem != null && audioitem.isDownloadable() && !audioitem.getTrackType().isLiveStream())
                    {
                        if(audioCacheService != null)
                        {
                            audioCacheService.download(audioitem.getPath(), false, false);
                        } else
                        {
                            Intent intent2 = new Intent("com.mivorio.dev350134.app507556.AudioCache.action.DOWNLOAD", null, getApplicationContext(), AudioCacheService.class);
                            intent2.putExtra("com.mivorio.dev350134.app507556.extra.FROM_URI", audioitem.getPath());
                            intent2.putExtra("com.mivorio.dev350134.app507556.extra.AUTOPLAY", false);
                            startService(intent2);
                        }
                    }
                }
                break;

            case 13:
                if(playlist != null && audioCacheService != null)
                {
                    AudioItem audioitem = playlist.getItem(l);
                    if(audioitem != null)
                        audioCacheService.cancelDownload(audioitem.getPath());
                }
                break;

            // Groups 14 and 15 both play; the menu uses 15 while the item's download is queued or
            // running.
            case 14:
                playTrack(l);
                break;

            case 15:
                playTrack(l);
                break;

            case 16:
                // Pause and stop act only on the current item of the list the service holds.
                if(audioService != null && playlist != null && playlist.isSamePlaylist(audioService.getPlaylist()) && playlist.isCurrent(l))
                {
                    audioService.refresh();
                    audioService.setAutoAdvance(false);
                    Intent intent1 = new Intent(audioService.getPauseAction(), null, this, audioService.getClass());
                    startService(intent1);
                }
                break;

            case 17:
                if(audioService != null && playlist != null && playlist.isSamePlaylist(audioService.getPlaylist()) && playlist.isCurrent(l))
                {
                    audioService.refresh();
                    audioService.setAutoAdvance(false);
                    Intent intent = new Intent(audioService.getStopAction(), null, this, audioService.getClass());
                    startService(intent);
                }
                break;

            case 18:
                if(audioService != null && playlist != null)
                {
                    boolean flag2;
                    // Reset progress seeks the service to 0 when the item is current and zeroes
                    // the cache service's stored progress for its URI; the list is redrawn when
                    // either happened.
                    if(playlist.isSamePlaylist(audioService.getPlaylist()) && playlist.isCurrent(l))
                    {
                        audioService.refresh();
                        audioService.setAutoAdvance(false);
                        audioService.seekTo(0);
                        if(audioCacheService != null)
                            audioCacheService.setProgress(playlist.getItemUri(l), 0);
                        flag2 = true;
                    } else
                    if(audioCacheService != null)
                    {
                        audioCacheService.setProgress(playlist.getItemUri(l), 0);
                        flag2 = true;
                    } else
                    {
                        flag2 = false;
                    }
                    if(flag2)
                    {
                        BaseAdapter baseadapter = (BaseAdapter)getListAdapter();
                        if(baseadapter != null)
                            baseadapter.notifyDataSetChanged();
                    }
                }
                break;

            case 19:
                if(playlist != null)
                {
                    AudioItem audioitem = playlist.getItem(l);
                    if(audioitem != null)
                    {
                        if(audioCacheService != null)
                        {
                            // Delete uses the bound cache service, or a DELETE intent when none is
                            // bound.
                            audioCacheService.deleteItem(audioitem.getPath());
                        } else
                        {
                            Intent intent5 = new Intent("com.mivorio.dev350134.app507556.AudioCache.action.DELETE", null, getApplicationContext(), AudioCacheService.class);
                            intent5.putExtra("com.mivorio.dev350134.app507556.extra.FROM_URI", audioitem.getPath());
                            startService(intent5);
                        }
                    }
                }
                break;

            default:
                return super.onContextItemSelected(menuitem);
            }
            flag = true;
        } else
        {
            flag = super.onContextItemSelected(menuitem);
        }
        return flag;
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Builds the controls, restores saved UI state, then either starts a playlist load, builds
        // the playlist directly, or waits for a load already running in the manager.
        setContentView(R.layout.audio_list);
        // The controls come from a stub; if inflation yields nothing the stub is hidden, and a
        // color string ColorParser rejects leaves the title color unchanged.
        ViewStub viewstub = (ViewStub)findViewById(R.id.music_controls);
        if(viewstub != null)
        {
            viewstub.setLayoutResource(R.layout.music_controls);
            viewstub.setInflatedId(-1);
            View view = viewstub.inflate();
            if(view == null)
                viewstub.setVisibility(8);
            else
            {
                TextView textview = (TextView)view.findViewById(R.id.track_title);
                if(textview != null)
                    try
                    {
                        textview.setTextColor(ColorParser.parse("#bebebe"));
                    }
                    catch(IllegalArgumentException illegalargumentexception) { }
            }
        }
        if(playButton == null)
            playButton = (ImageButton)findViewById(R.id.play);
        if(playButton != null)
            playButton.setOnClickListener(this);
        if(pauseButton == null)
            pauseButton = (ImageButton)findViewById(R.id.pause);
        if(pauseButton != null)
            pauseButton.setOnClickListener(this);
        ImageButton imagebutton = (ImageButton)findViewById(R.id.prev);
        if(imagebutton != null)
            imagebutton.setOnClickListener(this);
        ImageButton imagebutton1 = (ImageButton)findViewById(R.id.next);
        if(imagebutton1 != null)
            imagebutton1.setOnClickListener(this);
        View view1 = findViewById(R.id.indicator_shuffle_box);
        if(view1 != null)
            view1.setOnClickListener(this);
        View view2 = findViewById(R.id.indicator_repeat_box);
        if(view2 != null)
            view2.setOnClickListener(this);
        if(themeStyle == -1)
            themeStyle = ActionBarHelper.getThemeStyle(this);
        ActionBar actionbar = getSupportActionBar();
        if(actionbar != null)
        {
            ActionBarHelper.configureActionBar(actionbar, false, sThemeHelper.shouldUseHomeAsUp(this, "classic"));
            ActionBarHelper.applyActionBarStyle(this, actionbar, themeStyle);
        }
        ListView listview = getListView();
        // Long presses on rows open the context menu built in onCreateContextMenu.
        registerForContextMenu(listview);
        backgroundImage = (ImageView)findViewById(R.id.background_image);
        if(backgroundImage != null)
            BitmapLoader.loadBitmapInto(backgroundImage, getResources(), R.drawable.audio100317_background_image);
        View view3 = findViewById(R.id.background_frosting);
        if(view3 != null)
            view3.setBackgroundColor(0x7f333333);
        boolean flag2;
        if(bundle != null)
        {
            // With a saved bundle, flag2 becomes true when the info dialog was showing or a fetch
            // was in progress.
            boolean flag1 = showingTrackInfo = bundle.getBoolean("ShowingTrackInfo");
            lastHtml = bundle.getString("LastBad7Html");
            String s1 = "got mLastBad7Html: " + lastHtml;
            gettingTrackInfoItem = (AudioItem)bundle.getParcelable("GettingTrackInfo");
            flag2 = gettingTrackInfoItem != null ? true : flag1;
            trackInfoTitle = bundle.getString("TrackInfoTitle");
            trackInfoAlbum = bundle.getString("TrackInfoAlbum");
            trackInfoArtist = bundle.getString("TrackInfoArtist");
            trackInfoYear = bundle.getString("TrackInfoYear");
            trackInfoShoutcast = bundle.getString("TrackInfoShoutcast");
            trackInfoDescription = bundle.getString("TrackInfoDescription");
            trackInfoScrollY = bundle.getInt("TrackInfoScrollY", 0);
            statusText = bundle.getString("StatusText");
            if(statusText != null)
                setTrackTitle(statusText);
            startProgressWhenReady = bundle.getBoolean("StartProgressWhenActionReady");
            needRefreshAction = bundle.getBoolean("NeedRefreshAction");
            playlistExpandable = bundle.getBoolean("PlaylistIsExpandable");
        } else
        {
            flag2 = false;
        }
        needsPlaylistSync = false;
        // When the manager is idle, an expandable playlist is loaded with a max age of 86400000 ms
        // (24 hours), or 0 while track info is shown or pending; otherwise the playlist is built
        // from the resource arrays and shown at once.
        if(!Audio100317_PlaylistManager.isLoadingOrExpanding(this))
        {
            playlistExpandable = Playlist.isExpandable(this, R.array.Audio100317_track_types, R.array.Audio100317_track_files);
            if(playlistExpandable)
            {
                needRefreshAction = true;
                loadPlaylist(!showingTrackInfo && !flag2 ? 86400000L : 0L);
            } else
            {
                // The built playlist takes its name, the four resource arrays, the stored modes
                // and this class's name as owner.
                playlist = (new PlaylistBuilder(this)).withName("Audio100317/playlist_507556_350134_100317").withResources(this, R.array.Audio100317_track_files, R.array.Audio100317_track_titles, R.array.Audio100317_track_descriptions, R.array.Audio100317_track_types).withSource(PlaylistSource.AUTOMATIC).withPlayOrder(getShuffleMode()).withRepeatMode(getRepeatMode()).withOwner(getClass().getName()).build();
                setupListView(listview);
            }
        } else
        {
            // When the manager is busy, the result arrives through PlaylistManagerReceiver; a
            // fresh start only recomputes expandability, which also decides the refresh action,
            // and an expansion in progress shows the spinner.
            if(bundle == null)
                needRefreshAction = playlistExpandable = Playlist.isExpandable(this, R.array.Audio100317_track_types, R.array.Audio100317_track_files);
            if(Audio100317_PlaylistManager.isExpanding(this))
                showProgressIndicator();
        }
        setVolumeControlStream(3);
        ActivityTracker.attach(this, (LinearLayout)findViewById(R.id.contentLayout));
        ActivityHelper.applyTo(this);
        // The default display's rotation is kept in displayRotation.
        Display display = ((WindowManager)getSystemService("window")).getDefaultDisplay();
        if(display != null)
            displayRotation = display.getRotation();
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextmenu, View view, ContextMenu.ContextMenuInfo contextmenuinfo)
    {
        super.onCreateContextMenu(contextmenu, view, contextmenuinfo);
        AdapterView.AdapterContextMenuInfo adaptercontextmenuinfo = (AdapterView.AdapterContextMenuInfo)contextmenuinfo;
        // Menu items store the adapter position as their id; the playlist index adds listOffset,
        // and an invalid index or missing playlist adds no items.
        int i = adaptercontextmenuinfo.position + listOffset;
        if(playlist != null)
            if(playlist.isValidIndex(i))
            {
                AudioItem audioitem = playlist.getItem(i);
                if(audioitem != null)
                {
                    contextmenu.setHeaderTitle(audioitem.getTitle());
                    // The track-info entry needs an item; without one the header falls back to a
                    // generic title.
                    contextmenu.add(6, adaptercontextmenuinfo.position, 0, R.string.audio_context_menu_track_info);
                } else
                {
                    contextmenu.setHeaderTitle(R.string.audio_context_menu_title);
                }
                // Ringtone needs telephony as well as its switch.
                if(ringtoneEnabled && hasTelephony())
                    contextmenu.add(1, adaptercontextmenuinfo.position, 0, R.string.audio_context_menu_ringtone);
                if(notificationEnabled)
                    contextmenu.add(2, adaptercontextmenuinfo.position, 0, R.string.audio_context_menu_notification_sound);
                if(alarmEnabled)
                    contextmenu.add(3, adaptercontextmenuinfo.position, 0, R.string.audio_context_menu_alarm_sound);
                if(shareEnabled)
                    contextmenu.add(4, adaptercontextmenuinfo.position, 0, R.string.audio_context_menu_share);
                if(audioitem != null)
                {
                    // Pause, stop and reset progress act on the track the service plays from this playlist.
                    boolean flag = audioService != null && audioService.hasCurrentTrack() && playlist.isSamePlaylist(audioService.getPlaylist()) && playlist.isCurrent(i);
                    // Without a bound cache service the state is NONE, so cancel and delete are
                    // not offered.
                    CacheState cachestate = audioCacheService != null ? audioCacheService.getStatus(audioitem.getPath()) : CacheState.NONE;
                    boolean flag1 = cachestate == CacheState.QUEUED || cachestate == CacheState.DOWNLOADING;
                    // Pause replaces Play only when this item is current and the service is
                    // playing; Play uses group 15 during a download and 14 otherwise.
                    if(flag && audioService.isPlaying())
                        contextmenu.add(16, adaptercontextmenuinfo.position, 0, R.string.pause);
                    else
                        contextmenu.add(flag1 ? 15 : 14, adaptercontextmenuinfo.position, 0, R.string.play);
                    if(flag)
                    {
                        contextmenu.add(17, adaptercontextmenuinfo.position, 0, R.string.menu_stop);
                        contextmenu.add(18, adaptercontextmenuinfo.position, 0, R.string.audio_context_menu_reset_progress);
                    }
                    // At most one download choice appears: cancel while queued or downloading,
                    // delete when cached, or the two download actions for a downloadable non-live
                    // item.
                    if(flag1)
                        contextmenu.add(13, adaptercontextmenuinfo.position, 0, R.string.audio_context_menu_cancel_download);
                    else
                    if(audioCacheService != null && audioCacheService.isCached(audioitem.getPath()))
                        contextmenu.add(19, adaptercontextmenuinfo.position, 0, R.string.audio_context_menu_delete_download);
                    else
                    if(audioitem.isDownloadable() && !audioitem.getTrackType().isLiveStream())
                    {
                        contextmenu.add(11, adaptercontextmenuinfo.position, 0, R.string.audio_context_menu_download_and_play);
                        contextmenu.add(12, adaptercontextmenuinfo.position, 0, R.string.audio_context_menu_download);
                    }
                }
            }
    }

    @Override
    protected Dialog onCreateDialog(int i)
    {
        Dialog obj;
        // Dialog 0 comes from DialogFactory, 2 is the track-info dialog whose view is kept in
        // trackInfoView, and 3 is an indeterminate progress dialog.
        switch(i)
        {
        default:
            obj = super.onCreateDialog(i);
            break;

        case 0:
            obj = DialogFactory.createDialog(this);
            break;

        case 2:
            trackInfoView = LayoutInflater.from(this).inflate(R.layout.audio_track_info, null);
            // The OK button and cancelling both get listeners holding this activity.
            obj = (new AlertDialog.Builder(this)).setTitle(R.string.track_info_dialog_title).setView(trackInfoView).setPositiveButton(android.R.string.ok, new DialogClickListener9(this)).setOnCancelListener(new DismissOnCancelListener(this)).create();
            break;

        case 3:
            ProgressDialog progressdialog = new ProgressDialog(this);
            obj = progressdialog;
            progressdialog.setMessage(getString(R.string.getting_track_info));
            progressdialog.setIndeterminate(true);
            // Cancelling the progress dialog goes to CancelTaskListener6 with this activity.
            progressdialog.setOnCancelListener(new CancelTaskListener6(this));
            break;
        }
        return obj;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater menuinflater;
        ShareActionProvider shareactionprovider;
        menuinflater = getSupportMenuInflater();
        menuinflater.inflate(R.menu.audio_list_options_menu, menu);
        // The provider's share intent is built when the menu is created, so its text reflects the
        // track at that moment.
        if(shareMenuEnabled)
        {
            MenuItem menuitem = menu.findItem(R.id.share);
            if(menuitem != null)
            {
                shareactionprovider = (ShareActionProvider)menuitem.getActionProvider();
                if(shareactionprovider != null)
                {
                    shareactionprovider.setHistoryFileName("share_history.xml");
                    shareactionprovider.setShareIntent(createShareIntent());
                }
            }
        } else
        {
            menu.removeItem(R.id.share);
        }
        ActionBarHelper.addCommonMenuItems(menuinflater, menu);
        // The refresh item is kept only when needRefreshAction is set, and a spinner request made
        // before the menu existed is shown now.
        if(needRefreshAction)
        {
            refreshMenuItem = menu.findItem(R.id.refresh);
            if(startProgressWhenReady)
                showProgressIndicator();
        } else
        {
            refreshMenuItem = null;
            menu.removeItem(R.id.refresh);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy()
    {
        ActivityTracker.onDestroyed(this);
        super.onDestroy();
        AudioService audioservice = audioService;
        // Cancels any running metadata fetch and drops the references to it and to the service.
        if(trackInfoLoader != null)
        {
            trackInfoLoader.cancel(true);
            trackInfoLoader = null;
        }
        gettingTrackInfoItem = null;
        audioService = null;
        // Clears both image and background drawables of the background image before dropping the
        // view.
        if(backgroundImage != null)
        {
            backgroundImage.setImageDrawable(null);
            backgroundImage.setBackgroundDrawable(null);
            backgroundImage = null;
        }
    }

    @Override
    protected void onListItemClick(ListView listview, View view, int i, long l)
    {
        int j = i + listOffset;
        // Negative indices are ignored; the superclass call runs either way.
        if(j >= 0)
            playTrack(j);
        super.onListItemClick(listview, view, i, l);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem)
    {
        boolean flag1;
        switch(menuitem.getItemId())
        {
        case R.id.stop:
            if(audioService != null)
                startService(new Intent(audioService.getStopAction(), null, this, audioService.getClass()));
            flag1 = true;
            break;

        case R.id.refresh:
            // Refresh saves the list position first, so setupListView can restore it when the
            // expanded playlist is shown.
            savePlaylistState();
            expandPlaylist();
            flag1 = true;
            break;

        case R.id.share:
            // Share rebuilds the intent here, so it reflects the current track even if the menu's
            // provider holds older text.
            startActivity(createShareIntent());
            flag1 = true;
            break;

        // Shuffle items return false, so the click still goes on to ActionBarHelper and the
        // superclass.
        case R.id.shuffle_mode_on:
            setShuffleMode(PlayOrder.SHUFFLE, null);
            flag1 = false;
            break;

        case R.id.shuffle_mode_off:
            setShuffleMode(PlayOrder.SEQUENTIAL, null);
            flag1 = false;
            break;

        // Repeat items count as handled only when a playlist exists.
        case R.id.repeat_mode_off:
            if(playlist != null)
            {
                setRepeatMode(RepeatMode.OFF, null);
                flag1 = true;
            } else
            {
                flag1 = false;
            }
            break;

        case R.id.repeat_mode_single:
            if(playlist != null)
            {
                setRepeatMode(RepeatMode.ONE_TRACK, null);
                flag1 = true;
            } else
            {
                flag1 = false;
            }
            break;

        case R.id.repeat_mode_all:
            if(playlist != null)
            {
                setRepeatMode(RepeatMode.ALL_TRACKS, null);
                flag1 = true;
            } else
            {
                flag1 = false;
            }
            break;

        case R.id.goto_current_track:
            if(playlist != null)
            {
                AudioService audioservice = audioService;
            }
            Toast.makeText(this, R.string.no_current_track, 1).show();
            flag1 = true;
            break;

        default:
            flag1 = false;
            break;
        }
        // Unhandled items go to ActionBarHelper's common items, then to the superclass.
        return flag1 || ActionBarHelper.onCommonMenuItemSelected(this, menuitem) || super.onOptionsItemSelected(menuitem);
    }

    @Override
    protected void onPause()
    {
        ActivityTracker.onPaused(this);
        super.onPause();
        // The list position is saved on every pause, so setupListView can restore it later.
        savePlaylistState();
        retainingInstance = false;
    }

    @Override
    protected void onPrepareDialog(int i, Dialog dialog)
    {
        super.onPrepareDialog(i, dialog);
        // Each section's heading, divider line and text are shown (0) when its field is non-empty
        // and gone (8) otherwise; an empty title shows track_has_no_title.
        if(i == 2)
        {
            if(showingTrackInfo && trackInfoView != null)
            {
                TextView textview = (TextView)trackInfoView.findViewById(R.id.title_text);
                if(textview != null)
                    if(trackInfoTitle != null && trackInfoTitle.length() > 0)
                        textview.setText(trackInfoTitle);
                    else
                        textview.setText(getString(R.string.track_has_no_title));
                View view = trackInfoView.findViewById(R.id.artist_heading);
                View view1 = trackInfoView.findViewById(R.id.artist_line);
                TextView textview1 = (TextView)trackInfoView.findViewById(R.id.artist_text);
                if(trackInfoArtist != null && trackInfoArtist.length() > 0)
                {
                    if(view != null)
                        view.setVisibility(0);
                    if(view1 != null)
                        view1.setVisibility(0);
                    if(textview1 != null)
                    {
                        textview1.setText(trackInfoArtist);
                        textview1.setVisibility(0);
                    }
                } else
                {
                    if(view != null)
                        view.setVisibility(8);
                    if(view1 != null)
                        view1.setVisibility(8);
                    if(textview1 != null)
                        textview1.setVisibility(8);
                }
                View view2 = trackInfoView.findViewById(R.id.album_heading);
                View view3 = trackInfoView.findViewById(R.id.album_line);
                TextView textview2 = (TextView)trackInfoView.findViewById(R.id.album_text);
                if(trackInfoAlbum != null && trackInfoAlbum.length() > 0)
                {
                    if(view2 != null)
                        view2.setVisibility(0);
                    if(view3 != null)
                        view3.setVisibility(0);
                    if(textview2 != null)
                    {
                        textview2.setText(trackInfoAlbum);
                        textview2.setVisibility(0);
                    }
                } else
                {
                    if(view2 != null)
                        view2.setVisibility(8);
                    if(view3 != null)
                        view3.setVisibility(8);
                    if(textview2 != null)
                        textview2.setVisibility(8);
                }
                View view4 = trackInfoView.findViewById(R.id.year_heading);
                View view5 = trackInfoView.findViewById(R.id.year_line);
                TextView textview3 = (TextView)trackInfoView.findViewById(R.id.year_text);
                if(trackInfoYear != null && trackInfoYear.length() > 0)
                {
                    if(view4 != null)
                        view4.setVisibility(0);
                    if(view5 != null)
                        view5.setVisibility(0);
                    if(textview3 != null)
                    {
                        textview3.setText(trackInfoYear);
                        textview3.setVisibility(0);
                    }
                } else
                {
                    if(view4 != null)
                        view4.setVisibility(8);
                    if(view5 != null)
                        view5.setVisibility(8);
                    if(textview3 != null)
                        textview3.setVisibility(8);
                }
                View view6 = trackInfoView.findViewById(R.id.shoutcast_heading);
                View view7 = trackInfoView.findViewById(R.id.shoutcast_line);
                TextView textview4 = (TextView)trackInfoView.findViewById(R.id.shoutcast_text);
                if(trackInfoShoutcast != null && trackInfoShoutcast.length() > 0)
                {
                    if(view6 != null)
                        view6.setVisibility(0);
                    if(view7 != null)
                        view7.setVisibility(0);
                    if(textview4 != null)
                    {
                        textview4.setText(trackInfoShoutcast);
                        textview4.setVisibility(0);
                    }
                } else
                {
                    if(view6 != null)
                        view6.setVisibility(8);
                    if(view7 != null)
                        view7.setVisibility(8);
                    if(textview4 != null)
                        textview4.setVisibility(8);
                }
                View view8 = trackInfoView.findViewById(R.id.description_heading);
                View view9 = trackInfoView.findViewById(R.id.description_line);
                TextView textview5 = (TextView)trackInfoView.findViewById(R.id.description_text);
                if(trackInfoDescription != null && trackInfoDescription.length() > 0)
                {
                    if(view8 != null)
                        view8.setVisibility(0);
                    if(view9 != null)
                        view9.setVisibility(0);
                    if(textview5 != null)
                    {
                        textview5.setText(trackInfoDescription);
                        textview5.setVisibility(0);
                        // ScrollRunnable4 is posted to the scroll view rather than run here, so it
                        // runs after this method returns.
                        ScrollView scrollview = (ScrollView)trackInfoView.findViewById(R.id.scrollview);
                        if(scrollview != null)
                            scrollview.post(new ScrollRunnable4(this, scrollview));
                    }
                } else
                {
                    if(view8 != null)
                        view8.setVisibility(8);
                    if(view9 != null)
                        view9.setVisibility(8);
                    if(textview5 != null)
                        textview5.setVisibility(8);
                }
            }
        } else
        if(i == 3)
        {
            AudioItem audioitem = gettingTrackInfoItem;
            if(audioitem != null)
            {
                // A live stream is fetched only if its path differs from lastHtml; otherwise an
                // empty result is shown at once.
                if(audioitem.getTrackType().isLiveStream())
                {
                    if(isNewHtml(audioitem.getPath()))
                    {
                        gettingTrackInfoItem = audioitem;
                        // The fetch task reports to a PlaybackListener built for this item.
                        PlaybackListener playbacklistener = new PlaybackListener(this, audioitem);
                        MetadataFetchTask metadatafetchtask = new MetadataFetchTask(playbacklistener);
                        trackInfoLoader = metadatafetchtask;
                        metadatafetchtask.execute(new String[] {
                            audioitem.getPath()
                        });
                    } else
                    {
                        showTrackMetadata(audioitem, LoadResult.empty());
                    }
                } else
                {
                    gettingTrackInfoItem = audioitem;
                    TrackInfoCallback19 trackinfocallback = new TrackInfoCallback19(this, audioitem);
                    if(audioitem.isAsset())
                    {
                        MetadataTask metadatatask = new MetadataTask(trackinfocallback);
                        trackInfoLoader = metadatatask;
                        try
                        {
                            String s = audioitem.getPath();
                            String s1 = playlist != null ? playlist.getFolder() : null;
                            // Asset paths are prefixed with the playlist folder when it is
                            // non-empty: folder music and path a.mp3 open music/a.mp3.
                            String s2 = s1 != null && !"".equals(s1) ? s1 + "/" + s : s;
                            metadatatask.execute(new AssetFileDescriptor[] {
                                getAssets().openFd(s2)
                            });
                        }
                        catch(IOException ioexception)
                        {
                            // If the asset cannot be opened, the load fields are cleared and
                            // ShowTrackInfoRunnable4 is posted instead.
                            ioexception.printStackTrace();
                            trackInfoLoader = null;
                            gettingTrackInfoItem = null;
                            if(handler != null)
                                handler.post(new ShowTrackInfoRunnable4(this, audioitem));
                        }
                    } else
                    {
                        // Non-asset items are read by AudioFileTask from their path.
                        AudioFileTask audiofiletask = new AudioFileTask(trackinfocallback);
                        trackInfoLoader = audiofiletask;
                        audiofiletask.execute(new String[] {
                            audioitem.getPath()
                        });
                    }
                }
            } else
            if(handler != null)
            {
                // With no item to fetch, UnableToGetInfoRunnable4 is posted.
                handler.post(new UnableToGetInfoRunnable4(this));
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Checks the submenu entry matching the stored shuffle mode and, below, the stored repeat
        // mode, using repeat off for anything else.
        MenuItem menuitem = menu.findItem(R.id.shuffle_mode);
        if(menuitem != null)
        {
            SubMenu submenu1 = menuitem.getSubMenu();
            if(submenu1 != null)
            {
                MenuItem menuitem3;
                if(getShuffleMode() == PlayOrder.SEQUENTIAL)
                    menuitem3 = submenu1.findItem(R.id.shuffle_mode_off);
                else
                    menuitem3 = submenu1.findItem(R.id.shuffle_mode_on);
                if(menuitem3 != null)
                    menuitem3.setChecked(true);
            }
        }
        MenuItem menuitem1 = menu.findItem(R.id.repeat_mode);
        if(menuitem1 != null)
        {
            SubMenu submenu = menuitem1.getSubMenu();
            if(submenu != null)
            {
                int i;
                MenuItem menuitem2;
                switch(getRepeatMode())
                {
                case OFF:
                    i = R.id.repeat_mode_off;
                    break;

                case ONE_TRACK:
                    i = R.id.repeat_mode_single;
                    break;

                case ALL_TRACKS:
                    i = R.id.repeat_mode_all;
                    break;

                default:
                    i = R.id.repeat_mode_off;
                    break;
                }
                menuitem2 = submenu.findItem(i);
                if(menuitem2 != null)
                    menuitem2.setChecked(true);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        // For an expandable playlist, the manager's stored status picks the path: EXPANDED expands
        // again, SAVED reloads with the 24-hour limit, and any other status does nothing.
        if(playlistExpandable)
        {
            ActivityTracker.onRestarted();
            PlaylistStatus playliststatus = Audio100317_PlaylistManager.readStatus(this);
            if(playliststatus == PlaylistStatus.EXPANDED)
                expandPlaylist();
            else
            if(playliststatus == PlaylistStatus.SAVED)
                loadPlaylist(86400000L);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle)
    {
        super.onRestoreInstanceState(bundle);
        // bundle must be non-null here; the state waits in savedListState until onResume.
        savedListState = bundle.getParcelable("listState");
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if(savedListState != null)
        {
            // Applied once, then cleared so later resumes keep the current scroll.
            getListView().onRestoreInstanceState(savedListState);
            savedListState = null;
        }
        ActivityTracker.onResumed(this);
    }

    @Override
    public Object onRetainNonConfigurationInstance()
    {
        retainingInstance = true;
        return super.onRetainNonConfigurationInstance();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        savedListState = getListView().onSaveInstanceState();
        // Keys written here mirror the ones onCreate and onRestoreInstanceState read.
        bundle.putParcelable("listState", savedListState);
        if(gettingTrackInfoItem != null)
            bundle.putParcelable("GettingTrackInfo", gettingTrackInfoItem);
        bundle.putString("LastBad7Html", lastHtml);
        bundle.putBoolean("ShowingTrackInfo", showingTrackInfo);
        // The scroll offset is written only while dialog 2 shows; otherwise onCreate reads its
        // default of 0.
        if(showingTrackInfo && trackInfoView != null)
        {
            View view = trackInfoView.findViewById(R.id.scrollview);
            if(view != null)
            {
                trackInfoScrollY = view.getScrollY();
                bundle.putInt("TrackInfoScrollY", trackInfoScrollY);
            }
        }
        bundle.putString("TrackInfoTitle", trackInfoTitle);
        bundle.putString("TrackInfoAlbum", trackInfoAlbum);
        bundle.putString("TrackInfoArtist", trackInfoArtist);
        bundle.putString("TrackInfoYear", trackInfoYear);
        bundle.putString("TrackInfoShoutcast", trackInfoShoutcast);
        bundle.putString("TrackInfoDescription", trackInfoDescription);
        bundle.putBoolean("StartProgressWhenActionReady", startProgressWhenReady);
        bundle.putBoolean("NeedRefreshAction", needRefreshAction);
        bundle.putBoolean("PlaylistIsExpandable", playlistExpandable);
        bundle.putString("StatusText", statusText);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        ActivityTracker.onStarted(this);
        ActionBarHelper.refreshActionBar(getSupportActionBar(), themeStyle);
        streamType = PodcastPreferences.getPlayerType(this);
        // Binds the audio service only if not connected and no bind is pending; the cache service
        // is bound on every start.
        if(!serviceConnected && !bindRequested)
        {
            bindRequested = true;
            Intent intent1 = new Intent("com.mivorio.dev350134.app507556.audio.action.START", null, this, AudioService.class);
            intent1.putExtra("com.mivorio.dev350134.app507556.extra.PLAYER_TYPE", 0);
            bindService(intent1, audioServiceConnection, 1);
        }
        bindService(new Intent(this, AudioCacheService.class), cacheServiceConnection, 1);
        // Receivers are registered only when null, and onStop unregisters and nulls them, so each
        // start registers each one once.
        if(audioServiceReceiver == null)
        {
            IntentFilter intentfilter1 = new IntentFilter("com.mivorio.dev350134.app507556.broadcast.STATE_CHANGED");
            intentfilter1.addAction("com.mivorio.dev350134.app507556.broadcast.NOW_PLAYING_TEXT_CHANGED");
            intentfilter1.addAction("com.mivorio.dev350134.app507556.broadcast.POSITION_CHANGED");
            intentfilter1.addAction("com.mivorio.dev350134.app507556.broadcast.TRACK_CHANGED");
            intentfilter1.addAction("com.mivorio.dev350134.app507556.broadcast.ERROR");
            intentfilter1.addCategory("android.intent.category.DEFAULT");
            audioServiceReceiver = new Audio100317$AudioServiceReceiver(this);
            if(audioServiceReceiver != null)
                registerReceiver(audioServiceReceiver, intentfilter1);
        }
        if(setRingtoneReceiver == null)
        {
            IntentFilter intentfilter = new IntentFilter("com.mivorio.dev350134.app507556.SetRingtoneService.RINGTONE_SET");
            intentfilter.addAction("com.mivorio.dev350134.app507556.SetRingtoneService.ERROR");
            intentfilter.addCategory("android.intent.category.DEFAULT");
            setRingtoneReceiver = new Audio100317$SetRingtoneReceiver(this);
            if(setRingtoneReceiver != null)
                registerReceiver(setRingtoneReceiver, intentfilter);
        }
        if(playlistManagerReceiver == null)
        {
            IntentFilter intentfilter2 = new IntentFilter("com.mivorio.dev350134.app507556.Audio100317.PlaylistManager.broadcast.PLAYLIST_LOADED");
            intentfilter2.addAction("com.mivorio.dev350134.app507556.Audio100317.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
            intentfilter2.addAction("com.mivorio.dev350134.app507556.Audio100317.PlaylistManager.broadcast.PLAYLIST_SAVED");
            intentfilter2.addAction("com.mivorio.dev350134.app507556.Audio100317.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
            intentfilter2.addAction("com.mivorio.dev350134.app507556.Audio100317.PlaylistManager.broadcast.ERROR");
            intentfilter2.addCategory("android.intent.category.DEFAULT");
            playlistManagerReceiver = new Audio100317$PlaylistManagerReceiver(this);
            if(playlistManagerReceiver != null)
                registerReceiver(playlistManagerReceiver, intentfilter2);
        }
        // Syncs the seek bar, times and buttons with the service as of this start.
        updateSeekBar();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // An expandable playlist is saved unless the manager is already saving or expanding.
        if(playlistExpandable && !Audio100317_PlaylistManager.isSavingOrExpanding(this))
            savePlaylist();
        if(trackInfoShowTask != null)
        {
            trackInfoShowTask.cancel(true);
            trackInfoShowTask = null;
        }
        // Unbinds only once connected; clearing bindRequested lets the next onStart bind again.
        if(serviceConnected)
        {
            unbindService(audioServiceConnection);
            serviceConnected = false;
            bindRequested = false;
        }
        // The cache service is unbound on every stop, matching its unconditional bind in onStart.
        unbindService(cacheServiceConnection);
        if(audioServiceReceiver != null)
        {
            unregisterReceiver(audioServiceReceiver);
            audioServiceReceiver = null;
        }
        if(setRingtoneReceiver != null)
        {
            unregisterReceiver(setRingtoneReceiver);
            setRingtoneReceiver = null;
        }
        if(playlistManagerReceiver != null)
        {
            unregisterReceiver(playlistManagerReceiver);
            playlistManagerReceiver = null;
        }
        // Dropped views are looked up again by setTrackTitle and updateSeekBar, and a title view
        // left null lets updateSeekBar refill the title.
        trackTitleView = null;
        seekBar = null;
        hideProgressIndicator();
        ActivityTracker.onStopped(this);
    }

    @Override
    protected void onUserLeaveHint()
    {
        AudioService service = audioService;
    }

    /**
     * True when the service holds the same playlist as this activity, whatever its player state;
     * false while either is null.
     */
    final boolean isPlaylistPlaying()
    {
        boolean flag;
        if(audioService != null && playlist != null && playlist.isSamePlaylist(audioService.getPlaylist()))
            flag = true;
        else
            flag = false;
        return flag;
    }

    /**
     * Builds a playlist with no tracks, carrying the stored modes, and hands it to the manager's
     * static holder, then sends the resource array ids so the manager fills it and saves it
     * afterwards. If the builder returns null, a toast appears and the current playlist is shown
     * instead.
     */
    final void expandPlaylist()
    {
        Intent intent = new Intent("com.mivorio.dev350134.app507556.Audio100317.PlaylistManager.action.EXPAND", null, getApplicationContext(), Audio100317_PlaylistManager.class);
        Playlist playlist1 = (new PlaylistBuilder(this)).withName("Audio100317/playlist_507556_350134_100317").withSource(PlaylistSource.AUTOMATIC).withPlayOrder(getShuffleMode()).withRepeatMode(getRepeatMode()).withOwner(getClass().getName()).build();
        if(playlist1 != null)
        {
            Audio100317_PlaylistManager.setPlaylist(playlist1);
            intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID", R.array.Audio100317_track_files);
            intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID", R.array.Audio100317_track_titles);
            intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID", R.array.Audio100317_track_descriptions);
            intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID", R.array.Audio100317_track_types);
            intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", "Audio100317_playlist.json");
            intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING", true);
            startService(intent);
            showProgressIndicator();
        } else
        {
            Toast.makeText(this, R.string.unable_to_expand_playlist, 1).show();
            setupListView(getListView());
        }
    }

    /**
     * Also drops any pending spinner request, so a later menu creation does not show it.
     */
    final void hideProgressIndicator()
    {
        if(refreshMenuItem != null)
            refreshMenuItem.setActionView(null);
        startProgressWhenReady = false;
    }

    /**
     * Preferences win, and a missing key gives SEQUENTIAL. The playlist and service fallbacks run
     * only when getSharedPreferences returns null, and a stored name that is not a PlayOrder
     * constant makes valueOf throw.
     */
    final PlayOrder getShuffleMode()
    {
        PlayOrder playorder = null;
        SharedPreferences sharedpreferences = getSharedPreferences("com.mivorio.dev350134.app507556.AudioActivity", 0);
        if(sharedpreferences != null)
            playorder = PlayOrder.valueOf(sharedpreferences.getString("PLAYLIST_MODE", PlayOrder.SEQUENTIAL.name()));
        if(playorder == null)
            if(playlist != null)
                playorder = playlist.getPlayOrder();
            else
            if(audioService != null)
                playorder = audioService.getPlayOrder();
            else
                playorder = PlayOrder.SEQUENTIAL;
        return playorder;
    }

    /**
     * Same order as getShuffleMode, with OFF as the default name.
     */
    final RepeatMode getRepeatMode()
    {
        RepeatMode repeatmode = null;
        SharedPreferences sharedpreferences = getSharedPreferences("com.mivorio.dev350134.app507556.AudioActivity", 0);
        if(sharedpreferences != null)
            repeatmode = RepeatMode.valueOf(sharedpreferences.getString("REPEAT_MODE", RepeatMode.OFF.name()));
        if(repeatmode == null)
            if(playlist != null)
                repeatmode = playlist.getRepeatMode();
            else
            if(audioService != null)
                repeatmode = audioService.getRepeatMode();
            else
                repeatmode = RepeatMode.OFF;
        return repeatmode;
    }

    /**
     * The playlist travels through the manager's static holder, not the intent, so it is set
     * before the SAVE request starts.
     */
    final void savePlaylist()
    {
        Intent intent = new Intent("com.mivorio.dev350134.app507556.Audio100317.PlaylistManager.action.SAVE", null, this, Audio100317_PlaylistManager.class);
        intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", "Audio100317_playlist.json");
        Audio100317_PlaylistManager.setPlaylist(playlist);
        startService(intent);
    }

    /**
     * statusText is updated even without a view, so the text is saved and reapplied after
     * recreation.
     */
    final void setTrackTitle(String s)
    {
        statusText = s;
        if(trackTitleView == null)
            trackTitleView = (TextView)findViewById(R.id.track_title);
        if(trackTitleView != null)
            trackTitleView.setText(s);
    }

    final void setCurrentTime(String s)
    {
        if(currentTimeView == null)
            currentTimeView = (TextView)findViewById(R.id.time_current);
        if(currentTimeView != null)
            currentTimeView.setText(s);
    }

    /**
     * The seek bar is looked up on each call because onStop drops it, and it is enabled only while
     * the service holds this playlist.
     */
    final void updateSeekBar()
    {
        seekBar = (SeekBar)findViewById(R.id.seekbar);
        if(seekBar != null)
        {
            if(audioService != null && isPlaylistPlaying())
            {
                seekBar.setEnabled(true);
                // With a track, max is the duration and a position of -1 shows 0 and 0:00; the
                // title is set from the service only when no title view is cached.
                if(audioService.hasTrack())
                {
                    seekBar.setMax(audioService.getDuration());
                    if(trackTitleView == null)
                        setTrackTitle(audioService.getTrackTitle());
                    int i = audioService.getPosition();
                    if(i != -1)
                    {
                        seekBar.setProgress(i);
                        setCurrentTime(TimeFormatter.format(i));
                    } else
                    {
                        seekBar.setProgress(0);
                        setCurrentTime("0:00");
                    }
                    int j = audioService.getDuration();
                    if(j != -1)
                        setTotalTime(TimeFormatter.format(j));
                    else
                        setTotalTime("0:00");
                    // The progress runnable is queued one second ahead only in the playing state.
                    if(audioService.isPlayingState())
                        seekBar.postDelayed(progressRunnable, 1000L);
                } else
                {
                    seekBar.setProgress(0);
                }
                // A fresh seek listener and the button state are applied on each enabled call.
                seekBar.setOnSeekBarChangeListener(new ProgressSeekListener6(this));
                updatePlayPauseButtons(audioService.isPlayingState());
            } else
            {
                seekBar.setEnabled(false);
            }
        }
    }

}
