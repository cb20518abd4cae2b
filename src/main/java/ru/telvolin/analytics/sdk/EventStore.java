/*
 * Coroutine-style store of EmitterEvent items: insert a list, count, fetch all events, clear, flag
 * items as sending and update one event with an int, plus a Flow of Integer counts. Unlike a paged
 * variant, getEvents takes no argument, and setSending takes a list of Long ids.
 */
package ru.telvolin.analytics.sdk;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface EventStore {
    Object clearAll(@NotNull Continuation<? super Unit> continuation);

    Object countEvents(@NotNull Continuation<? super Integer> continuation);

    Object getEvents(@NotNull Continuation<? super List<EmitterEvent>> continuation);

    Object insertAll(@NotNull List<EmitterEvent> list, @NotNull Continuation<? super Unit> continuation);

    @NotNull
    Flow<Integer> observeCount();

    Object setSending(@NotNull ArrayList<Long> list, @NotNull Continuation continuation);

    Object updateAttempt(@NotNull EmitterEvent emitterEvent, int i, @NotNull Continuation<? super Unit> continuation);
}
