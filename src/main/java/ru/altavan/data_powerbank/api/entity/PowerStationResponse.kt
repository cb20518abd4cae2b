package ru.altavan.data_powerbank.api.entity

import G7.c_2
import ru.altavan.core_entities.ValueMoney

/**
 * Every field is nullable, so a missing or null key in the response yields null rather than a
 * parse failure; callers must handle null at each level, starting with the absent "data" object.
 */
data class PowerStationResponse(
    @c_2("data") val responseData: Data?,
) {

    /**
     * Several property names differ from their wire keys, e.g. "shortCode" maps to number,
     * "emptySlotsCount" to slots and "availableDevicesCount" to devices; renaming a property is
     * safe only while its c_2 key stays unchanged.
     */
    data class Data(
        @c_2("shortCode") val number: String?,
        @c_2("address") val address: String?,
        @c_2("name") val name: String?,
        @c_2("rates") val rates: List<RateResponse>?,
        @c_2("emptySlotsCount") val slots: Int?,
        @c_2("availableDevicesCount") val devices: Int?,
        @c_2("guide") val guide: String?,
        @c_2("photos") val photoUrls: List<String>?,
        @c_2("scheduleStatus") val scheduleStatus: ScheduleStatus?,
        @c_2("tip") val tip: String?,
        @c_2("modelId") val modelId: String?,
        @c_2("working") val working: Boolean?,
        @c_2("isOnline") val isOnline: Boolean?,
        @c_2("schedule") val schedule: List<ScheduleItem>?,
        @c_2("externalOffer") val externalOffer: ExternalOffer?,
        @c_2("location") val location: MapCoordinatesResponse?,
        @c_2("warningStatus") val warningStatus: WarningStatus?,
    ) {

        data class MapCoordinatesResponse(
            @c_2("lat") var latitude: Double?,
            @c_2("lng") var longitude: Double?,
        )

        data class WarningStatus(
            @c_2("description") val description: String?,
            @c_2("type") val type: Type?,
        ) {
            /**
             * Constants are matched by the c_2 names, which equal the constant names here;
             * renaming a constant without keeping its c_2 value breaks matching for that type.
             */
            enum class Type {
                @c_2("Closed")
                Closed,

                @c_2("Offline")
                Offline,

                @c_2("NoPowerbanks")
                NoPowerbanks,
            }
        }

        data class ScheduleStatus(
            @c_2("description") val description: String?,
            @c_2("alarm") val alarm: Boolean?,
        )

        data class ScheduleItem(
            @c_2("dayName") val dayName: String?,
            @c_2("workTime") val workTime: String?,
            @c_2("breakTime") val breakTime: String?,
            @c_2("isCurrentDay") val isCurrentDay: Boolean?,
            @c_2("isFullDay") val isFullDay: Boolean?,
        )

        data class RateResponse(
            @c_2("items") val rateItems: List<RateItemResponse>?,
            @c_2("id") val rateId: String?,
            @c_2("verifyCost") val verifyCost: ValueMoney?,
            @c_2("debit") val debit: ValueMoney?,
            @c_2("periodMinute") val period: Int?,
        ) {

            /**
             * discountSubscriptionPercent is an integer, e.g. 15 for a fifteen percent discount.
             */
            data class RateItemResponse(
                @c_2("debit") val debit: ValueMoney?,
                @c_2("name") val name: String?,
                @c_2("isRepeat") val isRepeat: Boolean?,
                @c_2("isActive") val isActive: Boolean?,
                @c_2("discountSubscriptionPercent") val discountSubscriptionPercent: Int?,
            )
        }

        data class ExternalOffer(
            @c_2("description") val description: String?,
            @c_2("title") val title: String?,
            @c_2("mainTitle") val mainTitle: String?,
            @c_2("code") val code: String?,
            @c_2("mainPhoto") val mainPhoto: String?,
            @c_2("iconPhoto") val iconPhoto: String?,
            @c_2("erid") val erid: String?,
        )
    }
}
