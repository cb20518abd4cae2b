/*
 * Bundles strings, links, image URLs and entry lists into one immutable value with data-class
 * equality and copy.
 */
package ru.altavan.feature_subscription.mts_premium.impl.zenderia.presentation.entity

/**
 * Pair lists leave both parts unnamed, so producer and reader must agree which String comes first.
 */
data class BelverexLandingInfoView(
    val header: String,
    val subtitle: String,
    val subtitleBadge: String,
    val webViewLink: String,
    val appLink: String,
    val backgroundImageUrl: String,
    val upperTitleImageUrl: String,
    val bottomTitleImageUrl: String,
    val smallLogoImageUrl: String,
    val buttonText: String,
    val scootersInformation: List<Pair<String, String>>,
    val powerbanksInformation: List<Pair<String, String>>,
    val whyIsItNeededInformation: List<WhyIsItNeededInformation>,
) {
    /**
     * One element of whyIsItNeededInformation, grouping an image string with its title and text.
     */
    data class WhyIsItNeededInformation(
        val image: String,
        val title: String,
        val text: String,
    )
}
