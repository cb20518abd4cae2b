/*
 * Holds four composable lambdas, each created once when the object is first used, so callers can
 * pass the same content instance to any slot that takes a composable. Three draw a drawable with
 * its own colors; the last draws a tinted icon.
 */
package ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.dimens.IconDimensions
import app.resources.R
import app.theme2.LegacyColors

object ComposableSingletonsKt {
    /**
     * Decorative images: the null content description keeps them out of accessibility output, and
     * no modifier is given, so each takes its drawable's intrinsic size.
     */
    val lambda1: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_component_primary),
            contentDescription = null
        )
    }

    val lambda2: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_component_secondary),
            contentDescription = null
        )
    }

    val lambda3: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_component_tertiary),
            contentDescription = null
        )
    }

    /**
     * Unlike the other three, this uses Icon, so the drawable is recolored with the hard gray tint
     * and forced to the regular icon size.
     */
    val lambda4: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_component_tinted),
            contentDescription = null,
            modifier = Modifier.size(IconDimensions.regular),
            tint = LegacyColors.hardGray()
        )
    }
}
