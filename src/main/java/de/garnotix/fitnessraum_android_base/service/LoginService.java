package de.garnotix.fitnessraum_android_base.service;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.mycreon.android.preferences.service.SharedPreferencesService;

/**
 * Keeps the credentials of the logged-in user.
 */
@Singleton
public class LoginService {

    public static final String PREF_EMAIL = "pref.login.email";
    public static final String PREF_TOKEN = "pref.login.token";

    private final SharedPreferencesService sharedPreferencesService;

    @Inject
    public LoginService(SharedPreferencesService sharedPreferencesService) {
        this.sharedPreferencesService = sharedPreferencesService;
    }

    /**
     * Forget the stored credentials, then run the callback.
     *
     * @param callback What to do once the user is logged out.
     */
    public void logout(Runnable callback) {
        // The casts pick the String overload of persist for the nulls.
        sharedPreferencesService.persist(PREF_EMAIL, (String) null);
        sharedPreferencesService.persist(PREF_TOKEN, (String) null);
        // Runs on the calling thread only after both keys are written; a null callback throws
        // after the credentials are already gone.
        callback.run();
    }
}
