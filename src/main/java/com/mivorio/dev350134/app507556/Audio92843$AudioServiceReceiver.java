/*
 * Turns the audio service's broadcasts into updates of an Audio92843 screen. Player state changes
 * drive the play/pause buttons, the progress timer, the seek bar and a list redraw. Position
 * broadcasts move the seek bar and time label, and now-playing text and error broadcasts set the
 * track title. The activity passes itself in at construction, registers this receiver in its
 * onStart and unregisters it in onStop.
 */
package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

public class Audio92843$AudioServiceReceiver extends BroadcastReceiver {
    /**
     * The activity whose views and fields this receiver updates; it is read on every broadcast.
     */
    final Audio92843 activity;

    public Audio92843$AudioServiceReceiver(Audio92843 audio92843) {
        super();
        this.activity = audio92843;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // isPlaying() is true only when the service is connected and holds the same playlist as
        // the activity; otherwise the broadcast is ignored and the screen is left as it is.
        if (!this.activity.isPlaying()) {
            return;
        }
        if ("com.mivorio.dev350134.app507556.broadcast.STATE_CHANGED".equals(action)) {
            String stateStr = intent.getStringExtra(
                    "com.mivorio.dev350134.app507556.extra.STATE");
            int playerType = intent.getIntExtra(
                    "com.mivorio.dev350134.app507556.extra.PLAYER_TYPE",
                    0
            );
            // Enum.valueOf needs the exact constant name. A missing STATE extra (null) throws
            // NullPointerException and an unknown name throws IllegalArgumentException, so senders
            // must put PlayerState.name() here.
            PlayerState state = PlayerState.valueOf(stateStr);
            switch (state) {
                // Preparing shows the service's title, shows the pause button, starts the timer
                // and resets the seek bar and clock to 0:00.
                case Preparing:
                    if (activity.audioService != null) {
                        activity.setTrackTitle(activity.audioService.getTitle());
                    }
                    activity.updatePlayPauseButtons(true);
                    activity.startUpdateTimer();
                    if (activity.seekBar != null) {
                        activity.seekBar.setProgress(0);
                    }
                    activity.setCurrentTime("0:00");
                    break;
                // Stopped clears the progress and shows the play button, while the update timer is
                // still started.
                case Stopped:
                    activity.resetProgress();
                    activity.updatePlayPauseButtons(false);
                    activity.startUpdateTimer();
                    // The title is blanked only when it is not already the no_track placeholder,
                    // so that placeholder survives a stop.
                    if (activity.statusText != null && !activity.statusText.equals(activity.getString(R.string.no_track))) {
                        activity.setTrackTitle("");
                    }
                    break;
                case Playing:
                    activity.updateSeekBar();
                    activity.updatePlayPauseButtons(true);
                    activity.startUpdateTimer();
                    break;
                // Paused stops the update timer; PlaylistManagerReceiver also stops it when a
                // playlist arrives while the service is paused.
                case Paused:
                    activity.updatePlayPauseButtons(false);
                    activity.stopUpdateTimer();
                    break;
                default:
                    break;
            }

            // The list is redrawn after every state broadcast, including an unknown state that
            // reaches the default branch.
            BaseAdapter adapter = (BaseAdapter) activity.getListAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if ("com.mivorio.dev350134.app507556.broadcast.POSITION_CHANGED".equals(action)) {
            // The seek position extra defaults to 0 and is shown both on the bar and, through
            // TimeFormatter, as the current time label.
            if (activity.seekBar != null) {
                int position = intent.getIntExtra(
                        "com.mivorio.dev350134.app507556.extra.SEEK_POSITION"
                        , 0
                );
                activity.seekBar.setProgress(position);
                activity.setCurrentTime(TimeFormatter.format(position));
            }
        } else if ("com.mivorio.dev350134.app507556.broadcast.NOW_PLAYING_TEXT_CHANGED".equals(action)) {
            final String message = intent.getStringExtra(
                    "com.mivorio.dev350134.app507556.extra.NOW_PLAYING_TEXT"
            );
            String statusMessage;
            // A null or empty text falls back to the no_track string resource.
            if (message == null || message.length() == 0) {
                statusMessage = activity.getString(R.string.no_track);
            } else {
                statusMessage = message;
                if (activity.audioService != null) {
                    // While the service is stopped the text is replaced by an empty title unless
                    // the title already shows the no_track placeholder, matching the Stopped
                    // branch above.
                    if (activity.audioService.getState() == PlayerState.Stopped) {
                        if (activity.statusText != null && !activity.statusText.equals(activity.getString(R.string.no_track))) {
                            statusMessage = "";
                        }
                    }
                }
            }

            activity.setTrackTitle(statusMessage);
        } else if (!"com.mivorio.dev350134.app507556.broadcast.TRACK_CHANGED".equals(action)
                && "com.mivorio.dev350134.app507556.broadcast.ERROR".equals(action)) {
            // Only the ERROR action reaches this branch; TRACK_CHANGED and any other action are
            // ignored. An ERROR without a message leaves the title unchanged.
            final String message = intent.getStringExtra(
                    "com.mivorio.dev350134.app507556.extra.ERROR_MESSAGE"
            );
            if (message != null) {
                activity.setTrackTitle(message);
            }
        }
    }
}
