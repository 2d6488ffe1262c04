/*
 * Tests the video and PDF download helpers against Robolectric's shadowed DownloadManager.
 * finish() mimics the system finishing a request: it writes a file at the temporary path the
 * helper reports, sets the request's status, broadcasts ACTION_DOWNLOAD_COMPLETE and idles the
 * main looper so the app's receiver runs. The outcome is then read from DownloadService, toasts,
 * the file system and the broadcast log. receiverRegistered() shows whether the helper still
 * listens for completions, which it keeps doing while other downloads are pending.
 */
package de.garnotix.fitnessraum_android_mobile_base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.core.content.FileProvider;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import downloads.DownloadHelper;
import downloads.PdfDownloadHelper;
import services.DownloadService;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * DownloadManager writes the file, reaches the status and tells the app.
     */
    private File finish(long reference, String fileName, int status) throws Exception {
        // The path comes from the helper for this reference. The four bytes written here are read
        // back later through FileProvider, proving that the same file was moved.
        File file = new File(fileName);
        Files.write(file.toPath(), "data".getBytes());
        DownloadManager manager = app.getSystemService(DownloadManager.class);
        // The manager's shadow returns the enqueued Request, and the Request's own shadow lets its
        // status be set to what the app will find.
        shadowOf(shadowOf(manager).getRequest(reference)).setStatus(status);
        complete(reference);
        return file;
    }

    private void complete(long reference) {
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, reference));
        // The broadcast is delivered on the main looper, so idling is needed for the receiver to
        // have run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean receiverRegistered() {
        return !shadowOf(app).getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).isEmpty();
    }

    @Test
    public void videoDownloadIsMovedToTheCourseAndServed() throws Exception {
        // Two downloads are started so that the receiver must stay registered after the first one
        // completes.
        long first = DownloadHelper.startDownload(app, 2, "https://media.example.com/2.mp4");
        long second = DownloadHelper.startDownload(app, 1, "https://media.example.com/1.mp4");
        assertTrue(receiverRegistered());

        File partial = finish(first, DownloadHelper.getDownloadFilePath(app, first), DownloadManager.STATUS_SUCCESSFUL);
        // On success, the partial file is gone from its temporary path, and course 2 is recorded
        // with its final path under downloadPath.
        assertFalse(partial.exists());
        assertTrue(DownloadService.getInstance().isDownload(2));
        assertEquals(DownloadHelper.downloadPath(app, 2), DownloadService.getInstance().getFilepath(2));
        assertEquals("Download finished", ShadowToast.getTextOfLatestToast());
        assertFalse(DownloadHelper.responsibleFor(app, first));
        // Index 0 is the completion broadcast sent by complete(). The app's processed notice is
        // expected right after it.
        assertEquals("ACTION_DOWNLOAD_PROCESSED", shadowOf(app).getBroadcastIntents().get(1).getAction());
        assertTrue(receiverRegistered());

        ShadowToast.reset();
        // Reference 99 was never started, so its completion is ignored and no toast appears.
        complete(99);
        assertNull(ShadowToast.getLatestToast());

        // A failed download deletes its partial file and records nothing for course 1. As no
        // download is left, the receiver is unregistered.
        partial = finish(second, DownloadHelper.getDownloadFilePath(app, second), DownloadManager.STATUS_FAILED);
        assertFalse(partial.exists());
        assertFalse(DownloadService.getInstance().isDownload(1));
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        assertFalse(receiverRegistered());

        // The moved file is served through the package's ".provider" FileProvider authority, and
        // its contents match the bytes written in finish().
        Uri uri = FileProvider.getUriForFile(app, app.getPackageName() + ".provider",
                new File(DownloadHelper.downloadPath(app, 2)));
        assertEquals("data", new String(app.getContentResolver().openInputStream(uri).readAllBytes()));
    }

    @Test
    public void pdfDownloadIsMovedOrDeletedWhenTheMoveFails() throws Exception {
        String url = "https://media.example.com/plan.pdf";
        long reference = PdfDownloadHelper.startDownload(app, url);
        finish(reference, PdfDownloadHelper.getDownloadFilePath(app, reference), DownloadManager.STATUS_SUCCESSFUL);
        assertTrue(new File(PdfDownloadHelper.downloadPath(url, app)).exists());
        assertEquals("PDF downloaded", ShadowToast.getTextOfLatestToast());

        File moved = new File(PdfDownloadHelper.downloadPath(url, app));
        // Deleting the moved PDF and its folder, then creating a plain file with the folder's
        // name, makes the next move impossible. The helper then deletes the partial file and
        // reports failure.
        assertTrue(moved.delete() && moved.getParentFile().delete());
        assertTrue(moved.getParentFile().createNewFile());
        reference = PdfDownloadHelper.startDownload(app, url);
        File partial = finish(reference, PdfDownloadHelper.getDownloadFilePath(app, reference), DownloadManager.STATUS_SUCCESSFUL);
        assertFalse(partial.exists());
        assertEquals("PDF download failed", ShadowToast.getTextOfLatestToast());
        assertFalse(receiverRegistered());
    }

    @Test
    public void notificationClickAsksToStopDownloads() throws Exception {
        DownloadHelper.startDownload(app, 2, "https://media.example.com/2.mp4");
        // A notification click while a download is active opens StopDownloadsAlertDialogActivity.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(StopDownloadsAlertDialogActivity.class.getName(), started.getComponent().getClassName());

        StopDownloadsAlertDialogActivity activity = Robolectric.buildActivity(
                StopDownloadsAlertDialogActivity.class, started).setup().get();
        // A second click while that dialog activity is open starts no further activity.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        // The neutral button closes the dialog and keeps the single download. Below, the negative
        // button cancels it and leaves no active downloads.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(1, DownloadHelper.getActiveDownloads(app).size());

        activity = Robolectric.buildActivity(StopDownloadsAlertDialogActivity.class, started).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(DownloadHelper.getActiveDownloads(app).isEmpty());
    }
}
