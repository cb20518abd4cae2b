/*
 * Handles map-screen actions during app startup. The first action launches four concurrent tasks:
 * send device and session data to a gateway, send device and locale data, reset and refill
 * push-tag profile fields, and load the user profile to initialise an SDK. The other actions only
 * log metric events. The tasks share pushWooshTagsRepository: updatePushWooshTags clears its
 * profile while loadProfile writes the user name, city and country, and nothing fixes the order
 * between those writes.
 */
package app.startup

import android.app.Application
import androidx.lifecycle.viewModelScope
import api.result.ApiResult
import app.config.UserSessionStorage
import app.data.AppPreferences
import app.payment.ui3.PaymentView
import app.payment.ui3.TextProvider
import app.preferences.UserProfileStore
import app.profile.api.ProfileRepository2
import app.util2.AnimationUtils2
import app.util3.DeviceIdProvider
import geo.location.GeoLocationProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import metrics.AppMetricLogger
import payment.PaymentSettingsApi
import ru.altavan.base_profile.api.entity.Profile
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_datastore.api.entity.GeoLocation
import ru.altavan.data_gatewayclient.api.entity.AppsFlyerDataRequest
import ru.altavan.data_gatewayclient.api.entity.PushWooshDataRequest
import ru.altavan.feature_main_screen.map.impl.presentation.entity.PromoMarker
import ui.base.LegacyViewModel

