/*
 * A view model for a rental sheet. Its state starts from the SollaTraArgument, and the Init event
 * then loads cards, station branding, subscription status and discount promocodes. onEvent sends
 * each PromoCodeAction to a private handler. Most handlers pass a transformer object to intent.
 * The others run an inline intent that reduces SollaTraState and posts NavAction side effects.
 * Renting runs in this order: the button shows LOADING, a metric is logged, the coordinates are
 * read, and the order is placed. Success navigates to activation, and an error goes to
 * PowerbankErrorReporter.
 */
package app.powerbank.rent

import api.result.ApiResult.ApiResultError
import api.result.ApiResult.ApiResultSuccess
import app.api.order.OrderService
import app.cards.CardsInteractor
import app.cards.PaymentCard
import app.fragment.callbacks.PayEventListener
import app.geo2.LocationProvider
import app.ui.buttons.ButtonVariant
import metrics.AppMetricLogger
import store.StoreScope
import powerbank.PowerbankRepository
import promocode3.DiscountPromocodesInteractor
import promocode3.PowerbankEventType
import stationmodel.StationModelRepository
import ui.base.LegacyViewModel
import ui.compose.TariffItem
import ru.altavan.base_promocodes.api.BelvaNoView
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_pb_ordering.api.entity.MapCoordinatesModel
import ru.altavan.data_subscription.api.entity.SubscriptionRepository
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import ru.altavan.feature_main_screen.api.entity.CloseSollaTraSheet
import ru.altavan.feature_pb_rent_start.api.entity.SollaTraArgument

/**
 * Three dependencies are internal rather than private. The instance itself is passed as this to
 * ResolveProductEffect, SetPromoNameFlow and PowerbankErrorReporter, so code in the same module
 * that receives it can reach those members.
 */
