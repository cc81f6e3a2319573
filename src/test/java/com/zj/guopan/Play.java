/*
 * Runs through the test runner as a manual player rather than a check. It starts MainActivity,
 * then sends each non-blank line of the page file through the bridge, with {} when a line has only
 * a type. After the launch and after each message it steps the main looper one task at a time.
 * Before each step it prints anything new since the last print, found by comparing with the last
 * call held and the counts of toasts and dialogs already printed. Log lines go to standard output
 * too, so they interleave with the printed calls.
 */
package com.zj.guopan;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start, not a test: runs the launcher and plays the page from the file named by -Dpage, one
 * message a line (TYPE {json}). Prints each call into the page, each toast, each dialog and the log.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
    private MainActivity activity;
    /**
     * Compared by reference, so each newly evaluated string is printed once, even when its text
     * repeats an earlier call.
     */
    private String lastCall;
    /**
     * Toasts already printed. The loop below prints only those past this count.
     */
    private int toasts;
    /**
     * Dialogs already printed, used as an index into the shown-dialog list.
     */
    private int dialogs;

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        runMainLooper();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("page")))) {
            if (line.trim().isEmpty()) {
                continue;
            }
            // Splits at the first run of whitespace into at most two parts, so the JSON may hold
            // spaces: PAY {"a": 1} gives PAY and {"a": 1}.
            String[] message = line.trim().split("\\s+", 2);
            System.out.println("page -> app: " + line.trim());
            Page.send(activity, message[0], message.length > 1 ? message[1] : "{}");
            runMainLooper();
        }
    }

    /** Runs the app's queued work one task at a time, printing what each shows. */
    private void runMainLooper() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (true) {
            String call = Page.lastCall(activity);
            if (call != null && call != lastCall) {
                System.out.println("app -> page: " + call);
                lastCall = call;
            }
            for (; toasts < ShadowToast.shownToastCount(); toasts++) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            for (; dialogs < ShadowDialog.getShownDialogs().size(); dialogs++) {
                Dialog dialog = ShadowDialog.getShownDialogs().get(dialogs);
                StringBuilder shown = new StringBuilder("dialog: " + shadowOf(dialog).getTitle());
                // Each shown dialog is cast to AlertDialog and both its positive and negative
                // button texts are printed.
                for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
                    Button button = ((AlertDialog) dialog).getButton(which);
                    shown.append(" [").append(button.getText()).append(']');
                }
                System.out.println(shown);
            }
            // Checked after printing, so what the last task showed is printed before returning.
            if (looper.isIdle()) {
                return;
            }
            looper.runOneTask();
        }
    }
}
