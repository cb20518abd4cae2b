package promocode

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import promocode.nav.PromocodeNavigator
import resources.ResourceIds
import ru.altavan.app.App
import ru.altavan.feature_promocode.api.PromoArgument
import app.resources.R
import app.resources.StringResources
import androidx.compose.ui.semantics.getOrNull
import app.info.landing.SolmeNoNavigator
import ru.altavan.base_subscriptions.api.entity.SolmeNoDomain
import testutil.AppStartRunner
import testutil.StartedApp
import testutil.allFragments
import testutil.allTexts
import androidx.compose.ui.semantics.getAllSemanticsNodes
import testutil.tapText
import testutil.typeText
import android.content.ClipboardManager
import android.content.Context
import backend.BackendState
import promo.goalsheet.GoalSheetNavigator

/** Promotions, promo codes and referral from the app's start, signed in. */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class PromoStartTest {
    private val app = StartedApp()
    private val user get() = synchronized(app.backend.state) { app.backend.state.user("+79990001122") }

    @After
    fun stop() = app.stop()

    private fun openPromocodeScreen() {
        app.koin.get<PromocodeNavigator>().showPromocodeScreen(app.activity.supportFragmentManager, PromoArgument(null))
        app.idleUntil { PromocodeContainerFragment::class.java.simpleName in app.fragments() }
    }

    /** A code typed on the promo-code screen (as the deep link and menu open it) is activated on the backend; its success shows the bonus. */
    @Test
    fun aTypedCodeIsActivated() {
        app.start(signedIn = true)
        openPromocodeScreen()
        app.typeText("welcome100")
        app.tapText(app.activity.getString(ResourceIds.promocodeActivate))
        app.idleUntil { user.bonus100 == 10000L }
        assertEquals(setOf("WELCOME100"), user.usedPromoCodes)
        // the success screen's title carries the bonus the code gave
        app.idleUntil { app.allTexts().any { it.startsWith("bonus_days_title 100") } }
        app.assertNoCrash()
    }

    /** A code the backend refuses adds nothing and leaves the entry screen open. */
    @Test
    fun aRefusedCodeAddsNothing() {
        app.start(signedIn = true)
        openPromocodeScreen()
        app.typeText("NOSUCHCODE")
        app.tapText(app.activity.getString(ResourceIds.promocodeActivate))
        app.idle(1500)
        assertEquals(0L, user.bonus100)
        assertTrue(app.allTexts().toString(), app.activity.getString(ResourceIds.promocodeActivate) in app.allTexts())
        app.assertNoCrash()
    }

    /** The promo and referral hub, as the app's goal-sheet navigator puts it in the screen's container. */
    private fun openHub(referral: Boolean = false) {
        if (referral) synchronized(app.backend.state) { app.backend.state.flags["referral_config"] = BackendState.obj("referralEnabled" to true) }
        app.start(signedIn = true)
        app.koin.get<GoalSheetNavigator>(GoalSheetNavigator::class).dismissGoalSheet(app.activity.supportFragmentManager)
        app.idleUntil { "PromoAndReferralFragment" in app.fragments() }
        // loaded: the hub's own block (not the shimmer) is laid out
        app.idleUntil { app.allTexts().any { it == "you_dont_have_promocode" || it == "you_have_one_or_more_promocode" } }
        app.idle(500)
    }

    /** The hub's enter-a-code item opens the promo-code screen. */
    @Test
    fun theHubOpensCodeEntry() {
        openHub()
        app.tapText(app.activity.getString(resources.R.string.enter_promocode))
        app.idleUntil { PromocodeContainerFragment::class.java.simpleName in app.fragments() }
        app.assertNoCrash()
    }

    /** With referral on, the hub's invite item opens the referral sheet, whose code (from the backend) is copied. */
    @Test
    fun theReferralCodeIsCopied() {
        openHub(referral = true)
        app.tapText(app.activity.getString(R.string.promo_invite_friend_title))
        app.idleUntil { "REF1122" in app.allTexts() }
        app.tapText("REF1122")
        val clipboard = app.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        app.idleUntil { clipboard.primaryClip?.getItemAt(0)?.text?.toString() == "REF1122" }
        app.assertNoCrash()
    }

    /** A goal the user takes part in is listed in the hub with its reward; tapping it opens the goal sheet. */
    @Test
    fun anActiveGoalOpensItsSheet() {
        synchronized(app.backend.state) { user.goals += BackendState.Goal("goal-1", 5, 150, 0, app.backend.state.clock() + 7L * 24 * 3600 * 1000) }
        openHub()
        app.idleUntil { "+150" in app.allTexts() }
        app.tapText("+150")
        app.idleUntil { "GoalBottomSheet" in app.allFragments() }
        app.assertNoCrash()
    }

    /** A discount code the user holds is listed in the hub; its details sheet copies the code. */
    @Test
    fun aDiscountCodesDetailsCopyIt() {
        synchronized(app.backend.state) { user.discountPromoCodes += "RIDE20" }
        openHub()
        app.tapText("RIDE20")
        app.idleUntil { "DiscountPromocodeDetailsBottomSheet" in app.fragments() }
        app.idleUntil { app.allTexts().count { it == "RIDE20" } == 2 }
        app.tapText("RIDE20", last = true)
        val clipboard = app.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        app.idleUntil { clipboard.primaryClip?.getItemAt(0)?.text?.toString() == "RIDE20" }
        app.assertNoCrash()
    }

    /** The promo landing (as a promo push opens it, through the app's landing navigator) activates its code. */
    @Test
    fun theLandingActivatesItsCode() {
        app.start(signedIn = true)
        val landing = ru.altavan.feature_promo_landing.api.ZalvaZoDomain("PROMOCODE", null, "Spring", null, null, "WELCOME100", null)
        app.koin.get<promo.landing.ZalvaZoNavigator>(promo.landing.ZalvaZoNavigator::class)
            .show(app.activity.supportFragmentManager, ru.altavan.feature_promo_landing.api.ZalvaZoArgument(landing))
        app.tapText(app.activity.getString(R.string.promo_landing_button))
        app.idleUntil { user.bonus100 == 10000L }
        app.assertNoCrash()
    }

    /** The info landing (as a push opens it, through the app's landing navigator) opens its action address. */
    @Test
    fun theInfoLandingOpensItsAction() {
        app.start(signedIn = true)
        val url = app.backend.baseUrl + "/acquirer/info"
        val button = SolmeNoDomain.Button(SolmeNoDomain.Button.Type.URL, "Go", url)
        val landing = SolmeNoDomain("INFO", null, "News", "About", null, button)
        app.koin.get<SolmeNoNavigator>(SolmeNoNavigator::class)
            .showSolmeNo(app.activity.supportFragmentManager, ru.altavan.fenridex.api.SolmeNoArgument(landing))
        app.tapText("Go")
        var opened: android.content.Intent? = null
        app.idleUntil { org.robolectric.Shadows.shadowOf(app.activity).nextStartedActivity?.also { opened = it } != null }
        assertEquals(url, opened!!.dataString)
        app.assertNoCrash()
    }

    /** The gift packet's sheet (as the map's gift label opens it, through the app's FragmentManagerListener) shows; its close button dismisses it. */
    @Test
    fun theGiftPacketSheetOpensAndCloses() {
        app.start(signedIn = true)
        app.koin.get<app.callbacks.FragmentManagerListener>().onFragmentManager(app.activity.supportFragmentManager)
        app.idleUntil { "MideMexBottomSheet" in app.fragments() }
        // The sheet's close button: the clickable node of the sheet's own Compose view.
        val onClick = androidx.compose.ui.semantics.SemanticsActions.OnClick
        val view = app.activity.supportFragmentManager.fragments.first { it.javaClass.simpleName == "MideMexBottomSheet" }.requireView() as android.view.ViewGroup
        app.idleUntil { view.childCount > 0 }
        val owner = (view.getChildAt(0) as androidx.compose.ui.node.RootForTest).semanticsOwner
        app.idleUntil { owner.getAllSemanticsNodes(true).any { it.config.getOrNull(onClick) != null } }
        app.idle(600)
        owner.getAllSemanticsNodes(true).first { it.config.getOrNull(onClick) != null }.config[onClick].action!!()
        app.idleUntil { "MideMexBottomSheet" !in app.fragments() }
        app.assertNoCrash()
    }
}
