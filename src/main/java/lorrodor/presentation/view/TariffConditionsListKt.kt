/*
 * Shows a fixed list of five condition rows, each a localized title with an icon, and fades the
 * whole list in and out with isVisible. isSelected switches every row from its normal icon to its
 * selected variant, and only the last row asks ConditionsItem for a divider.
 */
package lorroDor.presentation.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import resources.ResourceIds
import uikit.theme.AppTheme.icons
import uikit.theme.AppTheme

@Composable
fun LorroDorConditionsList(
    modifier: Modifier = Modifier,
    isVisible: Boolean = false,
    isSelected: Boolean = false,
) {
    // Both flags default to false, so a caller that passes nothing gets a hidden list; tween()
    // with no arguments uses the default tween duration for both fades.
    AnimatedVisibility(
        visible = isVisible,
        enter = fadeIn(tween()),
        exit = fadeOut(tween())
    ) {
        // The caller's modifier goes on the Column inside the animation, not on
        // AnimatedVisibility, so while hidden neither the modifier nor the theme's horizontal
        // padding takes up layout space.
        Column(
            modifier = modifier
                .padding(
                    horizontal = AppTheme.dimensions.spacing.horizontal
                ),
            horizontalAlignment = Alignment.Start
        ) {
            // Rows keep this fixed order, and each picks its icon with the same !isSelected test,
            // so adding a row means adding a matching pair of icons to the theme.
            ConditionsItem(
                title = stringResource(ResourceIds.firstConditionTitle),
                icon = painterResource(
                    if (!isSelected) icons.firstConditionIcon
                    else icons.firstConditionIconSelected
                )
            )
            ConditionsItem(
                title = stringResource(ResourceIds.secondConditionTitle),
                icon = painterResource(
                    if (!isSelected) icons.secondConditionIcon
                    else icons.secondConditionIconSelected
                )
            )
            ConditionsItem(
                title = stringResource(ResourceIds.thirdConditionTitle),
                icon = painterResource(
                    if (!isSelected) icons.thirdConditionIcon
                    else icons.thirdConditionIconSelected
                )
            )
            ConditionsItem(
                title = stringResource(ResourceIds.fourthConditionTitle),
                icon = painterResource(
                    if (!isSelected) icons.fourthConditionIcon
                    else icons.fourthConditionIconSelected
                )
            )
            ConditionsItem(
                title = stringResource(ResourceIds.fifthConditionTitle),
                icon = painterResource(
                    if (!isSelected) icons.fifthConditionIcon
                    else icons.fifthConditionIconSelected
                ),
                addDivider = true
            )
        }
    }
}
