package de.garnotix.fitnessraum_android_base.models;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The trainer who leads a course.
 */
public class Coach {

    /**
     * Set by Jackson from the "fullname" key; null when the key is missing.
     */
    @JsonProperty("fullname")
    private String fullname;

    /**
     * Get the full name of the coach.
     *
     * @return The full name.
     */
    public String getFullname() {
        return fullname;
    }
}
