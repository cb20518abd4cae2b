/*
 * Shows the splash logo image centered in the enclosing Box; as a BoxScope extension it must be
 * called inside a Box.
 */
package splash.view

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import resources.ResourceIds
import uikit.theme.withTestId

@Composable
fun BoxScope.SplashLogo() {
    Row(
        modifier = Modifier
            .align(Alignment.Center)
            .animateContentSize(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null content description marks the logo as decorative, so accessibility services skip
        // it.
        Image(
            painter = painterResource(ResourceIds.DrawableResources.splash_logo),
            contentDescription = null,
            modifier = Modifier
                .withTestId("SplashMtsText"),
        )
    }
}
