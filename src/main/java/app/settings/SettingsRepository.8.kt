package app.settings

import android.app.Application
import androidx.datastore.preferences.core.edit
import app.data.AppPreferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import ru.altavan.core_datastore.api.entity.TestToggle
import ru.altavan.core_datastore.api.entity.UserInsuranceChoice

// Suspend readers and writers of app preferences, each run on the repository's dispatcher.
class SettingsRepository(
    private val application: Application,
    private val dispatcher: CoroutineDispatcher
) : AppPreferences {

    override suspend fun isFirstRunCompleted(): Boolean = withContext(dispatcher) {
        // first() takes one current snapshot rather than subscribing, so later changes are not
        // seen.
        getDataStore().data.map { it[PreferencesKeys.NOTIFICATIONS_SHEET_SHOWN] ?: false }
            .first()
    }

    override suspend fun getInstallTime(): Long = withContext(dispatcher) {
        // Missing value reads as 0L, so callers cannot tell "never stored" from zero.
        getDataStore().data.map { it[PreferencesKeys.SOFT_UPDATE_TIME] }.first() ?: 0L
    }

    override suspend fun getLastVersionCode(): Int = withContext(dispatcher) {
        getDataStore().data.map { it[PreferencesKeys.VERSION_CODE] }.first() ?: 0
    }

    override suspend fun isInsuranceAccepted(): Boolean = withContext(dispatcher) {
        // Unset key counts as accepted (true), unlike the other flags, which default to false.
        getDataStore().data.map { it[PreferencesKeys.PROMOTIONS_NOTIFICATIONS_TOGGLE] ?: true }
            .first()
    }

    override suspend fun savePromoCode(promoCode: String) {
        withContext(dispatcher) {
            // Overwrites any earlier promo code; edit suspends until the write completes.
            getDataStore().edit { it[PreferencesKeys.PROMO_CODE] = promoCode }
        }
    }

    override suspend fun getInsuranceChoice(): UserInsuranceChoice? = withContext(dispatcher) {
        getDataStore()
            .data
            .map { it[PreferencesKeys.USER_INSURANCE_CHOICE] }
            .first()
            ?.let {
                // Stored as an enum name; any other string yields null instead of throwing, unlike
                // valueOf.
                when (it) {
                    UserInsuranceChoice.ON.name -> UserInsuranceChoice.ON
                    UserInsuranceChoice.OFF.name -> UserInsuranceChoice.OFF
                    else -> null
                }
            }
    }

    override suspend fun getTestToggle(key: String): TestToggle? = withContext(dispatcher) {
        // Returns the first toggle with a matching key, or null when none matches.
        getTelvoFen().find { it.key == key }
    }

    override suspend fun saveSeason(season: String) {
        withContext(dispatcher) {
            getDataStore().edit { it[PreferencesKeys.PLUS_PROMOTION_ACTIVITY_COUNT] = season }
        }
    }

    override suspend fun setCardOfferBound(value: Boolean) {
        withContext(dispatcher) {
            getDataStore().edit { it[PreferencesKeys.CARD_OFFER_BIND] = value }
        }
    }

    override suspend fun isPaymentMethodAdded(): Boolean =
        withContext(dispatcher) {
            getDataStore().data.map {
                it[PreferencesKeys.PAYMENT_METHOD_ADDED] ?: false
            }.first()
        }

    override suspend fun isRideCompleted() =
        withContext(dispatcher) {
            getDataStore().data.map {
                it[PreferencesKeys.PREMIUM_SHEET_SHOWN] ?: false
            }.first()
        }

    private companion object
}
