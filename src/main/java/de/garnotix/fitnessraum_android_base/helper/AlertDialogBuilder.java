package de.garnotix.fitnessraum_android_base.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Builds the app's alert dialogs from string resources.
 */
public class AlertDialogBuilder {

    /**
     * Build a dialog; a button whose text resource is 0 is left out.
     *
     * @param listener Gets the clicks of all buttons.
     */
    public static AlertDialog.Builder buildDialog(Context context, int title, int message,
                                                  int positiveButton, int negativeButton,
                                                  int neutralButton,
                                                  DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message);
        // Android never hands out 0 as a resource ID, so 0 can mark a button that is left out.
        if (positiveButton != 0) {
            // One listener serves all three buttons and tells them apart by the which argument,
            // such as BUTTON_POSITIVE.
            builder.setPositiveButton(positiveButton, listener);
        }
        if (negativeButton != 0) {
            builder.setNegativeButton(negativeButton, listener);
        }
        if (neutralButton != 0) {
            builder.setNeutralButton(neutralButton, listener);
        }
        // Returned unshown, so callers can change the builder before calling show().
        return builder;
    }

    /**
     * Build a dialog with an OK button only.
     */
    public static AlertDialog.Builder buildOkDialog(Context context, int title, int message,
                                                    DialogInterface.OnClickListener listener) {
        // Only a positive button, labelled with the platform's OK string; negative and neutral are
        // 0.
        return buildDialog(context, title, message, android.R.string.ok, 0, 0, listener);
    }
}
