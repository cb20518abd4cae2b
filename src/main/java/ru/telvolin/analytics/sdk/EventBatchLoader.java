/*
 * Builds an event batch up to a limit at once, and pages stored events by offset and limit with a
 * sending flag as a suspend call.
 */
package ru.telvolin.analytics.sdk;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface EventBatchLoader {

    @NotNull
    RichEmitterError createBatch(@NotNull EmitterEvent emitterEvent, int limit);

    Object loadEvents(@NotNull EmitterEvent emitterEvent, int offset, int limit, boolean isSending,
            @NotNull List<EcommerceSendResult> list, @NotNull Continuation<? super RichEmitterEvent> continuation);
}
