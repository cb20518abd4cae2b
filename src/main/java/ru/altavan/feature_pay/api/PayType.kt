package ru.altavan.feature_pay.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the pay screen pays for: the user's debt. */
@Parcelize
enum class PayType : Parcelable {
    Debt,
}
