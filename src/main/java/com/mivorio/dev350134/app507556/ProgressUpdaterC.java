package com.mivorio.dev350134.app507556;

final class ProgressUpdaterC implements Runnable
{
	final Audio98718 activity;
	
	ProgressUpdaterC(final Audio98718 activity) { this.activity = activity; }
	
	/**
	 * The position -1 shows as "0:00". The updater reposts itself every second only while playing.
	 */
	public final void run()
	{	
		if (activity.service != null)
		{
			if (activity.progressBar != null)
			{
				int progress = activity.service.getPosition();
				if (progress != -1)
				{
					activity.progressBar.setProgress(progress);
					activity.showElapsedTime(Audio98718.formatTime(progress));					
				}
				else 
				{ 
					activity.progressBar.setProgress(progress);
					activity.showElapsedTime("0:00"); 
				}
				
				if (activity.service.isPlaying())
				{
					activity.progressBar.postDelayed(activity.progressUpdater, 1000);
				}
			}
			else
			{
				// With no progress bar yet, the controls are refreshed instead of drawing.
				Audio98718.refreshControls();
			}
		}
	}	
}
