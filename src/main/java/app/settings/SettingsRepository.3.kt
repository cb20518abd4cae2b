package app.settings

import android.app.Application
import app.data.AppPreferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

// Suspend reads and writes of stored flags and values, each run on the repository's dispatcher.
// A value that was never stored reads as the default after the elvis operator.
class SettingsRepository(
    private val application: Application,
    private val dispatcher: CoroutineDispatcher
) : AppPreferences {

    override suspend fun isWalkthroughDone(): Boolean = withContext(dispatcher) {
            // A value that was never stored reads as true, so a fresh install counts the
            // walkthrough as passed.
            settingsDataStore.data.map { settings -> settings.walkthroughPassed }.first() ?: true
    }

    override suspend fun clearCache(): Unit = withContext(dispatcher) {
            // Removes every stored key, not only cached ones, so later reads fall back to their
            // defaults; the walkthrough then reads as done.
            settingsDataStore.edit { settings -> settings.clear() }
    }

    override suspend fun setWalkthroughDone(value: Boolean): Unit = withContext(dispatcher) {
            settingsDataStore.edit { settings -> settings.walkthroughPassed = value }
    }

    override suspend fun isDebugMode(): Boolean = withContext(dispatcher) {
            // Debug mode reads as on until a value is stored.
            settingsDataStore.data.map { settings -> settings.debugMode }.first() ?: true
    }

    override suspend fun isRideActive(): Boolean = withContext(dispatcher) {
            // A missing ride and an empty stored ride both read as false, because the safe call
            // yields null and the elvis turns it into false.
            settingsDataStore.data.map { settings -> settings.currentRide?.isNotEmpty() }
                .first() ?: false
    }

    override suspend fun isBannerClosed(): Boolean = withContext(dispatcher) {
            // first() takes one snapshot and does not follow later changes.
            settingsDataStore.data.map { settings -> settings.bannerClosed }.first() ?: false
    }

    override suspend fun setBannerClosed(value: Boolean): Unit = withContext(dispatcher) {
            settingsDataStore.edit { settings ->
                settings.bannerClosed = value
            }
    }

    override suspend fun isPowerbankTutorialShown(): Boolean = withContext(dispatcher) {
            settingsDataStore.data.map { get -> get.showPowerBankUrl }.first() ?: false
    }

    override suspend fun setTipClosed(value: Boolean): Unit = withContext(dispatcher) {
            settingsDataStore.edit { settings -> settings.showPowerBankUrl = value }
    }

    override suspend fun setVelviTix(value: Boolean): Unit = withContext(dispatcher) {
            settingsDataStore.edit { settings ->
                settings.showPromoStartTip = value
            }
    }

    override suspend fun setFromLeading(value: Boolean): Unit = withContext(dispatcher) {
            settingsDataStore.edit { settings -> settings.fromVelviTix = value }
    }

    override suspend fun getLastCity(): String = withContext(dispatcher) {
            settingsDataStore.data.map { settings -> settings.fromPromoCode }.first() ?: ""
    }
}
