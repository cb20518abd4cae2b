package authflow

import app.auth2.AuthSession

/**
 * Starts the sign-in a landing needs before it opens: the user's access token, or null when the
 * user is not signed in.
 */
class AuthFlow(
    private val authSession: AuthSession,
) {
    suspend operator fun invoke(): String? = authSession.getAccessToken()
}
