/*
 * Tracks, with two boolean preferences, whether the courses sync fix still has to run. Callers ask
 * needsCoursesSyncFix and call markCoursesSyncFixDone once the fix has been applied.
 */
package de.garnotix.fitnessraum_android_base.helper;

import javax.inject.Inject;

import net.mycreon.android.preferences.service.SharedPreferencesService;

public class FixHelper {

    private final static String PREF_2020_COURSES_SYNC_FIX_DONE = "pref.2020-courses-sync-fix.done";
    private final static String PREF_2021_COURSES_SYNC_FIX_DONE = "pref.2021-courses-sync-fix.done";

    private final SharedPreferencesService sharedPreferencesService;

    @Inject
    public FixHelper(SharedPreferencesService sharedPreferencesService) {
        this.sharedPreferencesService = sharedPreferencesService;
    }

    public boolean needsCoursesSyncFix() {
        boolean fix2020Done = sharedPreferencesService
                .retrieveBoolean(PREF_2020_COURSES_SYNC_FIX_DONE, false);
        boolean fix2021Done = sharedPreferencesService
                .retrieveBoolean(PREF_2021_COURSES_SYNC_FIX_DONE, false);

        // Both flags default to false when unset, so a fresh install needs the fix. It stays
        // needed until both flags are true.
        return !fix2020Done || !fix2021Done;
    }

    public void markCoursesSyncFixDone() {
        // Both flags are written together, so a single call clears what needsCoursesSyncFix
        // reports.
        sharedPreferencesService.persist(PREF_2020_COURSES_SYNC_FIX_DONE, true);
        sharedPreferencesService.persist(PREF_2021_COURSES_SYNC_FIX_DONE, true);
    }
}
