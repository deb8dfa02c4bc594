package com.xy.magicplanet;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs the app in Robolectric, its host here, from the manifest's launcher activity against
 * the replacement server, follows each activity that gets started and prints what each screen shows.
 * With -Dlogin=NAME:PASSWORD it also logs in on the login screen.
 */
public class AppStart extends AppTestCase {

    @Test
    public void start() throws ClassNotFoundException {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Launch the class that the manifest names as launcher, with its own intent, as a device
        // would.
        Activity screen = show(launch(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher));
        // follow returns null once nothing new starts within 15 s, which ends the loop.
        while ((screen = follow()) != null) {
            show(screen);
            String account = System.getProperty("login");
            if (screen instanceof LoginActivity && account != null && account.contains(":")) {
                type(screen, R.id.phone, account.substring(0, account.indexOf(':')));
                type(screen, R.id.password, account.substring(account.indexOf(':') + 1));
                click(screen, R.id.login);
                // Cleared so that credentials are typed only once: an empty value has no ':' even
                // if the login screen returns.
                System.setProperty("login", "");
            } else if (!(screen instanceof LoginActivity)) {
                // Stop at the first screen past login.
                break;
            }
        }
    }

    private static Activity show(Activity activity) {
        long end = System.currentTimeMillis() + 3000;
        // Let the screen run for 3 s of looper and network time, so loaded data shows before it is
        // printed.
        waitFor(() -> System.currentTimeMillis() > end);
        System.out.println("== " + activity.getClass().getName());
        System.out.println("   " + screenText(activity).replace('\n', ' '));
        return activity;
    }
}
