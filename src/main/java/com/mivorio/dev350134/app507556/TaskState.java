package com.mivorio.dev350134.app507556;

/**
 * The state of a playlist storage's read or write, or of an expansion.
 */
enum TaskState {
	/**
	 * CANCELLED is shared by the StorageState, StoreState and TaskStatus aliases.
	 */
	PENDING, RUNNING, FINISHED, FAILED, CANCELLED
}
