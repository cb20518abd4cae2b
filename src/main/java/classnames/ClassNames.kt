/*
 * Caches class names per KClass: getCachedName returns a stored name, and on a miss computeName
 * fetches the name and stores it.
 */
package classnames

import kotlin.reflect.KClass
import platform.KoinLazyMode

private val nameCache = KoinLazyMode.createMap<KClass<*>, String>()

public fun KClass<*>.getCachedName(): String {
    return nameCache.getOrElse(this) { computeName() }
}

/**
 * Always asks KoinLazyMode again and overwrites the cached entry.
 */
public fun KClass<*>.computeName(): String {
    val name = KoinLazyMode.getClassName(this)
    nameCache[this] = name
    return name
}
