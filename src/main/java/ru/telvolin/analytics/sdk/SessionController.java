/*
 * Session control: coroutine-style saving of a CrashStaticData record or a Session, a listener set
 * from a Configuration2, and start and stop calls.
 */
package ru.telvolin.analytics.sdk;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface SessionController {
    Object saveEvent(CrashStaticData crashStaticData, @NotNull Continuation<? super Unit> continuation);

    Object saveSession(Session session, @NotNull Continuation<? super Unit> continuation);

    void setListener(@NotNull Configuration2 configuration2);

    void start();

    void stop();
}
