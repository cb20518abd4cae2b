/*
 * Builds the offer view model for station st-7 and checks three things: the offer reaches the
 * state, one view metric is recorded at construction, and the close action yields a single close
 * effect.
 */
package app.sollatra.offer

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.feature_main_screen.gartetro.api.entity.SollaTraOffer
import testutil.Fakes

/** A station's offer is shown, its view is reported with the station and the offer's erid, and close leaves the screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PbOfferViewModelTest {

    @Test
    fun theOfferViewIsReportedAndCloseLeaves() = runBlocking {
        val fakes = Fakes()
        // The expected metric below has an empty offer_erid value for this offer.
        val offer = SollaTraOffer("https://server/offer.png", "Free coffee", "With every rent", null)
        val vm = PbOfferViewModel(offer, "st-7", fakes.metrics())

        assertEquals(offer, vm.state.value.offer)
        // The report happens during construction, before any event is sent; the entry joins the
        // event name with its parameters.
        assertEquals(listOf("${AppMetricEvent.POWERBANK_OFFER_CARD}{gartetro_number=st-7, offer_erid=}"), fakes.calls)
        vm.handleEvent(PbOfferAction.OnCloseClick)
        // single() fails if close produced no effect or more than one.
        assertEquals(PbOfferEffect.CloseOfferScreen, fakes.effects(vm).single())
    }
}
