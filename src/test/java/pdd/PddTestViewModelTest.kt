/*
 * Drives PddTestViewModel through its two events against a faked config repository. Fetching data
 * must put the configured URL into the state, and a loading error must then emit an error toast
 * followed by a finish effect. Each wait is capped at five seconds, so a missing state or effect
 * fails the test instead of hanging it.
 */
package pdd

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.PddConfig
import testutil.Fakes

/** The traffic-rules test page comes from config; a page that fails to load shows an error and closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PddTestViewModelTest {

    @Test
    fun loadsTheConfiguredPageAndClosesWithAnErrorWhenItFails() = runBlocking {
        // The fake answers getPddConfig with an enabled config whose URL is the same one the state
        // is later awaited for.
        val viewModel = PddTestViewModel(Fakes().fake<FlagrConfigRepository>("getPddConfig" to PddConfig(true, "https://pdd.test/quiz")))

        viewModel.handleEvent(PddEvent.OnFetchData)
        withTimeout(5_000) { viewModel.container.stateFlow.first { it.url == "https://pdd.test/quiz" } }

        viewModel.handleEvent(PddEvent.OnLoadingError)
        // take(2) collects exactly the two effects the error should produce, and comparing lists
        // also checks their order: toast first, then finish.
        assertEquals(listOf(PddEffect.ShowErrorToast, PddEffect.Finish), withTimeout(5_000) { viewModel.container.sideEffectFlow.take(2).toList() })
    }
}
