/*
 * Handles the download-complete broadcast for PDF downloads that PdfDownloadHelper tracks, keyed
 * by each download's URL rather than an app id. A successful download is moved from its recorded
 * path to a path derived from the URL. A failed download or a failed move goes through
 * handleFailedDownload. Afterwards the reference is dropped and ACTION_PDF_DOWNLOAD_PROCESSED is
 * sent within the app.
 */
package de.garnotix.fitnessraum_android_mobile_base.receivers;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import downloads.PdfDownloadHelper;

import net.mycreon.android.util.ApplicationProvider;

import resources.R;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

public class PdfDownloadCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("Receiver", "DownloadCompleteReceiver onReceive(...)");
        long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        // An intent that carries no download id yields -1 and is ignored.
        if(referenceId == -1){
            return;
        }

        if(PdfDownloadHelper.responsibleFor(context, referenceId)) {

            // The helper maps the reference to its source URL; null means the reference is not
            // tracked, so nothing is cleaned up or broadcast.
            String downloadUrl = PdfDownloadHelper.getActiveDownload(context, referenceId);
            if(downloadUrl == null){
                return;
            }

            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(referenceId);

            DownloadManager downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor cursor = downloadManager.query(query);
            if(cursor.moveToFirst()){
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                String fileName = PdfDownloadHelper.getDownloadFilePath(context, referenceId);

                // Returning here skips the broadcast below; the reference is forgotten and the
                // cursor closed.
                if(fileName == null){
                    PdfDownloadHelper.removeDownloadByReference(context, referenceId);
                    cursor.close();
                    return;
                }

                // Paused, pending and running states do nothing here, but they still reach the
                // cleanup below.
                switch(status){
                    case DownloadManager.STATUS_PAUSED:
                    case DownloadManager.STATUS_PENDING:
                    case DownloadManager.STATUS_RUNNING:
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        // The helper builds the destination path from the URL.
                        String newFilePath = PdfDownloadHelper.downloadPath(downloadUrl, context);
                        try{
                            FileUtils.moveFile(new File(fileName), new File(newFilePath));
                        }catch (IOException e){
                            Log.e("PdfDownloadHelper", String.format("Couldn't move download '%s' to '%s", fileName, newFilePath));
                            // Passing newFilePath lets the handler also remove anything written at
                            // the destination; the break skips the success toast.
                            handleFailedDownload(context, fileName, newFilePath);
                            break;
                        }
                        Toast.makeText(context, context.getString(R.string.toast__pdf_download_successful),
                            Toast.LENGTH_SHORT).show();
                        // The receiver stops listening only after the last active PDF download.
                        if(PdfDownloadHelper.getActiveDownloads(context).isEmpty()) {
                            context.unregisterReceiver(this);
                        }
                        break;
                    case DownloadManager.STATUS_FAILED:
                        // Nothing was moved, so the destination is null and only the downloaded
                        // file gets deleted.
                        handleFailedDownload(context, fileName, null);
                        break;
                }
            }
            // Runs for every outcome that reaches here, including in-progress states and a missing
            // row.
            PdfDownloadHelper.removeDownloadByReference(context, referenceId);
            PdfDownloadHelper.removeDownloadFileName(referenceId);
            Intent downloadProcessed = new Intent("ACTION_PDF_DOWNLOAD_PROCESSED");
            // Limiting the broadcast to this app's package keeps it inside the app.
            downloadProcessed.setPackage(ApplicationProvider.APPLICATION.getPackageName());
            context.sendBroadcast(downloadProcessed);
            if (!cursor.isClosed()) cursor.close();
        }
    }

    /**
     * Shared by the failed status and a failed move. It shows the failure toast, unregisters the
     * receiver when no active PDF downloads remain, and deletes each given path that is non-blank
     * and exists; isNotBlank treats null as blank, so a null path is skipped.
     */
    public final void handleFailedDownload(Context context, String fileName, String newFilePath) {
        Toast.makeText(context, R.string.toast__pdf_download_failed,
                Toast.LENGTH_LONG).show();
        if(PdfDownloadHelper.getActiveDownloads(context).isEmpty()) {
            context.unregisterReceiver(this);
        }
        if(StringUtils.isNotBlank(fileName)){
            File fileToDelete = new File(fileName);
            if(fileToDelete.exists()){
                FileUtils.deleteQuietly(fileToDelete);
            }
        }
        if(StringUtils.isNotBlank(newFilePath)) {
            File fileToDelete = new File(newFilePath);
            if (fileToDelete.exists()) {
                FileUtils.deleteQuietly(fileToDelete);
            }
        }
    }
}
