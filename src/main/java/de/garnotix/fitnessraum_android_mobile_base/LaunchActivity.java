/*
 * Runs at app launch: it handles version updates and migrates stored credentials, rating and
 * subscription data, then posts a launch callback and shows the launch layout. Its services come
 * from DaggerBridge in the field initializers. routeAfterSync either logs out, when the sync
 * service reports that a sync is required, or opens MainActivity and closes this screen.
 */
package de.garnotix.fitnessraum_android_mobile_base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import de.garnotix.fitnessraum_android_base.helper.DaggerBridge;
import de.garnotix.fitnessraum_android_base.helper.FixHelper;
import de.garnotix.fitnessraum_android_base.preferences.PreferencesService;
import de.garnotix.fitnessraum_android_base.service.FrConnectivityService;
import de.garnotix.fitnessraum_android_base.service.LegacyService;
import de.garnotix.fitnessraum_android_base.service.LoginService;
import de.garnotix.fitnessraum_android_base.service.SubscriptionService;
import de.garnotix.fitnessraum_android_base.service.VersionService;
import de.garnotix.fitnessraum_android_base.sync.SyncService;

import services.RatingService;

import net.mycreon.android.api.service.UserService;

import mobilebase.BaseActivity;
import mobilebase.LaunchCallback;
import mobilebase.R;

public class LaunchActivity extends BaseActivity {
    public static final int REQUEST_CODE = 0;
    public FrConnectivityService connectivityService = DaggerBridge.getConnectivityService();
    public LoginService loginService = DaggerBridge.getLoginService();
    public PreferencesService preferencesService = DaggerBridge.getPreferencesService();
    public UserService userService;
    public FixHelper fixHelper = DaggerBridge.getFixHelper();
    public LegacyService legacyService = DaggerBridge.getLegacyService();

    public final void navigateAndFinish(final Class target) {
        // Finishing right after starting the target removes the launch screen from the back stack,
        // so Back does not return to it.
        startActivity(new Intent(this, target));
        finish();
    }

    public final void routeAfterSync() {
        if (SyncService.getInstance().mustSync()) {
            loginService.logout(new LaunchCallback(this, 4));
        } else {
            navigateAndFinish(MainActivity.class);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The update handling and migrations run synchronously before the callback is posted, so
        // anything the posted callback reads has already been migrated.
        VersionService.getInstance().handleVersionUpdate();

        legacyService.migrateCredentials();
        RatingService.getInstance().migrateRating();
        SubscriptionService.getInstance().migrateSubscriptionData();

        // A Handler created on this thread defers the callback until onCreate has returned, so the
        // content view is already set when the callback runs.
        new Handler().post(new LaunchCallback(this, 0));

        setContentView(R.layout.activity_launch);
    }

}
