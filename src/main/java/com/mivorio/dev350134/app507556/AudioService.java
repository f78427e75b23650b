/*
 * Plays a playlist track by track on an AudioPlayer, driven by bound callers and by start intents
 * whose action names choose play, pause, stop, next or previous. startTrack picks an asset, a
 * cached file or the raw URI as each track's source and prepares it asynchronously. onPrepared
 * then starts playback, takes the audio focus, enters the foreground and, for live streams, starts
 * reading stream titles. Each state change is mirrored into the playlist and broadcast, and while
 * playing, a main-thread runnable broadcasts the position once a second. Completion advances by
 * the playlist's rules or stops; an error stops playback and broadcasts a message naming the
 * track.
 */
package com.mivorio.dev350134.app507556;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.io.IOException;
import java.util.Collections;

/**
 * Plays a screen's playlist with MediaPlayer: asset tracks from the playlist's folder, files and
 * stream URLs. The screens bind it through LocalBinder and drive it with start intents; it tells
 * them its state, position, now-playing text and errors through broadcasts. While it plays it
 * holds the audio focus and runs in the foreground with a notification.
 */
public class AudioService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener {

	/**
	 * Every action, extra and broadcast name here starts with this, so senders and receivers must
	 * build exactly the same strings.
	 */
	private static final String PREFIX = "com.mivorio.dev350134.app507556.";
	static final String ACTION_START = PREFIX + "audio.action.START";
	static final String ACTION_PLAY_IF_PAUSED = PREFIX + "audio.action.PLAY_IF_PAUSED";
	static final String EXTRA_TRACK_INDEX = PREFIX + "extra.TRACK_INDEX";
	static final String EXTRA_PLAYER_TYPE = PREFIX + "extra.PLAYER_TYPE";
	static final String EXTRA_AUTOPLAY = PREFIX + "extra.AUTOPLAY";
	static final String EXTRA_FROM_URI = PREFIX + "extra.FROM_URI";
	private static final String CHANNEL_ID = "playback";
	private static final int NOTIFICATION_ID = 1;
	/**
	 * Period in milliseconds of the position broadcasts while playing.
	 */
	private static final int POSITION_INTERVAL_MILLIS = 1000;
	/**
	 * Handed to each StreamTitleTask created when a stream starts.
	 */
	private static final long TITLE_TIMEOUT_MILLIS = 10000;

	/**
	 * Starts as Stopped and is assigned only in setPlayerState, which also copies it into the
	 * playlist and broadcasts it.
	 */
	PlayerState playerState = PlayerState.Stopped;
	AudioPlayer player;
	/**
	 * Package-visible so AudioFocusHelper can clear it on a focus loss; requestAudioFocus and
	 * giveUpFocus check it so focus is not requested or abandoned twice.
	 */
	FocusState focusState = FocusState.NoFocus;
	AudioFocusHelper audioFocusHelper;

