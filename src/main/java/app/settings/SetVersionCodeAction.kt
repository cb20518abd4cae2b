package app.settings

import g2.a_2
import g2.f_2

/**
 * Stores the version code under CURRENT_VERSION_CODE as an Int value.
 */
internal class SetVersionCodeAction(private val versionCode: Int) : suspend (a_2) -> Unit {
    override suspend fun invoke(preferences: a_2) {
        preferences.j(f_2.d("CURRENT_VERSION_CODE"), versionCode)
    }
}
