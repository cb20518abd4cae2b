/*
 * Shows the gift package icon in an animated label container while enabled, and sends taps on it
 * to the view model as a gift package click event. Side effects collected from the same view model
 * go through showMideMexScreen, which hands the activity's fragment manager to the injected router
 * when a bottom sheet should open.
 */
package app.prilabex

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.fragment.app.FragmentActivity
import app.callbacks.FragmentManagerListener
import app.midemex.MideMexAction
import app.midemex.MideMexEvent
import app.midemex.MideMexViewModel
import app.resources.DrawableResources
import app.theme.invisibleClickable
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import ui.compose.AnimatedLabelContainer
import androidx.compose.ui.draw.scale

@Composable
fun GiftPackageLabelView(
    modifier: Modifier,
    enabled: Boolean,
    mideMexViewModel: MideMexViewModel = koinViewModel(),
    mideMexRouter: FragmentManagerListener = koinInject()
) {
    // The composition context must be a FragmentActivity; any other context makes this cast throw
    // ClassCastException.
    val activity = LocalContext.current as FragmentActivity
    AnimatedLabelContainer(
        modifier = modifier.scale(0.75f),
        visible = enabled,
        content = {
            Image(
                painter = painterResource(DrawableResources.mideMexIcon),
                contentDescription = null,
                modifier = Modifier.invisibleClickable(
                    onClick = { mideMexViewModel.onEvent(MideMexEvent.OnGiftPackageClicked) }
                )
            )
        }
    )

    mideMexViewModel.collectSideEffect { effect ->
        showMideMexScreen(effect, activity, mideMexRouter)
    }
}

private fun showMideMexScreen(
    effect: MideMexAction,
    activity: FragmentActivity,
    mideMexRouter: FragmentManagerListener
) {
    // OpenMideMexBottomSheet is the only effect listed here.
    when (effect) {
        is MideMexAction.OpenMideMexBottomSheet -> {
            mideMexRouter.onFragmentManager(activity.supportFragmentManager)
        }
    }
}
