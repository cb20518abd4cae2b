/*
 * Pairs an image string with its text, either omittable at construction.
 */
package ru.altavan.feature_subscription.mts_premium.impl.management.presentation.entity

data class WhatElseDataView(
    val image: String = "",
    val text: String = "",
)
