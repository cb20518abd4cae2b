/*
 * Turns the profile and two config flags into rent-restriction UI data: a banner, a trips-limit
 * screen, a blocked-rent screen, or the bare status. Each getter fetches the profile, keeps it
 * only when the result is ApiResultSuccess, and returns null otherwise. The age check runs first
 * and only when its flag is on. The other statuses are mapped only when the rent-start-blocking
 * flag is on, except in getTripsInfo, which checks no flag. refreshProfile passes forceUpdate =
 * true, while the getters call getProfile without it.
 */
package cyvirio.status

import app.resources.R
import api.result.ApiResult
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_profile.api.entity.ProfileRepository
import ru.altavan.data_profile.api.entity.response.ProfileResponse

class CyviRioStatusUseCase(
    private val profileRepository: ProfileRepository,
    private val flagrConfigRepository: FlagrConfigRepository,
) {

    /**
     * Comparing with true makes a null isEnabled count as disabled; the config repository is
     * queried again on every read of this property.
     */
    private val isAgeRestrictionEnabled: Boolean
        get() = flagrConfigRepository.getCyviRioAgeRestrictionsConfig().isEnabled == true

    private val isRentStartBlockingEnabled: Boolean
        get() = flagrConfigRepository.getCyviRioRentStartBlockingConfig().isEnabled == true

    /**
     * A profile counts as Moscow only when cyviRioStatusDerivedFrom is null; any non-null value
     * marks the status as taken from elsewhere.
     */
    private val ProfileResponse.isMoscow get() = cyviRioStatusDerivedFrom == null

    /**
     * Метод для принудительного обновления информации о CyviRio
     */
    suspend fun refreshProfile() {
        // The returned result is discarded; only the repository's reload matters here.
        profileRepository.getProfile(forceUpdate = true)
    }

    /**
     * Метод для получения плашки с информацией о CyviRio
     */
    suspend fun getRestrictionBanner(): RentRestrictionAlert? {
        // Skips fetching the profile entirely when both flags are off.
        if (!hasAnyRestriction()) {
            return null
        }

        // A non-success result, or success with null data, yields no banner.
        val profile = (profileRepository.getProfile() as? ApiResult.ApiResultSuccess<*>)?.data as ProfileResponse? ?: return null

        val isOriginal = profile.isMoscow

        // Age blocking applies only to Moscow profiles; a non-Moscow AgeRestricted profile falls
        // through to the status mapping below and ends in the else branch, giving null.
        val isRestrictedByProfileLimit = isAgeRestrictionEnabled &&
            profile.cyviRioStatus == ProfileResponse.CyviRioStatus.AgeRestricted &&
            isOriginal

        if (isRestrictedByProfileLimit) {
            return RentRestrictionAlert(
                textResId = R.string.age_restriction_badge,
                restrictionType = BannerMode.Block,
                displayType = RentRestrictionAlert.DisplayType.WarningFringe
            )
        }

        // With only the age flag on, every status other than a Moscow AgeRestricted produces no
        // banner.
        if (!isRentStartBlockingEnabled) return null

        // A null remaining-trips count is treated as zero, so null or 0 gives Block for a Moscow
        // profile, while 3 gives Alert.
        val hasNoTripsLeft = (profile.cyviRioTripsRemained ?: 0) == 0
        return when (profile.cyviRioStatus) {
            // The guard makes a non-Moscow Restricted profile match no branch, so it reaches else
            // and returns null.
            ProfileResponse.CyviRioStatus.Restricted if isOriginal -> {
                RentRestrictionAlert(
                    textResId = R.string.restricted_badge,
                    restrictionType = BannerMode.Block,
                    displayType = RentRestrictionAlert.DisplayType.WarningFringe
                )
            }

            // A non-Moscow profile always gets the limited text, Empty mode and InfoFringe,
            // whatever its trip count; a Moscow profile with 0 trips gets link_required_badge,
            // Block and WarningFringe.
            ProfileResponse.CyviRioStatus.LinkRequired -> {
                RentRestrictionAlert(
                    textResId = if (isOriginal) R.string.link_required_badge else R.string.limited_badge,
                    restrictionType = when {
                        !isOriginal -> BannerMode.Empty
                        hasNoTripsLeft -> BannerMode.Block
                        else -> BannerMode.Alert
                    },
                    displayType = if (isOriginal) RentRestrictionAlert.DisplayType.WarningFringe else RentRestrictionAlert.DisplayType.InfoFringe
                )
            }

            // Same mode and display rules as LinkRequired, with verification text for Moscow
            // profiles.
            ProfileResponse.CyviRioStatus.VerificationRequired -> {
                RentRestrictionAlert(
                    textResId = if (isOriginal) R.string.not_verified_badge else R.string.limited_badge,
                    restrictionType = when {
                        !isOriginal -> BannerMode.Empty
                        hasNoTripsLeft -> BannerMode.Block
                        else -> BannerMode.Alert
                    },
                    displayType = if (isOriginal) RentRestrictionAlert.DisplayType.WarningFringe else RentRestrictionAlert.DisplayType.InfoFringe
                )
            }

            else -> {
                null
            }
        }
    }

    /**
     * Only the rent-start flag gates this, so an AgeRestricted profile yields null while just the
     * age flag is on.
     */
    suspend fun getCyviRioStatus(): ProfileResponse.CyviRioStatus? {
        if (!isRentStartBlockingEnabled) return null
        val profile = (profileRepository.getProfile() as? ApiResult.ApiResultSuccess<*>)?.data as ProfileResponse?

        return profile?.cyviRioStatus
    }

    /**
     * Метод для получения информации для экрана с ограничением кол-ва поездок пользователя.
     */
    suspend fun getTripsInfo(): CyvoToScreenData? {
        // No flag is checked here, so this screen data is built even when both flags are off.
        val profileResult = profileRepository.getProfile()
        val profile = (profileResult as? ApiResult.ApiResultSuccess<*>)?.data as ProfileResponse? ?: return null
        val isOriginal = profile.isMoscow

        // Non-Moscow profiles never get the trips screen.
        if (!isOriginal) return null

        // Trip counts are passed through as they are, nulls included, unlike the banner, which
        // turns a null remaining count into zero.
        return when (profile.cyviRioStatus) {
            ProfileResponse.CyviRioStatus.LinkRequired -> {
                CyvoToScreenData(
                    titleResId = R.string.link_required_popup_title,
                    bodyResId = R.string.link_required_popup_description,
                    primaryButtonResId = R.string.link_required_subtitle,
                    tripsRemainedCount = profile.cyviRioTripsRemained,
                    tripsMaxCount = profile.cyviRioTripsLimit,
                )
            }

            ProfileResponse.CyviRioStatus.VerificationRequired -> {
                CyvoToScreenData(
                    titleResId = R.string.verification_required_popup_title,
                    bodyResId = R.string.verification_required_popup_description,
                    primaryButtonResId = R.string.verification_required_subtitle,
                    tripsRemainedCount = profile.cyviRioTripsRemained,
                    tripsMaxCount = profile.cyviRioTripsLimit,
                )
            }

            else -> {
                null
            }
        }
    }

    /**
     * Метод для получения экрана с информацией о наложенных ограничениях
     */
    suspend fun getRentWarning(): RentBlockedScreenData? {
        if (!hasAnyRestriction()) return null

        val profile = (profileRepository.getProfile() as? ApiResult.ApiResultSuccess<*>)?.data as ProfileResponse? ?: return null

        // Unlike the banner, a non-Moscow profile gets no blocked screen for any status.
        if (!profile.isMoscow) return null

        val status = profile.cyviRioStatus

        // Checked before the rent-start flag, so this screen appears even when only the age flag
        // is on.
        if (isAgeRestrictionEnabled && status == ProfileResponse.CyviRioStatus.AgeRestricted) {
            return RentBlockedScreenData(
                bodyResId = R.string.age_restriction_popup_title,
                imageResId = R.drawable.img_age_restriction,
                primaryButtonResId = R.string.no_operations_title,
                secondaryButtonResId = R.string.return_to_the_station_title,
            )
        }

        if (!isRentStartBlockingEnabled) return null

        // AgeRestricted with the age flag off reaches else here and returns null.
        return when (status) {
            ProfileResponse.CyviRioStatus.Restricted -> RentBlockedScreenData(
                bodyResId = R.string.restricted_popup_title,
                imageResId = R.drawable.img_error,
                primaryButtonResId = R.string.return_to_the_station_title,
                secondaryButtonResId = R.string.return_to_the_station_button,
            )

            ProfileResponse.CyviRioStatus.LinkRequired -> RentBlockedScreenData(
                bodyResId = R.string.link_required_blocked_popup_title,
                imageResId = R.drawable.img_error,
                primaryButtonResId = R.string.link_required_subtitle,
                secondaryButtonResId = R.string.return_to_the_station_button,
            )

            ProfileResponse.CyviRioStatus.VerificationRequired -> RentBlockedScreenData(
                bodyResId = R.string.verification_required_blocked_popup_title,
                imageResId = R.drawable.img_error,
                primaryButtonResId = R.string.verification_required_subtitle,
                secondaryButtonResId = R.string.return_to_the_station_button,
            )

            else -> null
        }
    }

    /**
     * True when either flag is on; the banner and warning getters use it as a cheap pre-check
     * before fetching the profile.
     */
    fun hasAnyRestriction(): Boolean = isRentStartBlockingEnabled || isAgeRestrictionEnabled
}
