/*
 * Folds a value into a running hash. The current code is multiplied by 37 and the value's hashCode
 * is added, so combineHash(1, "a") gives 37 + 97 = 134. A null adds zero. Arrays, nested ones
 * included, are folded element by element through recursion.
 */
package com.mivorio.dev350134.app507556;

import java.lang.reflect.Array;

public final class HashCodeUtils {
    public static int combineHash(int currentHashCode, Object objectAdded) {
        int newCode;
        if (objectAdded == null) {
            newCode = (currentHashCode * 37) + 0;
        } else if (!objectAdded.getClass().isArray()) {
            newCode = objectAdded.hashCode() + (currentHashCode * 37);
        } else {
            int length = Array.getLength(objectAdded);
            newCode = currentHashCode;
            for (int i = 0; i < length; i++) {
                newCode = combineHash(newCode, Array.get(objectAdded, i));
            }
        }
        return newCode;
    }
}
