/*
 * Looks up the finished course by the ID in its intent and shows its title in one text view built
 * in code.
 */
package de.garnotix.fitnessraum_android_mobile_base;

import android.os.Bundle;
import android.widget.TextView;

import de.garnotix.fitnessraum_android_base.data.dao.CourseDAO;
import de.garnotix.fitnessraum_android_base.models.Course;

import mobilebase.BaseActivity;

/**
 * Shows the course that was just finished, named by the extra course_id.
 */
public class VideoCompletedActivity extends BaseActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives -1; when the lookup returns null, the text stays empty.
        Course course = CourseDAO.getInstance().findById(getIntent().getLongExtra("course_id", -1));
        TextView title = new TextView(this);
        title.setText(course == null ? "" : course.getTitle());
        setContentView(title);
    }
}
