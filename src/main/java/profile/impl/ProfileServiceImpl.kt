/*
 * Implements ProfileRepository2 by passing profile, device, avatar and account-deletion calls on
 * to a ProfileRepository, and converts fetched data with ProfileMapper. getProfile maps a
 * successful response, then fills any null ride or promotion notification flag from
 * AppPreferences. It writes the filled flags back through updateProfile before returning a copy of
 * the profile. An error result is rebuilt as a new ApiResultError with the same message, status
 * code and throwable. Avatar updates and delete-account checks send info logs tagged with the type
 * "profile".
 */
package profile.impl

import app.data.AppPreferences
import app.profile.api.ProfileRepository2
import api.result.ApiResult
import ru.altavan.base_profile.api.entity.DeviceInfo
import ru.altavan.base_profile.api.entity.Profile
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.data_profile.api.entity.ProfileRepository
import profile.mapper.ProfileMapper

class ProfileServiceImpl(
    private val profileRepository: ProfileRepository,
    private val dataStoreRepository: AppPreferences,
    private val profileMapper: ProfileMapper,
    private val logger: Logger,
) : ProfileRepository2 {

    /**
     * Each argument is forwarded by name to saveProfile, nulls included, and saveProfile's result
     * is returned as is.
     */
    override suspend fun updateProfile(
        email: String?,
        name: String?,
        lastName: String?,
        cpf: String?,
        rideNotification: Boolean,
        promotionNotification: Boolean,
        rut: String?,
    ) = profileRepository.saveProfile(
        email = email,
        name = name,
        lastName = lastName,
        cpf = cpf,
        rut = rut,
        promotionNotification = promotionNotification,
        rideNotification = rideNotification,
    )

    /**
     * Sends one info log containing both values, with the action delete_account_verification, and
     * returns nothing.
     */
    override suspend fun checkValuesMatch(actualValue: String, expectedValue: String) {
        logger.createInfoLog("Something went wrong while deleting account. User input:  $actualValue Expected value:  $expectedValue")
            .withType("profile").withAction("delete_account_verification").send()
    }

    override suspend fun registerDevice(deviceInfo: DeviceInfo): ApiResult<*> = profileRepository.sendDeviceInfo(
        uniqueId = deviceInfo.uniqueId,
        phoneModel = deviceInfo.phoneModel,
        osVersion = deviceInfo.osVersion,
        phoneModelType = deviceInfo.phoneModelType,
        appVersion = deviceInfo.appVersion,
        lat = deviceInfo.lat,
        lng = deviceInfo.lng
    )

    override suspend fun deleteAccount(): ApiResult<*> = profileRepository.deleteAccount()

    override suspend fun deleteAvatar(): ApiResult<*> = profileRepository.deleteAvatar()

    /**
     * forceUpdate is passed straight to the repository.
     */
    override suspend fun getProfile(forceUpdate: Boolean): ApiResult<Profile> =
        when (val response = profileRepository.getProfile(forceUpdate)) {
            is ApiResult.ApiResultSuccess -> {
                val profile = ApiResult.ApiResultSuccess(profileMapper.toProfile(response.data))


                // For example, if the server returns rideNotification=true and
                // promotionNotification=null, and isInsuranceAccepted() is false, the profile is
                // saved with ride=true and promo=false and returned with those values.
                applyNotificationDefaults(profile)
            }

            is ApiResult.ApiResultError -> ApiResult.ApiResultError(
                message = response.message,
                statusCode = response.statusCode,
                throwable = response.throwable
            )
        }


    /**
     * If profile notification flags are null, replace them with flags stored in local datastore
     * and save the resulting flags to the profile.
     */
    private suspend fun applyNotificationDefaults(requestResult: ApiResult<Profile>): ApiResult<Profile> {
        if (requestResult !is ApiResult.ApiResultSuccess) return requestResult
        val profile = requestResult.data
        // When both flags are already set, nothing is saved and the original result object is
        // returned.
        if (profile.rideNotification != null && profile.promotionNotification != null) return requestResult
        val rideNotification = profile.rideNotification ?: dataStoreRepository.isPushEnabled()
        val promoNotification = profile.promotionNotification ?: dataStoreRepository.isInsuranceAccepted()
        // Only the two flags carry values here; the other fields are passed as null. The save
        // result is ignored, so the returned profile holds the defaulted flags even if saving
        // fails.
        updateProfile(
            email = null,
            name = null,
            lastName = null,
            cpf = null,
            rideNotification = rideNotification,
            promotionNotification = promoNotification,
            rut = null,
        )
        // copy keeps every other profile field as the mapper produced it.
        return ApiResult.ApiResultSuccess(
            data = profile.copy(
                promotionNotification = promoNotification,
                rideNotification = rideNotification
            ),
        )

    }

    override suspend fun updateAvatar(encodedImage: String): ApiResult<*> =
        when (val result = profileRepository.updateAvatar(encodedImage)) {
            is ApiResult.ApiResultSuccess -> {
                logger.createInfoLog("User changed avatar")
                    .withType("profile").withAction("avatar_changed_successfully").send()
                result
            }

            is ApiResult.ApiResultError -> {
                // A null error message is logged as an empty string. Both branches return the
                // repository result unchanged.
                logger.createInfoLog(result.message ?: "")
                    .withType("profile").withAction("avatar_changed_error").send()
                result
            }

        }
}
