/*
 * Draws a horizontally scrolling top bar of pill-shaped chips, one per activity emoji, plus an
 * optional "take more" chip, all driven by the TopBarState collected from the view model. Chip
 * taps are only forwarded to the view model as FillInfoAction events: ChangeTab with the chip's
 * list index, or TakeMore. Navigation happens separately, in the side-effect handler. There an
 * OnTakeMore effect opens the scan screen through the injected FragmentRouter, using the host
 * fragment's activity.
 */
package activeride.topbar

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import app.resources.DrawableResources
import resources.ResourceIds
import dratalio.state2.FillInfoAction
import dratalio.state2.ScreenEvent
import dratalio.state2.TopBarState
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import app.navigation3.FragmentRouter
import uikit.theme.AppTheme
import ui.compose.subTitleStyle
import store.collectState

@Composable
fun TopBarView(
    fragment: Fragment,
    topBarViewModel: ActivityFeedViewModel = koinViewModel(),
    qrScannerRouter: FragmentRouter = koinInject()
) {
    // The delegate reads the current state on each access, so the bar recomposes whenever the view
    // model publishes a new TopBarState.
    val topBarState: TopBarState by topBarViewModel.collectState()
    // The handler takes the host fragment because routing needs its activity's fragment manager.
    topBarViewModel.collectSideEffect { sideEffect -> handleSideEffect(sideEffect, fragment, qrScannerRouter) }

    // Horizontal scrolling lets a long row of chips run past the screen width instead of being
    // squeezed.
    Row(
        modifier = Modifier.horizontalScroll(rememberScrollState()),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(Modifier.width(16.dp))
        // The activity chips appear only when there are at least two entries. An empty list or a
        // single entry draws none, which leaves at most the take-more chip.
        if (topBarState.emojis.size > 1) {
            topBarState.emojis.forEachIndexed { index, emoji ->
                val isSelected = topBarState.selectedActivityId == emoji.activityId
                // Only the selected chip gets a label. The others pass an empty string, which
                // EmojiItem treats as blank, so they collapse to icon-only chips.
                val text = if (isSelected) stringResource(emoji.textId) else ""
                EmojiItem(
                    iconId = emoji.iconId,
                    text = text,
                    isSelected = isSelected,
                    onClick = { onItemClick(topBarViewModel, index) }
                )
                // A gap follows every chip, including the last one, which also separates it from
                // the take-more chip.
                Spacer(Modifier.width(8.dp))
            }
        }
        // This chip depends only on isAllowTakeMore, not on how many emojis there are.
        if (topBarState.isAllowTakeMore) {
            EmojiItem(
                iconId = DrawableResources.takeMoreIcon,
                text = stringResource(ResourceIds.takeMoreLabel),
                isSelected = false,
                onClick = { onInfoClick(topBarViewModel) }
            )
        }
    }
}

@Composable
private fun EmojiItem(
    @DrawableRes iconId: Int,
    text: String,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    val theme = AppTheme
    // Clip comes before clickable so the touch ripple stays inside the rounded shape. A 60dp
    // radius on a 48dp-tall chip is capped at half the height, giving fully round ends.
    val modifier = Modifier
        .padding(4.dp)
        .shadow(4.dp, RoundedCornerShape(60.dp))
        .height(48.dp)
        .background(theme.colors.background.secondary)
        .clip(RoundedCornerShape(60.dp))
        .clickable(onClick = onClick)
    Row(
        modifier = if (isSelected) {
            // Selection only adds a 2dp accent border in the same shape. The chip's size does not
            // change.
            modifier.border(2.dp, theme.colors.stroke.accent, RoundedCornerShape(60.dp))
        } else {
            modifier
        },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(Modifier.width(14.dp))
        Image(
            painter = painterResource(iconId),
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )
        // Blank text skips both the label and its spacer, so an icon-only chip is 14 + 20 + 14 =
        // 48dp wide by 48dp tall, which makes it a circle.
        if (!text.isBlank()) {
            Spacer(Modifier.width(8.dp))
            Text(
                text = text,
                style = subTitleStyle()
            )
        }
        Spacer(Modifier.width(14.dp))
    }
}

private fun onItemClick(viewModel: ActivityFeedViewModel, index: Int) {
    viewModel.onEvent(FillInfoAction.ChangeTab(index))
}

private fun onInfoClick(viewModel: ActivityFeedViewModel) {
    viewModel.onEvent(FillInfoAction.TakeMore)
}

private fun handleSideEffect(
    screenEvent: ScreenEvent,
    fragment: Fragment,
    qrScannerRouter: FragmentRouter,
) {
    when (screenEvent) {
        ScreenEvent.OnTakeMore -> {
            // requireActivity throws if the fragment is not attached. The activity's manager is
            // used rather than a child manager, so the scan screen is hosted at activity level.
            val fragmentManager = fragment.requireActivity().supportFragmentManager
            qrScannerRouter.openScanScreen(
                fragmentManager = fragmentManager,
                scanFromPowerStation = false
            )
        }
    }
}
