package ru.altavan.app

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.koin.core.error.DefinitionParameterException
import org.koin.core.error.NoParameterFoundException
import org.robolectric.annotation.GraphicsMode
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.Config
import promo.landing.screen.MainScreenFragment
import testutil.AppStartRunner
import testutil.StartedApp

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

    @Test
    fun signedOutGoesFromSplashToWelcome() {
        assertTrue(start().contains(welcome.WelcomeContainerFragment::class.java.simpleName))
        val root = activity.window.decorView
        app.idleUntil { app.texts().isNotEmpty() }
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(shot))
        File("target/start-screen.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen texts: ${app.texts()}")
    }

    /** Job 1.1: a signed-in user goes from the splash to the main screen, whose map comes up on the engine's stand-in. */
    @Test
    fun signedInGoesFromSplashToMainScreen() {
        assertTrue(app.start(signedIn = true).fragments().toString(), app.fragments().contains(MainScreenFragment::class.java.simpleName))
        app.idle(500)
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
