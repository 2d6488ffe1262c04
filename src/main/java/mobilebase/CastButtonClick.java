package mobilebase;

import android.view.View;

import androidx.mediarouter.app.MediaRouteButton;

import de.garnotix.fitnessraum_android_mobile_base.PlayerActivity;

/**
 * Passes a tap on the overlay of the media route button on to the button.
 */
public class CastButtonClick implements View.OnClickListener {

    private final PlayerActivity activity;
    private final MediaRouteButton mediaRouteButton;
    private final int type;

    public CastButtonClick(PlayerActivity activity, MediaRouteButton mediaRouteButton, int type) {
        this.activity = activity;
        this.mediaRouteButton = mediaRouteButton;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        // Only type 0 forwards the tap. Any other type ignores it.
        if (type == 0) {
            // The overlay covers the button, so this makes a tap on it open the route chooser as a
            // direct tap would.
            mediaRouteButton.performClick();
        }
    }
}
