package testutil

import android.os.Looper
import android.os.SystemClock
import org.robolectric.shadows.ShadowSystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.auth2.TokenStorage
import app.auth3.VerificationCodeGateway
import app.settings.SettingsDataStore
import backend.BackendStandIn
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import ru.altavan.app.presentation.SingleActivity
import splash4.SplashContainerFragment

/**
 * The app as a device starts it, for tests run with [AppStartRunner] and `@Config(application = App::class)`:
 * the backend stand-in on loopback, the app's server setting (the selected city id) and the other
 * hosts it reaches (BuildConfigs: analytics cookie matching, the reachability check) pointed at it,
 * SingleActivity from the launcher, and the splash's session check done. [stop] it in `@After`.
 */
class StartedApp {
    val backend = BackendStandIn().start().apply { trustInThisJvm() }
    /** Errors thrown on the app's threads (a device's crash handler would end the process). */
    val crashes: MutableList<Throwable> = java.util.Collections.synchronizedList(mutableListOf())
    /** The running SingleActivity (after the app restarts it with Activity.recreate, the new one). */
    lateinit var activity: SingleActivity
    private var controller: ActivityController<SingleActivity>? = null
    /** Set when a recreation (Activity.recreate) still owes the new window its focus; see [idle]. */
    private var focusOwed = false
    val koin get() = GlobalContext.get()

