/*
 * A Runnable that runs one of the player's two polls, picked by type: 0 refreshes the media
 * button's visibility, 1 refreshes the cast status; other types do nothing.
 */
package mobilebase;

import de.garnotix.fitnessraum_android_mobile_base.PlayerActivity;

/**
 * The player's polls, posted again and again.
 */
public class PlayerActions implements Runnable {

    private final PlayerActivity activity;
    private final int type;

    public PlayerActions(PlayerActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                activity.updateMediaButtonVisibility();
                break;

            case 1:
                activity.refreshCastStatus();
                break;

            default:
                break;
        }
    }
}
