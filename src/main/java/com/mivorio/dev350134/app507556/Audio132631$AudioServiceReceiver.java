/*
 * Turns playback broadcasts from the audio service into updates of the list activity's controls:
 * the play and pause buttons, the seek bar, the elapsed time and the track title. Every action is
 * ignored unless the activity's playlist matches the one the service is playing, so broadcasts
 * about another playlist leave this screen as it is. State changes also notify the list adapter,
 * so the rows are redrawn for the new player state. The receiver reads and writes the activity's
 * fields directly, through the reference it is given when it is constructed.
 */
package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

public class Audio132631$AudioServiceReceiver extends BroadcastReceiver
{
   final Audio132631 activity;

   /**
    * The activity passed in here is the one whose views and fields every branch of onReceive
    * touches.
    */
   public Audio132631$AudioServiceReceiver(Audio132631 audio)
   {
      activity = audio;
   }

   @Override
   public void onReceive(Context context, Intent intent)
   {
      String action = intent.getAction();
      // This check runs before any action is dispatched. isPlayingThisPlaylist is false while the
      // service is unbound, so broadcasts that arrive before the connection is made are dropped.
      if (activity.isPlayingThisPlaylist())
      {
         if ("com.mivorio.dev350134.app507556.broadcast.STATE_CHANGED".equals(action))
         {
            String stateName = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.STATE");
            intent.getIntExtra("com.mivorio.dev350134.app507556.extra.PLAYER_TYPE", 0);
            // A missing or unknown state name makes valueOf throw, so the sender must supply the
            // name of a PlayerState constant.
            PlayerState state = PlayerState.valueOf(stateName);
            switch (state)
            {
               // A new track is starting: the title is read from the service, and the clock is
               // reset to 0:00 with the ticker already running.
               case Preparing:
                  if (activity.audioService != null)
                  {
                     activity.setTrackTitle(activity.audioService.getTrackTitle());
                  }
                  activity.updatePlayPauseButtons(true);
                  activity.startTimeUpdater();
                  if (activity.seekBar != null)
                  {
                     activity.seekBar.setProgress(0);
                  }
                  activity.setCurrentTime("0:00");
                  break;

               case Playing:
                  activity.updateSeekBar();
                  activity.updatePlayPauseButtons(true);
                  activity.startTimeUpdater();
                  break;

               case Stopped:
                  activity.resetSeekBar();
                  activity.updatePlayPauseButtons(false);
                  activity.startTimeUpdater();
                  // The title is cleared only when it shows something other than the no-track
                  // text, so the placeholder stays on screen after a stop.
                  if ((activity.statusText != null) && !(activity.statusText.equals(activity.getString(R.string.no_track))))
                  {
                     activity.setTrackTitle("");
                  }
                  break;

               case Paused:
                  activity.updatePlayPauseButtons(false);
                  activity.stopTimeUpdater();
                  break;

               default:
                  break;
            }
            // The list adapter is cast to BaseAdapter; notifying it redraws each row so the
            // current-track markers follow the new state.
            BaseAdapter baseAdapter = (BaseAdapter) activity.getListAdapter();
            if (baseAdapter != null)
            {
               baseAdapter.notifyDataSetChanged();
            }
         }
         else if ("com.mivorio.dev350134.app507556.broadcast.POSITION_CHANGED".equals(action))
         {
            if (activity.seekBar != null)
            {
               // The position uses the same units as the seek bar maximum that updateSeekBar takes
               // from getDuration. A missing extra moves the bar to 0.
               int position = intent.getIntExtra("com.mivorio.dev350134.app507556.extra.SEEK_POSITION", 0);
               activity.seekBar.setProgress(position);
               activity.setCurrentTime(TimeFormatter.format(position));
            }
         }
         else if ("com.mivorio.dev350134.app507556.broadcast.NOW_PLAYING_TEXT_CHANGED".equals(action))
         {
            String text = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.NOW_PLAYING_TEXT");
            // An empty or missing text shows the no-track placeholder. Otherwise, if the service
            // reports Stopped and the title shows something other than the placeholder, the title
            // is blanked instead of showing the new text.
            if ((text == null) || (text.length() == 0))
            {
               text = activity.getString(R.string.no_track);
            }
            else
            {
               if ((activity.audioService != null) && (activity.audioService.getState() == PlayerState.Stopped))
               {
                  if ((activity.statusText != null) && !(activity.statusText.equals(activity.getString(R.string.no_track))))
                  {
                     text = "";
                  }
               }
            }
            activity.setTrackTitle(text);
         }
         else if ("com.mivorio.dev350134.app507556.broadcast.TRACK_CHANGED".equals(action))
         {
            // nothing to do when the track changes
         }
         else if ("com.mivorio.dev350134.app507556.broadcast.ERROR".equals(action))
         {
            // The error text replaces the title only when it is present; a missing message leaves
            // the current title in place.
            String errorMessage = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.ERROR_MESSAGE");
            if (errorMessage != null)
            {
               activity.setTrackTitle(errorMessage);
            }
         }
      }
   }
}
