/*
 * Turns the audio service's status broadcasts into updates on the activity's playback controls,
 * but only while the service plays the activity's own playlist, so broadcasts about any other
 * playlist are ignored. State changes drive the play and pause buttons, the progress ticker, the
 * seek bar and the title. Position changes move the seek bar and the time label, and now-playing
 * text and error messages replace the title. It reads and writes the activity's package-level
 * fields directly, so it needs the live activity it was built with.
 */
package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.SeekBar;

/**
 * Act on receiving service status broadcasts, like playback started and stopped.
 */
public class Audio92866$AudioServiceReceiver extends BroadcastReceiver {
    /**
     * Activity whose views and fields this receiver updates. It is fixed at construction, and the
     * activity registers the receiver in onStart and unregisters it in onStop.
     */
    final Audio92866 activity;

    public Audio92866$AudioServiceReceiver(Audio92866 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // isPlayingThisPlaylist is false when no service is set or the service holds a different
        // playlist, so every action is dropped until the service plays this activity's list.
        if (activity.isPlayingThisPlaylist()) {
            if ("com.mivorio.dev350134.app507556.broadcast.STATE_CHANGED".equals(action)) {
                String stateName = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.STATE");
                intent.getIntExtra("com.mivorio.dev350134.app507556.extra.PLAYER_TYPE", 0);
                // The state extra must carry the name of a PlayerState constant; valueOf throws on
                // a null or unknown name, so every STATE_CHANGED sender has to include it.
                PlayerState state = PlayerState.valueOf(stateName);
                int position;
                switch (state) {
                    case Preparing:
                        // Preparing means a new track is loading: show its now-playing text,
                        // switch to the pause button and reset the seek bar and time to zero
                        // before the first position update arrives.
                        if (activity.audioService != null)
                            activity.setTrackTitle(activity.audioService.getNowPlayingText());
                        activity.updatePlayButtons(true);
                        // timeCurrent is only cached once setCurrentTime has looked it up, so it
                        // can still be null here and the ticker is left alone in that case.
                        if (activity.progressTicker != null && activity.timeCurrent != null) {
                            activity.progressTicker.start();
                            activity.timeCurrent.setVisibility(View.VISIBLE);
                        }
                        if (activity.seekBar != null)
                            activity.seekBar.setProgress(0);
                        activity.setCurrentTime("0:00");
                        break;
                    case Playing:
                        // refreshSeekBar reloads max, position and both time labels from the
                        // service and, while playing, schedules the one-second progress runnable.
                        activity.refreshSeekBar();
                        activity.updatePlayButtons(true);
                        if (activity.progressTicker != null && activity.timeCurrent != null) {
                            activity.progressTicker.start();
                            activity.timeCurrent.setVisibility(View.VISIBLE);
                        }
                        break;
                    // Paused shows the play button and stops the ticker, leaving the seek bar and
                    // time label where they were.
                    case Paused:
                        activity.updatePlayButtons(false);
                        if (activity.progressTicker != null)
                            activity.progressTicker.stop();
                        break;
                    case Stopped:
                        // onStop clears the cached seek bar, so look it up again before resetting
                        // it to zero.
                        if (activity.seekBar == null)
                            activity.seekBar = (SeekBar) activity.findViewById(R.id.seekbar);
                        if (activity.seekBar != null)
                            activity.seekBar.setProgress(0);
                        activity.setCurrentTime("0:00");
                        activity.updatePlayButtons(false);
                        if (activity.progressTicker != null && activity.timeCurrent != null) {
                            activity.progressTicker.start();
                            activity.timeCurrent.setVisibility(View.VISIBLE);
                        }
                        // Clear the title after a stop, but keep it when it already shows the
                        // no-track text.
                        if (activity.statusText != null && !activity.statusText.equals(activity.getString(R.string.no_track)))
                            activity.setTrackTitle("");
                        break;
                    default:
                        break;
                }
                // Runs after every state, including ones the switch ignores, so the list rows are
                // redrawn against the service's new state; the cast requires the list adapter to
                // be a BaseAdapter.
                BaseAdapter adapter = (BaseAdapter) activity.getListAdapter();
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
            else if ("com.mivorio.dev350134.app507556.broadcast.POSITION_CHANGED".equals(action)) {
                // Position updates are dropped while the seek bar is not cached, for example after
                // onStop. The value is in the same units as the bar's maximum, which
                // refreshSeekBar sets from the service's duration.
                if (activity.seekBar != null) {
                    int position = intent.getIntExtra("com.mivorio.dev350134.app507556.extra.SEEK_POSITION", 0);
                    activity.seekBar.setProgress(position);
                    activity.setCurrentTime(TimeFormatter.format(position));
                }
            }
            else if ("com.mivorio.dev350134.app507556.broadcast.NOW_PLAYING_TEXT_CHANGED".equals(action)) {
                String nowPlaying = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.NOW_PLAYING_TEXT");
                // A missing or empty text becomes the no-track string. A real text while the
                // service is stopped becomes empty, unless the title currently shows the no-track
                // string, in which case the incoming text is shown.
                if (nowPlaying == null || nowPlaying.length() == 0)
                    nowPlaying = activity.getString(R.string.no_track);
                else if (activity.audioService != null && activity.audioService.getState() == PlayerState.Stopped)
                    if (activity.statusText != null && !activity.statusText.equals(activity.getString(R.string.no_track)))
                        nowPlaying = ""; // Clear the title if we're stopped, but don't stomp the no current track text
                activity.setTrackTitle(nowPlaying);
            }
            else if ("com.mivorio.dev350134.app507556.broadcast.TRACK_CHANGED".equals(action)) {
                // Nothing to update
            }
            else if ("com.mivorio.dev350134.app507556.broadcast.ERROR".equals(action)) {
                // Only a present message replaces the title; a null message leaves the current
                // title in place.
                String text = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.ERROR_MESSAGE");
                if (text != null)
                    activity.setTrackTitle(text);
            }
        }
    }
}
