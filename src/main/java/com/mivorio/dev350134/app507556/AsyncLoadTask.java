package com.mivorio.dev350134.app507556;

/**
 * A running track info load that the screens keep so they can cancel it; the AsyncTasks that
 * load track info answer it with AsyncTask's own cancel.
 */
interface AsyncLoadTask {

	/**
	 * The signature matches AsyncTask.cancel(boolean), so an AsyncTask subclass implements this
	 * with no added code.
	 */
	boolean cancel(boolean mayInterruptIfRunning);
}