	private Playlist playlist;
	private AudioItem currentItem;
	/**
	 * Gives getRepeatMode a value when no playlist is set; setRepeatMode also passes it on to the
	 * current playlist.
	 */
	private RepeatMode repeatMode = RepeatMode.OFF;
	/**
	 * Sent with every STATE_CHANGED broadcast; a bind or start intent without the extra keeps the
	 * previous value.
	 */
	private int playerType;
	private boolean autoPlay;
	private boolean autoPlayForced;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * The audio cache, bound while the service lives; a track downloaded into it plays from its file.
	 */
	private AudioCacheService cache;
	private final ServiceConnection cacheConnection = new ServiceConnection() {
		@Override public void onServiceConnected(ComponentName name, IBinder binder) {
			// A binder of any other kind leaves the cache unset, so tracks play from their own
			// URIs.
			cache = binder instanceof LocalBinder ? (AudioCacheService) ((LocalBinder) binder).getService() : null;
		}

		@Override public void onServiceDisconnected(ComponentName name) {
			cache = null;
		}
	};
	/**
	 * A track the cache keeps with AUTOPLAY set plays from its file: in the playlist that holds it,
	 * or as a playlist of its own.
	 */
	private final BroadcastReceiver keptReceiver = new BroadcastReceiver() {
		@Override public void onReceive(Context context, Intent intent) {
			if (intent.getBooleanExtra(EXTRA_AUTOPLAY, false)) {
				// -1 when there is no playlist or the playlist lacks that URI; the URL then plays
				// as a single-track playlist.
				int index = playlist != null ? playlist.indexOfUri(intent.getStringExtra(EXTRA_FROM_URI)) : -1;
				if (index != -1) {
					// An intent carrying only the index goes through play, which leaves that track
					// playing or resumes it if it is already current and paused.
					play(new Intent().putExtra(EXTRA_TRACK_INDEX, index));
				} else {
					playUrl(intent);
				}
			}
		}
	};
	private final Runnable positionUpdater = new Runnable() {
		@Override public void run() {
			// The runnable reposts itself only while playing, so a pause or stop ends the loop at
			// its next check.
			if (playerState == PlayerState.Playing && player != null) {
				int position = player.getCurrentPosition();
				broadcast(new Intent(PREFIX + "broadcast.POSITION_CHANGED").putExtra(PREFIX + "extra.SEEK_POSITION", position));
				onTrackProgress(currentItem.getUri(), position);
				handler.postDelayed(this, POSITION_INTERVAL_MILLIS);
			}
		}
	};
	/**
	 * Reads the title a live stream plays, which then is the now-playing text; an empty one keeps
	 * the track's. Cancelled when the track changes or playback stops.
	 */
	StreamTitleTask titleTask;
	private String streamTitle = "";
	private final TitleListener titleListener = new TitleListener() {
		@Override public void onMetadataReceived(String title, String name) {
			// An empty title leaves the last text and the notification as they were.
			if (title.length() > 0) {
				streamTitle = title;
				broadcast(new Intent(PREFIX + "broadcast.NOW_PLAYING_TEXT_CHANGED").putExtra(PREFIX + "extra.NOW_PLAYING_TEXT", title));
				updateNotification(title + " (" + getString(R.string.audio_notification_playing) + ")");
				onTrackTitle(title);
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		audioFocusHelper = new AudioFocusHelper(this, this);
		// Binding creates the cache service if it is not running; cache is filled only on
		// connection, so a track started earlier plays from its URI.
		bindService(new Intent(this, AudioCacheService.class), cacheConnection, BIND_AUTO_CREATE);
		IntentFilter kept = new IntentFilter(PREFIX + "AudioCache.broadcast.DOWNLOADED");
		kept.addAction(PREFIX + "AudioCache.broadcast.ALREADY_IN_CACHE");
		kept.addCategory(Intent.CATEGORY_DEFAULT);
		// Android 13 and later require a runtime receiver to declare whether it is exported; this
		// one does not take broadcasts from other apps.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(keptReceiver, kept, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(keptReceiver, kept);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// A missing extra keeps the current player type; AUTOPLAY falls back to false on every
		// bind.
		playerType = intent.getIntExtra(EXTRA_PLAYER_TYPE, playerType);
		autoPlayForced = intent.getBooleanExtra(EXTRA_AUTOPLAY, false);
		return new LocalBinder(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			String action = intent.getAction();
			// Read for every action, not only START.
			playerType = intent.getIntExtra(EXTRA_PLAYER_TYPE, playerType);
			if (ACTION_START.equals(action)) {
				autoPlayForced = intent.getBooleanExtra(EXTRA_AUTOPLAY, false);
			} else if (getPlayAction().equals(action)) {
				play(intent);
			} else if (getPauseAction().equals(action)) {
				pause(true);
			} else if (getStopAction().equals(action)) {
				stop();
			} else if (getSkipAction().equals(action)) {
				skip();
			} else if (getRewindAction().equals(action)) {
				rewind();
			} else if (ACTION_PLAY_IF_PAUSED.equals(action)) {
				playIfPaused(intent);
			}
		}
		// The system does not restart the service after killing it.
		return Service.START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		// stop releases the player, leaves the foreground and gives up the focus before the cache
		// is unbound and the receiver removed.
		stop();
		unbindService(cacheConnection);
		unregisterReceiver(keptReceiver);
		super.onDestroy();
	}

	/**
	 * Plays the track the intent names, or with none the current one. The track that is already
	 * playing goes on; a paused one resumes.
	 */
	void play(Intent intent) {
		if (playlist == null) {
			return;
		}
		// Without a TRACK_INDEX extra, the playlist's current index is used.
		int index = intent.getIntExtra(EXTRA_TRACK_INDEX, playlist.getCurrentTrackIndex());
		AudioItem item = playlist.getItem(index);
		// Compared by URI; while stopped, any track counts as new, so it starts from the
		// beginning.
		boolean sameTrack = playerState != PlayerState.Stopped && item != null && item.getUri().equals(currentItem.getUri());
		if (sameTrack) {
			playIfPaused(intent);
		} else {
			playlist.setCurrentTrack(index);
			// If the playlist has no current track after setCurrentTrack (-1), a manual move to
			// the next track is tried; if that also fails, nothing starts.
			if (playlist.getCurrentTrackIndex() != -1 || playlist.moveToNext(AdvanceMode.MANUAL)) {
				startTrack();
			}
		}
	}

	/**
	 * With abandonFocus the audio focus is given up; after a focus loss it is gone already.
	 */
	void pause(boolean abandonFocus) {
		// Only a playing player pauses; a preparing, paused or stopped one is left alone.
		if (playerState == PlayerState.Playing) {
			player.pause();
			setPlayerState(PlayerState.Paused);
			if (abandonFocus) {
				giveUpFocus();
			}
			onPlayPause();
		}
	}

	void pauseIfPlaying() {
		pause(true);
	}

	void playIfPaused(Intent intent) {
		// Only a paused player resumes; startPlayback asks for the focus again before it starts.
		if (playerState == PlayerState.Paused) {
			startPlayback();
			setPlayerState(PlayerState.Playing);
		}
	}

	void skip() {
		if (playlist != null && playlist.moveToNext(AdvanceMode.MANUAL)) {
			startTrack();
		}
	}

	void rewind() {
		if (playlist != null && playlist.moveToPrevious()) {
			startTrack();
		}
	}

	/**
	 * Plays the URL the intent carries, as its data or its FROM_URI extra, as a playlist of its own.
	 */
	void playUrl(Intent intent) {
		// The intent's data takes precedence over the FROM_URI extra; with neither, nothing
		// happens.
		String url = intent.getDataString() != null ? intent.getDataString() : intent.getStringExtra(EXTRA_FROM_URI);
		if (url != null) {
			// The URL serves as the playlist's first argument and as the track's URI and title;
			// the URL type lets a cached copy be used.
			setPlaylist(new Playlist(url, Collections.singletonList(new AudioItem(url, url, "", TrackType.URL))));
			playlist.setCurrentTrack(0);
			startTrack();
		}
	}

	void stop() {
		// Removed first, so no position broadcast reaches the released player.
		handler.removeCallbacks(positionUpdater);
		releasePlayer();
		// Read before the state changes, so the empty now-playing text and onPlayStop happen only
		// when something was actually playing, paused or preparing.
		boolean wasStopped = playerState == PlayerState.Stopped;
		setPlayerState(PlayerState.Stopped);
		stopForeground(true);
		giveUpFocus();
		if (!wasStopped) {
			broadcast(new Intent(PREFIX + "broadcast.NOW_PLAYING_TEXT_CHANGED").putExtra(PREFIX + "extra.NOW_PLAYING_TEXT", ""));
			onPlayStop();
		}
	}

	private void startTrack() {
		// The old player is released and any stream title reading is cancelled before the new
		// player is built.
		releasePlayer();
		currentItem = playlist.getCurrentItem();
		// Only STREAM tracks are built as live, which makes seekTo ignore them.
		player = new AudioPlayer(currentItem.getSource() == TrackType.STREAM);
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
		// Preparing is broadcast before the track change and the text.
		setPlayerState(PlayerState.Preparing);
		broadcast(new Intent(PREFIX + "broadcast.TRACK_CHANGED").putExtra(EXTRA_TRACK_INDEX, playlist.getCurrentTrackIndex()));
		// The state is now Preparing, so hasCurrentTrack holds and, with no stream title read yet,
		// the text is the track's title or its URI.
		broadcast(new Intent(PREFIX + "broadcast.NOW_PLAYING_TEXT_CHANGED").putExtra(PREFIX + "extra.NOW_PLAYING_TEXT", getNowPlayingText()));
		onTrackTitle(getCurrentTitle());
		try {
			if (currentItem.getSource() == TrackType.ASSET) {
				String folder = playlist.getFolder();
				// Asset paths are relative to the playlist's folder; an empty folder means the
				// asset root. Example: folder "music" and URI "a.mp3" open "music/a.mp3".
				AssetFileDescriptor afd = getAssets().openFd(folder.length() > 0 ? folder + "/" + currentItem.getUri() : currentItem.getUri());
				player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				// The descriptor can be closed once setDataSource has taken its offset and length.
				afd.close();
			} else if (currentItem.isCacheable() && cache != null && cache.isCached(currentItem.getUri())) {
				player.setDataSource(cache.getPath(currentItem.getUri()));
			} else {
				player.setDataSource(currentItem.getUri());
			}
			player.prepareAsync();
		} catch (IOException e) {
			// A failure to open or set the source is handled like a player error: stop, then an
			// ERROR broadcast.
			onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
		}
	}

	private void releasePlayer() {
		if (titleTask != null) {
			// The stream title is cleared along with the task, so the next track does not show the
			// old one.
			titleTask.cancel(true);
			streamTitle = "";
		}
		if (player != null) {
			player.release();
			player = null;
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Set before startPlayback, so the position runnable it posts finds the state Playing and
		// keeps repeating.
		setPlayerState(PlayerState.Playing);
		updateNotification(getCurrentTitle() + " (" + getString(R.string.audio_notification_playing) + ")");
		startPlayback();
		// Only live streams get a title reader; it reads the track's URI and reports through
		// titleListener.
		if (currentItem.getSource() == TrackType.STREAM) {
			titleTask = new StreamTitleTask(titleListener, TITLE_TIMEOUT_MILLIS);
			titleTask.execute(currentItem.getUri());
		}
	}

	void startPlayback() {
		// The focus is requested before start, but playback starts even if the request is refused.
		requestAudioFocus();
		player.start();
		onPlayStart();
		// Removing any pending copy before posting keeps a single position loop after a resume.
		handler.removeCallbacks(positionUpdater);
		handler.post(positionUpdater);
	}

	void requestAudioFocus() {
		// A request is made only when unfocused; a refusal leaves NoFocus, so the next start asks
		// again.
		if (focusState != FocusState.Focused && audioFocusHelper.requestFocus(AudioManager.STREAM_MUSIC)) {
			focusState = FocusState.Focused;
		}
	}

	private void giveUpFocus() {
		if (focusState == FocusState.Focused) {
			audioFocusHelper.abandonFocus();
			focusState = FocusState.NoFocus;
		}
	}

	/**
	 * The next track by the playlist's repeat mode, or a stop after the last.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		// The hook runs before the move, while currentItem is still the finished track.
		onPlayComplete();
		// AUTOMATIC lets the playlist apply its repeat mode; false ends playback.
		if (playlist != null && playlist.moveToNext(AdvanceMode.AUTOMATIC)) {
			startTrack();
		} else {
			stop();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		String title = getCurrentTitle();
		stop();
		// The track's title, or its URI, is set into the audio_error string.
		broadcast(new Intent(PREFIX + "broadcast.ERROR").putExtra(PREFIX + "extra.ERROR_MESSAGE", getString(R.string.audio_error, title)));
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion.
		return true;
	}

	void setPlayerState(PlayerState state) {
		playerState = state;
		if (playlist != null) {
			// The playlist keeps its own copy of the state; updateQueue sets it again after the
			// playlist changes.
			playlist.setPlayerState(state);
		}
		broadcast(new Intent(PREFIX + "broadcast.STATE_CHANGED").putExtra(PREFIX + "extra.STATE", state.name())
				.putExtra(EXTRA_PLAYER_TYPE, playerType));
	}

	/**
	 * Shows the message in the playback notification, which opens the playlist's screen, and keeps
	 * the service in the foreground.
	 */
	void updateNotification(String message) {
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Channels exist from Android 8; creating one with an existing ID leaves it in place,
			// so this can run on every update.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(this, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(this);
		}
		builder.setSmallIcon(android.R.drawable.ic_media_play).setContentTitle(getString(R.string.app_name))
				.setContentText(message).setOngoing(true);
		if (playlist != null && playlist.ownerClassName != null) {
			// SINGLE_TOP reuses the owner screen when it is already on top instead of stacking
			// another.
			Intent open = new Intent().setClassName(this, playlist.ownerClassName).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			builder.setContentIntent(PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_IMMUTABLE));
		}
		// Reusing one ID replaces the earlier notification rather than adding a second.
		startForeground(NOTIFICATION_ID, builder.build());
	}

	private void broadcast(Intent intent) {
		// Every broadcast carries the DEFAULT category, which matches filters such as
		// keptReceiver's.
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		sendBroadcast(intent);
	}

	/**
	 * Empty hooks for subclasses, each called at the matching point in playback.
	 */
	protected void onPlayPause() {
	}

	protected void onPlayStart() {
	}

	protected void onPlayStop() {
	}

	protected void onPlayComplete() {
	}

	protected void onTrackTitle(String title) {
	}

	protected void onTrackProgress(String path, long currentMillis) {
	}

	int getPlayingCode() { return 1; }

	int getPausedCode() { return 2; }

	/**
	 * The next and previous getters below return these same strings.
	 */
	public String getPlayAction() { return PREFIX + "audio.action.PLAY"; }

	public String getPauseAction() { return PREFIX + "audio.action.PAUSE"; }

	public String getStopAction() { return PREFIX + "audio.action.STOP"; }

	public String getSkipAction() { return PREFIX + "audio.action.NEXT"; }

	public String getRewindAction() { return PREFIX + "audio.action.PREVIOUS"; }

	public String getNextAction() { return getSkipAction(); }

	public String getPreviousAction() { return getRewindAction(); }

	public Playlist getPlaylist() { return playlist; }

	/**
	 * Setting a playlist does not change playback; updateQueue aligns its current track with what
	 * is playing.
	 */
	public void setPlaylist(Playlist playlist) {
		this.playlist = playlist;
	}

	/**
	 * Keeps the playing track current in the playlist set last, found by its location.
	 */
	public void updateQueue() {
		// Skipped while stopped; the first item with the playing URI becomes current, and the
		// playlist also takes the state.
		if (playlist != null && currentItem != null && playerState != PlayerState.Stopped) {
			for (int i = 0; i < playlist.size(); i++) {
				if (playlist.getItem(i).getUri().equals(currentItem.getUri())) {
					playlist.setCurrentTrack(i);
					break;
				}
			}
			playlist.setPlayerState(playerState);
		}
	}

	public void preparePlaylist() { updateQueue(); }

	public AudioItem getCurrentItem() { return currentItem; }

	public boolean hasCurrentTrack() { return currentItem != null && playerState != PlayerState.Stopped; }

	/**
	 * Falls back to the URI when the title is null or empty, and to empty with no track.
	 */
	String getCurrentTitle() {
		if (currentItem == null) {
			return "";
		}
		String title = currentItem.getTitle();
		return title != null && title.length() > 0 ? title : currentItem.getUri();
	}

	/**
	 * A stream title, once read, takes precedence over the track title; the text is empty while
	 * stopped.
	 */
	public String getNowPlayingText() { return !hasCurrentTrack() ? "" : streamTitle.length() > 0 ? streamTitle : getCurrentTitle(); }

	public PlayerState getState() { return playerState; }

	public boolean isPlaying() { return playerState == PlayerState.Playing; }

	public boolean isPaused() { return playerState == PlayerState.Paused; }

	public boolean isStreaming() { return hasCurrentTrack() && currentItem.getSource() == TrackType.STREAM; }

	/**
	 * In milliseconds; 0 unless a track is playing or paused.
	 */
	public int getPosition() {
		// Also 0 while preparing.
		return player != null && (isPlaying() || isPaused()) ? player.getCurrentPosition() : 0;
	}

	public int getDuration() {
		return player != null && (isPlaying() || isPaused()) ? player.getDuration() : 0;
	}

	public void seekTo(int millis) {
		// Ignored while preparing or stopped and for live streams; the new position is broadcast
		// at once instead of waiting for the next tick.
		if (player != null && (isPlaying() || isPaused()) && player.supports(MediaCommand.SEEK_TO)) {
			player.seekTo(millis);
			broadcast(new Intent(PREFIX + "broadcast.POSITION_CHANGED").putExtra(PREFIX + "extra.SEEK_POSITION", millis));
		}
	}

	/**
	 * Without a playlist, the last value set here is reported.
	 */
	public RepeatMode getRepeatMode() { return playlist != null ? playlist.getRepeatMode() : repeatMode; }

	public void setRepeatMode(RepeatMode repeatMode) {
		this.repeatMode = repeatMode;
		if (playlist != null) {
			playlist.setRepeatMode(repeatMode);
		}
	}

	public void setMode(RepeatMode repeatMode) { setRepeatMode(repeatMode); }

	/**
	 * SEQUENTIAL when no playlist is set.
	 */
	public PlayOrder getPlayOrder() { return playlist != null ? playlist.getPlayOrder() : PlayOrder.SEQUENTIAL; }

	/**
	 * Off once the user picks what plays; a list that loads then starts nothing by itself.
	 */
	public void setContinuous(boolean autoPlay) { this.autoPlay = autoPlay; }

	public boolean isAutoplayEnabled() { return autoPlay; }

	/**
	 * Whether the start intent asked for the list to play when it loads.
	 */
	public boolean isAutoplayForced() { return autoPlayForced; }

	/**
	 * This and the methods below pass straight through to the methods above.
	 */
	public int getProgress() { return getPosition(); }

	public boolean isActive() { return isPlaying(); }

	public boolean isStopped() { return getState() == PlayerState.Stopped; }

	public void refreshState() { updateQueue(); }

	public void setAutoPlay(boolean autoPlay) { setContinuous(autoPlay); }

	public void setPlayMode(RepeatMode repeatMode) { setMode(repeatMode); }

	public void commitPlaylist() { updateQueue(); }

	public void setActive(boolean active) { setContinuous(active); }

	public String getPrevAction() { return getPreviousAction(); }

	public void notifyPlaylistChanged() { updateQueue(); }

	public void setAutoResume(boolean autoPlay) { setContinuous(autoPlay); }

	public PlayerState getPlayerState() { return getState(); }

	public boolean hasTrack() { return hasCurrentTrack(); }

	public void setPlaybackMode(RepeatMode repeatMode) { setMode(repeatMode); }

	public void refresh() { updateQueue(); }

	public void refreshPlaylist() { preparePlaylist(); }

	public void setAutoAdvance(boolean autoPlay) { setContinuous(autoPlay); }

	public String getTrackTitle() { return getNowPlayingText(); }

	public boolean isPlayingState() { return isPlaying(); }

	public int getCurrentPosition() { return getPosition(); }

	public void setResuming(boolean autoPlay) { setContinuous(autoPlay); }

	public boolean isPrepared() { return hasCurrentTrack(); }

	public void setPosition(int millis) { seekTo(millis); }

	public boolean isLoaded() { return hasCurrentTrack(); }

	public void onPlaylistChanged() { preparePlaylist(); }

	public void setAutoplay(boolean autoPlay) { setContinuous(autoPlay); }

	public void reset() { updateQueue(); }

	public void reload() { updateQueue(); }

	public String playAction() { return getPlayAction(); }

	public String pauseAction() { return getPauseAction(); }

	public String stopAction() { return getStopAction(); }

	public String previousAction() { return getPreviousAction(); }

	public String nextAction() { return getNextAction(); }

	public String getTitle() { return getNowPlayingText(); }

	/**
	 * B, F and C report playing, streaming and paused.
	 */
	public boolean B() { return isPlaying(); }

	public boolean F() { return isStreaming(); }

	public boolean C() { return isPaused(); }

	public void applyPlaylist() { updateQueue(); }

	public void initPlayback() { updateQueue(); }

	public void setResumePending(boolean autoPlay) { setContinuous(autoPlay); }

	public void applyState(RepeatMode repeatMode) { setPlayMode(repeatMode); }

	public void setPendingStart(boolean autoPlay) { setContinuous(autoPlay); }

	public boolean E() { return hasCurrentTrack(); }

	/**
	 * A and G give position and duration, both 0 unless playing or paused.
	 */
	public int A() { return getPosition(); }

	public int G() { return getDuration(); }

	public RepeatMode I() { return getRepeatMode(); }

	public PlayOrder H() { return getPlayOrder(); }

	/**
	 * These reach updateQueue through initPlayback.
	 */
	public void resetPlayback() { initPlayback(); }

	public void syncPlaylist() { initPlayback(); }

	public void updatePlaylist() { initPlayback(); }

	public PlayerState getPlaybackState() { return getState(); }

	public void applySetting(RepeatMode repeatMode) { setMode(repeatMode); }

	public void seek(int millis) { seekTo(millis); }

	public void resetQueue() { preparePlaylist(); }

	/**
	 * Reaches setRepeatMode through applyState, setPlayMode and setMode.
	 */
	public void applySettings(RepeatMode repeatMode) { applyState(repeatMode); }
}
