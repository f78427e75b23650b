/*
 * Shows the app's fixed track set as a playable list with transport controls, and keeps it in step
 * with a bound audio playback service and an audio cache service. onCreate builds the playlist, or
 * loads it through a playlist manager service when the track set is expandable. onStart binds both
 * services and registers three broadcast receivers, and onStop saves the playlist, unbinds the
 * services and unregisters the receivers. User actions mostly become intents sent to the services
 * with startService, while the receivers feed service state back into the seek bar, buttons, title
 * and list rows. Shuffle and repeat modes persist in shared preferences and are copied onto both
 * the activity's and the service's playlists.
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

// a list view of all tracks
public class Audio132631 extends SherlockListActivity implements View.OnClickListener
{
   private static boolean useCachedTitle = true;
   /**
    * Shared by every instance; it supplies the action bar theme in onCreate.
    */
   private static HomeAsUpHelper themeHelper = new HomeAsUpHelper();

   private CacheRefreshTask15 refreshTask;

   /**
    * Inflated when dialog 2 is created and null until then. onPrepareDialog fills it, and
    * onSaveInstanceState reads its scroll position.
    */
   private View trackInfoView;

   /**
    * The scroll offset of the track info dialog, saved and restored across recreation under
    * TrackInfoScrollY.
    */
   int trackInfoScrollY;
   /**
    * These text fields feed the track info dialog. setTrackInfo fills them, onPrepareDialog shows
    * each non-empty one, and they survive recreation in the saved state bundle.
    */
   String trackInfoTitle;
   String trackInfoAlbum;
   String trackInfoArtist;
   String trackInfoYear;
   String trackInfoShoutcast;
   String trackInfoDescription;
   /**
    * The track whose info dialog 3 is fetching. It is saved as GettingTrackInfo so a recreated
    * activity knows a fetch was under way, and showTrackInfo clears it.
    */
   AudioItem pendingTrack;
   /**
    * The background fetch for pendingTrack; onDestroy cancels it.
    */
   AsyncLoadTask infoTask;
   /**
    * isNewBadHtml compares a live stream's URI with this value, and a match skips the metadata
    * fetch. Declaring it volatile makes a write from another thread visible to reads on the main
    * thread.
    */
   volatile String lastBad7Html;
   /**
    * True when the track resources need expanding by the playlist manager. onStop and onRestart
    * use it to decide whether to save or reload through that service.
    */
   private boolean playlistExpandable;
   /**
    * A one-shot flag that updateListAdapter reads to start track 0. onCreate sets it to false, and
    * updateListAdapter clears it after use.
    */
   boolean needsPlaybackRestore;
   private boolean retainingInstance;
   /**
    * The list scroll state carried from onRestoreInstanceState to onResume, where it is applied
    * once and then cleared.
    */
   private Parcelable listState;
   /**
    * The refresh action item. It is null before the menu exists or when the refresh item has been
    * removed, and in that case spinner requests are deferred through progressWanted.
    */
   private MenuItem refreshMenuItem;
   /**
    * Set when progress was requested before the refresh item existed; onCreateOptionsMenu shows
    * the spinner at that point.
    */
   private boolean progressWanted;
   /**
    * Whether the options menu keeps the refresh item; it follows playlistExpandable.
    */
   private boolean refreshActionPending;
   /**
    * Whether the track info dialog is showing. It decides whether dialog 2 is filled and its
    * scroll position saved, and after recreation it forces a load with max age 0.
    */
   boolean showingTrackInfo;
   /**
    * Added to every list position to get a playlist index. It is private and nothing here assigns
    * it, so it stays 0.
    */
   private int listOffset;

   /**
    * The activity's own playlist. The service may be playing a different one, so most actions
    * compare the two with matches().
    */
   Playlist playlist;
   ArtworkLoader expandTask;
   /**
    * Looked up lazily. updateSeekBar finds it again on each call, and onStop clears it so the next
    * use looks it up anew.
    */
   SeekBar seekBar;
   TextView currentTimeView;

   private TextView totalTimeView;

   /**
    * The cached title view. playTrack and onStop clear it, and updateSeekBar pushes the service's
    * title only while it is null.
    */
   private TextView trackTitleView;

   private ImageView backgroundImageView;
   private ImageButton playButton;
   private ImageButton pauseButton;
   /**
    * The last text given to setTrackTitle, kept even when the view is missing. The receivers
    * compare it with the no-track string, and it is saved as StatusText.
    */
   String statusText;

   /**
    * The bound player service. It is null until the connection supplies it and after onDestroy, so
    * uses check it first.
    */
   AudioService audioService;
   private Audio132631$AudioServiceReceiver audioServiceReceiver;
   boolean serviceBound;
   /**
    * The bound cache service. While it is null, downloads and deletes fall back to start intents
    * sent to AudioCacheService.
    */
   AudioCacheService cacheService;
   private Audio132631$SetRingtoneReceiver setRingtoneReceiver;
   /**
    * A value of -1 means the theme has not been read yet; onCreate reads it once from
    * ActionBarHelper.
    */
   int themeIndex = -1;

   /**
    * Refreshed in onStart from PodcastPreferences.
    */
   private PlayerType streamType = PlayerType.STREAM;
   /**
    * One toast is created lazily and reused, so each message replaces the text of the same toast.
    */
   private Toast toast = null;
   /**
    * serviceConnected and bindRequested keep onStart and playTrack from binding the player twice;
    * onStop resets both after unbinding.
    */
   boolean serviceConnected = false;
   private boolean bindRequested = false;
   /**
    * These switches gate the context and options menu entries. They are private and nothing here
    * writes them, so they keep their initial true.
    */
   private boolean ringtoneEnabled = true;
   private boolean notificationSoundEnabled = true;
   private boolean alarmSoundEnabled = true;
   private boolean shareEnabled = true;
   private boolean shareMenuEnabled = true;
   boolean testMode = false;

   /**
    * Created while the activity is constructed on the main thread, so posted tasks run on the UI
    * thread.
    */
   private final Handler handler = new Handler();
   /**
    * The display rotation captured at the end of onCreate; it is -1 until then.
    */
   private int displayRotation = -1;
   private Audio132631$PlaylistManagerReceiver playlistManagerReceiver;

   /**
    * PlayerConnection is given this activity, so it can reach the activity's fields when the
    * player service connects.
    */
   private ServiceConnection playerConnection = new PlayerConnection(this);

   private ServiceConnection cacheConnection = new CacheServiceConnection30(this);

   /**
    * startTimeUpdater starts the ticker and stopTimeUpdater stops it. updateSeekBar posts
    * seekUpdater one second ahead while the service is active.
    */
   ProgressTicker2 timeUpdater = new ProgressTicker2(new BlinkTask4(this));
   Runnable seekUpdater = new ProgressUpdateTask3(this);

   /**
    * Builds the share text for one track. A title with metadata gains a bracket, for example title
    * Song, artist Band, no album and year 1999 give Song (Band, 1999). The URI follows after a
    * space when the item asks for it. An untitled item uses its URI alone. Every result is wrapped
    * in the listening_to template, including an empty one for a null item.
    */
   private String getNowPlayingLabel(AudioItem audioItem)
   {
      String text = "";
      if (audioItem != null)
      {
         text = audioItem.getTitle();
         // A null or empty title falls to the URI branch below.
         if ((text != null) && (text.length() > 0))
         {
            String artistName = audioItem.getArtist();
            String albumName = audioItem.getAlbum();
            String releaseYear = audioItem.getYear();
            boolean hasArtist = (artistName != null) && (artistName.length() > 0);
            boolean hasAlbum = (albumName != null) && (albumName.length() > 0);
            boolean hasYear = (releaseYear != null) && (releaseYear.length() > 0);
            // The order inside the brackets is always artist, album, year, each present part
            // separated by a comma and a space.
            if (hasArtist || hasAlbum || hasYear)
            {
               text += " (";
               if (hasArtist)
               {
                  text += artistName;
                  if (hasAlbum)
                  {
                     text += ", " + albumName;
                  }
                  if (hasYear)
                  {
                     text += ", " + releaseYear;
                  }
               }
               else if (hasAlbum)
               {
                  text += albumName;
                  if (hasYear)
                  {
                     text += ", " + releaseYear;
                  }
               }
               else
               {
                  if (hasYear)
                  {
                     text += releaseYear;
                  }
               }
               text += ")";
            }
            // This applies only in the titled branch, because an untitled item already shows just
            // its URI.
            if (audioItem.shouldShareUri())
            {
               if (text.length() > 0)
               {
                  text += " ";
               }
               text += audioItem.getUri();
            }
         }
         else
         {
            String uri = audioItem.getUri();
            if ((uri != null) && (uri.length() > 0))
            {
               text = audioItem.getUri();
            }
            else
            {
               text = "";
            }
         }
      }
      text = getString(R.string.listening_to, text);

      return text;
   }

   /**
    * Checks one track and hands it to SetRingtoneService, showing a toast for each refusal: no
    * mounted external storage, no playlist, an index with no item, a live stream, or a ringtone
    * request while isPhoneUnavailable is false. The service answers with broadcasts that
    * SetRingtoneReceiver receives.
    */
   private void setRingtone(int index, int ringtoneType)
   {
      String state = Environment.getExternalStorageState();
      if (Environment.MEDIA_MOUNTED.equals(state))
      {
         if (playlist != null)
         {
            AudioItem audioItem = null;
            // hasItem guards getItem, so an out-of-range index reaches the could-not-get-item
            // toast.
            if (playlist.hasItem(index))
            {
               audioItem = playlist.getItem(index);
            }
            if (audioItem != null)
            {
               if (audioItem.getSource().isLive())
               {
                  String message = getString(R.string.unable_to_set_live_stream, getRingtoneTypeName(ringtoneType));
                  Toast.makeText(this, message, Toast.LENGTH_LONG).show();
               }
               else if (!isPhoneUnavailable() && (ringtoneType == RingtoneManager.TYPE_RINGTONE))
               {
                  Toast.makeText(this, R.string.unable_to_set_ringtone_on_wifi, Toast.LENGTH_LONG).show();
               }
               else
               {
                  // The item, its playlist folder and the RingtoneManager type travel as extras.
                  // The work happens in the service, not on this screen.
                  Intent intent = new Intent(this, SetRingtoneService.class);
                  intent.putExtra("com.mivorio.dev350134.app507556.SetRingtoneService.AUDIO_ITEM", audioItem);
                  intent.putExtra("com.mivorio.dev350134.app507556.SetRingtoneService.AUDIO_FOLDER", playlist.getFolder());
                  intent.putExtra("com.mivorio.dev350134.app507556.SetRingtoneService.RINGTONE_TYPE", ringtoneType);
                  startService(intent);
               }
            }
            else
            {
               Toast.makeText(this, R.string.error_could_not_get_selected_item, Toast.LENGTH_LONG).show();
            }
         }
         else
         {
            Toast.makeText(this, R.string.error_no_playlist, Toast.LENGTH_LONG).show();
         }
      }
      else
      {
         String message = getString(R.string.unable_to_set_no_external_storage, getRingtoneTypeName(ringtoneType));
         Toast.makeText(this, message, Toast.LENGTH_LONG).show();
      }
   }

   /**
    * Asks the playlist manager to load the saved JSON playlist with the given max age. onCreate
    * passes one day, or 0 when the track info dialog was involved. The outcome comes back as a
    * broadcast to Audio132631$PlaylistManagerReceiver.
    */
   private void loadPlaylist(long maxAgeMillis)
   {
      // load saved playlist
      Intent intent = new Intent("com.mivorio.dev350134.app507556.Audio132631.PlaylistManager.action.LOAD", null, this, Audio132631_PlaylistManager.class);
      intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", "Audio132631_playlist.json");
      intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.MAX_AGE_MILLISECS", maxAgeMillis);
      startService(intent);
   }

   /**
    * Creates the adapter on the first call and afterwards swaps in the current playlist. It then
    * restores the scroll position saved under listIndex and listTop by savePlaybackState. When
    * needsPlaybackRestore is set, it starts track 0 once if the service forces autoplay, or if
    * autoplay is enabled and the service is on a different playlist.
    */
   void updateListAdapter(ListView listView)
   {
      if (listView != null)
      {
         if (getListAdapter() == null)
         {
            setListAdapter(new PlaylistAdapter(this, playlist, R.layout.audio_list_row_audio132631));
         } else
         {
            PlaylistAdapter adapter = (PlaylistAdapter) getListAdapter();
            if (adapter != null)
            {
               adapter.setPlaylist(playlist);
            }
         }
         SharedPreferences prefs = getPreferences(MODE_PRIVATE);
         if (prefs != null)
         {
            int savedIndex = prefs.getInt("listIndex", 0);
            int savedTop = prefs.getInt("listTop", 0);
            // Missing keys default to 0 and 0, which scrolls the list to the top.
            getListView().setSelectionFromTop(savedIndex, savedTop);
         }
         if (needsPlaybackRestore && (playlist != null) && (audioService != null))
         {
            Playlist servicePlaylist = audioService.getPlaylist();
            boolean isSamePlaylist = playlist.matches(servicePlaylist);
            if (audioService.isAutoplayForced() || (audioService.isAutoplayEnabled() && !isSamePlaylist))
            {
               playTrack(0);
            }
            // Cleared whether or not playback started, so the restore is tried only once.
            needsPlaybackRestore = false;
         }
      }
   }

   /**
    * Fills the dialog fields for a track. A metadata result other than LoadResult.empty() puts the
    * stream's song title after a blank line under the item title. It also builds
    * trackInfoShoutcast from status, listener counts and bitrate, one per line. Otherwise only the
    * item title is kept and the stream section is emptied. Artist, album and year are always
    * cleared, so those sections stay hidden.
    */
   void setTrackInfo(AudioItem audioItem, LoadResult result)
   {
      if ((result != null) && (result != LoadResult.empty()))
      {
         String lineSeparator = System.getProperty("line.separator");
         if (result.getSongTitle().length() > 0)
         {
            trackInfoTitle = audioItem.getTitle() + lineSeparator + lineSeparator + result.getSongTitle();
         }
         else
         {
            trackInfoTitle = audioItem.getTitle();
         }
         trackInfoShoutcast = new StringBuilder()
               .append(result.getStatus() != 0 ? getString(R.string.metadata_status_online) : getString(R.string.metadata_status_offline))
               .append(lineSeparator)
               .append(getString(R.string.metadata_current_listeners, result.getCurrentListeners(), result.getUniqueListeners()))
               .append(lineSeparator)
               .append(getString(R.string.metadata_peak_listeners, result.getPeakListeners()))
               .append(lineSeparator)
               .append(getString(R.string.metadata_max_listeners, result.getMaxListeners()))
               .append(lineSeparator)
               .append(getString(R.string.metadata_bitrate, result.getBitrate()))
               .toString();
      }
      else
      {
         trackInfoTitle = audioItem.getTitle();
         trackInfoShoutcast = "";
      }
      trackInfoArtist = "";
      trackInfoAlbum = "";
      trackInfoYear = "";
      trackInfoDescription = audioItem.getDescription();
   }

   /**
    * Ends a fetch by clearing the task and pendingTrack, then posts TrackInfoPoster on the
    * main-thread handler, whichever thread calls this method.
    */
   void showTrackInfo(AudioItem audioItem, LoadResult result)
   {
      infoTask = null;
      pendingTrack = null;
      if (handler != null)
      {
         handler.post(new TrackInfoPoster(this, audioItem, result));
      }
   }

   /**
    * Any order other than SHUFFLE shows the off icon.
    */
   private void updateShuffleIndicator(PlayOrder ps)
   {
      ImageView imageView = (ImageView) findViewById(R.id.indicator_shuffle);
      if (imageView != null)
      {
         switch (ps)
         {
            case SEQUENTIAL:
               imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_shuffle_off));
               break;

            case SHUFFLE:
               imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_shuffle_on));
               break;

            default:
               imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_shuffle_off));
               break;
         }
      }
   }

   /**
    * Applies a shuffle mode to the activity's playlist and to the service's playlist. It then
    * redraws the indicator, stores the mode under PLAYLIST_MODE and shows an optional toast.
    * Turning shuffle on always reshuffles the activity's playlist, but reshuffles the service's
    * playlist only when it is not the same queue, so a shared queue is shuffled once.
    */
   private void setPlaylistMode(PlayOrder shuffleMode, String toastMessage)
   {
      if (playlist != null)
      {
         playlist.setShuffleMode(shuffleMode);
         if (shuffleMode == PlayOrder.SHUFFLE)
         {
            playlist.reshuffle();
         }
      }
      Playlist servicePlaylist = audioService != null ? audioService.getPlaylist() : null;
      if (servicePlaylist != null)
      {
         servicePlaylist.setShuffleMode(shuffleMode);
         if (shuffleMode == PlayOrder.SHUFFLE)
         {
            // only reshuffle the service playlist when it isn't the same queue
            if ((playlist == null) || !servicePlaylist.isSameQueue(playlist))
            {
               servicePlaylist.reshuffle();
            }
         }
      }
      updateShuffleIndicator(shuffleMode);
      // This is the same preferences file that getPlaylistMode reads, and commit writes it before
      // the method returns.
      SharedPreferences prefs = getSharedPreferences("com.mivorio.dev350134.app507556.AudioActivity", MODE_PRIVATE);
      if (prefs != null)
      {
         SharedPreferences.Editor editor = prefs.edit();
         if (editor != null)
         {
            editor.putString("PLAYLIST_MODE", shuffleMode.name());
            editor.commit();
         }
      }
      if ((toastMessage != null) && (toastMessage.length() > 0))
      {
         showToast(toastMessage);
      }
   }

   /**
    * A mode outside the three known ones falls back to the off icon.
    */
   private void updateRepeatIndicator(RepeatMode repeatMode)
   {
      ImageView imageView = (ImageView) findViewById(R.id.indicator_repeat);
      if (imageView != null)
      {
         switch (repeatMode)
         {
            case OFF:
               imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_repeat_off));
               break;

            case ONE_TRACK:
               imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_repeat_one));
               break;

            case ALL_TRACKS:
               imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_repeat_all));
               break;

            default:
               imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_repeat_off));
               break;
         }
      }
   }

   /**
    * Follows the same steps as setPlaylistMode but for repeat, stored under REPEAT_MODE. The
    * service is told directly as well as through the activity's playlist.
    */
   private void setRepeatMode(RepeatMode repeatMode, String toastMessage)
   {
      if (audioService != null)
      {
         audioService.setRepeatMode(repeatMode);
      }
      if (playlist != null)
      {
         playlist.setRepeatMode(repeatMode);
      }
      updateRepeatIndicator(repeatMode);
      SharedPreferences prefs = getSharedPreferences("com.mivorio.dev350134.app507556.AudioActivity", MODE_PRIVATE);
      if (prefs != null)
      {
         SharedPreferences.Editor editor = prefs.edit();
         if (editor != null)
         {
            editor.putString("REPEAT_MODE", repeatMode.name());
            editor.commit();
         }
      }
      if ((toastMessage != null) && (toastMessage.length() > 0))
      {
         showToast(toastMessage);
      }
   }

   /**
    * Shows exactly one of the play and pause buttons. isActive is forced to false unless the
    * service is playing this playlist, so playback of another playlist shows the play button here.
    * The buttons are looked up lazily because the controls come from the ViewStub inflated in
    * onCreate.
    */
   void updatePlayPauseButtons(boolean isActive)
   {
      isActive = isActive && isPlayingThisPlaylist();
      if (playButton == null)
      {
         playButton = (ImageButton) findViewById(R.id.play);
      }
      if (playButton != null)
      {
         playButton.setVisibility(isActive ? View.GONE : View.VISIBLE);
      }
      if (pauseButton == null)
      {
         pauseButton = (ImageButton) findViewById(R.id.pause);
      }
      if (pauseButton != null)
      {
         pauseButton.setVisibility(isActive ? View.VISIBLE : View.GONE);
      }
   }

   /**
    * True only when the cache service is bound, the URI is non-empty and a file exists at the
    * cached path. The file system is checked on every call.
    */
   boolean isTrackCached(String uri)
   {
      return (cacheService != null) && (uri != null) && (uri.length() > 0) && new File(cacheService.getCachedFilePath(uri)).exists();
   }

   /**
    * True for any non-null value that differs from lastBad7Html. While lastBad7Html is null, every
    * non-null value counts as new.
    */
   boolean isNewBadHtml(String html)
   {
      return (html != null) && !html.equals(lastBad7Html);
   }

   /**
    * Selects the index in the playlist, hands the playlist to the service and sends the play
    * intent with TRACK_INDEX. If the player is not connected yet, the same intent is also used to
    * bind it.
    */
   void playTrack(int index)
   {
      if (playlist != null)
      {
         playlist.selectIndex(index);
      }
      // The item is read from the adapter, so the adapter must already be set by updateListAdapter
      // and the index must be a valid adapter position.
      AudioItem audioItem = (AudioItem) getListAdapter().getItem(index);
      if (audioItem != null)
      {
         if (audioService != null)
         {
            audioService.setPlaylist(playlist);
            audioService.reset();
            audioService.setResumePending(false);
            Intent intent = new Intent(audioService.getPlayAction(), null, this, audioService.getClass());
            intent.putExtra("com.mivorio.dev350134.app507556.extra.TRACK_INDEX", index);
            startService(intent);
            // Clearing the cached view makes the next updateSeekBar take the title from the
            // service.
            trackTitleView = null;
            if (!serviceConnected)
            {
               bindRequested = true;
               bindService(intent, playerConnection, Context.BIND_AUTO_CREATE);
            }
            else
            {
               // Once connected, the seek bar is refreshed at once; otherwise the connection is
               // still being made.
               updateSeekBar();
            }
         }
      }
   }

   // makes the service play the given playlist, keeping the current track when it is in there
   void syncServicePlaylist(Playlist newPlaylist)
   {
      if ((audioService != null) && (newPlaylist != null))
      {
         Playlist servicePlaylist = audioService.getPlaylist();
         // With no service playlist, the new playlist is simply installed below.
         if (servicePlaylist != null)
         {
            Playlist.clearCache();
            // When the service is on the activity's old playlist, the new one is installed without
            // carrying the index over. When it is on neither the old nor the new playlist, the
            // method returns and leaves the service alone.
            if (!servicePlaylist.matches(playlist))
            {
               if (!servicePlaylist.matches(newPlaylist))
               {
                  return;
               }
               int savedCurrentTrackIndex = servicePlaylist.getCurrentIndex();
               // The service's saved index is kept only if it still points at its current item.
               // Otherwise that item is searched for in the new playlist, first as an item and
               // then by URI. For example, with the service playing X and the new list holding X
               // at position 2, indexOf returns 2.
               if ((savedCurrentTrackIndex == -1) || !AudioItem.isSameItem(servicePlaylist.getItem(savedCurrentTrackIndex), audioService.getCurrentItem()))
               {
                  AudioItem currentItem = audioService.getCurrentItem();
                  if (currentItem != null)
                  {
                     savedCurrentTrackIndex = newPlaylist.indexOf(currentItem);
                     if (savedCurrentTrackIndex == -1)
                     {
                        // try lookup by uri instead
                        savedCurrentTrackIndex = newPlaylist.indexOfUri(currentItem.getUri());
                     }
                  } else
                  {
                     savedCurrentTrackIndex = -1;
                  }
               }
               // An index of -1, or one past the end, leaves the new playlist's selection as it
               // was.
               if (newPlaylist.hasItem(savedCurrentTrackIndex))
               {
                  newPlaylist.selectIndex(savedCurrentTrackIndex);
               }
            }
            // Copies the service's player state onto the new playlist before it is installed.
            newPlaylist.setState(audioService.getState());
         }
         audioService.setPlaylist(newPlaylist);
         audioService.reset();
      }
   }

   /**
    * Empty or null messages are ignored. Otherwise the one lazily created toast is given the new
    * text and shown.
    */
   private void showToast(String message)
   {
      if ((message != null) && (message.length() > 0))
      {
         if (toast == null)
         {
            toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
         }
         if (toast != null)
         {
            toast.setText(message);
            toast.show();
         }
      }
   }

   /**
    * Turns a RingtoneManager type into its display name. Callers pass one of the three constants,
    * and any other value throws IllegalArgumentException.
    */
   private String getRingtoneTypeName(int ringtoneType)
   {
      String result;
      switch (ringtoneType)
      {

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
            throw new IllegalArgumentException("Invalid type: " + ringtoneType);
      }
      return result;
   }


   /**
    * The view is cached after the first successful lookup, and the text is dropped while the view
    * cannot be found.
    */
   private void setTotalTime(String text)
   {
      if (totalTimeView == null)
      {
         totalTimeView = (TextView) findViewById(R.id.time_total);
      }
      if (totalTimeView != null)
      {
         totalTimeView.setText(text);
      }
   }

   /**
    * Works the same way as setTotalTime; startTimeUpdater depends on currentTimeView having been
    * found here.
    */
   final void setCurrentTime(String text)
   {
      if (currentTimeView == null)
      {
         currentTimeView = (TextView) findViewById(R.id.time_current);
      }
      if (currentTimeView != null)
      {
         currentTimeView.setText(text);
      }
   }

   /**
    * Starts a rebuild of the playlist from the four track resource arrays. A fresh playlist
    * carrying the stored modes is first placed in the manager's static holder. The EXPAND intent
    * then names the arrays and asks for a save afterwards. The spinner stays until
    * PLAYLIST_EXPANDED or ERROR_EXPANDING hides it.
    */
   final void expandPlaylist()
   {
      Intent intent = new Intent("com.mivorio.dev350134.app507556.Audio132631.PlaylistManager.action.EXPAND", null, getApplicationContext(), Audio132631_PlaylistManager.class);
      // This local shadows the field, so the activity's playlist is replaced only when the
      // receiver gets the result.
      Playlist playlist = new PlaylistBuilder(this)
            .setName("Audio132631/playlist_507556_350134_132631")
            .setSource(PlaylistSource.AUTOMATIC)
            .setShuffleMode(getPlaylistMode())
            .setRepeatMode(getRepeatMode())
            .setOwner(getClass().getName())
            .build();
      if (playlist != null)
      {
         Audio132631_PlaylistManager.setCurrentPlaylist(playlist);
         intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILES_RES_ID", R.array.Audio132631_track_files);
         intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TITLES_RES_ID", R.array.Audio132631_track_titles);
         intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.DESCRIPTIONS_RES_ID", R.array.Audio132631_track_descriptions);
         intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.TRACK_TYPES_RES_ID", R.array.Audio132631_track_types);
         intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", "Audio132631_playlist.json");
         intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.SAVE_AFTER_EXPANDING", true);
         startService(intent);

         showProgressAction();
      }
      else
      {
         // If the builder yields nothing, the existing playlist is shown again.
         Toast.makeText(this, R.string.unable_to_expand_playlist, Toast.LENGTH_LONG).show();
         ListView listView = getListView();
         updateListAdapter(listView);
      }
   }

   /**
    * The text is recorded in statusText even when the view cannot be found, so onSaveInstanceState
    * still has it.
    */
   final void setTrackTitle(String title)
   {
      statusText = title;
      if (trackTitleView == null)
      {
         trackTitleView = (TextView) findViewById(R.id.track_title);
      }
      if (trackTitleView != null)
      {
         trackTitleView.setText(title);
      }
   }

   /**
    * Reads REPEAT_MODE from the activity preferences, defaulting to OFF. getString returns the
    * default for a missing key, so result stays null only when prefs is null, and only then do the
    * playlist, the service or OFF decide. A stored name that is not a constant makes valueOf
    * throw.
    */
   final RepeatMode getRepeatMode()
   {
      RepeatMode result = null;
      SharedPreferences prefs = getSharedPreferences("com.mivorio.dev350134.app507556.AudioActivity", MODE_PRIVATE);
      if (prefs != null)
      {
         String repeatMode = prefs.getString("REPEAT_MODE", RepeatMode.OFF.name());
         result = RepeatMode.valueOf(repeatMode);
      }
      if (result == null)
      {
         if (playlist != null)
         {
            result = playlist.getRepeatMode();
         } else if (audioService != null)
         {
            result = audioService.getRepeatMode();
         } else
         {
            result = RepeatMode.OFF;
         }
      }
      return result;
   }

   /**
    * Works the same way as getRepeatMode, using PLAYLIST_MODE with SEQUENTIAL as the default.
    */
   final PlayOrder getPlaylistMode()
   {
      PlayOrder result = null;
      SharedPreferences prefs = getSharedPreferences("com.mivorio.dev350134.app507556.AudioActivity", MODE_PRIVATE);
      if (prefs != null)
      {
         String shuffleMode = prefs.getString("PLAYLIST_MODE", PlayOrder.SEQUENTIAL.name());
         result = PlayOrder.valueOf(shuffleMode);
      }
      if (result == null)
      {
         if (playlist != null)
         {
            result = playlist.getShuffleMode();
         } else if (audioService != null)
         {
            result = audioService.getPlayOrder();
         } else
         {
            result = PlayOrder.SEQUENTIAL;
         }
      }
      return result;
   }

   /**
    * Writes the first visible row and its pixel offset under listIndex and listTop, for
    * updateListAdapter to restore. A row scrolled 12 pixels off the top, for example, is saved
    * with top -12. The playlist status and current index are written too, when a playlist exists.
    * getPreferences uses a per-activity file, separate from the mode preferences.
    */
   private void savePlaybackState()
   {
      ListView listView = getListView();
      int index = listView.getFirstVisiblePosition();
      View childView = listView.getChildAt(0);
      int top = childView == null ? 0 : childView.getTop();
      SharedPreferences prefs = getPreferences(MODE_PRIVATE);
      if (prefs != null)
      {
         SharedPreferences.Editor editor = prefs.edit();
         if (editor != null)
         {
            editor.putInt("listIndex", index);
            editor.putInt("listTop", top);
            if (playlist != null)
            {
               editor.putString("playerState", playlist.getStatus().name());
               editor.putInt("currentTrack", playlist.getCurrentIndex());
            }
            editor.commit();
         }
      }
   }

   /**
    * False while the service is unbound or there is no playlist; otherwise it reports whether the
    * service's playlist matches this one. Control paths use it to choose between driving the
    * service and changing only the local playlist.
    */
   final boolean isPlayingThisPlaylist()
   {
      boolean result = false;
      if (audioService != null)
      {
         Playlist servicePlaylist = audioService.getPlaylist();
         result = (playlist != null) && playlist.matches(servicePlaylist);
      }
      return result;
   }

   /**
    * Nothing starts until setCurrentTime has found the current-time view.
    */
   void startTimeUpdater()
   {
      if ((timeUpdater != null) && (currentTimeView != null))
      {
         timeUpdater.start();
         currentTimeView.setVisibility(View.VISIBLE);
      }
   }

   /**
    * Returns true when TelephonyManager reports any phone type other than PHONE_TYPE_NONE, and
    * also when no TelephonyManager is available. The ringtone menu item and ringtone requests both
    * depend on it being true.
    */
   private boolean isPhoneUnavailable()
   {
      boolean result = true;
      TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
      if (telephonyManager != null)
      {
         result = telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
      }
      return result;
   }

   /**
    * Builds the plain-text share intent in three tiers. First comes the service's current title,
    * unless it is the no-track text, plus the URI when the item allows it. Next comes the label of
    * the playlist's current item, and last the action bar label. For example, a service title Song
    * on an item sharing its URI gives the listening_to text for Song, a space and the URI.
    */
   private Intent createShareIntent()
   {
      String playingText = "";
      if ((audioService != null) && audioService.hasTrack())
      {
         String title = audioService.getTrackTitle();
         if ((title != null) && (title.length() > 0) && !title.equals(getString(R.string.no_track)))
         {
            playingText = getString(R.string.listening_to, title);
         }
         AudioItem audioItem = audioService.getCurrentItem();
         if ((audioItem != null) && audioItem.shouldShareUri())
         {
            if (playingText.length() > 0)
            {
               playingText += " ";
            }
            playingText += audioItem.getUri();
         }
      }
      else if ((playlist != null) && (playlist.getCurrentIndex() != -1))
      {
         playingText = getNowPlayingLabel(playlist.getCurrentItem());
      }
      // Reached when nothing above produced text, so the share always has some content.
      if (playingText.length() == 0)
      {
         String label = ActionBarHelper.getLabel(this, themeIndex);
         playingText = getString(R.string.listening_to, label);
      }
      Intent result = new Intent(Intent.ACTION_SEND);
      result.setType("text/plain");
      result.putExtra(Intent.EXTRA_TEXT, playingText);

      return result;
   }

   /**
    * Puts an indeterminate progress view in the refresh item. Before the menu exists, the request
    * is kept in progressWanted for onCreateOptionsMenu.
    */
   private void showProgressAction()
   {
      if (refreshMenuItem != null)
      {
         refreshMenuItem.setActionView(R.layout.actionbar_indeterminate_progress);
         progressWanted = false;
      }
      else
      {
         progressWanted = true;
      }
   }

   /**
    * Sets the bar and the elapsed-time label back to the start without asking the service.
    */
   void resetSeekBar()
   {
      if (seekBar == null)
      {
         seekBar = (SeekBar) findViewById(R.id.seekbar);
      }
      if (seekBar != null)
      {
         seekBar.setProgress(0);
      }
      setCurrentTime("0:00");
   }

   /**
    * Clears both the spinner and any deferred request, so a hide that comes before the menu exists
    * cancels an earlier show.
    */
   final void hideProgressAction()
   {
      if (refreshMenuItem != null)
      {
         refreshMenuItem.setActionView(null);
      }
      progressWanted = false;
   }


   /**
    * Refreshes the seek bar from the service. It is enabled only while the service plays this
    * playlist, and its maximum, progress and both time labels then come from the service. A value
    * of -1 from getPosition or getDuration is shown as 0:00. It also attaches a seek listener and
    * updates the play and pause buttons.
    */
   final void updateSeekBar()
   {
      // update seekbar
      seekBar = (SeekBar) findViewById(R.id.seekbar);
      if (seekBar != null)
      {
         if ((audioService != null) && isPlayingThisPlaylist())
         {
            seekBar.setEnabled(true);
            if (audioService.hasTrack())
            {
               seekBar.setMax(audioService.getDuration());
               if (trackTitleView == null)
               {
                  setTrackTitle(audioService.getTrackTitle());
               }
               int position = audioService.getPosition();
               if (position != -1)
               {
                  seekBar.setProgress(position);
                  setCurrentTime(TimeFormatter.format(position));
               }
               else
               {
                  seekBar.setProgress(0);
                  setCurrentTime("0:00");
               }
               int duration = audioService.getDuration();
               if (duration != -1)
               {
                  setTotalTime(TimeFormatter.format(duration));
               }
               else
               {
                  setTotalTime("0:00");
               }
               // if currently playing, update the seekbar every second
               if (audioService.isActive())
               {
                  // Schedules seekUpdater to run 1000 ms later on the seek bar's thread.
                  seekBar.postDelayed(seekUpdater, 1000L);
               }
            }
            else
            {
               seekBar.setProgress(0);
            }
            // A new listener is attached on every call and replaces the previous one.
            seekBar.setOnSeekBarChangeListener(new SeekChangeListener(this));
            updatePlayPauseButtons(audioService.isActive());
         }
         else
         {
            seekBar.setEnabled(false);
         }
      }
   }

   /**
    * Puts the activity's playlist in the manager's static holder before starting the SAVE intent,
    * just as expandPlaylist does before EXPAND. The PLAYLIST_SAVED broadcast is received but
    * ignored.
    */
   final void savePlaylist()
   {
      Intent intent = new Intent("com.mivorio.dev350134.app507556.Audio132631.PlaylistManager.action.SAVE", null, this, Audio132631_PlaylistManager.class);
      intent.putExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.FILENAME", "Audio132631_playlist.json");
      Audio132631_PlaylistManager.setCurrentPlaylist(playlist);
      startService(intent);
   }

   void stopTimeUpdater()
   {
      if (timeUpdater != null)
      {
         timeUpdater.stop();
      }
   }

   /**
    * Both indicators are redrawn from the stored preferences, not from the playlist.
    */
   void updateModeIndicators()
   {
      updateShuffleIndicator(getPlaylistMode());
      updateRepeatIndicator(getRepeatMode());
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data)
   {
      super.onActivityResult(requestCode, resultCode, data);
   }

   @Override
   public void onBackPressed()
   {
      // ActivityTracker is told before the default handling finishes the activity.
      ActivityTracker.backPressed(this);
      super.onBackPressed();
   }

   /**
    * Routes the transport and mode controls. Play, pause and stop go to the service whenever it is
    * bound. Previous and next drive the service only while it plays this playlist; otherwise they
    * move only the local selection and redraw the rows.
    */
   @Override
   public void onClick(View view)
   {
      if (view != null)
      {
         final int id = view.getId();
         if (id == R.id.play)
         {
            if (audioService != null)
            {
               // Play always installs this playlist in the service first, so pressing play while
               // another playlist is active switches to this one at its current index, or 0
               // without a playlist.
               audioService.setPlaylist(playlist);
               audioService.reset();
               Intent intent = new Intent(audioService.getPlayAction(), null, this, audioService.getClass());
               intent.putExtra("com.mivorio.dev350134.app507556.extra.TRACK_INDEX", (playlist != null) ? playlist.getCurrentIndex() : 0);
               intent.putExtra("com.mivorio.dev350134.app507556.extra.PLAYER_TYPE", 0);
               startService(intent);
            }
         }
         else if (id == R.id.pause)
         {
            if (audioService != null)
            {
               Intent intent = new Intent(audioService.getPauseAction(), null, this, audioService.getClass());
               startService(intent);
            }
         }
         else if (id == R.id.stop)
         {
            if (audioService != null)
            {
               Intent intent = new Intent(audioService.getStopAction(), null, this, audioService.getClass());
               startService(intent);
            }
         }
         else if (id == R.id.prev)
         {
            // isPlayingThisPlaylist being true also guarantees that audioService is not null here.
            if (isPlayingThisPlaylist())
            {
               Intent intent = new Intent(audioService.getPreviousAction(), null, this, audioService.getClass());
               startService(intent);
            }
            else
            {
               if (playlist != null)
               {
                  playlist.skipPrevious();
                  BaseAdapter adapter = (BaseAdapter) getListAdapter();
                  if (adapter != null)
                  {
                     adapter.notifyDataSetChanged();
                  }
               }
               else
               {
                  Toast.makeText(this, R.string.error_no_playlist, Toast.LENGTH_LONG).show();
               }
            }
         }
         else if (id == R.id.next)
         {
            if (isPlayingThisPlaylist())
            {
               Intent intent = new Intent(audioService.getNextAction(), null, this, audioService.getClass());
               startService(intent);
            }
            else
            {
               if (playlist != null)
               {
                  playlist.advance(AdvanceMode.MANUAL);
                  BaseAdapter adapter = (BaseAdapter) getListAdapter();
                  if (adapter != null)
                  {
                     adapter.notifyDataSetChanged();
                  }
               }
               else
               {
                  Toast.makeText(this, R.string.error_no_playlist, Toast.LENGTH_LONG).show();
               }
            }
         }
         else if (id == R.id.indicator_shuffle_box)
         {
            // Toggles between the two orders, and any stored value other than SEQUENTIAL counts as
            // shuffle on.
            if (getPlaylistMode() == PlayOrder.SEQUENTIAL)
            {
               setPlaylistMode(PlayOrder.SHUFFLE, getString(R.string.audio_shuffle_is_on));
            }
            else
            {
               setPlaylistMode(PlayOrder.SEQUENTIAL, getString(R.string.audio_shuffle_is_off));
            }
         }
         else if (id == R.id.indicator_repeat_box)
         {
            // Each press moves repeat from OFF to ONE_TRACK, then to ALL_TRACKS, then back to OFF,
            // with a toast for each step.
            RepeatMode repeatMode = getRepeatMode();
            switch (repeatMode)
            {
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
    * Handles the per-track context menu. onCreateContextMenu puts the list position in the item id
    * and the action in the group id, so the track index is listOffset plus that position. Each
    * known group returns true even when its guard leaves it doing nothing. Unknown groups and an
    * id of -1 go to the superclass.
    */
   @Override
   public boolean onContextItemSelected(android.view.MenuItem item)
   {
      boolean result;
      final int index = item.getItemId();
      if (index != -1)
      {
         final int trackIndex = listOffset + index;
         final int groupId = item.getGroupId();
         switch (groupId)
         {
            case 1: // ringtone
               // The enable flags are checked again here as well as when the menu is built.
               if (ringtoneEnabled)
               {
                  setRingtone(trackIndex, RingtoneManager.TYPE_RINGTONE);
               }
               break;

            case 2: // notification sound
               if (notificationSoundEnabled)
               {
                  setRingtone(trackIndex, RingtoneManager.TYPE_NOTIFICATION);
               }
               break;

            case 3: // alarm sound
               if (alarmSoundEnabled)
               {
                  setRingtone(trackIndex, RingtoneManager.TYPE_ALARM);
               }
               break;

            case 4: // share
               if (shareEnabled)
               {
                  Intent intent = null;
                  if (playlist != null)
                  {
                     // There is no hasItem check here, so a null result leads to the
                     // could-not-get-item toast.
                     AudioItem track = playlist.getItem(trackIndex);
                     if (track != null)
                     {
                        String nowPlaying = getNowPlayingLabel(track);
                        if (nowPlaying.length() == 0)
                        {
                           String label = ActionBarHelper.getLabel(this, themeIndex);
                           nowPlaying = getString(R.string.listening_to, label);
                        }
                        intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, nowPlaying);
                     }
                     else
                     {
                        Toast.makeText(this, R.string.error_could_not_get_selected_item, Toast.LENGTH_LONG).show();
                     }
                  }
                  else
                  {
                     Toast.makeText(this, R.string.error_no_playlist, Toast.LENGTH_LONG).show();
                  }
                  if (intent != null)
                  {
                     startActivity(intent);
                  }
               }
               break;

            case 6: // track info
               if (playlist != null)
               {
                  AudioItem audioItem = playlist.getItem(trackIndex);
                  if (audioItem != null)
                  {
                     boolean isLive = audioItem.getSource().isLive();
                     // pendingTrack carries the item to onPrepareDialog, where dialog 3 starts the
                     // metadata fetch.
                     pendingTrack = audioItem;
                     showDialog(3);
                  }
               }
               break;

            case 11: // download and play
               if (playlist != null)
               {
                  AudioItem audioItem = playlist.getItem(trackIndex);
                  // Downloads are offered only for downloadable, non-live items. Groups 11 and 12
                  // differ only in the last download argument and in the AUTOPLAY extra, which is
                  // true for 11.
                  if ((audioItem != null) && audioItem.isDownloadable() && !audioItem.getSource().isLive())
                  {
                     if (cacheService != null)
                     {
                        cacheService.download(audioItem.getUri(), false, true);
                     }
                     else
                     {
                        // When the cache service is unbound, the same request goes out as a start
                        // intent to AudioCacheService.
                        Intent intent = new Intent("com.mivorio.dev350134.app507556.AudioCache.action.DOWNLOAD", null, getApplicationContext(), AudioCacheService.class);
                        intent.putExtra("com.mivorio.dev350134.app507556.extra.FROM_URI", audioItem.getUri());
                        intent.putExtra("com.mivorio.dev350134.app507556.extra.AUTOPLAY", true);
                        startService(intent);
                     }
                  }
               }
               break;

            case 12: // download
               if (playlist != null)
               {
                  AudioItem audioItem = playlist.getItem(trackIndex);
                  if ((audioItem != null) && audioItem.isDownloadable() && !audioItem.getSource().isLive())
                  {
                     if (cacheService != null)
                     {
                        cacheService.download(audioItem.getUri(), false, false);
                     }
                     else
                     {
                        Intent intent = new Intent("com.mivorio.dev350134.app507556.AudioCache.action.DOWNLOAD", null, getApplicationContext(), AudioCacheService.class);
                        intent.putExtra("com.mivorio.dev350134.app507556.extra.FROM_URI", audioItem.getUri());
                        intent.putExtra("com.mivorio.dev350134.app507556.extra.AUTOPLAY", false);
                        startService(intent);
                     }
                  }
               }
               break;

            case 13: // cancel download
               // Cancelling needs the bound cache service, and there is no intent fallback.
               if ((playlist != null) && (cacheService != null))
               {
                  AudioItem audioItem = playlist.getItem(trackIndex);
                  if (audioItem != null)
                  {
                     cacheService.cancelDownload(audioItem.getUri());
                  }
               }
               break;

            case 19: // delete cached file

               if (playlist != null)
               {
                  AudioItem audioItem = playlist.getItem(trackIndex);
                  if (audioItem != null)
                  {
                     if (cacheService != null)
                     {
                        cacheService.deleteItem(audioItem.getUri());
                     }
                     else
                     {
                        Intent intent = new Intent("com.mivorio.dev350134.app507556.AudioCache.action.DELETE", null, getApplicationContext(), AudioCacheService.class);
                        intent.putExtra("com.mivorio.dev350134.app507556.extra.FROM_URI", audioItem.getUri());
                        startService(intent);
                     }
                  }
               }
               break;

            // Group 15 is used for a track that is queued or downloading; both groups play the
            // track the same way.
            case 14: // play
               playTrack(trackIndex);
               break;

            case 15: // play
               playTrack(trackIndex);
               break;

            case 16: // pause current track
               if (audioService != null)
               {
                  // Pause and stop act only when the item is the current track of the playlist the
                  // service is playing; otherwise nothing happens.
                  boolean pauseThis = false;
                  Playlist servicePlaylist = audioService.getPlaylist();
                  if ((playlist != null) && playlist.matches(servicePlaylist))
                  {
                     pauseThis = playlist.isCurrent(trackIndex);
                  }
                  if (pauseThis)
                  {
                     audioService.reset();
                     audioService.setResumePending(false);
                     Intent intent = new Intent(audioService.getPauseAction(), null, this, audioService.getClass());
                     startService(intent);
                  }
               }
               break;

            case 17: // stop current track
               if (audioService != null)
               {
                  boolean stopThis = false;
                  Playlist servicePlaylist = audioService.getPlaylist();
                  if ((playlist != null) && playlist.matches(servicePlaylist))
                  {
                     stopThis = playlist.isCurrent(trackIndex);
                  }
                  if (stopThis)
                  {
                     audioService.reset();
                     audioService.setResumePending(false);
                     Intent intent = new Intent(audioService.getStopAction(), null, this, audioService.getClass());
                     startService(intent);
                  }
               }
               break;

            // For the current track, the player seeks to 0 and the cached saved position is
            // cleared. For any other track, only the saved position is cleared, which needs the
            // cache service. The rows are redrawn only if something changed.
            case 18: // reset track position
               if ((audioService != null) && (playlist != null))
               {
                  boolean changed = false;
                  Playlist servicePlaylist = audioService.getPlaylist();
                  if (playlist.matches(servicePlaylist) && playlist.isCurrent(trackIndex))
                  {
                     audioService.reset();
                     audioService.setResumePending(false);
                     audioService.seekTo(0);
                     if (cacheService != null)
                     {
                        cacheService.setSavedPosition(playlist.getUriAt(trackIndex), 0);
                     }
                     changed = true;
                  }
                  else if (cacheService != null)
                  {
                     cacheService.setSavedPosition(playlist.getUriAt(trackIndex), 0);
                     changed = true;
                  }
                  if (changed)
                  {
                     BaseAdapter adapter = (BaseAdapter) getListAdapter();
                     if (adapter != null)
                     {
                        adapter.notifyDataSetChanged();
                     }
                  }
               }
               break;

            default:
               return super.onContextItemSelected(item);
         }
         result = true;
      }
      else
      {
         result = super.onContextItemSelected(item);
      }
      return result;
   }

   /**
    * Inflates the controls stub, wires the click listeners, applies the action bar theme and the
    * background, and restores dialog and progress state from the bundle. It then obtains the
    * playlist. When the playlist manager is not running, an expandable track set is loaded from
    * the saved JSON, and a fixed one is built directly from resources. When the manager is
    * running, only the flags and the spinner are restored, since its result will arrive by
    * broadcast.
    */
   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.audio_list);

      // configure playback controls
      ViewStub stub = (ViewStub) findViewById(R.id.music_controls);
      if (stub != null)
      {
         stub.setLayoutResource(R.layout.music_controls);
         // With NO_ID, the inflated layout keeps its own id, so findViewById for the inner
         // controls still works.
         stub.setInflatedId(View.NO_ID);
         View controlsView = stub.inflate();
         if (controlsView == null)
         {
            stub.setVisibility(View.GONE);
         }
         else
         {
            // override the text color for the track title
            TextView titleView = (TextView) controlsView.findViewById(R.id.track_title);
            if (titleView != null)
            {
               try
               {
                  // If the color cannot be parsed, the layout's own text color stays.
                  titleView.setTextColor(ColorParser.parse("#bebebe"));
               } catch (IllegalArgumentException ex)
               {
               }
            }
         }
      }

      if (playButton == null)
      {
         playButton = (ImageButton) findViewById(R.id.play);
      }
      if (playButton != null)
      {
         playButton.setOnClickListener(this);
      }

      if (pauseButton == null)
      {
         pauseButton = (ImageButton) findViewById(R.id.pause);
      }
      if (pauseButton != null)
      {
         pauseButton.setOnClickListener(this);
      }

      ImageButton prevButton = (ImageButton) findViewById(R.id.prev);
      if (prevButton != null)
      {
         prevButton.setOnClickListener(this);
      }

      ImageButton nextButton = (ImageButton) findViewById(R.id.next);
      if (nextButton != null)
      {
         nextButton.setOnClickListener(this);
      }

      View shuffleBox = findViewById(R.id.indicator_shuffle_box);
      if (shuffleBox != null)
      {
         shuffleBox.setOnClickListener(this);
      }

      View repeatBox = findViewById(R.id.indicator_repeat_box);
      if (repeatBox != null)
      {
         repeatBox.setOnClickListener(this);
      }

      if (themeIndex == -1)
      {
         themeIndex = ActionBarHelper.getThemeIndex(this);
      }

      ActionBar actionBar = getSupportActionBar();
      if (actionBar != null)
      {
         ActionBarHelper.applyTheme(actionBar, false, themeHelper.getTheme(this, "classic"));
         ActionBarHelper.applyActionBar(this, actionBar, themeIndex);
      }

      ListView listView = getListView();
      // The context menu items are built in onCreateContextMenu and handled in
      // onContextItemSelected.
      registerForContextMenu(listView);

      backgroundImageView = (ImageView) findViewById(R.id.background_image);
      if (backgroundImageView != null)
      {
         BitmapLoader.loadBitmapInto(backgroundImageView, getResources(), R.drawable.audio132631_background_image);
      }
      View frostingView = findViewById(R.id.background_frosting);
      if (frostingView != null)
      {
         frostingView.setBackgroundColor(0x7f333333);
      }
      boolean trackInfoShown = false;
      if (savedInstanceState != null)
      {
         showingTrackInfo = savedInstanceState.getBoolean("ShowingTrackInfo");
         lastBad7Html = savedInstanceState.getString("LastBad7Html");
         String s = "got mLastBad7Html: "+lastBad7Html;
         pendingTrack = (AudioItem) savedInstanceState.getParcelable("GettingTrackInfo");
         // A fetch that was still pending also counts as showing, so the saved playlist is
         // reloaded with max age 0.
         trackInfoShown = showingTrackInfo;
         if (pendingTrack != null)
         {
            trackInfoShown = true;
         }
         trackInfoTitle = savedInstanceState.getString("TrackInfoTitle");
         trackInfoAlbum = savedInstanceState.getString("TrackInfoAlbum");
         trackInfoArtist = savedInstanceState.getString("TrackInfoArtist");
         trackInfoYear = savedInstanceState.getString("TrackInfoYear");
         trackInfoShoutcast = savedInstanceState.getString("TrackInfoShoutcast");
         trackInfoDescription = savedInstanceState.getString("TrackInfoDescription");
         trackInfoScrollY = savedInstanceState.getInt("TrackInfoScrollY", 0);
         statusText = savedInstanceState.getString("StatusText");
         if (statusText != null)
         {
            setTrackTitle(statusText);
         }
         progressWanted = savedInstanceState.getBoolean("StartProgressWhenActionReady");
         refreshActionPending = savedInstanceState.getBoolean("NeedRefreshAction");
         playlistExpandable = savedInstanceState.getBoolean("PlaylistIsExpandable");
      }
      needsPlaybackRestore = false;
      if (!Audio132631_PlaylistManager.isRunning(this))
      {
         playlistExpandable = Playlist.isExpandable(this, R.array.Audio132631_track_types, R.array.Audio132631_track_files);
         if (playlistExpandable)
         {
            refreshActionPending = true;
            // 24 hours times 60 minutes times 60 seconds times 1000 gives 86,400,000 ms, one day;
            // it becomes 0 when track info was involved.
            long expiryMillis = 24L * 60L * 60L * 1000L;
            if (showingTrackInfo || trackInfoShown)
            {
               expiryMillis = 0L;
            }
            loadPlaylist(expiryMillis);
         }
         else
         {
            // A track set that is not expandable is built synchronously from the four resource
            // arrays, with no manager round trip.
            playlist = new PlaylistBuilder(this).setName("Audio132631/playlist_507556_350134_132631").setResources(this, R.array.Audio132631_track_files, R.array.Audio132631_track_titles, R.array.Audio132631_track_descriptions, R.array.Audio132631_track_types)
            .setSource(PlaylistSource.AUTOMATIC)
            .setShuffleMode(getPlaylistMode())
            .setRepeatMode(getRepeatMode())
            .setOwner(getClass().getName())
            .build();
            updateListAdapter(listView);
         }
      }
      else
      {
         // Only a fresh start recomputes the flags; a recreated activity keeps the bundle values
         // read above.
         if (savedInstanceState == null)
         {
            playlistExpandable = Playlist.isExpandable(this, R.array.Audio132631_track_types, R.array.Audio132631_track_files);
            refreshActionPending = playlistExpandable;
         }
         if (Audio132631_PlaylistManager.isExpanding(this))
         {
            showProgressAction();
         }
      }

      // The hardware volume keys control the music stream while this screen is shown.
      setVolumeControlStream(AudioManager.STREAM_MUSIC);
      ActivityTracker.attachLayout(this, (LinearLayout)findViewById(R.id.contentLayout));
      ActivityHelper.prepare(this);
      Display defaultDisplay = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
      if (defaultDisplay != null)
      {
         displayRotation = defaultDisplay.getRotation();
      }
   }

   /**
    * Builds the menu items, each keyed by a group id and carrying the list position as its item
    * id. Play becomes pause when the service is playing this track, and stop and reset appear only
    * for the current track. The download entries depend on the cache state: cancel when queued or
    * downloading, delete when cached, and otherwise the two download options for downloadable
    * non-live tracks.
    */
   @Override
   public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
   {
      super.onCreateContextMenu(menu, v, menuInfo);

      // The menu was registered on the ListView, so menuInfo is an AdapterContextMenuInfo.
      AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
      int trackIndex = listOffset + info.position;
      if ((playlist != null) && playlist.hasItem(trackIndex))
      {
         AudioItem track = playlist.getItem(trackIndex);
         if (track != null)
         {
            menu.setHeaderTitle(track.getTitle());
            menu.add(6, info.position, 0, R.string.audio_context_menu_track_info);
         }
         else
         {
            menu.setHeaderTitle(R.string.audio_context_menu_title);
         }
         if (ringtoneEnabled && isPhoneUnavailable())
         {
            menu.add(1, info.position, 0, R.string.audio_context_menu_ringtone);
         }
         if (notificationSoundEnabled)
         {
            menu.add(2, info.position, 0, R.string.audio_context_menu_notification_sound);
         }
         if (alarmSoundEnabled)
         {
            menu.add(3, info.position, 0, R.string.audio_context_menu_alarm_sound);
         }
         if (shareEnabled)
         {
            menu.add(4, info.position, 0, R.string.audio_context_menu_share);
         }
         if (track != null)
         {
            // Pause, stop and reset progress act on the track the service plays from this playlist.
            boolean current = (audioService != null) && audioService.hasCurrentTrack()
                  && playlist.matches(audioService.getPlaylist()) && playlist.isCurrent(trackIndex);
            // Without the cache service every track counts as NONE, so neither cancel nor delete
            // is offered.
            CacheState cacheState = (cacheService != null) ? cacheService.getStatus(track.getUri()) : CacheState.NONE;
            boolean queued = (cacheState == CacheState.QUEUED) || (cacheState == CacheState.DOWNLOADING);
            if (current && audioService.isPlaying())
            {
               menu.add(16, info.position, 0, R.string.pause);
            }
            else
            {
               // Group 15 marks a play request for a queued track; onContextItemSelected handles
               // 14 and 15 the same way.
               menu.add(queued ? 15 : 14, info.position, 0, R.string.play);
            }
            if (current)
            {
               menu.add(17, info.position, 0, R.string.menu_stop);
               menu.add(18, info.position, 0, R.string.audio_context_menu_reset_progress);
            }
            if (queued)
            {
               menu.add(13, info.position, 0, R.string.audio_context_menu_cancel_download);
            }
            else if ((cacheService != null) && cacheService.isCached(track.getUri()))
            {
               menu.add(19, info.position, 0, R.string.audio_context_menu_delete_download);
            }
            else if (track.isDownloadable() && !track.getSource().isLive())
            {
               menu.add(11, info.position, 0, R.string.audio_context_menu_download_and_play);
               menu.add(12, info.position, 0, R.string.audio_context_menu_download);
            }
         }
      }
   }

   /**
    * Dialog 3 is the indeterminate progress shown while metadata loads, and CancelLoadListener3
    * handles its cancel. Dialog 2 is the track info dialog, whose view is kept in trackInfoView
    * for onPrepareDialog. Dialog 0 comes from DialogFactory.
    */
   @Override
   protected Dialog onCreateDialog(int id)
   {
      Dialog dialog;
      switch (id)
      {
         case 3: // progress while getting track info
         {
            ProgressDialog loadingDialog = new ProgressDialog(this);
            dialog = loadingDialog;
            loadingDialog.setMessage(getString(R.string.getting_track_info));
            loadingDialog.setIndeterminate(true);
            loadingDialog.setOnCancelListener(new CancelLoadListener3(this));
            break;
         }

         case 0:
            dialog = DialogFactory.create(this);
            break;

         case 2: // track info
         {
            LayoutInflater li = LayoutInflater.from(this);
            trackInfoView = li.inflate(R.layout.audio_track_info, null);

            dialog = new AlertDialog.Builder(this)
                  .setTitle(R.string.track_info_dialog_title)
                  .setView(trackInfoView)
                  .setPositiveButton(android.R.string.ok, new DialogClickListener11(this))
                  .setOnCancelListener(new DialogCancelListener11(this))
                  .create();
            break;
         }

         default:
            dialog = super.onCreateDialog(id);
            break;
      }
      return dialog;
   }

   /**
    * The share provider gets an intent built now, so it reflects the track current when the menu
    * is created. The refresh item is kept only when refreshActionPending is set, and a spinner
    * request deferred earlier is applied here.
    */
   @Override
   public boolean onCreateOptionsMenu(Menu menu)
   {
      MenuInflater inflater = getSupportMenuInflater();
      inflater.inflate(R.menu.audio_list_options_menu, menu);

      if (shareMenuEnabled)
      {
         MenuItem shareItem = menu.findItem(R.id.share);
         if (shareItem != null)
         {
            ShareActionProvider actionProvider = (ShareActionProvider) shareItem.getActionProvider();
            if (actionProvider != null)
            {
               actionProvider.setShareHistoryFileName("share_history.xml");
               // Set the default share intent
               actionProvider.setShareIntent(createShareIntent());
            }
         }
      }
      else
      {
         menu.removeItem(R.id.share);
      }
      ActionBarHelper.inflateMenu(inflater, menu);
      if (refreshActionPending)
      {
         refreshMenuItem = menu.findItem(R.id.refresh);
         if (progressWanted)
         {
            showProgressAction();
         }
      }
      else
      {
         refreshMenuItem = null;
         menu.removeItem(R.id.refresh);
      }

      return super.onCreateOptionsMenu(menu);
   }

   /**
    * Cancels any running metadata fetch and drops the references to the service and the background
    * drawables.
    */
   @Override
   protected void onDestroy()
   {
      ActivityTracker.destroyed(this);
      super.onDestroy();
      AudioService service = audioService;
      if (infoTask != null)
      {
         infoTask.cancel(true);
         infoTask = null;
      }
      pendingTrack = null;
      audioService = null;
      if (backgroundImageView != null)
      {
         backgroundImageView.setImageDrawable(null);
         backgroundImageView.setBackgroundDrawable(null);
         backgroundImageView = null;
      }
   }

   /**
    * Any non-negative list position plays that track.
    */
   @Override
   protected void onListItemClick(ListView l, View v, int position, long id)
   {
      int trackIndex = listOffset + position;
      if (trackIndex >= 0)
      {
         playTrack(trackIndex);
      }
      super.onListItemClick(l, v, position, id);
   }

   /**
    * Refresh saves the scroll position and playlist state before re-expanding, so
    * updateListAdapter can restore them. The shuffle items leave handled false, so they also pass
    * on to ActionBarHelper and the superclass. The repeat items count as handled only when a
    * playlist exists.
    */
   @Override
   public boolean onOptionsItemSelected(MenuItem menuItem)
   {
      boolean handled = false;
      switch (menuItem.getItemId())
      {
         case R.id.stop:
            if (audioService != null)
            {
               Intent intent = new Intent(audioService.getStopAction(), null, this, audioService.getClass());
               startService(intent);
            }
            handled = true;
            break;

         case R.id.refresh:
            savePlaybackState();
            expandPlaylist();
            handled = true;
            break;

         case R.id.share:
            Intent shareIntent = createShareIntent();
            startActivity(shareIntent);
            handled = true;
            break;

         case R.id.shuffle_mode_on:
            setPlaylistMode(PlayOrder.SHUFFLE, null);
            break;

         case R.id.shuffle_mode_off:
            setPlaylistMode(PlayOrder.SEQUENTIAL, null);
            break;

         case R.id.repeat_mode_off:
            if (playlist != null)
            {
               setRepeatMode(RepeatMode.OFF, null);
               handled = true;
            }
            break;

         case R.id.repeat_mode_single:
            if (playlist != null)
            {
               setRepeatMode(RepeatMode.ONE_TRACK, null);
               handled = true;
            }
            break;

         case R.id.repeat_mode_all:
            if (playlist != null)
            {
               setRepeatMode(RepeatMode.ALL_TRACKS, null);
               handled = true;
            }
            break;

         case R.id.goto_current_track:
            if (playlist != null)
            {
               AudioService service = audioService;
            }
            // This entry always ends with the no-current-track toast.
            Toast.makeText(this, R.string.no_current_track, Toast.LENGTH_LONG).show();
            handled = true;
            break;
      }
      // The checks short-circuit, so ActionBarHelper and the superclass see the item only when no
      // case above handled it.
      if (handled || ActionBarHelper.onItemSelected(this, menuItem) || super.onOptionsItemSelected(menuItem))
      {
         handled = true;
      }

      return handled;
   }

   /**
    * The scroll position and playlist state are saved every time the screen leaves the foreground.
    */
   @Override
   protected void onPause()
   {
      ActivityTracker.paused(this);
      super.onPause();
      savePlaybackState();
      retainingInstance = false;
   }

   /**
    * For dialog 2, each section (artist, album, year, stream info and description) is shown with
    * its heading and divider only when its text is non-empty, and only while showingTrackInfo is
    * set. For dialog 3, it starts the background fetch for pendingTrack. Live streams use
    * MetadataFetchTask unless the URI equals lastBad7Html. Assets are opened as a file descriptor
    * from the playlist folder, and other files use AudioFileTask.
    */
   @Override
   protected void onPrepareDialog(int id, Dialog dialog)
   {
      super.onPrepareDialog(id, dialog);
      if (id == 2)
      {
         if (showingTrackInfo && (trackInfoView != null))
         {

            TextView titleText = (TextView) trackInfoView.findViewById(R.id.title_text);
            if (titleText != null)
            {
               // An empty or null title shows the track_has_no_title string instead.
               if ((trackInfoTitle != null) && (trackInfoTitle.length() > 0))
               {
                  titleText.setText(trackInfoTitle);
               }
               else
               {
                  titleText.setText(getString(R.string.track_has_no_title));
               }
            }

            View artistHeading = trackInfoView.findViewById(R.id.artist_heading);
            View artistLine = trackInfoView.findViewById(R.id.artist_line);
            TextView artistText = (TextView) trackInfoView.findViewById(R.id.artist_text);
            if ((trackInfoArtist != null) && (trackInfoArtist.length() > 0))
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
                  artistText.setText(trackInfoArtist);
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

            View albumHeading = trackInfoView.findViewById(R.id.album_heading);
            View albumLine = trackInfoView.findViewById(R.id.album_line);
            TextView albumText = (TextView) trackInfoView.findViewById(R.id.album_text);
            if ((trackInfoAlbum != null) && (trackInfoAlbum.length() > 0))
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
                  albumText.setText(trackInfoAlbum);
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

            View yearHeading = trackInfoView.findViewById(R.id.year_heading);
            View yearLine = trackInfoView.findViewById(R.id.year_line);
            TextView yearText = (TextView) trackInfoView.findViewById(R.id.year_text);
            if ((trackInfoYear != null) && (trackInfoYear.length() > 0))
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
                  yearText.setText(trackInfoYear);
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

            View shoutcastHeading = trackInfoView.findViewById(R.id.shoutcast_heading);
            View shoutcastLine = trackInfoView.findViewById(R.id.shoutcast_line);
            TextView shoutcastText = (TextView) trackInfoView.findViewById(R.id.shoutcast_text);
            if ((trackInfoShoutcast != null) && (trackInfoShoutcast.length() > 0))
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
                  shoutcastText.setText(trackInfoShoutcast);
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

            View descriptionHeading = trackInfoView.findViewById(R.id.description_heading);
            View descriptionLine = trackInfoView.findViewById(R.id.description_line);
            TextView descriptionText = (TextView) trackInfoView.findViewById(R.id.description_text);
            if ((trackInfoDescription != null) && (trackInfoDescription.length() > 0))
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
                  descriptionText.setText(trackInfoDescription);
                  descriptionText.setVisibility(View.VISIBLE);

                  ScrollView scrollView = (ScrollView) trackInfoView.findViewById(R.id.scrollview);
                  if (scrollView != null)
                  {
                     // Posted to the scroll view, so it runs later on the main thread, after the
                     // text set above.
                     scrollView.post(new ScrollToPositionTask5(this, scrollView));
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
      else if (id == 3)
      {
         AudioItem audioItem = pendingTrack;
         if (audioItem != null)
         {
            if (audioItem.getSource().isLive())
            {
               String url = audioItem.getUri();
               // A URI equal to lastBad7Html skips the fetch and shows an empty result, which
               // leaves only the title and description.
               if (isNewBadHtml(url))
               {
                  pendingTrack = audioItem;
                  TrackLoadListener8 listener = new TrackLoadListener8(this, audioItem);
                  MetadataFetchTask task = new MetadataFetchTask(listener);
                  infoTask = task;
                  task.execute(new String[]{audioItem.getUri()});
               }
               else
               {
                  showTrackInfo(audioItem, LoadResult.empty());
               }
            }
            else
            {
               pendingTrack = audioItem;
               TrackInfoCallback26 callback = new TrackInfoCallback26(this, audioItem);
               if (audioItem.isAsset())
               {
                  MetadataTask assetTask = new MetadataTask(callback);
                  infoTask = assetTask;
                  try
                  {
                     String filename = audioItem.getUri();
                     String folder = (playlist != null) ? playlist.getFolder() : null;
                     // The asset path is folder/uri when the playlist has a non-empty folder; for
                     // example, folder music and uri track.mp3 give music/track.mp3.
                     if ((folder != null) && !"".equals(folder))
                     {
                        filename = folder + "/" + filename;
                     }
                     AssetFileDescriptor afd = getAssets().openFd(filename);
                     assetTask.execute(new AssetFileDescriptor[]{afd});
                  } catch (IOException ex)
                  {
                     ex.printStackTrace();
                     infoTask = null;
                     pendingTrack = null;
                     if (handler != null)
                     {
                        handler.post(new ShowTrackInfoTask3(this, audioItem));
                     }
                  }
               }
               else
               {
                  AudioFileTask audioFileTask = new AudioFileTask(callback);
                  infoTask = audioFileTask;
                  audioFileTask.execute(new String[]{audioItem.getUri()});
               }
            }
         }
         else if (handler != null)
         {
            // With no pending track, the error task is posted instead of a fetch.
            handler.post(new ShowTrackInfoErrorTask2(this));
         }
      }
   }

   /**
    * Checks the submenu items that match the stored shuffle and repeat modes each time the menu is
    * shown.
    */
   @Override
   public boolean onPrepareOptionsMenu(Menu menu)
   {
      MenuItem shuffleModeGroup = menu.findItem(R.id.shuffle_mode);
      if (shuffleModeGroup != null)
      {
         SubMenu subMenu = shuffleModeGroup.getSubMenu();
         if (subMenu != null)
         {
            int menuItemId = (getPlaylistMode() == PlayOrder.SEQUENTIAL) ? R.id.shuffle_mode_off : R.id.shuffle_mode_on;
            MenuItem menuItem = subMenu.findItem(menuItemId);
            if (menuItem != null)
            {
               menuItem.setChecked(true);
            }
         }
      }
      MenuItem repeatModeGroup = menu.findItem(R.id.repeat_mode);
      if (repeatModeGroup != null)
      {
         SubMenu subMenu = repeatModeGroup.getSubMenu();
         if (subMenu != null)
         {
            int menuItemId = R.id.repeat_mode_off;
            RepeatMode repeatMode = getRepeatMode();
            switch (repeatMode)
            {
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
            MenuItem menuItem = subMenu.findItem(menuItemId);
            if (menuItem != null)
            {
               menuItem.setChecked(true);
            }
         }
      }
      boolean result = super.onPrepareOptionsMenu(menu);
      return result;
   }

   /**
    * Only for an expandable playlist, the manager's status decides what happens: EXPANDED triggers
    * a new expansion, and SAVED reloads the saved file with a one-day max age. Any other status
    * does nothing.
    */
   @Override
   protected void onRestart()
   {
      super.onRestart();
      if (playlistExpandable)
      {
         ActivityTracker.restarted();
         PlaylistStatus status = Audio132631_PlaylistManager.getStatus(this);
         if (status == PlaylistStatus.EXPANDED)
         {
            expandPlaylist();
         }
         else if (status == PlaylistStatus.SAVED)
         {
            long maxAgeMillis = 24L * 60L * 60L * 1000L;
            loadPlaylist(maxAgeMillis);
         }
      }
   }

   @Override
   protected void onRestoreInstanceState(Bundle state)
   {
      super.onRestoreInstanceState(state);
      // The state is only stored here; onResume applies it.
      listState = state.getParcelable("listState");
   }

   @Override
   protected void onResume()
   {
      super.onResume();
      if (listState != null)
      {
         getListView().onRestoreInstanceState(listState);
         listState = null;
      }
      ActivityTracker.resumed(this);
   }

   @Override
   public Object onRetainNonConfigurationInstance()
   {
      // onPause sets this flag back to false.
      retainingInstance = true;
      return super.onRetainNonConfigurationInstance();
   }

   /**
    * Saves the list scroll state, the pending track and every dialog field under the keys that
    * onCreate reads back. The dialog scroll offset is refreshed from the live view only while the
    * track info dialog is shown.
    */
   @Override
   public void onSaveInstanceState(Bundle savedInstanceState)
   {
      super.onSaveInstanceState(savedInstanceState);
      ListView listView = getListView();
      listState = listView.onSaveInstanceState();
      savedInstanceState.putParcelable("listState", listState);
      if (pendingTrack != null)
      {
         savedInstanceState.putParcelable("GettingTrackInfo", pendingTrack);
      }
      savedInstanceState.putString("LastBad7Html", lastBad7Html);
      savedInstanceState.putBoolean("ShowingTrackInfo", showingTrackInfo);
      if (showingTrackInfo && (trackInfoView != null))
      {
         View scrollView = trackInfoView.findViewById(R.id.scrollview);
         if (scrollView != null)
         {
            trackInfoScrollY = scrollView.getScrollY();
            savedInstanceState.putInt("TrackInfoScrollY", trackInfoScrollY);
         }
      }
      savedInstanceState.putString("TrackInfoTitle", trackInfoTitle);
      savedInstanceState.putString("TrackInfoAlbum", trackInfoAlbum);
      savedInstanceState.putString("TrackInfoArtist", trackInfoArtist);
      savedInstanceState.putString("TrackInfoYear", trackInfoYear);
      savedInstanceState.putString("TrackInfoShoutcast", trackInfoShoutcast);
      savedInstanceState.putString("TrackInfoDescription", trackInfoDescription);

      savedInstanceState.putBoolean("StartProgressWhenActionReady", progressWanted);

      savedInstanceState.putBoolean("NeedRefreshAction", refreshActionPending);
      savedInstanceState.putBoolean("PlaylistIsExpandable", playlistExpandable);
      savedInstanceState.putString("StatusText", statusText);
   }

   /**
    * Binds the player at most once per start, binds the cache service every time, and registers
    * each receiver only when it is not already registered. It then refreshes the seek bar. onStop
    * undoes each of these steps.
    */
   @Override
   protected void onStart()
   {
      super.onStart();
      ActivityTracker.started(this);
      ActionBarHelper.applyHomeAsUp(getSupportActionBar(), themeIndex);

      streamType = PodcastPreferences.getPlayerType(this);
      // connect to the audio playback service
      if (!serviceConnected && !bindRequested)
      {
         bindRequested = true;
         // The START action with PLAYER_TYPE 0 is the intent used for binding the player.
         Intent intent = new Intent("com.mivorio.dev350134.app507556.audio.action.START", null, this, AudioService.class);
         intent.putExtra("com.mivorio.dev350134.app507556.extra.PLAYER_TYPE", 0);
         bindService(intent, playerConnection, Context.BIND_AUTO_CREATE);
      }
      bindService(new Intent(this, AudioCacheService.class), cacheConnection, Context.BIND_AUTO_CREATE);
      // listen for audio service events
      if (audioServiceReceiver == null)
      {
         IntentFilter filter = new IntentFilter("com.mivorio.dev350134.app507556.broadcast.STATE_CHANGED");
         filter.addAction("com.mivorio.dev350134.app507556.broadcast.NOW_PLAYING_TEXT_CHANGED");
         filter.addAction("com.mivorio.dev350134.app507556.broadcast.POSITION_CHANGED");
         filter.addAction("com.mivorio.dev350134.app507556.broadcast.TRACK_CHANGED");
         filter.addAction("com.mivorio.dev350134.app507556.broadcast.ERROR");
         filter.addCategory(Intent.CATEGORY_DEFAULT);
         audioServiceReceiver = new Audio132631$AudioServiceReceiver(this);
         if (audioServiceReceiver != null)
         {
            registerReceiver(audioServiceReceiver, filter);
         }
      }

      if (setRingtoneReceiver == null)
      {
         IntentFilter filter = new IntentFilter("com.mivorio.dev350134.app507556.SetRingtoneService.RINGTONE_SET");
         filter.addAction("com.mivorio.dev350134.app507556.SetRingtoneService.ERROR");
         filter.addCategory(Intent.CATEGORY_DEFAULT);
         setRingtoneReceiver = new Audio132631$SetRingtoneReceiver(this);
         if (setRingtoneReceiver != null)
         {
            registerReceiver(setRingtoneReceiver, filter);
         }
      }

      if (playlistManagerReceiver == null)
      {
         IntentFilter filter = new IntentFilter("com.mivorio.dev350134.app507556.Audio132631.PlaylistManager.broadcast.PLAYLIST_LOADED");
         filter.addAction("com.mivorio.dev350134.app507556.Audio132631.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
         filter.addAction("com.mivorio.dev350134.app507556.Audio132631.PlaylistManager.broadcast.PLAYLIST_SAVED");
         filter.addAction("com.mivorio.dev350134.app507556.Audio132631.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
         filter.addAction("com.mivorio.dev350134.app507556.Audio132631.PlaylistManager.broadcast.ERROR");
         filter.addCategory(Intent.CATEGORY_DEFAULT);
         playlistManagerReceiver = new Audio132631$PlaylistManagerReceiver(this);
         if (playlistManagerReceiver != null)
         {
            registerReceiver(playlistManagerReceiver, filter);
         }
      }
      // While audioService is still null, this only disables the seek bar.
      updateSeekBar();
   }

   /**
    * Saves an expandable playlist unless a save is already under way, cancels refreshTask, and
    * unbinds the player (only when connected) and the cache service. It then unregisters the
    * receivers and drops the cached views so the next start looks them up again.
    * hideProgressAction also clears any deferred spinner request.
    */
   @Override
   protected void onStop()
   {
      super.onStop();
      // save playlist
      if (playlistExpandable && !Audio132631_PlaylistManager.isSaving(this))
      {
         savePlaylist();
      }

      if (refreshTask != null)
      {
         refreshTask.cancel(true);
         refreshTask = null;
      }

      if (serviceConnected)
      {
         // bindRequested is reset together with serviceConnected so that onStart binds again.
         unbindService(playerConnection);
         serviceConnected = false;
         bindRequested = false;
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
      trackTitleView = null;
      seekBar = null;
      hideProgressAction();
      ActivityTracker.stopped(this);
   }

   @Override
   protected void onUserLeaveHint()
   {
      AudioService service = audioService;
   }

   /**
    * Redraws the list so the row of the item with this id shows its new state.
    */
   void refreshItem(String id)
   {
      PlaylistAdapter adapter = (PlaylistAdapter) getListAdapter();
      if (adapter != null)
      {
         adapter.notifyDataSetChanged();
      }
   }
}
