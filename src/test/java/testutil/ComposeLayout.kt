package testutil

import androidx.compose.ui.platform.ViewRootForTest

/**
 * Lays out what Compose composed but hasn't placed, as a device's next frame would (Compose asks for a
 * layout by invalidate() when its view keeps its size and lays out when the view draws; Robolectric's
 * windows never draw, so a lazy list's or Scaffold's rows that came with later data stayed unplaced).
 * Used while the waits themselves don't do it; then [until] is [StartedApp.idleUntil].
 */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
fun StartedApp.layOutComposed() {
    windows().flatMap { views(it) }.filterIsInstance<ViewRootForTest>()
        .filter { it.view.isAttachedToWindow && it.hasPendingMeasureOrLayout }.forEach { it.measureAndLayoutForTest() }
}

/** [StartedApp.idleUntil], laying out the composed screens on each turn. */
fun StartedApp.until(seconds: Int = 20, condition: () -> Boolean) = idleUntil(seconds) { layOutComposed(); condition() }
