/*
 * Lets code outside Hilt's injection reach the app's singleton-component bindings. Each static
 * getter asks EntryPointAccessors for the Services entry point on the application and calls the
 * matching accessor. Nothing is cached here, so every call repeats the lookup and returns whatever
 * the component's scoping provides. The application must be a Hilt application for the lookup to
 * succeed.
 */
package de.garnotix.fitnessraum_android_base.helper;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.components.SingletonComponent;

import de.garnotix.fitnessraum_android_base.preferences.PreferencesService;
import de.garnotix.fitnessraum_android_base.service.DialogService;
import de.garnotix.fitnessraum_android_base.service.FrConnectivityService;
import de.garnotix.fitnessraum_android_base.service.LegacyService;
import de.garnotix.fitnessraum_android_base.service.LoginService;

import net.mycreon.android.util.ApplicationProvider;

/**
 * Hands Hilt's singletons to code that Hilt does not inject.
 */
public class DaggerBridge {

    /**
     * Installing in SingletonComponent makes Hilt implement these accessors on the
     * application-level component, so only application-scoped or unscoped bindings can be exposed
     * through it.
     */
    @EntryPoint
    @InstallIn(SingletonComponent.class)
    public interface Services {
        PreferencesService preferencesService();

        DialogService dialogService();

        FrConnectivityService connectivityService();

        LoginService loginService();

        FixHelper fixHelper();

        LegacyService legacyService();
    }

    private static Services services() {
        return EntryPointAccessors.fromApplication(ApplicationProvider.APPLICATION, Services.class);
    }

    public static PreferencesService getPreferencesService() {
        return services().preferencesService();
    }

    public static DialogService getDialogService() {
        return services().dialogService();
    }

    public static FrConnectivityService getConnectivityService() {
        return services().connectivityService();
    }

    public static LoginService getLoginService() {
        return services().loginService();
    }

    public static FixHelper getFixHelper() {
        return services().fixHelper();
    }

    public static LegacyService getLegacyService() {
        return services().legacyService();
    }
}
