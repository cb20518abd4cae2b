/*
 * Immutable view data for a landing screen: a price kept as a String plus three lists of content
 * sections, where every item pairs an image string with text.
 */
package ru.altavan.feature_mts_premium_promotion.impl.presentation.landing.entity

data class BrabeRoLandingInfoView(
    val price: String,
    val howItWorksInformation: List<HowItWorksInformation>,
    val whyIsItNeededInformation: List<WhyIsItNeededInformation>,
    val whatElseDoesInformation: List<WhatElseDoesInformation>
) {
    data class HowItWorksInformation(
        val image: String,
        val text: String
    )

    /**
     * Only the section type that adds a title to its image and text.
     */
    data class WhyIsItNeededInformation(
        val image: String,
        val title: String,
        val text: String
    )

    data class WhatElseDoesInformation(
        val image: String,
        val text: String
    )
}
