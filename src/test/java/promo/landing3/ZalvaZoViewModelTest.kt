/*
 * Tests ZalvaZoViewModel, the landing a push opens, with a real PromoCodeUseCase over a
 * PromoCodeActivations stub whose sent list records each code passed to it. Each test fires one
 * event and takes the first side effect within 5 seconds. The three tests cover activation
 * success, a refusal from the server, and the copy-then-close path with no activation. Metrics is
 * a no-op logger, so tracking cannot change the outcomes.
 */
package promo.landing3

import api.result.ApiResult
import app.promo.PromoCodeUseCase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import metrics.AppMetricLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.data_profile.api.entity.response.PromoCodeResponse
import ru.altavan.feature_promo_landing.api.ZalvaZoArgument
import ru.altavan.feature_promo_landing.api.ZalvaZoDomain
import testutil.PromoCodeActivations

/** The promo landing opened from a push activates its promo code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ZalvaZoViewModelTest {

    /**
     * Both logger methods return Unit and record nothing.
     */
    private object Metrics : AppMetricLogger {
        override fun trackEvent(event: AppMetricEvent, parameters: Map<String, Any>) = Unit
        override fun setUserProfile(userId: String, phoneNumber: String, fullName: String, email: String, isSystemAnimationEnabled: Boolean) = Unit
    }

    /**
     * The landing's promoCode SPRING20 is what activation must send and what a tap on the code
     * copies.
     */
    private val landing = ZalvaZoArgument(
        ZalvaZoDomain(
            type = "promo", imageUrl = null, title = "Spring", promoValue = "-20%", promoDesc = "on 3 rides",
            promoCode = "SPRING20", description = null,
        ),
    )

    /**
     * A successful activation answer whose code matches the landing's.
     */
    private val activated = PromoCodeResponse(
        validTill = null, promoCode = "SPRING20", bonus = null, discountPercentage = 20, numberOfTrips = 3,
        maxDiscountPerTrip = null, maxDiscountPerPromo = null, type = PromoCodeResponse.PromocodeType.Discount,
        succeeded = true, applicationTypes = listOf(PromoCodeResponse.ApplicationType.Bike),
    )

    /**
     * Each test passes its own stub, so every sent list starts empty.
     */
    private fun landing(profile: PromoCodeActivations) = ZalvaZoViewModel(PromoCodeUseCase(profile), Metrics, landing)

    @Test
    fun activatingSendsTheLandingsCodeAndClosesWithTheSuccessToast() = runBlocking {
        val profile = PromoCodeActivations(ApiResult.ApiResultSuccess(activated))
        val vm = landing(profile)
        vm.handleEvent(PromoEvent.OnActivateClicked)
        val effect = withTimeout(5_000) { vm.container.sideEffectFlow.first() }
        // Exactly one activation was sent, carrying the landing's code.
        assertEquals(listOf<String?>("SPRING20"), profile.sent)
        // On success the landing finishes with a result whose isShowSuccessToast is true.
        assertTrue(effect is PromoEffect.Finish && effect.result?.isShowSuccessToast == true)
    }

    @Test
    fun aRefusedCodeShowsTheServersMessageAndStaysOpen() = runBlocking {
        // An error result with status 400; its message must reach the screen unchanged.
        val vm = landing(PromoCodeActivations(ApiResult.ApiResultError("Promo code expired", statusCode = 400)))
        vm.handleEvent(PromoEvent.OnActivateClicked)
        // The error becomes a ShowError effect rather than Finish, so the landing stays open.
        assertEquals(PromoEffect.ShowError("Promo code expired"), withTimeout(5_000) { vm.container.sideEffectFlow.first() })
    }

    @Test
    fun theCrossClosesWithoutAResultAndTappingTheCodeCopiesIt() = runBlocking {
        val profile = PromoCodeActivations(ApiResult.ApiResultSuccess(activated))
        val vm = landing(profile)
        // Tapping the code copies it without any server call.
        vm.handleEvent(PromoEvent.OnPromoClicked)
        assertEquals(PromoEffect.CopyToClipboard("SPRING20"), withTimeout(5_000) { vm.container.sideEffectFlow.first() })
        vm.handleEvent(PromoEvent.OnCrossClicked)
        // A second collection takes the effect emitted by the cross click.
        val closed = withTimeout(5_000) { vm.container.sideEffectFlow.first() }
        assertTrue(closed is PromoEffect.Finish)
        // Closing by the cross gives Finish with a null result.
        assertNull((closed as PromoEffect.Finish).result)
        // Neither event triggered an activation.
        assertTrue(profile.sent.isEmpty())
    }
}
