package app.preferences

/**
 * The user's tags at the push-messaging service (PushWooshManager implements it): country, city,
 * name, e-mail, marketing consent, and the profile's refresh and clearing at login and logout.
 */
interface UserProfileStore {

    suspend fun setCountryCode(countryCode: String)

    /** The push service's device id (PushWooshManager returns its hwid). */
    fun getLocale(): String

    suspend fun setNotificationsEnabled(enabled: Boolean)

    suspend fun clearProfile()

    suspend fun refreshProfile()

    suspend fun setMarketingEnabled(enabled: Boolean)

    suspend fun setEmail(email: String)

    suspend fun setCityName(cityNameEng: String)

    suspend fun setUserName(userName: String)

    suspend fun logout()
}
