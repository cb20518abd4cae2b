package beltalix.limit

import app.counter.CountSource
import app.data.AppPreferences
import ru.altavan.core_flagr.api.FlagrConfigRepository

class BeltaLixLimitProvider(
    private val flagrConfigRepository: FlagrConfigRepository,
    private val dataStoreRepository: AppPreferences,
) : CountSource {

	override suspend fun loadCount(): Int {
		val cfg = flagrConfigRepository.getBeltaLixConfig()
		return when (cfg.isEnabled) {
			// Uses 5 when the flag is on but gives no limit. When the flag is off, the stored
			// maximum from the backend is used.
			true -> cfg.maxActivityCount ?: 5
			else -> dataStoreRepository.getMaxActivityCount()
		}
	}
}
