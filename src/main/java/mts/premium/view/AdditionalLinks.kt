package mts.premium.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import resources.ResourceIds

/** The receipts row of the subscription screen's footer. */
@Composable
internal fun showReceiptsButton(onClick: () -> Unit) {
    DefaultAdditionalItem(text = stringResource(ResourceIds.receipts_title), onClicked = onClick)
}

/** The two rules rows of the footer: the subscription's rules, then the cashback rules. */
@Composable
internal fun showRulesLinks(
    onShowSubscriptionRules: () -> Unit,
    onShowCashbackRules: () -> Unit,
) {
    DefaultAdditionalItem(text = stringResource(ResourceIds.legals_premium_link), onClicked = onShowSubscriptionRules)
    DefaultAdditionalItem(text = stringResource(ResourceIds.legals_cashback_link), onClicked = onShowCashbackRules)
}
