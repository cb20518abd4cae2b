/*
 * Drives the subscription purchase screen. The UI sends PurchaseAction values to handleEvent,
 * which routes each one to a private handler that starts its own coroutine in viewModelScope.
 * Handlers either replace SubscriptionPurchaseState through updateState or emit PurchaseEvent side
 * effects through dispatchAction for the screen to act on, and most clicks also send an info log.
 * Whenever the selection changes, the selected subscription, its advertising link and its label
 * are updated in the same copy. Until FetchScreenData has loaded data, nothing is selected, so
 * BuyClick sends empty ids.
 */
package app.purchase.mvi

import android.app.Application
import androidx.lifecycle.viewModelScope
import api.result.ApiResult
import cards.CardsRepository
import kotlinx.coroutines.launch
import ru.altavan.base_subscriptions.api.entity.AvailableSubscriptionsView
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.data_subscription.api.entity.SubscriptionRepository
import ru.altavan.data_subscription.api.entity.request.SubscriptionBuyRequestBody
import subscription.SubscriptionMapper
import ui.base.MviViewModel
import app.subscription.utils.SubscriptionsUtils

/**
 * selectedSubscriptionType picks the preselected item after loading, and purchaseScenario is
 * copied unchanged into every BuyClicked event.
 */
internal class SubscriptionViewModel(
    private val selectedSubscriptionType: String?,
    private val purchaseScenario: SubscriptionBuyRequestBody.PurchaseScenario?,
    private val application: Application,
    private val subscriptionsRepository: SubscriptionRepository,
    private val cardsRepository: CardsRepository,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val logger: Logger,
    private val availableSubscriptionsMapper: SubscriptionMapper,
) : MviViewModel<SubscriptionPurchaseState, PurchaseEvent, PurchaseAction>(
    initialState = SubscriptionPurchaseState(),
) {
    /**
     * Each handler launches its own coroutine, so handleEvent returns before the work finishes,
     * and quick repeated actions each start separate work.
     */
    override fun handleEvent(event: PurchaseAction) {
        when (event) {
            PurchaseAction.FetchScreenData -> loadSubscriptions()
            PurchaseAction.BuyClick -> purchase()
            is PurchaseAction.OpenManagement -> openManagement(event.subscriptionId)
            is PurchaseAction.SubscriptionClick -> selectSubscription(event.subscription)
            is PurchaseAction.InfoItemClick -> openDeeplink(event.deeplink)
            PurchaseAction.MtsAdvertisingClick -> openPrimeLink()
            PurchaseAction.FetchCardData -> refreshCards()
            // FetchData leaves the state untouched and only emits the FetchCardData and
            // FetchScreenData side effects.
            PurchaseAction.FetchData -> resetSelection()
        }
    }

    @Suppress("DEPRECATION")
    private fun loadSubscriptions() {
        viewModelScope.launch {
            // Loading is set before the request, so a reload also shows the loading state first.
            updateState {
                it.copy(
                    screenState = PurchaseScreenState.Loading,
                )
            }
            // On ApiResultError nothing else is updated, so screenState stays Loading and the
            // previous list and selection remain.
            when (val result = subscriptionsRepository.getSubscriptionsAvailable()) {
                is ApiResult.ApiResultSuccess -> {
                    val subscriptionsCarouselConfig = flagrConfigRepository.getSubscriptionsCarouselConfig()
                    // The carousel is shown only if the flag config lists at least one type and
                    // the server returned at least one subscription; otherwise the state becomes
                    // Empty.
                    val shouldShowSubscriptionsCarousel = !subscriptionsCarouselConfig.subscriptions.isNullOrEmpty() && result.data.isNotEmpty()
                    val subscriptionsMapped =
                        availableSubscriptionsMapper.toAvailableSubscriptions(
                            subscriptions = result.data,
                            context = application.applicationContext,
                        )
                    // Example: config types [year, month] and mapped items of types month, trial
                    // and year give [year, month]. Config types with no match are dropped, and a
                    // type listed twice appears twice.
                    updateState {
                        if (shouldShowSubscriptionsCarousel) {
                            // Keep the order of the subscription types given by the carousel config
                            val subscriptionsOrdered =
                                subscriptionsCarouselConfig.subscriptions
                                    ?.mapNotNull { subscriptionType ->
                                        subscriptionsMapped.find { it.type?.type == subscriptionType }
                                    }.orEmpty()
                            // Prefers the type passed to the constructor and otherwise takes the
                            // first ordered item. If no config type matched, selected is null
                            // while screenState is still Content.
                            val selected: AvailableSubscriptionsView? =
                                subscriptionsOrdered.find { it.type?.type == selectedSubscriptionType }
                                    ?: subscriptionsOrdered.firstOrNull()
                            it.copy(
                                screenState = PurchaseScreenState.Content,
                                selectedSubscription = selected,
                                mtsAdvertisingLink = selected?.advertisingLink,
                                subscriptionsInfo = subscriptionsOrdered,
                                subscriptionLabel =
                                    SubscriptionsUtils.getSubscriptionLabel(
                                        selectedSubscription = selected,
                                        context = application.applicationContext,
                                    ),
                            )
                        } else {
                            // mtsAdvertisingLink is not cleared here, so it keeps any value from
                            // an earlier selection.
                            it.copy(
                                subscriptionsInfo = null,
                                selectedSubscription = null,
                                screenState = PurchaseScreenState.Empty,
                                subscriptionLabel = "",
                            )
                        }
                    }
                }

                is ApiResult.ApiResultError -> Unit
            }
        }
    }

    private fun purchase() {
        viewModelScope.launch {
            // Reads the state once, so every field of the event comes from the same snapshot.
            val currentState = currentState
            val action =
                PurchaseEvent.BuyClicked(
                    subscriptionId = currentState.selectedSubscription?.id ?: "",
                    paidSubscriptionId = currentState.selectedSubscription?.paidSubscriptionId ?: "",
                    mtsPrimeLink = currentState.selectedSubscription?.mtsPrimeLink,
                    subscriptionType = currentState.selectedSubscription?.type,
                    purchaseScenario = purchaseScenario,
                )
            dispatchAction(action)
            // The log is sent only after dispatchAction has returned.
            val logBuilder = logger.createInfoLog("The user clicked on the purchase button for the subscription")
            logBuilder
                .withType("subscription_purchase_screen")
                .withAction("choose_period_clicked")
                .send()
        }
    }

    private fun refreshCards() {
        viewModelScope.launch {
            // forceUpdate = true asks the repository to reload. The returned value is discarded
            // and the screen state is not changed.
            cardsRepository.getCards(forceUpdate = true)
        }
    }

    private fun resetSelection() {
        viewModelScope.launch {
            // Card refresh is emitted before the screen reload, in that order, within one
            // coroutine.
            dispatchAction(PurchaseEvent.FetchCardData)
            dispatchAction(PurchaseEvent.FetchScreenData)
        }
    }

    private fun openManagement(subscriptionId: String) {
        viewModelScope.launch {
            // subscriptionId comes from the action, while the link is read from the currently
            // selected subscription and is null if none is selected.
            dispatchAction(
                PurchaseEvent.OpenManagementClicked(
                    subscriptionId = subscriptionId,
                    mtsPrimeLink = currentState.selectedSubscription?.mtsPrimeLink,
                ),
            )
            val logBuilder = logger.createInfoLog("The user opened Subscription management screen")
            logBuilder
                .withType("subscription_purchase_screen")
                .withAction("management_clicked")
                .send()
        }
    }

    private fun selectSubscription(subscription: AvailableSubscriptionsView) {
        viewModelScope.launch {
            // Uses the same derivation as loadSubscriptions, so the advertising link and label
            // always match the new selection.
            updateState {
                it.copy(
                    selectedSubscription = subscription,
                    mtsAdvertisingLink = subscription.advertisingLink,
                    subscriptionLabel =
                        SubscriptionsUtils.getSubscriptionLabel(
                            selectedSubscription = subscription,
                            context = application.applicationContext,
                        ),
                )
            }
            val logBuilder = logger.createInfoLog("The user has selected a specific subscription")
            // type?.type.toString() logs the text "null" when the subscription has no type,
            // instead of failing.
            logBuilder
                .withType("subscriptions_carousel")
                .withAction("subscription_chosen")
                .withField(
                    key = "id",
                    value = subscription.id.toString(),
                ).withField(
                    key = "paid_id",
                    value = subscription.paidSubscriptionId.toString(),
                ).withField(
                    key = "type",
                    value = subscription.type?.type.toString(),
                ).send()
        }
    }

    private fun openPrimeLink() {
        viewModelScope.launch {
            val advertisingLink = currentState.mtsAdvertisingLink
            // Without a link this action emits nothing.
            if (advertisingLink != null) {
                dispatchAction(
                    PurchaseEvent.OpenMtsAdvertisingLink(advertisingLink),
                )
            }
        }
    }

    private fun openDeeplink(deeplink: String?) {
        viewModelScope.launch {
            // Delegates to the extension, which drops a null deeplink.
            dispatchInfoItemClick(deeplink)
        }
    }

    /**
     * Internal so the top-level extension below can emit events. It suspends until emitSideEffect
     * returns.
     */
    internal suspend fun dispatchAction(event: PurchaseEvent) = emitSideEffect(event)

    private companion object
}

/**
 * Dispatches an info item click with a null-check for [deeplink].
 */
internal suspend fun SubscriptionViewModel.dispatchInfoItemClick(deeplink: String?) {
    // The check also narrows deeplink to non-null, which OnInfoItemClicked requires.
    if (deeplink != null) {
        dispatchAction(PurchaseEvent.OnInfoItemClicked(deeplink))
    }
}
