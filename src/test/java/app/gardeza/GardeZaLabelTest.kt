package app.gardeza

import app.config.UserSessionStorage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import metrics.AppMetricLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.ObdeRexConfig
import testutil.Fakes

/** The season results label on the map: a tap opens the results page with the push token, as the flag says. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GardeZaLabelTest {

    private val fakes = Fakes()

    private fun viewModel(config: ObdeRexConfig?) = ObdeRexViewModel(
        fakes.fake<AppMetricLogger>(),
        fakes.fake<FlagrConfigRepository>("getObdeRexConfig" to config),
        fakes.fake<UserSessionStorage>("getPushToken" to "push-1"),
    )

    @Test
    fun aTapOpensTheResultsPageAsTheFlagSays() = runBlocking {
        val shown = viewModel(ObdeRexConfig(true, "https://results.example/season?token=", true))
        shown.onEvent(ObdeRexEvent.OnGardeZaClicked)
        assertEquals(
            ObdeRexEffect.OpenGardeZaBottomSheet("https://results.example/season?token=push-1", isFullScreen = true),
            withTimeout(5_000) { shown.container.sideEffectFlow.first() },
        )

        // Without the flag's config nothing opens, though the tap is still counted.
        fakes.calls.clear()
        viewModel(null).onEvent(ObdeRexEvent.OnGardeZaClicked)
        repeat(200) { if ("getObdeRexConfig()" !in fakes.calls) Thread.sleep(10) }
        assertTrue(fakes.calls.toString(), "logEvent()" in fakes.calls && "getPushToken()" !in fakes.calls)
    }
}
