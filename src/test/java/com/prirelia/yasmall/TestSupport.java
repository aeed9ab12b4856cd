package com.prirelia.yasmall;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import mallservice.MallServer;

/** What the tests share: the mall service stand-in, the stored language, and waiting for answers. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the mall service stand-in and points the app's hosts at it through the proxy settings. */
    public static void startMallServer() {
        MallServer.start();
    }

    /** Stores the language as StartUpActivity does. */
    public static void setLanguage(String language) {
        App.getInstance().getSharedPreferences("yasmall", Context.MODE_PRIVATE).edit()
                .putString("LangSelected", language).commit();
    }

    /** Runs the main looper until the condition holds; fails after 20 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
