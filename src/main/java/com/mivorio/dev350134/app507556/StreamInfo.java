/*
 * Holds a stream's name and title, both starting as empty strings rather than null.
 */
package com.mivorio.dev350134.app507556;

final class StreamInfo {
    String streamName = "";
    String streamTitle = "";
    StreamInfo() {
    }
}
