/*
 * Tests the pass landing's view model against a pricing repository that serves one pass whose code
 * matches the argument. An AuthFlow with an access token is also passed in, so the test runs
 * signed in. Fetching should reach Content with the pass's header. The button click should then
 * queue exactly one effect, which opens the pass's webViewLink.
 */
package app.belverex

import api.result.ApiResult
import app.auth2.AuthSession
import authflow.AuthFlow
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pricing.PricingRepository
import ru.altavan.data_abonements.api.entity.response.AbonementsResponse
import ru.altavan.feature_subscription.mts_premium.api.entity.BelverexLandingArgument
import testutil.Fakes

/** The pass landing shows the pass it was opened for, and its button opens the pass's page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BelverexLandingViewModelTest {

    @Test
    fun theLandingShowsThePassAndItsButtonOpensThePassPage() {
        val fakes = Fakes()
        // The pass's code "city-pass" is the value the argument names. Its landing page provides
        // the header and the link that the button is expected to open.
        val passes = Gson().fromJson(
            """{"data":[{"id":"ab-1","code":"city-pass","informationUI":{"landingPage":{"header":"City pass","webViewLink":"https://pass.test/manage","buttonText":"Open"}}}],"succeeded":true}""",
            AbonementsResponse::class.java,
        )
        // The argument names the pass by code. The session returns a non-null access token.
        val viewModel = BelverexLandingViewModel(
            BelverexLandingArgument("city-pass"),
            fakes.fake(),
            fakes.fake<PricingRepository>("getMyAbonements" to ApiResult.ApiResultSuccess(passes)),
            AuthFlow(fakes.fake<AuthSession>("getAccessToken" to "signed-in")),
        )

        viewModel.onAction(BelverexLandingAction.OnFetchData)
        val state = fakes.await(viewModel.state) { it.screenState == BelverexLandingStatus.Content }
        assertEquals("City pass", state.landingInfoView?.header)
        viewModel.onAction(BelverexLandingAction.OnButtonClicked)
        // Waits until the click has queued an effect, and only then compares the full list.
        fakes.await(viewModel.state) { (fakes.pendingEffects(viewModel) as List<*>).isNotEmpty() }
        assertEquals(listOf(BelverexLandingEffect.ShowBelverexManagement("https://pass.test/manage")), fakes.pendingEffects(viewModel))
    }
}
