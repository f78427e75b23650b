/*
 * Relays AudioService broadcasts to the Audio95899 screen. Playback state drives the play and
 * pause buttons, the blinking controls, the seek bar and the title. Position updates move the seek
 * bar, and now-playing text and error messages go into the title line. Every broadcast is dropped
 * unless the service holds the activity's playlist, so playback of another playlist leaves this
 * screen alone. The activity registers it in onStart and unregisters it in onStop.
 */
package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

public class Audio95899$AudioServiceReceiver extends BroadcastReceiver
{
    /**
     * All UI changes go through this activity's package-visible fields and methods, so the
     * receiver must not outlive the activity's registration.
     */
    final Audio95899 activity;

    public Audio95899$AudioServiceReceiver(Audio95899 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();

        if (activity.isPlayingThisPlaylist())
        {
            if ("com.mivorio.dev350134.app507556.broadcast.STATE_CHANGED".equals(action))
            {
                String stateName = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.STATE");
                int playerType = intent.getIntExtra("com.mivorio.dev350134.app507556.extra.PLAYER_TYPE", 0);
                // valueOf throws when the STATE extra is missing or names no PlayerState constant,
                // so the sender must always include a valid state name.
                PlayerState state = PlayerState.valueOf(stateName);

                switch (state)
                {
                    case Preparing:
                        // Preparing shows the service's title, asks for the pause button (still
                        // subject to the playlist check in updatePlayPauseButtons), starts the
                        // blinking controls and puts the seek bar and current time back to zero.
                        if (activity.audioService != null)
                        {
                            activity.setTrackTitleText(activity.audioService.getTitle());
                        }
                        activity.updatePlayPauseButtons(true);
                        activity.startControlsAnimation();
                        if (activity.seekBar != null)
                        {
                            activity.seekBar.setProgress(0);
                        }
                        activity.setTimeCurrentText("0:00");
                        break;

                    case Stopped:
                        activity.resetSeekBar();
                        activity.updatePlayPauseButtons(false);
                        activity.startControlsAnimation();
                        // Stopped clears the title unless it is unset or already the no_track
                        // text. Example: a title of "Song" becomes empty, while the no_track text
                        // stays on screen.
                        if ((activity.statusText == null) || activity.statusText.equals(activity.getString(com.mivorio.dev350134.app507556.R.string.no_track)))
                        {
                            // Keep the current status text.
                        }
                        else
                        {
                            activity.setTrackTitleText("");
                        }
                        break;

                    case Playing:
                        // Playing lets updateSeekBar reread duration and position from the service
                        // and schedule the next progress update while the service is active.
                        activity.updateSeekBar();
                        activity.updatePlayPauseButtons(true);
                        activity.startControlsAnimation();
                        break;
                    case Paused:
                        activity.updatePlayPauseButtons(false);
                        // Paused stops the blinking but leaves the seek bar and time where they
                        // are.
                        activity.stopControlsAnimation();
                        break;

                    default:
                        break;
                }

                // After any state change the list redraws so its rows can reflect the new playback
                // state.
                BaseAdapter listDataSource = (BaseAdapter)activity.getListAdapter();

                if (listDataSource != null)
                {
                    listDataSource.notifyDataSetChanged();
                }
            }
            else if ("com.mivorio.dev350134.app507556.broadcast.POSITION_CHANGED".equals(action))
            {
                // If the seek bar has not been found yet the position is dropped; the next
                // updateSeekBar reads it from the service instead.
                if (activity.seekBar != null)
                {
                    int seekPosition = intent.getIntExtra("com.mivorio.dev350134.app507556.extra.SEEK_POSITION", 0);
                    activity.seekBar.setProgress(seekPosition);
                    activity.setTimeCurrentText(TimeFormatter.format(seekPosition));
                }
            }
            else if ("com.mivorio.dev350134.app507556.broadcast.NOW_PLAYING_TEXT_CHANGED".equals(action))
            {
                String titleText = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.NOW_PLAYING_TEXT");

                // Non-empty text is blanked when the service is stopped and the title is not the
                // no_track text, matching the Stopped case; null or empty text shows the no_track
                // text. Example: "Radio" arriving while stopped with title "Old" shows an empty
                // title.
                if (titleText != null && titleText.length() != 0)
                {
                    if (activity.audioService != null && activity.audioService.getState() == PlayerState.Stopped
                            && activity.statusText != null
                            && !activity.statusText.equals(activity.getString(com.mivorio.dev350134.app507556.R.string.no_track)))
                    {
                        titleText = "";
                    }
                }
                else
                {
                    titleText = activity.getString(com.mivorio.dev350134.app507556.R.string.no_track);
                }

                activity.setTrackTitleText(titleText);
            }
            else if ("com.mivorio.dev350134.app507556.broadcast.TRACK_CHANGED".equals(action))
            {
                // Track changes need no handling here.
            }
            else if ("com.mivorio.dev350134.app507556.broadcast.ERROR".equals(action))
            {
                String errorMessage = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.ERROR_MESSAGE");

                // A missing error message leaves the title unchanged.
                if (errorMessage != null)
                {
                    activity.setTrackTitleText(errorMessage);
                }
            }
        }
    }
}
