/*
 * Stores the app's settings, flags, tokens, counters and timestamps in one Preferences DataStore
 * and implements AppPreferences on top of it. Most readers switch to the injected dispatcher, take
 * the current snapshot with first or firstOrNull, and put in a default when the key is absent.
 * Each writer changes its keys in a single edit call. Some PreferencesKeys entries are the same
 * key objects as companion constants, so methods with different names can read and write one
 * stored value. A GeoLocation is held only in memory, apart from the stored latitude and longitude
 * pair.
 */
package app.settings

import android.app.Application
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import app.data.AppPreferences
import resources.ResourceIds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import ru.altavan.core_datastore.api.entity.GeoLocation
import ru.altavan.core_datastore.api.entity.TestToggle
import ru.altavan.core_datastore.api.entity.UserInsuranceChoice

/**
 * application is used only to read the bundled city array in getSelectedCityId. dispatcher is the
 * context that almost every method switches to with withContext before it touches the store.
 */
class SettingsRepository(
    private val application: Application,
    dataStoreFactory: SettingsDataStore,
    private val dispatcher: CoroutineDispatcher
) : AppPreferences {

    /**
     * This store is read once, at construction, from the factory's dataStore2. Every persisted
     * read and write below goes through this one Preferences instance.
     */
    private val dataStore = dataStoreFactory.dataStore2
    /**
     * Held only in this instance's memory and never written to the store, so it is null after the
     * repository is recreated. saveGeoLocation sets it, getGeoLocation returns it, and
     * saveLocation does not affect it.
     */
    private var location: GeoLocation? = null

    override suspend fun getCurrentActivityCount(): Int {
        return withContext(dispatcher) {
            // first() takes the snapshot that is current at call time and then stops collecting.
            // An absent key maps to null and then to 0. Any read error from the store goes to the
            // caller.
            dataStore.data.map { it[CURRENT_ACTIVITY_COUNT] }.first() ?: 0
        }
    }

    override suspend fun saveCurrentActivityCount(count: Int) {
        withContext(dispatcher) {
            // Each edit is one atomic read-modify-write on the store. The call returns only after
            // the new value has been persisted.
            dataStore.edit { prefs ->
                prefs[CURRENT_ACTIVITY_COUNT] = count
            }
        }
    }

    override suspend fun saveMaxActivityCount(count: Int) {
        withContext(dispatcher) {
            dataStore.edit { prefs ->
                prefs[MAX_ACTIVITY_COUNT] = count
            }
        }
    }

    override suspend fun getAuthToken(): String {
        return withContext(dispatcher) {
            // PreferencesKeys.AuthToken is the same key as ACCESS_TOKEN, so this returns what
            // saveAccessToken stored. If the key was removed or never set it returns an empty
            // string, where getAccessToken would return null.
            dataStore.data.map { it[PreferencesKeys.AuthToken] }.first() ?: ""
        }
    }

    override suspend fun saveUpdateRegionCode(isUpdated: Boolean) {
        withContext(dispatcher) {
            dataStore.edit { prefs ->
                prefs[UPDATE_REGION_CODE] = isUpdated
            }
        }
    }

    override fun getGeoLocation(): GeoLocation? {
        return location
    }

    /**
     * The code stays stored until deletePendingPromoCode removes it, and getPendingPromoCode reads
     * it back.
     */
    override suspend fun savePendingPromoCode(promoCode: String) {
        withContext(dispatcher) {
            dataStore.edit { prefs ->
                prefs[PENDING_PROMO_CODE] = promoCode
            }
        }
    }

    override suspend fun isLinkCardAvailable(): Boolean {
        return withContext(dispatcher) {
            // Reads IS_LINK_CARD_VIEW_AVAILABLE, which setLinkCardAvailable writes and
            // deleteLinkCardAvailable removes. An absent key reads as false.
            dataStore.data.map { it[IS_LINK_CARD_VIEW_AVAILABLE] }.first() ?: false
        }
    }

    override suspend fun isNotificationsEnabled(): Boolean {
        return withContext(dispatcher) {
            // Reads the promo_banner_closed flag. An absent key reads as false.
            dataStore.data.map { it[KEY_PROMO_BANNER_CLOSED] }.first() ?: false
        }
    }

    override suspend fun saveDebugServerUrl(value: String?) {
        withContext(dispatcher) {
            // A null value removes the key instead of storing an empty string, so
            // getDebugServerUrl then returns null.
            dataStore.edit { prefs ->
                if (value != null) prefs[DEBUG_SERVER_URL] = value else prefs.remove(DEBUG_SERVER_URL)
            }
        }
    }

    override suspend fun setHidden(value: Boolean) {
        withContext(dispatcher) {
            dataStore.edit { prefs ->
                prefs[IS_HIDDEN] = value
            }
        }
    }

    override suspend fun clearSessionData() {
        withContext(dispatcher) {
            // Removes only tariff_offer_time. Tokens and every other key stay as they are.
            dataStore.edit { prefs ->
                prefs.remove(KEY_TARIFF_OFFER_TIME)
            }
        }
    }

    /**
     * isNeedToShowLastActiveRideFirstly reads this key back and gives false when it is absent.
     */
    override suspend fun saveNeedToShowLastActiveRideFirstly(value: Boolean) {
        withContext(dispatcher) {
            dataStore.edit {
                it[KEY_LAST_ACTIVE_RIDE_FIRST] = value
            }
        }
    }

    override suspend fun isPushEnabled(): Boolean = withContext(dispatcher) {
        // firstOrNull returns null for an empty flow instead of throwing. With the elvis, both an
        // absent key and a missing emission give true.
        dataStore.data.map { it[KEY_PUSH_ENABLED] }.firstOrNull() ?: true
    }

    override suspend fun isTutorialShown(): Boolean = withContext(dispatcher) {
        // Gives true when nothing is stored. setTutorialShown writes the same key.
        dataStore.data.map { it[KEY_IS_TUTORIAL_SHOWN] }.firstOrNull() ?: true
    }

    override suspend fun getLastRegionCode(): String = withContext(dispatcher) {
        // KEY_REGION_CODE is also PreferencesKeys.RegionCode, so this returns what
        // saveLastRegionCode or resetPreferences wrote. orEmpty turns an absent key into an empty
        // string.
        dataStore.data.map { it[KEY_REGION_CODE] }.firstOrNull().orEmpty()
    }

    override suspend fun setBannerShown(value: Boolean) {
        withContext(dispatcher) {
            dataStore.edit {
                it[KEY_IS_BANNER_SHOWN] = value
            }
        }
    }

    override suspend fun setPromoBannerShown(value: Boolean) {
        withContext(dispatcher) {
            dataStore.edit {
                it[KEY_IS_PROMO_BANNER_SHOWN] = value
            }
        }
    }

    /**
     * After this write, collectors of observeLocationTracking receive the new value.
     */
    override suspend fun saveLocationTracking(value: Boolean) {
        withContext(dispatcher) {
            dataStore.edit {
                it[KEY_LOCATION_TRACKING] = value
            }
        }
    }

    override suspend fun setPermissionRequestNeeded(value: Boolean) {
        withContext(dispatcher) {
            dataStore.edit {
                it[KEY_NEED_PERMISSION_REQUEST] = value
            }
        }
    }

    suspend fun hasAcceptedTerms(): Boolean = withContext(dispatcher) {
        dataStore.data.map { it[KEY_AGREED_ACCEPTED] }.firstOrNull() ?: false
    }

    override suspend fun saveAps(value: String?) {
        withContext(dispatcher) {
            dataStore.edit {
                // A null value is stored as an empty string, not removed, so getAps afterwards
                // returns "" rather than null.
                it[KEY_APS_TOKEN] = value.orEmpty()
            }
        }
    }

    override suspend fun getTokenExpiration(): Long = withContext(dispatcher) {
        // LAST_TOKEN_UPDATE is the same key, so this returns what saveTokenExpiration stored. It
        // returns 0 after that method removed the key.
        dataStore.data.map { it[KEY_TOKEN_EXPIRATION] }.firstOrNull() ?: 0L
    }

    suspend fun isCardLinked(): Boolean = withContext(dispatcher) {
        // Reads auto_linking_enabled and gives false when it is absent.
        dataStore.data.map { it[KEY_AUTO_LINKING_ENABLED] }.firstOrNull() ?: false
    }

    suspend fun isWalkthroughDone(): Boolean = withContext(dispatcher) {
            // first() throws if the flow ends without emitting, where the firstOrNull readers
            // return null. An absent key reads as true.
            dataStore.data.map { settings -> settings[KEY_WALKTHROUGH_PASSED] }.first() ?: true
    }

    suspend fun clearCache(): Unit = withContext(dispatcher) {
            // clear() drops every key in the store in one transaction, including tokens, counters
            // and flags. All readers then fall back to their defaults, for example isDebugMode to
            // true and getUserId to an empty string.
            dataStore.edit { settings -> settings.clear() }
    }

    /**
     * Overwrites the same key that isWalkthroughDone reads, so that reader stops using its default
     * of true.
     */
    suspend fun setWalkthroughDone(value: Boolean): Unit = withContext(dispatcher) {
            dataStore.edit { settings -> settings[KEY_WALKTHROUGH_PASSED] = value }
    }

    suspend fun isDebugMode(): Boolean = withContext(dispatcher) {
            // Gives true when the key is absent.
            dataStore.data.map { settings -> settings[KEY_DEBUG_MODE] }.first() ?: true
    }

    suspend fun isRideActive(): Boolean = withContext(dispatcher) {
            // True only when a non-empty current_ride string is stored. An absent key gives null
            // and then false, and an empty string gives false through isNotEmpty.
            dataStore.data.map { settings -> settings[KEY_CURRENT_RIDE]?.isNotEmpty() }
                .first() ?: false
    }

    suspend fun isBannerClosed(): Boolean = withContext(dispatcher) {
            dataStore.data.map { settings -> settings[KEY_BANNER_CLOSED] }.first() ?: false
    }

    override suspend fun setBannerClosed(value: Boolean): Unit = withContext(dispatcher) {
            dataStore.edit { settings ->
                settings[KEY_BANNER_CLOSED] = value
            }
    }

    override suspend fun isPowerbankTutorialShown(): Boolean = withContext(dispatcher) {
            // Reads powerbank_tutorial_shown, the key setPowerbankTutorialShown writes. Gives
            // false when it is absent.
            dataStore.data.map { get -> get[KEY_SHOW_POWER_BANK_URL] }.first() ?: false
    }

    override suspend fun setPowerbankTutorialShown(value: Boolean): Unit = withContext(dispatcher) {
            dataStore.edit { settings -> settings[KEY_SHOW_POWER_BANK_URL] = value }
    }

    override suspend fun saveShowTooltipClosed(value: Boolean): Unit = withContext(dispatcher) {
            // Writes show_tooltip_closed, which getIsShowTooltipClosed reads back.
            dataStore.edit { settings ->
                settings[KEY_SHOW_PROMO_START_TIP] = value
            }
    }

    override suspend fun saveIsFromLeading(value: Boolean): Unit = withContext(dispatcher) {
            // Writes is_from_leading, which getIsFromLeading reads back.
            dataStore.edit { settings -> settings[KEY_FROM_VELVI_TIX] = value }
    }

    suspend fun getLastCity(): String = withContext(dispatcher) {
            // Reads the from_promo_code string and gives an empty string when it is absent.
            dataStore.data.map { settings -> settings[KEY_FROM_PROMO_CODE] }.first() ?: ""
    }

    override suspend fun getAppsFlyerUid(): String = withContext(dispatcher) {
        // PreferencesKeys.AppsFlyerUid is the same key as AF_ID, so this returns the value
        // saveAppsFlyerUid wrote.
        dataStore.data.map { it[PreferencesKeys.AppsFlyerUid] }.first() ?: ""
    }

    override suspend fun saveRefreshToken(refreshToken: String?) {
        withContext(dispatcher) {
            dataStore.edit {
                // A null token is stored as an empty string, so getRefreshToken, which reads the
                // same key, then returns "".
                it[PreferencesKeys.RefreshToken] = refreshToken.orEmpty()
                // The time is written in the same transaction as the token, so it always belongs
                // to the latest refresh-token write.
                it[PreferencesKeys.SaveTokensTimeMills] = System.currentTimeMillis()
            }
        }
    }

    suspend fun getSavedRegions(): List<String> = withContext(dispatcher) {
        // Copies the stored profile_id string set into a list. An absent key gives an empty list,
        // and so does the empty set that clearTokens and resetPreferences write.
        dataStore.data.map { it[PreferencesKeys.ProfileId] }.first()?.toList() ?: emptyList()
    }

    override suspend fun getLastSyncTimestamp(): Long = withContext(dispatcher) {
        // setRenvaRaShown also writes DefferTime, with the current time. So this returns that
        // moment in milliseconds, or 0 if it was never set.
        dataStore.data.map { it[PreferencesKeys.DefferTime] }.first() ?: 0
    }

    /**
     * Returns the count saveActiveDayCount last wrote, or 0 when it is absent.
     */
    override suspend fun getActiveDayCount(): Int = withContext(dispatcher) {
        dataStore.data.map { it[PreferencesKeys.ActiveDayCount] }.first() ?: 0
    }

    override suspend fun saveActiveDayCount(dayCount: Int) {
        withContext(dispatcher) {
            dataStore.edit {
                // The last-active time and the count are written together, so getLastActiveTime
                // reports when the count was last saved.
                it[PreferencesKeys.LastActiveTime] = System.currentTimeMillis()
                it[PreferencesKeys.ActiveDayCount] = dayCount
            }
        }
    }

    override suspend fun getTelvoFen(): List<TestToggle> = withContext(dispatcher) {
        // An absent key is passed to TestToggle.fromJson as an empty string.
        val telvoFenJson = dataStore.data.map { it[PreferencesKeys.TelvoFen] }.first().orEmpty()
        TestToggle.fromJson(telvoFenJson)
    }

    override suspend fun saveTelvoFen(toggles: List<TestToggle>) {
        // Replaces the whole stored list in one write. Unlike most writers here, the edit runs in
        // the caller's context.
        dataStore.edit {
            it[PreferencesKeys.TelvoFen] = TestToggle.toJson(toggles)
        }
    }

    override fun saveGeoLocation(geoLocation: GeoLocation) {
        // Only updates the in-memory field. Nothing reaches the store.
        location = geoLocation
    }

    override suspend fun saveLastRegionCode(regionCode: String?) {
        withContext(dispatcher) {
            dataStore.edit {
                // A null code is stored as an empty string. getLastRegionCode reads this same key
                // through KEY_REGION_CODE.
                it[PreferencesKeys.RegionCode] = regionCode.orEmpty()
            }
        }
    }

    override suspend fun clearTokens() {
        withContext(dispatcher) {
            // The token strings are set to blank, not removed, so getAccessToken and
            // getRefreshToken return "" instead of null afterwards. The profile_id set becomes
            // empty in the same transaction.
            dataStore.edit {
                it[PreferencesKeys.RefreshToken] = ""
                it[PreferencesKeys.AuthToken] = ""
                it[PreferencesKeys.ProfileId] = emptySet()
            }
        }
    }

    override suspend fun resetPreferences() {
        withContext(dispatcher) {
            // All steps run in one edit, so readers see either the old state or the whole reset,
            // never part of it.
            dataStore.edit {
                it[PreferencesKeys.AuthToken] = ""
                it[PreferencesKeys.RefreshToken] = ""
                it[PreferencesKeys.ProfileId] = emptySet()
                // An existing region code is kept, and the built-in default is written only when
                // none is stored. An empty string saved earlier through saveLastRegionCode(null)
                // is not null, so it stays empty.
                it[PreferencesKeys.RegionCode] = it[PreferencesKeys.RegionCode] ?: "ulan-ude"
                // The referral banner time and the parking level are removed. The animation flag
                // is set to false rather than removed, and isAnimationShown reads false in either
                // case.
                it.remove(PreferencesKeys.ReferralBannerTimeMills)
                it[PreferencesKeys.ReferralBannerAnimationShown] = false
                it.remove(PreferencesKeys.ParkingLevel)
            }
        }
    }

    /**
     * Uses the same key that resetPreferences sets to false and isAnimationShown reads.
     */
    override suspend fun setAnimationShown(animationShown: Boolean) {
        withContext(dispatcher) {
            dataStore.edit {
                it[PreferencesKeys.ReferralBannerAnimationShown] = animationShown
            }
        }
    }

    override suspend fun getRefreshToken(): String? = withContext(dispatcher) {
        // Returns null only when the key is absent, for example after clearCache.
        // saveRefreshToken, clearTokens and resetPreferences store "" instead.
        dataStore.data.map { it[REFRESH_TOKEN] }.firstOrNull()
    }

    override suspend fun saveVersionCode(code: Int) {
        withContext(dispatcher) {
            // APP_VERSION_CODE is also PreferencesKeys.VERSION_CODE, so getVersionCode reads this
            // value.
            dataStore.edit { it[APP_VERSION_CODE] = code }
        }
    }

    override suspend fun logout() {
        withContext(dispatcher) {
            // Reads subscription_banner_shows (0 when absent) and then writes that number to
            // card_comparison. For example, a stored 3 makes card_comparison 3. No other key
            // changes here.
            val previous = dataStore.data.map { it[SUBSCRIPTION_BANNER_SHOWS] }.firstOrNull() ?: 0
            dataStore.edit { it[CARD_COMPARISON] = previous }
        }
    }

    // Runs on the injected data store, without switching the dispatcher.
    suspend fun markMigrated() {
        dataStore.edit { it.remove(WELCOME_OFFERS_SHOWN) }
    }

    override suspend fun saveAppsFlyerUid(uid: String) {
        withContext(dispatcher) {
            // Same key as PreferencesKeys.AppsFlyerUid, so getAppsFlyerUid reads it back.
            dataStore.edit { it[AF_ID] = uid }
        }
    }

    override suspend fun saveLocation(
        latitude: Double,
        longitude: Double,
    ) {
        withContext(dispatcher) {
            // Both coordinates are written in one transaction, so getLastKnownCoordinates never
            // sees only half of a pair saved here.
            dataStore.edit {
                it[LATITUDE] = latitude
                it[LONGITUDE] = longitude
            }
        }
    }

    override suspend fun saveTokenExpiration(expiration: Long?) {
        withContext(dispatcher) {
            dataStore.edit {
                // LAST_TOKEN_UPDATE is the same key as KEY_TOKEN_EXPIRATION. A null expiration
                // removes it, and getTokenExpiration then returns 0.
                if (expiration != null) it[LAST_TOKEN_UPDATE] = expiration else it.remove(LAST_TOKEN_UPDATE)
            }
        }
    }

    suspend fun getCurrencyCode(): String = withContext(dispatcher) {
        dataStore.data.map { it[CURRENCY_CODE] }.firstOrNull() ?: ""
    }

    override suspend fun getLastKnownCoordinates(): Pair<Double, Double> = withContext(dispatcher) {
        dataStore.data.map { prefs ->
            val latitude = prefs[LATITUDE]
            val longitude = prefs[LONGITUDE]
            // Both coordinates must be present. If either is missing, the map gives null and the
            // elvis returns -1.0 to -1.0. For example, latitude 55.0 stored without a longitude
            // gives (-1.0, -1.0).
            if (latitude != null && longitude != null) latitude to longitude else null
        }.firstOrNull() ?: (-1.0 to -1.0)
    }

    /**
     * Gives 0 when open_application_count is absent.
     */
    override suspend fun getSessionCount(): Int = withContext(dispatcher) {
        dataStore.data.map { it[OPEN_APPLICATION_COUNT] }.firstOrNull() ?: 0
    }

    override suspend fun saveAccessToken(token: String?) {
        withContext(dispatcher) {
            dataStore.edit {
                // A null token removes the key, so getAccessToken returns null and getAuthToken
                // returns an empty string.
                if (token != null) it[ACCESS_TOKEN] = token else it.remove(ACCESS_TOKEN)
            }
        }
    }

    suspend fun isPushNotificationsEnabled(): Boolean = withContext(dispatcher) {
        // Reads the freeze_banner_closed flag and gives false when it is absent.
        dataStore.data.map { it[FREEZE_BANNER_CLOSED] }.firstOrNull() ?: false
    }

    override suspend fun savePushToken(token: String?) {
        withContext(dispatcher) {
            dataStore.edit {
                // A null token is stored as an empty string, so getPushToken then returns ""
                // rather than null.
                it[PUSH_TOKEN_PREF] = token ?: ""
            }
        }
    }

    /**
     * Stored as given. getActiveDay returns it, or null when it is absent.
     */
    override suspend fun saveActiveDay(activeDay: String) {
        withContext(dispatcher) {
            dataStore.edit {  preferences->
                preferences[ACTIVE_NTF_SCREEN_DAY_PREF]=activeDay
            }
        }
    }

    override suspend fun getStartupCount(): Int = withContext(dispatcher) {
        dataStore.data.map {
            it[APP_STARTUP_COUNT] ?: 0
        }.first()
    }

    suspend fun isBiometricEnabled(): Flow<Boolean> = withContext(dispatcher) {
        // withContext covers only building the flow. Values are read wherever the caller collects
        // it, and a new value is emitted on each store change, false while the key is absent.
        dataStore.data.map {
            it[IS_BIOMETRIC_ENABLED] ?: false
        }
    }

    override suspend fun getLanguage(): String = withContext(dispatcher) {
        dataStore.data.map {
             it[LANGUAGE] ?: ""
        }.first()
    }

    /**
     * isFirstPowerBankUse reads this key and gives true until a value is written.
     */
    override suspend fun saveFirstPowerBankUse(seen: Boolean) {
        withContext(dispatcher) {
            dataStore.edit {
                it[IS_FIRST_POWERBANK] = seen
            }
        }
    }

    override suspend fun getLastRideTime(): Long? = withContext(dispatcher) {
        try {
            dataStore.data.map {
                // -1 marks a time that was never stored
                val value = it[LAST_RIDE_TIME] ?: -1L
                // A stored value of exactly -1 is also returned as null.
                if (value == -1L) null else value
            }.first()
        } catch (e: Exception) {
            null
        }
    }

    override suspend fun darkTheme(): Boolean = withContext(dispatcher) {
        dataStore.data.map { it[DARK_THEME] ?: false }.first()
    }

    suspend fun getUserName(): String? {
        return withContext(dispatcher) {
            // Returns null when user_name is absent.
            dataStore.data.map { it[USER_NAME] }.first()
        }
    }

    override suspend fun setOnboardingShown(value: Boolean) {
        withContext(dispatcher) {
            dataStore.edit {preference->
                preference[ONBOARDING_SHOWN] = value
            }
        }
    }

    override suspend fun setLinkCardAvailable(value: Boolean) {
        withContext(dispatcher) {
            dataStore.edit { preferences ->
                preferences[IS_LINK_CARD_VIEW_AVAILABLE] = value
            }
        }
    }

    /**
     * getNeedPopupPromo reads the same key, PROMO_DIALOG_VIEW_AVAILABLE.
     */
    override suspend fun saveNeedPopupPromo(value: Boolean) {
        withContext(dispatcher) {
            dataStore.edit { preferences ->
                preferences[PROMO_DIALOG_SHOWN_PREF] = value
            }
        }
    }

    suspend fun getAppVersion(): String = withContext(dispatcher) {
        dataStore.data.map { it[APP_VERSION_KEY] }.first() ?: ""
    }

    // Falls back to the first entry of the bundled city list when nothing is stored.
    override suspend fun getSelectedCityId(): String = withContext(dispatcher) {
        val selectedCityId = dataStore.data.map { it[SELECTED_CITY_ID_KEY] }.first()
        // isNullOrEmpty treats a stored empty string the same as a missing one, so both fall back.
        if (!selectedCityId.isNullOrEmpty()) {
            selectedCityId
        } else {
            // If the resource array has no entries, firstOrNull gives null and the result is an
            // empty string.
            application.resources.getStringArray(ResourceIds.FILTER_CITIES).firstOrNull() ?: ""
        }
    }

    override suspend fun isUserLoggedIn(): Boolean = withContext(dispatcher) {
        // Gives true when the key is absent, unlike isAuthorized, which gives false.
        dataStore.data.map { it[USER_LOGGED_IN_KEY] }.first() ?: true
    }

    override suspend fun isAuthorized(): Boolean = withContext(dispatcher) {
        dataStore.data.map { it[AUTHORIZED_KEY] }.first() ?: false
    }

    suspend fun getUserEmail(): String = withContext(dispatcher) {
        dataStore.data.map { it[USER_EMAIL_KEY] }.first() ?: ""
    }

    suspend fun getCityId(): String = withContext(dispatcher) {
        dataStore.data.map { it[CITY_ID_KEY] }.first() ?: ""
    }

    override suspend fun saveProfileNotificationIds(ids: List<String>) {
        withContext(dispatcher) {
            dataStore.edit {
                // toSet drops duplicates. ["a", "a", "b"] is stored as two entries, and
                // getProfileNotificationIds returns two.
                it[PROFILE_NOTIFICATION_IDS_KEY] = ids.toSet()
            }
        }
    }

    override suspend fun setIntroShown(introShown: Boolean) {
        withContext(dispatcher) {
            dataStore.edit {
                it[INTRO_SHOWN_KEY] = introShown
            }
        }
    }

    override suspend fun saveNeedUpdateNotificationToken(needUpdateNotificationToken: Boolean) {
        withContext(dispatcher) {
            dataStore.edit {
                it[NEED_UPDATE_NOTIFICATION_TOKEN_KEY] = needUpdateNotificationToken
            }
        }
    }

    override suspend fun saveCulture(cityId: String) {
        withContext(dispatcher) {
            dataStore.edit {
                // Writes city_id, which getCityId reads. getSelectedCityId uses selected_city_id,
                // a different key.
                it[CITY_ID_KEY] = cityId
            }
        }
    }

    override suspend fun saveInsuranceChoice(userInsuranceChoice: UserInsuranceChoice?) {
        withContext(dispatcher) {
            dataStore.edit {
                if (userInsuranceChoice != null) {
                    // Stored as the toString text. getInsuranceChoice and getInsuranceFlagFlow
                    // compare against ON.name and OFF.name, so only text equal to one of those
                    // maps back.
                    it[INSURANCE_CHOICE_KEY] = userInsuranceChoice.toString()
                } else {
                    // Removing the key makes both insurance readers report null.
                    it.remove(INSURANCE_CHOICE_KEY)
                }
            }
        }
    }

    suspend fun isFirstRunCompleted(): Boolean = withContext(dispatcher) {
        // Reads notifications_sheet_shown and gives false when it is absent.
        dataStore.data.map { it[PreferencesKeys.NOTIFICATIONS_SHEET_SHOWN] ?: false }
            .first()
    }

    override suspend fun setWelviRexEnabled(isEnabled: Boolean) {
        withContext(dispatcher) {
            dataStore.edit { it[WELVI_REX_ENABLED] = isEnabled }
        }
    }

    /**
     * Not wrapped in withContext: the flow is cold and reads in the collector's context. Each
     * store change emits again, with ON.name mapped to true, OFF.name to false, and an absent key
     * or any other text to null.
     */
    override fun getInsuranceFlagFlow(): Flow<Boolean?> = dataStore.data.map {
        when (it[PreferencesKeys.USER_INSURANCE_CHOICE]) {
            UserInsuranceChoice.ON.name -> true
            UserInsuranceChoice.OFF.name -> false
            else -> null
        }
    }

    override suspend fun setRenvaRaShown() {
        withContext(dispatcher) {
            // Writes the current time in milliseconds into DefferTime, the key
            // getLastSyncTimestamp reads.
            dataStore.edit { it[PreferencesKeys.DefferTime] = System.currentTimeMillis() }
        }
    }

    override suspend fun getInstallTime(): Long = withContext(dispatcher) {
        // Reads soft_update_time and gives 0 when it is absent.
        dataStore.data.map { it[PreferencesKeys.SOFT_UPDATE_TIME] }.first() ?: 0L
    }

    override suspend fun getVersionCode(): Int = withContext(dispatcher) {
        dataStore.data.map { it[PreferencesKeys.VERSION_CODE] }.first() ?: 0
    }

    override suspend fun isInsuranceAccepted(): Boolean = withContext(dispatcher) {
        // Reads promotions_notifications_toggle and gives true when it is absent.
        dataStore.data.map { it[PreferencesKeys.PROMOTIONS_NOTIFICATIONS_TOGGLE] ?: true }
            .first()
    }

    /**
     * Overwrites any earlier code. deletePromoCode removes it, and getPromoCode then returns null.
     */
    override suspend fun savePromoCode(promoCode: String) {
        withContext(dispatcher) {
            dataStore.edit { it[PreferencesKeys.PROMO_CODE] = promoCode }
        }
    }

    override suspend fun getInsuranceChoice(): UserInsuranceChoice? = withContext(dispatcher) {
        dataStore
            .data
            .map { it[PreferencesKeys.USER_INSURANCE_CHOICE] }
            .first()
            ?.let {
                // The stored text is matched against the enum names. Unknown text returns null,
                // the same as an absent key.
                when (it) {
                    UserInsuranceChoice.ON.name -> UserInsuranceChoice.ON
                    UserInsuranceChoice.OFF.name -> UserInsuranceChoice.OFF
                    else -> null
                }
            }
    }

    override suspend fun getTestToggle(key: String): TestToggle? = withContext(dispatcher) {
        // getTelvoFen loads and parses the whole stored list on every call. find returns the first
        // toggle whose key matches, or null when none does.
        getTelvoFen().find { it.key == key }
    }

    override suspend fun saveSeason(season: String) {
        withContext(dispatcher) {
            // Stored as a string under the key named season, which getSeason reads.
            dataStore.edit { it[PreferencesKeys.PLUS_PROMOTION_ACTIVITY_COUNT] = season }
        }
    }

    override suspend fun setCardOfferBind(value: Boolean) {
        withContext(dispatcher) {
            dataStore.edit { it[PreferencesKeys.CARD_OFFER_BIND] = value }
        }
    }

    override suspend fun isPaymentMethodAdded(): Boolean =
        withContext(dispatcher) {
            dataStore.data.map {
                it[PreferencesKeys.PAYMENT_METHOD_ADDED] ?: false
            }.first()
        }

    override suspend fun setCyviRioPromotionShown(isShown: Boolean) {
        withContext(dispatcher) {
            dataStore.edit { it[CYVI_RIO_PROMOTION_SHOWN] = isShown }
        }
    }

    override suspend fun isRideCompleted() =
        withContext(dispatcher) {
            dataStore.data.map {
                // Reads premium_sheet_shown and gives false when it is absent. The return type is
                // inferred as Boolean from the map.
                it[PreferencesKeys.PREMIUM_SHEET_SHOWN] ?: false
            }.first()
        }

    override suspend fun getDebugServerUrl(): String? = withContext(dispatcher) {
        // Returns null when no URL is stored or after saveDebugServerUrl(null).
        dataStore.data.map { it[DEBUG_SERVER_URL] }.first()
    }

    override suspend fun getMaxActivityCount(): Int = withContext(dispatcher) {
        dataStore.data.map { it[MAX_ACTIVITY_COUNT] }.first() ?: 0
    }

    override suspend fun isHidden(): Boolean = withContext(dispatcher) {
        dataStore.data.map { it[IS_HIDDEN] }.first() ?: false
    }

    override suspend fun getUpdateRegionCode(): Boolean = withContext(dispatcher) {
        dataStore.data.map { it[UPDATE_REGION_CODE] }.first() ?: false
    }

    override suspend fun isNeedToShowLastActiveRideFirstly(): Boolean = withContext(dispatcher) {
        dataStore.data.map { it[KEY_LAST_ACTIVE_RIDE_FIRST] }.first() ?: false
    }

    override suspend fun getPromoCode(): String? = withContext(dispatcher) {
        dataStore.data.map { it[PreferencesKeys.PROMO_CODE] }.first()
    }

    override suspend fun setTutorialShown(isShown: Boolean) {
        withContext(dispatcher) {
            dataStore.edit { it[KEY_IS_TUTORIAL_SHOWN] = isShown }
        }
    }

    override suspend fun setLocationPopupShown(isShown: Boolean) {
        withContext(dispatcher) {
            dataStore.edit { it[LOCATION_POPUP_SHOWN] = isShown }
        }
    }

    override suspend fun isLocationPopupShown(): Boolean = withContext(dispatcher) {
        dataStore.data.map { it[LOCATION_POPUP_SHOWN] }.first() ?: false
    }

    /**
     * isPINCodeNeeded reads this key and gives false when it is absent.
     */
    override suspend fun savePINCodeConfirmation(isNeeded: Boolean) {
        withContext(dispatcher) {
            dataStore.edit { it[PIN_CODE_NEEDED] = isNeeded }
        }
    }

    override suspend fun isPINCodeNeeded(): Boolean = withContext(dispatcher) {
        dataStore.data.map { it[PIN_CODE_NEEDED] }.first() ?: false
    }

    override suspend fun saveFirstRun(isFirstStart: Boolean) {
        withContext(dispatcher) {
            dataStore.edit {
                it[FIRST_RUN] = isFirstStart
                // The start time is written only when absent, so later calls keep the first
                // timestamp. A first call at 1000 ms stores 1000, and a later call at 5000 ms
                // leaves it at 1000 while still updating first_run.
                if (it[FIRST_START_TIME] == null) it[FIRST_START_TIME] = System.currentTimeMillis()
            }
        }
    }

    override suspend fun getFirstRun(): Boolean = withContext(dispatcher) {
        // Gives true when first_run was never written.
        dataStore.data.map { it[FIRST_RUN] }.first() ?: true
    }

    override suspend fun getFirstStartTime(): Long = withContext(dispatcher) {
        // Gives 0 until saveFirstRun has run once. After clearCache it is absent again and gives
        // 0.
        dataStore.data.map { it[FIRST_START_TIME] }.first() ?: 0L
    }

    override suspend fun deletePromoCode() {
        withContext(dispatcher) {
            dataStore.edit { it.remove(PreferencesKeys.PROMO_CODE) }
        }
    }

    override suspend fun getIsShowTooltipClosed(): Boolean = withContext(dispatcher) {
        dataStore.data.map { it[KEY_SHOW_PROMO_START_TIP] }.first() ?: false
    }

    override suspend fun saveShowOnboardingReturningClosed(isClosed: Boolean) {
        withContext(dispatcher) {
            dataStore.edit { it[SHOW_ONBOARDING_RETURNING_CLOSED] = isClosed }
        }
    }

    override suspend fun getIsShowOnboardingReturningClosed(): Boolean = withContext(dispatcher) {
        dataStore.data.map { it[SHOW_ONBOARDING_RETURNING_CLOSED] }.first() ?: false
    }

    override suspend fun getNeedPopupPromo(): Boolean = withContext(dispatcher) {
        dataStore.data.map { it[PROMO_DIALOG_SHOWN_PREF] }.first() ?: false
    }

    /**
     * Returns "" rather than null after saveAps(null).
     */
    override suspend fun getAps(): String? = withContext(dispatcher) {
        dataStore.data.map { it[KEY_APS_TOKEN] }.first()
    }

    override suspend fun getIsFromLeading(): Boolean = withContext(dispatcher) {
        dataStore.data.map { it[KEY_FROM_VELVI_TIX] }.first() ?: false
    }

    override suspend fun getProfileNotificationIds(): List<String> = withContext(dispatcher) {
        // Converts the stored set to a list. An absent key gives an empty list.
        dataStore.data.map { it[PROFILE_NOTIFICATION_IDS_KEY] }.first()?.toList() ?: emptyList()
    }

    override suspend fun deleteLinkCardAvailable() {
        withContext(dispatcher) {
            // After removal, isLinkCardAvailable reads false again.
            dataStore.edit { it.remove(IS_LINK_CARD_VIEW_AVAILABLE) }
        }
    }

    override suspend fun deletePendingPromoCode() {
        withContext(dispatcher) {
            // After removal, getPendingPromoCode returns null.
            dataStore.edit { it.remove(PENDING_PROMO_CODE) }
        }
    }

    override suspend fun getPendingPromoCode(): String? = withContext(dispatcher) {
        dataStore.data.map { it[PENDING_PROMO_CODE] }.first()
    }

    override suspend fun isAnimationShown(): Boolean = withContext(dispatcher) {
        // resetPreferences writes false here rather than removing the key.
        dataStore.data.map { it[PreferencesKeys.ReferralBannerAnimationShown] }.first() ?: false
    }

    override suspend fun observeLocationTracking(): Flow<Boolean> = withContext(dispatcher) {
        // Only the creation of the flow runs on the dispatcher. Collectors get false while the key
        // is absent and a new value after each store change.
        dataStore.data.map { it[KEY_LOCATION_TRACKING] ?: false }
    }

    override suspend fun getAccessToken(): String? = withContext(dispatcher) {
        dataStore.data.map { it[ACCESS_TOKEN] }.first()
    }

    override suspend fun getPushToken(): String? = withContext(dispatcher) {
        dataStore.data.map { it[PUSH_TOKEN_PREF] }.first()
    }

    override suspend fun getActiveDay(): String? = withContext(dispatcher) {
        dataStore.data.map { it[ACTIVE_NTF_SCREEN_DAY_PREF] }.first()
    }

    override suspend fun isFirstPowerBankUse(): Boolean = withContext(dispatcher) {
        // Gives true until saveFirstPowerBankUse writes a value.
        dataStore.data.map { it[IS_FIRST_POWERBANK] }.first() ?: true
    }

    override suspend fun getSeason(): String? = withContext(dispatcher) {
        dataStore.data.map { it[PreferencesKeys.PLUS_PROMOTION_ACTIVITY_COUNT] }.first()
    }

    override suspend fun isIntroShown(): Boolean = withContext(dispatcher) {
        dataStore.data.map { it[INTRO_SHOWN_KEY] }.first() ?: false
    }

    override suspend fun getLastActiveTime(): Long = withContext(dispatcher) {
        // Written only together with the active-day count in saveActiveDayCount. Gives 0 when
        // absent.
        dataStore.data.map { it[PreferencesKeys.LastActiveTime] }.first() ?: 0L
    }

    override suspend fun isNeedUpdateNotificationToken(): Boolean = withContext(dispatcher) {
        dataStore.data.map { it[NEED_UPDATE_NOTIFICATION_TOKEN_KEY] }.first() ?: false
    }

    override suspend fun isOnboardingShown(): Boolean = withContext(dispatcher) {
        dataStore.data.map { it[ONBOARDING_SHOWN] }.first() ?: false
    }

    override suspend fun isCardBindOffered(): Boolean = withContext(dispatcher) {
        dataStore.data.map { it[PreferencesKeys.CARD_OFFER_BIND] }.first() ?: false
    }

    override suspend fun getDeviceId(): String = withContext(dispatcher) {
        // Returns an empty string when device_id is absent.
        dataStore.data.map { it[DEVICE_ID] }.first() ?: ""
    }

    override suspend fun getUserId(): String = withContext(dispatcher) {
        dataStore.data.map { it[USER_ID] }.first() ?: ""
    }

    /**
     * The string arguments are the stored identifiers. Changing one points readers at a different
     * stored value, while the Kotlin constant names can be renamed freely.
     */
    companion object {
        val USER_NAME = stringPreferencesKey("user_name")
        val DEBUG_SERVER_URL = stringPreferencesKey("debug_server_url")
        val CURRENT_ACTIVITY_COUNT = intPreferencesKey("current_activity_count")
        val MAX_ACTIVITY_COUNT = intPreferencesKey("max_activity_count")
        val IS_HIDDEN = booleanPreferencesKey("is_hidden")
        val UPDATE_REGION_CODE = booleanPreferencesKey("update_region_code")
        val PENDING_PROMO_CODE = stringPreferencesKey("pending_promo_code")
        val LOCATION_POPUP_SHOWN = booleanPreferencesKey("location_popup_shown")
        val PIN_CODE_NEEDED = booleanPreferencesKey("pin_code_needed")
        val FIRST_RUN = booleanPreferencesKey("first_run")
        val FIRST_START_TIME = longPreferencesKey("first_start_time")
        val SHOW_ONBOARDING_RETURNING_CLOSED = booleanPreferencesKey("show_onboarding_returning_closed")
        val DEVICE_ID = stringPreferencesKey("device_id")
        val USER_ID = stringPreferencesKey("user_id")
        val KEY_AGREED_ACCEPTED = booleanPreferencesKey("agreed_accepted")
        val KEY_APS_TOKEN = stringPreferencesKey("aps")
        val KEY_AUTO_LINKING_ENABLED = booleanPreferencesKey("auto_linking_enabled")
        val KEY_BANNER_CLOSED = booleanPreferencesKey("banner_closed")
        val KEY_CURRENT_RIDE = stringPreferencesKey("current_ride")
        val KEY_DEBUG_MODE = booleanPreferencesKey("debug_mode")
        val KEY_FROM_PROMO_CODE = stringPreferencesKey("from_promo_code")
        val KEY_FROM_VELVI_TIX = booleanPreferencesKey("is_from_leading")
        val KEY_IS_BANNER_SHOWN = booleanPreferencesKey("is_banner_shown")
        val KEY_IS_PROMO_BANNER_SHOWN = booleanPreferencesKey("is_promo_banner_shown")
        val KEY_IS_TUTORIAL_SHOWN = booleanPreferencesKey("is_tutorial_shown")
        val KEY_LAST_ACTIVE_RIDE_FIRST = booleanPreferencesKey("need_to_show_last_active_ride_firstly")
        val KEY_LOCATION_TRACKING = booleanPreferencesKey("location_tracking")
        val KEY_NEED_PERMISSION_REQUEST = booleanPreferencesKey("need_permission_request")
        val KEY_PROMO_BANNER_CLOSED = booleanPreferencesKey("promo_banner_closed")
        val KEY_PUSH_ENABLED = booleanPreferencesKey("push_enabled")
        val KEY_REGION_CODE = stringPreferencesKey("region_code")
        val KEY_SHOW_POWER_BANK_URL = booleanPreferencesKey("powerbank_tutorial_shown")
        val KEY_SHOW_PROMO_START_TIP = booleanPreferencesKey("show_tooltip_closed")
        val KEY_TARIFF_OFFER_TIME = longPreferencesKey("tariff_offer_time")
        val KEY_TOKEN_EXPIRATION = longPreferencesKey("token_expiration")
        val KEY_WALKTHROUGH_PASSED = booleanPreferencesKey("walkthrough_passed")
        val REFRESH_TOKEN = stringPreferencesKey("refresh_token")
        val APP_VERSION_CODE = intPreferencesKey("version_code")
        val SUBSCRIPTION_BANNER_SHOWS = intPreferencesKey("subscription_banner_shows")
        val CARD_COMPARISON = intPreferencesKey("card_comparison")
        val WELCOME_OFFERS_SHOWN = booleanPreferencesKey("welcome_offers_shown")
        val AF_ID = stringPreferencesKey("apps_flyer_uid")
        val LATITUDE = doublePreferencesKey("latitude")
        val LONGITUDE = doublePreferencesKey("longitude")
        /**
         * This is not a new key: writing LAST_TOKEN_UPDATE changes the value that
         * KEY_TOKEN_EXPIRATION reads.
         */
        val LAST_TOKEN_UPDATE = KEY_TOKEN_EXPIRATION
        val CURRENCY_CODE = stringPreferencesKey("currency_code")
        val OPEN_APPLICATION_COUNT = intPreferencesKey("open_application_count")
        val ACCESS_TOKEN = stringPreferencesKey("access_token")
        val FREEZE_BANNER_CLOSED = booleanPreferencesKey("freeze_banner_closed")
        val APP_VERSION_KEY = stringPreferencesKey("app_version")
        val SELECTED_CITY_ID_KEY = stringPreferencesKey("selected_city_id")
        val USER_LOGGED_IN_KEY = booleanPreferencesKey("user_logged_in")
        val AUTHORIZED_KEY = booleanPreferencesKey("authorized")
        val USER_EMAIL_KEY = stringPreferencesKey("user_email")
        val CITY_ID_KEY = stringPreferencesKey("city_id")
        val PROFILE_NOTIFICATION_IDS_KEY = stringSetPreferencesKey("profile_notification_ids")
        val INTRO_SHOWN_KEY = booleanPreferencesKey("intro_shown")
        val NEED_UPDATE_NOTIFICATION_TOKEN_KEY = booleanPreferencesKey("need_update_notification_token")
        val INSURANCE_CHOICE_KEY = stringPreferencesKey("user_insurance_choice")
        val IS_BIOMETRIC_ENABLED = booleanPreferencesKey("IS_BIOMETRIC_ENABLED")
        val PUSH_TOKEN_PREF = stringPreferencesKey("push_token")
        val LAST_RIDE_TIME = longPreferencesKey("last_ride_time")
        val APP_STARTUP_COUNT = intPreferencesKey("app_startup_count")
        val IS_FIRST_POWERBANK = booleanPreferencesKey("IS_FIRST_POWERBANK")
        val DARK_THEME = booleanPreferencesKey("isDarkTheme")
        val CYVI_RIO_PROMOTION_SHOWN = booleanPreferencesKey("cyvi_rio_promotion_shown")
        val WELVI_REX_ENABLED = booleanPreferencesKey("welvi_rex_enabled")
        val LANGUAGE = stringPreferencesKey("language")
        val PROMO_DIALOG_SHOWN_PREF = booleanPreferencesKey("PROMO_DIALOG_VIEW_AVAILABLE")
        /**
         * setOnboardingShown and isOnboardingShown both use this key, whose stored name is
         * onboarding_notifications_asked.
         */
        val ONBOARDING_SHOWN: Preferences.Key<Boolean> =
            booleanPreferencesKey("onboarding_notifications_asked")
        val ACTIVE_NTF_SCREEN_DAY_PREF = stringPreferencesKey("ACTIVE_NTF_SCREEN_DAY")
        val IS_LINK_CARD_VIEW_AVAILABLE = booleanPreferencesKey("IS_LINK_CARD_VIEW_AVAILABLE")
    }
}

