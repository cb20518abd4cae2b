/*
 * Checks PrineRixPresenter's dismiss handling with hand-written recording doubles in place of the
 * metric logger and the pay-event listener. After OnDismiss, the first side effect must be
 * CloseOnboarding, and the listener must have received no map action. The station id "st-7" is
 * passed only to build the presenter.
 */
package prinerix

import actions.MapAction
import app.fragment.callbacks.PayEventListener
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import metrics.AppMetricLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.altavan.core_app_metric.api.entity.AppMetricEvent

/** Rule: dismissing the power-bank onboarding only closes it; no station opens (its button: PowerStationStartTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PrineRixPresenterTest {

    /**
     * Filled by the logger double below with each tracked event.
     */
    private val events = mutableListOf<AppMetricEvent>()
    /**
     * Filled by the listener double with every map action the presenter passes to it; the test
     * expects it to stay empty.
     */
    private val actions = mutableListOf<MapAction>()
    /**
     * Keeps only the event of each trackEvent call, dropping its parameters; setUserProfile calls
     * are accepted and ignored.
     */
    private val logger = object : AppMetricLogger {
        override fun trackEvent(event: AppMetricEvent, parameters: Map<String, Any>) { events += event }
        override fun setUserProfile(userId: String, phoneNumber: String, fullName: String, email: String, isSystemAnimationEnabled: Boolean) = Unit
    }
    private val listener = object : PayEventListener {
        override fun onEvent(event: MapAction) { actions += event }
    }

    @Test
    fun dismissOnlyClosesTheOnboarding() = runBlocking {
        val presenter = PrineRixPresenter("st-7", logger, listener)

        presenter.onEvent(PrineRixEvent.OnDismiss)

        // The effect is awaited before the listener list is read, with a five-second cap.
        assertEquals(PrineRixEffect.CloseOnboarding, withTimeout(5_000) { presenter.container.sideEffectFlow.first() })
        // An empty list means nothing reached the listener during the dismiss handling up to this
        // check.
        assertEquals(emptyList<MapAction>(), actions)
    }
}
