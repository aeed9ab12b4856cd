/*
 * Static helpers shared by the Robolectric tests: connecting to the mall server or cutting it off,
 * storing a language, and polling the main looper. Every wait goes through waitFor, which runs the
 * queued main-thread work between checks. That is how callbacks posted from background readers get
 * delivered.
 */
package com.prirelia.yasmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import mallservice.MallServer;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the tests share: the mall service stand-in, the stored language, and waiting for answers. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the mall service stand-in and points the app's hosts at it through the proxy settings. */
    public static void startMallServer() {
        MallServer.start();
    }

    /** Points the app's hosts at a port where nothing answers, as when the service is down. */
    public static void makeMallServerUnreachable() {
        // MallServer is started first so that the proxy host is set. Only the ports are then
        // moved, to one that was free a moment ago and is closed again when the try block ends, so
        // connections are refused.
        MallServer.start();
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
            System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Waits for the next "Failed" toast, then checks that no loading indicator is left showing. */
    public static void waitForFailure(int toastsBefore) {
        // toastsBefore is the toast count taken before the action, so only a new toast ends the
        // wait.
        waitFor(() -> ShadowToast.shownToastCount() > toastsBefore);
        assertEquals(App.getInstance().getString(R.string.msgFailed), ShadowToast.getTextOfLatestToast());
        // The screen must have shown a dialog earlier; this checks that the last dialog shown is
        // now closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Stores the language as StartUpActivity does. */
    public static void setLanguage(String language) {
        // commit() writes synchronously, so the language is stored before the next line runs.
        App.getInstance().getSharedPreferences("yasmall", Context.MODE_PRIVATE).edit()
                .putString("LangSelected", language).commit();
    }

    /** Runs the main looper until the condition holds; fails after 20 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Idling the main looper runs everything posted to it so far. Without it, answers from
            // background work would never reach their callbacks.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                // The short sleep gives background threads time to post their answers.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
