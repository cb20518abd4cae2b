/*
 * Checks DiscountPromocodeViewModel and its details view from three sides: the warning chosen for
 * a promo and entry point, the copy effect after the sheet's arguments pass through a Parcel, and
 * the text the Compose view shows for used rides. promo() builds one BelvaNoView in which only the
 * transport, powerbank and in-use flags vary, and every case is derived from it. warningFor reads
 * the state right after construction, so it tests only what the constructor computes.
 */
package promo.details

import android.os.Parcel
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.resources.R
import belvano.details.DiscountPromocodeDetailsBottomSheet
import belvano.details2.DiscountPromocodeDetailsView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import promo.details.DiscountPromocodeDetailsState.WarningType
import ru.altavan.base_promocodes.api.BelvaNoView
import ru.altavan.feature_discount_promocodes.api.DiscountPromocodeArgument
import ru.altavan.feature_discount_promocodes.api.DiscountPromocodeArgument.EntryPoint
import testutil.Fakes
import testutil.views

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DiscountPromocodeViewModelTest {

    /**
     * Only the three flags are parameters; promoCode SPRING20 and the ride counts 3 and 2 are
     * fixed, and the rides test overrides the counts with copy.
     */
    private fun promo(transport: Boolean, powerbank: Boolean, inUse: Boolean) = BelvaNoView(
        id = "p1", discountPercentage = "20", promoCode = "SPRING20", expirationDateShort = "01.06",
        expirationDate = "1 June", amountRides = 3, unusedRides = 2, unusedAmount = "100",
        totalAmount = "300", rentLimitAmount = "50", isBurn = false, inUse = inUse, validTill = null,
        isTelsaTia = powerbank, isTransportPromo = transport,
    )

    /**
     * Reads warningType from the state immediately after construction, with no events handled.
     */
    private fun warningFor(entryPoint: EntryPoint, promo: BelvaNoView): WarningType? =
        DiscountPromocodeViewModel(DiscountPromocodeArgument(promo, entryPoint)).getStateFlow().value.warningType

    @Test
    fun warnsWhenThePromoIsForTheOtherProductOrAlreadyInUse() {
        // A transport-only promo opened from the powerbanks entry warns Transport; the next line
        // is the mirror case, warning Powerbank.
        assertEquals(WarningType.Transport, warningFor(EntryPoint.Powerbanks, promo(transport = true, powerbank = false, inUse = false)))
        assertEquals(WarningType.Powerbank, warningFor(EntryPoint.Transport, promo(transport = false, powerbank = true, inUse = false)))
        // From the transport entry, a matching promo that is already in use warns InUse.
        assertEquals(WarningType.InUse, warningFor(EntryPoint.Transport, promo(transport = true, powerbank = false, inUse = true)))
        // A promo matching its entry point and not in use gets no warning; from the Default entry
        // even an in-use promo gets none.
        assertNull(warningFor(EntryPoint.Powerbanks, promo(transport = false, powerbank = true, inUse = false)))
        assertNull(warningFor(EntryPoint.Default, promo(transport = true, powerbank = false, inUse = true)))
    }

    /** The sheet, recreated from its saved arguments, copies the code it was opened with. */
    @Test
    fun theSheetsCodeSurvivesItsArgumentsAndIsCopied() {
        // newInstance puts the argument into the fragment's arguments Bundle, which
        // requireArguments reads back.
        val arguments = DiscountPromocodeDetailsBottomSheet
            .newInstance(DiscountPromocodeArgument(promo(transport = true, powerbank = false, inUse = false), EntryPoint.Transport))
            .requireArguments()
        // Writing the Bundle and then rewinding to position 0 lets readBundle read back what was
        // just written, so the argument really goes through parcelling.
        val parcel = Parcel.obtain().apply { writeBundle(arguments); setDataPosition(0) }
        // single() requires the Bundle to hold exactly one key; that key's value is cast back to
        // the argument type.
        val restored = parcel.readBundle(javaClass.classLoader)!!.let { it.get(it.keySet().single()) as DiscountPromocodeArgument }
        val fakes = Fakes()
        val viewModel = DiscountPromocodeViewModel(restored)

        viewModel.handleEvent(DiscountEvent.OnCopyPromoClicked)
        // Waits on the state until pendingEffects reports at least one effect, so the assertion
        // below does not run before the copy effect is queued.
        fakes.await(viewModel.state) { (fakes.pendingEffects(viewModel) as List<*>).isNotEmpty() }
        assertEquals(listOf(DiscountEffect.CopyToClipboard("SPRING20")), fakes.pendingEffects(viewModel))
    }

    /** The rides-used row counts the rides used, as the bar does: of 10 rides with 7 unused it shows 3 of 10. */
    @Test
    fun theRidesUsedRowShowsTheUsedRides() {
        // With 10 rides and 7 unused, the used count is 10 - 7 = 3.
        val promo = promo(transport = true, powerbank = false, inUse = false).copy(amountRides = 10, unusedRides = 7)
        Fakes().run {
            onScreen({ DiscountPromocodeDetailsView(state = promo, warningType = null, onIntent = {}) }) { activity ->
                val label = activity.getString(R.string.rides_used)
                // A lambda, so each call collects the texts afresh from every Compose root under
                // the window's decor view.
                val texts = {
                    views(activity.window.decorView).filterIsInstance<RootForTest>()
                        .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }
                        .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
                }
                // Waits until the rides-used label has been composed.
                idleUntil { label in texts() }
                // The value is the text right after the label in semantics order, formatted from
                // minutes_n_n with 3 and 10.
                assertEquals(activity.getString(R.string.minutes_n_n, 3, 10), texts().let { it[it.indexOf(label) + 1] })
            }
        }
    }
}
