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

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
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
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.util.DataSource;

/**
 * Downloads from the launched screen's context menu through the AudioCacheService it binds. The
 * screen's own arrays hold no remote file, so the test hands it a playlist as the program does:
 * saved by its playlist manager as Audio96553_playlist.json, which the screen loads on start. The
 * files come from a server on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class Audio96553CacheTest {

	private static final String PREFIX = "com.mivorio.dev350134.app507556.";
	private static final int CHUNK = 32768;

	private ScreenRunner runner;
	private ActivityController<Audio96553> controller;
	private Audio96553 activity;
	private HttpServer server;
	private String track;
	private String slow;
	private final byte[] bytes = new byte[3 * CHUNK];
	private final CountDownLatch slowSent = new CountDownLatch(1);
	private final CountDownLatch slowRelease = new CountDownLatch(1);

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) i;
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/track.wav", exchange -> {
			exchange.getResponseHeaders().set("Content-Type", "audio/wav");
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.createContext("/slow.wav", exchange -> {
			exchange.getResponseHeaders().set("Content-Type", "audio/wav");
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes, 0, CHUNK);
				out.flush();
				slowSent.countDown();
				slowRelease.await(10, TimeUnit.SECONDS);
				out.write(bytes, CHUNK, bytes.length - CHUNK);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		track = base + "/track.wav";
		slow = base + "/slow.wav";

		runner = new ScreenRunner();
		Audio96553_PlaylistManager.setCurrentPlaylist(new Playlist("Audio96553/playlist_507556_350134_96553", Arrays.asList(
				new AudioItem(track, "Remote", "A remote file", TrackType.URL),
				new AudioItem(slow, "Slow", "A slow remote file", TrackType.URL),
				new AudioItem("track_1.wav", "Track 1", "A tone of 440 Hz", TrackType.ASSET))));
		runner.app.startService(new Intent(PREFIX + "Audio96553.PlaylistManager.action.SAVE", null, runner.app,
				Audio96553_PlaylistManager.class).putExtra(PREFIX + "PlaylistManager.extra.FILENAME", "Audio96553_playlist.json"));
		runner.settle();
		controller = runner.launch(Audio96553.class);
		activity = controller.get();
	}

	@After
	public void tearDown() {
		slowRelease.countDown();
		runner.stop();
		server.stop(0);
		DataSource.reset();
	}

	private void select(int group, int row) {
		RoboMenuItem item = new RoboMenuItem(row);
		item.setGroupId(group);
		activity.onContextItemSelected(item);
		runner.settle();
	}

	private void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			runner.settle();
		}
		assertTrue(done.getAsBoolean());
	}

	private AudioCacheService cache() {
		return runner.cache.get();
	}

	/** The row's state icon, or 0 when none shows. */
	private int rowIcon(int row) {
		ListView list = activity.getListView();
		View view = list.getAdapter().getView(row, null, list);
		ImageView icon = (ImageView) view.findViewById(R.id.track_state);
		return icon.getVisibility() == View.VISIBLE ? shadowOf(icon.getDrawable()).getCreatedFromResId() : 0;
	}

	private List<Intent> broadcasts(String action) {
		List<Intent> found = new ArrayList<Intent>();
		for (Intent intent : shadowOf(runner.app).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				found.add(intent);
			}
		}
		return found;
	}

	@Test
	public void downloadKeepsTheFileAndTheRowShowsIt() throws Exception {
		assertEquals("Remote", activity.playlist.getItem(0).getTitle());
		assertEquals(cache(), activity.audioCacheService);
		select(12, 0);
		assertEquals(android.R.drawable.stat_sys_download, rowIcon(0));
		await(() -> cache().getStatus(track) == CacheState.DOWNLOADED);

		assertArrayEquals(bytes, Files.readAllBytes(new File(cache().getPath(track)).toPath()));
		assertFalse(broadcasts(PREFIX + "AudioCache.broadcast.DOWNLOADED").get(0).getBooleanExtra(PREFIX + "extra.AUTOPLAY", true));
		assertEquals(android.R.drawable.stat_sys_download_done, rowIcon(0));
		assertEquals(0, rowIcon(1));
	}

	@Test
	public void downloadAndPlayThenTheRowPlaysFromTheFile() throws Exception {
		select(11, 0);
		await(() -> cache().getStatus(track) == CacheState.DOWNLOADED);
		assertTrue(broadcasts(PREFIX + "AudioCache.broadcast.DOWNLOADED").get(0).getBooleanExtra(PREFIX + "extra.AUTOPLAY", false));

		select(14, 0);
		AudioService audio = runner.audio.get();
		assertEquals(PlayerState.Playing, audio.getState());
		assertEquals(DataSource.toDataSource(cache().getPath(track)), shadowOf(audio.player).getDataSource());

		// A track not downloaded plays from its URL.
		select(14, 1);
		assertEquals(DataSource.toDataSource(slow), shadowOf(audio.player).getDataSource());
	}

	@Test
	public void cancelStopsADownloadMidway() throws Exception {
		select(12, 1);
		assertTrue(slowSent.await(10, TimeUnit.SECONDS));
		await(() -> cache().getStatus(slow) == CacheState.DOWNLOADING);

		select(13, 1);
		slowRelease.countDown();
		await(() -> cache().getStatus(slow) == CacheState.CANCELLED);
		assertFalse(cache().isCached(slow));
		assertFalse(new File(cache().getPath(slow)).exists());
		assertEquals(0, rowIcon(1));
	}

	@Test
	public void deleteRemovesADownloadedTrack() throws Exception {
		select(12, 0);
		await(() -> cache().getStatus(track) == CacheState.DOWNLOADED);
		String path = cache().getPath(track);

		select(19, 0);
		await(() -> !broadcasts(PREFIX + "AudioCache.broadcast.DELETED").isEmpty());
		assertFalse(new File(path).exists());
		assertFalse(cache().isCached(track));
		assertEquals(0, rowIcon(0));
	}

	@Test
	public void anAssetRowIsNotDownloaded() {
		select(12, 2);
		assertEquals(CacheState.NONE, cache().getStatus("track_1.wav"));
		assertEquals(0, rowIcon(2));
	}

	@Test
	public void theCacheFileIsSavedAndLoadedByTheNextScreen() throws Exception {
		select(12, 0);
		await(() -> cache().getStatus(track) == CacheState.DOWNLOADED);
		String path = cache().getPath(track);
		controller.pause().stop().destroy();
		runner.cache.destroy();
		runner.settle();
		assertTrue(new File(runner.app.getFilesDir(), "Audio96553_cache.dat").exists());

		runner.stop();
		runner = new ScreenRunner();
		activity = runner.launch(Audio96553.class).get();
		assertEquals(PREFIX + "AudioCache.broadcast.LOADED", broadcasts(PREFIX + "AudioCache.broadcast.LOADED").get(1).getAction());
		assertTrue(cache().isCached(track));
		assertEquals(path, cache().getPath(track));
		assertEquals(android.R.drawable.stat_sys_download_done, rowIcon(0));
	}

	@Test
	public void aFileGoneWhileAwayIsNoLongerShownOnReturn() throws Exception {
		select(12, 0);
		await(() -> cache().getStatus(track) == CacheState.DOWNLOADED);
		controller.pause().stop();
		assertTrue(new File(cache().getPath(track)).delete());

		controller.restart();
		// The refresh task runs on the serial executor: once this has run, it is done.
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		assertTrue(done.await(10, TimeUnit.SECONDS));
		runner.settle();
		assertFalse(cache().isCached(track));
		assertEquals(0, rowIcon(0));
	}
}
