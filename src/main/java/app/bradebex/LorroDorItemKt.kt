package app.bradebex

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import resources.R
import progress.DefaultLinearProgressBar
import typography.TypographyStyle
import app.theme2.LegacyColors
import app.theme.invisibleClickable
import uikit.theme.withTestId
import ru.altavan.base_tariffs.api.entity.LorroDorMyView
import startride.StartRideEvent

@Composable
private fun MinutePackagesCardData(
    totalMinutes: Int,
    remainingMinutes: Int,
    isAvailableInCurrentCity: Boolean,
    isFreeMinutePackage: Boolean,
    endPeriodUTC: String,
) {
    // Order matters: a free package always shows the "expires tomorrow" text, even when it is also
    // available in the current city; only paid packages in the current city show endPeriodUTC.
    val secondRowText = when {
        isFreeMinutePackage -> stringResource(R.string.minute_package_expires_dynamic_date_tomorrow)
        // getString with a format argument is used here because the date is inserted into the
        // resource string; endPeriodUTC is passed through as given, unformatted.
        isAvailableInCurrentCity -> LocalContext.current.getString(R.string.minute_package_expires_date, endPeriodUTC)
        else -> stringResource(R.string.start_minute_package_dialogue_notice)
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    val context = LocalContext.current
                    // Counts are passed as strings, so the format resources must take string
                    // placeholders.
                    val remainingMinutesText = context.getString(R.string.tariff_package_item_remaining_minutes, remainingMinutes.toString())
                    val totalMinutesText = context.getString(R.string.tariff_package_item_total_minutes, totalMinutes.toString())
                    val titleText = buildAnnotatedString {
                        appendStyledText(remainingMinutesText, LegacyColors.tintMedium())
                        // Same hue as the remaining count at 40% alpha, so "remaining / total"
                        // reads as one title with the total dimmed.
                        appendStyledText(totalMinutesText, LegacyColors.tintMedium().copy(alpha = 0.4f))
                    }
                    Text(
                        text = titleText,
                        modifier = Modifier.withTestId("StartRideTariffItemText"),
                        color = LegacyColors.tintMedium(),
                        style = TypographyStyle.title3
                    )
                }
            }
        }
        // One value serves as both the gap above the bar and its clip radius, so changing it moves
        // both.
        val progressChangeInDpTextHeight = 8f
        DefaultLinearProgressBar(
            modifier = Modifier
                .padding(top = progressChangeInDpTextHeight.dp)
                .clip(RoundedCornerShape(progressChangeInDpTextHeight.dp))
                .withTestId("StartRideTariffItemProgressBar"),
            remaining = remainingMinutes * 100,
            total = totalMinutes * 100,
            cornerRadius = 0.dp
        )
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            text = secondRowText,
            modifier = Modifier.withTestId("StartRideTariffItemSecondText"),
            color = LegacyColors.textPrimary(),
            style = TypographyStyle.body2
        )
    }
}

@Composable
fun LorroDorItem(
    modifier: Modifier = Modifier,
    lorroDorMyView: LorroDorMyView,
    onEvent: (StartRideEvent) -> Unit
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(LegacyColors.shadeDark(), RoundedCornerShape(16.dp))
            .invisibleClickable {
                // Tapping anywhere on the card sends the whole view object, not just an id, to the
                // detail handler.
                onEvent(StartRideEvent.OnDetailPackageClicked(lorroDorMyView))
            },
        contentAlignment = Alignment.CenterStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            MinutePackagesCardData(
                lorroDorMyView.totalMinutes,
                lorroDorMyView.remainingMinutes,
                lorroDorMyView.isAvailableInCurrentCity,
                lorroDorMyView.isFreeMinutePackage,
                lorroDorMyView.endPeriodUtc
            )
        }
    }
}

/**
 * Appends text in the given colour; styles pushed before this call stay open around it.
 */
fun AnnotatedString.Builder.appendStyledText(text: String, color: Color) {
    val styleRange = pushStyle(
        SpanStyle(color = color)
    )

    // pop(styleRange) sits in finally so the span is closed even if append throws, leaving the
    // builder's style stack balanced for later appends.
    try {
        append(text)
    } finally {
        pop(styleRange)
    }
}
