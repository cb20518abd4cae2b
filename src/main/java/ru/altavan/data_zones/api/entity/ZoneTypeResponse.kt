/*
 * Lists the zone types a zone's "type" key may carry; Gson matches the JSON string exactly against
 * each @SerializedName, and any other string leaves the type null.
 */
package ru.altavan.data_zones.api.entity

import com.google.gson.annotations.SerializedName

enum class ZoneTypeResponse {
    @SerializedName("USE")
    USE,
    @SerializedName("END")
    END,
    @SerializedName("TECH")
    TECH,
    @SerializedName("RENT")
    RENT,
    @SerializedName("LOWSPEED")
    LOWSPEED,
    @SerializedName("RESTRICTED")
    RESTRICTED,
    @SerializedName("NOTALLOWED")
    NOTALLOWED,
    @SerializedName("FREEFLOAT")
    FREEFLOAT,
    @SerializedName("PARKING")
    PARKING,
    @SerializedName("PROMO")
    PROMO
}
