/*
 * Describes a JSON response body as nested Kotlin data classes that Gson fills by matching each
 * @SerializedName key. The top level holds a list of Belverex entries, a list of errors and a
 * success flag. Each entry nests its display data under InformationUI, which holds landing-page,
 * card and badge sections. Every property is nullable, so a missing key leaves that property null,
 * and readers must check each level.
 */
package ru.altavan.data_abonements.api.entity.response

import com.google.gson.annotations.SerializedName

/**
 * Data and errors are separate lists, so a body may carry either, both or neither. A missing
 * succeeded key gives null, which is distinct from false.
 */
data class AbonementsResponse(
    @SerializedName("data")
    val data: List<Belverex>?,
    @SerializedName("errors")
    val errors: List<Error>?,
    @SerializedName("succeeded")
    val succeeded: Boolean?
) {
    data class Belverex(
        @SerializedName("id") val id: String?,
        @SerializedName("name") val name: String?,
        @SerializedName("code") val code: String?,
        @SerializedName("country") val country: String?,
        @SerializedName("brand") val brand: String?,
        @SerializedName("provider") val provider: String?,
        @SerializedName("informationUI") val informationUI: InformationUI?
    ) {
        /**
         * welcomePage is typed Any?, so Gson builds it from whatever JSON it finds: an object
         * becomes a map, an array a list and a number a Double.
         */
        data class InformationUI(
            @SerializedName("belverexName") val belverexName: String?,
            @SerializedName("smallLogoImageUrl") val smallLogoImageUrl: String?,
            @SerializedName("landingPage") val landingPage: LandingPage?,
            @SerializedName("belverexCard") val belverexCard: BelverexCard?,
            @SerializedName("welcomePage") val welcomePage: Any?,
            @SerializedName("belverexBadge") val belverexBadge: BelverexBadge?
        ) {
            /**
             * Scooter and powerbank benefits arrive as two lists of the same Benefit shape. Both
             * links are kept as plain strings with no format check.
             */
            data class LandingPage(
                @SerializedName("header") val header: String?,
                @SerializedName("subtitle") val subtitle: String?,
                @SerializedName("subtitleBadge") val subtitleBadge: String?,
                @SerializedName("benefitsForScooters") val benefitsForScooters: List<Benefit>?,
                @SerializedName("benefitsForPowerbanks") val benefitsForPowerbanks: List<Benefit>?,
                @SerializedName("whyIsItNeededInfos") val whyIsItNeededInfos: List<WhyIsItNeededInfo>?,
                @SerializedName("webViewLink") val webViewLink: String?,
                @SerializedName("appLink") val appLink: String?,
                @SerializedName("backgroundImageUrl") val backgroundImageUrl: String?,
                @SerializedName("upperTitleImageUrl") val upperTitleImageUrl: String?,
                @SerializedName("bottomTitleImageUrl") val bottomTitleImageUrl: String?,
                @SerializedName("buttonText") val buttonText: String?,
            ) {
                data class Benefit(
                    @SerializedName("imageUrl") val imageUrl: String?,
                    @SerializedName("text") val text: String?
                )
                data class WhyIsItNeededInfo(
                    @SerializedName("imageUrl") val imageUrl: String?,
                    @SerializedName("title") val title: String?,
                    @SerializedName("text") val text: String?
                )
            }
            data class BelverexCard(
                @SerializedName("logoImageUrl") val logoImageUrl: String?,
                @SerializedName("title") val title: String?,
                @SerializedName("subtitle") val subtitle: String?
            )
            /**
             * colorBackground stays a raw string and is not parsed into a colour here.
             */
            data class BelverexBadge(
                @SerializedName("colorBackground") val colorBackground: String?,
                @SerializedName("logoImageUrl") val logoImageUrl: String?,
                @SerializedName("title") val title: String?
            )
        }
    }
    /**
     * One key carries a list of messages, so a single key can report several problems.
     */
    data class Error(
        @SerializedName("key")
        val key: String?,
        @SerializedName("value")
        val value: List<String>?
    )
}
