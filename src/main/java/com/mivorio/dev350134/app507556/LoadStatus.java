package com.mivorio.dev350134.app507556;

/**
 * The failed playlist job a switch tells apart.
 */
enum LoadStatus {
	/**
	 * Only which job failed is carried, with no detail of the failure.
	 */
	ERROR_SAVING, ERROR_LOADING, ERROR_EXPANDING
}
