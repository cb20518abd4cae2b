/*
 * Shows a themed, rounded, bordered loading label that fades in and out whenever the visible flag
 * changes.
 */
package app.map.button

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import resources.ResourceIds
import uikit.theme.AppTheme

@Composable
fun LoadingLabel(modifier: Modifier = Modifier, visible: Boolean) {
    // The 108 dp bottom padding is added after the caller's modifier, so it applies inside
    // whatever placement the caller gave. Both fades use tween's default timing.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier.padding(bottom = 108.dp),
        enter = fadeIn(tween()),
        exit = fadeOut(tween()),
    ) {
        val theme = AppTheme
        // Background and border are applied before the padding, so the fill and the 1 dp border
        // span the padded area, and the text sits inset by the horizontal and vertical theme
        // padding. Both use the same medium corner shape, so their edges line up.
        Text(
            text = stringResource(ResourceIds.loading),
            modifier = Modifier
                .background(
                    color = theme.colors.label.background,
                    shape = RoundedCornerShape(theme.dimens.corners.medium),
                )
                .border(
                    width = 1.dp,
                    color = theme.colors.label.border,
                    shape = RoundedCornerShape(theme.dimens.corners.medium),
                )
                .padding(
                    horizontal = theme.dimens.padding.horizontal,
                    vertical = theme.dimens.padding.vertical,
                ),
            style = theme.typography.body,
        )
    }
}
