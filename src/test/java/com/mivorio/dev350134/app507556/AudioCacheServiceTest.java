/*
 * Runs AudioCacheService against a local HttpServer with three paths: a full 98304-byte track, the
 * same track held back after its first chunk, and an HTML page. Each test binds the service and
 * loads the cache file through bindAndLoad, then asks for downloads, cancels, deletes or a switch
 * of cache file. runStartedServices stands in for Android: it runs each service the app has
 * started and idles the main looper so broadcasts arrive. await polls with the same idling until a
 * download's result shows in the service. Results are read from the service's state, the files on
 * disk and the broadcasts sent.
 */
package com.mivorio.dev350134.app507556;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * AudioCacheService driven as a screen drives it: bound through its LocalBinder, asked to load the
 * screen's cache file, then to download, cancel and delete tracks that a server on loopback serves.
 * The services it starts (AudioCacheLoader, AudioCacheSaver, FileDownloader) are run as Android
 * runs them.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioCacheServiceTest {

	private static final String PREFIX = "com.mivorio.dev350134.app507556.";
	private static final String CACHE_FILE = "Audio96553_cache.dat";
	/**
	 * 32768 bytes, so the track is three chunks or 98304 bytes, and /slow.wav pauses after the
	 * first chunk.
	 */
	private static final int CHUNK = 32768;

	private Application app;
	private HttpServer server;
	private String base;
	/**
	 * setUp fills it with each index mod 256, so the byte-for-byte compare catches a chunk that is
	 * missing or out of place.
	 */
	private final byte[] track = new byte[3 * CHUNK];
	/**
	 * /slow.wav counts this down once its first chunk is flushed.
	 */
	private final CountDownLatch slowSent = new CountDownLatch(1);
	/**
	 * Holds /slow.wav back before its last two chunks; the test releases it, and tearDown does too
	 * so the server thread never waits the full 10 s.
	 */
	private final CountDownLatch slowRelease = new CountDownLatch(1);
	/**
	 * One FileDownloader is kept across passes, so a later command such as a cancel reaches the
	 * instance that is running the download.
	 */
	private ServiceController<FileDownloader> downloader;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The cached track is expected under external storage, so that storage is reported as
		// mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		for (int i = 0; i < track.length; i++) {
			track[i] = (byte) i;
		}
		// Port 0 takes any free port, and base is built from the port actually bound.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/track.wav", exchange -> {
			exchange.getResponseHeaders().set("Content-Type", "audio/wav");
			// The full length, 98304, is sent up front even though /slow.wav delivers it in two
			// parts.
			exchange.sendResponseHeaders(200, track.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(track);
			}
		});
		server.createContext("/slow.wav", exchange -> {
			exchange.getResponseHeaders().set("Content-Type", "audio/wav");
			exchange.sendResponseHeaders(200, track.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(track, 0, CHUNK);
				out.flush();
				slowSent.countDown();
				// Waits at most 10 s, so a test that never releases the reply still ends.
				slowRelease.await(10, TimeUnit.SECONDS);
				out.write(track, CHUNK, track.length - CHUNK);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		server.createContext("/page.wav", exchange -> {
			// A 200 reply whose body and content type are HTML rather than audio.
			byte[] page = "<html>Not found</html>".getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			exchange.sendResponseHeaders(200, page.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(page);
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void tearDown() {
		slowRelease.countDown();
		server.stop(0);
	}

	/** Creates the service and binds to it as a screen's cache connection does, loading its file. */
	private AudioCacheService bindAndLoad(ServiceController<AudioCacheService> controller) {
		// Binds as a screen's connection does: onBind returns a LocalBinder whose getService gives
		// the service.
		AudioCacheService service = (AudioCacheService) ((LocalBinder) controller.create().get()
				.onBind(new Intent(app, AudioCacheService.class))).getService();
		// Any service the load starts waits in Robolectric's queue until runStartedServices runs
		// it.
		service.requestLoad(CACHE_FILE);
		runStartedServices();
		return service;
	}

	/** Runs the services started so far, as Android would, and delivers the broadcasts they send. */
	private void runStartedServices() {
		// Drains the queue of started services, so a service started while another runs is taken
		// in the same loop.
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null;) {
			String name = intent.getComponent().getClassName();
			if (name.equals(AudioCacheLoader.class.getName())) {
				// An IntentService runs synchronously here: create, handle the one intent,
				// destroy.
				Robolectric.buildIntentService(AudioCacheLoader.class, intent).create().handleIntent().destroy();
			} else if (name.equals(AudioCacheSaver.class.getName())) {
				Robolectric.buildIntentService(AudioCacheSaver.class, intent).create().handleIntent().destroy();
			} else if (name.equals(FileDownloader.class.getName())) {
				if (downloader == null) {
					downloader = Robolectric.buildService(FileDownloader.class).create();
				}
				// The download finishes after this returns, so callers poll for its result with
				// await.
				downloader.withIntent(intent).startCommand(0, 1);
			}
		}
		// Delivers the broadcasts and posted work queued on the main thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void await(BooleanSupplier done) throws InterruptedException {
		// Up to 1000 rounds of 10 ms, about 10 s, idling the main looper each round so that
		// results posted there are applied.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails the test if the condition is still false after the last round.
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Collects the app's sent broadcasts that have this action, in the order they were sent.
	 */
	private List<Intent> broadcasts(String action) {
		List<Intent> found = new ArrayList<Intent>();
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				found.add(intent);
			}
		}
		return found;
	}

	private void download(AudioCacheService service, String uri) throws InterruptedException {
		service.download(uri, false, false);
		runStartedServices();
		// Returns only once the status is DOWNLOADED.
		await(() -> service.getStatus(uri) == CacheState.DOWNLOADED);
	}

	@Test
	public void downloadAndPlayFetchesTheTrackIntoTheCacheFolder() throws Exception {
		AudioCacheService service = bindAndLoad(Robolectric.buildService(AudioCacheService.class));
		String uri = base + "/track.wav";
		// Download and play, asked with the intent a screen sends while it is not bound.
		service.onStartCommand(new Intent(PREFIX + "AudioCache.action.DOWNLOAD", null, app, AudioCacheService.class)
				.putExtra(PREFIX + "extra.FROM_URI", uri).putExtra(PREFIX + "extra.AUTOPLAY", true), 0, 1);
		// The DOWNLOAD intent queues the track, and this pass starts FileDownloader on it.
		runStartedServices();
		await(() -> service.getStatus(uri) == CacheState.DOWNLOADED);

		String path = service.getPath(uri);
		// The file lands under the external Android/data folder.
		assertTrue(path.startsWith(new File(Environment.getExternalStorageDirectory(), "Android/data").getPath()));
		// The cached file holds exactly the 98304 bytes served, and no temporary file is left.
		assertArrayEquals(track, Files.readAllBytes(new File(path).toPath()));
		assertFalse(new File(service.getTempPath(uri)).exists());
		assertTrue(service.isCached(uri));
		assertTrue(service.getItem(uri).isAvailable());
		// The AUTOPLAY extra of the start intent is carried through to the DOWNLOADED broadcast.
		Intent downloaded = broadcasts(PREFIX + "AudioCache.broadcast.DOWNLOADED").get(0);
		assertEquals(uri, downloaded.getStringExtra(PREFIX + "extra.FROM_URI"));
		assertEquals(path, downloaded.getStringExtra(PREFIX + "extra.TO_PATH"));
		assertTrue(downloaded.getBooleanExtra(PREFIX + "extra.AUTOPLAY", false));
		List<String> states = new ArrayList<String>();
		for (Intent status : broadcasts(PREFIX + "AudioCache.broadcast.STATUS_CHANGE")) {
			states.add(status.getStringExtra(PREFIX + "extra.STATUS"));
		}
		// One status broadcast is sent for each step, in this order.
		assertEquals("[QUEUED, DOWNLOADING, DOWNLOADED]", states.toString());

		// Asked again, the track is not fetched a second time.
		service.download(uri, false, true);
		// The repeat request starts no service; the reply is an ALREADY_IN_CACHE broadcast with
		// the same path, and the status goes back to READY.
		assertNull(shadowOf(app).getNextStartedService());
		assertEquals(path, broadcasts(PREFIX + "AudioCache.broadcast.ALREADY_IN_CACHE").get(0)
				.getStringExtra(PREFIX + "extra.TO_PATH"));
		assertEquals(CacheState.READY, service.getStatus(uri));
	}

	@Test
	public void cancelStopsADownloadMidwayAndLeavesNoFile() throws Exception {
		AudioCacheService service = bindAndLoad(Robolectric.buildService(AudioCacheService.class));
		String uri = base + "/slow.wav";
		service.download(uri, false, false);
		runStartedServices();
		// Waits until the first chunk is sent, so that the cancel lands in the middle of the
		// download.
		assertTrue(slowSent.await(10, TimeUnit.SECONDS));
		await(() -> service.getStatus(uri) == CacheState.DOWNLOADING);

		// The next pass delivers the cancel to the same FileDownloader, and only after that is the
		// rest of the reply released.
		service.cancelDownload(uri);
		runStartedServices();
		slowRelease.countDown();
		await(() -> service.getStatus(uri) == CacheState.CANCELLED);

		// Neither the final file nor the partial temporary file remains, and no DOWNLOADED
		// broadcast was sent.
		assertFalse(service.isCached(uri));
		assertFalse(new File(service.getPath(uri)).exists());
		assertFalse(new File(service.getTempPath(uri)).exists());
		assertTrue(broadcasts(PREFIX + "AudioCache.broadcast.DOWNLOADED").isEmpty());
	}

	@Test
	public void deleteRemovesTheFileOfADownloadedTrack() throws Exception {
		AudioCacheService service = bindAndLoad(Robolectric.buildService(AudioCacheService.class));
		String uri = base + "/track.wav";
		download(service, uri);
		String path = service.getPath(uri);

		// Returns true because the track was downloaded, and the removal is reported by a DELETED
		// broadcast, which is awaited next.
		assertTrue(service.deleteItem(uri));
		await(() -> !broadcasts(PREFIX + "AudioCache.broadcast.DELETED").isEmpty());

		assertFalse(new File(path).exists());
		assertFalse(service.isCached(uri));
		// A deleted track's status goes back to READY rather than staying DOWNLOADED.
		assertEquals(CacheState.READY, service.getStatus(uri));
		assertEquals(path, broadcasts(PREFIX + "AudioCache.broadcast.DELETED").get(0)
				.getStringExtra(PREFIX + "extra.TO_PATH"));
		// A track that is not downloaded has nothing to delete.
		assertFalse(service.deleteItem(base + "/other.wav"));
	}

	@Test
	public void anHtmlReplyIsRefusedAndLeavesTheTrackInError() throws Exception {
		AudioCacheService service = bindAndLoad(Robolectric.buildService(AudioCacheService.class));
		String uri = base + "/page.wav";
		service.download(uri, false, false);
		runStartedServices();
		// The reply has status 200, yet the HTML body leaves the track in ERROR.
		await(() -> service.getStatus(uri) == CacheState.ERROR);

		// Nothing is cached for the track, and an ERROR broadcast was sent.
		assertFalse(service.isCached(uri));
		assertFalse(new File(service.getPath(uri)).exists());
		assertFalse(broadcasts(PREFIX + "AudioCache.broadcast.ERROR").isEmpty());
	}

	@Test
	public void theCacheSurvivesARestartOfTheService() throws Exception {
		ServiceController<AudioCacheService> first = Robolectric.buildService(AudioCacheService.class);
		AudioCacheService service = bindAndLoad(first);
		String uri = base + "/track.wav";
		download(service, uri);
		String path = service.getPath(uri);
		// Set after the download to check that progress is saved along with the cache.
		service.setProgress(uri, 1234);

		// Destroying the service leads to CACHE_FILE being written to the app's files folder once
		// the pass has run the services started.
		first.destroy();
		runStartedServices();
		assertTrue(new File(app.getFilesDir(), CACHE_FILE).exists());

		AudioCacheService restarted = bindAndLoad(Robolectric.buildService(AudioCacheService.class));
		// LOADED is sent once per load, so index 1 is the load done by the second service.
		assertEquals(CACHE_FILE, broadcasts(PREFIX + "AudioCache.broadcast.LOADED").get(1)
				.getStringExtra(PREFIX + "extra.FILENAME"));
		assertTrue(restarted.isCached(uri));
		assertEquals(path, restarted.getPath(uri));
		assertEquals(CacheState.DOWNLOADED, restarted.getItem(uri).getState());
		// The progress value set before the restart, 1234, is restored as saved.
		assertEquals(1234, restarted.getItem(uri).progress);
	}

	@Test
	public void switchingCacheFilesSavesTheCurrentOneBeforeLoadingTheOther() throws Exception {
		AudioCacheService service = bindAndLoad(Robolectric.buildService(AudioCacheService.class));
		String uri = base + "/track.wav";
		download(service, uri);

		// Asks for another cache file while CACHE_FILE holds the downloaded track.
		service.requestLoad("Audio92843_cache.dat");
		runStartedServices();
		// Two passes are run so that the save of CACHE_FILE and the load of the other file are
		// both done before the checks.
		runStartedServices();
		// The other file does not hold the track, and the first SAVED broadcast names CACHE_FILE.
		assertFalse(service.contains(uri));
		assertEquals(CACHE_FILE, broadcasts(PREFIX + "AudioCache.broadcast.SAVED").get(0)
				.getStringExtra(PREFIX + "extra.FILENAME"));

		// Switching back loads CACHE_FILE again, with the track still cached.
		service.requestLoad(CACHE_FILE);
		runStartedServices();
		runStartedServices();
		assertTrue(service.isCached(uri));
	}
}
