package map.screen

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import promo.landing.screen.MainScreenFragment
import ru.altavan.app.App
import testutil.AppStartRunner
import testutil.StartedApp

/** The main screen (map and discovery jobs) from the app's start, signed in. */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class MainScreenStartTest {
    private val app = StartedApp()

    @After
    fun stop() = app.stop()

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Job 3.1: the main screen shows the map view (on the engine's stand-in) with its scan button. */
    @Test
    fun mainScreenShowsTheMapWithItsButtons() {
        app.start(signedIn = true)
        assertTrue(app.fragments().toString(), MainScreenFragment::class.java.simpleName in app.fragments())
        app.idleUntil { "scanButtonText" in app.texts() }
        val all = views(app.activity.window.decorView)
        assertTrue(all.map { it.javaClass.name }.toString(), all.any { it is ru.alneria.sdk.map.MapView && it.isAttachedToWindow })
        all.filterIsInstance<RootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }.forEach {
            println("node tag=${it.config.getOrNull(SemanticsProperties.TestTag)} desc=${it.config.getOrNull(SemanticsProperties.ContentDescription)} text=${it.config.getOrNull(SemanticsProperties.Text)} click=${it.config.contains(androidx.compose.ui.semantics.SemanticsActions.OnClick)}")
        }
        app.assertNoCrash()
    }
}
