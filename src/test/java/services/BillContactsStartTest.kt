package services

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.contacts.Contact
import app.contacts3.ContactsFragment
import app.contacts3.PhoneServicesPresenter
import app.payment.form.PayFragment
import app.payment.resources.IntIdsSetFour
import app.payment.resources.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.altavan.app.App
import ru.telvolin.paysdk.PaySdk
import ru.telvolin.paysdkuikit.PaySdkUIKitEmptyView
import testutil.AppStartRunner
import testutil.PaySdkHost
import testutil.StartedApp

/**
 * The bill input and contacts screens, from the app's start through the card binding's hand-off into the SDK's
 * host: the flow's step opens the screen, answered by the backend stand-in's pay-SDK routes.
 */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class BillContactsStartTest {
    private val app = StartedApp()
    private val sdk = PaySdkHost(app)

    @After
    fun stop() {
        sdk.stop()
        app.stop()
    }

    private fun services(account: String, vararg ids: String) =
        synchronized(app.backend.state) { app.backend.state.paySdkServices[account] = ids.toList() }

    /** The host on its card form, then the flow's step [open] to the screen [F], laid out. */
    private inline fun <reified F : Fragment> step(open: () -> Unit): F {
        sdk.open()
        sdk.cardForm()
        open()
        app.idleUntil { sdk.fragments().any { it is F && it.view != null } }
        return sdk.fragments().filterIsInstance<F>().single()
    }

    private fun billScreen() = step<BillInputFragment> { PaySdk.getInstance().getNavigationController().openBillScreen() }

    private fun typeBill(screen: Fragment, bill: String) =
        screen.requireView().findViewById<EditText>(ru.telvolin.paysdkuikit.R.id.bill_edit_text).setText(bill)

    /** Taps row [position] of [list] (laid out by hand: no frames run here). */
    private fun tapRow(list: RecyclerView, position: Int) {
        app.idleUntil {
            list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(position) != null
        }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** A bill's services, and the one chosen kept for payment with the bill grouped by three; the flow goes on to payment. */
    @Test
    fun billServicesChosenForPayment() {
        services("123456789012", "utility-1", "utility-2")
        val screen = billScreen()
        typeBill(screen, "123456789012")
        val list = screen.requireView().findViewById<RecyclerView>(R.id.pay_sdk_recycler_view)
        app.idleUntil { list.adapter?.itemCount == 2 }
        tapRow(list, 1)

        val data = PaySdk.sdkComponent.sharedData
        assertEquals("utility-2", data.servicesParams?.id)
        assertEquals("123 456 789 012", data.payDetails)
        assertEquals("123456789012", data.refillServiceOptions?.bill)
        app.idleUntil { PaySdk.navigationController?.getCurrentTag() == PayFragment::class.java.name }
        app.assertNoCrash()
    }

    /**
     * The rules it rests on: a bill of a wrong length asks nothing (its hint stays); a failed request (the
     * server no longer knows the session) shows its error in the empty view, nothing listed.
     */
    @Test
    fun wrongBillAsksNothingAndFailureShowsError() {
        services("1234567890", "utility-1")
        val screen = billScreen()
        val view = screen.requireView()
        val list = view.findViewById<RecyclerView>(R.id.pay_sdk_recycler_view)
        val empty = view.findViewById<PaySdkUIKitEmptyView>(R.id.pay_sdk_empty_view)

        typeBill(screen, "1234567890")
        app.idle(300)
        assertEquals(0, list.adapter?.itemCount ?: 0)
        assertTrue(view.findViewById<View>(ru.telvolin.paysdkuikit.R.id.bill_bottom_text).isShown)
        assertFalse(empty.isShown)

        synchronized(app.backend.state) { app.backend.state.paySdkSessions.clear() }
        typeBill(screen, "123456789")
        app.idleUntil { empty.isShown }
        assertEquals(0, list.adapter?.itemCount ?: 0)
        assertNull(PaySdk.sdkComponent.sharedData.servicesParams)
        app.assertNoCrash()
    }

    /**
     * By contact, on the flow's contacts screen: a picked contact with two services lists them; one
     * with a single service goes straight to payment with it. The device's contacts are not here (no contacts
     * provider): the pick is the screen's own row tap, its presenter's onContactSelected.
     */
    @Test
    fun pickedContactServices() {
        services("79990001122", "mobile-1")
        services("79990003344", "mobile-2", "mobile-3")
        val screen = step<ContactsFragment> { PaySdk.getInstance().getNavigationController().openSdkPhoneScreen() }
        val presenter = ViewModelProvider(screen)[PhoneServicesPresenter::class.java]
        val list = screen.requireView().findViewById<RecyclerView>(IntIdsSetFour.contactsRecyclerServices)

        presenter.onContactSelected(Contact("Ann", "+79990003344", null))
        app.idleUntil { list.adapter?.itemCount == 2 }
        assertNull(PaySdk.sdkComponent.sharedData.servicesParams)

        presenter.onContactSelected(Contact("Bob", "+79990001122", null))
        app.idleUntil { PaySdk.sdkComponent.sharedData.servicesParams != null }
        assertEquals("mobile-1", PaySdk.sdkComponent.sharedData.servicesParams?.id)
        assertEquals("+7 999 000-11-22", PaySdk.sdkComponent.sharedData.payDetails)
        app.idleUntil { PaySdk.navigationController?.getCurrentTag() == PayFragment::class.java.name }
        app.assertNoCrash()
    }
}
