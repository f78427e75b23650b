/*
 * Runnable that copies the service's playback position into the owner's seek bar and time label,
 * then reposts itself a second later while playing, so it keeps polling until playback stops.
 */
package com.mivorio.dev350134.app507556;

final class Audio129264ProgressUpdater implements Runnable
{
	final Audio137057 owner;

	Audio129264ProgressUpdater(Audio137057 audio129264)
	{
		owner = audio129264;
	}

	@Override
	public final void run()
	{
		if (owner.audioService != null)
		{
			if (owner.seekBar == null)
			{
				owner.updateSeekBar();
			} else
			{
				int position = owner.audioService.getCurrentPosition();
				// A position of -1 resets the label to 0:00 instead of formatting it.
				if (position != -1)
				{
					owner.seekBar.setProgress(position);
					owner.setCurrentTime(TimeFormatter.format(position));
				} else
				{
					owner.seekBar.setProgress(position);
					owner.setCurrentTime("0:00");
				}
				if (owner.audioService.isPlaying())
				{
					owner.seekBar.postDelayed(owner.progressUpdater, 1000L);
				}
			}
		}
	}
}
