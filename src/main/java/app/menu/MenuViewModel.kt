/*
 * Drives the side menu screen: onEvent maps each MenuAction to a private handler that either loads
 * data into MenuState through reduce or emits a one-off MenuAction2 side effect for the host to
 * act on. OnFetchMenu fans out into separate loaders, each filling its own state fields from a
 * repository, config or interactor. Several navigation handlers are gated by gpsCheck, which runs
 * the action only when GPS is already available and otherwise closes the menu and asks for
 * permission. The isNeedToUpdateProfile flag links openCyviRioAuthentication, which sets it, to
 * fetchProfile, which reads and clears it.
 */
package app.menu

import android.app.Application
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.viewModelScope
import api.result.ApiResult
import app.cards.CardsInteractor
import app.cards.PaymentCard
import app.config.UserSessionStorage
import app.formatting.OrdersHistoryMapper
import app.gps.GpsPermissionController
import pdd.FlagrRepository
import app.repository.BonusesText
import app.repository.WelviRexSource
import app.repository.ProfileWithPhotoSource
import app.repository.SubscriptionsSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import metrics.AppMetricLogger
import orders.repository.OrdersRepository
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_profile.api.entity.response.ProfileResponse
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import ru.altavan.feature_menu.impl.presentation.entity.AppBuildConfigModel
import subscription.SubscriptionState
import ui.base.LegacyViewModel

/**
 * Receives its data sources as constructor dependencies and starts from a default MenuState; state
 * updates and side effects go through the intent, reduce and postSideEffect helpers of
 * LegacyViewModel.
 */
