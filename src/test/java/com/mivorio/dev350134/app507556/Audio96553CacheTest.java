/*
 * Drives the download items of row 4's context menu and checks the results in four places: the
 * AudioCacheService the runner holds, the file on disk, the row's state icon and the broadcasts
 * the app sent. setUp marks external storage as mounted and then launches a fresh screen. tearDown
 * stops the runner and resets Robolectric's DataSource so no data source setting carries into the
 * next test. The runner's wav reply can be steered before a pick through runner.wavHeld and
 * runner.wavStatus. Waiting is done by polling: await checks its condition between short sleeps
 * and runner.settle calls.
 */
package com.mivorio.dev350134.app507556;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.util.DataSource;

/**
 * Downloads, plays and deletes the screen's track to download (its row 4) from the row's context
 * menu, through the AudioCacheService the launched screen binds; the proxy of ScreenRunner serves
 * the file.
 */
@RunWith(RobolectricTestRunner.class)
public class Audio96553CacheTest {

	/**
	 * Joined with the AudioCache and extra names to build the broadcast actions and extra keys the
	 * tests look for.
	 */
	private static final String PREFIX = "com.mivorio.dev350134.app507556.";
	/**
	 * The cache is keyed by this URL, and the tests read row 4's track status and path through it.
	 */
	private static final String TRACK = "http://files.example.com/Audio96553/track_3.wav";
	/**
	 * Every menu the tests expect starts with these fixed items; the rest of the string depends on
	 * the track's state, and each title ends with "|".
	 */
	private static final String MENU = "Track info|Set as ringtone|Set as notification sound|Set as alarm sound|Share|";

	private ScreenRunner runner;
	private ActivityController<Audio96553> controller;
	private Audio96553 activity;

	@Before
	public void setUp() throws Exception {
		// Set before the launch on the next lines, so the screen starts with storage reported as
		// mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		runner = new ScreenRunner();
		controller = runner.launch(Audio96553.class);
		activity = controller.get();
	}

	@After
	public void tearDown() {
		runner.stop();
		DataSource.reset();
	}

	/**
	 * Opens row 4's menu, picks the given item and then blocks until the track is DOWNLOADED, or
	 * fails after about 10 seconds.
	 */
	private void download(String item) throws InterruptedException {
		runner.contextMenu(4);
		runner.pick(item);
		await(() -> cache().getStatus(TRACK) == CacheState.DOWNLOADED);
	}

