/*
 * Declares suspend profile operations: reading and updating the profile, uploading or removing the
 * avatar, registering a device, deleting the account and comparing two values. Every method except
 * checkValuesMatch returns a nullable ApiResult. getProfile defaults forceUpdate to false.
 */
package app.profile.api

import api.result.ApiResult
import ru.altavan.base_profile.api.entity.DeviceInfo
import ru.altavan.base_profile.api.entity.Profile

interface ProfileRepository2 {
    suspend fun checkValuesMatch(actualValue: String, expectedValue: String)

    suspend fun updateAvatar(encodedImage: String): ApiResult<*>?

    suspend fun deleteAvatar(): ApiResult<*>?

    suspend fun registerDevice(deviceInfo: DeviceInfo): ApiResult<*>?

    suspend fun getProfile(forceUpdate: Boolean = false): ApiResult<Profile>?

    suspend fun updateProfile(
        email: String?,
        name: String?,
        lastName: String?,
        cpf: String?,
        rideNotification: Boolean,
        promotionNotification: Boolean,
        rut: String?
    ): ApiResult<*>?

    suspend fun deleteAccount(): ApiResult<*>?
}
