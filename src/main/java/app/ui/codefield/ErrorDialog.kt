/*
 * Shows a full-width modal error dialog: an error icon, a centred message and one button, stacked
 * top-down on a rounded grey card. A dismiss request from outside the card and a press of the
 * button both call the same onDismiss, so the caller decides visibility and should stop composing
 * the dialog in that callback.
 */
package app.ui.codefield

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.theme2.LegacyColors
import icons.IconIds
import typography.TypographyStyle
import uikit.theme.withTestId

@Composable
fun ErrorDialog(errorText: String, buttonText: String, onDismiss: () -> Unit) {
    // Turning off the platform default width lets the card span the window, less the 16dp outer
    // padding, instead of the platform's narrower dialog width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // Modifier order matters here: the first padding insets the card from the screen edges,
        // background then paints the rounded card, and the second padding insets the content
        // inside it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .background(LegacyColors.hardGray(), RoundedCornerShape(20.dp))
                .padding(
                    start = 16.dp,
                    top = 32.dp,
                    end = 16.dp,
                    bottom = 16.dp
                )
            ,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // With a null contentDescription, accessibility services skip the icon and read only
            // the message text.
            Image(
                painter = painterResource(IconIds.errorIcon),
                contentDescription = null,
                modifier = Modifier.size(48.dp)
            )
            // The 16dp gap below the icon and the 32dp gap above the button add to the card's own
            // 32dp top and 16dp bottom padding.
            Spacer(Modifier.height(16.dp))
            Text(
                text = errorText,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = TypographyStyle.bodyText()
            )
            Spacer(Modifier.height(32.dp))
            // The test id is a fixed string, so it is the same wherever this dialog is shown.
            PrimaryButton(
                modifier = Modifier.fillMaxWidth().withTestId("PowerbankTariffErrorDialogButton"),
                text = buttonText,
                style = SheetStyle.DEFAULT,
                onClick = onDismiss
            )
        }
    }
}
