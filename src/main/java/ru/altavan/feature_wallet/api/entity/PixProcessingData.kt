package ru.altavan.feature_wallet.api.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A Pix top-up to process: the amount and whether it goes through BePaid. */
@Parcelize
data class PixProcessingData(
    val isBepaid: Boolean,
    val amount: Int,
) : Parcelable
