/*
 * Connectivity check that BasePlayerActivity calls with the user's Wi-Fi-only preference before it
 * loads video.
 */
package de.garnotix.fitnessraum_android_base.service;

public interface FrConnectivityService {

    boolean isConnected(boolean wifiOnly);
}
