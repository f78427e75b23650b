package com.mivorio.dev350134.app507556;

/**
 * Refreshes the seek bar and position text once a second, but only while audio is playing.
 */
final class Audio129264ProgressUpdater implements Runnable
{
	final Audio129264 owner;

	Audio129264ProgressUpdater(Audio129264 audio129264)
	{
		owner = audio129264;
	}

	@Override
	public final void run()
	{
		if (owner.audioService != null)
		{
			if (owner.progressBar == null)
			{
				Audio129264.access$4000();
			} else
			{
				int position = owner.audioService.getCurrentPosition();
				// A position of -1 is shown as 0:00 instead of being formatted.
				if (position != -1)
				{
					owner.progressBar.setProgress(position);
					owner.setPositionText(Audio129264.access$3000(position));
				} else
				{
					owner.progressBar.setProgress(position);
					owner.setPositionText("0:00");
				}
				if (owner.audioService.isPlaying())
				{
					// Reschedules itself only while playing, so the updates stop once playback
					// pauses or stops.
					owner.progressBar.postDelayed(owner.progressUpdater, 1000L);
				}
			}
		}
	}
}
