package app.status

import android.app.Application
import api.result.ApiResult
import app.amplitude.logging.AmplitudeLogger
import app.config.UserSessionStorage
import app.data.AppPreferences
import app.geo2.LocationProvider
import app.ordering3.OrderingApi
import resources.ResourceIds
import app.util3.PhoneNumberHelper
import orders.repository.OrdersRepository
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_ordering.api.entity.ActivitiesResponse
import ru.altavan.data_ordering.api.entity.ActivityResponse
import ru.altavan.data_orders.api.entity.response.OrderResponse
import ru.altavan.data_orders.api.entity.response.OrdersPageResponse
import ru.altavan.feature_help.impl.domain.entity.OrderSupportModel
import unnamed.EmailSupportModel

class SupportReportBuilder(
    private val ordersRepository: OrdersRepository,
    private val orderingRepository: OrderingApi,
    private val dataStoreRepository: AppPreferences,
    private val encryptedSettingsRepository: UserSessionStorage,
    private val geoLocationManager: LocationProvider,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val amplitudeLogger: AmplitudeLogger,
    private val application: Application,
    private val versionName: String,
    private val versionCode: Int,
    private val phoneNumberManager: PhoneNumberHelper,
) {

    /**
     * Builds the support text in three steps: fetch active activities and past orders, turn both
     * into OrderSupportModel rows, then fill an EmailSupportModel and render it as text. A failed
     * or null response from either repository leaves that part out, and the report is still
     * produced.
     */
    suspend fun createReport(): String {
        // A result that is not ApiResultSuccess becomes null here, so later no closed orders are
        // added.
        val orders = ordersRepository.getOrders()
            .let { it as? ApiResult.ApiResultSuccess<OrdersPageResponse> }
            ?.data
            ?.entries

        val report = mutableListOf<OrderSupportModel>()

        // Activities are added before orders, so in the text every ACTIVE row comes before every
        // CLOSED row.
        orderingRepository.getActivities()
            .let { it as? ApiResult.ApiResultSuccess<ActivitiesResponse> }
            ?.data
            ?.activities
            ?.forEach { activityEntry ->
                if (activityEntry.order != null) {
                    // Entries without an order are skipped. Each kept entry triggers its own
                    // getCoordinates call inside mapActivity.
                    report.add(mapActivity(activityEntry))
                }
            }

        // Active orders first, then the most recent closed ones
        orders?.take(MAX_SIZE)?.forEach { order -> report.add(mapOrder(order)) }

        return buildReport(report).formatReport()
    }

    /**
     * Puts a plus sign before a non-empty culture value, so "7" becomes "+7". An empty value stays
     * empty, and formatReport then adds the missing-phone hint.
     */
    private suspend fun loadPhoneNumber(): String {
        return encryptedSettingsRepository.getCulture()
            .let { culture -> if (culture.isNotEmpty()) "+$culture" else "" }
    }

    /**
     * Starts each order block with a newline, so blocks are separated by blank lines. An empty
     * list gives "", which leaves the last section of the report empty.
     */
    private fun List<OrderSupportModel>.formatOrders(): String {
        var string = ""
        forEach {
            string += "\n"
            string += "Order: ${it.orderId}\n"
            string += "City: ${it.vendorId}\n"
            string += "Transport: ${it.transportId}\n"
            string += "Lat Lon: ${it.transportLocation}\n"
            string += "User Lat Lon: ${it.userLocation}\n"
            string += "Status: ${it.status}\n"
        }
        return string
    }

    /**
     * Joins the fields into fixed sections separated by dashed lines. The only part that depends
     * on a condition is the leading hint.
     */
    private fun EmailSupportModel.formatReport(): String {
        var report = ""

        // The hint is added only when the phone is empty. It sits above the blank lines, so it
        // appears at the top of the report.
        if (userPhoneNumber.isEmpty()) {
            report += application.getString(ResourceIds.missingPhoneHint)
            report += "\n"
        }
        // Six blank lines separate the top of the text from the dashed support-info block.
        report += "\n"
        report += "\n"
        report += "\n"
        report += "\n"
        report += "\n"
        report += "\n"

        report += "------------------"
        report += "\n"

        report += application.getString(ResourceIds.supportInfoTitle)
        report += "\n"

        report += "------------------"
        report += "\n"

        report += "$appName"
        report += "\n"
        report += "Application version: $appVersion"
        report += "\n"
        report += "App language: $appLanguage"
        report += "\n"

        report += "------------------"
        report += "\n"

        report += "Device: $deviceName"
        report += "\n"
        report += "Platform: $platform"
        report += "\n"

        report += "Version OS: $osVersion"
        report += "\n"

        report += "Time zone: $deviceTimeZone"
        report += "\n"

        report += "------------------"
        report += "\n"

        report += "UID: $uid"
        report += "\n"

        report += "Phone: $userPhoneNumber"
        report += "\n"
        report += "Email: $userEmail"
        report += "\n"
        report += "Amplitude id: $amplitudeId"
        report += "\n"
        report += "PushToken: $pushToken"
        report += "\n"
        report += "CountryCode: $regionCode"
        report += "\n"
        report += "------------------"
        report += "\n"
        report += lastOrdersInfo
        report += "\n"
        return report
    }

    /**
     * Every repository order is marked CLOSED, whatever its real state. A null location prints as
     * "null null", because string templates render null as the text null.
     */
    private fun mapOrder(order: OrderResponse): OrderSupportModel {
        return OrderSupportModel(
            status = OrderStatus.CLOSED.status,
            orderId = order.id.orEmpty(),
            vendorId = order.vendorId.orEmpty(),
            transportId = order.itemIdentifier.orEmpty(),
            transportLocation = "${order.endTransportLocation?.latitude} ${order.endTransportLocation?.longitude}",
            userLocation = "${order.customerLocation?.latitude} ${order.customerLocation?.longitude}"
        )
    }

    /**
     * The user location is the device's current coordinates at the time of the call, not a value
     * stored with the order.
     */
    private suspend fun mapActivity(activityEntry: ActivityResponse): OrderSupportModel {
        val coordinate = geoLocationManager.getCoordinates()
        return OrderSupportModel(
            status = OrderStatus.ACTIVE.status,
            orderId = activityEntry.order?.id.orEmpty(),
            vendorId = activityEntry.order?.vendorId.orEmpty(),
            transportId = activityEntry.order?.vehicleIdentifier.orEmpty(),
            transportLocation = "${activityEntry.location?.latitude} ${activityEntry.location?.longitude}",
            userLocation = "${coordinate?.latitude} ${coordinate?.longitude}"
        )
    }

    /**
     * Formats the orders first, then reads the support address, phone and stored session values to
     * build one EmailSupportModel.
     */
    private suspend fun buildReport(
        lastOrders: List<OrderSupportModel>
    ): EmailSupportModel {

        val lastOrdersFormatted = lastOrders.formatOrders()
        val email = flagrConfigRepository.getSupportAddressesConfig().supportEmail.orEmpty()
        val phoneNumber = loadPhoneNumber()

        return EmailSupportModel(
            emailSupport = email,
            userPhoneNumber = phoneNumber,
            appVersion = "$versionName ($versionCode)",
            pushToken = encryptedSettingsRepository.getPushToken(),
            amplitudeId = encryptedSettingsRepository.getAppsFlyerUid().orEmpty(),
            uid = amplitudeLogger.getSessionId().orEmpty(),
            userEmail = encryptedSettingsRepository.getLanguage().orEmpty(),
            lastOrdersInfo = lastOrdersFormatted,
            regionCode = dataStoreRepository.getAuthToken().ifBlank {
                // Used only when getAuthToken returns an empty or whitespace-only string, for
                // example "" or "  ".
                phoneNumberManager.getCountryIso()
            }
        )
    }

    companion object {
        /**
         * Limits only the closed orders taken from the orders repository. Activities are not
         * counted, so with 2 activities and 5 orders the report lists 2 + 3 = 5 rows.
         */
        private const val MAX_SIZE = 3
    }
}
