package de.garnotix.fitnessraum_android_base.models;

/**
 * What a training target counts; it is stored as the lowercase name.
 */
public enum TrainingTargetType {
    /**
     * Stored lowercase, so uppercase the stored text before valueOf.
     */
    COURSES,
    MINUTES
}
