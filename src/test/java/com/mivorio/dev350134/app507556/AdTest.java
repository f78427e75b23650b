/*
 * Exercises ad code that keeps its state in static fields of AdManager and InterstitialHelperBase,
 * so all tests in a run share that state. tearDown writes each touched field back to its empty
 * value, reaching AdManager's private fields by reflection. The audio tests build a real
 * AudioService, pause it as an interstitial does, and check the focus handling and the resume
 * intent sent on close.
 */
package com.mivorio.dev350134.app507556;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * AdManager's slots as a launched screen drives them and its fallback chain, AdNetworkSelector's
 * pick, the AdMob load that is not filled, and the audio an interstitial pauses and its listener
 * resumes through AudioService.
 */
@RunWith(RobolectricTestRunner.class)
public class AdTest {

	private Application app;
	private Activity activity;
	/**
	 * Filled in order by the stub ad network's callbacks, so a test can compare the whole sequence
	 * as one string.
	 */
	private final List<String> calls = new ArrayList<String>();

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Only created, not started or resumed, so it serves as a Context and view owner.
		activity = Robolectric.buildActivity(Activity.class).create().get();
	}

	@After
	public void tearDown() throws Exception {
		// Without these resets, a stub network or an advanced fallback index from one test would
		// carry into the next.
		setAdManager("thirdAdNetwork", null);
		setAdManager("currentFallbackIndex", 0);
		InterstitialHelperBase.adContext = null;
		InterstitialHelperBase.audioWasPlaying = false;
		InterstitialHelperBase.audioPaused = false;
		InterstitialHelperBase.pausedItem = null;
	}

	/**
	 * getDeclaredField finds private fields and setAccessible lets get and set use them, with null
	 * as the target since the fields are static.
	 */
	private static Field adManagerField(String name) throws Exception {
		Field field = AdManager.class.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	private static void setAdManager(String name, Object value) throws Exception {
		adManagerField(name).set(null, value);
	}

	@Test
	public void aLaunchedScreenStartsResumesAndPausesTheFilledSlotsOnly() throws Exception {
		// The stub replaces thirdAdNetwork and records only start, resume and pause, naming the
		// activity each one got.
		setAdManager("thirdAdNetwork", new AdNetworkC() {
			@Override void start(Activity a) { calls.add("start " + a.getClass().getSimpleName()); }
			@Override void resume(Activity a) { calls.add("resume " + a.getClass().getSimpleName()); }
			@Override void pause(Activity a) { calls.add("pause " + a.getClass().getSimpleName()); }
		});
		ScreenRunner runner = new ScreenRunner();
		try {
			ActivityController<Audio96553> screen = runner.launch(Audio96553.class);
			// The launch gives exactly start then resume, and pausing adds one pause.
			assertEquals("[start Audio96553, resume Audio96553]", calls.toString());
			screen.pause();
			assertEquals("[start Audio96553, resume Audio96553, pause Audio96553]", calls.toString());
		} finally {
			// In finally so the screen and its service stop even when an assertion fails.
			runner.stop();
		}
	}

	@Test
	public void eachFallbackRequestMovesOnAndOnActionStartsTheChainAgain() throws Exception {
		FrameLayout parent = new FrameLayout(activity);
		View placeholder = new View(activity);
		parent.addView(placeholder);
		AdManager hook = new AdManager();
		hook.onActivityView(activity, placeholder);
		hook.onActivityView(activity, placeholder);
		// From 0, as tearDown leaves it, each call with a view moves the index on by one.
		assertEquals(2, adManagerField("currentFallbackIndex").getInt(null));
		// No slot can be chosen outside debug mode, so the placeholder stays.
		assertSame(placeholder, parent.getChildAt(0));
		assertEquals(1, parent.getChildCount());
		// A null view leaves the index where it was.
		hook.onActivityView(activity, null);
		assertEquals(2, adManagerField("currentFallbackIndex").getInt(null));
		hook.onAction();
		assertEquals(0, adManagerField("currentFallbackIndex").getInt(null));
	}

	@Test
	public void theSelectorHandsOutAnEnabledAdMobInterstitial() {
		InterstitialHelperBase helper = AdNetworkSelector.selectInterstitial();
		assertTrue(helper instanceof AdMobInterstitial);
		assertTrue(helper.enabled);
	}

	@Test
	public void closingTheInterstitialResumesTheTrackPausedForIt() {
		// Every source reports a length of 2000 ms and prepares with no delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		ServiceController<AudioService> controller = Robolectric.buildService(AudioService.class,
				new Intent("com.mivorio.dev350134.app507556.audio.action.START")).create();
		// The binder hands back the service instance itself, so the test calls it directly.
		AudioService service = (AudioService) ((LocalBinder) controller.get().onBind(controller.getIntent())).getService();
		service.setPlaylist(new PlaylistBuilder(app).setPath("Audio96553/playlist_507556_350134_96553")
				.setTrackResources(app, R.array.Audio96553_track_files, R.array.Audio96553_track_titles,
						R.array.Audio96553_track_descriptions, R.array.Audio96553_track_types).build());
		// Index 1 selects the second track, Track 2, which the resume intent must carry later.
		controller.withIntent(new Intent(service.getPlayAction()).putExtra("com.mivorio.dev350134.app507556.extra.TRACK_INDEX", 1))
				.startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		AdMobInterstitial interstitial = (AdMobInterstitial) AdNetworkSelector.selectInterstitial();
		ShadowAudioManager audio = shadowOf(app.getSystemService(AudioManager.class));

		// With the service playing, pausing for an ad pauses it and requests transient focus.
		InterstitialHelperBase.pauseAudio(app, service);
		assertEquals(PlayerState.Paused, service.getState());
		int pausedAt = service.getPosition();
		assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, audio.getLastAudioFocusRequest().durationHint);
		// Time passes while paused; the final check compares the position with pausedAt, so it
		// must not move.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

		// Closing the ad abandons the same focus listener it requested with and starts the service
		// with a resume action.
		new InterstitialAdListener(interstitial).onAdClosed();
		assertSame(audio.getLastAudioFocusRequest().listener, audio.getLastAbandonedAudioFocusListener());
		Intent resume = shadowOf(app).getNextStartedService();
		while (resume.getAction() == null) {
			resume = shadowOf(app).getNextStartedService(); // AudioService's bind of the cache
		}
		assertEquals("com.mivorio.dev350134.app507556.audio.action.PLAY_IF_PAUSED", resume.getAction());
		assertEquals("Track 2", ((AudioItem) resume.getParcelableExtra("com.mivorio.dev350134.app507556.extra.AUDIO_ITEM")).getTitle());
		// Delivering that intent resumes Track 2 at the paused position and clears the static
		// paused item and context.
		controller.withIntent(resume).startCommand(0, 2);
		assertEquals(PlayerState.Playing, service.getState());
		assertEquals(pausedAt, service.getPosition());
		assertNull(InterstitialHelperBase.pausedItem);
		assertNull(InterstitialHelperBase.adContext);
		controller.destroy();
	}

	@Test
	public void closingAfterAnotherPlayersMusicGivesTheFocusBackAndStartsNothing() {
		ShadowAudioManager audio = shadowOf(app.getSystemService(AudioManager.class));
		audio.setIsMusicActive(true);
		// Another player's music counts as audio to pause even with no service, so audioPaused is
		// set.
		InterstitialHelperBase.pauseAudio(app, null);
		assertTrue(InterstitialHelperBase.audioPaused);
		// On close, focus is abandoned and audioPaused is cleared, but no intent goes to any
		// service.
		new InterstitialAdListener(new AdMobInterstitial("unit")).onAdClosed();
		audio.setIsMusicActive(false);
		assertNotNull(audio.getLastAbandonedAudioFocusListener());
		assertFalse(InterstitialHelperBase.audioPaused);
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void closingWhenNothingPlayedTakesAndGivesNoFocus() {
		// With no music active and no service, no focus is requested.
		InterstitialHelperBase.pauseAudio(app, null);
		assertNull(shadowOf(app.getSystemService(AudioManager.class)).getLastAudioFocusRequest());
		new InterstitialAdListener(new AdMobInterstitial("unit")).onAdClosed();
		assertNull(shadowOf(app.getSystemService(AudioManager.class)).getLastAbandonedAudioFocusListener());
		assertNull(shadowOf(app).getNextStartedService());
		assertNull(InterstitialHelperBase.adContext);
	}

	@Test
	public void anUnfilledLoadDropsTheInterstitialSoTheNextLoadAsksAgain() {
		AdMobInterstitial interstitial = new AdMobInterstitial("unit");
		// The load is not filled here, which leaves interstitialAd null.
		interstitial.load(app);
		assertNull(interstitial.interstitialAd);
	}
}
