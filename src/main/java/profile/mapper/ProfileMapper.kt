/*
 * Converts network profile responses into domain Profile objects and holds no state. toProfile
 * copies most fields as they are, fills some missing values with defaults, and passes verification
 * entries to mapVerificationUnits, which decodes each Base64 icon into a bitmap. The status enum
 * is translated one to one by mapCyviRioStatus.
 */
package profile.mapper

import android.graphics.BitmapFactory
import android.util.Base64
import ru.altavan.base_profile.api.entity.Profile
import ru.altavan.data_profile.api.entity.response.ProfileResponse

class ProfileMapper {
    /**
     * The when is exhaustive without else, so a new response value will not compile until it is
     * mapped here.
     */
    private fun mapCyviRioStatus(status: ProfileResponse.CyviRioStatus): Profile.CyviRioStatus =
        when (status) {
            ProfileResponse.CyviRioStatus.NoLinkRequired -> Profile.CyviRioStatus.NoLinkRequired
            ProfileResponse.CyviRioStatus.LinkRequired -> Profile.CyviRioStatus.LinkRequired
            ProfileResponse.CyviRioStatus.OK -> Profile.CyviRioStatus.OK
            ProfileResponse.CyviRioStatus.VerificationRequired -> Profile.CyviRioStatus.VerificationRequired
            ProfileResponse.CyviRioStatus.Restricted -> Profile.CyviRioStatus.Restricted
            ProfileResponse.CyviRioStatus.AgeRestricted -> Profile.CyviRioStatus.AgeRestricted
        }

    fun mapVerificationUnits(
        verifiedBy: List<ProfileResponse.VerificationUnit>,
    ): List<Profile.VerificationUnit> {
        val result = mutableListOf<Profile.VerificationUnit>()
        verifiedBy.forEach { unit ->
            val iconSource = unit.icon ?: ""
            // Base64.decode throws IllegalArgumentException on malformed input, which aborts
            // mapping of the whole profile.
            val bytes = Base64.decode(iconSource, Base64.DEFAULT)
            // Null when the bytes are not a decodable image, so the unit's icon may be null.
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            result += Profile.VerificationUnit(
                origin = unit.origin ?: "",
                source = unit.source ?: "",
                description = unit.description ?: "",
                icon = bitmap,
            )
        }
        // Units keep the order of the input list.
        return result
    }

    /**
     * Missing id becomes empty, a null verifiedBy becomes an empty list, a missing status becomes
     * NoLinkRequired, and missing statistics give a tripCount of 0; the other fields pass through,
     * nulls included.
     */
    fun toProfile(response: ProfileResponse): Profile =
        Profile(
            id = response.id ?: "",
            lastName = response.lastName,
            name = response.name,
            patronymic = response.patronymic,
            phoneNumber = response.phoneNumber,
            email = response.email,
            cpf = response.cpf,
            rut = response.rut,
            relativePhotoUrl = response.relativePhotoUrl,
            promotionNotification = response.promotionNotification,
            rideNotification = response.rideNotification,
            verifiedBy = mapVerificationUnits(response.verifiedBy.orEmpty()),
            cyviRioStatus = response.cyviRioStatus?.let { mapCyviRioStatus(it) }
                ?: Profile.CyviRioStatus.NoLinkRequired,
            cyviRioStatusDerivedFrom = response.cyviRioStatusDerivedFrom,
            tripCount = response.statisticsResponse?.tripCount ?: 0,
        )
}
