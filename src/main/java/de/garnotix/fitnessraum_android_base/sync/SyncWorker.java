package de.garnotix.fitnessraum_android_base.sync;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * This WorkManager worker runs a sync on WorkManager's background thread.
 */
public class SyncWorker extends Worker {

    public SyncWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Run a sync through the {@link SyncService} and log whether it succeeded.
     *
     * @return The result reported by the sync service.
     */
    @NonNull
    @Override
    public Result doWork() {
        // The result is passed through unchanged, so a retry or failure from the service controls
        // rescheduling.
        ListenableWorker.Result result = SyncService.getInstance().workerSync();
        // Result.success() is compared by equality, so any success that carries output data is
        // logged as a failure.
        String message = result.equals(Result.success()) ? "Sync success" : "Sync failed and will be retried";
        Log.d("SyncWorker", message);

        return result;
    }
}
