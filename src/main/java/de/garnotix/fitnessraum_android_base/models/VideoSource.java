package de.garnotix.fitnessraum_android_base.models;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One source of a video: its streaming type and the URL of its muxed stream.
 */
public class VideoSource {

    /**
     * Matched with equals against the preferred streaming type, so case counts: "HLS" does not
     * match the default "hls".
     */
    @JsonProperty("type")
    private String type;

    @JsonProperty("muxed")
    private String muxed;

    /**
     * Get the streaming type of this source, for example "hls".
     *
     * @return The streaming type.
     */
    public String getType() {
        return type;
    }

    /**
     * Get the URL of the muxed stream.
     *
     * @return The URL.
     */
    public String getMuxed() {
        return muxed;
    }
}
