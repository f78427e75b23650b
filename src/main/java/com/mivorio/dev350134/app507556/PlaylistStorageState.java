package com.mivorio.dev350134.app507556;

/**
 * The state of a PlaylistStorage read or write.
 */
enum PlaylistStorageState {
	PENDING, RUNNING, FINISHED, FAILED, CANCELLED
}
