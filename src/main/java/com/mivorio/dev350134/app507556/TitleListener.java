/*
 * Callback taking two metadata strings; StreamTitleTask passes the title first, then the name.
 */
package com.mivorio.dev350134.app507556;

public interface TitleListener {
    void onMetadataReceived(String str, String str2);
}
