package com.mivorio.dev350134.app507556;

/**
 * The kind of playback failure a PlaybackException carries.
 */
enum PlaybackError {
}
