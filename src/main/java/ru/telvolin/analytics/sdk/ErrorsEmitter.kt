/*
 * Drives the sending of stored error events. A combined flow watches the stored error count, a
 * sending flag, the emitter state and two outside flows, and it turns true when a send is due.
 * When it does, the first collector cancels any pending retry and pushes SendingEvents into the
 * state flow. The second collector reacts by reading the stored events and sending them in
 * batches. It then pushes EmitterReady on success, or Retrying with a future time on failure. A
 * Retrying state schedules a delayed job that pushes EmitterReady again, and that arms the
 * combined check once more.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import ru.telvolin.analytics.sdk.logger.Logger

internal class ErrorsEmitter(
    internal val errorsRepository: EventStore,
    private val autoDataRepositoryCache: SdkDataSource,
    internal val postCacheEnricher: EventBatchLoader,
    internal val networkRepository: RemoteApi,
    internal val configProvider: EventStateHolder,
    private val dispatchers: DispatcherProvider,
    internal val timeSource: SystemTimeProvider
) : SendingStateSetter {

    private val stateFlow = MutableStateFlow(true)
    /**
     * Replays the latest state to new collectors, so both combine and the state collector see the
     * current state. With no extra buffer and SUSPEND, emit waits rather than dropping a state.
     */
    private val eventFlow = MutableSharedFlow<EmitterState>(1, 0, BufferOverflow.SUSPEND)
    private val events = eventFlow.asSharedFlow()
    /**
     * The config and network flows take part only so that their changes re-run this check; their
     * values are never read. combine emits nothing until all five flows have produced a value, and
     * distinctUntilChanged lets only a change from false to true start a send.
     */
    private val combinedFlow = combine(
        listOf(
            errorsRepository.observeCount().distinctUntilChanged(),
            stateFlow,
            events,
            configProvider.stateFlow,
            networkRepository.eventFlow
        )
    ) { values ->
        val errorsCount = values[0] as Int
        // This flag must be true for any send; it starts true and setSending replaces it.
        val notSending = values[1] as Boolean
        val state = values[2] as EmitterState
        when {
            state == EmitterState.EmitterReady && notSending && errorsCount > 0 -> true
            // A retry is due only once its time has passed. Right after Retrying is emitted, its
            // time still lies ahead, so the result stays false until a later emission re-runs the
            // check.
            state is EmitterState.Retrying && notSending -> {
                state.retryTime < timeSource.getTime()
            }

            else -> false
        }
    }.distinctUntilChanged()

    // Every launch runs in a new supervisor scope on the configured dispatcher
    private val ioScope
        get() = CoroutineScope(SupervisorJob() + dispatchers.dispatcher)

    internal var emitJob: Job? = null
    /**
     * Holds the previous delay given to EmitterMath.nextDelay, not a timestamp; it is cleared
     * after a success.
     */
    private var lastRetryTime: Long? = null

    init {
        Logger.v("MTSA_EMITTER", "Init errors emitter start")
        startErrorsCollector()
        startCollectors()
        Logger.v("MTSA_EMITTER", "Init errors emitter complete")
    }

    private fun startErrorsCollector() {
        ioScope.launch {
            // Stored errors are cleared before collection starts.
            errorsRepository.clearAll()
            combinedFlow
                .collect { timeToSend ->
                    if (timeToSend) {
                        emitJob?.cancel()
                        eventFlow.emit(EmitterState.SendingEvents)
                    }
                }
        }
    }

    override suspend fun setSending(sending: Boolean) {
        stateFlow.emit(sending)
    }

    private fun startCollectors() {
        ioScope.launch {
            eventFlow.emit(EmitterState.EmitterReady)
            events.collect {
                when (it) {
                    EmitterState.SendingEvents -> sendErrors()

                    is EmitterState.Retrying -> {
                        emitJob?.cancel()
                        // Waits for the time left until retryTime; the job is kept so that a new
                        // send or retry can cancel it.
                        emitJob = scheduleRetry(it.retryTime - timeSource.getTime())
                    }

                    else -> Unit
                }
            }
        }
    }

    private suspend fun updateEmitterState(success: Boolean) {
        if (success) {
            lastRetryTime = null
            Logger.v("MTSA_EMITTER", "Update errors emitter state:Awaiting")
            emitStateTo(EmitterState.EmitterReady)
        } else {
            // The configured timeout bounds are multiplied by 1000 before EmitterMath picks the
            // next delay from them and the previous delay.
            val delay = EmitterMath.nextDelay(
                lastRetryTime,
                configProvider.state.sendRetryTimeout * 1000,
                configProvider.state.sendRetryTimeoutMax * 1000
            )
            val time = EmitterMath.retryTime(delay, timeSource.getTime())
            lastRetryTime = delay
            Logger.v("MTSA_EMITTER", "Update errors emitter state:Retrying, time:$time")
            eventFlow.emit(EmitterState.Retrying(time))
        }
    }

    internal suspend fun sendErrors() {
        Logger.v("MTSA_EMITTER", "[${android.os.Process.myPid()}] Send errors start")
        val eventsNumber = errorsRepository.countEvents()
        Logger.v("MTSA_EMITTER", "Errors left:$eventsNumber")
        val toSend = errorsRepository.getEvents()
        // With nothing to send, it returns without emitting a new state.
        if (toSend.isEmpty()) {
            Logger.d("MTSA_EMITTER", "Send errors is empty")
            return
        }
        sendEvents(eventsNumber, toSend)
    }

    private suspend fun sendEvents(eventsNumber: Int, toSend: List<EmitterEvent>) {
        val deferreds = mutableListOf<Deferred<Boolean>>()
        val sendItems = mutableListOf<EmitterEvent>()
        val stayItems = mutableListOf<EmitterEvent>()
        val success = mutableListOf<Boolean>()
        val lastEventId = autoDataRepositoryCache.getLastEventId()
        withContext(dispatchers.dispatcher) {
            // supervisorScope keeps one failed send from cancelling the other batches, and it
            // returns only after all of them finish.
            supervisorScope {
            // Example: 7 events with a batch size of 3 give chunks of 3, 3 and 1, and each chunk
            // becomes one request sent concurrently.
            toSend.chunked(configProvider.state.errorBatchSize.batchSize).forEach { batch ->
                val request = batch.map { postCacheEnricher.createBatch(it, eventsNumber).event }.toListMessageRequest()
                // A null request keeps the whole batch to be stored again instead of being sent.
                if (request == null) {
                    stayItems.addAll(batch)
                } else {
                    sendItems.addAll(batch)
                    // success is shared by the parallel async blocks, so additions to it are
                    // synchronized.
                    deferreds += async {
                        networkRepository.sendBatch(request, null).success.also { sent ->
                            synchronized(success) { success.add(sent) }
                        }
                    }
                }
            }
            }
        }
        // awaitAll rethrows a failed send, which counts as an overall failure. If no batch was
        // sent, success is empty and all returns true, so the emitter treats it as a success.
        val result = try {
            deferreds.awaitAll()
            success.all { it }
        } catch (th: Throwable) {
            Logger.v("MTSA_EMITTER", "Send errors request error:$th")
            false
        }
        sendAndLogStats(toSend, sendItems, stayItems)
        Logger.d("MTSA_EMITTER", "Send errors complete with res:$result")
        updateEmitterState(result)
    }

    private suspend fun sendAndLogStats(
        toSend: List<EmitterEvent>,
        sendItems: List<EmitterEvent>,
        stayItems: List<EmitterEvent>
    ) {
        // Sent ids are marked as sending and unsent batches are stored again. Whatever
        // EmitterMath.lostEvents returns from the full list and the two id lists is stored too.
        errorsRepository.setSending(ArrayList(sendItems.map(EmitterEvent::eventId)))
        errorsRepository.insertAll(stayItems)
        val lost = EmitterMath.lostEvents(
            ArrayList<EmitterEvent>().apply { addAll(toSend) },
            sendItems.map(EmitterEvent::eventId),
            stayItems.map(EmitterEvent::eventId)
        )
        errorsRepository.insertAll(lost)
        Logger.v(
            "MTSA_EMITTER",
            "Send errors sent/not/lost/total:${sendItems.size}/${stayItems.size}/${lost.size}/${toSend.size}"
        )
    }

    /**
     * Runs in its own new scope, so only cancelling emitJob stops it. After the delay,
     * EmitterReady arms the combined check again.
     */
    internal fun scheduleRetry(delay: Long) = ioScope.launch {
        delay(delay)
        emitStateTo(EmitterState.EmitterReady)
    }

    internal suspend fun emitStateTo(state: EmitterState) = eventFlow.emit(state)
}
