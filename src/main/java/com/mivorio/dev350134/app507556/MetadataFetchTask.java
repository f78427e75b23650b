package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fetches the status of a live stream from its server's status page, /7.html beside the stream:
 * a body of current listeners, status, peak, max and unique listeners, bitrate and song title,
 * comma separated. The listener hears on the UI thread; a cancelled task tells it nothing.
 */
final class MetadataFetchTask extends AsyncTask<String, Void, LoadResult> implements AsyncLoadTask {

	/** The status page could not be read. */
	static final int ERROR_CONNECTION = -1;
	/** The server answered the status page with an error status. */
	static final int ERROR_RESPONSE = -2;
	/** The status page is not in the status format. */
	static final int ERROR_BAD_HTML = -3;

	/**
	 * Reluctant and DOTALL: takes the first body, even across lines.
	 */
	private static final Pattern BODY = Pattern.compile("<body>(.*?)</body>",
			Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	private TrackLoadListener6 listener;
	private String url;
	/**
	 * Zero means success. It is set in the background and read in onPostExecute.
	 */
	private int error;

	MetadataFetchTask(TrackLoadListener6 listener) {
		this.listener = listener;
	}

	@Override
	protected LoadResult doInBackground(String... urls) {
		url = urls[0];
		HttpURLConnection connection = null;
		try {
			URL streamUrl = new URL(url);
			URL statusUrl = new URL(streamUrl.getProtocol(), streamUrl.getHost(), streamUrl.getPort(), "/7.html");
			connection = (HttpURLConnection) statusUrl.openConnection();
			// The server hands its status page to browsers only; other clients get the stream.
			connection.setRequestProperty("User-Agent", "Mozilla/5.0");
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				error = ERROR_RESPONSE;
				// Failures return the shared empty instance so screens can check by identity.
				return LoadResult.empty();
			}
			String html = read(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			LoadResult result = parse(html);
			if (result == null) {
				error = ERROR_BAD_HTML;
				return LoadResult.empty();
			}
			return result;
		} catch (IOException e) {
			error = ERROR_CONNECTION;
			return LoadResult.empty();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	@Override
	protected void onCancelled() {
		// Dropping the listener keeps a cancelled task from ever calling it.
		listener = null;
	}

	@Override
	protected void onPostExecute(LoadResult result) {
		if (!isCancelled() && listener != null) {
			// The error is reported first; onTrackLoaded still follows with the empty result.
			if (error != 0) {
				listener.onError(url, error);
			}
			listener.onTrackLoaded(result);
		}
	}

	/**
	 * The status in a status page, its song title with HTML entities decoded; null when the page
	 * has no body of six numbers and a title.
	 */
	private static LoadResult parse(String html) throws IOException {
		Matcher matcher = BODY.matcher(html);
		if (!matcher.find()) {
			return null;
		}
		// Limit 7 keeps commas in the song title. "5,1,9,100,8,128,A, B" gives the title "A, B".
		String[] fields = matcher.group(1).split(",", 7);
		if (fields.length < 7) {
			return null;
		}
		try {
			return new LoadResult(Integer.parseInt(fields[0].trim()), Integer.parseInt(fields[1].trim()),
					Integer.parseInt(fields[2].trim()), Integer.parseInt(fields[3].trim()),
					Integer.parseInt(fields[4].trim()), Integer.parseInt(fields[5].trim()),
					read(new EntityReader(new StringReader(fields[6]))).trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static String read(Reader reader) throws IOException {
		StringBuilder text = new StringBuilder();
		char[] buffer = new char[1024];
		try {
			int count;
			while ((count = reader.read(buffer, 0, buffer.length)) != -1) {
				text.append(buffer, 0, count);
			}
		} finally {
			// Closing the reader also closes the connection's stream.
			reader.close();
		}
		return text.toString();
	}
}
