package services

import app.checkout.ServicesInteractorImpl
import app.checkout.ShareDataHolderImpl
import app.contacts.Contact
import app.contacts3.PhonePresenterFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.altavan.app.App
import ru.telvolin.paysdk.PaySdk
import sdk.facade.Analytics
import testutil.AppStartRunner
import testutil.Fakes
import testutil.StartedApp

/**
 * Job 15.4, the bill input and contacts screens: their view models from the app's start, built as the
 * screens build them (BillInputFragment.onCreate, ContactsFragment.onCreate) over the SDK's store and API
 * the app's Koin graph holds, answered by the backend stand-in's pay-SDK routes. The screens themselves
 * open through the SDK's host (AppRouter); its test is PaySdkHostStartTest.
 */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class BillContactsStartTest {
    private val app = StartedApp()
    private val fakes = Fakes()

    @After
    fun stop() = app.stop()

    /** The SDK session the flow's first screen keeps (signed in unless [signedIn] is false); the host sets the screens' analytics. */
    private fun session(signedIn: Boolean = true) {
        val session = Analytics.getSessionId()
        if (signedIn) assertTrue(PaySdk.config.authorizeSso("sso-token", session, "profile-1").blockingGet().isAuthUser)
        PaySdk.sdkComponent.sessionId = if (signedIn) session else "no-such-session"
        PaySdk.paySession = fakes.fake()
        PaySdk.apiService = fakes.fake()
    }

    private fun services(account: String, vararg ids: String) =
        synchronized(app.backend.state) { app.backend.state.paySdkServices[account] = ids.toList() }

    private fun billViewModel() = ServicesViewModelFactoryProvider.createFactory(
        ServicesInteractorImpl(PaySdk.getConfig(), PaySdk.getSdkComponent()),
        PaySdk.getPaySession(),
        ShareDataHolderImpl(PaySdk.getSdkComponent()),
        PaySdk.getApiService()
    ).create(ServicesViewModel::class.java)

    /** Job 15.4: a bill's services, and the one chosen kept for payment with the bill grouped by three. */
    @Test
    fun billServicesChosenForPayment() {
        app.start()
        session()
        services("123456789012", "utility-1", "utility-2")
        val viewModel = billViewModel()
        viewModel.onStart()

        viewModel.onBillChanged("123456789012")
        assertTrue(viewModel.isBillEnabled.value!!)
        app.idleUntil { viewModel.editTextEnabled.value == false }
        val list = viewModel.services.value!!.services
        assertEquals(listOf("utility-1", "utility-2"), list.map { it.id })

        viewModel.onServiceSelected(list[1])
        val data = PaySdk.sdkComponent.sharedData
        assertEquals("utility-2", data.servicesParams?.id)
        assertEquals("123 456 789 012", data.payDetails)
        assertEquals("123456789012", data.refillServiceOptions?.bill)
    }

    /** The rules it rests on: a bill of a wrong length asks nothing; a failed request shows its error in the empty view. */
    @Test
    fun wrongBillAsksNothingAndFailureShowsError() {
        app.start()
        session(signedIn = false)
        val viewModel = billViewModel()

        viewModel.onBillChanged("1234567890")
        assertFalse(viewModel.isBillEnabled.value!!)
        assertTrue(viewModel.services.value!!.services.isEmpty())
        assertNull(viewModel.editTextEnabled.value)

        viewModel.onBillChanged("123456789")
        app.idleUntil { viewModel.isEmptyVisible.value == true }
        assertNotNull(viewModel.emptyText.value)
        assertTrue(viewModel.services.value!!.services.isEmpty())
    }

    /** Job 15.4 by contact: a picked contact's only service goes straight to payment; with two, the list shows. */
    @Test
    fun pickedContactServices() {
        app.start()
        session()
        services("79990001122", "mobile-1")
        services("79990003344", "mobile-2", "mobile-3")
        val presenter = PhonePresenterFactory.create(
            ServicesInteractorImpl(PaySdk.instance.config, PaySdk.instance.sdkComponent),
            PaySdk.instance.paySession,
            PaySdk.instance.apiService
        )

        presenter.onContactSelected(Contact("Ann", "+79990003344", null))
        app.idleUntil { presenter.nextEnabled.value == false }
        assertEquals(listOf("mobile-2", "mobile-3"), presenter.services.value!!.services.map { it.id })
        assertNull(PaySdk.sdkComponent.sharedData.servicesParams)

        presenter.onContactSelected(Contact("Bob", "+79990001122", null))
        app.idleUntil { PaySdk.sdkComponent.sharedData.servicesParams != null }
        assertEquals("mobile-1", PaySdk.sdkComponent.sharedData.servicesParams?.id)
        assertEquals("+7 999 000-11-22", PaySdk.sdkComponent.sharedData.payDetails)
        assertEquals("9990001122", ServicesInteractorImpl(PaySdk.config, PaySdk.sdkComponent).getPhone())
    }
}
