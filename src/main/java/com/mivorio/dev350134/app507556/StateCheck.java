package com.mivorio.dev350134.app507556;

/**
 * Lets callers ask an implementing object whether it is ready.
 */
public interface StateCheck {
    
    /**
     * Checks if the object is ready.
     *
     * @return true, if the object is ready.
     */
    boolean isReady();
}
