/*
 * Finishes setting up an Audio98723 activity once its audio service binds. It stores the service,
 * refreshes the seek bar, mode indicators and play buttons, and pauses the progress ticker if
 * playback is paused. It then syncs playlists: a null or empty service playlist receives the
 * activity's list, while a matching one replaces the activity's copy. On disconnect only
 * serviceBound is cleared, and audioService keeps its last reference.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlayerServiceConnection7
    implements ServiceConnection
{
    final Audio98723 activity;

    PlayerServiceConnection7(Audio98723 a)
    {
        activity = a;
    }

    public final void onServiceConnected(ComponentName className, IBinder service)
    {
        activity.audioService = (AudioService)((LocalBinder)service).getService();
        activity.serviceBound = true;
        activity.updateSeekBar();
        activity.updateModeIndicators();
        if (activity.audioService.getState() == PlayerState.Paused)
            activity.progressTicker.pause();
        if (activity.playlist != null && activity.audioService != null)
        {
            Playlist sp = activity.audioService.getPlaylist();
            // The activity's playlist is pushed into the service together with its current repeat
            // mode.
            if (sp == null || sp.size() == 0)
            {
                activity.audioService.setPlaylist(activity.playlist);
                activity.audioService.applyPlaylist();
                activity.audioService.setRepeatMode(activity.getRepeatMode());
            } else
            if (activity.playlist.matches(sp))
            {
                // After this the activity, its adapter and the service all refer to the same
                // Playlist object.
                activity.playlist = sp;
                activity.audioService.applyPlaylist();
                activity.audioService.setRepeatMode(activity.getRepeatMode());
                activity.getRepeatMode();
                PlaylistAdapter adapter = (PlaylistAdapter)activity.getListAdapter();
                if (adapter != null)
                    adapter.setPlaylist(sp);
            }
            activity.getRepeatMode();
            // A scroll requested before binding runs now that the service state is known, and the
            // flag is cleared so it runs only once.
            if (activity.pendingAutoScroll)
            {
                activity.refreshList(activity.getListView());
                activity.pendingAutoScroll = false;
            }
        }
        // This runs even when the activity has no playlist.
        activity.updatePlayButtons(activity.audioService.isPlaying());
    }

    public final void onServiceDisconnected(ComponentName className)
    {
        activity.serviceBound = false;
    }
}
