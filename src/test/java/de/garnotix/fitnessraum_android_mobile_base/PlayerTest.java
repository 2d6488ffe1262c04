/*
 * Tests PlayerActivity playback with courses synced from ApiServer before each test. The tests
 * cover the video chosen (stream, warmup or downloaded file), track selection by height, the
 * completion paths with and without a subscription, connection and load errors, and stopping
 * playback. start() and videoOf() are shared helpers, and CastTest also calls start(). tracks()
 * fills VideoView's static track list, which setup clears so that one test's tracks do not reach
 * the next.
 */
package de.garnotix.fitnessraum_android_mobile_base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.devbrackets.android.exomedia.ExoMedia;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;

import de.garnotix.fitnessraum_android_base.models.WarmupSetting;
import de.garnotix.fitnessraum_android_base.preferences.PreferencesService;
import de.garnotix.fitnessraum_android_base.service.SubscriptionService;
import de.garnotix.fitnessraum_android_base.sync.SyncService;
import de.garnotix.fitnessraum_android_base.ui.BasePlayerActivity;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import downloads.DownloadHelper;
import server.ApiServer;
import services.RatingService;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * Course media URLs are this prefix plus the course id, an optional "-warmup" suffix, and
     * "/dash/manifest.mpd".
     */
    private static final String MEDIA = "https://media.example.com/courses/";

    private ApiServer server;

    @Before
    public void syncCourses() throws Exception {
        server = AppTesting.startServer();
        SyncService.getInstance().workerSync();
        // The track list is static on VideoView, so it is reset to null before every test.
        VideoView.setVideoTracks(null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Builds the activity with the course id under BasePlayerActivity.COURSE_ID and runs it
     * through create, start and resume.
     */
    static PlayerActivity start(long courseId) {
        return Robolectric.buildActivity(PlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                        .putExtra(BasePlayerActivity.COURSE_ID, courseId)).setup().get();
    }

    /**
     * Polls because the video URI may not yet be set when setup() returns.
     */
    static String videoOf(PlayerActivity player) throws InterruptedException {
        AppTesting.waitFor(() -> player.videoView.getVideoUri() != null);
        return player.videoView.getVideoUri().toString();
    }

    /**
     * Builds one video track group whose formats keep the given height order. A selected track {0,
     * i} therefore means the i-th height passed in.
     */
    private static Map<ExoMedia.RendererType, TrackGroupArray> tracks(Integer... heights) {
        return Map.of(ExoMedia.RendererType.VIDEO, new TrackGroupArray(new TrackGroup(
                Arrays.stream(heights).map(h -> new Format.Builder().setHeight(h).build())
                        .toArray(Format[]::new))));
    }

    @Test
    public void playsCourseAndShowsItCompleted() throws Exception {
        // A valid-until time one minute ahead makes the subscription active, so completion opens
        // the completed screen.
        AppTesting.preferences().putString(SubscriptionService.PREF_SUBSCRIPTION_VALID_UNTIL,
                String.valueOf(System.currentTimeMillis() + 60_000)).commit();
        VideoView.setVideoTracks(tracks(360, 1080, 720));
        PlayerActivity player = start(2);

        assertTrue(AppTesting.screenText(player.videoControls).startsWith("Yoga Flow\nTom Becker\n"));
        assertEquals(MEDIA + "2/dash/manifest.mpd", videoOf(player));
        AppTesting.waitFor(() -> player.videoView.getSelectedTrack() != null);
        // {0, 1} is group 0, track 1, which is the 1080 format out of 360, 1080 and 720.
        assertArrayEquals(new int[]{0, 1}, player.videoView.getSelectedTrack());

        player.videoView.completePlayback();
        Intent completed = shadowOf(player).getNextStartedActivity();
        // The course id travels under "course_id". The -1 default would reveal a missing extra.
        assertEquals(2, completed.getLongExtra("course_id", -1));
        assertEquals("Yoga Flow\n", AppTesting.screenText(Robolectric.buildActivity(
                VideoCompletedActivity.class, completed).setup().get().findViewById(android.R.id.content)));
        // Completion with a subscription counts one course view. Without a subscription, the next
        // test shows that no count is written.
        assertEquals("1", AppTesting.preferencesRead()
                .getString(RatingService.PREF_COURSE_VIEWS, null));
        assertTrue(player.isFinishing());
    }

    @Test
    public void completionWithoutSubscriptionShowsSubscriptionDialog() throws Exception {
        PlayerActivity player = start(2);
        videoOf(player);
        player.videoView.completePlayback();

        assertNull(shadowOf(player).getNextStartedActivity());
        assertEquals("You need an active subscription to complete this course.", shadowOf(
                ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(AppTesting.preferencesRead().contains(RatingService.PREF_COURSE_VIEWS));
        assertTrue(player.isFinishing());
    }

    @Test
    public void warmupIsAskedOrFollowsTheSetting() throws Exception {
        // Course 1 has a warmup. Ticking the remember box and accepting plays the warmup manifest
        // and stores ALWAYS.
        AppTesting.preferences().putString(PreferencesService.PREF_STREAMING_TYPE, "dash").commit();
        PlayerActivity asked = start(1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) dialog.findViewById(R.id.view_alertdialog_warmup_remember)).setChecked(true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(MEDIA + "1-warmup/dash/manifest.mpd", videoOf(asked));
        assertEquals(WarmupSetting.ALWAYS.name(), AppTesting.preferencesRead().getString(PreferencesService.PREF_WARMUP_SETTING, null));

        // The dialog record is reset so a skipped question can be detected: ALWAYS plays the
        // warmup and NEVER plays the course, both without asking.
        ShadowAlertDialog.reset();
        assertEquals(MEDIA + "1-warmup/dash/manifest.mpd", videoOf(start(1)));
        AppTesting.preferences().putString(PreferencesService.PREF_WARMUP_SETTING, "NEVER").commit();
        assertEquals(MEDIA + "1/dash/manifest.mpd", videoOf(start(1)));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With ASK, declining plays the course without its warmup and keeps the setting at ASK.
        AppTesting.preferences().putString(PreferencesService.PREF_WARMUP_SETTING, "ASK").commit();
        PlayerActivity player = start(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(MEDIA + "1/dash/manifest.mpd", videoOf(player));
        assertEquals("ASK", AppTesting.preferencesRead().getString(PreferencesService.PREF_WARMUP_SETTING, null));
    }

    @Test
    public void resolutionFollowsThePreferenceThen270ThenNone() throws Exception {
        PlayerActivity player = start(2);
        videoOf(player);
        AppTesting.preferences().putString(PreferencesService.PREF_STREAMING_RESOLUTION, "P540").commit();
        VideoView.setVideoTracks(tracks(360, 720));
        // The preferred 540 is absent and there is no 270 track, so no track is selected.
        BasePlayerActivity.applyDefaultResolution(player);
        assertNull(player.videoView.getSelectedTrack());

        VideoView.setVideoTracks(tracks(540, 270));
        BasePlayerActivity.applyDefaultResolution(player);
        // 540 exists at index 0 and is chosen. In the next case 540 is absent, so the 270 track at
        // index 1 is used.
        assertArrayEquals(new int[]{0, 0}, player.videoView.getSelectedTrack());

        VideoView.setVideoTracks(tracks(360, 270));
        BasePlayerActivity.applyDefaultResolution(player);
        assertArrayEquals(new int[]{0, 1}, player.videoView.getSelectedTrack());
    }

    @Test
    public void noConnectionLoadErrorAndDownloadedFile() throws Exception {
        // Wi-Fi only on the default non-Wi-Fi network shows a "No connection" dialog, and its
        // positive button finishes the player.
        AppTesting.preferences().putBoolean(PreferencesService.PREF_WIFI_ONLY, true).commit();
        PlayerActivity offline = start(2);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No connection", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTesting.waitFor(offline::isFinishing);

        AppTesting.preferences().putBoolean(PreferencesService.PREF_WIFI_ONLY, false).commit();
        server.stop();
        start(2);
        // The wait compares against the earlier dialog, because the load error appears as a new
        // dialog only after playback fails.
        AppTesting.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        assertEquals("The video could not be loaded (error -1).", shadowOf(
                ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // An existing file at course 2's download path is played from disk even with the server
        // stopped. With the timer preference off, the timer layout is hidden.
        File download = new File(DownloadHelper.downloadPath(RuntimeEnvironment.getApplication(), 2));
        download.getParentFile().mkdirs();
        download.createNewFile();
        AppTesting.preferences().putBoolean(PreferencesService.PREF_VIDEO_TIMER, false).commit();
        PlayerActivity player = start(2);
        assertEquals(download.getPath(), videoOf(player));
        assertEquals(View.GONE, player.findViewById(R.id.timer_layout).getVisibility());

        player.findViewById(R.id.controls_play_pause).performClick();
        assertTrue(player.videoView.isPlaying());
        // Back stops playback, clears the video URI and finishes the activity.
        player.onBackPressed();
        assertFalse(player.videoView.isPlaying());
        assertNull(player.videoView.getVideoUri());
        assertTrue(player.isFinishing());
    }
}
