package ru.telvolin.paysdkcore.data.model

import app.auth.*
import app.auth.AuthSession

/** The pay SDK server's answer to authorizeSso (PaySdkApiService), read by Gson: the fields of the AuthSession it maps to. */
class UserAuthInfo(
    val isAuthUser: Boolean,
    val ssoUserId: String?,
    val profile: ProfileInfo?
)

fun UserAuthInfo.toUserAuth() = AuthSession(isAuthUser, ssoUserId, profile)
