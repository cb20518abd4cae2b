package ru.altavan.data_abonements.api.entity.response

import G7.c_2

/**
 * Response envelope for a customer's abonements. Every field is nullable, so a missing or null key
 * in the payload yields null rather than failing; callers must handle null data even when
 * succeeded is true.
 */
data class CustomerAbonementsResponse(
    @c_2("data")
    val data: List<Belverex>?,
    @c_2("errors")
    val errors: List<Error>?,
    @c_2("succeeded")
    val succeeded: Boolean?
) {
    /**
     * One belverex held by the customer. endPeriodUtc, status and pricePeriod stay raw strings
     * here; nothing in this class parses or checks them.
     */
    data class Belverex(
        @c_2("id")
        val id: String?,
        @c_2("belverexId")
        val belverexId: String?,
        @c_2("country")
        val country: String?,
        @c_2("brand")
        val brand: String?,
        @c_2("provider")
        val provider: String?,
        @c_2("endPeriodUtc")
        val endPeriodUtc: String?,
        @c_2("status")
        val status: String?,
        @c_2("pricePeriod")
        val pricePeriod: String?,
        @c_2("informationUI")
        val informationUI: InformationUI?
    ) {
        /**
         * Display content for one belverex. welcomePage is typed Any?, so its shape is left to
         * whatever the deserializer produces for that node.
         */
        data class InformationUI(
            @c_2("belverexName")
            val belverexName: String?,
            @c_2("smallLogoImageUrl")
            val smallLogoImageUrl: String?,
            @c_2("landingPage")
            val landingPage: LandingPage?,
            @c_2("belverexCard")
            val belverexCard: BelverexCard?,
            @c_2("webViewLink")
            val webViewLink: String?,
            @c_2("appLink")
            val appLink: String?,
            @c_2("welcomePage")
            val welcomePage: Any?,
            @c_2("belverexBadge")
            val belverexBadge: BelverexBadge?
        ) {
            /**
             * Landing screen content. Scooter and powerbank benefits are separate lists, and
             * either may be null or empty on its own.
             */
            data class LandingPage(
                @c_2("header")
                val header: String?,
                @c_2("subtitle")
                val subtitle: String?,
                @c_2("subtitleBadge")
                val subtitleBadge: String?,
                @c_2("benefitsForScooters")
                val benefitsForScooters: List<Benefit>?,
                @c_2("benefitsForPowerbanks")
                val benefitsForPowerbanks: List<Benefit>?,
                @c_2("whyIsItNeededInfos")
                val whyIsItNeededInfos: List<WhyIsItNeededInfo>?,
                @c_2("backgroundImageUrl")
                val backgroundImageUrl: String?,
                @c_2("upperTitleImageUrl")
                val upperTitleImageUrl: String?,
                @c_2("bottomTitleImageUrl")
                val bottomTitleImageUrl: String?,
                @c_2("buttonText")
                val buttonText: String?
            ) {
                data class Benefit(
                    @c_2("imageUrl")
                    val imageUrl: String?,
                    @c_2("text")
                    val text: String?
                )

                data class WhyIsItNeededInfo(
                    @c_2("imageUrl")
                    val imageUrl: String?,
                    @c_2("title")
                    val title: String?,
                    @c_2("text")
                    val text: String?
                )
            }

            data class BelverexCard(
                @c_2("logoImageUrl")
                val logoImageUrl: String?,
                @c_2("title")
                val title: String?,
                @c_2("subtitle")
                val subtitle: String?
            )

            /**
             * colorBackground is kept as the raw string from the payload, unparsed.
             */
            data class BelverexBadge(
                @c_2("colorBackground")
                val colorBackground: String?,
                @c_2("logoImageUrl")
                val logoImageUrl: String?,
                @c_2("title")
                val title: String?
            )
        }
    }

    /**
     * One error entry: key names what failed and value holds its messages, so a single key can
     * carry several messages or none.
     */
    data class Error(
        @c_2("key")
        val key: String?,
        @c_2("value")
        val value: List<String>?
    )
}
