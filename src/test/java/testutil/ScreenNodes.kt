package testutil

import android.view.View
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.DialogFragment

/** Compose nodes of every window the started activity shows (its own and its dialogs'), for tests without test tags. */
fun StartedApp.nodes(): List<SemanticsNode> = ownedNodes().map { it.second }

private fun StartedApp.ownedNodes(): List<Pair<RootForTest, SemanticsNode>> {
    fun dialogs(fm: androidx.fragment.app.FragmentManager): List<View> = fm.fragments.flatMap { f ->
        listOfNotNull((f as? DialogFragment)?.dialog?.window?.decorView) + dialogs(f.childFragmentManager)
    }
    val roots = listOf(activity.window.decorView) + dialogs(activity.supportFragmentManager)
    return roots.flatMap(::views).filterIsInstance<RootForTest>()
        .flatMap { r -> r.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).map { r to it } }
}

private fun SemanticsNode.texts(): List<String> =
    config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text)

/** All texts on every window (dialogs too): Compose nodes' and text views'. */
fun StartedApp.allTexts(): List<String> = (nodes().flatMap { it.texts() } +
    windows().flatMap { views(it) }.filterIsInstance<android.widget.TextView>().map { it.text.toString() }).filter { it.isNotBlank() }

/**
 * Clicks the node showing [text] (or its nearest clickable ancestor), once it is on screen, past the click debounce;
 * [last]: the last such node (a dialog's over the screen's).
 */
fun StartedApp.tapText(text: String, exact: Boolean = true, last: Boolean = false) =
    tapWhere(text, last) { n -> n.texts().any { if (exact) it == text else it.contains(text) } }

/** Whether a node with the test tag (the app's withTestId) is on screen. */
fun StartedApp.tagged(tag: String) = nodes().any { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

/** Clicks the node with the test tag (the app's withTestId), as [tapText] does. */
fun StartedApp.tapTag(tag: String) = tapWhere(tag, false) { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

/** Its click action (or the first in it, or its nearest clickable ancestor's), else a touch down and up at its centre (buttons that read pointer input). */
private fun StartedApp.tapWhere(what: String, last: Boolean, match: (SemanticsNode) -> Boolean) {
    var found: Pair<RootForTest, SemanticsNode>? = null
    idleUntil {
        found = ownedNodes().filter { match(it.second) }.let { if (last) it.lastOrNull() else it.firstOrNull() }
        found != null
    }
    idle(600)
    // Found again after the debounce wait: a recomposed tree's old node keeps its old place.
    val (owner, node) = ownedNodes().filter { match(it.second) }.let { if (last) it.lastOrNull() else it.firstOrNull() } ?: found!!
    fun inside(n: SemanticsNode): (() -> Boolean)? =
        n.config.getOrNull(SemanticsActions.OnClick)?.action ?: n.children.firstNotNullOfOrNull(::inside)
    var n: SemanticsNode? = node
    while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
    val action = inside(node) ?: n?.config?.getOrNull(SemanticsActions.OnClick)?.action
    if (action != null) action() else {
        val centre = node.boundsInRoot.center
        touchAt(owner as View, centre.x, centre.y, idle = this::idle)
    }
    idle(100)
}

/** Types [text] into the [index]-th text field on screen. */
fun StartedApp.typeText(text: String, index: Int = 0) {
    idleUntil { nodes().count { it.config.getOrNull(SemanticsActions.SetText) != null } > index }
    nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }[index]
        .config[SemanticsActions.SetText].action!!(AnnotatedString(text))
    idle(100)
}

/** Clicks the [index]-th switch or check box on screen. */
fun StartedApp.tapToggle(index: Int = 0) {
    idleUntil { nodes().count { it.config.getOrNull(SemanticsProperties.ToggleableState) != null } > index }
    idle(600)
    nodes().filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }[index]
        .config[SemanticsActions.OnClick].action!!()
    idle(100)
}
