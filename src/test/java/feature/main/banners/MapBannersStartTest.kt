package feature.main.banners

import backend.BackendState
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.altavan.app.App
import testutil.AppStartRunner
import testutil.StartedApp
import testutil.allFragments
import testutil.allTexts
import android.content.Intent
import org.json.JSONObject
import testutil.allowLocation
import testutil.tagged
import testutil.tapTag

/** The map's promo and info banners and a push's landings from the app's start, signed in. */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class MapBannersStartTest {
    private val app = StartedApp()

    @After
    fun stop() = app.stop()

    /** The rider holds a subscription of [code] (Plus's or Premium's "mtsprime") with [status], [frozen] or not; none when [status] is null. */
    private fun startWith(status: String?, frozen: Boolean = false, code: String = "plus") {
        synchronized(app.backend.state) {
            if (status != null) app.backend.state.user("+79990001122").subscriptions +=
                BackendState.Subscription("s-1", code, "Month", status, 29900L).apply { this.frozen = frozen }
        }
        allowLocation()
        app.start(signedIn = true)
        app.idleUntil { "scanButtonText" in app.texts() }
    }

    /** Without a subscription, while the backend offers plans, the map's subscription banner opens the plans' landing; the referral banner shows too. */
    @Test
    fun theSubscriptionPromoBannerOpensTheLanding() {
        startWith(status = null)
        app.idleUntil { app.tagged("PlusPromoBanner") && app.tagged("ReferralBanner") }
        app.tapTag("PlusPromoBanner")
        app.idleUntil { "PlusPromotionContainerFragment" in app.allFragments() }
        app.assertNoCrash()
    }

    /** A frozen subscription shows the freeze banner, which opens that subscription's management. */
    @Test
    fun theFreezeBannerOpensTheFrozenSubscription() {
        startWith(status = "Active", frozen = true)
        app.idleUntil { app.tagged("FreezeSubscriptionBanner") }
        app.tapTag("FreezeSubscriptionBanner")
        app.idleUntil { "SubscriptionManagementContainerFragment" in app.allFragments() }
        app.assertNoCrash()
    }

    /** A frozen Premium subscription's banner opens the Premium management, not Plus's. */
    @Test
    fun theFreezeBannerOpensAFrozenPremiumInItsManagement() {
        startWith(status = "Active", frozen = true, code = "mtsprime")
        app.idleUntil { app.tagged("FreezeSubscriptionBanner") }
        app.tapTag("FreezeSubscriptionBanner")
        app.idleUntil { "SubscriptionManagementFragment" in app.allFragments() }
        assertFalse(app.allFragments().toString(), "SubscriptionManagementContainerFragment" in app.allFragments())
        app.assertNoCrash()
    }

    /** A daily pass bought and running shows its banner on the map, which opens the pass's status. */
    @Test
    fun theActiveDailyPassBannerOpensItsStatus() {
        synchronized(app.backend.state) {
            val s = app.backend.state
            s.user("+79990001122").dailyPasses += BackendState.DailyPass("daily-1", null, 1, s.clock() + 24 * 3600 * 1000)
        }
        startWith(status = "Active")
        app.idleUntil { app.tagged("ActiveSolteTia") }
        app.tapTag("ActiveSolteTia")
        app.idleUntil { "SolteTiaStatusSheet" in app.allFragments() }
        app.assertNoCrash()
    }

    /** A push tapped on the device: the app gets its payload ("u", the landing) in the intent, as the push SDK hands it over. */
    private fun tapPush(landing: String) =
        app.open(Intent(app.activity, app.activity.javaClass).putExtra("PUSH_RECEIVE_EVENT", JSONObject().put("u", landing).toString()))

    /** A promo push opens its landing over the map, with its code in capitals; a broken push opens nothing and the next still opens. */
    @Test
    fun aPromoPushOpensItsLanding() {
        startWith(status = "Active")
        tapPush("{not json")
        app.idle(1000)
        assertFalse(app.allFragments().toString(), "PromoLandingFragment" in app.allFragments())
        tapPush("""{"type":"PROMOCODE","promoCode":"spring10","title":"Spring rides"}""")
        app.idleUntil { "PromoLandingFragment" in app.allFragments() && "SPRING10" in app.allTexts() }
        app.assertNoCrash()
    }

    /** The rule: a rider with an active subscription is offered none. */
    @Test
    fun anActiveSubscriptionHidesThePromoBanner() {
        startWith(status = "Active")
        app.idle(2000)
        assertFalse(app.tagged("PlusPromoBanner") || app.tagged("FreezeSubscriptionBanner"))
        app.assertNoCrash()
    }
}
