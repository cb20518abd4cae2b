/*
 * Tests ReferralSheetPresenter against a FlagrConfigRepository built as a java.lang.reflect.Proxy,
 * which answers getReferralConfig with fixed URLs. The copy effect needs no loaded data, but the
 * rules link does: OnFetchData must be sent first, and the test polls the state until
 * termAndRulesUrl is filled before tapping rules.
 */
package promo.referral.sheet

import android.app.Application
import java.lang.reflect.Proxy
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.ReferralConfig
import ru.altavan.feature_promo_and_referral.impl.presentation.referral_sheet.ReferralSheetArgument

/** The referral sheet copies the user's code and opens the rules link from the referral config. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReferralSheetPresenterTest {

    /**
     * Only getReferralConfig has an answer; every other call on the proxy gets null.
     */
    private val flagr = Proxy.newProxyInstance(
        FlagrConfigRepository::class.java.classLoader, arrayOf(FlagrConfigRepository::class.java)
    ) { _, method, _ ->
        if (method.name == "getReferralConfig") ReferralConfig(termsConditionsUrl = "https://terms", inviteFriendUrl = "https://invite") else null
    } as FlagrConfigRepository

    @Test
    fun copyGivesTheCodeAndRulesOpenTheConfiguredLink() = runBlocking {
        // FRIEND20 is the code expected in the copy effect.
        val presenter = ReferralSheetPresenter(flagr, ReferralSheetArgument(100, 20, "FRIEND20", 3))

        presenter.handleEvent(ReferralSheetEvent.OnCopyPromoClicked)
        assertEquals(SideEffect.CopyToClipboard("FRIEND20"), withTimeout(5_000) { presenter.container.sideEffectFlow.first() })

        presenter.handleEvent(ReferralSheetEvent.OnFetchData)
        // Polls every 10 ms, for at most 5 s, until the fetched config has filled the URL, so the
        // rules tap is handled only after that.
        withTimeout(5_000) { while (presenter.container.stateFlow.value.termAndRulesUrl.isEmpty()) delay(10) }
        presenter.handleEvent(ReferralSheetEvent.OnTermAndRulesClicked)
        // The effect carries termsConditionsUrl, not inviteFriendUrl.
        assertEquals(SideEffect.ShowTermsAndRules("https://terms"), withTimeout(5_000) { presenter.container.sideEffectFlow.first() })
    }
}
