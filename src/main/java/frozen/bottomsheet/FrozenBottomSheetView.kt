/*
 * Draws the sheet's stateless content as a centered column: drag handle, image, title,
 * description, divider and two full-width buttons. It holds no state, and each button only reports
 * a RenewalDialogEvent through onEvent, leaving the outcome to the caller.
 */
package frozen.bottomsheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.renewal.RenewalDialogEvent
import app.resources.ColorResources
import app.resources.DrawableResources
import app.resources.StringResources
import uikit.theme.AppTheme
import ui.compose.bottomSheetDragger
import ui.compose.defaultButton
import ui.compose.contentDivider

@Composable
fun FrozenBottomSheetView(
    modifier: Modifier = Modifier,
    onEvent: (RenewalDialogEvent) -> Unit,
) {
    // statusBarsPadding precedes background, so the rounded background starts below the status bar
    // inset. navigationBarsPadding follows it, so the background extends under the navigation bar
    // while the content stays above it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .background(
                colorResource(id = ColorResources.idSectionBackgroundBottomSheet),
                RoundedCornerShape(
                    topStart = 24.dp,
                    topEnd = 24.dp,
                ),
            )
            .navigationBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        bottomSheetDragger(
            modifier = Modifier.padding(top = 6.dp),
        )

        // With contentDescription set to null, accessibility services treat the image as
        // decorative.
        Image(
            painter = painterResource(id = DrawableResources.frozenSheetImage),
            contentDescription = null,
            modifier = Modifier.padding(top = 32.dp, bottom = 20.dp),
        )

        Text(
            text = stringResource(id = StringResources.frozenSheetTitle),
            style = AppTheme.typography.headlineMedium,
        )

        // Centered text with 20 dp side insets, so a long description wraps inside the sheet
        // margins.
        Text(
            text = stringResource(id = StringResources.frozenSheetDescription),
            modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.bodyMedium,
        )

        contentDivider(
            modifier = Modifier.padding(top = 24.dp, bottom = 20.dp),
        )

        // The click is forwarded unchanged to onEvent; the sheet closes only when the view model
        // emits FinishProceedingResult.
        defaultButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            text = stringResource(id = StringResources.frozenSheetPositiveButton),
            onClick = { onEvent(RenewalDialogEvent.OnPositiveButtonClick) },
        )

        // Secondary action using the secondary button colors; its 8 dp bottom padding leaves space
        // between the last button and the sheet's lower edge.
        defaultButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 8.dp),
            text = stringResource(id = StringResources.frozenSheetNegativeButton),
            textColor = ColorResources.secondaryButtonText,
            backgroundColor = ColorResources.secondaryButtonBackground,
            onClick = { onEvent(RenewalDialogEvent.OnNegativeButtonClick) },
        )
    }
}
