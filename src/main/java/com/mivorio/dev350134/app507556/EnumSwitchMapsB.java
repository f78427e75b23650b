/*
 * Builds four tables that map the ordinals of PlayOrder, PlaylistError, PlayerState and
 * PlayloopMode to fixed numbers starting at 1. Each table is sized to its enum's values() count,
 * so every ordinal is a valid index, and slots without an entry stay 0. Each assignment has its
 * own try, so a constant missing at run time raises NoSuchFieldError. That leaves only its slot at
 * 0 instead of failing class initialization.
 */
package com.mivorio.dev350134.app507556;

final class EnumSwitchMapsB {

	static final int[] playOrderMapping = new int[PlayOrder.values().length];
	static final int[] playlistErrorMapping;
	static final int[] playerStateMapping;
	static final int[] playloopModeMapping;

	static {
		try {
			playOrderMapping[PlayOrder.SEQUENTIAL.ordinal()] = 1;
		} catch (NoSuchFieldError e) { }

		try {
			playOrderMapping[PlayOrder.SHUFFLE.ordinal()] = 2;
		} catch (NoSuchFieldError e) { }

		playlistErrorMapping = new int[PlaylistError.values().length];
		try {
			playlistErrorMapping[PlaylistError.ERROR_SAVING.ordinal()] = 1;
		} catch (NoSuchFieldError e) { }

		try {
			playlistErrorMapping[PlaylistError.ERROR_LOADING.ordinal()] = 2;
		} catch (NoSuchFieldError e) { }

		try {
			playlistErrorMapping[PlaylistError.ERROR_EXPANDING.ordinal()] = 3;
		} catch (NoSuchFieldError e) { }

		// Example: Preparing maps to 1, Stopped to 2, Playing to 3 and Paused to 4, whatever their
		// ordinals are; any other PlayerState constant reads 0.
		playerStateMapping = new int[PlayerState.values().length];
		try {
			playerStateMapping[PlayerState.Preparing.ordinal()] = 1;
		} catch (NoSuchFieldError e) { }

		try {
			playerStateMapping[PlayerState.Stopped.ordinal()] = 2;
		} catch (NoSuchFieldError e) { }

		try {
			playerStateMapping[PlayerState.Playing.ordinal()] = 3;
		} catch (NoSuchFieldError e) { }

		try {
			playerStateMapping[PlayerState.Paused.ordinal()] = 4;
		} catch (NoSuchFieldError e) { }

		playloopModeMapping = new int[PlayloopMode.values().length];
		try {
			playloopModeMapping[PlayloopMode.OFF.ordinal()] = 1;
		} catch (NoSuchFieldError e) { }

		try {
			playloopModeMapping[PlayloopMode.ONE_TRACK.ordinal()] = 2;
		} catch (NoSuchFieldError e) { }

		try {
			playloopModeMapping[PlayloopMode.ALL_TRACKS.ordinal()] = 3;
		} catch (NoSuchFieldError e) { }

	}
	
}
