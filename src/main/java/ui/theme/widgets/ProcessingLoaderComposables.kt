package ui.theme.widgets

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Holds a single shared lambda instance, so every use of the loader content reuses the same
 * object.
 */
object ProcessingLoaderComposables {
    /**
     * The key matches the one traced inside ProcessingLoaderStateLambda.
     */
    val content: @Composable AnimatedContentScope.(ProcessingState) -> Unit = composableLambdaInstance(
        -1116694201,
        false,
        ProcessingLoaderStateLambda
    ) as @Composable AnimatedContentScope.(ProcessingState) -> Unit
}
