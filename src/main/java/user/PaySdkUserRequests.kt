package user

// The pay SDK's user requests (PaySdkApiService's sendUserAuthInfo and logoutUser), sent as JSON bodies.

/** The SSO token and profile that sign the payer in to the SDK's session. */
class UserAuthInfoRequest(val ssoTokenId: String?, val userProfileId: String?)

/** The profile whose earlier SDK session ends. */
class LogoutRequest(val userProfileId: String?)
