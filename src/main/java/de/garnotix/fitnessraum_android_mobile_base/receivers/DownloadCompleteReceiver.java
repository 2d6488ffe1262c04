/*
 * Handles the system's download-complete broadcast for downloads that DownloadHelper tracks. It
 * reads the download's status from DownloadManager. A finished file is moved from its recorded
 * path to its final path, and a failed download's partial file is deleted; a toast reports the
 * result either way. The reference is then dropped from the helper and ACTION_DOWNLOAD_PROCESSED
 * is sent within the app. Once the helper reports no active downloads, the receiver unregisters
 * itself.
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

import downloads.DownloadHelper;

import net.mycreon.android.util.ApplicationProvider;

import resources.R;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

public class DownloadCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("Receiver", "DownloadCompleteReceiver onReceive(...)");
        // An intent that carries no download id yields -1 and is ignored.
        long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if(referenceId == -1){
            return;
        }

        // References the helper does not track are ignored entirely, and no broadcast is sent for
        // them.
        if(DownloadHelper.responsibleFor(context, referenceId)) {

            // Maps the system reference to the app's own download id, which later names the
            // destination; -1 means no mapping exists.
            long downloadId = DownloadHelper.getActiveDownload(context, referenceId);

            if(downloadId == -1){
                return;
            }

            DownloadManager.Query query = new DownloadManager.Query();
            // Filtering by this one reference gives at most one row.
            query.setFilterById(referenceId);

            DownloadManager downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor cursor = downloadManager.query(query);
            if(cursor.moveToFirst()){
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                String fileName = DownloadHelper.getDownloadFilePath(context, referenceId);

                // Returning here skips the broadcast below; the reference is forgotten and the
                // cursor closed.
                if(fileName == null){
                    DownloadHelper.removeDownloadByReference(context, referenceId);
                    cursor.close();
                    return;
                }

                // In-progress states change nothing here, but they still reach the cleanup and
                // broadcast below.
                switch(status){
                    case DownloadManager.STATUS_PAUSED:
                    case DownloadManager.STATUS_PENDING:
                    case DownloadManager.STATUS_RUNNING:
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        // The final path comes from the app's download id, while fileName is the
                        // path the helper recorded for this reference.
                        String newFilePath = DownloadHelper.downloadPath(context, downloadId);
                        try {
                            FileUtils.moveFile(new File(fileName), new File(newFilePath));
                            Toast.makeText(context, context.getString(R.string.toast__download_successful),
                                Toast.LENGTH_SHORT).show();
                        }catch (IOException e){
                            // A failed move is logged and shown as a failed download.
                            Log.e("DownloadHelper", String.format("Couldn't move download '%s' to '%s", fileName, newFilePath));
                            Toast.makeText(context, R.string.toast__download_failed,
                                Toast.LENGTH_LONG).show();
                        }
                        // The receiver stops listening only when the helper reports no active
                        // downloads left.
                        if(DownloadHelper.getActiveDownloads(context).isEmpty()) {
                            context.unregisterReceiver(this);
                        }
                        break;
                    case DownloadManager.STATUS_FAILED:
                        Toast.makeText(context, R.string.toast__download_failed,
                            Toast.LENGTH_LONG).show();
                        if(DownloadHelper.getActiveDownloads(context).isEmpty()) {
                            context.unregisterReceiver(this);
                        }
                        // Deletes any partial file left at the recorded path; deleteQuietly
                        // swallows any errors.
                        if(StringUtils.isNotBlank(fileName)){
                            File fileToDelete = new File(fileName);
                            if(fileToDelete.exists()){
                                FileUtils.deleteQuietly(fileToDelete);
                            }
                        }
                        break;
                }
            }
            // Cleanup runs for every status, including in-progress ones, and also when no row was
            // found.
            DownloadHelper.removeDownloadByReference(context, referenceId);
            DownloadHelper.removeDownloadFileName(referenceId);
            Intent downloadProcessed = new Intent("ACTION_DOWNLOAD_PROCESSED");
            // Restricting the broadcast to this app's package keeps other apps from receiving it.
            downloadProcessed.setPackage(ApplicationProvider.APPLICATION.getPackageName());
            context.sendBroadcast(downloadProcessed);
            if (!cursor.isClosed()) cursor.close();
        }
    }
}
