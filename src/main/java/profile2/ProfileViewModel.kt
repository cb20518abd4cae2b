/*
 * Turns profile screen events into profile loads, profile updates, navigation events and a logout.
 * handleEvent sends each ProfileEvent to an intent that either reduces ProfileState or dispatches
 * a ProfileEvent2 for the screen. Field edits and notification toggles all go through sendProfile,
 * which posts the whole profile and copies it into state only when the request succeeds. fetchData
 * sets the feature flags and starts the linked-account flag collection, and loadProfile fills
 * state.profile, which several actions read for defaults or arguments. Small private classes hold
 * the follow-up steps after an edit, and they reach the dependencies through the internal alias
 * getters.
 */
package profile2

import android.app.Application
import api.result.ApiResult
import app.auth2.TokenStorage
import app.gps.GpsPermissionController
import app.payment.ui3.PaymentView
import app.preferences.AppSettingsStore
import app.preferences.UserProfileStore
import app.profile.api.ProfileRepository2
import app.profile.view.ProfileMapper
import auth.remote.AuthService
import cyvirio.CyviRioAuthApi
import metrics.AppMetricLogger
import mts.link.PremiumLinkUrlResolver
import mts.link.SubscriptionsFetcher
import net.evsarix.CoordinatesProvider
import places.data.PlacesRepository
import resources.ResourceIds
import app.resources.StatusMessage
import kotlinx.coroutines.flow.FlowCollector
import ru.altavan.core_flagr.api.FlagrConfigRepository
import store.StoreScope
import store.dispatch
import store.updateState
import ru.altavan.core_logger.api.GreylogEventSender
import ui.base.LegacyViewModel

/**
 * Profile screen state holder. Each ProfileEvent from the screen becomes an Orbit intent that
 * updates ProfileState or posts a one-off ProfileEvent2 for the screen.
 */
