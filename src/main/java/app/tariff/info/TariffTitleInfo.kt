/*
 * Gson model for tariff title texts, with each field read from the JSON key named in its
 * @SerializedName.
 */
package app.tariff.info

import com.google.gson.annotations.SerializedName

class TariffTitleInfo {
    /**
     * Missing keys keep the defaults because Gson can call the no-arg constructor, and keys that
     * are present are written into these vals by reflection.
     */
    @SerializedName("tariffType")
    val tariffType: String = ""

    @SerializedName("title")
    val title: String = ""

    @SerializedName("titleAmount")
    val titleAmount: String? = null

    @SerializedName("titleCount")
    val titleCount: String? = null

    @SerializedName("subTitle")
    val subtitle: String? = null

    @SerializedName("titlePartNext")
    val titlePartNext: String? = null

    @SerializedName("titlePartNextAmount")
    val titlePartNextAmount: String? = null

    @SerializedName("titlePartNextCount")
    val titlePartNextCount: String? = null

    @SerializedName("infoPart")
    val infoPart: String? = null
}
