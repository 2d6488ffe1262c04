package de.garnotix.fitnessraum_android_base.service;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.ObjectMapper;

import de.garnotix.fitnessraum_android_base.helper.DaggerBridge;
import de.garnotix.fitnessraum_android_base.models.Video;
import de.garnotix.fitnessraum_android_base.models.VideoSource;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.function.Consumer;

/**
 * Loads the videos of courses from the API.
 */
public class VideoService {

    /**
     * The error code of a request that reached no server.
     */
    public static final int NETWORK_ERROR = -1;

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private static VideoService instance;

    public static synchronized VideoService getInstance() {
        if (instance == null) {
            instance = new VideoService();
        }
        return instance;
    }

    /**
     * Load the video of a course off the main thread; the answer comes on the main thread.
     *
     * @param courseId      The course.
     * @param includeWarmup Whether the video starts with the course's warmup.
     * @param flag          Not read by this service.
     * @param onSuccess     Takes the video.
     * @param onError       Takes the HTTP status, or {@link #NETWORK_ERROR}.
     */
    public void loadVideo(long courseId, boolean includeWarmup, boolean flag,
                          Consumer<? super Video> onSuccess, Consumer<? super Integer> onError) {
        // Bound to the main looper, so both callbacks run on the UI thread although the request
        // runs on a worker thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Each call starts its own thread and nothing cancels it, so callbacks can arrive after
        // the caller's screen has closed.
        new Thread(() -> {
            try {
                // For example, course 42 with its warmup requests "/courses/42/video?warmup=true".
                HttpURLConnection connection =
                        open("/courses/" + courseId + "/video?warmup=" + includeWarmup);
                // This call makes the connection; when no server is reached, the IOException is
                // reported as NETWORK_ERROR.
                int status = connection.getResponseCode();
                if (status == HttpURLConnection.HTTP_OK) {
                    // An unparsable 200 body also throws an IOException, so it too is reported as
                    // NETWORK_ERROR.
                    Video video = MAPPER.readValue(connection.getInputStream(), Video.class);
                    mainHandler.post(() -> onSuccess.accept(video));
                } else {
                    // Every status other than 200, redirects included, goes to onError.
                    mainHandler.post(() -> onError.accept(status));
                }
            } catch (IOException e) {
                mainHandler.post(() -> onError.accept(NETWORK_ERROR));
            }
        }).start();
    }

    /**
     * Find the source of the given streaming type.
     *
     * @return That source, otherwise the first one.
     */
    public VideoSource findVideoSource(List<VideoSource> sources, String type) {
        // The match is exact and case-sensitive. sources.get(0) is evaluated before orElse runs,
        // so an empty list throws IndexOutOfBoundsException.
        return sources.stream().filter(source -> source.getType().equals(type)).findFirst()
                .orElse(sources.get(0));
    }

    /**
     * Open a request to the API server that the preferences name.
     *
     * @param path The path below the server's base URL.
     */
    public static HttpURLConnection open(String path) throws IOException {
        // Read on every request, so a changed base URL applies to the next request.
        String baseUrl = DaggerBridge.getPreferencesService().getApiBaseUrl();
        return (HttpURLConnection) new URL(baseUrl + path).openConnection();
    }
}
