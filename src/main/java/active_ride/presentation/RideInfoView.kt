/*
 * Draws the top card of the active-ride bottom sheet: a drag handle above one row of distance,
 * elapsed time and cost, all read from the view model's collected state. Tapping the cost cell
 * sends OnCostClick to the view model. The cost-details sheet opens only when a ShowCost effect
 * arrives, which showSideEffect shows in the given fragment's child fragment manager.
 */
package active_ride.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.fragment.app.Fragment
import app.ui.codefield.BottomSheetDragger
import detailcost.DetailCostBottomSheet
import ride.info.state.RideInfoEvent
import store.collectState
import ride.info.state.RideInfoEffect
import org.koin.compose.koinInject
import resources.R
import uikit.theme.AppTheme
import app.util3.DurationFormatter

@Composable
fun RideInfoView(
    fragment: Fragment,
    viewModel: ActiveRideViewModel = koinInject(),
) {
    // State is read through a delegate, so each new state from the view model recomposes this
    // card.
    val state by viewModel.collectState()
    // Every side effect is passed to showSideEffect together with the fragment, because the
    // details sheet needs that fragment's manager to be shown.
    viewModel.collectSideEffect { showSideEffect(it, fragment) }
    // While booking the raw time follows a label; during a ride the time is formatted
    val duration = if (state.isBooking) {
        // Two spaces separate the label from the time text, which is shown unchanged.
        stringResource(R.string.booking_time_title) + "  " + state.time
    } else {
        // The day unit and hours-left format are resolved here because stringResource only works
        // inside composition.
        DurationFormatter.formatTimeString(
            state.time,
            stringResource(R.string.ed_sponsored_period_unit_day),
            stringResource(R.string.ed_sponsored_period_format_hours_left),
        )
    }

    // Clipping comes before background, so the card colour fills only the shape with rounded top
    // corners; the bottom corners stay square.
    Column(
        modifier = Modifier
            .clip(
                RoundedCornerShape(
                    topStart = AppTheme.dimens.radius.large,
                    topEnd = AppTheme.dimens.radius.large,
                )
            )
            .background(AppTheme.colors.background.card),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(AppTheme.dimens.spacing.large))
        BottomSheetDragger()
        Spacer(Modifier.height(AppTheme.dimens.spacing.medium))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppTheme.dimens.spacing.medium),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Every visible cell has weight 1f, so the row splits its width equally. During a ride
            // with kilometers shown, three cells take a third each; without kilometers, two take
            // half each; while booking, the duration fills the whole row.
            if (state.isBooking.not() && state.isShowKilometers) {
                Text(
                    text = state.distance + stringResource(R.string.fb_distance_unit_km),
                    modifier = Modifier.weight(1f),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body,
                )
            }

            Text(
                text = duration,
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body,
            )

            // The cost cell is hidden while booking, and the whole cell, arrow included, is the
            // tap target.
            if (state.isBooking.not()) {
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .clickable { viewModel.onEvent(RideInfoEvent.OnCostClick) },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = state.cost,
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.body,
                    )
                    // The arrow is decorative, so it has no content description for accessibility.
                    Image(
                        painter = painterResource(AppTheme.icons.outline.navigation.arrowRight),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(AppTheme.colors.icon.secondary),
                    )
                }
            }
        }

        Spacer(Modifier.height(AppTheme.dimens.spacing.small))
    }
}

/**
 * Only ShowCost is handled, and it opens a new details sheet built from that effect's cost data.
 */
private fun showSideEffect(sideEffect: RideInfoEffect, fragment: Fragment) {
    when (sideEffect) {
        is RideInfoEffect.ShowCost -> DetailCostBottomSheet.newInstance(sideEffect.detailCost).showSafely(
            fragmentManager = fragment.childFragmentManager
        )
    }
}
