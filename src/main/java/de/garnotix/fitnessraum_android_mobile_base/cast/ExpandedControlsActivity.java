package de.garnotix.fitnessraum_android_mobile_base.cast;

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

/**
 * The full-screen controls of a cast course, opened from the Cast notification.
 */
public class ExpandedControlsActivity extends ExpandedControllerActivity {
}
