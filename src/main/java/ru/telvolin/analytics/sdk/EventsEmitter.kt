/*
 * Drives sending of stored analytics events. A combined flow of pending-event count, enabled flag,
 * emitter state, configuration and network type decides through EmitterMath.canSend whether a send
 * round may start, and each change to true triggers sendEvents. A round reads a page of events,
 * splits it into chunks sent in parallel, writes the results back to the repository and then emits
 * either EmitterReady or Retrying. A second collector watches for Retrying states, cancels the
 * previous timer job and starts a delayed one that emits EmitterReady when it ends. Both
 * collectors start from init, so constructing the class is enough to begin sending.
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
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import ru.telvolin.analytics.sdk.logger.Logger

/**
 * Отправляет события, которые находятся в БД.
 */
internal class EventsEmitter(
    internal val eventsRepository: EventDao2,
    private val autoDataRepositoryCache: SdkDataSource,
    internal val postCacheEnricher: EventBatchLoader,
    private val sessionsWithRemovedEventsRepo: ItemStorage,
    internal val networkRepository: RemoteApi,
    internal val configProvider: EventStateHolder,
    private val dispatchers: DispatcherProvider,
    timeSource: SystemTimeProvider,
) : SendingStateSetter {

    internal val timeSource: TimeProvider = timeSource

    /**
     * Previous retry moment passed to EmitterMath.nextDelay; it is cleared after a fully
     * successful round, so the next failure computes its delay from null.
     */
    private var retryAt: Long? = null
    /**
     * The pending retry timer, cancelled and replaced by the state observer on each Retrying
     * state.
     */
    internal var job: Job? = null

    /**
     * Starts as true, so sending is allowed until setSending(false) is called.
     */
    private val enabledState: MutableStateFlow<Boolean> = MutableStateFlow(true)
    /**
     * distinctUntilChanged stops repeated identical counts from re-running the combine.
     */
    private val eventCountFlow: Flow<Int> = eventsRepository.observeCount().distinctUntilChanged()
    /**
     * Read by EmitterMath.chunkSize and advanced after each round, depending on whether any chunk
     * got HTTP 413.
     */
    internal val oversizeState: MutableStateFlow<Variant> = MutableStateFlow<Variant>(Variant.Third.instance)
    /**
     * With replay = 1, late collectors such as the combine get the current state at once; the
     * one-slot buffer makes emit suspend when a collector is more than one value behind.
     */
    internal val stateEvents: MutableSharedFlow<EmitterState> =
        MutableSharedFlow(replay = 1, extraBufferCapacity = 0, onBufferOverflow = BufferOverflow.SUSPEND)

    @Suppress("MagicNumber")
    internal val stateFlow: SharedFlow<EmitterState> = stateEvents.asSharedFlow()

    /**
     * combine emits nothing until all five sources have produced a value. Because the list form
     * gives an untyped array, each entry is read by its companion index constant, and a failed
     * cast gives false instead of throwing. The trailing distinctUntilChanged means repeated true
     * values do not start extra rounds.
     */
    internal val sendingFlow: Flow<Boolean> = combine(
        listOf(
            eventCountFlow,
            enabledState,
            stateFlow,
            configProvider.getStateFlow(),
            networkRepository.getEventFlow(),
        )
    ) { array ->
        val count = array[EVENT_COUNT_IDX] as? Int ?: return@combine false
        val state: Boolean = array[ENABLED_STATE_IDX] as? Boolean ?: return@combine false
        val sendState: EmitterState = array[SEND_EVENTS_STATE_IDX] as? EmitterState ?: return@combine false
        val config: Configuration2 = array[CONFIG_STATE_IDX] as? Configuration2 ?: return@combine false
        val isNetworkAvailable: NetworkConnectionType = array[NETWORK_STATE_IDX] as? NetworkConnectionType ?: return@combine false
        EmitterMath.canSend(
            count,
            state,
            sendState,
            config,
            isNetworkAvailable,
            config.batchSize.batchSize
        )
    }
        .distinctUntilChanged()

    /**
     * Each collector runs in its own scope with a SupervisorJob, and no reference to those scopes
     * is kept, so this class never cancels them.
     */
    init {
        Logger.v(TAG, "Init events emitter start")
        startStateObserver()
        startSending()
        Logger.v(TAG, "Init events emitter complete")
    }

    /*описание состояний, в которых эмиттер может быть в каждый момент времени:

        1. включен или выключен
        2. может быть слишком большой размер события
        3. может быть плохая сеть
        4. цикл ожидания после неуспешной отправки
        5. простой - ожидание следующей отправки по таймеру

        Чтобы правильно рассчитать изменения состояния,
        эмиттеру требуется получать события из 5 мест:

        1. из внешнего мира - изменение состояния включен/выключен
        2. из БД - количество неотправленных событий
        3. из цикла таймера - данные о результатах отправки
        4. конфигурация - время ожидания между отправками, размер пачки
        5. данные из радиомодуля, что есть сеть

        Все эти данные могут комбинироваться произвольным образом. Именно по этой причине используется combine,
        который из указанных источников данных получает новое значение и происходит
        обновление состояния эмиттера.
    */

    private fun startStateObserver() {
        CoroutineScope(SupervisorJob() + dispatchers.getDispatcher()).launch {
            stateFlow.collect { state ->
                // a retry timer restarts on every new retry state
                if (state is EmitterState.Retrying) {
                    job?.cancel()
                    // The delay is state.retryTime minus the current time, so retryTime is treated
                    // as a moment on timeSource's clock. The old job is cancelled first, so only
                    // one timer is pending.
                    job = launchRetry(state.retryTime - timeSource.getTime())
                }
            }
        }
    }

    private fun startSending() {
        CoroutineScope(SupervisorJob() + dispatchers.getDispatcher()).launch {
            // Emitting EmitterReady gives stateFlow its first value, which the combine in
            // sendingFlow needs before it can produce anything.
            emitState(EmitterState.EmitterReady)
            sendingFlow.collect { canSend ->
                if (canSend) {
                    // sendEvents runs inside collect, so a new sendingFlow value is not handled
                    // until the current round finishes.
                    this@EventsEmitter.sendEvents()
                }
            }
        }
    }

    override suspend fun setSending(isSending: Boolean) {
        // Feeds the enabled source of sendingFlow; emitting false makes the combine re-evaluate.
        enabledState.emit(isSending)
    }

    internal suspend fun emitState(newState: EmitterState) {
        stateEvents.emit(newState)
    }

    /**
     * Called once per send round. On full success it clears retryAt. Otherwise both config
     * timeouts are multiplied by 1000 before going to nextDelay (5 becomes 5000), and the result
     * is stored as retryAt for the next failure.
     */
    private suspend fun updateEmitterState(canSend: Boolean) {
        if (canSend) {
            retryAt = null
            Logger.v(TAG, "Update events emitter state:Awaiting")
            emitState(EmitterState.EmitterReady)
        } else {
            val retry = EmitterMath.nextDelay(
                retryAt,
                configProvider.getState().sendRetryTimeout * 1000,
                configProvider.getState().sendRetryTimeoutMax * 1000
            )
            val timeToWait = EmitterMath.retryTime(retry, timeSource.getTime())
            retryAt = retry
            // any events left -> start watchdog timer and reenable emitter, when timer ends
            Logger.v(TAG, "Update events emitter state:Retrying, time:$timeToWait")
            emitState(EmitterState.Retrying(timeToWait))
        }
    }

    /**
     * eventsLimit is chunkSize times countRequest. For example, a chunk size of 50 with
     * countRequest 3 asks for 150 events, which are later split into three chunks of 50. An empty
     * page returns without calling updateEmitterState, so no state is emitted.
     */
    internal suspend fun sendEvents() {
        val me = Process.myPid()
        Logger.v(TAG, "[$me] Send events start")

        val eventsCount = eventsRepository.countEvents()
        val chunkSize = EmitterMath.chunkSize(
            oversizeState.value,
            configProvider.getState(),
            eventsCount,
        )
        val eventsLimit = chunkSize * configProvider.getState().countRequest
        Logger.v(
            TAG,
            "Events left:$eventsCount, selected:$eventsLimit, oversizeState:${oversizeState.value.javaClass.simpleName}",
        )

        val events: List<EmitterEvent> = eventsRepository.getEventsPage(eventsLimit)
        if (events.isEmpty()) {
            Logger.d(TAG, "Send events is empty")
            return
        }

        // Loaded once per round and passed unchanged to every chunk's enrichment and to
        // finishSend.
        val sessionsWithRemovedEvents = sessionsWithRemovedEventsRepo.loadItems()

        sendBatch(
            eventsCount = eventsCount,
            chunkSize = chunkSize,
            events = events,
            sessionsWithRemovedEvents = sessionsWithRemovedEvents
        )
    }

    /**
     * Each chunk is enriched, with i == 0 flagging its first event, and sent as a separate request
     * inside supervisorScope, so one failing chunk does not cancel the others. supervisorScope
     * returns only after all children finish, so awaitAll then only rethrows a chunk's exception,
     * which the catch turns into a false status.
     */
    private suspend fun sendBatch(
        eventsCount: Int,
        chunkSize: Int,
        events: List<EmitterEvent>,
        sessionsWithRemovedEvents: List<EcommerceSendResult>
    ) {
        val jobs = mutableListOf<Deferred<Unit>>()
        val sentEvents = mutableListOf<EmitterEvent>()
        val notSentEvents = mutableListOf<EmitterEvent>()
        val tooBig = mutableListOf<Boolean>()
        val chunkResults = mutableListOf<Boolean>()
        val lastEventId = autoDataRepositoryCache.getLastEventId()
        var removedEventsLogId: Long? = null
        withContext(dispatchers.getDispatcher()) {
            supervisorScope {
            events.chunked(chunkSize).forEach { chunk ->
                jobs += async {
                    val rich = chunk.mapIndexed { i, e -> postCacheEnricher.loadEvents(e, e.attemptNumber.toInt(), chunkSize, i == 0, sessionsWithRemovedEvents) }
                    val result = networkRepository.sendBatch(rich.map { it.event }.toListMessageRequest(), null)
                    // The chunks run in parallel on the dispatcher's threads: one at a time into the shared lists.
                    synchronized(jobs) {
                    // An HTTP 413 from any chunk is what later pushes oversizeState forward.
                    tooBig.add(result.code == 413)
                    chunkResults.add(result.success)
                    if (result.success) {
                        sentEvents.addAll(chunk)
                    } else {
                        notSentEvents.addAll(chunk)
                    }
                    }
                    // If several chunks carry a marked event, the last one to reach this line sets
                    // removedEventsLogId; finishSend saves the sessions list only if that event
                    // was sent.
                    val eventToLog: Long? = rich.firstNotNullOfOrNull { it.eventIdWithSessionRemovedEvent }
                    if (eventToLog != null) {
                        removedEventsLogId = eventToLog
                    }
                }
            }
            }
        }

        // true only when every chunk reported success; a single failed chunk makes the whole round
        // count as failed and leads to a Retrying state.
        val sentStatus = try {
            jobs.awaitAll()
            chunkResults.all { it }
        } catch (t: Throwable) {
            Logger.v(TAG, "Send events request error:$t")
            false
        }

        finishSend(
            events,
            sentEvents,
            notSentEvents,
            tooBig,
            sessionsWithRemovedEvents,
            removedEventsLogId
        )

        Logger.d(TAG, "Send events complete with res:$sentStatus")
        updateEmitterState(sentStatus)
    }

    private suspend fun finishSend(
        events: List<EmitterEvent>,
        sentEvents: List<EmitterEvent>,
        notSentEvents: List<EmitterEvent>,
        tooBig: List<Boolean>,
        sessionsWithRemovedEvents: List<EcommerceSendResult>,
        removedEventsLogId: Long?
    ) {
        // One oversized chunk in the round is enough to pass true to nextOversizeState.
        oversizeState.value = EmitterMath.nextOversizeState(
            oversizeState.value,
            tooBig.any { it },
        )
        val sentIds = sentEvents.map { it.eventId }
        // Sent events go to setSending, and not-sent events are inserted back. lostEvents then
        // gets the full page plus both id lists, so events from chunks that threw before recording
        // a result (and so appear in neither list) are covered; whatever it returns is inserted as
        // well.
        eventsRepository.setSending(ArrayList(sentEvents))

        // вернем неотпраленные эвенты обратно
        eventsRepository.insertAll(notSentEvents)
        if (removedEventsLogId != null &&
            sentEvents.any { it.eventId == removedEventsLogId }
        ) {
            sessionsWithRemovedEventsRepo.saveItems(sessionsWithRemovedEvents)
        }
        val notSentEventsIds = notSentEvents.map { it.eventId }
        val lostEvents = EmitterMath.lostEvents(
            ArrayList<EmitterEvent>().apply { addAll(events) },
            sentEvents.map { it.eventId },
            notSentEventsIds
        )
        this@EventsEmitter.eventsRepository.insertAll(lostEvents)
        Logger.v(TAG, "Send events sent/not/lost/total:${sentEvents.size}/${notSentEvents.size}/${lostEvents.size}/${events.size}")
    }

    /**
     * The returned Job is the one the state observer later cancels. A zero or negative delay
     * returns at once, so EmitterReady is emitted immediately.
     */
    internal fun launchRetry(nextTimeToSend: Long): Job =
        CoroutineScope(Job() + dispatchers.getDispatcher()).launch {
            delay(nextTimeToSend)
            this@EventsEmitter.emitState(EmitterState.EmitterReady)
        }

    /**
     * The index constants must match the order of the list passed to combine in sendingFlow.
     */
    private companion object {
        const val TAG = "MTSA_EMITTER"
        const val NETWORK_STATE_IDX = 4
        const val CONFIG_STATE_IDX = 3
        const val SEND_EVENTS_STATE_IDX = 2
        const val ENABLED_STATE_IDX = 1
        const val EVENT_COUNT_IDX = 0
    }
}
