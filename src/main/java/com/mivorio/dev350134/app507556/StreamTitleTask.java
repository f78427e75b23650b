/*
 * Background task that fetches a stream's name and current title. It connects to the URL with ICY
 * metadata requested, takes the name from the icy-name header, and finds the metadata interval in
 * the icy-metaint header or, failing that, in raw header bytes. It then skips that many audio
 * bytes, reads one metadata block and extracts StreamTitle. onPostExecute hands title and name to
 * the listener unless the task was cancelled or the listener cleared. On any give-up path the
 * partly filled StreamInfo is returned.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class StreamTitleTask extends AsyncTask<String, Integer, StreamInfo> {
    private long connectStartTime;
    private boolean failed = false;
    private TitleListener listener;
    private long metadataStartTime;
    private long timeoutMillis;
    private String url;

    public StreamTitleTask(TitleListener listener, long millis) {
        this.listener = listener;
        this.timeoutMillis = millis;
    }

    public final void clearListener() {
        this.listener = null;
    }

    /**
     * Returns "" before the task starts and after it is cancelled.
     */
    public final String getUrl() {
        return this.url != null ? this.url : "";
    }

    @Override
    protected final void onCancelled() {
        // Clearing the listener here keeps a cancelled task from delivering metadata.
        this.listener = null;
        this.url = "";
        this.metadataStartTime = 0;
    }

    @Override
    protected final StreamInfo doInBackground(String[] streamUrls) {
        return fetchStreamInfo(streamUrls);
    }

    @Override
    protected final void onPostExecute(StreamInfo streamInfo) {
        // Title is passed before name; a null result is reported as two empty strings.
        if (!isCancelled() && this.listener != null) {
            if (streamInfo != null) {
                this.listener.onMetadataReceived(streamInfo.streamTitle, streamInfo.streamName);
            } else {
                this.listener.onMetadataReceived("", "");
            }
        }
    }

    private StreamInfo fetchStreamInfo(String... params) {
        StreamInfo result = new StreamInfo();
        InputStream in = null;
        try {
            // Only the first URL passed to execute is used.
            this.url = params[0];
            this.connectStartTime = System.currentTimeMillis();
            URLConnection connection = new URL(this.url).openConnection();
            // Asks a SHOUTCAST/ICY server to interleave metadata blocks with the audio.
            connection.setRequestProperty("Icy-MetaData", "1");
            connection.setRequestProperty("Connection", "close");
            connection.setRequestProperty("Accept", "*/*");
            connection.connect();
            Map<String, List<String>> headerMap = connection.getHeaderFields();
            in = new BufferedInputStream(connection.getInputStream());
            if (headerMap.containsKey("icy-name")) {
                result.streamName = headerMap.get("icy-name").get(0);
            }
            int metaInt;
            if (headerMap.containsKey("icy-metaint")) {
                metaInt = Integer.parseInt(headerMap.get("icy-metaint").get(0));
            } else {
                // The content types of all four playlist formats are gathered. When the
                // connection's type is among them, the task fails and returns with at most the
                // stream name.
                int len = PlsPlaylist.CONTENT_TYPES.size() + M3uPlaylist.CONTENT_TYPES.size() + AsxPlaylist.CONTENT_TYPES.size() + XspfPlaylist.CONTENT_TYPES.size();
                List<String> playlistTypes = new ArrayList<>(len);
                playlistTypes.addAll(PlsPlaylist.CONTENT_TYPES);
                playlistTypes.addAll(M3uPlaylist.CONTENT_TYPES);
                playlistTypes.addAll(AsxPlaylist.CONTENT_TYPES);
                playlistTypes.addAll(XspfPlaylist.CONTENT_TYPES);
                if (StreamUtils.hasContentType(connection, playlistTypes)) {
                    this.failed = true;
                    return result;
                }
                // No icy-metaint header field: look for it in the raw response headers.
                TextBuffer headerBuffer = new TextBuffer(4096);
                // Header bytes are read one at a time until the blank line "\r\n\r\n" or end of
                // stream, with a cancel check on every byte.
                long scanStartTime = System.currentTimeMillis();
                int count = 0;
                while (true) {
                    int read = in.read();
                    if (read == -1) {
                        break;
                    }
                    headerBuffer.append((char) read);
                    if (headerBuffer.endsWith("\r\n\r\n")) {
                        break;
                    }
                    if (isCancelled()) {
                        return result;
                    }
                    // Roughly every 32 KB the elapsed time is compared with timeoutMillis; a
                    // negative elapsed time, from the clock moving back, also counts as a timeout.
                    if (count > 32768) {
                        count = 0;
                        long elapsed = System.currentTimeMillis() - scanStartTime;
                        if (elapsed < 0 || elapsed >= this.timeoutMillis) {
                            this.failed = true;
                            return result;
                        }
                    } else {
                        count++;
                    }
                }
                // The field must sit between CRLFs. A value that does not parse as an integer
                // throws NumberFormatException, which is caught below and returns the name only.
                Matcher matcher = Pattern.compile("\\r\\n(icy-metaint):\\s*(.*)\\r\\n").matcher(headerBuffer.toString());
                if (matcher.find()) {
                    metaInt = Integer.parseInt(matcher.group(2));
                } else {
                    metaInt = -1;
                }
            }
            // -1 means no interval was found, so no metadata block can be located.
            if (metaInt == -1) {
                this.failed = true;
                return result;
            }
            this.metadataStartTime = System.currentTimeMillis();
            int position = 0;
            // Until the length byte is seen, the block length defaults to 4080, the largest
            // possible block (255 x 16).
            int metadataLength = 4080;
            StringBuilder metadataBuf = new StringBuilder(4080);
            while (true) {
                int read = in.read();
                if (read == -1) {
                    break;
                }
                position++;
                // The byte after metaInt audio bytes gives the metadata length in 16-byte blocks.
                if (position == metaInt + 1) {
                    metadataLength = read * 16;
                }
                // For example, with metaInt 16000 and length byte 2, metadataLength is 32. Bytes
                // 16002 to 16033 are kept, except zero padding, and the loop stops after 16033. A
                // length byte of 0 stops right at byte 16001 with nothing kept.
                if (position > metaInt + 1 && position <= metaInt + 1 + metadataLength && read != 0) {
                    metadataBuf.append((char) read);
                }
                if (position > metaInt + metadataLength || isCancelled()) {
                    break;
                }
            }
            // For example, "StreamTitle='Artist - Song';StreamUrl='';" yields StreamTitle "Artist
            // - Song" and StreamUrl "".
            Map<String, String> metadata = parseMetadata(metadataBuf.toString());
            if (metadata.containsKey("StreamTitle")) {
                result.streamTitle = metadata.get("StreamTitle");
                result.streamTitle = result.streamTitle.trim();
            }
            return result;
        } catch (MalformedURLException e) {
            return result;
        } catch (NumberFormatException e) {
            return result;
        } catch (IOException e) {
            return result;
        } finally {
            if (in != null) {
                try {
                    // The stream is closed on every exit path, and a failed close is only printed.
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static Map<String, String> parseMetadata(String metaString) {
        Map<String, String> metadata = new HashMap<>();
        String[] metaParts = metaString.split(";");
        // Keys must be letters only, and the value is everything between the first quote and a
        // quote at the end of the part.
        Pattern p = Pattern.compile("^([a-zA-Z]+)=\\'(.*)\\'$");
        for (String part : metaParts) {
            Matcher m = p.matcher(part);
            if (m.find()) {
                metadata.put(m.group(1), m.group(2));
            }
        }
        return metadata;
    }
}
