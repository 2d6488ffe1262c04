/*
 * Keeps one process-wide link to the current player activity, set by attach and cleared by detach,
 * so other code can end the cast session. endCastSession does nothing while no activity is
 * attached.
 */
package de.garnotix.fitnessraum_android_mobile_base.cast;

import de.garnotix.fitnessraum_android_mobile_base.PlayerActivity;

public class CastBridge {

    private PlayerActivity playerActivity;

    private static CastBridge INSTANCE;

    private CastBridge() {
    }

    public static CastBridge getInstance() {
        if (INSTANCE == null) {
            synchronized (CastBridge.class){
                if (INSTANCE == null) INSTANCE = new CastBridge();
            }
        }
        return INSTANCE;
    }

    public void attach(PlayerActivity playerActivity) {
        this.playerActivity = playerActivity;
    }

    public void detach() {
        this.playerActivity = null;
    }

    public void endCastSession() {
        // Reading the field once means a detach between the null check and the call cannot make it
        // null.
        PlayerActivity playerActivity = this.playerActivity;
        if (playerActivity != null) {
            playerActivity.endCurrentSession();
        }
    }
}
