/*
 * Supplies the kotlinx.coroutines IO dispatcher, the thread pool meant for blocking disk and
 * network work.
 */
package ru.telvolin.analytics.sdk;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import org.jetbrains.annotations.NotNull;

public final class DefaultDispatcherProvider implements DispatcherProvider {
    @Override
    @NotNull
    public final CoroutineDispatcher getDispatcher() {
        return Dispatchers.getIO();
    }
}
