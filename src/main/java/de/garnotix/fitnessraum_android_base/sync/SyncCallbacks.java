package de.garnotix.fitnessraum_android_base.sync;

import com.google.android.gms.cast.framework.SessionManager;

import java.util.function.Consumer;

/**
 * Callbacks that end what runs beside the app.
 */
public class SyncCallbacks {

    /**
     * End the current Cast session and stop casting.
     */
    public static final Consumer<SessionManager> endSession =
            sessionManager -> sessionManager.endCurrentSession(true);
}
