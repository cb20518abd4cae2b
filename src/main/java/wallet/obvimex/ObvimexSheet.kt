/*
 * Builds a bottom sheet showing one wallet operation: a drag handle, the operation image, the main
 * sums, a divider, and one row per info entry. These are followed by optional bonus-expiry and
 * date rows, an optional receipt action, and a help action. Clicks leave only through onEvent as
 * ReceiptEvent values: the receipt action passes the operation's receipt id, and the help action
 * sends a dismiss event. Each element carries a test id, and SystemBarsConfiguration is called
 * after the sheet's Column.
 */
package wallet.obvimex

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.datetime.DateFormatter
import app.resources2.ColorIds
import resources.ResourceIds
import app.util3.DateFormats
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.ime
import obvimex.DetailOperationInfoItem
import obvimex.DetailOperationMainInfo
import obvimex.ObvimexTextContent
import receipt.presentation.ReceiptEvent
import ru.altavan.feature_wallet.impl.presentation.wallet_screen.entity.OperationView
import uikit.theme.withTestId
import ui.compose.DefaultComponent
import ui.compose.ItemWithIconEnd
import ui.compose.SystemBarsConfiguration
import wallet.replenishment.view.DividerView

/**
 * The caller's modifier starts the chain, so anything it sets is applied before the sheet's own
 * width, insets, background and padding.
 */
@Composable
fun ObvimexView(
    modifier: Modifier = Modifier,
    operationView: OperationView,
    onEvent: (ReceiptEvent) -> Unit
) {
    val context = LocalContext.current
    // The date is formatted with the current context on each composition; a blank result hides the
    // date row further down.
    val operationDate = DateFormatter.formatDateTime(operationView.createDateTime, context)
    // Modifier order matters here. IME and status bar insets come before the rounded background,
    // so they leave space outside the colored sheet. Navigation bar padding comes after the
    // background, so that area is filled with the sheet color.
    Column(
        modifier = modifier.fillMaxWidth().windowInsetsPadding(WindowInsets.ime).statusBarsPadding().background(
                color = colorResource(ColorIds.fill),
                shape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp)
            ).navigationBarsPadding().withTestId("ObvimexSheet"),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The drag handle sits at the top with a 6 dp gap.
        DefaultComponent.BottomSheetDragger(modifier = Modifier
            .padding(top = 6.dp))
        // The operation image is a 72 dp square placed 40 dp below the dragger.
        Image(
            painter = painterResource(operationView.imageId),
            contentDescription = "",
            modifier = Modifier
                .padding(top = 40.dp)
                .size(72.dp)
                .withTestId("ObvimexOperationIcon")
        )
        // The sum color comes from the operation's sumColorId, not from the theme.
        DetailOperationMainInfo(
            detailDescription = operationView.detailDescription,
            sumFiat = operationView.sumFiat,
            sumBonuses = operationView.sumBonuses,
            colorId = operationView.sumColorId
        )
        // The divider gets 16 dp above and 12 dp below, separating the sums from the detail rows.
        DividerView(modifier = Modifier
            .padding(top = 16.dp, bottom = 12.dp))
        // Each row gets its index in the test id, so the first detail is tagged
        // ObvimexOperationDetails0, the second ObvimexOperationDetails1, and so on.
        operationView.info.forEachIndexed { index, info ->
            DetailOperationInfoItem(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp, bottom = 24.dp)
                    .withTestId("ObvimexOperationDetails$index"),
                infoItem = info
            )
        }
        // The bonus row appears only when bonusesAvailableUntil is set; its date is rendered in
        // the full day-month-year format.
        if (operationView.bonusesAvailableUntil != null) {
            ObvimexTextContent(modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, bottom = 24.dp)
                .withTestId("ObvimexOperationBonusesAvailable"),
                titleText = stringResource(ResourceIds.for_month_of_purchase_format),
                contentText = DateFormats.formatDayMonthYearFull(operationView.bonusesAvailableUntil)
            )
        }
        // isNotBlank also hides the row when formatting yields only whitespace.
        if (operationDate.isNotBlank()) {
            ObvimexTextContent(modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, bottom = 24.dp)
                .withTestId("ObvimexOperationDate"),
                titleText = stringResource(ResourceIds.operation_date),
                contentText = operationDate
            )
        }
        // The receipt action needs a non-null, non-blank newReceiptId, and its click sends that id
        // in OnReceiptClicked.
        if (!operationView.newReceiptId.isNullOrBlank()) {
            ItemWithIconEnd(
                modifier = Modifier.padding(start = 20.dp, end = 20.dp),
                text = stringResource(ResourceIds.get_receipt),
                color = colorResource(ColorIds.iconTint),
                size = 12.dp,
                testId = "ObvimexOperationReceiptButton"
            ) { onEvent(ReceiptEvent.OnReceiptClicked(operationView.newReceiptId)) }
        }
        // The help action is always shown and emits OnDismissClicked; its 35 dp bottom padding
        // closes the sheet's content.
        ItemWithIconEnd(
            modifier = Modifier.padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 35.dp),
            text = stringResource(ResourceIds.for_help),
            color = colorResource(ColorIds.iconTint),
            size = 12.dp,
            testId = "ObvimexOperationHelpButton"
        ) { onEvent(ReceiptEvent.OnDismissClicked) }
    }
    // This sits outside the Column, so it is not part of the sheet layout and runs on every
    // composition of this view.
    SystemBarsConfiguration()
}
