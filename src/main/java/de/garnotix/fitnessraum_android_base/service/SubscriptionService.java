package de.garnotix.fitnessraum_android_base.service;

import net.mycreon.android.preferences.service.SharedPreferencesService;
import net.mycreon.android.util.ApplicationProvider;

/**
 * Knows the user's subscription, which the billing flow stores as the time it is paid until.
 */
public class SubscriptionService {

    public static final String PREF_SUBSCRIPTION_VALID_UNTIL = "pref.subscription.valid_until";
    private static final String LEGACY_SUBSCRIPTION_VALID_UNTIL = "subscription_valid_until";

    private static SubscriptionService instance;

    public static synchronized SubscriptionService getInstance() {
        if (instance == null) {
            instance = new SubscriptionService();
        }
        return instance;
    }

    /**
     * @return <code>true</code> while the stored subscription is paid for.
     */
    public boolean hasActiveSubscription() {
        String validUntil = preferences().retrieveString(PREF_SUBSCRIPTION_VALID_UNTIL, null);
        // The value is epoch milliseconds stored as text. A value equal to now counts as expired,
        // and non-numeric text throws NumberFormatException.
        return validUntil != null && Long.parseLong(validUntil) > System.currentTimeMillis();
    }

    /**
     * Move the subscription stored under the legacy key to the current one.
     */
    public void migrateSubscriptionData() {
        // A value under the legacy key overwrites the current one, and the legacy key is then
        // cleared.
        LegacyService.move(preferences(), LEGACY_SUBSCRIPTION_VALID_UNTIL, PREF_SUBSCRIPTION_VALID_UNTIL);
    }

    private static SharedPreferencesService preferences() {
        // A new instance on each call, built from the application, so this class works without
        // Hilt.
        return new SharedPreferencesService(ApplicationProvider.APPLICATION);
    }
}
