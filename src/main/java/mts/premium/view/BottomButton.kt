/*
 * Shows exactly one of two buttons: a primary renew button when isRenewAvailable is true,
 * otherwise a secondary cancel button.
 */
package mts.premium.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import resources.ResourceIds
import app.ui.buttons.ButtonVariant
import app.ui.buttons.primaryButton
import app.ui.buttons.SecondaryButton
import uikit.theme.withTestId

@Composable
fun BottomButton(
    isRenewAvailable: Boolean,
    onRenewBottomButtonClicked: () -> Unit,
    onCancelClicked: () -> Unit
) {
    if (isRenewAvailable) {
        primaryButton(
            modifier = Modifier
                .withTestId("MtsSubscriptionBottomButton"),
            text = stringResource(ResourceIds.renewButtonText),
            variant = ButtonVariant.DEFAULT,
            onClick = { onRenewBottomButtonClicked() }
        )
    } else {
        // Unlike the renew branch, this button has no test id modifier.
        SecondaryButton(
            text = stringResource(ResourceIds.cancelButtonText),
            onClick = { onCancelClicked() }
        )
    }
}
