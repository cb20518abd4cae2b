package app.subscription2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import subscription.management.content.SubscriptionManagementContent
import kotlin.jvm.functions.Function3
import subscription.management.view.SubscriptionManagementLoading

/**
 * Слушатель контента, обрабатывающего состояния экрана
 */
@Suppress("MagicNumber")
internal class ManagementContentLambda(
    private val state: SubscriptionManagementState,
    private val viewModel: SubscriptionManagementViewModel
) : Function3<PaddingValues, Composer, Int, Unit> {
    /**
     * Compose calls this with the screen's padding and a bit mask that says which arguments are
     * already known to be stable or changed; the body must keep the composer's group and trace
     * calls balanced on every path.
     */
    override fun invoke(it: PaddingValues, composer: Composer, changed1: Int) {
        var changed = changed1
        // The low two bits hold the padding's state. A zero there means the caller did not know,
        // so the padding is compared here: 0x4 marks it changed and 0x2 marks it the same.
        if (changed and 0x6 == 0) {
            changed = changed or if (composer.changed(it)) 0x4 else 0x2
        }
        // Masking with 0x13 gives 0x12 only when the padding is unchanged and the force bit is
        // clear. If the composer can skip, the whole body is skipped and the previous output is
        // kept.
        if (changed and 0x13 == 0x12 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1012054840,
                    changed,
                    -0x1,
                    "ru.altavan.feature_subscription.impl.presentation.management.screens.SubscriptionManagementScreen.<anonymous>.<anonymous> (SubscriptionManagementScreen.kt:78)"
                )
            }

            // While the screen is loading only the loading view is drawn, and none of the
            // callbacks below are remembered.
            if (state.isLoading) {
                composer.startReplaceableGroup(-1835077919)
                // Only the padding's two bits are passed on, because the loading view takes just
                // that one argument.
                SubscriptionManagementLoading(paddingValues = it, composer = composer, changed and 0x0e)
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(-1834915603)
                val isRenewal = state.isRenewal
                val subData = state.subscription
                // When there is no subscription, the open group and the trace are closed before
                // the early return, so the start and end calls stay paired and the composition
                // stays consistent.
                if (subData == null) {
                    composer.endReplaceableGroup()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                    return
                }

                val showSubscriptionFreezeBanner = state.shouldShowSubscriptionFreezeBanner
                val freezeDate = state.freezeDate

                val freezeStatus = state.subscriptionFreezeStatus
                val storedCard = state.cardView
                val isAutoRenewalEnabled = state.isChangePeriodEnabled
                val periodText = state.paidPeriodText
                val userCashbackBalance = state.cashbackBalance

                // Each callback is cached in the composition and rebuilt only when its keys change
                composer.startReplaceableGroup(-1167548614)
                // This callback reads state.subscription as well, so it is also rebuilt when the
                // state instance changes. The other callbacks depend only on the view model.
                val openPurchaseChanged = composer.changedInstance(viewModel) or composer.changedInstance(state)
                var openPurchaseCached = composer.rememberedValue()
                // Composer.Empty means nothing has been stored at this slot yet. This happens on
                // the first composition, or after the group has moved.
                if (openPurchaseChanged || openPurchaseCached === Composer.Empty) {
                    openPurchaseCached = {
                        sendOpenPurchase(viewModel, state)
                    }
                    composer.updateRememberedValue(openPurchaseCached)
                }
                @Suppress("UNCHECKED_CAST")
                val subscriptionScreenData = openPurchaseCached as () -> Unit
                composer.endReplaceableGroup()

                composer.startReplaceableGroup(-1167539575)
                val autoRenewalChanged = composer.changedInstance(viewModel)
                var autoRenewalCached = composer.rememberedValue()
                if (autoRenewalChanged || autoRenewalCached === Composer.Empty) {
                    autoRenewalCached = { newState: Boolean ->
                        sendAutoRenewalToggle(
                            viewModel,
                            newState
                        )
                    }
                    composer.updateRememberedValue(autoRenewalCached)
                }
                @Suppress("UNCHECKED_CAST")
                val changeAutoRenewalState = autoRenewalCached as (Boolean) -> Unit
                composer.endReplaceableGroup()

                composer.startReplaceableGroup(-1167528434)
                val fetchPaidPeriodChanged = composer.changedInstance(viewModel)
                var fetchPaidPeriodCached = composer.rememberedValue()
                if (fetchPaidPeriodChanged || fetchPaidPeriodCached === Composer.Empty) {
                    fetchPaidPeriodCached = {
                        sendFetchPaidPeriod(viewModel)
                    }
                    composer.updateRememberedValue(fetchPaidPeriodCached)
                }
                @Suppress("UNCHECKED_CAST")
                val fetchPaidPremiumPeriod = fetchPaidPeriodCached as () -> Unit
                composer.endReplaceableGroup()

                composer.startReplaceableGroup(-1167522928)
                val errorToastChanged = composer.changedInstance(viewModel)
                var errorToastCached = composer.rememberedValue()
                if (errorToastChanged || errorToastCached === Composer.Empty) {
                    errorToastCached = { message: String ->
                        sendErrorToast(viewModel, message)
                    }
                    composer.updateRememberedValue(errorToastCached)
                }
                @Suppress("UNCHECKED_CAST")
                val showErrorToast = errorToastCached as (String) -> Unit
                composer.endReplaceableGroup()

                composer.startReplaceableGroup(-1167512721)
                val acceptRenewalChanged = composer.changedInstance(viewModel)
                var acceptRenewalCached = composer.rememberedValue()
                if (acceptRenewalChanged || acceptRenewalCached === Composer.Empty) {
                    acceptRenewalCached = {
                        sendAcceptRenewal(viewModel)
                    }
                    composer.updateRememberedValue(acceptRenewalCached)
                }
                @Suppress("UNCHECKED_CAST")
                val onAcceptRenewal = acceptRenewalCached as () -> Unit
                composer.endReplaceableGroup()

                composer.startReplaceableGroup(-1167507175)
                val changePeriodChanged = composer.changedInstance(viewModel)
                var changePeriodCached = composer.rememberedValue()
                if (changePeriodChanged || changePeriodCached === Composer.Empty) {
                    changePeriodCached = {
                        sendChangePeriod(viewModel)
                    }
                    composer.updateRememberedValue(changePeriodCached)
                }
                @Suppress("UNCHECKED_CAST")
                val changePeriod = changePeriodCached as () -> Unit
                composer.endReplaceableGroup()

                composer.startReplaceableGroup(-1167493963)
                val sheetWebViewChanged = composer.changedInstance(viewModel)
                var sheetWebViewCached = composer.rememberedValue()
                if (sheetWebViewChanged || sheetWebViewCached === Composer.Empty) {
                    sheetWebViewCached = {
                        sendSheetWebView(viewModel)
                    }
                    composer.updateRememberedValue(sheetWebViewCached)
                }
                @Suppress("UNCHECKED_CAST")
                val showSheetWebView = sheetWebViewCached as () -> Unit
                composer.endReplaceableGroup()

                composer.startReplaceableGroup(-1167499468)
                val frozenSheetChanged = composer.changedInstance(viewModel)
                var frozenSheetCached = composer.rememberedValue()
                if (frozenSheetChanged || frozenSheetCached === Composer.Empty) {
                    frozenSheetCached = {
                        sendFrozenSheet(viewModel)
                    }
                    composer.updateRememberedValue(frozenSheetCached)
                }
                @Suppress("UNCHECKED_CAST")
                val showFrozenSheet = frozenSheetCached as () -> Unit
                composer.endReplaceableGroup()

                composer.startReplaceableGroup(-1167488427)
                val cardSelectSheetChanged = composer.changedInstance(viewModel)
                var cardSelectSheetCached = composer.rememberedValue()
                if (cardSelectSheetChanged || cardSelectSheetCached === Composer.Empty) {
                    cardSelectSheetCached = {
                        sendCardSelectSheet(viewModel)
                    }
                    composer.updateRememberedValue(cardSelectSheetCached)
                }
                @Suppress("UNCHECKED_CAST")
                val showCardSelectSheet = cardSelectSheetCached as () -> Unit
                composer.endReplaceableGroup()

                // Every callback passed here keeps its identity between recompositions unless its
                // keys change, so the content can skip when it receives the same instances.
                SubscriptionManagementContent(
                    isRenewal = isRenewal,
                    subData = subData,
                    showSubscriptionFreezeBanner = showSubscriptionFreezeBanner,
                    freezeDate = freezeDate,
                    freezeStatus = freezeStatus,
                    storedCard = storedCard,
                    paddingValues = it,
                    subscriptionScreenData = subscriptionScreenData,
                    changeAutoRenewalState = changeAutoRenewalState,
                    fetchPaidPremiumPeriod = fetchPaidPremiumPeriod,
                    showErrorToast = showErrorToast,
                    onAcceptRenewal = onAcceptRenewal,
                    changePeriod = changePeriod,
                    userCashbackBalance = userCashbackBalance,
                    showSheetWebView = showSheetWebView,
                    showFrozenBottomSheet = showFrozenSheet,
                    showCardSelectSheet = showCardSelectSheet,
                    isChangePeriodEnabled = isAutoRenewalEnabled,
                    periodText = periodText,
                    composer = composer,
                    changed = 0x380000 and (changed shl 18),
                    changed1 = 0x0
                )
                composer.endReplaceableGroup()
            }

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    private fun sendAutoRenewalToggle(viewModel: SubscriptionManagementViewModel, newState: Boolean) {
        viewModel.onEvent(SubscriptionAction.OnAutoRenewalCheckChanged(newState))
    }

    private fun sendOpenPurchase(
        viewModel: SubscriptionManagementViewModel,
        state: SubscriptionManagementState
    ) {
        // The !! holds only because the lambda is created after the null check above. Once
        // remembered, though, it reads the state it was built with.
        viewModel.onEvent(SubscriptionAction.OnSubscriptionInfoClick(state.subscription!!.subscriptionType))
    }

    private fun sendFetchPaidPeriod(
        viewModel: SubscriptionManagementViewModel
    ) {
        // Fetching the paid period is sent as a retry event.
        viewModel.onEvent(SubscriptionAction.OnRetryClicked)
    }

    private fun sendErrorToast(
        viewModel: SubscriptionManagementViewModel,
        toastError: String
    ) {
        // The error text is sent as a receipt-item event. The callback name does not match the
        // action it produces.
        viewModel.onEvent(SubscriptionAction.OnReceiptItemClicked(toastError))
    }

    private fun sendAcceptRenewal(
        viewModel: SubscriptionManagementViewModel,
    ) {
        // Accepting the renewal is sent as the frozen-switch event.
        viewModel.onEvent(SubscriptionAction.OnFrozenSwitchCheckChange)
    }

    private fun sendChangePeriod(
        viewModel: SubscriptionManagementViewModel
    ) {
        viewModel.onEvent(SubscriptionAction.OnChangePeriodClicked)
    }

    private fun sendSheetWebView(
        viewModel: SubscriptionManagementViewModel,
    ) {
        // Opening the sheet web view is sent as the cashback click.
        viewModel.onEvent(SubscriptionAction.OnOpenCashbackClicked)
    }

    private fun sendFrozenSheet(
        viewModel: SubscriptionManagementViewModel
    ) {
        // Opening the frozen sheet is sent as the premium click.
        viewModel.onEvent(SubscriptionAction.OnOpenPremiumClicked)
    }

    private fun sendCardSelectSheet(
        viewModel: SubscriptionManagementViewModel
    ) {
        // Card selection is sent as the bind-card click.
        viewModel.onEvent(SubscriptionAction.OnBindCardClick)
    }
}
