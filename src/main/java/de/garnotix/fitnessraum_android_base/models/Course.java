package de.garnotix.fitnessraum_android_base.models;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A fitness course as the API lists it; its warmup is a course of its own, or null.
 */
public class Course {

    /**
     * A missing "id" key leaves 0.
     */
    @JsonProperty("id")
    private long id;

    @JsonProperty("title")
    private String title;

    @JsonProperty("coach")
    private Coach coach;

    /**
     * The warmup is parsed as a full Course, so it has its own id, title and coach, and can carry
     * a warmup of its own.
     */
    @JsonProperty("warmup")
    private Course warmup;

    /**
     * Get the ID of this course.
     *
     * @return The ID.
     */
    public long getId() {
        return id;
    }

    /**
     * Get the title of this course.
     *
     * @return The title.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Get the coach of this course.
     *
     * @return The coach.
     */
    public Coach getCoach() {
        return coach;
    }

    /**
     * Get the warmup that can be played before this course.
     *
     * @return The warmup, or null if the course has none.
     */
    public Course getWarmup() {
        return warmup;
    }
}
