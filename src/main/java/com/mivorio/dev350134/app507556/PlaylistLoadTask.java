package com.mivorio.dev350134.app507556;

/**
 * A running playlist load that a screen keeps so it can cancel it when it stops.
 */
interface PlaylistLoadTask {

	/**
	 * Same shape as Future.cancel, so a Future can back this.
	 */
	boolean cancel(boolean mayInterruptIfRunning);
}
