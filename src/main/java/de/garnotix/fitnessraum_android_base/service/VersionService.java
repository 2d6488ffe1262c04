/*
 * Writes the running app's version code into the shared preferences under pref.version.code; the
 * lazily created singleton holds no state of its own.
 */
package de.garnotix.fitnessraum_android_base.service;

import de.garnotix.fitnessraum_android_base.helper.DeviceHelper;

import net.mycreon.android.preferences.service.SharedPreferencesService;
import net.mycreon.android.util.ApplicationProvider;

/**
 * Records which version of the app runs.
 */
public class VersionService {

    public static final String PREF_VERSION_CODE = "pref.version.code";

    private static VersionService instance;

    public static synchronized VersionService getInstance() {
        if (instance == null) {
            instance = new VersionService();
        }
        return instance;
    }

    /**
     * Store the version code of the running app.
     */
    public void handleVersionUpdate() {
        // The code is stored as a decimal string, and each call replaces the previous value.
        new SharedPreferencesService(ApplicationProvider.APPLICATION)
                .persist(PREF_VERSION_CODE, String.valueOf(DeviceHelper.getAppVersionCode()));
    }
}
