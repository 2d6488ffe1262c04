package mobilebase;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

import androidx.core.content.ContextCompat;

/**
 * Listeners shared by the app's dialogs.
 */
public class DialogListeners {

    /**
     * Gives the buttons of an alert dialog the app's colour.
     */
    public static final DialogInterface.OnShowListener onShowListener = dialog -> {
        // Must be attached to an android.app.AlertDialog; any other dialog fails this cast.
        AlertDialog alertDialog = (AlertDialog) dialog;
        int color = ContextCompat.getColor(alertDialog.getContext(), R.color.dialog_button);
        // Checks all three buttons. getButton returns null for a button the dialog lacks, and that
        // button is skipped.
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE,
                DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
            Button button = alertDialog.getButton(which);
            if (button != null) {
                button.setTextColor(color);
            }
        }
    };
}
