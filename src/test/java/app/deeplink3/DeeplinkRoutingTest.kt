/*
 * Checks deeplink routing in two steps. DeeplinkMapper, over a DeeplinkParser built from
 * BuildConfigs' hosts for a real activity, turns a Uri into an event. DeeplinkHandler then hands
 * the event to one of nine recording proxies. recorder logs each router call's class, method and
 * printable arguments in calls, so each test compares the exact list of calls for one link. A path
 * the mapper does not know yields null and no handler call.
 */
package app.deeplink3

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.callbacks.FragmentManagerListener
import app.cardselect.CardSelectSheet
import app.deeplink2.DeeplinkMapper
import app.sheet.FragmentSheetShower
import buildconfigs.BuildConfigs
import deeplink.DeeplinkParser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import premiumsubscription.PremiumSubscriptionRouter
import profile.ProfileNavigator
import promocode.nav.PromocodeNavigator
import routing.PlusSubscriptionRouter
import ru.altavan.data_subscription.api.entity.request.SubscriptionBuyRequestBody
import ru.altavan.feature_promocode.api.PromoArgument
import ru.altavan.feature_wallet.api.entity.WalletProcessingArgument
import subscription.purchase.PurchaseFlowNavigator
import walletrouter.WalletRouter
import java.lang.reflect.Proxy

/**
 * A link path goes through the app's DeeplinkMapper to an event, and DeeplinkHandler sends that
 * event to the router that opens its screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeeplinkRoutingTest {

    /** Each router call, as "Router.method(arguments other than the fragment manager)". */
    private val calls = mutableListOf<String>()

    /**
     * FragmentManager and FragmentActivity arguments are dropped, and a PromoArgument prints only
     * its promo, so the expected strings hold no object identities.
     */
    private inline fun <reified T> recorder(): T = Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)
    ) { _, method, args ->
        val shown = args.orEmpty().filterNot { it is androidx.fragment.app.FragmentManager || it is FragmentActivity }
            .map { if (it is PromoArgument) "PromoArgument(${it.promo})" else "$it" }
        // Methods declared on Object, such as toString, are not recorded, so printing a proxy adds
        // no call.
        if (method.declaringClass != Any::class.java) {
            calls += "${T::class.java.simpleName}.${method.name}(${shown.joinToString()})"
        }
        // Object methods get usable answers. Every other method returns null.
        when (method.name) {
            "toString" -> T::class.java.simpleName
            "hashCode" -> 0
            "equals" -> false
            else -> null
        }
    } as T

    private val handler = DeeplinkHandler(
        recorder<WalletRouter>(),
        recorder<ProfileNavigator>(),
        recorder<PurchaseFlowNavigator>(),
        recorder<FragmentSheetShower>(),
        recorder<PromocodeNavigator>(),
        recorder<FragmentManagerListener>(),
        recorder<PlusSubscriptionRouter>(),
        recorder<PremiumSubscriptionRouter>(),
        recorder<CardSelectSheet>(),
    )

    /**
     * Returns the calls made for one link, or an empty list when the mapper gives no event. calls
     * is cleared after parsing and right before handling.
     */
    private fun open(link: String): List<String> {
        // A set-up FragmentActivity gives the mapper its hosts and gives the handler an activity
        // and a fragment manager.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val mapper = DeeplinkMapper(DeeplinkParser(BuildConfigs.deeplinkHosts(activity)))
        val event = mapper.parseUri(Uri.parse(link)) ?: return emptyList()
        calls.clear()
        // The copy is taken after runBlocking returns, so it includes every call the handler made.
        runBlocking { handler.handle(event, activity, activity.supportFragmentManager) }
        return calls.toList()
    }

    @Test
    fun walletLinksOpenTheWalletScreens() {
        // Three wallet paths lead to three different WalletRouter methods. The aps_processing path
        // passes the DeepLink processing argument.
        assertEquals(listOf("WalletRouter.showWalletOptions()"), open("https://app.example/wallet"))
        assertEquals(listOf("WalletRouter.showDefaultScreen()"), open("https://app.example/wallet/fill"))
        assertEquals(
            listOf("WalletRouter.showWalletProcessing(${WalletProcessingArgument.DeepLink})"),
            open("https://app.example/wallet/aps_processing")
        )
    }

    @Test
    fun profileAndSubscriptionLinksOpenTheirScreens() {
        // The email subpath opens the profile with true; the bare path opens it with false.
        assertEquals(listOf("ProfileNavigator.showProfileScreen(false)"), open("https://app.example/profile"))
        assertEquals(listOf("ProfileNavigator.showProfileScreen(true)"), open("https://app.example/profile/email"))
        assertEquals(
            listOf("PurchaseFlowNavigator.showSubscriptionTypeChoice(null, ${SubscriptionBuyRequestBody.PurchaseScenario.Deeplink})"),
            open("https://app.example/subscriptions")
        )
        // pdd is recorded with no arguments because the fragment manager it gets is filtered out.
        assertEquals(listOf("FragmentSheetShower.show()"), open("https://app.example/pdd"))
    }

    @Test
    fun aPromocodeLinkCarriesItsCode() {
        // The promocode query parameter becomes the PromoArgument's promo, and the second argument
        // is false.
        assertEquals(
            listOf("PromocodeNavigator.showPromocodeScreen(PromoArgument(SPRING), false)"),
            open("https://app.example/promocode?promocode=SPRING")
        )
    }

    @Test
    fun anUnknownPathOpensNothing() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val mapper = DeeplinkMapper(DeeplinkParser(BuildConfigs.deeplinkHosts(activity)))
        // An unknown path stops at the mapper, which returns null, so the handler is not involved.
        assertNull(mapper.parseUri(Uri.parse("https://app.example/unknown")))
    }
}
