/*
 * Stand-in for Google Play services with Cast: neither Google's services app nor a Cast device
 * runs here, and the served Cast SDK only talks to that app. A session is started by a test, as a user
 * would pick a device.
 */
package com.google.android.gms.cast.framework;

public class SessionManager {

    private final CastContext castContext;
    private CastSession currentSession;

    SessionManager(CastContext castContext) {
        this.castContext = castContext;
    }

    public CastSession getCurrentSession() {
        return currentSession;
    }

    public CastSession startSession() {
        currentSession = new CastSession();
        castContext.setCastState(CastState.CONNECTED);
        return currentSession;
    }

    /**
     * Ignores stopCasting, which in Cast also stops the receiver.
     */
    public void endCurrentSession(boolean stopCasting) {
        if (currentSession != null) {
            currentSession = null;
            castContext.setCastState(CastState.NOT_CONNECTED);
        }
    }
}
