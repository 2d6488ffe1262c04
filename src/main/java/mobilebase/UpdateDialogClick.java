/*
 * Handles the buttons of the update dialog, chosen by type: 0 opens the store page of Google Play
 * services, 1 hides the cast button and its overlay.
 */
package mobilebase;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import de.garnotix.fitnessraum_android_mobile_base.PlayerActivity;

import widget.PlayerVideoControls;

/**
 * The buttons of the dialog that asks to update Google Play services.
 */
public class UpdateDialogClick implements DialogInterface.OnClickListener {

    /**
     * A market: URI, opened with ACTION_VIEW by whichever app handles that scheme.
     */
    private static final String PLAY_SERVICES_PAGE =
            "market://details?id=com.google.android.gms";

    private final PlayerActivity activity;
    private final int type;

    public UpdateDialogClick(PlayerActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0:
                // It is started from the activity itself, so no new-task flag is needed.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_SERVICES_PAGE)));
                break;

            case 1:
                ((PlayerVideoControls) activity.videoControls).hideMediaButton(true);
                break;

            default:
                break;
        }
    }
}
