/*
 * Lists three app stores with fixed ids 0 to 2. detectStore checks them in declaration order, and
 * since GOOGLE_PLAY carries id 0 it is the store returned.
 */
package com.mivorio.dev350134.app507556;

public enum StoreType {
    GOOGLE_PLAY(0),
    AMAZON_APP_STORE(1),
    SAMSUNG_APP_STORE(2);

    private final int id;

    StoreType(int id) {
        this.id = id;
    }

    // Picks the store whose id is 0.
    public static StoreType detectStore() {
        if (GOOGLE_PLAY.id == 0) {
            return GOOGLE_PLAY;
        }
        if (AMAZON_APP_STORE.id == 0) {
            return AMAZON_APP_STORE;
        }
        if (SAMSUNG_APP_STORE.id == 0) {
            return SAMSUNG_APP_STORE;
        }
        return GOOGLE_PLAY;
    }
}
