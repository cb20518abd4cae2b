/*
 * Renders a wide dialog that shows the given phone number, a description line and two buttons. The
 * accept button runs onAccept in the style the caller passes in. The change button, a back press
 * and an outside tap all run onDismiss. The dialog holds no state, so the caller decides when it
 * is shown and how the accept button looks.
 */
package auth.enterphone.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.theme2.LegacyColors
import app.ui.codefield.PrimaryButton
import app.ui.codefield.SecondaryButton
import app.ui.codefield.SheetStyle
import resources.ResourceIds
import typography.TypographyStyle
import uikit.theme.withTestId

@Composable
fun PhoneConfirmDialog(
    number: String,
    acceptButtonState: SheetStyle,
    onAccept: () -> Unit,
    onDismiss: () -> Unit,
) {
    // usePlatformDefaultWidth = false removes the platform's default dialog width limit, so the
    // column's fillMaxWidth can span the window.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        // Modifier order matters here. The first 16.dp horizontal padding comes before the
        // background, so it stays a transparent margin, and the later padding sits inside the
        // rounded gray card. On a 360.dp window, for example, the card is 328.dp wide and its
        // content 296.dp.
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(color = LegacyColors.Gray100, shape = RoundedCornerShape(20.dp))
            .padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 16.dp)
            .withTestId("PhoneConfirmAlert"),
            horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = number,
                textAlign = TextAlign.Center,
                style = TypographyStyle.title3
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The body style is copied with only its color changed to Gray600, so its size and
            // weight stay those of TypographyStyle.body.
            Text(
                text = stringResource(id = ResourceIds.phone_confirm_description),
                textAlign = TextAlign.Center,
                style = TypographyStyle.body.let { it.copy(color = LegacyColors.Gray600) },
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Only the accept button takes its style from acceptButtonState. The change button
            // below is fixed at SheetStyle.DEFAULT.
            PrimaryButton(text = stringResource(id = ResourceIds.phone_confirm_accept), style = acceptButtonState,
                onClick = onAccept,
                modifier = Modifier.withTestId("PhoneConfirmAlertCorrect"))
            Spacer(modifier = Modifier.height(8.dp))
            // Choosing to change the number calls onDismiss, the same callback used for dismiss
            // requests, so the caller cannot tell the two apart.
            SecondaryButton(text = stringResource(id = ResourceIds.phone_confirm_change), style = SheetStyle.DEFAULT,
                onClick = onDismiss,
                modifier = Modifier.withTestId("PhoneConfirmationAlertChangeButton"))
        }
    }
}
