/*
 * Defines the app's preference store as an interface of paired save/get or set/is calls covering
 * tokens, promo codes, region and location, counters, tutorial and popup flags, insurance choice
 * and test toggles. Every member suspends except getGeoLocation, saveGeoLocation and
 * getInsuranceFlagFlow, so only those three can be called outside a coroutine. Two members,
 * observeLocationTracking and getInsuranceFlagFlow, hand back a Flow to observe rather than a
 * one-shot value. Setters and getters are separate calls, so a caller that needs a fresh value
 * must read it again after writing.
 */
package app.data

import kotlinx.coroutines.flow.Flow
import ru.altavan.core_datastore.api.entity.GeoLocation
import ru.altavan.core_datastore.api.entity.TestToggle
import ru.altavan.core_datastore.api.entity.UserInsuranceChoice

interface AppPreferences {
    /**
     * Nullable, so callers must handle a missing GeoLocation; written by saveGeoLocation, which is
     * also non-suspending.
     */
    fun getGeoLocation(): GeoLocation?
    suspend fun clearTokens()
    suspend fun saveDebugServerUrl(debugServerUrl: String?)
    suspend fun saveMaxActivityCount(maxActivityCount: Int)
    suspend fun setHidden(isHidden: Boolean)
    suspend fun saveCurrentActivityCount(currentActivityCount: Int)
    suspend fun getDebugServerUrl(): String?
    suspend fun saveUpdateRegionCode(isRegionCodeUpdated: Boolean)
    suspend fun getMaxActivityCount(): Int
    suspend fun savePromoCode(promoCode: String)
    suspend fun isHidden(): Boolean
    /**
     * Returns a Boolean flag, not a region code; the code itself is the nullable String from
     * getLastRegionCode.
     */
    suspend fun getUpdateRegionCode(): Boolean
    suspend fun saveNeedToShowLastActiveRideFirstly(isNeedToShowLastActiveRideFirstly: Boolean)
    suspend fun isNeedToShowLastActiveRideFirstly(): Boolean
    suspend fun isTutorialShown(): Boolean
    suspend fun isRideCompleted(): Boolean
    suspend fun isAuthorized(): Boolean
    suspend fun isPaymentMethodAdded(): Boolean
    suspend fun darkTheme(): Boolean
    suspend fun setCyviRioPromotionShown(isShown: Boolean)
    suspend fun getPromoCode(): String?
    suspend fun setTutorialShown(isShown: Boolean)
    suspend fun setLocationPopupShown(isShown: Boolean)
    suspend fun saveLocationTracking(isTurnedOn: Boolean)
    suspend fun savePINCodeConfirmation(isNeeded: Boolean)
    suspend fun isLocationPopupShown(): Boolean
    suspend fun saveAps(aps: String?)
    /**
     * Returns a plain Long although saveTokenExpiration accepts null, so the implementation must
     * map a missing expiration to some Long value.
     */
    suspend fun getTokenExpiration(): Long
    suspend fun isPINCodeNeeded(): Boolean
    suspend fun getFirstRun(): Boolean
    /**
     * Clears the promo code read by getPromoCode; the pending promo code has its own save, get and
     * delete calls.
     */
    suspend fun deletePromoCode()
    suspend fun saveFirstRun(isFirstStart: Boolean)
    suspend fun getIsShowTooltipClosed(): Boolean
    suspend fun getIsShowOnboardingReturningClosed(): Boolean
    suspend fun getNeedPopupPromo(): Boolean
    suspend fun saveShowTooltipClosed(isClosed: Boolean)
    suspend fun getAps(): String?
    suspend fun getIsFromLeading(): Boolean
    suspend fun saveShowOnboardingReturningClosed(isClosed: Boolean)
    suspend fun saveNeedPopupPromo(isShow: Boolean)
    suspend fun saveIsFromLeading(isFromLeading: Boolean)
    /**
     * Returns a non-null List, so an absent value must come back as a list, not null.
     */
    suspend fun getProfileNotificationIds(): List<String>
    suspend fun getTelvoFen(): List<TestToggle>
    fun saveGeoLocation(geoLocation: GeoLocation)
    suspend fun saveActiveDayCount(activeDayCount: Int)
    suspend fun getCurrentActivityCount(): Int
    suspend fun saveTelvoFen(toggles: List<TestToggle>)
    suspend fun saveLastRegionCode(regionCode: String?)
    suspend fun saveRefreshToken(refreshToken: String?)
    suspend fun deleteLinkCardAvailable()
    suspend fun getLastRegionCode(): String?
    suspend fun setAnimationShown(isAnimationShown: Boolean)
    suspend fun setBannerShown(value: Boolean)
    suspend fun resetPreferences()
    suspend fun getLastSyncTimestamp(): Long
    suspend fun getRefreshToken(): String?
    suspend fun saveVersionCode(versionCode: Int)
    suspend fun clearSessionData()
    suspend fun deletePendingPromoCode()
    suspend fun saveAppsFlyerUid(appsFlyerUID: String)
    suspend fun saveLocation(latitude: Double, longitude: Double)
    suspend fun saveTokenExpiration(tokenExpiration: Long?)
    suspend fun getAppsFlyerUid(): String?
    suspend fun getLastKnownCoordinates(): Pair<Double, Double>
    suspend fun getActiveDayCount(): Int
    suspend fun saveAccessToken(token: String?)
    suspend fun isAnimationShown(): Boolean
    suspend fun savePushToken(pushToken: String?)
    suspend fun saveActiveDay(activeDay: String)
    suspend fun setPowerbankTutorialShown(isShown: Boolean)
    suspend fun setLinkCardAvailable(isAvailableLinkCard: Boolean)
    suspend fun getVersionCode(): Int
    /**
     * Is itself suspending, so a coroutine is needed even to obtain the Flow, which is then
     * collected separately.
     */
    suspend fun observeLocationTracking(): Flow<Boolean>
    suspend fun getAccessToken(): String?
    suspend fun saveFirstPowerBankUse(isFirstPowerbankUsing: Boolean)
    suspend fun getFirstStartTime(): Long
    suspend fun isPowerbankTutorialShown(): Boolean
    suspend fun setPermissionRequestNeeded(value: Boolean)
    suspend fun getPushToken(): String?
    suspend fun setIntroShown(isShown: Boolean)
    suspend fun saveCulture(culture: String)
    suspend fun saveProfileNotificationIds(profileNotificationIds: List<String>)
    suspend fun getActiveDay(): String?
    suspend fun saveInsuranceChoice(userUserInsuranceChoice: UserInsuranceChoice?)
    suspend fun saveNeedUpdateNotificationToken(isNeedUpdateNotificationToken: Boolean)
    suspend fun isLinkCardAvailable(): Boolean
    suspend fun isFirstPowerBankUse(): Boolean
    /** Whether a user is logged in; the power-bank sheets show onboarding only to one. */
    suspend fun isUserLoggedIn(): Boolean
    suspend fun getLanguage(): String?
    suspend fun setOnboardingShown(isShown: Boolean)
    suspend fun getPendingPromoCode(): String?
    suspend fun getSeason(): String?
    suspend fun isIntroShown(): Boolean
    suspend fun getLastActiveTime(): Long
    suspend fun getSessionCount(): Int
    suspend fun getStartupCount(): Int
    suspend fun isNeedUpdateNotificationToken(): Boolean
    suspend fun savePendingPromoCode(promoCode: String)
    suspend fun getInsuranceChoice(): UserInsuranceChoice?
    suspend fun getTestToggle(key: String): TestToggle?
    suspend fun saveSeason(season: String)
    suspend fun setBannerClosed(value: Boolean)
    suspend fun isNotificationsEnabled(): Boolean
    /**
     * logout, resetPreferences, clearSessionData and clearTokens are four distinct calls; which
     * stored values each removes is left to the implementation.
     */
    suspend fun logout()
    suspend fun setPromoBannerShown(value: Boolean)
    suspend fun setCardOfferBind(isCardOfferBind: Boolean)
    suspend fun isOnboardingShown(): Boolean
    suspend fun isCardBindOffered(): Boolean
    /**
     * Returns a non-null String, unlike the nullable getAccessToken.
     */
    suspend fun getAuthToken(): String
    suspend fun getSelectedCityId(): String
    suspend fun getInstallTime(): Long
    // Older values that EncryptedSessionStore moves over on first read, and the insurance flag
    // the login reads for the marketing tag.
    suspend fun getDeviceId(): String
    suspend fun getUserId(): String
    /**
     * Nullable, unlike the other time getters, which return a plain Long.
     */
    suspend fun getLastRideTime(): Long?
    suspend fun isInsuranceAccepted(): Boolean
    suspend fun isPushEnabled(): Boolean
    // The start-ride sheet's cashback switch, its insurance choice as a flag (ON true, OFF false,
    // none null) and the time the insurance promo was last shown (read by getLastSyncTimestamp).
    suspend fun setWelviRexEnabled(isEnabled: Boolean)
    fun getInsuranceFlagFlow(): Flow<Boolean?>
    /**
     * Takes no argument, unlike the other set…Shown calls, which take the Boolean to store.
     */
    suspend fun setRenvaRaShown()
}
