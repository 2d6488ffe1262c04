package de.garnotix.fitnessraum_android_base.service;

import android.app.Activity;
import android.app.AlertDialog;

import de.garnotix.fitnessraum_android_base.R;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Shows the app's dialogs.
 */
@Singleton
public class DialogService {

    @Inject
    public DialogService() {
    }

    /**
     * Show an error dialog.
     *
     * @param activity The activity to show it in.
     * @param code     The HTTP status of the failed request, or a negative code for a network
     *                 failure.
     */
    public void showError(Activity activity, Integer code) {
        // The code is a format argument, so the message string needs a placeholder for it; a null
        // code is printed as "null".
        new AlertDialog.Builder(activity)
                .setTitle(R.string.alert_dialog__error__title)
                .setMessage(activity.getString(R.string.alert_dialog__error__message, code))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
