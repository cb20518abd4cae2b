/*
 * Exposes the internal processing loader lambda through a public object property, typed as
 * AnimatedContent content.
 */
package ui.theme.widgets

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable

object ProcessingLoaderComposables {
    val content: @Composable AnimatedContentScope.(ProcessingState) -> Unit = ProcessingLoaderStateLambda
}
