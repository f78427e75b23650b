/*
 * Mirrors the audio service's playback broadcasts into the activity's views. State changes swap
 * the play and pause buttons, start or stop the progress ticker, and reset or refresh the seek
 * bar. Position broadcasts move the seek bar and time label, and text and error broadcasts set the
 * track title. Every broadcast is ignored unless the service is playing the activity's own
 * playlist, so playback of another list never touches this screen. The receiver keeps no state of
 * its own and works through the activity's package-private fields and static helpers.
 */
package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

public class Audio96528$AudioServiceReceiver extends
        BroadcastReceiver {
    /**
     * The activity whose views are updated. It is set once in the constructor, and the activity
     * registers the receiver in onStart and unregisters it in onStop.
     */
    final
    Audio96528
            activity;

    public Audio96528$AudioServiceReceiver(
            final Audio96528 activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context,
                          final Intent intent) {
        final String action = intent.getAction();

        // only process if our playlist is playing
        if (activity.isServicePlayingPlaylist()) {
            if (
                    "com.mivorio.dev350134.app507556.broadcast.STATE_CHANGED"
                            .equals(action)) {
                String state =
                        intent
                            .getStringExtra(
                                    "com.mivorio.dev350134.app507556.extra.STATE");
                int type =
                        intent
                            .getIntExtra(
                                    "com.mivorio.dev350134.app507556.extra.PLAYER_TYPE",
                                    0);

                // valueOf throws if the state extra is missing or names no PlayerState constant,
                // so every STATE_CHANGED broadcast must carry a valid constant name.
                switch (PlayerState.valueOf(state)) {
                    // A new track is being prepared. The title is taken from the service's
                    // now-playing text, and the seek bar and time label are reset to zero before
                    // any position broadcast arrives.
                    case Preparing:
                        if (activity.audioService != null) {
                            activity.setTrackTitle(
                                    activity.audioService
                                        .getNowPlayingText());
                        }

                        // update buttons
                        Audio96528.setPlayButtons(activity, true);

                        // start the playback progress
                        Audio96528.startProgressTicker(activity);
                        if (activity.seekBar != null) {
                            activity.seekBar.setProgress(0);
                        }
                        activity.setCurrentTime("0:00");

                        break;

                    case Stopped:
                        // On stop, the seek bar is looked up again if onStop had dropped it, then
                        // set back to zero with a 0:00 label.
                        Audio96528.resetSeekBar(activity);

                        // update buttons
                        Audio96528.setPlayButtons(activity, false);

                        // The blinking ends here too, with the time shown.
                        Audio96528.startProgressTicker(activity);

                        // instructions text
                        if ((activity.statusText == null) ||
                                activity.statusText
                                    .equals(activity
                                            .getString(R.string.no_track))) {
                        } else {
                            // The title is blanked only when it shows real text. A null status or
                            // the no-track placeholder is kept, so that prompt stays visible after
                            // a stop.
                            activity.setTrackTitle("");
                        }
                        break;

                    case Playing:
                        // updateSeekBar rereads the duration and position from the service and,
                        // while it is playing, schedules the one-second updater, so the bar picks
                        // up the new track's length.
                        Audio96528.updatesSeekBarOnPlay();
                        activity.updateSeekBar();

                        // update buttons
                        Audio96528.setPlayButtons(activity, true);

                        // start the playback progress
                        Audio96528.startProgressTicker(activity);
                        break;

                    // Pausing swaps back to the play button and halts the ticker, leaving the last
                    // position shown.
                    case Paused:
                        // update buttons
                        Audio96528.setPlayButtons(activity, false);

                        // stop the playback progress
                        Audio96528.stopProgressTicker(activity);
                        break;

                    default:
                        break;
                }

                // update the list to reflect the change
                BaseAdapter adapter = (BaseAdapter)
                        activity.getListAdapter();
                // Notifying the adapter lets every row redraw with the playlist's new player
                // state, such as the mark on the current track.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else if (
                        "com.mivorio.dev350134.app507556.broadcast.POSITION_CHANGED"
                                .equals(action)) {
                // The seek bar is null between onStop and the next updateSeekBar; position
                // broadcasts in that gap are dropped.
                if (activity.seekBar != null) {
                    // The position is in the same units as the bar's maximum, which updateSeekBar
                    // takes from the service's duration. formatPosition turns the same value into
                    // the label text.
                    int position =
                            intent.getIntExtra(
                                    "com.mivorio.dev350134.app507556.extra.SEEK_POSITION",
                                    0);
                    activity.seekBar
                        .setProgress(position);
                    activity.setCurrentTime(
                            Audio96528
                                    .formatPosition(position));
                } else {
                    Audio96528.isSeekBarDebugEnabled();
                }
            } else if (
                        "com.mivorio.dev350134.app507556.broadcast.TRACK_CHANGED"
                                .equals(action)) {
                // nothing to do on a track change
            } else if ("com.mivorio.dev350134.app507556.broadcast.NOW_PLAYING_TEXT_CHANGED"
                    .equals(action)) {
                Audio96528.updatesNowPlayingText();
                final String state =
                        intent
                            .getStringExtra(
                                    "com.mivorio.dev350134.app507556.extra.NOW_PLAYING_TEXT");
                // Empty or missing text becomes the no-track placeholder. Non-empty text while the
                // service is stopped is shown only if the title currently holds null or the
                // placeholder; otherwise the title is blanked, matching the Stopped case. Example:
                // stopped, status "Song A", new text "Song B": the title becomes empty.
                String text = state;
                if ((state == null) || (state.length() == 0)) {
                    text = activity.getString(R.string.no_track);
                } else {
                    if ((null != activity.audioService) &&
                            (activity.audioService.getPlayerState() ==
                                    PlayerState.Stopped)) {
                        if ((activity.statusText == null) ||
                                activity.statusText
                                    .equals(activity
                                            .getString(R.string.no_track))) {
                        } else {
                            text = "";
                        }
                    }
                }

                activity.setTrackTitle(text);
            } else if (
                        "com.mivorio.dev350134.app507556.broadcast.ERROR"
                                .equals(action)) {
                final String errorMessage =
                        intent
                                .getStringExtra(
                                        "com.mivorio.dev350134.app507556.extra.ERROR_MESSAGE");
                // A broadcast without a message leaves the current title untouched.
                if (errorMessage != null) {
                    activity.setTrackTitle(errorMessage);
                }
            }
        }
    }
}
