/*
 * A Runnable for the start screen whose action is chosen by an int type given at construction.
 * Type 0 reads connectivity on the calling thread. It then uses a background thread to sync, mark
 * a courses fix done after a successful sync, register the hourly periodic sync, and post routing
 * back to the main thread. Type 4 closes the activity; other types do nothing.
 */
package mobilebase;

import android.os.Handler;
import android.os.Looper;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import de.garnotix.fitnessraum_android_base.sync.SyncService;
import de.garnotix.fitnessraum_android_base.sync.SyncWorker;
import de.garnotix.fitnessraum_android_mobile_base.LaunchActivity;

import java.util.concurrent.TimeUnit;

/**
 * The steps of the start screen.
 */
public class LaunchCallback implements Runnable {

    /**
     * A unique work name; with KEEP, a later launch leaves an hourly sync that is already
     * scheduled in place instead of replacing it.
     */
    public static final String SYNC_WORK = "sync";

    private final LaunchActivity activity;
    private final int type;

    public LaunchCallback(LaunchActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                // The launch step: sync when connected, schedule the background sync, then route.
                boolean connected = activity.connectivityService
                        .isConnected(activity.preferencesService.isWifiOnly());
                // It is bound to the main looper, so the routing posted from the worker thread
                // runs on the UI thread.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                new Thread(() -> {
                    // The && chain short-circuits: offline, no sync runs at all, and whether the
                    // fix is needed is asked only after a successful sync.
                    if (connected && SyncService.getInstance().workerSync()
                            .equals(ListenableWorker.Result.success())
                            && activity.fixHelper.needsCoursesSyncFix()) {
                        activity.fixHelper.markCoursesSyncFixDone();
                    }
                    WorkManager.getInstance(activity).enqueueUniquePeriodicWork(SYNC_WORK,
                            ExistingPeriodicWorkPolicy.KEEP,
                            new PeriodicWorkRequest.Builder(SyncWorker.class, 1, TimeUnit.HOURS)
                                    .build());
                    // Routing waits for the sync and the scheduling, whatever their outcome, and
                    // is posted because the activity's UI must be touched on the main thread.
                    mainHandler.post(activity::routeAfterSync);
                }).start();
                break;

            case 4:
                // Logged out: the start screen closes.
                activity.finish();
                break;

            default:
                break;
        }
    }
}