class AppStartupViewModel(
    private val application: Application,
    private val gatewayClientRepository: PaymentSettingsApi,
    private val pushWooshTagsRepository: UserProfileStore,
    private val appParametersRepository: TextProvider,
    private val dataStoreRepository: AppPreferences,
    private val encryptedSettingsRepository: UserSessionStorage,
    private val dispatcher: CoroutineDispatcher,
    private val appMetricLogger: AppMetricLogger,
    private val geoLocationInteractor: GeoLocationProvider,
    private val profileInteractor: ProfileRepository2,
    private val appRepository: PaymentView,
) : LegacyViewModel<MapActionConstants, Any, MapAction>(MapActionConstants()) {

    /**
     * Each call starts a fresh batch, so every OnCreateMap repeats all four sends. The batch runs
     * in viewModelScope and is cancelled when the view model is cleared.
     */
    private fun startObservers() {
        viewModelScope.launch(dispatcher) {
            // awaitAll waits for all four tasks. If any one throws, the others are cancelled and
            // the launched coroutine fails.
            awaitAll(
                async { sendAppsFlyerData() },
                async { sendPushWooshData() },
                async { updatePushWooshTags() },
                async { loadProfile() },
            )
        }
    }

    // Requests the location again and passes its city and country on as push tags.
    private suspend fun resolveGeoLocation(): GeoLocation? {
        val geoLocation = geoLocationInteractor.getGeoLocation(true)
        // With no location, both tags keep their previous values and null is returned.
        if (geoLocation != null) {
            pushWooshTagsRepository.setCityName(geoLocation.cityNameEng)
            pushWooshTagsRepository.setCountryCode(geoLocation.countryCode)
        }
        return geoLocation
    }

    private suspend fun sendAppsFlyerData() {
        // Switching to the injected dispatcher here keeps the reads and the send off the caller's
        // thread even if this is called outside startObservers.
        withContext(dispatcher) {
            val deviceId = DeviceIdProvider.getDeviceId(application)
            val text = appParametersRepository.getText()
            val accessToken = encryptedSettingsRepository.getAccessToken()

            val appsFlyerData = AppsFlyerDataRequest(
                deviceId,
                text,
                accessToken
            )

            gatewayClientRepository.sendAppsFlyerData(appsFlyerData)
        }
    }

    private suspend fun updatePushWooshTags() {
        val appsFlyerId = encryptedSettingsRepository.getAppsFlyerUid()
        // The order matters: logout and clearProfile run first so that setEmail and refreshProfile
        // apply to an emptied profile. A missing AppsFlyer UID is stored as an empty email.
        pushWooshTagsRepository.apply {
            logout()
            clearProfile()
            setEmail(appsFlyerId.orEmpty())
            refreshProfile()
        }
    }

    private suspend fun sendPushWooshData() {
        withContext(dispatcher) {
            val deviceId = DeviceIdProvider.getDeviceId(application)
            val language = pushWooshTagsRepository.getLocale()

            val pushWooshData = PushWooshDataRequest(
                deviceId,
                language
            )

            gatewayClientRepository.sendPushWooshData(pushWooshData)
        }
    }

    private suspend fun loadProfile() {
        // The stored location is tried first. Only when it is null does resolveGeoLocation request
        // it again, and that path also updates the city and country tags.
        val geoLocation =
            geoLocationInteractor.getGeoLocation() ?: resolveGeoLocation()

        // Any result that is not ApiResultSuccess yields a null profile.
        val profile = (profileInteractor.getProfile(true) as? ApiResult.ApiResultSuccess<Profile>)?.data

        // This runs before the null check, so a failed load resets the user name tag to an empty
        // string.
        pushWooshTagsRepository.setUserName(profile?.name ?: "")

        if (profile != null) {
            // Both SDK initialisations happen only for a loaded profile, the extended one first.
            saveProfile(profile, geoLocation)
            storeProfileLocally(profile)
        }
    }

    private suspend fun saveProfile(profile: Profile, geoLocation: GeoLocation?) {
        val id = profile.id
        val phone = profile.phoneNumber ?: ""
        val email = profile.email ?: ""
        // The three parts are joined by single spaces, e.g. "Ann", "Lee", "Marie" becomes "Ann Lee
        // Marie".
        val name = "${profile.name} ${profile.lastName} ${profile.patronymic}"
        // This uses cityName, while resolveGeoLocation tags cityNameEng.
        val city = geoLocation?.cityName ?: ""
        val country = geoLocation?.countryCode ?: ""

        // The flag is passed as the text "true" or "false".
        val insuranceForRent = dataStoreRepository.isInsuranceAccepted().toString()

        appRepository.initSdkExtended(id, phone, name, email, city, country, insuranceForRent)
    }

    private fun storeProfileLocally(profile: Profile) {
        val id = profile.id
        val phone = profile.phoneNumber ?: ""
        val email = profile.email ?: ""
        val name = "${profile.name} ${profile.lastName} ${profile.patronymic}"
        // This call receives the animation flag in place of the city, country and insurance data
        // that saveProfile sends.
        val animationState = AnimationUtils2.areAnimationsEnabled(application.contentResolver)
        appRepository.initSdk(id, phone, name, email, animationState)
    }

    private fun trackScanClick() {
        appMetricLogger.logEvent(AppMetricEvent.MAP_QR_SCAN_TAP)
    }

    private fun trackTransportClick(type: TransportType?) {
        // A null transport type logs nothing.
        type?.let {
            appMetricLogger.logEvent(
                AppMetricEvent.MAP_TRANSPORT_TAP,
                mapOf("transport_type" to it)
            )
        }
    }

    private fun trackPromoMarkerClick(marker: PromoMarker) {
        // Only PromoPbMarker logs an event; any other marker type is ignored.
        when (marker) {
            is PromoMarker.PromoPbMarker -> appMetricLogger.logEvent(AppMetricEvent.POWERBANK_PROMO_MARKER_CLICK)
        }
    }

    /**
     * OnCreateMap is the only action that starts network work. The other three only log metrics.
     */
    override fun handleEvent(event: MapAction) {
        when (event) {
            MapAction.OnCreateMap -> startObservers()
            is MapAction.OnTransportMarkerTap -> trackTransportClick(event.transportType)
            is MapAction.OnPromoMarkerTap -> trackPromoMarkerClick(event.marker)
            MapAction.OnScanClicked -> trackScanClick()
        }
    }
}
