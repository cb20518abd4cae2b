/*
 * Entry point for SDK tracking. Public track calls, IPC callbacks from a service and link
 * resolution are turned into Event2 values and pushed onto event2Channel. System events (install,
 * reactivation, crash, heartbeat, fingerprint, cross-platform URL, internal error) are built by
 * systemEventFactory and pushed straight onto eventChannel as InternalEvent. The init block
 * launches long-lived collectors for both channels and for three session flows. start() runs the
 * startup chain, which marks the tracker initialized and replays events held on pendingEvents.
 */
package ru.telvolin.analytics.sdk

import android.net.Uri
import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.telvolin.analytics.sdk.logger.Logger
import ru.telvolin.analytics.sdk.publicapi.api.apicontract.DeepLinkResult
import ru.telvolin.analytics.sdk.publicapi.event.Event
import ru.telvolin.analytics.sdk.publicapi.event2.Event2
import ru.telvolin.analytics.sdk.tracker.converter.PublicSystemEventWrapper
import java.util.Stack

internal class AnalyticsTracker2(
    internal val dispatchers: DispatcherProvider,
    private val configProvider: EventStateHolder,
    internal val emitterController: EmitterController,
    private val sessionController: WebSessionDao,
    private val publicEventConverter: EventConverter,
    internal val systemEventFactory: EventConverter3,
    internal val preCacheShrinker: EventMapper,
    internal val preCacheEnricher: PayloadSender,
    private val autoDataRepositoryCache: SdkDataSource,
    private val crashesRepository: OperationCallback,
    internal val cookieMatcher: Flushable,
    private val linkManager: DeepLinkResolver,
) : TrackerApi {
    /**
     * Set to true by the start() chain after the session is recreated and before pending events
     * are replayed; nothing in this class resets it.
     */
    internal val initialized = MutableStateFlow(false)
    /**
     * LIFO holding area drained only by processPendingStack, which restores push order before
     * emitting. Stack's methods are each synchronized, but the size-then-pop drain is not atomic
     * as a whole.
     */
    internal val pendingEvents = Stack<InternalEvent>()
        // Callbacks
    private val listener = object : ServiceEventListener {

        // The sender's process name is written into the caller-supplied map under ma_process_name,
        // mutating it, and a null jsonParams becomes an empty string before the event is routed
        // through track(Event2).
        override fun onServiceEvent2(
            processName: String?,
            eventName: String,
            jsonParams: String?,
            preProcess: HashMap<String, Any?>
        ) {
            Logger.v("MTSA_IPC", "From service event2 name:$eventName")
            preProcess["ma_process_name"] = processName
            this@AnalyticsTracker2.track(Event2.CustomEvent(eventName, jsonParams.orEmpty(), preProcess as Map<String, Any>))

        }

        // Same tagging as above, then routes through track(eventName, map), so every map entry
        // becomes a custom dimension.
        override fun onServiceEvent(
            processName: String?,
            eventName: String,
            preProcess: HashMap<String, Any?>
        ) {
            Logger.v("MTSA_IPC", "From service eventName:$eventName")
            preProcess["ma_process_name"] = processName
            this@AnalyticsTracker2.track(eventName, preProcess)
        }

        // Tags the map and routes the URI through track(uri, map); if DeepLink.fromUri returns
        // null for this URI, the callback ends with no event.
        override fun onServiceDeepLink(
            processName: String?,
            uri: Uri,
            preProcess: HashMap<String, Any?>
        ) {
            Logger.v("MTSA_IPC", "From service deeplink uri:$uri")
            preProcess["ma_process_name"] = processName
            this@AnalyticsTracker2.track(uri, preProcess)
        }

        // No caller map arrives here, so a new one holding only ma_process_name is built.
        override fun onServiceShortLink(processName: String?, url: Uri) {
            Logger.v("MTSA_IPC", "From service shortLink url:$url")
            this@AnalyticsTracker2.trackShortLink(url.toString(), hashMapOf("ma_process_name" to processName))
        }

        // clientId fills the parameter trackCrossAuth calls accessToken; the extra map holds only
        // the process name.
        override fun onServiceCrossAuth(processName: String?, ssoState: String, clientId: String?) {
            Logger.v("MTSA_IPC", "From service cross-auth state:$ssoState")
            this@AnalyticsTracker2.trackCrossAuth(ssoState, clientId, hashMapOf("ma_process_name" to processName))
        }
    }
    // Channels
    private val event2Channel = MutableSharedFlow<Event2>()
    /**
     * Second-stage channel for InternalEvent values, collected by EnrichCollector in
     * observeOutgoingEvents. With no replay or buffer, emit suspends until subscribers take the
     * value, and a value emitted while nothing is subscribed is dropped.
     */
    val eventChannel = MutableSharedFlow<InternalEvent>()

    /**
     * Each launch returns at once, so the collectors subscribe asynchronously on the dispatcher
     * rather than before init finishes.
     */
    init {
        Log.v("MTSA_TRACKER", "Init")
        collectEvent2Flow()
        observeOutgoingEvents()
        observeSessionEnd()
        observeSessionUpdates()
        observeSessionStart()
        Log.v("MTSA_TRACKER", "Init complete")
    }

    private fun collectEvent2Flow() {
        // Every Event2 handed to emitEvent2 reaches this collector. The scope is not stored, so
        // nothing in this class cancels the collection.
        val collector = EventRouteCollector(this@AnalyticsTracker2)
        val dispatcher = dispatchers.getDispatcher()
        val scope = CoroutineScope(SupervisorJob().plus(dispatcher))
        scope.launch {
            event2Channel.collect(collector)
        }
    }

    /**
     * The short-link record is queued asynchronously, so it may reach event2Channel after this
     * function has returned the result.
     */
    override suspend fun resolveLink(uri: Uri): DeepLinkResult {
        trackShortLink(uri.toString())
        return linkManager.resolveLink(uri)
    }

    override fun sendAuthenticationEvent(ssoState: String, clientId: String?) {
        trackCrossAuth(ssoState, clientId)
    }

    /**
     * Each call runs the whole chain again in a new scope. Order matters: installs is read before
     * clearData, and the session is recreated and initialized set before the pending stack is
     * replayed. Install or reactivation events follow the replayed ones, and crashes come last. An
     * exception in any step skips the steps after it, since all run sequentially in one coroutine.
     */
    override fun start() {
        val terminator = Job()
        val emitterStart = dispatchers.getDispatcher()
        val chainScope = CoroutineScope(terminator.plus(emitterStart)
        )
        val internalStart: suspend CoroutineScope.() -> Unit = {
            Logger.v("MTSA_TRACKER", "Start get installs")
            val installs = autoDataRepositoryCache.loadSession()
            Logger.v("MTSA_TRACKER", "Start warm cache")
            autoDataRepositoryCache.clearData()
            Logger.v("MTSA_TRACKER", "Start recreate session")
            sessionController.getSession(false, true)
            Logger.v("MTSA_TRACKER", "Start init complete")
            initialized.update { true }
            Logger.v("MTSA_TRACKER", "Start process stack")
            processPendingStack()
            Logger.v("MTSA_TRACKER", "Start handle installs")
            when (installs) {
                // Both branches load all events first; any other InstallationType value emits
                // nothing.
                InstallationType.NEW_INSTALLATION -> sendInstallationEvent()
                InstallationType.REACTIVATION -> sendReactivationEvent()
                else -> {
                    // Do nothing
                }
            }
            Logger.v("MTSA_TRACKER", "Start send crashes")
            sendCrashes()
            Logger.v("MTSA_TRACKER", "Start complete")
        }
        chainScope.launch(block = internalStart)
    }

    /**
     * Public Event types go through convertEvent and Event2 through convertEvent2; both paths end
     * in emitEvent2.
     */
    override fun track(event: Event) {
        Logger.d("MTSA_TRACKER", "On event:${event.javaClass.simpleName}")
        emitEvent2(publicEventConverter.convertEvent(event))
    }

    override fun track(event: Event2) {
        Logger.d("MTSA_TRACKER", "On event2:${event.javaClass.simpleName}")
        emitEvent2(publicEventConverter.convertEvent2(event))
    }

    /**
     * This and the next two observers share one shape: a private SupervisorJob scope collects one
     * sessionController flow into a collector that is handed the tracker.
     */
    private fun observeSessionUpdates() {
        val terminator = SupervisorJob()
        val emitterStart = dispatchers.getDispatcher()
        val chainScope = CoroutineScope(terminator.plus(emitterStart)
        )
        chainScope.launch {
            sessionController.observeUpdates()
                .collect(CookieMatchCollector(this@AnalyticsTracker2))
        }
    }

    private fun observeSessionStart() {
        val terminator = SupervisorJob()
        val emitterStart = dispatchers.getDispatcher()
        val chainScope = CoroutineScope(terminator.plus(emitterStart)
        )
        chainScope.launch {
            sessionController.observeValues()
                .collect(FingerprintCollector(this@AnalyticsTracker2))
        }
    }

    private fun observeSessionEnd() {
        val terminator = SupervisorJob()
        val emitterStart = dispatchers.getDispatcher()
        val chainScope = CoroutineScope(terminator.plus(emitterStart)
        )
        chainScope.launch {
            sessionController.observeChanges()
                .collect(CrossPlatformCollector(this@AnalyticsTracker2))
        }
    }

    private fun observeOutgoingEvents() {
        val jobOutgoing = SupervisorJob()
        val dispatcherOutgoing = dispatchers.getDispatcher()
        val scopeOutgoing = CoroutineScope(jobOutgoing.plus(dispatcherOutgoing)
        )
        // EnrichCollector receives both the tracker and the collecting coroutine's own scope.
        scopeOutgoing.launch {
            eventChannel.collect(EnrichCollector(this@AnalyticsTracker2, this))
        }
    }

    /**
     * A null result from process() emits nothing and logs size null. Otherwise each crash maps to
     * one error event, emitted in list order, and each emit suspends until collectors take it.
     */
    private suspend fun sendCrashes() {
        val crashes = crashesRepository.process()
        Logger.v("MTSA_TRACKER", "Crashes size:${crashes?.size}")
        val crashEvents = crashes?.mapToErrorEvents()
        crashEvents?.forEach {
            Logger.d("MTSA_TRACKER", "On crashEvent:$it")
            eventChannel.emit(it)
        }
    }

    internal suspend fun sendHeartbeatEvent() {
        // Built from SdkEvent.EmptyEvent; being internal, this is called from outside the class.
        val event = systemEventFactory.convert(SdkEvent.EmptyEvent)
        Logger.v("MTSA_TRACKER", "On hbEvent:$event")
        eventChannel.emit(event)
    }

    private fun trackCrossAuth(
        state: String,
        accessToken: String?,
        param: Map<String, Any?>? = null
    ) {
        Logger.d("MTSA_TRACKER", "On cross-auth event state:$state, $accessToken")
        // A null param stays null through the cast; otherwise the map is passed on as given.
        val auth = PublicSystemEventWrapper.CrossAuth(state, accessToken, param as Map<String, Any>?)
        emitEvent2(publicEventConverter.convertEvent2(auth))
    }

    private fun trackShortLink(link: String, param: Map<String, Any?>? = null) {
        Logger.d("MTSA_TRACKER", "On shortLink:$link")
        val shortLink = PublicSystemEventWrapper.ShortLink(link, param as Map<String, Any>?)
        emitEvent2(publicEventConverter.convertEvent2(shortLink))
    }

    private suspend fun sendInstallationEvent() {
        val installs = autoDataRepositoryCache.loadAllEvents()
        val event = systemEventFactory.convert(SdkEvent.ItemListEvent(installs))
        Logger.d("MTSA_TRACKER", "On installationEvent:$event")
        eventChannel.emit(event)
    }

    private suspend fun sendReactivationEvent() {
        val installs = autoDataRepositoryCache.loadAllEvents()
        val event = systemEventFactory.convert(SdkEvent.ItemListUpdateEvent(installs))
        Logger.d("MTSA_TRACKER", "On reactivationEvent:$event")
        eventChannel.emit(event)
    }

    override fun registerCallback(handler: ListenerRegistrar) {
        handler.registerCallback(listener)
    }

    override fun reportError(throwable: Throwable) {
        val dispatcher = dispatchers.getDispatcher()
        val scope = CoroutineScope(
            Job().plus(dispatcher)
        )
        // The empty handler swallows any failure from convert or emit, so reporting an error never
        // raises a second uncaught exception.
        scope.launch(CoroutineExceptionHandler { _, _ -> }) {
            val errorEvent = systemEventFactory.convert(SdkEvent.ErrorEvent(throwable))
            Logger.v("MTSA_TRACKER", "Send internal error:${throwable.message}")
            eventChannel.emit(errorEvent)
        }
    }

    override fun track(eventName: String, key: String, value: Any?) {
        Logger.d("MTSA_TRACKER", "On eventName:$eventName, key:$key, value:$value")
        // Wraps the pair in a one-entry map; for example, track("buy", "sku", 42) yields custom
        // dimensions {sku=42}.
        val event = publicEventConverter.convertEvent2(Event2.CustomEvent(eventName, customDimensions = mapOf(key to value) as Map<String, Any>))
        emitEvent2(event)
    }

    override fun track(eventName: String, vararg pair: Pair<String, Any>) {
        Logger.d("MTSA_TRACKER", "On eventName:$eventName, pairs:$pair")
        // mapOf keeps the last value for a repeated key: (a to 1, a to 2) gives {a=2}.
        val event = publicEventConverter.convertEvent2(Event2.CustomEvent(eventName, customDimensions = mapOf(*pair)))
        emitEvent2(event)
    }

    /**
     * Pops exactly as many items as the size read at the start, then emits them in the order they
     * were pushed, suspending on each emit.
     */
    private suspend fun processPendingStack() {
        Logger.v("MTSA_TRACKER", "Init stack size:${pendingEvents.size}")
        buildList {
            repeat(pendingEvents.size) {
                // pop throws EmptyStackException if the stack shrank after its size was read;
                // runCatching turns that into null, so fewer items are added.
                runCatching {
                    pendingEvents.pop()
                }.getOrNull()?.let { add(it) }
            }
        }.takeIf { it.isNotEmpty() }?.let { list ->
            list.reversed().forEach {
                eventChannel.emit(it)
            }
        }
    }

    override fun track(eventName: String, map: Map<String, Any?>) {
        Logger.d("MTSA_TRACKER", "On eventName:$eventName, map:$map")
        emitEvent2(publicEventConverter.convertEvent2(Event2.CustomEvent(eventName, customDimensions = map as Map<String, Any>)))
    }

    override fun track(eventName: String) {
        Logger.d("MTSA_TRACKER", "On eventName:$eventName")
        emitEvent2(publicEventConverter.convertEvent2(Event2.CustomEvent(eventName)))
    }

    /**
     * fromUri may return null, in which case nothing is emitted.
     */
    override fun track(uri: Uri, propertyMap: Map<String, Any?>?) {
        Logger.d("MTSA_TRACKER", "On deeplink uri:$uri, map:$propertyMap")
        val internalEvent = PublicSystemEventWrapper.DeepLink.fromUri(uri, propertyMap as Map<String, Any>?)
        if (internalEvent != null) {
            emitEvent2(publicEventConverter.convertEvent2(internalEvent))
        }
    }

    /**
     * With squezeEvents true, the method first waits logFpEventDelay milliseconds, read from
     * configProvider at call time; for example, 3000 delays the event by three seconds. With
     * false, it emits at once.
     */
    internal suspend fun sendFingerprintEvents(squezeEvents: Boolean) {
        if (squezeEvents) {
            val flushMillis = configProvider.state.logFpEventDelay
            kotlinx.coroutines.delay(flushMillis)
        }
        val fingerPrints = autoDataRepositoryCache.loadSettingsData()
        val event = systemEventFactory.convert(SdkEvent.FingerprintEvent(fingerPrints))
        Logger.v("MTSA_TRACKER", "On fpTestEvent:$event")
        eventChannel.emit(event)
        autoDataRepositoryCache.loadAllEvents()
    }

    internal suspend fun emitCrossPlatformEvent(url: String) {
        val event = systemEventFactory.convert(SdkEvent.UrlEvent(url))
        Logger.d("MTSA_TRACKER", "On crossPlatformEvent:$event")
        eventChannel.emit(event)
    }

    /**
     * Each call launches its own coroutine in a throwaway scope, so callers never suspend. Since
     * calls run as separate coroutines, the order in which two rapid calls reach event2Channel may
     * depend on the dispatcher.
     */
    private fun emitEvent2(event: Event2) {
        CoroutineScope(
            Job().plus(dispatchers.getDispatcher())
        ).launch {
            event2Channel.emit(event)
        }
    }

    /**
     * Callback variant of resolveLink: the short-link record is queued before linkManager delivers
     * the result to block.
     */
    override fun resolveLink(url: Uri, block: (DeepLinkResult) -> Unit) {
        trackShortLink(url.toString())
        linkManager.resolveLink(url, block)
    }
}
