/*
 * Drives SolmeNoViewModel with one fixed landing whose button and disclaimer carry different
 * links, and checks which side effect each click yields. A RedirectHandler stub records every URI
 * it is handed. That lets the test tell a link passed to the app's redirect path from one returned
 * as an OpenActionUrl effect.
 */
package solmeno

import android.net.Uri
import app.payment.ui3.RedirectHandler
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.altavan.base_subscriptions.api.entity.SolmeNoDomain
import ru.altavan.base_subscriptions.api.entity.SolmeNoDomain.Button.Type
import ru.altavan.fenridex.api.SolmeNoArgument

/** The info landing opens its button's link (in the app for a deep link) or its disclaimer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SolmeNoViewModelTest {

    /**
     * Both view models built in the one test share this list, so its size counts the deep links
     * handed over by either of them.
     */
    private val received = mutableListOf<Uri>()

    private val handler = object : RedirectHandler {
        override fun onCancel() = Unit
        override fun execute() = Unit
        override fun onUrlReceived(uri: Uri) { received += uri }
    }

    /**
     * The clicks pass the button's own link, while the disclaimer's link differs from it, so each
     * OpenActionUrl shows which of the two was opened.
     */
    private fun viewModel(type: Type) = SolmeNoViewModel(
        SolmeNoArgument(
            SolmeNoDomain(
                "info", null, "Title", null,
                SolmeNoDomain.Disclaimer("https://rules.example/terms", "Terms"),
                SolmeNoDomain.Button(type, "Go", "app://promo/1"),
            ),
        ),
        handler,
    )

    /**
     * Sends the event, then takes the first side effect from the flow; a missing effect fails the
     * test after 5 seconds instead of hanging it.
     */
    private suspend fun SolmeNoViewModel.nextEffect(event: SolmeNoEvent): SolmeNoEffect {
        onEvent(event)
        return withTimeout(5_000) { container.sideEffectFlow.first() }
    }

    @Test
    fun deepLinkGoesToTheAppAndOtherLinksOpenAsUrls() = runBlocking {
        val deepLink = viewModel(Type.DEEPLINK)
        assertEquals(SolmeNoEffect.CloseScreen, deepLink.nextEffect(SolmeNoEvent.OnBottomBarClicked("app://promo/1")))
        assertEquals(listOf("app://promo/1"), received.map { it.toString() })

        val url = viewModel(Type.URL)
        assertEquals(SolmeNoEffect.OpenActionUrl("app://promo/1"), url.nextEffect(SolmeNoEvent.OnBottomBarClicked("app://promo/1")))
        assertEquals(SolmeNoEffect.OpenActionUrl("https://rules.example/terms"), url.nextEffect(SolmeNoEvent.OnDisclaimerClicked))
        assertEquals(SolmeNoEffect.CloseScreen, url.nextEffect(SolmeNoEvent.OnBottomBarClicked(null)))
        // The count is still 1: none of the URL-type clicks, including the null-link close,
        // reached the handler.
        assertEquals(1, received.size)
    }
}