class SollaTraFeature(
    private val sollaTraArgument: SollaTraArgument,
    internal val cardInteractor: CardsInteractor,
    private val orderingPbRepository: OrderService,
    private val geolocationManager: LocationProvider,
    private val flagrConfigRepository: FlagrConfigRepository,
    internal val appMetricLogger: AppMetricLogger,
    private val sollaTraModelsInteractor: StationModelRepository,
    private val subscriptionRepository: SubscriptionRepository,
    private val powerbankRepository: PowerbankRepository,
    private val screenInteractor: PayEventListener,
    internal val discountPromocodesInteractor: DiscountPromocodesInteractor
) : LegacyViewModel<SollaTraState, NavAction, PromoCodeAction>(
    SollaTraState(
        number = sollaTraArgument.sollaTra.number,
        address = sollaTraArgument.sollaTra.address,
        name = sollaTraArgument.sollaTra.name,
        rateId = sollaTraArgument.sollaTra.id,
        tariffList = sollaTraArgument.sollaTra.tariffList.map {
            /**
             * The first tariffs come from the argument's discountPercent. updateTariffs may later
             * replace them with subscription-discounted values.
             */
            TariffItem(
                period = it.period,
                cost = it.cost,
                discount = it.discountPercent
            )
        },
        holdSum = sollaTraArgument.sollaTra.holdSum,
        warningStatus = sollaTraArgument.sollaTra.warningStatus
    )
) {

    // Each load starts its own intent. loadStationModel starts none when the argument has no
    // modelId.
    private fun onInit() {
        onApplyCards()
        loadStationModel()
        loadSubscriptions()
        loadDiscountPromos()
    }

    // At Init no card is given, so newCard is null. A CardsUpdate event passes its card through
    // here.
    private fun onApplyCards(newCard: PaymentCard? = null) {
        intent(transformer = ResolveProductEffect(newCard, this))
    }

    private fun onApplyPromoCode(promoCode: String?) {
        intent(transformer = SetPromoNameFlow(promoCode, this))
    }

    private fun onApplyBelvaNo(promoCode: BelvaNoView) {
        intent(transformer = BelvaNoFlow(promoCode))
    }

    private fun onBack() {
        intent(transformer = ResetFlow())
    }

    private fun onCardClicked() {
        intent(transformer = FinishFlow())
    }

    private fun onDialogDismissed() {
        intent(transformer = ClearErrorFlow())
    }

    private fun onAddPromoCodeClick() {
        intent(transformer = ClearSessionFlow())
    }

    private fun onTakePremiumClick() {
        intent(transformer = InitialLoadEffect())
    }

    private fun onCloseDialog() {
        intent {
            postSideEffect(NavAction.NavigateToMap)
            screenInteractor.onEvent(CloseSollaTraSheet)
        }
    }

    private fun onTakePlusClick() {
        intent(transformer = StopFlow())
    }

    private fun onTrackTariffHelp() {
        appMetricLogger.logEvent(AppMetricEvent.POWERBANK_TARIFF_HELP)
        intent(transformer = LoadFlow())
    }

    private fun onAffiliationAgreementClicked() {
        // A message is shown only when both the powerbank config and its affiliation link are
        // non-null. Otherwise the click does nothing.
        flagrConfigRepository.getPowerbankConfig()?.affiliationAgreementLink?.also { content ->
            intent(transformer = ShowMessageFlow(content))
        }
    }

    private fun onPdActivationResultReceived() {
        onCloseDialog()
    }

    // A blank or null link falls back to the config's user agreement link, and if that is also
    // null the method returns. For example, a link of spaces becomes null through ifBlank and is
    // replaced by the config link.
    private fun onUserAgreementClicked(link: String?) {
        ((link?.ifBlank { null }
            ?: flagrConfigRepository.getPowerbankConfig()?.userAgreementLink) ?: return)
            .also { content ->
                intent(transformer = ShowMessageEffect(content))
            }
    }

    private fun onTakeClicked() {
        intent {
            // The button switches to LOADING and the metric is logged before coordinates are read.
            // An order is created only when getCoordinates returns a value.
            reduce { state.copy(buttonState = ButtonVariant.LOADING) }
            appMetricLogger.logEvent(AppMetricEvent.POWERBANK_TARIFF_RENT_BUTTON)
            geolocationManager.getCoordinates()?.also { coordinates ->
                createOrderByMapCoordinates(
                    MapCoordinatesModel(coordinates.latitude, coordinates.longitude),
                )
            }
        }
    }

    private fun createOrderByMapCoordinates(mapCoordinates: MapCoordinatesModel) {
        intent {
            // The order uses the number and rateId held in state, not those in the argument, and
            // passes the selected promocode through orEmpty so the argument is never null.
            when (val pbOrderResponse = orderingPbRepository.orderPb(
                id = state.number,
                location = mapCoordinates,
                qrScanned = sollaTraArgument.isQrScanned,
                rateId = state.rateId,
                promoCode = state.selectedPromocode.orEmpty()
            )) {
                is ApiResultSuccess -> {
                    // The button is reset before navigating. A response without pbActivity still
                    // navigates, with orEmpty applied to the missing id.
                    reduce { state.copy(buttonState = ButtonVariant.DEFAULT) }
                    postSideEffect(
                        NavAction.NavigateToActivation(
                            sollaTraId = state.number,
                            pbActivityId = pbOrderResponse.data.pbActivity?.id.orEmpty(),
                        )
                    )
                }

                is ApiResultError -> handleOrderError(pbOrderResponse)
            }
        }
    }

    // The error handling, including any button reset, belongs to the transformer. This method only
    // wraps it in an intent.
    private fun handleOrderError(rootError: ApiResultError) {
        intent(transformer = PowerbankErrorReporter(rootError, this))
    }

    private fun loadStationModel() {
        // Without a modelId no request is made. If the repository returns null, all three brand
        // fields become null.
        val modelId = sollaTraArgument.sollaTra.modelId ?: return
        intent {
            val stationModel = sollaTraModelsInteractor.getStationModel(modelId)
            reduce {
                state.copy(
                    logoImageUrl = stationModel?.brand?.logoImageUrl,
                    legalAgreementUrl = stationModel?.brand?.legalAgreementUrl,
                    brandColor = stationModel?.brand?.color,
                )
            }
        }
    }

    private fun loadSubscriptions() {
        intent {
            // Only the first subscription's code counts. A non-success result is treated the same
            // as having no subscription.
            val mySubscriptionCode = (subscriptionRepository.getMySubscriptions(true) as? ApiResultSuccess)
                ?.data?.firstOrNull()?.code
            when (mySubscriptionCode) {
                SubscriptionType.PLUS -> {
                    // Tariffs are reloaded only if the status held before this load was
                    // PlusAvailable, so a load that goes straight to PlusActive keeps the current
                    // tariffs. The status is set to active either way.
                    if (state.subscriptionStatus == SollaTraState.SubscriptionStatus.PlusAvailable) {
                        updateTariffs()
                    }
                    reduce { state.copy(subscriptionStatus = SollaTraState.SubscriptionStatus.PlusActive) }
                }

                SubscriptionType.MTS_PRIME -> {
                    // This follows the same rule as the PLUS branch, but for MtsAvailable and
                    // MtsActive.
                    if (state.subscriptionStatus == SollaTraState.SubscriptionStatus.MtsAvailable) {
                        updateTariffs()
                    }
                    reduce { state.copy(subscriptionStatus = SollaTraState.SubscriptionStatus.MtsActive) }
                }

                else -> {
                    // With no active subscription, the first available one decides the status. A
                    // failed request or an unmatched code gives Unknown.
                    val availableCode = (subscriptionRepository.getSubscriptionsAvailable(true) as? ApiResultSuccess)
                        ?.data?.firstOrNull()?.code
                    when (availableCode) {
                        SubscriptionType.PLUS ->
                            reduce { state.copy(subscriptionStatus = SollaTraState.SubscriptionStatus.PlusAvailable) }

                        SubscriptionType.MTS_PRIME ->
                            reduce { state.copy(subscriptionStatus = SollaTraState.SubscriptionStatus.MtsAvailable) }

                        else ->
                            reduce { state.copy(subscriptionStatus = SollaTraState.SubscriptionStatus.Unknown) }
                    }
                }
            }
        }
    }

    private fun loadDiscountPromos() {
        intent {
            // Promocodes that are already loaded are not fetched again. A failed fetch leaves them
            // null, so the next Init tries again.
            if (state.promocodes != null) return@intent
            val promos = (discountPromocodesInteractor.getBelvaNoViews() as? ApiResultSuccess<List<BelvaNoView>>)?.data
                ?: return@intent
            val selectedCode = discountPromocodesInteractor.getPromoText(PowerbankEventType.Pb)
            // A promo is preselected only when it matches the stored Pb promo text, is flagged
            // isTelsaTia and is not inUse. With no match, the reduce below sets selectedPromocode
            // to null and replaces any earlier selection.
            val selectedPromo = promos.firstOrNull { it.promoCode == selectedCode && it.isTelsaTia && !it.inUse }
            reduce {
                state.copy(
                    promocodes = promos,
                    selectedPromocode = selectedPromo?.promoCode
                )
            }
        }
    }

    // Reloads the station tariffs, which include the subscription discount.
    private suspend fun StoreScope<SollaTraState, NavAction>.updateTariffs() {
        // isLoading is cleared in the same reduce that replaces the tariff list.
        reduce { state.copy(isLoading = true) }

        (powerbankRepository
            .getTariffs(sollaTraArgument.sollaTra.number, "tariff") as? ApiResultSuccess)
            ?.data?.responseData?.rates?.firstOrNull()?.rateItems
            ?.let { rateItems ->
                reduce {
                    // Only the first rate's items are used. A missing name or debit display value
                    // becomes orEmpty, and discount takes discountSubscriptionPercent rather than
                    // discountPercent.
                    state.copy(
                        tariffList = rateItems.map {
                            TariffItem(
                                period = it.name.orEmpty(),
                                cost = it.debit?.displayValue.orEmpty(),
                                discount = it.discountSubscriptionPercent,
                            )
                        },
                        isLoading = false
                    )
                }
            }
    }

    // The when covers every action, so onEvent is an expression. Object actions go to handlers
    // with no arguments, and data-carrying actions pass their field along.
    override fun onEvent(event: PromoCodeAction) = when (event) {

        // Every Init re-runs all four loads. Only loadDiscountPromos skips work once its data is
        // present.
        PromoCodeAction.Init -> {
            onInit()
        }

        PromoCodeAction.AddPromoCodeClick -> {
            onAddPromoCodeClick()
        }

        PromoCodeAction.AffiliationAgreementClicked -> {
            onAffiliationAgreementClicked()
        }

        PromoCodeAction.BackClicked -> {
            onBack()
        }

        PromoCodeAction.BackToMapClick -> {
            onCloseDialog()
        }

        PromoCodeAction.CardClicked -> {
            onCardClicked()
        }

        PromoCodeAction.DialogDismissed -> {
            onDialogDismissed()
        }

        PromoCodeAction.PdActivationResultReceived -> {
            onPdActivationResultReceived()
        }

        PromoCodeAction.SupportClick -> {
            onTrackTariffHelp()
        }

        PromoCodeAction.TakeClicked -> {
            onTakeClicked()
        }

        PromoCodeAction.TakePlusClick -> {
            onTakePlusClick()
        }

        PromoCodeAction.TakePremiumClick -> {
            onTakePremiumClick()
        }

        is PromoCodeAction.CardsUpdate -> onApplyCards(event.card)
        is PromoCodeAction.PromoCodeCheckedChange -> onApplyPromoCode(event.promoCode)
        is PromoCodeAction.PromoCodeClick -> onApplyBelvaNo(event.promoView)
        is PromoCodeAction.UserAgreementClicked -> onUserAgreementClicked(event.link)
    }

    private companion object
}
