/*
 * Draws a centered modal card with a spinning indicator in a circle, a title, a message and one
 * button that calls onDismiss. It holds no state; the text comes from string resources and the
 * colors and type styles from AppTheme.
 */
package selrono

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.buttons.ButtonVariant
import app.ui.buttons.SecondaryButton
import resources.ResourceIds
import uikit.theme.AppTheme

@Composable
fun SelroNoContent(
    onDismiss: () -> Unit,
) {
    // The background comes after the padding, so the 20 dp horizontal inset stays outside the
    // modal color and the card looks narrower than its parent.
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp).background(
            color = AppTheme.colors.surfaces.modal,
        ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        content = {
            Box(
                modifier = Modifier.padding(top = 32.dp).size(64.dp)
                    .background(AppTheme.colors.surfaces.secondary, CircleShape),
                contentAlignment = Alignment.Center,
                content = {
                    CircularProgressIndicator(
                        color = AppTheme.colors.positive.primary,
                        strokeWidth = 5.dp,
                    )
                },
            )
            Spacer(modifier = Modifier.height(32.dp))
            Text(
                text = stringResource(ResourceIds.StringResources.selroNoTitle),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.headline,
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(ResourceIds.StringResources.selroNoMessage),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body,
            )
            Spacer(modifier = Modifier.height(16.dp))
            SecondaryButton(
                modifier = Modifier.padding(vertical = 16.dp).fillMaxWidth(),
                text = stringResource(ResourceIds.StringResources.selroNoButton),
                variant = ButtonVariant.DEFAULT,
                onClick = onDismiss,
            )
        },
    )
}
