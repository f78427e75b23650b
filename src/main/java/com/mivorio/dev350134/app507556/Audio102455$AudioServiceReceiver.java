/*
 * Turns the audio service's playback broadcasts into updates of the screen's play and pause
 * buttons, seek bar, time text and track title. It acts only while the screen's playlist is the
 * one the service is playing, so broadcasts about any other playlist are dropped. State changes
 * set the controls and then redraw the list. Position broadcasts move the seek bar and the current
 * time. Title broadcasts set or clear the title, and error broadcasts show their message in the
 * title slot. It reads and writes the activity's package-private fields directly, so those fields
 * must stay visible within the package.
 */
package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.SeekBar;

public class Audio102455$AudioServiceReceiver extends BroadcastReceiver {
    /**
     * The activity whose views and service reference every branch updates; the constructor sets it
     * once.
     */
    final Audio102455 activity;

    public Audio102455$AudioServiceReceiver(Audio102455 audio102455) {
        activity = audio102455;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // isPlayingPlaylist is false when there is no service, when the activity has no playlist,
        // or when the service's playlist does not match it; in each of those cases the whole
        // broadcast is ignored.
        if (activity.isPlayingPlaylist()) {
            if ("com.mivorio.dev350134.app507556.broadcast.STATE_CHANGED".equals(action)) {
                String stateName = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.STATE");
                int playerTypeInt = intent.getIntExtra("com.mivorio.dev350134.app507556.extra.PLAYER_TYPE", 0);
                // Enum valueOf throws NullPointerException when the STATE extra is missing and
                // IllegalArgumentException for an unknown name, so the sender must always supply a
                // valid PlayerState name.
                PlayerState state = PlayerState.valueOf(stateName);
                switch (state) {
                    case Preparing:
                        // A new track is being prepared, so the title is reloaded from the
                        // service, the pause button is shown, the ticker is restarted, and the bar
                        // and time are reset to zero.
                        if (activity.audioService != null) activity.setTrackTitle(activity.audioService.getTrackTitle());
                        activity.updatePlayPauseButtons(true);
                        if (activity.progressIndicator != null && activity.currentTimeView != null) {
                            activity.progressIndicator.start();
                            activity.currentTimeView.setVisibility(View.VISIBLE);
                        }
                        if (activity.seekBar != null) {
                            activity.seekBar.setProgress(0);
                        }
                        activity.setCurrentTime("0:00");
                        break;

                    case Stopped:
                        // onStop clears the cached seek bar, so it is looked up again before being
                        // reset here.
                        if (activity.seekBar == null) activity.seekBar = (SeekBar)activity.findViewById(R.id.seekbar);
                        if (activity.seekBar != null) activity.seekBar.setProgress(0);
                        activity.setCurrentTime("0:00");
                        activity.updatePlayPauseButtons(false);
                        if (activity.progressIndicator != null && activity.currentTimeView != null) {
                            activity.progressIndicator.start();
                            activity.currentTimeView.setVisibility(View.VISIBLE);
                        }
                        // The title is cleared only when it holds real text; an unset title or the
                        // no-track placeholder is left as it is.
                        if (activity.statusText == null || activity.statusText.equals(activity.getString(R.string.no_track))) {
                        } else {
                            activity.setTrackTitle("");
                        }
                        break;

                    case Playing: {
                        // updateSeekBar rereads the duration and position from the service and,
                        // while playing, schedules the position updater.
                        activity.updateSeekBar();
                        activity.updatePlayPauseButtons(true);
                        if (activity.progressIndicator != null && activity.currentTimeView != null) {
                            activity.progressIndicator.start();
                            activity.currentTimeView.setVisibility(View.VISIBLE);
                        }
                    } break;

                    case Paused:
                        activity.updatePlayPauseButtons(false);
                        // Pausing only swaps the buttons and stops the ticker; the bar and time
                        // keep their last values.
                        if (activity.progressIndicator != null)
                            activity.progressIndicator.stop();
                        break;

                    default: break;
                }
                // Every state change, including ones that fall to default, notifies the adapter so
                // the rows are redrawn.
                BaseAdapter adapter = (BaseAdapter)activity.getListAdapter();
                if (adapter != null) adapter.notifyDataSetChanged();
            } else if ("com.mivorio.dev350134.app507556.broadcast.POSITION_CHANGED".equals(action)) {
                if (activity.seekBar != null) {
                    // The position is used directly as seek bar progress. updateSeekBar sets the
                    // bar's maximum from the service duration, so both use the same units. A
                    // missing extra gives 0 and 0:00.
                    int position = intent.getIntExtra("com.mivorio.dev350134.app507556.extra.SEEK_POSITION", 0);
                    activity.seekBar.setProgress(position);
                    activity.setCurrentTime(TimeFormatter.format(position));
                }
            } else if ("com.mivorio.dev350134.app507556.broadcast.NOW_PLAYING_TEXT_CHANGED".equals(action)) {
                String text = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.NOW_PLAYING_TEXT");
                // Empty or missing text becomes the no-track string. When the service is stopped
                // and the title already shows real text, the title is cleared instead of being
                // replaced.
                if (text == null || text.length() == 0) {
                    text = activity.getString(R.string.no_track);
                } else if (activity.audioService != null) {
                    if (activity.audioService.getState() == PlayerState.Stopped) {
                        if (activity.statusText == null || activity.statusText.equals(activity.getString(R.string.no_track))) {
                        } else {
                            text = "";
                        }
                    }
                }
                activity.setTrackTitle(text);
            } else if ("com.mivorio.dev350134.app507556.broadcast.TRACK_CHANGED".equals(action)) {
            } else if ("com.mivorio.dev350134.app507556.broadcast.ERROR".equals(action)) {
                String message = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.ERROR_MESSAGE");
                // A missing message leaves the current title untouched.
                if (message != null)
                    activity.setTrackTitle(message);
            }
        }
    }
}
