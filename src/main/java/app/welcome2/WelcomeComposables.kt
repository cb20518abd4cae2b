/*
 * Holds a single composable lambda that draws the welcome image across the full available width
 * and height.
 */
package app.welcome2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import resources.ResourceIds
import ui.modifier.BoxModifierHelper

internal object WelcomeComposables {
    /**
     * Declaring AnimatedVisibilityScope as the receiver lets this lambda be passed as
     * animated-visibility content. ContentScale.Crop fills the bounds and keeps the aspect ratio,
     * cropping any overflow. A null contentDescription marks the image as decorative for
     * accessibility services.
     */
    val welcomeContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        val modifier: Modifier =
            BoxModifierHelper.applyImageStyle(Modifier.fillMaxWidth().fillMaxHeight())
        Image(
            painter = painterResource(ResourceIds.lanroRenImage),
            contentDescription = null,
            modifier = modifier,
            contentScale = ContentScale.Crop,
        )
    }
}
