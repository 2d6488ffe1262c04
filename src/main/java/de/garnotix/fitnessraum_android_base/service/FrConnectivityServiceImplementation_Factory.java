/*
 * Supplies FrConnectivityServiceImplementation instances from a Context provider. get resolves the
 * Context on each call and builds a new implementation. The static newInstance builds one directly
 * from a Context the caller already holds.
 */
package de.garnotix.fitnessraum_android_base.service;

import android.content.Context;

import javax.inject.Provider;

public final class FrConnectivityServiceImplementation_Factory implements Provider<FrConnectivityServiceImplementation> {
  private final Provider<Context> contextProvider;

  public FrConnectivityServiceImplementation_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FrConnectivityServiceImplementation get() {
    return newInstance(contextProvider.get());
  }

  public static FrConnectivityServiceImplementation_Factory create(
      Provider<Context> contextProvider) {
    return new FrConnectivityServiceImplementation_Factory(contextProvider);
  }

  public static FrConnectivityServiceImplementation newInstance(Context context) {
    return new FrConnectivityServiceImplementation(context);
  }
}
