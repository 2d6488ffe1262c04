/*
 * Fills the two injected fields of BasePlayerActivity, connectivityService and preferencesService,
 * from providers. Injection has to finish before onCreate reaches prepareDataSource, which reads
 * both fields and would otherwise dereference null.
 */
package de.garnotix.fitnessraum_android_base.ui;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import de.garnotix.fitnessraum_android_base.preferences.PreferencesService;
import de.garnotix.fitnessraum_android_base.service.FrConnectivityService;

import javax.inject.Provider;

public final class BasePlayerActivity_MembersInjector implements MembersInjector<BasePlayerActivity> {
  private final Provider<FrConnectivityService> connectivityServiceProvider;

  private final Provider<PreferencesService> preferencesServiceProvider;

  public BasePlayerActivity_MembersInjector(
      Provider<FrConnectivityService> connectivityServiceProvider,
      Provider<PreferencesService> preferencesServiceProvider) {
    this.connectivityServiceProvider = connectivityServiceProvider;
    this.preferencesServiceProvider = preferencesServiceProvider;
  }

  /**
   * create only stores the providers; no dependency is resolved until injectMembers runs.
   */
  public static MembersInjector<BasePlayerActivity> create(
      Provider<FrConnectivityService> connectivityServiceProvider,
      Provider<PreferencesService> preferencesServiceProvider) {
    return new BasePlayerActivity_MembersInjector(connectivityServiceProvider, preferencesServiceProvider);
  }

  @Override
  public void injectMembers(BasePlayerActivity instance) {
    // Each provider is asked once per injection, in this order. If the first provider throws,
    // neither field is set; if the second throws, only connectivityService is set.
    injectConnectivityService(instance, connectivityServiceProvider.get());
    injectPreferencesService(instance, preferencesServiceProvider.get());
  }

  /**
   * The setter assigns the field from outside the class, which the language allows only because
   * the field is not private. InjectedFieldSignature names that field by its fully qualified path.
   */
  @InjectedFieldSignature("de.garnotix.fitnessraum_android_base.ui.BasePlayerActivity.connectivityService")
  public static void injectConnectivityService(BasePlayerActivity instance,
      FrConnectivityService connectivityService) {
    instance.connectivityService = connectivityService;
  }

  /**
   * Same pattern as the connectivity setter; the field must also stay non-private for this
   * assignment to compile.
   */
  @InjectedFieldSignature("de.garnotix.fitnessraum_android_base.ui.BasePlayerActivity.preferencesService")
  public static void injectPreferencesService(BasePlayerActivity instance,
      PreferencesService preferencesService) {
    instance.preferencesService = preferencesService;
  }
}
