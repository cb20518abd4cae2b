/*
 * Builds a fresh goal-sheet view model for each case through effectAfter. Its fake flag repository
 * returns the given terms URL; the helper sends one event and returns the first side effect. The
 * three cases cover a configured URL, a missing URL and the finish button.
 */
package mitenix

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.DoXGetYConfig
import ru.altavan.feature_promo_and_referral.api.GoalSheetArgument
import testutil.Fakes

/** The goal sheet shows its goal, opens the terms from the flag config and closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GoalSheetViewModelTest {

    /**
     * Only this argument is shared between cases, and each view model must keep it unchanged in
     * its state.
     */
    private val argument = GoalSheetArgument(null, 300, 1, 5, "100 ₽", 30)

    private fun effectAfter(termsUrl: String?, event: GoalSheetEvent): GoalSideEffect = runBlocking {
        val flags = Fakes().fake<FlagrConfigRepository>("getDoXGetYConfig" to DoXGetYConfig(termsUrl))
        val viewModel = GoalSheetViewModel(flags, argument)
        assertEquals(argument, viewModel.container.stateFlow.value.argument)
        viewModel.handleEvent(event)
        // Fails after five seconds if no side effect is emitted.
        withTimeout(5_000) { viewModel.container.sideEffectFlow.first() }
    }

    @Test
    fun termsOpenTheConfiguredPageAndFinishClosesTheSheet() {
        assertEquals(
            GoalSideEffect.ShownTermsAndConditions("https://terms"),
            effectAfter("https://terms", GoalSheetEvent.OnTermsAndConditionsClicked),
        )
        // A null terms URL in the config comes out as an empty string.
        assertEquals(GoalSideEffect.ShownTermsAndConditions(""), effectAfter(null, GoalSheetEvent.OnTermsAndConditionsClicked))
        assertEquals(GoalSideEffect.Finish, effectAfter("https://terms", GoalSheetEvent.OnFinishButtonClicked))
    }
}
