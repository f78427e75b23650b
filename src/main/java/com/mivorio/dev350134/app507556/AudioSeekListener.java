package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class AudioSeekListener implements android.widget.SeekBar.OnSeekBarChangeListener
{
	final Audio98696 player;

	AudioSeekListener(Audio98696 player)
	{
		this.player = player;
	}

	public final void onProgressChanged(SeekBar seekbar, int i, boolean flag)
	{
		// Only changes made by the user seek; changes from code, such as the progress updater, are
		// ignored.
		if (flag && player.audioService != null)
		{
			// The position text is updated even when seeking is not allowed.
			if (player.canSeek())
				player.audioService.seekTo(i);
			player.setPositionText(Audio98696.access$3000(i));
		}
	}

	public final void onStartTrackingTouch(SeekBar seekbar)
	{
	}

	public final void onStopTrackingTouch(SeekBar seekbar)
	{
	}
}
