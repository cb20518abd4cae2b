package ru.altavan.base_websocket.api.entity

import com.google.gson.annotations.SerializedName
import java.util.Date
import ru.altavan.core_entities.ValueMoney

/**
 * Активность пользователя
 *
 * @param activityId Идентификатор.
 * @param status Статус активности.
 * @param bookingsLeft Сколько раз можно сбить бронь.
 * @param allowableBookingTimeMinutes Допустимое время брони в минутах.
 * @param transportIdentifier Идентификатор ТС.
 * @param bookingsTime Время брони.
 * @param orderingStartDateTime Время проката.
 * @param absoluteOrderingStartDateTime Время.
 * @param statistics Статистика активности.
 * @param waitingNotConfirmed Ожидание подтверждения.
 * @param waitingNotConfirmedFrom Ожидание подтверждения от.
 * @param waitingNotConfirmedTimeoutSeconds Ожид подтв таймаут секунды.
 * @param location Локация.
 * @param bikeModelId Идентификатор модели байка.
 * @param allowableBookingCountPerDay Допустимое кол-во броней в день.
 * @param bonusWithdrawn Списано бонуса
 * @param personalWithdrawn Списано собственных средств.
 * @param bonusWithdrawnMoney Списано бонуса
 * @param charge Зарядка.
 * @param order Заказ.
 * @param closeLockUseZones Зоны использования с закрытием замка.
 * @param closeLockEndZones Зоны возврата с закрытием замка.
 * @param orderingTimeSeconds Ордеринг Таймсекондс.
 * @param lockCode Код замка.
 * @param useZones Зоны использования.
 * @param endZones Зоны возврата.
 * @param photos Фотографии.
 * @param absolutePaymentHolidayStartDateTime Абсолютное время начала паузы оплаты.
 * @param absoluteStartDateTimeUtc Время начала.
 * @param paymentHolidayStartDateTime Время начала паузы оплаты.
 * @param paymentHolidayMinutes Минуты паузы в оплате.
 * @param lockType Тип замка.
 * @param useTransportLockCode Использовать код замка транспорта.
 * @param alarms Тревоги.
 * @param rateId Индентификатор тарифа.
 * @param geofenceZone Геозона.
 * @param hasDebt Есть долг.
 * @param solteTia Дейли пасс.
 * @param displayedIdentifier Отображаемый идентификатор.
 * @param minutePassInfos Минутные пассы.
 * @param transportType Тип транспорта.
 * @param nullableCoordinates Координаты могут отсутствовать.
 */
