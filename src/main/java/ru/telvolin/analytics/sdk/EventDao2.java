/*
 * Coroutine-style store of EmitterEvent items: insert a list, count, fetch a page selected by an
 * int, clear, flag items as sending and update one event with an int, plus a Flow of Integer
 * counts. Here setSending takes the events themselves rather than their ids.
 */
package ru.telvolin.analytics.sdk;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface EventDao2 {
    Object clearAll(@NotNull Continuation<? super Unit> continuation);

    Object countEvents(@NotNull Continuation<? super Integer> continuation);

    Object getEventsPage(int i, @NotNull Continuation<? super List<EmitterEvent>> continuation);

    Object insertAll(@NotNull List<EmitterEvent> list, @NotNull Continuation<? super Unit> continuation);

    @NotNull
    Flow<Integer> observeCount();

    Object setSending(@NotNull ArrayList<EmitterEvent> list, @NotNull Continuation<? super Unit> continuation);

    Object updateAttempt(@NotNull EmitterEvent emitterEvent, int i, @NotNull Continuation<? super Unit> continuation);
}
