/*
 * Decides whether the app needs a hard update, a soft update or none. It compares the current
 * version code with the remote minimum-version config and, for a soft update, checks how long ago
 * the app was installed. A missing config or a missing actual version means no update.
 */
package ru.altavan.core_flagr.impl

import app.data.AppPreferences

import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.UpdateTypeResolver
import ru.altavan.core_flagr.api.entity.UpdateType

internal class UpdateTypeResolverImpl(
    private val currentVersionCode: Int,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val dataStoreRepository: AppPreferences,
) : UpdateTypeResolver {

    override suspend fun resolveUpdateType(): UpdateType {
        val minAppVersion = flagrConfigRepository.getMinAppVersion() ?: return UpdateType.NONE
        val softUpdateFlag = minAppVersion.isSoftUpdateAvailable ?: false
        val actualVersionCode = minAppVersion.actualVersionAndroid ?: return UpdateType.NONE

        // At or above the actual version there is no update, whatever the minimum.
        if (currentVersionCode >= actualVersionCode) {
            return UpdateType.NONE
        }

        // Example: with minimum 7 and actual 10, version 5 gives HARD, and version 8 gives SOFT or
        // NONE.
        val minVersionCode = minAppVersion.minVersionAndroid
        if (minVersionCode != null &&
            currentVersionCode < minVersionCode) {
            return UpdateType.HARD
        }

        if (!softUpdateFlag) {
            return UpdateType.NONE
        }

        val now = System.currentTimeMillis()
        val installDate = dataStoreRepository.getInstallTime()
        // With no period the elapsed time cannot exceed Long.MAX_VALUE, so the result is NONE.
        val softUpdatePeriodMs = minAppVersion.softUpdatePeriodMs ?: Long.MAX_VALUE

        return if (now - installDate > softUpdatePeriodMs) {
            UpdateType.SOFT
        } else {
            UpdateType.NONE
        }
    }
}
