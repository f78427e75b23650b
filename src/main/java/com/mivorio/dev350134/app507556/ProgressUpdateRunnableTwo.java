/*
 * Mirrors the audio service's position onto the seek bar and current-time text. While playing, it
 * reposts activity.seekUpdater after 1000 ms, so updates continue once per second until playback
 * stops.
 */
package com.mivorio.dev350134.app507556;

final class ProgressUpdateRunnableTwo implements Runnable
{
	final Audio132631 activity;
	
	ProgressUpdateRunnableTwo(Audio132631 a)
	{
		activity = a;
	}
	
	@Override
	public void run()
	{
		if (activity.audioService != null)
		{
			if (activity.seekBar != null)
			{
				int position = activity.audioService.getPosition();
				// Position -1 shows 0:00 rather than a formatted time.
				if (position != -1)
				{
					activity.seekBar.setProgress(position);
					//calculate progress time from position and display it
					String positionText = TimeFormatter.format(position);
					activity.setCurrentTime(positionText);
				}
				else
				{
					activity.seekBar.setProgress(position);
					String positionText = "0:00";
					activity.setCurrentTime(positionText);
				}
				
				if (activity.audioService.isPlaying())
				{
					//set next update period
					activity.seekBar.postDelayed(activity.seekUpdater, 1000);
				}
			}
			else
			{
				// With no seek bar, updateSeekBar is called and the update chain is not
				// rescheduled.
				activity.updateSeekBar();
			}
		}
	}
}
