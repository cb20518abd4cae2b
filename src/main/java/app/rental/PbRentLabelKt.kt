/*
 * Draws a floating rental label: a rounded, shadowed card holding an image and, beside it, a title
 * plus a cost-and-time line. The composable keeps no state of its own. It reads PbRentLabelState
 * and reports back only through onEvent, sending InitLabel on each lifecycle resume and
 * OnLabelClick on a tap. Two flags shape what shows: state.isVisible shows or hides the whole
 * container, while the isVisible parameter expands or collapses just the text column, leaving the
 * image in place.
 */
package app.rental

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import uikit.theme.AppTheme.appColors
import app.theme2.LegacyColors
import ui.compose.NetworkImage
import ui.compose.AnimatedLabelContainer
import uikit.theme.withTestId
import uikit.theme.invisibleClickable
import typography.TypographyStyle

@Composable
internal fun PbRentLabelView(
    modifier: Modifier,
    state: PbRentLabelState,
    isVisible: Boolean,
    onEvent: (PbRentLabelEvent) -> Unit
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // The effect is keyed on the owner, so if the composition gets a different lifecycle owner,
    // the old observer is removed and a new one is registered on the new lifecycle.
    DisposableEffect(lifecycleOwner) {
        val lifecycleEventObserver =
            LifecycleEventObserver { _, event ->
                when (event) {
                    // Only ON_RESUME is acted on. An observer added to a lifecycle that is already
                    // resumed is replayed up to its current state, so InitLabel also fires right
                    // after first composition, not just on later returns to the foreground.
                    Lifecycle.Event.ON_RESUME -> {
                        onEvent(PbRentLabelEvent.InitLabel)
                    }

                    else -> {}
                }
            }
        lifecycleOwner.lifecycle.addObserver(lifecycleEventObserver)
        // Removing the observer on dispose keeps a lifecycle that outlives this composable from
        // calling a stale onEvent.
        return@DisposableEffect object : DisposableEffectResult {
            override fun dispose() {
                lifecycleOwner.lifecycle.removeObserver(lifecycleEventObserver)
            }
        }
    }
    // The click target and test tag sit on the outer container, so the whole card, including its
    // padding, reacts to a tap and can be found by tests under that id.
    AnimatedLabelContainer(
        modifier =
            modifier
                .invisibleClickable {
                    // The tap only forwards an event. What it does is decided by whoever handles
                    // onEvent.
                    onEvent(PbRentLabelEvent.OnLabelClick)
                }
                .withTestId("PbRentLabelTestId"),
        visible = state.isVisible,
        content = {
            Row(
                modifier =
                    Modifier
                        .padding(4.dp)
                        .shadow(6.dp, RoundedCornerShape(24.dp))
                        .background(LegacyColors.white, RoundedCornerShape(24.dp))
                        .border(1.dp, appColors.palette.stroke.primary)
                        .padding(10.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
                content = {
                    NetworkImage(
                        url = state.rentImageUrl,
                        modifier = Modifier.size(40.dp),
                        placeholder = painterResource(app.resources.R.drawable.ic_rent_label)
                    )
                    AnimatedVisibility(
                        visible = isVisible,
                        enter = expandHorizontally(),
                        exit = shrinkHorizontally(),
                        modifier =
                            Modifier
                                .padding(end = 6.dp),
                        content = {
                            Column(
                                modifier = Modifier,
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.Start,
                                content = {
                                    Text(
                                        text = stringResource(app.resources.R.string.rent_minimum_reserve_label_title),
                                        style = TypographyStyle.subtitle2
                                    )
                                    Text(
                                        text =
                                            stringResource(
                                                app.resources.R.string.rent_minimum_reserve_label_time,
                                                state.cost,
                                                state.time
                                            ),
                                        style = TypographyStyle.caption,
                                        color = LegacyColors.textSecondary
                                    )
                                }
                            )
                        }
                    )
                }
            )
        }
    )
}
