/*
 * Draws a full-screen overlay holding a rounded card with a title, body text and one button. The
 * outer Box is clickable across the whole screen and calls onDismiss, so a tap outside the card
 * closes it. The card's own empty click handler consumes taps that land on it so they don't reach
 * the Box. The button also calls onDismiss, so this dialog can only report dismissal.
 */
package premium.selectperiod.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import resources.ResourceIds
import uikit.theme.AppTheme
import ui.compose.DefaultComponent.urentButton
import uikit.theme.withTestId

@Composable
fun ChangePeriodDialog(
    onDismiss: () -> Unit
) {
    val theme = AppTheme
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(onClick = onDismiss)
    ) {
        // The Spacer fills the Box, and the Column is then placed over it at the Box's default
        // top-start alignment.
        Spacer(modifier = Modifier.fillMaxSize())
        Column(
            modifier = Modifier
                .padding(horizontal = 15.dp)
                .wrapContentHeight()
                .clickable(onClick = {})
                .background(
                    color = theme.colors.background.surface,
                    shape = RoundedCornerShape(16.dp)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                modifier = Modifier
                    .padding(start = 16.dp, top = 32.dp, end = 16.dp)
                    .withTestId("BrabeRoChangePeriodDialogText"),
                text = stringResource(ResourceIds.changePeriodDialogTitle),
                color = theme.colors.text.primary,
                style = theme.typography.title
            )
            Text(
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                    .withTestId("BrabeRoChangePeriodDialogSecondText"),
                text = stringResource(ResourceIds.changePeriodDialogText),
                color = theme.colors.text.secondary,
                textAlign = TextAlign.Center,
                style = theme.typography.body
            )
            // Height is applied after the padding, so the button itself is 56dp tall inside a slot
            // of 32 + 56 + 16 = 104dp.
            urentButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 16.dp)
                    .height(56.dp)
                    .withTestId(tag = "BrabeRoChangePeriodDialogButton"),
                text = stringResource(ResourceIds.changePeriodDialogButton),
                onClick = onDismiss
            )
        }
    }
}
