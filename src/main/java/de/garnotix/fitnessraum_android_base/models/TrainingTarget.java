package de.garnotix.fitnessraum_android_base.models;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;

import java.util.Date;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

/**
 * This is a Realm-persisted training goal that is synced with a server via id, checksum and refId;
 * syncStatus stays local and is never serialized.
 */
public class TrainingTarget extends RealmObject implements SyncableEntity, CreatableEntity {

    public final static String FIELD_DATE = "date";
    public final static String FIELD_TYPE = "type";

    @JsonProperty("id")
    private long id;

    @JsonProperty("checksum")
    private long checksum;

    @JsonProperty("refId")
    private String refId;

    @JsonIgnore
    private String syncStatus;

    @JsonProperty("date")
    private Date date;

    @JsonProperty("value")
    private float value;

    @JsonProperty("type")
    private String type;

    public TrainingTarget() {
        // The -1 values for id and checksum mark an entity the server has not assigned yet.
        this.id = -1;
        this.checksum = -1;
        // A fresh random refId identifies the object across sync before any server id exists.
        this.refId = UUID.randomUUID().toString();
        // Statuses are stored as lowercase enum names, for example "created".
        this.syncStatus = SyncStatus.CREATED.name().toLowerCase();
        this.date = new Date();
        this.value = 0;
        this.type = "";
    }

    /**
     * Get the checksum of this object.
     *
     * @return The checksum.
     */
    @Override
    public long getChecksum() {
        return checksum;
    }

    /**
     * Get the date, for example the current date.
     *
     * @return The date.
     */
    public Date getDate() {
        return date;
    }

    /**
     * Get the ID of this object.
     *
     * @return The ID.
     */
    @Override
    public long getId() {
        return id;
    }

    /**
     * Get the UUID of this object.
     *
     * @return The UUID.
     */
    @Override
    public String getRefId() {
        return refId;
    }

    /**
     * Get the sync status of this object.
     *
     * @return The sync status.
     */
    public String getSyncStatus() {
        return syncStatus;
    }

    /**
     * Get the training target type.
     *
     * @return The training target type.
     */
    public TrainingTargetType getTrainingTargetType() {
        // A blank type, including the constructor's "", maps to null instead of causing an enum
        // lookup failure.
        if (StringUtils.isBlank(type)) {
            return null;
        }

        // An unknown type string throws IllegalArgumentException, because valueOf does not fall
        // back to a default.
        return TrainingTargetType.valueOf(type.toUpperCase());
    }

    /**
     * Get the type of this object as string.
     *
     * @return The type as string.
     */
    public String getType() {
        return type;
    }

    /**
     * Get the value that was chosen for the target.
     *
     * @return The value.
     */
    public float getValue() {
        return value;
    }

    /**
     * Set the checksum of this object.
     *
     * @param checksum The checksum to be set.
     */
    public void setChecksum(long checksum) {
        this.checksum = checksum;
    }

    /**
     * Set the current date for this training target.
     *
     * @param date The current date.
     */
    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * Set the ID of this object.
     *
     * @param id The ID to be set.
     */
    @Override
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Set the UUID of this object.
     *
     * @param refId The UUID to be set.
     */
    public void setRefId(String refId) {
        this.refId = refId;
    }

    /**
     * Set the sync status of this object.
     *
     * @param syncStatus The sync status to be set.
     */
    @Override
    public void setSyncStatus(String syncStatus) {
        this.syncStatus = syncStatus;
    }

    /**
     * Set the type of this training target as Enumeration.
     *
     * @param trainingTargetType The training target type.
     */
    public void setTrainingTargetType(TrainingTargetType trainingTargetType) {
        // The type is stored in lowercase to match the upper-casing in getTrainingTargetType, and
        // a null argument throws.
        this.type = trainingTargetType.name().toLowerCase();
    }

    /**
     * Set the type of this training target.
     *
     * @param type The type of this training target.
     */
    public void setType(String type) {
        // This stores the string as given, without any lowercasing, so later lookups depend on it
        // matching an enum name.
        this.type = type;
    }

    /**
     * Set the value for the target.
     *
     * @param value The value.
     */
    public void setValue(float value) {
        this.value = value;
    }

    @Override
    public String getData() {
        return SyncDataHelper.serialize(this);
    }

    @Override
    public boolean idIsPrimaryKey() {
        // The id field acts as the primary key for this entity during sync.
        return true;
    }
}
