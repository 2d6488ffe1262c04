/*
 * Stand-in for Google Play services with Cast: neither Google's services app nor a Cast device
 * runs here, and the served Cast SDK only talks to that app.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;

import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaRouteSelector;

import com.google.android.gms.cast.CastMediaControlIntent;

public class CastButtonFactory {

    /**
     * Let the button look for the Cast devices that run the app's receiver.
     */
    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
        String applicationId = CastContext.getSharedInstance(context).getCastOptions()
                .getReceiverApplicationId();
        button.setRouteSelector(new MediaRouteSelector.Builder()
                .addControlCategory(CastMediaControlIntent.categoryForCast(applicationId))
                .build());
    }
}
