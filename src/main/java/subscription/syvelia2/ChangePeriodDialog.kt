/*
 * Shows a notice about changing the subscription period, drawn over the whole screen rather than
 * in a separate dialog window. A full-size Box holds a dimming layer and a centred card with a
 * title, a centred message and one primary button. Taps outside the card and taps on the button
 * both call onDismiss. Nothing here hides the dialog, so the caller must drop it from composition
 * in onDismiss.
 */
package subscription.syvelia2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.IdResources
import resources.ResourceIds
import uikit.theme.AppTheme
import ui.compose.DefaultComponent

@Composable
fun ChangePeriodDialog(
    onDismiss: () -> Unit,
) {

    // The outer Box fills the screen and is clickable, so any tap that no child consumes dismisses
    // the dialog.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(onClick = onDismiss),
        contentAlignment = Alignment.Center
    ) {
        // This layer is declared before the Column, so it is drawn behind the card. It uses
        // textPrimary at 45% alpha as the dimming scrim and has no click handler of its own.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .alpha(0.45f)
                .background(colorResource(IdResources.textPrimary))
        )
        // The horizontal padding comes before clickable and background, so the 15dp margin on each
        // side lies outside the card. Taps in that margin still fall through to dismiss.
        Column(
            Modifier
                .padding(horizontal = 15.dp)
                .wrapContentSize()
                // consumes taps on the card so they do not reach the dismissing background
                .clickable(onClick = {})
                .background(colorResource(IdResources.dialogBackground), RoundedCornerShape(16.dp)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(ResourceIds.changePeriodTitle),
                modifier = Modifier.padding(start = 16.dp, end=16.dp, top = 32.dp,),
                color = colorResource(IdResources.textPrimary),
                style = AppTheme.typography.title,
            )

            Text(
                text = stringResource(ResourceIds.changePeriodMessage),
                modifier = Modifier.padding(start = 16.dp, end=16.dp, top = 16.dp, ),
                color = colorResource(IdResources.textSecondary),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body,
            )

            // The confirm button only dismisses, the same as a tap outside the card.
            DefaultComponent.primaryButton(
                Modifier.fillMaxWidth()
                    .padding(start = 16.dp, end=16.dp, top=32.dp, bottom=16.dp)
                    .height(56.dp),
                text = stringResource(ResourceIds.changePeriodConfirm),
                onClick = onDismiss)
        }
    }
}
