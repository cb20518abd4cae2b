package subscription.management.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import resources.ResourceIds
import app.subscription.card.SubscriptionManagementExtensionComponent
import app.cards.PaymentCard
import management.header.SubscriptionManagementHeader
import ru.altavan.base_subscriptions.api.entity.SubscriptionFreezeStatus
import ru.altavan.feature_subscription.impl.presentation.management.entity.SubscriptionManagementView
import uikit.theme.withTestId

/**
 * Stateless screen body: all state comes in as parameters and every user action is reported
 * through the callbacks, so the caller owns all changes.
 */
@Composable
fun SubscriptionManagementContent(
    showPurchases: Boolean,
    subscriptionManagementView: SubscriptionManagementView,
    isAutoRenewalEnabled: Boolean,
    freezeDate: String,
    subscriptionFreezeStatus: SubscriptionFreezeStatus,
    defaultCardView: PaymentCard,
    contentPadding: PaddingValues,
    onSubscriptionInfoClick: () -> Unit,
    onAutoRenewalCheckChanged: (Boolean) -> Unit,
    onRetryClickListener: () -> Unit,
    onReceiptItemClicked: (subscriptionId: String) -> Unit,
    onBindCardClick: () -> Unit,
    onFrozenSwitchCheckChange: () -> Unit,
    daysLeft: Int,
    onOpenCashbackClick: () -> Unit,
    onOpenPremiumClick: () -> Unit,
    onChangePeriodClick: () -> Unit,
    isPremiumEnabled: Boolean,
    paidPeriodText: String,
) {
    // Computed once and used twice: the extension component gets the inverse as isPurchasesEmpty,
    // and it gates the history items below, so both always agree.
    val hasPurchases = subscriptionManagementView.lastPurchases.isNotEmpty()
    // Padding is applied before background, so the background fills only the area inside
    // contentPadding and the padded margin stays uncolored.
    LazyColumn(
        modifier = Modifier
            .padding(contentPadding)
            .background(
                color = colorResource(ResourceIds.contentBackground)
            ),
    ) {
        // Items are emitted in a fixed order: header, after-header content, extension controls,
        // then the optional purchase history.
        item {
            SubscriptionManagementHeader(
                modifier = Modifier.withTestId("SubscriptionManagementInfoButton"),
                status = subscriptionManagementView.status,
                subscriptionType = subscriptionManagementView.subscriptionType,
                onSubscriptionInfoClick = onSubscriptionInfoClick,
                isAutoRenewEnable = isAutoRenewalEnabled,
                freezeDate = freezeDate,
                isSubscriptionFrozen = subscriptionFreezeStatus == SubscriptionFreezeStatus.FROZEN,
                isUnfrozen = subscriptionManagementView.isSubscriptionUnfrozen,
                daysLeft = daysLeft,
                onOpenCashbackClick = onOpenCashbackClick,
                onOpenPremiumClick = onOpenPremiumClick,
            )
        }
        item {
            AfterHeaderContent()
        }
        item {
            SubscriptionManagementExtensionComponent(
                view = subscriptionManagementView,
                defaultCardView = defaultCardView,
                onAutoRenewalCheckChanged = onAutoRenewalCheckChanged,
                onRetryClickListener = onRetryClickListener,
                onBindCardClick = onBindCardClick,
                showPurchases = showPurchases,
                isPurchasesEmpty = !hasPurchases,
                subscriptionFreezeStatus = subscriptionFreezeStatus,
                onFrozenSwitchCheckChange = onFrozenSwitchCheckChange,
                onChangePeriodClick = onChangePeriodClick,
                isPremiumEnabled = isPremiumEnabled,
                paidPeriodText = paidPeriodText
            )
        }
        // The history block is added only when there are purchases, so an empty list shows no
        // "before purchases" section and no empty history item.
        if (hasPurchases) {
            item {
                BeforePurchasesContent()
            }
            item {
                PurchaseHistory(
                    lastPurchases = subscriptionManagementView.lastPurchases,
                    onItemClicked = onReceiptItemClicked,
                )
            }
        }
    }
}
