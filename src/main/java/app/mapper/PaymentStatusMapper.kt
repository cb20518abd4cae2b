/*
 * Maps an auth session response to AuthSession, renaming ssoUserId to userId; a present profile is
 * copied into ProfileInfo, with subTitle and image renamed to subtitle and imageUrl.
 */
package app.mapper

import app.auth.AuthSession
import app.auth.ProfileInfo
import app.auth.response.AuthSessionResponse

fun AuthSessionResponse.toPaymentStatus(): AuthSession {
    return AuthSession(
        isAuthUser = isAuthUser,
        userId = ssoUserId,
        profile = profile?.let {
            ProfileInfo(
                phone = it.phone,
                title = it.title,
                subtitle = it.subTitle,
                imageUrl = it.image,
                isShowProfile = it.isShowProfile,
                isLogoutSupported = it.isLogoutSupported
            )
        }
    )
}
