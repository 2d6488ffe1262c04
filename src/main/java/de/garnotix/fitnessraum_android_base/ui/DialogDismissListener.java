package de.garnotix.fitnessraum_android_base.ui;

import android.app.Activity;
import android.content.DialogInterface;

import downloads.DownloadHelper;
import downloads.PdfDownloadHelper;

/**
 * Handles the buttons of a dialog that its activity only hosts, and closes that activity.
 */
public class DialogDismissListener implements DialogInterface.OnClickListener {

    private final Activity activity;
    private final int type;

    public DialogDismissListener(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (type) {
            // Only type 2 is handled; any other type neither acts nor closes the activity.
            case 2:
                // The stop-downloads dialog: stop removes every active download, continue keeps
                // them.
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    // Both the video downloads and the PDF downloads are stopped.
                    DownloadHelper.stopDownloads(activity);
                    PdfDownloadHelper.stopDownloads(activity);
                }
                // Every button of this dialog closes the activity, since the activity exists only
                // to show it.
                activity.finish();
                break;

            default:
                break;
        }
    }
}
