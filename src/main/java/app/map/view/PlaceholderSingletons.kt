/*
 * Holds one shared composable lambda that fills its bounds with the placeholder drawable, for use
 * as AnimatedVisibility content.
 */
package app.map.view

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import resources.ResourceIds
import androidx.compose.ui.layout.ContentScale

/**
 * Content shown inside the placeholder's AnimatedVisibility.
 */
object PlaceholderSingletons {
    /**
     * Stored as a val, so every caller reuses the same lambda. The image has no content
     * description, and FillBounds stretches it without keeping its aspect ratio.
     */
    val content: @Composable AnimatedVisibilityScope.() -> Unit = {
        Image(
            painter = painterResource(ResourceIds.DrawableResources.placeholder),
            contentDescription = null,
            contentScale = ContentScale.FillBounds
        )
    }
}
