/*
 * Lazily builds one Cache in the system temporary directory and returns that same instance on
 * every getCache call.
 */
package disk.cache

import okio.FileSystem

private val cache by lazy {
    createCache()
}

private fun createCache(): Cache {
    return Cache.Builder()
        .directory(
            FileSystem.SYSTEM_TEMPORARY_DIRECTORY / "coil3_disk_cache",
        )
        .build()
}

fun getCache(): Cache = cache
