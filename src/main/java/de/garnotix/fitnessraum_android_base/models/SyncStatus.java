package de.garnotix.fitnessraum_android_base.models;

/**
 * The local sync state of an entity; it is stored as the lowercase name.
 */
public enum SyncStatus {
    /**
     * Stored lowercase, so uppercase the stored text before valueOf.
     */
    CREATED
}
