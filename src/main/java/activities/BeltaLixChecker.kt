package activities

import app.data.AppPreferences
import ru.altavan.core_flagr.api.FlagrConfigRepository

/**
 * Determines whether multi-rent mode is allowed for a given activity count.
 * When multi-rent is enabled in Flagr, the maximum comes from the Flagr config,
 * otherwise it is read from the data store.
 * Multi-rent is allowed only when size >= 1 && size < maximum.
 */
class BeltaLixChecker(
    private val flagrConfigRepository: FlagrConfigRepository,
    private val dataStoreRepository: AppPreferences,
) {
    private companion object {
        private const val MAX_ACTIVITY_COUNT = 5
    }

    /**
     * Checks if multi-rent mode is allowed for the given activity count.
     * Falls back to [MAX_ACTIVITY_COUNT] when the enabled Flagr config has no maximum.
     * @param size Current number of activities
     * @return true if multi-rent is allowed, false otherwise
     */
    suspend fun isBeltaLixAllowed(size: Int): Boolean {
        // An enabled flag that is null counts as disabled, so the data store value is used.
        val beltaLixConfig = flagrConfigRepository.getBeltaLixConfig()
        val maxActivityCount =
            if (beltaLixConfig.isEnabled == true) {
                beltaLixConfig.maxActivityCount ?: MAX_ACTIVITY_COUNT
            } else {
                // In this branch the limit is the value of getMaxActivityCount from AppPreferences (the limit the backend sent).
                dataStoreRepository.getMaxActivityCount()
            }
        // Allowed when 1 ≤ size < max. With max=5, sizes 1 to 4 pass; 0 and 5 fail. With max ≤ 1
        // nothing passes.
        return !(size < 1 || size >= maxActivityCount)
    }
}
