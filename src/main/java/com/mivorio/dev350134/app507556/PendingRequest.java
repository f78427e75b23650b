package com.mivorio.dev350134.app507556;

/**
 * A request a screen keeps while it waits to carry it out. The screens only hold a field of this
 * type; none of them reads a member of it.
 */
final class PendingRequest {
}
