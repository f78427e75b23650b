/*
 * Runnable that makes the owner's current-time view blink by toggling its visibility on each run,
 * with the phase kept in the owner's pendingScroll flag.
 */
package com.mivorio.dev350134.app507556;

final class Audio129264BlinkTask implements Runnable
{
	final Audio137057 owner;

	Audio129264BlinkTask(Audio137057 audio129264)
	{
		owner = audio129264;
	}

	@Override
	public final void run()
	{
		if (owner.currentTimeView != null)
		{
			// alternates the view between visible and invisible on each run
			if (owner.pendingScroll)
			{
				// 0 is View.VISIBLE and 4 is View.INVISIBLE, so the view keeps its layout space
				// while hidden.
				owner.currentTimeView.setVisibility(0);
			}
			else
			{
				owner.currentTimeView.setVisibility(4);
			}
			boolean visible = owner.pendingScroll ^ true;
			owner.pendingScroll = visible;
		}
	}
}
