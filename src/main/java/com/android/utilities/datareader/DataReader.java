/*
 * Runs a request's execute off the main thread and posts its result or error back to the main
 * looper. The client gets the answer only if needResponse is still true when the post runs.
 * Subclasses set requestCode before starting, call executeAsync, and from execute report through
 * onResult or onFailure.
 */
package com.android.utilities.datareader;

import android.os.Handler;
import android.os.Looper;

import com.android.utilities.async.AsyncExecutable;

/**
 * Base of every request: {@link #execute()} runs on a background thread, and its result reaches the
 * {@link DataClient} on the main thread, while the client still needs it.
 */
public abstract class DataReader implements AsyncExecutable {

    protected final DataClient dataClient;
    /**
     * Set by subclasses or their builders before the request starts; every callback passes it
     * back, so one client can tell its requests apart.
     */
    protected int requestCode;

    protected DataReader(DataClient dataClient) {
        this.dataClient = dataClient;
    }

    /**
     * Starts {@link #execute()} on a new thread and returns at once.
     */
    public void executeAsync() {
        // Each call starts a new thread, so calling it twice runs the request twice.
        new Thread() {
            @Override
            public void run() {
                execute();
            }
        }.start();
    }

    /**
     * Hands data (null when the answer held nothing) to the client on the main thread.
     */
    protected void onResult(final Object data) {
        // A new Handler on the main looper is made for each call, so these methods can be called
        // from any thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Checked on the main thread when the answer is delivered, not when it was
                // produced, so a client that stopped wanting answers in the meantime is skipped.
                if (dataClient.needResponse())
                    dataClient.onDataReceived(requestCode, data);
            }
        });
    }

    protected void onFailure(final Object error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (dataClient.needResponse())
                    dataClient.onError(requestCode, error);
            }
        });
    }

    /**
     * Receives the answers of the requests it starts, told apart by request code.
     */
    public interface DataClient {

        void onDataReceived(int readRequestCode, Object data);

        void onDataEmpty(int readRequestCode);

        void onError(int readRequestCode, Object error);

        /**
         * Answers arriving while this returns false are dropped.
         */
        boolean needResponse();
    }
}
