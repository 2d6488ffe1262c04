/*
 * Serves FixHelper by calling FrHelperModule.provideFixHelper, so any change to that module method
 * takes effect here. Each get resolves the preferences service anew and returns a new instance.
 */
package de.garnotix.fitnessraum_android_base.helper;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.mycreon.android.preferences.service.SharedPreferencesService;

public final class FrHelperModule_ProvideFixHelperFactory implements Provider<FixHelper> {
  private final Provider<SharedPreferencesService> sharedPreferencesServiceProvider;

  public FrHelperModule_ProvideFixHelperFactory(
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider) {
    this.sharedPreferencesServiceProvider = sharedPreferencesServiceProvider;
  }

  @Override
  public FixHelper get() {
    return provideFixHelper(sharedPreferencesServiceProvider.get());
  }

  public static FrHelperModule_ProvideFixHelperFactory create(
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider) {
    return new FrHelperModule_ProvideFixHelperFactory(sharedPreferencesServiceProvider);
  }

  public static FixHelper provideFixHelper(SharedPreferencesService sharedPreferencesService) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null,
    // because the binding is not marked nullable.
    return Preconditions.checkNotNullFromProvides(FrHelperModule.provideFixHelper(sharedPreferencesService));
  }
}
