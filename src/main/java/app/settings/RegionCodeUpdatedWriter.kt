package app.settings

import g2.a_2
import g2.f_2

/**
 * Lowercase key must match RegionCodeUpdatedCollector's string character for character.
 */
class RegionCodeUpdatedWriter(private val isShown: Boolean) {
    suspend fun write(preferences: a_2) =
        preferences.j(f_2.a("is_region_code_updated"), isShown)
}
