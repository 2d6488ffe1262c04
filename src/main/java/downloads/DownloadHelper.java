package downloads;

import android.content.Context;
import android.os.Environment;

import de.garnotix.fitnessraum_android_mobile_base.receivers.DownloadCompleteReceiver;

import java.io.File;
import java.util.Map;

/**
 * The downloads of course videos: DownloadManager reference → course ID.
 */
public class DownloadHelper {

    /**
     * The preferences file downloads.videos maps each reference to its course ID as a string.
     */
    private static final ActiveDownloads DOWNLOADS = new ActiveDownloads("downloads.videos");

    /**
     * Start downloading the video of a course; {@link DownloadCompleteReceiver} moves it to
     * {@link #downloadPath(Context, long)} when it is done.
     *
     * @return The DownloadManager reference.
     */
    public static long startDownload(Context context, long courseId, String url) {
        // Staged as <courseId>.mp4 in the app's external downloads folder, e.g. course 7 → 7.mp4.
        // A second download of the same course uses the same file.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                courseId + ".mp4");
        return DOWNLOADS.start(context, url, file, String.valueOf(courseId),
                new DownloadCompleteReceiver());
    }

    public static boolean responsibleFor(Context context, long referenceId) {
        return DOWNLOADS.get(context, referenceId) != null;
    }

    public static long getActiveDownload(Context context, long referenceId) {
        String courseId = DOWNLOADS.get(context, referenceId);
        // -1 when the reference is not a video download.
        return courseId == null ? -1 : Long.parseLong(courseId);
    }

    public static Map<Long, String> getActiveDownloads(Context context) {
        return DOWNLOADS.running(context);
    }

    public static String getDownloadFilePath(Context context, long referenceId) {
        // The context is not used. The result is null if the process restarted after the download
        // started.
        return DOWNLOADS.getFileName(referenceId);
    }

    /**
     * @return Where the downloaded video of a course is kept.
     */
    public static String downloadPath(Context context, long courseId) {
        // Internal storage, e.g. course 7 → files/downloads/7.mp4.
        return new File(context.getFilesDir(), "downloads/" + courseId + ".mp4").getPath();
    }

    public static void removeDownloadByReference(Context context, long referenceId) {
        DOWNLOADS.remove(context, referenceId);
    }

    public static void removeDownloadFileName(long referenceId) {
        DOWNLOADS.removeFileName(referenceId);
    }

    public static void stopDownloads(Context context) {
        DOWNLOADS.stopAll(context);
    }
}
