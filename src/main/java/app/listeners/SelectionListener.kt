package app.listeners

import androidx.compose.runtime.Composable

/**
 * A piece of Compose content that a screen hosts in its overlay (e.g. the connection toast).
 */
interface SelectionListener {
    @Composable
    fun injectComposeDependencies()
}
