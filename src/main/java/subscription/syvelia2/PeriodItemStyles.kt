/*
 * Derives a selectable period item's look from a Boolean Transition whose state means selected.
 * Background colour and elevation animate between their selected and unselected values, while the
 * border is chosen from the transition's current state. animateItemConfig packs all three into one
 * config.
 */
package subscription.syvelia2

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateDp
import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.unit.dp
import app.theme.defaultGradient
import uikit.theme.AppTheme
import ru.altavan.data_subscription.api.entity.response.SubscriptionType

@Composable
private fun selectBorderStroke(transition: Transition<Boolean>, type: SubscriptionType?): BorderStroke {
    // currentState changes only once the transition reaches its target, so the border switches at
    // the end of the animation rather than blending. A null or unlisted type gets the same accent
    // border as PLUS.
    return when (transition.currentState) {
        true -> when (type) {
            SubscriptionType.PLUS -> BorderStroke(2.dp, AppTheme.colors.accent.primary)
            SubscriptionType.MTS_PRIME -> BorderStroke(2.dp, defaultGradient())
            else -> BorderStroke(2.dp, AppTheme.colors.accent.primary)
        }
        false -> BorderStroke(2.dp, AppTheme.colors.surface.muted)
    }
}

@Composable
fun animateItemConfig(transition: Transition<Boolean>, type: SubscriptionType?): SubscriptionSyveLiaPeriodItemConfig {
    val backgroundColor by transition.animateColor(label = "background item color") { selected ->
        when (selected) {
            true -> AppTheme.colors.surface.highlighted
            false -> AppTheme.colors.surface.muted
        }
    }
    val borderStroke = selectBorderStroke(transition, type)
    val elevation by transition.animateDp(label = "item elevation") { selected ->
        when (selected) {
            true -> 6.dp
            false -> 0.dp
        }
    }

    return SubscriptionSyveLiaPeriodItemConfig(backgroundColor, borderStroke, elevation)
}
