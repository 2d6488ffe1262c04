/*
 * Tests the cast integration of PlayerActivity under Robolectric, against an ApiServer started
 * before each test and courses synced through SyncService. Setup clears MediaRouter's static
 * global router by reflection, and teardown stops the server and resets Play services
 * availability, because both objects outlive a single test. The tests set cast state, playback
 * progress and player state directly on CastContext and RemoteMediaClient. They then advance the
 * paused main looper with pass() so that delayed UI updates run before each assertion.
 */
package de.garnotix.fitnessraum_android_mobile_base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import de.garnotix.fitnessraum_android_base.preferences.PreferencesService;
import de.garnotix.fitnessraum_android_base.service.SubscriptionService;
import de.garnotix.fitnessraum_android_base.sync.SyncService;
import de.garnotix.fitnessraum_android_mobile_base.cast.CastBridge;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class CastTest {

    private ApiServer server;

    @Before
    public void syncCourses() throws Exception {
        // MediaRouter keeps the framework router of an earlier test's application in a static.
        Field globalRouter = androidx.mediarouter.media.MediaRouter.class.getDeclaredField("sGlobal");
        // sGlobal is a private static field, so it must be made accessible, and null is passed as
        // the target object when setting a static.
        globalRouter.setAccessible(true);
        globalRouter.set(null, null);
        // The server must be running before workerSync, because the sync fetches the courses that
        // PlayerActivity later opens by id.
        server = AppTesting.startServer();
        SyncService.getInstance().workerSync();
    }

    @After
    public void stopServer() {
        server.stop();
        // GoogleApiAvailability.getInstance() is shared across tests, so resetting it here stops
        // the SERVICE_MISSING set in the last test from leaking into later tests.
        GoogleApiAvailability.getInstance().setAvailability(ConnectionResult.SUCCESS);
    }

    /**
     * idleFor moves the paused main looper's clock forward by the given time and runs every posted
     * or delayed task that falls due within it.
     */
    private static void pass(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    @Test
    public void castsCourseToConnectedDevice() throws Exception {
        // setup() runs the activity through create, start and resume. recreate() then simulates a
        // rotation, and the old instance is kept so the test can check that it no longer reacts.
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class,
                new Intent().putExtra("courseId", 2L)).setup();
        PlayerActivity beforeRotation = controller.get();
        PlayerActivity player = controller.recreate().get();
        View mediaButton = player.findViewById(R.id.controls_media_button_overlay);
        assertEquals(View.GONE, mediaButton.getVisibility());

        CastContext castContext = CastContext.getSharedInstance(player);
        castContext.setCastState(CastState.NOT_CONNECTED);
        // One second of looper time lets the visibility change that follows the cast state change
        // take effect.
        pass(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, mediaButton.getVisibility());
        // The pre-rotation instance stays GONE, which shows that only the live activity follows
        // cast state.
        assertEquals(View.GONE, beforeRotation.findViewById(R.id.controls_media_button_overlay).getVisibility());
        mediaButton.performClick();
        pass(Duration.ofMillis(100));
        // The test only checks that at least one fragment is attached after the click.
        assertTrue(player.getSupportFragmentManager().getFragments().size() > 0);

        RemoteMediaClient client = castContext.getSessionManager().startSession().getRemoteMediaClient();
        pass(Duration.ofMillis(200));
        // waitFor polls until the remote client has been given media, since loading does not
        // finish within the idled looper time.
        AppTesting.waitFor(() -> client.getMediaInfo() != null);
        assertEquals("https://media.example.com/courses/2/dash/manifest.mpd", client.getMediaInfo().getContentId());
        assertEquals(View.GONE, player.findViewById(R.id.activity_player__loading).getVisibility());
        // Position 30 000 ms of a 95 000 ms duration. The timer shows the remaining 65 seconds as
        // m:ss, which is 1:05.
        client.setProgress(30_000, 95_000);
        assertEquals("1:05", ((TextView) player.findViewById(R.id.timer_text)).getText().toString());

        // The expanded controller class is looked up by the name in the cast options and built by
        // reflection. Its screen text must equal the content id that is playing.
        String expanded = castContext.getCastOptions().getCastMediaOptions().getExpandedControllerActivityClassName();
        View expandedScreen = Robolectric.buildActivity(Class.forName(expanded)
                .asSubclass(android.app.Activity.class)).setup().get().findViewById(android.R.id.content);
        assertEquals(client.getMediaInfo().getContentId(), AppTesting.screenText(expandedScreen).trim());

        // A valid-until time one minute ahead counts as an active subscription, so a finished cast
        // playback leads to the completed screen instead of the subscription dialog.
        AppTesting.preferences().putString(SubscriptionService.PREF_SUBSCRIPTION_VALID_UNTIL,
                String.valueOf(System.currentTimeMillis() + 60_000)).commit();
        // IDLE with reason NONE starts nothing. Only IDLE_REASON_FINISHED opens
        // VideoCompletedActivity.
        client.setPlayerState(MediaStatus.PLAYER_STATE_IDLE, MediaStatus.IDLE_REASON_NONE);
        assertNull(shadowOf(player).getNextStartedActivity());
        client.setPlayerState(MediaStatus.PLAYER_STATE_IDLE, MediaStatus.IDLE_REASON_FINISHED);
        assertEquals(VideoCompletedActivity.class.getName(),
                shadowOf(player).getNextStartedActivity().getComponent().getClassName());

        // Destroying the activity ends the current session. A session started afterwards is left
        // CONNECTED by the bridge, and the view model reports that it stopped checking cast
        // status.
        controller.destroy();
        assertNull(castContext.getSessionManager().getCurrentSession());
        castContext.getSessionManager().startSession();
        CastBridge.getInstance().endCastSession();
        assertEquals(CastState.CONNECTED, castContext.getCastState());
        assertTrue(player.playerViewModel.isStopCheckingCastStatus());
    }

    @Test
    public void bridgeEndsTheSessionOfTheAttachedPlayer() {
        // While a player is attached, the bridge's endCastSession does end the running session.
        PlayerActivity player = PlayerTest.start(2);
        CastContext.getSharedInstance(player).getSessionManager().startSession();
        CastBridge.getInstance().endCastSession();
        assertEquals(CastState.NOT_CONNECTED, CastContext.getSharedInstance(player).getCastState());
    }

    @Test
    public void mediaButtonStaysHiddenWhenCastIsDeactivatedOrPlayServicesAreMissing() {
        // With cast deactivated, the media button stays GONE even after NOT_CONNECTED is reported
        // and two seconds pass.
        AppTesting.preferences().putBoolean(PreferencesService.PREF_CAST_DEACTIVATED, true).commit();
        PlayerActivity deactivated = PlayerTest.start(2);
        CastContext.getSharedInstance(deactivated).setCastState(CastState.NOT_CONNECTED);
        pass(Duration.ofSeconds(2));
        assertEquals(View.GONE, deactivated.findViewById(R.id.controls_media_button_overlay).getVisibility());

        AppTesting.preferences().putBoolean(PreferencesService.PREF_CAST_DEACTIVATED, false).commit();
        // With Play services reported missing, starting the player shows an update dialog. Its
        // positive button opens the Play services store page.
        GoogleApiAvailability.getInstance().setAvailability(ConnectionResult.SERVICE_MISSING);
        PlayerActivity player = PlayerTest.start(2);
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pass(Duration.ofMillis(100));
        assertEquals("market://details?id=com.google.android.gms",
                shadowOf(player).getNextStartedActivity().getData().toString());
        // show() displays the dialog again after the first click dismissed it, so that the
        // negative button can be pressed. Declining still leaves the media button hidden.
        update.show();
        update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        pass(Duration.ofSeconds(2));
        assertEquals(View.GONE, player.findViewById(R.id.controls_media_button_overlay).getVisibility());
    }
}
