/*
 * Draws a goal sheet from the read-only values in state.argument: planned and completed trips, end
 * date, minutes, money text and bonus amount. User actions leave only through onEvent, as either
 * OnTermsAndConditionsClicked or OnFinishButtonClicked. The composables keep no state of their
 * own. GoalSheetView stacks a picture over a rounded card that holds HeaderComponent and then
 * BottomComponent. Any missing value in the argument shows as 0 or an empty string.
 */
package mitenix

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.theme2.LegacyColors
import app.ui.buttons.ButtonVariant
import app.ui.codefield.DefaultLinearProgressBar
import app.ui.buttons.PrimaryButton
import app.util3.DateFormats
import resources.R
import uikit.theme.AppTheme.typography

/**
 * Used as the corner radius of the outer card, the header and the bottom block, not as inner
 * spacing.
 */
private val padding = 24.dp

@Composable
fun GoalSheetView(
    modifier: Modifier = Modifier,
    state: GoalSheetState,
    onEvent: (GoalSheetEvent) -> Unit
) {
    // The status-bar inset is applied before the scroll, so the scrolling content starts below the
    // status bar, and imePadding keeps the content above the keyboard.
    Column(
        modifier
            .windowInsetsPadding(WindowInsets.statusBars)
            .verticalScroll(rememberScrollState())
            .imePadding(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Drawn above the card and shifted down so that it overlaps the card's top edge
        Image(
            painterResource(R.drawable.mitenix_image),
            null,
            Modifier
                .zIndex(1f)
                .offset(y = 56.dp)
                .size(120.dp)
        )

        // The picture takes 120 dp of layout height, so the card starts at y=120. The picture is
        // drawn from 56 to 176, which overlaps the card by 56 dp, and zIndex 0 here against 1 on
        // the picture keeps the picture on top. navigationBarsPadding comes after background, so
        // the card colour also fills the inset area.
        Column(
            Modifier
                .zIndex(0f)
                .clip(RoundedCornerShape(topStart = padding, topEnd = padding))
                .background(LegacyColors.background)
                .navigationBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            HeaderComponent(state)
            Spacer(modifier = Modifier.height(8.dp))
            BottomComponent(state, onEvent)
        }
    }
}

@Composable
private fun HeaderComponent(state: GoalSheetState) {
    // A null trip count becomes 0, which is used both as the plural quantity and as the number
    // shown in the title.
    val target = state.argument.trips?.toInt() ?: 0
    // A null end date gives 0 days, which selects the no-days-left text below.
    val daysUntil = state.argument.endDate?.let {
        DateFormats.daysUntil(it)
    } ?: 0
    // Each null side counts as 0 and the result is not clamped. For example, 10 planned and 4
    // completed give 6.
    val remaining =
        ((state.argument.trips ?: 0L) - (state.argument.completedTrips ?: 0L)).toInt()
    // Only exactly 0 uses the fixed string. Any other value is both the plural quantity and the
    // format argument, so 3 gives the plural form for 3.
    val estimatedDate = if (daysUntil == 0) {
        stringResource(R.string.mitenix_no_days_left)
    } else {
        pluralStringResource(R.plurals.mitenix_days_left, daysUntil, daysUntil)
    }

    // The top padding of the title, 64 dp, places it at 184 dp in the outer column, 8 dp below the
    // bottom edge of the overlapping picture.
    Column(
        Modifier
            .clip(RoundedCornerShape(padding))
            .background(LegacyColors.hardGray)
            .padding(start = 20.dp, end = 20.dp, bottom = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This stays null when minutes is null, and the title call then receives an empty string
        // instead.
        val count = state.argument.minutes?.let {
            pluralStringResource(R.plurals.mitenix_count, it, it)
        }
        val finishDate = state.argument.endDate?.let {
            DateFormats.formatDayMonthFull(it)
        }
        // target picks the plural form and is also the first format argument. The money text, the
        // minutes phrase and the finish date follow, each as an empty string when missing.
        val description = pluralStringResource(
            R.plurals.mitenix_header_title,
            target,
            target,
            state.argument.valueMoneyFormattedWithNonBreakingSpace ?: "",
            count ?: "",
            finishDate ?: ""
        )
        Text(
            description,
            modifier = Modifier.padding(top = 64.dp),
            color = LegacyColors.textPrimary,
            textAlign = TextAlign.Center,
            style = typography.headline
        )
        // The two counts passed here are completed and planned trips, each 0 when null.
        DefaultLinearProgressBar(
            Modifier.padding(top = 24.dp),
            6.dp,
            state.argument.completedTrips?.toInt() ?: 0,
            state.argument.trips?.toInt() ?: 0,
            2.dp
        )
        Row(
            Modifier
                .padding(top = 14.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The same remaining value is the plural quantity and the shown number.
            val desc1 = pluralStringResource(R.plurals.mitenix_remaining, remaining, remaining).lowercase()
            Text(
                desc1,
                color = LegacyColors.textPrimary,
                style = typography.body
            )
            // This is lowercased here, whether it is the fixed string or the plural, so it matches
            // the remaining text beside it.
            Text(
                estimatedDate.lowercase(),
                color = LegacyColors.textPrimary,
                style = typography.body
            )
        }
    }
}

/**
 * Holds the reward line, the description, the terms link and the button. Only this block sends
 * events.
 */
@Composable
private fun BottomComponent(state: GoalSheetState, onEvent: (GoalSheetEvent) -> Unit) {

    Column(
        Modifier
            .clip(RoundedCornerShape(topStart = padding, topEnd = padding))
            .background(LegacyColors.hardGray)
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // SpaceBetween puts the reward title at the start and the bonus amount at the end.
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painterResource(R.drawable.ic_goal),
                    null,
                    Modifier.size(20.dp),
                    colorFilter = ColorFilter.tint(LegacyColors.textPrimary),
                )
                Text(
                    stringResource(R.string.mitenix_reward_title),
                    modifier = Modifier.padding(start = 4.dp),
                    style = typography.title
                )
            }

            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    "+" + state.argument.bonusesAmount,
                    color = LegacyColors.textPrimary,
                    style = typography.accent
                )
                Image(
                    painterResource(R.drawable.ic_reward),
                    null,
                    Modifier.padding(start = 4.dp)
                )
            }
        }

        HorizontalDivider(
            Modifier
                .fillMaxWidth()
                .padding(top = 20.dp),
            color = LegacyColors.divider
        )

        // Unlike the header, null minutes becomes 0 here, so the plural phrase is always built.
        Text(
            stringResource(
                R.string.mitenix_description,
                state.argument.valueMoneyFormattedWithNonBreakingSpace ?: "",
                pluralStringResource(
                    R.plurals.mitenix_count,
                    state.argument.minutes ?: 0,
                    state.argument.minutes ?: 0
                )
            ),
            Modifier.padding(top = 20.dp),
            color = LegacyColors.textPrimary,
            textAlign = TextAlign.Start,
            style = typography.body
        )

        // The weighted spacer makes this row take the full width, which pushes the link to the
        // start instead of the centre alignment the column would give it.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // clickable comes after the top padding, so the 20 dp gap above the link does not
            // react to taps.
            Text(
                stringResource(R.string.mitenix_terms),
                modifier = Modifier
                    .padding(top = 20.dp)
                    .clickable { onEvent(GoalSheetEvent.OnTermsAndConditionsClicked) },
                color = LegacyColors.accent,
                textAlign = TextAlign.Start,
                style = typography.link
            )
            Spacer(Modifier.weight(1f))
        }

        // The button only sends OnFinishButtonClicked. Whatever follows is up to the onEvent
        // handler.
        PrimaryButton(
            modifier = Modifier.padding(top = 20.dp),
            text = stringResource(R.string.mitenix_button),
            variant = ButtonVariant.DEFAULT,
            onClick = { onEvent(GoalSheetEvent.OnFinishButtonClicked) }
        )
    }

}
