/*
 * Holds top-bar composable lambdas as fields of a singleton, so each call site reuses the same
 * instance across recompositions. topBarLambda1 is public and draws a tinted top-bar icon.
 * topBarLambda2 needs an AnimatedVisibilityScope receiver, can be reached only through
 * getTopBarLambda2, and draws a HorizontalDivider.
 */
package ui.theme.widgets

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import uikit.theme.AppTheme as AppTheme2
import ui.theme.IconIds

public object TopBarLambdas {

    /**
     * With a null contentDescription, accessibility services treat the icon as decorative.
     */
    val topBarLambda1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(IconIds.topBarIcon),
            contentDescription = null,
            tint = AppTheme2.theme.topBar.iconColor,
        )
    }

    private val topBarLambda2: @Composable AnimatedVisibilityScope.() -> Unit = {
        HorizontalDivider()
    }

    private val topBarLambda3: @Composable () -> Unit = {}

    private val topBarLambda4: @Composable () -> Unit = {}

    private val topBarLambda5: @Composable () -> Unit = {}

    private val topBarLambda6: @Composable () -> Unit = {}

    private val topBarLambda7: @Composable () -> Unit = {}

    public fun getTopBarLambda2(): @Composable AnimatedVisibilityScope.() -> Unit {
        return topBarLambda2
    }

}
