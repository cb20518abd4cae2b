/*
 * Renders a subscription's receipt history from a nullable SubscriptionView: a toolbar with a
 * cross action, a scrolling list of past purchases, and a close button below the list. Each
 * purchase becomes a ReceiptsItem whose date, card caption, price and icon are built here. The
 * card caption comes from receiptCardText and the icon from cardTypeLabelRes. Taps are not handled
 * locally but passed on to the three callbacks the caller supplies.
 */
package feature.subscription.receipts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.DrawableResources
import resources.ResourceIds
import app.util3.DateFormats
import androidx.compose.foundation.layout.navigationBarsPadding
import uikit.theme.AppTheme
import app.ui.buttons.primaryButton
import ru.altavan.data_subscription.api.entity.response.UserSubscriptionsResponse.Subscription.CardType
import ru.altavan.feature_subscription.mts_premium.impl.management.subscription_receipt.presentation.entity.SubscriptionView

@Composable
fun SubscriptionReceiptsContent(
    onCrossClick: () -> Unit,
    onCloseButtonClick: () -> Unit,
    onReceiptItemClicked: (newReceiptId: String?) -> Unit,
    view: SubscriptionView?
) {
    // navigationBarsPadding keeps the close button above the system navigation bar, and the
    // Scaffold's contentPadding, applied to the Column below, stops the list from sliding under
    // the toolbar.
    Scaffold(
        modifier = Modifier.navigationBarsPadding(),
        topBar = { SubscriptionManagementToolbar(onCrossClick = onCrossClick) }
    ) { contentPadding ->
        Column(
            modifier = Modifier
                .padding(paddingValues = contentPadding)
                .fillMaxSize()
                .background(AppTheme.current.colors.background.primary),
        ) {
            // weight(1f) gives the list only the height left after the spacer and button, so a
            // long receipt history scrolls while the close button stays on screen.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(weight = 1f)
                    .background(
                        color = AppTheme.current.colors.background.primary,
                        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                    )
                    .padding(horizontal = 20.dp),
            ) {
                // The first item's content is a lambda held in ReceiptsContentSingletons, so it
                // always renders above the receipt rows, even when there are no purchases.
                item(content = ReceiptsContentSingletons.receiptsContentLambda)
                //Список чеков
                val lastPurchases = view?.lastPurchases.orEmpty()
                // A null view yields an empty list via orEmpty, leaving only the header item;
                // every row is preceded by a spacer with 10 dp of top padding.
                items(
                    items = lastPurchases,
                    contentType = { null },
                ) { item ->
                    Spacer(modifier = Modifier.padding(top = 10.dp))

                    // A missing date or amount becomes an empty string rather than hiding the row,
                    // and the click hands newReceiptId to the caller as is, so it may be null.
                    ReceiptsItem(
                        date = item.date?.let { DateFormats.formatDayMonth(date = it) } ?: "",
                        card = receiptCardText(
                            cardType = item.cardType,
                            lastCardNumbers = item.lastCardNumbers.orEmpty()
                        ),
                        price = item.amount?.getFormatted() ?: "",
                        onClick = { onReceiptItemClicked(item.newReceiptId) },
                        enabled = item.newReceiptId.isNullOrEmpty(),
                        iconId = cardTypeLabelRes(cardType = item.cardType)
                    )
                }
            }
            Spacer(modifier = Modifier.height(height = 16.dp))
            primaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp, bottom = 16.dp),
                text = stringResource(id = ResourceIds.closeButtonText),
                onClick = { onCloseButtonClick() }
            )
        }
    }
}

/**
 * Unlike receiptCardText, this uses an else branch, so a null type or any constant not listed
 * falls back to the default card icon.
 */
private fun cardTypeLabelRes(cardType: CardType?): Int = when (cardType) {
    CardType.MIR -> DrawableResources.icCardMir
    CardType.MASTERCARD -> DrawableResources.icCardMastercard
    CardType.VISA -> DrawableResources.icCardVisa
    CardType.SBERPAY -> DrawableResources.icSberPay
    CardType.HUMO -> DrawableResources.icCardHumo
    CardType.UZCARD -> DrawableResources.icCardUzcard
    CardType.TINKOFFPAY -> DrawableResources.icTinkoffPay
    else -> DrawableResources.icCardDefault
}

/**
 * The when has no else branch, so it must cover every CardType constant plus null; adding a
 * constant to CardType stops compilation here until it gets a caption.
 */
@Composable
private fun receiptCardText(cardType: CardType?, lastCardNumbers: String): String = when (cardType) {
    // Each known type passes lastCardNumbers as the format argument of its own caption resource;
    // the caller has already turned null digits into an empty string.
    CardType.MIR -> stringResource(id = ResourceIds.receiptCardMir, lastCardNumbers)
    CardType.MASTERCARD -> stringResource(id = ResourceIds.receiptCardMastercard, lastCardNumbers)
    CardType.VISA -> stringResource(id = ResourceIds.receiptCardVisa, lastCardNumbers)
    CardType.SBERPAY -> stringResource(id = ResourceIds.receiptSberPay, lastCardNumbers)
    CardType.HUMO -> stringResource(id = ResourceIds.receiptCardHumo, lastCardNumbers)
    CardType.UZCARD -> stringResource(id = ResourceIds.receiptCardUzcard, lastCardNumbers)
    CardType.TINKOFFPAY -> stringResource(id = ResourceIds.receiptTinkoffPay, lastCardNumbers)
    // For a null type no format argument is used: the default caption is joined to the digits with
    // a bullet, so digits "1234" give the default text followed by " • 1234".
    null -> stringResource(id = ResourceIds.receiptCardDefault) + " • " + lastCardNumbers
}
