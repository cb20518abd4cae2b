/*
 * Writes a return result into a Parcel, rebuilds it through its CREATOR and hands the copy to the
 * view model. It then checks the state the view model exposes and the effect left after the
 * success click.
 */
package selrezo

import android.os.Parcel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.altavan.feature_main_screen.pb_rent_end.api.entity.PbRentOrderResult
import ru.altavan.feature_main_screen.pb_rent_end.api.entity.PbRentOrderResult.Withdrawal
import testutil.Fakes

/** The power-bank return result handed to the sheet (parcelled, as its arguments are) shows each charge, and the success button closes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SelreZoViewModelTest {

    @Test
    fun theReturnResultShowsItsChargesAndSuccessCloses() = runBlocking {
        val result = PbRentOrderResult(
            "120 ₽", "20 ₽", "100 ₽", null, listOf(Withdrawal("1 h", "100 ₽", 1)),
            PbRentOrderResult.SubscriptionType.PLUS, "PB10", "10 ₽", true,
        )
        // setDataPosition(0) rewinds the parcel. Without it, createFromParcel would start reading
        // after the written data.
        val parcel = Parcel.obtain().apply { result.writeToParcel(this, 0); setDataPosition(0) }
        val vm = SelreZoViewModel(PbRentOrderResult.CREATOR.createFromParcel(parcel))

        // The state puts the withdrawals first and keeps the result's other fields in their order.
        assertEquals(
            SelreZoSheetState(result.withdrawals, "120 ₽", "20 ₽", "100 ₽", null, PbRentOrderResult.SubscriptionType.PLUS, "PB10", "10 ₽", true),
            vm.state.value,
        )
        vm.onEvent(UiEvent.OnSuccessButtonClick)
        assertEquals(listOf(SideEffect.DismissSheet), Fakes().effects(vm))
    }
}
