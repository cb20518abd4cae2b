/*
 * Stores incoming SDK events and controls when the three senders may send. process pushes each
 * event into a shared flow read by one collector. The collector picks a repository and storage
 * limit from the event type and, except for log or install events, restarts an idle timeout job.
 * When the status flow emits false, the idle job is cancelled and all three setters are told to
 * send. A restart while status is not ready enables sending at once instead of starting a new job.
 */
package ru.telvolin.analytics.sdk

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.telvolin.analytics.sdk.logger.Logger

internal class EventEmitter(
    internal val eventEmitter: SendingStateSetter,
    internal val errorEmitter: SendingStateSetter,
    internal val ecommerceEmitter: SendingStateSetter,
    private val commonEventsRepo: EventDao2,
    private val errorEventsRepo: EventStore,
    private val ecommerceEventsRepo: EventDao,
    internal val configProvider: EventStateHolder,
    private val dispatcherProvider: DispatcherProvider,
    private val lifecycleDataSource: SdkStatusProvider,
    private val exceptionHandler: CoroutineExceptionHandler,
) : EmitterController {


    private var idleJob: Job? = null

    /**
     * With no replay or extra buffer, emit in process suspends until the collector takes the
     * event.
     */
    private val eventFlow =
        MutableSharedFlow<InternalEvent>()

    init {
        Log.v("MTSA_EMITTER", "Init")
        collectEvents()
        observeLifecycle()
        Log.v("MTSA_EMITTER", "Init complete")
    }

    private fun collectEvents() =
        CoroutineScope(SupervisorJob() + dispatcherProvider.getDispatcher()).launch(exceptionHandler) {
            eventFlow.collect(
                EventCollector(this@EventEmitter),
            )
        }

    private fun observeLifecycle() =
        lifecycleDataSource
            .getStatusFlow()
            .onEach {
                when (it) {
                    true -> {}
                    false -> {
                        Logger.v("MTSA_EMITTER", "On updateIsIdleFinished:$it")
                        // The job is cancelled without join, so the setters are updated without
                        // waiting for the idle task to stop.
                        idleJob?.cancel()
                        eventEmitter.setSending(true)
                        errorEmitter.setSending(true)
                        ecommerceEmitter.setSending(true)
                    }
                }
            }
            .catch {
                exceptionHandler.handleException(currentCoroutineContext(), it)
                Logger.e("MTSA_EMITTER", "Error on lifecycle flow:$it")
            }
            .launchIn(CoroutineScope(SupervisorJob() + dispatcherProvider.getDispatcher()))

    override suspend fun process(event: InternalEvent) {
        eventFlow.emit(event)
    }

    private class EventCollector(
        private val emitter: EventEmitter,
    ) : FlowCollector<InternalEvent> {
        override suspend fun emit(value: InternalEvent) {
            if (value.isLogOrInstall().not()) {
                emitter.restartIdleJob()
            }
            val event = EmitterEvent(value)
            val type = value.mmEvent.eventType
            Logger.d("MTSA_EMITTER", "On event, type:$type")
            // For example, type "error" goes to errorEventsRepo with errorsStorageLimit, and any
            // unlisted type goes to commonEventsRepo with eventStorageLimit.
            when (type) {
                "ecommerce_ua", "ecommerce_ga4" -> {
                    emitter.ecommerceEventsRepo.updateAttemptNumber(event, emitter.configProvider.getState().ecommerceLengthLimit)
                }
                "sdk_error", "error", "custom_error" -> {
                    emitter.errorEventsRepo.updateAttempt(event, emitter.configProvider.getState().errorsStorageLimit)
                }
                else -> {
                    emitter.commonEventsRepo.updateAttempt(event, emitter.configProvider.getState().eventStorageLimit)
                }
            }
        }
    }

    internal suspend fun restartIdleJob() {
        Logger.v("MTSA_EMITTER", "Restart idle job")
        // cancelAndJoin waits for the previous idle task to finish cancelling, so the old task has
        // ended before its replacement is launched.
        idleJob?.cancelAndJoin()
        when (lifecycleDataSource.isReady()) {
            true ->
                CoroutineScope(Job() + dispatcherProvider.getDispatcher()).launch(exceptionHandler) {
                    IdleTimeoutTask(this@EventEmitter).run()
                }.also {
                    idleJob = it
                    it.start()
                }
            // When status is not ready, no idle timer is started and sending is enabled right
            // away.
            false -> {
                eventEmitter.setSending(true)
                errorEmitter.setSending(true)
                ecommerceEmitter.setSending(true)
            }
        }
    }
}
