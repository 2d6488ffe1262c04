package de.garnotix.fitnessraum_android_mobile_base;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.garnotix.fitnessraum_android_base.preferences.PreferencesService;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import server.ApiServer;

/**
 * What the tests and the start share: the API replacement server, the launcher activity and the
 * main looper.
 */
public final class AppTesting {

    /**
     * Start the API replacement server on a free port of this machine and point the app at it.
     */
    public static ApiServer startServer() throws IOException {
        // Port 0 lets the system pick a free port; getBaseUrl includes the chosen one.
        ApiServer server = new ApiServer(0, ApiServer.DATA);
        // commit rather than apply, so the URL is written before this returns.
        preferences().putString(PreferencesService.PREF_API_BASE_URL, server.getBaseUrl()).commit();
        return server;
    }

    public static SharedPreferences.Editor preferences() {
        return preferencesRead().edit();
    }

    public static SharedPreferences preferencesRead() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Start the activity that the manifest's launcher intent names, as the host does.
     */
    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        // Limited to this package, so only the app's own launcher activity resolves.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0);
        Class<? extends Activity> activity = Class.forName(launcher.activityInfo.name)
                .asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(activity, intent).setup();
    }

    /**
     * Run the main looper until the condition holds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 10 seconds.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out");
            }
            // Runs the tasks waiting on the main looper, e.g. results posted from background
            // threads. The sleep gives those threads time to post.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /**
     * @return The texts that the view shows, one a line.
     */
    public static String screenText(View view) {
        if (view instanceof TextView) {
            // Leaves come out depth-first, in child order.
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(screenText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
