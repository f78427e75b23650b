/*
 * Brings Audio96553 in step with AudioService once bound. It stores the service, refreshes the
 * seek bar and mode indicators, starts the time blink while paused, and finally shows the
 * play/pause state. In between, it reconciles the screen's playlist with the service's and runs a
 * list refresh pending in needsListRefresh.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class QueueServiceConnection implements ServiceConnection {
    final Audio96553 audio;

    QueueServiceConnection(Audio96553 audio) {
        this.audio = audio;
    }

    @Override
    public final void onServiceConnected(final ComponentName componentName, final IBinder binder) {
        audio.audioService = (AudioService) ((LocalBinder) binder).getService();
        audio.serviceBound = true;
        audio.updateSeekBar();
        Audio96553.updateModeIndicators(audio);
        if (audio.audioService.getState() == PlayerState.Paused) {
            // Only the Paused state starts the blink here.
            Audio96553.startTimeBlink(audio);
        }
        if (audio.playlist != null && audio.audioService != null) {
            final Playlist playlist = audio.audioService.getPlaylist();
            // A non-empty service playlist that matches replaces the activity's playlist and the
            // adapter's.
            if (playlist != null && playlist.size() != 0) {
                // A non-empty service playlist that does not match changes nothing on either side.
                if (audio.playlist.matches(playlist)) {
                    audio.playlist = playlist;
                    audio.audioService.preparePlaylist();
                    audio.audioService.setMode(audio.getRepeatMode());
                    audio.getRepeatMode();
                    final PlaylistAdapter adapter = (PlaylistAdapter) audio.getListAdapter();
                    if (adapter != null) {
                        adapter.setPlaylist(playlist);
                    }
                }
            }
            else {
                // A missing or empty service playlist is replaced by the screen's, which is
                // prepared and given the screen's repeat mode through setMode.
                audio.audioService.setPlaylist(audio.playlist);
                audio.audioService.preparePlaylist();
                audio.audioService.setMode(audio.getRepeatMode());
            }
            audio.getRepeatMode();
            // Cleared only after refreshListAdapter runs and only when a playlist exists, so a
            // refresh requested without a playlist stays pending.
            if (audio.needsListRefresh) {
                Audio96553.refreshListAdapter(audio, audio.getListView());
                Audio96553.clearNeedsListRefresh(audio);
            }
        }
        // Runs whether or not a playlist exists.
        Audio96553.showPlayPauseState(audio, audio.audioService.isPlaying());
    }

    @Override
    public final void onServiceDisconnected(final ComponentName componentName) {
        // Only serviceBound is reset; audio.audioService is not cleared.
        audio.serviceBound = false;
    }
}
