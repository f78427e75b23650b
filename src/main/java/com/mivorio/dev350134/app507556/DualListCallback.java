/*
 * Callback that delivers two lists together in a single call: items and streamItems.
 */
package com.mivorio.dev350134.app507556;

import java.util.List;

public interface DualListCallback
{
    void onListsUpdated(List items, List streamItems);
}
