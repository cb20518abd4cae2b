/*
 * Picks the payment method for acquiring and refreshes acquiring settings for the user's current
 * location. loadPaymentMethod asks the gateway for acquiring data without a location and with
 * forceUpdate false. It logs the acquirer's name and maps the acquirer to a PaymentMethod.
 * refreshPaymentMethod first needs a geolocation. It then updates feature flags, stores the
 * English city name and asks the gateway again with the location and forceUpdate true.
 */
package app.acquiring.usecase

import api.result.ApiResult
import app.payment6.PaymentMethod
import app.payment6.PaymentMethodRepository
import app.preferences.UserProfileStore
import featuretoggle.FeatureToggler
import geo.location.GeoLocationProvider
import payment.PaymentSettingsApi
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.data_gatewayclient.api.entity.AcquiringData

internal class AcquiringProvider(
    private val gatewayclientRepository: PaymentSettingsApi,
    private val featureTogglerInteractor: FeatureToggler,
    private val logger: Logger,
    private val pushWooshTagsRepository: UserProfileStore,
    private val geoLocationInteractor: GeoLocationProvider
) : PaymentMethodRepository {

    /**
     * Calls the gateway with forceUpdate true and returns the data only for ApiResultSuccess; any
     * other result becomes null.
     */
    private suspend fun getAcquiringData(
        countryCode: String?,
        cityName: String?
    ): AcquiringData? {
        return when (val result = gatewayclientRepository.getAcquiring(
            countryCode = countryCode,
            cityName = cityName,
            forceUpdate = true
        )) {
            is ApiResult.ApiResultSuccess -> {
                result.data
            }
            else -> null
        }
    }

    /**
     * Every result other than ApiResultSuccess turns into null data, so the method logs an empty
     * name and returns null.
     */
    override suspend fun loadPaymentMethod(): PaymentMethod? {
        val result = gatewayclientRepository.getAcquiring(
            countryCode = null,
            cityName = null,
            forceUpdate = false
        )
        val acquiringData = when (result) {
            is ApiResult.ApiResultSuccess -> {
                result.data
            }
            else -> null
        }

        // The log is sent before mapping, so an entry is written even when no payment method
        // results; the name is empty when the data or the acquirer is null.
        logger.createInfoLog("User select acquiring")
            .withType("acquiring")
            .withAction("provided_acquiring")
            .withField("name", acquiringData?.acquiring?.name ?: "")
            .send()

        // The WebView setting wins over the acquirer, so BePaid with useWebView true yields
        // WebViewAcquiring; a null flag counts as false.
        return if (acquiringData?.settings?.useWebView == true) {
            PaymentMethod.WebViewAcquiring
        } else when (acquiringData?.acquiring) {
            AcquiringData.Acquiring.QuasaVia -> PaymentMethod.Quasavia
            AcquiringData.Acquiring.Weldaza -> {
                PaymentMethod.Ecompay(
                    acquiringData.settings?.currency,
                    acquiringData.settings?.amount,
                    acquiringData.settings?.publicId
                )
            }
            AcquiringData.Acquiring.Prirotec -> PaymentMethod.Prirotec
            AcquiringData.Acquiring.BePaid -> PaymentMethod.BePaid
            AcquiringData.Acquiring.ObvoVik -> PaymentMethod.ObvoVik
            AcquiringData.Acquiring.MercadoPago -> {
                PaymentMethod.MercadoPago(
                    acquiringData.settings?.publicId
                )
            }
            else -> null
        }
    }

    /**
     * If no geolocation comes back, the method returns at once, so flags, the stored city and the
     * acquiring request are all left untouched.
     */
    override suspend fun refreshPaymentMethod() {
        val geoLocation = geoLocationInteractor.getGeoLocation(true)
        geoLocation ?: return

        featureTogglerInteractor.updateFlagrConfigs()
        // The English city name goes to the profile store, while the request below sends cityName
        // and countryCode.
        pushWooshTagsRepository.setCityName(geoLocation.cityNameEng)

        // Requests the acquiring settings for the current location; the result is not used here
        getAcquiringData(
            countryCode = geoLocation.countryCode,
            cityName = geoLocation.cityName
        )
    }

    companion object
}
