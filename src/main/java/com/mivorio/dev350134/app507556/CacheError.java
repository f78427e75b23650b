package com.mivorio.dev350134.app507556;

/**
 * The failed playlist job a switch tells apart.
 */
enum CacheError {
	/**
	 * Only the job that failed is named; no cause travels with it.
	 */
	ERROR_SAVING, ERROR_LOADING, ERROR_EXPANDING
}
