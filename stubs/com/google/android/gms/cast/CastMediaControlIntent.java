/*
 * Stand-in for Google Play services with Cast: neither Google's services app nor a Cast device
 * runs here, and the served Cast SDK only talks to that app.
 */
package com.google.android.gms.cast;

public class CastMediaControlIntent {

    public static final String DEFAULT_MEDIA_RECEIVER_APPLICATION_ID = "CC1AD845";

    /**
     * @return the media route category of the Cast devices that run the given receiver.
     */
    public static String categoryForCast(String applicationId) {
        return "com.google.android.gms.cast.CATEGORY_CAST/" + applicationId;
    }
}
