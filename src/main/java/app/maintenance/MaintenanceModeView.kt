/*
 * Shows a maintenance screen inside the caller's column, with an error title, a retry button and a
 * help button. Taps and the first display are sent as MaintenanceEvent values to a Koin-provided
 * SubscriptionViewModel. The view model answers with MaintenanceSideEffect values, which this
 * composable maps to the caller's onRefreshClicked and onHelpClicked lambdas, so a tap never calls
 * a callback directly. MaintenanceModeState only decides whether the retry label is drawn in the
 * disabled color.
 */
package app.maintenance

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import resources.ResourceIds
import uikit.theme.AppTheme
import uikit.theme.defaultClickable
import org.koin.androidx.compose.koinViewModel
import uikit.theme.withTestId

@Composable
fun ColumnScope.MaintenanceModeView(
    @StringRes errorTitle: Int,
    onHelpClicked: () -> Unit,
    onRefreshClicked: () -> Unit
) {
    // The view model comes from Koin rather than being passed in, so the caller only supplies the
    // title and the two callbacks.
    val viewModel = koinViewModel<SubscriptionViewModel>()

    val state by viewModel.collectAsState()

    viewModel.collectSideEffect { effect ->
        when (effect) {
            // A tap reaches onHelpClicked only if the view model emits this effect after receiving
            // OnHelpClicked.
            MaintenanceSideEffect.OnHelpClicked -> onHelpClicked()
            MaintenanceSideEffect.OnRefresh -> onRefreshClicked()
        }
    }

    // Keyed on Unit, so OnScreenShown is sent once when the view enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.handleEvent(
            MaintenanceEvent.OnScreenShown
        )
    }

    // align(Alignment.Start) needs the parent ColumnScope, which is why the function is an
    // extension on it.
    Column(
        modifier = Modifier
            .align(Alignment.Start)
            .navigationBarsPadding()
            .padding(
                start = AppTheme.dimens.screenHorizontalPadding,
                end = AppTheme.dimens.screenHorizontalPadding,
                bottom = AppTheme.dimens.screenBottomPadding
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier
                .padding(bottom = 28.dp)
                .withTestId("SplashTitle"),
            text = stringResource(errorTitle),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.title.copy(color = AppTheme.colors.textPrimary)
        )
        // The order is background, clip, clickable, then inner padding, so the whole padded
        // rounded area is the tap target.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.accent.primary, RoundedCornerShape(AppTheme.dimens.buttonCornerRadius))
                .clip(RoundedCornerShape(AppTheme.dimens.buttonCornerRadius))
                .defaultClickable(
                    onClick = {
                        viewModel.handleEvent(
                            MaintenanceEvent.OnRefreshClicked
                        )
                    },
                )
                .padding(AppTheme.dimens.buttonPadding)
                .withTestId("SplashRetryButton"),
            text = stringResource(ResourceIds.retryLabel),
            textAlign = TextAlign.Center,
            style = if (state.isRefreshButtonBlocked) {
                // A blocked state only greys the label; the click handler above is attached either
                // way.
                AppTheme.typography.button.copy(color = AppTheme.colors.disabled)
            } else {
                AppTheme.typography.button
            }
        )
        // The top padding comes before the background, so the gap between the buttons stays
        // outside the grey shape.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = AppTheme.dimens.buttonSpacing)
                .background(AppTheme.colors.disabled, RoundedCornerShape(AppTheme.dimens.buttonCornerRadius))
                .clip(RoundedCornerShape(AppTheme.dimens.buttonCornerRadius))
                .defaultClickable(
                    onClick = {
                        viewModel.handleEvent(
                            MaintenanceEvent.OnHelpClicked
                        )
                    },
                )
                .padding(AppTheme.dimens.buttonPadding)
                .withTestId("SplashHelpButton"),
            text = stringResource(ResourceIds.helpLabel),
            color = AppTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.button
        )
    }
}
