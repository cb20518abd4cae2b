/*
 * Session access: a coroutine-style open taking two flags, a state update taking one flag, a
 * blocking lookup by two strings that returns an Integer, a SharedFlow of sessions and a
 * StateFlow. openSessionDefault calls openSession with false and true for callers that do not pass
 * the flags.
 */
package ru.telvolin.analytics.sdk;

import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface SessionRepository {
    final class SessionRepositoryDefaults {
        public static Object openSessionDefault(SessionRepository sessionRepository, Continuation continuation) {
            return sessionRepository.openSession(false, true, continuation);
        }
    }

    Object openSession(boolean z, boolean z2, @NotNull Continuation<? super Session> continuation);

    Object updateState(boolean z, @NotNull Continuation<? super Unit> continuation);

    Integer lookupValue(@NotNull String str, @NotNull String str2);

    @NotNull
    SharedFlow<Session> observeSessions();

    @NotNull
    StateFlow getSessionState();
}
