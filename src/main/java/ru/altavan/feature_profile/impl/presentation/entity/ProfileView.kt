package ru.altavan.feature_profile.impl.presentation.entity

import androidx.compose.ui.graphics.ImageBitmap
import mts.link.LinkStatus

/**
 * Only name, phoneNumber, verifiedBy, cyviRioStatus and isMoscow must be passed; the rest fall back
 * to empty or off.
 */
data class ProfileView(
    val name: String?,
    val phoneNumber: String,
    val phoneNumberView: String = "",
    val email: String? = null,
    val lastName: String? = null,
    val cpf: String? = null,
    val rut: String? = null,
    val photoUrl: String? = null,
    val isPromotionNotificationsEnabled: Boolean = false,
    val isRideNotificationsEnabled: Boolean = false,
    val verifiedBy: List<VerificationUnit>?,
    val cyviRioStatus: LinkStatus,
    val isMoscow: Boolean
) {
    /**
     * icon may be null, so a verification can be shown without an image.
     */
    data class VerificationUnit(
        val origin: String,
        val source: String,
        val description: String,
        val icon: ImageBitmap?,
    )
}