class ProfileViewModel(
    private val profileRepository: ProfileRepository2,
    private val subscriptionsFetcher: SubscriptionsFetcher,
    private val sessionManager: ProfileMapper,
    private val context: Application,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val eventSender: GreylogEventSender,
    private val metricLogger: AppMetricLogger,
    private val placesRepository: PlacesRepository,
    private val userProfileStore: UserProfileStore,
    private val appSettingsStore: AppSettingsStore,
    private val premiumLinkUrlResolver: PremiumLinkUrlResolver,
    private val gpsPermissionController: GpsPermissionController,
    private val paymentView: PaymentView,
    private val tokenStorage: TokenStorage,
    private val authService: AuthService,
    private val cyviRioAuthApi: CyviRioAuthApi,
    private val mapProvider: CoordinatesProvider,
) : LegacyViewModel<ProfileState, ProfileEvent2, ProfileEvent>(ProfileState()) {

    // The names the screen's actions below read these dependencies by.
    internal val application: Application get() = context
    /**
     * Each alias returns the injected instance itself, so the nested action classes share the view
     * model's dependencies rather than holding their own.
     */
    internal val greylogEventSender: GreylogEventSender get() = eventSender
    internal val pushWooshTagsRepository: UserProfileStore get() = userProfileStore
    internal val mtsSubscriptionInteractor: PremiumLinkUrlResolver get() = premiumLinkUrlResolver

    /**
     * Events that only open a screen or sheet dispatch a ProfileEvent2 and leave state unchanged;
     * events that change data go through the private methods below.
     */
    override fun handleEvent(event: ProfileEvent) {
        when (event) {
            ProfileEvent.OnFetchData -> fetchData()
            ProfileEvent.OnLoadProfile -> loadProfile()
            ProfileEvent.OnFinish -> intent { dispatch(this, ProfileEvent2.OnFinish) }
            ProfileEvent.OnLogInfo -> logInfo()
            ProfileEvent.OnAvatarClicked -> intent {
                // hasPhoto is true only when a profile is loaded and its photoUrl is non-null, so
                // before the first load the dialog is always told there is no photo.
                dispatch(this, ProfileEvent2.ShowAvatarEditDialog(hasPhoto = state.profile?.photoUrl != null))
            }
            is ProfileEvent.OnAvatarUpdated -> intent { SubmitDisplayNameAction(event.errorMessage, this@ProfileViewModel)(this) }
            ProfileEvent.OnNameClicked -> intent { dispatch(this, ProfileEvent2.OnOpenNameEditing) }
            ProfileEvent.OnLastNameClicked -> intent { dispatch(this, ProfileEvent2.OnOpenLastNameEditing) }
            ProfileEvent.OnEmailClicked -> intent { dispatch(this, ProfileEvent2.OnOpenEmailEditing) }
            ProfileEvent.OnCpfClicked -> intent { dispatch(this, ProfileEvent2.OnOpenCPFEditing) }
            is ProfileEvent.OnUpdateName -> updateName(event.name)
            is ProfileEvent.OnUpdateLastName -> updateLastName(event.lastName)
            is ProfileEvent.OnUpdateEmail -> updateEmail(event.email)
            is ProfileEvent.OnUpdateCPF -> updateCpf(event.cpf)
            ProfileEvent.OnCyviRioConnectionClicked -> openCyviRioConnection()
            ProfileEvent.OnMtsIdConnectionClicked -> openMtsIdConnection()
            ProfileEvent.OnCyviRioVerificationClicked -> intent { dispatch(this, ProfileEvent2.ShowCyviRioVerificationInfo) }
            ProfileEvent.OnCyviRioWriteToSupportClicked -> intent { ResetActionSender()(this) }
            ProfileEvent.OnAccessionAgreementClicked -> intent {
                // A null legalUrl in the links config is dispatched as an empty string rather than
                // dropping the event, so the screen must handle an empty URL.
                dispatch(this, ProfileEvent2.OnOpenAccessionAgreementUrl(flagrConfigRepository.getLinksConfig().legalUrl ?: ""))
            }
            ProfileEvent.OnAdNotificationConsentClicked -> intent { ShowConsentLinkAction()(this) }
            ProfileEvent.OnPrivacyPolicyClicked -> intent {
                // Same fallback as the agreement link: a null privacyUrl becomes an empty string.
                dispatch(this, ProfileEvent2.OnOpenPrivacyPolicyUrl(flagrConfigRepository.getLinksConfig().privacyUrl ?: ""))
            }
            ProfileEvent.OnDeleteAccountClicked -> intent { dispatch(this, ProfileEvent2.OnShowDeletingSheet) }
            ProfileEvent.OnLogout -> intent { dispatch(this, ProfileEvent2.OnLogout) }
            // OnLogout only asks the screen to confirm; nothing is cleared until OnLogoutConfirmed
            // arrives.
            ProfileEvent.OnLogoutConfirmed -> logout()
            is ProfileEvent.OnRideNotificationsToggleChanged -> updateNotifications(ride = event.value)
            is ProfileEvent.OnPromotionsNotificationsToggleChanged -> updateNotifications(promotion = event.value)
            is ProfileEvent.OnSubscriptionClicked ->
                openSubscription(event.subscriptionId, event.billingOnTheOutside, event.isMtsSubscription)
        }
    }

    /** Feature flags first, then the profile and subscriptions, each in its own intent. */
    private fun fetchData() {
        intent {
            // The three connection flags compare with == true, so a null config value reads as
            // disabled; isShowUserRating is copied as the config gives it.
            reduce {
                state.copy(
                    isSubscriptionsEnabled = flagrConfigRepository.getSubscriptionsConfig().featureEnabled == true,
                    isMtsIdConnectionEnabled = flagrConfigRepository.getMtsIdConnectionConfig().isEnabled == true,
                    isCyviRioConnectionEnabled = flagrConfigRepository.getCyviRioConnectionConfig().isEnabled == true,
                    isShowUserRating = flagrConfigRepository.getUserRatingConfig().isEnabled,
                )
            }
        }
        // These run after the flag intent has been launched, each in its own intent, so a failed
        // subscriptions call does not stop the profile from loading.
        loadProfile()
        loadSubscriptions()
        // The MTS ID link state follows the auth flow for as long as the screen's view model lives.
        intent { authService.checkAuthorized().collect(ProfileFlagEmitter(this)) }
    }

    /** The profile keeps showing the last loaded data while a reload runs; a failure shows the error state. */
    private fun loadProfile() {
        intent {
            // forceUpdate = true requests fresh data on every call, including each reload after an
            // avatar update.
            when (val result = profileRepository.getProfile(forceUpdate = true)) {
                is ApiResult.ApiResultSuccess -> {
                    val profile = sessionManager.toProfileView(result.data)
                    reduce { state.copy(state = ProfileState.LoadState.show, profile = profile) }
                }
                is ApiResult.ApiResultError -> reduce { state.copy(state = ProfileState.LoadState.error) }
                // A null result changes nothing, so the load state stays at whatever it was before
                // this call.
                null -> Unit
            }
        }
    }

    private fun loadSubscriptions() {
        intent {
            // Only a success replaces userSubscriptions; on error the previous list, empty at
            // first, stays on screen.
            val result = subscriptionsFetcher.fetchSubscriptions()
            if (result is ApiResult.ApiResultSuccess) {
                reduce { state.copy(userSubscriptions = result.data) }
            }
        }
    }

    private fun logInfo() {
        intent {
            // Before a profile is loaded, the event is still sent, with an empty string as its
            // value.
            eventSender.sendEventLog("Profile", "profile_info", state.profile?.phoneNumber ?: "")
        }
    }

    /**
     * Sends the whole profile with one field replaced; the rest is taken from the loaded profile.
     * Returns the error text, or null when the update went through.
     */
    private suspend fun StoreScope<ProfileState, ProfileEvent2>.sendProfile(
        email: String? = state.profile?.email,
        name: String? = state.profile?.name,
        lastName: String? = state.profile?.lastName,
        cpf: String? = state.profile?.cpf,
        ride: Boolean = state.profile?.isRideNotificationsEnabled ?: false,
        promotion: Boolean = state.profile?.isPromotionNotificationsEnabled ?: false,
    ): String? {
        val result = profileRepository.updateProfile(email, name, lastName, cpf, ride, promotion, state.profile?.rut)
        if (result is ApiResult.ApiResultError) {
            // A null server message becomes "", which is still non-null, so callers take the error
            // path even when the toast text is empty.
            val message = result.message ?: ""
            dispatch(this, ProfileEvent2.OnShowToast(StatusMessage.RedMessage(message)))
            return message
        }
        // State is read again after the request returns, and with no loaded profile the update is
        // sent but nothing is copied into state; null is still returned as a success.
        val profile = state.profile
        if (profile != null) {
            reduce {
                state.copy(
                    profile = profile.copy(
                        email = email,
                        name = name,
                        lastName = lastName,
                        cpf = cpf,
                        isRideNotificationsEnabled = ride,
                        isPromotionNotificationsEnabled = promotion,
                    ),
                )
            }
        }
        return null
    }

    private fun updateName(name: String) {
        intent {
            val error = sendProfile(name = name)
            // Success and failure each get their own action: a null error runs the success steps,
            // and any returned text, even "", is only logged.
            if (error == null) NameChangedAction(this@ProfileViewModel, name, this)() else NameChangeErrorLogger(this@ProfileViewModel)(error)
        }
    }

    private fun updateLastName(lastName: String) {
        intent {
            val error = sendProfile(lastName = lastName)
            // Same split as updateName, with the last-name success and error steps.
            if (error == null) LastNameChangedAction(this, this@ProfileViewModel, lastName)() else LastNameChangeErrorLogger(this@ProfileViewModel)(error)
        }
    }

    private fun updateEmail(email: String) {
        intent {
            val error = sendProfile(email = email)
            // Same split as updateName, with the email success and error steps.
            if (error == null) EmailChangedAction(this@ProfileViewModel, email, this)() else EmailChangeErrorLogger(this@ProfileViewModel)(error)
        }
    }

    private fun updateCpf(cpf: String) {
        intent {
            val error = sendProfile(cpf = cpf)
            // Same split as updateName, with the CPF success and error steps.
            if (error == null) CpfChangedLogger(this, this@ProfileViewModel, cpf)() else CpfErrorLogger(this@ProfileViewModel)(error)
        }
    }

    private fun updateNotifications(ride: Boolean? = null, promotion: Boolean? = null) {
        intent {
            // Unlike the field edits, a toggle with no loaded profile sends nothing.
            val profile = state.profile ?: return@intent
            // Only the toggled value changes. For example, ride = true with promotion left null
            // sends ride true and the profile's current promotion flag.
            val error = sendProfile(
                ride = ride ?: profile.isRideNotificationsEnabled,
                promotion = promotion ?: profile.isPromotionNotificationsEnabled,
            )
            // On failure sendProfile has already shown the red toast, so no local store update or
            // log follows.
            if (error != null) return@intent
            if (ride != null) RideToggleLogger(this@ProfileViewModel, ride)()
            if (promotion != null) {
                // The marketing flag is stored locally only after the server accepted the change.
                userProfileStore.setMarketingEnabled(promotion)
                eventSender.sendEventLog("Profile", "offers_notifications_toggle_changed", promotion.toString())
            }
        }
    }

    private fun openCyviRioConnection() {
        intent {
            // Without a loaded profile this is false, so the screen is told no verification is
            // needed.
            val isNeedToVerifyProfile = state.profile?.cyviRioStatus == mts.link.LinkStatus.VERIFICATION_REQUIRED
            // A null deeplink config counts as disabled and opens the in-app connection screen.
            if (flagrConfigRepository.getCyviRioDeeplinkConfig()?.isEnabled == true) {
                dispatch(this, ProfileEvent2.ShowCyviRioBrowserConnection(isNeedToVerifyProfile))
            } else {
                dispatch(this, ProfileEvent2.ShowCyviRioConnection(isNeedToVerifyProfile))
            }
        }
    }

    /** With no profile loaded there is no phone number to connect, and nothing is sent. */
    private fun openMtsIdConnection() {
        intent { PhoneAuthSender()(this) }
    }

    /** Non-MTS subscriptions open the in-app management screen; MTS ones also get the premium link. */
    private fun openSubscription(subscriptionId: String?, billingOnTheOutside: Boolean?, isMtsSubscription: Boolean) {
        // Without an id there is nothing to manage, and the click is dropped.
        val productExternalId = subscriptionId ?: return
        // The id is checked before the intent starts, so a null id never reaches the action.
        intent { CpfChangeUpdater(isMtsSubscription, this@ProfileViewModel, productExternalId, billingOnTheOutside)(this) }
    }

    /** Clears the session and local data, then restarts the app from its launch screen. */
    private fun logout() {
        intent {
            // The log event is sent before any session data is cleared.
            eventSender.sendEventLog("Profile", "logout_confirmed", "")
            // The steps run in order, so if one throws, the later clears and the splash event are
            // not reached.
            cyviRioAuthApi.logout()
            tokenStorage.clearTokens()
            userProfileStore.logout()
            placesRepository.clearCache()
            appSettingsStore.clearSession()
            paymentView.close()
            // Dispatched last, after every clear call has returned.
            dispatch(this, ProfileEvent2.OnShowSplash)
        }
    }

    private class EmailChangeErrorLogger(private val viewModel: ProfileViewModel) {
        suspend operator fun invoke(text: String) {
            // The error text is logged as is, including an empty one.
            viewModel.greylogEventSender.sendEventLog("Profile", "email_change_error", text)
        }
    }

    private class EmailChangedAction(
        private val viewModel: ProfileViewModel,
        private val email: String,
        private val store: StoreScope<ProfileState, ProfileEvent2>,
    ) {
        suspend operator fun invoke() {
            // The store is updated before the editor is closed, and the log event is sent last.
            viewModel.pushWooshTagsRepository.setEmail(email)
            dispatch(store, ProfileEvent2.OnFinishEmailEditing)
            viewModel.greylogEventSender.sendEventLog("Profile", "email_changed", email)
        }
    }

    private class LastNameChangeErrorLogger(private val viewModel: ProfileViewModel) {
        suspend operator fun invoke(text: String) {
            viewModel.greylogEventSender.sendEventLog("Profile", "last_name_change_error", text)
        }
    }

    private class LastNameChangedAction(
        private val store: StoreScope<ProfileState, ProfileEvent2>,
        private val viewModel: ProfileViewModel,
        private val lastName: String,
    ) {
        suspend operator fun invoke() {
            // Unlike the name and email actions, no value is written to the user profile store
            // here.
            dispatch(store, ProfileEvent2.OnFinishLastNameEditing)
            viewModel.greylogEventSender.sendEventLog("Profile", "last_name_changed", lastName)
        }
    }

    private class NameChangeErrorLogger(private val viewModel: ProfileViewModel) {
        suspend operator fun invoke(text: String) {
            // The error text is logged as is, including an empty one.
            viewModel.greylogEventSender.sendEventLog("Profile", "name_change_error", text)
        }
    }

    private class NameChangedAction(
        private val viewModel: ProfileViewModel,
        private val name: String,
        private val store: StoreScope<ProfileState, ProfileEvent2>,
    ) {
        suspend operator fun invoke() {
            // Same order as EmailChangedAction: store the name, close the editor, then log.
            viewModel.pushWooshTagsRepository.setUserName(name)
            dispatch(store, ProfileEvent2.OnFinishNameEditing)
            viewModel.greylogEventSender.sendEventLog("Profile", "name_changed", name)
        }
    }

    private class ProfileFlagEmitter<T>(private val store: StoreScope<ProfileState, ProfileEvent2>) : FlowCollector<T?> {
        /**
         * Each emitted value is cast to Boolean? and written to isMtsIdConnected.
         */
        override suspend fun emit(value: T?) = updateFlag(value as Boolean?)

        suspend fun updateFlag(flag: Boolean?) {
            updateState(store) {
                state.copy(
                    isMtsIdConnected = flag ?: false,
                )
            }
        }
    }

    private class ResetErrorAction {
        suspend operator fun invoke(store: StoreScope<ProfileState, ProfileEvent2>) {
            // Sends the same finish event as ProfileEvent.OnFinish.
            dispatch(store, ProfileEvent2.OnFinish)
        }
    }

    private class ShowConsentLinkAction {
        suspend operator fun invoke(store: StoreScope<ProfileState, ProfileEvent2>) {
            // The fixed consent page is opened in the in-app web view, not through the links
            // config.
            dispatch(store, ProfileEvent2.OpenWebView("https://company.example/docs/notification-consent.html"))
        }
    }

    private class SubmitDisplayNameAction(
        private val name: String,
        private val viewModel: ProfileViewModel,
    ) {
        // A non-empty text is shown as a red toast; otherwise the profile is reloaded and a green toast shown.
        suspend operator fun invoke(store: StoreScope<ProfileState, ProfileEvent2>) {
            // The text here is the avatar event's errorMessage, so an empty string means success.
            if (name.isNotEmpty()) {
                dispatch(store, ProfileEvent2.OnShowToast(StatusMessage.RedMessage(name)))
            } else {
                // The reload is asked of the screen through an event; state is not reloaded
                // directly here, and the success toast is dispatched right after without waiting
                // for it.
                dispatch(store, ProfileEvent2.OnLoadProfile)
                dispatch(
                    store,
                    ProfileEvent2.OnShowToast(
                        StatusMessage.GreenMessage(viewModel.application.getString(ResourceIds.successToast)),
                    ),
                )
            }
        }
    }
}
