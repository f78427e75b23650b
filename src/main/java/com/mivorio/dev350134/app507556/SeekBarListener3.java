package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

/**
 * Seeks playback when the user drags the seek bar.
 */
final class SeekBarListener3 implements android.widget.SeekBar.OnSeekBarChangeListener
{
	final Audio94219 player;
	
	SeekBarListener3(Audio94219 player)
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
				if(player.canSeek())
					player.audioService.seekTo(progress);
				player.setElapsedTime(Audio94219.access$3000(progress));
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
