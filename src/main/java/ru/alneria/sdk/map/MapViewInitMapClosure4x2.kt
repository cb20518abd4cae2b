/*
 * Error handler for map creation that logs the failure together with its exception.
 */
package ru.alneria.sdk.map

import ru.alneria.sdk.Logger

/**
 * Логирует ошибку создания карты.
 */
internal object MapViewInitMapClosure4x2 : (Exception) -> Unit {

    override fun invoke(exception: Exception) {
        Logger.e("Failed to create Map:", exception)
    }

}
