package ru.altavan.app

import android.os.Looper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import org.koin.core.error.DefinitionParameterException
import org.koin.core.error.NoParameterFoundException
import org.robolectric.annotation.GraphicsMode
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
import testutil.Fakes

/**
 * The start against the backend stand-in: App starts, SingleActivity shows the splash, and the
 * splash's session check routes a signed-out user to the welcome screen.
 */
@RunWith(AppStartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = App::class)
class AppStartTest {
    private val backend = BackendStandIn().start().apply { trustInThisJvm() }
    private lateinit var activity: SingleActivity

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
        activity = Robolectric.buildActivity(SingleActivity::class.java).setup().get()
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
        val root = activity.window.decorView
        Fakes().idleUntil { texts(root).isNotEmpty() }
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(shot))
        File("target/start-screen.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen texts: ${texts(root)}")
    }

    /** Every root definition of the modules App lists resolves (those that take parameters aside). */
    @Test
    fun everyDefinitionResolves() {
        start()
        val koin = GlobalContext.get()
        val missing = koin.instanceRegistry.instances.values.map { it.beanDefinition }.toSet()
            .filter { it.scopeQualifier == koin.scopeRegistry.rootScope.scopeQualifier }
            .mapNotNull { definition ->
                val error = runCatching { koin.get<Any>(definition.primaryType, definition.qualifier, null) }.exceptionOrNull()
                    ?: return@mapNotNull null
                val causes = generateSequence(error) { it.cause }
                if (causes.any { it is NoParameterFoundException || it is DefinitionParameterException }) null
                else "${definition.primaryType.qualifiedName}: ${causes.last()}"
            }
        assertTrue(missing.joinToString("\n"), missing.isEmpty())
    }

    /** The texts the screen shows: its text views and the Compose text nodes. */
    private fun texts(view: View): List<String> = when (view) {
        is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }.filter { it.isNotBlank() }
}
