/*
 * Stand-in for Google Play services with Cast: neither Google's services app nor a Cast device
 * runs here, and the served Cast SDK only talks to that app. One per application, created from the
 * OptionsProvider that the manifest names. No Cast device is found until a test starts a
 * session or says that devices are there.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.PackageManager;

public class CastContext {

    static final String OPTIONS_PROVIDER_CLASS_NAME =
            "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";

    private static CastContext instance;

    private final Context application;
    private final CastOptions castOptions;
    private final SessionManager sessionManager = new SessionManager(this);
    private int castState = CastState.NO_DEVICES_AVAILABLE;

    private CastContext(Context application, CastOptions castOptions) {
        this.application = application;
        this.castOptions = castOptions;
    }

    /**
     * Any thread may call this here, unlike Cast, which demands the main thread; a new Application
     * here gets a new instance.
     */
    public static synchronized CastContext getSharedInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.application != application) {
            try {
                String providerName = application.getPackageManager()
                        .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA)
                        .metaData.getString(OPTIONS_PROVIDER_CLASS_NAME);
                OptionsProvider provider = (OptionsProvider) Class.forName(providerName)
                        .getDeclaredConstructor().newInstance();
                instance = new CastContext(application, provider.getCastOptions(application));
            } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
                throw new IllegalStateException("No Cast options provider in the manifest", e);
            }
        }
        return instance;
    }

    public CastOptions getCastOptions() {
        return castOptions;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public int getCastState() {
        return castState;
    }

    public void setCastState(int castState) {
        this.castState = castState;
    }
}
