/*
 * Shows a plain alert that a subscription is needed, with a message given by the caller.
 */
package dialogs;

import android.app.Activity;
import android.app.AlertDialog;

import mobilebase.R;

/**
 * Dialogs about the subscription.
 */
public class SubscriptionDialogs {

    public static void showSubcriptionNeededDialog(Activity activity, String message) {
        // The OK button has no listener, so tapping it only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.subscription_needed_title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
