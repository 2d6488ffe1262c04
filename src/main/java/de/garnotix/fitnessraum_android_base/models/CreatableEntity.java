package de.garnotix.fitnessraum_android_base.models;

/**
 * An entity that is created on the server from the data it sends.
 */
public interface CreatableEntity {

    /**
     * Get the data that is sent to the server.
     *
     * @return The entity as JSON.
     */
    String getData();
}
