package de.garnotix.fitnessraum_android_base.service;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.mycreon.android.preferences.service.SharedPreferencesService;

/**
 * Moves data that older versions of the app stored under other keys.
 */
@Singleton
public class LegacyService {

    private static final String LEGACY_EMAIL = "email";
    private static final String LEGACY_TOKEN = "token";

    private final SharedPreferencesService sharedPreferencesService;

    @Inject
    public LegacyService(SharedPreferencesService sharedPreferencesService) {
        this.sharedPreferencesService = sharedPreferencesService;
    }

    /**
     * Move the credentials stored under the legacy keys to the keys of the {@link LoginService}.
     */
    public void migrateCredentials() {
        move(sharedPreferencesService, LEGACY_EMAIL, LoginService.PREF_EMAIL);
        move(sharedPreferencesService, LEGACY_TOKEN, LoginService.PREF_TOKEN);
    }

    /**
     * Move a value from its legacy key to its current one; nothing happens without one.
     */
    public static void move(SharedPreferencesService preferences, String legacyKey, String key) {
        // A null default marks "nothing stored", so even an empty string is moved.
        String value = preferences.retrieveString(legacyKey, null);
        if (value != null) {
            // The new key is written before the old one is cleared, so an interruption leaves the
            // value in both places rather than losing it. Any value already under the new key is
            // overwritten.
            preferences.persist(key, value);
            // The cast picks the String overload of persist for the null.
            preferences.persist(legacyKey, (String) null);
        }
    }
}
