/*
 * Stand-in for Google Play services with Cast: neither Google's services app nor a Cast device
 * runs here, and the served Cast SDK only talks to that app.
 */
package com.google.android.gms.cast;

public class MediaStatus {

    public static final int PLAYER_STATE_IDLE = 1;
    public static final int PLAYER_STATE_PLAYING = 2;

    public static final int IDLE_REASON_NONE = 0;
    public static final int IDLE_REASON_FINISHED = 1;
}
