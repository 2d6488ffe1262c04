package de.garnotix.fitnessraum_android_base.ui;

import androidx.lifecycle.ViewModel;

/**
 * The player's state that outlives its activity: whether to stop polling the cast status.
 */
public class PlayerViewModel extends ViewModel {

    /**
     * Starts false, so a new view model polls until something sets it true.
     */
    private boolean stopCheckingCastStatus;

    public boolean isStopCheckingCastStatus() {
        return stopCheckingCastStatus;
    }

    public void setStopCheckingCastStatus(boolean stopCheckingCastStatus) {
        this.stopCheckingCastStatus = stopCheckingCastStatus;
    }
}
