/*
 * Builds HelpViewModel over a real SupportContactProvider. Its flag repository returns general
 * support addresses with a Telegram entry for one region only, plus a links config carrying the
 * FAQ URL. Opening the screen has to fill the channels and the FAQ URL, and the FAQ click has to
 * queue an OpenWebView effect.
 */
package app.help.presentation

import app.config.UserSessionStorage
import app.data.AppPreferences
import app.status.SupportContactProvider
import app.status.SupportReportBuilder
import app.util3.PhoneNumberHelper
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.LinksConfig
import ru.altavan.core_flagr.api.entity.SupportAddressConfig
import ru.altavan.feature_help.api.HelpArgument
import testutil.Fakes

/** The help sheet shows the support channels of the chosen region, falling back to the general ones. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HelpViewModelTest {

    @Test
    fun showsTheRegionsChannelsWithGeneralFallbacksAndOpensTheFaq() {
        val fakes = Fakes()
        // Only the second JetTg field is set, to tg-kz. With HelpArgument("kz") the test expects
        // it to replace the general Telegram, while WhatsApp, Viber and email fall back to the
        // general values.
        val addresses = SupportAddressConfig(
            supportTelegram = "tg-all", supportEmail = "help@support.test", supportWhatsapp = "wa-all", supportViber = "vb-all",
            jetTg = SupportAddressConfig.JetTg(null, "tg-kz", null, null, null, null, null, null, null),
        )
        val flagr = fakes.fake<FlagrConfigRepository>(
            "getSupportAddressesConfig" to addresses,
            "getLinksConfig" to LinksConfig(rulesUrl = "https://faq.test"),
        )
        val contacts = SupportContactProvider(
            flagr, fakes.fake<AppPreferences>(), fakes.fake<UserSessionStorage>("getUserId" to null), fakes.unused(PhoneNumberHelper::class.java),
        )
        val viewModel = HelpViewModel(
            contacts, fakes.logger(), fakes.unused(SupportReportBuilder::class.java), "flavor", Dispatchers.Unconfined, HelpArgument("kz"),
        )

        viewModel.onEvent(HelpEvent.OnScreenOpen)
        // Waits on the FAQ URL, which comes from the links config's rulesUrl.
        val state = fakes.await(viewModel.state) { it.faqUrl.isNotEmpty() }
        assertEquals(listOf("tg-kz", "wa-all", "vb-all", "help@support.test"), listOf(state.telegramSupportUrl, state.whatsappSupportUrl, state.viberSupportUrl, state.supportEmail))

        viewModel.onEvent(HelpEvent.OnFaqClick)
        // The click only queues the effect. Waiting for a non-empty pending list keeps the read
        // from racing its emission.
        fakes.await(viewModel.state) { (fakes.pendingEffects(viewModel) as List<*>).isNotEmpty() }
        assertEquals(listOf(HelpEffect.OpenWebView("https://faq.test")), fakes.pendingEffects(viewModel))
    }
}
