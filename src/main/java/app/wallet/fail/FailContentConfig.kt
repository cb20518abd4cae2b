/*
 * Picks the subtitle text style for the wallet error screen, shrinking it on narrow screens or
 * large font scales.
 */
package app.wallet.fail

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.sp
import ui.compose.bodyStyle
import app.resources.IdResources

@Composable
fun getSubtitleStyle(
    screenConfig: Configuration,
    localDensity: Density,
): TextStyle {
    // Width under 360dp or fontScale above 1 gives 13sp: 320dp at scale 1.0 shrinks, 400dp at 1.0
    // does not.
    val isTinyScreen = screenConfig.screenWidthDp < 360
    return if (!isTinyScreen && localDensity.fontScale <= 1) {
        bodyStyle(colorResource(id = IdResources.subtitleText))
    } else {
        bodyStyle(colorResource(id = IdResources.subtitleText)).copy(
            fontSize = 13.sp,
            lineHeight = 22.sp,
        )
    }
}