	private void await(BooleanSupplier done) throws InterruptedException {
		// Polls at most 1000 times, sleeping 10 ms before each settle, so the wait ends after
		// roughly 10 s plus settle time.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			runner.settle();
		}
		// The condition is checked again here so that a timeout shows up as a failed assertion
		// instead of a silent return.
		assertTrue(done.getAsBoolean());
	}

	private AudioCacheService cache() {
		// The service is fetched on every call and not stored, so it follows runner when a test
		// replaces it with a new ScreenRunner.
		return runner.cache.get();
	}

	/** The row's state icon, or 0 when none shows. */
	private int rowIcon(int row) {
		ListView list = activity.getListView();
		// Asks the adapter for a new view with no view to reuse, so the icon reflects the
		// adapter's current state.
		View view = list.getAdapter().getView(row, null, list);
		ImageView icon = (ImageView) view.findViewById(R.id.track_state);
		// Returns the resource id the drawable was created from, for example stat_sys_download
		// while the file is loading.
		return icon.getVisibility() == View.VISIBLE ? shadowOf(icon.getDrawable()).getCreatedFromResId() : 0;
	}

	private List<Intent> broadcasts(String action) {
		List<Intent> found = new ArrayList<Intent>();
		// Goes through every broadcast the app has sent in this test; calling equals on action
		// skips intents that have no action.
		for (Intent intent : shadowOf(runner.app).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				found.add(intent);
			}
		}
		return found;
	}

	@Test
	public void aDownloadFromTheMenuIsKeptThenDeleted() throws Exception {
		// Before any download, the remote row offers Play, Download and play, and Download.
		assertEquals(MENU + "Play|Download and play|Download|", runner.contextMenu(4));
		runner.pick("Download");
		// Checked right after the pick and before the wait, so this is the icon shown while the
		// file is still being fetched.
		assertEquals(android.R.drawable.stat_sys_download, rowIcon(4));
		await(() -> cache().getStatus(TRACK) == CacheState.DOWNLOADED);
		String path = cache().getPath(TRACK);
		// The kept file must contain exactly the bytes in ScreenRunner.WAV.
		assertArrayEquals(ScreenRunner.WAV, Files.readAllBytes(new File(path).toPath()));
		assertEquals(android.R.drawable.stat_sys_download_done, rowIcon(4));
		// A plain Download does not start playback.
		assertEquals(PlayerState.Stopped, runner.audio.get().getState());

		// Once the file is kept, the two download items are replaced by Delete download.
		assertEquals(MENU + "Play|Delete download|", runner.contextMenu(4));
		runner.pick("Delete download");
		// The wait is on the DELETED broadcast, and only after it arrives are the file, the cache
		// entry and the icon checked.
		await(() -> !broadcasts(PREFIX + "AudioCache.broadcast.DELETED").isEmpty());
		assertFalse(new File(path).exists());
		assertFalse(cache().isCached(TRACK));
		assertEquals(0, rowIcon(4));
	}

	@Test
	public void downloadAndPlayPlaysFromTheKeptFile() throws Exception {
		download("Download and play");
		AudioService audio = runner.audio.get();
		assertEquals(PlayerState.Playing, audio.getState());
		assertEquals("Track 3", audio.getNowPlayingText());
		// The player's data source must be the kept file's path, not the remote URL.
		assertEquals(DataSource.toDataSource(cache().getPath(TRACK)), shadowOf(audio.player).getDataSource());

		// While the track plays, the menu offers Pause, Stop and Reset progress; after Pause, Play
		// takes the place of Pause.
		assertEquals(MENU + "Pause|Stop|Reset progress|Delete download|", runner.contextMenu(4));
		runner.pick("Pause");
		assertEquals(PlayerState.Paused, audio.getState());
		assertEquals(MENU + "Play|Stop|Reset progress|Delete download|", runner.contextMenu(4));
	}

	@Test
	public void onlyARemoteFileIsOfferedForDownload() {
		// Row 0 and the stream at row 2 get only Play after the fixed items.
		assertEquals(MENU + "Play|", runner.contextMenu(0));
		assertEquals(TrackType.STREAM, activity.playlist.getItem(2).getSource());
		assertEquals(MENU + "Play|", runner.contextMenu(2));
	}

	@Test
	public void cancelStopsASlowDownload() throws Exception {
		// The latch is counted down only after Cancel download is picked, and before that the
		// status is awaited as DOWNLOADING.
		runner.wavHeld = new CountDownLatch(1);
		runner.contextMenu(4);
		runner.pick("Download");
		await(() -> cache().getStatus(TRACK) == CacheState.DOWNLOADING);
		assertEquals(MENU + "Play|Cancel download|", runner.contextMenu(4));

		runner.pick("Cancel download");
		runner.wavHeld.countDown();
		await(() -> cache().getStatus(TRACK) == CacheState.CANCELLED);
		assertFalse(cache().isCached(TRACK));
		// After a cancel the cache still reports a path, but no file exists at it.
		assertFalse(new File(cache().getPath(TRACK)).exists());
		assertEquals(0, rowIcon(4));
	}

	@Test
	public void aFailedDownloadLeavesNoFile() throws Exception {
		// Set before the pick; the message from the ERROR broadcast is read from the extra.FILE
		// extra.
		runner.wavStatus = 404;
		runner.contextMenu(4);
		runner.pick("Download");
		await(() -> cache().getStatus(TRACK) == CacheState.ERROR);
		assertEquals("The server answered 404", broadcasts(PREFIX + "AudioCache.broadcast.ERROR").get(0).getStringExtra(PREFIX + "extra.FILE"));
		assertFalse(new File(cache().getPath(TRACK)).exists());
		// Neither the final file nor a ".tmp" file next to it may remain.
		assertFalse(new File(cache().getPath(TRACK) + ".tmp").exists());
		assertEquals(0, rowIcon(4));
		assertEquals(MENU + "Play|Download and play|Download|", runner.contextMenu(4));
	}

	@Test
	public void theCacheFileIsSavedAndLoadedByTheNextScreen() throws Exception {
		download("Download");
		String path = cache().getPath(TRACK);
		// The screen and then the cache service are destroyed and settled before the check that
		// Audio96553_cache.dat exists in the files dir.
		controller.pause().stop().destroy();
		runner.cache.destroy();
		runner.settle();
		assertTrue(new File(runner.app.getFilesDir(), "Audio96553_cache.dat").exists());

		runner.stop();
		// A new runner relaunches the screen, and the cache state must be loaded back from that
		// file.
		runner = new ScreenRunner();
		activity = runner.launch(Audio96553.class).get();
		// get(1) takes the second LOADED broadcast recorded in this test.
		assertEquals(PREFIX + "AudioCache.broadcast.LOADED", broadcasts(PREFIX + "AudioCache.broadcast.LOADED").get(1).getAction());
		assertTrue(cache().isCached(TRACK));
		assertEquals(path, cache().getPath(TRACK));
		assertEquals(android.R.drawable.stat_sys_download_done, rowIcon(4));
	}

	@Test
	public void aFileGoneWhileAwayIsNoLongerShownOnReturn() throws Exception {
		download("Download");
		controller.pause().stop();
		// The file is deleted while the screen is stopped, and the delete itself must succeed.
		assertTrue(new File(cache().getPath(TRACK)).delete());

		controller.restart();
		// The refresh task runs on the serial executor: once this has run, it is done.
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		assertTrue(done.await(10, TimeUnit.SECONDS));
		runner.settle();
		// After the restart, the cache no longer holds a track whose file has gone.
		assertFalse(cache().isCached(TRACK));
		assertEquals(0, rowIcon(4));
	}
}
