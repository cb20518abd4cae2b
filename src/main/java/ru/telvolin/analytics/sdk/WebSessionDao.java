package ru.telvolin.analytics.sdk;

import jf.E_2;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

/**
 * Data access for web session values, exposed as flows of strings plus blocking and suspending
 * lookups.
 */
public interface WebSessionDao {
    @NotNull
    E_2<String> observeValues();

    Integer getIntValue(@NotNull String key, @NotNull String value);

    /**
     * Suspending call; the result arrives through the continuation, so the returned Object is not
     * the session itself.
     */
    Object getSession(boolean refresh, boolean force, @NotNull Continuation<? super Session> continuation);

    @NotNull
    E_2<String> observeUpdates();

    @NotNull
    E_2<String> observeChanges();

    Object getWebSessionQueryItemAsync(@NotNull String key, @NotNull Continuation<? super String> continuation);

    @NotNull
    String getWebSessionQueryItemBlocking(@NotNull String key) throws InterruptedException;
}
