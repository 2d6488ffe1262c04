package downloads;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The downloads of one kind: the DownloadManager reference of each with what it fetches (kept in
 * the app's preferences) and the file that DownloadManager writes it to.
 */
class ActiveDownloads {

    /**
     * Also the name of the preferences file, so each kind keeps its references apart.
     */
    private final String name;
    /**
     * Held only in memory. After the process restarts, getFileName returns null for earlier
     * downloads.
     */
    private final Map<Long, String> fileNames = new ConcurrentHashMap<>();

    ActiveDownloads(String name) {
        this.name = name;
    }

    /**
     * Enqueue a download with DownloadManager and remember it; the completion receiver is
     * registered when no download of this kind runs, since it unregisters once none does.
     *
     * @return The DownloadManager reference.
     */
    long start(Context context, String url, File file, String value, BroadcastReceiver receiver) {
        Context application = context.getApplicationContext();
        // Checked before enqueueing, so the new download does not count as running yet.
        if (running(application).isEmpty()) {
            application.registerReceiver(receiver,
                    new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                    Context.RECEIVER_EXPORTED);
        }
        long reference = manager(application).enqueue(new DownloadManager.Request(Uri.parse(url))
                .setDestinationUri(Uri.fromFile(file)));
        // The preferences key is the reference as a decimal string. apply writes asynchronously.
        downloads(application).edit().putString(String.valueOf(reference), value).apply();
        fileNames.put(reference, file.getPath());
        return reference;
    }

    String get(Context context, long reference) {
        // Null for a reference this kind never started or has already removed. Callers use this to
        // tell whose download it is.
        return downloads(context).getString(String.valueOf(reference), null);
    }

    void remove(Context context, long reference) {
        // Forgets only the stored value. The file name stays until removeFileName.
        downloads(context).edit().remove(String.valueOf(reference)).apply();
    }

    String getFileName(long reference) {
        return fileNames.get(reference);
    }

    void removeFileName(long reference) {
        fileNames.remove(reference);
    }

    /**
     * @return The remembered downloads that DownloadManager has not finished, with what each
     * fetches.
     */
    Map<Long, String> running(Context context) {
        Map<Long, String> running = new HashMap<>();
        Map<String, ?> downloads = downloads(context).getAll();
        // With nothing stored, no query is made.
        if (downloads.isEmpty()) {
            return running;
        }
        // Keys are the decimal references written by start, e.g. "42" → 42.
        long[] references = downloads.keySet().stream().mapToLong(Long::parseLong).toArray();
        try (Cursor cursor = manager(context).query(
                new DownloadManager.Query().setFilterById(references))) {
            while (cursor.moveToNext()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                // Pending, running and paused downloads count as running. References that
                // DownloadManager no longer knows are absent from the cursor and so are left out.
                if (status != DownloadManager.STATUS_SUCCESSFUL
                        && status != DownloadManager.STATUS_FAILED) {
                    long reference = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
                    running.put(reference, (String) downloads.get(String.valueOf(reference)));
                }
            }
        }
        return running;
    }

    /**
     * Remove every running download from DownloadManager and forget it.
     */
    void stopAll(Context context) {
        // running() builds a fresh map, so forgetting entries inside the loop does not modify what
        // is iterated. Finished and failed downloads stay stored.
        for (long reference : running(context).keySet()) {
            manager(context).remove(reference);
            remove(context, reference);
            removeFileName(reference);
        }
    }

    private SharedPreferences downloads(Context context) {
        // Private to the app, one file per kind.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static DownloadManager manager(Context context) {
        return (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }
}
