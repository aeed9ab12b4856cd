package com.android.utilities.async;

/**
 * An interface for writing async operations. Classes which implements this interface, should provide implementation for
 * {@link AsyncExecutable#execute()} method
 */
public interface AsyncExecutable {

    /**
     * Called to execute any lengthy operations in background thread
     */
    void execute();
}
