/*
 * Plays a course video on the phone and links playback to Google Cast. Subclass hooks supply the
 * PlayerBinding views and PlayerVideoControls, and a downloaded local file is chosen over the
 * streamed source. On completion the activity either opens VideoCompletedActivity or shows a
 * subscription dialog. Two self-reposting main-thread loops follow cast state: one shows or hides
 * the media button every second, and the other passes the cast state to a callback until the view
 * model's stop flag is set. onDestroy ends the cast session, detaches the cast bridge and sets
 * that flag.
 */
package de.garnotix.fitnessraum_android_mobile_base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import de.garnotix.fitnessraum_android_base.helper.DaggerBridge;
import de.garnotix.fitnessraum_android_base.service.SubscriptionService;
import de.garnotix.fitnessraum_android_base.service.VideoService;
import de.garnotix.fitnessraum_android_base.service.CastFunctions;
import de.garnotix.fitnessraum_android_base.service.StatusConsumer;
import de.garnotix.fitnessraum_android_base.sync.SyncCallbacks;
import de.garnotix.fitnessraum_android_base.ui.BasePlayerActivity;
import de.garnotix.fitnessraum_android_base.widget.AutoResizeTextView;
import de.garnotix.fitnessraum_android_base.widget.BaseCustomVideoControls;
import de.garnotix.fitnessraum_android_mobile_base.cast.CastBridge;

import services.RatingService;
import services.DownloadService;

import java.util.Optional;

import dialogs.SubscriptionDialogs;

import net.mycreon.android.util.Resources;

import mobilebase.PlayerActions;
import mobilebase.PlayerCallbacks;
import mobilebase.PlayerProgressListener;
import mobilebase.CastButtonClick;
import mobilebase.UpdateDialogClick;
import mobilebase.R;
import databinding.PlayerBinding;
import widget.PlayerVideoControls;

public class PlayerActivity extends BasePlayerActivity {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Progress listener created together with the activity and bound to it, so a remote media
     * client can report playback progress back to this instance.
     */
    public final RemoteMediaClient.ProgressListener progressListener = new PlayerProgressListener(this);

    /**
     * Ends the current cast session through the session manager; if any step of the optional chain
     * yields no value, nothing is ended.
     */
    public void endCurrentSession() {
        getCastContext()
                .map(CastFunctions.getSessionManager)
                .ifPresent(SyncCallbacks.endSession);
    }


    /**
     * Polls the cast state every 200 ms until the view model's stop flag is set or the activity is
     * finishing or destroyed; onDestroy sets that flag to end the loop.
     */
    public final void refreshCastStatus() {
        if (isFinishing() || isDestroyed())
            return;

        // The cast state is looked up again on every pass, so the consumer sees changes made
        // between polls; the first pass that finds the flag set posts nothing further.
        if (!playerViewModel.isStopCheckingCastStatus()) {
            getCastContext()
                    .map(CastFunctions.getCastState)
                    .ifPresent(new PlayerCallbacks(this, 1));

            new Handler(Looper.getMainLooper()).postDelayed(new PlayerActions(this, 1), 200);
        }
    }

    public final Optional<CastContext> getCastContext() {
        // Optional.of throws if getSharedInstance returns null, so this optional is never empty;
        // the later map steps in callers can still produce an empty result.
        return Optional.of(CastContext.getSharedInstance(this));
    }

    public final Optional<RemoteMediaClient> getRemoteMediaClient() {
        // Walks from the cast context to the session manager, the current session and its remote
        // media client; any step that yields null leaves the result empty.
        return getCastContext()
                .map(CastFunctions.getSessionManager)
                .map(CastFunctions.getCurrentSession)
                .map(CastFunctions.getRemoteMediaClient);
    }

    public final void updateMediaButtonVisibility() {
        if (isFinishing() || isDestroyed()) return;

        final Optional<Integer> castStateOptional = getCastContext()
                .map(CastFunctions.getCastState);

        // Hides the button when no cast state is known or the state is NO_DEVICES_AVAILABLE; every
        // other state shows it.
        final boolean hide = !castStateOptional.isPresent() || castStateOptional.get() == CastState.NO_DEVICES_AVAILABLE;

        ((PlayerVideoControls) videoControls).hideMediaButton(hide);

        // Re-posts itself every second, so the button tracks device availability; the isFinishing
        // and isDestroyed checks above end the loop.
        new Handler(Looper.getMainLooper()).postDelayed(new PlayerActions(this, 0), 1000);
    }

    public final void setLoadingVisible(final boolean visible) {
        // The loading view may be missing from the layout, hence the null check; the play button
        // is shown exactly when loading is hidden, so setLoadingVisible(true) shows loading and
        // hides play.
        final View loadingView = findViewById(R.id.activity_player__loading);
        if (loadingView != null) {
            loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        videoControls.showPlayButton(!visible);
    }

    public final void loadCourseVideo() {
        // Loading is shown before the request starts; the course id and the warm-up flag choose
        // which video is loaded.
        setLoadingVisible(true);
        VideoService.getInstance().loadVideo(courseId, includeWarmup, false,
                new PlayerCallbacks(this, 4), new PlayerCallbacks(this, 5));
    }

    @Override
    public void adjustWarmupDialog(final DialogInterface dialog) {
        // Casts to android.app.AlertDialog, so the dialog passed in must be of that type; the
        // negative button keeps its wrap-content size and gains a 20 px right margin.
        final Button negativeButton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 20, 0);
        negativeButton.setLayoutParams(layoutParams);
    }

