/*
 * Declares an empty final class with no members.
 */
package com.mivorio.dev350134.app507556;

final class SwitchMaps3
{

}
