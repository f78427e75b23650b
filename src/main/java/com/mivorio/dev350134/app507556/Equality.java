/*
 * Equality checks for longs and for objects; two nulls count as equal, and a null never equals a
 * non-null.
 */
package com.mivorio.dev350134.app507556;

public final class Equality {
    public static boolean areLongsEqual(long l1, long l2) {
        return l1 == l2;
    }

    public static boolean areEqual(Object obj1, Object obj2) {
        return obj1 == null ? obj2 == null : obj1.equals(obj2);
    }
}
