package com.mivorio.dev350134.app507556;

/**
 * The name some playlist managers give TaskState.
 */
final class PlaylistStorageState {
	/**
	 * Same constant as TaskState.CANCELLED, so setting a storage's state to it stops a load.
	 */
	static final TaskState CANCELLED = TaskState.CANCELLED;
}
