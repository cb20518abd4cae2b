/*
 * Links session and app-lifecycle state to web-session lookups. On construction it starts two
 * coroutines: one collects sessions from sessionRepository and republishes each non-null session
 * id to two replay-1 flows, and the other passes every foreground change back to
 * sessionRepository.updateState. A web lookup publishes the requested url on a third flow, then
 * waits for the latest session id and returns at once if one is already cached. Opening a session
 * and looking up a value go straight to sessionRepository.
 */
package ru.telvolin.analytics.sdk

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import ru.telvolin.analytics.sdk.logger.Logger

internal class SessionManager(
    private val dispatchers: DispatcherProvider,
    private val systemCurrentTimeSource: SystemTimeProvider,
    internal val sessionRepository: SessionRepository,
    private val lifecycle: SdkStatusProvider
) : WebSessionDao {

    /**
     * With replay 1, emit never suspends, and a late subscriber gets the last session id. If a
     * subscriber has not yet taken the buffered value, DROP_LATEST discards the new value instead
     * of waiting.
     */
    private val _sessionIdFlow = MutableSharedFlow<String>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )

    override fun observeValues(): SharedFlow<String> = _sessionIdFlow.asSharedFlow()

    /**
     * Receives the same ids, in the same call, as _sessionIdFlow and is exposed separately through
     * observeUpdates.
     */
    private val _sessionIdBroadcast = MutableSharedFlow<String>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )

    override fun observeUpdates(): SharedFlow<String> = _sessionIdBroadcast.asSharedFlow()

    /**
     * Holds the url of the most recent web lookup, under the same replay and overflow rules.
     */
    private val _webSessionQueryItem = MutableSharedFlow<String>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )

    override fun observeChanges(): SharedFlow<String> = _webSessionQueryItem.asSharedFlow()

    /**
     * The three flows are declared above this block, so they are initialised before the collectors
     * start. Moving init above them would let the collectors run against unset properties.
     */
    init {
        Log.v("MTSA_SESSION", "Init")
        observeSessions()
        observeLifecycle()
        Log.v("MTSA_SESSION", "Init complete")
    }

    fun observeSessions(){
        // Each observer gets its own scope with a fresh Job, so a failure in one collector does
        // not cancel the other.
        CoroutineScope(Job() + dispatchers.dispatcher).launch {
            sessionRepository.observeSessions().collect(SessionChangeCollector(this@SessionManager))
        }
    }

    fun observeLifecycle(){
        CoroutineScope(Job() + dispatchers.dispatcher).launch {
            lifecycle.statusFlow.collect(LifecycleCollector(this@SessionManager))
        }
    }

    private class SessionChangeCollector(private val sessionManager: SessionManager):
        FlowCollector<Session?> {
        override suspend fun emit(value: Session?) {
            sessionManager.onSessionChanged(value)
        }
    }

    private suspend fun onSessionChanged(session: Session?){
        Logger.v("MTSA_SESSION", "On new session:$session")
        // A null session, or a session without an id, is ignored, so both flows keep the previous
        // id.
        session ?: return
        val sessionId = session.sessionId ?: return
        _sessionIdFlow.emit(sessionId)
        _sessionIdBroadcast.emit(sessionId)
    }

    private class LifecycleCollector(private val sessionManager: SessionManager):
        FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            sessionManager.onForegroundChanged(value)
        }
    }

    private suspend fun onForegroundChanged(isForeground: Boolean){
        Logger.v("MTSA_SESSION", "On new lifecycle isForeground:$isForeground")
        sessionRepository.updateState(isForeground)
    }

    /**
     * Emits the url before reading, then waits on the dispatcher for a session id. If none has
     * been published yet, it waits for the first non-null id from the repository, with no timeout.
     */
    override suspend fun getWebSessionQueryItemAsync(url: String): String {
        Logger.d("MTSA_SESSION", "Web query item async url:$url")
        _webSessionQueryItem.emit(url)
        return withContext(dispatchers.dispatcher) {
            _sessionIdFlow.first()
        }
    }

    override fun getWebSessionQueryItemBlocking(url: String): String {
        Logger.d("MTSA_SESSION", "Web query item blocking url:$url")
        // Here the url is emitted from a separately launched coroutine, so it may be published
        // before or after the id is read below.
        TimeUtils.createScope(dispatchers.dispatcher).launch {
            _webSessionQueryItem.emit(url)
        }

        // runBlocking holds the calling thread until a session id is available.
        return runBlocking {
            withContext(dispatchers.dispatcher) {
                val result = _sessionIdFlow.first()
                result
            }
        }
    }

    override suspend fun getSession(isForegroundSession: Boolean, forced: Boolean): Session? {
        return sessionRepository.openSession(isForegroundSession, forced)
    }

    override fun getIntValue(sessionId: String, deeplinkRoute: String): Int? {
        return sessionRepository.lookupValue(sessionId, deeplinkRoute)
    }

}
