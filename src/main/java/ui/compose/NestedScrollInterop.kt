package ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.platform.LocalView

/**
 * The nested-scroll connection of a Compose sheet hosted in a view: scrolls the Compose content
 * does not consume go on to the host view's nested scrolling parents (the bottom sheet).
 */
@Composable
fun connection(): NestedScrollConnection {
    val view = LocalView.current
    return remember(view) { ViewInteropNestedScrollConnection(view) }
}
