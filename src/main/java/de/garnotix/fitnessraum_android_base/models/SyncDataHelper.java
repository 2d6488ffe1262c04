package de.garnotix.fitnessraum_android_base.models;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Serializes entities for the sync with the server.
 */
public class SyncDataHelper {

    /**
     * Only the annotated fields are written: no getter, neither the entity's nor RealmObject's.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE);

    /**
     * Serialize an entity to JSON.
     *
     * @param entity The entity.
     * @return The JSON of the entity's annotated fields.
     */
    public static String serialize(Object entity) {
        try {
            // An object without any annotated field fails here under Jackson's default for empty
            // beans.
            return MAPPER.writeValueAsString(entity);
        } catch (JsonProcessingException e) {
            // Every serialization failure becomes unchecked, so callers handle no checked
            // exception.
            throw new IllegalStateException(e);
        }
    }
}