data class WebsocketActivity(
    @SerializedName("activityId") val activityId: String?,
    @SerializedName("status") val status: ActivityStatus?,
    @SerializedName("bookingsLeft") val bookingsLeft: Int?,
    @SerializedName("allowableBookingTimeMinutes") val allowableBookingTimeMinutes: Int?,
    @SerializedName("transportIdentifier") val transportIdentifier: String?,
    @SerializedName("bookingsTime") val bookingsTime: Date?,
    @SerializedName("orderingStartDateTime") val orderingStartDateTime: Date?,
    @SerializedName("absoluteOrderingStartDateTime") val absoluteOrderingStartDateTime: AbsoluteDateTime?,
    @SerializedName("statistics") val statistics: Statistics?,
    @SerializedName("waitingNotConfirmed") val waitingNotConfirmed: Boolean?,
    @SerializedName("waitingNotConfirmedFrom") val waitingNotConfirmedFrom: Date?,
    @SerializedName("waitingNotConfirmedTimeoutSeconds") val waitingNotConfirmedTimeoutSeconds: Long?,
    @SerializedName("location") val location: Location?,
    @SerializedName("bikeModelId") val bikeModelId: String?,
    @SerializedName("allowableBookingCountPerDay") val allowableBookingCountPerDay: Int?,
    @SerializedName("bonusWithdrawn") val bonusWithdrawn: Double?,
    @SerializedName("personalWithdrawn") val personalWithdrawn: Double?,
    @SerializedName("bonusWithdrawnMoney") val bonusWithdrawnMoney: ValueMoney?,
    @SerializedName("charge") val charge: Charge?,
    @SerializedName("order") val order: Order?,
    @SerializedName("closeLockUseZones") val closeLockUseZones: List<String>?,
    @SerializedName("closeLockEndZones") val closeLockEndZones: List<String>?,
    @SerializedName("orderingTimeSeconds") val orderingTimeSeconds: Int?,
    @SerializedName("lockCode") val lockCode: String?,
    @SerializedName("useZones") val useZones: List<String>?,
    @SerializedName("endZones") val endZones: List<String>?,
    @SerializedName("photos") val photos: List<String>?,
    @SerializedName("absolutePaymentHolidayStartDateTime") val absolutePaymentHolidayStartDateTime: AbsoluteDateTime?,
    @SerializedName("absoluteStartDateTimeUtc") val absoluteStartDateTimeUtc: AbsoluteDateTime?,
    @SerializedName("paymentHolidayStartDateTime") val paymentHolidayStartDateTime: Date?,
    @SerializedName("paymentHolidayMinutes") val paymentHolidayMinutes: Int?,
    @SerializedName("lockType") val lockType: LockType?,
    @SerializedName("useTransportLockCode") val useTransportLockCode: Boolean?,
    @SerializedName("alarms") val alarms: List<String>?,
    @SerializedName("rateId") val rateId: String?,
    @SerializedName("geofenceZone") val geofenceZone: GeofenceZone?,
    @SerializedName("hasDebt") val hasDebt: Boolean?,

    /**
     * Информация по текущему дейли пассу.
     */
    @SerializedName("solteTia") val solteTia: SolteTiaInfo?,
    @SerializedName("displayedIdentifier") val displayedIdentifier: String?,
    /**
     * Информация по текущим минутным пассам.
     */
    @SerializedName("minutePassInfos") val minutePassInfos: List<MinutePassInfo>?,
    @SerializedName("transportType") val transportType: TransportType?,
    @SerializedName("nullableCoordinates") val nullableCoordinates: Boolean?,
) {
    // Gson matches each constant by its @SerializedName value, not by its Kotlin name. Renaming a
    // constant is therefore safe, but changing an annotation value changes which JSON string it
    // accepts.
    enum class LockType {
        /**
         * The wire value "None" maps to NA, unlike ActivityStatus, where the wire value is
         * literally "NA".
         */
        @SerializedName("None")
        NA,

        @SerializedName("Code")
        Code,

        @SerializedName("Electro")
        Electro,

        @SerializedName("Carbine")
        Carbine,

        @SerializedName("Electronic")
        Electronic,

        /**
         * The wire spelling is "Twoinone" with a lowercase "i" and "o". Matching is
         * case-sensitive, so "TwoInOne" from the server would not map here.
         */
        @SerializedName("Twoinone")
        TwoInOne
    }

    // An unrecognised string, such as a new transport kind, deserializes to null under Gson's
    // default enum handling rather than to Unknown. Unknown is only set when the server sends
    // "Unknown".
    enum class TransportType {
        @SerializedName("Unknown")
        Unknown,

        @SerializedName("Bike")
        Bike,

        @SerializedName("Scooter")
        Scooter,

        @SerializedName("EBike")
        EBike,

        @SerializedName("Powerbank")
        Powerbank;
    }

    // This holds a moment both as a UTC date and as a signed offset in seconds from the server's
    // "now". The offset lets a timer be computed without relying on the device clock. For example,
    // -90 means the moment was 90 seconds before the message was built.
    data class AbsoluteDateTime(
        @SerializedName("utcValue") val utcValue: Date?,
        @SerializedName("differenceFromNowSeconds") val differenceFromNowSeconds: Int?
    )

    // Charge.status is kept as a raw String, not an enum, so any value the server sends is
    // preserved as is.
    data class Charge(
        @SerializedName("batteryPercent") val batteryPercent: Double?,
        @SerializedName("customerPercent") val customerPercent: Double?,
        @SerializedName("remainKm") val remainKm: Double?,
        @SerializedName("batteryForActiveInHours") val batteryForActiveInHours: Double?,
        @SerializedName("batteryForPassiveInHours") val batteryForPassiveInHours: Double?,
        @SerializedName("status") val status: String?
    )

    // These fields have no @SerializedName, so the Kotlin property names themselves are the JSON
    // keys. Renaming a property silently stops it from being filled.
    data class GeofenceZone(
        val type: Type?,
        val speedLimit: Int?,
        val geofenceRestrictionsDelayMinutes: Int?
    ) {
        /**
         * The constants use upper snake case, while the wire values are PascalCase, for example
         * "LowSpeed" maps to LOW_SPEED. The annotations are what bridge the two.
         */
        enum class Type {
            @SerializedName("Fog")
            FOG,

            @SerializedName("Red")
            RED,

            @SerializedName("LowSpeed")
            LOW_SPEED,

            @SerializedName("Other")
            OTHER,
        }
    }

    // Both coordinates are nullable. Check both before building a map point, because a missing key
    // leaves the value null rather than 0.0.
    data class Location(
        @SerializedName("lat") val lat: Double?,
        @SerializedName("lng") val lng: Double?
    )

    // Order repeats several amounts in two forms: a plain Double, such as bonusWithdrawn, and a
    // ValueMoney, such as bonusWithdrawnMoney. Each is filled only from its own key, so one may be
    // present while the other is null.
    data class Order(
        @SerializedName("id") val id: String?,
        @SerializedName("accountId") val accountId: String?,
        @SerializedName("accountPhoneNumber") val accountPhoneNumber: String?,
        @SerializedName("transportIdentifier") val transportIdentifier: String?,
        @SerializedName("startDateTimeUtc") val startDateTimeUtc: Date?,
        @SerializedName("endDateTimeUtc") val endDateTimeUtc: Date?,
        @SerializedName("startBikeLocation") val startBikeLocation: Location?,
        @SerializedName("track") val track: List<Location>?,
        @SerializedName("statistics") val statistics: Statistics?,
        @SerializedName("bonusWithdrawn") val bonusWithdrawn: Double?,
        @SerializedName("personalWithdrawn") val personalWithdrawn: Double?,
        @SerializedName("bonusEnrolled") val bonusEnrolled: Double?,
        @SerializedName("customerLocation") val customerLocation: Location?,
        @SerializedName("endTransportLocation") val endTransportLocation: Location?,
        @SerializedName("customerAddress") val customerAddress: String?,
        @SerializedName("totalPaymentHolidaySeconds") val totalPaymentHolidaySeconds: Int?,
        @SerializedName("insideEndZones") val insideEndZones: List<String>?,
        @SerializedName("absoluteStartDateTimeUtc") val absoluteStartDateTimeUtc: AbsoluteDateTime?,
        @SerializedName("personalWithdrawnMoney") val personalWithdrawnMoney: ValueMoney?,
        @SerializedName("personalForgiveMoney") val personalForgiveMoney: ValueMoney?,
        @SerializedName("bonusWithdrawnMoney") val bonusWithdrawnMoney: ValueMoney?,
        @SerializedName("bonusEnrolledMoney") val bonusEnrolledMoney: ValueMoney?,
        @SerializedName("summaryWithdrawn") val summaryWithdrawn: ValueMoney?,
        @SerializedName("insurance") val insurance: ValueMoney?,
        @SerializedName("withInsurance") val withInsurance: Boolean?,
        @SerializedName("insuranceNum") val insuranceNum: String?,
        @SerializedName("vendorId") val vendorId: String?,
        @SerializedName("transportType") val transportType: TransportType?
    )

    // elapsedSeconds is a Double while tripCount is an Int. A fractional trip count in the JSON
    // would fail to parse.
    data class Statistics(
        @SerializedName("distance") val distance: Double?,
        @SerializedName("kcal") val kcal: Double?,
        @SerializedName("elapsedSeconds") val elapsedSeconds: Double?,
        @SerializedName("tripCount") val tripCount: Int?
    )

    // Every property in this file is nullable. Gson builds objects without Kotlin's constructor
    // null checks, so any absent key arrives as null, and an unknown status string also arrives as
    // null rather than NA.
    enum class ActivityStatus {
        @SerializedName("NA")
        NA,
        @SerializedName("Booking")
        Booking,

        @SerializedName("Ordering")
        Ordering,

        @SerializedName("Ordered")
        Ordered,

        @SerializedName("Waiting")
        Waiting,

        @SerializedName("Closing")
        Closing
    }

    /**
     * Информация о дейли пассе.
     */
    data class SolteTiaInfo(
        @SerializedName("solteTiaId") val solteTiaId: String?,
        @SerializedName("name") val name: String?,
        @SerializedName("pelneVel") val pelneVel: Int?,
        @SerializedName("endFreeTime") val endFreeTime: Date?,
    )

    /**
     * Информация о минутном пассе.
     */
    data class MinutePassInfo(
        @SerializedName("customerMinutePassId") val customerMinutePassId: String?,
        @SerializedName("totalPelneVel") val totalPelneVel: Int?,
        @SerializedName("minutePassId") val minutePassId: String?,
        @SerializedName("usedPelneVel") val usedPelneVel: Int?,
    )
}
