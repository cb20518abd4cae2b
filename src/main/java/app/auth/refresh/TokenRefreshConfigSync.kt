package app.auth.refresh

import app.auth3.CodeAvailabilityChecker
import featuretoggle.FeatureToggler
import api.result.ApiResult
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_profile.api.entity.ProfileRepository

class TokenRefreshConfigSync(
    private val flagrConfigRepository: FlagrConfigRepository,
    private val profileRepository: ProfileRepository,
    private val refreshTokenValidator: CodeAvailabilityChecker,
) : FeatureToggler {

    override suspend fun updateFlagrConfigs(phoneNumber: String?) {
        // Profile data is requested only when the validator returns false
        val profileReference = if (!refreshTokenValidator.isAvailable()) {
            when (val result = profileRepository.getProfileData()) {
                is ApiResult.Success -> result.data
                is ApiResult.Error -> null
            }
        } else {
            null
        }

        // Runs in every case, even after a failed profile request.
        flagrConfigRepository.updateConfigs(phoneNumber, profileReference)
    }
}
