package ru.altavan.feature_wallet.api.entity

import java.io.Serializable

data class PixProcessingData(
    val amount: Int,
    val isBepaid: Boolean
) : Serializable
