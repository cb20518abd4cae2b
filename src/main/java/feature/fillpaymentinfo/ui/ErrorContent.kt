/*
 * Shows the error state of the payment sheet: a picture, a centered title and a retry button. The
 * only output is RetryClicked sent through onEvent; the caller decides what retry reloads. It
 * emits several children with no layout of its own, so the caller's container decides how they
 * stack.
 */
package feature.fillpaymentinfo.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.DrawableResources
import resources.ResourceIds
import uikit.theme.AppTheme
import app.ui.codefield.PrimaryButton
import app.ui.codefield.SheetStyle
import androidx.compose.material.Text
import dratalio.state.DrataLioEvent

@Composable
internal fun ErrorContent(
    onEvent: (DrataLioEvent) -> Unit
) {
    Spacer(modifier = Modifier.height(64.dp))
    // The picture is decorative, so contentDescription is null and screen readers skip it.
    Image(
        painter = painterResource(DrawableResources.errorImage),
        contentDescription = null
    )
    Spacer(modifier = Modifier.height(32.dp))
    // fillMaxWidth is needed so TextAlign.Center centres across the full sheet and not just within
    // the text's own width.
    Text(
        text = stringResource(ResourceIds.errorTitle),
        modifier = Modifier.fillMaxWidth(),
        color = AppTheme.colors.text.primary,
        style = AppTheme.typography.titleLarge,
        textAlign = TextAlign.Center
    )
    Spacer(modifier = Modifier.height(64.dp))
    // The DEFAULT style is fixed here because retry is always offered.
    PrimaryButton(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp),
        text = stringResource(ResourceIds.retry),
        style = SheetStyle.DEFAULT,
        onClick = { onEvent(DrataLioEvent.RetryClicked) }
    )
    Spacer(modifier = Modifier.height(20.dp))
}
