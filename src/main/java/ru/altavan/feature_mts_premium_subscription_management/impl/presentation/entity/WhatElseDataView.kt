/*
 * Pairs an image string with text, both empty by default.
 */
package ru.altavan.feature_mts_premium_subscription_management.impl.presentation.entity

data class WhatElseDataView(
    val image: String = "",
    val text: String = ""
)
