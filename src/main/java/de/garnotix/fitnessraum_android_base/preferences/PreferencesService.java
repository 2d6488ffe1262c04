/*
 * Reads the user's settings from the shared preferences wrapper under the pref.* keys. Each getter
 * falls back to its own default when nothing is stored, and only the warmup setting is written
 * here. Enum settings are stored by their constant name and turned back with valueOf.
 */
package de.garnotix.fitnessraum_android_base.preferences;

import de.garnotix.fitnessraum_android_base.R;
import de.garnotix.fitnessraum_android_base.models.WarmupSetting;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.mycreon.android.preferences.service.SharedPreferencesService;
import net.mycreon.android.util.Resources;

/**
 * The user's settings for playback, casting and the API server.
 */
@Singleton
public class PreferencesService {

    public static final String PREF_WIFI_ONLY = "pref.wifi_only";
    public static final String PREF_VIDEO_TIMER = "pref.video_timer";
    public static final String PREF_WARMUP_SETTING = "pref.warmup_setting";
    public static final String PREF_STREAMING_TYPE = "pref.streaming_type";
    public static final String PREF_STREAMING_RESOLUTION = "pref.streaming_resolution";
    public static final String PREF_CAST_DEACTIVATED = "pref.cast_deactivated";
    public static final String PREF_API_BASE_URL = "pref.api.base_url";

    /**
     * Used when no streaming type was chosen; VideoService.findVideoSource falls back to the first
     * source if none has the stored type.
     */
    private static final String DEFAULT_STREAMING_TYPE = "hls";

    private final SharedPreferencesService sharedPreferencesService;

    @Inject
    public PreferencesService(SharedPreferencesService sharedPreferencesService) {
        this.sharedPreferencesService = sharedPreferencesService;
    }

    public boolean isWifiOnly() {
        return sharedPreferencesService.retrieveBoolean(PREF_WIFI_ONLY, false);
    }

    public boolean isVideoTimerActive() {
        // Unlike the other flags, the timer counts as on until the user turns it off.
        return sharedPreferencesService.retrieveBoolean(PREF_VIDEO_TIMER, true);
    }

    public boolean isCastDeactivated() {
        return sharedPreferencesService.retrieveBoolean(PREF_CAST_DEACTIVATED, false);
    }

    public WarmupSetting getWarmupSetting() {
        // valueOf needs the exact constant name: a stored "ASK" gives ASK, while any other
        // spelling, lowercase included, throws IllegalArgumentException.
        return WarmupSetting.valueOf(sharedPreferencesService.retrieveString(PREF_WARMUP_SETTING,
                WarmupSetting.ASK.name()));
    }

    public void setWarmupSetting(WarmupSetting warmupSetting) {
        // Writes name(), the form getWarmupSetting parses back; a null argument throws
        // NullPointerException here.
        sharedPreferencesService.persist(PREF_WARMUP_SETTING, warmupSetting.name());
    }

    public String getStreamingType() {
        return sharedPreferencesService.retrieveString(PREF_STREAMING_TYPE, DEFAULT_STREAMING_TYPE);
    }

    public StreamingResolution getStreamingResolution() {
        // Without a stored choice P1080, the highest constant, is used.
        return StreamingResolution.valueOf(sharedPreferencesService.retrieveString(
                PREF_STREAMING_RESOLUTION, StreamingResolution.P1080.name()));
    }

    public String getApiBaseUrl() {
        // A stored URL overrides the api_base_url string resource; VideoService.open appends
        // request paths directly to it.
        return sharedPreferencesService.retrieveString(PREF_API_BASE_URL,
                Resources.getString(R.string.api_base_url));
    }

    /**
     * The video heights a user can prefer; 1080 stands for the highest available.
     */
    public enum StreamingResolution {
        P270(270),
        P360(360),
        P540(540),
        P720(720),
        P1080(1080);

        /**
         * The height the constant names, for example 720 for P720.
         */
        private final int resolutionValue;

        StreamingResolution(int resolutionValue) {
            this.resolutionValue = resolutionValue;
        }

        public int getResolutionValue() {
            return resolutionValue;
        }
    }
}
