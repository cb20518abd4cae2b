package ru.altavan.data_orders.api.entity.response

import com.google.gson.annotations.SerializedName
import java.util.Date
import ru.altavan.core_entities.ValueMoney

/**
 * Gson builds this class without calling its constructor, so Kotlin's non-null checks and default
 * values are skipped: any field missing from the JSON arrives as null, including rateType,
 * solteTiaInfo and orderType despite their "= null" defaults. Fields are nullable so callers must
 * handle that.
 */
data class OrderResponse(
    @SerializedName("id") val id: String?,
    @SerializedName("accountId") val accountId: String?,
    @SerializedName("accountPhoneNumber") val accountPhoneNumber: String?,
    @SerializedName(value = "bikeIdentifier", alternate = ["transportIdentifier"]) val itemIdentifier: String?,
    @SerializedName("displayedIdentifier") val displayedIdentifier: String?,
    @SerializedName("startDateTimeUtc")   val startDateTimeUtc: Date?,
    @SerializedName("endDateTimeUtc")     val endDateTimeUtc: Date?,
    @SerializedName(value = "startBikeLocation", alternate = ["startTransportLocation"]) val startLocation: MapCoordinatesResponse?,
    @SerializedName("track") val track: List<MapCoordinatesResponse>?,
    @SerializedName("statistics") val statistics: StatisticsResponse?, // Информация по заказу
    @SerializedName("bonusWithdrawn") val bonusWithdrawn: Double?, // Бонусы списанные с баланса
    @SerializedName("personalWithdrawn") val personalWithdrawn: Double?, // Личные средства списанные с баланса
    @SerializedName("bonusEnrolled")      val bonusEnrolled: Double?, // Бонусы начисленные
    @SerializedName("customerLocation") val customerLocation: MapCoordinatesResponse?, // Местоположение пользователя
    @SerializedName("endTransportLocation") val endTransportLocation: MapCoordinatesResponse?, // Местоположение транспорта при завершении аренды
    @SerializedName("customerAddress") val customerAddress: String?, // Адрес заказа
    @SerializedName("totalPaymentHolidaySeconds") val totalPaymentHolidaySeconds: Int?, // Количество секунд за которые заказ не тарифицировался
    @SerializedName("insideEndZones") val insideEndZones: List<String>?, // Зоны завершения аренды, в которых находился транспорт
    @SerializedName("absoluteStartDateTimeUtc") val absoluteStartDateTimeUtc: AbsoluteDateTimeResponse?, // Стартовое время начала аренды
    @SerializedName("photos") val photos: List<String>?, // Фотографии
    @SerializedName("rateItems") val rateItems: List<RateItemResponse>?, // Позиции тарифа

    @SerializedName("rateType") val rateType: RateType? = null,
    @SerializedName("rateName") val rateName: String?, // Название тарифа
    @SerializedName("activation") val activation: ValueMoney?, // Стоимость активации
    @SerializedName("withdrawal") val withdrawal: WithdrawalResponse?, // Стоимость списания
    @SerializedName("personalWithdrawnMoney") val personalWithdrawnMoney: ValueMoney?, // Списанные деньги общие
    @SerializedName("personalForgiveMoney") val personalForgiveMoney: ValueMoney?, // Прощенное к оплате
    @SerializedName("bonusWithdrawnMoney") val bonusWithdrawnMoney: ValueMoney?,
    @SerializedName("bonusEnrolledMoney") val bonusEnrolledMoney: ValueMoney?,
    @SerializedName("summaryWithdrawn") val summaryWithdrawn: ValueMoney?,
    @SerializedName("insurance") val insurance: ValueMoney?, // стоимость страховки для данной аренды
    @SerializedName("withInsurance") val withInsurance: Boolean?, // с страховкой ли аренда
    @SerializedName("insuranceNum") val insuranceNum: String?,

    @SerializedName("vendorId") val vendorId: String?,

    @SerializedName("solteTiaInfo") val solteTiaInfo: SolteTiaInfoResponse? = null,

    @SerializedName("subscriptionInfo")
    val subscriptionInfo: SubscriptionInfoResponse?, // Информация о подписке (кэшбэке) клиента

    @SerializedName("hasSubscription") val hasSubscription: Boolean?, // Был ли кэшбэк за заказ
    @SerializedName("subscriptionId") val subscriptionId: String?, // ID подписки (кэшбэка) клиента
    @SerializedName("welviRexCredited") val welviRexCredited: Int?,
    @SerializedName("rateFreeContext") val rateFreeContext: RateFreeContextResponse?,

    @SerializedName("transportType") val orderType: OrderType? = null,

    @SerializedName("minutePassInfos") val minutePassInfos: List<MinutePassInfo>?,
    @SerializedName("belverexInfos") val belverexInfos: List<BelverexInfo>?,
) {

    // Only this one flag is read from the rate-free context. A missing key leaves it null rather
    // than false, so callers must choose how to treat an unknown value.
    data class RateFreeContextResponse(
        @SerializedName("isClosedWithinRateFreePeriod") val isClosedWithinRateFreePeriod: Boolean?
    )

    // Free-minute usage for one minute pass applied to the order. Nothing here ties
    // usedPelneVel to totalPelneVel; both come as sent and either may be null.
    data class MinutePassInfo(
        @SerializedName("customerMinutePassId") val customerMinutePassId: String?,
        @SerializedName("totalPelneVel") val totalPelneVel: Int?,
        @SerializedName("minutePassId") val minutePassId: String?,
        @SerializedName("usedPelneVel") val usedPelneVel: Int?
    )

    // Links a customer's belverex to the belverex and its provider. Each id may be null on its
    // own.
    data class BelverexInfo(
        @SerializedName("belverexId") val belverexId: String?,
        @SerializedName("customerBelverexId") val customerBelverexId: String?,
        @SerializedName("provider") val provider: String?
    )

    // Maps the "transportType" JSON string. Gson matches the names exactly and gives null for an
    // unlisted string, not Unknown, so callers must handle both null and Unknown.
    enum class OrderType {
        /**
         * Each JSON name matches its constant; keep them in step if a constant is renamed, because
         * an unmatched string reads as null.
         */
        @SerializedName("Unknown")
        Unknown,
        @SerializedName("Bike")
        Bike,
        @SerializedName("Scooter")
        Scooter,
        @SerializedName("EBike")
        EBike,
        @SerializedName("Powerbank")
        Powerbank
    }
}
