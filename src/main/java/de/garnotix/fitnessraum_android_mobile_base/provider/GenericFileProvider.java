/*
 * Inherits all behavior from the AndroidX FileProvider and adds nothing of its own.
 */
package de.garnotix.fitnessraum_android_mobile_base.provider;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
