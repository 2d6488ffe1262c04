/*
 * Tells Hilt, for the app-wide singleton component, which implementation backs the connectivity
 * service and how to build one shared preferences service from the application context.
 */
package de.garnotix.fitnessraum_android_mobile_base;

import android.content.Context;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.hilt.components.SingletonComponent;

import de.garnotix.fitnessraum_android_base.service.FrConnectivityService;
import de.garnotix.fitnessraum_android_base.service.FrConnectivityServiceImplementation;

import javax.inject.Singleton;

import net.mycreon.android.preferences.service.SharedPreferencesService;

@Module
@InstallIn(SingletonComponent.class)
public abstract class AppModule {

    /**
     * Binds rather than provides: Hilt builds the implementation itself and hands it out wherever
     * the interface is injected.
     */
    @Binds
    public abstract FrConnectivityService bindConnectivityService(
            FrConnectivityServiceImplementation implementation);

    @Provides
    @Singleton
    public static SharedPreferencesService provideSharedPreferencesService(
            @ApplicationContext Context context) {
        // The application context is used because the instance lives as long as the app.
        return new SharedPreferencesService(context);
    }
}
