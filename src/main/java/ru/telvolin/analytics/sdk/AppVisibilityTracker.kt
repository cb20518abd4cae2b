/*
 * Tracks whether the app is visible and gathers app-start timings into an AppStartMetric. On
 * construction it reads the stored start uptimes and, when the application context is an
 * Application, registers an ActivityLifecycleObserver built with this tracker. Every timing or
 * state update replaces _performanceData with a copy, so after reset sets it to null all later
 * updates leave it null. Visibility is kept twice: an AtomicBoolean read by isReady, and a
 * replaying shared flow exposed by getStatusFlow.
 */
package ru.telvolin.analytics.sdk

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import ru.telvolin.analytics.sdk.logger.Logger

internal class AppVisibilityTracker(
    internal val appContext: Context,
    internal val upTimeSource: UptimeClock,
    internal val configProvider: EventStateHolder,

    ) : SdkStatusProvider, StateController {
    internal val visible = AtomicBoolean(false)
    /**
     * Replay of one gives a new collector the last visibility value; with no extra buffer, an emit
     * while the replay slot is full drops the older value and keeps the new one.
     */
    internal val visibilityFlow = MutableSharedFlow<Boolean>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    override fun isReady(): Boolean =
        visible.get()

    override fun getStatusFlow(): SharedFlow<Boolean> = visibilityFlow.asSharedFlow()

    /**
     * Set under lock by initStartUptime; the first-frame, SDK and cp durations are all measured
     * against it.
     */
    internal var startUptimeMs: Long? = null
    private var isFreshStart: Boolean = false

    private val lock = Any()

    internal var _performanceData: AppStartMetric? = AppStartMetric()
    private val emptyPerformanceData = AppStartMetric()

    /**
     * After this, every copy on _performanceData yields null, so later timing updates are dropped
     * and getStore returns null while the metric is enabled.
     */
    override fun reset() {
        _performanceData = null
    }

    /**
     * When appStartMetricEnabled is false, a default metric is returned instead of the gathered
     * one, so gathered timings are not exposed.
     */
    override fun getStore(): AppStartMetric? =
        if (configProvider.getState().appStartMetricEnabled) _performanceData else emptyPerformanceData

    internal val isStarted = AtomicBoolean(false)
    internal val isStopped = AtomicBoolean(false)
    internal val isInitialized = AtomicBoolean(false)

    /**
     * FOREGROUND needs foreground importance, started and not stopped. Started and stopped gives
     * BACKGROUND whatever the importance. Any other case, including never started, gives
     * TERMINATED.
     */
    private fun updateAppState() {
        val appProcessInfo = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(appProcessInfo)
        val stateName =
            when {
                appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && isStarted.get() &&
                        isStopped.get().not() -> {
                    ProcessState.FOREGROUND
                }
                isStarted.get() && isStopped.get() -> {
                    ProcessState.BACKGROUND
                }
                else -> {
                    ProcessState.TERMINATED
                }
            }
        _performanceData = _performanceData?.copy(appStartType = stateName.label)
    }

    fun scheduleUpdateAppState(context: Context) {
        // Posting makes updateAppState run on the main thread after the work already queued there.
        Handler(context.applicationContext.mainLooper).post { updateAppState() }
    }

    fun initStartUptime(context: Context) {
        val applicationContext = context.applicationContext
        val sharedPref = StartUptimeStorage.readStartUptime(applicationContext)
        val currentTime: Long = upTimeSource.getTime()

        synchronized(lock) {
            val storedStartUptime =
                sharedPref["ma_start_uptime_ts"] ?: run { isFreshStart = true; currentTime }
            startUptimeMs = storedStartUptime
        }

        // The stored cp timestamp may be absent.
        val cpStartUptimeMs = absoluteDifference(sharedPref["ma_cp_start_uptime_ts"],startUptimeMs)
        val sdkStartUptimeMs = absoluteDifference(currentTime,startUptimeMs)

        Logger.v(
            "MTSA_PERFORMANCE",
            "StartUptimeMs:$startUptimeMs, CpStartUptimeMs:$cpStartUptimeMs, SDKStartUptimeMs:$sdkStartUptimeMs",
        )

        _performanceData = _performanceData?.copy(
            startUptimeMs = startUptimeMs,
            cpStartUptimeMs = cpStartUptimeMs,
            sdkStartUptimeMs = sdkStartUptimeMs,
            isFallbackStartTimeUsed = isFreshStart
        )
    }

    private fun updateSdkStartUptime(frameTimeNanos: Long) {
        // Uses the uptime clock at the moment the frame callback runs, not frameTimeNanos.
        val firstFrameUptimeMs = absoluteDifference(upTimeSource.getTime(), startUptimeMs)
        _performanceData = _performanceData?.copy(
            firstFrameUptimeMs = firstFrameUptimeMs,
        )
    }

    fun scheduleFrameCallback() {
        // Choreographer.getInstance needs a thread with a Looper, and the callback fires once, on
        // the next frame.
        Choreographer.getInstance().postFrameCallback { frameTimeNanos ->
            updateSdkStartUptime(frameTimeNanos)
        }
    }

    internal fun notifyVisibilityChanged(isVisible: Boolean) {
        // Each call makes a new main-thread scope. With replay one and DROP_OLDEST, emit does not
        // suspend.
        val scope = CoroutineScope(Job() + Dispatchers.Main)
        scope.launch { visibilityFlow.emit(isVisible) }
    }

    internal fun setVisible(isVisible: Boolean) {
        // Changes the value only when it currently holds the opposite, so repeating the same value
        // does nothing.
        visible.compareAndSet(!isVisible, isVisible)
    }

    internal val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Duplicate names are kept once, and iterating stays valid while other threads add or remove.
     */
    private val listeners = CopyOnWriteArraySet<String>()

    // The class names of the resumed activities, for the lifecycle observer.
    internal fun getListeners(): MutableSet<String> = listeners

    /**
     * Every property above is set before this block runs, so initStartUptime finds lock and
     * _performanceData ready. Start uptime is read before the observer is registered.
     */
    init {
        val lifecycleObserver = ActivityLifecycleObserver(this)
        initStartUptime(appContext)
        (appContext.applicationContext as? Application)
                ?.registerActivityLifecycleCallbacks(lifecycleObserver)
    }
}
