package de.garnotix.fitnessraum_android_mobile_base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import dagger.hilt.android.HiltAndroidApp;

import net.mycreon.android.util.ApplicationProvider;

/**
 * The app's root: Hilt's singleton component lives here, and WorkManager starts from it on demand.
 */
@HiltAndroidApp(Application.class)
public class App extends Hilt_App implements Configuration.Provider {

    @Override
    public void onCreate() {
        // Set before super.onCreate so that Hilt injection, and anything it starts, can already
        // reach the application through ApplicationProvider.
        ApplicationProvider.APPLICATION = this;
        super.onCreate();
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // Work runs in the app's main process, which is named after the package.
        return new Configuration.Builder().setDefaultProcessName(getPackageName()).build();
    }
}
