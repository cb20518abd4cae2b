/*
 * Decides whether a promo may be shown by comparing two counters against limits read once from the
 * flag configuration. The show count lives in memory, while the count of active days is persisted
 * in AppPreferences. updatePromo records a show and advances the stored day count at most once per
 * date string.
 */
package ru.altavan.feature_promotion.impl

import app.data.AppPreferences
import app.util3.DateFormats
import java.util.Date
import ru.altavan.core_flagr.api.FlagrConfigRepository
import promotion2.AppState
import promotion2.PromotionState2

class PromotionPolicy(
    private val flagrConfigRepository: FlagrConfigRepository,
    private val dataStoreRepository: AppPreferences
) : PromotionState2 {

    private var showCount: Int = 0
    /**
     * The limits are loaded on first access and never refreshed, so this instance does not see
     * config changes made after that point.
     */
    private val lazyLimits = lazy { loadLimits() }

    override suspend fun isPromoAvailable(): Boolean {
        val dayLimit = getCachedLimits().activeDays
        if (!isDayCountWithinLimit(dayLimit)) return false
        // Both checks are inclusive, so with amountShows 2 the promo is still available after two
        // updatePromo calls and becomes unavailable after the third.
        return isWithinSessionLimit(getCachedLimits().amountShows)
    }

    override suspend fun updatePromo() {
        showCount++
        advanceActiveDay(getCachedLimits().activeDays)
    }

    // Counts today as a new active day at most once per date, while the day limit is not exceeded.
    private suspend fun advanceActiveDay(flagrActiveDayCount: Int) {
        val today = with(DateFormats) { Date().formatDotDate() }
        if (today == dataStoreRepository.getActiveDay()) return
        // Because this uses > and not >=, with activeDays 3 a stored count of 3 still advances to
        // 4, after which isDayCountWithinLimit fails.
        if (dataStoreRepository.getActiveDayCount() > flagrActiveDayCount) return

        dataStoreRepository.saveActiveDay(today)

        incrementDayCounter()
    }

    private suspend fun incrementDayCounter() {
        val next = dataStoreRepository.getActiveDayCount() + 1
        dataStoreRepository.saveActiveDayCount(next)
    }

    private suspend fun isDayCountWithinLimit(limit: Int): Boolean = dataStoreRepository.getActiveDayCount() <= limit

    private fun isWithinSessionLimit(limit: Int): Boolean = showCount <= limit

    private fun getCachedLimits(): AppState = lazyLimits.value

    private fun loadLimits(): AppState {
        val promoConfig = flagrConfigRepository.getPromoConfig()
        // A missing config gives 0 for both limits, so with a fresh stored day count the promo
        // stays available only until the first updatePromo call.
        val amountShows = promoConfig?.amountShows ?: 0
        val activeDays = promoConfig?.activeDays ?: 0
        return AppState(amountShows, activeDays)
    }
}
