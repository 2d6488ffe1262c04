/*
 * Hilt entry point in the activity component. Its single method fills the @Inject fields of a
 * BasePlayerActivity.
 */
package de.garnotix.fitnessraum_android_base.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BasePlayerActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface BasePlayerActivity_GeneratedInjector {
  void injectBasePlayerActivity(BasePlayerActivity basePlayerActivity);
}
