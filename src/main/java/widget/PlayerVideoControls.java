package widget;

import android.content.Context;
import android.view.View;

import androidx.mediarouter.app.MediaRouteButton;

import de.garnotix.fitnessraum_android_base.widget.AutoResizeTextView;
import de.garnotix.fitnessraum_android_base.widget.BaseCustomVideoControls;

import java.util.Locale;

import mobilebase.R;

/**
 * The controls of the mobile player: those of the base, a media route button for casting, with
 * an overlay that takes its taps, and the countdown of the time left.
 */
public class PlayerVideoControls extends BaseCustomVideoControls {

    private final MediaRouteButton mediaRouteButton;
    private final View mediaButtonOverlay;
    /**
     * Not set by the constructor; setCountdownTimer must run before updateCountdown.
     */
    private AutoResizeTextView countdownTimer;

    public PlayerVideoControls(Context context) {
        super(context, R.layout.view_player_controls);
        mediaRouteButton = findViewById(R.id.controls_media_route_button);
        mediaButtonOverlay = findViewById(R.id.controls_media_button_overlay);
    }

    public MediaRouteButton getMediaRouteButton() {
        return mediaRouteButton;
    }

    public View getMediaButtonOverlay() {
        return mediaButtonOverlay;
    }

    public void hideMediaButton(boolean hide) {
        // Button and overlay are hidden together, so the overlay never takes taps meant for a
        // hidden button.
        int visibility = hide ? GONE : VISIBLE;
        mediaRouteButton.setVisibility(visibility);
        mediaButtonOverlay.setVisibility(visibility);
    }

    public void setCountdownTimer(AutoResizeTextView countdownTimer) {
        this.countdownTimer = countdownTimer;
    }

    /**
     * Show the time left, as minutes:seconds.
     */
    public void updateCountdown(long remainingMs) {
        // A negative remainder shows as 0:00. E.g. 125400 ms → 125 s → 2:05.
        long seconds = Math.max(0, remainingMs) / 1000;
        // Locale.ROOT keeps ASCII digits. Minutes are not capped, e.g. 3725 s → 62:05.
        countdownTimer.setText(String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60));
    }
}
