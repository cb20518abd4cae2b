/*
 * Resolves an UpdateType inside a coroutine; a null result is allowed.
 */
package ru.altavan.core_flagr.api

import ru.altavan.core_flagr.api.entity.UpdateType

interface UpdateTypeResolver {

    suspend fun resolveUpdateType(): UpdateType?
}
