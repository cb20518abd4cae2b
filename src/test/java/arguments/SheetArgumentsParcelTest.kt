/*
 * Round-trips parcelable sheet arguments through a Bundle that is flattened into a Parcel and
 * rebuilt, the path a fragment's arguments take when its screen is recreated. Each result is
 * compared with the original through equals. Each test builds one value with most fields set.
 * Where there is a second value, its nullable fields are null and its strings and counts are empty
 * or zero.
 */
package arguments

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.acquiring2.PaymentProvider
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.altavan.base_promocodes.api.BelvaNoView
import ru.altavan.feature_acquiring_bank_processing.api.SelvaRoProcessingArgument
import ru.altavan.feature_promo_and_referral.api.GoalSheetArgument
import ru.altavan.feature_wallet.impl.presentation.wallet_screen.entity.OperationDetailInfo
import ru.altavan.feature_wallet.impl.presentation.wallet_screen.entity.OperationView

/**
 * The hand-written parcels the goal, discount promo code, bank processing and operation sheets take their argument from: each
 * comes back from its fragment's arguments (written out and read back, as when the screen is
 * recreated) equal to what went in, nulls included.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SheetArgumentsParcelTest {

    /**
     * Writes the whole bundle, rewinds the parcel to position 0 because writing leaves the
     * position at the end, and then rebuilds a bundle from it.
     */
    private fun <T : Parcelable> throughArguments(value: T): T? {
        val parcel = Parcel.obtain()
        Bundle().apply { putParcelable("argument", value) }.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        // The rebuilt bundle is given the value's own class loader so that getParcelable can
        // resolve the argument's class when it unparcels.
        val bundle = Bundle.CREATOR.createFromParcel(parcel).apply { classLoader = value.javaClass.classLoader }
        parcel.recycle()
        // getParcelable without a class argument is deprecated on newer API levels, hence the
        // suppression.
        @Suppress("DEPRECATION")
        return bundle.getParcelable("argument")
    }

    /**
     * A field that the parcel code skips or reads in the wrong order, and that equals compares,
     * makes this check fail.
     */
    private fun assertSurvives(value: Parcelable) = assertEquals(value, throughArguments(value))

    @Test
    fun theGoalSheetArgumentKeepsItsNumbersAndNulls() {
        // Set and null fields alternate between the two values, so a mix-up in the nullable
        // positions shows up in one of them.
        assertSurvives(GoalSheetArgument(Date(1_700_000_000_000), 300, null, 5, null, 30))
        assertSurvives(GoalSheetArgument(null, null, 2, null, "1 000 ₽", null))
    }

    @Test
    fun aDiscountPromoCodeKeepsItsFlagsAndDate() {
        assertSurvives(
            BelvaNoView("p1", "20%", "SAVE20", "01.03", "1 March", 3, 1, "50", "150", "300", true, false, Date(1_700_000_000_000), false, true),
        )
        assertSurvives(BelvaNoView("p2", "", "X", "", "", 0, 0, "", "", "", false, true, null, true, false))
    }

    @Test
    fun theBankProcessingArgumentKeepsItsBankAndOrigin() {
        assertSurvives(SelvaRoProcessingArgument(PaymentProvider.TINKOFF_PAY, "bank://pay", isFromAuth = true))
    }

    @Test
    fun anOperationKeepsItsDetailsAndReceipt() {
        val info = listOf(OperationDetailInfo("Card", "•• 1234"), OperationDetailInfo("Bonuses", "50"))
        assertSurvives(
            OperationView(1, "Top-up", "Card", "12:00", Date(1_700_000_000_000), null, "500 ₽", "50", "gap", "details", 2, true, false, "42", info, true),
        )
        assertSurvives(OperationView(0, "", "", "", null, null, "", "", "", "", 0, false, true, null, emptyList(), false))
    }
}
