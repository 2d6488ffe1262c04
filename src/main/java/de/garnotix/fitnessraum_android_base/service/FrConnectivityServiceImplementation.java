/*
 * Decides connectivity from the system ConnectivityManager's active network each time isConnected
 * is called; nothing is cached.
 */
package de.garnotix.fitnessraum_android_base.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import dagger.hilt.android.qualifiers.ApplicationContext;

import javax.inject.Inject;

/**
 * Answers from the device's active network.
 */
public class FrConnectivityServiceImplementation implements FrConnectivityService {

    private final Context context;

    @Inject
    public FrConnectivityServiceImplementation(@ApplicationContext Context context) {
        this.context = context;
    }

    @Override
    public boolean isConnected(boolean wifiOnly) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives false. With wifiOnly true a connected mobile network also gives
        // false, while wifiOnly false accepts any connected network type.
        return networkInfo != null && networkInfo.isConnected()
                && (!wifiOnly || networkInfo.getType() == ConnectivityManager.TYPE_WIFI);
    }
}
