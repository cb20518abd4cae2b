/*
 * Renders the lower part of the period-selection sheet, choosing its layout from the entry point
 * it receives. From Landing it shows the payment card row and a gradient buy button. From
 * SubscriptionManagement it shows either a canceled notice with a back button or the card row with
 * a change-period button. It holds no state, and each callback is passed only to the branch that
 * can fire it.
 */
package premium.selectperiod.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.cards.PaymentCard
import resources.ResourceIds
import app.theme.defaultGradient
import app.ui.buttons.ButtonVariant
import app.ui.buttons.primaryButton
import app.ui.buttons.SecondaryButton
import uikit.theme.AppTheme
import ui.compose.gradientButton
import uikit.theme.withTestId
import ru.altavan.base_subscriptions.api.entity.BrabeRoSelectPeriodSheetEntryPoint
import ru.altavan.base_subscriptions.api.entity.SubscriptionPeriodView

@Composable
internal fun BottomContent(
    sheetEntryPoint: BrabeRoSelectPeriodSheetEntryPoint,
    defaultCard: PaymentCard,
    view: SubscriptionPeriodView?,
    isCanceled: Boolean,
    onCardClicked: () -> Unit,
    onBuyClicked: () -> Unit,
    onChangePeriodClicked: () -> Unit,
    onBackClicked: () -> Unit
) {
    // The when is a statement, so each branch emits its composables straight into the caller's
    // layout. Only the management branch receives isCanceled, so the canceled state has no effect
    // on the landing layout.
    when (sheetEntryPoint) {
        is BrabeRoSelectPeriodSheetEntryPoint.Landing -> FromLandingBottomContent(
            defaultCard = defaultCard,
            view = view,
            onCardClicked = onCardClicked,
            onBuyClicked = onBuyClicked
        )

        is BrabeRoSelectPeriodSheetEntryPoint.SubscriptionManagement ->
            FromSubscriptionManagementBottomContent(
                isCanceled = isCanceled,
                defaultCard = defaultCard,
                view = view,
                onCardClicked = onCardClicked,
                onChangePeriodClicked = onChangePeriodClicked,
                onBackClicked = onBackClicked
            )
    }
}

@Composable
private fun FromLandingBottomContent(
    defaultCard: PaymentCard,
    view: SubscriptionPeriodView?,
    onCardClicked: () -> Unit,
    onBuyClicked: () -> Unit
) {
    // The brush is obtained during composition and passed unchanged to the buy button.
    val brush = defaultGradient()

    // Tapping the card row calls onCardClicked.
    BankCardItemView(
        cardView = defaultCard
    ) { onCardClicked() }

    // Padding comes before fillMaxWidth, so the button fills the width left after the 20dp side
    // insets. When view is null, the price argument is formatted as empty text and the button
    // still renders.
    gradientButton(
        modifier = Modifier
            .padding(top = 8.dp, bottom = 24.dp)
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .withTestId("BrabeRoSelectBottomContentButton"),
        text = stringResource(
            ResourceIds.buyWithPriceButton,
            view?.buttonBuyPriceText.orEmpty()
        ),
        onClick = { onBuyClicked() },
        gradient = brush
    )
}

@Composable
private fun FromSubscriptionManagementBottomContent(
    isCanceled: Boolean,
    defaultCard: PaymentCard,
    view: SubscriptionPeriodView?,
    onCardClicked: () -> Unit,
    onChangePeriodClicked: () -> Unit,
    onBackClicked: () -> Unit
) {
    // The theme is read once so that the text below can use both its typography and its colors.
    val theme = AppTheme
    // Both branches tag their button "BrabeRoSelectBottomContentSecondButton", so UI tests find
    // the same tag whichever state is shown.
    if (isCanceled) {
        // The canceled state shows no card row, so onCardClicked cannot fire from this layout.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(vertical = 28.dp)
                .withTestId("BrabeRoSelectBottomContentText"),
            text = stringResource(ResourceIds.subscriptionCanceledText),
            style = theme.typography.body.copy(
                color = theme.colors.text.tertiary,
                textAlign = TextAlign.Center
            )
        )

        SecondaryButton(
            modifier = Modifier
                .padding(bottom = 24.dp)
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
                .withTestId("BrabeRoSelectBottomContentSecondButton"),
            text = stringResource(ResourceIds.backButton),
            onClick = { onBackClicked() }
        )
    } else {
        // This is the same card row as the landing layout and keeps the same click behaviour.
        BankCardItemView(
            cardView = defaultCard
        ) { onCardClicked() }

        // The top inset is 4dp here against 8dp on the landing buy button, while the bottom and
        // side insets match.
        primaryButton(
            modifier = Modifier
                .padding(top = 4.dp, bottom = 24.dp)
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
                .withTestId("BrabeRoSelectBottomContentSecondButton"),
            text = stringResource(
                ResourceIds.changePeriodWithPriceButton,
                view?.buttonBuyPriceText.orEmpty()
            ),
            variant = ButtonVariant.DEFAULT,
            onClick = { onChangePeriodClicked() }
        )
    }
}
