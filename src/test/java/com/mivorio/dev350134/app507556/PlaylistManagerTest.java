/*
 * Runs Audio96553_PlaylistManager one intent at a time through buildIntentService. The JVM's HTTP
 * proxy points at a loopback server, so requests for the stream.example.com playlists reach it.
 * Before each test, the manager's current playlist is set to Audio96553's automatic, sequential,
 * non-repeating one. run returns only the broadcasts sent while its intent was handled, and uris
 * renders a playlist as one uri, title and source line per track, so whole playlists compare as
 * strings. The cancel test instead calls a manager by hand, on a second thread, so it can send
 * CANCEL while an expansion waits on the server.
 */
package com.mivorio.dev350134.app507556;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Audio96553_PlaylistManager's LOAD, EXPAND, SAVE and CANCEL, started as Android starts an
 * IntentService. The radio playlists that Audio96553's arrays name come from a server on loopback,
 * set as the HTTP proxy.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaylistManagerTest {

	/**
	 * Action and broadcast names start with this prefix, while extras use EXTRA.
	 */
	private static final String PREFIX = "com.mivorio.dev350134.app507556.Audio96553.PlaylistManager.";
	private static final String EXTRA = "com.mivorio.dev350134.app507556.PlaylistManager.extra.";
	/**
	 * The file the manager saves to and loads from in the app's files folder.
	 */
	private static final String FILENAME = "Audio96553_playlist.json";

	private Application app;
	private HttpServer server;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			// A .pls path gets a PLS body with File2 listed before File1 and only Title1 set; any
			// other path gets an M3U with one titled entry, a blank line and a relative entry.
			String body = path.endsWith(".pls")
					? "[playlist]\nNumberOfEntries=2\nFile2=http://stream.example.com:8000/low\nTitle1=Radio High\nFile1=http://stream.example.com:8000/high\n"
					: "#EXTM3U\n#EXTINF:-1,Radio One\nhttp://stream.example.com/one\n\nrelative/two.mp3\n";
			byte[] bytes = body.getBytes("UTF-8");
			// A path containing "missing" gets 404, and the body is sent either way.
			exchange.sendResponseHeaders(path.contains("missing") ? 404 : 200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		// Plain HTTP requests now go to the loopback server whatever host they name, so the path
		// alone decides the reply; tearDown clears both properties.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		// The current playlist is set on the class, not on an instance, and it is reset here for
		// each test.
		Audio96553_PlaylistManager.setCurrentPlaylist(new PlaylistBuilder(app).setPath("Audio96553/playlist_507556_350134_96553")
				.setSource(PlaylistSource.AUTOMATIC).setPlayOrder(PlayOrder.SEQUENTIAL).setRepeatMode(RepeatMode.OFF)
				.setOwnerClassName("com.mivorio.dev350134.app507556.Audio96553").build());
	}

	@After
	public void tearDown() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	private Intent intent(String action) {
		return new Intent(PREFIX + "action." + action, null, app, Audio96553_PlaylistManager.class)
				.putExtra(EXTRA + "FILENAME", FILENAME);
	}

	private Intent expandIntent() {
		// Adds the resource ids of the four track arrays, plus a flag to save once the expansion
		// is done.
		return intent("EXPAND").putExtra(EXTRA + "FILES_RES_ID", R.array.Audio96553_track_files)
				.putExtra(EXTRA + "TITLES_RES_ID", R.array.Audio96553_track_titles)
				.putExtra(EXTRA + "DESCRIPTIONS_RES_ID", R.array.Audio96553_track_descriptions)
				.putExtra(EXTRA + "TRACK_TYPES_RES_ID", R.array.Audio96553_track_types)
				.putExtra(EXTRA + "SAVE_AFTER_EXPANDING", true);
	}

	/** Runs one intent through a new manager and returns the broadcasts it sent. */
	private List<Intent> run(Intent intent) {
		// Broadcasts from earlier runs stay in the list, so only those after this count are
		// returned.
		int before = shadowOf(app).getBroadcastIntents().size();
		Robolectric.buildIntentService(Audio96553_PlaylistManager.class, intent).create().handleIntent().destroy();
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		return sent.subList(before, sent.size());
	}

	private static String uris(Playlist playlist) {
		StringBuilder text = new StringBuilder();
		for (AudioItem item : playlist.getTracks()) {
			text.append(item.getUri()).append(" ").append(item.getTitle()).append(" ").append(item.getSource()).append("\n");
		}
		return text.toString();
	}

	@Test
	public void buildsAScreensPlaylistFromItsResourceArrays() {
		Playlist playlist = new PlaylistBuilder(app).setPath("Audio96553/playlist_507556_350134_96553")
				.setTrackResources(app, R.array.Audio96553_track_files, R.array.Audio96553_track_titles,
						R.array.Audio96553_track_descriptions, R.array.Audio96553_track_types).build();
		// The name is the last part of the path, and each track type becomes its source: two
		// ASSET, two PLAYLIST and one URL.
		assertEquals("playlist_507556_350134_96553", playlist.getName());
		assertEquals("track_1.wav Track 1 ASSET\ntrack_2.wav Track 2 ASSET\n"
				+ "http://stream.example.com/radio.pls Radio (PLS) PLAYLIST\nhttp://stream.example.com/radio.m3u Radio (M3U) PLAYLIST\n"
				+ "http://files.example.com/Audio96553/track_3.wav Track 3 URL\n",
				uris(playlist));
		assertEquals("A tone of 440 Hz", playlist.getTracks().get(0).getDescription());
	}

	@Test
	public void expandReplacesThePlsAndM3uWithTheirEntriesThenSaves() {
		List<Intent> sent = run(expandIntent());
		assertEquals(PREFIX + "broadcast.PLAYLIST_EXPANDED", sent.get(0).getAction());
		// PLAYLIST_EXPANDED comes first, then PLAYLIST_SAVED, because the intent asked for a save.
		assertEquals(PREFIX + "broadcast.PLAYLIST_SAVED", sent.get(1).getAction());
		assertEquals(PlaylistStatus.SAVED, Audio96553_PlaylistManager.getStatus(app));
		Playlist expanded = Audio96553_PlaylistManager.getCurrentPlaylist();
		// The id stays the path given to the builder.
		assertEquals("Audio96553/playlist_507556_350134_96553", expanded.getId());
		assertEquals("track_1.wav Track 1 ASSET\ntrack_2.wav Track 2 ASSET\n"
				+ "http://stream.example.com:8000/high Radio High STREAM\nhttp://stream.example.com:8000/low Radio (PLS) STREAM\n"
				+ "http://stream.example.com/one Radio One STREAM\nhttp://stream.example.com/relative/two.mp3 Radio (M3U) STREAM\n"
				+ "http://files.example.com/Audio96553/track_3.wav Track 3 URL\n",
				uris(expanded));
	}

	@Test
	public void aPlaylistThatCannotBeFetchedFailsTheExpansion() {
		server.removeContext("/");
		server.createContext("/", exchange -> {
			// 404 with a length of -1 sends no body.
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		List<Intent> sent = run(expandIntent());
		// Only one broadcast is sent, the error, and no PLAYLIST_SAVED follows.
		assertEquals(1, sent.size());
		assertEquals(PREFIX + "broadcast.ERROR", sent.get(0).getAction());
		assertEquals("ERROR_EXPANDING", sent.get(0).getStringExtra(EXTRA + "STATUS"));
	}

	@Test
	public void saveThenLoadGivesTheSameItemsWhileFreshAndNoneOnceStale() throws Exception {
		run(expandIntent());
		Playlist saved = Audio96553_PlaylistManager.getCurrentPlaylist();
		// Cleared so that the next LOAD has to read the saved file.
		Audio96553_PlaylistManager.setCurrentPlaylist(null);

		// A limit of 60000 ms, and the file was just written, so it loads as FRESH with the same
		// tracks and id.
		List<Intent> sent = run(intent("LOAD").putExtra(EXTRA + "MAX_AGE_MILLISECS", 60000L));
		assertEquals(PREFIX + "broadcast.PLAYLIST_LOADED", sent.get(0).getAction());
		assertEquals(PlaylistStatus.FRESH, Audio96553_PlaylistManager.getStatus(app));
		assertEquals(uris(saved), uris(Audio96553_PlaylistManager.getCurrentPlaylist()));
		assertEquals(saved.getId(), Audio96553_PlaylistManager.getCurrentPlaylist().getId());

		// Sleeps 20 ms, more than the next 10 ms limit, so the file is STALE and is not loaded.
		Thread.sleep(20);
		sent = run(intent("LOAD").putExtra(EXTRA + "MAX_AGE_MILLISECS", 10L));
		assertEquals(PREFIX + "broadcast.PLAYLIST_NOT_LOADED", sent.get(0).getAction());
		assertEquals("STALE", sent.get(0).getStringExtra(EXTRA + "STATUS"));
	}

	@Test
	public void loadOfAMissingOrCorruptFileIsNotLoaded() throws Exception {
		// Nothing has been saved yet, so the status is NOT_FOUND.
		List<Intent> sent = run(intent("LOAD"));
		assertEquals(PREFIX + "broadcast.PLAYLIST_NOT_LOADED", sent.get(0).getAction());
		assertEquals("NOT_FOUND", sent.get(0).getStringExtra(EXTRA + "STATUS"));

		// Mode 0 writes a private file whose text is not a playlist, and loading it gives
		// ERROR_LOADING.
		try (OutputStream out = app.openFileOutput(FILENAME, 0)) {
			out.write("not a playlist".getBytes("UTF-8"));
		}
		sent = run(intent("LOAD"));
		assertEquals(PREFIX + "broadcast.PLAYLIST_NOT_LOADED", sent.get(0).getAction());
		assertEquals("ERROR_LOADING", sent.get(0).getStringExtra(EXTRA + "STATUS"));
	}

	@Test
	public void cancelStopsARunningExpansionAndTheLoadsAfterIt() throws Exception {
		CountDownLatch requested = new CountDownLatch(1);
		CountDownLatch cancelled = new CountDownLatch(1);
		server.removeContext("/");
		// The handler signals that it was reached, then holds its reply until the test has sent
		// CANCEL.
		server.createContext("/", exchange -> {
			requested.countDown();
			try {
				cancelled.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			// A length of 0 makes HttpServer send a chunked body of any size.
			exchange.sendResponseHeaders(200, 0);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write("http://stream.example.com/one\n".getBytes("UTF-8"));
			}
		});
		// Built and created with no intent, so the test can call onHandleIntent and onStartCommand
		// on it directly.
		Audio96553_PlaylistManager manager = Robolectric.buildIntentService(Audio96553_PlaylistManager.class, null).create().get();
		int before = shadowOf(app).getBroadcastIntents().size();
		// The expansion runs on a worker thread because it blocks on the server.
		Thread worker = new Thread(() -> manager.onHandleIntent(expandIntent()));
		worker.start();
		requested.await(10, TimeUnit.SECONDS);
		// CANCEL goes through onStartCommand on the test thread while the worker is waiting for
		// the reply.
		manager.onStartCommand(intent("CANCEL"), 0, 1);
		cancelled.countDown();
		worker.join(10000);
		assertEquals(PlaylistStatus.CANCELLED_EXPANDING, Audio96553_PlaylistManager.getStatus(app));
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// Exactly one broadcast comes from the expansion: an ERROR with CANCELLED_EXPANDING.
		assertEquals(before + 1, sent.size());
		assertEquals(PREFIX + "broadcast.ERROR", sent.get(before).getAction());
		assertEquals("CANCELLED_EXPANDING", sent.get(before).getStringExtra(EXTRA + "STATUS"));

		// A LOAD on the same manager after the cancel ends as CANCELLED_LOADING.
		manager.onHandleIntent(intent("LOAD"));
		assertEquals(PlaylistStatus.CANCELLED_LOADING, Audio96553_PlaylistManager.getStatus(app));
	}
}
