/*
 * Shows a 52 dp button that fades in while the state's isFrozenCity flag is true, and opens a
 * full-screen fragment when the view model emits a side effect. CyraNoView reads state from the
 * view model and animates the button's alpha. It forwards click events only while the flag is set,
 * and passes each collected side effect to showFragment, which runs a fragment transaction. Button
 * only draws the box and reports CyraNoClicked.
 */
package cyrano.button

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import org.koin.androidx.compose.koinViewModel
import app.theme.boundedClickableLocking
import app.cyrano.CyraNoViewModel
import app.cyrano.CyraNoEvent
import app.cyrano.CyraNoAction
import app.cyrano.OpenFullScreen
import app.cyrano.CyraNoClicked
import store.collectState
import cyrano.fullscreen.CyraNoFragment
import app.resources.AttrResources
import app.resources.IdResources
import uikit.theme.AppTheme
import uikit.theme.withTestId

@Composable
fun CyraNoView(
    modifier: Modifier,
    fragmentManager: FragmentManager,
    viewModel: CyraNoViewModel = koinViewModel(),
) {
    val state = viewModel.collectState().value
    // Fades over 300 ms toward 1 when the flag is true and 0 when it is false. For example, if the
    // flag turns true, alpha rises from 0 to 1 across 300 ms.
    val alpha by animateFloatAsState(
        targetValue = if (state.isFrozenCity) 1f else 0f,
        animationSpec = tween(durationMillis = 300, easing = FastOutSlowInEasing),
        label = "",
    )
    Button(
        modifier = modifier.alpha(alpha),
        onEvent = { event ->
            if (state.isFrozenCity) {
                // At alpha 0 the button is still laid out and clickable, so this check is what
                // drops clicks while it is hidden.
                viewModel.onEvent(event)
            }
        },
    )
    // Each side effect from the view model goes to showFragment together with the caller's
    // fragment manager.
    viewModel.collectSideEffect(
        onSideEffect = { sideEffect ->
            showFragment(sideEffect, fragmentManager)
        },
    )
}

private fun showFragment(onSideEffect: CyraNoAction, fragmentManager: FragmentManager) {
    // The when has a single branch, so a new CyraNoAction type needs a branch here or it is
    // ignored.
    when (onSideEffect) {
        OpenFullScreen -> {
            // Adds CyraNoFragment over android.R.id.content rather than replacing it, with an
            // enter animation and no exit animation (0).
            fragmentManager.beginTransaction()
                .setCustomAnimations(AttrResources.enterAnimation, 0)
                .add(
                    android.R.id.content,
                    CyraNoFragment(),
                    "low_season_tag",
                )
                .commit()
        }
    }
}

@Composable
private fun Button(
    modifier: Modifier = Modifier,
    onEvent: (CyraNoEvent) -> Unit,
) {
    val theme = AppTheme
    // Shadow comes before clip so the rounded clip does not cut the shadow off. Clickable comes
    // after size, so the whole 52 dp rounded area responds.
    Box(
        modifier = modifier
            .shadow(6.dp, RoundedCornerShape(theme.dimens.corners.medium))
            .clip(RoundedCornerShape(theme.dimens.corners.medium))
            .background(theme.colors.surface.primary)
            .size(52.dp)
            .border(1.dp, theme.colors.surface.stroke, RoundedCornerShape(theme.dimens.corners.medium))
            .boundedClickableLocking { onEvent(CyraNoClicked) }
            .withTestId("CyraNoCloseButton"),
    ) {
        // The icon has a null content description, so accessibility services skip it. The 8 dp
        // padding insets it inside the box.
        Image(
            painter = painterResource(theme.icons.common.regular.close),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(8.dp),
            colorFilter = ColorFilter.tint(colorResource(IdResources.closeIconTint)),
        )
    }
}
