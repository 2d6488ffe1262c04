/*
 * Static front for PDF downloads over one shared ActiveDownloads store, which keeps each
 * DownloadManager reference with the PDF's URL. A download is enqueued into the app's external
 * downloads folder. Its final place comes from downloadPath, which uses the same last path segment
 * under internal storage. The other methods look up, forget or cancel downloads by reference.
 */
package downloads;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import de.garnotix.fitnessraum_android_mobile_base.receivers.PdfDownloadCompleteReceiver;

import java.io.File;
import java.util.Map;

/**
 * The downloads of PDFs: DownloadManager reference → PDF URL.
 */
public class PdfDownloadHelper {

    /**
     * A preferences file of its own, apart from the videos' one, so the running checks of the two
     * kinds never see each other's references.
     */
    private static final ActiveDownloads DOWNLOADS = new ActiveDownloads("downloads.pdfs");

    /**
     * Start downloading a PDF; {@link PdfDownloadCompleteReceiver} moves it to
     * {@link #downloadPath(String, Context)} when it is done.
     *
     * @return The DownloadManager reference.
     */
    public static long startDownload(Context context, String url) {
        // The file is named by the URL's last path segment; a path ending /docs/plan.pdf gives
        // plan.pdf, so two URLs ending alike share one file name.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                Uri.parse(url).getLastPathSegment());
        // The URL is stored as the value, so getActiveDownload returns it and responsibleFor tells
        // these references from video ones.
        return DOWNLOADS.start(context, url, file, url, new PdfDownloadCompleteReceiver());
    }

    public static boolean responsibleFor(Context context, long referenceId) {
        return DOWNLOADS.get(context, referenceId) != null;
    }

    public static String getActiveDownload(Context context, long referenceId) {
        return DOWNLOADS.get(context, referenceId);
    }

    public static Map<Long, String> getActiveDownloads(Context context) {
        return DOWNLOADS.running(context);
    }

    public static String getDownloadFilePath(Context context, long referenceId) {
        // The path is held only in memory, so after a process restart this returns null while the
        // reference still sits in preferences.
        return DOWNLOADS.getFileName(referenceId);
    }

    /**
     * @return Where the downloaded PDF of that URL is kept.
     */
    public static String downloadPath(String url, Context context) {
        // Same last-segment rule as startDownload, placed in the downloads folder of the app's
        // internal files.
        return new File(context.getFilesDir(), "downloads/" + Uri.parse(url).getLastPathSegment())
                .getPath();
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
