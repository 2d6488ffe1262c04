/*
 * Receives the remote player's progress and shows the time left on the player's controls.
 */
package mobilebase;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import de.garnotix.fitnessraum_android_mobile_base.PlayerActivity;

import widget.PlayerVideoControls;

/**
 * Feeds the progress of the remote player into the player's countdown.
 */
public class PlayerProgressListener implements RemoteMediaClient.ProgressListener {

    private final PlayerActivity activity;

    public PlayerProgressListener(PlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Time left is duration minus progress; for example 600000 and 150000 ms give 450000 ms, which
     * shows as 7:30.
     */
    @Override
    public void onProgressUpdated(long progressMs, long durationMs) {
        ((PlayerVideoControls) activity.videoControls).updateCountdown(durationMs - progressMs);
    }
}
