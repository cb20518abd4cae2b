/*
 * A composable that takes a String, ignores it, and draws the check icon in the secondary text
 * colour with no content description.
 */
package promo.referral

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import resources.R
import app.theme2.LegacyColors

internal val GoalComponentLambda1: @Composable (String) -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.check),
        contentDescription = null,
        tint = LegacyColors.textSecondary,
    )
}
