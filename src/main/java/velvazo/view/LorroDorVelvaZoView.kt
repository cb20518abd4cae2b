/*
 * Builds a scrollable offer screen from a LorroDorVelvaZoState and reports every tap back through
 * onEvent as a ScreenClickEvent. A header image picked by subscription type sits above either a
 * loading skeleton or the offer details, followed by legal text. The take and decline buttons are
 * drawn in a separate column pinned to the bottom of the Box, on top of the scrolling content.
 * That column's measured height is kept in shared state and feeds both a trailing spacer in the
 * scroll column and the column's own fade gradient.
 */
package velvazo.view

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.DrawableResources
import resources.ResourceIds
import app.resources.StringResources
import app.ui.buttons.primaryButton
import app.ui.buttons.secondaryButton
import app.subscription.offer.ScreenClickEvent
import app.subscription.offer.LorroDorVelvaZoState
import uikit.theme.AppTheme
import widgets.untitledTopBar
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import api.entity.response.LorroDorVelvaZoResponse

@Composable
fun LorroDorVelvaZoView(
    state: LorroDorVelvaZoState,
    onEvent: (ScreenClickEvent) -> Unit,
) {
    // Despite its name, this holds a drawable id: the PLUS type gets velvaZoPlus, and every other
    // value, null included, gets velvaZoDefault.
    val lowerPadding = if (state.availableSubscriptionType == SubscriptionType.PLUS)
        DrawableResources.velvaZoPlus else DrawableResources.velvaZoDefault

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background.primary)
            .systemBarsPadding()
    ) {
        // One scroll state is shared by the Column that scrolls and the top bar that reads its
        // offset.
        val vertScroll = rememberScrollState()

        // Measured height of the bottom button block
        var heightPx by remember { mutableIntStateOf(0) }
        val localDensity = LocalDensity.current

        // The offset is passed as a lambda, so the scroll value is read only when the top bar
        // calls it, not each time this function recomposes.
        untitledTopBar(
            onBackClick = { onEvent(ScreenClickEvent.OnBackClick) },
            scrollOffset = { vertScroll.value }
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppTheme.dimens.spacing.screenHorizontal)
                    .verticalScroll(vertScroll),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(lowerPadding),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(196.dp)
                )

                Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.itemGap))

                // Keyed on isLoading, so the swap between skeleton and content animates only when
                // the flag flips; null text fields are sent on as empty strings.
                AnimatedContent(state.isLoading) { isLoading ->
                    if (isLoading)
                        LorroDorVelvaZoSkeleton()
                    else
                        LorroDorVelvaZoContent(
                            title = state.title.orEmpty(),
                            duration = getPackageDuration(state.packageDuration),
                            packagePrice = state.packagePrice.orEmpty(),
                            packageOldPrice = state.packageOldPrice.orEmpty(),
                            discount = state.packageMinutes ?: 0,
                            subscriptionPrice = state.subscriptionPrice.orEmpty(),
                            type = state.availableSubscriptionType
                        )

                }

                Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.sectionGap))

                LorroDorVelvaZoLegalText(state.availableSubscriptionType, onEvent)

                // Keeps the content scrollable above the overlaid buttons
                with(localDensity) { Spacer(Modifier.height(heightPx.toDp())) }
            }
        }

        // Declared after the top bar, so the Box draws it above the scrolling content at the
        // bottom edge. Once laid out, onGloballyPositioned stores its height, which causes
        // recomposition and sizes the trailing spacer. Before the first layout the height is 0, so
        // the spacer is empty. The gradient goes from transparent to the screen background over
        // the top half of the block (endY = heightPx / 2), and the lower half is solid background.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .onGloballyPositioned { heightPx = it.size.height }
                .background(
                    Brush.verticalGradient(
                        colors = listOf(Color.Transparent, AppTheme.colors.background.primary),
                        endY = heightPx / 2f
                    )
                )
                .padding(horizontal = AppTheme.dimens.spacing.screenHorizontal)
                .padding(vertical = AppTheme.dimens.spacing.itemGap),
            verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacing.itemGap),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Both buttons take their variant from state, so whether they are enabled or loading
            // is decided outside this view.
            primaryButton(
                text = stringResource(ResourceIds.takeCombo),
                variant = state.primaryButtonState,
                onClick = { onEvent(ScreenClickEvent.OnTakeComboClick) }
            )

            secondaryButton(
                text = stringResource(ResourceIds.declineCombo),
                variant = state.secondaryButtonState,
                onClick = { onEvent(ScreenClickEvent.OnDeclineComboClick) }
            )
        }
    }
}

/**
 * Turns a duration into localized text by putting a pluralized count into the packageDuration
 * format. For example, DAYS with duration 3 picks the days plural for 3, formats it with 3, and
 * places the result in the template.
 */
@Composable
private fun getPackageDuration(duration: LorroDorVelvaZoResponse.Duration?): String {
    // Falls back to 0 when the duration or its value is null, so the plural lookup always gets a
    // number.
    val durationValue = duration?.duration ?: 0

    return when (duration?.type) {
        LorroDorVelvaZoResponse.Duration.Type.DAYS -> stringResource(
            ResourceIds.packageDuration,
            pluralStringResource(
                StringResources.days,
                durationValue,
                durationValue
            )
        )

        LorroDorVelvaZoResponse.Duration.Type.HOURS -> stringResource(
            ResourceIds.packageDuration,
            pluralStringResource(
                StringResources.hours,
                durationValue,
                durationValue
            )
        )

        // A missing duration, and so a missing type, produces an empty string instead of a
        // formatted label.
        null -> ""
    }
}
