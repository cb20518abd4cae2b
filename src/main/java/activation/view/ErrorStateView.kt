/*
 * Renders the activation failure screen from an ActivationError: a fixed icon, a title, an
 * optional subtitle, and one or two buttons placed at the bottom. Both buttons report back through
 * onEvent with ActivationEvent.OnButtonClick, carrying the button model that was tapped. The
 * caller therefore decides what each button does from that model, not from separate callbacks.
 */
package activation.view

import activation.ActivationEvent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.DrawableResources
import resources.ResourceIds
import app.ui.buttons.ButtonVariant
import app.ui.buttons.primaryButton
import app.ui.buttons.secondaryButton
import uikit.theme.withTestId
import uikit.theme.AppTheme
import ru.altavan.feature_new_start_ride.impl.presentation.entity.ActivationError

@Composable
internal fun ErrorState(
    error: ActivationError,
    onEvent: (ActivationEvent) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .withTestId("ActivationError"),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(DrawableResources.ic_activation_error),
            contentDescription = null
        )
        Spacer(modifier = Modifier.height(32.dp))
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppTheme.spaces.padding.space_4),
            text = error.title ?: stringResource(ResourceIds.activation_error_title),
            style = AppTheme.typography.title1,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The 16 dp gap above this block is unconditional, so it stays even when there is no
        // subtitleResource.
        if (error.subtitleResource != null) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppTheme.spaces.padding.space_4),
                text = stringResource(error.subtitleResource),
                style = AppTheme.typography.text.copy(color = AppTheme.colors.text.secondary),
                textAlign = TextAlign.Center
            )
        }
        // Takes whatever height the parent leaves the column, which pushes the buttons to the
        // bottom of the screen.
        Spacer(modifier = Modifier.weight(1f))
        primaryButton(
            modifier = Modifier
                .padding(horizontal = AppTheme.spaces.padding.space_2),
            text = stringResource(error.primaryButton.textResource),
            variant = ButtonVariant.DEFAULT,
            onClick = {
                onEvent(ActivationEvent.OnButtonClick(error.primaryButton))
            }
        )
        Spacer(modifier = Modifier.height(16.dp))
        // With a secondary button, 16 dp follows it and then the final 16 dp. Without one, the
        // primary button is followed by 32 dp in total.
        error.secondaryButton?.let { model ->
            secondaryButton(
                modifier = Modifier
                    .padding(horizontal = AppTheme.spaces.padding.space_2),
                text = stringResource(model.textResource),
                variant = ButtonVariant.DEFAULT,
                onClick = {
                    onEvent(ActivationEvent.OnButtonClick(model))
                }
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}
