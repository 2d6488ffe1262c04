/*
 * Serves FixHelper instances to Dagger. get asks the held provider for a SharedPreferencesService
 * on each call and passes it to the FixHelper constructor. Nothing is cached, so each get returns
 * a new object.
 */
package de.garnotix.fitnessraum_android_base.helper;

import javax.inject.Provider;

import net.mycreon.android.preferences.service.SharedPreferencesService;

public final class FixHelper_Factory implements Provider<FixHelper> {
  private final Provider<SharedPreferencesService> sharedPreferencesServiceProvider;

  public FixHelper_Factory(Provider<SharedPreferencesService> sharedPreferencesServiceProvider) {
    this.sharedPreferencesServiceProvider = sharedPreferencesServiceProvider;
  }

  @Override
  public FixHelper get() {
    // The preferences service is resolved here, when an instance is requested, not when the
    // factory is created.
    return newInstance(sharedPreferencesServiceProvider.get());
  }

  public static FixHelper_Factory create(
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider) {
    return new FixHelper_Factory(sharedPreferencesServiceProvider);
  }

  public static FixHelper newInstance(SharedPreferencesService sharedPreferencesService) {
    return new FixHelper(sharedPreferencesService);
  }
}
