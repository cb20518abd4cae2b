package legal

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.LinksConfig
import testutil.Fakes

/** Job 12.7: the terms sheet opens the legal and privacy documents named in config. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LegalViewModelTest {

    @Test
    fun opensTheConfiguredTermsAndPrivacyDocuments() = runBlocking {
        val links = LinksConfig(legalUrl = "https://docs.test/terms", privacyUrl = "https://docs.test/privacy")
        val viewModel = LegalViewModel(Fakes().fake<FlagrConfigRepository>("getLinksConfig" to links))
        suspend fun effectOf(action: LegalAction): LegalEffect {
            viewModel.onEvent(action)
            return withTimeout(5_000) { viewModel.container.sideEffectFlow.first() }
        }

        assertEquals(LegalEffect.OpenWebView("https://docs.test/terms"), effectOf(LegalAction.AcceptAction))
        assertEquals(LegalEffect.OpenWebView("https://docs.test/privacy"), effectOf(LegalAction.BackAction))
        assertEquals(LegalEffect.DismissSheet, effectOf(LegalAction.DeclineAction))
    }
}
