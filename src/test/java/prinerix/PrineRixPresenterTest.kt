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
import ru.altavan.feature_main_screen.api.entity.ShowSollaTraSheet

/** Job 7.1: the power-bank onboarding sheet logs its metric and, on its button, opens the station. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PrineRixPresenterTest {

    private val events = mutableListOf<AppMetricEvent>()
    private val actions = mutableListOf<MapAction>()
    private val logger = object : AppMetricLogger {
        override fun trackEvent(event: AppMetricEvent, parameters: Map<String, Any>) { events += event }
        override fun setUserProfile(userId: String, phoneNumber: String, fullName: String, email: String, isSystemAnimationEnabled: Boolean) = Unit
    }
    private val listener = object : PayEventListener {
        override fun onEvent(event: MapAction) { actions += event }
    }

    @Test
    fun buttonClosesTheOnboardingAndOpensTheStationSheet() = runBlocking {
        val presenter = PrineRixPresenter("st-42", logger, listener)
        assertEquals("st-42", presenter.container.stateFlow.value.sollaTraId)

        presenter.onEvent(PrineRixEvent.OnButtonClick)

        assertEquals(PrineRixEffect.CloseOnboarding, withTimeout(5_000) { presenter.container.sideEffectFlow.first() })
        withTimeout(5_000) { while (actions.isEmpty()) kotlinx.coroutines.delay(10) }
        assertEquals(listOf<MapAction>(ShowSollaTraSheet("st-42")), actions)
        assertEquals(listOf(AppMetricEvent.POWERBANK_ONBOARDING), events)
    }

    @Test
    fun dismissOnlyClosesTheOnboarding() = runBlocking {
        val presenter = PrineRixPresenter("st-7", logger, listener)

        presenter.onEvent(PrineRixEvent.OnDismiss)

        assertEquals(PrineRixEffect.CloseOnboarding, withTimeout(5_000) { presenter.container.sideEffectFlow.first() })
        assertEquals(emptyList<MapAction>(), actions)
    }
}
