package de.garnotix.fitnessraum_android_base.models;

/**
 * Whether a course's warmup is played: asked each time, never or always.
 */
public enum WarmupSetting {
    /**
     * Persisted by name(), so renaming a constant makes stored settings unreadable.
     */
    ASK,
    NEVER,
    ALWAYS
}
