/*
 * Holds whether the user is authorised, their SSO id and profile.
 */
package app.auth

class AuthSession(val isAuthUser: Boolean, val ssoUserId: String?, val profile: ProfileInfo?)
