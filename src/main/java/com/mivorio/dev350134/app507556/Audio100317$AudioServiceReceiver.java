/*
 * Turns the audio service's broadcasts into screen updates on the Audio100317 activity it was
 * built with. A state change updates the title, the play and pause buttons, the time-label blink
 * and the seek bar, then redraws the list. A position change moves the seek bar and the time
 * label, now-playing text sets the title, and an error shows its message as the title. Every
 * broadcast is ignored unless the service holds the activity's own playlist. The activity
 * registers it in onStart and unregisters it in onStop.
 */
package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

public class Audio100317$AudioServiceReceiver extends BroadcastReceiver
{

    final Audio100317 activity;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String s = intent.getAction();
        // isPlaylistPlaying compares playlists only, so this gate also passes while the service is
        // paused or stopped on the same list.
        if(activity.isPlaylistPlaying())
        {
            if("com.mivorio.dev350134.app507556.broadcast.STATE_CHANGED".equals(s))
            {
                String s1 = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.STATE");
                intent.getIntExtra("com.mivorio.dev350134.app507556.extra.PLAYER_TYPE", 0);
                // The STATE extra must carry the exact name of a PlayerState constant; valueOf
                // throws on anything else, including a missing extra.
                switch(PlayerState.valueOf(s1))
                {
                case Preparing:
                    if(activity.audioService != null)
                        activity.setTrackTitle(activity.audioService.getTrackTitle());
                    Audio100317.setPlayPauseButtons(activity, true);
                    Audio100317.stopTimeBlink(activity);
                    if(activity.seekBar != null)
                        activity.seekBar.setProgress(0);
                    activity.setCurrentTime("0:00");
                    break;

                case Stopped:
                    Audio100317.resetProgress(activity);
                    Audio100317.setPlayPauseButtons(activity, false);
                    Audio100317.stopTimeBlink(activity);
                    // On stop the title is cleared unless it already shows the no_track text, so
                    // that message stays visible.
                    if(activity.statusText != null && !activity.statusText.equals(activity.getString(R.string.no_track)))
                        activity.setTrackTitle("");
                    break;

                case Playing:
                    activity.updateSeekBar();
                    Audio100317.setPlayPauseButtons(activity, true);
                    Audio100317.stopTimeBlink(activity);
                    break;

                case Paused:
                    Audio100317.setPlayPauseButtons(activity, false);
                    Audio100317.startTimeBlink(activity);
                    break;

                default:
                    break;
                }
                // Every state change redraws the list through its adapter, whatever the new state
                // is.
                BaseAdapter baseadapter = (BaseAdapter)activity.getListAdapter();
                if(baseadapter != null)
                    baseadapter.notifyDataSetChanged();
            } else
            if("com.mivorio.dev350134.app507556.broadcast.POSITION_CHANGED".equals(s))
            {
                if(activity.seekBar != null)
                {
                    int i = intent.getIntExtra("com.mivorio.dev350134.app507556.extra.SEEK_POSITION", 0);
                    activity.seekBar.setProgress(i);
                    activity.setCurrentTime(Audio100317.formatTime(i));
                }
            } else
            if("com.mivorio.dev350134.app507556.broadcast.NOW_PLAYING_TEXT_CHANGED".equals(s))
            {
                String s2 = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.NOW_PLAYING_TEXT");
                // Missing or empty text falls back to no_track; while the service is stopped,
                // other text is blanked, matching how the Stopped case clears the title.
                if(s2 == null || s2.length() == 0)
                    s2 = activity.getString(R.string.no_track);
                else
                if(activity.audioService != null && activity.audioService.getPlayerState() == PlayerState.Stopped && activity.statusText != null && !activity.statusText.equals(activity.getString(R.string.no_track)))
                    s2 = "";
                activity.setTrackTitle(s2);
            } else
            if(!"com.mivorio.dev350134.app507556.broadcast.TRACK_CHANGED".equals(s) && "com.mivorio.dev350134.app507556.broadcast.ERROR".equals(s))
            {
                String s3 = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.ERROR_MESSAGE");
                if(s3 != null)
                    activity.setTrackTitle(s3);
            }
        }
    }

    public Audio100317$AudioServiceReceiver(Audio100317 audio100317)
    {
        activity = audio100317;
    }
}
