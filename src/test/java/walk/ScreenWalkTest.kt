package walk

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.View
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.gps.GpsPermissionController
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.altavan.app.App
import testutil.AppStartRunner
import testutil.StartedApp
import testutil.touchAt
import testutil.allowLocation
import testutil.views
import testutil.windows
import testutil.allFragments

/**
 * The screens on a phone of 360 by 740 dp, walked by touch from the app's start: each screen's views and Compose
 * nodes (controls and texts) with their size and place are printed, and a picture of each window is left in
 * target/walk. A control or text that is 0 px or off the screen (outside a scrolling list), or a touch that does not
 * reach the next screen, fails the walk.
 */
@RunWith(AppStartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = App::class, qualifiers = "w360dp-h740dp")
class ScreenWalkTest {
    private val app = StartedApp()
    private val faults = mutableListOf<String>()

    @After
    fun stop() = app.stop()

    private fun nodesOf(root: View) = views(root).filterIsInstance<RootForTest>()
        .flatMap { r -> r.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).map { r to it } }

    private fun scrolls(n: SemanticsNode): Boolean = generateSequence(n.parent) { it.parent }.any {
        it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null || it.config.getOrNull(SemanticsProperties.HorizontalScrollAxisRange) != null
    }

    private fun label(n: SemanticsNode) = (n.config.getOrNull(SemanticsProperties.TestTag) ?: "") + " " +
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text } + " " +
        n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().joinToString()

    /** Prints the screen's controls and texts with their places, notes those 0 px or off the window, and pictures it. */
    private fun check(screen: String) {
        repeat(20) { app.idle(100) }
        app.windows().forEachIndexed { i, root ->
            val window = Rect(0, 0, root.width, root.height)
            println("== $screen window $i ${root.width}x${root.height}")
            views(root).filter { it.isShown && (it.isClickable || (it is TextView && it.text.isNotBlank())) }.forEach { v ->
                val at = IntArray(2).also(v::getLocationInWindow)
                val r = Rect(at[0], at[1], at[0] + v.width, at[1] + v.height)
                val name = "${v.javaClass.simpleName} ${runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("")} ${(v as? TextView)?.text ?: ""}"
                println("  view $name $r")
                if (r.isEmpty || !Rect.intersects(r, window)) faults += "$screen: $name at $r"
            }
            nodesOf(root).filter { (_, n) -> n.config.getOrNull(SemanticsActions.OnClick) != null || n.config.getOrNull(SemanticsProperties.Text) != null }.forEach { (_, n) ->
                val b = n.boundsInWindow
                val r = Rect(b.left.toInt(), b.top.toInt(), b.right.toInt(), b.bottom.toInt())
                println("  node ${label(n)} $r${if (n.config.getOrNull(SemanticsActions.OnClick) != null) " click" else ""}")
                if ((r.isEmpty || !Rect.intersects(r, window)) && !scrolls(n)) faults += "$screen: node ${label(n)} at $r"
            }
            shot(root, "target/walk/$screen-$i.png")
        }
    }

    /** The window as drawn: the activity's through PixelCopy (which draws Compose), a sheet's by its own draw. */
    private fun shot(root: View, file: String) {
        val activity = app.activity
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        if (root === activity.window.decorView) {
            var result: Int? = null
            PixelCopy.request(activity.window, bitmap, { result = it }, Handler(Looper.getMainLooper()))
            app.idleUntil { result != null }
        } else root.draw(Canvas(bitmap))
        File(file).apply { parentFile.mkdirs() }.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** A finger down and up at the centre of the node with the test tag or text [what], on the window that shows it. */
    private fun touch(what: String) {
        fun find() = app.windows().flatMap(::nodesOf).lastOrNull { (_, n) -> what in label(n) }
        app.idleUntil { find() != null }
        app.idle(600)
        // Found again after the click debounce's wait: a recomposed tree's old node keeps its old place.
        val (owner, node) = find()!!
        val c = node.boundsInWindow.center
        val root = (owner as View).rootView
        assertTrue("$what at ${node.boundsInWindow}", !node.boundsInWindow.isEmpty && c.x in 0f..root.width.toFloat() && c.y in 0f..root.height.toFloat())
        touchAt(root, c.x, c.y, idle = app::idle)
        app.idle(300)
    }

    private fun back() = app.activity.onBackPressedDispatcher.onBackPressed()

    /** Signed in: the map, its menu button to the menu, the menu's history row to the ride history. */
    @Test
    fun signedInWalk() {
        allowLocation()
        app.start(signedIn = true)
        runBlocking { app.koin.get<GpsPermissionController>().checkGpsPermission(true, true) }
        app.idleUntil { "scanButtonText" in app.texts() }
        check("main")
        touch("MapMenuButton")
        app.idleUntil { "MenuFragment" in app.fragments() }
        check("menu")
        touch("MenuOrdersHistory")
        app.idleUntil { "OrderHistoryFragmentContainer" in app.allFragments() }
        check("history")
        assertTrue(faults.joinToString("\n"), faults.isEmpty())
        app.assertNoCrash()
    }

    /** Signed out: the welcome screen, its "go" button to phone entry. */
    @Test
    fun signedOutWalk() {
        allowLocation()
        app.start()
        app.idleUntil { app.texts().isNotEmpty() }
        check("welcome")
        touch("welcome_next")
        app.idleUntil { "EnterPhoneContainerFragment" in app.fragments() }
        check("phone")
        assertTrue(faults.joinToString("\n"), faults.isEmpty())
        app.assertNoCrash()
    }
}