    /**
     * Starts SingleActivity and waits until the splash hands over to the next screen. [signedIn]: [phone]'s
     * tokens, issued by the backend stand-in, are first saved as the SMS sign-in saves them (SmsAuthInteractor).
     */
    fun start(signedIn: Boolean = false, phone: String = "+79990001122"): StartedApp {
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        // WorkManager keeps one instance per JVM (androidx.startup starts it once); each test gets its own, run by
        // WorkManager's test driver, on this test's application.
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication(), Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        // The hosts outside the backend that the app reaches (BuildConfigs) point at the stand-in too.
        System.setProperty("app.analytics.cookieMatchingEndPoint", "${backend.baseUrl}/cm/tech")
        System.setProperty("app.connectivityCheck.host", BackendStandIn.LOOPBACK)
        System.setProperty("app.connectivityCheck.port", backend.port.toString())
        System.setProperty("app.paySdk.baseUrl", "${backend.baseUrl}/paysdk/")
        // The pay SDK keeps the store it first took from the app's graph (one per process on a device); here each test's graph is new.
        ru.telvolin.paysdk.PaySdk.sdkComponent = koin.get()
        runBlocking {
            koin.get<SettingsDataStore>().dataStore2.edit { it[stringPreferencesKey("selected_city_id")] = backend.host }
            if (signedIn) {
                val tokens = synchronized(backend.state) { backend.state.issueTokens(phone) }
                koin.get<TokenStorage>().saveTokens(tokens["access_token"].asString, tokens["refresh_token"].asString)
                koin.get<VerificationCodeGateway>().sendCode(tokens["expires_in"].asInt)
            }
        }
        // Frames follow the looper's clock, as a display's vsync does; unpaused, each vsync advances the clock
        // itself, so the main screen's endless animations would keep one idle() from ever returning.
        ShadowChoreographer.setPaused(true)
        activity = Robolectric.buildActivity(SingleActivity::class.java).setup().also { controller = it }.get()
        val splash = listOf(SplashContainerFragment::class.java.simpleName)
        assertTrue(fragments().toString(), fragments() == splash)
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline && fragments() == splash) idle()
        assertNoCrash()
        return this
    }

    /** Hands the running activity a new intent (a link or a push tap), as the system does: paused, the intent, resumed. */
    fun open(intent: android.content.Intent) {
        controller!!.pause().newIntent(intent).resume()
        idle()
    }

    fun assertNoCrash() = assertTrue(crashes.joinToString { it.stackTraceToString().take(1500) }, crashes.isEmpty())

    /** The simple names of the activity's fragments. */
    fun fragments(): List<String> = activity.supportFragmentManager.fragments.map { it.javaClass.simpleName }

    /** The last fragment of type [F] the activity shows, once it is there (at most [seconds]). */
    inline fun <reified F : androidx.fragment.app.Fragment> awaitFragment(seconds: Int = 20): F {
        idleUntil(seconds) { activity.supportFragmentManager.fragments.any { it is F } }
        return activity.supportFragmentManager.fragments.filterIsInstance<F>().last()
    }

    /** The view model a screen's fragment holds in its `viewModel` property (as `by viewModel()`). */
    @Suppress("UNCHECKED_CAST")
    fun <T> viewModelOf(fragment: androidx.fragment.app.Fragment): T {
        val field = generateSequence<Class<*>>(fragment.javaClass) { it.superclass }
            .firstNotNullOf { c -> c.declaredFields.firstOrNull { it.name == "viewModel\$delegate" || it.name == "viewModel" } }
        val value = field.apply { isAccessible = true }.get(fragment)
        return (if (value is Lazy<*>) value.value else value) as T
    }

    /** Runs the main looper (its clock too) for a moment. */
    fun idle(millis: Long = 10) {
        val looper = shadowOf(Looper.getMainLooper())
        val target = SystemClock.uptimeMillis() + millis
        val wallEnd = System.currentTimeMillis() + 1000
        // Task by task, at most a second of real time: a screen whose animation never settles
        // (it posts its next frame at once) would keep idleFor from ever returning.
        while (System.currentTimeMillis() < wallEnd) {
            val next = looper.nextScheduledTaskTime
            if (next == Duration.ZERO || next.toMillis() > target) break
            try {
                looper.runOneTask()
            } catch (e: NullPointerException) {
                // Activity.recreate (log-out, account deletion) runs ActivityController.recreate, whose last steps give
                // the new window focus at once; with frames paused (see start) its first frame, which attaches the
                // window's view root, hasn't run yet, so that fails. The new activity is created and resumed by then:
                // the focus follows once a frame has run (below), as on a device.
                if (e.stackTrace.none { it.className == ActivityController::class.java.name && it.methodName == "recreate" }) throw e
                activity = controller!!.get()
                focusOwed = true
            }
        }
        if (SystemClock.uptimeMillis() < target) ShadowSystemClock.advanceBy(Duration.ofMillis(target - SystemClock.uptimeMillis()))
        if (focusOwed && controller!!.get().window.decorView.viewRootImpl != null) {
            focusOwed = false
            controller!!.windowFocusChanged(true).topActivityResumed(true)
        }
        layOutCompose()
        Thread.sleep(millis)
    }

    /**
     * Lays out what Compose has composed but not placed, as a device's next frame does: Compose asks for its
     * layout with invalidate() when its view keeps its size, and lays out when the view draws; Robolectric's
     * windows never draw, so rows a lazy list or pager adds, or a button shown once data came, stayed unplaced.
     */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun layOutCompose() {
        if (!::activity.isInitialized) return
        windows().flatMap { views(it) }.filterIsInstance<ViewRootForTest>()
            .filter { it.view.isAttachedToWindow && it.hasPendingMeasureOrLayout }.forEach { it.measureAndLayoutForTest() }
    }

    /** Runs the main looper until the condition holds (at most [seconds]). */
    fun idleUntil(seconds: Int = 20, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("condition never held; screen: ${fragments()} ${texts()}; crashes: ${crashes.map { it.stackTraceToString().take(1500) }}")
            idle()
        }
    }

    /** The texts on the screen: its text views and the Compose text nodes. */
    fun texts(view: View = activity.window.decorView): List<String> = when (view) {
        is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }.filter { it.isNotBlank() }

    /**
     * Ends the activity as a device does (its compositions and their animations end with it) and lets the
     * last frame run: Compose's main dispatcher lives on in this JVM, and a frame it waits for that never
     * comes would keep the next test's screens from composing.
     */
    fun stop() {
        // A tap holds the app's process-wide click debouncer (uikit.theme.ClickDebouncer) for its
        // delay; let it run out (on a busy machine a fixed wait may not reach it), or the next test's taps are all ignored.
        val debouncer = Class.forName("uikit.theme.ClickDebouncer").getDeclaredField("mutex").apply { isAccessible = true }
        runCatching { idleUntil(30) { !(debouncer.get(null) as kotlinx.coroutines.sync.Mutex).isLocked } }
        runCatching { controller?.pause()?.stop()?.destroy() }
        runCatching { idle(200) }
        backend.stop()
        stopKoin()
    }
}
