/*
 * Tests app start-up and the background SyncWorker against ApiServer. Launch is run with a
 * reachable server and with one that has been stopped, covering course sync, the MainActivity
 * hand-off, the unique sync work, moving preferences from old keys to the current constants, and
 * logout on failure. The courses-sync fix flags and SyncWorker's three outcomes are checked
 * separately. Each test assigns server itself, because the @After method stops it unconditionally.
 */
package de.garnotix.fitnessraum_android_mobile_base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import de.garnotix.fitnessraum_android_base.data.dao.CourseDAO;
import de.garnotix.fitnessraum_android_base.helper.DaggerBridge;
import de.garnotix.fitnessraum_android_base.preferences.PreferencesService;
import de.garnotix.fitnessraum_android_base.service.LoginService;
import de.garnotix.fitnessraum_android_base.service.SubscriptionService;
import de.garnotix.fitnessraum_android_base.service.VersionService;
import de.garnotix.fitnessraum_android_base.sync.SyncWorker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobilebase.LaunchCallback;
import server.ApiServer;
import services.RatingService;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private ApiServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void startReachesMainScreenAfterSync() throws Exception {
        server = AppTesting.startServer();
        // These literal keys are older names. After launch, their values must appear under the
        // current constants and the literal keys must be gone.
        AppTesting.preferences().putString("email", "anna@example.com").putString("token", "t1")
                .putString("rating_course_views", "3").putString("subscription_valid_until", "9")
                .commit();

        Activity launch = AppTesting.launch().get();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns it.
        AppTesting.waitFor(() -> shadowOf(launch).peekNextStartedActivity() != null);

        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("Your courses\n", AppTesting.screenText(main.findViewById(android.R.id.content)));
        assertEquals("Yoga Flow", CourseDAO.getInstance().findById(2).getTitle());
        assertEquals("Lena Schmidt", CourseDAO.getInstance().findById(1).getWarmup().getCoach().getFullname());
        // A successful launch sync marks the courses-sync fix as done.
        assertFalse(DaggerBridge.getFixHelper().needsCoursesSyncFix());
        // Exactly one work entry under LaunchCallback.SYNC_WORK shows that launch enqueued the
        // periodic sync once.
        assertEquals(1, WorkManager.getInstance(launch).getWorkInfosForUniqueWork(LaunchCallback.SYNC_WORK).get().size());

        SharedPreferences preferences = AppTesting.preferencesRead();
        assertEquals("1", preferences.getString(VersionService.PREF_VERSION_CODE, null));
        assertEquals("anna@example.com", preferences.getString(LoginService.PREF_EMAIL, null));
        assertEquals("t1", preferences.getString(LoginService.PREF_TOKEN, null));
        assertEquals("3", preferences.getString(RatingService.PREF_COURSE_VIEWS, null));
        assertEquals("9", preferences.getString(SubscriptionService.PREF_SUBSCRIPTION_VALID_UNTIL, null));
        for (String legacyKey : new String[]{"email", "token", "rating_course_views", "subscription_valid_until"}) {
            assertFalse(legacyKey, preferences.contains(legacyKey));
        }
    }

    @Test
    public void startWithoutServerLogsOutAndCloses() throws Exception {
        server = AppTesting.startServer();
        // Starting and then stopping the server leaves the base URL pointing at an address that no
        // longer answers.
        server.stop();
        AppTesting.preferences().putString(LoginService.PREF_EMAIL, "anna@example.com")
                .putString(LoginService.PREF_TOKEN, "t1").commit();

        Activity launch = AppTesting.launch().get();
        AppTesting.waitFor(launch::isFinishing);

        // A failed start opens no screen, removes the login and course-view entries, and leaves
        // the sync fix pending.
        assertNull(shadowOf(launch).getNextStartedActivity());
        for (String key : new String[]{LoginService.PREF_EMAIL, LoginService.PREF_TOKEN, RatingService.PREF_COURSE_VIEWS}) {
            assertFalse(key, AppTesting.preferencesRead().contains(key));
        }
        assertTrue(DaggerBridge.getFixHelper().needsCoursesSyncFix());
    }

    @Test
    public void fixIsNeededUntilBothFlagsAreSet() throws Exception {
        server = AppTesting.startServer();
        // Setting only this one literal flag still reports the fix as needed.
        // markCoursesSyncFixDone sets whatever remains.
        AppTesting.preferences().putBoolean("pref.2020-courses-sync-fix.done", true).commit();
        assertTrue(DaggerBridge.getFixHelper().needsCoursesSyncFix());
        DaggerBridge.getFixHelper().markCoursesSyncFixDone();
        assertFalse(DaggerBridge.getFixHelper().needsCoursesSyncFix());
    }

    @Test
    public void syncWorkerSucceedsFailsOnErrorAnswerAndRetriesWithoutServer() throws Exception {
        server = AppTesting.startServer();
        assertEquals(WorkInfo.State.SUCCEEDED, runSyncWorker());
        assertEquals("Full Body Workout", CourseDAO.getInstance().findById(1).getTitle());

        // An unknown path makes the server answer with an error, and the worker ends FAILED. A
        // stopped server instead leads to a retry, reported as ENQUEUED.
        AppTesting.preferences().putString(PreferencesService.PREF_API_BASE_URL,
                server.getBaseUrl() + "/unknown").commit();
        assertEquals(WorkInfo.State.FAILED, runSyncWorker());

        server.stop();
        AppTesting.preferences().putString(PreferencesService.PREF_API_BASE_URL,
                server.getBaseUrl()).commit();
        assertEquals(WorkInfo.State.ENQUEUED, runSyncWorker());
    }

    /**
     * Enqueues a one-time SyncWorker, polls its WorkInfo until it has finished or gone back to
     * ENQUEUED after an attempt, and returns that state.
     */
    private static WorkInfo.State runSyncWorker() throws Exception {
        WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        OneTimeWorkRequest request = OneTimeWorkRequest.from(SyncWorker.class);
        workManager.enqueue(request);
        // A one-element array lets the lambda store the latest info, because captured local
        // variables must be effectively final.
        WorkInfo[] info = new WorkInfo[1];
        AppTesting.waitFor(() -> {
            try {
                info[0] = workManager.getWorkInfoById(request.getId()).get();
            } catch (Exception e) {
                // Exceptions from the future's get() are rethrown unchecked so they surface from
                // the wait.
                throw new IllegalStateException(e);
            }
            // A retry puts the work back to ENQUEUED after its first attempt.
            return info[0].getState().isFinished() || info[0].getRunAttemptCount() > 0
                    && info[0].getState() == WorkInfo.State.ENQUEUED;
        });
        return info[0].getState();
    }
}
