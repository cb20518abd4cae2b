/*
 * Preference persistence with two operations: a suspend save of a DbSettingsEntity and a
 * synchronous read of the stored one.
 */
package ru.telvolin.analytics.sdk;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface PreferenceStore {
    Object savePreference(@NotNull DbSettingsEntity dbSettingsEntity, @NotNull Continuation<? super Unit> continuation);

    DbSettingsEntity getPreference();
}
