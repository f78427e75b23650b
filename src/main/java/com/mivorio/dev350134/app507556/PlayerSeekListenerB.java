/*
 * Seeks playback when the user drags the seek bar and updates the time label. The seek happens
 * only while this activity's playlist is playing, but the label updates in either case.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class PlayerSeekListenerB implements SeekBar.OnSeekBarChangeListener {
	final Audio92866 activity;
	PlayerSeekListenerB(Audio92866 activity) { this.activity = activity; }
	@Override
	public final void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
		// Programmatic setProgress calls, such as the periodic refresh, report fromUser as false
		// and so never feed back into seekTo.
		if(!fromUser) return;
		if(activity.audioService != null) {
			if(activity.isPlayingThisPlaylist()) activity.audioService.seekTo(progress);
			activity.setCurrentTime(TimeFormatter.format(progress));
		}
	}
	@Override
	public final void onStartTrackingTouch(SeekBar seek) {
	}
	@Override
	public final void onStopTrackingTouch(SeekBar seek) {
	}
}
