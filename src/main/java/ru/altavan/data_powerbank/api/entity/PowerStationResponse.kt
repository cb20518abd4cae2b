/*
 * Holds the JSON shape of a power station response for Gson, nesting the station details, tariffs,
 * schedule, warnings, location and external offer under one "data" object. Every field is nullable
 * because Gson fills objects reflectively and leaves absent keys as null, so mapping code must
 * handle null at every level.
 */
package ru.altavan.data_powerbank.api.entity

import com.google.gson.annotations.SerializedName
import ru.altavan.core_entities.ValueMoney

/**
 * The only field maps the "data" key, so a body without it, or with it set to null, gives a
 * response whose responseData is null.
 */
data class PowerStationResponse(
    @SerializedName("data") val responseData: Data?,
) {

    /**
     * Several property names differ from their wire keys, e.g. "shortCode" maps to number,
     * "emptySlotsCount" to slots and "availableDevicesCount" to devices; renaming a property is
     * safe only while its SerializedName key stays unchanged.
     */
    data class Data(
        @SerializedName("shortCode") val number: String?,
        @SerializedName("address") val address: String?,
        @SerializedName("name") val name: String?,
        @SerializedName("rates") val rates: List<RateResponse>?,
        @SerializedName("emptySlotsCount") val slots: Int?,
        @SerializedName("availableDevicesCount") val devices: Int?,
        @SerializedName("guide") val guide: String?,
        @SerializedName("photos") val photoUrls: List<String>?,
        @SerializedName("scheduleStatus") val scheduleStatus: ScheduleStatus?,
        @SerializedName("tip") val tip: String?,
        @SerializedName("modelId") val modelId: String?,
        @SerializedName("working") val working: Boolean?,
        @SerializedName("isOnline") val isOnline: Boolean?,
        @SerializedName("schedule") val schedule: List<ScheduleItem>?,
        @SerializedName("externalOffer") val externalOffer: ExternalOffer?,
        @SerializedName("location") val location: MapCoordinatesResponse?,
        @SerializedName("warningStatus") val warningStatus: WarningStatus?,
    ) {

        /**
         * Unlike the other classes here, latitude and longitude are var, so they can be changed
         * after parsing. Either one may be null when "lat" or "lng" is missing.
         */
        data class MapCoordinatesResponse(
            @SerializedName("lat") var latitude: Double?,
            @SerializedName("lng") var longitude: Double?,
        )

        /**
         * A "type" string that matches no constant is read by Gson's enum adapter as null, so a
         * null type can mean either a missing key or an unknown value.
         */
        data class WarningStatus(
            @SerializedName("description") val description: String?,
            @SerializedName("type") val type: Type?,
        ) {
            /**
             * Constants are matched by the SerializedName names, which equal the constant names here;
             * renaming a constant without keeping its SerializedName value breaks matching for that type.
             */
            enum class Type {
                @SerializedName("Closed")
                Closed,

                @SerializedName("Offline")
                Offline,

                @SerializedName("NoPowerbanks")
                NoPowerbanks,
            }
        }

        /**
         * Holds only the "description" and "alarm" keys. The "alarm" flag stays nullable, so a
         * missing key can be told apart from false.
         */
        data class ScheduleStatus(
            @SerializedName("description") val description: String?,
            @SerializedName("alarm") val alarm: Boolean?,
        )

        /**
         * One entry of the "schedule" list. The workTime and breakTime strings are kept exactly as
         * they arrive and are not parsed here.
         */
        data class ScheduleItem(
            @SerializedName("dayName") val dayName: String?,
            @SerializedName("workTime") val workTime: String?,
            @SerializedName("breakTime") val breakTime: String?,
            @SerializedName("isCurrentDay") val isCurrentDay: Boolean?,
            @SerializedName("isFullDay") val isFullDay: Boolean?,
        )

        /**
         * The wire key "periodMinute" is read into period, and "items" and "id" become rateItems
         * and rateId, so these keys must stay as they are.
         */
        data class RateResponse(
            @SerializedName("items") val rateItems: List<RateItemResponse>?,
            @SerializedName("id") val rateId: String?,
            @SerializedName("verifyCost") val verifyCost: ValueMoney?,
            @SerializedName("debit") val debit: ValueMoney?,
            @SerializedName("periodMinute") val period: Int?,
        ) {

            data class RateItemResponse(
                @SerializedName("debit") val debit: ValueMoney?,
                @SerializedName("name") val name: String?,
                @SerializedName("isRepeat") val isRepeat: Boolean?,
                @SerializedName("isActive") val isActive: Boolean?,
                @SerializedName("discountSubscriptionPercent") val discountSubscriptionPercent: Int?,
            )
        }

        /**
         * All seven offer fields are plain strings kept exactly as they arrive, and any of them
         * may be null when its key is missing.
         */
        data class ExternalOffer(
            @SerializedName("description") val description: String?,
            @SerializedName("title") val title: String?,
            @SerializedName("mainTitle") val mainTitle: String?,
            @SerializedName("code") val code: String?,
            @SerializedName("mainPhoto") val mainPhoto: String?,
            @SerializedName("iconPhoto") val iconPhoto: String?,
            @SerializedName("erid") val erid: String?,
        )
    }
}
