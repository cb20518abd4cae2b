/*
 * Renders a minute package's usage as remaining minutes against the total, a progress bar and the
 * period end. The public composable unpacks the package view object into plain values for a
 * private layout composable. Availability in the current city chooses between two-colored
 * remaining/total text with a bar, and a plain message with no bar.
 */
package app.syvevia.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.ui.codefield.DefaultLinearProgressBar
import app.resources.StringResources
import resources.ResourceIds
import ru.altavan.base_tariffs.api.entity.LorroDorMyView
import uikit.theme.AppTheme

@Composable
fun LorroDorDetailsCard(
    currentPackage: LorroDorMyView,
) {
    // This horizontal padding adds to the inner column's start padding, so content sits 32dp from
    // the left edge and 16dp from the right.
    Row (
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        MinutePackagesCardData(
            totalMinutes = currentPackage.totalMinutes,
            remainingMinutes = currentPackage.remainingMinutes,
            isAvailableInCurrentCity = currentPackage.isAvailableInCurrentCity,
            endPeriodUtc = currentPackage.endPeriodUtc,
        )
    }
}

@Composable
private fun MinutePackagesCardData(
    totalMinutes: Int,
    remainingMinutes: Int,
    isAvailableInCurrentCity: Boolean,
    endPeriodUtc: String
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row (
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ){
            // weight(1f) gives this column the row width left over by siblings; with none, it
            // fills the row minus its 8dp end padding.
            Column (
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 8.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Both strings are resolved on every composition, even when the unavailable
                // message is shown; the counts go in as text, not numbers.
                val remainingMinutesText = stringResource(
                    ResourceIds.remainingMinutes,
                    remainingMinutes.toString()
                )
                val totalMinutesText = stringResource(
                    ResourceIds.totalMinutes,
                    totalMinutes.toString()
                )
                val remainingColor = AppTheme.colors.text.primary
                // Total uses the same color at 40% opacity, so the remaining count stands out
                // against it.
                val totalColor = remainingColor.copy(alpha = 0.4f)
                // The two parts are joined with no separator, so any spacing or slash must come
                // from the string resources.
                val annotatedText = buildAnnotatedString {
                    appendStyledText(remainingMinutesText, remainingColor)
                    appendStyledText(totalMinutesText, totalColor)
                }
                // Shown instead of the progress text when the package can't be used in the current city
                val unavailableText = buildAnnotatedString {
                    // The inner plural picks its form by remainingMinutes and also formats it, and
                    // the result fills the outer template.
                    append(
                        stringResource(
                            ResourceIds.remainingMinutesUnavailable,
                            pluralStringResource(StringResources.minutes, remainingMinutes, remainingMinutes)
                        )
                    )
                }

                // wrapContentWidth after fillMaxWidth shrinks the text to its content width and
                // centers it within the full width.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentWidth()
                        .align(Alignment.CenterHorizontally),
                    style = AppTheme.typography.accent,
                    color = AppTheme.colors.text.primary,
                    textAlign = TextAlign.Center,
                    text = if (isAvailableInCurrentCity) annotatedText else unavailableText
                )
            }
        }

        Spacer(modifier = Modifier.height(8.dp))

        // When unavailable, the bar is skipped and the two spacers sit back to back, 24dp in
        // total.
        if (isAvailableInCurrentCity) {
            // Clipping to 8dp corners rounds the bar although its own shape is square; it gets
            // remaining minutes as progress and total minutes as max.
            DefaultLinearProgressBar(
                modifier = Modifier
                    .padding(
                        top = 8.dp,
                        end = 6.dp
                    )
                    .clip(RoundedCornerShape(8.dp)),
                progress = remainingMinutes,
                max = totalMinutes,
                shape = RoundedCornerShape(0.dp)
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // endPeriodUtc is inserted as given; no date parsing or time-zone conversion happens here.
        val endPeriodText = LocalContext.current.getString(ResourceIds.packageEndPeriod, endPeriodUtc)
        Text(
            modifier = Modifier
                .align(Alignment.CenterHorizontally),
            style = AppTheme.typography.regular,
            color = AppTheme.colors.secondaryText.color,
            text = endPeriodText
        )
    }
}

/**
 * Wraps the appended text in a span of the given color, so consecutive calls produce adjacent runs
 * with their own colors.
 */
fun AnnotatedString.Builder.appendStyledText(text: String, color: Color) {
    withStyle(style = SpanStyle(color = color)) {
        append(text)
    }
}
