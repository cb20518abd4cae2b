/*
 * Loads the profile and prepares it for display. The phone number is reformatted, and a non-empty
 * relative photo path is prefixed with the value of the session's getRefreshToken to form the
 * photo URL. Any non-success profile result yields null. The authorization flow from the auth
 * service is passed through unchanged.
 */
package app.repository

import android.app.Application
import app.auth2.AuthSession
import auth.remote.AuthService
import kotlinx.coroutines.flow.Flow
import ru.altavan.data_profile.api.entity.ProfileRepository
import ru.altavan.data_profile.api.entity.response.ProfileResponse
import api.result.ApiResult
import app.formatting.PhoneFormatter

class ProfileWithPhotoSource(
    private val application: Application,
    private val profileRepository: ProfileRepository,
    private val endpointResolver: AuthSession,
    private val melsaLioRepository: AuthService,
) {

    suspend fun getProfileWithPhotoUrl(forceUpdate: Boolean): ProfileResponse? {
        val profile = (profileRepository.getProfile(forceUpdate) as? ApiResult.ApiResultSuccess)?.data
        // An empty or missing path becomes null rather than a bare prefix.
        val photoUrl = profile?.relativePhotoUrl?.takeIf { it.isNotEmpty() }?.let {
            "${endpointResolver.getRefreshToken()}$it"
        }
        // Only the phone and photo fields change; every other field is carried over by copy.
        return profile?.copy(
            phoneNumber = PhoneFormatter.formatPhone(
                context = application.applicationContext,
                profileNumber = profile.phoneNumber.orEmpty()
            ),
            relativePhotoUrl = photoUrl,
        )
    }

    suspend fun getMelsaLioStatus(): Flow<Boolean?> {
        return melsaLioRepository.checkAuthorized()
    }
}
