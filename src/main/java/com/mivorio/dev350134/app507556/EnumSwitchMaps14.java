/*
 * Empty package-private final class with only a no-argument constructor.
 */
package com.mivorio.dev350134.app507556;

final class EnumSwitchMaps14
{

    EnumSwitchMaps14()
    {
    }
}
