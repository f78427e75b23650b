/*
 * Turns playback broadcasts from the audio service into updates of the activity's player controls,
 * but only while the activity's playlist is the one the service is playing. The intent action
 * picks the branch: state changes redraw the play and pause buttons, the seek bar, the
 * elapsed-time blink and the title; position changes move the seek bar and elapsed time;
 * now-playing text changes set the title; and errors put their message in the title. All view
 * access goes through the activity given to the constructor, whose seek bar and title view can be
 * null after its onStop, hence the null checks.
 */
package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

public class Audio96553$AudioServiceReceiver extends BroadcastReceiver
{

    /**
     * Activity whose views, service reference and helpers every branch reads and writes; fixed at
     * construction.
     */
    final Audio96553 activity;

    public Audio96553$AudioServiceReceiver(Audio96553 activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // Broadcasts are ignored when no service is bound or the service plays some other
        // playlist, so another screen's playback never disturbs these controls.
        if (activity.isPlayingPlaylist())
        {
            if ("com.mivorio.dev350134.app507556.broadcast.STATE_CHANGED".equals(action))
            {
                String state = intent
                        .getStringExtra("com.mivorio.dev350134.app507556.extra.STATE");
                int playerType = intent.getIntExtra(
                        "com.mivorio.dev350134.app507556.extra.PLAYER_TYPE", 0);
                // valueOf throws when the state extra is missing or is not the name of a
                // PlayerState constant, so the sender must always include a valid state name.
                PlayerState playerState = PlayerState.valueOf(state);
                switch (playerState)
                {
                // A new track is starting: the title comes from the service, the pause button
                // shows, blinking stops and the seek bar and elapsed time go back to zero.
                case Preparing:
                    if (activity.audioService != null)
                    {
                        activity.setTrackTitle(activity.audioService
                                .getNowPlayingText());
                    }
                    Audio96553.showPlayPauseState(activity, true);
                    Audio96553.stopTimeBlink(activity);
                    if (activity.seekBar != null)
                    {
                        activity.seekBar.setProgress(0);
                    }
                    activity.setTimeCurrent("0:00");
                    break;
                case Playing:
                    // updateSeekBar re-reads duration and position from the service and schedules
                    // the periodic position updater while playing.
                    activity.updateSeekBar();
                    Audio96553.showPlayPauseState(activity, true);
                    Audio96553.stopTimeBlink(activity);
                    break;
                // Passing false shows the play button, and the elapsed time blinks for as long as
                // playback stays paused.
                case Paused:
                    Audio96553.showPlayPauseState(activity, false);
                    Audio96553.startTimeBlink(activity);
                    break;
                case Stopped:
                    Audio96553.resetSeekBar(activity);
                    Audio96553.showPlayPauseState(activity, false);
                    Audio96553.stopTimeBlink(activity);
                    // The title is cleared only when it holds something other than the no-track
                    // text, so an existing no-track title is left in place.
                    if (activity.statusText != null
                            && !activity.statusText
                                    .equals(activity.getString(R.string.no_track)))
                    {
                        activity.setTrackTitle("");
                    }
                    break;
                default:
                    break;
                }
                // List rows reflect the current track and player state, so the adapter redraws
                // after every state broadcast, including unknown states.
                BaseAdapter adapter = (BaseAdapter) activity
                        .getListAdapter();
                if (adapter != null)
                {
                    adapter.notifyDataSetChanged();
                }
            }
            else if ("com.mivorio.dev350134.app507556.broadcast.POSITION_CHANGED".equals(action))
            {
                // The seek bar is null after onStop, and position updates are then dropped; the
                // same value sets the bar and is formatted by formatTime, which takes
                // milliseconds.
                if (activity.seekBar != null)
                {
                    final int position = intent.getIntExtra(
                            "com.mivorio.dev350134.app507556.extra.SEEK_POSITION",
                            0);
                    activity.seekBar.setProgress(position);
                    activity.setTimeCurrent(Audio96553
                            .formatTime(position));
                }

            }
            else if ("com.mivorio.dev350134.app507556.broadcast.NOW_PLAYING_TEXT_CHANGED"
                    .equals(action))
            {
                String nowPlayingText = intent
                        .getStringExtra("com.mivorio.dev350134.app507556.extra.NOW_PLAYING_TEXT");
                // A missing or empty text falls back to the no-track string.
                if (nowPlayingText == null
                        || nowPlayingText.length() == 0)
                {
                    nowPlayingText = activity.getString(R.string.no_track);
                }
                else
                {
                    // With the service stopped and a title other than no-track, the title is
                    // emptied, matching what the Stopped branch of the state handler does.
                    if (activity.audioService != null
                            && activity.audioService
                            .getState() == PlayerState.Stopped
                            && activity.statusText != null
                            && !activity.statusText
                                    .equals(activity
                                            .getString(R.string.no_track)))
                    {
                        nowPlayingText = "";
                    }
                }
                activity.setTrackTitle(nowPlayingText);
            }
            else if ("com.mivorio.dev350134.app507556.broadcast.TRACK_CHANGED".equals(action))
            {
                // Nothing to do for a track change.
            }
            else if ("com.mivorio.dev350134.app507556.broadcast.ERROR".equals(action))
            {
                String errorText = intent
                        .getStringExtra("com.mivorio.dev350134.app507556.extra.ERROR_MESSAGE");
                // A broadcast without a message leaves the current title unchanged.
                if (errorText != null)
                {
                    activity.setTrackTitle(errorText);
                }
            }
        }
    }
}
