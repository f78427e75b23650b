package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class PlayerSeekBarListener
		implements SeekBar.OnSeekBarChangeListener
{
	private final Audio95899 activity;
	
	PlayerSeekBarListener(final Audio95899 activity)
	{
		this.activity = activity;
	}

	/**
	 * Seeks only when the player reports it is playable, but the time text always follows the
	 * user's drag.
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

			activity.setTimeCurrentText(TimeFormatter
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
