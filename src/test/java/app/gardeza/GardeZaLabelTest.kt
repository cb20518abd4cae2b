/*
 * Renders GardeZaLabelImpl in a ComposeView inside a Robolectric activity, taps its GardeZaButton
 * and records what the stub SeasonResultsRouter is asked to open. The config from the fake flag
 * repository decides the URL and whether anything opens at all. The push token from the fake
 * session storage is appended to that URL. The fakes and the opened list persist across both taps,
 * so the second check relies on the first entry still being there.
 */
package app.gardeza

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.config.UserSessionStorage
import app.gardeza.label.GardeZaLabelImpl
import metrics.AppMetricLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import router.SeasonResultsRouter
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.ObdeRexConfig
import testutil.Fakes

/** The season results label on the map: a tap opens the results page with the push token, as the flag says. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GardeZaLabelTest {

    private val fakes = Fakes()
    private val opened = mutableListOf<String>()
    private val router = object : SeasonResultsRouter {
        override fun openFullScreen(url: String, manager: FragmentManager) { opened += "full $url" }
        override fun openBottomSheet(url: String, manager: FragmentManager) { opened += "sheet $url" }
    }

    /**
     * Each call builds a new label and activity but reuses fakes, so recorded calls carry over. It
     * returns once the tap's logEvent has been recorded.
     */
    private fun tapLabel(config: ObdeRexConfig?) {
        val label = GardeZaLabelImpl(
            ObdeRexViewModel(
                fakes.fake<AppMetricLogger>(),
                fakes.fake<FlagrConfigRepository>("getObdeRexConfig" to config),
                fakes.fake<UserSessionStorage>("getPushToken" to "push-1"),
            ),
            router,
        )
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setContentView(ComposeView(activity).apply { setContent { label.showContent(Modifier, visible = true) } })
        fakes.tap(activity, "GardeZaButton")
        fakes.idleUntil { "logEvent()" in fakes.calls }
    }

    @Test
    fun aTapOpensTheResultsPageAsTheFlagSays() {
        tapLabel(ObdeRexConfig(true, "https://results.example/season?token=", false))
        fakes.idleUntil { opened.isNotEmpty() }
        // Sheet form, with push-1 appended directly to the config URL, which ends in token=.
        assertEquals(listOf("sheet https://results.example/season?token=push-1"), opened)

        // Without the flag's config nothing opens, though the tap is still counted.
        fakes.calls.clear()
        tapLabel(null)
        fakes.idleUntil { "getObdeRexConfig()" in fakes.calls }
        // Still 1: the null config opened nothing new.
        assertEquals(1, opened.size)
    }
}
