package de.garnotix.fitnessraum_android_base.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The video of a course, available from several sources.
 */
public class Video {

    /**
     * findVideoSource needs at least one entry, since it falls back to the first.
     */
    @JsonProperty("sources")
    private List<VideoSource> sources;

    /**
     * Get the sources of this video.
     *
     * @return The sources, one for each streaming type.
     */
    public List<VideoSource> getSources() {
        return sources;
    }
}
