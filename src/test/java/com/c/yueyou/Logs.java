package com.c.yueyou;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** What the app and the stand-ins logged, and a wait for work on other threads. */
public final class Logs {
    private Logs() {
    }

    public static List<String> of(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The first word of each message: the call a stand-in logged. */
    public static List<String> calls(String tag) {
        List<String> calls = new ArrayList<>();
        for (String message : of(tag)) {
            // A message with no space comes back whole, and one that starts with a space gives an
            // empty first word.
            calls.add(message.split(" ")[0]);
        }
        return calls;
    }

    public static boolean has(String tag, String text) {
        for (String message : of(tag)) {
            if (message.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper's work and lets other threads run for a while. */
    public static void settle(long millis) throws InterruptedException {
        // Works in 20 ms steps, so settle(300) idles and sleeps 15 times. The extra idle after the
        // loop runs tasks posted during the last sleep.
        for (long waited = 0; waited < millis; waited += 20) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(String tag, String text) throws InterruptedException {
        // Each round is settle(20): one idle, one 20 ms sleep, one idle. So 250 rounds give up
        // after roughly five seconds. The assertion checks again, so a message logged in the last
        // round still passes.
        for (int i = 0; i < 250 && !has(tag, text); i++) {
            settle(20);
        }
        assertTrue(tag + " did not log " + text, has(tag, text));
    }
}
