package de.garnotix.fitnessraum_android_base.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.devbrackets.android.exomedia.ExoMedia;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;

import de.garnotix.fitnessraum_android_base.R;
import de.garnotix.fitnessraum_android_base.data.dao.CourseDAO;
import de.garnotix.fitnessraum_android_base.databinding.ViewAlertdialogWarmupBinding;
import de.garnotix.fitnessraum_android_base.helper.AlertDialogBuilder;
import de.garnotix.fitnessraum_android_base.helper.DaggerBridge;
import de.garnotix.fitnessraum_android_base.models.Course;
import de.garnotix.fitnessraum_android_base.models.Video;
import de.garnotix.fitnessraum_android_base.models.VideoSource;
import de.garnotix.fitnessraum_android_base.models.WarmupSetting;
import de.garnotix.fitnessraum_android_base.preferences.PreferencesService;
import de.garnotix.fitnessraum_android_base.service.FrConnectivityService;
import de.garnotix.fitnessraum_android_base.service.VideoService;
import de.garnotix.fitnessraum_android_base.widget.BaseCustomVideoControls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;

/**
 * This base player loads a course's video, optionally adds a warmup, picks a resolution and
 * handles fullscreen; subclasses supply the layout and controls.
 */
public abstract class BasePlayerActivity extends Hilt_BasePlayerActivity {

    public static final String COURSE_ID = "courseId";

    /**
     * MAX_RESOLUTION doubles as the marker for the "highest available" preference.
     */
    private static final int MAX_RESOLUTION = 1080;
    /**
     * MIN_RESOLUTION is the fallback height when the chosen resolution is missing.
     */
    private static final int MIN_RESOLUTION = 270;

    private ViewBinding binding;

    public Course course;
    public boolean includeWarmup;
    public PlayerViewModel playerViewModel;
    public BaseCustomVideoControls videoControls;
    public VideoView videoView;

    @Inject
    public FrConnectivityService connectivityService;
    @Inject
    public PreferencesService preferencesService;

    public Long courseId;
    public long duration;

    /**
     * Call this method to complete the whole course.
     */
    public abstract void complete();

    /**
     * Set the timer that inherit activities want the player to have.  If the user preference for
     * video timer is set to false, the timer will be gone no matter what is returned by this
     * method.
     *
     * @param binding used by different layouts in inherit activities, so we need it to retrieve the
     *                timer view
     * @return the timer {@link LinearLayout}
     */
    public abstract LinearLayout provideTimerView(ViewBinding binding);

    /**
     * Set the controls that inherit activities want the player to have.
     *
     * @return the controls to use
     */
    public abstract BaseCustomVideoControls provideVideoControls();

    /**
     * Set the {@link VideoView} that inherit activities want the player to have.
     *
     * @param binding used by different layouts in inherit activities, so we need it to retrieve the
     *                {@link VideoView}
     * @return the player {@link VideoView}
     */
    public abstract VideoView provideVideoView(ViewBinding binding);

    /**
     * Create the view binding that inherit activities want.
     *
     * @param layoutInflater used by ViewBinding.inflate
     * @return the view binding
     */
    public abstract ViewBinding provideViewBinding(LayoutInflater layoutInflater);

