package app.ui.compose

import android.content.Intent
import app.data.AppPreferences
import app.debug.DebugMenuEvent
import app.debug.TelvoFenViewModel
import app.onboarding.WelcomeAction
import app.onboarding.WelcomeViewModel
import backend.BackendState.Companion.obj
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import resources.ResourceIds
import ru.altavan.app.App
import ru.altavan.app.presentation.SingleActivity
import testutil.AppStartRunner
import testutil.tapText
import testutil.typeText
import testutil.Fakes
import testutil.StartedApp
import welcome.WelcomeContainerFragment

/**
 * The debug menu, as a debug build opens it from the welcome screen (a long
 * press on its title): the design-system catalogue's screens, and the test toggles and server URL
 * saved before the app restarts.
 */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class DebugMenuTest {
    private val app = StartedApp()

    @After
    fun stop() {
        System.setSecurityManager(null)
        app.stop()
    }

    private fun toggles(vararg toggles: Pair<String, String>) = obj(
        "toggles" to toggles.mapIndexed { i, (key, name) ->
            obj("id" to "${i + 1}", "key" to key, "enabled" to false, "default_name" to key, "feature_name" to name)
        },
    )

    /**
     * Starts the app signed out and opens the debug menu from the welcome screen: its title's long
     * press, as the screen hands it to its view model (the title's pointer handler has no semantics action).
     */
    private fun openDebugMenu() {
        app.start()
        val welcome = app.activity.supportFragmentManager.fragments.filterIsInstance<WelcomeContainerFragment>().single()
        val field = WelcomeContainerFragment::class.java.getDeclaredField("viewModel\$delegate").apply { isAccessible = true }
        ((field.get(welcome) as Lazy<*>).value as WelcomeViewModel).handleEvent(WelcomeAction.TitleLongClick)
        app.idleUntil { DebugMenuFragment::class.java.simpleName in app.fragments() }
    }

    /** The debug menu's view model, as its fragment holds it. */
    private fun menu(): TelvoFenViewModel {
        val f = app.activity.supportFragmentManager.fragments.filterIsInstance<DebugMenuFragment>().single()
        val vmf = DebugMenuFragment::class.java.getDeclaredField("viewModel\$delegate").apply { isAccessible = true }
        return (vmf.get(f) as Lazy<*>).value as TelvoFenViewModel
    }

    /** The app's restart ends the process; here the end is held back and noted. */
    private val exits = mutableListOf<Int>()

    private fun holdExit() = System.setSecurityManager(object : SecurityManager() {
        override fun checkPermission(perm: java.security.Permission?) = Unit
        override fun checkPermission(perm: java.security.Permission?, context: Any?) = Unit
        override fun checkExit(status: Int) {
            exits += status
            throw SecurityException("exit($status) held back by the test")
        }
    })

    /** Each design-system screen of the catalogue opens from the menu and shows its content. */
    @Test
    fun theCatalogueOpensEachDesignSystemScreen() {
        openDebugMenu()
        val screens = listOf(
            ResourceIds.colorTokens to "ColorTokensFragment",
            ResourceIds.typography to "TypographyFragment",
            ResourceIds.dimens to "DimensFragment",
            ResourceIds.shapes to "ShapesFragment",
            ResourceIds.icons to "IconsFragment",
            ResourceIds.shadow to "ShadowFragment",
            ResourceIds.components to "ComponentsFragment",
        )
        for ((entry, screen) in screens) {
            app.tapText(app.activity.getString(entry))
            app.idleUntil { app.fragments().last() == screen && app.texts().isNotEmpty() }
            app.activity.onBackPressedDispatcher.onBackPressed()
            app.idleUntil { app.fragments().last() == DebugMenuFragment::class.java.simpleName }
        }
        app.assertNoCrash()
    }

    /**
     * The toggles the start loaded are switched, a custom server's toggles are fetched from
     * that server, and apply saves both and restarts the app.
     */
    @Test
    fun togglesAndServerAreSavedAndTheAppRestarts() {
        openDebugMenu()
        // The custom server (the stand-in, a second server for this) answers with its toggles.
        synchronized(app.backend.state) { app.backend.state.flags["test_toggles"] = toggles("parking_photo" to "Parking photo") }
        Fakes().tap(app.activity, "DebugScreenCustomServerItem")
        app.idle(1000)
        app.typeText(app.backend.host)
        app.idle(1000)
        app.idleUntil { app.activity.getString(ResourceIds.updateButton) in app.texts() }
        // The update button (shown for a custom server) carries no click action in its semantics:
        // its click, as the button hands it to the view model.
        menu().handleEvent(DebugMenuEvent.UpdateTogglesClicked)
        app.idle(1000)
        app.idleUntil { "Parking photo" in app.texts() }
        app.tapText(app.activity.getString(ResourceIds.debugToggleOn))
        app.idle(1000)

        holdExit()
        val held = runCatching { Fakes().tap(app.activity, "DebugScreenButton"); app.idle(1000); app.idleUntil { exits.isNotEmpty() } }.exceptionOrNull()
        assertEquals("$held ${app.crashes}", listOf(0), exits)
        val preferences = app.koin.get<AppPreferences>()
        assertEquals(app.backend.host, runBlocking { preferences.getDebugServerUrl() })
        assertEquals(listOf("parking_photo" to true), runBlocking { preferences.getTelvoFen() }.map { it.key to it.enabled })
        val restart = shadowOf(app.activity.application).nextStartedActivity
        assertEquals(SingleActivity::class.java.name, restart.component?.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    /** Rule: reset clears the saved server and the toggles the start loaded, and restarts as well. */
    @Test
    fun resetClearsTheSavedSettings() {
        synchronized(app.backend.state) { app.backend.state.flags["test_toggles"] = toggles("scooter_map" to "New map") }
        openDebugMenu()
        val preferences = app.koin.get<AppPreferences>()
        runBlocking { preferences.saveDebugServerUrl(app.backend.host) }
        app.idleUntil { runBlocking { preferences.getTelvoFen() }.size == 1 }
        app.idle(1000)

        holdExit()
        val held = runCatching { app.tapText(app.activity.getString(ResourceIds.resetSettings)); app.idle(1000); app.idleUntil { exits.isNotEmpty() } }.exceptionOrNull()
        assertEquals("$held ${app.crashes}", listOf(0), exits)
        assertEquals(null, runBlocking { preferences.getDebugServerUrl() })
        assertEquals(0, runBlocking { preferences.getTelvoFen() }.size)
    }
}
