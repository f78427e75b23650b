/*
 * Turns playback broadcasts from the audio service into updates on the Audio102380 screen. Every
 * action is ignored unless the activity's playlist is the one the service is playing. A state
 * change updates the play/pause buttons, the seek bar, the blinking time and the title, then
 * redraws the list. Position, now-playing text and error broadcasts each touch only their own
 * widgets.
 */
package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

public class Audio102380$AudioServiceReceiver extends BroadcastReceiver {
    /**
     * The activity whose fields and helpers the handler reads and changes; it is set once by the
     * constructor.
     */
    final Audio102380 activity;

    public Audio102380$AudioServiceReceiver(Audio102380 activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts about some other playlist the service plays are dropped, so this screen never
        // shows another list's progress.
        if (activity.isServicePlayingPlaylist()) {
            if ("com.mivorio.dev350134.app507556.broadcast.STATE_CHANGED".equals(action)) {
                String stateName = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.STATE");
                intent.getIntExtra("com.mivorio.dev350134.app507556.extra.PLAYER_TYPE", 0);
                // The STATE extra must be the exact name of a PlayerState constant, because
                // valueOf throws for null or unknown names.
                PlayerState state = PlayerState.valueOf(stateName);
                switch (state) {
                    // A new track starts at position zero, so the bar and the "0:00" label are
                    // reset and the title is taken from the service when it is bound.
                    case Preparing:
                        if (activity.audioService != null) {
                            activity.setTrackTitle(activity.audioService.getNowPlayingText());
                        }
                        activity.updatePlayButtons(true);
                        activity.stopBlinking();
                        if (activity.seekBar != null) {
                            activity.seekBar.setProgress(0);
                        }
                        activity.setCurrentTimeText("0:00");
                        break;
                    case Stopped:
                        activity.resetSeekBar();
                        activity.updatePlayButtons(false);
                        activity.stopBlinking();
                        // On stop the title is blanked unless it is already the "no track" text or
                        // no title has been recorded yet.
                        if (activity.statusText != null
                                && !activity.statusText.equals(activity.getString(R.string.no_track))) {
                            activity.setTrackTitle("");
                        }
                        break;
                    case Playing:
                        activity.updateSeekBar();
                        activity.updatePlayButtons(true);
                        activity.stopBlinking();
                        break;
                    // Paused is the only state that starts the blinking time; every other handled
                    // state stops it.
                    case Paused:
                        activity.updatePlayButtons(false);
                        activity.startBlinking();
                        break;
                    default:
                        break;
                }
                // The rows are redrawn after every state change, since the adapter may show
                // per-track play state.
                BaseAdapter adapter = (BaseAdapter) activity.getListAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else if ("com.mivorio.dev350134.app507556.broadcast.POSITION_CHANGED".equals(action)) {
                // The position extra is in milliseconds and becomes both the seek bar progress and
                // the formatted current time; a missing extra counts as 0.
                if (activity.seekBar != null) {
                    int msecs = intent.getIntExtra("com.mivorio.dev350134.app507556.extra.SEEK_POSITION", 0);
                    activity.seekBar.setProgress(msecs);
                    String time = TimeFormatter.format(msecs);
                    activity.setCurrentTimeText(time);
                }
            } else if ("com.mivorio.dev350134.app507556.broadcast.NOW_PLAYING_TEXT_CHANGED".equals(action)) {
                String title = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.NOW_PLAYING_TEXT");
                // An empty or missing now-playing text is shown as the "no track" string.
                if (title == null || title.length() == 0) {
                    title = activity.getString(R.string.no_track);
                } else {
                    // While the service is stopped, a new text blanks the title instead, unless
                    // the title is already "no track" or unset.
                    if ((activity.audioService != null) && (activity.audioService.getState() == PlayerState.Stopped)) {
                        if ((activity.statusText != null) && (!activity.statusText.equals(activity.getString(R.string.no_track)))) {
                            title = "";
                        }
                    }
                }
                activity.setTrackTitle(title);
            } else if (!"com.mivorio.dev350134.app507556.broadcast.TRACK_CHANGED".equals(action)
                    && "com.mivorio.dev350134.app507556.broadcast.ERROR".equals(action)) {
                String errorMessage = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.ERROR_MESSAGE");
                if (errorMessage != null) {
                    activity.setTrackTitle(errorMessage);
                }
            }
        }
    }
}
