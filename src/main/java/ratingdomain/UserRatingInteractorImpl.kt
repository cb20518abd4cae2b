/*
 * Returns the user's rating only when the rating config is enabled and the profile loads
 * successfully, mapping the profile data through UserRatingMapper. Any other outcome gives null.
 * Both click handlers only log a metric event.
 */
package ratingdomain

import api.result.ApiResult
import metrics.AppMetricLogger
import rating.mapper.UserRatingMapper
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_profile.api.entity.ProfileRepository
import ru.altavan.feature_user_rating.impl.presentation.entity.UserRating

/**
 * The rating from the user's profile, shown only while the rating config is on; taps are logged.
 */
class UserRatingInteractorImpl(
    private val profileRepository: ProfileRepository,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val appMetricLogger: AppMetricLogger,
) : UserRatingInteractor {

    override suspend fun getUserRating(): UserRating? {
        // The config is checked before the profile request, so a disabled rating makes no profile
        // call.
        if (!flagrConfigRepository.getUserRatingConfig().isEnabled) return null
        // Any result other than success returns null instead of a rating.
        val profile = profileRepository.getProfile() as? ApiResult.ApiResultSuccess ?: return null
        return UserRatingMapper.toUserRating(profile.data)
    }

    override fun onBadgeClick() = appMetricLogger.logEvent(AppMetricEvent.USER_RATING_BADGE_TAP)

    override fun onProfileCellClick() = appMetricLogger.logEvent(AppMetricEvent.USER_RATING_PROFILE_CELL_TAP)
}
