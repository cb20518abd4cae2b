package testutil

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** What a user does on the Compose screens of the activity beyond a tap on a tag (Fakes.tap): a tap on a text, typing. */
object ComposeInput {

    private fun roots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun idle(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        Thread.sleep(5)
    }

    /** Waits (at most 20 s) for the first node on screen that [match] accepts, with its root. */
    private fun find(activity: Activity, what: String, match: (SemanticsNode) -> Boolean): Pair<RootForTest, SemanticsNode> {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            roots(activity.window.decorView).firstNotNullOfOrNull { root ->
                root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).firstOrNull(match)?.let { root to it }
            }?.let { return it }
            if (System.currentTimeMillis() > deadline) throw AssertionError(
                "no node $what on the screen: " + roots(activity.window.decorView)
                    .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }.flatMap(::texts),
            )
            idle(20)
        }
    }

    private fun texts(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun clickAction(node: SemanticsNode): (() -> Boolean)? =
        node.config.getOrNull(SemanticsActions.OnClick)?.action ?: node.children.firstNotNullOfOrNull(::clickAction)

    /** Taps the node showing [text] (or the first tappable node in it, or the tappable node holding it). */
    fun tapText(activity: Activity, text: String) {
        var onClick: (() -> Boolean)? = null
        find(activity, "showing \"$text\" that can be tapped") { node ->
            if (text !in texts(node)) return@find false
            onClick = clickAction(node) ?: generateSequence(node.parent) { it.parent }
                .firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnClick)?.action }
            onClick != null
        }
        idle(600) // past the app's click debounce
        onClick!!()
        idle(50)
    }

    /** Types [text] into the first text field on the screen, as the keyboard does. */
    fun type(activity: Activity, text: String) {
        val (_, field) = find(activity, "to type in") { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        idle(50)
    }
}
