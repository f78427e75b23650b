/*
 * Specializes AudioService for soundboard playback. Intents carrying soundboard action strings
 * arrive in onStartCommand and are routed to the inherited playback operations. The get*Action
 * methods return those same strings, so intents built from them reach the matching branch. play
 * restarts a sound that is already playing, and onPrepared marks the state Playing, updates the
 * notification and starts playback once the player is ready. The playback and track hooks are left
 * empty.
 */
package com.mivorio.dev350134.app507556;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;

public class SoundboardService extends AudioService {

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder(this);
    }

    @Override
    final void play(Intent intent) {
        // restart from the beginning when already playing
        if((playerState == PlayerState.Playing) && (player!=null) && player.supports(MediaCommand.SEEK_TO)) {
            // Seeking to 0 before delegating makes a repeated play request restart the current
            // sound; this step is skipped when the player cannot seek.
            player.seekTo(0);
        }
        super.play(intent);
    }

    @Override
    final void requestAudioFocus() {
        // Focus is requested only when it is not already held and a helper exists. The state
        // changes only when the request succeeds, so a refused request leaves it unfocused and a
        // later call tries again.
        if ((focusState != FocusState.Focused) && (audioFocusHelper != null) && (audioFocusHelper.requestFocus(AudioManager.STREAM_MUSIC))) {
            focusState = FocusState.Focused;
        }
    }

	@Override
	public void onPrepared(MediaPlayer arg0) {
		setPlayerState(PlayerState.Playing);
		// The notification text is the current title followed by the localized playing label in
		// parentheses.
		String message = getCurrentTitle() + " (" + this.getString(R.string.audio_notification_playing) + ")";
		updateNotification(message);
		startPlayback();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, or an action that matches no branch, falls through and does nothing.
		if (intent != null) {
			String action = intent.getAction();
            if ("com.mivorio.dev350134.app507556.soundboard.action.PLAY".equals(action)) {
                play(intent);
            }
            else if ("com.mivorio.dev350134.app507556.soundboard.action.PAUSE".equals(action)){
                pause(true);
            }
            else if ("com.mivorio.dev350134.app507556.soundboard.action.SKIP".equals(action)) {
                skip();
            }
            else if ("com.mivorio.dev350134.app507556.soundboard.action.STOP".equals(action)) {
                stop();
            }
            else if ("com.mivorio.dev350134.app507556.soundboard.action.REWIND".equals(action)) {
                rewind();
            }
            else if ("com.mivorio.dev350134.app507556.soundboard.action.URL".equals(action)) {
                playUrl(intent);
            }
            else if ("com.mivorio.dev350134.app507556.soundboard.action.PAUSE_IF_PLAYING".equals(action)) {
                pauseIfPlaying();
            }
            else if ("com.mivorio.dev350134.app507556.soundboard.action.PLAY_IF_PAUSED".equals(action)) {
                playIfPaused(intent);
            }
		}
		// START_NOT_STICKY tells the system not to recreate the service after killing it unless
		// new start intents arrive.
		return Service.START_NOT_STICKY;
	}

	@Override
	protected final void onPlayPause() {
	}

	@Override
	protected final void onPlayStart() {
	}

	@Override
	protected final void onPlayStop() {
	}

	@Override
	protected final void onPlayComplete() {
	}

    @Override
	final int getPlayingCode() { return 1; }

    @Override
    final int getPausedCode() { return 2; }

	@Override
	public final String getPlayAction() { return "com.mivorio.dev350134.app507556.soundboard.action.PLAY"; }

	@Override
	public final String getPauseAction() { return "com.mivorio.dev350134.app507556.soundboard.action.PAUSE"; }

	@Override
	public final String getStopAction() { return "com.mivorio.dev350134.app507556.soundboard.action.STOP"; }

    @Override
    public final String getSkipAction() { return "com.mivorio.dev350134.app507556.soundboard.action.SKIP"; }

    @Override
    public final String getRewindAction() { return "com.mivorio.dev350134.app507556.soundboard.action.REWIND"; }

    @Override
    protected final void onTrackTitle(String title)
    {
    }

    @Override
    protected final void onTrackProgress(String path, long currentMillis)
    {
    }

}
