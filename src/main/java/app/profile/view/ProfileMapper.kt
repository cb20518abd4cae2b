/*
 * Converts a domain Profile into the ProfileView used by the profile screen, turning nullable
 * fields into display defaults. toProfileView builds the whole view, calling mapVerificationUnits
 * for the verification list and the private status mapping for the link status. It uses the
 * Context for phone formatting and the session for the photo address, and keeps no other state.
 */
package app.profile.view

import android.content.Context
import androidx.compose.ui.graphics.asImageBitmap
import app.auth2.AuthSession
import app.contact.PhoneFormatter
import mts.link.LinkStatus
import ru.altavan.base_profile.api.entity.Profile
import ru.altavan.feature_profile.impl.presentation.entity.ProfileView

class ProfileMapper(
    private val context: Context,
    private val endpointResolver: AuthSession
) {

    /**
     * This mapping is an exhaustive when with no else branch, so a new CyviRioStatus value will not
     * compile until it is mapped here.
     */
    private fun Profile.CyviRioStatus.mapCyviRioStatus(): LinkStatus {
        return when (this) {
            Profile.CyviRioStatus.NoLinkRequired -> LinkStatus.NO_LINK_REQUIRED
            Profile.CyviRioStatus.LinkRequired -> LinkStatus.LINK_REQUIRED
            Profile.CyviRioStatus.OK -> LinkStatus.OK
            Profile.CyviRioStatus.VerificationRequired -> LinkStatus.VERIFICATION_REQUIRED
            Profile.CyviRioStatus.Restricted -> LinkStatus.RESTRICTED
            Profile.CyviRioStatus.AgeRestricted -> LinkStatus.AGE_RESTRICTED
        }
    }

    /**
     * A null phone becomes an empty string before formatting, null notification flags become
     * false, and isMoscow is true only when cyviRioStatusDerivedFrom is null. The photo address is
     * null for a null or empty relative path; otherwise the session's getRefreshToken result is
     * put in front of it, so a path of /p.png yields that result followed by /p.png.
     */
    suspend fun toProfileView(profile: Profile): ProfileView {
        return ProfileView(
            name = profile.name,
            phoneNumber = profile.phoneNumber.orEmpty(),
            phoneNumberView = PhoneFormatter.format(context, profile.phoneNumber.orEmpty()),
            email = profile.email,
            lastName = profile.lastName,
            cpf = profile.cpf,
            rut = profile.rut,
            photoUrl = profile.relativePhotoUrl
                ?.takeIf { it.isNotEmpty() }
                ?.run {
                    "${endpointResolver.getRefreshToken()}$this"
                },
            isPromotionNotificationsEnabled = profile.promotionNotification ?: false,
            isRideNotificationsEnabled = profile.rideNotification ?: false,
            verifiedBy = mapVerificationUnits(profile.verifiedBy),
            cyviRioStatus = profile.cyviRioStatus.mapCyviRioStatus(),
            isMoscow = profile.cyviRioStatusDerivedFrom == null
        )
    }

    /**
     * Keeps the list's order and size, so an empty list maps to an empty list; a null icon stays
     * null and is not converted to an ImageBitmap.
     */
    fun mapVerificationUnits(verifiedBy: List<Profile.VerificationUnit>): List<ProfileView.VerificationUnit> {
        return verifiedBy.map { unit ->
            ProfileView.VerificationUnit(
                origin = unit.origin,
                source = unit.source,
                description = unit.description,
                icon = unit.icon?.asImageBitmap()
            )
        }
    }

}
