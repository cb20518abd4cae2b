/*
 * Exposes an enabled flag as a Flow of Boolean for collectors to observe.
 */
package app.data

import kotlinx.coroutines.flow.Flow

interface FlagSource {
    fun observeEnabled(): Flow<Boolean>
}
