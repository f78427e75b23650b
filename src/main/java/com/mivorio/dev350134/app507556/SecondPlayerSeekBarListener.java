package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class SecondPlayerSeekBarListener
		implements SeekBar.OnSeekBarChangeListener
{
	private final SecondPlayerActivity activity;
	
	SecondPlayerSeekBarListener(final SecondPlayerActivity activity)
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

		if (fromUser && activity.service != null)
		{
			if (activity.isPlayable())
			{
				activity.service.seek(progress);
			}

			activity.setTimeText(SecondPlayerActivity
					.getFormattedTime(progress));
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
