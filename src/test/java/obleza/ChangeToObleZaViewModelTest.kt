/*
 * Runs the switch-to-premium sheet view model with a fake preferences store and a flag repository
 * that serves two rule links. Fetching the sheet copies the argument's freeze days and old
 * subscription name into state and records the banner as shown. Choosing a link type then emits
 * the matching URL.
 */
package obleza

import app.data.AppPreferences
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.LinksConfig
import ru.altavan.feature_subscription.plus.api.entity.SubscriptionChangingToPremiumArgument
import ru.altavan.feature_subscription.plus.impl.change_to_mts_premium.presentation.entity.LinkType
import testutil.Fakes

/** The switch-to-premium sheet records that it was shown and opens the rules it names. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChangeToObleZaViewModelTest {

    @Test
    fun recordsTheBannerAndOpensTheChosenRules() = runBlocking {
        val fakes = Fakes()
        val links = LinksConfig(mtsPrimeRulesUrl = "https://rules.test/premium", mtsPrimeCashbackUrl = "https://rules.test/cashback")
        val viewModel = ChangeToObleZaViewModel(
            SubscriptionChangingToPremiumArgument(14, "Plus"), fakes.fake<AppPreferences>(), fakes.fake<FlagrConfigRepository>("getLinksConfig" to links),
        )

        viewModel.handleEvent(SheetEvent.OnFetchSheet)
        // Waits for the fetched state, recognised by the old name "Plus", before reading its 14
        // freeze days.
        assertEquals(14, withTimeout(5_000) { viewModel.container.stateFlow.first { it.oldSubscriptionName == "Plus" } }.freezeDays)
        assertTrue("setBannerShown()" in fakes.calls)

        // CASHBACK_RULES must pick the cashback URL, not the premium rules URL.
        viewModel.handleEvent(SheetEvent.OnOpenPolicyClicked(LinkType.CASHBACK_RULES))
        assertEquals(SheetEffect.OpenPolicy("https://rules.test/cashback"), withTimeout(5_000) { viewModel.container.sideEffectFlow.first() })
    }
}
