/*
 * Runs each track info task against a local fixture, waits for its background work with
 * AsyncTask.get, then idles the main looper so its result reaches the listeners. Every listener
 * call lands in one list in call order, so tests check both what arrived and in which order. The
 * HTTP server answers /7.html with a status page and every other path with an empty body,
 * recording each path with its User-Agent. The Icy test uses a raw socket instead, so it sets
 * header names and body bytes exactly.
 */
package com.mivorio.dev350134.app507556;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/**
 * The track info jobs as the screens start them: tags of an asset (MetadataTask) and of a file
 * (AudioFileTask), the status page of a stream (MetadataFetchTask) and its Icy title
 * (StreamTitleTask), the last two from a server on loopback. Results arrive on the UI thread.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackInfoTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private HttpServer server;
	private String base;
	/**
	 * Each entry is a path and the request's User-Agent joined by a space; the Icy test also adds
	 * raw request lines.
	 */
	private final List<String> requests = new ArrayList<String>();

	/**
	 * Holds TrackInfo, LoadResult or "url code" strings, one per listener call.
	 */
	private final List<Object> heard = new ArrayList<Object>();

	private final TrackInfoListener infoListener = new TrackInfoListener() {
		@Override
		public void onTrackInfo(TrackInfo info) {
			heard.add(info);
		}
	};

	private final TrackLoadListener6 loadListener = new TrackLoadListener6() {
		@Override
		public void onTrackLoaded(LoadResult result) {
			heard.add(result);
		}

		@Override
		public void onError(String url, int code) {
			heard.add(url + " " + code);
		}
	};

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			requests.add(path + " " + exchange.getRequestHeaders().getFirst("User-Agent"));
			byte[] bytes;
			if (path.equals("/7.html") && exchange.getLocalAddress().getPort() == server.getAddress().getPort()) {
				// Seven comma-separated fields with HTML entities in the last: the fetch test
				// expects current, status, peak, max, unique listeners and bitrate as 12, 1, 40,
				// 100, 9, 128, and the title unescaped.
				bytes = "<HTML><meta http-equiv=\"Pragma\" content=\"no-cache\"></head><body>12,1,40,100,9,128,Tom &amp; Jerry, live &#39;Radio&#39;</body></html>"
						.getBytes("UTF-8");
			} else {
				bytes = new byte[0];
			}
			// A length of -1 tells HttpServer to send no body; 0 would mean a chunked body of
			// unknown length.
			exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private void finish(AsyncTask<?, ?, ?> task) throws Exception {
		// get() waits only for the background work; onPostExecute is posted to the main looper,
		// which Robolectric runs when it is idled here, so the listener is called before this
		// returns.
		task.get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void readsTheTagsOfAnAssetAndOfAFile() throws Exception {
		AssetFileDescriptor afd = RuntimeEnvironment.getApplication().getAssets().openFd("Audio96553/track_1.wav");
		// The shadow retriever keys metadata by data source, so the asset is described by the
		// descriptor, offset and length of the opened asset.
		DataSource asset = DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
		ShadowMediaMetadataRetriever.addMetadata(asset, MediaMetadataRetriever.METADATA_KEY_TITLE, "Tone");
		ShadowMediaMetadataRetriever.addMetadata(asset, MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST, "Band");
		ShadowMediaMetadataRetriever.addMetadata(asset, MediaMetadataRetriever.METADATA_KEY_ALBUM, "Tones");
		ShadowMediaMetadataRetriever.addMetadata(asset, MediaMetadataRetriever.METADATA_KEY_YEAR, "2012");
		MetadataTask assetTask = new MetadataTask(infoListener);
		assetTask.execute(new AssetFileDescriptor[]{afd});
		finish(assetTask);

		String file = folder.newFile("song.mp3").getPath();
		ShadowMediaMetadataRetriever.addMetadata(file, MediaMetadataRetriever.METADATA_KEY_ARTIST, "Singer");
		ShadowMediaMetadataRetriever.addMetadata(file, MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST, "Band");
		ShadowMediaMetadataRetriever.addMetadata(file, MediaMetadataRetriever.METADATA_KEY_YEAR, "1999");
		AudioFileTask fileTask = new AudioFileTask(infoListener);
		fileTask.execute(new String[]{file});
		finish(fileTask);

		// One TrackInfo per task, asset first, because the first task is finished before the
		// second starts.
		assertEquals(2, heard.size());
		TrackInfo assetInfo = (TrackInfo) heard.get(0);
		assertEquals("Tone", assetInfo.getTitle());
		// The asset has only an album artist tag, and it comes back as the artist.
		assertEquals("Band", assetInfo.getArtist());
		assertEquals("Tones", assetInfo.getAlbum());
		assertEquals("2012", assetInfo.getYear());
		TrackInfo fileInfo = (TrackInfo) heard.get(1);
		assertEquals("Singer", fileInfo.getArtist());
		// The file has no album tag; its album reads as an empty string, not null.
		assertEquals("", fileInfo.getAlbum());
		assertEquals("1999", fileInfo.getYear());
	}

	@Test
	public void aFileWhoseTagsCantBeReadGivesTheEmptyInfo() throws Exception {
		String file = folder.newFile("broken.mp3").getPath();
		// The exception is thrown when the retriever is given this file's data source.
		ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(file), new IllegalArgumentException("unreadable"));
		AudioFileTask task = new AudioFileTask(infoListener);
		task.execute(new String[]{file});
		finish(task);
		assertEquals(1, heard.size());
		// assertSame: the task hands over the one shared empty instance, not an equal copy.
		assertSame(TrackInfo.empty(), heard.get(0));
	}

	@Test
	public void readsAStreamsStatusPageAsABrowser() throws Exception {
		MetadataFetchTask task = new MetadataFetchTask(loadListener);
		// The URL's path is /stream, yet the server records /7.html: the fetch asks for the status
		// page on the stream's host and port.
		task.execute(new String[]{base + "/stream"});
		finish(task);

		assertEquals("/7.html Mozilla/5.0", requests.get(0));
		assertEquals(1, heard.size());
		LoadResult result = (LoadResult) heard.get(0);
		assertEquals(12, result.getCurrentListeners());
		assertEquals(1, result.getStatus());
		assertEquals(40, result.getPeakListeners());
		assertEquals(100, result.getMaxListeners());
		assertEquals(9, result.getUniqueListeners());
		assertEquals(128, result.getBitrate());
		assertEquals("Tom & Jerry, live 'Radio'", result.getSongTitle());
	}

	@Test
	public void aFailedFetchReportsItsUrlAndCodeThenLoadsTheEmptyResult() throws Exception {
		// The socket is closed as soon as its port is known, leaving a loopback port nothing
		// listens on, so connecting to it fails.
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
			closedPort = socket.getLocalPort();
		}
		// A second server answers every path with HTML that holds no status fields, giving the
		// bad-HTML case.
		HttpServer notStatus = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		notStatus.createContext("/", exchange -> {
			byte[] bytes = "<html><body>not a status page</body></html>".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		notStatus.start();
		String badHtml = "http://127.0.0.1:" + notStatus.getAddress().getPort() + "/stream";
		String unreachable = "http://127.0.0.1:" + closedPort + "/stream";
		try {
			for (String url : new String[]{badHtml, unreachable}) {
				MetadataFetchTask task = new MetadataFetchTask(loadListener);
				task.execute(new String[]{url});
				finish(task);
			}
		} finally {
			notStatus.stop(0);
		}

		// Each failure brings two calls: onError with the URL and the task's code, then
		// onTrackLoaded with the shared empty result.
		assertEquals(4, heard.size());
		assertEquals(badHtml + " " + MetadataFetchTask.ERROR_BAD_HTML, heard.get(0));
		assertSame(LoadResult.empty(), heard.get(1));
		assertEquals(unreachable + " " + MetadataFetchTask.ERROR_CONNECTION, heard.get(2));
		assertSame(LoadResult.empty(), heard.get(3));
	}

	@Test
	public void aCancelledFetchTellsNothing() throws Exception {
		MetadataFetchTask task = new MetadataFetchTask(loadListener);
		task.execute(new String[]{base + "/stream"});
		// Cancelling right after execute: the fetch may already be running, so the test checks
		// only that nothing reaches the listeners.
		task.cancel(true);
		// The serial executor runs one task after another: once this has run, the fetch is over.
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		assertTrue(done.await(10, TimeUnit.SECONDS));
		// Idling runs anything the cancelled task posted; the list must still be empty after it.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, heard.size());
	}

	@Test
	public void readsTheTitleOfAnIcyStream() throws Exception {
		// An Icecast server names its headers in lower case, as StreamTitleTask looks them up.
		final ServerSocket icy = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
		Thread serve = new Thread(() -> {
			try (Socket socket = icy.accept()) {
				BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
				String line;
				// Header lines are read up to the blank line that ends the request; the test later
				// looks for "Icy-MetaData: 1" among them.
				while ((line = request.readLine()) != null && line.length() > 0) {
					requests.add(line);
				}
				byte[] meta = "StreamTitle='Artist - Song';StreamUrl='';".getBytes("UTF-8");
				// The metadata length is counted in 16-byte blocks, rounded up: this 41-byte
				// string needs (41 + 15) / 16 = 3 blocks, 48 bytes.
				int blocks = (meta.length + 15) / 16;
				// 16 audio bytes, the length byte, 48 bytes of metadata padded with zeros, then 16
				// more audio bytes: 81 bytes in all.
				byte[] body = new byte[16 + 1 + blocks * 16 + 16];
				// Byte 16 comes right after the icy-metaint count of audio bytes, where the block
				// count is read.
				body[16] = (byte) blocks;
				System.arraycopy(meta, 0, body, 17, meta.length);
				OutputStream out = socket.getOutputStream();
				out.write(("HTTP/1.0 200 OK\r\nContent-Type: audio/mpeg\r\nicy-name: Test Radio\r\n"
						+ "icy-metaint: 16\r\n\r\n").getBytes("UTF-8"));
				out.write(body);
				out.flush();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		});
		serve.start();
		final String[] received = new String[2];
		StreamTitleTask task = new StreamTitleTask(new TitleListener() {
			@Override
			public void onMetadataReceived(String title, String name) {
				received[0] = title;
				received[1] = name;
			}
		}, 5000);
		try {
			task.execute("http://127.0.0.1:" + icy.getLocalPort() + "/stream");
			finish(task);
		} finally {
			// Closing the listening socket makes a pending accept throw, so the serving thread
			// cannot block forever if the task never connected.
			icy.close();
		}
		assertTrue(requests.contains("Icy-MetaData: 1"));
		assertEquals("Artist - Song", received[0]);
		// The name comes from the icy-name header, the title from StreamTitle in the metadata
		// block.
		assertEquals("Test Radio", received[1]);
	}
}
