/*
 * A lazily created singleton that answers whether a course's video exists at its internal download
 * path, resolved through the application held by ApplicationProvider.
 */
package services;

import java.io.File;

import downloads.DownloadHelper;

import net.mycreon.android.util.ApplicationProvider;

/**
 * Knows the course videos that were downloaded.
 */
public class DownloadService {

    private static DownloadService instance;

    /**
     * Synchronized, so two threads can't each create an instance.
     */
    public static synchronized DownloadService getInstance() {
        if (instance == null) {
            instance = new DownloadService();
        }
        return instance;
    }

    public boolean isDownload(long courseId) {
        // True only once the file exists there, so an unfinished download counts as absent.
        return new File(getFilepath(courseId)).exists();
    }

    public String getFilepath(long courseId) {
        return DownloadHelper.downloadPath(ApplicationProvider.APPLICATION, courseId);
    }
}
