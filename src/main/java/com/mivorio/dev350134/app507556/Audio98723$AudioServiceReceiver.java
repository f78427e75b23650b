/*
 * Relays playback broadcasts from the audio service into the Audio98723 screen it was built with.
 * onReceive does nothing unless that screen's playlist is the one the service holds. It then
 * switches on the intent action. State changes update the play and pause buttons, the progress
 * ticker, the seek bar and the title, and then redraw the list. Position changes move the seek bar
 * and the elapsed time. Now-playing text and error messages go to the track title. It reads and
 * writes the activity's package-visible fields directly and is registered in the activity's
 * onStart and unregistered in its onStop.
 */
package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

public class Audio98723$AudioServiceReceiver extends BroadcastReceiver {

		final Audio98723 audio;

		public Audio98723$AudioServiceReceiver(Audio98723 audio) {
			super();
			this.audio = audio;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// When no service is bound, or the service plays a different playlist, every branch
			// below is skipped and the screen is left as it was.
			boolean handleUpdate = audio.isPlayingThisPlaylist();
			if (handleUpdate) {
			    if ("com.mivorio.dev350134.app507556.broadcast.STATE_CHANGED".equals(action)) {
			    	String stateStr = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.STATE");
                    int playerType = intent.getIntExtra("com.mivorio.dev350134.app507556.extra.PLAYER_TYPE", 0);
			    	// The STATE extra must hold the exact name of a PlayerState constant, since
			    	// valueOf accepts nothing else.
			    	PlayerState state = PlayerState.valueOf(stateStr);
			    	switch (state) {
			    	// A track is starting: show its now-playing text, show the pause button, run
			    	// the ticker, and zero the bar and clock until position broadcasts arrive.
			    	case Preparing:
                        if (audio.audioService != null) {
                            audio.setTrackTitle(audio.audioService.getNowPlayingText());
                        }
			    	    audio.updatePlayButtons(true);
			    	    audio.startProgressTicker();
			    		if (audio.seekBar != null) {
				    		audio.seekBar.setProgress(0);
			    		}
	  			    	audio.setCurrentTime("0:00");
			    		break;
			    	case Stopped:
			    	    audio.resetSeekBar();
                        audio.updatePlayButtons(false);
			    	    audio.startProgressTicker();
			    	    // The title is cleared only when it is not already the no-track string, so
			    	    // that placeholder survives a stop.
			    	    if (audio.statusText != null &&
			                !audio.statusText.equals(audio.getString(R.string.no_track))) {
			    	        audio.setTrackTitle("");
			    	    }
			    		break;
			    	case Playing:
                        audio.updateSeekBar();
			    	    audio.updatePlayButtons(true);
			    	    audio.startProgressTicker();
			    		break;
			    	case Paused:
			    		audio.updatePlayButtons(false);
			    	    // Paused keeps the seek position and elapsed time as they are and only
			    	    // halts the ticker.
			    	    if (audio.progressTicker != null) {
			    		    audio.progressTicker.pause();
			    	    }
			    		break;
			    	default:
			    		break;
			    	}
                    // Every state change redraws the rows, so the list reflects the new player
                    // state.
                    BaseAdapter adapter = (BaseAdapter) audio.getListAdapter();
                    if (adapter != null) {
    			        adapter.notifyDataSetChanged();
    			    }
			    } else if ("com.mivorio.dev350134.app507556.broadcast.POSITION_CHANGED".equals(action)) {
			    	if (audio.seekBar != null) {
			    	    // The same position value drives the bar's progress and, through
			    	    // TimeFormatter, the elapsed-time text, so both use the unit the service
			    	    // sends; a missing extra gives 0.
			    	    int position = intent.getIntExtra("com.mivorio.dev350134.app507556.extra.SEEK_POSITION", 0);
			    		audio.seekBar.setProgress(position);
 			    		audio.setCurrentTime(TimeFormatter.format(position));
			    	}
			    } else if ("com.mivorio.dev350134.app507556.broadcast.NOW_PLAYING_TEXT_CHANGED".equals(action)) {
			    	String msg = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.NOW_PLAYING_TEXT");
                    // Missing or empty text shows the no-track string. Non-empty text is blanked
                    // when the service is stopped and the title is not already that string,
                    // matching the Stopped case.
                    if (msg == null || msg.length() == 0) {
                        msg = audio.getString(R.string.no_track);
                    } else if (audio.audioService != null &&
                    		audio.audioService.getState() == PlayerState.Stopped &&
                    		audio.statusText != null &&
                    		!audio.statusText.equals(audio.getString(R.string.no_track))) {
                        // Clear stale "now playing" text after stopping.
                        msg = "";
                    }
                    audio.setTrackTitle(msg);
			    } else if ("com.mivorio.dev350134.app507556.broadcast.ERROR".equals(action)) {
			        String msg = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.ERROR_MESSAGE");
			    	// A broadcast without a message leaves the current title in place.
			    	if (msg != null) {
                        audio.setTrackTitle(msg);
                    }
			    }
			}
		}
	}
