package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

/**
 * Seeks playback when the user drags the seek bar.
 */
final class SeekBarListener3 implements android.widget.SeekBar.OnSeekBarChangeListener
{
	final Audio137057 player;
	
	SeekBarListener3(Audio137057 player)
	{
		this.player = player;
	}
	
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// This method is called from the SeekBar users to update the representation.
		// It is also called from the SeekBar when the progress is changed, in which
		// case fromUser is false.
		
		if(fromUser)
			if(player.audioService != null)
			{
				// The elapsed time is updated even when the track cannot seek.
				if(player.isPlayingPlaylist())
					player.audioService.seekTo(progress);
				player.setCurrentTime(TimeFormatter.format(progress));
				return;
			}
	}

	public final void onStartTrackingTouch(SeekBar seekbar)
	{
	}

	public final void onStopTrackingTouch(SeekBar seekbar)
	{
		// This method is called by the SeekBar once seeking by the user has
		// stopped.
	}
}
