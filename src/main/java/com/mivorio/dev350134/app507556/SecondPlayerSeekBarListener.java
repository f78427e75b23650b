package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class SecondPlayerSeekBarListener
		implements SeekBar.OnSeekBarChangeListener
{
	private final Audio132631 activity;
	
	SecondPlayerSeekBarListener(final Audio132631 activity)
	{
		this.activity = activity;
	}

	/**
	 * The time label follows user drags even when seeking is refused because the player is not
	 * playable.
	 */
	@Override
	public final void onProgressChanged(final SeekBar seekBar,
										final int progress,
										final boolean fromUser)
	{
		/*
		 * Only react to changes made by the user. The time text is
		 * updated even when seeking is not possible.
		 */

		if (fromUser && activity.audioService != null)
		{
			if (activity.isPlayingThisPlaylist())
			{
				activity.audioService.seek(progress);
			}

			activity.setCurrentTime(TimeFormatter
					.format(progress));
		}
	}

	@Override
	public final void onStartTrackingTouch(final SeekBar seekBar)
	{
	}

	@Override
	public final void onStopTrackingTouch(final SeekBar seekBar)
	{
	}
}
