package com.mivorio.dev350134.app507556;

/**
 * The owner that {@link TrackMetadata} is made for; the files call no member of it.
 */
final class MetadataParser {
}
