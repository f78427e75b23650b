package com.mivorio.dev350134.app507556;

final class PlayerProgressTask
		implements Runnable
{
	private final PlayerActivity activity;
	
	PlayerProgressTask(final PlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		// Reposts itself every second only while playing, so the updates stop on their own when
		// playback halts.
		if (activity.service != null)
		{
			if (activity.progressBar != null)
			{
				final int position = activity.service.getPosition();

				// A position of -1 means no position yet; the time then shows 0:00.
				if (position != -1)
				{
					activity.progressBar.setProgress(position);

					activity.setTimeText(PlayerActivity
							.getFormattedTime(position));
				}
				else
				{
					activity.progressBar.setProgress(position);
					activity.setTimeText("0:00");
				}

				if (activity.service.isPlaying())
				{
					activity.progressBar.postDelayed(activity.progressTask,
							1000L);
				}
			}
			else PlayerActivity.updateProgress();
		}
	}
}
