/*
 * Checks the update prompt's view-model, built with a hand-made FlagrConfigRepository. It waits
 * for the state to carry the store's version, then sends confirm and dismiss and collects the two
 * effects they produce.
 */
package update2

import java.lang.reflect.Proxy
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
import ru.altavan.core_flagr.api.entity.MinAppVersionConfig
import ru.altavan.core_flagr.api.entity.UpdateType

/** The update prompt shows the newer store version and opens the store or closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UpdateViewModelTest {

    /**
     * A dynamic proxy answers only getMinAppVersion, with the given actual value. Any other
     * method, equals and toString included, throws, so an unexpected call fails the test.
     */
    private fun flagr(actual: Int) = Proxy.newProxyInstance(
        FlagrConfigRepository::class.java.classLoader, arrayOf(FlagrConfigRepository::class.java),
    ) { _, method, _ ->
        if (method.name == "getMinAppVersion") MinAppVersionConfig(100, actual, null, null)
        else throw UnsupportedOperationException(method.name)
    } as FlagrConfigRepository

    @Test
    fun showsTheNewerVersionThenOpensTheStoreOrCloses() = runBlocking {
        // The actual value 1234567 must reach the state as "1.23.45", as the assertion below
        // requires.
        val viewModel = UpdateViewModel(UpdateType.HARD, "1.0.0", 100, flagr(1234567))
        val shown = withTimeout(5_000) { viewModel.container.stateFlow.first { it.actualVersion != null } }
        assertEquals(UpdateState(UpdateType.HARD, "1.23.45", "1.0.0"), shown)

        viewModel.onEvent(UpdateAction.Confirm)
        viewModel.onEvent(UpdateAction.Dismiss)
        // Both events are sent before collecting, so the test relies on the side-effect flow
        // holding them until take(2) reads them.
        val effects = withTimeout(5_000) { viewModel.container.sideEffectFlow.take(2).toList() }
        // Comparing sets checks that both effects came but not their order.
        assertEquals(setOf(UpdateEffect.OpenStore, UpdateEffect.Finish), effects.toSet())
    }
}