    @Override
    public void complete() {
        // Without an active subscription, no view is registered for rating and the completion
        // screen is not opened; the subscription dialog is shown instead.
        if (SubscriptionService.getInstance().hasActiveSubscription()) {
            RatingService.getInstance().registerCourseViewForRating();

            startActivity(new Intent(this, VideoCompletedActivity.class)
                    .putExtra("course_id", courseId)
                    .putExtra("with_warmup", includeWarmup));
        } else {
            SubscriptionDialogs.showSubcriptionNeededDialog(this, Resources.getString(R.string.player__no_subscription__message));
        }

        // Runs in both branches, so the player always closes on completion.
        finish();
    }

    @Override
    public void onDestroy() {
        // Ends the session and sets the stop flag before super.onDestroy; setting the flag stops
        // refreshCastStatus from posting its next pass.
        endCurrentSession();
        CastBridge.getInstance().detach();
        playerViewModel.setStopCheckingCastStatus(true);

        super.onDestroy();
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            // Fullscreen is reapplied every time the window regains focus, so it is restored once
            // focus returns.
            enforceFullscreen();
        }
    }

    @Override
    public void prepareDataSource() {
        // A downloaded course plays from its local file path; otherwise the base class sets the
        // source.
        if (DownloadService.getInstance().isDownload(courseId)) {
            final String filepath = DownloadService.getInstance().getFilepath(courseId);
            videoView.setVideoPath(filepath);
        } else {
            super.prepareDataSource();
        }
    }

    @Override
    public LinearLayout provideTimerView(final ViewBinding binding) {
        return ((PlayerBinding) binding).timerLayout;
    }

    @Override
    public BaseCustomVideoControls provideVideoControls() {
        return new PlayerVideoControls(this);
    }

    @Override
    public VideoView provideVideoView(final ViewBinding binding) {
        return ((PlayerBinding) binding).videoView;
    }

    @Override
    public ViewBinding provideViewBinding(final LayoutInflater inflater) {
        return PlayerBinding.inflate(inflater);
    }

    @Override
    public void setupAdditionalContent(final ViewBinding binding) {
        boolean googleServicesAvailable;

        // When cast is turned off in preferences, the media button is hidden and Play services are
        // not checked; the timer setup at the end runs in either case.
        if (DaggerBridge.getPreferencesService().isCastDeactivated()) {
            ((PlayerVideoControls) videoControls).hideMediaButton(true);
        } else if (!DaggerBridge.getPreferencesService().isCastDeactivated()) {
            // Only SUCCESS counts as available; any other result, such as a version that needs
            // updating, shows the update dialog and skips the cast button setup.
            googleServicesAvailable = GoogleApiAvailability
                    .getInstance()
                    .isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS;

            if (!googleServicesAvailable) {
                new androidx.appcompat.app.AlertDialog.Builder(this)
                        .setTitle(R.string.update_necessary_title)
                        .setMessage(Resources.getString(R.string.update_necessary_message))
                        .setPositiveButton(Resources.getString(R.string.update_necessary_button_positive),
                                new UpdateDialogClick(this, 0))
                        .setNegativeButton(getString(R.string.update_necessary_button_negative),
                                new UpdateDialogClick(this, 1)).show();
            }

            if (googleServicesAvailable) {
                final MediaRouteButton mediaRouteButton = ((PlayerVideoControls) videoControls)
                        .getMediaRouteButton();
                final View touchOverlayView = ((PlayerVideoControls) videoControls).getMediaButtonOverlay();

                // Wires the route button to Cast, and sends taps on the overlay view to a
                // CastButtonClick bound to that route button.
                CastButtonFactory.setUpMediaRouteButton(this, mediaRouteButton);

                touchOverlayView.setOnClickListener(
                        new CastButtonClick(this, mediaRouteButton, 0));

                // Hands the shared cast context to a PlayerCallbacks consumer; this runs only when
                // Play services are available.
                getCastContext().ifPresent(new PlayerCallbacks(this, 0));
            }
        }
        AutoResizeTextView timerText = ((PlayerBinding) binding).timerText;
        ((PlayerVideoControls) videoControls).setCountdownTimer(timerText);
    }

    /**
     * Receives status updates from a remote media client and passes the current player state to a
     * StatusConsumer; when no remote media client can be reached, the consumer is not called.
     */
    public class CastStatusCallback extends RemoteMediaClient.Callback {
        @Override
        public void onStatusUpdated() {
            super.onStatusUpdated();

            getRemoteMediaClient().map(CastFunctions.getPlayerState)
                    .ifPresent(new StatusConsumer(this, 1));
        }

    }

}
