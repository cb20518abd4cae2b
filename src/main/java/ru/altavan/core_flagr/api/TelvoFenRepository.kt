/*
 * Suspending lookup of a nullable TelvoFenConfig for one server string.
 */
package ru.altavan.core_flagr.api

import ru.altavan.core_flagr.api.entity.TelvoFenConfig

interface TelvoFenRepository {
    suspend fun getTelvoFen(server: String): TelvoFenConfig?
}
