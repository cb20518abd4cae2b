/*
 * Builds the whole typography screen: a header with title, back arrow and size chips, then a
 * preview of the typography picked by the selected chip. Back and chip taps become TypographyEvent
 * values sent to onEvent, and the view only reads chips and selectedChip from state.
 */
package debugmenu.design

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import resources.ResourceIds
import app.theme2.LegacyColors
import androidx.compose.foundation.layout.systemBarsPadding
import typography.TypographyUtils
import typography2.TypographyEvent
import typography2.TypographyState
import ui.designsystem.DesignSystemView

@Composable
fun TypographyView(modifier: Modifier = Modifier, state: TypographyState, onEvent: (TypographyEvent) -> Unit) {
    // The background comes before systemBarsPadding, so it fills behind the system bars while the
    // content stays clear of them.
    Column(
        modifier = modifier
            .background(color = LegacyColors.onPrimary)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // currentChipIndex takes selectedChip, the same value the when below matches against
        // DisplaySize values; the chip callback's argument goes on as sizeTitle.
        DesignSystemView(
            screenTitle = stringResource(ResourceIds.typography_screen_title),
            chipNames = state.chips,
            currentChipIndex = state.selectedChip,
            onBackArrowClick = { onEvent(TypographyEvent.OnBackClicked) },
            onChipSelect = { onEvent(TypographyEvent.OnChipClicked(sizeTitle = it)) }
        )
        Spacer(modifier = Modifier.height(32.dp))
        // Preview the typography that belongs to the selected display size
        when (state.selectedChip) {
            // DEVICE shows the surrounding MaterialTheme typography, while the other sizes build
            // one through TypographyUtils; a selectedChip matching no branch leaves only the
            // header and spacer.
            DisplaySize.DEVICE.value -> {
                TypographyUi(
                    typography = MaterialTheme.typography
                )
            }

            DisplaySize.LARGE.value -> {
                TypographyUi(
                    typography = TypographyUtils.getTypography(Large)
                )
            }

            DisplaySize.MEDIUM.value -> {
                TypographyUi(
                    typography = TypographyUtils.getTypography(Medium)
                )
            }

            DisplaySize.SMALL.value -> {
                TypographyUi(
                    typography = TypographyUtils.getTypography(Small)
                )
            }

            DisplaySize.XSMALL.value -> {
                TypographyUi(
                    typography = TypographyUtils.getTypography(XSmall)
                )
            }
        }
    }
}
