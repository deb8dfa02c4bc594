package com.xy.magicplanet;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as its host would: the replacement server on a free port of this machine, its address
 * in the properties file that Application.loadPro reads from external storage, the permissions granted,
 * and the launcher activity started first.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = AppTestCase.AddressLiterals.class)
public abstract class AppTestCase {
    /**
     * One server for the whole JVM, started on first use and shared by every test.
     */
    protected static StubServer server;
    private static Path sdcard;
    /**
     * Controllers in launch order. After each test they are closed newest first.
     */
    private static final List<ActivityController<?>> launched = new ArrayList<>();

    /**
     * Robolectric takes every host name it can resolve (localhost too) for a numeric address, so the OSS SDK
     * would treat the replacement store as an IP endpoint; a device reads only address literals as numeric.
     */
    @Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false, minSdk = 29)
    public static class AddressLiterals {
        @Implementation
        protected static InetAddress parseNumericAddressNoThrow(String address) {
            try {
                // Only digits and dots, or anything containing a colon, count as numeric. A name
                // such as localhost gives null.
                return address.matches("[\\d.]+|.*:.*") ? InetAddress.getByName(address) : null;
            } catch (UnknownHostException e) {
                return null;
            }
        }
    }

    @Before
    public void startHost() throws Exception {
        if (server == null) {
            // Port 0 takes a free port. baseUrl() and port() report the one actually bound.
            server = StubServer.start(0);
        }
        // one storage folder per JVM, as on a device: FileProvider keeps the roots it saw first
        if (sdcard == null) {
            sdcard = Files.createTempDirectory("sdcard");
        }
        // the properties file lives in the app's own folder on external storage (a new one for each test)
        File own = new File(Environment.getExternalStoragePublicDirectory(null), "Android/data/" + BuildConfig.APPLICATION_ID);
        own.mkdirs();
        // host is the API base, and oss is the storage endpoint on the same port. oss is given by
        // host name, so the address shadow above applies to it.
        Files.write(own.toPath().resolve("(⊙_⊙)._"), ("host=" + server.baseUrl() + "\noss=http://localhost:" + server.port() + "\n").getBytes(StandardCharsets.UTF_8));
        ShadowEnvironment.setExternalStorageDirectory(sdcard);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Frames come with the clock, as on a device, so endless animations (the loading dialog) don't
        // keep the looper busy at one instant.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Application app = RuntimeEnvironment.getApplication();
        // Fails if the app would look for the properties file in any other folder.
        assertEquals(own, app.getExternalFilesDir(null));
        // Granted up front, so no permission request holds up a screen.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Lets the main looper and the network threads run until the condition holds, at most 15 s. */
    protected static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Advance the main looper by 100 ms of its clock, then sleep 20 ms of real time so
            // network threads can deliver.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Destroy finished screens at each step, so their handlers stop reacting.
            reapFinished();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a failure.
                return false;
            }
        }
        return false;
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        launched.add(controller);
        return controller.get();
    }

    /** Destroys the screens that finished, as the system does. */
    private static void reapFinished() {
        for (ActivityController<?> c : launched) {
            Activity a = c.get();
            // The isDestroyed check keeps a screen from being destroyed twice.
            if (a.isFinishing() && !a.isDestroyed()) {
                close(c);
            }
        }
    }

    /** Closes the screens a test opened, so their event handlers don't outlive it. */
    @After
    public void closeScreens() {
        // Newest first, the way a back stack unwinds.
        for (int i = launched.size() - 1; i >= 0; i--) {
            if (!launched.get(i).get().isDestroyed()) close(launched.get(i));
        }
        launched.clear();
    }

    private static void close(ActivityController<?> c) {
        try {
            c.pause().stop().destroy();
        } catch (RuntimeException e) {
            // a screen that never got this far
        }
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Waits for the next activity that the app starts and brings it up as the host would. */
    protected static Activity follow() {
        final Application app = RuntimeEnvironment.getApplication();
        final Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent, so each started screen is followed only
        // once.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        if (next[0] == null) return null;
        try {
            // Explicit intents name their class. Implicit ones, such as the game's action, are
            // resolved through the manifest.
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next[0].getComponent() != null
                    ? next[0].getComponent().getClassName()
                    : app.getPackageManager().resolveActivity(next[0], 0).activityInfo.name);
            return launch(type, next[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in through the login screen, as a user would, and returns the screen that follows. */
    protected static Activity login(String name, String password) {
        Activity login = launch(LoginActivity.class);
        type(login, R.id.phone, name);
        type(login, R.id.password, password);
        click(login, R.id.login);
        // Returns null if login starts nothing within 15 s.
        return follow();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks, then lets a frame pass: ButterKnife's listeners take one click per frame. */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected static String toast() {
        // Returns only the latest toast of this test. An earlier toast with the same text
        // satisfies a check at once.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of every shown TextView (and EditText) of the activity, in layout order. */
    protected static String screenText(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        // trim removes only the final space. For example, "a | b | " becomes "a | b |".
        return sb.toString().trim();
    }

    private static void collect(View v, StringBuilder sb) {
        // A hidden or gone view is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence h = ((TextView) v).getHint();
            // Empty text falls back to the hint, written in square brackets.
            if (t != null && t.length() > 0) sb.append(t).append(" | ");
            else if (h != null && h.length() > 0) sb.append('[').append(h).append("] | ");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }
}
