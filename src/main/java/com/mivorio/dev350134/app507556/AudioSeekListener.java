/*
 * Reacts only to seek bar changes made by the user while a playback service is bound. It seeks the
 * service when it is playing this player's playlist, and always updates the time text.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class AudioSeekListener implements android.widget.SeekBar.OnSeekBarChangeListener
{
	final Audio132631 player;

	AudioSeekListener(Audio132631 player)
	{
		this.player = player;
	}

	public final void onProgressChanged(SeekBar seekbar, int i, boolean flag)
	{
		if (flag && player.audioService != null)
		{
			if (player.isPlayingThisPlaylist())
				player.audioService.seekTo(i);
			player.setCurrentTime(TimeFormatter.format(i));
		}
	}

	public final void onStartTrackingTouch(SeekBar seekbar)
	{
	}

	public final void onStopTrackingTouch(SeekBar seekbar)
	{
	}
}
