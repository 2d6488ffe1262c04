/*
 * Shows the main layout on the shared base activity; super.onCreate runs first, so the base is set
 * up before inflation.
 */
package de.garnotix.fitnessraum_android_mobile_base;

import android.os.Bundle;

import mobilebase.BaseActivity;
import mobilebase.R;

/**
 * The main screen, reached after the start.
 */
public class MainActivity extends BaseActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