    @Override
    public void onBackPressed() {
        if (videoView != null) {
            // Playback is stopped and the player released before the activity goes away, to free
            // the decoder and network stream.
            videoView.stopPlayback();
            videoView.release();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model is created only if it was not already assigned, so a subclass can set it
        // earlier.
        if (playerViewModel == null) {
            playerViewModel = new ViewModelProvider(this).get(PlayerViewModel.class);
        }

        // The intent extra comes first, with the saved state used only when the extra is missing.
        courseId = getIntent().getLongExtra(COURSE_ID, -1);
        if (courseId == -1 && savedInstanceState != null) {
            courseId = savedInstanceState.getLong(COURSE_ID, -1);
        }
        if (courseId == -1) {
            // finish() does not return, so onCreate returns here rather than look up course -1.
            finish();
            return;
        }

        course = CourseDAO.getInstance().findById(courseId);
        // The binding must exist before the view, controls and timer lookups, all of which read
        // views from it.
        binding = provideViewBinding(getLayoutInflater());
        setContentView(binding.getRoot());

        // The screen is kept on throughout playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        videoView = provideVideoView(binding);

        // Controls are set up before the view, because setupVideoView attaches videoControls to
        // it.
        setupVideoControls();
        setupVideoView();

        // Loading starts only after the view and listeners are in place, so onPrepared and the
        // source are handled.
        prepareDataSource();
        setupAdditionalContent(binding);

        // The timer is hidden whenever the preference is off, whatever view the subclass returns;
        // a null return is tolerated.
        if (!preferencesService.isVideoTimerActive()) {
            LinearLayout timerLayout = provideTimerView(binding);
            if (timerLayout != null) {
                timerLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is reapplied on each resume, because leaving the screen brings the system bars
        // back.
        enforceFullscreen();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // This lets onCreate restore the course when the intent lacks the extra.
        outState.putLong(COURSE_ID, courseId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Enforce fullscreen.
     */
    public void enforceFullscreen() {
        // Sticky immersive mode lets bars appear briefly on swipe and hide again, and the layout
        // flags keep content from shifting.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Load the video data of the course. This method starts the async {@link VideoService} call.
     */
    public void loadVideoData() {
        VideoService videoService = VideoService.getInstance();

        // The callbacks go through static wrappers that hold this activity, and they run after the
        // async load.
        videoService.loadVideo(courseId, includeWarmup, false, video -> applyVideoSource(this, video),
                error -> showLoadError(this, error));
    }

    /**
     * Adjust the warmup dialog.
     *
     * @param dialog The actual dialog itself.
     */
    public abstract void adjustWarmupDialog(final DialogInterface dialog);

    /**
     * Operations to perform when the video player is ready.
     */
    public abstract void onPrepared();

    /**
     * Prepare the video data source. Depending on the device configuration (whether warm up exists
     * and what warm up setting the user chose), this method also handles action such as showing
     * dialogs, so be careful.
     */
    public void prepareDataSource() {
        boolean wifiOnly = preferencesService.isWifiOnly();
        boolean isConnected = connectivityService.isConnected(wifiOnly);
        if (isConnected) {
            // Without a warmup, the warmup setting is ignored and no dialog is shown.
            if (course.getWarmup() == null) {
                this.includeWarmup = false;
                loadVideoData();
            } else {
                switch (preferencesService.getWarmupSetting()) {
                    case ASK:
                        ViewAlertdialogWarmupBinding dialogBinding =
                                ViewAlertdialogWarmupBinding.inflate(getLayoutInflater(), videoView,
                                        false);
                        LinearLayout dialogLayout = dialogBinding.getRoot();

                        CheckBox remember = dialogBinding.viewAlertdialogWarmupRemember;

                        // The dialog cannot be cancelled, so the user must choose and loading
                        // begins only after a button press.
                        AlertDialog alertDialog = AlertDialogBuilder.buildDialog(this,
                                R.string.alert_dialog__ask_warmup__title,
                                R.string.alert_dialog__ask_warmup__message,
                                R.string.alert_dialog__ask_warmup__positive_button,
                                R.string.alert_dialog__ask_warmup__negative_button,
                                0,
                                (d, w) -> {
                                    switch (w) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            // Ticking the remember box saves the choice, so later
                                            // courses skip the dialog.
                                            if (remember.isChecked()) {
                                                preferencesService.setWarmupSetting(WarmupSetting.ALWAYS);
                                            }

                                            includeWarmup = true;
                                            loadVideoData();
                                            // Fullscreen is reapplied, because showing the dialog
                                            // brings the system bars back.
                                            enforceFullscreen();
                                            break;

                                        case DialogInterface.BUTTON_NEGATIVE:
                                            if (remember.isChecked()) {
                                                preferencesService.setWarmupSetting(WarmupSetting.NEVER);
                                            }

                                            includeWarmup = false;
                                            loadVideoData();
                                            enforceFullscreen();
                                            break;

                                        default:
                                            break;
                                    }
                                }
                        )
                                .setCancelable(false)
                                .setView(dialogLayout)
                                .create();

                        // Subclasses can style the dialog only once it is shown and its buttons
                        // exist.
                        alertDialog.setOnShowListener(d -> adjustWarmupDialog(d));
                        alertDialog.show();
                        break;

                    case NEVER:
                        this.includeWarmup = false;
                        loadVideoData();
                        break;

                    case ALWAYS:
                        this.includeWarmup = true;
                        loadVideoData();
                        break;

                    // Any other setting loads nothing, which leaves the player empty.
                    default:
                        break;
                }
            }
        } else {
            // With no suitable connection, only an OK dialog is shown, and pressing it closes the
            // player.
            AlertDialogBuilder.buildOkDialog(this,
                    R.string.alert_dialog__playback_failed_no_connection__title,
                    R.string.alert_dialog__playback_failed_no_connection__message,
                    (d, w) -> finishOnDialogButton(this, d, w)
            ).show();
        }
    }

    /**
     * Perform additional setup operations for the layout of the inherit activity.
     *
     * @param binding The view binding that contains data from inherit activities (because of
     *                different layout files).
     */
    public abstract void setupAdditionalContent(ViewBinding binding);

    //helper methods

    /**
     * Set the video source of the <code>VideoView</code> based on the user's preference.
     *
     * @param video The video whose sources shall be applied.
     */
    private void setVideoSource(Video video) {
        List<VideoSource> videoSources = video.getSources();
        // This assumes findVideoSource returns a non-null source for the streaming type, and its
        // muxed URL is played.
        String muxed = VideoService.getInstance()
                .findVideoSource(videoSources, DaggerBridge.getPreferencesService().getStreamingType())
                .getMuxed();

        videoView.setVideoURI(Uri.parse(muxed));
    }

    /**
     * Display a dialog in the event of a failed video load.
     */
    private void showLoadErrorDialog(Integer error) {
        DaggerBridge.getDialogService().showError(this, error);
    }

    private void finishFromDialog(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * Apply the default resolution.
     */
    private void selectDefaultResolution() {
        // The preferred height is the stored streaming resolution, for example 720.
        int resolutionPref = preferencesService.getStreamingResolution().getResolutionValue();

        Map<ExoMedia.RendererType, TrackGroupArray> availableTracks = videoView.getAvailableTracks();
        // Tracks can be null before the player knows them, and then onPrepared is skipped as well.
        if (availableTracks == null) {
            return;
        }

        Map<Integer, Pair<Integer, Integer>> resolutionMap = mapResolutions(availableTracks);
        // A preference of 1080 means "best available", so the highest height present is picked
        // even if that is above 1080.
        if (resolutionPref == MAX_RESOLUTION) {
            Optional<Integer> maxResolution = resolutionMap.keySet().stream()
                    .max(Integer::compare);

            if (maxResolution.isPresent()) {
                setResolution(resolutionMap, maxResolution.get(), MAX_RESOLUTION);
            } else {
                // An empty map tries 1080 itself, which then fails quietly.
                setResolution(resolutionMap, MAX_RESOLUTION);
            }
        } else {
            // Another preference tries that exact height, then 270, and otherwise keeps the
            // player's own choice.
            setResolution(resolutionMap, resolutionPref, MIN_RESOLUTION);
        }

        onPrepared();
    }

    /***
     * Map the resolution values to the corresponding {@link TrackGroupArray} and tracks.
     */
    private Map<Integer, Pair<Integer, Integer>> mapResolutions(
            Map<ExoMedia.RendererType, TrackGroupArray> availableTracks) {
        final Map<Integer, Pair<Integer, Integer>> resolutionMap = new HashMap<>();
        for (Map.Entry<ExoMedia.RendererType, TrackGroupArray> trackTypeTrackGroupArrayEntry : availableTracks.entrySet()) {
            final ExoMedia.RendererType trackType = trackTypeTrackGroupArrayEntry.getKey();
            if (trackType.equals(ExoMedia.RendererType.VIDEO)) {
                final TrackGroupArray trackGroupArray = trackTypeTrackGroupArrayEntry.getValue();
                for (int groupIndex = 0; groupIndex < trackGroupArray.length; groupIndex++) {
                    TrackGroup current = trackGroupArray.get(groupIndex);
                    for (int index = 0; index < current.length; index++) {
                        int height = current.getFormat(index).height;
                        // Heights are keyed by value, so duplicates across groups keep the last
                        // group and track index seen.
                        resolutionMap.put(height, new Pair<>(groupIndex, index));
                    }
                }
            }
        }

        return resolutionMap;
    }

    /**
     * Try to load the selected video resolution from the given resolution map. If no resolution
     * match can be found, the default resolution is used instead.
     *
     * @param resolutionMap      The resolution map to be used.
     * @param selectedResolution The selected resolution to be applied.
     * @param defaultResolution  The resolution to be used by default.
     */
    private void setResolution(final Map<Integer, Pair<Integer, Integer>> resolutionMap,
                               int selectedResolution, int defaultResolution) {
        // Only one fallback is tried, so if the default is also missing, no track is forced.
        if (!setResolution(resolutionMap, selectedResolution)) {
            setResolution(resolutionMap, defaultResolution);
        }
    }

    /**
     * Try to load the selected video resolution from the given resolution map.
     *
     * @param resolutionMap      The resolution map to be used.
     * @param selectedResolution The selected resolution to be applied.
     * @return <code>true</code> on success, otherwise <code>false</code>.
     */
    private boolean setResolution(final Map<Integer, Pair<Integer, Integer>> resolutionMap,
                                  int selectedResolution) {
        if (resolutionMap.containsKey(selectedResolution)) {
            Pair<Integer, Integer> resolution = resolutionMap.get(selectedResolution);
            // This guards against null pair members before they are unboxed into setTrack.
            if (resolution != null && resolution.first != null && resolution.second != null) {
                videoView.setTrack(ExoMedia.RendererType.VIDEO, resolution.first, resolution.second);
                return true;
            }
        }

        return false;
    }

    /**
     * Set the controls for the video player.
     */
    private void setupVideoControls() {
        videoControls = provideVideoControls();

        Drawable play = ContextCompat.getDrawable(this, R.drawable.media_cast_play);
        Drawable pause = ContextCompat.getDrawable(this, R.drawable.media_cast_pause);
        videoControls.setPlayPauseDrawables(play, pause);

        // This assumes the course and its coach are non-null, which fails for a missing course.
        videoControls.setTrainer(course.getCoach().getFullname());
        videoControls.setTitle(course.getTitle());
    }

    private void setupVideoView() {
        // Completion of the video completes the whole course.
        videoView.setOnCompletionListener(this::complete);
        videoView.setControls(videoControls);
        // The resolution is chosen only once the player is prepared, because tracks are unknown
        // before that.
        videoView.setOnPreparedListener(() -> applyDefaultResolution(this));
    }

    /**
     * Wrap the {@link BasePlayerActivity#selectDefaultResolution()} method.
     *
     * @param activity The player activity.
     */
    public static void applyDefaultResolution(final BasePlayerActivity activity) {
        activity.selectDefaultResolution();
    }

    /**
     * Wrap the {@link BasePlayerActivity#setVideoSource(Video)} method.
     *
     * @param activity The player activity.
     * @param video    The video whose sources shall be applied.
     */
    public static void applyVideoSource(final BasePlayerActivity activity, final Video video) {
        activity.setVideoSource(video);
    }

    /**
     * Wrap the {@link BasePlayerActivity#showLoadErrorDialog(Integer)} method.
     *
     * @param activity The player activity.
     * @param error    The error to be shown.
     */
    public static void showLoadError(final BasePlayerActivity activity, final Integer error) {
        activity.showLoadErrorDialog(error);
    }

    /**
     * Finish player activity.
     *
     * @param activity The player activity.
     * @param dialog   The dialog to be closed.
     * @param which    The button that was clicked.
     */
    public static void finishOnDialogButton(final BasePlayerActivity activity,
                                            final DialogInterface dialog, int which) {
        activity.finishFromDialog(dialog, which);
    }
}
