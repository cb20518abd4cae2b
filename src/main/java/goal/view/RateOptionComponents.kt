/*
 * Renders a titled block of rating options as wrapping pill-shaped chips and turns taps into
 * CyroVoEvent callbacks. Options builds the chip list from the caller's options and, unless the
 * rating is OVERALL_RATING_GOOD, adds one chip from customOption. That extra chip is either a
 * prompt chip keyed "custom" or the already-entered text keyed "SELECTED_CUSTOM_KEY". Each chip's
 * look and click handler depend on its key and on whether selectedOptions contains it. One
 * remembered Dp state, shared by all chips, starts at 60.dp and drops to 24.dp once any chip's
 * text wraps, and only the selected-custom chip's corner radius reads it.
 */
package goal.view

import resources.ResourceIds
import app.theme2.LegacyColors
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.cyrovo.CyroVoEvent
import rent.feedback.AvailableOption
import rent.feedback.OverallRating
import typography.TypographyStyle
import uikit.theme.withTestId

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun Options(
    overallRating: OverallRating,
    options: List<AvailableOption>,
    selectedOptions: List<AvailableOption>,
    customOption: String?,
    @StringRes titleRes: Int,
    onEvent: (CyroVoEvent) -> Unit
) {
    val title = stringResource(id = titleRes)
    // Starts at 60.dp, and updateHeightOnOverflow only ever lowers it to 24.dp. Nothing here sets
    // it back, so once any chip wraps, the selected custom chip keeps the smaller radius for as
    // long as this remembered state lives.
    val titleHeight = remember { mutableStateOf(60.dp) }
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 0.dp)
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = title,
            style = TypographyStyle.headline,
            modifier = Modifier
                .padding(bottom = 12.dp)
                .withTestId("CyroVoOptionsTitle"),
        )
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // With three options and any rating other than GOOD this yields four chips, the last
            // being the custom chip; with GOOD it yields just the three.
            var finalAvailableOptions: List<AvailableOption> =
                options + if (overallRating != OverallRating.OVERALL_RATING_GOOD)
                    customOption(customOption) else emptyList()
            for (item: AvailableOption in finalAvailableOptions) {
                val isCustom: Boolean = item.key == "custom"
                val isSelectedCustomOption: Boolean = item.key == "SELECTED_CUSTOM_KEY"
                val isSelectedOption: Boolean = selectedOptions.contains(item)
                val textColor : Color = if (isCustom) {
                    LegacyColors.textSecondary
                } else {
                    LegacyColors.textPrimary
                }
                // There are three base styles: the "custom" prompt chip with a light blue border,
                // the chip showing entered custom text, and a plain option chip.
                var baseModifier: Modifier = if (isCustom) {
                    Modifier
                        .clip(RoundedCornerShape(60.dp))
                        .background(LegacyColors.hardGray)
                        .border(1.dp, LegacyColors.lightBlue, RoundedCornerShape(60.dp))
                        .clickable {
                            emitRating(onEvent, titleRes)
                        }
                        .withTestId("CyroVoCustomCommentButton")
                } else if(isSelectedCustomOption) {
                    Modifier
                        .clip(RoundedCornerShape(titleHeight.value))
                        .background(LegacyColors.hardGray)
                        .border(1.dp, LegacyColors.tintMedium, RoundedCornerShape(titleHeight.value))
                        .clickable {
                            // Both custom chip kinds send the same OnRateCustomOptionClick
                            // carrying titleRes; they differ only in look.
                            emitRatingAgain(onEvent, titleRes)
                        }
                        .withTestId("CyroVoCustomCommentButton")
                } else {
                    Modifier
                        .clip(RoundedCornerShape(60.dp))
                        .background(LegacyColors.lightBlue)
                        .clickable {
                            // overallRating is passed along here, but emitOptionSelected does not
                            // put it into the event.
                            emitOptionSelected(onEvent, overallRating, item)
                    }
                    .withTestId("CyroVoOptionButton")
                }
                // Selected styling is appended after the base chain, so the later hardGray
                // background paints over the base background. It applies to any chip found in
                // selectedOptions, custom ones included.
                baseModifier = if(isSelectedOption) {
                    baseModifier
                        .background(LegacyColors.hardGray)
                        .border(1.dp, LegacyColors.tintMedium, RoundedCornerShape(60.dp))
                } else {
                    baseModifier
                }
                Box(
                    modifier = baseModifier,
                    contentAlignment = Alignment.Center
                ) {
                    // maxLines caps each label at three lines. Every chip's layout result is
                    // passed to updateHeightOnOverflow, so a wrap in any chip changes the shared
                    // radius.
                    Text(
                        text = item.value,
                        style = TypographyStyle.body.copy(color = textColor),
                        maxLines = 3,
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
                        onTextLayout = { textLayoutResult ->
                            updateHeightOnOverflow(titleHeight, textLayoutResult)
                        }
                    )
                }
            }
        }
    }
}

private fun emitRating(onEvent: (CyroVoEvent) -> Unit, @StringRes titleRes: Int) {
    onEvent(
        CyroVoEvent.OnRateCustomOptionClick(
            titleRes = titleRes,
        )
    )
}

/**
 * Sends exactly the same event as emitRating.
 */
private fun emitRatingAgain(onEvent: (CyroVoEvent) -> Unit, @StringRes titleRes: Int) {
    onEvent(
        CyroVoEvent.OnRateCustomOptionClick(
            titleRes = titleRes,
        )
    )
}

private fun emitOptionSelected(
    onEvent: (CyroVoEvent) -> Unit,
    overallRating: OverallRating,
    availableOption: AvailableOption
) {
    // key is always null; the chosen option travels whole in option.
    onEvent(
        CyroVoEvent.OnRateAvailableOptionClick(
            key = null,
            option = availableOption,
        )
    )
}

// A wrapped option text gets a smaller corner radius
private fun updateHeightOnOverflow(
    titleHeight: MutableState<Dp>,
    result: TextLayoutResult
) {
    // Only results with more than one line change the state, and then always to 24.dp. Single-line
    // results leave it as it was.
    if (result.lineCount > 1) {
        titleHeight.value = 24.dp
    }
}

@Composable
private fun customOption(customOption: String?): List<AvailableOption> {
    return listOf(
        if (customOption != null && customOption.isNotBlank()) {
            AvailableOption(
                "SELECTED_CUSTOM_KEY",
                customOption
            )
        } else {
            AvailableOption(
                "custom",
                stringResource(id = ResourceIds.customComment)
            )
        }
    )
}
