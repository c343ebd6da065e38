/*
 * Base for Robolectric tests that drive the app against a local backend process. The first class's
 * set-up starts the process once per JVM, checks its first output line, and keeps all further
 * output in a shared log that smsCode searches. Each test then begins with cleared settings.
 * Helpers pump the main looper until a condition holds, create accounts through direct form posts,
 * read the latest toast and drive views.
 */
package com.telvelin.manup;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.SPStaticUtils;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app against the backend stand-in (stubs/backend/server.py), started once on the base_url setting's port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so one process outlives each test class; the shutdown hook stops it when the JVM
     * exits.
     */
    private static Process backend;
    /**
     * Synchronized because the reader thread appends while test code scans the list. smsCode also
     * locks it while iterating, which a synchronized list requires.
     */
    private static final List<String> backendLog = Collections.synchronizedList(new ArrayList<>());

    @BeforeClass
    public static void startBackend() throws Exception {
        // Later test classes in the same JVM find the process running and reuse it.
        if (backend != null) return;
        // redirectErrorStream merges error output into the same stream, so a start-up error
        // appears as the first line in the assertion message.
        backend = new ProcessBuilder("python3", "stubs/backend/server.py").redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(backend::destroy));
        BufferedReader out = new BufferedReader(new InputStreamReader(backend.getInputStream(), StandardCharsets.UTF_8));
        // Blocks until the backend prints its first line; readiness means that line starts with
        // "listening".
        String first = out.readLine();
        assertTrue("backend did not start: " + first, first != null && first.startsWith("listening"));
        // A daemon thread keeps draining the output into the log so the process does not stall on
        // a full pipe, and it does not keep the JVM alive.
        Thread reader = new Thread(() -> out.lines().forEach(backendLog::add));
        reader.setDaemon(true);
        reader.start();
    }

    @Before
    public void clearSettings() {
        // Each test starts with empty stored settings, so none sees values such as CODE left by
        // another test.
        SPStaticUtils.clear();
    }

    /** Runs the main looper until the condition holds, as answers arrive from the backend on other threads. */
    static void waitFor(String what, BooleanSupplier condition) {
        // Gives up after 10 seconds.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Runs the main-thread tasks posted so far, such as presenter callbacks, before each
            // check; the 20 ms sleep lets other threads make progress.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The SMS code the backend logged for that purpose and mobile. */
    static String smsCode(String purpose, String mobile) {
        // Only a whole-line match counts, e.g. "SMS register 13123456789 654321" yields "654321".
        // The log is scanned from the start each time and the last match wins, so a later code for
        // the same mobile replaces an earlier one.
        Pattern line = Pattern.compile("SMS " + purpose + " " + mobile + " (\\d{6})");
        // A one-element array lets the lambda hand its result out.
        String[] code = new String[1];
        waitFor("the SMS code", () -> {
            synchronized (backendLog) {
                for (String l : backendLog) {
                    Matcher m = line.matcher(l);
                    if (m.matches()) code[0] = m.group(1);
                }
            }
            return code[0] != null;
        });
        return code[0];
    }

    /** A form POST to the backend, for a test's own set-up. */
    static String post(String path, String form) throws Exception {
        String base = RuntimeEnvironment.getApplication().getString(R.string.base_url);
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** A new account made through the backend, with the given password. */
    static String newAccount(String password) throws Exception {
        // An 11-digit mobile: "13" followed by a number from 100000000 up to 999999998, since the
        // random factor stays below 1, so separate runs rarely collide.
        String mobile = "13" + (100000000 + (long) (Math.random() * 899999999));
        post("v1/sms/sms-register", "mobile=" + mobile);
        // The register code is read from the backend log, so the account goes through the same SMS
        // step a user would.
        post("v1/login/register", "mobile=" + mobile + "&code=" + smsCode("register", mobile) + "&password=" + password);
        return mobile;
    }

    /** The latest toast's text, also where the toast shows it in a view of its own. */
    static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // When the toast has its own view, the first TextView in depth-first order supplies the
        // text; otherwise the shadow's recorded text is used.
        return toast == null || toast.getView() == null ? ShadowToast.getTextOfLatestToast() : textIn(toast.getView());
    }

    private static String textIn(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        // The loop runs only for a ViewGroup; a branch with no TextView yields null, and the
        // search moves on to the next child.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = textIn(((ViewGroup) view).getChildAt(i));
            if (text != null) return text;
        }
        return null;
    }

    static void waitForToast(String text) {
        // Only the latest toast counts, and calling equals on the expected text keeps a missing
        // toast from matching.
        waitFor("toast " + text, () -> text.equals(toastText()));
    }

    static Intent nextStarted(Activity a) {
        // Removes and returns the next intent the activity started, or null when there is none.
        return shadowOf(a).getNextStartedActivity();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static int rows(View recycler) {
        // Counts the adapter's items, not the rows laid out on screen.
        return ((RecyclerView) recycler).getAdapter().getItemCount();
    }
}
