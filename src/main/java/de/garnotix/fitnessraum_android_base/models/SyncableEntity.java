package de.garnotix.fitnessraum_android_base.models;

/**
 * An entity that is synced with the server by its id, checksum and refId.
 */
public interface SyncableEntity {

    long getChecksum();

    long getId();

    String getRefId();

    void setId(long id);

    /**
     * Takes the status as text, such as a lowercase SyncStatus name.
     */
    void setSyncStatus(String syncStatus);

    boolean idIsPrimaryKey();
}
