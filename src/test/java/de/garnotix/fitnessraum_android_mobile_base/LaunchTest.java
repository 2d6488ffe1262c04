package de.garnotix.fitnessraum_android_mobile_base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import de.garnotix.fitnessraum_android_base.data.dao.CourseDAO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private ApiServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void startReachesMainScreenAfterSync() throws Exception {
        server = AppTesting.startServer();

        Activity launch = AppTesting.launch().get();
        AppTesting.waitFor(() -> shadowOf(launch).peekNextStartedActivity() != null);

        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("Your courses\n", AppTesting.screenText(main.findViewById(android.R.id.content)));
        assertEquals("Yoga Flow", CourseDAO.getInstance().findById(2).getTitle());
    }
}
