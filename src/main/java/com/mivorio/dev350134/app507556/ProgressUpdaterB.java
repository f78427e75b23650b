/*
 * Polls the player's position into the seek bar and time label, and reposts the activity's
 * progressUpdater every 1000 ms while the player plays, so polling stops once it pauses or stops.
 */
package com.mivorio.dev350134.app507556;

final class ProgressUpdaterB implements Runnable
{
	final Audio95899 activity;
	
	ProgressUpdaterB(final Audio95899 activity) { this.activity = activity; }
	
	public final void run()
	{	
		if (activity.audioService != null)
		{
			if (activity.seekBar != null)
			{
				int progress = activity.audioService.getPosition();
				// A position of -1 still goes to the bar, but the label shows 0:00 instead of a
				// formatted time.
				if (progress != -1)
				{
					activity.seekBar.setProgress(progress);
					activity.setTimeCurrentText(TimeFormatter.format(progress));					
				}
				else 
				{ 
					activity.seekBar.setProgress(progress);
					activity.setTimeCurrentText("0:00"); 
				}
				
				if (activity.audioService.isPlaying())
				{
					activity.seekBar.postDelayed(activity.progressUpdater, 1000);
				}
			}
			else
			{
				// With no seek bar yet, updateSeekBar is called and nothing is reposted.
				activity.updateSeekBar();
			}
		}
	}	
}
