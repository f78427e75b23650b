/*
 * Turns playback broadcasts from the audio service into updates of the activity's status text,
 * play and pause buttons, seek bar, time display and pause blink. Every broadcast is dropped
 * unless the activity shows the playlist the service is playing. A state change picks the control
 * updates for that player state and then notifies the list adapter. A position change moves the
 * seek bar and the current time. A now-playing text change replaces the status and falls back to
 * the no-track string. An error broadcast shows its message.
 */
package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

/** Receives notifications from {@link AudioService}. */
public class Audio76131$AudioServiceReceiver
extends
	BroadcastReceiver
{
	/** The activity whose UI is updated. */
	final Audio76131 activity;
	
	/** Creates a receiver that responds to intent notifications from the <code>AudioService</code>. */
	public Audio76131$AudioServiceReceiver(Audio76131 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		// This is false while audioService is still null, so any broadcast that arrives before
		// binding completes is ignored.
		if (activity.isPlayingThisPlaylist()) {

			if ("com.mivorio.dev350134.app507556.broadcast.STATE_CHANGED".equals(action)) {
                String stateString = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.STATE");
                intent.getIntExtra("com.mivorio.dev350134.app507556.extra.PLAYER_TYPE", 0);
                // Enum.valueOf throws if the extra is missing or names no PlayerState, so the
                // sender must put the exact constant name.
                PlayerState state = PlayerState.valueOf(stateString);
                switch ( state )
	            {
                // Preparing shows the pause button right away and resets the position to 0:00
                // before the new track reports any progress.
                case Preparing:
                    if ( activity.audioService != null ) {
                    	activity.setStatusText(activity.audioService.getNowPlayingText());
                    }
                    activity.updatePlayPauseButtons(true);
            		activity.stopPositionBlink();
                    if ( activity.seekBar != null )
                    {
                    	activity.seekBar.setProgress(0);
                    }
                    activity.setCurrentTime("0:00");
                    break;
                case Stopped:
                    activity.resetSeekBar();
            	    activity.updatePlayPauseButtons(false);
            		activity.stopPositionBlink();
            		// The status is cleared only when it holds something other than the no-track
            		// text, so that placeholder stays visible after a stop.
            		if ( activity.statusText != null && ! activity.statusText.equals(activity.getString(R.string.no_track)))
		            {
            			activity.setStatusText("");
	            	}
    	        	break;
            	case Playing:
                    // updateSeekBar re-reads max, position and duration from the service and,
                    // while it is playing, posts the position runnable one second later.
                    activity.updateSeekBar();
                    activity.updatePlayPauseButtons(true);
                	activity.stopPositionBlink();
                	break;
                case Paused:
            	    activity.updatePlayPauseButtons(false);
            	    activity.startPositionBlink();
                    break;
            	default:
	                break;
	            }
                // Update the ListView if anything about playlist just changed.
                BaseAdapter ca = (BaseAdapter)activity.getListAdapter();
				// The adapter is null until refreshList has installed one.
				if ( ca != null )
				{
					ca.notifyDataSetChanged();
				}
			}
			else if ("com.mivorio.dev350134.app507556.broadcast.POSITION_CHANGED".equals(action)) {
	    		// Update progress on the time panel and the SeekBar
                if (activity.seekBar != null) {
                    // A missing extra gives 0. The same value sets the bar progress and the
                    // formatted time, so it must share units with the bar max that updateSeekBar
                    // takes from the service.
                    int seekPos = intent.getIntExtra("com.mivorio.dev350134.app507556.extra.SEEK_POSITION", 0);
                    activity.seekBar.setProgress(seekPos);
                	activity.setCurrentTime(TimeFormatter.format(seekPos));
                }	
			}
            else if ( "com.mivorio.dev350134.app507556.broadcast.NOW_PLAYING_TEXT_CHANGED".equals(action))
            {
                String message = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.NOW_PLAYING_TEXT");
                // An empty or null text falls back to the no-track string, which the stopped-state
                // check below leaves in place.
                if (message == null || message.length() == 0) {
                    message = activity.getString(R.string.no_track);
                }
                else {
                	// Keep the status cleared while the service is stopped.
                    if (activity.audioService != null && activity.audioService.getState() == PlayerState.Stopped &&
                        activity.statusText != null && ! activity.statusText.equals(activity.getString(R.string.no_track))) {
                        message = "";
                    }
                }
                activity.setStatusText(message);
            }
            else if ( !"com.mivorio.dev350134.app507556.broadcast.TRACK_CHANGED".equals(action)
            		&& "com.mivorio.dev350134.app507556.broadcast.ERROR".equals(action) )
            {
                // A broadcast without a message leaves the current status unchanged.
                String errorMessage = intent.getStringExtra("com.mivorio.dev350134.app507556.extra.ERROR_MESSAGE");
                if ( errorMessage != null )
                {
                	activity.setStatusText(errorMessage);
                }
            }
        }
	}
}
