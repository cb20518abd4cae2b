/*
 * No-op EmitterController. It logs once at construction under the MTSA_EMITTER tag, then accepts
 * every event in process and returns Unit at once, without suspending or storing anything.
 */
package ru.telvolin.analytics.sdk;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import ru.telvolin.analytics.sdk.logger.Logger;

public final class EmptyEventController implements EmitterController {
    public EmptyEventController() {
        Logger.v("MTSA_EMITTER", "Init empty controller");
    }

    @Override // ru.telvolin.analytics.sdk.EmitterController
    public final Object process(@NotNull InternalEvent internalEvent, @NotNull Continuation<? super Unit> processContinuation) {
        return Unit.INSTANCE;
    }
}
