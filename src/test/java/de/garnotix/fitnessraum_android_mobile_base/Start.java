package de.garnotix.fitnessraum_android_mobile_base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

/**
 * The app's start, not a test: the API replacement server on this machine, then the launcher
 * activity under Robolectric; it prints the screen that the start routes to.
 * Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        ApiServer server = AppTesting.startServer();
        System.out.println("API server: " + server.getBaseUrl());
        Activity launch = AppTesting.launch().get();
        System.out.println("Launched: " + launch.getClass().getName());
        // The launcher only routes, so wait until it finishes; the intent it started then tells
        // which screen it chose.
        AppTesting.waitFor(() -> launch.isFinishing());
        Intent next = shadowOf(launch).getNextStartedActivity();
        if (next == null) {
            System.out.println("The start screen closed without a next screen (logged out)");
        } else {
            // Robolectric records a started activity but does not create it, so it is built here
            // from the intent's class name, with the same intent so that it sees the extras.
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent()
                    .getClassName()).asSubclass(Activity.class), next).setup().get();
            System.out.println("Screen: " + screen.getClass().getName());
            System.out.print(AppTesting.screenText(screen.findViewById(android.R.id.content)));
        }
        server.stop();
    }
}