class MenuViewModel(
    private val application: Application,
    private val ordersRepository: OrdersRepository,
    private val menuPaymentInteractor: BonusesText,
    private val subscriptionsInteractor: SubscriptionsSource,
    private val subscriptionFreezeInteractor: SubscriptionState,
    private val cardInteractor: CardsInteractor,
    private val profileInteractor: ProfileWithPhotoSource,
    private val buildConfig: AppBuildConfigModel,
    private val appMetricLogger: AppMetricLogger,
    private val encryptedSettingsRepository: UserSessionStorage,
    private val mtsSubscriptionInteractor: WelviRexSource,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val pddInteractor: FlagrRepository,
    private val gpsPermissionInteractor: GpsPermissionController
) : LegacyViewModel<MenuState, MenuAction2, MenuAction>(MenuState()) {

    /**
     * Holds the collector launched by fetchMtsConfig so that a repeated fetch can cancel it before
     * starting a new one; null until the first fetch.
     */
    private var subscriptionsCollectJob: Job? = null

    // region PUBLIC METHODS
    override fun onEvent(event: MenuAction) {
        // OnFetchMenu reloads the menu data and OnInitObservers starts a long-running subscription
        // collection; the other actions each update one field or emit a navigation side effect.
        when (event) {
            MenuAction.OnFetchMenu -> fetchMenu()
            MenuAction.OnCloseMenuClick -> closeMenu()
            MenuAction.OnProfileClick -> openProfile()
            MenuAction.OnLegalClick -> openLegal()
            MenuAction.OnCardsClick -> openCardList()
            MenuAction.OnSubscriptionsClick -> openHistoryList()
            MenuAction.OnOrdersHistoryClick -> openOrdersHistoryList()
            MenuAction.OnHelpClick -> openHelp()
            is MenuAction.OnPromoCodeClick -> startPromoCodeActivity(event.activityResultLauncher)
            MenuAction.OnBonusesClick -> showBonuses()
            is MenuAction.OnPromocodeActivated -> showMessage(event.message)

            is MenuAction.OnCardChanged -> onCardChanged(event.card)
            MenuAction.OnScreenOpened -> logOpenScreenEventIfNeeded()
            MenuAction.OnPddTestClicked -> openPdd()
            MenuAction.OnMtsBannerClick -> openSettingsScreen()
            MenuAction.OnCyviRioVerificationClicked -> startCyviRioVerification()
            MenuAction.OnInitObservers -> { observeSubscriptions() }
            MenuAction.OnMtsIdConnectClicked -> openMtsIdAuthentication()
            MenuAction.OnCyviRioConnectClicked -> openCyviRioAuthentication()
            MenuAction.OnMtsSubscriptionClick -> openMtsSubscriptionDetails()
        }
    }
    // endregion

    // region PRIVATE METHODS
    private fun startCyviRioVerification() {
        // The GPS check runs first; only when it passes is the menu closed and verification shown,
        // using the profile currently held in state.
        viewModelScope.launch {
            gpsCheck {
                intent {
                    postSideEffect(MenuAction2.CloseMenu)
                    postSideEffect(MenuAction2.ShowCyviRioVerification(profile = state.profile))
                }
            }
        }
    }

    private fun onCardChanged(card: PaymentCard?) {
        intent { reduce { state.copy(cardSelected = card) } }
    }

    /**
     * Each loader starts its own intent and writes its own fields of MenuState, so none reads
     * another's result; fetchProfile is the one that reads state first, to pick up
     * isNeedToUpdateProfile.
     */
    private fun fetchMenu() {
        fetchProfile()
        fetchMtsConfig()
        fetchTitle()
        loadIsSubscriptionFrozen()
        loadLastOrder()
        loadPddTestState()
        fetchData()
        loadBuildConfig()
    }

    private fun fetchData() {
        intent {
            // The returned card replaces defaultCard, which is kept apart from cardSelected, the
            // field onCardChanged sets.
            val defaultCard = cardInteractor.loadDefaultCard(true)
            reduce { state.copy(defaultCard = defaultCard) }
        }
    }

    private fun loadBuildConfig() {
        intent { reduce { state.copy(buildConfig = buildConfig) } }
    }

    private fun closeMenu() {
        intent { postSideEffect(MenuAction2.CloseMenu) }
    }

    private fun fetchMtsConfig() {
        intent {
            // A missing isEnabled value counts as disabled, so each connect option is enabled only
            // when its config explicitly returns true.
            val isMtsIdConnectEnabled = flagrConfigRepository.getMtsIdConnectionConfig().isEnabled ?: false
            val isCyviRioConnectEnabled = flagrConfigRepository.getCyviRioConnectionConfig().isEnabled ?: false

            // Only one collector of the MTS subscription state may run at a time
            subscriptionsCollectJob?.cancel()
            // This collector keeps updating mtsSubscription until it is cancelled on the next
            // fetchMtsConfig or the view model scope ends.
            subscriptionsCollectJob = viewModelScope.launch(Dispatchers.IO) {
                // Each emitted list is searched for its first MTS_PRIME entry; a list without one
                // sets mtsSubscription to null, clearing any earlier value.
                subscriptionsInteractor.getMySubscriptions().collect { list ->
                    reduce { state.copy(mtsSubscription = list.firstOrNull { it.code == SubscriptionType.MTS_PRIME }) }
                }
            }

            // This reduce does not wait for the collector above, which keeps running in the
            // background.
            reduce {
                state.copy(
                    isMtsIdConnectEnabled = isMtsIdConnectEnabled,
                    isCyviRioConnectEnabled = isCyviRioConnectEnabled
                )
            }
        }
    }

    private fun fetchTitle() {
        intent {
            val bonuses = menuPaymentInteractor.getBonusesText()
            reduce { state.copy(bonuses = bonuses) }
        }
    }

    private fun loadLastOrder() {
        intent {
            // An error result is ignored, leaving ordersHistory as it was. On success, history is
            // built only when the entries list exists and its first element is not null, so a null
            // or empty list also keeps the old value. The mapper receives the whole response, not
            // just that entry, along with the application context.
            when (val listOrdersResult = ordersRepository.getOrders()) {
                is ApiResult.ApiResultError -> Unit
                is ApiResult.ApiResultSuccess -> {
                    if (listOrdersResult.data.entries?.firstOrNull() != null) {
                        reduce {
                            state.copy(
                                ordersHistory = with(OrdersHistoryMapper) { listOrdersResult.data.toHistoryModel(
                                    application.applicationContext
                                ) }
                            )
                        }
                    }
                }
            }
        }
    }

    private fun loadIsSubscriptionFrozen() {
        intent {
            val isSubscriptionFrozen = subscriptionFreezeInteractor.isActive()
            reduce { state.copy(isSubscriptionFrozen = isSubscriptionFrozen) }
        }
    }

    private fun loadPddTestState() {
        intent { reduce { state.copy(isPddTestButtonShown = pddInteractor.isPddEnabled()) } }
    }

    private fun fetchProfile() {
        intent {
            // needsProfileRefresh is passed so a refresh can be forced after the Mos ID flow. It
            // is reset to false below, so only the next fetch after openCyviRioAuthentication gets
            // that flag.
            val profile = profileInteractor.getProfileWithPhotoUrl(state.isNeedToUpdateProfile)

            // Worked cases: a tripCount of 12 gives ordersCount "12", while a null profile or
            // tripCount gives an empty string. Because the connection check uses !=, a null
            // profile or any status other than LinkRequired counts as connected;
            // isCyviRioUnverified is true only for VerificationRequired.
            reduce {
                state.copy(
                    profile = profile,
                    ordersCount = profile?.statisticsResponse?.tripCount?.toString().orEmpty(),
                    isCyviRioConnected = profile?.cyviRioStatus != ProfileResponse.CyviRioStatus.LinkRequired,
                    isNeedToUpdateProfile = false,
                    isShowUserRatingBadge = flagrConfigRepository.getUserRatingConfig().isShowMenuBadge,
                    isCyviRioUnverified =
                        profile?.cyviRioStatus == ProfileResponse.CyviRioStatus.VerificationRequired
                )
            }
        }
    }

    private fun observeSubscriptions() {
        intent {
            // The collection suspends inside this intent for as long as the flow emits. Each list
            // sets activeSubscriptionType to its first entry's code, or to null when the list is
            // empty; unlike fetchMtsConfig, this takes the first subscription of any type.
            subscriptionsInteractor.getMySubscriptions().collect {
                reduce { state.copy(activeSubscriptionType = it.firstOrNull()?.code) }
            }
        }
    }

    private fun showMessage(message: String) {
        intent { postSideEffect(MenuAction2.SendTextAction(message)) }
    }
    // endregion

    private fun openMtsSubscriptionDetails() {
        intent { postSideEffect(MenuAction2.ShowProfileFragment) }
    }

    private fun openMtsIdAuthentication() {
        intent { postSideEffect(MenuAction2.ShowMtsIdAuthenticationFragment) }
    }

    private fun openCyviRioAuthentication() {
        intent {
            // The flag is set before either side effect, so the next fetchProfile asks for a fresh
            // profile.
            reduce { state.copy(isNeedToUpdateProfile = true) }
            // A null deeplink config, or one that is not enabled, falls back to the in-app
            // connection screen.
            if (flagrConfigRepository.getCyviRioDeeplinkConfig()?.isEnabled == true) {
                postSideEffect(MenuAction2.ShowCyviRioBrowserConnection)
            } else {
                postSideEffect(MenuAction2.ShowCyviRioConnection)
            }
        }
    }

    private fun logOpenScreenEventIfNeeded() {
        viewModelScope.launch(Dispatchers.IO) {
            // Sends the menu-shown metric on each OnScreenOpened, off the main thread.
            appMetricLogger.logEvent(AppMetricEvent.SHOWN_SCREEN_MENU)
        }
    }

    private fun gpsCheck(call: () -> Unit) {
        // Reads the current GPS state once rather than collecting the flow, and a null state
        // counts as unavailable. In that case the requested action is dropped rather than queued,
        // so the user has to trigger it again.
        val gpsState = gpsPermissionInteractor.gpsStateFlow.value
        if (gpsState?.isAvailableGps == true) {
            call()
        } else {
            intent {
                postSideEffect(MenuAction2.CloseMenu)
                gpsPermissionInteractor.requestGpsPermission()
            }
        }
    }

    private fun openPdd() {
        intent { postSideEffect(MenuAction2.OpenPddTest) }
    }

    private fun startPromoCodeActivity(launcher: ActivityResultLauncher<Intent>) {
        // The launcher is handed on only when GPS is available; it travels inside the side effect
        // so the host can open the promo code screen, and its result later returns as
        // OnPromocodeActivated.
        viewModelScope.launch {
            gpsCheck {
                intent { postSideEffect(MenuAction2.OpenPromoCode(launcher)) }
            }
        }
    }

    // region STATE ACTIONS
    private fun openCardList() {
        intent { postSideEffect(MenuAction2.OpenPaymentMethods) }
    }

    private fun openOrdersHistoryList() {
        intent { postSideEffect(MenuAction2.OpenOrdersHistoryList) }
    }

    private fun openProfile() {
        viewModelScope.launch {
            gpsCheck {
                intent { postSideEffect(MenuAction2.OpenProfile) }
            }
        }
    }

    private fun openLegal() {
        viewModelScope.launch {
            gpsCheck {
                intent { postSideEffect(MenuAction2.OpenLegalScreen) }
            }
        }
    }

    private fun openHistoryList() {
        intent { postSideEffect(MenuAction2.OpenSubscriptionHistoryList) }
    }

    private fun openHelp() {
        intent { postSideEffect(MenuAction2.OpenSupportScreen) }
    }

    private fun openSettingsScreen() {
        viewModelScope.launch {
            gpsCheck {
                intent { postSideEffect(MenuAction2.OpenSettingsScreen) }
            }
        }
    }

    private fun showBonuses() {
        // Bonuses sit behind the same GPS gate as profile, legal and settings, while cards, orders
        // history, subscriptions and help open without it.
        viewModelScope.launch {
            gpsCheck {
                intent { postSideEffect(MenuAction2.ShowBonuses) }
            }
        }
    }
    // endregion
}
