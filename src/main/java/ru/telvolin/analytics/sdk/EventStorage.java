/*
 * Storage contract with four operations: a suspend write of one string, a synchronous save and
 * read of the InitInfo state, and a read of DbSettings.
 */
package ru.telvolin.analytics.sdk;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface EventStorage {
    Object putString(@NotNull String str, @NotNull Continuation<? super Unit> continuation);

    Unit saveState(@NotNull InitInfo initInfo);

    InitInfo getState();

    DbSettings getConfig();
}
