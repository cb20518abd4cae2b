/*
 * Suspend-style storage contract for emitter events: the methods that take a Continuation are
 * Kotlin suspend calls that count, read in batches, insert, delete or update attempt numbers,
 * while observeCount instead returns a Flow of the count.
 */
package ru.telvolin.analytics.sdk;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import kotlinx.coroutines.flow.Flow;

public interface EventDao {
    Object countEvents(@NotNull Continuation<? super Integer> continuation);

    Object deleteAllEvents(@NotNull Continuation<? super Unit> continuation);

    Object getEventsBatch(int limit, @NotNull Continuation<? super List<EmitterEvent>> continuation);

    @NotNull
    Flow<Integer> observeCount();

    Object updateAttemptNumber(@NotNull EmitterEvent evn, int attemptNumber, @NotNull Continuation<? super Unit> continuation);

    Object insertEvents(@NotNull List<EmitterEvent> list, @NotNull Continuation<? super Unit> continuation);

    Object insertEventList(@NotNull ArrayList<Long> list, @NotNull Continuation continuation);
}
