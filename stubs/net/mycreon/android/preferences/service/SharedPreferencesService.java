/*
 * Stand-in for the maker's net.mycreon library, which no registry serves: stores values in the
 * app's default SharedPreferences.
 */
package net.mycreon.android.preferences.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPreferencesService {

    private final SharedPreferences preferences;

    public SharedPreferencesService(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean retrieveBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public String retrieveString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void persist(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * A null value removes the key.
     */
    public void persist(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
