/*
 * Sealed Parcelable argument with two variants, so receivers can branch exhaustively with when;
 * @Parcelize generates each variant's parcel code.
 */
package ru.altavan.feature_webview_bepaid.api.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class AlleRaArgument : Parcelable {
    @Parcelize
    data class Aps(
        val successUrl: String,
        val redirectUrl: String,
        val failUrl: String,
    ) : AlleRaArgument()

    @Parcelize
    data class Acquiring(
        val isFromAuthMelbeVelMethod: Boolean = false,
    ) : AlleRaArgument()
}
