/*
 * Pulls the course list from the API's /courses path, stores it through CourseDAO and records the
 * time of success. mustSync reports whether such a success was ever recorded, and workerSync
 * answers with WorkManager result values.
 */
package de.garnotix.fitnessraum_android_base.sync;

import androidx.work.ListenableWorker;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.garnotix.fitnessraum_android_base.data.dao.CourseDAO;
import de.garnotix.fitnessraum_android_base.models.Course;
import de.garnotix.fitnessraum_android_base.service.VideoService;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;

import net.mycreon.android.preferences.service.SharedPreferencesService;
import net.mycreon.android.util.ApplicationProvider;

/**
 * Syncs the courses from the API into the {@link CourseDAO}.
 */
public class SyncService {

    public static final String PREF_LAST_SYNC = "pref.sync.last_success";

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private static SyncService instance;

    public static synchronized SyncService getInstance() {
        if (instance == null) {
            instance = new SyncService();
        }
        return instance;
    }

    /**
     * Fetch and store the courses.
     *
     * @return success, retry when no server was reached, failure on an error answer.
     */
    public ListenableWorker.Result workerSync() {
        try {
            HttpURLConnection connection = VideoService.open("/courses");
            // Any status other than 200, such as 401 or 500, ends as failure without touching the
            // stored courses or the timestamp.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return ListenableWorker.Result.failure();
            }
            List<Course> courses = MAPPER.readValue(connection.getInputStream(),
                    new TypeReference<List<Course>>() {
                    });
            CourseDAO.getInstance().save(courses);
            // Written only after the save succeeds, so a failed save leaves mustSync true.
            preferences().persist(PREF_LAST_SYNC, String.valueOf(System.currentTimeMillis()));
            return ListenableWorker.Result.success();
        } catch (IOException e) {
            // An unreachable server, a body Jackson cannot parse and a failed file write all raise
            // IOException and so all lead to retry.
            return ListenableWorker.Result.retry();
        }
    }

    /**
     * @return <code>true</code> while no sync has succeeded.
     */
    public boolean mustSync() {
        // The stored value is never parsed: any stored string, however old, means no sync is
        // needed.
        return preferences().retrieveString(PREF_LAST_SYNC, null) == null;
    }

    private static SharedPreferencesService preferences() {
        return new SharedPreferencesService(ApplicationProvider.APPLICATION);
    }
}
