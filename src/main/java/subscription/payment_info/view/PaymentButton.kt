/*
 * Shows one payment button, unless auto pay is on and a card is bound. Its tap either renews or
 * starts card binding, depending on isCardBound.
 */
package subscription.payment_info.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.buttons.ButtonVariant
import app.ui.buttons.primaryButton
import resources.ResourceIds
import uikit.theme.withTestId

@Composable
public fun PaymentButton(
    isAutoPayEnabled: Boolean,
    isCardBound: Boolean,
    onRenewClicked: () -> Unit,
    onBindCardClicked: () -> Unit,
) {
    // Example: with isCardBound false, a tap goes to onBindCardClicked, and the button shows even
    // if auto pay is enabled. With a bound card, it shows only when auto pay is off and calls
    // onRenewClicked. The label is the same in both cases.
    val onClick = if (isCardBound) onRenewClicked else onBindCardClicked
    // No button when auto pay is on and a card is bound
    if (!isAutoPayEnabled || !isCardBound) {
        primaryButton(
            Modifier
                .padding(top = 8.dp)
                .fillMaxWidth()
                .withTestId("MtsSubscriptionPaymentButton"),
            stringResource(ResourceIds.paymentButton),
            ButtonVariant.DEFAULT,
            onClick,
        )
    }
}
