package services;

import de.garnotix.fitnessraum_android_base.service.LegacyService;

import net.mycreon.android.preferences.service.SharedPreferencesService;
import net.mycreon.android.util.ApplicationProvider;

/**
 * Counts the finished courses, after which the user is asked to rate the app.
 */
public class RatingService {

    /**
     * Public, so other code can read the same counter.
     */
    public static final String PREF_COURSE_VIEWS = "pref.rating.course_views";
    private static final String LEGACY_COURSE_VIEWS = "rating_course_views";

    private static RatingService instance;

    public static synchronized RatingService getInstance() {
        if (instance == null) {
            instance = new RatingService();
        }
        return instance;
    }

    public void registerCourseViewForRating() {
        SharedPreferencesService preferences = preferences();
        // Stored as a string; a missing value means 0. A non-numeric value makes parseInt throw.
        int views = Integer.parseInt(preferences.retrieveString(PREF_COURSE_VIEWS, "0"));
        preferences.persist(PREF_COURSE_VIEWS, String.valueOf(views + 1));
    }

    /**
     * Move the counter stored under the legacy key to the current one.
     */
    public void migrateRating() {
        // Moves the value from the legacy key to the current one, which
        // registerCourseViewForRating reads.
        LegacyService.move(preferences(), LEGACY_COURSE_VIEWS, PREF_COURSE_VIEWS);
    }

    private static SharedPreferencesService preferences() {
        // A new service on every call, over the application set in App.onCreate.
        return new SharedPreferencesService(ApplicationProvider.APPLICATION);
    }
}
