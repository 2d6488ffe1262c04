/*
 * Dagger module installed in the singleton component that supplies FixHelper, built from the
 * injected preferences service.
 */
package de.garnotix.fitnessraum_android_base.helper;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import net.mycreon.android.preferences.service.SharedPreferencesService;

@Module
@InstallIn(SingletonComponent.class)
public abstract class FrHelperModule {

    /**
     * This method carries no scope annotation, so each request calls it again and gets a new
     * FixHelper.
     */
    @Provides
    public static FixHelper provideFixHelper(SharedPreferencesService sharedPreferencesService) {
        return new FixHelper(sharedPreferencesService);
    }

}