/**
 * Keys shared with the older store layout; several name the same stored value as a constant in
 * SettingsRepository's companion.
 */
private object PreferencesKeys {
    /**
     * The same key object as AF_ID, so both names reach one stored value.
     */
    val AppsFlyerUid = SettingsRepository.AF_ID
    val RefreshToken = SettingsRepository.REFRESH_TOKEN
    val SaveTokensTimeMills = longPreferencesKey("save_tokens_time_mills")
    val ProfileId = stringSetPreferencesKey("profile_id")
    /**
     * Shared by setRenvaRaShown, which writes it, and getLastSyncTimestamp, which reads it.
     */
    val DefferTime = longPreferencesKey("deffer_time")
    val ActiveDayCount = intPreferencesKey("active_day_count")
    val LastActiveTime = longPreferencesKey("last_active_time")
    val TelvoFen = stringPreferencesKey("telvo_fen")
    /**
     * The same key as KEY_REGION_CODE, so saveLastRegionCode, resetPreferences and
     * getLastRegionCode share one value.
     */
    val RegionCode = SettingsRepository.KEY_REGION_CODE
    /**
     * The same key as ACCESS_TOKEN, so clearTokens and resetPreferences blank what saveAccessToken
     * wrote.
     */
    val AuthToken = SettingsRepository.ACCESS_TOKEN
    val ReferralBannerTimeMills = longPreferencesKey("referral_banner_time_mills")
    val ReferralBannerAnimationShown = booleanPreferencesKey("referral_banner_animation_shown")
    val ParkingLevel = stringPreferencesKey("parking_level")
    val NOTIFICATIONS_SHEET_SHOWN = booleanPreferencesKey("notifications_sheet_shown")
    val SOFT_UPDATE_TIME = longPreferencesKey("soft_update_time")
    /**
     * The same key as APP_VERSION_CODE, linking saveVersionCode with getVersionCode.
     */
    val VERSION_CODE = SettingsRepository.APP_VERSION_CODE
    val PROMOTIONS_NOTIFICATIONS_TOGGLE = booleanPreferencesKey("promotions_notifications_toggle")
    val PROMO_CODE = stringPreferencesKey("promo_code")
    /**
     * The same key as INSURANCE_CHOICE_KEY, linking saveInsuranceChoice with getInsuranceChoice
     * and getInsuranceFlagFlow.
     */
    val USER_INSURANCE_CHOICE = SettingsRepository.INSURANCE_CHOICE_KEY
    /**
     * The stored name is season, and saveSeason and getSeason use it.
     */
    val PLUS_PROMOTION_ACTIVITY_COUNT = stringPreferencesKey("season")
    val CARD_OFFER_BIND = booleanPreferencesKey("card_offer_bind")
    val PAYMENT_METHOD_ADDED = booleanPreferencesKey("payment_method_added")
    val PREMIUM_SHEET_SHOWN = booleanPreferencesKey("premium_sheet_shown")
}
