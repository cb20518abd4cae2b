/*
 * Holds two composable lambdas, each drawing a welcome illustration pinned to the top-right corner
 * of a full-size box. Because they are properties of an object, each lambda is created once and
 * the same instance is returned on every access.
 */
package welcome.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import app.resources.DrawableResources

object WelcomeSingletons {
    val lambda1: @Composable () -> Unit = {
        Box(modifier = Modifier.fillMaxSize()) {
            // FillHeight scales the picture uniformly to the box's full height, and the null
            // contentDescription marks it as decorative for accessibility.
            Image(
                painter = painterResource(DrawableResources.welcomeIllustrationFirst),
                contentDescription = null,
                modifier = Modifier.fillMaxHeight().align(Alignment.TopEnd),
                contentScale = ContentScale.FillHeight,
            )
        }
    }
    val lambda2: @Composable () -> Unit = {
        Box(modifier = Modifier.fillMaxSize()) {
            // Same layout as lambda1; only the drawable differs.
            Image(
                painter = painterResource(DrawableResources.welcomeIllustrationSecond),
                contentDescription = null,
                modifier = Modifier.fillMaxHeight().align(Alignment.TopEnd),
                contentScale = ContentScale.FillHeight,
            )
        }
    }
}
