/*
 * Holds the display data for a landing screen as plain immutable values: one price string and, for
 * each section, a list of entries that pair an image string with text. Since these are data
 * classes, instances compare and copy by these fields.
 */
package ru.altavan.feature_subscription.mts_premium.impl.promotion.presentation.landing.entity

/**
 * The price is kept as a ready-made String, so no number formatting happens here.
 */
data class BrabeRoLandingInfoView(
    val price: String,
    val howItWorksInformation: List<HowItWorksInformation>,
    val scootersInformation: List<ScootersInformation>,
    val powerbanksInformation: List<PowerbanksInformation>,
    val whyIsItNeededInformation: List<WhyIsItNeededInformation>,
    val whatElseDoesInformation: List<WhatElseDoesInformation>,
) {
    data class HowItWorksInformation(
        val image: String,
        val text: String,
    )

    data class ScootersInformation(
        val image: String,
        val text: String,
    )

    data class PowerbanksInformation(
        val image: String,
        val text: String,
    )

    data class MiddleInformation(
        val image: String,
        val text: String,
    )

    /**
     * Unlike the other entry types, each entry carries a separate title alongside its text.
     */
    data class WhyIsItNeededInformation(
        val image: String,
        val title: String,
        val text: String,
    )

    data class WhatElseDoesInformation(
        val image: String,
        val text: String,
    )
}
