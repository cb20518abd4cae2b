package ru.telvolin.analytics.sdk;

import kotlinx.coroutines.flow.SharedFlow;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

/**
 * Declares string flows, plain and suspend-style lookups, and a suspend-style session fetch; each
 * method taking a Continuation is a Kotlin suspend function in its Java form.
 */
public interface WebSessionDao {
    @NotNull
    SharedFlow<String> observeValues();

    Integer getIntValue(@NotNull String key, @NotNull String value);

    Object getSession(boolean refresh, boolean force, @NotNull Continuation<? super Session> continuation);

    @NotNull
    SharedFlow<String> observeUpdates();

    @NotNull
    SharedFlow<String> observeChanges();

    Object getWebSessionQueryItemAsync(@NotNull String key, @NotNull Continuation<? super String> continuation);

    /**
     * Blocks the calling thread and is declared to throw InterruptedException if that thread is
     * interrupted.
     */
    @NotNull
    String getWebSessionQueryItemBlocking(@NotNull String key) throws InterruptedException;
}
