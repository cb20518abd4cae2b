/*
 * Keeps e-commerce events in a repository and sends them from background coroutines whenever
 * sending is due. sendEventsFlow merges the stored event count, the ready flag, the emitter state,
 * the config and the network into one boolean, and the send loop calls sendEcommerce each time it
 * turns true. sendEcommerce loads a batch and hands it to sendBatch, which sends every event as
 * its own request. reportSendResults then writes the outcomes back to storage, and
 * updateEmitterState emits either EmitterReady or Retrying with a growing delay. The state
 * observer turns each Retrying state into a timer that emits EmitterReady again, which
 * re-evaluates sendEventsFlow.
 */
package ru.telvolin.analytics.sdk

import android.os.Process
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import ru.telvolin.analytics.sdk.logger.Logger
import ru.telvolin.analytics.sdk.logger.Tags

internal class EcommerceEmitterImpl(
    internal val ecommerceEventsRepository: EventDao,
    private val autoDataRepositoryCache: SdkDataSource,
    internal val postCacheEnricher: EventBatchLoader,
    private val sessionsWithRemovedEcommerceRepo: EventStorage3,
    internal val networkRepository: RemoteApi,
    internal val configProvider: EventStateHolder,
    private val dispatchers: DispatcherProvider,
    timeSource: SystemTimeProvider
) : SendingStateSetter {

    /**
     * Exposed through the TimeProvider type and read both for the retry check in sendEventsFlow
     * and for the timer length in scheduleSendTimeout.
     */
    internal val timeSource: TimeProvider = timeSource

    /**
     * Starts as true so that sending is allowed until setSending(false) is called.
     */
    private val readyState = MutableStateFlow(true)

    /**
     * Passed to EmitterMath.chunkSize to size each batch, and replaced after every batch by
     * EmitterMath.nextOversizeState.
     */
    internal val oversizeState = MutableStateFlow<Variant>(Variant.Third.instance)

    /**
     * replay = 1 gives each new collector the latest state at once, which combine needs before it
     * can produce its first value; with no extra buffer, emit may suspend until subscribers have
     * taken the previous value.
     */
    internal val emitterStateFlow = MutableSharedFlow<EmitterState>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    internal val emitterState: SharedFlow<EmitterState> = emitterStateFlow.asSharedFlow()
    /**
     * Null means no failure since the last success; otherwise it holds the previous backoff, from
     * which nextDelay grows the next one.
     */
    private var lastRetryDelay: Long? = null
    /**
     * Holds the pending retry timer so that any later state change can cancel it.
     */
    internal var sendJob: Job? = null

    /**
     * The triggers for sending events:
     * - Changes of the number of unsent events;
     * - Change in ready state;
     * - Change in retry state;
     * - Config change;
     * - Network change.
     */
    internal val sendEventsFlow: Flow<Boolean> = combine(
        listOf(
            ecommerceEventsRepository.observeCount().distinctUntilChanged(),
            readyState,
            emitterState,
            configProvider.stateFlow,
            networkRepository.eventFlow
        )
    ) { values ->
        val state = values[2] as EmitterState
        // A retrying emitter waits until its next check time has come
        val isRetryOver = state !is EmitterState.Retrying || state.retryTime <= timeSource.time
        (values[0] as Int) > 0 && values[1] as Boolean && isRetryOver && values[4] !is NetworkConnectionType.NetworkUnknown
    }.distinctUntilChanged()

    /**
     * The first state must be emitted before the collectors start, because combine emits nothing
     * until all five sources have produced a value.
     */
    init {
        Logger.v("MTSA_EMITTER", "Init e-comm emitter start")
        // tryEmit succeeds even with no subscribers, since the value is only stored in the replay
        // cache.
        emitterStateFlow.tryEmit(EmitterState.EmitterReady)
        startStateObserver()
        startSendLoop()
        Logger.v("MTSA_EMITTER", "Init e-comm emitter complete")
    }

    /**
     * Every new state cancels the previous timer, so at most one timer is pending, and only a
     * Retrying state starts a new one.
     */
    private fun startStateObserver() {
        // Runs under a fresh Job that nothing in this class cancels, so the observer lives as long
        // as the process.
        CoroutineScope(Job() + dispatchers.dispatcher).launch {
            emitterState.collectLatest { state ->
                sendJob?.cancel()
                if (state is EmitterState.Retrying) {
                    sendJob = scheduleSendTimeout(nextCheckTs = state.retryTime)
                }
            }
        }
    }

    /**
     * collectLatest cancels a send that is still running when the flag changes; for example,
     * setSending(false) during a send stops it.
     */
    private fun startSendLoop() {
        CoroutineScope(Job() + dispatchers.dispatcher).launch {
            sendEventsFlow.collectLatest { isReadyToSend ->
                if (isReadyToSend) {
                    sendEcommerce()
                }
            }
        }
    }

    /**
     * readyState is a StateFlow, so emitting the current value again has no effect.
     */
    override suspend fun setSending(isSending: Boolean) {
        readyState.emit(isSending)
    }

    /**
     * Success clears the backoff; failure computes the next delay from the previous one, bounded
     * by the config values scaled by 1000, and emits Retrying with an absolute time.
     */
    private suspend fun updateEmitterState(latestResult: Boolean) {
        if (latestResult) {
            lastRetryDelay = null
            Logger.v("MTSA_EMITTER", "Update e-comm emitter state:Awaiting")
            emitState(EmitterState.EmitterReady)
        } else {
            val delay = EmitterMath.nextDelay(
                lastRetryDelay,
                configProvider.state.sendRetryTimeout * 1000,
                configProvider.state.sendRetryTimeoutMax * 1000
            )
            // The absolute timestamp carried by Retrying; sendEventsFlow holds sending back until
            // timeSource.time reaches it.
            val nextCheckTs = EmitterMath.retryTime(delay, timeSource.time)
            lastRetryDelay = delay
            Logger.v("MTSA_EMITTER", "Update e-comm emitter state:Retrying, time:$nextCheckTs")
            emitState(EmitterState.Retrying(nextCheckTs))
        }
    }

    internal suspend fun emitState(
        state: EmitterState
    ) {
        emitterStateFlow.emit(state)
    }

    /**
     * Requests countRequest × batchCount events; for example, countRequest 10 and batchCount 3 ask
     * the repository for up to 30. An empty batch returns before updateEmitterState, so no retry
     * is scheduled.
     */
    internal suspend fun sendEcommerce() {
        Logger.v("MTSA_EMITTER", "[${Process.myPid()}] Send e-comm start")
        val eventsLeft = ecommerceEventsRepository.countEvents()
        val batchCount = EmitterMath.chunkSize(oversizeState.value, configProvider.state, eventsLeft)
        val selected = configProvider.state.countRequest * batchCount
        Logger.v(
            "MTSA_EMITTER",
            "E-comm left:" + eventsLeft + ", selected:" + selected + ", oversizeState:" +
                oversizeState.value.javaClass.simpleName
        )
        val events = ecommerceEventsRepository.getEventsBatch(selected)
        if (events.isEmpty()) {
            Logger.d("MTSA_EMITTER", "Send e-comm is empty")
            return
        }
        // The session list is loaded once per batch, shared by every enrichment, and saved back
        // only when reportSendResults decides to.
        val ecommerceEventsWithSessions = sessionsWithRemovedEcommerceRepo.loadEvents()
        sendBatch(eventsLeft, batchCount, events, ecommerceEventsWithSessions)
    }

    /**
     * Each event is enriched and sent alone in its own async child, and all children run under
     * supervisorScope so that one failure does not cancel the others. withContext returns only
     * after every child has finished.
     */
    private suspend fun sendBatch(
        eventsLeft: Int,
        batchCount: Int,
        events: List<EmitterEvent>,
        sessions: List<EcommerceSendResult>
    ) {
        val deferrals = mutableListOf<Deferred<Boolean>>()
        val sentEvents = mutableListOf<EmitterEvent>()
        val notSentEvents = mutableListOf<EmitterEvent>()
        val oversizeResults = mutableListOf<Boolean>()
        val results = mutableListOf<Boolean>()
        val lastEventId = autoDataRepositoryCache.getLastEventId()
        // Holds the id of an event whose enrichment reported a removed session; if several do, the
        // last write wins.
        var removedSessionEventId: Long? = null

        withContext(dispatchers.dispatcher) { supervisorScope {
            Logger.v(
                "MTSA_EMITTER",
                "Send e-comm enriched:size=${events.size}, batch=$batchCount, left=$eventsLeft"
            )
            events.forEach { event ->
                val inProgressDeferred = async {
                    val rich = postCacheEnricher.loadEvents(event, event.attemptNumber.toInt(), 1, true, sessions)
                    if (rich.eventIdWithSessionRemovedEvent != null) {
                        removedSessionEventId = event.eventId
                    }
                    // Every request carries a single event.
                    val isSent = networkRepository.sendBatch(listOf(rich.event).toListMessageRequest(), null).success
                    if (isSent) {
                        sentEvents.add(event)
                    } else {
                        notSentEvents.add(event)
                    }
                    // Both lists record the same outcome: results decides the retry, and
                    // oversizeResults feeds the oversize state.
                    oversizeResults.add(isSent)
                    results.add(isSent)
                    isSent
                }
                deferrals.add(inProgressDeferred)
            }
        } }

        // awaitAll rethrows the first failure of a child, so latestResult is true only when no
        // child threw and every send succeeded.
        val latestResult = try {
            deferrals.awaitAll()
            results.all { it }
        } catch (e: Throwable) {
            Logger.v("MTSA_EMITTER", "Send e-comm request error:$e")
            false
        }
        // Runs even after an exception, so the events that completed are still recorded.
        reportSendResults(
            allEvents = events,
            sentEvents = sentEvents,
            notSentEvents = notSentEvents,
            oversizeResults = oversizeResults,
            sessions = sessions,
            removedSessionEventId = removedSessionEventId
        )
        Logger.d("MTSA_EMITTER", "Send e-comm complete with res:$latestResult")
        updateEmitterState(latestResult)
    }

    /**
     * Writes the outcome of one batch back: sent ids go to insertEventList, failed events are
     * reinserted, and events whose child threw are in neither list, so EmitterMath.lostEvents
     * receives all three sets to find them.
     */
    private suspend fun reportSendResults(
        allEvents: List<EmitterEvent>,
        sentEvents: List<EmitterEvent>,
        notSentEvents: List<EmitterEvent>,
        oversizeResults: List<Boolean>,
        sessions: List<EcommerceSendResult>,
        removedSessionEventId: Long?
    ) {
        // The flag is true when any send failed; an empty list counts as all sent.
        oversizeState.value = EmitterMath.nextOversizeState(oversizeState.value, !oversizeResults.all { it })
        ecommerceEventsRepository.insertEventList(ArrayList(sentEvents.map { it.eventId }))
        ecommerceEventsRepository.insertEvents(notSentEvents)

        // The session list is saved only when the event that removed the session was actually
        // sent.
        val isSessionRemoved = sentEvents.firstOrNull { event ->
            removedSessionEventId != null && event.eventId == removedSessionEventId
        } != null
        if (isSessionRemoved)
            sessionsWithRemovedEcommerceRepo.saveEvents(sessions)
        val lostEvents = EmitterMath.lostEvents(
            ArrayList<EmitterEvent>().apply { addAll(allEvents) },
            sentEvents.map { it.eventId },
            notSentEvents.map { it.eventId }
        )
        ecommerceEventsRepository.insertEvents(lostEvents)

        Logger.v(
            "MTSA_EMITTER",
            "Send e-comm sent/not/lost/total:${sentEvents.size}/${notSentEvents.size}/${lostEvents.size}/${allEvents.size}"
        )
    }

    /**
     * Runs in its own SupervisorJob scope and returns the Job so that callers can cancel it; if
     * nextCheckTs has already passed, delay returns at once and EmitterReady is emitted
     * immediately.
     */
    internal fun scheduleSendTimeout(nextCheckTs: Long): Job =
        CoroutineScope(SupervisorJob() + dispatchers.dispatcher).launch {
            delay(nextCheckTs - timeSource.time)
            emitState(EmitterState.EmitterReady)
        }

    /**
     * Only stores the event; sending is left to sendEventsFlow.
     */
    suspend fun submit(event: EmitterEvent) {
        ecommerceEventsRepository.insertEvents(listOf(event))
        Logger.v(Tags.EMITTER, "New e-comm event added.")
    }

    suspend fun submit(list: List<EmitterEvent>) {
        ecommerceEventsRepository.insertEvents(list)
    }
}
