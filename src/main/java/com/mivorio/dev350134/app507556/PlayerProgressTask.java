/*
 * Runnable that copies the service's playback position into the seek bar and time text. While the
 * service is playing it reposts activity.progressUpdater one second later, so the loop ends once
 * playback stops or pauses. With no seek bar it calls updateSeekBar instead; with no service it
 * does nothing.
 */
package com.mivorio.dev350134.app507556;

final class PlayerProgressTask
		implements Runnable
{
	private final Audio95899 activity;
	
	PlayerProgressTask(final Audio95899 activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		if (activity.audioService != null)
		{
			if (activity.seekBar != null)
			{
				final int position = activity.audioService.getPosition();

				// -1 is treated as no position, so the text shows 0:00 rather than a formatted
				// time.
				if (position != -1)
				{
					activity.seekBar.setProgress(position);

					activity.setTimeCurrentText(TimeFormatter
							.format(position));
				}
				else
				{
					activity.seekBar.setProgress(position);
					activity.setTimeCurrentText("0:00");
				}

				if (activity.audioService.isPlaying())
				{
					activity.seekBar.postDelayed(activity.progressUpdater,
							1000L);
				}
			}
			else activity.updateSeekBar();
		}
	}
}
