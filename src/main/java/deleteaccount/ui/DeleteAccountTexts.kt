package deleteaccount.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import ui.compose.bodyStyle
import ui.compose.captionStyle
import ui.compose.defaultButton
import uikit.theme.withTestId

/** The sheet's main button: the label's text, disabled until the code is complete. */
@Composable
fun MainButton(label: Int, enabled: Boolean, onClick: () -> Unit) {
    defaultButton(
        modifier = Modifier.fillMaxWidth().withTestId("DeleteAccountDeleteButton"),
        enabled = enabled,
        text = stringResource(label),
        onClick = onClick,
    )
}

/** The error text above the code boxes, centred. */
@Composable
fun textItemStyle4(text: String) {
    Text(text = text, style = bodyStyle(), textAlign = TextAlign.Center)
}

/** The description text under the button, centred. */
@Composable
fun textItemStyle5(text: String) {
    Text(text = text, style = captionStyle(), textAlign = TextAlign.Center)
}
