package ru.altavan.app

import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.settings.SettingsDataStore
import backend.BackendStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.altavan.app.presentation.SingleActivity
import splash4.SplashContainerFragment
import testutil.AppStartRunner

/**
 * The start against the backend stand-in: App starts, SingleActivity shows the splash, and the
 * splash's session check routes a signed-out user to the welcome screen.
 */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class AppStartTest {
    private val backend = BackendStandIn().start().apply { trustInThisJvm() }

    @After
    fun stop() {
        backend.stop()
        stopKoin()
    }

    /** Points the app's server setting at the stand-in and starts the activity. */
    private fun start(): List<String> {
        // Errors thrown on the app's threads (a device's crash handler would end the process).
        val crashes = java.util.Collections.synchronizedList(mutableListOf<Throwable>())
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        val koin = GlobalContext.get()
        runBlocking {
            koin.get<SettingsDataStore>().dataStore2.edit { it[stringPreferencesKey("selected_city_id")] = backend.host }
        }
        val activity = Robolectric.buildActivity(SingleActivity::class.java).setup().get()
        val fragments = { activity.supportFragmentManager.fragments.map { it.javaClass.simpleName } }
        assertTrue(fragments().toString(), fragments() == listOf(SplashContainerFragment::class.java.simpleName))
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline && fragments() == listOf(SplashContainerFragment::class.java.simpleName)) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
            Thread.sleep(10)
        }
        assertTrue(crashes.joinToString { it.stackTraceToString().take(1500) }, crashes.isEmpty())
        return fragments()
    }

    @Test
    fun signedOutGoesFromSplashToWelcome() {
        assertTrue(start().contains(welcome.WelcomeContainerFragment::class.java.simpleName))
    }
}
