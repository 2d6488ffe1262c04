/*
 * Shows a non-cancelable dialog about stopping downloads, inside an activity whose window uses the
 * system alert type. A static flag records whether the activity is between onResume and onPause,
 * and other code can read it through isActivityVisible.
 */
package de.garnotix.fitnessraum_android_mobile_base;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import de.garnotix.fitnessraum_android_base.helper.AlertDialogBuilder;
import de.garnotix.fitnessraum_android_base.ui.DialogDismissListener;

import mobilebase.DialogListeners;
import mobilebase.R;

public class StopDownloadsAlertDialogActivity extends AppCompatActivity {
    /**
     * Static, so it is shared by all instances and keeps its value after the activity ends; it is
     * written only from lifecycle callbacks, which run on the main thread.
     */
    public static boolean visible = false;

    public static boolean isActivityVisible() {
        return visible;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

        // setCancelable(false) stops Back and outside touches from dismissing the dialog.
        final AlertDialog dialog = AlertDialogBuilder.buildDialog(this,
                R.string.alert_dialog__stop_downloads__title,
                R.string.alert_dialog__stop_downloads__message,
                0,
                R.string.alert_dialog__stop_downloads__negative_button,
                R.string.alert_dialog__stop_downloads__neutral_button,
                new DialogDismissListener(this, 2))
                .setCancelable(false).create();

        dialog.setOnShowListener(DialogListeners.onShowListener);

        dialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Cleared on pause, so the flag is false whenever the activity is not in the foreground,
        // including after it finishes.
        visible = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        visible = true;
    }
}
