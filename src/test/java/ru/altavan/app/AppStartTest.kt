package ru.altavan.app

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import java.io.File
import org.koin.core.error.DefinitionParameterException
import org.koin.core.error.NoParameterFoundException
import org.robolectric.annotation.GraphicsMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.Config
import promo.landing.screen.MainScreenFragment
import testutil.AppStartRunner
import testutil.StartedApp
import testutil.allowLocation
import testutil.lastKnownLocation

/**
 * The start against the backend stand-in: App starts, SingleActivity shows the splash, and the
 * splash's session check routes a signed-out user to the welcome screen, a signed-in one to the main screen.
 */
@RunWith(AppStartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = App::class)
class AppStartTest {
    private val app = StartedApp()
    private val activity get() = app.activity

    @After
    fun stop() = app.stop()

    private fun start(): List<String> = app.start().fragments()

    /**
     * Writes the window to [file] as PixelCopy draws it (Robolectric's hardware rendering, which draws Compose), once
     * its frames have run [millis] of the clock: the screen's entry animations (the welcome's slide-ins come after a delay).
     */
    private fun screenshot(file: String, millis: Long = 3000) {
        repeat((millis / 100).toInt()) { app.idle(100) }
        val root = activity.window.decorView
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        var result: Int? = null
        PixelCopy.request(activity.window, shot, { result = it }, Handler(Looper.getMainLooper()))
        app.idleUntil { result != null }
        assertEquals(PixelCopy.SUCCESS, result)
        File(file).outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun signedOutGoesFromSplashToWelcome() {
        assertTrue(start().contains(welcome.WelcomeContainerFragment::class.java.simpleName))
        app.idleUntil { app.texts().isNotEmpty() }
        screenshot("target/start-screen.png")
        println("Screen texts: ${app.texts()}")
    }

    /** A signed-in user goes from the splash to the main screen, whose map comes up on the engine's stand-in. */
    @Test
    fun signedInGoesFromSplashToMainScreen() {
        allowLocation()
        lastKnownLocation()
        assertTrue(app.start(signedIn = true).fragments().toString(), app.fragments().contains(MainScreenFragment::class.java.simpleName))
        screenshot("target/main-screen.png")
        app.assertNoCrash()
        println("Main screen texts: ${app.texts()}")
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
}
