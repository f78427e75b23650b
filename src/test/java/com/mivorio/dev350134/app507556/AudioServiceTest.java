/*
 * Binds AudioService or SoundboardService with a START intent and gives it a playlist built from
 * Audio96553's resource arrays. Each command, such as play, pause, next, previous or stop, is sent
 * as a start intent. Robolectric's MediaPlayer reports every source as 2000 ms long, so moving the
 * main looper's clock on by 2100 ms ends a track. A receiver registered in setUp records each
 * state change and each now-playing or error text in order, and the tests check these lists along
 * with the state of the service and the playlist.
 */
package com.mivorio.dev350134.app507556;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * AudioService and SoundboardService driven by start intents, as the screens drive them, with
 * Robolectric's MediaPlayer playing each track for two seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioServiceTest {

	/**
	 * Action prefix of the three broadcasts the receiver listens for.
	 */
	private static final String BROADCAST = "com.mivorio.dev350134.app507556.broadcast.";

	private Application app;
	private final List<String> states = new ArrayList<String>();
	private final List<String> texts = new ArrayList<String>();
	private ServiceController<? extends AudioService> controller;
	private AudioService service;
	private Playlist playlist;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// MediaInfo(2000, 0): every source lasts 2000 ms and is prepared with no delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		IntentFilter filter = new IntentFilter(BROADCAST + "STATE_CHANGED");
		filter.addAction(BROADCAST + "NOW_PLAYING_TEXT_CHANGED");
		filter.addAction(BROADCAST + "ERROR");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		app.registerReceiver(new BroadcastReceiver() {
			@Override public void onReceive(Context context, Intent intent) {
				// STATE_CHANGED adds to states, while ERROR and NOW_PLAYING_TEXT_CHANGED add to
				// texts, errors with an "error: " prefix.
				if (intent.getAction().endsWith("STATE_CHANGED")) {
					states.add(intent.getStringExtra("com.mivorio.dev350134.app507556.extra.STATE"));
				} else if (intent.getAction().endsWith("ERROR")) {
					texts.add("error: " + intent.getStringExtra("com.mivorio.dev350134.app507556.extra.ERROR_MESSAGE"));
				} else {
					texts.add(intent.getStringExtra("com.mivorio.dev350134.app507556.extra.NOW_PLAYING_TEXT"));
				}
			}
		}, filter);
		playlist = new PlaylistBuilder(app).setPath("Audio96553/playlist_507556_350134_96553")
				.setTrackResources(app, R.array.Audio96553_track_files, R.array.Audio96553_track_titles,
						R.array.Audio96553_track_descriptions, R.array.Audio96553_track_types)
				.setOwnerClassName("com.mivorio.dev350134.app507556.Audio96553").build();
		bind(AudioService.class);
	}

	private void bind(Class<? extends AudioService> type) {
		// Each bind builds a new controller, so the soundboard test replaces the service bound in
		// setUp.
		controller = Robolectric.buildService(type, new Intent("com.mivorio.dev350134.app507556.audio.action.START")).create();
		service = (AudioService) ((LocalBinder) controller.get().onBind(controller.getIntent())).getService();
		service.setPlaylist(playlist);
		// The queue is built from the playlist before any command arrives.
		service.updateQueue();
	}

	private void send(String action, int trackIndex) {
		Intent intent = new Intent(action);
		// A negative index leaves the extra out, for commands that act on the current track.
		if (trackIndex >= 0) {
			intent.putExtra("com.mivorio.dev350134.app507556.extra.TRACK_INDEX", trackIndex);
		}
		controller.withIntent(intent).startCommand(0, 1);
		// Idling runs what the command posted, such as preparing and starting the player.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void playFor(long millis) {
		// Moves the main looper's clock on, which advances playback and lets a track reach its
		// end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void playsPausesResumesAndStopsWhileTheScreensReceiverFollows() {
		send(service.getPlayAction(), 1);
		assertEquals(PlayerState.Playing, service.getState());
		assertEquals("Track 2", service.getNowPlayingText());
		assertEquals(2000, service.getDuration());
		// Playing posts exactly one notification.
		assertTrue(shadowOf(app.getSystemService(android.app.NotificationManager.class)).size() == 1);
		playFor(500);
		send(service.getPauseAction(), -1);
		int pausedAt = service.getPosition();
		// The position holds at least the 500 ms played before the pause.
		assertTrue(pausedAt >= 500);
		playFor(1000);
		// Play while paused resumes at the same position, even though 1000 ms went by.
		send(service.getPlayAction(), 1);
		assertEquals(PlayerState.Playing, service.getState());
		assertEquals(pausedAt, service.getPosition());
		send(service.getStopAction(), -1);
		assertEquals(PlayerState.Stopped, service.getState());
		assertEquals("[Preparing, Playing, Paused, Playing, Stopped]", states.toString());
		// Stop sends an empty now-playing text, which shows as the blank after the comma.
		assertEquals("[Track 2, ]", texts.toString());
		assertEquals(PlayerState.Stopped, playlist.getPlayerState());
	}

	@Test
	public void nextAndPreviousFollowTheRepeatMode() {
		send(service.getPlayAction(), 4);
		send(service.getNextAction(), -1);
		// Next at the last index, 4, stays on 4 while repeat is OFF.
		assertEquals(4, playlist.getCurrentTrackIndex());
		service.setRepeatMode(RepeatMode.ALL_TRACKS);
		send(service.getNextAction(), -1);
		// ALL_TRACKS wraps next from 4 to 0, and previous from 0 back to 4.
		assertEquals(0, playlist.getCurrentTrackIndex());
		send(service.getPreviousAction(), -1);
		assertEquals(4, playlist.getCurrentTrackIndex());
		service.setRepeatMode(RepeatMode.OFF);
		send(service.getPlayAction(), 0);
		send(service.getPreviousAction(), -1);
		// With repeat OFF, previous on the first track stays on 0 and keeps playing.
		assertEquals(0, playlist.getCurrentTrackIndex());
		assertEquals(PlayerState.Playing, service.getState());
	}

	@Test
	public void aTrackThatEndsGoesOnByTheRepeatModeAndTheLastOneStops() {
		service.setRepeatMode(RepeatMode.ONE_TRACK);
		send(service.getPlayAction(), 3);
		// 2100 ms passes the 2000 ms end, and ONE_TRACK plays index 3 again.
		playFor(2100);
		assertEquals(3, playlist.getCurrentTrackIndex());
		assertEquals(PlayerState.Playing, service.getState());
		service.setRepeatMode(RepeatMode.OFF);
		playFor(2100);
		// With repeat OFF, the end of track 3 moves on to 4.
		assertEquals(4, playlist.getCurrentTrackIndex());
		playFor(2100);
		// The end of track 4, the last, stops playback and sets the current index to -1.
		assertEquals(PlayerState.Stopped, service.getState());
		assertEquals(-1, playlist.getCurrentTrackIndex());
	}

	@Test
	public void shuffledPlayGoesThroughEveryTrackOnceFromTheCurrentOne() {
		send(service.getPlayAction(), 2);
		// Shuffle is set while track 2 plays, so the set starts with it, and four more track ends
		// must reach the other four tracks.
		playlist.setPlayOrder(PlayOrder.SHUFFLE);
		playlist.shuffle();
		HashSet<Integer> played = new HashSet<Integer>();
		played.add(playlist.getCurrentTrackIndex());
		for (int i = 0; i < 4; i++) {
			playFor(2100);
			played.add(playlist.getCurrentTrackIndex());
		}
		// Five distinct indexes means every track was played once.
		assertEquals(5, played.size());
		playFor(2100);
		// After the fifth track, shuffled play stops.
		assertEquals(PlayerState.Stopped, service.getState());
		playlist.setPlayOrder(PlayOrder.SEQUENTIAL);
		send(service.getPlayAction(), 1);
		send(service.getNextAction(), -1);
		// Back in sequential order, next from 1 goes to 2.
		assertEquals(2, playlist.getCurrentTrackIndex());
	}

	@Test
	public void aTrackThatCannotPlayIsReportedAndStops() {
		// Makes the player throw on the URL of track 2, the PLS radio playlist.
		ShadowMediaPlayer.addException(org.robolectric.shadows.util.DataSource.toDataSource("http://stream.example.com/radio.pls"),
				new java.io.IOException("unreachable"));
		send(service.getPlayAction(), 2);
		assertEquals(PlayerState.Stopped, service.getState());
		// The last text is the error, which names the track's title.
		assertEquals("error: Unable to play Radio (PLS)", texts.get(texts.size() - 1));
	}

	@Test
	public void soundboardPlayWhilePlayingRestartsFromTheStart() {
		// Binds SoundboardService with the same playlist.
		bind(SoundboardService.class);
		send("com.mivorio.dev350134.app507556.soundboard.action.PLAY", 0);
		playFor(1200);
		assertTrue(service.getPosition() >= 1200);
		send("com.mivorio.dev350134.app507556.soundboard.action.PLAY", 0);
		assertEquals(PlayerState.Playing, service.getState());
		// A second PLAY of the same track restarts it, so the position falls below 100 ms.
		assertTrue(service.getPosition() < 100);
		send("com.mivorio.dev350134.app507556.soundboard.action.SKIP", -1);
		// SKIP moves from track 0 to track 1.
		assertEquals(1, playlist.getCurrentTrackIndex());
		send("com.mivorio.dev350134.app507556.soundboard.action.STOP", -1);
		assertEquals(PlayerState.Stopped, service.getState());
	}
}
