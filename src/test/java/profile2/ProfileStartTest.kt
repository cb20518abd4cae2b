package profile2

import org.junit.After
import android.app.AlertDialog
import android.content.DialogInterface
import org.robolectric.shadows.ShadowDialog
import welcome.WelcomeContainerFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import profile.ProfileNavigator
import resources.ResourceIds
import ru.altavan.app.App
import app.resources.R
import app.resources.StringResources
import androidx.compose.ui.semantics.getOrNull
import testutil.AppStartRunner
import testutil.StartedApp
import testutil.allTexts
import testutil.nodes
import testutil.tapTag
import testutil.tapText
import testutil.tapToggle
import testutil.typeText
import android.content.Intent
import help.HelpDialogLauncher
import org.robolectric.Shadows.shadowOf
import ru.altavan.feature_help.api.HelpArgument

/** Profile, menu, help and legal from the app's start, signed in. */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class ProfileStartTest {
    private val app = StartedApp()
    private val user get() = synchronized(app.backend.state) { app.backend.state.user("+79990001122") }

    @After
    fun stop() = app.stop()

    /** The profile, as the app's profile navigator (deep link /profile, the menu) opens it. */
    private fun openProfile() {
        synchronized(app.backend.state) { user.name = "Anna" }
        app.start(signedIn = true)
        app.koin.get<ProfileNavigator>(ProfileNavigator::class).showProfileScreen(app.activity.supportFragmentManager)
        app.idleUntil { "Anna" in app.allTexts() }
    }

    /** The profile, opened by the app's profile navigator, shows the user's name and phone from the backend. */
    @Test
    fun theProfileShowsTheUsersDetails() {
        openProfile()
        assertTrue(app.allTexts().toString(), "+7 999 000-11-22" in app.allTexts())
        app.assertNoCrash()
    }

    /**
     * The name row opens its edit screen; the typed name is saved on the backend and shown on the profile.
     * The tap's frames run task by task with a layout after each, as a device lays out in the frame that composed:
     * the edit screen asks for its field's focus as soon as it is composed.
     */
    @Test
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun theNameIsEdited() {
        openProfile()
        val tag = androidx.compose.ui.semantics.SemanticsProperties.TestTag
        val onClick = androidx.compose.ui.semantics.SemanticsActions.OnClick
        app.idle(600)
        app.nodes().first { it.config.getOrNull(tag) == "ProfileNameButton" }.config[onClick].action!!()
        fun all(v: android.view.View): List<android.view.View> =
            listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        val looper = shadowOf(android.os.Looper.getMainLooper())
        repeat(400) {
            if (looper.nextScheduledTaskTime != java.time.Duration.ZERO) looper.runOneTask()
            all(app.activity.window.decorView).filterIsInstance<androidx.compose.ui.node.RootForTest>()
                .forEach { (it as androidx.compose.ui.platform.ViewRootForTest).measureAndLayoutForTest() }
        }
        app.typeText("Maria")
        app.tapTag("ProfileEditNameAcceptButton")
        app.idleUntil { synchronized(app.backend.state) { user.name == "Maria" } }
        app.idleUntil { "Maria" in app.allTexts() && app.nodes().none { it.config.getOrNull(tag) == "ProfileEditNameField" } }
        app.assertNoCrash()
    }

    /** The ride-notifications switch turns them off on the backend. */
    @Test
    fun theRideNotificationsSwitchTurnsThemOff() {
        openProfile()
        assertTrue(user.rideNotification)
        app.tapToggle(0)
        app.idleUntil { !user.rideNotification }
        assertTrue(user.promotionNotification)
        app.assertNoCrash()
    }

    private val faqUrl get() = app.backend.baseUrl + "/acquirer/faq"

    private fun openHelp() {
        synchronized(app.backend.state) { app.backend.state.flags["legal_urls"] = backend.BackendState.obj("rules_url" to faqUrl) }
        app.start(signedIn = true)
        app.koin.get<HelpDialogLauncher>(HelpDialogLauncher::class).showHelp(app.activity.supportFragmentManager, HelpArgument())
        app.idleUntil { "HelpBottomSheet" in app.fragments() }
    }

    /** The text of the mail the help sheet's e-mail item writes to support. */
    private fun supportMailText(): String {
        openHelp()
        app.tapText(app.activity.getString(R.string.chat))
        var chooser: Intent? = null
        app.idleUntil { shadowOf(app.activity).nextStartedActivity?.also { chooser = it } != null }
        val mail = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        return mail.getStringExtra(Intent.EXTRA_TEXT).orEmpty()
    }

    /** The e-mail item writes to support with the report (phone, orders, device) pre-filled. */
    @Test
    fun supportMailCarriesTheReport() {
        assertTrue(supportMailText().contains("9990001122"))
        app.assertNoCrash()
    }

    /** A ride under way is in the report with its vehicle's number. */
    @Test
    fun supportMailNamesTheVehicleOfTheRideUnderWay() {
        val state = app.backend.state
        synchronized(state) {
            state.activities += backend.BackendState.Activity("ride-1", "+79990001122", state.vehicles.getValue("200001"), "Ordered", state.clock(), startedAt = state.clock())
        }
        val text = supportMailText()
        assertTrue(text, text.contains("Transport: 200001"))
        app.assertNoCrash()
    }

    /** The help sheet's FAQ item opens the FAQ page in the app's web-page screen. */
    @Test
    fun faqOpensInTheWebPageScreen() {
        openHelp()
        app.tapText(app.activity.getString(R.string.faq))
        app.idleUntil { "WebPageFragment" in app.fragments() }
        val page = app.activity.supportFragmentManager.fragments.first { it.javaClass.simpleName == "WebPageFragment" }
        assertTrue(page.arguments.toString(), page.requireArguments().getString("KEY_URL") == faqUrl)
        app.assertNoCrash()
    }

    /** The profile's log-out item, then [button] in the dialog that asks to confirm it. */
    private fun logOut(button: Int) {
        openProfile()
        app.tapText(app.activity.getString(resources.R.string.profile_logout))
        app.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
    }

    /** Log-out, confirmed on the profile, revokes the session on the backend; the app restarts at the welcome screen. */
    @Test
    fun logOutEndsTheSessionAndRestartsAtTheWelcomeScreen() {
        logOut(DialogInterface.BUTTON_POSITIVE)
        app.awaitFragment<WelcomeContainerFragment>(seconds = 60)
        synchronized(app.backend.state) { assertTrue(app.backend.state.accessTokens.isEmpty() && app.backend.state.refreshTokens.isEmpty()) }
        app.assertNoCrash()
    }

    /** Cancelled, the log-out ends nothing: the session stays, and so does the profile. */
    @Test
    fun aCancelledLogOutKeepsTheSession() {
        logOut(DialogInterface.BUTTON_NEGATIVE)
        app.idle(1500)
        synchronized(app.backend.state) { assertFalse(app.backend.state.accessTokens.isEmpty()) }
        assertTrue("Anna" in app.allTexts())
        app.assertNoCrash()
    }

    /** The profile's delete item opens the sheet; the last four digits of the phone delete the account. */
    @Test
    fun theAccountIsDeletedWithThePhonesLastDigits() {
        openProfile()
        app.tapText(app.activity.getString(resources.R.string.profile_delete_account))
        app.idleUntil { app.nodes().count { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.SetText) != null } == 4 }
        "1122".forEachIndexed { i, c -> app.typeText(c.toString(), i) }
        app.tapText(app.activity.getString(deleteaccount.ui.R.string.DeleteAccount))
        app.idleUntil { synchronized(app.backend.state) { "+79990001122" !in app.backend.state.users } }
        // Deleted, the app restarts its activity (Activity.recreate) at the welcome screen.
        app.awaitFragment<WelcomeContainerFragment>(seconds = 60)
        app.assertNoCrash()
    }

    /** A wrong code deletes nothing. */
    @Test
    fun aWrongCodeDeletesNothing() {
        openProfile()
        app.tapText(app.activity.getString(resources.R.string.profile_delete_account))
        "9999".forEachIndexed { i, c -> app.typeText(c.toString(), i) }
        app.tapText(app.activity.getString(deleteaccount.ui.R.string.DeleteAccount))
        app.idle(1500)
        assertTrue(synchronized(app.backend.state) { "+79990001122" in app.backend.state.users })
        app.assertNoCrash()
    }

    /** The consent sheet, as the app's legal launcher shows it, with the documents' addresses on the backend's host. */
    private fun openLegal(): String {
        val legalUrl = app.backend.baseUrl + "/acquirer/legal"
        synchronized(app.backend.state) {
            app.backend.state.flags["legal_urls"] = backend.BackendState.obj("legal_screen_url" to legalUrl, "auth_privacy_url" to app.backend.baseUrl + "/acquirer/privacy")
        }
        app.start(signedIn = true)
        fenneza.FenneZaLauncher().onFragmentManagerReady(app.activity.supportFragmentManager)
        app.idleUntil { "LegalBottomSheet" in app.fragments() }
        return legalUrl
    }

    /** The consent sheet's terms item opens the terms in the app's web-page screen. */
    @Test
    fun theTermsOpenFromTheConsentSheet() {
        val legalUrl = openLegal()
        app.tapText(app.activity.getString(ResourceIds.legalTitle))
        app.idleUntil { "WebPageFragment" in app.fragments() }
        val page = app.activity.supportFragmentManager.fragments.first { it.javaClass.simpleName == "WebPageFragment" }
        assertTrue(page.arguments.toString(), page.requireArguments().getString("KEY_URL") == legalUrl)
        app.assertNoCrash()
    }

    /** Declining closes the consent sheet. */
    @Test
    fun decliningClosesTheSheet() {
        openLegal()
        app.tapText(app.activity.getString(ResourceIds.closeTitle))
        app.idleUntil { "LegalBottomSheet" !in app.fragments() }
        app.assertNoCrash()
    }

    /** The profile's avatar opens the avatar sheet, whose delete item removes the photo on the backend. */
    @Test
    fun theAvatarIsRemoved() {
        synchronized(app.backend.state) { user.photo = "AAAA" }
        openProfile()
        app.tapTag("ProfileAvatarView")
        app.idleUntil { "AvatarEditBottomSheet" in app.fragments() + app.activity.supportFragmentManager.fragments.flatMap { f -> f.childFragmentManager.fragments.map { it.javaClass.simpleName } } }
        app.tapText(app.activity.getString(StringResources.deleteAvatar))
        app.idleUntil { synchronized(app.backend.state) { user.photo == null } }
        app.assertNoCrash()
    }

    /** The profile lists the user's subscription; its card opens the subscription's management screen. */
    @Test
    fun aSubscriptionOpensItsManagement() {
        synchronized(app.backend.state) {
            app.backend.state.flags["subscriptions"] = backend.BackendState.obj("feature_enabled" to true)
            user.subscriptions.add(backend.BackendState.Subscription("sub-plus", "plus", "Month", "Active", 29900))
        }
        openProfile()
        app.tapTag("ProfileSubscriptionItem0")
        app.idleUntil { "SubscriptionManagementContainerFragment" in app.fragments() }
        app.assertNoCrash()
    }
}
