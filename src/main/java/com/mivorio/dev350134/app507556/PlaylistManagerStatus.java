package com.mivorio.dev350134.app507556;

/**
 * The state of a playlist manager's last job, as two of the managers name it and keep it.
 */
enum PlaylistManagerStatus {
	/**
	 * Same names in the same order as PlaylistStatus, so a name maps across.
	 */
	UNKNOWN, LOADING, FRESH, STALE, NOT_FOUND, ERROR_LOADING, CANCELLED_LOADING, EXPANDING, EXPANDED, ERROR_EXPANDING, CANCELLED_EXPANDING, SAVING, SAVED, ERROR_SAVING
}
