/*
 * Checks where the splash screen leads: launched with the package's launcher intent and no stored
 * login it opens LoginActivity and finishes itself, and after user 1 has logged in the same launch
 * opens MainActivity.
 */
package com.xy.magicplanet;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** The start: splash, then login when logged out, the main screen once a login is stored. */
public class StartTest extends AppTestCase {

    @Test
    public void splashOpensLoginThenMainOnceLoggedIn() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = launch(SplashActivity.class, launcher);
        Activity next = follow();
        // The message names the activity actually reached, so a failure shows where the splash
        // went.
        assertTrue(String.valueOf(next), next instanceof LoginActivity);
        assertTrue(splash.isFinishing());

        assertTrue(login("13800000001", "a123456") instanceof MainActivity);
        launch(SplashActivity.class, launcher);
        next = follow();
        assertTrue(String.valueOf(next), next instanceof MainActivity);
    }
}
