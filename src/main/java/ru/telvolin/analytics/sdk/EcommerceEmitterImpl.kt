package ru.telvolin.analytics.sdk

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.telvolin.analytics.sdk.logger.Logger
import ru.telvolin.analytics.sdk.logger.Tags

/**
 * Holds stored e-commerce events and sends them in batches; two loops started in init drive
 * sending from emitter state and the send-events flag.
 */
internal class EcommerceEmitterImpl(
    dispatchers: AppDispatchers,
    internal val networkRepository: NetworkRepository,
    internal val ecommerceEventsRepository: EventsRepository,
    internal val configProvider: ConfigProvider,
    internal val postCacheEnricher: PostCacheEnricher,
) : Emitter {

    /**
     * All loops and scheduled send timers run on the io dispatcher in this scope.
     */
    private val scope = CoroutineScope(dispatchers.io)
    internal val emitterStateFlow = MutableStateFlow<EmitterState>(EmitterState.Idle)
    internal val emitterState = emitterStateFlow.asStateFlow()
    internal val sendEventsFlow = MutableStateFlow(false)

    internal var sendJob: Job? = null

    init {
        // The send loop reacts to state changes; the observer loop turns a true send flag into the
        // Ready state.
        scope.launch(block = StartSendLoopRoutine(this))
        scope.launch(block = StartStateObserverRoutine(this))
    }

    override suspend fun submit(event: EmitterEvent) {
        ecommerceEventsRepository.insertEvent(event)
        Logger.v(Tags.EMITTER, "New e-comm event added.")
    }

    override suspend fun submit(list: List<EmitterEvent>) {
        ecommerceEventsRepository.insertEvents(list)
    }

    /**
     * Sends at most batchSize stored events; with none stored it returns without a request.
     */
    internal suspend fun sendEcommerce() {
        val config = configProvider.currentConfig()
        val events = ecommerceEventsRepository.getEvents(config.batchSize).orEmpty()
        if (events.isEmpty()) return
        // Http configs use their e-commerce endpoint, an empty string when it is null; other
        // protocols use the shared endpoint.
        val endpoint = when (config.protocol) {
            is Protocol.Http -> config.protocol.ecommerceEndpoint.orEmpty()
            else -> config.protocol.endpoint
        }
        // Send errors are logged and not rethrown, so the send loop keeps collecting states.
        try {
            sendBatch(
                events = events,
                chunkSize = config.getChunkSize,
                attemptNumber = 1,
                source = endpoint,
            )
        } catch (e: Exception) {
            Logger.e(Tags.EMITTER, "Send batch money error:$e")
        }
    }

    private suspend fun sendBatch(
        events: List<EmitterEvent>,
        chunkSize: Int,
        attemptNumber: Int,
        sendResults: List<EcommerceSendResult> = listOf(),
        source: String,
    ) {
        val lastRemovedMobileId = AtomicReference<Long?>(null)
        val jobs = mutableListOf<Deferred<Any>>()
        val conflicts = mutableListOf<Boolean>()
        val successes = mutableListOf<Boolean>()
        val sentEvents = mutableListOf<EmitterEvent>()
        val failedEvents = mutableListOf<EmitterEvent>()

        // The routine only starts one async request per chunk; awaitAll below waits for every
        // chunk before the results are read.
        coroutineScope(
            SendBatchRequestRoutine(
                events,
                chunkSize,
                this,
                attemptNumber,
                sendResults,
                jobs,
                source,
                conflicts,
                successes,
                sentEvents,
                failedEvents,
                lastRemovedMobileId,
            ),
        )
        jobs.awaitAll()

        // Order matters: any 413 conflict wins over other outcomes, and success is logged only
        // when at least one chunk ran and all succeeded.
        when {
            conflicts.any { it } -> Logger.w(
                tag = Tags.EMITTER,
                message = "Conflict detected. Retry: $attemptNumber",
            )

            successes.isNotEmpty() && successes.all { it } -> {
                Logger.v(Tags.EMITTER, "Success. Sent ${sentEvents.size} events.")
            }

            successes.any { !it } -> Logger.e(
                tag = Tags.EMITTER,
                message = "Some chunks failed (non-413).",
            )

            else -> Logger.w(
                tag = Tags.EMITTER,
                message = "Partial success/unknown. Retry: $attemptNumber",
            )
        }
    }

    internal suspend fun emitState(state: EmitterState) {
        when (state) {
            // Emitting true then false makes the flag a pulse, so the next true is seen as a
            // change by StateFlow collectors.
            EmitterState.Ready -> {
                emitterStateFlow.emit(EmitterState.Ready)
                sendEventsFlow.emit(true)
                sendEventsFlow.emit(false)
            }

            EmitterState.EmitterReady -> {
                // Sending is requested only when stored events exist.
                sendEventsFlow.value = ecommerceEventsRepository.countEvents() > 0
            }

            else -> {
                // Any other state also clears the send flag so no send is triggered.
                emitterStateFlow.emit(state)
                sendEventsFlow.value = false
            }
        }
    }

    private fun networkAvailable() = emitterStateFlow.value != EmitterState.NetworkNotAvailable

    /**
     * Lazy, so the caller can store the job before starting it. Example: retry time 10,000 ms, now
     * 9,000 ms, delta 0 gives a 1,000 ms wait; a past time sends at once.
     */
    internal fun scheduleSendTimeout(
        sendRetryTime: Long,
        delta: Long = 0L,
    ): Job = scope.launch(start = CoroutineStart.LAZY) {
        // Skips the retry while the network is marked unavailable.
        if (!networkAvailable()) return@launch

        val delay = sendRetryTime - System.currentTimeMillis() + delta

        if (delay > 0) delay(delay)
        runCatching { emitState(EmitterState.Ready) }
    }
}
