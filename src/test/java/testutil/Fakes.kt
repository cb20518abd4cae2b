package testutil

import android.os.Looper
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.coroutines.flow.StateFlow
import metrics.AppMetricLogger
import org.robolectric.Shadows.shadowOf
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_logger.api.Loggable
import ru.altavan.core_logger.api.Logger
import ui.base.MviViewModel

/** Helpers for view-model tests: interfaces answered through a Proxy, each call recorded. */
class Fakes {
    /** Every call to a fake as name(its string arguments), e.g. "saveLastRegionCode(ru)". */
    val calls: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    /** An interface answering the named methods; the others return false (Boolean) or Unit. */
    inline fun <reified T> fake(vararg answers: Pair<String, Any?>): T = fake(T::class.java, answers.toMap())

    fun <T> fake(type: Class<T>, answers: Map<String, Any?>): T = type.cast(
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, args ->
            calls += m.name + (args?.filterIsInstance<String>() ?: emptyList()).joinToString(",", "(", ")")
            if (m.name in answers) answers[m.name] else if (m.returnType == Boolean::class.java) false else Unit
        },
    )

    private val loggable = object : Loggable {
        override fun withField(key: String, value: Any): Loggable = this
        override fun send() = Unit
    }

    fun logger(): Logger = fake("createInfoLog" to loggable, "createWarnLog" to loggable, "createErrorLog" to loggable)

    /** Analytics recording each event as "EVENT{params}" in [calls]. */
    fun metrics(): AppMetricLogger = object : AppMetricLogger {
        override fun trackEvent(event: AppMetricEvent, parameters: Map<String, Any>) { calls += "$event$parameters" }
        override fun setUserProfile(userId: String, phoneNumber: String, fullName: String, email: String, isSystemAnimationEnabled: Boolean) = Unit
    }

    /** An instance made without its constructor, for a collaborator the tested path never reaches. */
    fun <T> unused(type: Class<T>): T {
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        return type.cast(unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, type))
    }

    /** Runs the main looper (its clock too) until the state matches. */
    fun <S> await(state: StateFlow<S>, until: (S) -> Boolean): S {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (until(state.value)) return state.value
            Thread.sleep(5)
        }
        throw AssertionError("state never reached: ${state.value}")
    }

    /** Waits until [viewModel] holds [count] side effects no screen collected, and returns them. */
    fun effects(viewModel: MviViewModel<*, *, *>, count: Int = 1): List<*> {
        await(viewModel.state) { (pendingEffects(viewModel) as List<*>).size >= count }
        return pendingEffects(viewModel) as List<*>
    }

    /** The side effects an MviViewModel holds while no screen collects them. */
    fun pendingEffects(viewModel: MviViewModel<*, *, *>): Any? =
        MviViewModel::class.java.getDeclaredField("pendingSideEffects").apply { isAccessible = true }.get(viewModel)
}
