/*
 * Passes playback-service broadcasts on to the owning activity's controls. State changes switch
 * the play and pause buttons, start or stop the ticker and reset or refresh the seek bar. Position
 * updates move the seek bar and the time label, and text or error broadcasts set the track title.
 * Every branch runs only while the activity's playlist is the one the service holds, so broadcasts
 * about another playlist leave this screen as it is. After a state change the list adapter is told
 * to redraw, so the row indicators follow the new state.
 */
package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

public class Audio137057$AudioServiceReceiver extends BroadcastReceiver {
    /**
     * Activity whose views, service reference and helper methods this receiver reads and updates;
     * set once in the constructor.
     */
    final Audio137057 owner;

    public Audio137057$AudioServiceReceiver(Audio137057 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only update the controls while this activity's playlist is playing
        if (this.owner.isPlayingPlaylist()) {
            if ("com.mivorio.dev350134.app507556.broadcast.STATE_CHANGED".equals(action)) {
                String resultValue = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.STATE");
                intent.getIntExtra("com.mivorio.dev350134.app507556.extra.PLAYER_TYPE", 0);
                // The STATE extra must be the name of a PlayerState constant: Enum.valueOf throws
                // on a null or unknown name.
                switch (PlayerState.valueOf(resultValue)) {
                    // A new track is starting. Show its title from the service, show the pause
                    // button and rewind the seek bar and time label to zero before the first
                    // position broadcast arrives.
                    case Preparing:
                        if (this.owner.audioService != null) {
                            this.owner.setTrackTitle(this.owner.audioService.getNowPlayingText());
                        }
                        this.owner.updatePlayButtons(true);
                        this.owner.startTicker();
                        if (this.owner.seekBar != null) {
                            this.owner.seekBar.setProgress(0);
                        }
                        this.owner.setCurrentTime("0:00");
                        break;
                    case Stopped:
                        this.owner.resetSeekBar();
                        this.owner.updatePlayButtons(false);
                        this.owner.startTicker();
                        // The title is cleared only when it is not already the no-track
                        // placeholder, so that placeholder stays visible after a stop.
                        if (this.owner.statusText != null && !this.owner.statusText.equals(this.owner.getString(R.string.no_track))) {
                            this.owner.setTrackTitle("");
                        }
                        break;
                    case Playing:
                        // updateSeekBar reads the duration and position from the service and
                        // schedules the progress updater while playing.
                        this.owner.updateSeekBar();
                        this.owner.updatePlayButtons(true);
                        this.owner.startTicker();
                        break;
                    case Paused:
                        this.owner.updatePlayButtons(false);
                        // Stopping the ticker leaves the time label fixed while paused; Playing
                        // and Preparing start it again.
                        this.owner.stopTicker();
                        break;
                    default:
                        break;
                }
                // Redraw the rows so each row's indicator follows the new state. The adapter is
                // null until refreshList has installed one.
                BaseAdapter listAdapter = (BaseAdapter) this.owner.getListAdapter();
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
            } else if ("com.mivorio.dev350134.app507556.broadcast.POSITION_CHANGED".equals(action)) {
                if (this.owner.seekBar != null) {
                    // A missing extra moves the bar to 0. The value uses the same units as the
                    // bar's maximum, which updateSeekBar sets from the service's duration.
                    int seekPosition = intent.getIntExtra("com.mivorio.dev350134.app507556.extra.SEEK_POSITION", 0);
                    this.owner.seekBar.setProgress(seekPosition);
                    this.owner.setCurrentTime(TimeFormatter.format(seekPosition));
                }
            } else if ("com.mivorio.dev350134.app507556.broadcast.NOW_PLAYING_TEXT_CHANGED".equals(action)) {
                String nowPlayingText = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.NOW_PLAYING_TEXT");
                // A null or empty text falls back to the no-track string. A real text is blanked
                // while the service is stopped and the title is not already the placeholder, which
                // matches the Stopped branch above.
                if (nowPlayingText == null || nowPlayingText.length() == 0) {
                    nowPlayingText = this.owner.getString(R.string.no_track);
                } else if (this.owner.audioService != null && this.owner.audioService.getPlayerState() == PlayerState.Stopped && this.owner.statusText != null && !this.owner.statusText.equals(this.owner.getString(R.string.no_track))) {
                    nowPlayingText = "";
                }
                this.owner.setTrackTitle(nowPlayingText);
            } else if (!"com.mivorio.dev350134.app507556.broadcast.TRACK_CHANGED".equals(action)
                    && "com.mivorio.dev350134.app507556.broadcast.ERROR".equals(action)) {
                // Only the ERROR action reaches this branch; TRACK_CHANGED is received but changes
                // nothing. A missing message leaves the title unchanged.
                String errorMessage = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.ERROR_MESSAGE");
                if (errorMessage != null) {
                    this.owner.setTrackTitle(errorMessage);
                }
            }
        }
    }
}
