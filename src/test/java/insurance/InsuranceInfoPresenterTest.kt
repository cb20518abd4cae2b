/*
 * Builds InsuranceInfoPresenter from one fixed offer and checks its container: the first state
 * mirrors the offer's fields, and each event yields a side effect, taken with first() under a 5 s
 * timeout, and a state change.
 */
package insurance

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.altavan.feature_new_start_ride.api.entity.InsuranceBrand
import ru.altavan.feature_new_start_ride.impl.presentation.entity.SubscriptionInsuranceType
import ru.altavan.feature_new_start_ride.impl.presentation.screens.insurance.insurance_info_sheet.data.InsuranceInfoBundle

/** The insurance info sheet shows the offer it is given; switching insurance on reports the choice, closing cancels. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InsuranceInfoPresenterTest {

    /**
     * Positional fields; the first test reads the first, eighth, fifth and sixth strings back as
     * cost, old cost, compensation paid and compensation free.
     */
    private val offer = InsuranceInfoBundle(
        "19 ₽", "100 000 ₽", "50 000 ₽", "50%", "80%", "40%", "-20%", "24 ₽", false,
        SubscriptionInsuranceType.Plus, InsuranceBrand.INGOSSTRAH,
    )

    @Test
    fun switchingInsuranceOnShowsItAndReportsIt(): Unit = runBlocking {
        val sheet = InsuranceInfoPresenter(offer)
        val shown = sheet.container.stateFlow.value
        // Worked mapping: "19 ₽", "24 ₽", "80%" and "40%" come from the bundle's positions 1, 8, 5
        // and 6.
        assertEquals(listOf("19 ₽", "24 ₽", "80%", "40%"), listOf(shown.cost, shown.insuranceOldCost, shown.insuranceCompensationPaid, shown.insuranceCompensationFree))

        sheet.onEvent(InsuranceEvent.OnChangeInsurance(true))
        // The timeout turns a missing side effect into a failure after 5 s instead of a hang.
        assertEquals(InsuranceAction.ProceedInsurance(true), withTimeout(5_000) { sheet.container.sideEffectFlow.first() })
        assertEquals(true, sheet.container.stateFlow.value.isInsuranceEnabled)
    }

    @Test
    fun closingTheSheetCancelsAndKeepsTheChoice(): Unit = runBlocking {
        val sheet = InsuranceInfoPresenter(offer)
        sheet.onEvent(InsuranceEvent.CloseInsurance)
        assertEquals(InsuranceAction.CancelInsurance, withTimeout(5_000) { sheet.container.sideEffectFlow.first() })
        // Closing emits the cancel effect and leaves the switch off.
        assertEquals(false, sheet.container.stateFlow.value.isInsuranceEnabled)
    }
}
