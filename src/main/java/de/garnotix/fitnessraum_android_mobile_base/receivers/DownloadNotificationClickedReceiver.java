/*
 * Opens the stop-downloads dialog when the download notification is clicked, unless that dialog is
 * already showing.
 */
package de.garnotix.fitnessraum_android_mobile_base.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import de.garnotix.fitnessraum_android_mobile_base.StopDownloadsAlertDialogActivity;

public class DownloadNotificationClickedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("Receiver", "DownloadNotificationClickedReceiver onReceive(...)");
        // Skipping while the dialog is visible avoids stacking a second one on top.
        if (StopDownloadsAlertDialogActivity.isActivityVisible()) {
            return;
        }
        Intent stopDownloadsAlertDialog = new Intent(context, StopDownloadsAlertDialogActivity.class);
        // Starting an activity from a receiver's context requires the new-task flag.
        stopDownloadsAlertDialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(stopDownloadsAlertDialog);
    }
}
