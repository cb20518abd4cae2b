/*
 * Describes the JSON body returned for a customer's belverex list so that Gson can map it into
 * nested data classes, with no logic of their own. The top level carries a data list, an errors
 * list and a succeeded flag. Each Belverex nests InformationUI, which in turn holds the landing
 * page, card and badge content. Every property is nullable, and each key is fixed by
 * @SerializedName, so renaming a Kotlin property does not change which JSON key fills it.
 */
package ru.altavan.data_abonements.api.entity.response

import com.google.gson.annotations.SerializedName

/**
 * Nothing here links data, errors and succeeded, so a caller must check each one. Because
 * succeeded is Boolean?, a body without that key gives null, which is not the same as false.
 */
data class CustomerAbonementsResponse(
    @SerializedName("data")
    val data: List<Belverex>?,
    @SerializedName("errors")
    val errors: List<Error>?,
    @SerializedName("succeeded")
    val succeeded: Boolean?
) {
    /**
     * One belverex held by the customer. endPeriodUtc, status and pricePeriod stay raw strings
     * here; nothing in this class parses or checks them.
     */
    data class Belverex(
        @SerializedName("id")
        val id: String?,
        @SerializedName("belverexId")
        val belverexId: String?,
        @SerializedName("country")
        val country: String?,
        @SerializedName("brand")
        val brand: String?,
        @SerializedName("provider")
        val provider: String?,
        @SerializedName("endPeriodUtc")
        val endPeriodUtc: String?,
        @SerializedName("status")
        val status: String?,
        @SerializedName("pricePeriod")
        val pricePeriod: String?,
        @SerializedName("informationUI")
        val informationUI: InformationUI?
    ) {
        /**
         * Display content for one belverex. welcomePage is typed Any?, so its shape is left to
         * whatever the deserializer produces for that node.
         */
        data class InformationUI(
            @SerializedName("belverexName")
            val belverexName: String?,
            @SerializedName("smallLogoImageUrl")
            val smallLogoImageUrl: String?,
            @SerializedName("landingPage")
            val landingPage: LandingPage?,
            @SerializedName("belverexCard")
            val belverexCard: BelverexCard?,
            @SerializedName("webViewLink")
            val webViewLink: String?,
            @SerializedName("appLink")
            val appLink: String?,
            @SerializedName("welcomePage")
            val welcomePage: Any?,
            @SerializedName("belverexBadge")
            val belverexBadge: BelverexBadge?
        ) {
            /**
             * Benefits for scooters and for powerbanks are kept in two separate lists. Either list
             * can be null or empty, so code that renders them has to handle both cases.
             */
            data class LandingPage(
                @SerializedName("header")
                val header: String?,
                @SerializedName("subtitle")
                val subtitle: String?,
                @SerializedName("subtitleBadge")
                val subtitleBadge: String?,
                @SerializedName("benefitsForScooters")
                val benefitsForScooters: List<Benefit>?,
                @SerializedName("benefitsForPowerbanks")
                val benefitsForPowerbanks: List<Benefit>?,
                @SerializedName("whyIsItNeededInfos")
                val whyIsItNeededInfos: List<WhyIsItNeededInfo>?,
                @SerializedName("backgroundImageUrl")
                val backgroundImageUrl: String?,
                @SerializedName("upperTitleImageUrl")
                val upperTitleImageUrl: String?,
                @SerializedName("bottomTitleImageUrl")
                val bottomTitleImageUrl: String?,
                @SerializedName("buttonText")
                val buttonText: String?
            ) {
                /**
                 * A single image and text pair inside one of the two benefit lists. Either half
                 * can be null on its own.
                 */
                data class Benefit(
                    @SerializedName("imageUrl")
                    val imageUrl: String?,
                    @SerializedName("text")
                    val text: String?
                )

                /**
                 * Like Benefit, but with an added title for each entry.
                 */
                data class WhyIsItNeededInfo(
                    @SerializedName("imageUrl")
                    val imageUrl: String?,
                    @SerializedName("title")
                    val title: String?,
                    @SerializedName("text")
                    val text: String?
                )
            }

            /**
             * The logo, title and subtitle that InformationUI keeps apart from the landing page.
             */
            data class BelverexCard(
                @SerializedName("logoImageUrl")
                val logoImageUrl: String?,
                @SerializedName("title")
                val title: String?,
                @SerializedName("subtitle")
                val subtitle: String?
            )

            /**
             * colorBackground stays a raw string and is not parsed into a color here, so a
             * malformed value only shows up where it gets used.
             */
            data class BelverexBadge(
                @SerializedName("colorBackground")
                val colorBackground: String?,
                @SerializedName("logoImageUrl")
                val logoImageUrl: String?,
                @SerializedName("title")
                val title: String?
            )
        }
    }

    /**
     * One key maps to a list of messages, so a single key can report several errors, and value may
     * be null or empty.
     */
    data class Error(
        @SerializedName("key")
        val key: String?,
        @SerializedName("value")
        val value: List<String>?
    )
}
