package com.mivorio.dev350134.app507556;

/**
 * Holds no members.
 */
final class EnumSwitchMaps {
}
