/*
 * Keeps the synced courses as one JSON array in courses.json in the app's files directory. save
 * replaces the file with the whole list. findById parses the entire file again on every call and
 * scans it for the ID.
 */
package de.garnotix.fitnessraum_android_base.data.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.garnotix.fitnessraum_android_base.models.Course;

import java.io.File;
import java.io.IOException;
import java.util.List;

import net.mycreon.android.util.ApplicationProvider;

/**
 * Stores the synced courses as a JSON file in the app's files.
 */
public class CourseDAO {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    /**
     * The anonymous subclass keeps the List<Course> element type at runtime, so Jackson builds
     * Course objects instead of maps.
     */
    private static final TypeReference<List<Course>> COURSES = new TypeReference<List<Course>>() {
    };

    private static CourseDAO instance;

    public static synchronized CourseDAO getInstance() {
        if (instance == null) {
            instance = new CourseDAO();
        }
        return instance;
    }

    public void save(List<Course> courses) throws IOException {
        MAPPER.writeValue(file(), courses);
    }

    /**
     * Find a stored course.
     *
     * @return The course, or null if none is stored under that ID.
     */
    public Course findById(long id) {
        // Before the first save there is no file and the result is null; an unreadable or
        // malformed file throws IllegalStateException. With duplicate IDs the first one in the
        // list wins.
        if (file().exists()) {
            try {
                for (Course course : MAPPER.readValue(file(), COURSES)) {
                    if (course.getId() == id) {
                        return course;
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("The stored courses can't be read", e);
            }
        }
        return null;
    }

    private static File file() {
        return new File(ApplicationProvider.APPLICATION.getFilesDir(), "courses.json");
    }
}
