package testutil

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.UUID
import java.util.concurrent.Executors
import androidx.fragment.app.FragmentActivity
import androidx.work.Data
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.gps.GpsPermissionController
import kotlinx.coroutines.flow.StateFlow
import metrics.AppMetricLogger
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_logger.api.Loggable
import ru.altavan.core_logger.api.Logger
import ui.base.MviViewModel

/** Helpers for view-model tests: interfaces answered through a Proxy, each call recorded. */
class Fakes {
    /** Every call to a fake as name(its string arguments), e.g. "saveLastRegionCode(ru)"; safe to read while the code under test adds to it on its own threads. */
    val calls: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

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

    /** Runs the main looper (its clock too) until the condition holds. */
    fun idleUntil(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(5)
        }
        throw AssertionError("condition never held")
    }

    /** Waits for the Compose node with the test tag on the activity's screen, then taps it (or the first tappable node in it). */
    fun tap(activity: Activity, tag: String) {
        var onClick: (() -> Boolean)? = null
        idleUntil {
            onClick = composeRoots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }
                .firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }?.let(::clickAction)
            onClick != null
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) // past the app's click debounce
        onClick!!()
    }

    /**
     * Waits for the Compose node with the test tag or text on the activity's screen, then presses and lifts a
     * finger at its centre, as [tap] for buttons that read pointer input (they have no click action).
     */
    fun touch(activity: Activity, tagOrText: String) {
        var found: Pair<RootForTest, SemanticsNode>? = null
        idleUntil {
            found = composeRoots(activity.window.decorView).firstNotNullOfOrNull { r ->
                r.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).firstOrNull {
                    it.size.width > 0 && (it.config.getOrNull(SemanticsProperties.TestTag) == tagOrText ||
                        it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == tagOrText })
                }?.let { r to it }
            }
            found != null
        }
        val (root, node) = found!!
        val centre = node.boundsInRoot.center
        touchAt(root as View, centre.x, centre.y)
    }

    /**
     * Shows [content] in a new activity and runs [block] on it; then ends the activity and runs its last frames: Compose's
     * main dispatcher outlives the test, and a frame it waits for that never comes would keep the next test's screens from
     * recomposing.
     */
    fun <T> onScreen(content: @Composable () -> Unit, block: (FragmentActivity) -> T): T {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        activity.get().setContentView(ComposeView(activity.get()).apply { setContent(content) })
        try {
            return block(activity.get())
        } finally {
            activity.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
    }

    private fun clickAction(node: SemanticsNode): (() -> Boolean)? =
        node.config.getOrNull(SemanticsActions.OnClick)?.action ?: node.children.firstNotNullOfOrNull(::clickAction)

    private fun composeRoots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The side effects an MviViewModel holds while no screen collects them. */
    fun pendingEffects(viewModel: MviViewModel<*, *, *>): Any? =
        MviViewModel::class.java.getDeclaredField("pendingSideEffects").apply { isAccessible = true }.get(viewModel)

    /** Waits until [viewModel] holds [count] side effects no screen collected, and returns them. */
    fun effects(viewModel: MviViewModel<*, *, *>, count: Int = 1): List<*> {
        await(viewModel.state) { (pendingEffects(viewModel) as List<*>).size >= count }
        return pendingEffects(viewModel) as List<*>
    }

    /** What WorkManager hands a worker it builds, with [input] as its input data. */
    fun workerParameters(input: Data): WorkerParameters = Executors.newSingleThreadExecutor().let {
        WorkerParameters(
            UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, it,
            WorkManagerTaskExecutor(it), WorkerFactory.getDefaultWorkerFactory(), fake(), fake(),
        )
    }
}

/** Location permission granted at once: the action a caller registers with setOnGranted runs there and then. */
fun grantedGps(): GpsPermissionController = Proxy.newProxyInstance(
    GpsPermissionController::class.java.classLoader,
    arrayOf(GpsPermissionController::class.java),
) { _, method, args ->
    if (method.name == "setOnGranted") (args[0] as Function0<*>).invoke()
    Unit
} as GpsPermissionController
